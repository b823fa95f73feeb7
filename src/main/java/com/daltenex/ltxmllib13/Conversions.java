package com.daltenex.ltxmllib13;

import com.daltenex.ltxmllib13.exceptions.LtInvalidParamException;
import com.daltenex.ltxmllib13.exceptions.LtInvalidValueException;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * Functions to convert simple types (e.g. integers) from their string representation into an object of the correct type and vice versa
 */
public final class Conversions {
	/**
	 * These literals are shared by the R4 and R8 converters in both directions, so text written by
	 * this class reads back to the same special value.
	 */
	private static String nanText = "NaN";
	private static String negativeInfinityText = "-INF";
	private static String infinityText = "INF";

	// ------------------------------------------
	// --------------- TO strings ---------------
	// ------------------------------------------
	public static String convertHexBinaryToString(BinaryData theValue) {
		return theValue.getAsHexString();
	};

	public static String convertBase64BinaryToString(BinaryData theValue) {
		return theValue.getAsBase64();
	};

	public static String convertI1ToString(byte theValue) {
		return convertI1ToString(new Byte(theValue));
	};

	public static String convertI1ToString(Byte theValue) {
		return theValue.toString();
	};

	public static String convertI2ToString(short theValue) {
		return convertI2ToString(new Short(theValue));
	};

	public static String convertI2ToString(Short theValue) {
		return theValue.toString();
	};

	public static String convertI4ToString(int theValue) {
		return convertI4ToString(new Integer(theValue));
	};

	public static String convertI4ToString(Integer theValue) {
		return theValue.toString();
	};

	public static String convertI8ToString(long theValue) {
		return convertI8ToString(new Long(theValue));
	};

	public static String convertI8ToString(Long theValue) {
		return theValue.toString();
	};

	public static String convertUI1ToString(short theValue) throws LtInvalidValueException {
		return convertUI1ToString(new Short(theValue));
	}

	/**
	 * Called to convert an UI1 value to a string
	 * 
	 * @param theValue
	 *            The value as a Short
	 * @throws LtInvalidValueException
	 *             could not be converted
	 * @return The Short as a valid string
	 */
	public static String convertUI1ToString(Short theValue) throws LtInvalidValueException {
		// A null Short throws a NullPointerException when it is unboxed for this comparison.
		// Values are accepted only in 0..255, the ui1 range.
		if (theValue >= 0 && theValue <= 255) {
			return theValue.toString();
		} else {
			throw new LtInvalidValueException("The value [" + theValue.toString() + "] does not fit in a ui1");
		}
	}

	public static String convertUI2ToString(int theValue) throws LtInvalidValueException {
		return convertUI2ToString(new Integer(theValue));
	}

	public static String convertUI2ToString(Integer theValue) throws LtInvalidValueException {
		// Values are accepted only in 0..65535. A null Integer fails on unboxing with a
		// NullPointerException.
		if (theValue >= 0 && theValue <= 65535) {
			return theValue.toString();
		} else {
			throw new LtInvalidValueException("The value [" + theValue + "] does not fit in a ui2");
		}
	}

	public static String convertUI4ToString(long theValue) throws LtInvalidValueException {
		return convertUI4ToString(new Long(theValue));
	}

	public static String convertUI4ToString(Long theValue) throws LtInvalidValueException {
		// Values are accepted only in 0..4294967295 (2^32-1), which is why a long is needed to
		// carry them.
		if (theValue >= 0 && theValue <= 4294967295L) {
			return theValue.toString();
		} else {
			throw new LtInvalidValueException("The value [" + theValue + "] does not fit in a ui4");
		}
	}

	public static String convertUI8ToString(long theValue) throws LtInvalidValueException {
		return convertUI8ToString(new Long(theValue));
	}

	public static String convertUI8ToString(Long theValue) throws LtInvalidValueException {
		// range checking is all taken care of in the Long type
		if (theValue >= 0) {
			return theValue.toString();
		} else {
			throw new LtInvalidValueException("The value [" + theValue + "] does not fit in a ui8");
		}
	}

	public static String convertR4ToString(float theValue) {
		return convertR4ToString(theValue, null);
	}

	public static String convertR4ToString(Float theValue) {
		return convertR4ToString(theValue.floatValue(), null);
	}

	public static String convertR4ToString(float theValue, String fmt) {
		// Float.toString would give "NaN", "Infinity" and "-Infinity". The infinities are replaced
		// here with the XSD forms "INF" and "-INF", which convertR4FromString accepts. NaN is
		// tested with isNaN because NaN compares unequal to everything, itself included.
		if (Float.isNaN(theValue)) {
			return nanText;
		} else if (Float.NEGATIVE_INFINITY == theValue) {
			return negativeInfinityText;
		} else if (Float.POSITIVE_INFINITY == theValue) {
			return infinityText;
		} else {
			return Float.toString(theValue);
		}
	}

