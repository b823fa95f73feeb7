/*
 * Checks values that have already been converted to Java objects against XML Schema style facets,
 * checks namespaces against allowed lists, and emits some licensing-related output. checkValue
 * picks one branch by ConversionType and casts objValue to the Java type that branch expects. It
 * parses each non-empty facet string from PrimitiveRestrictions with the matching Conversions
 * parser, always under COLLAPSE whitespace, and throws LtInvalidValueException at the first facet
 * that fails. isNamespaceAllowed walks a space-separated token list, and checkNamespace turns a
 * false result into LtInvalidNamespaceException. The last two methods rely on LicenseChecker, and
 * no state changes between calls, so facets are re-parsed on every call.
 */
package com.daltenex.ltxmllib13;

import com.daltenex.ltxmllib13.Conversions.ConversionType;
import com.daltenex.ltxmllib13.exceptions.LtInvalidNamespaceException;
import com.daltenex.ltxmllib13.exceptions.LtInvalidValueException;
import org.apache.xerces.impl.xpath.regex.RegularExpression;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * Holds only static helpers and is package-private and final, so callers in this package use it
 * without creating an instance. Every method works only on its arguments and the static libraryId.
 */
final class FacetValidator
{

    /**
     * The identifier that reportError passes as the first argument to LicenseChecker.validateKey.
     * Nothing in this class reassigns it.
     */
    private static String libraryId = "LXDB13";

    //=======================================================================================================
    // Throws LtInvalidNamespaceException if the specified namespace is not one of the allowed namespaces
    //=======================================================================================================
    static void checkNamespace(String namespace, String allowedValues, String targetNamespace) throws LtInvalidNamespaceException
    {
        // Delegates the decision to isNamespaceAllowed. The message repeats the raw allowed list
        // and target namespace so a failure shows exactly which list was applied.
        if (!isNamespaceAllowed(namespace, allowedValues, targetNamespace) )
            throw new LtInvalidNamespaceException("Invalid namespace [" + namespace + "]. The namespace must be one of [" + allowedValues + "] where the target namespace is [" + targetNamespace + "]");
    }
    
    //=======================================================================================================
    // returns true if the specified namespace is one of the allowed namespaces
    //=======================================================================================================
    static boolean isNamespaceAllowed(String namespace, String allowedValues, String targetNamespace)
    {
        // String.split drops trailing empty strings but keeps inner ones. For example, "a  b"
        // gives ["a", "", "b"], and "" gives [""], a single empty token. An empty token can only
        // match the empty namespace, in the explicit-token case below.
        String [] nsTokens = allowedValues.split(" ");
        
        // Reached only when allowedValues is made of spaces alone, such as "   ", which splits to
        // an empty array. An empty string does not take this path, because it yields one empty
        // token.
        if (nsTokens.length == 0)
            return true;
            
        // Tokens are tried left to right and the first match returns true. Because every match
        // returns true and no token can veto, the order of tokens never changes the result.
        for (int i = 0; i < nsTokens.length; i++)
        {
            // "##any" accepts every namespace, including the empty one, and ends the scan at once.
            if ( nsTokens[i].equals("##any") )
                return true;
            if ( nsTokens[i].equals("##other") )
            {
                // "##other" accepts any namespace that differs from targetNamespace, and that
                // includes the empty namespace. For example, with a target of "urn:a", both "" and
                // "urn:b" pass, while "urn:a" falls through to the remaining tokens.
                if ( ! namespace.equals(targetNamespace))
                    return true;
            }
            else if ( nsTokens[i].equals("##local") )
            {
                // "##local" is satisfied only by the empty string, which this code uses for "no
                // namespace".
                if ( namespace.equals("") )
                    return true;
            }
            else if ( nsTokens[i].equals("##targetNamespace") )
            {
                // "##targetNamespace" matches by exact comparison with the target argument. If the
                // target is itself "", this token behaves like "##local".
                if ( namespace.equals(targetNamespace) )
                    return true;
            }
            else
            {
                // An explicit namespace token matches by exact string comparison.
                if ( namespace.equals(nsTokens[i]) )
                    return true;
            }
        }
            
        // No token matched. For example, "##local ##targetNamespace" with target "urn:a" and
        // namespace "urn:b" reaches here and returns false.
        return false;        
    }
    
