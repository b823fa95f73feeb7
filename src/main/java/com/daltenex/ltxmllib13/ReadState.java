package com.daltenex.ltxmllib13;

import com.daltenex.ltxmllib13.dom.XmlElement;

/**
 * Internal use only = Holds the state of an XML reading operation
 * 
 */
public final class ReadState
{
  /**
   * Keeps count of how many times we've called the XmlReader
   */
  public long elementsRead; 
  
  /**
   * Points to the next child to start at
   */
  public XmlElement xmlChild;
  
}
