package com.daltenex.ltxmllib13;

import com.daltenex.ltxmllib13.dom.XmlAttribute;
import com.daltenex.ltxmllib13.dom.XmlElement;
import com.daltenex.ltxmllib13.exceptions.LtException;
import com.daltenex.ltxmllib13.exceptions.LtInvalidNamespaceException;

import java.io.IOException;
import java.lang.reflect.Method;

/**
 * Describes one attribute of a generated class: its XML name and namespace plus the reflected
 * getter and setter that move the value between object and XML. Subclasses decide how the value is
 * converted and validated.
 */
public abstract class AttributeInfo {


	/**
	 * The name of the attribute.
	 */
	public String _attributeName	   = null;


	/**
	 * The namespace (url) of the attribute.
	 */
	public String _attributeNamespace  = null;


	/**
	 * Accessor functions needed to get and set the attribute.
	 */
	public Method _propInfoGet		    =	null;

	public Method _propInfoSet		    = null;


	/**
	 * Indicates whether the attribute is optional (enforced at xml read/write)
	 */
	public boolean _optional			= false;


	/**
	 * The default value of an attribute.
	 */
	public String  _defaultValue	       = null;


	/**
	 * Sets the attribute info properties.
	 *
	 * @param attributeName
	 * @param namespace
	 * @param getter
	 * @param setter
	 * @param isOptional
	 * @param defaultValue
	 */
	public AttributeInfo(String attributeName, String namespace, Method getter, Method setter,	boolean isOptional,	String defaultValue)
	{

		_attributeName			= attributeName;
		_attributeNamespace	    = namespace;
		_propInfoGet				= getter;
		_propInfoSet				= setter;
		_optional				 = isOptional;
		_defaultValue	           = defaultValue;

	}


	/**
	 * Writes out the value of the attribute to the current start element.
	 *
	 * @param context the serialization context
	 * @param parent the object holding the attribute's value
	 * @param sw the xml writer
	 *
	 * @throws Exception
	 */
	protected abstract void attributeToXml( XmlSerializationContext context, XmlObjectBase parent, XmlTextWriter sw )
	throws Exception;


	/**
	 * Reads an xml attribute onto the parent object if it is the one described by this class.
	 *
	 * @param context the serialization context
	 * @param parent	The instance of the class to put values onto.
	 * @param att the xml attribute
	 *
	 * @return True if this attribute was handled.
	 *
	 * @throws Exception
	 */
	protected abstract boolean attributeFromXml( XmlSerializationContext context, XmlObjectBase parent, XmlAttribute att )
	throws Exception;


	/**
	 * This will just enforce the field names. If an attribute is optional then there is not a problem is no attributes
	 * were found.
	 *
	 * @param context
	 * @param attrFound true if the attribute was handled
	 */
	protected abstract void validate( XmlSerializationContext context, boolean attrFound )
	throws Exception;


	/**
	 * Is this attribute the one defined by this class
	 *
	 * @param context
	 * @param attr
	 * @return true if the attribute is this one
	 */
	protected boolean isThisAttribute(XmlSerializationContext context, XmlAttribute attr)
	{
		// Matching rules, in order: a missing attribute or local name never matches; with a DTD
		// the full name must equal the attribute name; otherwise the local name must match, and
		// the namespace too unless namespaces are ignored.
		boolean retval = false;

		// check for a no attribute
		if (attr == null)
			return (retval);


		if (attr.getLocalName() == null)
			return (retval);


		// special case for DTD
		if (context.getSchemaType() == SchemaType.DTD)
		{
			// getName includes any prefix, so "xml:lang" matches only an attribute name of
			// "xml:lang", not "lang".
			return (attr.getName().equals(this._attributeName));
		}


		// check the name first
		if (attr.getLocalName().equals(this._attributeName) == true)
		{

			// if the ignorenamespace flag is set then dont bother checking any namespace
			if ((context.getIgnoreNamespaces() == true)
					|| ((attr.getNamespaceURI() == null) && (this._attributeNamespace == null)))
			{
				retval = true;
			} else if (((attr.getNamespaceURI() == null) && (this._attributeNamespace.equals("")))
					|| ((this._attributeNamespace	 == null) && (attr.getNamespaceURI().equals(""))))
			{
				// Reached when one side is null and the other empty; both mean no namespace.
				retval = true;
			} else if ((this._attributeNamespace != null)
					&& (this._attributeNamespace.equals(attr.getNamespaceURI()) == true))
			{
				// Otherwise the two namespaces must be equal strings.
				retval = true;
			}

		}
		return (retval);
	}


	/**
	 * Writes out the attributes of the given object.
	 *
	 * @param obj
	 * @param sw
	 * @param context
	 * @throws LtException
	 */
	protected final void attributesToXml( XmlObjectBase obj, XmlTextWriter sw, XmlSerializationContext context )
	throws LtException, IOException
	{
		obj.getBase().attributesToXml(sw, context);
	}


	/**
	 * Reads the given object from xml.
	 *
	 * @param obj
	 * @param reader
	 * @param root
	 * @param context
	 * @return the element returned by the object's fromXml
	 * @throws LtException
	 */
	protected static final XmlElement fromXml( XmlObjectBase  obj, XmlElement reader, XmlElement root, XmlSerializationContext context )
	throws LtException
	{
		XmlElement retval = null;
		retval = obj.fromXml(reader, root, context, false);
		return (retval);
	}


	/**
	 * Writes the given object to xml.
	 *
	 * @param obj
	 * @param sw
	 * @param doc_level_decl
	 * @param aliasNamespace
	 * @param context
	 * @throws LtException
	 */
	protected final void toXml( XmlObjectBase obj, XmlTextWriter sw,
			boolean doc_level_decl, String aliasNamespace, XmlSerializationContext context	)
	throws LtException, IOException
	{
		// Indentation is always off here.
		obj.toXml(sw, doc_level_decl, aliasNamespace, context, false);
	}


	/**
	 * test the namespace of this class.
	 *
	 * @param namespace
	 * @param namespaceDecl
	 * @param targetNamespace
	 * @throws LtInvalidNamespaceException
	 */
	static protected final void testNamespace(String namespace, String namespaceDecl, String targetNamespace)
	throws LtInvalidNamespaceException
	{
		FacetValidator.checkNamespace(namespace, namespaceDecl, targetNamespace);
	}


	/**
	 * gets a value indicating whether a namespace would be valid
	 *
	 * @param elementNamespace the namespace of the field.
	 * @param memberNamespaceInfo the declared namespace information
	 * @param parentTargetNamespace
	 * @return true if valid
	 */
	protected static final boolean isNamespaceValid(String elementNamespace, String memberNamespaceInfo, String parentTargetNamespace)
	throws LtInvalidNamespaceException
	{
		return (FacetValidator.isNamespaceAllowed(elementNamespace, memberNamespaceInfo, parentTargetNamespace));
	}

}
