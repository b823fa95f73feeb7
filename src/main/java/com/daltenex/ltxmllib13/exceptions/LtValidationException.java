package com.daltenex.ltxmllib13.exceptions;

/**
 * The exception that is thrown when anything fails to validate against the
 * requested schema
 */
public class LtValidationException extends LtException
{
  private static final long serialVersionUID = 12L;

  public LtValidationException()
  {
    super();
  }
  
  public LtValidationException(String msg)
  {
    super(msg);
  }
  
  public LtValidationException(String msg, Exception inner)
  {
    // The inner exception survives only as text appended to the message, not as the cause.
    super(msg, inner);
  }
}
