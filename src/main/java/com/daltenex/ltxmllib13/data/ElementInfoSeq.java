/*
 * Abstract base for element entries that belong to a sequence rather than a choice. Its three
 * constructors pass their arguments unchanged to the matching ElementInfo constructors. It
 * overrides validate so that any call reaching this level throws an exception, whatever flags are
 * passed.
 */
package com.daltenex.ltxmllib13.data;

import com.daltenex.ltxmllib13.Conversions;
import com.daltenex.ltxmllib13.ElementInfo;
import com.daltenex.ltxmllib13.PrimitiveRestrictions;
import com.daltenex.ltxmllib13.WhitespaceRule;
import com.daltenex.ltxmllib13.XmlObjectBase;
import com.daltenex.ltxmllib13.XmlSerializationContext;

import java.lang.reflect.Method;

abstract public class ElementInfoSeq extends 
    ElementInfo 
{
	public ElementInfoSeq(String nm, String sTargetNS, Method getMethod)
	{
		super(nm, sTargetNS, getMethod);
	}
	
	public ElementInfoSeq(String nm, String sTargetNS, Method getMethod, 
			Method setMethod, Method createMethod)
	{
		super(nm, sTargetNS, getMethod, setMethod, createMethod);
	}

	public ElementInfoSeq(String nm, String sTargetNS, Method getMethod, 
			Method setMethod, Method isCreateMethod, Conversions.ConversionType eType, 
			String sTypeName, WhitespaceRule wsRule, PrimitiveRestrictions restrictions)
	{
		super(nm, sTargetNS, getMethod, setMethod, isCreateMethod, eType, sTypeName, 
				wsRule, restrictions);
	}
	
	@Override
	protected boolean validate(XmlSerializationContext context, XmlObjectBase owner, boolean throwException, boolean validateChildren) throws Exception 
	{
		throw new Exception("Not implemented, should never be called");	
	}
}
