package com.daltenex.ltxmllib13.data;

import com.daltenex.ltxmllib13.Element;
import com.daltenex.ltxmllib13.Util;
import com.daltenex.ltxmllib13.XmlObjectBase;
import com.daltenex.ltxmllib13.XmlReturn;
import com.daltenex.ltxmllib13.XmlSerializationContext;
import com.daltenex.ltxmllib13.XmlTextWriter;
import com.daltenex.ltxmllib13.dom.XmlElement;

import java.lang.reflect.Method;

/**
 * This is a data Object used to hold the meta data of an optional untyped or un-typed element field in a sequence
 * 
 * 
 */
public class ElementInfoSeqUntpdOpt extends ElementInfoSeqNonCol 
{
	
	public String NamespaceRestriction;

	public String TargetNamespace;
	
	/**
	 * Constructor non-nillable field 
	 * @param elementName name of the element
	 * @param elementNamespace namespace of the element
	 * @param getMethod internal method used to get the value of this element from the 
	 * underlying object
	 * @param setMethod internal method used to set the value of this element in the 
	 * underlying object
	 * @param namespaceRestriction Namespace restrictions c.f. <xs:any namespace="...">
	 * @param targetNamespace target namespace for the skipped/lax validation common case
	 */
	public ElementInfoSeqUntpdOpt(String elementName, String elementNamespace, Method getMethod, Method setMethod, String namespaceRestriction, String targetNamespace ) 
	{		
		super(elementName, elementNamespace, getMethod, setMethod);
		this.NamespaceRestriction = namespaceRestriction;
		this.TargetNamespace = targetNamespace;
	}
	
	
	@Override
	protected boolean elementToXml(XmlSerializationContext context, XmlObjectBase parentObject, XmlTextWriter writer) throws Exception 
	{		
		return elementToXmlCls(context, parentObject,  writer, false);
	}


	@Override
	protected XmlReturn elementFromXml(XmlSerializationContext context, XmlObjectBase parentObject, XmlElement parentXml, XmlElement currentElement, String defNamespace, XmlObjectBase.XmlElementType elementMode) throws Exception 
	{
		if(currentElement!=null)
		{
			// A new Element is built on each call, with its default namespace taken from the
			// restriction, default and target namespaces. It is stored only if something is read.
			Element aElement = new Element(ElementName, getAnyDefaultNamespace(NamespaceRestriction, defNamespace, TargetNamespace), NamespaceRestriction, TargetNamespace);
			
			XmlElement xmlEl=currentElement;
			
			
			if (currentElement!=null)
			{
	
				// "AnyElement" accepts any local name. Otherwise only the local name must match.
				if (ElementName.equals("AnyElement") || ElementName.equals(currentElement.getLocalName()))
					xmlEl = fromXml(aElement, parentXml, currentElement, context, false);	
			}
			
			// If fromXml returned a different element, at least one was consumed; only then is the
			// property set and the position moved.
			if (xmlEl!=currentElement)
			{
				// Something new was found
				Util.InvokeMethod(this.PropInfoSet,parentObject, new Object[]{aElement});
				currentElement = xmlEl;	
			}
		
		}
		
		// Always true: an optional element may be missing, and then both the position and the
		// property stay unchanged.
		return new XmlReturn( currentElement, true); 
		
	}
	
}
