/*
 * Describes a collection member whose items are of an abstract class. Reading, writing and count
 * validation of the collection all come from ElementInfoAllCol. The only addition is for
 * pseudo-element members: the collection's attributes are written onto the parent element through
 * attributesToXml.
 */
package com.daltenex.ltxmllib13.data;

import com.daltenex.ltxmllib13.Util;
import com.daltenex.ltxmllib13.XmlCollectionBase;
import com.daltenex.ltxmllib13.XmlObjectBase;
import com.daltenex.ltxmllib13.XmlSerializationContext;
import com.daltenex.ltxmllib13.XmlTextWriter;

import java.lang.reflect.Method;

// NOTE this supports optional and mandatory
public class ElementInfoAllAbsClsCol extends ElementInfoAllCol {

	
	public ElementInfoAllAbsClsCol(String ElementName, String ElementNamespace, Method PropInfoGet, Method PropInfoSet, XmlObjectBase.XmlElementType abstractClassElementType) {
		super(ElementName, ElementNamespace, PropInfoGet, PropInfoSet);
		this.AttributeClassElementType = abstractClassElementType;
	}
	
	/**
	 * Decides whether the collection is a real child element or a pseudo-element whose attributes
	 * belong to the parent.
	 */
	public XmlObjectBase.XmlElementType AttributeClassElementType;

	@Override
	protected void pseudoChildAttributeToXml(XmlSerializationContext context, XmlObjectBase item, XmlTextWriter writer) throws Exception {
		if (AttributeClassElementType == XmlObjectBase.XmlElementType.PSEUDO_ELEMENT)
		{
			// For ELEMENT members this method writes nothing; their attributes are produced with
			// the element itself.
			XmlCollectionBase attributeCol = (XmlCollectionBase)Util.InvokeMethod(super.PropInfoGet, item);
			
			attributesToXml(attributeCol, writer, context);
		}
	}

}
