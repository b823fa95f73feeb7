/*
 * Exercises the library's simple-type layer through its public calls. Conversions turns text into
 * typed values and back under a whitespace rule, and DateTime and Duration parse, print, compare
 * and do calendar arithmetic. BinaryData encodes hex and base64, WhitespaceUtils applies the three
 * XML whitespace rules, and FacetValidator checks values and namespaces against schema facets.
 * Each test builds fresh values, except that binaryDataHexAndBase64 flips the static
 * BinaryData.EncodeBase64OnSingleLine flag and restores it in a finally block so later tests see
 * the default. Expected strings are the canonical form the library prints, so several cases show
 * normalisation such as dropped leading zeros or collapsed spaces.
 */
package com.daltenex.ltxmllib13;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltenex.ltxmllib13.Conversions.ConversionType;
import com.daltenex.ltxmllib13.exceptions.LtException;
import com.daltenex.ltxmllib13.exceptions.LtInvalidParamException;
import com.daltenex.ltxmllib13.exceptions.LtInvalidValueException;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

class SimpleTypesTest
{
	/**
	 * Parses the text under COLLAPSE, prints it back with a null third argument and compares the
	 * result with the expected canonical form; the type and input go into the failure message so a
	 * failing table row is easy to find.
	 */
	static void roundTrip(ConversionType type, String text, String expected) throws Exception
	{
		assertEquals(expected, Conversions.toString(type, Conversions.fromString(type, text, WhitespaceRule.COLLAPSE), null), type + " " + text);
	}

	/**
	 * Passes only if parsing under COLLAPSE throws LtInvalidValueException; a normal return or any
	 * other exception type fails the check.
	 */
	static void invalid(ConversionType type, String text)
	{
		assertThrows(LtInvalidValueException.class, () -> Conversions.fromString(type, text, WhitespaceRule.COLLAPSE), type + " " + text);
	}

