package com.daltenex.ltxmllib13.data;

import java.lang.reflect.Method;

/**
 * Collection of primitive-typed elements within a choice, accessed through
 * the property's get method.
 */
public class ElementInfoChoicePrimCol extends ElementInfoChoiceCol {

	/**
	 * Adds nothing to ElementInfoChoiceCol; reading and writing are inherited unchanged.
	 */
	public ElementInfoChoicePrimCol(String elementName, String namespace, Method getMethod) {
		super(elementName, namespace, getMethod);
	}

}
