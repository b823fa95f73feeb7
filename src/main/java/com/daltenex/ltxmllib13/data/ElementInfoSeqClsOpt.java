/*
 * Reads and writes an optional child holding an XmlObjectBase of ClsType. Each read creates a
 * fresh instance through createClass and stores it through PropInfoSet only when content was
 * found. In the ELEMENT role one matching named child is consumed; in other roles the new object
 * is filled directly from the parent's child sequence. Writing uses elementToXmlCls, and the
 * PSEUDO_ELEMENT role adds the held object's attributes via attributesToXml.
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
 <code>ElementInfoSeqClsOpt</code> handles serialization of an optional class element
*/
public class ElementInfoSeqClsOpt extends ElementInfoSeqNonCol 
{
	/**
	 * Only ELEMENT and PSEUDO_ELEMENT are tested by the code here.
	 */
	public XmlObjectBase.XmlElementType AttributeClassElementType;	// what is my role - element, pseudo element etc
	public Class<? extends XmlObjectBase> ClsType; 
	
	public ElementInfoSeqClsOpt
	(
		String elementName, 
		String elementNamespace, 
		Method propInfoGet,
		Method propInfoSet,
		XmlObjectBase.XmlElementType attributeClassElementType,
		Class<? extends XmlObjectBase> clsType
	)
	{
		super(elementName, elementNamespace, propInfoGet, propInfoSet);
		AttributeClassElementType = attributeClassElementType;
		ClsType = clsType;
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
		if (AttributeClassElementType == XmlObjectBase.XmlElementType.ELEMENT )
		{
			if (isThisElement(context, childElement) == true)
			{
				// Created fresh rather than fetched, so when the element is absent the setter is
				// never called and the property keeps its earlier value.
				XmlObjectBase childObj = createClass(ClsType, ElementName);
		    	
		    	// The object's content comes from the matched element's own children, not from the
		    	// parent's sequence.
		    	fromXml(childObj, childElement, childElement.getFirstChildElement(), context, false);	
				childElement = childElement.getNextSiblingElement();
				
				Util.InvokeMethod(PropInfoSet, obj, childObj);
			}
		}	
		else
		{
			if (childElement == null)
			{
				// nothing to read
			}
			else
			{
				XmlObjectBase childObj = createClass(ClsType, ElementName);
				
				// Fills the new object directly from the parent's child sequence, starting at the
				// current cursor.
				XmlElement ret = fromXml(childObj, parentElement, childElement, context, false);
				
				// test if it created anything
				if (ret != childElement)
				{
					Util.InvokeMethod(PropInfoSet, obj, childObj);
				}
									
				childElement = ret;			
			}
		}
		
		
		// Always true: absence is allowed, and the caller continues from the returned cursor.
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

			if (opAttrClass != null)
				attributesToXml(opAttrClass, writer, context);
		}		
	}	
	
}
