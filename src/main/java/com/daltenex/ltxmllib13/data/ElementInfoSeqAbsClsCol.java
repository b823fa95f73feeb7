/*
 * Describes a collection of class objects held in a sequence member, and records the class's
 * element type on top of the inherited sequence collection behaviour. Its override writes the
 * collection's attributes onto the owner's element only for PSEUDO_ELEMENT classes, and writes
 * nothing for other types.
 */
package com.daltenex.ltxmllib13.data;

import com.daltenex.ltxmllib13.Util;
import com.daltenex.ltxmllib13.XmlCollectionBase;
import com.daltenex.ltxmllib13.XmlObjectBase;
import com.daltenex.ltxmllib13.XmlSerializationContext;
import com.daltenex.ltxmllib13.XmlTextWriter;

public class ElementInfoSeqAbsClsCol extends 
    ElementInfoSeqCol 
{	
	public XmlObjectBase.XmlElementType AttributeClassElementType;

	public ElementInfoSeqAbsClsCol(java.lang.String nm, java.lang.String sTargetNS,
			java.lang.reflect.Method propInfoGetMethd,
			XmlObjectBase.XmlElementType eType) 
	{
		super(nm, sTargetNS, propInfoGetMethd);
		
		AttributeClassElementType = eType;		
	}
	
	//-----------------------------------------------------------------------------
	@Override
	protected void pseudoChildAttributeToXml(XmlSerializationContext context,
			XmlObjectBase owner, XmlTextWriter writer) throws Exception 
	{
		// The collection is fetched through the getter on each call and passed straight to
		// attributesToXml.
		if (AttributeClassElementType == XmlObjectBase.XmlElementType.PSEUDO_ELEMENT)
		{
			// return the List<Object>
    		XmlCollectionBase col = (XmlCollectionBase)Util.InvokeMethod(this.PropInfoGet, owner);
    		
			// Re-Direct all the attributes of the pseudo class to the 'owners' attributes
			attributesToXml(col, writer, context);
		}
	}
}
