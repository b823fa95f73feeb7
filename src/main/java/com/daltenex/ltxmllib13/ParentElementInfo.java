/*
 * Carries the class-level description that a generated class returns from getClassInfo: its
 * element name and namespace, element kind and group type, whether it has base classes, the
 * getter, setter, conversion type and format for a class whose content is one primitive value, and
 * two flags for output and for reading unknown attributes. The constructor only copies its eleven
 * arguments into public fields, which stay writable afterwards.
 */
package com.daltenex.ltxmllib13;

import java.lang.reflect.Method;

/**
 * Describes a generated class as a whole: its element, its group type and, for a class whose
 * content is a primitive value, how that value is read and written.
 */
public class ParentElementInfo
{
	public String ElementName;
	public String ElementNamespace;
	public XmlObjectBase.XmlElementType ElementType;
	public XmlObjectBase.XmlElementGroupType ElementGroupType;
	public boolean HasBaseClasses;
	/**
	 * The Shape types in the tests pass null here and for the setter, with TYPE_NONE as the data
	 * type, because their content is child elements.
	 */
	public Method PrimitiveValueMethodGet;
	public Method PrimitiveValueMethodSet;
	public Conversions.ConversionType PrimitiveDataType;
	public String PrimitiveFormatOverride;
	public boolean OutputPrimitiveClassAsTextProperty;
	public boolean FromXmlFailIfAttributeUnknown;

	public ParentElementInfo(String elementName, String elementNamespace, XmlObjectBase.XmlElementType elementType,
			XmlObjectBase.XmlElementGroupType elementGroupType, boolean hasBaseClasses, Method primitiveValueMethodGet,
			Method primitiveValueMethodSet, Conversions.ConversionType primitiveDataType, String primitiveFormatOverride,
			boolean outputPrimitiveClassAsTextProperty, boolean fromXmlFailIfAttributeUnknown)
	{
		ElementName = elementName;
		ElementNamespace = elementNamespace;
		ElementType = elementType;
		ElementGroupType = elementGroupType;
		HasBaseClasses = hasBaseClasses;
		PrimitiveValueMethodGet = primitiveValueMethodGet;
		PrimitiveValueMethodSet = primitiveValueMethodSet;
		PrimitiveDataType = primitiveDataType;
		PrimitiveFormatOverride = primitiveFormatOverride;
		OutputPrimitiveClassAsTextProperty = outputPrimitiveClassAsTextProperty;
		FromXmlFailIfAttributeUnknown = fromXmlFailIfAttributeUnknown;
	}
}
