package com.daltenex.ltxmllib13.dom;

import com.daltenex.ltxmllib13.SchemaType;
import com.daltenex.ltxmllib13.XmlSerializationContext;

import org.w3c.dom.Attr;

/**
 * Represents an XML attribute retrieved using the provided XML DOM parser.
 */
public class XmlAttribute
{
	private Attr attr = null;
	
	/**
	 * Wraps the DOM attribute; every getter reads straight through to it.
	 */
	XmlAttribute(Attr attr)
	{
		this.attr = attr;
	}
	
	/**
	 * Gets the node local name
	 * @return Node local name
	 */
	public String getLocalName()
	{
		return attr.getLocalName();
	}
	
	/**
	 * Gets the name of this attribute
	 * @return Name of this attribute.
	 */
    public String getName() 
    {
    	return attr.getNodeName();
    }
    
    /**
     * Gets the attribute value
     * @return Attribute value
     */
    public String getValue()
    {
    	return attr.getValue();
    }
    
    /**
     * Gets the prefix of this node, or null if no prefix is specified
     * @return Prefix of this node
     */
    public String getPrefix()
    {
    	return attr.getPrefix();
    }
    
    /**
     * Gets the qualified namespace URI for this attribute
     * @return Namespace URI of this attribute.
     */
    public String getNamespaceURI()
    {
    	return attr.getNamespaceURI();
    }
    
    /**
     * Determines whether this attribute is a namespace-specific entity for
     * schema processing
     * @param context Serialization context to use, specified from the XML
     * document passed to the parser
     * @return true if this attribute is a namespace-specific entity for schema
     * processing
     */
	public boolean isNamespaceAttribute(XmlSerializationContext context)
	{
		// Always false for DTD schemas. Otherwise true only for attributes in the XSI or xmlns
		// namespace that are namespace declarations (xmlns prefix or local name) or are type,
		// schemaLocation or noNamespaceSchemaLocation.
		if(context.getSchemaType() != SchemaType.DTD && 
		   attr.getNamespaceURI() != null && 
		  (attr.getNamespaceURI().equals("http://www.w3.org/2001/XMLSchema-instance") ||
		   attr.getNamespaceURI().equals("http://www.w3.org/2000/xmlns/")) && 
		  (attr.getPrefix() != null && attr.getPrefix().equals("xmlns") ||
		   attr.getLocalName().equals("xmlns") ||
		   attr.getLocalName().equals("type") ||
		   attr.getLocalName().equals("schemaLocation") ||
		   attr.getLocalName().equals("noNamespaceSchemaLocation")))
			return true;
		return false;
	}
	
	/**
     * Determines whether this attribute is a nil attribute associated with an
     * element within a non-DTD schema format
     * @param context Serialization context to use, specified from the XML
     * document passed to the parser
     * @return true if this attribute is a nil attribute
     */
	public boolean isNilAttribute(XmlSerializationContext context)
	{
		// Always false for DTD schemas. Otherwise any attribute named nil in the XSI or xmlns
		// namespace counts, whatever its prefix.
		if(context.getSchemaType() != SchemaType.DTD && 
		   attr.getNamespaceURI() != null && 
		  (attr.getNamespaceURI().equals("http://www.w3.org/2001/XMLSchema-instance") || 
		   attr.getNamespaceURI().equals("http://www.w3.org/2000/xmlns/")) && 
		   attr.getLocalName().equals("nil"))
			return true;
		return false;
	}
}
