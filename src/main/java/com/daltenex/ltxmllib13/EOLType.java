package com.daltenex.ltxmllib13;

/**
 * The kinds of line termination
 */
public enum EOLType
{
	/**
	 * CR followed by LF ("\r\n")
	 */
	CRLF, 
	/**
	 * LF = '\n' can be used by UNIX environements
	 */
	LF;

    /**
     * Returns eol as string
     *
     * @param p_EOLType
     *
     * @return String representation of desired eol type
     */
	public static String toString(EOLType p_EOLType) {
		switch (p_EOLType) {
			case CRLF:
				return "\r\n";
			case LF:
				return "\n";
		}

		// Reached only if a constant is added without a case; Java needs a return after the
		// switch.
		return "";
	}
}
