package com.daltenex.ltxmllib13.data;

import java.lang.reflect.Method;

/**
 <code>ElementInfoSeqEnumCol</code> is the serializer handler for collections of enums.  
 */
public class ElementInfoSeqEnumCol extends ElementInfoSeqCol 
{
	
	/**
	 * Behaves exactly as ElementInfoSeqCol; only the type differs.
	 */
	public ElementInfoSeqEnumCol
	(
		String elementName, 
		String elementNamespace, 
		Method propInfoGet  
	)
	{	
		super(elementName, elementNamespace, propInfoGet);
	}

	
}
