package com.daltenex.ltxmllib13;

import com.daltenex.ltxmllib13.exceptions.LtValidationException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;

/**
 * Helper methods
 * 
 */
public final class Util
{
  /**
   * Invokes the method on the object with the specified args
   */
  public static Object InvokeMethod(Method m, Object o) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException, LtValidationException
  {
    // An empty array rather than null, so the method is called with zero arguments.
    return InvokeMethod(m, o, new Object[0]);
  }

  /**
   * Invokes the static method specified with the supplied arguments
   */
  public static Object InvokeMethod(Method m, Object[] args) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException, LtValidationException
  {
    // A null target makes Method.invoke ignore the instance, so this form is for static methods.
    return InvokeMethod(m, null, args);
  }
  
  /**
   * Invokes the method, rethrowing an LtValidationException raised inside it directly
   */
  public static Object InvokeMethod(Method m, Object o, Object... args) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException, LtValidationException
  {
    try
    {
      return m.invoke(o, args);
    }
    catch (InvocationTargetException f)
    {
      // An LtValidationException from the invoked method reaches the caller unwrapped. Any other
      // cause is rethrown still wrapped in the InvocationTargetException.
      Throwable t = f.getCause();
      if(t instanceof LtValidationException)
        throw((LtValidationException)t);
      else
        throw(f);
    }
  }

  /**
   * Pad the supplied string with a variable number of zeros
   */
  static String padLeftZeros(int n, int length)
  {
    // Numbers already at or past the length are left as they are. E.g. (7, 3) gives "007" and
    // (1234, 3) gives "1234".
    StringBuffer sb = new StringBuffer(Integer.toString(n));
    while (sb.length() < length)
    {
      sb.insert(0, '0');
    }
    return (sb.toString());
  }

  /**
   * Is the supplied character a digit 0 to 9
   */
  static boolean isDigit(char digit)
  {
    if (digit >= '0' && digit <= '9')
      return (true);
    else
      return (false);
  }

  /**
   * Remove trailing zeros from the supplied string, always keeping the first character.
   * I.e. '500' becomes '5'
   */
  private static String trimTrailingZeros(String s)
  {
    // drop all the trailing zeros
    int i = s.length() - 1;
    // The i > 0 bound keeps the first character, so "000" becomes "0" rather than an empty string.
    while (i > 0 && s.charAt(i) == '0')
      i--;
    return (s.substring(0, i + 1));
  }

  /**
   * Formats three groups of up to 3 digits as a fraction string starting with a point,
   * each group padded to 3 digits and trailing zeros removed. E.g. (5, 0, 0) gives ".5",
   * (5, 120, 0) gives ".00512"
   *
   * @return The fraction string, or an empty string if all groups are zero
   */
  static String formatVersion(short major, short minor, short patch)
  {
    StringBuffer sb = new StringBuffer();

    // Only the last non-zero group is trimmed; earlier groups keep all 3 digits so later digits
    // stay in position. E.g. (1, 20, 0) gives ".00102". Zero or negative groups count as absent.
    if (patch > 0)
    {
      // patch specified
      sb.append('.');
      sb.append(padLeftZeros(major, 3));
      sb.append(padLeftZeros(minor, 3));
      sb.append(trimTrailingZeros(padLeftZeros(patch, 3)));
    }
    else
    {
      if (minor > 0)
      {
        // minor specified
        sb.append('.');
        sb.append(padLeftZeros(major, 3));
        sb.append(trimTrailingZeros(padLeftZeros(minor, 3)));
      }
      else if (major > 0)
      {
        // major specified
        sb.append('.');
        sb.append(trimTrailingZeros(padLeftZeros(major, 3)));
      }
    }
    return (sb.toString());
  }

  /**
   * Counts the number of significant digits in a decimal number, not
   * including: leading zeros, a minus sign and trailing zeros of the
   * fraction section
   * 
   * @param decimal
   *          The number to count digits in
   * 
   * @return The number of significant digits
   */
  static int countSignificantDigits(BigDecimal decimal)
  {
    int digits = 0;
    String s = decimal.toPlainString();
    
    // Split at the dot, if there is one
    String[] sArray = s.split("\\.");
    
    // element 0 should always be present
    if(sArray.length > 0)
    {
      // Strips leading minus signs, commas and zeros from the integer part. E.g. "-012.340" counts
      // "12" plus "34", giving 4. "0.05" counts 0 plus 2.
      digits = sArray[0].replaceAll("^[-,0]*", "").length();
      
      //now count digits after the decimal point
      if (sArray.length == 2)
      {
        // Only fraction trailing zeros are dropped, so an integer like 500 still counts 3.
        digits += sArray[1].replaceAll("0*$", "").length();
      }
    }
    
    return(digits);
  }

  /**
   * Counts the number of fraction digits in a decimal number, not
   * including trailing zeros
   * 
   * @param decimal
   *          The number to count digits in
   * 
   * @return The number of fraction digits
   */
  static int countFractionDigits(BigDecimal decimal)
  {
    int digits = 0;
    String s = decimal.toPlainString();
    
    // Split at the dot, if there is one
    String[] sArray = s.split("\\.");
    
    // if two elements then a fraction part
    if (sArray.length == 2)
    {
      // E.g. "1.2500" gives 2. A value without a point gives 0.
      digits += sArray[1].replaceAll("0*$", "").length();
    }

    return(digits);
  }
}
