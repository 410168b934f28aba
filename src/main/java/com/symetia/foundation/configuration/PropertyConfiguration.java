/*
 * Exposes a .properties file through the IConfiguration getters by passing every read to one
 * Apache Commons PropertiesConfiguration instance. loadConfiguration must run first: it binds the
 * file name and loads the file, and each getter then answers from that loaded state.
 */
package com.symetia.foundation.configuration;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import org.apache.commons.configuration.PropertiesConfiguration;


public class PropertyConfiguration implements IConfiguration
{
  private PropertiesConfiguration _config = null;

  public PropertyConfiguration()
  {
    _config = new PropertiesConfiguration();
  }

  public void loadConfiguration(String filename) throws Exception
	{
		File newfile = new File(filename);
		// Fails early with a message naming the file when it is missing, before the library is
		// given the name or asked to load.
		if(!newfile.exists())
			throw new Exception("指定的配置文件不存在——"+filename);
		_config.setFileName(filename);
		_config.load();
  }

  public Iterator getKeys()
  {
    return _config.getKeys();
  }

  public boolean getBoolean(String key) throws Exception
  {
    return _config.getBoolean(key);
  }

  public byte getByte(String key) throws Exception
  {
    return _config.getByte(key);
  }

  public double getDouble(String key) throws Exception
  {
    return _config.getDouble(key);
  }

  public float getFloat(String key) throws Exception
  {
    return _config.getFloat(key);
  }

  public int getInt(String key) throws Exception
  {
    return _config.getInt(key);
  }

  public long getLong(String key) throws Exception
  {
    return _config.getLong(key);
  }

  public short getShort(String key) throws Exception
  {
    return _config.getShort(key);
  }

  public String getString(String key) throws Exception
  {
    // A NoSuchElementException from the library is caught here, so this method returns null for
    // that case instead of throwing.
    try
    {
      return _config.getString(key);
    }
    catch (NoSuchElementException ex)
    {
    }
    return null;
  }

  public int getKeyCount(String key) throws Exception
  {
    // Counts the values with getStringArray, so a key whose value holds a list of three items
    // gives 3.
    String[] values = _config.getStringArray(key);
    return values.length;
  }

  public Iterator getValues(String key) throws Exception
  {
          List l = _config.getList(key);

    if (l == null)
    {
      return null;
    }
    return l.iterator();
  }
}