	@Test
	void conversionsEveryType() throws Exception
	{
		// Each row is a type name, an input and the expected printed form. Several rows show
		// normalisation: " -128 " is trimmed by COLLAPSE before parsing, "1" prints as "true",
		// "-0012.50" loses its leading zeros but keeps its trailing zero, hex prints in upper
		// case, and "  a  b " collapses to "a b". The unsigned 64-bit row uses the signed long
		// maximum as its value.
		String[][] cases = { { "TYPE_I1", " -128 ", "-128" }, { "TYPE_I2", "32767", "32767" }, { "TYPE_I4", "-2147483648", "-2147483648" },
				{ "TYPE_I8", "9223372036854775807", "9223372036854775807" }, { "TYPE_UI1", "255", "255" }, { "TYPE_UI2", "65535", "65535" },
				{ "TYPE_UI4", "4294967295", "4294967295" }, { "TYPE_UI8", "9223372036854775807", "9223372036854775807" }, { "TYPE_R4", "INF", "INF" },
				{ "TYPE_R4", "-INF", "-INF" }, { "TYPE_R8", "NaN", "NaN" }, { "TYPE_R8", "1.5", "1.5" }, { "TYPE_BOOLEAN", "1", "true" },
				{ "TYPE_BOOLEAN", "false", "false" }, { "TYPE_DECIMAL", "-0012.50", "-12.50" }, { "TYPE_INTEGER", "123456789012345678901234567890",
						"123456789012345678901234567890" }, { "TYPE_CHAR", "x", "x" }, { "TYPE_STRING", "  a  b ", "a b" },
				{ "TYPE_DATE_TIME", "2024-02-29T13:45:30.5+01:00", "2024-02-29T13:45:30.5+01:00" }, { "TYPE_DATE", "2024-02-29Z", "2024-02-29Z" },
				{ "TYPE_TIME", "23:59:59", "23:59:59" }, { "TYPE_YEAR", "2024", "2024" }, { "TYPE_YEAR_MONTH", "2024-02", "2024-02" },
				{ "TYPE_MONTH", "--02", "--02" }, { "TYPE_MONTH_DAY", "--02-29", "--02-29" }, { "TYPE_DAY", "---31", "---31" },
				{ "TYPE_DURATION", "P1Y2M3DT4H5M6.7S", "P1Y2M3DT4H5M6.7S" }, { "TYPE_HEX_BINARY", "0aFF", "0AFF" },
				{ "TYPE_BASE64_BINARY", "AQID", "AQID" } };
		for (String[] c : cases)
		{
			// Names are resolved with valueOf, so a misspelt type name fails with
			// IllegalArgumentException instead of being skipped.
			roundTrip(ConversionType.valueOf(c[0]), c[1], c[2]);
		}
		// PRESERVE leaves the string untouched, the counterpart to the collapsed string row above.
		assertEquals("  a  b ", Conversions.fromString(ConversionType.TYPE_STRING, "  a  b ", WhitespaceRule.PRESERVE));
		// Each row is one past a range limit or malformed: 128 for a signed byte, -32769,
		// 2147483648, 2^63, 256 and -1 for the unsigned kinds, a letter among digits, a fraction
		// for an integer, two characters for a char, 30 February, an empty date, 24:00:01, an hour
		// before the T of a duration, and a bare P.
		String[][] bad = { { "TYPE_I1", "128" }, { "TYPE_I2", "-32769" }, { "TYPE_I4", "2147483648" }, { "TYPE_I8", "9223372036854775808" },
				{ "TYPE_UI1", "256" }, { "TYPE_UI2", "-1" }, { "TYPE_UI4", "4294967296" }, { "TYPE_UI8", "-1" }, { "TYPE_I4", "12a" },
				{ "TYPE_INTEGER", "1.5" }, { "TYPE_CHAR", "xy" }, { "TYPE_DATE_TIME", "2024-02-30T00:00:00" }, { "TYPE_DATE", "" },
				{ "TYPE_TIME", "24:00:01" }, { "TYPE_DURATION", "P1H" }, { "TYPE_DURATION", "P" } };
		for (String[] c : bad)
		{
			invalid(ConversionType.valueOf(c[0]), c[1]);
		}
		// Bad hex text is not reported by exception here; fromString returns null for it.
		assertNull(Conversions.fromString(ConversionType.TYPE_HEX_BINARY, "0G", WhitespaceRule.COLLAPSE));
	}

	static DateTime dt(String text) throws Exception
	{
		return new DateTime(DateTimeType.dateTime, text);
	}

	/**
	 * Builds an empty Duration and fills it by parsing, so a malformed string surfaces as the
	 * exception from parseXSDDuration.
	 */
	static Duration duration(String text) throws Exception
	{
		Duration d = new Duration();
		d.parseXSDDuration(text);
		return d;
	}

