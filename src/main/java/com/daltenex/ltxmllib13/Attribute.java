package com.daltenex.ltxmllib13;

import com.daltenex.ltxmllib13.dom.XmlElement;
import com.daltenex.ltxmllib13.exceptions.LtException;

import java.io.IOException;

/**
 * A single name/value/namespace attribute, as held by an "AttributeCol"
 */
public final class Attribute extends XmlObjectBase implements ICloneable{
	
	private static final long	serialVersionUID	= 12L;

	/**
	 * The name of the attribute.
	 */
	protected String			 _name		 = null;


	/**
	 * The value of the attribute.
	 */
	protected String			 _value		 = null;   // NOTE: the value of an attribute is always a string.


	/**
	 * The namespace of the attribute.
	 */
	protected String			 _namespace	 = null;


	/**
	 * The standard constructor. This should never be called by a user.
	*/
	Attribute(String name, String value, String ns)
	{
		_name		  = name;
		_value		 = value;
		_namespace	 = ns;
	}


	/**
	 * Creates a copy of the "Attribute" with the same name, value and namespace.
	 */
	@Override
	public final Object clone()
	{
		// Strings are immutable, so copying the three references gives an independent attribute.
		return new Attribute(_name, _value, _namespace);
	}


	/**
	 * This gets the name of the "Attribute".<br>
	 * <br>
	 * <b>NOTE: </b>You should try to avoid changing the name of an attribute since the library uses the name to
	 * serialize an object.
	 */
	public final String getName()
	{
		return (_name);
	}


	/**
	 * The change hook runs before the field is assigned, so it still sees the old name in _name.
	 */
	public final void setName(String value)
	{
		fireOnChangeName(value);

		_name = value;
	}


	/**
	 * Called before the name changes. Does nothing here.
	 */
	protected final void fireOnChangeName(String newName)
	{
	}


	/**
	 * The standard method for all readers and writers to get and set a value from the class.
	 */
	public final String getValue()
	{
		return (_value);
	}


	public final void setValue(String value)
	{
		_value = value;
	}


	/**
	 * This is the target namespace for attributes, which is the attribute's own namespace.
	 */
	@Override
	public final String getTargetNamespace()
	{
		return (_namespace);
	}


	/**
	 * This is the specific namespace of the attribute.
	 */
	@Override
	public final String getNamespace()
	{
		return (_namespace);
	}


	/**
	 * As with setName, the hook runs before the new namespace is stored.
	 */
	public final void setNamespace(String ns)
	{
		fireOnChangeNamespace(ns);

		_namespace = ns;
	}


	/**
	 * Called before the namespace changes. Does nothing here.
	 */
	protected final void fireOnChangeNamespace(String newNamespace)
	{
	}


	/**
	 * This base class does not write out the attributes
	 */
	@Override
	protected final void attributesToXml(XmlTextWriter sw, XmlSerializationContext context )
	throws LtException, IOException
	{
	}


	/**
	 * Write out just the value of this node
	 */
	@Override
	protected final void toXml(XmlTextWriter sw, boolean doc_level_decl, String aliasNamespace,
			XmlSerializationContext context, boolean performIndent) throws LtException, IOException
	{
		// Only the name/value pair is written; the declaration, alias and indent arguments have no
		// effect for an attribute.
		sw.writeAttributeString(_name, _namespace, _value);
	}


	/**
	 * Reading is done by the owning collection
	 */
	@Override
	protected final XmlElement fromXml(XmlElement elem, XmlElement root,
			XmlSerializationContext context, boolean noMoveNext ) throws LtException
	{
		// Always throws; AttributeCol.fromXml builds attributes from the element's attribute list
		// instead.
		throw new LtException("This should be done by the collection");
	}

	@Override
	public final XmlObjectBase getBase()
	{
		return this;
	}


}
