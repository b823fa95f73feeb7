package com.daltenex.ltxmllib13.dom;

import com.daltenex.ltxmllib13.WhitespaceUtils;
import com.daltenex.ltxmllib13.XmlSerializationContext;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * Represents an XML element retrieved using the provided XML DOM parser.
 * Elements can contain attributes and descendents
 */
public class XmlElement
{
	private Element element = null;
	private XmlElement nextSibling = null;	
	private XmlElement firstChild = null;
	private XmlElement parent = null;
	private XmlAttributeCol attributes = null;
	
	/**
	 * Recursively wraps the whole subtree at once. Attributes are copied, and only element
	 * children become XmlElements, linked through firstChild and nextSibling in document order.
	 * Text is read from the DOM on demand.
	 */
	XmlElement(Element element, XmlElement parent, XmlSerializationContext context)
	{
		this.element = element;
		this.parent = parent;
		attributes = new XmlAttributeCol();
		
		NamedNodeMap attributes = element.getAttributes();
		for(int i = 0;i<attributes.getLength();i++)
		{
			this.attributes.addAttribute(new XmlAttribute((Attr)attributes.item(i)));
		}
		
		XmlElement childElement = null;
		XmlElement prevSibling = null;

		for (Node tmpNode = element.getFirstChild(); tmpNode != null; tmpNode = tmpNode.getNextSibling()) 
		{
			if (tmpNode.getNodeType() == Node.ELEMENT_NODE)
			{
				childElement = new XmlElement((Element)tmpNode, this, context);
				if(prevSibling != null)
					prevSibling.nextSibling = childElement;
				if(firstChild == null)
					firstChild = childElement;
				prevSibling = childElement;
			}
		}
	}
	
	/**
	 * Attempts to retrieve the first child element node
	 * @return Xml element of the first child element node
	 */
	public XmlElement getFirstChildElement()
	{
		return firstChild;
	}
	
	/**
	 * Attempts to retrieve the next sibling element node
	 * @return Xml element of the next sibling element node
	 */
	public XmlElement getNextSiblingElement()
	{
		return nextSibling;
	}
	
	/**
	 * Gets the node local name
	 * @return Local name of this node
	 */
	public String getLocalName()
	{
		return element.getLocalName();
	}
	
	/**
	 * Gets the node name
	 * @return Qualified name of this node
	 */
    public String getName() 
    {
    	return element.getNodeName();
    }
	
    /**
     * Gets the qualified namespace URI for this node, or null if no namespace
     * is specified
     * @return Namespace URI of this node
     */
	public String getNamespaceURI()
	{
		return element.getNamespaceURI();
	}

    /**
	 * Gets the text value of this element, not including any attributes,
	 * using the default serialization context.
	 * @return The text value of this element.
	 */
	public String getElementText()
	{
		return getElementText(XmlSerializationContext.Default);
	}
	
	/**
	 * Gets the text value of this element, not including any attributes.
	 * Text nodes containing only whitespace are skipped; CDATA sections are
	 * either stripped or kept as specified by the context parameter
	 * @return The text value of this element.
	 * @param context Serialization context to use
	 */
	public String getElementText(XmlSerializationContext context)
	{
		String sValue = "";
		String tmpVal = "";

		// Whitespace-only text nodes are dropped, but kept text is appended uncollapsed. CDATA is
		// appended raw when stripCDATA is set, and wrapped in CDATA markers otherwise. For example
		// "  ", "ab" and CDATA "x<y" with stripCDATA off give "ab<![CDATA[x<y]]>".
		NodeList nested = element.getChildNodes();
		int nNestedLen = nested.getLength();
		for (int i=0;i<nNestedLen;i++)
		{
			Node n = nested.item(i);
			tmpVal = "";
			if (n.getNodeType() == Node.TEXT_NODE ||
			   (n.getNodeType() == Node.CDATA_SECTION_NODE && context.getStripCDATA()))
			{
				tmpVal = ((Text)n).getNodeValue();
			}
			
			if (WhitespaceUtils.collapse(tmpVal).length() > 0)
			{
				sValue += tmpVal;
			}
			else if (n.getNodeType() == Node.CDATA_SECTION_NODE && !context.getStripCDATA())
			{
				sValue +=  "<![CDATA[" + ((Text)n).getNodeValue() + "]]>";
			}
		}
		return sValue;
	}

    /**
     * Gets the attributes of this node.
     * @return Attributes of this node
     */
	public XmlAttributeCol getAttributes()
	{
		return attributes;
	}
	
	/**
	 * Retrieves the namespace URI for the specified prefix 
	 * @param prefix Prefix whose namespace URI is being searched
	 * @return Namespace for the specified prefix
	 */
	public String getNamespaceOfPrefix(String prefix)
	{
		// Looks for an xmlns:prefix declaration on this element, then on each parent in turn.
		// Returns an empty string, not null, when no ancestor declares the prefix.
		NamedNodeMap attributes = element.getAttributes();
		for(int i=0;i<attributes.getLength();i++)
		{
			Node attr = attributes.item(i);

			if(attr.getNamespaceURI() != null && 
			   attr.getNamespaceURI().equals("http://www.w3.org/2000/xmlns/") &&
			  (attr.getLocalName() != null && attr.getLocalName().equals(prefix)))
			{
				return attr.getNodeValue();
			}
		}
		if(parent == null)
			return "";
		else
			return parent.getNamespaceOfPrefix(prefix);
	}
}
