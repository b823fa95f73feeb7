package com.daltenex.ltxmllib13.exceptions;

/**
 * Base exception class for all exceptions in the library
 */
public class LtException extends Exception
{
  private static final long serialVersionUID = 12L;

  public LtException()
  {
    super();
  }
  
  public LtException(String msg)
  {
    super(msg);
  }
  
  public LtException(String msg, Exception inner)
  {
    // Inner is folded into the text, e.g. "Bad\njava.io.IOException: x"; getCause() stays null.
    super(msg + "\n" + inner.toString());
  }
}
