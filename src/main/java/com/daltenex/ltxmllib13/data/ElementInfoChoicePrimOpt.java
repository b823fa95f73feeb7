/*
 * Maps an optional primitive-valued member of a choice to a single element. Writing hands the
 * validity check to elementToXmlPrimOpt. Reading matches only this entry's element and then does
 * one of two things. It either applies an xsi:nil marker, or converts the element text using the
 * data type and whitespace rule given to the base constructor and stores the result through the
 * setter.
 */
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

/**
 * Optional primitive-typed element within a choice.
 */
public class ElementInfoChoicePrimOpt extends ElementInfoChoiceNonCol {

	/**
	 * Used only when writing, where it is passed to elementToXmlPrimOpt; reading does not consult
	 * it.
	 */
	public java.lang.reflect.Method PropInfoIsValid;

	// --------------------------------------------------------------------------------------------------------

	public ElementInfoChoicePrimOpt(java.lang.String nm, java.lang.String targetns, java.lang.reflect.Method getMethod,
			java.lang.reflect.Method setMethod, java.lang.reflect.Method isValidMethd, java.lang.reflect.Method createMethod,
			java.lang.reflect.Method setNilMethod, Conversions.ConversionType eDataType, 
			String typeName, WhitespaceRule wsRule, PrimitiveRestrictions restrictions
			) {
		super(nm, targetns, getMethod, setMethod, createMethod, setNilMethod, 
				eDataType, typeName, wsRule, restrictions);

		PropInfoIsValid = isValidMethd;
	}

	// --------------------------------------------------------------------------------------------------------

	@Override
	protected boolean elementToXml(XmlSerializationContext context, XmlObjectBase owner, XmlTextWriter writer)
			throws Exception {

		return elementToXmlPrimOpt(context, owner, writer, PropInfoIsValid);

	}

	// --------------------------------------------------------------------------------------------------------

	@Override
	protected XmlReturn elementFromXml(XmlSerializationContext context, XmlObjectBase owner, XmlElement startElement,
			XmlElement currentElement, java.lang.String defaultNamespace, XmlObjectBase.XmlElementType eOwnerClassElementType)
					throws Exception {
		if (isThisElement(context, currentElement)) {

			XmlAttribute xmlAttrNil = currentElement.getAttributes().getItem("http://www.w3.org/2001/XMLSchema-instance",
					"nil");
			// The nil branch is entered only for a present nil attribute whose value, ignoring
			// case, is neither "false" nor "0". So nil="0" still parses the element text as a
			// normal value.
			if ((xmlAttrNil != null) && (!xmlAttrNil.getValue().equalsIgnoreCase("false"))
					&& (!xmlAttrNil.getValue().equalsIgnoreCase("0"))) {
				// A nil marker on a member built without a nil setter throws a validation error
				// that names the element.
				if (_propInfoSetNil != null) {
					// Any nil value other than "true" or "1" is rejected, for example nil="yes".
					// After the nil flag is set, the property setter is not called.
					if ((xmlAttrNil.getValue().equalsIgnoreCase("true")) || (xmlAttrNil.getValue().equalsIgnoreCase("1"))) {
						Util.InvokeMethod(_propInfoSetNil, owner, true);
					} else {
						throw new LtValidationException(
								"Unexpected Value [" + xmlAttrNil.getValue() + "] for 'nil' Attribute found.");
					}
				} else {
					throw new LtValidationException(
							"Invalid use of 'nil' attibute in non-nillable element [" + ElementName + "]");
				}
			} else {
				// convert the element text and set the property
				Util.InvokeMethod(this.PropInfoSet, owner,
						Conversions.fromString(_dataType, currentElement.getElementText(context), _wsRule));
			}

			// Both successful branches consume exactly this one element and continue at its next
			// sibling.
			XmlElement nextCurrentElement = currentElement.getNextSiblingElement();

			return new XmlReturn(nextCurrentElement, true);

		}

		// An element that does not match is returned unchanged with false, so the caller can try
		// another branch of the choice.
		return new XmlReturn(currentElement, false);
	}

}
