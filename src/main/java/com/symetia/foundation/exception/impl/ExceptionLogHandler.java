package com.symetia.foundation.exception.impl;

import com.symetia.foundation.exception.CFCCException;
import com.symetia.foundation.exception.IExceptionHandler;

/***************************************************************************
 * Default exception handler; it currently takes no action on the
 * specified exception.
 *
 **************************************************************************/
public class ExceptionLogHandler implements IExceptionHandler
{

  public ExceptionLogHandler(){
  }

  public void handleException(CFCCException e) {
  }
}
