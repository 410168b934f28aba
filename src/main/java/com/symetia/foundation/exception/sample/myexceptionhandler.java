/*
 * Sample handler that prints a CFCCException's error ID and message to standard output.
 */
package com.symetia.foundation.exception.sample;

import com.symetia.foundation.exception.CFCCException;
import com.symetia.foundation.exception.IExceptionHandler;

public class myexceptionhandler implements IExceptionHandler
{


  public void handleException(CFCCException e) {
		System.out.println("Error ID" + e.getErrorID());
		System.out.println("Error Message=" + e.getMessage());
  }

}