	public static String convertR4ToString(Float theValue, String fmt) {
		return convertR4ToString(theValue.floatValue(), fmt);
	}

	/**
	 * Called to convert an R8 value to a string
	 * 
	 * @param theValue
	 *            The value as a Double
	 * @return The Double as a valid XSD string
	 */

	public static String convertR8ToString(double theValue) {
		return convertR8ToString(theValue, null);
	}

	public static String convertR8ToString(Double theValue) {
		return convertR8ToString(theValue.doubleValue(), null);
	}

	public static String convertR8ToString(double theValue, String fmt) {
		// This keeps the same mapping as the float version. Double.toString would give "Infinity"
		// for POSITIVE_INFINITY, so that case must be caught before the general branch.
		if (Double.isNaN(theValue)) {
			return nanText;
		} else if (Double.NEGATIVE_INFINITY == theValue) {
			return negativeInfinityText;
		} else if (Double.POSITIVE_INFINITY == theValue) {
			return infinityText;
		} else {
			// Large or small values come out in exponent form. For example, 1.0E7 gives "1.0E7",
			// not "10000000".
			return Double.toString(theValue);
		}
	}

	public static String convertR8ToString(Double theValue, String fmt) {
		return convertR8ToString(theValue.doubleValue(), fmt);
	}

	/**
	 * Called to convert a duration to a string
	 * 
	 * @param theValue
	 *            The value as a Duration
	 * @return The Duration as a string
	 */

	public static String convertDurationToString(Duration theValue) {
		return theValue.toString();
	}

	/**
	 * Called to convert a g* value to a string
	 * 
	 * @param theD
	 *            The value as a DateTime, which must be of the matching type
	 * @throws LtInvalidValueException
	 *             The DateTime is of another type
	 * @return The DateTime as a valid XSD string
	 */

	public static String convertYearMonthToString(DateTime theD) throws LtInvalidValueException {
		// The type is checked before formatting, so a DateTime of another kind is rejected rather
		// than written in its own layout. The same pattern is used for each g*, date, dateTime and
		// time method below.
		if (theD.getType() != DateTimeType.gYearMonth) {
			throw new LtInvalidValueException("The value [" + theD.toString("s") + "] must be type gYearMonth");
		}
		return theD.toString("s");
	}

	public static String convertMonthDayToString(DateTime theD) throws LtInvalidValueException {
		if (theD.getType() != DateTimeType.gMonthDay) {
			throw new LtInvalidValueException("The value [" + theD.toString("s") + "] must be type gMonthDay");
		}
		return theD.toString("s");
	}

	public static String convertYearToString(DateTime theD) throws LtInvalidValueException {
		if (theD.getType() != DateTimeType.gYear) {
			throw new LtInvalidValueException("The value [" + theD.toString("s") + "] must be type gYear");
		}
		return theD.toString("s");
	}

	public static String convertMonthToString(DateTime theD) throws LtInvalidValueException {
		if (theD.getType() != DateTimeType.gMonth) {
			throw new LtInvalidValueException("The value [" + theD.toString("s") + "] must be type gMonth");
		}
		return theD.toString("s");
	}

	public static String convertDayToString(DateTime theD) throws LtInvalidValueException {
		if (theD.getType() != DateTimeType.gDay) {
			throw new LtInvalidValueException("The value [" + theD.toString("s") + "] must be type gDay");
		}
		return theD.toString("s");
	}

	public static String convertDateToString(DateTime theD) throws LtInvalidValueException {
		if (theD.getType() != DateTimeType.date) {
			throw new LtInvalidValueException("The value [" + theD.toString("s") + "] must be type date");
		}
		return theD.toString("s");
	}

	public static String convertDateTimeToString(DateTime theD) throws LtInvalidValueException {
		if (theD.getType() != DateTimeType.dateTime) {
			throw new LtInvalidValueException("The value [" + theD.toString("s") + "] must be type dateTime");
		}
		return theD.toString("s");
	}

	public static String convertTimeToString(DateTime theD) throws LtInvalidValueException {
		if (theD.getType() != DateTimeType.time) {
			throw new LtInvalidValueException("The value [" + theD.toString("s") + "] must be type time");
		}
		return theD.toString("s");
	}

	/**
	 * Called to convert a char to a string
	 * 
	 * @param theValue
	 *            The value as a Char
	 * @return The char as a valid XSD string
	 */
	public static String convertCharToString(char theValue) {
		return convertCharToString(new Character(theValue));
	}

	public static String convertCharToString(Character theValue) {
		return theValue.toString();
	}

	public static String convertStringToString(String theValue) {
		return theValue;
	}

	public static String convertBooleanToString(boolean theValue) {
		if (theValue) {
			return "true";
		} else {
			return "false";
		}
	}

	public static String convertBooleanToString(Boolean theValue) {
		return convertBooleanToString(theValue.booleanValue());
	}

