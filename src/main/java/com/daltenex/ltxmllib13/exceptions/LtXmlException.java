package com.daltenex.ltxmllib13.exceptions;

/**
 * The exception thrown when something goes wrong with parsing or manipulating
 * XML documents
 */
public class LtXmlException extends LtException
{
  private static final long serialVersionUID = 12L;

  public LtXmlException()
  {
    super();
  }
  
  public LtXmlException(String msg)
  {
    super(msg);
  }
  
  public LtXmlException(String msg, Exception inner)
  {
    // The inner exception survives only as text appended to the message, not as the cause.
    super(msg, inner);
  }
}
