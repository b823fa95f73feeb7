/*
 * Reads and writes one optional child element holding an XmlObjectBase that is produced by a
 * factory method instead of a fixed class. Writing goes through elementToXmlCls. Reading calls the
 * factory with the matched child element and the context, fills the result from that element's own
 * children, and stores it through PropInfoSet. In the PSEUDO_ELEMENT role the held object's
 * attributes are also written via attributesToXml.
 */
package com.daltenex.ltxmllib13.data;

import com.daltenex.ltxmllib13.Util;
import com.daltenex.ltxmllib13.XmlObjectBase;
import com.daltenex.ltxmllib13.XmlReturn;
import com.daltenex.ltxmllib13.XmlSerializationContext;
import com.daltenex.ltxmllib13.XmlTextWriter;
import com.daltenex.ltxmllib13.dom.XmlElement;

import java.lang.reflect.Method;

/**
 <code>ElementInfoSeqAbsClsOpt</code> handles serialization of an optional class element whose object is created by a factory method.
*/
public class ElementInfoSeqAbsClsOpt extends ElementInfoSeqNonCol
{
	public XmlObjectBase.XmlElementType AttributeClassElementType;
	/**
	 * Invoked with the child element and the context as its two arguments; a null result means
	 * nothing is read or set for this entry.
	 */
	public Method CreateObjectMethodInfo;
	
	public ElementInfoSeqAbsClsOpt
	(
		String elementName, 
		String elementNamespace, 
		Method propInfoGet, 
		Method propInfoSet,
		XmlObjectBase.XmlElementType attributeClassElementType,
		Method createObjectMethodInfo
	)
	{
		super(elementName, elementNamespace, propInfoGet, propInfoSet);
		AttributeClassElementType = attributeClassElementType;
		CreateObjectMethodInfo = createObjectMethodInfo;
	}
	
	@Override
	protected boolean elementToXml
	(
		XmlSerializationContext context, 
		XmlObjectBase obj, 
		XmlTextWriter writer
	)
		throws Exception	
	{
		return elementToXmlCls(context, obj, writer, false);
	}

	@Override
	protected XmlReturn elementFromXml
	(
		XmlSerializationContext context, 
		XmlObjectBase obj, 
		XmlElement parentElement, 
		XmlElement childElement, 
		String primitiveValue, 
		XmlObjectBase.XmlElementType primitiveType
	) throws Exception 
	{
		// When the current child is not this element, nothing is created and the cursor comes back
		// unchanged.
		if (isThisElement(context, childElement) == true)
		{
			// create the object in the right type via the factory method
			//
			XmlObjectBase newObj = (XmlObjectBase) Util.InvokeMethod(CreateObjectMethodInfo, new Object[]{childElement, context});
			
			if (newObj != null)
			{
				fromXml(newObj, childElement, childElement.getFirstChildElement(), context, false);
				Util.InvokeMethod(PropInfoSet, obj, newObj);
				
				
				// The cursor advances past the consumed element only after an object was built, so
				// a null from the factory hands the same element to the next entry.
				childElement = childElement.getNextSiblingElement();
			}
		}
		
		// Always reports true, because an absent optional element is not an error.
		return new XmlReturn(childElement, true);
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
			XmlObjectBase opAttrClass =  (XmlObjectBase) Util.InvokeMethod(PropInfoGet, obj);

			// A null held object writes no attributes.
			if (opAttrClass != null)
				attributesToXml(opAttrClass, writer, context);
		}		
	}	
	
}