	public static String convertDecimalToString(BigDecimal theVal) {
		// BigDecimal.toString may use exponent notation. For example, 1E+3 stays "1E+3".
		return theVal.toString();
	}

	public static String convertDecimalToString(BigDecimal theVal, String fmt) {
		// toPlainString never uses exponent notation. A BigDecimal of 1E+3 gives "1000" here,
		// while the one-argument overload gives "1E+3". toString dispatches TYPE_DECIMAL to this
		// overload.
		return theVal.toPlainString();
	}

	public static String convertIntegerToString(BigInteger theVal) {
		return theVal.toString();
	}

	/**
	 * An enumeration of all the possible types we have special conversions for .
	 */
	public static enum ConversionType {
		TYPE_NONE, // no special conversion
		TYPE_HEX_BINARY,
		TYPE_BASE64_BINARY,
		TYPE_I1,
		TYPE_I2,
		TYPE_I4,
		TYPE_I8,
		TYPE_UI1,
		TYPE_UI2,
		TYPE_UI4,
		TYPE_UI8,
		TYPE_R4,
		TYPE_R8,
		TYPE_DURATION,
		TYPE_YEAR_MONTH,
		TYPE_MONTH_DAY,
		TYPE_YEAR,
		TYPE_MONTH,
		TYPE_DAY,
		TYPE_DATE,
		TYPE_DATE_TIME,
		TYPE_TIME,
		TYPE_CHAR,
		TYPE_STRING,
		TYPE_BOOLEAN,
		TYPE_DECIMAL,
		TYPE_INTEGER,

		ITEM_TYPE_MAX, // marks the end of the list of types
	};

	/**
	 * theValuePtr must be the exact boxed type that the branch casts to, or a ClassCastException
	 * is thrown. TYPE_UI1 needs a Short, not a Byte, and TYPE_UI2 needs an Integer. TYPE_NONE and
	 * ITEM_TYPE_MAX match no branch and end in LtInvalidValueException.
	 */
	public static String toString(ConversionType conversionType, Object theValuePtr, String fmt)
			throws LtInvalidValueException {
		if (conversionType == ConversionType.TYPE_HEX_BINARY) {
			return convertHexBinaryToString((BinaryData) theValuePtr);
		} else if (conversionType == ConversionType.TYPE_BASE64_BINARY) {
			return convertBase64BinaryToString((BinaryData) theValuePtr);
		} else if (conversionType == ConversionType.TYPE_I1) {
			return convertI1ToString((Byte) theValuePtr);
		} else if (conversionType == ConversionType.TYPE_I2) {
			return convertI2ToString((Short) theValuePtr);
		} else if (conversionType == ConversionType.TYPE_I4) {
			return convertI4ToString((Integer) theValuePtr);
		} else if (conversionType == ConversionType.TYPE_I8) {
			return convertI8ToString((Long) theValuePtr);
		} else if (conversionType == ConversionType.TYPE_UI1) {
			return convertUI1ToString((Short) theValuePtr);
		} else if (conversionType == ConversionType.TYPE_UI2) {
			return convertUI2ToString((Integer) theValuePtr);
		} else if (conversionType == ConversionType.TYPE_UI4) {
			return convertUI4ToString((Long) theValuePtr);
		} else if (conversionType == ConversionType.TYPE_UI8) {
			return convertUI8ToString((Long) theValuePtr);
		} else if (conversionType == ConversionType.TYPE_R4) {
			return convertR4ToString((Float) theValuePtr, fmt);
		} else if (conversionType == ConversionType.TYPE_R8) {
			return convertR8ToString((Double) theValuePtr, fmt);
		} else if (conversionType == ConversionType.TYPE_DURATION) {
			return convertDurationToString((Duration) theValuePtr);
		} else if (conversionType == ConversionType.TYPE_YEAR_MONTH) {
			return convertYearMonthToString((DateTime) theValuePtr);
		} else if (conversionType == ConversionType.TYPE_MONTH_DAY) {
			return convertMonthDayToString((DateTime) theValuePtr);
		} else if (conversionType == ConversionType.TYPE_YEAR) {
			return convertYearToString((DateTime) theValuePtr);
		} else if (conversionType == ConversionType.TYPE_MONTH) {
			return convertMonthToString((DateTime) theValuePtr);
		} else if (conversionType == ConversionType.TYPE_DAY) {
			return convertDayToString((DateTime) theValuePtr);
		} else if (conversionType == ConversionType.TYPE_DATE) {
			return convertDateToString((DateTime) theValuePtr);
		} else if (conversionType == ConversionType.TYPE_DATE_TIME) {
			return convertDateTimeToString((DateTime) theValuePtr);
		} else if (conversionType == ConversionType.TYPE_TIME) {
			return convertTimeToString((DateTime) theValuePtr);
		} else if (conversionType == ConversionType.TYPE_CHAR) {
			return convertCharToString((Character) theValuePtr);
		} else if (conversionType == ConversionType.TYPE_STRING) {
			return convertStringToString((String) theValuePtr);
		} else if (conversionType == ConversionType.TYPE_BOOLEAN) {
			return convertBooleanToString((Boolean) theValuePtr);
		} else if (conversionType == ConversionType.TYPE_DECIMAL) {
			return convertDecimalToString((BigDecimal) theValuePtr, fmt);
		} else if (conversionType == ConversionType.TYPE_INTEGER) {
			return convertIntegerToString((BigInteger) theValuePtr);
		}
		throw new LtInvalidValueException("unknown conversion type [" + conversionType.toString() + "]");
	}

