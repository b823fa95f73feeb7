package com.daltenex.ltxmllib13;

import com.daltenex.ltxmllib13.exceptions.LtInvalidStateException;
import com.daltenex.ltxmllib13.exceptions.LtInvalidValueException;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.GregorianCalendar;

/**
 * DateTime represents an XSD/ISO8601 compliant DateTime
 *
 */
public final class DateTime implements ICloneable, Serializable {

    /**
     * Stored serialized instances only deserialize while this value stays the same.
     */
    private static final long serialVersionUID = 12L;

    /**
     * The cumulative number of days for the preceding months of the year,
     * the current day, and then the preceding months days are added back in.
     * (non-Leap Year)
     */
    private static final short[] cumulativeDays = new short[]
		{0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334, 365};

    /**
     * byte array of length 12 containing the month of the year days contained within
     */
    private static final byte[] daysInMonth = new byte[]
		{31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};

    /**
     * representation of DateTimeType
     */
    private DateTimeType dateType = DateTimeType.dateTime;

    /**
     * representation of the date's year
     */
    private short year = 0;

    /**
     * representation of the date's month
     */
    private byte month = 0; /* Actual month (1-12)*/

    /**
     * representation of the date's day
     */
    private byte day = 0;

    /**
     * representation of the time's hour of the date
     */
    private byte hour = 0;

    /**
     * representation of the time's minute of the hour
     */
    private byte minute = 0;

    /**
     * representation of the time's second of the minute
     */
    private byte second = 0;

    /**
     * representation of the time's millisecond of the second
     */
    private short milliSecond = 0;

    /**
     * representation of the time's microsecond of the milliseconds
     */
    private short microSecond = 0;

    /**
     * representation of the time's nanosecond of the microseconds
     */
    private short nanoSecond = 0;

    /*
     * TimeZone Information
     */

    /**
     * representation of UTC flag
     */
    private boolean utc = false; /* And/Or 'Z' if utc == true*/

    /**
     * flag for time zone
     */
    private boolean hasZone = false; /* True if a TimeZone was specified*/

    /**
     * time zone minute of the hour
     */
    private byte zoneMinute = 0;

    /**
     * time zone hour
     */
    private byte zoneHour = 0; /* 24 Hour type */

    /**
     * gets the current time and date
     * @param useTimeZone works in conjunction with setDateTime
     * @return DateTime object containing current date and time
     */
     public static DateTime getCurrentTime(boolean useTimeZone) {
	// This takes the current time in the JVM's default zone. With useTimeZone, that zone's
	// offset, daylight saving included, is recorded.
	DateTime newTime = new DateTime();
	try {
	    newTime.setDateTime(new GregorianCalendar(), useTimeZone);
	} catch (LtInvalidValueException ex) {
           // this should never occur
	    ex.printStackTrace();
	} catch (LtInvalidStateException ex) {
           // this should never occur
	    ex.printStackTrace();
	}

	return newTime;
    }

    /**
     * Default constructor for DateTime object
     */
    public DateTime() {
	reset();
    }

    /**
     * Constructor for DateTime object
     * @param type desired DateTimeType object
     */
    public DateTime(DateTimeType type) {
	// The fields stay zero and are not validated. For types other than time, such a value prints
	// "Date Not Set" until it is given a value.
	reset();

	dateType = type;
    }

    /**
     *Constructor for DateTime object
     * @param type DateTimeType object
     * @param dateTimeStr String representation of date and time
     * @throws com.daltenex.ltxmllib13.exceptions.LtInvalidValueException
     */
    public DateTime(DateTimeType type, String dateTimeStr) throws LtInvalidValueException {
	// Types other than dateTime and time go through parseXSDDate. There the resulting type comes
	// from the form of the string, not from type; for example, "--05" gives gMonth.
	if (type == DateTimeType.dateTime) {
	    parseXSDDateTime(dateTimeStr);
	} else if (type == DateTimeType.time) {
	    parseXSDTime(dateTimeStr);
	} else {
	    parseXSDDate(dateTimeStr);
	}
    }

    /**
     * Constructor for DateTime object
     * @param cal GregorianCalendar Object containing the desired date and time
     * @param useTimeZone flag to assist in working with timezones
     * @throws com.daltenex.ltxmllib13.exceptions.LtInvalidValueException
     */
    public DateTime(GregorianCalendar cal, boolean useTimeZone) throws LtInvalidValueException {
	try {
	    setDateTime(cal, useTimeZone);
	} catch (LtInvalidStateException ex) {
            // this should never occur
	    ex.printStackTrace();
	}
    }

    /**
     * Constructor for DateTime object
     * @param year desired year
     * @param month desired month
     * @param day desired Day of that month
     * @throws com.daltenex.ltxmllib13.exceptions.LtInvalidValueException
     */
    public DateTime(short year, byte month, byte day) throws LtInvalidValueException {
	try {
	    setFields(DateTimeType.date, year, month, day, (byte) 0, (byte) 0, (byte) 0, (short) 0, (short) 0, (short) 0);
	} catch (LtInvalidStateException ex) {
            // this should never occur
	    ex.printStackTrace();
	}
    }

    /**
     * Constructor for DateTime object
     * @param year desired year
     * @param month desired month
     * @param day desired Day of that month
     * @param hour desired hour of the day
     * @param minute desired minute of the hour
     * @param second desired second of the minute
     * @throws com.daltenex.ltxmllib13.exceptions.LtInvalidValueException
     */
    public DateTime(short year, byte month, byte day, byte hour, byte minute, byte second) throws LtInvalidValueException {
	try {
	    setFields(DateTimeType.dateTime, year, month, day, hour, minute, second, (short) 0, (short) 0, (short) 0);
	} catch (LtInvalidStateException ex) {
            // this should never occur
	    ex.printStackTrace();
	}
    }

    /**
     * Constructor for DateTime object
     * @param year desired year
     * @param month desired month
     * @param day desired Day of that month
     * @param hour desired hour of the day
     * @param minute desired minute of the hour
     * @param second desired second of the minute
     * @param milliSecond desired millisecond of the second
     * @param microSecond desired microsecond of the millisecond
     * @param nanoSecond desired nanosecond of the microsecond
     * @throws com.daltenex.ltxmllib13.exceptions.LtInvalidValueException
     */
    public DateTime(short year, byte month, byte day,
		byte hour, byte minute, byte second,
		short milliSecond, short microSecond, short nanoSecond) throws LtInvalidValueException {
	try {
	    setFields(DateTimeType.dateTime, year, month, day, hour, minute, second,
		milliSecond, microSecond, nanoSecond);
	} catch (LtInvalidStateException ex) {
            // this should never occur
	    ex.printStackTrace();
	}
    }

    /**
     * Gets current DateTime Type
     * @return DateTimeType
     */
    public final DateTimeType getType() {
	return dateType;
    }

    /**
     * Gets current time and date through GregorianCalendar
     * @param useTimeZone flag to assist in working with timezones
     * @return GregorianCalendar object containing current date and time
     * @throws com.daltenex.ltxmllib13.exceptions.LtInvalidStateException
     */
    public final GregorianCalendar getCalendar(boolean useTimeZone) throws LtInvalidStateException {
	GregorianCalendar dt = new GregorianCalendar();

	// Only date and dateTime carry a full calendar date.
	if ((dateType != DateTimeType.date) && (dateType != DateTimeType.dateTime)) {
	    throw new LtInvalidStateException("Failed to getCalendar. Invalid Date Type: "
		    + dateType.toString());
	}

	// Calendar months are 0-based, hence month - 1. Micro and nano are dropped because the
	// calendar stops at milliseconds.
	dt.set(year, month - 1, day, hour, minute, second);
	dt.set(GregorianCalendar.MILLISECOND, milliSecond);

	if (useTimeZone) {
	    // ZONE_OFFSET is in milliseconds. For example, +02:30 is 150 minutes, which gives
	    // 9,000,000 ms, and -05:30 is -330 minutes (the sign is held in the hour). Daylight saving
	    // is set to 0 so the default zone's adds nothing. Without useTimeZone the calendar keeps
	    // its default zone.
	    int zoneMinutes = (zoneHour < 0) ? (zoneHour * 60 - zoneMinute) : (zoneHour * 60 + zoneMinute);
	    dt.set(GregorianCalendar.ZONE_OFFSET, zoneMinutes * 1000 * 60);
	    dt.set(GregorianCalendar.DST_OFFSET, 0);
	}

	return dt;
    }

    /**
     * Gets year for DateTimeType.dateTime/date/gYearMonth/gYear
     * @return year
     * @throws com.daltenex.ltxmllib13.exceptions.LtInvalidStateException
     */
    public final short getYear() throws LtInvalidStateException {
	if ((dateType != DateTimeType.dateTime)
		&& (dateType != DateTimeType.date)
		&& (dateType != DateTimeType.gYearMonth)
		&& (dateType != DateTimeType.gYear)) {
	    throw new LtInvalidStateException("Failed to getYear. Invalid Date Type: "
		    + dateType.toString());
	}

	return year;
    }

     /**
     * Sets year for DateTimeType.dateTime/date/gYearMonth/gYear
     * @param newYear short value
     * @throws com.daltenex.ltxmllib13.exceptions.LtInvalidStateException
     */
    public final void setYear(short newYear) throws LtInvalidStateException {
	if ((dateType != DateTimeType.dateTime)
		&& (dateType != DateTimeType.date)
		&& (dateType != DateTimeType.gYearMonth)
		&& (dateType != DateTimeType.gYear)) {
	    throw new LtInvalidStateException("Failed to getYear. Invalid Date Type: "
		    + dateType.toString());
	}

	// Only the type is checked here. The value is stored without a range check or validate, so
	// callers supply in-range values.
	this.year = newYear;
    }

    /**
     * Gets month for DateTimeType.dateTime/date/gYearMonth/gMonthDay/gMonth
     * @return month
     * @throws com.daltenex.ltxmllib13.exceptions.LtInvalidStateException
     */
    public final byte getMonth() throws LtInvalidStateException {
	if ((dateType != DateTimeType.dateTime)
		&& (dateType != DateTimeType.date)
		&& (dateType != DateTimeType.gYearMonth)
		&& (dateType != DateTimeType.gMonthDay)
		&& (dateType != DateTimeType.gMonth)) {
	    throw new LtInvalidStateException("Failed to getMonth. Invalid Date Type: "
		    + dateType.toString());
	}

	return month;
    }

