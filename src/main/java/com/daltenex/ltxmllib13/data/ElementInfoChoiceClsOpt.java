package com.daltenex.ltxmllib13.data;

import com.daltenex.ltxmllib13.Util;
import com.daltenex.ltxmllib13.XmlObjectBase;
import com.daltenex.ltxmllib13.XmlReturn;
import com.daltenex.ltxmllib13.XmlSerializationContext;
import com.daltenex.ltxmllib13.XmlTextWriter;
import com.daltenex.ltxmllib13.dom.XmlElement;

/**
 * Choice entry for a single optional class-typed child, assigned through PropInfoSet.
 */
public class ElementInfoChoiceClsOpt extends ElementInfoChoiceNonCol 
{
	public XmlObjectBase.XmlElementType AttributeClassElementType;
	
	public Class<? extends XmlObjectBase> ClsType;
	
	public ElementInfoChoiceClsOpt(java.lang.String nm, java.lang.String sTargetNS,
			java.lang.reflect.Method propInfoGetMethd,
			java.lang.reflect.Method propInfoSetMethd,
			XmlObjectBase.XmlElementType eType, Class<? extends XmlObjectBase> clsType) 
	{
		super(nm, sTargetNS, propInfoGetMethd, propInfoSetMethd);	
		AttributeClassElementType = eType;
		ClsType = clsType; 
	}
	
	@Override
	protected boolean elementToXml(XmlSerializationContext context, XmlObjectBase owner,
			XmlTextWriter writer) throws Exception 
	{   
		return elementToXmlCls(context, owner, writer, true);
	}

	@Override
	protected XmlReturn elementFromXml(XmlSerializationContext context, XmlObjectBase owner, 
			XmlElement startElement, XmlElement currentElement, String defaultNamespace, 
			XmlObjectBase.XmlElementType eOwnerClassElementType) throws Exception 
	{   
		// An ELEMENT child is consumed only when the current element matches by name. Its content
		// is read from that element's first child, and parsing resumes at the next sibling.
		if (AttributeClassElementType == XmlObjectBase.XmlElementType.ELEMENT)
		{
			if (this.isThisElement(context, currentElement))
			{				
				XmlObjectBase newObject = createClass(this.ClsType, this.ElementName);				
				Util.InvokeMethod(this.PropInfoSet, owner, newObject);                
				fromXml(newObject, currentElement, currentElement.getFirstChildElement(), context, false);
				XmlElement nextCurrentElement = currentElement.getNextSiblingElement();
				return new XmlReturn(nextCurrentElement,true);
			}
		}
		else
		{
			// Check the current element (which is really the parents child)
			if (currentElement != null)
			{					
				// A pseudo element has no wrapper, so its members are read straight from the
				// parent's remaining children, starting at currentElement. The object is assigned
				// before reading, so the owner already holds it while it is filled.
				XmlObjectBase newObject = createClass(this.ClsType, this.ElementName);				
				Util.InvokeMethod(this.PropInfoSet, owner, newObject); 
				
				XmlElement nextCurrentElement;	
				
				// fromXml returns the same reference when it consumed nothing, and that identity
				// test decides whether this choice matched.
				if ((nextCurrentElement = fromXml(newObject, startElement, currentElement, context, false)) != currentElement)
				{
					// we found an element that matches this attribute child or one of its children
					// return process it 				
					return new XmlReturn(nextCurrentElement,true);
				}
				else
				{				
					// None of the elements we processed matched this element's entry or the any of its children's
					// Set as null 
					Util.InvokeMethod(PropInfoSet, owner, (Object)null);					
				}
			}
		}
		
		// A null currentElement or a name mismatch reports no match and leaves the property
		// untouched.
		return new XmlReturn(currentElement,false);			   
	}
	
	//-----------------------------------------------------------------------------
	@Override
	protected void pseudoChildAttributeToXml(XmlSerializationContext context,
			XmlObjectBase owner, XmlTextWriter writer) throws Exception 
	{
		if (AttributeClassElementType == XmlObjectBase.XmlElementType.PSEUDO_ELEMENT)
		{
		    // return the Object
			XmlObjectBase objBase = (XmlObjectBase)Util.InvokeMethod(this.PropInfoGet, owner);
			
			if (objBase != null)
			{
			    // Re-Direct all the attributes of the pseudo class to the 'owners' attributes
				attributesToXml(objBase, writer, context);
			}
		}
	}
}
