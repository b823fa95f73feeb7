package com.daltenex.ltxmllib13;

/**
 * The facet values of a primitive element, attribute or collection, read by
 * FacetValidator.checkValue. An empty string means the facet is not set.
 */
public class PrimitiveRestrictions
{
	public String MinLen = "";
	public String MaxLen = "";
	public String Len = "";
	public String Pattern = "";
	public String MinInclusive = "";
	public String MaxInclusive = "";
	public String MinExclusive = "";
	public String MaxExclusive = "";
	public String TotalDigits = "";
	public String FractionalDigits = "";
}
