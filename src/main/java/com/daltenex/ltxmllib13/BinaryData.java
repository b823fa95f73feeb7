package com.daltenex.ltxmllib13;

import com.daltenex.ltxmllib13.exceptions.LtInvalidParamException;

/**
 * <p>
 * A simple class to represent binary data
 * </p>
 */
public final class BinaryData implements ICloneable{

	/**
	 * This is the stream or blob, as it is called by database professionals
	 */
	private byte[] data;


	/**
	 * When set, base64 output is written without line breaks
	 */
	public static boolean EncodeBase64OnSingleLine = false;


	/**
	 * Standard constants for the encoding methods
	 */
	public static final String HexEncoding = "Hex";

	public static final String Base64Encoding = "Base64";


	private static final char[] hexDigits =
	{
		'0', '1', '2', '3', '4', '5', '6', '7',
		'8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
	};

	/**
	 * Create an empty instance of the class
	 */
	public BinaryData()
	{
	}


	/**
	 * Create a binary data object from a sample
	 * 
	 * @param from the binary data to copy
	 */
	public BinaryData(BinaryData from)
	{
		this.setData(from.data);
	}


	public BinaryData(byte[] data)
	{
		this.setData(data);
	}


	/**
	 * Create a binary data object from an encoded string
	 * 
	 * @param data the encoded string
	 * @param format the encoding of the string
	 */
	public BinaryData(String data, String format) throws LtInvalidParamException
	{
		this.setFromString(data, format);
	}


	/**
	 * Simple translation of a hex encoded byte array
	 * 
	 * @param data The hex encoded string
	 * @return the data translated into bytes
	 */
	protected static byte[] FromHexString(String data) throws LtInvalidParamException
	{
		// Each byte needs two hex digits, so an odd length is rejected before decoding; "" gives
		// an empty array.
		if (data.length() % 2 != 0)
			throw new LtInvalidParamException("Invalid length in hex string");

		byte[] bytes = new byte[data.length() / 2];
		char		   c;

		// now translate the chars back into numbers in the array

		for (int i = 0; i << 1 < data.length(); i++)
		{
			// Character (i<<1)+1 is the low nibble and i<<1 the high one, read case-insensitively,
			// e.g. "3F" gives 15 | 16*3 = 63. The compound |= narrows back to byte, so "FF" gives
			// -1.
			c = Character.toLowerCase(data.charAt((i << 1) + 1));

			if ((c >= 'a') && (c <= 'f'))
			{
				// letter in the range 'a' to 'f'
				bytes[i] = (byte) (10 + (c - 'a'));
			} else if ((c >= '0') && (c <= '9'))
			{
				// letter digit in the range '0' to '9'
				bytes[i] = (byte) (c - '0');
			} else
				throw new LtInvalidParamException("hex strings should not contain the char [" + c + "]");

			c = Character.toLowerCase(data.charAt(i << 1));

			if ((c >= 'a') && (c <= 'f'))
			{
				// letter in the range 'a' to 'f'
				bytes[i] |= 16 * (byte) (10 + (c - 'a'));
			} else if ((c >= '0') && (c <= '9'))
			{
				// letter digit in the range '0' to '9'
				bytes[i] |= 16 * (byte) (c - '0');
			} else
				throw new LtInvalidParamException("hex strings should not contain the char [" + c + "]");
		}

		return bytes;
	}


	/**
	 * Set the raw data
	 * 
	 * @param data the byte array to set
	 */
	public final void setData(byte[] data)
	{
		// A null array throws here; an empty array gives empty data.
		this.data = new byte[data.length];

		// copy so the caller's array is not shared
		System.arraycopy(data, 0, this.data, 0, data.length);
	}


	/**
	 * Restore a string to a data input stream
	 * 
	 * @param data the string version of the value
	 * @param format the format to use with the string
	 * @throws LtInvalidParamException
	 */
	public final void setFromString(String data, String format) throws LtInvalidParamException
	{
		// reset the data
		if (format.compareToIgnoreCase(Base64Encoding) == 0)
		{
			// Format names compare ignoring case, so "hex" and "BASE64" are accepted. The decoded
			// array is stored as returned.
			this.data = Base64.decode(data);
		} else if (format.compareToIgnoreCase(HexEncoding) == 0)
		{
			this.data = FromHexString(data);
		} else
			throw new LtInvalidParamException("Unknown encoding type");
	}


	/**
	 * Get the byte array as a base64 encoded string
	 * 
	 * @return the string
	 */
	public final String getAsBase64()
	{
		if (EncodeBase64OnSingleLine)
		{
			// option flag 8 selects single line output
			return Base64.encodeBytes(this.data, 0, this.data.length, Base64.DONT_BREAK_LINES);
		} else
		{
			return Base64.encodeBytes(this.data);
		}
	}


	/**
	 * Get the byte array as a string in hex format
	 * 
	 * @return the string
	 */
	public final String getAsHexString()
	{
	    final char[] out = new char[this.data.length << 1];
	    for (int i = 0, j = 0; i < this.data.length; i++) {
	    	// Masking before the shift keeps the index in 0..15 even for negative bytes, e.g. -1
	    	// gives "FF". Output is upper case and twice the byte count long.
	    	out[j++] = hexDigits[(0xF0 & this.data[i]) >> 4];
		    out[j++] = hexDigits[0x0F & this.data[i]];
	    }
	    return new String(out);
	}


	/**
	 * Make an empty instance of the class
	 * 
	 * @return a new instance of an empty binary data variable
	 */
	public static BinaryData getEmpty()
	{
		// The data array stays null until setData or setFromString is called, so getLength and the
		// encoders need one of them first.
		return new BinaryData();
	}


	/**
	 * Get the length of the binary data value
	 * 
	 * @return the length in bytes
	 */
	public final int getLength()
	{
		return this.data.length;
	}


	/**
	 * Get the raw data
	 * 
	 * @return the byte array
	 */
	public final byte[] getData()
	{
		// Returns the held array itself, not a copy; writes to it change this object.
		return (this.data);
	}


	/**
	 * Test binary data for equality with the same class
	 * 
	 * @param other the object to compare with this one
	 */
	@Override
	public final boolean equals(Object other)
	{
		boolean ok = false;

		// Equal only to another BinaryData of the same length with identical bytes.
		if ((other instanceof BinaryData) && (((BinaryData) other).data.length == this.data.length))
		{
			ok = true;

			for (int i = 0; i < this.data.length; i++)
			{
				if (((BinaryData) other).data[i] != this.data[i])
				{
					ok = false;
					break;
				}
			}
		}

		return ok;
	}

	/**
	 * A hash code from the bytes, so that equal binary data hash alike
	 */
	@Override
	public final int hashCode()
	{
		return java.util.Arrays.hashCode(this.data);
	}


	/**
	 * Create a clone object of the binary type
	 * 
	 * @return The new object
	 */
	@Override
	public final Object clone()
	{
		// Goes through setData, so the clone has its own copy of the bytes.
		return (new BinaryData(this));
	}
}
