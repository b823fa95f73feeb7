package com.daltenex.ltxmllib13;

import com.daltenex.ltxmllib13.dom.XmlAttribute;
import com.daltenex.ltxmllib13.exceptions.LtException;
import com.daltenex.ltxmllib13.exceptions.LtValidationException;

import java.lang.reflect.Method;

/**
 * Attribute info for simple-typed values: converts between the property value and its string form
 * using the data type, format and whitespace rule, and checks restrictions when writing.
 */
public class AttributeInfoPrimitive extends AttributeInfo{

	public	Method  PropInfoIsValid = null;

	protected			PrimitiveRestrictions						_primValues	   = null;

	/**
	 * The attribute datatype.
	 */
	protected Conversions.ConversionType _dataType;


	/**
	 * This gets applied when the value is converted to a string.
	 */
	protected String _formatOverride = "";


	/**
	 * Indicated how the whitespace is handled for this type invoking.
	 */
	protected WhitespaceRule _wsRule;




	/**
	 * Sets the attribute properties for a required attribute.
	 *
	 * @param attributeName
	 * @param namespace
	 * @param getter
	 * @param setter
	 * @param dataType
	 * @param valueFormat
	 * @param wsRule
	 * @param pri
	 * @param defaultValue
	 */
	public AttributeInfoPrimitive(String attributeName, String namespace, Method getter, Method setter,
			Conversions.ConversionType dataType,
			String valueFormat,	WhitespaceRule wsRule, PrimitiveRestrictions pri, String defaultValue )
			{


		// Required form: optional is false and there is no is-valid method, so the attribute is
		// always written and must be present on read.
		super(attributeName, namespace, getter, setter, false, defaultValue);

		_primValues					    = pri;
		_dataType					      = dataType;
		_formatOverride				    = valueFormat;
		_wsRule					      = wsRule;
		PropInfoIsValid					= null;
			}


	/**
	 * Sets the attribute properties for an optional attribute.
	 *
	 * @param attributeName
	 * @param namespace
	 * @param getter
	 * @param setter
	 * @param isValidmethodInfo
	 * @param dataType
	 * @param valueFormat
	 * @param wsRule
	 * @param pri
	 * @param defaultValue
	 */
	public AttributeInfoPrimitive(String attributeName, String namespace, Method getter,
			Method setter, Method isValidmethodInfo,	Conversions.ConversionType dataType, String valueFormat,
			WhitespaceRule wsRule, PrimitiveRestrictions pri, String defaultValue )
			{


		// Optional form: isValidmethodInfo must be supplied, since attributeToXml calls it to
		// decide whether the value was set.
		super(attributeName, namespace, getter, setter, true, defaultValue);

		_primValues	    = pri;
		_dataType			= dataType;
		_formatOverride	= valueFormat;
		_wsRule		      = wsRule;
		PropInfoIsValid = isValidmethodInfo;


			}


	public void checkRestriction(Object value) throws LtException
	{
		FacetValidator.checkValue(this._attributeName, value, this._dataType, this._primValues);
	}


	/**
	 * Writes out the value of the attribute to the current start element.
	 *
	 * An optional attribute is only written if it has been set, and is skipped if default output is suppressed and
	 * its value equals the default value.
	 *
	 * @param context	    The serialization context.
	 * @param parent	    The instance of the declaring class.
	 * @param sw		    The writer to write to.
	 *
	 * @throws Exception
	 */
	@Override
	protected void attributeToXml(XmlSerializationContext context, XmlObjectBase parent, XmlTextWriter sw)
	throws Exception
	{
		String value;

		// check if we want to ignore this property
		Boolean doWrite = true;
		// doWrite starts true, so required attributes are always written.
		if (_optional)
		{
			// an optional attribute is only written when it has been set
			doWrite = (Boolean) Util.InvokeMethod(PropInfoIsValid, parent);
		}


		if (doWrite)
		{
			Object objValue = Util.InvokeMethod(_propInfoGet, parent);
			// The value is formatted before the default check, so the default is compared with the
			// formatted string, not the typed value.
			value = Conversions.toString(_dataType, objValue, _formatOverride);
			if (_optional && _defaultValue != null && context.getNoOptionalAttributeDefaultOutput())
			{
				if (value.equals(_defaultValue))
					doWrite = false;
			}

			if (doWrite)
			{
				// Restrictions are checked only for values actually written; a skipped default is
				// not checked. A failing check throws before this attribute is written.
				checkRestriction(objValue);
				sw.writeAttributeString(this._attributeName, this._attributeNamespace,	value );
			}
		}
	}


	/**
	 * Sets the value on the parent if the xml attribute is this one.
	 * @param context
	 * @param parent
	 * @param att
	 * @return true if the attribute was handled
	 * @throws Exception
	 */
	@Override
	protected boolean attributeFromXml( XmlSerializationContext context, XmlObjectBase parent, XmlAttribute att )
	throws Exception
	{
		// Default to indicate that we did not get this attribute handled
		boolean handled = false;


		if (this.isThisAttribute(context, att) == true)
		{

			// convert the string value to the correct data type
			Object objValue = Conversions.fromString(this._dataType, att.getValue(), this._wsRule);


			// call the set method of the field to set the attribute's value
			Util.InvokeMethod(_propInfoSet, parent, new Object[] { objValue });

			// No restriction check is made on read here.
			handled = true;


		}

		return handled;
	}


	/**
	 * This will just enforce the field names. If an attribute is optional then there is not a problem is no attributes
	 * were found.
	 *
	 * @param context
	 * @param attributeWasSet true if the attribute was handled
	 */
	@Override
	protected void validate(XmlSerializationContext context, boolean attributeWasSet) throws Exception
	{

		// make sure all the attributes needed were present
		if ((this._optional == false) && (attributeWasSet == false))
		{
			// Reached only for a required attribute that was not found; a missing optional
			// attribute is accepted.
			throw new LtValidationException("Failed to find the required Attribute [" + _attributeName + "]");
		}
	}

}
