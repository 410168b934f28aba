package com.symetia.foundation.configuration;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import org.apache.commons.configuration.CompositeConfiguration;
import org.apache.commons.configuration.HierarchicalDOM4JConfiguration;
import org.apache.commons.configuration.PropertiesConfiguration;


/**
 * Process-wide view over every file listed in the root file, merged into one composite
 * configuration.
 */
public class ConfigurationCenter implements IConfiguration
{
	/**
	 * Relative path, resolved against the process working directory.
	 */
	private String _rootfilename = "conf/root.xml";
  /**
   * Created eagerly. Load failures are only printed, so a bad root file leaves an empty but usable
   * instance.
   */
  private static final ConfigurationCenter _instance = new ConfigurationCenter();
  private CompositeConfiguration _config = new CompositeConfiguration();

  public static ConfigurationCenter getInstance()
  {
      return _instance;
  }


  private ConfigurationCenter()
  {
      loadConfiguration();
  }

  // Reads the root file and loads every properties and XML file it lists.
  private void loadConfiguration()
  {
      try
      {
        HierarchicalDOM4JConfiguration hc = new HierarchicalDOM4JConfiguration();
        File newfile = new File(_rootfilename);
        if(!newfile.exists())
          throw new Exception("指定的配置文件不存在——"+_rootfilename);
        hc.setFileName(_rootfilename);
        hc.load();

        // Properties files are added before XML files. For a key present in several files, the
        // composite answers from the earliest added one.
        String[] files = hc.getStringArray("propertiesfile.name");
        // Names are trimmed so spaces around them in the root file don't reach the path.
        for(int i=0;i<files.length;i++)
          loadPropertiesFile(files[i].trim());

        files = hc.getStringArray("xmlfile.name");
        for(int i=0;i<files.length;i++)
          loadXMLFile(files[i].trim());
      }
      catch(Exception e)
      {
          // A failing file stops the load there: files added before it stay, and later ones are
          // never read.
          e.printStackTrace();
      }
  }

  private void loadPropertiesFile(String filename) throws Exception
  {
    File newfile = new File(filename);
    if(!newfile.exists())
      throw new Exception("指定的配置文件不存在——"+filename);
    PropertiesConfiguration pc = new PropertiesConfiguration();
    pc.setFileName(filename);
    pc.load();
    if(pc != null)
      _config.addConfiguration(pc);
  }

  private void loadXMLFile(String filename) throws Exception
  {
    File newfile = new File(filename);
    if(!newfile.exists())
      throw new Exception("指定的配置文件不存在——"+filename);
    HierarchicalDOM4JConfiguration hc = new HierarchicalDOM4JConfiguration();
    hc.setFileName(filename);
    hc.load();
    if(hc != null)
      _config.addConfiguration(hc);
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
    List l = _config.getList(key);
    if (l == null)
    {
      return 0;
    }
    return l.size();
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
