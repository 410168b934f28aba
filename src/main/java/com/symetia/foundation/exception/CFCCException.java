package com.symetia.foundation.exception;

import java.text.MessageFormat;
import java.util.Collection;
import java.util.Vector;

/*******************************************************************************
 * The base class for all CFCC-related exceptions that
 * defines an exception interface for constructing errors based on a list
 * of message parameters.  This class decorates the Exception class by
 * adding an error ID and a variable array of message parameters.
 *
 *******************************************************************************/

abstract public class CFCCException extends Exception
{
		public CFCCException() {}
  /** The error ID associated with this exception */
  private int errorID;

  /** The list of error parameters which will be substituted with the analogue
   * substitution parameters of the error message. */
  private Object[] parameters=null;

  /***************************************************************************
   * Constructs a new CFCCException with a default error ID
   * (this = this(0, message, null, null)).
   * @param message a brief message as to what happened
   **************************************************************************/
  public CFCCException(String message)
  {
    this(0, message, null, null);
  }

  /** Constructs a new CFCCException with a default error ID
   * (this = this(0, null, null, enclosedException)).
   * @param enclosedException the encapsulated Exception
   **************************************************************************/
  public CFCCException(Exception enclosedException)
  {
    this(0, null, null, enclosedException);
  }

  /***************************************************************************
   * Constructs a new CFCCException with the specified error ID
   * (this = this(errorID, null, null, null)).
   * @param errorID identifies the exception from a set of well-known
   * exceptions
   **************************************************************************/
  public CFCCException(int errorID)
  {
    this(errorID, null, null, null);
  }

  /***************************************************************************
   * Constructs a new CFCCException with the specified error ID and message
   * (this = this(errorID, message, null, null)).
   * @param errorID identifies the exception from a set of well-known exceptions
   * @param message a brief message as to what happened
   **************************************************************************/
  public CFCCException(int errorID, String message)
  {
    this(errorID, message, null, null);
  }

  /***************************************************************************
   * Constructs a new CFCCException with the specified error ID and enclosed
   * exception (this = this(errorID, null, null, enclosedException)).
   * @param errorID identifies the exception from a set of well-known exceptions
   * @param enclosedException the encapsulated Exception
   **************************************************************************/
  public CFCCException(int errorID, Exception enclosedException)
  {
    this(errorID, null, null, enclosedException);
  }
  
  /***************************************************************************
   * Constructs a new CFCCException with a default error ID, a message and the
   * enclosed exception (this = this(0, message, null, enclosedException)).
   * @param message a brief message as to what happened
   * @param enclosedException the encapsulated Exception
   **************************************************************************/
  public CFCCException(String message, Exception enclosedException)
  {
    this(0, message, null, enclosedException);
  }

  /***************************************************************************
   * Constructs a new CFCCException with the specified error ID, message, and
   * parameters (this = this(errorID, message, parameters, null)).
   * @param errorID identifies the exception from a set of well-known exceptions
   * @param message a brief message as to what happened
   * @param parameters substitution parameters of the error message
   **************************************************************************/
  public CFCCException(int errorID, String message, Object[] parameters)
  {
    this(errorID, message, parameters, null);
  }

  /***************************************************************************
   * Constructs a new CFCCException with the specified error ID, message, and
   * encapsulated exception.
   * (this = this(errorID, message, null, enclosedException)).
   * @param errorID identifies the exception from a set of well-known exceptions
   * @param message a brief message as to what happened
   * @param enclosedException the encapsulated Exception
   **************************************************************************/
  public CFCCException(
    int errorID, String message, Exception enclosedException)
  {
    this(errorID, message, null, enclosedException);
  }

  /***************************************************************************
   * Constructs a new CFCCException with the specified error ID, message,
   * parameters and encapsulated exception.
   * @param errorID identifies the exception from a set of well-known exceptions
   * @param message a brief message as to what happened
   * @param enclosedException the encapsulated Exception
   * @param parameters substitution parameters of the error message
   **************************************************************************/
  public CFCCException(
      int errorID, String message, Object[] parameters,
      Exception enclosedException)
  {
    super(message, enclosedException);
    this.errorID = errorID;
    this.parameters = parameters;
  }

  /***************************************************************************
   * Retrieves the detail message for this exception.  If it has been set,
   * the message will include any substitution parameters.  See the message
   * specification of Exception.getMessage() for information.
   * @return string the detail message for this exception
   **************************************************************************/
  public String getMessage()
  {
    if(super.getMessage() != null && parameters != null )
    {
      return (new MessageFormat(super.getMessage())).format(parameters);
	  }
    else
    {
      return super.getMessage();
    }
  }

  public int getErrorID() {
    return errorID;
  }

  /*
   * Retrieves the substitution parameters associated with the exception.
   */
  public Object[] getParameters() {
    return parameters;
  }

  /**************************************************************************
   * Retrieves the exceptions that are encapsulated by this one.
   * @return Collection the enclosed exceptions
   **************************************************************************/
  public Collection getCauses() {
    Collection enclosedExceptions = null;
    if(super.getCause() != null) {
      enclosedExceptions = new Vector();
      enclosedExceptions.add(super.getCause());
      if( ((super.getCause() instanceof CFCCException) == true) &&
          ((CFCCException)super.getCause()).getCauses() != null)
        enclosedExceptions.addAll( ((CFCCException)getCause()).getCauses());
    }
    return enclosedExceptions;
  }
  
  
}
