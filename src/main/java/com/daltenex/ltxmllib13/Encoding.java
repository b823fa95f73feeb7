package com.daltenex.ltxmllib13;

public enum Encoding {
    NONE,
    UTF8,
    UTF16;
	
	public static String toString (Encoding enc) {
        /*
        Description: Converts an Encoding enumisation to a string.
         */
		String retval = "";
		// NONE yields an empty string rather than an encoding name.
		switch (enc) {
			case NONE:
				break;
			case UTF8:
				retval = "UTF-8";
				break;
			case UTF16:
				retval = "UTF-16";
				break;
		}
		return retval;
	}
}
