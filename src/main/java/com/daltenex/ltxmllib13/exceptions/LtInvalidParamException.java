package com.daltenex.ltxmllib13.exceptions;

/**
 * The exception that is thrown when an invalid parameter was used in a
 * method call
 */
public class LtInvalidParamException extends LtException
{
  private static final long serialVersionUID = 12L;

  public LtInvalidParamException()
  {
    super();
  }
  
  public LtInvalidParamException(String msg)
  {
    super(msg);
  }
  
  public LtInvalidParamException(String msg, Exception inner)
  {
    // The inner exception survives only as text appended to the message, not as the cause.
    super(msg, inner);
  }
}
