/*
 * Base class for choice members; each constructor forwards to ElementInfo with one of three
 * argument sets: the getter alone, the getter with setter and set-nil methods, or those plus
 * conversion type, data type, whitespace rule and restrictions. validate always throws, so every
 * use of it on a choice member depends on a subclass overriding it.
 */
package com.daltenex.ltxmllib13.data;

import com.daltenex.ltxmllib13.Conversions;
import com.daltenex.ltxmllib13.ElementInfo;
import com.daltenex.ltxmllib13.PrimitiveRestrictions;
import com.daltenex.ltxmllib13.WhitespaceRule;
import com.daltenex.ltxmllib13.XmlObjectBase;
import com.daltenex.ltxmllib13.XmlSerializationContext;

import java.lang.reflect.Method;

public abstract class ElementInfoChoice extends ElementInfo
{
    public ElementInfoChoice(String elementName, String namespaceUri, Method propInfoGet)
    {
        super(elementName, namespaceUri, propInfoGet);
    }


    public ElementInfoChoice(String elementName, String namespaceUri, Method propInfoGet, Method propInfoSet, Method propInfoSetNil)
    {
        super(elementName, namespaceUri, propInfoGet, propInfoSet, propInfoSetNil);
    }


    public ElementInfoChoice(String elementName, String namespaceUri, Method propInfoGet, Method propInfoSet,
                             Method propInfoSetNil, Conversions.ConversionType type, String dataType, WhitespaceRule wsRule, PrimitiveRestrictions restrictions)
    {
        super(elementName, namespaceUri, propInfoGet, propInfoSet, propInfoSetNil, type, dataType, wsRule, restrictions);
    }


    /**
     * Any choice member that does not override validate throws a plain Exception whenever validate
     * is called on it.
     */
    @Override
    protected boolean validate(XmlSerializationContext context, XmlObjectBase objectBase, boolean found, boolean skipMode) throws Exception
    {
        throw new Exception("Not implemented, should never be called");
    }

}
