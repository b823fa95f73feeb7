/*
 * Reads and writes an optional enum-valued element. Writing goes through elementToXmlEnumOpt,
 * which also receives PropInfoIsValid. Reading acts only when the current child matches this
 * element. A matched element is either marked nil from an xsi:nil attribute or parsed with
 * FromStringMethodInfo and stored via PropInfoSet, and in both cases it is then consumed.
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
 <code>ElementInfoSeqEnumOpt</code> handles serialization of an optional enum
 */
public class ElementInfoSeqEnumOpt extends ElementInfoSeqNonCol
{
	public Method FromStringMethodInfo;
	public Method ToStringMethodInfo;
	/**
	 * Passed to the writer together with the to-string method; the reader does not use it.
	 */
	public Method PropInfoIsValid;

	public ElementInfoSeqEnumOpt
	(
		String elementName, 
		String elementNamespace, 
		Method propInfoGet, 
		Method propInfoSet,
		Method propInfoIsValid,
		Method propInfoSetNil,
		Method propInfoIsNil,
		Method fromStringMethodInfo,
		Method toStringMethodInfo
	)
	{
		super(elementName, elementNamespace, propInfoGet, propInfoSet, propInfoSetNil, propInfoIsNil);

		FromStringMethodInfo = fromStringMethodInfo;
		ToStringMethodInfo = toStringMethodInfo;
		PropInfoIsValid = propInfoIsValid;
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
		return elementToXmlEnumOpt(context, obj, writer, PropInfoIsValid, ToStringMethodInfo);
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
		// A non-matching child leaves the property untouched and returns true with the cursor
		// unchanged, since absence is allowed.
		if (isThisElement(context, childElement) == true)
		{
			
			// check for 'nil' else read the value
			//
			XmlAttribute nilAttr = childElement.getAttributes().getItem("http://www.w3.org/2001/XMLSchema-instance", "nil");
		
			// Same nil rule as the mandatory form: "false" or "0" in any case means the text is
			// read, "true" or "1" sets nil, and any other value throws. A non-nillable property
			// rejects every such value before it is examined.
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
			
			// The cursor advances only after a match, so when the element is absent the next entry
			// sees the same child.
			childElement =	childElement.getNextSiblingElement();
		}

		return new XmlReturn(childElement, true);
	}

	
}
