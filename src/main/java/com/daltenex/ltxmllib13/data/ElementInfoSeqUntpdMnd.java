package com.daltenex.ltxmllib13.data;

import com.daltenex.ltxmllib13.Util;
import com.daltenex.ltxmllib13.XmlObjectBase;
import com.daltenex.ltxmllib13.XmlReturn;
import com.daltenex.ltxmllib13.XmlSerializationContext;
import com.daltenex.ltxmllib13.XmlTextWriter;
import com.daltenex.ltxmllib13.dom.XmlElement;
import com.daltenex.ltxmllib13.exceptions.LtValidationException;

import java.lang.reflect.Method;

/**
 * This is a data Object used to hold the meta data of a mandatory untyped or un-typed element field in a sequence
 * 
 */
public class ElementInfoSeqUntpdMnd extends ElementInfoSeqNonCol 
{
	
	public String NamespaceRestriction;

	public String TargetNamespace;
	
	/**
	 * Constructor NonNillable untyped field or un-typed field
	 * @param elementName name of the element
	 * @param elementNamespace namespace of the element
	 * @param getMethod internal method used to get the value of this element from the 
	 * underlying object
	 * @param setMethod internal method used to set the value of this element in the 
	 * underlying object
	 * @param namespaceRestriction Namespace restrictions c.f. <xs:any namespace="...">
	 * @param targetNamespace target namespace for the skipped/lax validation common case
	 */	
	public ElementInfoSeqUntpdMnd(String elementName, String elementNamespace, Method getMethod, Method setMethod, String namespaceRestriction, String targetNamespace ) 
	{		
		super (elementName,  elementNamespace, getMethod, setMethod);			
		this. NamespaceRestriction = namespaceRestriction;
		this. TargetNamespace = targetNamespace;
	}
	
	@Override
	protected boolean elementToXml(XmlSerializationContext context, XmlObjectBase parentObject, XmlTextWriter writer) throws Exception
	{	
		return elementToXmlCls(context, parentObject, writer, false);
	}
	
	@Override
	protected XmlReturn elementFromXml(XmlSerializationContext context, XmlObjectBase parentObject, XmlElement parentXml, XmlElement currentElement, String defNamespace, XmlObjectBase.XmlElementType elementMode) throws Exception
	{
		// xmlEl starts as the current element. If it is still the same object after reading,
		// nothing was consumed.
		XmlElement xmlEl=currentElement;
		// A mandatory field with no element left fails at once, unless missing ones are ignored.
		if (xmlEl==null && context.getIgnoreMissingMandatoryElements())
			return new XmlReturn (xmlEl, true);
		if (xmlEl==null)
			throw new LtValidationException( "Failed to find a required element [" + ElementName + "]");

		XmlObjectBase obj = (XmlObjectBase) Util.InvokeMethod(this.PropInfoGet,parentObject);
		
		// Once in the correct field/pros then just get the element from the xml
		if (currentElement!=null)
		{

			// "AnyElement" accepts any local name. Otherwise only the local name is compared here,
			// not the namespace.
			if (ElementName.equals("AnyElement") || ElementName.equals(currentElement.getLocalName()))
			{
				xmlEl = fromXml(obj, parentXml, currentElement, context, false);	
			}
		}
		
		
		
		if (elementMode == XmlObjectBase.XmlElementType.ELEMENT)
		{
			// Identity check: if fromXml returned the element it was given, the required element
			// was not read.
			if(currentElement==xmlEl && context.getIgnoreMissingMandatoryElements())
				return new XmlReturn (xmlEl, true);
			if(currentElement==xmlEl)
				throw new LtValidationException( "Failed to find the required element from namespace [" + ElementNamespace + "]");
			
			return new XmlReturn (xmlEl, true);
		}
		else // mixed content mode	
		{		
			// Mixed content reports absence with false and leaves the position unchanged.
			if(currentElement==xmlEl)
				return new XmlReturn ( currentElement, false);
	
			return new XmlReturn( xmlEl, true);
		}
	}
}
