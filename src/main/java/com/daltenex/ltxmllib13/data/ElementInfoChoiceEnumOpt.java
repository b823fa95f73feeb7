/*
 * Maps an optional enumeration-valued member of a choice to a single element. Writing passes the
 * validity check and the enum-to-string method to elementToXmlEnumOpt. Reading accepts only the
 * element this entry names. It either records an xsi:nil marker through the nil setter, or
 * converts the element text with the from-string method and stores the result through the setter.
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

public class ElementInfoChoiceEnumOpt extends ElementInfoChoiceNonCol {

	/**
	 * Invoked during reading with the element text as its only argument and no owner object; its
	 * result goes straight to the setter.
	 */
	public Method FromStringMethodInfo;
	public Method ToStringMethodInfo;

	public ElementInfoChoiceEnumOpt(String elementName, String targetNamespace, Method propInfoGetMethod,
			Method propInfoSetMethd, Method propInfoIsValid, Method propInfoCreateMethod, Method propInfoSetNilMethd,
			Method fromStringMethod, Method toStringMethod) {

		super(elementName, targetNamespace, propInfoGetMethod, propInfoSetMethd, propInfoCreateMethod,
				propInfoSetNilMethd);

		FromStringMethodInfo = fromStringMethod;
		ToStringMethodInfo = toStringMethod;

		PropInfoIsValid = propInfoIsValid;

	}

	public Method PropInfoIsValid;

	@Override
	protected boolean elementToXml(XmlSerializationContext context, XmlObjectBase owner, XmlTextWriter writer)
			throws Exception {
		return elementToXmlEnumOpt(context, owner, writer, PropInfoIsValid, ToStringMethodInfo);
	}

	// --------------------------------------------------------------------------------------------------------

	@Override
	protected XmlReturn elementFromXml(XmlSerializationContext context, XmlObjectBase owner, XmlElement startElement,
			XmlElement currentElement, String defaultNamespace, XmlObjectBase.XmlElementType eOwnerClassElementType)
					throws Exception {
		if (isThisElement(context, currentElement)) {
			XmlAttribute xmlAttrNil = currentElement.getAttributes().getItem("http://www.w3.org/2001/XMLSchema-instance",
					"nil");
			// The nil branch is taken only for a present nil attribute whose value, compared
			// without case, is neither "false" nor "0". An absent or false nil falls through to
			// the text conversion.
			if ((xmlAttrNil != null) && (!xmlAttrNil.getValue().equalsIgnoreCase("false"))
					&& (!xmlAttrNil.getValue().equalsIgnoreCase("0"))) {
				if (_propInfoSetNil != null) {
					// Only "true" or "1" set the nil flag, so nil="yes" throws even on a nillable
					// member. A nil element never reaches the property setter.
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
				Object v = Util.InvokeMethod(FromStringMethodInfo, new Object[] { currentElement.getElementText(context) });
				Util.InvokeMethod(PropInfoSet, owner, v);
			}

			XmlElement nextCurrentElement = currentElement.getNextSiblingElement();

			return new XmlReturn(nextCurrentElement, true);

		}
		return new XmlReturn(currentElement, false);
	}
}
