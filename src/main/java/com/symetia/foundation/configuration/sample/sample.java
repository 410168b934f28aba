/*
 * Exercises the configuration classes by printing lookups to standard output. main runs only
 * testConfigurationCenter; the XML and properties tests take a file name, load it themselves, then
 * query it. Each test prints a single value, then a key count, then every value iterated for that
 * same key. Any exception is printed as a stack trace and the method returns normally.
 */
package com.symetia.foundation.configuration.sample;

import com.symetia.foundation.configuration.ConfigurationCenter;
import com.symetia.foundation.configuration.PropertyConfiguration;
import com.symetia.foundation.configuration.XMLConfiguration;

import java.util.Iterator;

public class sample {


	public  void testConfigurationCenter(){
		try {
			System.out.println("***Test ConfigurationCenter***");
			
			// The shared instance is queried directly with both an XML-style path and a dotted
			// properties key; no file is loaded at this point.
			ConfigurationCenter cc = ConfigurationCenter.getInstance();


			//XML
			System.out.println(cc.getString("databaselist.database(0).servername"));

			//Properties
			System.out.println(cc.getString("com.jaf.foundation.exception"));

			// The same key goes to getKeyCount and getValues, so the printed count can be checked
			// against the number of values printed by the loop.
			String key = "databaselist.database[@name]";
			System.out.println(cc.getKeyCount(key));
			Iterator it = cc.getValues(key);
			while (it.hasNext()) {
				System.out.println(it.next());
			}

			key = "test";
			System.out.println(cc.getKeyCount(key));
			Iterator itt = cc.getValues(key);
			while (itt.hasNext()) {
				System.out.println(itt.next());
			}
		}
		catch (Exception e) {
			e	.printStackTrace();
		}
	}

	public void testXMLConfiguration(String filename) {
		try {
			System.out.println("***Test XML Configuration***");
			XMLConfiguration xc = new XMLConfiguration();
			// The file is loaded before any lookup.
			xc.loadConfiguration(filename);
			System.out.println(xc.getString("databaselist.database(0).servername"));
			String key = "databaselist.database[@name]";
			System.out.println(xc.getKeyCount(key));
			Iterator it = xc.getValues(key);
			while (it.hasNext()) {
				System.out.println(it.next());
			}
		}
		catch (Exception e) {
			e	.printStackTrace();
		}
	}

	public  void testPropertyConfiguration(String filename) {
		try {
			System.out.println("***Test Properties Configuration***");
			PropertyConfiguration pc = new PropertyConfiguration();
			pc.loadConfiguration(filename);
			System.out.println(pc.getString("com.jaf.foundation.exception"));
			String key ="test";
			System.out.println(pc.getString(key));
			System.out.println(pc.getKeyCount(key));
			Iterator it = pc.getValues(key);
			while (it.hasNext()) {
				System.out.println(it.next());
			}
		}
		catch (Exception e) {
			e	.printStackTrace();
		}
	}	  

 public static void main(String[] args)
  {
  	sample s = new sample();
			// Only the ConfigurationCenter test runs, because the other two need a file name.
			s.testConfigurationCenter();
  }
}
