/*
 * Describes a collection of class-typed items: reading, writing and count validation are inherited
 * from ElementInfoSeqCol. This type adds only the pseudo-element step, in which the collection
 * held by the property has its attributes written via attributesToXml.
 */
package com.daltenex.ltxmllib13.data;

import com.daltenex.ltxmllib13.Util;
import com.daltenex.ltxmllib13.XmlCollectionBase;
import com.daltenex.ltxmllib13.XmlObjectBase;
import com.daltenex.ltxmllib13.XmlSerializationContext;
import com.daltenex.ltxmllib13.XmlTextWriter;

import java.lang.reflect.Method;

/**
 <code>ElementInfoSeqClsCol</code> handles serialization of collections of classes
*/
public class ElementInfoSeqClsCol extends ElementInfoSeqCol 
{
	/**
	 * The collection's role; only PSEUDO_ELEMENT triggers attribute output here.
	 */
	public XmlObjectBase.XmlElementType AttributeClassElementType;
	
	public ElementInfoSeqClsCol
	(
		String elementName, 
		String elementNamespace, 
		Method propInfoGet,
		XmlObjectBase.XmlElementType attributeClassElementType
	)
	{
		super(elementName, elementNamespace, propInfoGet);
		AttributeClassElementType = attributeClassElementType;
	}
	
	@Override
	protected void pseudoChildAttributeToXml
	(
		XmlSerializationContext context, 
		XmlObjectBase obj, 
		XmlTextWriter writer
	)
		throws Exception
	{
		if (AttributeClassElementType == XmlObjectBase.XmlElementType.PSEUDO_ELEMENT)
		{	
			// this should be the pseudo class
			XmlCollectionBase opAttrClass =  (XmlCollectionBase) Util.InvokeMethod(PropInfoGet, obj);

			attributesToXml(opAttrClass, writer, context);
		}		
	}	
	
}