	// ----------------------------------------
	// --------------- FROM strings ---------------
	// ----------------------------------------

	/**
	 * Converts a hex string into binary data. Returns null if the string could not be converted.
	 * 
	 * @param theString
	 *            The string to convert
	 * @param wr
	 *            The whitespace rule to apply first
	 */
	public static BinaryData convertHexBinaryFromString(String theString, WhitespaceRule wr) {
		// Unlike the numeric converters, a conversion failure here does not throw. It is printed
		// and null is returned, and fromString passes that null straight on to its caller.
		BinaryData returnVal = null;

		try {
			returnVal = new BinaryData(WhitespaceUtils.applyRule(wr, theString), BinaryData.HexEncoding);
		} catch (LtInvalidParamException e) {
			e.printStackTrace();
		}

		return returnVal;
	}

	public static BinaryData convertBase64BinaryFromString(String theString, WhitespaceRule wr) {
		// Like the hex version, this returns null instead of throwing when the data cannot be
		// converted.
		BinaryData returnVal = null;

		try {
			returnVal = new BinaryData(WhitespaceUtils.applyRule(wr, theString), BinaryData.Base64Encoding);
		} catch (LtInvalidParamException e) {
			e.printStackTrace();
		}

		return returnVal;
	}

	/**
	 * Converts a "xs:byte" string to a byte. It checks the range and throws if out of range
	 * 
	 * @param theString
	 *            The string to convert
	 * @throws LtInvalidValueException
	 *             Could not be converted
	 */
	public static byte convertI1FromString(String theString, WhitespaceRule wr) throws LtInvalidValueException {
		String strippedString = "";

		// If the whitespace rule fails, strippedString keeps its initial "". Byte parsing then
		// throws NumberFormatException, so the caller still gets LtInvalidValueException rather
		// than a silent value.
		try {
			strippedString = WhitespaceUtils.applyRule(wr, theString);
		} catch (LtInvalidParamException e) {
			e.printStackTrace();
		}

		// now convert the string
		try {
			// Byte parsing enforces the xs:byte range itself. "127" converts, but "128" throws
			// NumberFormatException and is reported as LtInvalidValueException.
			return new Byte(strippedString);
		} catch (NumberFormatException ne) {
			throw new LtInvalidValueException("The value [" + theString + "] can not be converted to a i1");
		}
	}

	/**
	 * Converts a "xs:short" string to a short
	 * 
	 * @param theString
	 *            The string to convert
	 * @throws LtInvalidValueException
	 *             Could not be converted
	 */
	public static short convertI2FromString(String theString, WhitespaceRule wr) throws LtInvalidValueException {
		String strippedString = "";

		try {
			strippedString = WhitespaceUtils.applyRule(wr, theString);
		} catch (LtInvalidParamException e) {
			e.printStackTrace();
		}

		// now convert the string
		try {
			return new Short(strippedString);
		} catch (NumberFormatException ne) {
			throw new LtInvalidValueException("The value [" + theString + "] can not be converted to a i2");
		}
	}

	/**
	 * Converts a "xs:int" string to an int
	 * 
	 * @param theString
	 *            The string to convert
	 * @throws LtInvalidValueException
	 *             Could not be converted
	 */
	public static int convertI4FromString(String theString, WhitespaceRule wr) throws LtInvalidValueException {
		String strippedString = "";

		try {
			strippedString = WhitespaceUtils.applyRule(wr, theString);
		} catch (LtInvalidParamException e) {
			e.printStackTrace();
		}

		// now convert the string
		try {
			return new Integer(strippedString);
		} catch (NumberFormatException ne) {
			throw new LtInvalidValueException("The value [" + theString + "] can not be converted to a i4");
		}
	}

	/**
	 * Converts a "xs:long" string to a long. It's very similar to the int conversion, but just uses long types instead of ints
	 * 
	 * @param theString
	 *            The string to convert
	 * @throws LtInvalidValueException
	 *             Could not be converted
	 */
	public static long convertI8FromString(String theString, WhitespaceRule wr) throws LtInvalidValueException {
		String strippedString = "";

		try {
			strippedString = WhitespaceUtils.applyRule(wr, theString);
		} catch (LtInvalidParamException e) {
			e.printStackTrace();
		}

		// now convert the string
		try {
			return new Long(strippedString);
		} catch (NumberFormatException ne) {
			throw new LtInvalidValueException("The value [" + theString + "] can not be converted to a i8");
		}

	}

