/*
 * Abstract base for entries that map a single value rather than a collection, adding the
 * PropInfoSet setter to what ElementInfoSeq holds. Its three constructors pass progressively more
 * to the base: first the getter alone, then the nil setter and nil test, then a conversion type,
 * default value, whitespace rule and restrictions.
 */
package com.daltenex.ltxmllib13.data;

import com.daltenex.ltxmllib13.Conversions;
import com.daltenex.ltxmllib13.PrimitiveRestrictions;
import com.daltenex.ltxmllib13.WhitespaceRule;

import java.lang.reflect.Method;

/**
 <code>ElementInfoSeqNonCol</code> is the base for serialization of single (non-collection) elements
*/
public abstract class ElementInfoSeqNonCol extends ElementInfoSeq
{
	/**
	 * Setter that subclasses call to store a value read from XML; subclasses that fill a fetched
	 * object in place never call it.
	 */
	public Method PropInfoSet;

	public ElementInfoSeqNonCol
	(
		String elementName, 
		String elementNamespace, 
		Method propInfoGet, 
		Method propInfoSet 
	)
	{
		super(elementName, elementNamespace, propInfoGet);
		PropInfoSet = propInfoSet;
	}
	
	public ElementInfoSeqNonCol
	(
		String elementName, 
		String elementNamespace, 
		Method propInfoGet, 
		Method propInfoSet,
		Method propInfoSetNil,
		Method _propInfoIsNil 
	)
	{
		super(elementName, elementNamespace, propInfoGet, propInfoSetNil, _propInfoIsNil);
		PropInfoSet = propInfoSet;
	}
	
	
	public ElementInfoSeqNonCol
	(
		String elementName, 
		String elementNamespace, 
		Method propInfoGet, 
		Method propInfoSet,
		Method propInfoSetNil,
		Method _propInfoIsNil,
		Conversions.ConversionType restrictedType,
		String defaultValue,
		WhitespaceRule whitespaceRule,
		PrimitiveRestrictions restrictions
	)
	{
		super(elementName, elementNamespace, propInfoGet, propInfoSetNil, _propInfoIsNil, restrictedType, defaultValue, whitespaceRule, restrictions);
		
		PropInfoSet = propInfoSet;
	}
	
	
}
