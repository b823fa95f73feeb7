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

public class ElementInfoSeqPrimOpt extends ElementInfoSeqNonCol
{
	/**
	 * elementToXmlPrimOpt checks this when writing to decide whether the optional value is
	 * emitted.
	 */
	public Method		PropInfoIsValid;	// method used to check is entry is valid. This may be internal

	/**
	 * Constructor for the non-nillable field
	 * @param elementName name of the element
	 * @param elementNamespace namespace of the element
	 * @param getMethod internal method used to get the value of this element from the 
	 * underlying object
	 * @param setMethod internal method used to set the value of this element in the 
	 * underlying object
	 * @param isValidMethod Method used to check if the value should be written out
	 * @param conversionType internal enum to indicate the primitive conversion operation
	 * @param dataTypeName internal name of the data type that represents this type. Used
	 * for error messages
	 * @param whitespaceRule Indicates the whitespace handling rule for text and attribute primitives
	 * @param restrictions Any primitive restrictions that should be applied to its values
	 */
	public ElementInfoSeqPrimOpt(String elementName, String elementNamespace, Method getMethod, Method setMethod, Method isValidMethod, Conversions.ConversionType conversionType, String dataTypeName, WhitespaceRule whitespaceRule, PrimitiveRestrictions restrictions)
	{
		// Non-nillable: the nil methods are null, so reading rejects any xsi:nil other than
		// "false" or "0".
		super(elementName, elementNamespace, getMethod, setMethod, null, null, conversionType, dataTypeName, whitespaceRule, restrictions);
		this.PropInfoIsValid = isValidMethod;
	}
	
	/**
	 * Constructor for the nillable field
	 * @param elementName - name of the element
	 * @param elementNamespace - namespace of the element
	 * @param getMethod - internal method used to get the value of this element from the 
	 * underlying object
	 * @param setMethod - internal method used to set the value of this element in the 
	 * underlying object
	 * @param isValidMethod Method used to check if the value should be written out
	 * @param isNillMethod - internal method used to check if this element is nill
	 * @param setNillMethod - internal method used to set the isNill state of this element
	 * @param conversionType - internal enum to indicate the primitive conversion operation
	 * @param dataTypeName - internal name of the data type that represents this type. Used
	 * for error messages
	 * @param whitespaceRule Indicates the whitespace handling rule for text and attribute primitives
	 * @param restrictions Any primitive restrictions that should be applied to its values
	 */
	public ElementInfoSeqPrimOpt(String elementName, String elementNamespace, Method getMethod, Method setMethod, Method isValidMethod, Method isNillMethod, Method setNillMethod, Conversions.ConversionType conversionType, String dataTypeName, WhitespaceRule whitespaceRule, PrimitiveRestrictions restrictions)
	{
		super(elementName, elementNamespace, getMethod, setMethod, isNillMethod, setNillMethod, conversionType, dataTypeName, whitespaceRule, restrictions);
		this.PropInfoIsValid = isValidMethod;
	}
	
	
	@Override
	protected boolean elementToXml( XmlSerializationContext context, XmlObjectBase parentObject, XmlTextWriter writer) throws Exception
	{
		// The isValid method lets an unset optional value be left out of the output.
		return elementToXmlPrimOpt (context, parentObject,  writer, this.PropInfoIsValid);	
	}


	@Override
	protected XmlReturn elementFromXml(XmlSerializationContext context, XmlObjectBase parentObject, XmlElement parentXml, XmlElement currentElement, String defNamespace, XmlObjectBase.XmlElementType elementMode) throws Exception 
	{		// Because we are an optional field the current element may or may not be ours

		// An optional field never searches ahead. If the current element is not ours, nothing is
		// consumed and the same element is handed to the next field.
		if (isThisElement(context, currentElement))
		{	
			// Check to see if this is marke as nill
			XmlAttribute nilAttr =null;
			
			// The same nil rule as for mandatory fields applies: "false" or "0", in any case,
			// means a normal value.
			if(  (nilAttr = currentElement.getAttributes().getItem("http://www.w3.org/2001/XMLSchema-instance", "nil")) != null
					&& !nilAttr.getValue().equalsIgnoreCase("false")&&!nilAttr.getValue().equalsIgnoreCase("0"))
			{
				// Any non-false nil on a non-nillable element fails here, before the nil value
				// itself is checked.
				if ( _propInfoSetNil==null)
					throw new LtValidationException( "Invalid use of 'nil' attibute in non-nillable element [" + ElementName + "]");
				
				// Only "true" or "1", in any case, sets nil; any other value throws.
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
				Util.InvokeMethod(this.PropInfoSet, parentObject, new Object[]{val});
			}
			
			// The position advances only after our element has been consumed.
			currentElement = currentElement.getNextSiblingElement();
		}


		// Always true: a missing optional element is valid, and the property is left untouched.
		return new XmlReturn( currentElement, true);
	}
	
}
