package com.daltenex.ltxmllib13;

import com.daltenex.ltxmllib13.exceptions.LtInvalidParamException;

/**
 * Base64 text for BinaryData, handed to java.util.Base64. Output is broken into lines of 76
 * characters unless the single line option (8) is given.
 */
final class Base64
{
	/** Option flag: write the whole output on one line */
	static final int DONT_BREAK_LINES = 8;

	private Base64()
	{
	}

	static String encodeBytes(byte[] source)
	{
		return encodeBytes(source, 0, source.length, 0);
	}

	static String encodeBytes(byte[] source, int offset, int length, int options)
	{
		byte[] part = java.util.Arrays.copyOfRange(source, offset, offset + length);
		if ((options & DONT_BREAK_LINES) != 0)
		{
			return java.util.Base64.getEncoder().encodeToString(part);
		}
		return java.util.Base64.getMimeEncoder(76, new byte[] { '\n' }).encodeToString(part);
	}

	/**
	 * Line breaks and spaces in the text are skipped.
	 */
	static byte[] decode(String s) throws LtInvalidParamException
	{
		try
		{
			return java.util.Base64.getDecoder().decode(s.replaceAll("\\s", ""));
		}
		catch (IllegalArgumentException e)
		{
			throw new LtInvalidParamException("Invalid base64 string", e);
		}
	}
}
