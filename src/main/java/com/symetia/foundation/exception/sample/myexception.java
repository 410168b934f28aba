package com.symetia.foundation.exception.sample;

import com.symetia.foundation.exception.CFCCException;

public class myexception extends CFCCException {
  /** Default error id */
  private static int defaultErrorID = 15000;


  public myexception(){
  	super(defaultErrorID);
  }
	
	public myexception(int errorID){
		this(errorID,null,null,null);
	}
	
	public myexception(String message){
    this(defaultErrorID, message, null, null);
  }

  /** Constructs the myexception with default error ID and
    * a reference to the Exception that was caught by the application. */
  public myexception(Exception enclosedException){
    this(defaultErrorID, null, null, enclosedException);
  }

  /** Constructs the myexception with a error ID and
    * message. */
  public myexception(int errorID, String message){
    this(errorID, message, null, null);
  }

  /** Constructs the myexception with a error ID and
    * a reference to the Exception that was caught by the application. */
  public myexception(int errorID, Exception enclosedException){
    this(errorID, null, null, enclosedException);
  }

  /** Constructs the myexception with the default error ID,
    * a detailed message and a enclosed exception. */
  public myexception(String message, Exception enclosedException){
    this(defaultErrorID, message, null, enclosedException);
  }

  /** Constructs the myexception with a error ID, detailed message,
    *  and substitution parameters. */
  public myexception(int errorID, String message, Object[] parameters){
    this(errorID, message, parameters, null);
  }
  

  /** Constructs the myexception with a error ID, detailed message,
    *  and a enclosed exception. */
  public myexception(
    int errorID, String message, Exception enclosedException){
    this(errorID, message, null, enclosedException);
  }
  
  /** Constructs the myexception with a error ID,
    *  substitution parameters, and a enclosed exception. */
  public myexception(
    int errorID, Object[] parameters, Exception enclosedException){
    this(errorID, null, parameters, enclosedException);
  }
  
  /** Constructs the myexception with a error ID, detailed message,
    *  substitution parameters, and a enclosed exception. */
  public myexception(
    int errorID, String message, Object[] parameters, Exception enclosedException){
    super(errorID, message, parameters, enclosedException);
  }
}
