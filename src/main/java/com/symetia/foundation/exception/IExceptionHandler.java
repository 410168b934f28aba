package com.symetia.foundation.exception;

/***************************************************************************
 * Exception handler interface that defines the
 * methods for exception handling mechanisms.
 *
 **************************************************************************/
public interface IExceptionHandler 

{
  
	public void
  handleException(CFCCException exception);
}
