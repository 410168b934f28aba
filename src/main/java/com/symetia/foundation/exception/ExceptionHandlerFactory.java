/*
 * Keeps a single shared factory whose map caches the root handler under a fixed key. The first
 * getExceptionHandler call creates an ExceptionLogHandler and stores it, and later calls return
 * that same object from the map.
 */
package com.symetia.foundation.exception;

import com.symetia.foundation.exception.impl.ExceptionLogHandler;

import java.util.HashMap;
import java.util.Map;

/*******************************************************************************
 * 
 *  Factory that supplies the root exception handler.
 *
 *******************************************************************************/

public class ExceptionHandlerFactory

	
{
	
	/**
	 * Created eagerly at class load, so getInstance needs no locking or null check.
	 */
	private final static ExceptionHandlerFactory	instance = new ExceptionHandlerFactory();

	private
		Map									handlers = new HashMap();

	private static final String	ROOT		=
	"root";

	public static ExceptionHandlerFactory	getInstance()
		{
			return instance;
		}

	/**
	 * Returns the root ExceptionHandler, creating it on first use.
	 * @return the ExceptionHandler
	 */
	public IExceptionHandler
	getExceptionHandler()
		{
			IExceptionHandler	handler = null;
			try
				{
					if (handlers.containsKey(ROOT) == true)
						return (IExceptionHandler) handlers.get(ROOT);
					handler = new ExceptionLogHandler();
					handlers.put(ROOT, handler);
					return handler;
				}
			catch (Exception e)
				{
					// Returns whatever was assigned before the failure, which is null if the
					// ExceptionLogHandler constructor threw.
					return handler;
				}
		}
}
