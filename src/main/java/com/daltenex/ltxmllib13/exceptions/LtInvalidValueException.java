package com.daltenex.ltxmllib13.exceptions;

/**
 * The exception that is thrown when a value does not validate against the 
 * requested schema
 */
public class LtInvalidValueException extends LtValidationException
{
  private static final long serialVersionUID = 12L;

  public LtInvalidValueException()
  {
    super();
  }
  
  public LtInvalidValueException(String msg)
  {
    super(msg);
  }
  
  public LtInvalidValueException(String msg, Exception inner)
  {
    // The inner exception ends up only in the message text after a newline; getCause() stays null.
    super(msg, inner);
  }
}