     /**
     * Sets month for DateTimeType.dateTime/date/gYearMonth/gMonthDay/gMonth
     * @param newMonth byte value
     * @throws com.daltenex.ltxmllib13.exceptions.LtInvalidStateException
     */
    public final void setMonth(byte newMonth) throws LtInvalidStateException {
	if ((dateType != DateTimeType.dateTime)
		&& (dateType != DateTimeType.date)
		&& (dateType != DateTimeType.gYearMonth)
		&& (dateType != DateTimeType.gMonthDay)
		&& (dateType != DateTimeType.gMonth)) {
	    throw new LtInvalidStateException("Failed to getMonth. Invalid Date Type: "
		    + dateType.toString());
	}

	this.month = newMonth;
    }

     /**
     * Gets day for DateTimeType.dateTime/date/gDay/gMonthDay
     * @return day
     * @throws com.daltenex.ltxmllib13.exceptions.LtInvalidStateException
     */
    public final byte getDay() throws LtInvalidStateException {
	if ((dateType != DateTimeType.dateTime)
		&& (dateType != DateTimeType.date)
		&& (dateType != DateTimeType.gDay)
		&& (dateType != DateTimeType.gMonthDay)) {
	    throw new LtInvalidStateException("Failed to getDay. Invalid Date Type: "
		    + dateType.toString());
	}

	return day;
    }

     /**
     * Sets day for DateTimeType.dateTime/date/gDay/gMonthDay
     * @param newDay byte value
     * @throws com.daltenex.ltxmllib13.exceptions.LtInvalidStateException
     */
     public final void setDay(byte newDay) throws LtInvalidStateException {
	if ((dateType != DateTimeType.dateTime)
		&& (dateType != DateTimeType.date)
		&& (dateType != DateTimeType.gDay)
		&& (dateType != DateTimeType.gMonthDay)) {
	    throw new LtInvalidStateException("Failed to getDay. Invalid Date Type: "
		    + dateType.toString());
	}

	this.day = newDay;
    }

     /**
     * Gets hour for DateTimeType.dateTime/time
     * @return hour
     * @throws com.daltenex.ltxmllib13.exceptions.LtInvalidStateException
     */
     public final byte getHour() throws LtInvalidStateException {
	if ((dateType != DateTimeType.dateTime)
		&& (dateType != DateTimeType.time)) {
	    throw new LtInvalidStateException("Failed to getHour. Invalid Date Type: "
		    + dateType.toString());
	}

	return hour;
    }

    /**
     * Sets hour for DateTimeType.dateTime/time
     * @param newHour byte value
     * @throws com.daltenex.ltxmllib13.exceptions.LtInvalidStateException
     */
    public final void setHour(byte newHour) throws LtInvalidStateException {
	if ((dateType != DateTimeType.dateTime)
		&& (dateType != DateTimeType.time)) {
	    throw new LtInvalidStateException("Failed to getHour. Invalid Date Type: "
		    + dateType.toString());
	}

	this.hour = newHour;
    }

     /**
     * Gets minute for DateTimeType.dateTime/time
     * @return minute
     * @throws com.daltenex.ltxmllib13.exceptions.LtInvalidStateException
     */
     public final byte getMinute() throws LtInvalidStateException {
	if ((dateType != DateTimeType.dateTime)
		&& (dateType != DateTimeType.time)) {
	    throw new LtInvalidStateException("Failed to getMinute. Invalid Date Type: "
		    + dateType.toString());
	}

	return minute;
    }

    /**
     * Sets minute for DateTimeType.dateTime/time
     * @param newMinute byte value
     * @throws com.daltenex.ltxmllib13.exceptions.LtInvalidStateException
     */
    public final void setMinute(byte newMinute) throws LtInvalidStateException {
	if ((dateType != DateTimeType.dateTime)
		&& (dateType != DateTimeType.time)) {
	    throw new LtInvalidStateException("Failed to getMinute. Invalid Date Type: "
		    + dateType.toString());
	}

	this.minute = newMinute;
    }

     /**
     * Gets second for DateTimeType.dateTime/time
     * @return second
     * @throws com.daltenex.ltxmllib13.exceptions.LtInvalidStateException
     */
     public final byte getSecond() throws LtInvalidStateException {
	if ((dateType != DateTimeType.dateTime)
		&& (dateType != DateTimeType.time)) {
	    throw new LtInvalidStateException("Failed to getSecond. Invalid Date Type: "
		    + dateType.toString());
	}

	return second;
    }

    /**
     * Sets second for DateTimeType.dateTime/time
     * @param newSecond byte value
     * @throws com.daltenex.ltxmllib13.exceptions.LtInvalidStateException
     */
    public final void setSecond(byte newSecond) throws LtInvalidStateException {
	if ((dateType != DateTimeType.dateTime)
		&& (dateType != DateTimeType.time)) {
	    throw new LtInvalidStateException("Failed to getSecond. Invalid Date Type: "
		    + dateType.toString());
	}

	this.second = newSecond;
    }

     /**
     * Gets real second for DateTimeType.dateTime/time (includes fractional seconds)
     * @return double value which is the real second
     * @throws com.daltenex.ltxmllib13.exceptions.LtInvalidStateException
     */
     public final double getRealSecond() throws LtInvalidStateException {
	if ((dateType != DateTimeType.dateTime)
		&& (dateType != DateTimeType.time)) {
	    throw new LtInvalidStateException("Failed to getSecond. Invalid Date Type: "
		    + dateType.toString());
	}

	// For example, 5 s, 250 ms, 500 µs and 0 ns give 5.2505.
	return second + ((milliSecond / 1000.0) + (microSecond / 1000000.0) + (nanoSecond / 1000000000.0));
    }

     /**
     * Gets millisecond for DateTimeType.dateTime/time
     * @return millisecond
     * @throws com.daltenex.ltxmllib13.exceptions.LtInvalidStateException
     */
     public final short getMilliSecond() throws LtInvalidStateException {
	if ((dateType != DateTimeType.dateTime)
		&& (dateType != DateTimeType.time)) {
	    throw new LtInvalidStateException("Failed to getMilliSecond. Invalid Date Type: "
		    + dateType.toString());
	}

	return milliSecond;
    }

    /**
     * Sets millisecond for DateTimeType.dateTime/time
     * @param newMilli short value
     * @throws com.daltenex.ltxmllib13.exceptions.LtInvalidStateException
     */
    public final void setMilliSecond(short newMilli) throws LtInvalidStateException {
	if ((dateType != DateTimeType.dateTime)
		&& (dateType != DateTimeType.time)) {
	    throw new LtInvalidStateException("Failed to getMilliSecond. Invalid Date Type: "
		    + dateType.toString());
	}

	this.milliSecond = newMilli;
    }

     /**
     * Gets microsecond for DateTimeType.dateTime/time
     * @return microsecond
     * @throws com.daltenex.ltxmllib13.exceptions.LtInvalidStateException
     */
     public final short getMicroSecond() throws LtInvalidStateException {
	if ((dateType != DateTimeType.dateTime)
		&& (dateType != DateTimeType.time)) {
	    throw new LtInvalidStateException("Failed to getMicroSecond. Invalid Date Type: "
		    + dateType.toString());
	}

	return microSecond;
    }

     /**
     * Sets microsecond for DateTimeType.dateTime/time
     * @param newMicro short value
     * @throws com.daltenex.ltxmllib13.exceptions.LtInvalidStateException
     */
    public final void setMicroSecond(short newMicro) throws LtInvalidStateException {
	if ((dateType != DateTimeType.dateTime)
		&& (dateType != DateTimeType.time)) {
	    throw new LtInvalidStateException("Failed to getMicroSecond. Invalid Date Type: "
		    + dateType.toString());
	}

	this.microSecond = newMicro;
    }

     /**
     * Gets nanosecond for DateTimeType.dateTime/time
     * @return nanosecond
     * @throws com.daltenex.ltxmllib13.exceptions.LtInvalidStateException
     */
     public final short getNanoSecond() throws LtInvalidStateException {
	if ((dateType != DateTimeType.dateTime)
		&& (dateType != DateTimeType.time)) {
	    throw new LtInvalidStateException("Failed to getNanoSecond. Invalid Date Type: "
		    + dateType.toString());
	}

	return nanoSecond;
    }

     /**
     * Sets nanosecond for DateTimeType.dateTime/time
     * @param newNano short value
     * @throws com.daltenex.ltxmllib13.exceptions.LtInvalidStateException
     */
    public final void setNanoSecond(short newNano) throws LtInvalidStateException {
	if ((dateType != DateTimeType.dateTime)
		&& (dateType != DateTimeType.time)) {
	    throw new LtInvalidStateException("Failed to getNanoSecond. Invalid Date Type: "
		    + dateType.toString());
	}

	this.nanoSecond = newNano;
    }

     /**
     * Gets day of the week for DateTimeType.dateTime/date
     * @return day of the week
     * @throws com.daltenex.ltxmllib13.exceptions.LtInvalidStateException
     */
     public final byte getDayOfWeek() throws LtInvalidStateException {
	if ((dateType != DateTimeType.dateTime)
		&& (dateType != DateTimeType.date)) {
	    throw new LtInvalidStateException("Failed to getDayOfWeek. Invalid Date Type: "
		    + dateType.toString());
	}

	GregorianCalendar cal = getCalendar(hasTimeZone());
	// The result follows the Calendar constants: 1 is Sunday through 7 for Saturday.
	return (byte) cal.get(GregorianCalendar.DAY_OF_WEEK);
    }

