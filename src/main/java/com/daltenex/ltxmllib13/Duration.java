package com.daltenex.ltxmllib13;

import com.daltenex.ltxmllib13.exceptions.LtInvalidStateException;
import com.daltenex.ltxmllib13.exceptions.LtInvalidValueException;

import java.io.Serializable;

/**
 * This class implements a XSD duration (W3C Schema types - duration)
 */

public final class Duration implements ICloneable, Serializable
{
	/**
	 * Changing this value stops previously serialized instances from being read back.
	 */
	private static final long serialVersionUID = 12L;

	// Data Members
	private short	 years         = 0;
	private int		 months        = 0;
	private int		 days          = 0;
	private int		 hours         = 0;
	private long	 minutes       = 0;
	private long	 seconds       = 0;
	private short	 milliSeconds  = 0;
	private short	 microSeconds  = 0;
	private short	 nanoSeconds   = 0;
	private boolean	 negative      = false;
	
	/**
	 * Create an empty XSD Duration
	 */
	public Duration()
	{
	}

	/**
	 * Create an XSD Duration from hours, minutes and seconds
	 */
	public Duration(int hours, long minutes, long seconds)
	{
		setDuration(hours,minutes,seconds);
	}
	
	/**
	 * Create an XSD Duration from years, months, days, hours, minutes and seconds
	 */
	public Duration(short years, int months, int days, 
					int hours, long minutes, long seconds)
	{
		setDuration(years, months, days, hours, minutes, seconds);
	}
	
	/**
	 * Create an XSD Duration from all of its parts
	 */
	public Duration(short years, int months, int days, int hours, long minutes, long seconds,
                    short milliSeconds, short microSeconds, short nanoSeconds)
	{
		setDuration(years, months, days, hours, minutes, seconds, milliSeconds, microSeconds,  nanoSeconds);
	}
	
	/**
	 * Gets if the duration is negative or not
	 */
	public final boolean isNegative()
	{
		return this.negative;
	}
	
	/**
	 * Gets the Years part of the duration
	 */
	public final short getYears()
	{
		return this.years;
	}
	
	/**
	 * Gets the Months part of the duration
	 */
	public final int getMonths()
	{
		return this.months;
	}
	
	/**
	 * Gets the Days part of the duration
	 */
	public final int getDays()
	{
		return this.days;
	}

	/**
	 * Gets the Hours part of the duration
	 */
	public final int getHours()
	{
		return this.hours;
	}
	
	/**
	 * Gets the Minutes part of the duration
	 */
	public final long getMinutes()
	{
		return this.minutes;
	}
	
	/**
	 * Gets the Seconds part of the duration
	 */
	public final long getSeconds()
	{
		return this.seconds;
	}
	
	/**
	 * Gets the mSeconds part of the duration
	 */
	public final short getMilliSeconds()
	{
		return this.milliSeconds;
	}
	
	/**
	 * Gets the uSeconds part of the duration
	 */
	public final short getMicroSeconds()
	{
		return this.microSeconds;
	}

	/**
	 * Get the nanoSeconds part of the duration
	 */
	public final short getNanoSeconds()
	{
		return this.nanoSeconds;
	}
	
	/**
	 * Negate, i.e change the sign
	 */
	public final void negate()
	{
		// A zero duration can be negated too, and it then prints as "-P".
		this.negative = !this.negative;
	}

    /**
     * Sets the Days part of the duration
     * 
     * @param p_Days   The days to set
     * 
     * @throws LtInvalidValueException   The value is negative
     */
    public final void setDays(int p_Days) throws LtInvalidValueException
    {
        // Only negative values are rejected; no upper bound is checked by any single-part setter.
        if (p_Days < 0)
        {
            throw new LtInvalidValueException("Invalid Days (0 <= Days");
        }

        this.days = p_Days;
    }

    /**
     * Sets the Hours part of the duration
     * 
     * @param p_Hours   The Hours to set
     * 
     * @throws LtInvalidValueException   The value is negative
     */
    public final void setHours(int p_Hours) throws LtInvalidValueException
    {
        if (p_Hours < 0)
        {
            throw new LtInvalidValueException("Invalid Hours (0 <= Hours");
        }

        this.hours = p_Hours;
    }

