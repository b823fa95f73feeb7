/*
 * Describes a collection member whose items are of a concrete class. Reading, writing and count
 * checks are inherited from ElementInfoAllCol. For pseudo-element members the collection's
 * attributes are also written onto the parent element.
 */
package com.daltenex.ltxmllib13.data;

import com.daltenex.ltxmllib13.Util;
import com.daltenex.ltxmllib13.XmlCollectionBase;
import com.daltenex.ltxmllib13.XmlObjectBase;
import com.daltenex.ltxmllib13.XmlSerializationContext;
import com.daltenex.ltxmllib13.XmlTextWriter;

import java.lang.reflect.Method;

// NOTE this supports optional and mandatory
public class ElementInfoAllClsCol extends ElementInfoAllCol {

	
	public ElementInfoAllClsCol(String ElementName, String ElementNamespace, Method PropInfoGet, Method PropInfoSet, XmlObjectBase.XmlElementType classElementType) {
		super(ElementName, ElementNamespace, PropInfoGet, PropInfoSet);
		this.AttributeClassElementType = classElementType;
	}
	
	public XmlObjectBase.XmlElementType AttributeClassElementType;

	@Override
	protected void pseudoChildAttributeToXml(XmlSerializationContext context, XmlObjectBase item, XmlTextWriter writer) throws Exception {
		// ELEMENT members write nothing here; only a pseudo-element collection contributes
		// attributes to the enclosing element.
		if (AttributeClassElementType == XmlObjectBase.XmlElementType.PSEUDO_ELEMENT) {
			XmlCollectionBase attributeCol = (XmlCollectionBase)Util.InvokeMethod(super.PropInfoGet, item);		
			attributesToXml(attributeCol, writer, context);
		}
	}
}
