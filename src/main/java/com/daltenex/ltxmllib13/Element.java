package com.daltenex.ltxmllib13;

import com.daltenex.ltxmllib13.dom.XmlAttribute;
import com.daltenex.ltxmllib13.dom.XmlDocument;
import com.daltenex.ltxmllib13.dom.XmlElement;
import com.daltenex.ltxmllib13.exceptions.LtException;
import com.daltenex.ltxmllib13.exceptions.LtValidationException;
import com.daltenex.ltxmllib13.exceptions.LtXmlException;

import java.io.IOException;
import java.io.StringReader;
import java.util.Iterator;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 *  This class is used to represent dynamic schema elements. An element is unknown until it is serialized/de-serialized
 *  to/from XML. An Element maybe simple like<br>
 *  <br>
 *  &lt;MyElement&gt;SomeText&lt;/MyElement&gt;<br>
 *  <br>
 *  Or it may represent a more complex element like<br>
 *  <br>
 *  &lt;name value="someName"&gt;&lt;/name&gt;&lt;version&gt;1970-01-01T01:01:01&lt;/version&gt;OK&lt;/status&gt;<br>
 *  <br>
 *  
 */
public final class Element extends XmlObjectBase implements ICloneable
{
	// Serial Version ID
	private static final long serialVersionUID = 12L;

	/**
	 * The name of the element
	 */
	protected String		_name;
	/**
	 * The text content of the element, if present in the XML
	 */
	protected String		_text;
	/**
	 * The namespace of the element
	 */
	protected String		_namespace;
	/**
	 * The namespace restriction specified.
	 */
	protected String		_namespaceRestriction;
	/**
	 * The target namespace that this element can or cannot be in (depending on
	 * restriction)
	 */
	protected String		_targetNamespace;
	/**
	 * The collection of attributes that have been set on this element
	 */
	protected AttributeCol	_attributes;
	/**
	 * The collection of child elements contained by this element.
	 */
	protected ElementCol	_childElements;

	/**
	 * Construct a new element
	 * 
	 * @param p_name
	 *            The name of this element
	 */
	public Element(String p_name)
	{
		this.init(p_name, "", "##any", "");
	}

	/**
	 * Constructor
	 * 
	 * @param p_name
	 *            A string represents the name of local element eg
	 *            &lt;xxxElementName&gt;
	 * @param p_namespace
	 *            A string represents the namespace of local element eg ""or
	 *            "##targetNamespace" or "##other".
	 */
	public Element(String p_name, String p_namespace)
	{
		// The namespace keywords are recognised but not checked further here
		if (p_namespace.equals("##any"))
		{
		}
		else if (p_namespace.equals("##other"))
		{
		}
		else if (p_namespace.equals("##local"))
		{
		}
		else if (p_namespace.equals("##targetNamespace"))
		{
		}

		this.init(p_name, p_namespace, "##any", "");
	}

	/**
	 * Constructor
	 * 
	 * @param p_name
	 *            A string represents the name of local element eg
	 *            &lt;xxxElementName&gt;
	 * @param p_namespace
	 *            A string represents the namespace of local element eg ""or
	 *            "##targetNamespace" or "##other", if its "##any" then
	 *            namespaceRestriction and targetNamespace need to be specified.
	 * @param p_namespaceRestriction
	 *            A string restrict local elements's namespace
	 * @param p_targetNamespace
	 *            A string specify the local element's namespace.
	 */
	public Element(String p_name, String p_namespace, String p_namespaceRestriction, String p_targetNamespace)
	{
		this.init(p_name, p_namespace, p_namespaceRestriction, p_targetNamespace);
	}

	/**
	 * Initialises the fields and the attribute and child element collections
	 */
	protected final void init(String p_name, String p_namespace, String p_namespaceRestriction, String p_targetNamespace)
	{
		this._text = "";

		this._name = p_name != null ? p_name : "";
		this._namespace = p_namespace != null ? p_namespace : "";
		this._namespaceRestriction = p_namespaceRestriction != null ? p_namespaceRestriction : "";
		this._targetNamespace = p_targetNamespace != null ? p_targetNamespace : "";

		// The collections take the namespace arguments as passed, before the null-to-empty
		// substitution above.
		this._attributes = new AttributeCol(p_namespace, "##any", p_targetNamespace);
		this._childElements = new ElementCol(p_namespace, "##any", p_targetNamespace, 0, -1);
	}

