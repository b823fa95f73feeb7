package com.daltenex.ltxmllib13;

/**
 * Selects how a DTD in the input is treated when reading.
 */
public enum DtdProcessing
{
	/**
	 * Don't allow any DTD declarations
	 */
	PROHIBIT,

	/**
	 * Reader ignore DTD declarations
	 */
	IGNORE,

	/**
	 * Parse and store the DTD declarations, should just ignore them for writing
	 */
	PARSE
}
