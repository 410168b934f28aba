/*
 * Throws a sample myexception built from an ID, a message pattern and two parameters, then passes
 * it to the factory's root handler.
 */
package com.symetia.foundation.exception.sample;

import com.symetia.foundation.exception.ExceptionHandlerFactory;

public class myexceptionsample 

{
  public myexceptionsample()
  {
  }

  public static void main(String[] args)
  {
  	try
  	{
  		Object[] parameters ={"param1","param2"};
  		throw new myexception(10000,"错误{0}运行错误{1}",parameters);
  	}
  	catch(myexception ex )
  	{
  	  // The factory returns its ExceptionLogHandler, so myexceptionhandler is not used here.
  	  ExceptionHandlerFactory.getInstance().getExceptionHandler().handleException(ex);
  	}
  }
}
