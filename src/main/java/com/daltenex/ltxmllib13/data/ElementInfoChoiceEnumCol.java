/*
 * Choice collection of enumeration values that uses the inherited collection reading and writing
 * unchanged.
 */
package com.daltenex.ltxmllib13.data;

public class ElementInfoChoiceEnumCol extends 
    ElementInfoChoiceCol 
{
	public ElementInfoChoiceEnumCol(java.lang.String nm, 
			java.lang.String sTargetNS, java.lang.reflect.Method propInfoGetMethd) 
	{
		super(nm, sTargetNS, propInfoGetMethd);
	}
}