	/**
	 * Converts a "xs:unsignedByte" string to a ui1, checking the range.
	 * 
	 * @param theString
	 *            The string to convert
	 * @throws LtInvalidValueException
	 *             Could not be converted
	 */
	public static short convertUI1FromString(String theString, WhitespaceRule wr) throws LtInvalidValueException {
		String strippedString = "";

		try {
			strippedString = WhitespaceUtils.applyRule(wr, theString);
		} catch (LtInvalidParamException e) {
			e.printStackTrace();
		}

		// now convert the string
		try {
			// The value is parsed as a short because 0..255 does not fit in a signed byte. Both
			// out-of-range cases end in the same exception: "300" parses and then fails the range
			// check, while "40000" overflows short and fails in the parse.
			short uiVal = new Short(strippedString);
			if ((uiVal < 0) || (uiVal > 255)) {
				throw new LtInvalidValueException("The value [" + theString + "] can not be converted to a ui1");
			} else {
				return uiVal;
			}
		} catch (NumberFormatException ne) {
			throw new LtInvalidValueException("The value [" + theString + "] can not be converted to a ui1");
		}
	}

	/**
	 * Converts a "xs:unsignedShort" string to a UI2
	 * 
	 * @param theString
	 *            The string to convert
	 * @throws LtInvalidValueException
	 *             Could not be converted
	 */

	public static int convertUI2FromString(String theString, WhitespaceRule wr) throws LtInvalidValueException {
		String strippedString = "";

		try {
			strippedString = WhitespaceUtils.applyRule(wr, theString);
		} catch (LtInvalidParamException e) {
			e.printStackTrace();
		}

		// now convert the string
		try {
			// The value is parsed as an int because 65535 exceeds Short.MAX_VALUE. "70000" parses
			// and is then rejected by the range check.
			int uiVal = new Integer(strippedString);
			if ((uiVal < 0) || (uiVal > 65535)) // 2^16-1
			{
				throw new LtInvalidValueException("The value [" + theString + "] can not be converted to a ui2");
			} else {
				return uiVal;
			}
		} catch (NumberFormatException ne) {
			throw new LtInvalidValueException("The value [" + theString + "] can not be converted to a ui2");
		}

	}

	/**
	 * Converts a "xs:unsignedInt" string to a UI4
	 * 
	 * @param theString
	 *            The string to convert
	 * @throws LtInvalidValueException
	 *             Could not be converted
	 */

	public static long convertUI4FromString(String theString, WhitespaceRule wr) throws LtInvalidValueException {
		String strippedString = "";

		try {
			strippedString = WhitespaceUtils.applyRule(wr, theString);
		} catch (LtInvalidParamException e) {
			e.printStackTrace();
		}

		// now convert the string
		try {
			// The value is parsed as a long because 4294967295 exceeds Integer.MAX_VALUE.
			// "4294967296" parses and is then rejected by the range check.
			long uiVal = new Long(strippedString);
			if ((uiVal < 0) || (uiVal > 4294967295L)) {// 2^32-1
				throw new LtInvalidValueException("The value [" + theString + "] can not be converted to a ui4");
			} else {
				return uiVal;
			}
		} catch (NumberFormatException ne) {
			throw new LtInvalidValueException("The value [" + theString + "] can not be converted to a ui4");
		}

	}

	/**
	 * Converts a "xs:unsignedLong" string to a UI8
	 * 
	 * @param theString
	 *            The string to convert
	 * @throws LtInvalidValueException
	 *             Could not be converted
	 */

	public static long convertUI8FromString(String theString, WhitespaceRule wr) throws LtInvalidValueException {
		String strippedString = "";

		try {
			strippedString = WhitespaceUtils.applyRule(wr, theString);
		} catch (LtInvalidParamException e) {
			e.printStackTrace();
		}

		// now convert the string
		try {
			long uiVal = new Long(strippedString);
			if (uiVal < 0) { // only the signed long range 0..0x7FFFFFFFFFFFFFFF is supported
				throw new LtInvalidValueException("The value [" + theString + "] can not be converted to a ui8");
			} else {
				return uiVal;
			}
		} catch (NumberFormatException ne) {
			throw new LtInvalidValueException("The value [" + theString + "] can not be converted to a ui8");
		}
	}

