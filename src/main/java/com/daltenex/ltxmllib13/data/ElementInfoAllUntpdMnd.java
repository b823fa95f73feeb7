/*
 * Reads and writes one mandatory member whose content is parsed generically into an object the
 * parent already holds. Writing goes through elementToXmlCls. Reading fetches that object through
 * the getter and fills it with fromXml; it never calls the setter. The element is treated as
 * consumed only when fromXml returns an element other than the one it was given.
 */
package com.daltenex.ltxmllib13.data;

import com.daltenex.ltxmllib13.Util;
import com.daltenex.ltxmllib13.XmlObjectBase;
import com.daltenex.ltxmllib13.XmlReturn;
import com.daltenex.ltxmllib13.XmlSerializationContext;
import com.daltenex.ltxmllib13.XmlTextWriter;
import com.daltenex.ltxmllib13.dom.XmlElement;
import com.daltenex.ltxmllib13.exceptions.LtValidationException;

import java.lang.reflect.Method;

public class ElementInfoAllUntpdMnd extends ElementInfoAllNonCol
{
    public String NamespaceRestriction;
    public String TargetNamespace;


    public ElementInfoAllUntpdMnd(String elementName, String namespaceUri, Method propInfoGet, Method propInfoSet, String namespaceRestriction, String targetNamespace)
    {
        // Uses the shortest parent constructor, so no set-nil or is-set method is recorded for
        // this member.
        super(elementName, namespaceUri, propInfoGet, propInfoSet);
        NamespaceRestriction = namespaceRestriction;
        TargetNamespace = targetNamespace;
    }

    @Override
    protected boolean elementToXml(XmlSerializationContext context, XmlObjectBase xmlObjectBase, XmlTextWriter xmlTextWriter) throws Exception
    {
        return elementToXmlCls(context, xmlObjectBase, xmlTextWriter, false);
    }

    @Override
    protected XmlReturn elementFromXml(XmlSerializationContext context, XmlObjectBase objectBase, XmlElement parentXml, XmlElement xmlElement, String defNamespace, XmlObjectBase.XmlElementType elementMode) throws Exception
    {
        // A null element means there is nothing left to read; the null is returned with false.
        if (xmlElement != null)
        {
            // The target object comes from the getter, so parsed content goes into the instance
            // already held by the parent.
            XmlObjectBase valueObjectBase = (XmlObjectBase) Util.InvokeMethod(PropInfoGet, objectBase);


            // Starts equal to the input, so if the name check below fails the element counts as
            // unconsumed.
            XmlElement xmlElementNext = xmlElement;

            //if we have a tag, we are required to enjoy it
            if (xmlElement != null && (ElementName.equals("AnyElement") || ElementName.equals(xmlElement.getLocalName())))
                xmlElementNext = fromXml(valueObjectBase, parentXml, xmlElement, context, false);

            // This is a reference comparison: fromXml must return a different element for the
            // match to count; returning the same one is treated as no work done.
            if (xmlElement != xmlElementNext)
            {
                //OK, we did do work so return next Element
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
    {
        // Missing in skip mode throws unless the context ignores missing mandatory elements;
        // otherwise found is returned.
        if (found == false && skipMode)
        {
            // With missing members ignored, this one stays unset and the others are still checked.
            if (context.getIgnoreMissingMandatoryElements())
                return true;
            throw new LtValidationException("Failed to find the mandatory element [" + ElementName + "]");
        }
        return found;

    }
}
