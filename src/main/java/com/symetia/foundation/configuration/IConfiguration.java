/*
 * Declares read access to configuration entries by key: getKeys enumerates keys, and typed getters
 * return one key's value as a primitive or String.
 */
package com.symetia.foundation.configuration;

import java.util.Iterator;


public interface IConfiguration
{
  public Iterator getKeys();

  public boolean getBoolean(String key)throws Exception;

  public byte getByte(String key)throws Exception;

  public double getDouble(String key)throws Exception;

  public float getFloat(String key)throws Exception;

  public int getInt(String key)throws Exception;

  public long getLong(String key)throws Exception;

  public short getShort(String key)throws Exception;

  public String getString(String key)throws Exception;

  /**
   * Each per-key method declares Exception, so every call site must handle or rethrow it.
   */
  public int getKeyCount(String key)throws Exception;

  public Iterator getValues(String key)throws Exception;
}
