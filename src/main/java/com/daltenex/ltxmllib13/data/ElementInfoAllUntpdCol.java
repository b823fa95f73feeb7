/*
 * A collection member that only forwards its name, namespace, getter and setter to
 * ElementInfoAllCol.
 */
package com.daltenex.ltxmllib13.data;

import java.lang.reflect.Method;

public class ElementInfoAllUntpdCol extends ElementInfoAllCol
{
    public ElementInfoAllUntpdCol(String elementName, String namespaceUri, Method propInfoGet, Method propInfoSet)
    {
        super(elementName, namespaceUri, propInfoGet, propInfoSet);
    }
}
