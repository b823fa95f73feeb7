package com.daltenex.ltxmllib13.exceptions;

/**
 * The exception that is thrown when a namespace fails to validate
 */
public class LtInvalidNamespaceException extends LtValidationException
{
  private static final long serialVersionUID = 12L;

  public LtInvalidNamespaceException()
  {
    super();
  }
  
  public LtInvalidNamespaceException(String msg)
  {
    super(msg);
  }
  
  public LtInvalidNamespaceException(String msg, Exception inner)
  {
    // The inner exception survives only as text appended to the message, not as the cause.
    super(msg, inner);
  }
}
