/*
 * Reads and edits an XML configuration file. The typed getters delegate to an Apache Commons
 * HierarchicalDOM4JConfiguration that is loaded once by loadConfiguration, which also records the
 * file name and must be called first. The add, update and delete methods re-parse the file with
 * JDOM through getDocument, find elements by slash-separated keys, and write the whole document
 * back to the same file in GB2312. None of these edits reloads _config, so the getters keep
 * answering from the content as it was first loaded.
 */
package com.symetia.foundation.configuration;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import org.apache.commons.configuration.HierarchicalDOM4JConfiguration;
import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;


public class XMLConfiguration implements IConfiguration
{
	private HierarchicalDOM4JConfiguration _config = null;
	/**
	 * Set by loadConfiguration. getDocument and every write depend on it, so they need that call
	 * to have run first.
	 */
	private String _filename = null;

	public XMLConfiguration()
	{
		_config = new HierarchicalDOM4JConfiguration();
	}

	public void loadConfiguration(String filename) throws Exception
	{
		_filename = filename;
		File newfile = new File(_filename);
		if(!newfile.exists())
			throw new Exception("配置文件不存在——"+_filename);
		_config.setFileName(_filename);
		_config.load();
	}

	// Resolves a key such as "a/b(1)/c", where "(n)" selects the n-th child of that name.
	private Element getNode(Element root,String key)throws Exception{
		// Only the first path segment is handled in this call. The rest becomes subkey and is
		// resolved by recursing into the matched child.
		String names[]  = key.split("/");
		String tempname = names[0];
		String curname  = null;
		int index       = -1;
		if(tempname.endsWith(")")){
			int openIndex  = tempname.indexOf("(");
			int closeIndex = tempname.indexOf(")");
			if(openIndex>=closeIndex)
				throw new Exception("错误：输入格式有误！");
			curname = tempname.substring(0,openIndex);
			String strindex = tempname.substring(openIndex+1,closeIndex);
			index = Integer.parseInt(strindex);
		}else
			curname = tempname;

		String subkey = key.substring(tempname.length());
		if(subkey.startsWith("/"))
			subkey = subkey.substring(1);
		Object childrens[] = root.getChildren().toArray();
		// This bound is checked against all children of root, not only the ones with the matching
		// name, so an index past the same-name count ends in the null return.
		if(index >= childrens.length)
			throw new Exception("错误：输入格式不正确！");
		// Starts at -1 so that the first same-name child counts as 0. For "db(1)/host", the second
		// db child is chosen, and then "host" is looked up under it.
		int samecount = -1;
		for(int i=0;i<childrens.length;i++){
			Element node = (Element)childrens[i];
			if(node.getName().equals(curname)){
				if(index < 0){
					if(names.length>1)
						return getNode(node,subkey);
					else
						return node;
				}else{
					if(++samecount==index){
						if(names.length>1)
							return getNode(node,subkey);
						else
							return node;
					}
				}
			}
		}
		return null;
	}


	public boolean deleteConfigure(String key)throws Exception{
		if(key==null)
			throw new Exception("错误：没有输入需要更新的配置项！");
		String parentkey = null,childkey = null;
		// Splits at the last slash, so "a/b(2)" gives parent "a" and child "b(2)". A key with no
		// slash leaves the parent null, and the root acts as the parent.
		int index = key.lastIndexOf("/");
		if(index<0){
			parentkey = null;
			childkey = key;
		}else{
			parentkey = key.substring(0,index);
			childkey  = key.substring(index+1,key.length());
		}
		Document doc = getDocument();
		Element root = doc.getRootElement();
		// Resolving the full key first makes a missing item fail before anything is removed.
		Element node = getNode(root,key);
		if(node==null)
			throw new Exception("错误：指定的配置项目不存在！");
		else{
			if(parentkey!=null){
				Element parentnode = getNode(root,parentkey);
				if(parentnode==null)
					throw new Exception("错误：指定的配置项目不存在！");
				else{
					// Without an index, removeChild drops only the first child of that name under
					// the parent, while the root-level branch below uses removeChildren and drops
					// every child of that name.
					if(childkey.endsWith(")")){
						Element childnode = getNode(parentnode,childkey);
						parentnode.removeContent(childnode);
					}else
						parentnode.removeChild(childkey);
				}
			}else{
				if(childkey.endsWith(")")){
					Element childnode = getNode(root,childkey);
					root.removeContent(childnode);
				}else
					root.removeChildren(childkey);
			}
		}

		XMLOutputter xo = new XMLOutputter();
		xo.setEncoding("GB2312");
		xo.output(doc,new FileOutputStream(_filename));
		return true;
	}

	private Document getDocument() throws Exception{
		File newfile = new File(_filename);
		if(!newfile.exists())
			throw new Exception("错误：配置文件不存在！——"+_filename);
		SAXBuilder sb = new SAXBuilder();
		// External general and parameter entities are switched off, so the parser does not load
		// them while building the document.
		sb.setFeature("http://xml.org/sax/features/external-general-entities", false);
		sb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		try{
			return sb.build(newfile);
		}
		catch(Exception ex){
			throw new Exception("不能取得文档对象："+ex.getMessage());
		}
	}