	/**
	 * Converts a xsd real string to an r4
	 * 
	 * @param theString
	 *            The string to convert
	 * @throws LtInvalidValueException
	 *             Could not be converted
	 */
	public static float convertR4FromString(String theString, WhitespaceRule wr) throws LtInvalidValueException {
		String strippedString = "";

		try {
			strippedString = WhitespaceUtils.applyRule(wr, theString);
		} catch (LtInvalidParamException e) {
			e.printStackTrace();
		}

		// now convert the string
		try {
			Float fVal = null;

			// These exact, case-sensitive checks must run before the numeric parse, because Java's
			// Float parsing does not accept "INF" or "-INF". Lowercase "inf" matches none of them
			// and fails in the parse.
			if (nanText.equals(strippedString)) {
				fVal = Float.NaN;
			} else if (negativeInfinityText.equals(strippedString)) {
				fVal = Float.NEGATIVE_INFINITY;
			} else if (infinityText.equals(strippedString)) {
				fVal = Float.POSITIVE_INFINITY;
			} else {
				// Java's parser also accepts forms such as "Infinity" or a trailing "f", as in
				// "1.5f", so some strings outside these three literals still convert.
				fVal = new Float(strippedString);
			}
			return fVal.floatValue();
		} catch (NumberFormatException ne) {
			throw new LtInvalidValueException("The value [" + theString + "] can not be converted to a i4");
		}
	}

	/**
	 * Converts a xsd double string to a r8
	 * 
	 * @param theString
	 *            The string to convert
	 * @throws LtInvalidValueException
	 *             Could not be converted
	 */
	public static double convertR8FromString(String theString, WhitespaceRule wr) throws LtInvalidValueException {
		String strippedString = "";

		try {
			strippedString = WhitespaceUtils.applyRule(wr, theString);
		} catch (LtInvalidParamException e) {
			e.printStackTrace();
		}

		// now convert the string
		try {
			Double dVal;
			// This uses the same literals as convertR8ToString, so NaN, INF and -INF round-trip.
			// The checks must come before the Double parse, which rejects "INF".
			if (nanText.equals(strippedString)) {
				dVal = Double.NaN;
			} else if (negativeInfinityText.equals(strippedString)) {
				dVal = Double.NEGATIVE_INFINITY;
			} else if (infinityText.equals(strippedString)) {
				dVal = Double.POSITIVE_INFINITY;
			} else {
				dVal = new Double(strippedString);
			}

			return dVal.doubleValue();
		} catch (NumberFormatException ne) {
			throw new LtInvalidValueException("The value [" + theString + "] can not be converted to a i4");
		}
	}

	/**
	 * Converts a xsd duration string to a duration
	 * 
	 * @param theString
	 *            The string to convert
	 * @throws LtInvalidValueException
	 *             Could not be converted
	 */
	public static Duration convertDurationFromString(String theString, WhitespaceRule wr) throws LtInvalidValueException {
		// There is no NumberFormatException handling here, so any failure comes from
		// parseXSDDuration itself.
		Duration d = new Duration();
		String strippedString = "";

		try {
			strippedString = WhitespaceUtils.applyRule(wr, theString);
		} catch (LtInvalidParamException e) {
			e.printStackTrace();
		}

		// now convert the string
		d.parseXSDDuration(strippedString);

		return d;
	}

	/**
	 * Converts some gType from a string
	 * 
	 * @param theString
	 *            The string to convert
	 * @throws LtInvalidValueException
	 *             Could not be converted
	 */
	public static DateTime convertYearMonthFromString(String theString, WhitespaceRule wr) throws LtInvalidValueException {
		// The DateTimeType given to the constructor fixes the kind of value. The same parseXSDDate
		// call serves the g* kinds and date, while dateTime and time use their own parse methods.
		DateTime d = new DateTime(DateTimeType.gYearMonth);

		String strippedString = "";

		try {
			strippedString = WhitespaceUtils.applyRule(wr, theString);
		} catch (LtInvalidParamException e) {
			e.printStackTrace();
		}

		// now convert the string
		d.parseXSDDate(strippedString);

		return d;
	}

	public static DateTime convertMonthDayFromString(String theString, WhitespaceRule wr) throws LtInvalidValueException {
		DateTime d = new DateTime(DateTimeType.gMonthDay);

		String strippedString = "";

		try {
			strippedString = WhitespaceUtils.applyRule(wr, theString);
		} catch (LtInvalidParamException e) {
			e.printStackTrace();
		}

		// now convert the string
		d.parseXSDDate(strippedString);

		return d;
	}

	public static DateTime convertYearFromString(String theString, WhitespaceRule wr) throws LtInvalidValueException {
		DateTime d = new DateTime(DateTimeType.gYear);

		String strippedString = "";

		try {
			strippedString = WhitespaceUtils.applyRule(wr, theString);
		} catch (LtInvalidParamException e) {
			e.printStackTrace();
		}

		// now convert the string
		d.parseXSDDate(strippedString);

		return d;
	}

	public static DateTime convertMonthFromString(String theString, WhitespaceRule wr) throws LtInvalidValueException {
		DateTime d = new DateTime(DateTimeType.gMonth);

		String strippedString = "";

		try {
			strippedString = WhitespaceUtils.applyRule(wr, theString);
		} catch (LtInvalidParamException e) {
			e.printStackTrace();
		}

		// now convert the string
		d.parseXSDDate(strippedString);

		return d;
	}