	/**
	 * An XML object that will create an element and fill in its values by
	 * looking at the Root node and Root Namespace
	 * 
	 * @param p_data
	 *            An Xml object to reload the internal attributes and elements
	 *            from
	 * @throws Exception
	 *             An exception is thrown if there is a problem loading from the
	 *             element tree provided
	 */
	public Element(XmlObjectBase p_data) throws LtException, IOException
	{
		this.init("", "", "##any", "");

		// Get the root object
		XmlSerializationContext _context = new XmlSerializationContext();
		_context.setDefaultNamespaceURI(null);
		// While parsing, the prefix "xs" is bound to the schema-instance namespace, and no default
		// namespace is set.
		_context.getNamespaceAliases().add("xs", "http://www.w3.org/2001/XMLSchema-instance");

		XmlDocument _xdoc = new XmlDocument();
		_xdoc.parse(p_data, _context);

		XmlElement _root = _xdoc.getDocumentElement();

		//  Copy the tree into this element
		this.copyXmlElement(_root);

	}

	/**
	 * Copy elements and text from an Xml element
	 * 
	 * @param p_element
	 *            The element to copy
	 * @throws Exception
	 *             An exception is thrown if there is a problem copying from the
	 *             tree provided
	 */
	protected final void copyXmlElement(XmlElement p_element) throws LtException, IOException
	{
		// Copy the main element name and NS
		this._name = p_element.getLocalName() != null ? p_element.getLocalName() : "";
		this._namespace = p_element.getNamespaceURI() != null ? p_element.getNamespaceURI() : "";
		this._text = p_element.getElementText() != null ? p_element.getElementText() : "";

		// Copy attributes
		this._attributes.clear();
		// Both collections are cleared first, so calling this again replaces the content rather
		// than adding to it.
		this._childElements.clear();

		for (int i = 0; i < p_element.getAttributes().getLength(); i++)
		{
			XmlAttribute _attr = p_element.getAttributes().getItem(i);

			// Add to list
			if (_attr.getNamespaceURI() != null && _attr.getNamespaceURI().equals("http://www.w3.org/2000/xmlns/") && ("xmlns".equals(_attr.getPrefix()) || "xmlns".equals(_attr.getLocalName())))
			{
				// This attr is a namespace attribute like xmls:ns0="http://www.w3.org/2001/XMLSchema-instance
				// Ignore it because we will regenerate this when we print
			}
			else
			{
				// Regular attribute
				this._attributes.add(_attr.getLocalName(), _attr.getValue(), _attr.getNamespaceURI());
			}
		}

		// Copy Child elements
		XmlElement _child = p_element.getFirstChildElement();
		while (_child != null)
		{
			// Each child becomes a new Element filled by this same method, so nesting depth
			// follows the source tree.
			Element _newElement = new Element(_child.getLocalName());
			_newElement.copyXmlElement(_child);
			this._childElements.add(_newElement);
			_child = _child.getNextSiblingElement();
		}
	}

	/**
	 * Returns a clone of the existing element
	 * 
	 * @return A clone
	 */
	@Override
	public final Object clone()
	{
		// Construct clone
		Element _clone = new Element(this._name, this._namespace, this._namespaceRestriction, this._targetNamespace);
		// The constructor builds fresh collections, which are then replaced by clones of this
		// element's own.
		_clone._attributes = (AttributeCol) this._attributes.clone();
		_clone._childElements = (ElementCol) this._childElements.clone();
		_clone._text = this._text;
		return (_clone);
	}

	/**
	 * Gets the local name of the element
	 */
	public final String getName()
	{
		return this._name;
	}

