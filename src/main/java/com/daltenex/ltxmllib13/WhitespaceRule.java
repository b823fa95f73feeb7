package com.daltenex.ltxmllib13;

/**
 * Rules for how to handle white space in XML documents
 * 
 *  
 */
public enum WhitespaceRule
{
  /**
   * No action
   */
  NONE, 
  
  /**
   * Preserve the whitespace, but CR or CRLF are replaced with LF
   */
  PRESERVE, 
  
  /**
   * Replace carriage return, line feeds and tabs with spaces. 
   * All other whitespace is left unchanged.
   */
  REPLACE, 
  
  /**
   * Collapse all contiguous sequences of whitespace into a single space. Leading
   * and trailing whitespace is removed.
   */
  COLLAPSE;
  

}