     /**
     * Gets day of the year for DateTimeType.dateTime/date
     * @return day of the year
     * @throws com.daltenex.ltxmllib13.exceptions.LtInvalidStateException
     */
     public final short getDayOfYear() throws LtInvalidStateException {
	if ((dateType != DateTimeType.dateTime)
		&& (dateType != DateTimeType.date)) {
	    throw new LtInvalidStateException("Failed to getDayOfYear. Invalid Date Type: "
		    + dateType.toString());
	}

	// cumulativeDays[month - 1] is the number of days before the month in a common year, and one
	// is added after February in a leap year. For example, 1 March 2024 gives 59 + 1 + 1 = 61.
	return (short) (cumulativeDays[month - 1] + day +
		((isLeapYear(year) && (month > 2)) ? 1 : 0));
    }

    /**
     * returns the UTC flag
     * @return boolean true if UTC
     */
    public final boolean isUTC() {
	return utc;
    }

    /**
     * returns hasZone flag
     * @return boolean true if it has a time zone
     */
     public final boolean hasTimeZone() {
	return hasZone;
    }

    /**
     * Gets zone hour
     * @return int zone hour
     * @throws com.daltenex.ltxmllib13.exceptions.LtInvalidStateException
     */
     public final int getZoneHour() throws LtInvalidStateException {
	// This also throws for 'Z'-only values, since setUTC leaves hasZone false.
	if (!hasZone) {
	    throw new LtInvalidStateException("TimeZone is not been used");
	}

	return zoneHour;
    }

     /**
     * Gets zone minute
     * @return int zone minute
     * @throws com.daltenex.ltxmllib13.exceptions.LtInvalidStateException
     */
     public final int getZoneMinute() throws LtInvalidStateException {
	if (!hasZone) {
	    throw new LtInvalidStateException("TimeZone is not been used");
	}

	return zoneMinute;
    }

    /**
     * Clones the DateTime object
     * @return Object clone of current DateTime
     */
    @Override
    public final Object clone() {
	DateTime copy;

	try {
	    // super.clone copies every field. add and subtract rely on this to leave the receiver
	    // unchanged.
	    copy = (DateTime) super.clone();
	} catch (CloneNotSupportedException ex) {
            // this should never occur
	    ex.printStackTrace();
	    throw new InternalError();
	}

	return copy;
    }

    /**
     * Checks if two DateTime objects are equal
     * @param other Object to see if it is a DateTime object
     * @return boolean specifying if they are equal
     */
    @Override
    public final boolean equals(Object other) {
	// Equality follows compareTo. INDETERMINATE counts as unequal, and 10:00+02:00 equals
	// 08:00+00:00.
	if ((other instanceof DateTime) && (this.compareTo((DateTime) other) == CompareResult.EQUAL)) {
	    return true;
	} else {
	    return false;
	}
    }

    /**
     * Produces hashcode
     * @return int hashcode
     */
    @Override
    public final int hashCode() {
	// A value with an offset hashes as its +00:00 form, which is what compareTo and equals use,
	// and only the parts its type has count, as they alone are compared.
	DateTime n = hasZone ? getNormalized() : this;
	int hash = 0;
	try {
	    hash = n.getYear();
	} catch (LtInvalidStateException ex) {
	}
	try {
	    hash = hash * 31 + n.getMonth();
	} catch (LtInvalidStateException ex) {
	}
	try {
	    hash = hash * 31 + n.getDay();
	} catch (LtInvalidStateException ex) {
	}
	try {
	    hash = hash * 31 + Double.hashCode(n.getHour() * 3600 + n.getMinute() * 60 + n.getRealSecond());
	} catch (LtInvalidStateException ex) {
	}
	return hash;
    }

    /**
     * checks if the current object is before another DateTime object
     * @param other DateTime object
     * @return boolean specifying if it is before the other DateTime object
     * @throws com.daltenex.ltxmllib13.exceptions.LtInvalidStateException
     */
     public final boolean before(DateTime other) throws LtInvalidStateException {
	if (other == null) {
	    throw new IllegalArgumentException("DateTime cannot be null");
	}

	// INDETERMINATE makes before, beforeEqual, after and afterEqual all return false.
	if (this.compareTo(other) == CompareResult.LESS_THAN) {
	    return true;
	}

	return false;
    }

    /**
     * checks if current object is before or equal to another DateTime object
     * @param other DateTime object
     * @return boolean specifying if it is before or equal to the other DateTime object
     * @throws com.daltenex.ltxmllib13.exceptions.LtInvalidStateException
     */
     public final boolean beforeEqual(DateTime other) throws LtInvalidStateException {
	if (other == null) {
	    throw new IllegalArgumentException("DateTime cannot be null");
	}

	CompareResult result = this.compareTo(other);
	if ((result == CompareResult.LESS_THAN)
		|| (result == CompareResult.EQUAL)) {
	    return true;
	}

	return false;
    }

    /**
     * checks if the current object is after another DateTime object
     * @param other DateTime object
     * @return boolean specifying if it is after the other DateTime object
     * @throws com.daltenex.ltxmllib13.exceptions.LtInvalidStateException
     */
     public final boolean after(DateTime other) throws LtInvalidStateException {
	if (other == null) {
	    throw new IllegalArgumentException("DateTime cannot be null");
	}

	if (this.compareTo(other) == CompareResult.GREATER_THAN) {
	    return true;
	}

	return false;
    }

       /**
     * checks if current object is after or equal to another DateTime object
     * @param other DateTime object
     * @return boolean specifying if it is after or equal to the other DateTime object
     * @throws com.daltenex.ltxmllib13.exceptions.LtInvalidStateException
     */
     public final boolean afterEqual(DateTime other) throws LtInvalidStateException {
	if (other == null) {
	    throw new IllegalArgumentException("DateTime cannot be null");
	}

	CompareResult result = this.compareTo(other);
	if ((result == CompareResult.GREATER_THAN)
		|| (result == CompareResult.EQUAL)) {
	    return true;
	}

	return false;
    }

    /**
     * returns a copy of this DateTime with the duration added
     * @param duration Duration object
     * @return DateTime object resulting from the addition
     * @throws com.daltenex.ltxmllib13.exceptions.LtInvalidValueException
     */
    public final DateTime add(Duration duration) throws LtInvalidValueException {
	if (duration == null) {
	    throw new IllegalArgumentException("Duration cannot be null");
	}

	// add and subtract return a changed copy; increaseBy and decreaseBy change this object.
	DateTime dt = (DateTime) this.clone();

	dt.applyDuration(duration);

	return dt;
    }

    /**
     * increases current DateTime object by a given amount
     * @param duration object containing amount to increase by
     * @throws com.daltenex.ltxmllib13.exceptions.LtInvalidValueException
     */
    public final void increaseBy(Duration duration) throws LtInvalidValueException {
	if (duration == null) {
	    throw new IllegalArgumentException("Duration cannot be null");
	}

	applyDuration(duration);
    }

    /**
     * returns a copy of this DateTime with the duration subtracted
     * @param duration Duration object
     * @return DateTime object resulting from the subtraction
     * @throws com.daltenex.ltxmllib13.exceptions.LtInvalidValueException
     */
     public final DateTime subtract(Duration duration) throws LtInvalidValueException {
	if (duration == null) {
	    throw new IllegalArgumentException("Duration cannot be null");
	}

	DateTime dt = (DateTime) this.clone();

	// Subtraction is addition of the negated duration.
	dt.applyDuration(duration.getAsNegative());

	return dt;
    }

    /**
     * Decreases current DateTime object by a given amount
     * @param duration containing amount to decrease by
     * @throws com.daltenex.ltxmllib13.exceptions.LtInvalidValueException
     */
     public final void decreaseBy(Duration duration) throws LtInvalidValueException {
	if (duration == null) {
	    throw new IllegalArgumentException("Duration cannot be null");
	}

	applyDuration(duration.getAsNegative());
    }

    /**
     * sets DateTime object of a given DateTimeType
     * @param src DateTime object
     * @param dateType DateTimeType
     * @throws com.daltenex.ltxmllib13.exceptions.LtInvalidStateException
     */
    public final void setDateTime(DateTime src, DateTimeType dateType) throws LtInvalidStateException {
	DateTimeType thisDt = src.getType();
	DateTimeType newDt = dateType;
	boolean compOK = false;

	// Conversion table: the same type, a yearZero target or a yearZero source always pass, and a
	// dateTime source converts to anything. date goes to the g* types, gYearMonth to gMonth or
	// gYear, and gMonthDay to gDay or gMonth. gYear, time, gDay and gMonth sources convert only to
	// their own type.
	if ((thisDt == newDt) || (newDt == DateTimeType.yearZero)) {
	    compOK = true;
	} else if (thisDt == DateTimeType.yearZero) {
	    compOK = true;
	} else if (thisDt == DateTimeType.dateTime) {
	    compOK = true;
	} else if (thisDt == DateTimeType.date) {
	    if ((newDt == DateTimeType.gDay) || (newDt == DateTimeType.gMonth)
		|| (newDt == DateTimeType.gYear) || (newDt == DateTimeType.gMonthDay)
		|| (newDt == DateTimeType.gYearMonth)) {
		compOK = true;
	    }
	} else if (thisDt == DateTimeType.gYearMonth) {
	    if ((newDt == DateTimeType.gMonth) || (newDt == DateTimeType.gYear)) {
		compOK = true;
	    }
	} else if (thisDt == DateTimeType.gYear) {
	} else if (thisDt == DateTimeType.time) {
	} else if (thisDt == DateTimeType.gDay) {
	} else if (thisDt == DateTimeType.gMonth) {
	} else if (thisDt == DateTimeType.gMonthDay) {
	    if ((newDt == DateTimeType.gDay) || (newDt == DateTimeType.gMonth)) {
		compOK = true;
	    }
	} else {
	    throw new LtInvalidStateException("Unknown date type " + thisDt.toString());
	}

	if (!compOK) {
	    throw new LtInvalidStateException("Attempting to set a Datetime of type "
		    + dateType.toString() + " using an XmlDateTime of type "
		    + src.getType().toString() + ". The source XmlDateTime does not contian "
		+ "enough data to allow the conversion.");
	}

	// Every field, including the zone flags, is copied as stored.
	this.dateType = dateType;
	this.year = src.year;
	this.month = src.month;
	this.day = src.day;
	this.hour = src.hour;
	this.minute = src.minute;
	this.second = src.second;
	this.milliSecond = src.milliSecond;
	this.microSecond = src.microSecond;
	this.nanoSecond = src.nanoSecond;

	this.utc = src.utc;
	this.hasZone = src.hasZone;
	this.zoneMinute = src.zoneMinute;
	this.zoneHour = src.zoneHour;
    }