	@Test
	void dateTimeKindsCompareAndArithmetic() throws Exception
	{
		// One row per DateTimeType constant, keyed by the constant's field name; every input must
		// print back unchanged, including nine fractional digits and a -05:30 offset.
		String[][] kinds = { { "dateTime", "2024-05-06T07:08:09.123456789-05:30" }, { "dateTime", "2024-05-06T07:08:09Z" }, { "date", "2024-05-06" },
				{ "time", "07:08:09.25+02:00" }, { "gYear", "2024" }, { "gYearMonth", "2024-05" }, { "gMonth", "--05" }, { "gMonthDay", "--05-06" },
				{ "gDay", "---06" } };
		for (String[] k : kinds)
		{
			// Reads the static field by name through reflection, so the first column must match a
			// DateTimeType field name exactly.
			DateTimeType type = (DateTimeType) DateTimeType.class.getField(k[0]).get(null);
			DateTime value = new DateTime(type, k[1]);
			assertEquals(type, value.getType());
			assertEquals(k[1], value.toString());
		}

		// a is 08:00 UTC once its +02:00 offset is removed, so it sorts before b at 09:00 UTC,
		// equals 08:00Z, and normalises to 08:00 with an explicit +00:00 rather than Z.
		DateTime a = dt("2024-01-01T10:00:00+02:00");
		DateTime b = dt("2024-01-01T09:00:00Z");
		assertEquals(CompareResult.LESS_THAN, a.compareTo(b));
		assertTrue(a.before(b));
		assertTrue(b.after(a));
		assertEquals(dt("2024-01-01T08:00:00Z"), a);
		assertEquals("2024-01-01T08:00:00+00:00", a.getNormalized().toString());
		// A value without a timezone gets Z from setUTC while its clock fields stay the same.
		DateTime z = dt("2024-01-01T08:00:00");
		z.setUTC();
		assertEquals("2024-01-01T08:00:00Z", z.toString());

		// 28 February 23:00 plus one day and two hours crosses the 2024 leap day into 1 March
		// 01:00. The next rows show that adding a month to 31 January clamps to 29 February, and
		// that adding a year to 29 February clamps to 28 February 2025.
		assertEquals("2024-03-01T01:00:00", dt("2024-02-28T23:00:00").add(duration("P1DT2H")).toString());
		assertEquals("2024-02-29T00:00:00", dt("2024-01-31T00:00:00").add(duration("P1M")).toString());
		assertEquals("2025-02-28T00:00:00", dt("2024-02-29T00:00:00").add(duration("P1Y")).toString());
		// 17999999 s is 208 × 86400 + 28799 s, that is 208 days and 7:59:59; counting 208 days
		// from 1 January of leap year 2000 gives 27 July.
		assertEquals("2000-07-27T07:59:59", dt("2000-01-01T00:00:00").add(duration("PT17999999S")).toString());
		assertEquals("2024-02-29T00:00:00", dt("2024-03-01T00:00:00").subtract(duration("P1D")).toString());
		// Subtracting a negative duration moves forward, here from 1 to 2 March.
		assertEquals("2024-03-02T00:00:00", dt("2024-03-01T00:00:00").subtract(duration("-P1D")).toString());
		// increaseBy and decreaseBy change c itself; decreasing by -PT1S therefore moves it
		// forward one second.
		DateTime c = dt("2023-12-31T23:59:59");
		c.increaseBy(duration("PT1S"));
		assertEquals("2024-01-01T00:00:00", c.toString());
		c.decreaseBy(duration("-PT1S"));
		assertEquals("2024-01-01T00:00:01", c.toString());

		// getCalendar(true) keeps the offset, so 10:00 at -05:30 and 15:30Z give the same epoch
		// milliseconds.
		GregorianCalendar cal = dt("2024-05-06T10:00:00-05:30").getCalendar(true);
		assertEquals(dt("2024-05-06T15:30:00Z").getCalendar(true).getTimeInMillis(), cal.getTimeInMillis());
		// When a DateTime is built from a calendar, true prints the zone's offset on that date
		// (+02:00 for Berlin in July), and false writes no timezone.
		GregorianCalendar berlin = new GregorianCalendar(TimeZone.getTimeZone("Europe/Berlin"));
		berlin.clear();
		berlin.set(2024, Calendar.JULY, 1, 12, 0, 0);
		assertEquals("2024-07-01T12:00:00+02:00", new DateTime(berlin, true).toString());
		assertEquals("2024-07-01T12:00:00", new DateTime(berlin, false).toString());
		// A fixed -03:30 zone checks that a half-hour offset survives the trip from calendar to
		// DateTime and back to the same instant.
		GregorianCalendar newfoundland = new GregorianCalendar(TimeZone.getTimeZone("GMT-03:30"));
		newfoundland.clear();
		newfoundland.set(2024, Calendar.JANUARY, 1, 0, 0, 0);
		DateTime nf = new DateTime(newfoundland, true);
		assertEquals("2024-01-01T00:00:00-03:30", nf.toString());
		assertEquals(newfoundland.getTimeInMillis(), nf.getCalendar(true).getTimeInMillis());

		// Two forms of one instant share a hash code, in line with equals on normalised values.
		assertEquals(dt("2024-01-01T10:00:00Z").hashCode(), dt("2024-01-01T12:00:00+02:00").hashCode());
		// Partial types compare as well; Z and +00:00 count as the same offset for a gYear.
		DateTime year = new DateTime(DateTimeType.gYear, "2024Z");
		assertEquals(CompareResult.EQUAL, new DateTime(DateTimeType.gYear, "2024+00:00").compareTo(year));
		assertEquals(CompareResult.LESS_THAN, new DateTime(DateTimeType.gYear, "2023+00:00").compareTo(year));
	}