    /**
     * Sets the nanoSeconds part of the duration
     * 
     * @param p_NanoSeconds  nano seconds part
     * @throws LtInvalidValueException   The value is negative
     */
    public final void setNanoSeconds(short p_NanoSeconds) throws LtInvalidValueException
    {
        if (p_NanoSeconds < 0)
        {
            throw new LtInvalidValueException("Invalid NanoSeconds (0 <= NanoSeconds <= 999");
        }
        this.nanoSeconds = p_NanoSeconds;
    }

    /**
     * Sets the uSeconds part of the duration
     * 
     * @param p_MicroSeconds    The micro seconds part
     * 
     * @throws LtInvalidValueException   The value is negative
     */
    public final void setMicroSeconds(short p_MicroSeconds) throws LtInvalidValueException
    {
        if (p_MicroSeconds < 0)
        {
            throw new LtInvalidValueException("Invalid MicroSeconds (0 <= MicroSeconds <= 999");
        }
          this.microSeconds = p_MicroSeconds;
    }

    /**
     * Sets the mSeconds part of the duration
     * 
     * @param p_MilliSeconds   The milli Seconds to set
     * 
     * @throws LtInvalidValueException   The value is negative
     */
    public final void setMilliSeconds(short p_MilliSeconds) throws LtInvalidValueException
    {
        if (p_MilliSeconds < 0)
        {
            throw new LtInvalidValueException("Invalid MilliSeconds (0 <= MilliSeconds <= 999");
        }
          this.milliSeconds = p_MilliSeconds;
    }

    /**
     * Sets the Minutes part of the duration
     * 
     * @param p_Minutes The minutes to set
     * 
     * @throws LtInvalidValueException   The value is negative
     */
    public final void setMinutes(long p_Minutes) throws LtInvalidValueException
    {
        if (p_Minutes < 0)
        {
            throw new LtInvalidValueException("Invalid Minutes (0 <= Minutes");
        }
          this.minutes = p_Minutes;
    }

    /**
     * Sets the Months part of the duration
     * 
     * @param p_Months  The months to set
     * 
     * @throws LtInvalidValueException   The value is negative
     */
    public final void setMonths(int p_Months) throws LtInvalidValueException
    {
        if (p_Months < 0)
        {
            throw new LtInvalidValueException("Invalid Months (0 <= Months");
        }
        this.months = p_Months;
    }

    /**
     * Sets the Seconds part of the duration
     * 
     * @param p_Seconds The seconds to set
     * 
     * @throws LtInvalidValueException   The value is negative
     */
    public final void setSeconds(long p_Seconds) throws LtInvalidValueException
    {
        if (p_Seconds < 0)
        {
            throw new LtInvalidValueException("Invalid Seconds (0 <= Seconds");
        }
          this.seconds = p_Seconds;
    }

    /**
     * Sets the Years part of the duration
     * 
     * @param p_Years The Years to set
     * @throws LtInvalidValueException   The value is negative
     */
    public final void setYears(short p_Years) throws LtInvalidValueException
    {
        if (p_Years < 0)
        {
            throw new LtInvalidValueException("Invalid Years (0 <= Years");
        }
    
        this.years = p_Years;
    }

	/**
	 * Clone this duration
	 */
	public final Object clone()
	{
		Duration _result = null;

		try
		{
			// Every field is primitive, so the field-by-field copy shares no state with this
			// object.
			_result = (Duration) super.clone();
		}
		catch (CloneNotSupportedException error)
		{
			error.printStackTrace();
			throw new InternalError();
		}

		return(_result);
	}
	
    /**
     * tests if this duration equals another
     * 
     * @param p_other The other duration
     */
	public final boolean equals(Object p_other)
	{
		boolean _result = false;

		if (p_other instanceof Duration)
		{
			
				if (this.compareTo((Duration)p_other) == CompareResult.EQUAL)	 	_result = true;
		}

		return(_result);
	}
	
	/**
	 * Returns a hash code built from the parts of the duration
	 */
	public final int hashCode()
	{
		// The sign is not part of the hash. Equal durations have the same months in all and the same
		// length of the rest, so P1D and PT24H hash alike.
		long _time = ((((((long)this.days * 24 + this.hours) * 60 + this.minutes) * 60 + this.seconds) * 1000 + this.milliSeconds) * 1000 + this.microSeconds) * 1000 + this.nanoSeconds;
		return((int)(this.years * 12L + this.months) ^ Long.hashCode(_time));
	}
	
