/*
 * Maps one enumeration-valued attribute to an object property through reflected methods. On output
 * the getter's value is turned into text by the to-string method and written; on input the
 * attribute text is parsed by the from-string method and handed to the setter. The two
 * constructors choose between a required attribute and an optional one whose presence is decided
 * by an is-valid method. After reading, validate rejects only a required attribute that was not
 * found.
 */
package com.daltenex.ltxmllib13.data;

import com.daltenex.ltxmllib13.AttributeInfo;
import com.daltenex.ltxmllib13.Util;
import com.daltenex.ltxmllib13.XmlObjectBase;
import com.daltenex.ltxmllib13.XmlSerializationContext;
import com.daltenex.ltxmllib13.XmlTextWriter;
import com.daltenex.ltxmllib13.dom.XmlAttribute;
import com.daltenex.ltxmllib13.exceptions.LtValidationException;

import java.lang.reflect.Method;

public class AttributeInfoEnum extends AttributeInfo {
	/**
	 * Only consulted when the attribute is optional; the required-attribute constructor leaves it
	 * null.
	 */
	public Method PropInfoIsValid;
	public Method FromStringMethodInfo;
	public Method ToStringMethodInfo;
	
	public AttributeInfoEnum(String attributeName, String attributeNamespace, Method PropInfoGet, Method PropInfoSet, Method fromStringMethodInfo, Method toStringMethodInfo,String defaultValue) {
		super(attributeName, attributeNamespace, PropInfoGet, PropInfoSet, false,defaultValue);

		FromStringMethodInfo = fromStringMethodInfo;
		ToStringMethodInfo = toStringMethodInfo;
		PropInfoIsValid = null;
	}

	
	/**
	 * Optional form: it passes true for optional to the base, so attributeToXml asks
	 * PropInfoIsValid before writing anything.
	 */
	public AttributeInfoEnum(String attributeName, String attributeNamespace, Method PropInfoGet, Method PropInfoSet, Method PropInfoIsValid, Method fromStringMethodInfo, Method toStringMethodInfo,String defaultValue) {
		super(attributeName, attributeNamespace, PropInfoGet, PropInfoSet, true,defaultValue);

		FromStringMethodInfo = fromStringMethodInfo;
		ToStringMethodInfo = toStringMethodInfo;
		this.PropInfoIsValid = PropInfoIsValid;
	}

	@Override
	protected void attributeToXml(XmlSerializationContext context, XmlObjectBase item, XmlTextWriter writer) throws Exception {
		Boolean valid;
		
		if (_optional) {
			// A false answer means the property is unset, so no attribute is written at all.
			valid = (Boolean) Util.InvokeMethod(PropInfoIsValid, item);
			if (valid == false)
				return;
		}
		// we are generally going to write this attribute - need to get the
		// value
		Object value = Util.InvokeMethod(_propInfoGet, item);
		// The default-value comparison below is made on this text form, not on the enum value
		// itself.
		String valueAsString = (String) Util.InvokeMethod(ToStringMethodInfo, new Object[]{value});
		
		// if the value matches the default and context wants optionalDefault
		// values to be omitted then return
		if (_optional && _defaultValue != null && context.getNoOptionalAttributeDefaultOutput() && valueAsString.equals(_defaultValue) ){
			// Example: optional, default "red", context set to omit defaults, and the value
			// converts to "red", so nothing is written.
			return;
		}
		
		// write the attribute
		writer.writeAttributeString(_attributeName, _attributeNamespace, valueAsString);
	}

	@Override
	protected boolean attributeFromXml(XmlSerializationContext context, XmlObjectBase item, XmlAttribute xmlAttribute) throws Exception {
		// A non-matching attribute returns false and leaves the property untouched, so other
		// attribute descriptors can claim it.
		if (isThisAttribute(context, xmlAttribute)) {
			Object obj = Util.InvokeMethod(FromStringMethodInfo, new Object[]{xmlAttribute.getValue()});
			Util.InvokeMethod(_propInfoSet, item, new Object[]{obj});
			return true;
		} else
			return false;
	}

	@Override
	protected void validate(XmlSerializationContext context, boolean found) throws Exception {

		// Normal attribute
		if ((_optional == false && !found)) {
			// Only required attributes fail here; a missing optional attribute is accepted
			// silently.
			throw new LtValidationException("Failed to find the required Attribute [" + _attributeName + "]");
		}
	}
}