    /**
     * sets DateTime object through GregorianCalendar
     * @param cal GregorianCalendar object
     * @param useTimeZone determines if time zone has to be considered
     * @throws com.daltenex.ltxmllib13.exceptions.LtInvalidValueException
     * @throws com.daltenex.ltxmllib13.exceptions.LtInvalidStateException
     */
    public final void setDateTime(GregorianCalendar cal, boolean useTimeZone)
	    throws LtInvalidValueException, LtInvalidStateException {
	if (cal == null) {
	    throw new IllegalArgumentException("GregorianCalendar cannot be null");
	}

	// BC-era years become negative, so 44 BC is stored as -44.
	int bc = (cal.get(GregorianCalendar.ERA) == GregorianCalendar.BC) ? 0 : 1;
	short year = (short) cal.get(GregorianCalendar.YEAR);
	year = (short) ((bc == 0) ? -year : year);

	// Calendar months are 0-based, hence the + 1. Micro and nano are zero because the calendar
	// only holds milliseconds.
	setFields(DateTimeType.dateTime, year,
		(byte) (cal.get(GregorianCalendar.MONTH) + 1),
		(byte) cal.get(GregorianCalendar.DAY_OF_MONTH),
		(byte) cal.get(GregorianCalendar.HOUR_OF_DAY),
		(byte) cal.get(GregorianCalendar.MINUTE),
		(byte) cal.get(GregorianCalendar.SECOND),
		(short) cal.get(GregorianCalendar.MILLISECOND),
		(short) 0, (short) 0);

	// The zone is set after setFields, because setFields resets any zone.
	if (useTimeZone) {
	    // The zone offset plus any daylight saving in force. For example, 19,800,000 ms is 330
	    // minutes, which gives zone 5 h 30 min; -210 minutes gives -3 h 30 min, the sign being
	    // held in the hour.
	    int totalMinutes = (cal.get(GregorianCalendar.ZONE_OFFSET) + cal.get(GregorianCalendar.DST_OFFSET)) / (60 * 1000);

	    int zoneHour = totalMinutes / 60;
	    int zoneMinute = Math.abs(totalMinutes % 60);

	    setTimeZone((byte) zoneHour, (byte) zoneMinute);
	}
    }

    /**
     * sets DateTime parameters through setFields
     * @param year short value
     * @param month byte value
     * @param day byte value
     * @param hour byte value
     * @param minute byte value
     * @param second byte value
     * @throws com.daltenex.ltxmllib13.exceptions.LtInvalidValueException
     * @throws com.daltenex.ltxmllib13.exceptions.LtInvalidStateException
     */
     public final void setDateTime(short year, byte month, byte day,
		byte hour, byte minute, byte second)
		throws LtInvalidValueException, LtInvalidStateException {
	setFields(DateTimeType.dateTime, year, month, day,
		hour, minute, second, (short) 0, (short) 0, (short) 0);
    }

    /**
     * sets DateTime parameters through setFields
     * @param year short value
     * @param month byte value
     * @param day byte value
     * @param hour byte value
     * @param minute byte value
     * @param second byte value
     * @param milliSecond short value
     * @param microSecond short value
     * @param nanoSecond short value
     *
     * @throws com.daltenex.ltxmllib13.exceptions.LtInvalidValueException
     * @throws com.daltenex.ltxmllib13.exceptions.LtInvalidStateException
     */
     public final void setDateTime(short year, byte month, byte day, byte hour,
		byte minute, byte second, short milliSecond,
		short microSecond, short nanoSecond)
		throws LtInvalidValueException, LtInvalidStateException {
	setFields(DateTimeType.dateTime, year, month, day, hour, minute, second,
		milliSecond, microSecond, nanoSecond);
    }

    /**
     * sets year for DateTime object by calling setFields
     * @param year short value
     * @throws com.daltenex.ltxmllib13.exceptions.LtInvalidValueException
     * @throws com.daltenex.ltxmllib13.exceptions.LtInvalidStateException
     */
     public final void setGYear(short year)
		throws LtInvalidValueException, LtInvalidStateException {
	setFields(DateTimeType.gYear, year, (byte) 0, (byte) 0,
		(byte) 0, (byte) 0, (byte) 0, (short) 0, (short) 0, (short) 0);
    }

    /**
     * sets year and month for DateTime object by calling setFields
     * @param year short value
     * @param month byte value
     * @throws com.daltenex.ltxmllib13.exceptions.LtInvalidValueException
     * @throws com.daltenex.ltxmllib13.exceptions.LtInvalidStateException
     */
     public final void setGYearMonth(short year, byte month)
		throws LtInvalidValueException, LtInvalidStateException {
	setFields(DateTimeType.gYearMonth, year, month, (byte) 0,
		(byte) 0, (byte) 0, (byte) 0, (short) 0, (short) 0, (short) 0);
    }

    /**
     * sets month for DateTime object by calling setFields
     * @param month byte value
     * @throws com.daltenex.ltxmllib13.exceptions.LtInvalidValueException
     * @throws com.daltenex.ltxmllib13.exceptions.LtInvalidStateException
     */
     public final void setGMonth(byte month)
		throws LtInvalidValueException, LtInvalidStateException {
	setFields(DateTimeType.gMonth, (short) 0, month, (byte) 0,
		(byte) 0, (byte) 0, (byte) 0, (short) 0, (short) 0, (short) 0);
    }

    /**
     * sets month and day for DateTime object by calling setFields
     * @param month Byte value
     * @param day Byte value
     * @throws com.daltenex.ltxmllib13.exceptions.LtInvalidValueException
     * @throws com.daltenex.ltxmllib13.exceptions.LtInvalidStateException
     */
     public final void setGMonthDay(byte month, byte day)
		throws LtInvalidValueException, LtInvalidStateException {
	setFields(DateTimeType.gMonthDay, (short) 0, month, day,
		(byte) 0, (byte) 0, (byte) 0, (short) 0, (short) 0, (short) 0);
    }

    /**
     * sets day for DateTime object by calling setFields
     * @param day byte value
     * @throws com.daltenex.ltxmllib13.exceptions.LtInvalidValueException
     * @throws com.daltenex.ltxmllib13.exceptions.LtInvalidStateException
     */
     public final void setGDay(byte day)
		throws LtInvalidValueException, LtInvalidStateException {
	setFields(DateTimeType.gDay, (short) 0, (byte) 0, day,
		(byte) 0, (byte) 0, (byte) 0, (short) 0, (short) 0, (short) 0);
    }

    /**
     * sets date parameters for DateTime object by calling setFields
     * @param year short value
     * @param month byte value
     * @param day byte value
     * @throws com.daltenex.ltxmllib13.exceptions.LtInvalidValueException
     * @throws com.daltenex.ltxmllib13.exceptions.LtInvalidStateException
     */
     public final void setDate(short year, byte month, byte day)
		throws LtInvalidValueException, LtInvalidStateException {
	setFields(DateTimeType.date, year, month, day, (byte) 0,
		(byte) 0, (byte) 0, (short) 0, (short) 0, (short) 0);
    }

    /**
     * sets time parameters for DateTime object by calling setFields
     * @param hour Byte value
     * @param minute Byte value
     * @param second Byte value
     * @throws com.daltenex.ltxmllib13.exceptions.LtInvalidValueException
     * @throws com.daltenex.ltxmllib13.exceptions.LtInvalidStateException
     */
     public final void setTime(byte hour, byte minute, byte second)
		throws LtInvalidValueException, LtInvalidStateException {
	setFields(DateTimeType.time, (short) 0, (byte) 0, (byte) 0,
		hour, minute, second, (short) 0, (short) 0, (short) 0);
    }

    /**
     * sets time parameters for DateTime object by calling setFields
     * @param hour Byte value
     * @param minute Byte value
     * @param second Byte value
     * @param milliSecond short value
     * @param microSecond short value
     * @param nanoSecond short value
     * @throws com.daltenex.ltxmllib13.exceptions.LtInvalidValueException
     * @throws com.daltenex.ltxmllib13.exceptions.LtInvalidStateException
     */
     public final void setTime(byte hour, byte minute, byte second,
		short milliSecond, short microSecond, short nanoSecond)
		throws LtInvalidValueException, LtInvalidStateException {
	setFields(DateTimeType.time, (short) 0, (byte) 0, (byte) 0,
		hour, minute, second, milliSecond, microSecond, nanoSecond);
    }

     /**
     * sets time parameters for DateTime object by calling setFields
     * @param milliSecond short value
     * @param microSecond short value
     * @param nanoSecond short value
     * @throws com.daltenex.ltxmllib13.exceptions.LtInvalidValueException
     * @throws com.daltenex.ltxmllib13.exceptions.LtInvalidStateException
     */
     public final void setFracTime(short milliSecond, short microSecond, short nanoSecond)
		throws LtInvalidValueException, LtInvalidStateException {
	// The value becomes a time with hour, minute and second at zero.
	setFields(DateTimeType.time, (short) 0, (byte) 0, (byte) 0,
		(byte) 0, (byte) 0, (byte) 0, milliSecond, microSecond, nanoSecond);
    }

    /**
     * sets time zone through given zone hour and minute
     * @param zoneHour Byte value
     * @param zoneMinute Byte value
     * @throws com.daltenex.ltxmllib13.exceptions.LtInvalidValueException
     */
     public final void setTimeZone(byte zoneHour, byte zoneMinute)
		throws LtInvalidValueException {
	if ((zoneHour < -23) || (zoneHour > 23) ||
		(zoneMinute < 0) || (zoneMinute > 59)) {
	    throw new LtInvalidValueException("Invalid TimeZone ["
		    + zoneHour + ":" + zoneMinute + "]");
	}

	// utc records that some zone was given, and hasZone that it is an offset rather than 'Z'.
	// toString reads them in that order to choose "+hh:mm" or "Z". Hours run -23..23 and minutes
	// 0..59, so the sign is held only in the hour.
	utc = true;
	hasZone = true;

	this.zoneHour = zoneHour;
	this.zoneMinute = zoneMinute;
    }

