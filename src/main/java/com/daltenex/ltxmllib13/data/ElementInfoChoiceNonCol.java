/*
 * Adds a property setter to the choice entry base, for members that hold a single value rather
 * than a collection. Each of the three constructors forwards its other arguments to the matching
 * base constructor and then stores the setter. Subclasses call that setter during reading to
 * assign the parsed value, and some of them also call it to clear the value again.
 */
package com.daltenex.ltxmllib13.data;

import com.daltenex.ltxmllib13.Conversions;
import com.daltenex.ltxmllib13.PrimitiveRestrictions;
import com.daltenex.ltxmllib13.WhitespaceRule;

public abstract class ElementInfoChoiceNonCol extends 
    ElementInfoChoice {

	/**
	 * Takes the owner and one value. Some subclasses also call it with null to undo an assignment
	 * when no element was consumed.
	 */
	public java.lang.reflect.Method PropInfoSet;
	
	public ElementInfoChoiceNonCol(java.lang.String nm, java.lang.String sTargetNS,
			java.lang.reflect.Method propInfoGetMethd,
			java.lang.reflect.Method propInfoSetMethd) 
	{
		super(nm, sTargetNS, propInfoGetMethd);
		PropInfoSet = propInfoSetMethd;
	}

	public ElementInfoChoiceNonCol(java.lang.String nm, java.lang.String sTargetNS,
			java.lang.reflect.Method propInfoGetMethd,
			java.lang.reflect.Method propInfoSetMethd, java.lang.reflect.Method propInfoCreateMethd,
			java.lang.reflect.Method propInfoSetNilMethd, Conversions.ConversionType eDataType, 
			String typeName, WhitespaceRule wsRule, PrimitiveRestrictions restrictions) 
	{
		super(nm, sTargetNS, propInfoGetMethd, propInfoCreateMethd, propInfoSetNilMethd, eDataType, typeName, 
				wsRule, restrictions);
		PropInfoSet = propInfoSetMethd;
	}

	public ElementInfoChoiceNonCol(java.lang.String nm, java.lang.String sTargetNS,
			java.lang.reflect.Method propInfoGetMethd,
			java.lang.reflect.Method propInfoSetMethd, java.lang.reflect.Method propInfoCreateMethd,
			java.lang.reflect.Method propInfoSetNilMethd) 
	{
		super(nm, sTargetNS, propInfoGetMethd, propInfoCreateMethd, propInfoSetNilMethd);
		PropInfoSet = propInfoSetMethd;
	}
}
