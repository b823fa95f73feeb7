package com.daltenex.ltxmllib13;

import java.io.ObjectStreamException;
import java.io.Serializable;

/**
 * This is for the use of the Date/Time structures
 */
public final class DateTimeType implements Serializable
{
	private static final long	serialVersionUID	= 12L;


	/**
	 * The year was 0 for conversion
	 */
	public static DateTimeType yearZero = new DateTimeType("Invalid Year Zero");

	/**
	 * dateTime
	 */
	public static DateTimeType dateTime = new DateTimeType("dateTime");

	/**
	 * date
	 */
	public static DateTimeType date = new DateTimeType("date");

	/**
	 * gYearMonth
	 */
	public static DateTimeType gYearMonth = new DateTimeType("gYearMonth");

	/**
	 * gYear
	 */
	public static DateTimeType gYear = new DateTimeType("gYear");

	/**
	 * time
	 */
	public static DateTimeType time = new DateTimeType("time");

	/**
	 * gDay
	 */
	public static DateTimeType gDay = new DateTimeType("gDay");

	/**
	 * gMonth
	 */
	public static DateTimeType gMonth = new DateTimeType("gMonth");

	/**
	 * gMonthDay
	 */
	public static DateTimeType gMonthDay = new DateTimeType("gMonthDay");



	private final String  value;


	/**
	 * Private constructor: the static instances are the only values, so they can be compared with
	 * ==.
	 */
	private DateTimeType(String name)
	{
		this.value = name;
	}


	@Override
	public final String toString()
	{
		return (this.value);
	}


	// keep the singletons unique after deserialization
	private Object readResolve() throws ObjectStreamException
	{

		// Each name here must match the string passed to its constructor; a name not listed
		// deserializes as null.
		if( this.value.compareTo("Invalid Year Zero") == 0 )
			return yearZero;

		if( this.value.compareTo("dateTime") == 0 )
			return dateTime;

		if( this.value.compareTo("date") == 0 )
			return date;

		if( this.value.compareTo("gYearMonth") == 0 )
			return gYearMonth;

		if( this.value.compareTo("gYear") == 0 )
			return gYear;

		if( this.value.compareTo("time") == 0 )
			return time;

		if( this.value.compareTo("gDay") == 0 )
			return gDay;

		if( this.value.compareTo("gMonth") == 0 )
			return gMonth;

		if( this.value.compareTo("gMonthDay") == 0 )
			return gMonthDay;

		return null;
	}
}
