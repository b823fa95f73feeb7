package com.daltenex.ltxmllib13.data;

import com.daltenex.ltxmllib13.ElementCol;
import com.daltenex.ltxmllib13.Util;
import com.daltenex.ltxmllib13.XmlCollectionBase;
import com.daltenex.ltxmllib13.XmlObjectBase;
import com.daltenex.ltxmllib13.XmlReturn;
import com.daltenex.ltxmllib13.XmlSerializationContext;
import com.daltenex.ltxmllib13.dom.XmlElement;

import java.lang.reflect.Method;

/**
 * This is a data Object used to hold the meta data of un-typed element fields in a sequence.
 * 
 *
 */
public class ElementInfoSeqUntpdCol extends ElementInfoSeqCol
{
	
	
	/**
	 * Constructor for a MetaData Object that represents a non-nillable collection field
	 * @param elementName name of the element
	 * @param elementNamespace namespace of the element
	 * @param getMethod internal method used to get the value of this element from the 
	 * underlying object
	 */
	public ElementInfoSeqUntpdCol(String elementName, String elementNamespace, Method getMethod) 
	{		
		super(elementName,  elementNamespace,getMethod);	
	}
	

	@Override
	protected XmlReturn elementFromXml(XmlSerializationContext context, XmlObjectBase parentObject, XmlElement parentXml, XmlElement currentElement, String defNamespace, XmlObjectBase.XmlElementType elementMode) throws Exception 
	{
		XmlCollectionBase col = (XmlCollectionBase) Util.InvokeMethod(this.PropInfoGet,parentObject);
		XmlElement xmlEl=null;
		// The name "AnyElement" marks a wildcard that reads any elements. Otherwise elements are
		// read under this fixed name, using the current element's namespace, or "" when there is
		// no current element.
		if (ElementName.equals("AnyElement")) 
			xmlEl = fromXml(col, parentXml, currentElement, context, false);
		else
			xmlEl = ((ElementCol)col).fromXmlLockElementName(ElementName, currentElement!=null ? currentElement.getNamespaceURI() : "", parentXml, currentElement, context);
	
		// In element mode the count goes through validateCount and the field always reports
		// success. In mixed content the isValidCount result becomes the success flag instead.
		if (elementMode == XmlObjectBase.XmlElementType.ELEMENT)
		{
			col.validateCount(context);
			return new XmlReturn ( xmlEl, true);
		}	
		else // mixed content mode
			return new XmlReturn( xmlEl, col.isValidCount(context));	
	}
}