    /**
     * Sets utc flag
     * @throws com.daltenex.ltxmllib13.exceptions.LtInvalidValueException
     */
    public final void setUTC() throws LtInvalidValueException {
	// This is the 'Z' form: utc without hasZone. getZoneHour and getZoneMinute then throw, and
	// getNormalized makes no shift.
	utc = true;
	hasZone = false;

	this.zoneHour = 0;
	this.zoneMinute = 0;
    }

    /**
     * gets the DateTime object in its normal manner
     * @return DateTime object reflecting calendar date and time
     */
    public final DateTime getNormalized() {
	DateTime newDt = (DateTime) this.clone();

	// Only values with an offset are moved. A 'Z' value or a value with no zone comes back as an
	// unchanged copy.
	if (hasZone) {
	    try {
		// zoneMinute is never negative, because setTimeZone rejects it. The shift is therefore
		// |zoneHour| hours and zoneMinute minutes, and its direction comes from the sign of
		// zoneHour. For example, 10:00+02:30 becomes 07:30, and 10:00-05:00 becomes 15:00.
		Duration duration
			= new Duration(Math.abs(zoneHour), zoneMinute, 0L);

            // If a timezone is set then we get the new normalized datetime
		// by removing the zone offset from the current time
		if (zoneHour >= 0) {
		    newDt.decreaseBy(duration);
		} else {
		    newDt.increaseBy(duration);
		}

		// The zone is set to +00:00 rather than cleared. The result still reports hasTimeZone and
		// prints "+00:00", and normalizing it again shifts by zero.
		newDt.setTimeZone((byte) 0, (byte) 0);
	    } catch (LtInvalidValueException ex) {
               // This should never occur
		ex.printStackTrace();
	    }
	}

	return newDt;
    }

    /**
     * parses a given String object for XSD date and time attributes
     * @param xsdValue String containing XSD date and time attributes
     * @throws com.daltenex.ltxmllib13.exceptions.LtInvalidValueException
     */
     public final void parseXSDDateTime(String xsdValue) throws LtInvalidValueException {
	if (xsdValue == null) {
	    throw new LtInvalidValueException("Invalid DateTime (Null String)");
	}

	// The value is split at the first 'T'.
	int tIndex = xsdValue.indexOf('T');

	if (tIndex == -1) {
	    throw new LtInvalidValueException("Invalid XSD DateTime [" + xsdValue + "]");
	}

	/* Trust the Date parser to check for Syntax/String validity*/
	reset();
	parseDate(xsdValue.substring(0, tIndex));

	// The date part must be a full CCYY-MM-DD. "2020-01T10:00:00" parses as gYearMonth and is
	// rejected here.
	if (dateType != DateTimeType.date) {
	    throw new LtInvalidValueException("Invalid XSD DateTime [" + xsdValue + "]"
		    + " expected CCYY-MM-DDThh:mm:ss[.ff]");
	}

	// There is no reset before this call, so the date fields and any zone read with the date are
	// kept while the time fields are filled in.
	parseTime(xsdValue.substring(tIndex + 1));

	dateType = DateTimeType.dateTime;

	// validate runs after the type becomes dateTime, so both the date ranges and the time ranges
	// are checked.
	validate();
    }

    /**
     * parses a given String object for XSD date and time attributes
     * @param dateString String containing XSD date and time attributes
     * @throws com.daltenex.ltxmllib13.exceptions.LtInvalidValueException
     */
     public final void parseXSDDate(String dateString) throws LtInvalidValueException {
	reset();
	parseDate(dateString);
	validate();
    }

    /**
     * parses a given String object for XSD date and time attributes
     * @param timeString String containing XSD date and time attributes
     * @throws com.daltenex.ltxmllib13.exceptions.LtInvalidValueException
     */
    public final void parseXSDTime(String timeString) throws LtInvalidValueException {
	reset();
	parseTime(timeString);
	validate();
    }

    /**
     * compares  the current DateTime object to a given DateTime object
     * @param other DateTime object
     * @return CompareResult object dependant on whether or not it is greater than, less than, or equal to the given DateTime object
     */
    public final CompareResult compareTo(DateTime other) {
	if (other == null) {
	    throw new IllegalArgumentException("Invalud DateTime (null)");
	}

	DateTime thisDt, otherDt;

	// Values with an offset are shifted to +00:00 first, so the same instant written with
	// different offsets compares EQUAL. Values with no zone, or with 'Z' only, are compared as
	// stored. Both operands are copies, so comparing never changes this or other.
	if (this.hasTimeZone()) {
	    thisDt = getNormalized();
	} else {
	    thisDt = (DateTime) this.clone();
	}

	if (other.hasTimeZone()) {
	    otherDt = other.getNormalized();
	} else {
	    otherDt = (DateTime) other.clone();
	}

	return compareDateTimes(thisDt, otherDt);
    }

    /**
     * generates a string representation of current DateTime object in a standard format
     * @return String representation of current DateTime object
     */
    @Override
    public final String toString() {
	try {
	    // Failures are returned as text, so an unset value prints "Date Not Set".
	    return toString("s");
	} catch (LtInvalidValueException ex) {
	    return ex.getMessage();
	}
    }

    /**
     * generates a string representation of current DateTime object
     * @param format String depicting desired format
     * @return String representation of current DateTime object
     * @throws LtInvalidValueException
     */
    public final String toString(String format) throws LtInvalidValueException {
      // If the date is not set then display an illegal state exception
	if ((dateType == DateTimeType.yearZero)
		|| ((dateType != DateTimeType.time)
		&& ((year == 0) && (month == 0) && (day == 0) && (hour == 0)
		&& (minute == 0) && (second == 0) && (milliSecond == 0)
		&& (microSecond == 0) && (nanoSecond == 0)))) {
	    // time is exempt because all-zero fields are the valid time 00:00:00.
	    throw new LtInvalidValueException("Date Not Set");
	}

	StringBuffer buf = new StringBuffer();

      // Formats are compared by value.
	if (((format == null) || format.equals("") || format.equals("G"))
		&& ((dateType == DateTimeType.date)
		|| (dateType == DateTimeType.dateTime))) {
	    try {
		// null, "" or "G" on date/dateTime uses the default DateFormat, so the text depends on the
		// JVM's default locale and zone.
		DateFormat df = DateFormat.getInstance();
		buf.append(df.format(getCalendar(true).getTime()));
	    } catch (LtInvalidStateException ex) {
               // This should never occur
		ex.printStackTrace();
	    }
	} else if ("s".equals(format)) {
	    // "s" writes the XSD lexical form. A negative year gets a leading '-', and years are
	    // padded to four digits.
	    if (dateType == DateTimeType.date) {
		buf.append((year < 0) ? "-" : "");
		buf.append(Util.padLeftZeros(Math.abs(year), 4));
		buf.append("-");
		buf.append(Util.padLeftZeros(month, 2));
		buf.append("-");
		buf.append(Util.padLeftZeros(day, 2));
	    } else if (dateType == DateTimeType.dateTime) {
		buf.append((year < 0) ? "-" : "");
		buf.append(Util.padLeftZeros(Math.abs(year), 4));
		buf.append("-");
		buf.append(Util.padLeftZeros(month, 2));
		buf.append("-");
		buf.append(Util.padLeftZeros(day, 2));
		buf.append("T");
		buf.append(Util.padLeftZeros(hour, 2));
		buf.append(":");
		buf.append(Util.padLeftZeros(minute, 2));
		buf.append(":");
		buf.append(Util.padLeftZeros(second, 2));
		buf.append(Util.formatVersion(milliSecond, microSecond, nanoSecond));
	    } else if (dateType == DateTimeType.gDay) {
		buf.append("---");
		buf.append(Util.padLeftZeros(day, 2));
	    } else if (dateType == DateTimeType.gMonth) {
		buf.append("--");
		buf.append(Util.padLeftZeros(month, 2));
	    } else if (dateType == DateTimeType.gMonthDay) {
		buf.append("--");
		buf.append(Util.padLeftZeros(month, 2));
		buf.append("-");
		buf.append(Util.padLeftZeros(day, 2));
	    } else if (dateType == DateTimeType.time) {
		buf.append(Util.padLeftZeros(hour, 2));
		buf.append(":");
		buf.append(Util.padLeftZeros(minute, 2));
		buf.append(":");
		buf.append(Util.padLeftZeros(second, 2));
		buf.append(Util.formatVersion(milliSecond, microSecond, nanoSecond));
	    } else if (dateType == DateTimeType.gYear) {
		buf.append((year < 0) ? "-" : "");
		buf.append(Util.padLeftZeros(Math.abs(year), 4));
	    } else if (dateType == DateTimeType.gYearMonth) {
		buf.append((year < 0) ? "-" : "");
		buf.append(Util.padLeftZeros(Math.abs(year), 4));
		buf.append("-");
		buf.append(Util.padLeftZeros(month, 2));
	    }

	    // The zone suffix is written for every type: an offset when hasZone is set, otherwise "Z"
	    // when only utc is set.
	    if (utc) {
		if (hasZone) {
		    buf.append((zoneHour < 0) ? "-" : "+");
		    buf.append(Util.padLeftZeros(Math.abs(zoneHour), 2));
		    buf.append(":");
		    buf.append(Util.padLeftZeros(zoneMinute, 2));
		} else {
		    buf.append("Z");
		}
	    }
	} else {
	    // A format and type combination that is not supported yields this text instead of
	    // throwing.
	    buf.append("Invalid Format for type: ");
	    buf.append(dateType.toString());
	}

	return buf.toString();
    }

