package com.symetia.foundation.exception;

/*******************************************************************************
 * Component constants used by the Foundation Exception component.
 *
 *******************************************************************************/

public class
Component
{
  /** The component vendor */
  public static final String VENDOR = "CFCC Inc";

  /** The component name */
  public static final String NAME = "Exception";

  /** The component version */
  public static final String VERSION = "1.0.0";
}