	/**
	 * Returns if this duration is shorter than another
	 */
	public final boolean shorter(Duration p_other)
	{
		boolean _result = false;

		// An INDETERMINATE comparison gives false here and in longer.
		if (this.compareTo(p_other) == CompareResult.LESS_THAN) _result = true;

		return(_result);
	}

    /**
     * Returns if this duration is longer than the specified one
     * 
     * @param p_other Another duration
     */
	public final boolean longer(Duration p_other)
	{
		boolean _result = false;

		if (this.compareTo(p_other) == CompareResult.GREATER_THAN) _result = true;

		return(_result);
	}

	/**
	 * Return a duration that is negative where this is positive
	 */
	public final Duration getAsNegative()
	{
		// The copy has the opposite sign, so a negative duration gives a positive one.
		Duration _result = (Duration)this.clone();

		_result.negative = !this.negative;

		return(_result);
	}

	/**
	 * Set all values of the duration
	 */
	public final void setDuration(int p_Hours, long p_Minutes, long p_Seconds)
	{
		this.setDuration(	(short)0,
							0, 
							0, 
							p_Hours, 
							p_Minutes, 
							p_Seconds, 
							(short)0, 
							(short)0, 
							(short)0);
	}
	
    /**
     * Set all values of the duration
     * 
     * @param p_Years       The years
     * @param p_Months      The months
     * @param p_Days        The days
     * @param p_Hours       The hours
     * @param p_Minutes     The minutes
     * @param p_Seconds     The seconds
     */
	public final void setDuration(short p_Years, int p_Months, int p_Days, 
									int p_Hours, long p_Minutes, long p_Seconds)
	{
		this.setDuration(	p_Years,
							p_Months, 
							p_Days, 
							p_Hours, 
							p_Minutes, 
							p_Seconds, 
							(short)0, 
							(short)0, 
							(short)0);
	}
	
    /**
     * Set all values of the duration
     * 
     * @param p_Years        The years
     * @param p_Months       The months
     * @param p_Days         The days
     * @param p_Hours        The hours
     * @param p_Minutes      The minutes
     * @param p_Seconds      The seconds
     * @param p_MilliSeconds The milli seconds
     * @param p_MicroSeconds The micro seconds
     * @param p_NanoSeconds  The nano seconds
     */
	public final void setDuration(	short p_Years, 
									int p_Months, 
									int p_Days, 
									int p_Hours, 
									long p_Minutes, 
									long p_Seconds, 
									short p_MilliSeconds, 
									short p_MicroSeconds, 
									short p_NanoSeconds)
	{
		// reset also clears the sign, so every setDuration overload leaves the duration positive.
		// Parts are stored unchecked here, unlike in the single-part setters.
		this.reset();
		
		this.years			= p_Years;
		this.months       	= p_Months;
		this.days           = p_Days;
		this.hours          = p_Hours;
		this.minutes      	= p_Minutes;
		this.seconds        = p_Seconds;
		this.milliSeconds	= p_MilliSeconds;
		this.microSeconds	= p_MicroSeconds;
		this.nanoSeconds	= p_NanoSeconds;
	}
	
	
	/**
	 * Serialize this item to XSD Duration format
	 */
	public final String toString()
	{
		StringBuffer _result = new StringBuffer();
	
		// Start
		_result.append((this.negative)?("-P"):("P"));
		// Zero parts are left out. With every part zero, "PT0S" (or "-PT0S") is written.
		if (this.years > 0)
		{
			_result.append((int)this.years);
			_result.append('Y');
		}
		
		if (this.months > 0)
		{
			_result.append(this.months);
			_result.append('M');
		}

		if (this.days > 0)
		{
			_result.append(this.days);
			_result.append('D');
		}

		// 'T' is written only when some time part is above zero.
		if (this.hours > 0 || this.minutes > 0 || this.seconds > 0 || this.milliSeconds > 0 || this.microSeconds > 0 || this.nanoSeconds > 0)
		{
			_result.append('T');
			if (this.hours > 0)
			{
				_result.append(this.hours);
				_result.append('H');
			}
			
			if (this.minutes > 0)
			{
				_result.append(this.minutes);
				_result.append('M');
			}
			
			// Seconds are written whenever any sub-second part is set, so 0 seconds with 500
			// milliseconds still yields a seconds value. The fraction text comes from
			// Util.formatVersion.
			if (this.seconds > 0 || this.milliSeconds > 0 || this.microSeconds > 0 || this.nanoSeconds > 0)
			{
				_result.append(this.seconds);
				
				_result.append(Util.formatVersion(milliSeconds, microSeconds, nanoSeconds));
				
				_result.append('S');
			}
		}
		
		// A bare "P" is not a valid duration, so a zero one is written as zero seconds.
		if (_result.charAt(_result.length() - 1) == 'P')
		{
			_result.append("T0S");
		}

		return(_result.toString());
	}

