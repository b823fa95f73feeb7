/*
 * Marks a collection of primitive values; all reading, writing and count checks are inherited
 * unchanged from ElementInfoSeqCol.
 */
package com.daltenex.ltxmllib13.data;

import java.lang.reflect.Method;

/**
 <code>ElementInfoSeqPrimCol</code> handles serialization of collections of primitives
*/
public class ElementInfoSeqPrimCol  extends ElementInfoSeqCol
{
	
	public ElementInfoSeqPrimCol
	(
		String elementName, 
		String elementNamespace, 
		Method propInfoGet 
	)
	{
		super(elementName, elementNamespace, propInfoGet);
	}
	
	
}
