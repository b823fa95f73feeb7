/*
 * Adds the PropInfoSet setter to ElementInfoAll for members that hold a single value rather than a
 * collection. Subclasses invoke PropInfoSet to store what they parse. The three constructors
 * differ only in how much they forward to ElementInfoAll: the getter alone, the getter with the
 * nil and is-set methods, or all of those with conversion and restriction data.
 */
package com.daltenex.ltxmllib13.data;

import com.daltenex.ltxmllib13.Conversions;
import com.daltenex.ltxmllib13.PrimitiveRestrictions;
import com.daltenex.ltxmllib13.WhitespaceRule;

import java.lang.reflect.Method;

public abstract class ElementInfoAllNonCol extends ElementInfoAll
{
    /**
     * Setter that subclasses invoke with the parsed value as its single argument.
     */
    public Method PropInfoSet;

    /**
     * Forwards only name, namespace and getter; the nil and is-set methods are not passed on.
     */
    public ElementInfoAllNonCol(String elementName, String namespaceUri, Method propInfoGet, Method propInfoSet)
    {
        super(elementName, namespaceUri, propInfoGet);
        PropInfoSet = propInfoSet;
    }

    public ElementInfoAllNonCol(String elementName, String namespaceUri, Method propInfoGet, Method propInfoSet,
                                Method propInfoSetNil, Method propInfoIsSet)
    {
        super(elementName, namespaceUri, propInfoGet, propInfoSetNil, propInfoIsSet);
        PropInfoSet = propInfoSet;
    }

    /**
     * Used by primitive members, which need a conversion type, data type, whitespace rule and
     * restrictions to convert text.
     */
    public ElementInfoAllNonCol(String elementName, String namespaceUri, Method propInfoGet, Method propInfoSet,
                                Method propInfoSetNil, Method propInfoIsSet, Conversions.ConversionType conversionType,
                                String dataType, WhitespaceRule wsRule, PrimitiveRestrictions restrictions)
    {
        super(elementName, namespaceUri, propInfoGet, propInfoSetNil, propInfoIsSet, conversionType, dataType, wsRule, restrictions);
        PropInfoSet = propInfoSet;
    }
}
