package com.daltenex.ltxmllib13;

import com.daltenex.ltxmllib13.dom.XmlElement;

/**
 * This class represents the value returned from a 'fromXml' function. It
 * contains both the return value, and the return element. Internal use only.
 */
public class XmlReturn
{
	/**
	 * The current child. This is altered as siblings are read.
	 */
	public XmlElement XmlChild;

	/**
	 * True if reading was successful
	 */
	public boolean Result;

	/**
	 * Pairs the next child element to process with whether the read succeeded.
	 */
	public XmlReturn(XmlElement child, boolean result)
	{
		XmlChild = child;
		Result = result;
	}
}
