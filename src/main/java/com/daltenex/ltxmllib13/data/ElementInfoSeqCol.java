/*
 * Handles a property whose value is an XmlCollectionBase fetched through PropInfoGet. The
 * collection is owned by the parent and filled in place, so there is no setter. Writing checks the
 * item count first, unless the context disables that, and then delegates to elementToXmlCol.
 * Reading fills the collection from the current child position and then applies the count rule.
 */
package com.daltenex.ltxmllib13.data;

import com.daltenex.ltxmllib13.Util;
import com.daltenex.ltxmllib13.XmlCollectionBase;
import com.daltenex.ltxmllib13.XmlObjectBase;
import com.daltenex.ltxmllib13.XmlReturn;
import com.daltenex.ltxmllib13.XmlSerializationContext;
import com.daltenex.ltxmllib13.XmlTextWriter;
import com.daltenex.ltxmllib13.dom.XmlElement;

import java.lang.reflect.Method;

/**
 <code>ElementInfoSeqCol</code> handles serialization of collections
*/
public class ElementInfoSeqCol extends ElementInfoSeq
{
	
	public ElementInfoSeqCol
	(
		String elementName, 
		String elementNamespace, 
		Method propInfoGet 
	)
	{
		super(elementName, elementNamespace, propInfoGet);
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
		if (context.getIgnoreInvalidCollectionCounts() == false)
		{
			// validate my count
			XmlCollectionBase tiCol = (XmlCollectionBase) Util.InvokeMethod(PropInfoGet, obj);
			tiCol.validateCount(context);
		}
		
		return elementToXmlCol(context, obj, writer);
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
	)
		throws Exception
	{
		XmlCollectionBase tiCol = (XmlCollectionBase) Util.InvokeMethod(PropInfoGet, obj);
		
		// The collection reads from the current position and returns the new cursor.
		childElement = fromXml(tiCol, parentElement, childElement, context, false);	
		
		// In strict ELEMENT mode, validateCount enforces the count. Otherwise isValidCount only
		// chooses the flag, so a collection with too few items reports false and lets the caller
		// try other entries.
		if (primitiveType == XmlObjectBase.XmlElementType.ELEMENT)
		{
			// elements must satisfy the collection count
			//
			tiCol.validateCount(context);
			
			return new XmlReturn(childElement, true);
		}
		else
		{
			if (tiCol.isValidCount(context) == true)
				return new XmlReturn(childElement, true);
			else
				return new XmlReturn(childElement, false);			// count not satisfied
		}
		
	}	
	
	
	
}