    /**
     * sets date and time fields
     * @param type DateTimeType
     * @param year Short value
     * @param month Byte value
     * @param day Byte value
     * @param hour Byte value
     * @param minute Byte value
     * @param second Byte value
     * @param milliSecond short value
     * @param microSecond short value
     * @param nanoSecond short value
     * @throws com.daltenex.ltxmllib13.exceptions.LtInvalidValueException
     * @throws com.daltenex.ltxmllib13.exceptions.LtInvalidStateException
     */
    private void setFields(DateTimeType type, short year, byte month, byte day,
		byte hour, byte minute, byte second,
		short milliSecond, short microSecond,
		short nanoSecond)
		throws LtInvalidValueException, LtInvalidStateException {
	// reset comes first, so the previous type and any zone are cleared. Every setDate, setTime,
	// setG* and setDateTime overload therefore leaves a value with no zone.
	reset();

	if ((dateType != DateTimeType.yearZero) && (dateType != type)) {
	    throw new LtInvalidStateException("Failed to copy CDateTime."
		    + " Invalid Date Type: " + dateType.toString()
		    + " expected: " + type.toString());
	}

	dateType = type;

	this.year = year;
	this.month = month;
	this.day = day;

	this.hour = hour;
	this.minute = minute;
	this.second = second;

	this.milliSecond = milliSecond;
	this.microSecond = microSecond;
	this.nanoSecond = nanoSecond;

	// Ranges are checked here, after the fields are stored, against the rules for the new type.
	validate();
    }

    /**
     * parses a given String object for XSD date and time attributes
     * @param xsdDate String containing XSD date and time attributes
     * @throws com.daltenex.ltxmllib13.exceptions.LtInvalidValueException
     */
    private void parseDate(String xsdDate) throws LtInvalidValueException {
	if (xsdDate == null) {
	    throw new LtInvalidValueException("Invalid Date (Null String)");
	}

	int dateElementCount = 0;

	int len = xsdDate.length();

	char[] src = xsdDate.toCharArray();

	DateTimeType newDtType = DateTimeType.yearZero;

	if (len == 0) {
	    throw new LtInvalidValueException("Invalid Date (Empty String)");
	}

	int hasZ = 0;

	if (xsdDate.charAt(len - 1) == 'Z') {
	    hasZ = 1;
	}

	int hasColon = 0;
	if (xsdDate.indexOf(':') != -1) {
	    hasColon = 1;
	}
	if (xsdDate.indexOf('T') != -1) {
	    throw new LtInvalidValueException("Invalid Date ('T' not allowed)");
	}
	if ((hasZ != 0) && (hasColon != 0)) {
	    throw new LtInvalidValueException("Invalid Date (Bad Zone value)");
	}
	// The zone suffix is taken off len before any pattern is matched, so len covers the date part
	// only. 'Z' removes one character. A ':' anywhere is taken as "+hh:mm" and removes six. For
	// example, "2020-01-05+02:00" has length 16, which becomes 10 and matches CCYY-MM-DD.
	if (hasZ != 0) {
	    len--;
	} else if (hasColon != 0) {
	    len -= 6;
	}

      // --MM ?
	if ((src[0] == '-') && (src[1] == '-')) {
	    if (len == 4) {
		if (Util.isDigit(src[2]) && (Util.isDigit(src[3]))) {
		    this.month = (byte) (((src[2] - '0') * 10) + (src[3] - '0'));
		    dateElementCount = 4;
		    newDtType = DateTimeType.gMonth;
		}
	    } else if (len == 5) {
		/* ---DD*/
		if (src[2] == '-' && (Util.isDigit(src[3])) && (Util.isDigit(src[4]))) {
		    this.day = (byte) (((src[3] - '0') * 10) + (src[4] - '0'));
		    dateElementCount = 5;
		    newDtType = DateTimeType.gDay;
		}
	    } else if (len == 6) {
            /* --MM--*/
		if (Util.isDigit(src[2]) && (Util.isDigit(src[3]))) {
		    this.month = (byte) (((src[2] - '0') * 10) + (src[3] - '0'));
		    dateElementCount = 6;
		    newDtType = DateTimeType.gMonth;
		}
	    } else if (len == 7) {
		if (Util.isDigit(src[2])
			&& (Util.isDigit(src[3]))
			&& (src[4] == '-')
			&& (Util.isDigit(src[5]))
			&& (Util.isDigit(src[6]))) {
		    this.month = (byte) (((src[2] - '0') * 10) + (src[3] - '0'));
		    this.day = (byte) (((src[5] - '0') * 10) + (src[6] - '0'));
		    dateElementCount = 7;
		    newDtType = DateTimeType.gMonthDay;
		}
	    }
	} else {
            // A leading '-' marks a negative year
	    boolean negate = false;
	    // A single leading '-' is stripped from both len and src so the same fixed positions
	    // apply, and the year is negated at the end. For example, "-0044" gives -44.
	    if (src[0] == '-') {
		len--;
		src = xsdDate.substring(1).toCharArray();
		negate = true;
	    }

	    // The year must be exactly four digits. A five-digit year matches no branch and is
	    // rejected below.
	    if (len == 4) {
		/* CCYY*/
		if (Util.isDigit(src[0]) && (Util.isDigit(src[1]))
			&& (Util.isDigit(src[2])) && (Util.isDigit(src[3]))) {
		    this.year = (short) (((src[0] - '0') * 1000)
			    + ((src[1] - '0') * 100)
			    + ((src[2] - '0') * 10)
			    + (src[3] - '0'));
		    dateElementCount = 4;
		    newDtType = DateTimeType.gYear;
		}
	    } else if (len == 7) {
            /* CCYY-MM*/
		if (Util.isDigit(src[0]) && (Util.isDigit(src[1]))
			&& (Util.isDigit(src[2])) && (Util.isDigit(src[3]))
			&& (src[4] == '-') && (Util.isDigit(src[5]))
			&& (Util.isDigit(src[6]))) {
		    this.year = (short) (((src[0] - '0') * 1000)
			    + ((src[1] - '0') * 100)
			    + ((src[2] - '0') * 10)
			    + (src[3] - '0'));
		    this.month = (byte) (((src[5] - '0') * 10)
			    + (src[6] - '0'));
		    dateElementCount = 7;
		    newDtType = DateTimeType.gYearMonth;
		}
	    } else if (len == 10) {
		if (Util.isDigit(src[0]) && (Util.isDigit(src[1]))
			&& (Util.isDigit(src[2])) && (Util.isDigit(src[3]))
			&& (src[4] == '-') && (Util.isDigit(src[5]))
			&& (Util.isDigit(src[6])) && (src[7] == '-')
			&& (Util.isDigit(src[8])) && (Util.isDigit(src[9]))) {
		    this.year = (short) (((src[0] - '0') * 1000)
			    + ((src[1] - '0') * 100)
			    + ((src[2] - '0') * 10)
			    + (src[3] - '0'));
		    this.month = (byte) (((src[5] - '0') * 10)
			    + (src[6] - '0'));
		    this.day = (byte) (((src[8] - '0') * 10) + (src[9] - '0'));
		    dateElementCount = 10;
		    newDtType = DateTimeType.date;
		}
	    }

	    this.year = (short) ((negate) ? -year : year);
	}

	// Fields are written only inside a matched branch. If nothing matched, the type is still
	// yearZero and the string is rejected.
	if (newDtType != DateTimeType.yearZero) {
	    dateType = newDtType;
	} else {
	    throw new LtInvalidValueException("Invalid XSD Date [" + xsdDate + "]"
		    + " expected CCYY-MM-DD[Z|[+|-]hh:mm]");
	}

	if ((hasZ != 0) || (hasColon != 0)) {
	    // The zone is the suffix that was taken off len: one character for 'Z', six for "+hh:mm".
	    parseZone(xsdDate.substring(xsdDate.length() - ((hasZ != 0) ? 1 : 6)));
	}
    }

    /**
     * parses a given String object for XSD time attributes
     * @param timeString String containing XSD time attributes
     * @throws com.daltenex.ltxmllib13.exceptions.LtInvalidValueException
     */
    private void parseTime(String timeString)
		throws LtInvalidValueException {
	if (timeString == null) {
	    throw new LtInvalidValueException("Invalid Time (Null String)");
	}

	int len = timeString.length();
	char[] src = timeString.toCharArray();

	boolean timeTypeFound = false;

	if (len == 0) {
	    throw new LtInvalidValueException("Invalid XSD Time (Empty String)");
	}
	// This needs at least "hh:mm:ss" at fixed positions, so single-digit parts do not match.
	if ((len > 7)
		&& (Util.isDigit(src[0])) && (Util.isDigit(src[1]))
		&& (src[2] == ':') && (Util.isDigit(src[3]))
		&& (Util.isDigit(src[4])) && (src[5] == ':')
		&& (Util.isDigit(src[6])) && (Util.isDigit(src[7]))) {

	    this.hour = (byte) (((src[0] - '0') * 10) + (src[1] - '0'));
	    this.minute = (byte) (((src[3] - '0') * 10) + (src[4] - '0'));
	    this.second = (byte) (((src[6] - '0') * 10) + (src[7] - '0'));

	    // Out of range values leave the time unrecognised
	    if ((hour < 24) && (minute < 60) && (second < 60)) {
		int pos = 8;

		if (len > 8) {
            // Note that the Facet says .XXX but we support .XXX.XXX.XXX
		    /* ss.ffffff ?*/
		    if (src[8] == '.') {
			pos++;

			// Fraction digits fill milli, then micro, then nano, three at a time with weights 100,
			// 10 and 1. scale goes back to 100 at positions 12 and 15. For example,
			// "10:00:00.123456" gives milli 123, micro 456, nano 0, and "10:00:00.5" gives milli
			// 500. A tenth fraction digit (position 18) throws.
			int scale = 100;
			while ((pos < len) && (Util.isDigit(src[pos]))) {
			    if ((pos == 12) || (pos == 15)) {
				scale = 100;
			    }
			    if (pos < 12) {
				milliSecond += (src[pos] - '0') * scale;
			    } else if (pos < 15) {
				microSecond += (src[pos] - '0') * scale;
			    } else if (pos < 18) {
				nanoSecond += (src[pos] - '0') * scale;
			    } else {
				throw new LtInvalidValueException("Invalid XSD Time ["
					+ timeString + "] Fraction part too long");
			    }
			    pos++;
			    scale /= 10;
			}

			timeTypeFound = true;
		    }
		} else {
		    timeTypeFound = true;
		}

		// Whatever follows the seconds or the fraction is parsed as a zone. For example,
		// "10:00:00Z" leaves pos at 8 and parses "Z".
		if (pos < len) {
		    parseZone(timeString.substring(pos));
		    timeTypeFound = true;
		}
	    }
	}

	if (timeTypeFound == false) {
	    throw new LtInvalidValueException("Invalid XSD Time ["
		    + timeString + "] expected hh:mm:ss[.ff]");
	}

	// The type is always set to time here. parseXSDDateTime overwrites it with dateTime
	// afterwards.
	dateType = DateTimeType.time;
    }

