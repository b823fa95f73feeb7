/*
 * Reads and writes one optional choice member whose concrete object is created while reading. On a
 * match, a factory method builds the object from the element and the context, the setter stores
 * it, and fromXml fills it from the element's children. Writing uses elementToXmlCls, and
 * pseudo-child attributes are written only for the PSEUDO_ELEMENT type.
 */
package com.daltenex.ltxmllib13.data;

import com.daltenex.ltxmllib13.Util;
import com.daltenex.ltxmllib13.XmlObjectBase;
import com.daltenex.ltxmllib13.XmlReturn;
import com.daltenex.ltxmllib13.XmlSerializationContext;
import com.daltenex.ltxmllib13.XmlTextWriter;
import com.daltenex.ltxmllib13.dom.XmlElement;

import java.lang.reflect.Method;

public class ElementInfoChoiceAbsClsOpt extends ElementInfoChoiceNonCol
{
    public XmlObjectBase.XmlElementType AttributeClassElementType;
    /**
     * Invoked without a target object, with the XML element and the context as arguments; it may
     * return null.
     */
    public Method CreateObjectMethodInfo;

    public ElementInfoChoiceAbsClsOpt(String elementName, String namespaceUri, Method propInfoGet, Method propInfoSet, XmlObjectBase.XmlElementType attributeClassElementType, Method createObjectMethodInfo)
    {
        super(elementName, namespaceUri, propInfoGet, propInfoSet);
        AttributeClassElementType = attributeClassElementType;
        CreateObjectMethodInfo = createObjectMethodInfo;
    }

    @Override
    protected boolean elementToXml(XmlSerializationContext context, XmlObjectBase objectBase, XmlTextWriter xmlTextWriter) throws Exception
    {
        return elementToXmlCls(context, objectBase, xmlTextWriter, false);
    }

    @Override
    protected XmlReturn elementFromXml(XmlSerializationContext context, XmlObjectBase objectBase, XmlElement parentXml, XmlElement xmlElement, String defNamespace, XmlObjectBase.XmlElementType elementMode) throws Exception
    {

        XmlReturn rVal = null;
        //if we have a tag, we are required to enjoy it
        if (isThisElement(context, xmlElement))
        {
            XmlObjectBase value = (XmlObjectBase) Util.InvokeMethod(CreateObjectMethodInfo, new Object[]{xmlElement, context});
            // The setter runs before the null check, so a null from the factory still overwrites
            // the property with null.
            Util.InvokeMethod(PropInfoSet, objectBase, new Object[]{value});
            if (null != value)
            {
                // Parsing starts at the first child element, with xmlElement as the parent; the
                // value fromXml returns is ignored.
                fromXml(value, xmlElement, xmlElement.getFirstChildElement(), context, false);
                // Only a non-null object counts as consuming the element; reading then moves to
                // the next sibling.
                rVal = new XmlReturn(xmlElement.getNextSiblingElement(), true);
            }
        }
        // Reached when the element did not match or the factory returned null; in both cases the
        // element is left unconsumed.
        if (rVal == null)
            //we did nothing return me
            rVal = new XmlReturn(xmlElement, false);

        return rVal;


    }

    @Override
    protected void pseudoChildAttributeToXml(XmlSerializationContext context, XmlObjectBase objectBase, XmlTextWriter xmlTextWriter) throws Exception
    {
        if (AttributeClassElementType == XmlObjectBase.XmlElementType.PSEUDO_ELEMENT)
        {
            XmlObjectBase attributeObjectBase = (XmlObjectBase) Util.InvokeMethod(PropInfoGet, objectBase);

            // A null property writes no attributes, so an unset choice contributes nothing here.
            if (attributeObjectBase != null)
                attributesToXml(attributeObjectBase, xmlTextWriter, context);
        }
    }

}
