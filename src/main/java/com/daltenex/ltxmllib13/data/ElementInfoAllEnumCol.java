/*
 * Adds nothing to ElementInfoAllCol: its constructor passes the name, namespace, getter and setter
 * straight through, so reading, writing and count validation are inherited.
 */
package com.daltenex.ltxmllib13.data;

import java.lang.reflect.Method;

public class ElementInfoAllEnumCol extends ElementInfoAllCol {

	public ElementInfoAllEnumCol(String ElementName, String ElementNamespace, Method PropInfoGet, Method PropInfoSet) {
		super(ElementName, ElementNamespace, PropInfoGet, PropInfoSet);
	}

}