	public static DateTime convertDayFromString(String theString, WhitespaceRule wr) throws LtInvalidValueException {
		DateTime d = new DateTime(DateTimeType.gDay);

		String strippedString = "";

		try {
			strippedString = WhitespaceUtils.applyRule(wr, theString);
		} catch (LtInvalidParamException e) {
			e.printStackTrace();
		}

		// now convert the string
		d.parseXSDDate(strippedString);

		return d;
	}

	public static DateTime convertDateTimeFromString(String theString, WhitespaceRule wr) throws LtInvalidValueException {
		DateTime d = new DateTime(DateTimeType.dateTime);

		String strippedString = "";

		try {
			strippedString = WhitespaceUtils.applyRule(wr, theString);
		} catch (LtInvalidParamException e) {
			e.printStackTrace();
		}
		// now convert the string
		d.parseXSDDateTime(strippedString);

		return d;
	}

	public static DateTime convertTimeFromString(String theString, WhitespaceRule wr) throws LtInvalidValueException {
		DateTime d = new DateTime(DateTimeType.time);

		String strippedString = "";

		try {
			strippedString = WhitespaceUtils.applyRule(wr, theString);
		} catch (LtInvalidParamException e) {
			e.printStackTrace();
		}
		// now convert the string
		d.parseXSDTime(strippedString);

		return d;
	}

	public static DateTime convertDateFromString(String theString, WhitespaceRule wr) throws LtInvalidValueException {
		DateTime d = new DateTime(DateTimeType.date);

		String strippedString = "";

		try {
			strippedString = WhitespaceUtils.applyRule(wr, theString);
		} catch (LtInvalidParamException e) {
			e.printStackTrace();
		}
		// now convert the string
		d.parseXSDDate(strippedString);

		return d;
	}

	/**
	 * Converts a string to a single char
	 * 
	 * @param theString
	 *            The string to convert
	 * @throws LtInvalidValueException
	 *             Throws if the string was either empty or longer than one char
	 */
	public static char convertCharFromString(String theString, WhitespaceRule wr) throws LtInvalidValueException {

		String strippedString = "";

		try {
			strippedString = WhitespaceUtils.applyRule(wr, theString);
		} catch (LtInvalidParamException e) {
			e.printStackTrace();
		}

		// if it is not one char throw...
		if (strippedString.length() != 1) {
			throw new LtInvalidValueException("The value [" + theString + "] can not be a char as it is either empty of greater than 1 char long");
		}
		return strippedString.charAt(0);
	}

	public static String convertStringFromString(String theString, WhitespaceRule wr) throws LtInvalidValueException {
		// Only the whitespace rule is applied. If that rule fails, the method returns "" instead
		// of throwing.
		String strippedString = "";
		try {
			strippedString = WhitespaceUtils.applyRule(wr, theString);
		} catch (LtInvalidParamException e) {
			e.printStackTrace();
		}
		return strippedString;
	}

	/**
	 * Gets a boolean from a string
	 * 
	 * @param theString
	 *            The string to convert
	 * @throws LtInvalidValueException
	 *             Throws if the string failed to convert
	 */
	public static boolean convertBooleanFromString(String theString, WhitespaceRule wr) throws LtInvalidValueException {
		String strippedString = "";

		try {
			strippedString = WhitespaceUtils.applyRule(wr, theString);
		} catch (LtInvalidParamException e) {
			e.printStackTrace();
		}
		// The comparisons ignore case, so "TRUE" and "False" are accepted, while "yes", "" and "
		// 1" are not once the whitespace rule has run. The error message quotes the original
		// unstripped input.
		if ((strippedString.equalsIgnoreCase("true")) || (strippedString.equalsIgnoreCase("1"))) {
			return true;
		} else if ((strippedString.equalsIgnoreCase("false")) || (strippedString.equalsIgnoreCase("0"))) {
			return false;
		} else {
			throw new LtInvalidValueException("A Boolean Value read from an XML document was invalid [" + theString + "]. Valid values are 'true', 'false', '1', or '0'");
		}
	}

	/**
	 * Converts a "xs:decimal" string to a BigDecimal
	 * 
	 * @param theString
	 *            The string to convert
	 * @throws LtInvalidValueException
	 *             if the string failed to convert
	 */
	public static BigDecimal convertDecimalFromString(String theString, WhitespaceRule wr) throws LtInvalidValueException {
		String strippedString = "";

		try {
			strippedString = WhitespaceUtils.applyRule(wr, theString);
		} catch (LtInvalidParamException e) {
			e.printStackTrace();
		}
		try {
			// BigDecimal accepts exponent forms, so "1.5E2" converts as well as "150". A failed
			// whitespace rule leaves "", which does not parse and ends in LtInvalidValueException.
			return new BigDecimal(strippedString);
		} catch (NumberFormatException ne) {
			throw new LtInvalidValueException("The value [" + theString + "] can not be converted to a BigDecimal");
		}
	}