    //=======================================================================================================
    // Throws LtInvalidValueException if the value is not allowed according to the facets
    //=======================================================================================================
    static final void checkValue(String strValue, Object objValue, ConversionType eConversionType, PrimitiveRestrictions facets ) throws LtInvalidValueException
    {
    
        // A single if/else chain on the enum selects the checks. Each branch casts objValue with a
        // checked cast, so an object of the wrong class throws ClassCastException before any facet
        // is read. Within a branch, bRet guards every later test, so after the first failure no
        // further facet strings are parsed.
        if ( eConversionType == ConversionType.TYPE_HEX_BINARY )
        {
            // Both binary branches expect objValue to be a BinaryData instance, whatever the
            // textual encoding was.
            BinaryData castValue = (BinaryData)objValue;
            
            boolean bRet = true;
            
            // The length is taken from the BinaryData object rather than from strValue's text, and
            // is held as a long so it can be compared with the unsigned 64-bit facet parser's
            // result.
            long valueLength = castValue.getLength();
            
            // The length checks run in the order min, max, exact. For example, with MinLen "2" and
            // MaxLen "4", a 3-byte value passes both; a 5-byte value fails at MaxLen, and Len is
            // never parsed.
            if ( facets.MinLen.length() > 0 && facets.MinLen != "-1" )
                bRet = valueLength >= Conversions.convertUI8FromString(facets.MinLen, WhitespaceRule.COLLAPSE);
            if ( bRet && facets.MaxLen.length() > 0 && facets.MaxLen != "-1" )
                bRet = valueLength <= Conversions.convertUI8FromString(facets.MaxLen, WhitespaceRule.COLLAPSE);
            if ( bRet && facets.Len.length() > 0 && facets.Len != "-1" )
                bRet = valueLength == Conversions.convertUI8FromString(facets.Len, WhitespaceRule.COLLAPSE);
                
            // The message re-encodes the object as hex rather than echoing strValue, so it shows
            // the stored bytes in a normalised form.
            if ( !bRet )
                throw new LtInvalidValueException("Invalid Value - [" + castValue.getAsHexString() + "]");
                
        }
        else if ( eConversionType == ConversionType.TYPE_BASE64_BINARY )
        {
            // Uses the same length logic as the hex branch; only the re-encoding in the error
            // message differs.
            BinaryData castValue = (BinaryData)objValue;
            
            boolean bRet = true;
            
            long valueLength = castValue.getLength();
            
            if ( facets.MinLen.length() > 0 && facets.MinLen != "-1" )
                bRet = valueLength >= Conversions.convertUI8FromString(facets.MinLen, WhitespaceRule.COLLAPSE);
            if ( bRet && facets.MaxLen.length() > 0 && facets.MaxLen != "-1" )
                bRet = valueLength <= Conversions.convertUI8FromString(facets.MaxLen, WhitespaceRule.COLLAPSE);
            if ( bRet && facets.Len.length() > 0 && facets.Len != "-1" )
                bRet = valueLength == Conversions.convertUI8FromString(facets.Len, WhitespaceRule.COLLAPSE);
                
            if ( !bRet )
                throw new LtInvalidValueException("Invalid Value - [" + castValue.getAsBase64() + "]");
                
        }
        else if ( eConversionType == ConversionType.TYPE_I1 )
        {
            // Every numeric branch starts true, so a value with no facets set passes.
            boolean bRet = true;
            
            // Unboxing a Byte: a null objValue throws NullPointerException and a non-Byte throws
            // ClassCastException.
            byte castValue = (Byte)objValue;
            
            // Each bound is parsed with the I1 parser, so the facet text is read at the same width
            // as the value.
            if ( facets.MinInclusive.length() > 0 )
                bRet = castValue >= Conversions.convertI1FromString(facets.MinInclusive, WhitespaceRule.COLLAPSE);
                
            if ( bRet && facets.MaxInclusive.length() > 0 )
                bRet = castValue <= Conversions.convertI1FromString(facets.MaxInclusive, WhitespaceRule.COLLAPSE);
                
            if ( bRet && facets.MinExclusive.length() > 0 )
                bRet = castValue > Conversions.convertI1FromString(facets.MinExclusive, WhitespaceRule.COLLAPSE);
                
            if ( bRet && facets.MaxExclusive.length() > 0 )
                bRet = castValue < Conversions.convertI1FromString(facets.MaxExclusive, WhitespaceRule.COLLAPSE);
                
            // totalDigits is the only digit facet on the fixed-width integer types. fractionDigits
            // is checked only in the decimal branch.
            if ( bRet && facets.TotalDigits.length() > 0 && facets.TotalDigits != "-1" )
            {
                // In every integer branch the digit limit itself is parsed as a 32-bit signed
                // integer, whatever the width of the value.
                int maxTotalDigits = Conversions.convertI4FromString(facets.TotalDigits, WhitespaceRule.COLLAPSE);
                
                // Digits are counted as the length of the value's decimal string without its sign.
                // For example, 120 and -120 give 3, which passes a totalDigits of 3 and fails one of
                // 2. The other fixed-width integer branches count the same way.
                String digitsStr = ((Byte)castValue).toString();
                
                // Removing "-" leaves only digits, because Byte.toString produces no plus sign,
                // grouping or exponent.
                int totalDigits = digitsStr.replace("-", "").length();
                
                bRet = totalDigits <= maxTotalDigits;
            }
                
            if ( !bRet )
                throw new LtInvalidValueException("Invalid Value - [" + castValue + "]");
                
        }
        else if ( eConversionType == ConversionType.TYPE_I2 )
        {
            // Follows the same facet sequence as the I1 branch, at 16-bit width.
            boolean bRet = true;
            
            // Unboxing requires a Short; an Integer holding a small number still fails this cast.
            short castValue = (Short)objValue;
            
            if ( facets.MinInclusive.length() > 0 )
                bRet = castValue >= Conversions.convertI2FromString(facets.MinInclusive, WhitespaceRule.COLLAPSE);
                
            if ( bRet && facets.MaxInclusive.length() > 0 )
                bRet = castValue <= Conversions.convertI2FromString(facets.MaxInclusive, WhitespaceRule.COLLAPSE);
                
            if ( bRet && facets.MinExclusive.length() > 0 )
                bRet = castValue > Conversions.convertI2FromString(facets.MinExclusive, WhitespaceRule.COLLAPSE);
                
            if ( bRet && facets.MaxExclusive.length() > 0 )
                bRet = castValue < Conversions.convertI2FromString(facets.MaxExclusive, WhitespaceRule.COLLAPSE);
                
            if ( bRet && facets.TotalDigits.length() > 0 && facets.TotalDigits != "-1" )
            {
                int maxTotalDigits = Conversions.convertI4FromString(facets.TotalDigits, WhitespaceRule.COLLAPSE);
                
                String digitsStr = ((Short)castValue).toString();
                
                int totalDigits = digitsStr.replace("-", "").length();
                
                bRet = totalDigits <= maxTotalDigits;
            }
                
            if ( !bRet )
                throw new LtInvalidValueException("Invalid Value - [" + castValue + "]");
                
        }
        else if ( eConversionType == ConversionType.TYPE_I4 )
        {
            boolean bRet = true;
            
            // Requires an Integer object; the bounds are parsed with the 32-bit parser.
            int castValue = (Integer)objValue;
            
            if ( facets.MinInclusive.length() > 0 )
                bRet = castValue >= Conversions.convertI4FromString(facets.MinInclusive, WhitespaceRule.COLLAPSE);
                
            if ( bRet && facets.MaxInclusive.length() > 0 )
                bRet = castValue <= Conversions.convertI4FromString(facets.MaxInclusive, WhitespaceRule.COLLAPSE);
                
            if ( bRet && facets.MinExclusive.length() > 0 )
                bRet = castValue > Conversions.convertI4FromString(facets.MinExclusive, WhitespaceRule.COLLAPSE);
                
            if ( bRet && facets.MaxExclusive.length() > 0 )
                bRet = castValue < Conversions.convertI4FromString(facets.MaxExclusive, WhitespaceRule.COLLAPSE);
                
            if ( bRet && facets.TotalDigits.length() > 0 && facets.TotalDigits != "-1")
            {
                int maxTotalDigits = Conversions.convertI4FromString(facets.TotalDigits, WhitespaceRule.COLLAPSE);
                
                String digitsStr = ((Integer)castValue).toString();
                
                int totalDigits = digitsStr.replace("-", "").length();
                
                bRet = totalDigits <= maxTotalDigits;
            }
                
            if ( !bRet )
                throw new LtInvalidValueException("Invalid Value - [" + castValue + "]");
                
        }
        else if ( eConversionType == ConversionType.TYPE_I8 )
        {
            boolean bRet = true;
            
            // Requires a Long. At the extreme, Long.MIN_VALUE prints as "-9223372036854775808",
            // which counts as 19 digits once the sign is removed.
            long castValue = (Long)objValue;
            
            if ( facets.MinInclusive.length() > 0 )
                bRet = castValue >= Conversions.convertI8FromString(facets.MinInclusive, WhitespaceRule.COLLAPSE);
                
            if ( bRet && facets.MaxInclusive.length() > 0 )
                bRet = castValue <= Conversions.convertI8FromString(facets.MaxInclusive, WhitespaceRule.COLLAPSE);
                
            if ( bRet && facets.MinExclusive.length() > 0 )
                bRet = castValue > Conversions.convertI8FromString(facets.MinExclusive, WhitespaceRule.COLLAPSE);
                
            if ( bRet && facets.MaxExclusive.length() > 0 )
                bRet = castValue < Conversions.convertI8FromString(facets.MaxExclusive, WhitespaceRule.COLLAPSE);
                
            if ( bRet && facets.TotalDigits.length() > 0 && facets.TotalDigits != "-1" )
            {
                int maxTotalDigits = Conversions.convertI4FromString(facets.TotalDigits, WhitespaceRule.COLLAPSE);
                
                String digitsStr = ((Long)castValue).toString();
                
                int totalDigits = digitsStr.replace("-", "").length();
                
                bRet = totalDigits <= maxTotalDigits;
            }
                
            if ( !bRet )
                throw new LtInvalidValueException("Invalid Value - [" + castValue + "]");
                
        }
        else if ( eConversionType == ConversionType.TYPE_UI1 )
        {
            // Unsigned byte values are carried in a Short, the next wider signed Java type, so
            // callers must box them as Short, not Byte.
            boolean bRet = true;
            
            short castValue = (Short)objValue;
            
            // Bounds come from the UI1 parser and are compared as numbers with the short value.
            if ( facets.MinInclusive.length() > 0 )
                bRet = castValue >= Conversions.convertUI1FromString(facets.MinInclusive, WhitespaceRule.COLLAPSE);
                
            if ( bRet && facets.MaxInclusive.length() > 0 )
                bRet = castValue <= Conversions.convertUI1FromString(facets.MaxInclusive, WhitespaceRule.COLLAPSE);
                
            if ( bRet && facets.MinExclusive.length() > 0 )
                bRet = castValue > Conversions.convertUI1FromString(facets.MinExclusive, WhitespaceRule.COLLAPSE);
                
            if ( bRet && facets.MaxExclusive.length() > 0 )
                bRet = castValue < Conversions.convertUI1FromString(facets.MaxExclusive, WhitespaceRule.COLLAPSE);
                
            if ( bRet && facets.TotalDigits.length() > 0 && facets.TotalDigits != "-1" )
            {
                int maxTotalDigits = Conversions.convertI4FromString(facets.TotalDigits, WhitespaceRule.COLLAPSE);
                
                String digitsStr = ((Short)castValue).toString();
                
                int totalDigits = digitsStr.replace("-", "").length();
                
                bRet = totalDigits <= maxTotalDigits;
            }
                
            if ( !bRet )
                throw new LtInvalidValueException("Invalid Value - [" + castValue + "]");
                
        }
        else if ( eConversionType == ConversionType.TYPE_UI2 )
        {
            // Unsigned 16-bit values are carried in an Integer, so objValue must be an Integer
            // here even though the type is 16 bits wide.
            boolean bRet = true;
            
            int castValue = (Integer)objValue;
            
            if ( facets.MinInclusive.length() > 0 )
                bRet = castValue >= Conversions.convertUI2FromString(facets.MinInclusive, WhitespaceRule.COLLAPSE);
                
            if ( bRet && facets.MaxInclusive.length() > 0 )
                bRet = castValue <= Conversions.convertUI2FromString(facets.MaxInclusive, WhitespaceRule.COLLAPSE);
                
            if ( bRet && facets.MinExclusive.length() > 0 )
                bRet = castValue > Conversions.convertUI2FromString(facets.MinExclusive, WhitespaceRule.COLLAPSE);
                
            if ( bRet && facets.MaxExclusive.length() > 0 )
                bRet = castValue < Conversions.convertUI2FromString(facets.MaxExclusive, WhitespaceRule.COLLAPSE);
                
            if ( bRet && facets.TotalDigits.length() > 0 && facets.TotalDigits != "-1" )
            {
                int maxTotalDigits = Conversions.convertI4FromString(facets.TotalDigits, WhitespaceRule.COLLAPSE);
                
                String digitsStr = ((Integer)castValue).toString();
                
                int totalDigits = digitsStr.replace("-", "").length();
                
                bRet = totalDigits <= maxTotalDigits;
            }
                
            if ( !bRet )
                throw new LtInvalidValueException("Invalid Value - [" + castValue + "]");
                
        }
        else if ( eConversionType == ConversionType.TYPE_UI4 )
        {
            // Unsigned 32-bit values are carried in a Long, the type wide enough for the full
            // unsigned range.
            boolean bRet = true;
            
            long castValue = (Long)objValue;
            
            if ( facets.MinInclusive.length() > 0 )
                bRet = castValue >= Conversions.convertUI4FromString(facets.MinInclusive, WhitespaceRule.COLLAPSE);
                
            if ( bRet && facets.MaxInclusive.length() > 0 )
                bRet = castValue <= Conversions.convertUI4FromString(facets.MaxInclusive, WhitespaceRule.COLLAPSE);
                
            if ( bRet && facets.MinExclusive.length() > 0 )
                bRet = castValue > Conversions.convertUI4FromString(facets.MinExclusive, WhitespaceRule.COLLAPSE);
                
            if ( bRet && facets.MaxExclusive.length() > 0 )
                bRet = castValue < Conversions.convertUI4FromString(facets.MaxExclusive, WhitespaceRule.COLLAPSE);
                
            if ( bRet && facets.TotalDigits.length() > 0 && facets.TotalDigits != "-1")
            {
                int maxTotalDigits = Conversions.convertI4FromString(facets.TotalDigits, WhitespaceRule.COLLAPSE);
                
                String digitsStr = ((Long)castValue).toString();
                
                int totalDigits = digitsStr.replace("-", "").length();
                
                bRet = totalDigits <= maxTotalDigits;
            }
                
            if ( !bRet )
                throw new LtInvalidValueException("Invalid Value - [" + castValue + "]");
                
        }
        else if ( eConversionType == ConversionType.TYPE_UI8 )
        {
            // Unsigned 64-bit values are carried in a Long as well, the same Java type as I8. Only
            // the parser used for the bounds differs from the I8 branch.
            boolean bRet = true;
            
            long castValue = (Long)objValue;
            
            if ( facets.MinInclusive.length() > 0 )
                bRet = castValue >= Conversions.convertUI8FromString(facets.MinInclusive, WhitespaceRule.COLLAPSE);
                
            if ( bRet && facets.MaxInclusive.length() > 0 )
                bRet = castValue <= Conversions.convertUI8FromString(facets.MaxInclusive, WhitespaceRule.COLLAPSE);
                
            if ( bRet && facets.MinExclusive.length() > 0 )
                bRet = castValue > Conversions.convertUI8FromString(facets.MinExclusive, WhitespaceRule.COLLAPSE);
                
            if ( bRet && facets.MaxExclusive.length() > 0 )
                bRet = castValue < Conversions.convertUI8FromString(facets.MaxExclusive, WhitespaceRule.COLLAPSE);
                
            if ( bRet && facets.TotalDigits.length() > 0 && facets.TotalDigits != "-1" )
            {
                int maxTotalDigits = Conversions.convertI4FromString(facets.TotalDigits, WhitespaceRule.COLLAPSE);
                
                String digitsStr = ((Long)castValue).toString();
                
                int totalDigits = digitsStr.replace("-", "").length();
                
                bRet = totalDigits <= maxTotalDigits;
            }
                
            if ( !bRet )
                throw new LtInvalidValueException("Invalid Value - [" + castValue + "]");
                
        }
        else if ( eConversionType == ConversionType.TYPE_R4 )
        {
            // Requires a Float. Every Java comparison with NaN is false, so a NaN value fails
            // whichever range facet is present, and passes only when none is set.
            boolean bRet = true;
            
            float castValue = (Float)objValue;
            
            // The floating-point branches check only the four range facets; totalDigits is ignored
            // for them.
            if ( facets.MinInclusive.length() > 0 )
                bRet = castValue >= Conversions.convertR4FromString(facets.MinInclusive, WhitespaceRule.COLLAPSE);
                
            if ( bRet && facets.MaxInclusive.length() > 0 )
                bRet = castValue <= Conversions.convertR4FromString(facets.MaxInclusive, WhitespaceRule.COLLAPSE);
                
            if ( bRet && facets.MinExclusive.length() > 0 )
                bRet = castValue > Conversions.convertR4FromString(facets.MinExclusive, WhitespaceRule.COLLAPSE);
                
            if ( bRet && facets.MaxExclusive.length() > 0 )
                bRet = castValue < Conversions.convertR4FromString(facets.MaxExclusive, WhitespaceRule.COLLAPSE);
                
            if ( !bRet )
                throw new LtInvalidValueException("Invalid Value - [" + castValue + "]");
                
        }
        else if ( eConversionType == ConversionType.TYPE_R8 )
        {
            // Requires a Double. The same NaN rule applies: one present range facet is enough to
            // reject NaN.
            boolean bRet = true;
            
            double castValue = (Double)objValue;
            
            if ( facets.MinInclusive.length() > 0 )
                bRet = castValue >= Conversions.convertR8FromString(facets.MinInclusive, WhitespaceRule.COLLAPSE);
                
            if ( bRet && facets.MaxInclusive.length() > 0 )
                bRet = castValue <= Conversions.convertR8FromString(facets.MaxInclusive, WhitespaceRule.COLLAPSE);
                
            if ( bRet && facets.MinExclusive.length() > 0 )
                bRet = castValue > Conversions.convertR8FromString(facets.MinExclusive, WhitespaceRule.COLLAPSE);
                
            if ( bRet && facets.MaxExclusive.length() > 0 )
                bRet = castValue < Conversions.convertR8FromString(facets.MaxExclusive, WhitespaceRule.COLLAPSE);
                
            if ( !bRet )
                throw new LtInvalidValueException("Invalid Value - [" + castValue + "]");
                
        }
        else if ( eConversionType == ConversionType.TYPE_DURATION )
        {
            // Duration and the date-like branches compare through compareTo, which returns a
            // CompareResult rather than an int, so a pair of values can also come out
            // INDETERMINATE.
            boolean bRet = true;
            
            Duration castValue = (Duration)objValue;
            
            // The inclusive test is written as "not LESS_THAN", so EQUAL, GREATER_THAN and
            // INDETERMINATE all pass minInclusive.
            if ( facets.MinInclusive.length() > 0 )
                bRet = castValue.compareTo( Conversions.convertDurationFromString(facets.MinInclusive, WhitespaceRule.COLLAPSE) ) != CompareResult.LESS_THAN;
                
            if ( bRet && facets.MaxInclusive.length() > 0 )
                bRet = castValue.compareTo( Conversions.convertDurationFromString(facets.MaxInclusive, WhitespaceRule.COLLAPSE) ) != CompareResult.GREATER_THAN;
                
            // The exclusive tests accept INDETERMINATE explicitly, so a value that cannot be
            // ordered against a bound passes all four range facets. When the first comparison is
            // not GREATER_THAN, the bound is parsed and compared a second time.
            if ( bRet && facets.MinExclusive.length() > 0 )
                bRet = castValue.compareTo( Conversions.convertDurationFromString(facets.MinExclusive, WhitespaceRule.COLLAPSE) ) == CompareResult.GREATER_THAN || castValue.compareTo( Conversions.convertDurationFromString(facets.MinExclusive, WhitespaceRule.COLLAPSE) ) == CompareResult.INDETERMINATE;
                
            if ( bRet && facets.MaxExclusive.length() > 0 )
                bRet = castValue.compareTo( Conversions.convertDurationFromString(facets.MaxExclusive, WhitespaceRule.COLLAPSE) ) == CompareResult.LESS_THAN || castValue.compareTo( Conversions.convertDurationFromString(facets.MaxExclusive, WhitespaceRule.COLLAPSE) ) == CompareResult.INDETERMINATE;
                
            if ( ! bRet )
                throw new LtInvalidValueException("Invalid Value - [" + castValue + "]");
                
        }
        else if ( eConversionType == ConversionType.TYPE_YEAR_MONTH )
        {
            // A year-month value is held in the shared DateTime class. Its bounds go through the
            // year-month parser, so each date-like branch reads facet text in its own lexical
            // form.
            boolean bRet = true;
            
            DateTime castValue = (DateTime)objValue;
            
            // This uses the same inclusive rule as the duration branch: only a LESS_THAN result
            // fails minInclusive.
            if ( facets.MinInclusive.length() > 0 )
                bRet = castValue.compareTo( Conversions.convertYearMonthFromString(facets.MinInclusive, WhitespaceRule.COLLAPSE) ) != CompareResult.LESS_THAN;
                
            if ( bRet && facets.MaxInclusive.length() > 0 )
                bRet = castValue.compareTo( Conversions.convertYearMonthFromString(facets.MaxInclusive, WhitespaceRule.COLLAPSE) ) != CompareResult.GREATER_THAN;
                
            if ( bRet && facets.MinExclusive.length() > 0 )
                bRet = castValue.compareTo( Conversions.convertYearMonthFromString(facets.MinExclusive, WhitespaceRule.COLLAPSE) ) == CompareResult.GREATER_THAN || castValue.compareTo( Conversions.convertYearMonthFromString(facets.MinExclusive, WhitespaceRule.COLLAPSE) ) == CompareResult.INDETERMINATE;
                
            if ( bRet && facets.MaxExclusive.length() > 0 )
                bRet = castValue.compareTo( Conversions.convertYearMonthFromString(facets.MaxExclusive, WhitespaceRule.COLLAPSE) ) == CompareResult.LESS_THAN || castValue.compareTo( Conversions.convertYearMonthFromString(facets.MaxExclusive, WhitespaceRule.COLLAPSE) ) == CompareResult.INDETERMINATE;
                
            if ( ! bRet )
                throw new LtInvalidValueException("Invalid Value - [" + castValue + "]");
                
        }
        else if ( eConversionType == ConversionType.TYPE_MONTH_DAY )
        {
            // A month-day value is also held as a DateTime; only the parser for the bounds
            // distinguishes this branch.
            boolean bRet = true;
            
            DateTime castValue = (DateTime)objValue;
            
            if ( facets.MinInclusive.length() > 0 )
                bRet = castValue.compareTo( Conversions.convertMonthDayFromString(facets.MinInclusive, WhitespaceRule.COLLAPSE) ) != CompareResult.LESS_THAN;
                
            if ( bRet && facets.MaxInclusive.length() > 0 )
                bRet = castValue.compareTo( Conversions.convertMonthDayFromString(facets.MaxInclusive, WhitespaceRule.COLLAPSE) ) != CompareResult.GREATER_THAN;
                
            // A result that is either GREATER_THAN or INDETERMINATE satisfies minExclusive, and
            // the or-chain parses the bound once more when the first test misses.
            if ( bRet && facets.MinExclusive.length() > 0 )
                bRet = castValue.compareTo( Conversions.convertMonthDayFromString(facets.MinExclusive, WhitespaceRule.COLLAPSE) ) == CompareResult.GREATER_THAN || castValue.compareTo( Conversions.convertMonthDayFromString(facets.MinExclusive, WhitespaceRule.COLLAPSE) ) == CompareResult.INDETERMINATE;
                
            if ( bRet && facets.MaxExclusive.length() > 0 )
                bRet = castValue.compareTo( Conversions.convertMonthDayFromString(facets.MaxExclusive, WhitespaceRule.COLLAPSE) ) == CompareResult.LESS_THAN || castValue.compareTo( Conversions.convertMonthDayFromString(facets.MaxExclusive, WhitespaceRule.COLLAPSE) ) == CompareResult.INDETERMINATE;
                
            if ( ! bRet )
                throw new LtInvalidValueException("Invalid Value - [" + castValue + "]");
                
        }
        else if ( eConversionType == ConversionType.TYPE_YEAR )
        {
            // A year value is held as a DateTime. Its bounds are parsed with the year parser
            // before DateTime.compareTo orders them.
            boolean bRet = true;
            
            DateTime castValue = (DateTime)objValue;
            
            if ( facets.MinInclusive.length() > 0 )
                bRet = castValue.compareTo( Conversions.convertYearFromString(facets.MinInclusive, WhitespaceRule.COLLAPSE) ) != CompareResult.LESS_THAN;
                
            if ( bRet && facets.MaxInclusive.length() > 0 )
                bRet = castValue.compareTo( Conversions.convertYearFromString(facets.MaxInclusive, WhitespaceRule.COLLAPSE) ) != CompareResult.GREATER_THAN;
                
            if ( bRet && facets.MinExclusive.length() > 0 )
                bRet = castValue.compareTo( Conversions.convertYearFromString(facets.MinExclusive, WhitespaceRule.COLLAPSE) ) == CompareResult.GREATER_THAN || castValue.compareTo( Conversions.convertYearFromString(facets.MinExclusive, WhitespaceRule.COLLAPSE) ) == CompareResult.INDETERMINATE;
                
            if ( bRet && facets.MaxExclusive.length() > 0 )
                bRet = castValue.compareTo( Conversions.convertYearFromString(facets.MaxExclusive, WhitespaceRule.COLLAPSE) ) == CompareResult.LESS_THAN || castValue.compareTo( Conversions.convertYearFromString(facets.MaxExclusive, WhitespaceRule.COLLAPSE) ) == CompareResult.INDETERMINATE;
                
            if ( ! bRet )
                throw new LtInvalidValueException("Invalid Value - [" + castValue + "]");
                
        }
        else if ( eConversionType == ConversionType.TYPE_MONTH )
        {
            // A month value uses the month parser for its bounds and follows the same four-step
            // sequence.
            boolean bRet = true;
            
            DateTime castValue = (DateTime)objValue;
            
            if ( facets.MinInclusive.length() > 0 )
                bRet = castValue.compareTo( Conversions.convertMonthFromString(facets.MinInclusive, WhitespaceRule.COLLAPSE) ) != CompareResult.LESS_THAN;
                
            if ( bRet && facets.MaxInclusive.length() > 0 )
                bRet = castValue.compareTo( Conversions.convertMonthFromString(facets.MaxInclusive, WhitespaceRule.COLLAPSE) ) != CompareResult.GREATER_THAN;
                
            if ( bRet && facets.MinExclusive.length() > 0 )
                bRet = castValue.compareTo( Conversions.convertMonthFromString(facets.MinExclusive, WhitespaceRule.COLLAPSE) ) == CompareResult.GREATER_THAN || castValue.compareTo( Conversions.convertMonthFromString(facets.MinExclusive, WhitespaceRule.COLLAPSE) ) == CompareResult.INDETERMINATE;
                
            if ( bRet && facets.MaxExclusive.length() > 0 )
                bRet = castValue.compareTo( Conversions.convertMonthFromString(facets.MaxExclusive, WhitespaceRule.COLLAPSE) ) == CompareResult.LESS_THAN || castValue.compareTo( Conversions.convertMonthFromString(facets.MaxExclusive, WhitespaceRule.COLLAPSE) ) == CompareResult.INDETERMINATE;
                
            if ( ! bRet )
                throw new LtInvalidValueException("Invalid Value - [" + castValue + "]");
                
        }
        else if ( eConversionType == ConversionType.TYPE_DAY )
        {
            // A day value uses the day parser for its bounds. As in every date-like branch, no
            // length or pattern facets are consulted.
            boolean bRet = true;
            
            DateTime castValue = (DateTime)objValue;
            
            if ( facets.MinInclusive.length() > 0 )
                bRet = castValue.compareTo( Conversions.convertDayFromString(facets.MinInclusive, WhitespaceRule.COLLAPSE) ) != CompareResult.LESS_THAN;
                
            if ( bRet && facets.MaxInclusive.length() > 0 )
                bRet = castValue.compareTo( Conversions.convertDayFromString(facets.MaxInclusive, WhitespaceRule.COLLAPSE) ) != CompareResult.GREATER_THAN;
                
            if ( bRet && facets.MinExclusive.length() > 0 )
                bRet = castValue.compareTo( Conversions.convertDayFromString(facets.MinExclusive, WhitespaceRule.COLLAPSE) ) == CompareResult.GREATER_THAN || castValue.compareTo( Conversions.convertDayFromString(facets.MinExclusive, WhitespaceRule.COLLAPSE) ) == CompareResult.INDETERMINATE;
                
            if ( bRet && facets.MaxExclusive.length() > 0 )
                bRet = castValue.compareTo( Conversions.convertDayFromString(facets.MaxExclusive, WhitespaceRule.COLLAPSE) ) == CompareResult.LESS_THAN || castValue.compareTo( Conversions.convertDayFromString(facets.MaxExclusive, WhitespaceRule.COLLAPSE) ) == CompareResult.INDETERMINATE;
                
            if ( ! bRet )
                throw new LtInvalidValueException("Invalid Value - [" + castValue + "]");
                
        }
        else if ( eConversionType == ConversionType.TYPE_DATE )
        {
            // A date value uses the date parser for its four bounds and shares DateTime.compareTo
            // with the other date branches.
            boolean bRet = true;
            
            DateTime castValue = (DateTime)objValue;
            
            if ( facets.MinInclusive.length() > 0 )
                bRet = castValue.compareTo( Conversions.convertDateFromString(facets.MinInclusive, WhitespaceRule.COLLAPSE) ) != CompareResult.LESS_THAN;
                
            if ( bRet && facets.MaxInclusive.length() > 0 )
                bRet = castValue.compareTo( Conversions.convertDateFromString(facets.MaxInclusive, WhitespaceRule.COLLAPSE) ) != CompareResult.GREATER_THAN;
                
            if ( bRet && facets.MinExclusive.length() > 0 )
                bRet = castValue.compareTo( Conversions.convertDateFromString(facets.MinExclusive, WhitespaceRule.COLLAPSE) ) == CompareResult.GREATER_THAN || castValue.compareTo( Conversions.convertDateFromString(facets.MinExclusive, WhitespaceRule.COLLAPSE) ) == CompareResult.INDETERMINATE;
                
            if ( bRet && facets.MaxExclusive.length() > 0 )
                bRet = castValue.compareTo( Conversions.convertDateFromString(facets.MaxExclusive, WhitespaceRule.COLLAPSE) ) == CompareResult.LESS_THAN || castValue.compareTo( Conversions.convertDateFromString(facets.MaxExclusive, WhitespaceRule.COLLAPSE) ) == CompareResult.INDETERMINATE;
                
            if ( ! bRet )
                throw new LtInvalidValueException("Invalid Value - [" + castValue + "]");
                
        }
        else if ( eConversionType == ConversionType.TYPE_DATE_TIME )
        {
            // A dateTime value uses the dateTime parser for its bounds. INDETERMINATE still passes
            // every range facet here.
            boolean bRet = true;
            
            DateTime castValue = (DateTime)objValue;
            
            if ( facets.MinInclusive.length() > 0 )
                bRet = castValue.compareTo( Conversions.convertDateTimeFromString(facets.MinInclusive, WhitespaceRule.COLLAPSE) ) != CompareResult.LESS_THAN;
                
            if ( bRet && facets.MaxInclusive.length() > 0 )
                bRet = castValue.compareTo( Conversions.convertDateTimeFromString(facets.MaxInclusive, WhitespaceRule.COLLAPSE) ) != CompareResult.GREATER_THAN;
                
            if ( bRet && facets.MinExclusive.length() > 0 )
                bRet = castValue.compareTo( Conversions.convertDateTimeFromString(facets.MinExclusive, WhitespaceRule.COLLAPSE) ) == CompareResult.GREATER_THAN || castValue.compareTo( Conversions.convertDateTimeFromString(facets.MinExclusive, WhitespaceRule.COLLAPSE) ) == CompareResult.INDETERMINATE;
                
            if ( bRet && facets.MaxExclusive.length() > 0 )
                bRet = castValue.compareTo( Conversions.convertDateTimeFromString(facets.MaxExclusive, WhitespaceRule.COLLAPSE) ) == CompareResult.LESS_THAN || castValue.compareTo( Conversions.convertDateTimeFromString(facets.MaxExclusive, WhitespaceRule.COLLAPSE) ) == CompareResult.INDETERMINATE;
                
            if ( ! bRet )
                throw new LtInvalidValueException("Invalid Value - [" + castValue + "]");
                
        }
        else if ( eConversionType == ConversionType.TYPE_TIME )
        {
            // A time value uses the time parser for its bounds. It is the last of the
            // DateTime-based branches and follows their pattern exactly.
            boolean bRet = true;
            
            DateTime castValue = (DateTime)objValue;
            
            if ( facets.MinInclusive.length() > 0 )
                bRet = castValue.compareTo( Conversions.convertTimeFromString(facets.MinInclusive, WhitespaceRule.COLLAPSE) ) != CompareResult.LESS_THAN;
                
            if ( bRet && facets.MaxInclusive.length() > 0 )
                bRet = castValue.compareTo( Conversions.convertTimeFromString(facets.MaxInclusive, WhitespaceRule.COLLAPSE) ) != CompareResult.GREATER_THAN;
                
            if ( bRet && facets.MinExclusive.length() > 0 )
                bRet = castValue.compareTo( Conversions.convertTimeFromString(facets.MinExclusive, WhitespaceRule.COLLAPSE) ) == CompareResult.GREATER_THAN || castValue.compareTo( Conversions.convertTimeFromString(facets.MinExclusive, WhitespaceRule.COLLAPSE) ) == CompareResult.INDETERMINATE;
                
            if ( bRet && facets.MaxExclusive.length() > 0 )
                bRet = castValue.compareTo( Conversions.convertTimeFromString(facets.MaxExclusive, WhitespaceRule.COLLAPSE) ) == CompareResult.LESS_THAN || castValue.compareTo( Conversions.convertTimeFromString(facets.MaxExclusive, WhitespaceRule.COLLAPSE) ) == CompareResult.INDETERMINATE;
                
            if ( ! bRet )
                throw new LtInvalidValueException("Invalid Value - [" + castValue + "]");
                
        }
        else if ( eConversionType == ConversionType.TYPE_STRING )
        {
            // Only this branch checks both length and pattern facets, and it validates the
            // converted String rather than strValue.
            boolean bRet = true;
            
            String castValue = (String)objValue;
            
            // String.length counts UTF-16 code units, so a character above U+FFFF counts as 2
            // toward minLength, maxLength and length.
            long valueLength = castValue.length();
            
            // These length checks compare by content with equals, so a facet holding the text "-1"
            // is skipped like an empty one. For example, MinLen "-1" with MaxLen "3" checks only
            // the upper limit.
            if ( facets.MinLen.length() > 0 && ! facets.MinLen.equals("-1") )
                bRet = valueLength >= Conversions.convertUI8FromString(facets.MinLen, WhitespaceRule.COLLAPSE);
            if ( bRet && facets.MaxLen.length() > 0 && ! facets.MaxLen.equals("-1") )
                bRet = valueLength <= Conversions.convertUI8FromString(facets.MaxLen, WhitespaceRule.COLLAPSE);
            if ( bRet && facets.Len.length() > 0 && ! facets.Len.equals("-1") )
                 bRet = valueLength == Conversions.convertUI8FromString(facets.Len, WhitespaceRule.COLLAPSE);            
            
            // The pattern is tried only when the length checks passed, and an empty Pattern string
            // means no pattern facet.
            if ( bRet && facets.Pattern.length() > 0 )
            {
                // The expression is compiled again on every call. The "X" option selects Xerces'
                // XML Schema regular-expression syntax rather than its Perl-like default.
                RegularExpression re = new RegularExpression(facets.Pattern, "X");
                
                bRet = re.matches(castValue);
            }
            
            // The message quotes the whole string value, so long inputs produce long messages.
            if ( !bRet )
                throw new LtInvalidValueException("Invalid Value - [" + castValue + "]");
                
        }
        else if ( eConversionType == ConversionType.TYPE_BOOLEAN )
        {
            // There are no boolean facets here, but the unboxing cast still throws
            // ClassCastException for a non-Boolean and NullPointerException for null.
            boolean castValue = (Boolean)objValue;
            
            //nothing to check for a boolean value
                
        }
        else if ( eConversionType == ConversionType.TYPE_CHAR )
        {
            // As for boolean, the cast still requires a Character.
            char castValue = (Character)objValue;
            
            //nothing to check for a char value
                
        }
        else if ( eConversionType == ConversionType.TYPE_DECIMAL )
        {
            boolean bRet = true;
            
            // Requires a BigDecimal, so the bounds are compared exactly with no floating-point
            // rounding.
            BigDecimal castValue = (BigDecimal)objValue;
            
            // BigDecimal.compareTo ignores scale. For example, a value of 2.50 equals a
            // MaxInclusive of "2.5" and passes, where equals would treat them as different.
            if ( facets.MinInclusive.length() > 0 )
                bRet = castValue.compareTo( Conversions.convertDecimalFromString(facets.MinInclusive, WhitespaceRule.COLLAPSE) ) >= 0;
                
            if ( bRet && facets.MaxInclusive.length() > 0 )
                bRet = castValue.compareTo( Conversions.convertDecimalFromString(facets.MaxInclusive, WhitespaceRule.COLLAPSE) ) <= 0;
                
            if ( bRet && facets.MinExclusive.length() > 0 )
                bRet = castValue.compareTo( Conversions.convertDecimalFromString(facets.MinExclusive, WhitespaceRule.COLLAPSE) ) > 0;
                
            if ( bRet && facets.MaxExclusive.length() > 0 )
                bRet = castValue.compareTo( Conversions.convertDecimalFromString(facets.MaxExclusive, WhitespaceRule.COLLAPSE) ) < 0;
                
            // The digit count comes from Util.countSignificantDigits rather than from the string
            // length used by the fixed-width branches.
            if ( bRet && facets.TotalDigits.length() > 0 && facets.TotalDigits != "-1")
            {
                int maxTotalDigits = Conversions.convertI4FromString(facets.TotalDigits, WhitespaceRule.COLLAPSE);
                
                int totalDigits = Util.countSignificantDigits(castValue);
                
                bRet = totalDigits <= maxTotalDigits;
            }
            
            // This is the only branch that checks fractionDigits, counted by
            // Util.countFractionDigits and run only after totalDigits passed.
            if ( bRet && facets.FractionalDigits.length() > 0 && facets.FractionalDigits != "-1")
            {
                int maxFractionalDigits = Conversions.convertI4FromString(facets.FractionalDigits, WhitespaceRule.COLLAPSE);
                
                int fractionalDigits = Util.countFractionDigits(castValue);
                
                bRet = fractionalDigits <= maxFractionalDigits;
            }
                
            if ( !bRet )
                throw new LtInvalidValueException("Invalid Value - [" + castValue + "]");
                
        }
        else if ( eConversionType == ConversionType.TYPE_INTEGER )
        {
            boolean bRet = true;
            
            // Requires a BigInteger, so arbitrarily large values are compared without overflow.
            BigInteger castValue = (BigInteger)objValue;
            
            // compareTo's sign is tested directly: >= 0 for inclusive bounds and > 0 for exclusive
            // ones, in the same order as the other branches.
            if ( facets.MinInclusive.length() > 0 )
                bRet = castValue.compareTo( Conversions.convertIntegerFromString(facets.MinInclusive, WhitespaceRule.COLLAPSE) ) >= 0;
                
            if ( bRet && facets.MaxInclusive.length() > 0 )
                bRet = castValue.compareTo( Conversions.convertIntegerFromString(facets.MaxInclusive, WhitespaceRule.COLLAPSE) ) <= 0;
                
            if ( bRet && facets.MinExclusive.length() > 0 )
                bRet = castValue.compareTo( Conversions.convertIntegerFromString(facets.MinExclusive, WhitespaceRule.COLLAPSE) ) > 0;
                
            if ( bRet && facets.MaxExclusive.length() > 0 )
                bRet = castValue.compareTo( Conversions.convertIntegerFromString(facets.MaxExclusive, WhitespaceRule.COLLAPSE) ) < 0;
                
            if ( bRet && facets.TotalDigits.length() > 0 && facets.TotalDigits != "-1")
            {
                int maxTotalDigits = Conversions.convertI4FromString(facets.TotalDigits, WhitespaceRule.COLLAPSE);
                
                // The digit count is the length of BigInteger's decimal string without its sign. For
                // example, 12345 gives 5 and fails a totalDigits of 4.
                int totalDigits = castValue.abs().toString().length();
                
                bRet = totalDigits <= maxTotalDigits;
            }
                
            if ( !bRet )
                throw new LtInvalidValueException("Invalid Value - [" + castValue + "]");
                
        }
        else //unknown type
        {
            // Any ConversionType without a branch above ends here and is reported by its name. A
            // null type would also reach this line, and calling toString on it throws
            // NullPointerException.
            throw new LtInvalidValueException("unknown type [" + eConversionType.toString() + "]");
        }
        
    }

    //=======================================================================================================
    // Passes this library's id and the product details on to LicenseChecker.validateKey
    //=======================================================================================================
    static void reportError(String companyName, String productName, String productCode)
    {
        
        // Only forwards its arguments, with libraryId added as the first one; no result is checked
        // or returned here.
        LicenseChecker.validateKey(libraryId, companyName, productName, productCode);
            
    }
    
    //=======================================================================================================
    // Writes the 'created by' comment unless the library is licensed, checked and not non-commercial
    //=======================================================================================================
    static void writeCreatedByComment(XmlTextWriter w) throws IOException
    {    
        // The comment is written when any one of three conditions holds. For example, a licensed
        // and checked library that is non-commercial still writes it; it is skipped only when all
        // three tests favour skipping.
        if ( !LicenseChecker.isLicensed() || !LicenseChecker.isChecked() || LicenseChecker.isNonCommercial() )
        {
            // The text is a fixed created-by string followed by LicenseChecker.getLicenseText().
            // An IOException from the writer propagates to the caller.
            w.WriteComment("Created by Acme XML Data Binding Libraries (www.acme-xml.example) for " + LicenseChecker.getLicenseText());        
        }
    }

}