    /**
     * parses a given String object for a time zone
     * @param timeZone String containing time zone attributes
     * @throws com.daltenex.ltxmllib13.exceptions.LtInvalidValueException
     */
     private void parseZone(String timeZone) throws LtInvalidValueException {
	int len = timeZone.length();
	char[] src = timeZone.toCharArray();

	// Zone text is either 'Z' or exactly six characters "+hh:mm" / "-hh:mm". Any other length
	// after a sign is rejected.
	char token = src[0];

	if ((token == 'Z') && (len == 1)) {
	    setUTC();
	} else if ((token == '+') || (token == '-')) {
	    if ((len == 6)
		    && (Util.isDigit(src[1])) && (Util.isDigit(src[2]))
		    && (src[3] == ':') && (Util.isDigit(src[4]))
		    && (Util.isDigit(src[5]))) {
		byte zoneHour = (byte) (((src[1] - '0') * 10) + (src[2] - '0'));

		// An hour of 24 is read as 0, so "+24:00" becomes +00:00.
		if (zoneHour == 24) {
		    zoneHour = 0;
		}

		// The sign goes on the hour only. The minute stays non-negative, as setTimeZone requires.
		if (token == '-') {
		    zoneHour = (byte) -zoneHour;
		}

		byte zoneMin = (byte) (((src[4] - '0') * 10) + (src[5] - '0'));

		setTimeZone(zoneHour, zoneMin);
	    } else {
		throw new LtInvalidValueException("Invalid XSD Time Zone [" + timeZone + "]");
	    }
	} else {
	    throw new LtInvalidValueException("Invalid XSD Time Zone [" + timeZone + "]");
	}
    }

    /**
     * compares two given DateTime objects; a part missing from a type counts as -1 (a year as Short.MIN_VALUE)
     * @param left DateTime object
     * @param right DateTime object
     * @return CompareResult object which determines if one is less than, greater than, or equal to the other
     */
    private static CompareResult compareDateTimes(DateTime left, DateTime right) {
	// A getter throws for a field the type lacks, and the field is then read as -1. A negative
	// product means only one side has the field, which gives INDETERMINATE. When both sides lack
	// it, (-1)(-1) = 1 and the comparison moves on to the next field. Fields are compared most
	// significant first, and the first difference decides.
	// Years may be negative, so a missing year is read as Short.MIN_VALUE instead.
	short leftYear;
	try {
	    leftYear = left.getYear();
	} catch (LtInvalidStateException ex) {
	    leftYear = Short.MIN_VALUE;
	}
	short rightYear;
	try {
	    rightYear = right.getYear();
	} catch (LtInvalidStateException ex) {
	    rightYear = Short.MIN_VALUE;
	}

	if ((leftYear == Short.MIN_VALUE) != (rightYear == Short.MIN_VALUE)) {
	    return CompareResult.INDETERMINATE;
	}

	if (leftYear < rightYear) {
	    return CompareResult.LESS_THAN;
	} else if (leftYear > rightYear) {
	    return CompareResult.GREATER_THAN;
	}

	short leftMonth;
	try {
	    leftMonth = left.getMonth();
	} catch (LtInvalidStateException ex) {
	    leftMonth = -1;
	}
	short rightMonth;
	try {
	    rightMonth = right.getMonth();
	} catch (LtInvalidStateException ex) {
	    rightMonth = -1;
	}

	if (leftMonth * rightMonth < 0) {
	    return CompareResult.INDETERMINATE;
	}

	if (leftMonth < rightMonth) {
	    return CompareResult.LESS_THAN;
	} else if (leftMonth > rightMonth) {
	    return CompareResult.GREATER_THAN;
	}

	short leftDay;
	try {
	    leftDay = left.getDay();
	} catch (LtInvalidStateException ex) {
	    leftDay = -1;
	}
	short rightDay;
	try {
	    rightDay = right.getDay();
	} catch (LtInvalidStateException ex) {
	    rightDay = -1;
	}

	if (leftDay * rightDay < 0) {
	    return CompareResult.INDETERMINATE;
	}

	if (leftDay < rightDay) {
	    return CompareResult.LESS_THAN;
	} else if (leftDay > rightDay) {
	    return CompareResult.GREATER_THAN;
	}

	short leftHour;
	try {
	    leftHour = left.getHour();
	} catch (LtInvalidStateException ex) {
	    leftHour = -1;
	}
	short rightHour;
	try {
	    rightHour = right.getHour();
	} catch (LtInvalidStateException ex) {
	    rightHour = -1;
	}

	if (leftHour * rightHour < 0) {
	    return CompareResult.INDETERMINATE;
	}

	if (leftHour < rightHour) {
	    return CompareResult.LESS_THAN;
	} else if (leftHour > rightHour) {
	    return CompareResult.GREATER_THAN;
	}

	short leftMinute;
	try {
	    leftMinute = left.getMinute();
	} catch (LtInvalidStateException ex) {
	    leftMinute = -1;
	}
	short rightMinute;
	try {
	    rightMinute = right.getMinute();
	} catch (LtInvalidStateException ex) {
	    rightMinute = -1;
	}

	if (leftMinute * rightMinute < 0) {
	    return CompareResult.INDETERMINATE;
	}

	if (leftMinute < rightMinute) {
	    return CompareResult.LESS_THAN;
	} else if (leftMinute > rightMinute) {
	    return CompareResult.GREATER_THAN;
	}

	double leftSecond;
	try {
	    leftSecond = left.getRealSecond();
	} catch (LtInvalidStateException ex) {
	    leftSecond = -1.0;
	}
	double rightSecond;
	try {
	    rightSecond = right.getRealSecond();
	} catch (LtInvalidStateException ex) {
	    rightSecond = -1.0;
	}

	// Seconds are compared with their fraction through getRealSecond, so 10.5 orders after 10.25.
	if (leftSecond * rightSecond < 0.0) {
	    return CompareResult.INDETERMINATE;
	}

	if (leftSecond < rightSecond) {
	    return CompareResult.LESS_THAN;
	} else if (leftSecond > rightSecond) {
	    return CompareResult.GREATER_THAN;
	}

	// EQUAL is reached only when every field present on both sides matches and the same fields are
	// missing on both.
	return CompareResult.EQUAL;
    }

    /**
     * determines if a given year is a leap year
     * @param year int
     * @return boolean determining if it is a leap year
     */
    private static boolean isLeapYear(int year) {
	// GregorianCalendar.isLeapYear uses the Julian rule before its default 1582 cutover, so 1500
	// counts as a leap year.
	GregorianCalendar cal = new GregorianCalendar();
	return cal.isLeapYear(year);
    }

