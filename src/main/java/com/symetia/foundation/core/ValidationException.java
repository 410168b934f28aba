package com.symetia.foundation.core;

public class ValidationException extends Exception
{
  /** <p>Construct a new <code>ValidationException</code>.</p> */
  public ValidationException()
  {
    super();
  }
}
