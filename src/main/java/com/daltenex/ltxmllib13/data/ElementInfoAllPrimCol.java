/*
 * A collection member that only forwards its name, namespace, getter and setter to
 * ElementInfoAllCol.
 */
package com.daltenex.ltxmllib13.data;

import java.lang.reflect.Method;

public class ElementInfoAllPrimCol extends ElementInfoAllCol {
    public ElementInfoAllPrimCol(String elementName, String namespaceUri, Method propInfoGet, Method propInfoSet) {
        super(elementName, namespaceUri, propInfoGet, propInfoSet);
    }

}
