package com.daltenex.ltxmllib13;

import com.daltenex.ltxmllib13.dom.XmlAttribute;
import com.daltenex.ltxmllib13.dom.XmlElement;
import com.daltenex.ltxmllib13.exceptions.LtException;
import com.daltenex.ltxmllib13.exceptions.LtInvalidNamespaceException;

import java.io.IOException;

/**
 * A collection of attributes that validates the namespaces of the attributes it is given
 */
public final class AttributeCol  extends XmlTemplatedCollectionBase<com.daltenex.ltxmllib13.Attribute>
{

	private static final long	serialVersionUID	= 12L;

	/** The namespace spec of the wildcard */
	private String				namespaceSpec = "";

	/** The namespace spec of the wildcard from options and target namespace */
	private String				namespace = "";


	public AttributeCol(String namespaceInfo, String namespaceSpec, String targetNamespace)
	{
		super(targetNamespace);

		// Only the first space-separated token of the spec is used, e.g. "urn:a ##local" gives
		// "urn:a".
		String baseSpec = (namespaceSpec.indexOf(' ') == -1) ? namespaceSpec : namespaceSpec.substring(0, namespaceSpec.indexOf(' '));

		// With no explicit namespace info, a first token that is a literal URI (not a "##" keyword
		// such as "##any") becomes the default namespace; otherwise namespaceInfo is kept, even
		// when empty.
		if ((namespaceInfo.length() == 0) && (baseSpec.length() >= 2) && (baseSpec.substring(0, 2).equals("##") == false))
			namespace = baseSpec;
		else
			namespace = namespaceInfo;

		this.namespaceSpec = namespaceSpec;

	}


	@Override
	public final String getNamespace()
	{
		return namespace;
	}


	public final com.daltenex.ltxmllib13.Attribute add(String name, String value, String ns)
	throws LtInvalidNamespaceException
	{
		// test the namespaces of the attribute according to its declaration
		Element.testNamespace(ns, namespaceSpec, _targetNamespace);

		// Built only after the namespace test passes, so a rejected namespace adds nothing.
		com.daltenex.ltxmllib13.Attribute newAtt = new com.daltenex.ltxmllib13.Attribute(name, value, ns);

		// Calls the base add directly, bypassing the cloning override below, so the instance
		// handed to the collection is the one returned.
		super.add(newAtt);

		return newAtt;
	}



	public final com.daltenex.ltxmllib13.Attribute add(String name, String value)
	throws LtInvalidNamespaceException
	{
		// Attributes added without a namespace take the collection's default namespace, and that
		// default is what gets tested.
		com.daltenex.ltxmllib13.Attribute newAtt;

		// test the namespaces of the attribute according to its declaration
		Element.testNamespace(namespace, namespaceSpec, _targetNamespace);


		newAtt = new com.daltenex.ltxmllib13.Attribute(name, value,namespace);

		super.add(newAtt);


		return newAtt;
	}



	public final com.daltenex.ltxmllib13.Attribute add(String name)
	throws LtInvalidNamespaceException
	{
		com.daltenex.ltxmllib13.Attribute newAtt;

		// test the namespaces of the attribute according to its declaration
		Element.testNamespace(namespace, namespaceSpec, _targetNamespace);

		// The value starts as an empty string, not null.
		newAtt = new com.daltenex.ltxmllib13.Attribute(name, "", namespace);

		super.add(newAtt);

		return newAtt;
	}


	/**
	 * Add the stored value to the collection at the end (this will clone the value)
	 */
	@Override
	public final boolean add( com.daltenex.ltxmllib13.Attribute value )
	{
		// The clone is stored, so later changes to the caller's object do not reach the
		// collection. Unlike the name-based overloads, no namespace test is made here.
		return (super.add((com.daltenex.ltxmllib13.Attribute) value.clone()));
	}


	/**
	 * Insert the stored value at the given location (this will clone the value)
	 */
	@Override
	public final void add( int index, com.daltenex.ltxmllib13.Attribute value )
	{
		// The clone is stored, as in add above; index follows the base list's rules.
		super.add(index, (com.daltenex.ltxmllib13.Attribute) value.clone());
	}


	@Override
	public final com.daltenex.ltxmllib13.Attribute remove(int index)
	{
		return (super.remove(index));
	}



	/**
	 * Creates a new collection with the same settings holding clones of every attribute
	 */
	@Override
	public final Object clone()
	{
		AttributeCol newattrs = new AttributeCol(namespace, namespaceSpec, _targetNamespace);

		// now clone the elements we need to do this as a deep clone
		for ( Attribute attr : this )
		{
			// add clones again, so the new collection shares no Attribute with this one.
			newattrs.add((Attribute) attr.clone());
		}

		return newattrs;
	}


	/**
	 * This will just go though and call the toXml on all the elements
	 */
	@Override
	protected final void toXml(XmlTextWriter sw, boolean doc_level_decl, String aliasNamespace,
			XmlSerializationContext context, boolean performIndent)
	throws LtException, IOException
	{
		// Declaration and indent flags are always false for attributes.
		for ( Attribute it : this )
		{
			// ok now make each value write itself out
			toXml(it.getBase(), sw, false, aliasNamespace, context, false);
		}
	}


	/**
	 * This class handles it own read tidy up
	 */
	@Override
	protected final XmlElement fromXml(
			XmlElement elem,
			XmlElement root, XmlSerializationContext context, boolean noMoveNext )
	throws LtInvalidNamespaceException
	{

		// validate and add each attribute of the element
		for (int i = 0; i < elem.getAttributes().getLength(); i++)
		{
			// A missing namespace URI is treated as "" both for the namespace test and when the
			// attribute is added.
			XmlAttribute attr = elem.getAttributes()
					.getItem(i);

			// strip the xmlns stuff
			if ((attr.getNamespaceURI() != null)
					&& (attr.getNamespaceURI().equals("http://www.w3.org/2000/xmlns/"))
					&& ("xmlns".equals(attr.getPrefix()) || "xmlns".equals(attr.getLocalName())))
				continue;

			// test the namespaces of the attribute according to its declaration
			if (Element.isNamespaceValid((attr.getNamespaceURI() == null) ? "" : attr
					.getNamespaceURI(), namespaceSpec, _targetNamespace) == false)
			{
				// Checked before adding, so the read stops at the first attribute whose namespace
				// the spec does not allow; attributes already added stay in the collection.
				throw new LtInvalidNamespaceException("Invalid Attribute ["
						+ attr.getLocalName()
						+ "]. The attributes namespace is Inappropriate.");
			}

			add(attr.getLocalName(), attr.getValue(), (attr.getNamespaceURI() == null) ? ""
					: attr.getNamespaceURI());
		}

		// The element is not consumed; root is handed back unchanged.
		return root;
	}


}