	@Test
	void durationParsePrintCompareNegate() throws Exception
	{
		// These durations print back exactly, including nine fractional digits, a seconds count
		// above the int range and the signed zero "-PT0S"; a zero written as P0D prints as PT0S.
		for (String text : new String[] { "P1Y2M3DT4H5M6.7S", "-P10D", "PT1.123456789S", "PT3000000000S", "PT0S", "-PT0S" })
		{
			assertEquals(text, duration(text).toString());
		}
		assertEquals("PT0S", new Duration().toString());
		assertEquals("PT0S", duration("P0D").toString());
		// Comparison needs fixed lengths. One hour beats 59 minutes and P1D beats 23 hours, but a
		// month against 30 days is INDETERMINATE because a month's length varies.
		assertEquals(CompareResult.GREATER_THAN, duration("PT1H").compareTo(duration("PT59M")));
		assertTrue(duration("PT59M").shorter(duration("PT1H")));
		assertTrue(duration("P1D").longer(duration("PT23H")));
		assertEquals(CompareResult.EQUAL, duration("PT60M").compareTo(duration("PT1H")));
		assertEquals(CompareResult.INDETERMINATE, duration("P1M").compareTo(duration("P30D")));
		// Equality treats a day as 24 hours, and the hash code agrees with it.
		assertEquals(duration("P1D"), duration("PT24H"));
		assertEquals(duration("P1D").hashCode(), duration("PT24H").hashCode());
		// Malformed inputs: a number without a unit, a sign with nothing after it, and trailing
		// digits without a unit.
		for (String text : new String[] { "P1", "-", "PT1H5" })
		{
			assertThrows(LtInvalidValueException.class, () -> duration(text), text);
		}
		// negate flips d itself; getAsNegative then negates the already negative value, giving
		// P1D.
		Duration d = duration("P1D");
		d.negate();
		assertEquals("-P1D", d.toString());
		assertEquals("P1D", d.getAsNegative().toString());
	}

	@Test
	void binaryDataHexAndBase64() throws Exception
	{
		// Byte values i*7 wrap past 127 into negatives. The 60 bytes make 80 base64 characters,
		// more than one 76-character line.
		byte[] bytes = new byte[60];
		for (int i = 0; i < bytes.length; i++)
		{
			bytes[i] = (byte) (i * 7);
		}
		BinaryData data = new BinaryData(bytes);
		assertArrayEquals(bytes, new BinaryData(data.getAsHexString(), BinaryData.HexEncoding).getData());
		assertEquals("00070E", data.getAsHexString().substring(0, 6));
		String base64 = data.getAsBase64();
		// By default the base64 output breaks its line after 76 characters.
		assertEquals(76, base64.indexOf('\n'));
		assertArrayEquals(bytes, new BinaryData(base64, BinaryData.Base64Encoding).getData());
		// The flag is static, so finally resets it even when an assertion fails.
		try
		{
			BinaryData.EncodeBase64OnSingleLine = true;
			// On a single line the output is exactly 80 characters and equals the wrapped form
			// with the newline removed.
			assertEquals(80, data.getAsBase64().length());
			assertEquals(base64.replace("\n", ""), data.getAsBase64());
		}
		finally
		{
			BinaryData.EncodeBase64OnSingleLine = false;
		}
		// hashCode follows the bytes' content, not the array's identity.
		assertEquals(data.hashCode(), new BinaryData(bytes.clone()).hashCode());
		// An odd digit count and a non-hex letter fail for hex, and '@' fails for base64; here the
		// encoding name is passed as a plain string.
		assertThrows(LtInvalidParamException.class, () -> new BinaryData("ABC", "hex"));
		assertThrows(LtInvalidParamException.class, () -> new BinaryData("ZZ", "hex"));
		assertThrows(LtInvalidParamException.class, () -> new BinaryData("A@==", "base64"));
	}

