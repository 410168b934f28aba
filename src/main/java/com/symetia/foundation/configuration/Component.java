/*
 * Holds fixed strings identifying the configuration component's vendor, name and version.
 */
package com.symetia.foundation.configuration;


public class Component
{
    public static final String VENDOR      = "CFCC Inc";
    public static final String NAME        = "Configuration";
    public static final String VERSION     = "1.0.0";
}