    /**
     * Serialize this item from XSD Duration format
     * 
     * @param p_string      The XSD duration text to parse
     * @throws LtInvalidValueException    The text is not a valid XSD duration
     */
    public final void parseXSDDuration(String p_string) throws LtInvalidValueException
    {
        // The object is cleared before any check, so null or empty input also wipes it. A parse
        // that fails partway leaves the parts read so far.
        this.reset();
  
        if (p_string == null) throw new LtInvalidValueException("Invalid XSD Duration (Null String)");

        int _length = p_string.length();
        if (_length == 0) throw new LtInvalidValueException("Invalid XSD Duration (Empty String)");
        
        
        boolean _valid = false;
    
        char[] _chars = p_string.toCharArray();
    
        // Get sign
        int _charPos = 0;
        // A '-' is accepted only as the very first character.
        if (_chars[_charPos] == '-')
        {
            this.negative = true;
            _charPos++;
        }
        
        // Check for start character
        if (_charPos < _length && _chars[_charPos] == 'P')
        {
        	_charPos++;
            
        	boolean _ok = true;
        	long _number = 0;
        	// Parser states: 0 start, 1 after Y, 2 after months, 3 after D, 4 after T, 5 after H,
        	// 6 after minutes, 7 after seconds, 8 after a fraction.
        	int _state = 0;
            
        	while (_ok && _charPos < _length)
        	{
        		_number = 0;
        		for (;_charPos < _length && Util.isDigit(_chars[_charPos]); _charPos++) _number = _number * 10 + _chars[_charPos] - '0';
        		
        		// Digits running to the end leave no designator, which the default case refuses.
        		switch ((_charPos < _length) ? _chars[_charPos++] : '\0')
        		{
        			case 'Y':
        				if (_state == 0)
        				{
        					this.years = (short)_number;
        					_state = 1;
        				}
        				else _ok = false;
        				break;
        			case 'M':
        				// 'M' means months only before T (state 0 or 1). After T it means minutes,
        				// and only when it follows T or H.
        				if (_state <= 1)
        				{
        					this.months = (int)_number;
        					_state = 2;
        				}
        				else	//  T Part
        				{
        					if (_state >= 4 && _state <= 5)
        					{
        						this.minutes = _number;
        						_state = 6;
        					}
        					else _ok = false;
        				}
        				break;        			
        			case 'D':
        				if (_state <= 2)
        				{
        					this.days = (int)_number;
        					_state = 3;
        				}
        				else _ok = false;
        				break;
        			case 'T':
        				if (_state <= 3)
        				{
        					_state = 4;
        				}
        				else _ok = false;
        				break;
        			case 'H':
        				if (_state == 4)
        				{
        					this.hours = (int)_number;
        					_state = 5;
        				}
        				else _ok = false;
        				break;
        				
        			// '.' and 'S' share this branch. The character just consumed tells them apart,
        			// and only '.' goes on to read a fraction.
        			case '.': //  m and u secs
        			case 'S':
        				if (_state >= 4 && _state <= 6)
        				{
        					this.seconds = _number;
        					_state = 7;

        					if (_chars[_charPos-1] == '.')
        					{
        						int _place = 0;
        						int _placeValue = 100;
        						
        						while (_charPos < _length && Util.isDigit(_chars[_charPos]))
        						{
        							// Each group of three fraction digits is weighted 100, 10, 1.
        							// For example, ".123456" gives 123 milliseconds and 456
        							// microseconds, and "PT1.25S" gives seconds 1 and milliseconds
        							// 250.
        							if (_place == 3 || _place == 6) _placeValue = 100;
        							
        							if (_place < 3) this.milliSeconds += (short)(_placeValue * (_chars[_charPos] - '0'));
        							else if (_place < 6) this.microSeconds += (short)(_placeValue * (_chars[_charPos] - '0'));
        							else if (_place < 9) this.nanoSeconds += (short)(_placeValue * (_chars[_charPos] - '0'));
        							else { throw new LtInvalidValueException("Invalid XSD Duration [" + p_string + "] Fraction part too ulong"); }
        							
        							_placeValue = _placeValue / 10;
        							_charPos++;
        							_place++;
        						}
        						
        						_state = 8;
        						// The fraction must be followed by 'S'
        						if (!(_charPos < _length && _chars[_charPos++] == 'S')) _ok = false;
        					}
        				}
        				else _ok = false;
        				
        				break;
        			default:
        				_ok = false;
        		}
        	}
        
        	// A bare "P" (state 0) or one ending right after "T" (state 4) is rejected.
        	if (_ok && _state > 0 && _state != 4) _valid = true;
        }
        
        if (!_valid)
        {
            throw new LtInvalidValueException("Invalid XSD Duration [" + p_string + "] expected [-]P[nY][nM][nD][T[nH][nM][nS.ff]]");
        }
    }
	
