/*
 * Reads and writes a mandatory enum-valued element, converting between text and the enum through
 * two reflected methods. Reading locates the element, skipping unknown siblings in strict mode. It
 * then either marks the property nil from an xsi:nil attribute or parses the element text with
 * FromStringMethodInfo and stores the result through PropInfoSet. Writing delegates to
 * elementToXmlEnum with ToStringMethodInfo.
 */
package com.daltenex.ltxmllib13.data;

import com.daltenex.ltxmllib13.Util;
import com.daltenex.ltxmllib13.XmlObjectBase;
import com.daltenex.ltxmllib13.XmlReturn;
import com.daltenex.ltxmllib13.XmlSerializationContext;
import com.daltenex.ltxmllib13.XmlTextWriter;
import com.daltenex.ltxmllib13.dom.XmlAttribute;
import com.daltenex.ltxmllib13.dom.XmlElement;
import com.daltenex.ltxmllib13.exceptions.LtValidationException;

import java.lang.reflect.Method;

/**
 <code>ElementInfoSeqEnumMnd</code> handles serialization of a mandatory enum
 */
public class ElementInfoSeqEnumMnd extends ElementInfoSeqNonCol
{
	/**
	 * Invoked with the element text as its only argument and returns the value passed to
	 * PropInfoSet.
	 */
	public Method FromStringMethodInfo;
	public Method ToStringMethodInfo;

	public ElementInfoSeqEnumMnd
	(
		String elementName, 
		String elementNamespace, 
		Method propInfoGet, 
		Method propInfoSet,
		Method propInfoSetNil,
		Method propInfoIsNil,
		Method fromStringMethodInfo,
		Method toStringMethodInfo
	)
	{
		super(elementName, elementNamespace, propInfoGet, propInfoSet, propInfoSetNil, propInfoIsNil);

		FromStringMethodInfo = fromStringMethodInfo;
		ToStringMethodInfo = toStringMethodInfo;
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
		return elementToXmlEnum(context, obj, writer, ToStringMethodInfo);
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
		// The ignore-missing check comes first, so with that flag set the first mismatch returns
		// true without consuming anything. Otherwise unknown siblings are skipped only when
		// allowed, and running out of siblings throws.
		if (primitiveType == XmlObjectBase.XmlElementType.ELEMENT )
		{
			// search for the element, honouring ignoreMissingMandatoryElements
			// and skipping unknown elements if allowed
			//
			while (isThisElement(context, childElement) == false)
			{
				if (context.getIgnoreMissingMandatoryElements() == true)
				{
					// dont throw exception
					return new XmlReturn(childElement, true);
				}					
				else if (context.getIgnoreUnknownElements() == false || childElement == null)
				{
					// Cant find mandatory element
					throw new LtValidationException("Failed to find a required element [" + ElementName + "]");
				}
				else
				{
					// keep searching through unknown elements
					childElement = childElement.getNextSiblingElement();
				}
			}
			
		}
		else if (isThisElement(context, childElement) == false)
		{
			// In lenient mode a mismatch just reports false with the cursor unchanged.
			return new XmlReturn(childElement, false);
		}

		
		
		// check for 'nil' else read the value
		//
		XmlAttribute nilAttr = childElement.getAttributes().getItem("http://www.w3.org/2001/XMLSchema-instance", "nil");
	
		// A nil attribute counts only when its value is not false or 0, compared ignoring case:
		// nil="FALSE" reads the text, nil="1" sets nil, and nil="yes" throws. A non-nillable
		// property rejects any such value before it is examined.
		if (	nilAttr != null 
				&&
				nilAttr.getValue().equalsIgnoreCase("false") == false
			 	&&
			 	nilAttr.getValue().equalsIgnoreCase("0") == false
			)
		{
			if (_propInfoSetNil == null)
				throw new LtValidationException("Invalid use of 'nil' attibute in non-nillable element [" + ElementName + "]");
			
			if (nilAttr.getValue().equalsIgnoreCase("true") || nilAttr.getValue().equalsIgnoreCase("1"))
				Util.InvokeMethod(_propInfoSetNil, obj, Boolean.valueOf(true));
			else
				throw new LtValidationException("Unexpected Value [" + nilAttr.getValue() + "] for 'nil' Attribute found.");		
		}					
		else
		{
			Object enumObj = Util.InvokeMethod(FromStringMethodInfo, new Object[]{childElement.getElementText(context)});			
			Util.InvokeMethod(PropInfoSet, obj, enumObj);			
		}

		
		// Every path that does not throw consumes the matched element, so the cursor advances one
		// sibling.
		XmlElement nextElem = childElement.getNextSiblingElement();

		return new XmlReturn(nextElem, true);
	}


}
