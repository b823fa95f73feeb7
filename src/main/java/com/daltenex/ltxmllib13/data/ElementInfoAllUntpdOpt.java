package com.daltenex.ltxmllib13.data;

import com.daltenex.ltxmllib13.Element;
import com.daltenex.ltxmllib13.Util;
import com.daltenex.ltxmllib13.XmlObjectBase;
import com.daltenex.ltxmllib13.XmlReturn;
import com.daltenex.ltxmllib13.XmlSerializationContext;
import com.daltenex.ltxmllib13.XmlTextWriter;
import com.daltenex.ltxmllib13.dom.XmlElement;

import java.lang.reflect.Method;

/**
 * Optional untyped member of an all group. Each read builds a new Element and stores it through
 * PropInfoSet.
 */
public class ElementInfoAllUntpdOpt extends ElementInfoAllNonCol
{
    public String NamespaceRestriction;
    public String TargetNamespace;


    public ElementInfoAllUntpdOpt(String elementName, String namespaceUri, Method propInfoGet, Method propInfoSet, String namespaceRestriction, String targetNamespace)
    {
        super(elementName, namespaceUri, propInfoGet, propInfoSet);
        NamespaceRestriction = namespaceRestriction;
        TargetNamespace = targetNamespace;

    }

    @Override
    protected boolean elementToXml(XmlSerializationContext context, XmlObjectBase objectBase, XmlTextWriter xmlTextWriter) throws Exception
    {
        return elementToXmlCls(context, objectBase, xmlTextWriter, false);
    }

    @Override
    protected XmlReturn elementFromXml(XmlSerializationContext context, XmlObjectBase objectBase, XmlElement parentXml, XmlElement xmlElement, String defNamespace, XmlObjectBase.XmlElementType elementMode) throws Exception
    {
        // A null element means no more children, so the result is not found.
        if (xmlElement != null)
        {
            // The new Element gets its namespace from getAnyDefaultNamespace, using
            // NamespaceRestriction, defNamespace and TargetNamespace.
            Element valueElement = new Element(ElementName, getAnyDefaultNamespace(NamespaceRestriction, defNamespace, TargetNamespace), NamespaceRestriction, TargetNamespace);

            // Stays equal to xmlElement unless the name matches. "AnyElement" accepts any local
            // name; otherwise only the local name is compared.
            XmlElement xmlElementNext = xmlElement;

            //if we have a tag, we are required to enjoy it
            if (xmlElement != null && (ElementName.equals("AnyElement") || ElementName.equals(xmlElement.getLocalName())))
                xmlElementNext = fromXml(valueElement, parentXml, xmlElement, context, false);

            // The property is set only when fromXml moved past the element, so an unmatched read
            // leaves the existing value untouched.
            if (xmlElementNext != xmlElement)
            {
                //OK, we did do work so return next Element AND set the parent value
                Util.InvokeMethod(PropInfoSet, objectBase, new Object[]{valueElement});
                return new XmlReturn(xmlElementNext, true);
            }
            else
                //we did nothing return me
                return new XmlReturn(xmlElement, false);
        }
        else
        {
            //no more elements, return null
            return new XmlReturn(xmlElement, false);
        }
    }

    @Override
    protected boolean validate(XmlSerializationContext context, XmlObjectBase objectBase, boolean found, boolean skipMode) throws Exception
    {//no validation for this type
        // Always true, whether or not the element was found.
        return true;
    }

}