	/**
	 * Sets the local name of the element to teh specified value
	 * 
	 * @param p_name
	 *            The local name to set
	 */
	public final void setName(String p_name)
	{
		this._name = p_name;
	}

	/**
	 * Gets the text of the element
	 */
	public final String getText()
	{
		return this._text;
	}

	/**
	 * Sets the text of teh element to the specified text.
	 * 
	 * @param p_text
	 *            The text to set
	 */
	public final void setText(String p_text)
	{
		this._text = p_text;
	}

	/**
	 * Returns the Target namespace of this element.
	 * 
	 * @return The target namespace
	 */
	@Override
	public final String getTargetNamespace()
	{
		return this._targetNamespace;
	}

	/**
	 * Returns the namespace of this element.
	 */
	@Override
	public final String getNamespace()
	{
		return this._namespace;
	}

	/**
	 * Sets the namespace of the element.
	 * 
	 * @param p_namespace
	 *            The namespace to set
	 */
	public final void setNamespace(String p_namespace)
	{
		this._namespace = p_namespace;
	}

	/**
	 * Gets the collection of attributes
	 * 
	 * @return The attributes
	 */
	public final AttributeCol getAttributes()
	{
		return this._attributes;
	}

	/**
	 * Gets the collection of child elements nested in side this element
	 * 
	 * @return The child elements
	 */
	public final ElementCol getChildElements()
	{
		return this._childElements;
	}

	/**
	 * (Internal) Writes the attributes of this element
	 * 
	 * @param p_writer
	 * @param p_context
	 * @throws Exception
	 */
	@Override
	protected final void attributesToXml(XmlTextWriter p_writer, XmlSerializationContext p_context) throws LtException, IOException
	{
		this.toXml(this._attributes.getBase(), p_writer, false, this._namespace, p_context, false);
	}

	@Override
	protected final void toXml(XmlTextWriter p_writer, boolean p_isRoot, String p_namespace, XmlSerializationContext p_context, boolean p_writeEmpty) throws LtException, IOException
	{
		DocumentBuilderFactory _dbFactory = DocumentBuilderFactory.newInstance();

		Document _document = null;

		_dbFactory.setNamespaceAware(true);
		_dbFactory.setValidating(false);
		DocumentBuilder _dBuilder = null;

		try {
			_dBuilder = _dbFactory.newDocumentBuilder();
		} catch (ParserConfigurationException pce) {
			throw new LtXmlException(pce.getMessage());
		}

		_dBuilder.setEntityResolver(new EntityResolver() {

			// Every external entity resolves to empty text, so nothing is fetched while building
			// the scratch document.
			public InputSource resolveEntity(String publicId, String systemId) throws SAXException, IOException {
				return new InputSource(new StringReader(""));
			}
		});

		_document = _dBuilder.newDocument();

		// A scratch DOM is built under a "Container" root. Only the root's children are passed to
		// the writer, so the container itself is never written.
		org.w3c.dom.Element  _rootDocElement = _document.createElementNS(p_writer.getDefaultNamespace(), "Container");
		
		_document.appendChild(_rootDocElement);

		// Declare the writer's current namespaces on the container element
		Map <String, String> _nslist = p_writer.currentNamespaces();
		for (Map.Entry<String, String> pairs : _nslist.entrySet()) { 

			// The writer's namespace map is keyed by URI with the prefix as value. Each entry
			// becomes an xmlns:prefix declaration so the children can resolve their prefixes.
			Attr _attrib = _document.createAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:" + pairs.getValue());
			_attrib.setValue(pairs.getKey());
			_rootDocElement.getAttributes().setNamedItemNS(_attrib);

		}
			
        this.appendDomElement(_rootDocElement);

        NodeList _children = _rootDocElement.getChildNodes();
	    for (int i = 0; i < _children.getLength(); i++) {
		   p_writer.writeNode(_children.item(i));
	    } 

		p_writer.closeStartTag();
	
	}

	
	private void appendDomElement(org.w3c.dom.Element i_parent) {

		org.w3c.dom.Element _domElement = i_parent.getOwnerDocument().createElementNS(this.getNamespace(), this.getName());
        // Empty text adds no text node. Text is appended before the child elements, so it is
        // written ahead of them.
        if (this._text.length() > 0)
        {
        	_domElement.appendChild(i_parent.getOwnerDocument().createTextNode(this._text));
        }
        
        i_parent.appendChild(_domElement);

        Iterator<Attribute> _attrIt = this.getAttributes().iterator();
		while (_attrIt.hasNext()) {
			Attribute _attr = _attrIt.next();
				
			// Attributes keep their own namespace and are copied in collection order.
			Attr _domAttr = i_parent.getOwnerDocument().createAttributeNS(_attr.getNamespace(), _attr.getName());
			_domAttr.appendChild(i_parent.getOwnerDocument().createTextNode(_attr.getValue()));
			_domElement.getAttributes().setNamedItemNS(_domAttr);
		}
				
        Iterator<Element> _it = this.getChildElements().iterator();
		while (_it.hasNext()) {
			Element _child = _it.next();
			// Children are appended by recursion, each under this element's DOM node.
			_child.appendDomElement(_domElement);
		}
	}

	
    /**   
     * Deserialize all properties of the object from the specified xml string
     * 
     * @param   p_xml The xml to deserialize from
     * 
     * @throws Exception
     */
    @Override
    public final void fromXml(String p_xml) throws LtException, LtXmlException, IOException
    {
    	XmlDocument _doc = new XmlDocument();
    	
    	// The string is parsed as characters, so no charset is involved and any encoding named in
    	// its declaration is ignored.
        _doc.parse(new StringReader(p_xml), XmlSerializationContext.Default);
        
        XmlElement _firstElement = _doc.getDocumentElement();
        
        this.fromXml(_firstElement, _firstElement, XmlSerializationContext.Default, false);    
    }

