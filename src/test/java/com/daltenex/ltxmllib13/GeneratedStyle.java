package com.daltenex.ltxmllib13;

import java.lang.reflect.Method;

/**
 * Common shape of the generated-style test classes: the parts every class generated from a
 * schema repeats, and short forms of the reflection lookups they use.
 */
public abstract class GeneratedStyle extends XmlGeneratedClass
{
	static final String STRING = "java.lang.String";
	static final PrimitiveRestrictions NO_FACETS = new PrimitiveRestrictions();
	static final AttributeInfo[] NO_ATTRIBUTES = new AttributeInfo[0];

	public XmlObjectBase getBase()
	{
		return this;
	}

	public String getTargetNamespace()
	{
		return "";
	}

	public String getNamespace()
	{
		return "";
	}

	protected AttributeInfo[] getClassAttributeInfo() throws Exception
	{
		return NO_ATTRIBUTES;
	}

	static Method get(Class<?> c, String name) throws Exception
	{
		return findGetterMethod(c.getName(), name);
	}

	static Method set(Class<?> c, String name, String type) throws Exception
	{
		return findSetterMethod(c.getName(), name, type);
	}

	static Method set(Class<?> c, String name, Class<?> type) throws Exception
	{
		return findSetterMethod(c.getName(), name, type.getName());
	}

	static Method fromString(Class<?> e) throws Exception
	{
		return getEnumFromString(e.getName(), e.getSimpleName());
	}

	static Method toString(Class<?> e) throws Exception
	{
		return getEnumToString(e.getName(), e.getSimpleName());
	}

	static ParentElementInfo info(String name, String ns, XmlElementType type, XmlElementGroupType group, boolean failIfAttributeUnknown)
	{
		return new ParentElementInfo(name, ns, type, group, false, null, null, Conversions.ConversionType.TYPE_NONE, null, false, failIfAttributeUnknown);
	}

	/** An enum as the generator writes it, with its FromString / ToString converters. */
	public enum Color
	{
		RED, GREEN, BLUE;

		public static Color ColorFromString(String s)
		{
			return valueOf(s.toUpperCase());
		}

		public static String ColorToString(Color c)
		{
			return c.name().toLowerCase();
		}
	}
}