	// flag 0 updates the values of existing attributes; flag 1 replaces all attributes.
	public boolean updateConfigure(String key,List attributelist,String value,int flag)throws Exception{
		if(key==null)
			throw new Exception("错误：没有输入需要更新的配置项！");
		if(attributelist==null && value==null)
			throw new Exception("错误：没有输入需要更新的内容！");
		Document doc = getDocument();
		Element root = doc.getRootElement();
		Element node = getNode(root,key);
		if(node==null)
			throw new Exception("错误：指定的配置项目不存在！");
		else{
			// With flag 0, attributes the node does not already have are skipped rather than
			// added. With flag 1, the node's attributes become exactly the given list. Any other
			// flag leaves the attributes unchanged.
			if(attributelist!=null){
				if(flag==0){
					Iterator it = attributelist.iterator();
					while(it.hasNext()){
						Attribute attr = (Attribute)it.next();
						Attribute attrsource = node.getAttribute(attr.getName());
						if(attrsource!=null)
							attrsource.setValue(attr.getValue());
					}
				}else if(flag==1)
					node.setAttributes(attributelist);
			}
			// setText replaces all existing content of the node, including any child elements.
			if(value!=null)
				node.setText(value);
		}

		XMLOutputter xo = new XMLOutputter();
		xo.setEncoding("GB2312");
		xo.output(doc,new FileOutputStream(_filename));
		return true;
	}

	private boolean addChild(Element root,String key,List attributelist,String value)throws Exception{
		String names[] = key.split("/");
		String tempname = names[0];
		String curname = null;
		// An "(n)" suffix is only stripped off and plays no part in where the element is added. An
		// openIndex below 1 (no parenthesis, or an empty name) is rejected.
		if(tempname.endsWith(")")){
			int openIndex = tempname.indexOf("(");
			if(openIndex<1)
				throw new Exception("key书写格式不正确");
			curname = tempname.substring(0,openIndex);
		}else
			curname = tempname;
		String subkey = key.substring(tempname.length());
		if(subkey.startsWith("/"))
			subkey = subkey.substring(1);
		// Looks up only the first child with this name, so intermediate steps always descend into
		// that first match.
		Element curnode = getNode(root,curname);
		if(curnode==null){
			curnode = new Element(curname);
			// A missing element is created and appended. On the last segment it gets the
			// attributes and text; otherwise the walk continues inside it to build the rest of the
			// path.
			if(names.length==1){
				curnode.setAttributes(attributelist);
				curnode.setText(value);
				root.addContent(curnode);
				return true;
			}else{
				root.addContent(curnode);
				return addChild(curnode,subkey,attributelist,value);
			}
		}else{
			if(names.length==1){
				List attrlist0 = curnode.getAttributes();
				// The attribute lists count as equal only when they have the same size and the
				// same names and values in the same order.
				boolean bsameattri = true;
				if((attributelist!=null&&attrlist0==null)||(attributelist==null&&attrlist0!=null))
					bsameattri = false;
				else if(attributelist!=null&&attrlist0!=null){
					if(attrlist0.size()==attributelist.size()){
						for(int i=0;i<attrlist0.size();i++){
							String name0 = ((Attribute)attrlist0.get(i)).getName();
							String name1 = ((Attribute)attributelist.get(i)).getName();
							String value0 = ((Attribute)attrlist0.get(i)).getValue();
							String value1 = ((Attribute)attributelist.get(i)).getValue();
							if(!name0.equals(name1)||!value0.equals(value1)){
								bsameattri = false;
								break;
							}
						}
					}else
						bsameattri = false;
				}else if(attributelist==null&&attrlist0==null)
					bsameattri = true;
				// Only an exact copy of the first match is refused. If <db name="a">x</db> exists,
				// adding db with name="a" and value "x" throws, while value "y" appends a second
				// db sibling.
				if(bsameattri&&value.equals(curnode.getTextTrim()))
					throw new Exception("错误：请求添加的配置项目已经存在！");
				else{
					Element newnode = new Element(curname);
					newnode.setAttributes(attributelist);
					newnode.setText(value);
					root.addContent(newnode);
					return true;
				}
			}else
				return addChild(curnode,subkey,attributelist,value);
		}
	}
	public boolean addConfigure(String key,List attributelist,String value)throws Exception{
		Document doc = getDocument();
		Element root = doc.getRootElement();
		addChild(root,key,attributelist,value);
		XMLOutputter xo = new XMLOutputter();
		xo.setEncoding("GB2312");
		xo.output(doc,new FileOutputStream(_filename));
		return true;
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

	public static void main(String[] args)
	{
		XMLConfiguration xmlc = new XMLConfiguration();
		try{
			xmlc.loadConfiguration("conf/database.xml");
			// The getters take the library's dotted key syntax with "(n)" indexes and "[@attr]"
			// attribute selectors, unlike the slash paths used by the edit methods.
			System.out.println(xmlc.getString("databaselist.database(0)[@name]"));
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
}
