package com.daltenex.ltxmllib13;

import com.daltenex.ltxmllib13.exceptions.LtInvalidParamException;

/**
 * Whitespace utilities. These methods handle whitespace according to
 * the rules in WhitespaceRule. Utility functions for handling whitespace in XML
 * documents. These methods handle whitespace according to the rules as defined
 * in the schema specification.
 */
public final class WhitespaceUtils
{

  /**
   * Preserve the whitespace. Carriage Return is replaced with line feed, for compatibility
   */
  public static String preserve(String value)
  {
    // 13 is the carriage return. With none present, the same instance is returned, and tabs and
    // lone LFs pass through untouched.
    int cr = value.indexOf(13);

    if(cr == -1)
    {
      //no need to do anything copy over
      return(value);
    }
    else
    {     
      //There is a carriage return so convert it
      int ch;
      
      int length = value.length();
      StringBuffer sb = new StringBuffer(length);
      for (int i=0;i<length; i++)
      {
        ch = value.charAt(i);
        // A CR followed by LF consumes both and emits one LF. A lone CR also becomes LF. E.g.
        // "a\r\nb\rc" gives "a\nb\nc".
        if (ch != '\r')
        {
          // Just copy over
          sb.append(value.charAt(i));
        }
        else
        {
          // Have a <CR> characters so convert
          // If next is <LF> then jump over
          if(i + 1 < length && value.charAt(i+1) == '\n')
            i++;
          
          // add to the output
          sb.append('\n'); 

        }
      }

      return (sb.toString());
    }
  }
  
  
  /**
   * Replace carriage returns, line feeds and tabs with spaces. A CRLF pair
   * becomes a single space.
   * 
   * @param value
   * @return The value with those characters replaced.
   */
  public static String replace(String value)
  {
    int ch;
    
    int length = value.length();
    StringBuffer sb = new StringBuffer(length);

    for (int i=0;i<length; i++)
    {
      ch = value.charAt(i);
      
      // A CRLF pair yields one space, not two, so the output can be shorter than the input. E.g.
      // "a\r\nb" gives "a b".
      if(ch == '\r')
      {
        //copy space over
        sb.append(' ');
        
        // If next is <LF> then jump over
        if(i + 1 < length && value.charAt(i+1) == '\n')
          i++;
      }
      else
      {
        // Replace white space
        if (ch == '\t' || ch == '\n')
        {
          // add a space character to the output
          sb.append(' ');
        }
        else
        {
          // Just copy over
          sb.append(value.charAt(i));
        }
      }
    }

    return (sb.toString());
  }
  
  
  /**
   * Collapse CR, LF and TAB and spaces into a single space. Opening and
   * trailing spaces are removed.
   * I.e. "  hello The  World  " -> "hello The World"
   * 
   * @param value
   *        The string to convert
   * 
   * @return The string with white space removed
   */
  public static String collapse(String value)
  {
    // Do a quick scan to see if we actually have to do any work
    // if we don't just return
    boolean workToDo = false;
    // Starting as true makes any leading whitespace count as work to do.
    boolean lastWasSpace = true;
    char ch;

    int length = value.length();

    for (int i=0;i<length;i++)
    {
      ch = value.charAt(i);
      if (ch == '\r' || ch == '\t' || ch == '\n' || ch == ' ')
      {
        if (lastWasSpace)
        {
          // Leading or repeated whitespace has to be removed
          workToDo = true;
          break;
        }
        // A single space after a non-space is already in collapsed form. A tab, CR or LF still has
        // to become a space.
        if (ch != ' ')
        {
          // Whitespace other than a single space has to be replaced
          workToDo = true;
          break;
        }
        lastWasSpace = true;
      }
      else
      {
        lastWasSpace = false;
      }
    }

    if (workToDo)
    {

      // Setup a string buffer big enough for the value
      // we can always trim it at the end
      StringBuffer sb = new StringBuffer(value.length());

      // Starting as true drops leading whitespace, since no space is appended until a non-space
      // has been seen.
      lastWasSpace = true; // leading spaces are trimmed as we set as true

      for (int i=0;i<length; i++)
      {
        ch = value.charAt(i);

        if (ch == '\r' || ch == '\t' || ch == '\n' || ch == ' ')
        {
          if (lastWasSpace == false)
          {
            // We've not added this space before so append one here
            sb.append(' ');

            // Record that we've added a space
            lastWasSpace = true;
          }
          // else discard as space already appended
        }
        else
        {
          // We only need to track the last char if we're tracking spaces
          lastWasSpace = false;

          // add to the collapsed result string
          sb.append(ch);
        }
      }

      // Remove a trailing space character
      if (sb.length() > 0 && sb.charAt(sb.length() - 1) == ' ')
        return (sb.substring(0, sb.length() - 1));
      else
        return (sb.toString());
    }
    else
    {
      // No work to do, but we still need to lop of 1 trailing space if one
      if (length > 0 && value.charAt(length - 1) == ' ')
      {
        // The scan proved there is no leading whitespace, no runs and only single spaces, so at
        // most one trailing space can exist. E.g. "a b " gives "a b".
        return (value.substring(0, length - 1));
      }
      else
        return (value);
    }
  }
  
  /**
   * Applies the white space rule indicated on to the supplied string
   */
  public static String applyRule(WhitespaceRule rule, String value) throws LtInvalidParamException
  {
    if (rule == WhitespaceRule.NONE)
    {
      return (value);
    }
    else if (rule == WhitespaceRule.COLLAPSE)
    {
      return (WhitespaceUtils.collapse(value));
    }
    else if (rule == WhitespaceRule.PRESERVE)
    {
      return (WhitespaceUtils.preserve(value));
    }
    else if (rule == WhitespaceRule.REPLACE)
    {
      return (WhitespaceUtils.replace(value));
    }
    else
    {
      // Only reached for a null rule, because all four constants are handled above.
      throw (new LtInvalidParamException("Unknown WhitespaceRule " + rule));
    }
  }
}
