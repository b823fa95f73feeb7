package com.daltenex.ltxmllib13.data;

import com.daltenex.ltxmllib13.AttributeCol;
import com.daltenex.ltxmllib13.AttributeInfo;
import com.daltenex.ltxmllib13.Util;
import com.daltenex.ltxmllib13.XmlObjectBase;
import com.daltenex.ltxmllib13.XmlSerializationContext;
import com.daltenex.ltxmllib13.XmlTextWriter;
import com.daltenex.ltxmllib13.dom.XmlAttribute;

import java.lang.reflect.Method;

/**
 * Handles an any-attribute wildcard. Each accepted attribute is added by local name, value and
 * namespace to the AttributeCol returned by the getter.
 */
public class AttributeInfoAny extends AttributeInfo {
	/*
	 * (1) ##any any namespace is allowed (2) ##other any namespace other than
	 * the target namespace is allowed (3) a perspace namespace as a URI
	 * reference (4) ##targetNamespace the target namespace is allowed (5)
	 * ##local signifies that unqualified attributes only are allowed
	 */
	public AttributeInfoAny(String attributeName, String attributeNamespace, Method PropInfoGet, boolean optional, String anyAttributeNamespace,String defaultNamespace,
			String defaultValue) {
		// No setter is passed because the collection is fetched through the getter and filled in
		// place.
		super(attributeName, attributeNamespace, PropInfoGet, null, optional,defaultValue);

		AnyAttributeNamespace = anyAttributeNamespace;
		DefaultNamespace = defaultNamespace;
	}

	public String AnyAttributeNamespace;
	public String DefaultNamespace;
	

	@Override
	protected void attributeToXml(XmlSerializationContext context, XmlObjectBase item, XmlTextWriter writer) throws Exception {
		XmlObjectBase value = (XmlObjectBase) Util.InvokeMethod(_propInfoGet, item);
		
		// write the attribute collection
		toXml(value, writer, false, item.getTargetNamespace(), context);
	}

	@Override
	protected boolean attributeFromXml(XmlSerializationContext context, XmlObjectBase item, XmlAttribute xmlAttribute) throws Exception {
		AttributeCol nodeCol;
		boolean found = false;
		// Only attributes whose namespace passes the wildcard rule are taken. Any other attribute
		// reports not found and leaves the collection unchanged.
		// An unqualified attribute has a null namespace, treated as "".
		String namespace = (xmlAttribute.getNamespaceURI() == null) ? "" : xmlAttribute.getNamespaceURI();
		if (isNamespaceValid(namespace, AnyAttributeNamespace, DefaultNamespace)) {
			found = true;
			// The getter must return a non-null collection, as add is called on it directly.
			nodeCol = (AttributeCol) Util.InvokeMethod(_propInfoGet, item);
			nodeCol.add(xmlAttribute.getLocalName(), xmlAttribute.getValue(), namespace);
		}
		
		return found;
	}


	/**
	 * Wildcard attributes carry no requirement, so absence never fails here.
	 */
	@Override
	protected void validate(XmlSerializationContext context, boolean found) throws Exception {
	}
}
