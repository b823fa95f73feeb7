package com.daltenex.ltxmllib13.dom;

import java.util.ArrayList;
import java.util.List;

/**
 * A class used for manipulating collections of attributes parsed from
 * an XML document
 */
public class XmlAttributeCol 
{
	/**
	 * Holds attributes in the order they were added; getItem(int) indexes into that order.
	 */
	private List<XmlAttribute> attributes = new ArrayList<XmlAttribute>();

	final void addAttribute(XmlAttribute attr)
	{
		attributes.add(attr);
	}
	
	/**
	 * Gets the number of attributes in this collection
	 * @return Number of attributes in this collection
	 */
	 public int getLength() 
	 {
	        return attributes.size();
	 }
	
	/**
	 * Gets the attribute object at the specified index
	 * @param index Collection index of the attribute
	 * @return Attribute object at the specified index
	 */
    public XmlAttribute getItem(int index) 
    {
        // An index outside 0 to getLength() - 1 throws IndexOutOfBoundsException from the list.
        return attributes.get(index);
    }
    
    /**
     * Gets the attribute object with the specified local name and namespace
     * @param namespaceUri Namespace URI of the desired attribute
     * @param localName Local name of the desired attribute
     * @return Attribute object with the specified local name and namespace
     */
    public XmlAttribute getItem(String namespaceUri, String localName)
    {
		// A null namespace and an empty one match each other, on both sides. Returns the first
		// match, or null if none matches.
		if (namespaceUri == null)
			namespaceUri = "";
		for (int i=0;i<attributes.size();i++)
		{
			String attUri = attributes.get(i).getNamespaceURI();
			if (attUri == null)
				attUri = "";
			if (attributes.get(i).getLocalName().equals(localName) && attUri.equals(namespaceUri))
				return attributes.get(i);
		}
		return null;
    }
}
