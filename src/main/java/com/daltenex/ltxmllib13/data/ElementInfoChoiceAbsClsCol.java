/*
 * A choice collection member that adds one step to ElementInfoChoiceCol: when writing pseudo-child
 * attributes, it writes the collection's attributes only if the stored element type is
 * PSEUDO_ELEMENT.
 */
package com.daltenex.ltxmllib13.data;

import com.daltenex.ltxmllib13.Util;
import com.daltenex.ltxmllib13.XmlCollectionBase;
import com.daltenex.ltxmllib13.XmlObjectBase;
import com.daltenex.ltxmllib13.XmlSerializationContext;
import com.daltenex.ltxmllib13.XmlTextWriter;

import java.lang.reflect.Method;

public class ElementInfoChoiceAbsClsCol extends ElementInfoChoiceCol
{
    /**
     * Decides whether pseudoChildAttributeToXml writes anything; any value other than
     * PSEUDO_ELEMENT makes it do nothing.
     */
    public XmlObjectBase.XmlElementType AttributeClassElementType;

    public ElementInfoChoiceAbsClsCol(String elementName, String namespaceUri, Method propInfoGet, XmlObjectBase.XmlElementType attributeClassElementType)
    {
        super(elementName, namespaceUri, propInfoGet);
        AttributeClassElementType = attributeClassElementType;
    }

    @Override
    protected void pseudoChildAttributeToXml(XmlSerializationContext context, XmlObjectBase objectBase, XmlTextWriter xmlTextWriter) throws Exception
    {
        if (AttributeClassElementType == XmlObjectBase.XmlElementType.PSEUDO_ELEMENT)
        {
            // The collection comes from the getter and goes to attributesToXml; a null result is
            // not checked here.
            XmlCollectionBase collection = (XmlCollectionBase) Util.InvokeMethod(PropInfoGet, objectBase);

            attributesToXml(collection, xmlTextWriter, context);
        }
    }

}