    /**
     * (Internal) Reads this element, its attributes and child elements from the given xml element,
     * if its namespace is allowed.
     * 
     * @param   p_element The xml element to read from
     * @param   p_context All the serialization context information
     * 
     * @return  The next sibling element if this element was read, otherwise p_element
     * 
     * @throws Exception
     */
    @Override
    protected final XmlElement fromXml(XmlElement p_firstElement, XmlElement p_element, XmlSerializationContext p_context, boolean p_check) throws LtException, LtValidationException
    {
        XmlElement _result = p_element;
        
        // A missing namespace is treated as "". If the namespace is not allowed, p_element is
        // returned unchanged and nothing here is modified.
        if (this.isNamespaceValid(p_element.getNamespaceURI() == null ? "" : p_element.getNamespaceURI(), this._namespaceRestriction, this._targetNamespace))
        {
            //  Get attributes
            this.fromXml(this.getAttributes().getBase(), p_element, null, p_context);
            
            //  Get child elements; any left over are invalid
            XmlElement _child = this.fromXml(this.getChildElements().getBase(), p_element, p_element.getFirstChildElement(), p_context);
            // Any child left after the child collection has taken what it accepts makes the whole
            // element invalid.
            if (_child != null)
            {
                throw new LtValidationException("Invalid Element [" + p_element.getLocalName() +  "] found in element [" + this._name + "]");
            }
   
            // Text, namespace and name are taken only after attributes and children have been read
            // without error.
            this._text = p_element.getElementText(p_context);
            this._namespace = p_element.getNamespaceURI() != null ? p_element.getNamespaceURI() : "";
            this._name = p_element.getLocalName();
            
            // The caller continues from the next sibling.
            _result = p_element.getNextSiblingElement();
        }
        
        return (_result);
    }

	/**
	 * Hook for a change of name; does nothing.
	 */
	protected final void FireOnChangeName(String p_NewName)
	{
	}

	/**
	 * Hook for a change of namespace; it does nothing.
	 */
	protected final void FireOnChangeNamespace(String p_NewNamespace)
	{
	}

	@Override
	public final XmlObjectBase getBase()
	{
		return this;
	}
}
