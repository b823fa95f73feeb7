package com.daltenex.ltxmllib13.data;

import com.daltenex.ltxmllib13.Conversions;
import com.daltenex.ltxmllib13.PrimitiveRestrictions;
import com.daltenex.ltxmllib13.Util;
import com.daltenex.ltxmllib13.WhitespaceRule;
import com.daltenex.ltxmllib13.XmlObjectBase;
import com.daltenex.ltxmllib13.XmlReturn;
import com.daltenex.ltxmllib13.XmlSerializationContext;
import com.daltenex.ltxmllib13.XmlTextWriter;
import com.daltenex.ltxmllib13.dom.XmlAttribute;
import com.daltenex.ltxmllib13.dom.XmlElement;
import com.daltenex.ltxmllib13.exceptions.LtValidationException;

import java.lang.reflect.Method;

/**
 * This is a data Object used to hold the meta data of a mandatory Primitive element field in a sequence
 * 
 */
public class ElementInfoSeqPrimMnd extends ElementInfoSeqNonCol
{

	/**
	 * Constructor NonNillable 
	 * @param elementName name of the element
	 * @param elementNamespace namespace of the element
	 * @param getMethod internal method used to get the value of this element from the 
	 * underlying object
	 * @param setMethod internal method used to set the value of this element in the 
	 * underlying object
	 * @param conversionType internal enum to indicate the primitive conversion operation
	 * @param dataTypeName internal name of the data type that represents this type. Used
	 * for error messages
	 * @param whitespaceRule Indicates the whitespace handling rule for text and attribute primitives
	 * @param restrictions Any primitive restrictions that should be applied to its values
	 */
	public ElementInfoSeqPrimMnd(String elementName, String elementNamespace, Method getMethod, Method setMethod, Conversions.ConversionType conversionType, String dataTypeName, WhitespaceRule whitespaceRule, PrimitiveRestrictions restrictions)
	{
		// Nulls in place of the nil-related methods make this a non-nillable field, so reading
		// rejects any xsi:nil other than "false" or "0".
		super(elementName, elementNamespace, getMethod, setMethod, null, null, conversionType, dataTypeName, whitespaceRule, restrictions);		
	}
	
	
	/**
	 * Constructor for nillable elements
	 * @param elementName name of the element
	 * @param elementNamespace namespace of the element
	 * @param getMethod internal method used to get the value of this element from the 
	 * underlying object
	 * @param setMethod internal method used to set the value of this element in the 
	 * underlying object
	 * @param setNilMethod internal method used to set the isNil state of this element in 
	 * the underlying object
	 * @param isValidMethod Method used to check if the value should be written out
	 * @param conversionType internal enum to indicate the primitive conversion operation
	 * @param dataTypeName internal name of the data type that represents this type. Used
	 * for error messages
	 * @param whitespaceRule Indicates the whitespace handling rule for text and attribute primitives
	 * @param restrictions Any primitive restrictions that should be applied to its values
	 */
	public ElementInfoSeqPrimMnd(String elementName, String elementNamespace, Method getMethod, Method setMethod, Method setNilMethod, Method isValidMethod, Conversions.ConversionType conversionType, String dataTypeName, WhitespaceRule whitespaceRule, PrimitiveRestrictions restrictions)
	{
		// Passing a nil setter makes the field nillable; elementFromXml rejects xsi:nil when
		// _propInfoSetNil is null.
		super(elementName, elementNamespace, getMethod, setMethod, setNilMethod, isValidMethod,  conversionType, dataTypeName, whitespaceRule, restrictions);		
	}
	
	
	
	@Override
	protected boolean elementToXml(XmlSerializationContext context, XmlObjectBase parentObject, XmlTextWriter writer) throws Exception 
	{
		// A mandatory value is always written through the plain primitive path, with no isValid
		// check.
		return elementToXmlPrim (context, parentObject, writer);		
	}



	@Override
	protected XmlReturn elementFromXml(XmlSerializationContext context, XmlObjectBase parentObject, XmlElement parentXml, XmlElement currentElement, String defNamespace, XmlObjectBase.XmlElementType elementMode) throws Exception 
	{
		// advance to the next matching element. Because we are a mandatory field the next one must be it ..otherwise we bomb!
		if (elementMode == XmlObjectBase.XmlElementType.ELEMENT)
		{
			// Unknown siblings are skipped only when the context allows it. Running out of
			// siblings, or a skip that is not allowed, ends in a validation error because a
			// mandatory field cannot be absent.
			while (!this.isThisElement(context, currentElement ))
			{
				// With missing mandatory elements ignored, the property is left unset.
				if (context.getIgnoreMissingMandatoryElements())
					return new XmlReturn( currentElement, true);
				if(context.getIgnoreUnknownElements() && currentElement!=null)
					currentElement = currentElement.getNextSiblingElement();
				else
				  throw new LtValidationException( "Failed to find a required element [" + ElementName + "]");
			}			
		}
		else //mixed content
		{
			// If this is not the element that are looking for assume just an empty one was found
			while (!this.isThisElement(context, currentElement))
			{
				// In mixed content a missing element is not an error. No property is set and false
				// is returned so the caller can decide.
				if(context.getIgnoreUnknownElements() && currentElement!=null)
					currentElement = currentElement.getNextSiblingElement();
				else
				  return new XmlReturn( currentElement, false); //we did not find it, but that's ok for mixed content
			}
		}
		
		// Check to see if this is marke as nill
		XmlAttribute nilAttr =null;
		// Only xsi:nil in the XML Schema instance namespace counts. "false" or "0", in any case,
		// means not nil, and the text is then parsed as a value.
		if(  (nilAttr = currentElement.getAttributes().getItem("http://www.w3.org/2001/XMLSchema-instance", "nil")) != null
				&& !nilAttr.getValue().equalsIgnoreCase("false")&&!nilAttr.getValue().equalsIgnoreCase("0"))
		{
			// This is checked before the nil value itself, so any non-false nil on a non-nillable
			// element fails here, even an invalid one such as "yes".
			if ( _propInfoSetNil==null)
				throw new LtValidationException( "Invalid use of 'nil' attibute in non-nillable element [" + ElementName + "]");
			
			// Of the remaining values only "true" or "1", in any case, are accepted. For example,
			// "TRUE" sets nil and "yes" throws.
			if (nilAttr.getValue().equalsIgnoreCase("true")||nilAttr.getValue().equalsIgnoreCase("1"))
				Util.InvokeMethod(_propInfoSetNil, parentObject, new Object[]{Boolean.TRUE});
			else
			{
				throw new LtValidationException( "Unexpected Value [" + nilAttr.getValue() + "] for 'nil' Attribute found.");
			}
		}
		else
		{
			// Not Nil
			Object val = Conversions.fromString(_dataType, currentElement.getElementText(context), _wsRule);
			// The text is converted using the element's whitespace rule before it is passed to the
			// setter.
			Util.InvokeMethod(this.PropInfoSet, parentObject, new Object[]{val});
		}
		// reset the pointers for the next element
		currentElement = currentElement.getNextSiblingElement(); //get the next element
	
		// true reports that the field was satisfied. The returned element is the sibling after the
		// one consumed, or null at the end.
		return new XmlReturn( currentElement, true);		
	}

}