    /**
     * Determines if this duration is equal to, less than, or greater than the 
     * specified duration. Comparing durations is tricky due to the indeterminacy 
     * of some durations (is one year > 365 days + 20 hours ?). Both durations are 
     * added to four reference dates; unless all four comparisons agree the result 
     * is INDETERMINATE. Methods equals, shorter and longer use this method.
     * 
     * @param p_Other Another duration
     * 
     * @return An indication about the comparison of this object and the other duration.
     */
	public final CompareResult compareTo(Duration p_Other)
	{
        CompareResult _result = CompareResult.INDETERMINATE;
        
        CompareResult _result1 = _result;
        CompareResult _result2 = _result;
        CompareResult _result3 = _result;
        CompareResult _result4 = _result;
            
        try
        {
        	DateTime _dt = new DateTime();
                
        	// The four reference points are dateTimes at midnight, so the time parts count too. They
        	// start months of different lengths and fall in both leap and non-leap years. A years or
        	// months part that has no fixed length in days can therefore compare differently from
        	// one date to the next.
        	_dt.setDateTime((short)1696, (byte)9, (byte)1, (byte)0, (byte)0, (byte)0);
        	_dt.setUTC();
        	
        	// Both durations are added to the same reference date and the two results are
        	// compared. Each later date is tried only while every earlier one agreed.
        	_result1 = _dt.add(this).compareTo(_dt.add(p_Other));
        	if (_result1 != CompareResult.INDETERMINATE)
        	{
        		_dt.setDateTime((short)1697, (byte)2, (byte)1, (byte)0, (byte)0, (byte)0);
        		_dt.setUTC();
        		
        		_result2 = _dt.add(this).compareTo(_dt.add(p_Other));
        		
        		if (_result2 != CompareResult.INDETERMINATE && _result2 == _result1)
        		{
        			_dt.setDateTime((short)1903, (byte)3, (byte)1, (byte)0, (byte)0, (byte)0);
        			_dt.setUTC();
        			_result3 = _dt.add(this).compareTo(_dt.add(p_Other));
        			
        			if (_result3 != CompareResult.INDETERMINATE && _result3 == _result1)
        			{
        				_dt.setDateTime((short)1903, (byte)7, (byte)1, (byte)0, (byte)0, (byte)0);
        				_dt.setUTC();
        				_result4 = _dt.add(this).compareTo(_dt.add(p_Other));
        				
        				// The result is set only when all four dates give the same answer;
        				// otherwise it stays INDETERMINATE.
        				if (_result4 != CompareResult.INDETERMINATE && _result4 == _result1)  _result = _result1;
        			}
        		}
        	}
        }
         	
        catch (LtInvalidValueException error)
        {
        	// A failure while adding or comparing is printed, and the result stays INDETERMINATE.
        	error.printStackTrace();
        }
        
        catch (LtInvalidStateException error)
        {
        	error.printStackTrace();
        }
        
        return (_result);
     }
	
	/**
	 * Reset all the values, before deserializing for example.
	 */
	private void reset()
	{
		this.years        	= 0;
		this.months       	= 0;
		this.days         	= 0;
		this.hours        	= 0;
		this.minutes      	= 0;
		this.seconds      	= 0;
		this.milliSeconds	= 0;
		this.microSeconds 	= 0;
		this.nanoSeconds    = 0;
		this.negative     	= false;
	}
}