    /**
     * validation on DateTime object
     * @throws com.daltenex.ltxmllib13.exceptions.LtInvalidValueException
     */
     private void validate() throws LtInvalidValueException {
	// yearZero is the unset marker left by reset, so a value that was never set fails here.
	if (dateType == DateTimeType.yearZero) {
	    throw new LtInvalidValueException(DateTimeType.yearZero.toString());
	}


      // Validate the month
	// Check the range 1..12 only if valid for dateType
	if ((dateType == DateTimeType.date) || (dateType == DateTimeType.dateTime)
		|| (dateType == DateTimeType.gMonth) || (dateType == DateTimeType.gMonthDay)
		|| (dateType == DateTimeType.gYearMonth)) {
	    if ((month <= 0) || (month > 12)) {
		throw new LtInvalidValueException("Invalid Month [" + month + "]"
			+ " (1 <= month <= 12)");
	    }
	} else if (month != 0) //Invalid Month for this DateTime Type.
	{
	    throw new LtInvalidValueException("Invalid Month [" + month + "]"
		    + " for " + dateType.toString());
	}


      //Validate the year
	// Check the range -9999..9999 and year != zero only if valid for dataType
	if ((dateType == DateTimeType.date) || (dateType == DateTimeType.dateTime)
		|| (dateType == DateTimeType.gYear) || (dateType == DateTimeType.gYearMonth)) {
	    // Year zero is rejected, and the range matches the four-digit years the parser accepts.
	    if ((year == 0) || (year < -9999) || (year > 9999)) {
		throw new LtInvalidValueException("Invalid Year [" + year + "]"
			+ " (-9999" + " <= year <= 9999" + " && year != 0)");
	    }
	} else if (year != 0) //Invalid Year for this DateTime Type.
	{
	    throw new LtInvalidValueException("Invalid Year [" + year + "]"
		    + " for " + dateType.toString());
	}


      //Validate the day
	// Check the range 1..daysInMonth only if valid for dateType
	// But we do let Feb look at LEAPYEAR
	if ((dateType == DateTimeType.date) || (dateType == DateTimeType.dateTime)) {
	    // This depends on the month check above having already kept month in 1..12, so the index
	    // stays in 0..11. The table allows 29 for February, and the leap test then rejects 29 Feb
	    // in common years.
	    if ((day <= 0) || (day > daysInMonth[month - 1

	    ]) || ((day == 29) && (month == 2)
			    && (!isLeapYear(year)))) {
		throw new LtInvalidValueException("Invalid Day [" + day + "]"
			+ " (1 <= day <= days in month)");
	    }
	} else if (dateType == DateTimeType.gMonthDay) {
	    // gMonthDay has no year, so 29 Feb is always accepted.
	    if ((day <= 0) || (day > daysInMonth[month - 1

	    ])) {
		throw new LtInvalidValueException("Invalid Day [" + day + "]"
			+ " (1 <= day <= days in month)");
	    }
	} else if (dateType == DateTimeType.gDay) {
	    // gDay has no month, so only the 31-day upper bound can be checked.
	    if ((day <= 0) || (day > 31)) {
		throw new LtInvalidValueException("Invalid Day [" + day + "]"
			+ " (1 <= day <= 31)");
	    }
	} else if (day != 0) //Invalid Day for this DateTime Type.
	{
	    throw new LtInvalidValueException("Invalid Day [" + day + "]"
		    + " for " + dateType.toString());
	}

      // NOTE: Validate absolutley based on numbers and not byte
	// Validate the hour, minute, second, milliSecond range only if valid for DateTimeType
	if ((dateType == DateTimeType.time) || (dateType == DateTimeType.dateTime)) {
	    if ((hour < 0) || (hour > 23)) {
		throw new LtInvalidValueException("Invalid Hour [" + hour + "]"
			+ " (0 <= hour <= 23)");
	    }

	    if ((minute < 0) || (minute > 59)) {
		throw new LtInvalidValueException("Invalid Minute [" + minute + "]"
			+ " (0 <= minute <= 59)");
	    }

	    if ((second < 0) || (second > 59)) {
		throw new LtInvalidValueException("Invalid Second [" + second + "]"
			+ " (0 <= second <= 59)");
	    }

	    if ((milliSecond < 0) || (milliSecond > 999)) {
		throw new LtInvalidValueException("Invalid Milli-Second [" + milliSecond + "]"
			+ " (0 <= milli <= 999)");
	    }

	    if ((microSecond < 0) || (microSecond > 999)) {
		throw new LtInvalidValueException("Invalid Micro-Second [" + microSecond + "]"
			+ " (0 <= micro <= 999)");
	    }

	    if ((nanoSecond < 0) || (nanoSecond > 999)) {
		throw new LtInvalidValueException("Invalid Nano-Second [" + nanoSecond + "]"
			+ " (0 <= nano <= 999)");
	    }
	} else {
	    // Types without a time part must have every time field at zero.
	    if (hour != 0) //Invalid Hour for this DateTime Type.
	    {
		throw new LtInvalidValueException("Invalid Hour [" + hour + "]"
			+ " for " + dateType.toString());
	    }

	    if (minute != 0) //Invalid Minute for this DateTime Type.
	    {
		throw new LtInvalidValueException("Invalid Minute [" + minute + "]"
			+ " for " + dateType.toString());
	    }

	    if (second != 0) //Invalid Second for this DateTime Type.
	    {
		throw new LtInvalidValueException("Invalid Second [" + second + "]"
			+ " for " + dateType.toString());
	    }

	    if (milliSecond != 0) //Milli-Second for this DateTime Type.
	    {
		throw new LtInvalidValueException("Invalid Milli-Second [" + milliSecond + "]"
			+ " for " + dateType.toString());
	    }

	    if (microSecond != 0) //Micro-Second for this DateTime Type.
	    {
		throw new LtInvalidValueException("Invalid Micro-Second [" + microSecond + "]"
			+ " for " + dateType.toString());
	    }

	    if (nanoSecond != 0) //Nano-Second for this DateTime Type.
	    {
		throw new LtInvalidValueException("Invalid Nano-Second [" + nanoSecond + "]"
			+ " for " + dateType.toString());
	    }
	}
    }

    /**
     * applies a duration to the current DateTime object
     * @param duration Duration object
     * @throws com.daltenex.ltxmllib13.exceptions.LtInvalidValueException
     */
    private void applyDuration(Duration duration) throws LtInvalidValueException {
	// Every duration component is multiplied by sign. The components are read as sizes, and only
	// isNegative decides the direction.
	int carry;
	long work;

      // Add sign for positive duration and subtract for negative duration
	final int sign = (duration.isNegative()) ? -1 : 1;

      // Add Month and back us. The months are 1..12 but we must make them
	// 0..11 to work with the arithmentic and then add 1 on the end to get back
	// to January to December.
	work = ((month - 1) + (sign * duration.getMonths()));
	// Floor division keeps the month in 1..12 for negative work too. For example, Nov + 3 months:
	// work = 10 + 3 = 13, carry 1, month 2, year + 1. Jan - 1 month: work = -1, carry -1, month
	// 12, year - 1. A type with no month (gYear, gDay) keeps month 0 and no carry.
	carry = (month == 0) ? 0 : floorDiv(work, 12);
	month = (month == 0) ? 0 : (byte) (floorMod(work, 12) + 1);

      // Add years with carry. Note that year zero does not exist unlike
	// Month and days.
	work = (year + (sign * duration.getYears()) + carry);
	// Months are applied before years so the month carry goes into the year in the same step. The
	// day loop below can still move the year again.
	year = (short) work;

	// XML Schema pins a day past the end of the new month to that month's last day, e.g.
	// Jan 31 + 1 month gives Feb 28 or 29.
	byte lastDay = (month == 0) ? 31 : ((month == 2) && !isLeapYear(year)) ? 28 : DateTime.daysInMonth[month - 1];
	if (day > lastDay) {
	    day = lastDay;
	}

      // work with the nanoseconds + any positive or negative carry
	work = nanoSecond + sign * duration.getNanoSeconds();
	// Carries ripple up from nano to micro, milli, second, minute and hour. Each carry is added
	// before the next field's own part of the duration. For example, 23:59:59 + 2 s: second 61
	// gives 1 with carry 1, minute 60 gives 0 with carry 1, and hour 24 gives 0 with carry 1. That
	// last 1 goes into the day loop.
	carry = floorDiv(work, 1000);
	nanoSecond = (short) floorMod(work, 1000);

      // work with the microseconds + any positive or negative carry
	work = microSecond + carry + sign * duration.getMicroSeconds();
	carry = floorDiv(work, 1000);
	microSecond = (short) floorMod(work, 1000);

      // work with the milliseconds + any positive or negative carry
	work = milliSecond + carry + sign * duration.getMilliSeconds();
	carry = floorDiv(work, 1000);
	milliSecond = (short) floorMod(work, 1000);

      // work with the real seconds + any positive or negative carry
	work = second + carry + sign * duration.getSeconds();
	carry = floorDiv(work, 60);
	second = (byte) floorMod(work, 60);

      // work with the real minutes + any positive or negative carry
	work = minute + carry + sign * duration.getMinutes();
	carry = floorDiv(work, 60);
	minute = (byte) floorMod(work, 60);

      // work with the real hours + any positive or negative carry
	work = hour + carry + sign * duration.getHours();
	carry = floorDiv(work, 24);
	hour = (byte) floorMod(work, 24);

      // Add Days with carry over to months
	carry = carry + sign * duration.getDays();
	// mon is an int copy of the month, so it can step to 0 or 13 before it is wrapped back into
	// 1..12 at the bottom of the loop.
	int mon = month;
	byte dInM;
	DateTime dt;

	// Days are applied one month at a time so that each month's real length counts. Going forward,
	// when day + carry passes the end of the month, the days needed to reach the 1st of the next
	// month are used up. For example, Jan 30 + 5 days: 30 + 5 > 31, so carry drops by 31 + 1 - 30
	// = 2 to 3, the day becomes Feb 1, and the next pass gives Feb 4. Going back, when the day
	// cannot absorb the carry, the loop steps to the last day of the previous month. For example,
	// Mar 2 - 3 days in a common year: carry becomes -3 + 2 = -1, the day becomes Feb 28, and the
	// next pass gives Feb 27.
	while (carry != 0) {
	    if (carry > 0) {
		if (mon == 0) {
		    dInM = DateTime.daysInMonth[0];
		} else if ((mon == 2) && !isLeapYear(year)) {
		    dInM = 28;
		} else {
		    dInM = DateTime.daysInMonth[mon - 1];
		}

		if ((day + carry) > dInM) {
		    carry -= (dInM + 1 - day);
		    day = 1;
		    mon++;
		} else {
		    day += carry;
		    carry = 0;
		}
	    } else if ((day - 1) >= Math.abs(carry)) {
		day += carry;
		carry = 0;
	    } else {
            // How days to remove from this month
		carry += day;
		mon--;

		if ((mon != -1) && (mon != 0)) {
		    if ((mon == 2) && !isLeapYear(year)) {
			dInM = 28;
		    } else {
			dInM = DateTime.daysInMonth[mon - 1];
		    }

		    dt = this;
		} else {
		    // Month 0 here stands for December of the previous year, so December's 31 days are
		    // used before the wrap below lowers the year.
		    dInM = DateTime.daysInMonth[11];

		    dt = this;
		}

		dt.day = dInM;
	    }

	    // The year changes here, at the wrap, so that a later February leap test sees the right
	    // year.
	    if (mon == 0) {
		mon = 12;
		year--;
	    } else if (mon == 13) {
		mon = 1;
		year++;
	    }
	}

	// The month field is written only once, after the loop, because the loop tracks the month in
	// mon.
	month = (byte) mon;
    }

    /**
     * floor division of divisor from number to be divided
     * @param dividend long
     * @param divisor int
     * @return int result of floor division
     */
    private static int floorDiv(long dividend, int divisor) {
	// This floors, unlike Java's / which truncates toward zero: floorDiv(-1, 12) = -1, while -1 /
	// 12 = 0.
	return (int) Math.floorDiv(dividend, (long) divisor);
    }

    /**
     * floor modulo of divisor from number to be divided
     * @param dividend long
     * @param divisor int
     * @return long result of floor modulo
     */
    private static long floorMod(long dividend, int divisor) {
	// The remainder takes the divisor's sign: floorMod(-1, 12) = 11 where -1 % 12 = -1, and
	// floorMod(-250, 1000) = 750.
	return dividend - (floorDiv(dividend, divisor) * divisor);
    }

    /**
     * resets DateTime parameters
     */
    private void reset() {
	dateType = DateTimeType.yearZero;

	year = 0;
	month = 0;

	day = 0;

	hour = 0;
	minute = 0;
	second = 0;

	milliSecond = 0;
	microSecond = 0;
	nanoSecond = 0;

	utc = false;

	hasZone = false;
	zoneMinute = 0;
	zoneHour = 0;
    }
}
