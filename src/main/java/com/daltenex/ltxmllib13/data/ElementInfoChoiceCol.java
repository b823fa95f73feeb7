/*
 * Reads and writes a collection member of a choice. The collection object comes from the owner's
 * getter and is filled in place, so no setter is needed. Writing defers to elementToXmlCol, and
 * reading lets the collection consume matching elements before deciding whether this branch of the
 * choice matched.
 */
package com.daltenex.ltxmllib13.data;

import com.daltenex.ltxmllib13.Util;
import com.daltenex.ltxmllib13.XmlCollectionBase;
import com.daltenex.ltxmllib13.XmlObjectBase;
import com.daltenex.ltxmllib13.XmlReturn;
import com.daltenex.ltxmllib13.XmlSerializationContext;
import com.daltenex.ltxmllib13.XmlTextWriter;
import com.daltenex.ltxmllib13.dom.XmlElement;

public class ElementInfoChoiceCol extends 
    ElementInfoChoice 
{
	public ElementInfoChoiceCol(java.lang.String nm, java.lang.String sTargetNS,
			java.lang.reflect.Method propInfoGetMethd) 
	{
		super(nm, sTargetNS, propInfoGetMethd);
	}
	
	@Override
	protected boolean elementToXml(XmlSerializationContext context, XmlObjectBase owner,
			XmlTextWriter writer) throws Exception 
	{
		return elementToXmlCol(context, owner, writer);		
	}
	
    //-----------------------------------------------------------------------------
	@Override	
	protected XmlReturn elementFromXml(XmlSerializationContext context, XmlObjectBase owner, XmlElement startElement,
            XmlElement currentElement, String defaultNamespace, XmlObjectBase.XmlElementType eOwnerClassElementType)  throws Exception
    {
	    // return the List<Object>
	    XmlCollectionBase col = (XmlCollectionBase)Util.InvokeMethod(this.PropInfoGet, owner);
	    
	    XmlElement nextCurrentElement = fromXml(col, startElement, currentElement, context, false);
		
		// A changed element means at least one element was consumed. With an ELEMENT owner the
		// count goes through validateCount and the branch is taken. With any other owner the
		// branch counts only when isValidCount holds.
		if (nextCurrentElement != currentElement)
		{					
			if (eOwnerClassElementType == XmlObjectBase.XmlElementType.ELEMENT)
			{
				col.validateCount(context);
				
				return new XmlReturn(nextCurrentElement,true);
			}
			else if (col.isValidCount(context))
			{
			 // we found an element that matches this attribute child or one of its children
				// return process it 				
				return new XmlReturn(nextCurrentElement,true);
			}
		}
		
		// Returning the unchanged element with false reports no match, so the caller resumes at
		// the same element.
		return new XmlReturn(currentElement,false);
	}
}
