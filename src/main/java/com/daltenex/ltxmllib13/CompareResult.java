package com.daltenex.ltxmllib13;

/**
 * This is a result of the comparison or two date time structures
 */
public enum CompareResult
{
	/**
	 * Callers must handle INDETERMINATE as well as the three orderings.
	 */
	EQUAL,
	LESS_THAN,
	GREATER_THAN,
	/** This is most likely to be used with Times and Dates  */
	INDETERMINATE
}
