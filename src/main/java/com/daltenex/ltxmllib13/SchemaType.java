package com.daltenex.ltxmllib13;

/**
 * The dialect of Schema to use.
 * 
 *
 */
public enum SchemaType
{
  /**
   * XSD (XML Schema) = W3C standard as featured in XMLSpy, Visual Studio etc.
   */
    XSD,
    
   
    /**
     * XDR (XML Schema) = Microsoft's earlier format 
     */
    XDR,
    
    /**
     * DTD (DOCTYPE) = Document Type Definition as featured in the <!DOCTYPE > tag
     */
    DTD;
}