	@Test
	void whitespaceRules() throws Exception
	{
		// The input mixes a leading space, two tabs, CRLF and trailing spaces. preserve only turns
		// CRLF into a line feed, and replace maps each tab and the line break to one space each.
		// collapse also merges runs and trims both ends.
		String text = " a\t\tb\r\nc  ";
		assertEquals(" a\t\tb\nc  ", WhitespaceUtils.preserve(text));
		assertEquals(" a  b c  ", WhitespaceUtils.replace(text));
		assertEquals("a b c", WhitespaceUtils.collapse(text));
		assertEquals("a b c", WhitespaceUtils.applyRule(WhitespaceRule.COLLAPSE, text));
		assertEquals(" a  b c  ", WhitespaceUtils.applyRule(WhitespaceRule.REPLACE, text));
		assertEquals(" a\t\tb\nc  ", WhitespaceUtils.applyRule(WhitespaceRule.PRESERVE, text));
	}

	/**
	 * The good value must pass and the bad one throw LtInvalidValueException under the same
	 * facets; "v" is the name handed to the validator.
	 */
	static void facet(ConversionType type, PrimitiveRestrictions facets, Object good, Object bad) throws Exception
	{
		FacetValidator.checkValue("v", good, type, facets);
		assertThrows(LtInvalidValueException.class, () -> FacetValidator.checkValue("v", bad, type, facets), type + " " + bad);
	}

	@Test
	void facetsKeptAndBroken() throws Exception
	{
		// The length bounds count characters for strings and bytes for binary data, so two bytes
		// pass and one byte fails.
		PrimitiveRestrictions length = new PrimitiveRestrictions();
		length.MinLen = "2";
		length.MaxLen = "4";
		facet(ConversionType.TYPE_STRING, length, "abc", "abcde");
		facet(ConversionType.TYPE_HEX_BINARY, length, new BinaryData(new byte[2]), new BinaryData(new byte[1]));
		PrimitiveRestrictions exact = new PrimitiveRestrictions();
		exact.Len = "3";
		facet(ConversionType.TYPE_STRING, exact, "abc", "ab");
		PrimitiveRestrictions pattern = new PrimitiveRestrictions();
		// XML Schema regex syntax: an upper-case letter, two digits, then optionally a hyphen and
		// name characters (\c). That lets "A12-x.y" match, while lower-case "a12" does not.
		pattern.Pattern = "\\p{Lu}\\d{2}(-\\c+)?";
		facet(ConversionType.TYPE_STRING, pattern, "A12-x.y", "a12");

		// Bounds are strings read for the value's type, so the same -5 and 10 serve an int and a
		// double.
		PrimitiveRestrictions range = new PrimitiveRestrictions();
		range.MinInclusive = "-5";
		range.MaxExclusive = "10";
		facet(ConversionType.TYPE_I4, range, -5, 10);
		facet(ConversionType.TYPE_R8, range, 9.99, -5.01);
		// The earlier bounds stay set, so all four apply; 9 passes and 0 fails MinExclusive 0.
		range.MinExclusive = "0";
		range.MaxInclusive = "9";
		facet(ConversionType.TYPE_I8, range, 9L, 0L);
		// Duration and dateTime bounds use their lexical forms. 01:00+01:00 is midnight UTC, so it
		// meets the inclusive minimum exactly.
		PrimitiveRestrictions when = new PrimitiveRestrictions();
		when.MaxInclusive = "PT1H";
		facet(ConversionType.TYPE_DURATION, when, duration("PT59M"), duration("PT2H"));
		PrimitiveRestrictions day = new PrimitiveRestrictions();
		day.MinInclusive = "2024-01-01T00:00:00Z";
		facet(ConversionType.TYPE_DATE_TIME, day, dt("2024-01-01T01:00:00+01:00"), dt("2023-12-31T23:59:59Z"));

		// -1.20 passes a TotalDigits of 2 while 0.123 fails it, so trailing fractional zeros do
		// not count.
		PrimitiveRestrictions digits = new PrimitiveRestrictions();
		digits.TotalDigits = "2";
		facet(ConversionType.TYPE_I4, digits, -12, 123);
		facet(ConversionType.TYPE_INTEGER, digits, new BigInteger("-12"), new BigInteger("-123"));
		facet(ConversionType.TYPE_DECIMAL, digits, new BigDecimal("-1.20"), new BigDecimal("0.123"));
		// With only one digit allowed, -5 still passes, so the minus sign is not counted.
		digits.TotalDigits = "1";
		FacetValidator.checkValue("v", -5, ConversionType.TYPE_I4, digits);
		PrimitiveRestrictions fraction = new PrimitiveRestrictions();
		// 3.1400 passes a FractionalDigits of 2 because trailing zeros are ignored; 0.0000001
		// needs 7.
		fraction.FractionalDigits = "2";
		facet(ConversionType.TYPE_DECIMAL, fraction, new BigDecimal("3.1400"), new BigDecimal("0.0000001"));
		// Empty restrictions impose nothing on a char value.
		FacetValidator.checkValue("v", 'c', ConversionType.TYPE_CHAR, new PrimitiveRestrictions());

		// The collection checks each added value against its facets. "toolong" breaks MaxLen 4, so
		// add throws IllegalArgumentException and only "ok" is kept.
		XmlTypeCollection<String> col = new XmlTypeCollection<String>("S", "", ConversionType.TYPE_STRING, 0, -1, null, WhitespaceRule.PRESERVE, length);
		col.add("ok");
		assertThrows(IllegalArgumentException.class, () -> col.add("toolong"));
		assertEquals(1, col.size());
	}

