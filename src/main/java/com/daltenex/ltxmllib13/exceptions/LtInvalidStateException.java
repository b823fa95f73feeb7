package com.daltenex.ltxmllib13.exceptions;

/**
 * The exception that is thrown when an execution error caused by operations
 * on an object in an unexpected state.
 */
public class LtInvalidStateException extends LtException
{
  private static final long serialVersionUID = 12L;

  public LtInvalidStateException()
  {
    super();
  }
  
  public LtInvalidStateException(String msg)
  {
    super(msg);
  }
  
  public LtInvalidStateException(String msg, Exception inner)
  {
    // The inner exception ends up only in the message text after a newline; getCause() stays null.
    super(msg, inner);
  }
}