	/**
	 * Converts a "xs:integer" string to a BigInteger
	 * 
	 * @param theString
	 *            The string to convert
	 * @throws LtInvalidValueException
	 *             if the string failed to convert
	 */
	public static BigInteger convertIntegerFromString(String theString, WhitespaceRule wr) throws LtInvalidValueException {
		String strippedString = "";

		try {
			strippedString = WhitespaceUtils.applyRule(wr, theString);
		} catch (LtInvalidParamException e) {
			e.printStackTrace();
		}
		try {
			// BigInteger accepts a leading sign but no fraction or exponent, so "1.0" is rejected.
			return new BigInteger(strippedString);
		} catch (NumberFormatException ne) {
			throw new LtInvalidValueException("The value [" + theString + "] can not be converted to a BigInteger");
		}
	}

	/**
	 * Each branch returns the same boxed type that toString expects for that kind, so a value read
	 * here can be passed back unchanged. For example, TYPE_UI1 yields a Short and TYPE_UI4 yields
	 * a Long. A null conversionType matches no branch and then fails with a NullPointerException
	 * when the message is built.
	 */
	public static Object fromString(ConversionType conversionType, String theValuePtr, WhitespaceRule wr) throws LtInvalidValueException {
		if (conversionType == ConversionType.TYPE_HEX_BINARY) {
			return convertHexBinaryFromString(theValuePtr, wr);
		} else if (conversionType == ConversionType.TYPE_BASE64_BINARY) {
			return convertBase64BinaryFromString(theValuePtr, wr);
		} else if (conversionType == ConversionType.TYPE_I1) {
			return new Byte(convertI1FromString(theValuePtr, wr));
		} else if (conversionType == ConversionType.TYPE_I2) {
			return new Short(convertI2FromString(theValuePtr, wr));
		} else if (conversionType == ConversionType.TYPE_I4) {
			return new Integer(convertI4FromString(theValuePtr, wr));
		} else if (conversionType == ConversionType.TYPE_I8) {
			return new Long(convertI8FromString(theValuePtr, wr));
		} else if (conversionType == ConversionType.TYPE_UI1) {
			return new Short(convertUI1FromString(theValuePtr, wr));
		} else if (conversionType == ConversionType.TYPE_UI2) {
			return new Integer(convertUI2FromString(theValuePtr, wr));
		} else if (conversionType == ConversionType.TYPE_UI4) {
			return new Long(convertUI4FromString(theValuePtr, wr));
		} else if (conversionType == ConversionType.TYPE_UI8) {
			return new Long(convertUI8FromString(theValuePtr, wr));
		} else if (conversionType == ConversionType.TYPE_R4) {
			return new Float(convertR4FromString(theValuePtr, wr));
		} else if (conversionType == ConversionType.TYPE_R8) {
			return new Double(convertR8FromString(theValuePtr, wr));
		} else if (conversionType == ConversionType.TYPE_DURATION) {
			return convertDurationFromString(theValuePtr, wr);
		} else if (conversionType == ConversionType.TYPE_YEAR_MONTH) {
			return convertYearMonthFromString(theValuePtr, wr);
		} else if (conversionType == ConversionType.TYPE_MONTH_DAY) {
			return convertMonthDayFromString(theValuePtr, wr);
		} else if (conversionType == ConversionType.TYPE_YEAR) {
			return convertYearFromString(theValuePtr, wr);
		} else if (conversionType == ConversionType.TYPE_MONTH) {
			return convertMonthFromString(theValuePtr, wr);
		} else if (conversionType == ConversionType.TYPE_DAY) {
			return convertDayFromString(theValuePtr, wr);
		} else if (conversionType == ConversionType.TYPE_DATE) {
			return convertDateFromString(theValuePtr, wr);
		} else if (conversionType == ConversionType.TYPE_DATE_TIME) {
			return convertDateTimeFromString(theValuePtr, wr);
		} else if (conversionType == ConversionType.TYPE_TIME) {
			return convertTimeFromString(theValuePtr, wr);
		} else if (conversionType == ConversionType.TYPE_CHAR) {
			return new Character(convertCharFromString(theValuePtr, wr));
		} else if (conversionType == ConversionType.TYPE_STRING) {
			return convertStringFromString(theValuePtr, wr);
		} else if (conversionType == ConversionType.TYPE_BOOLEAN) {
			return new Boolean(convertBooleanFromString(theValuePtr, wr));
		} else if (conversionType == ConversionType.TYPE_DECIMAL) {
			return convertDecimalFromString(theValuePtr, wr);
		} else if (conversionType == ConversionType.TYPE_INTEGER) {
			return convertIntegerFromString(theValuePtr, wr);
		}
		throw new LtInvalidValueException("unknown conversion type [" + conversionType.toString() + "]");
	}

}