	@Test
	void namespaceRestrictions()
	{
		// Arguments are the namespace under test, the allowed-namespace rule and the target
		// namespace. ##other excludes the target, ##local means the empty namespace, and a
		// space-separated list allows only its members.
		assertTrue(FacetValidator.isNamespaceAllowed("urn:x", "##any", "urn:t"));
		assertTrue(FacetValidator.isNamespaceAllowed("urn:x", "##other", "urn:t"));
		assertFalse(FacetValidator.isNamespaceAllowed("urn:t", "##other", "urn:t"));
		assertTrue(FacetValidator.isNamespaceAllowed("", "##local", "urn:t"));
		assertFalse(FacetValidator.isNamespaceAllowed("urn:x", "##local", "urn:t"));
		assertTrue(FacetValidator.isNamespaceAllowed("urn:t", "##targetNamespace", "urn:t"));
		assertFalse(FacetValidator.isNamespaceAllowed("urn:x", "##targetNamespace", "urn:t"));
		assertTrue(FacetValidator.isNamespaceAllowed("urn:b", "urn:a urn:b", "urn:t"));
		assertFalse(FacetValidator.isNamespaceAllowed("urn:c", "urn:a urn:b", "urn:t"));
		// checkNamespace is the throwing form; urn:c is neither listed nor local.
		assertThrows(LtException.class, () -> FacetValidator.checkNamespace("urn:c", "urn:a ##local", "urn:t"));
	}

	@Test
	void settersCheckTheirState() throws Exception
	{
		// Accessors and setters check the kind of value: a time has no year, a gYear has no hour,
		// a 24-hour offset is out of range, duration fields reject negatives, and a gDay cannot
		// become a Calendar.
		DateTime time = new DateTime(DateTimeType.time, "10:00:00");
		assertThrows(LtException.class, () -> time.getYear());
		assertThrows(LtException.class, () -> new DateTime(DateTimeType.gYear, "2024").setHour((byte) 1));
		assertThrows(LtException.class, () -> time.setTimeZone((byte) 24, (byte) 0));
		assertThrows(LtException.class, () -> new Duration().setHours(-1));
		assertThrows(LtException.class, () -> new DateTime(DateTimeType.gDay, "---06").getCalendar(false));
	}
}
