/*
 * Reads and writes one mandatory enum-valued member of its parent object. For writing,
 * elementToXmlEnum receives the to-string method. For reading, the element's text is passed to the
 * from-string method and the result is stored through PropInfoSet, unless an xsi:nil attribute
 * marks the element as nil. elementFromXml reports whether it consumed the element, and validate
 * then turns that found flag into success, an exception or false.
 */
package com.daltenex.ltxmllib13.data;

import com.daltenex.ltxmllib13.Util;
import com.daltenex.ltxmllib13.XmlObjectBase;
import com.daltenex.ltxmllib13.XmlReturn;
import com.daltenex.ltxmllib13.XmlSerializationContext;
import com.daltenex.ltxmllib13.XmlTextWriter;
import com.daltenex.ltxmllib13.dom.XmlAttribute;
import com.daltenex.ltxmllib13.dom.XmlElement;
import com.daltenex.ltxmllib13.exceptions.LtValidationException;

import java.lang.reflect.Method;

public class ElementInfoAllEnumMnd extends ElementInfoAllNonCol
{
    /**
     * Invoked through Util.InvokeMethod with the element text as its only argument and no target
     * object; its return value is what PropInfoSet receives.
     */
    public Method FromStringMethodInfo;
    /**
     * Passed unchanged to elementToXmlEnum, which uses it to turn the property value into text.
     */
    public Method ToStringMethodInfo;

    public ElementInfoAllEnumMnd(String elementName, String namespaceUri, Method propInfoGet, Method propInfoSet, Method propInfoSetNil, Method propInfoIsSet, Method fromStringMethodInfo, Method toStringMethodInfo)
    {
        super(elementName, namespaceUri, propInfoGet, propInfoSet, propInfoSetNil, propInfoIsSet);
        FromStringMethodInfo = fromStringMethodInfo;
        ToStringMethodInfo = toStringMethodInfo;
    }

    @Override
    protected boolean elementToXml(XmlSerializationContext context, XmlObjectBase objectBase, XmlTextWriter xmlTextWriter) throws Exception
    {
        return elementToXmlEnum(context, objectBase, xmlTextWriter, ToStringMethodInfo);

    }

    @Override
    protected XmlReturn elementFromXml(XmlSerializationContext context, XmlObjectBase objectBase, XmlElement parentXml, XmlElement xmlElement, String defNamespace, XmlObjectBase.XmlElementType elementMode) throws Exception
    {
        // When the element does not match, the same element is returned with false so the caller
        // can offer it to other members.
        if (isThisElement(context, xmlElement))
        {
            {
                XmlAttribute xa;
                // Looks up the nil attribute in the XML Schema instance namespace, matched by
                // namespace URI and local name.
                if ((xa = xmlElement.getAttributes().getItem("http://www.w3.org/2001/XMLSchema-instance", "nil")) != null)
                {
                    // "false" and "0" in any case mean not nil; for example nil="FALSE" falls
                    // through to the else branch and the text is parsed normally.
                    if (!xa.getValue().equalsIgnoreCase("false") && !xa.getValue().equalsIgnoreCase("0"))
                    {
                        // Without a set-nil method the element cannot be nil, so any nil value
                        // other than false or 0 is rejected here.
                        if (_propInfoSetNil == null)
                            throw new LtValidationException("Invalid use of 'nil' attibute in non-nillable element [" + ElementName + "]");

                        // Only "true" or "1" (any case) set nil; a value such as "yes" reaches the
                        // else branch and throws.
                        if (xa.getValue().equalsIgnoreCase("true") || xa.getValue().equalsIgnoreCase("1"))
                            Util.InvokeMethod(_propInfoSetNil, objectBase, new Object[]{true});
                        else
                            throw new LtValidationException("Unexpected Value [" + xa.getValue() + "] for 'nil' Attribute found.");

                    }


                    else
                    {
                        // An explicit nil="false" still carries a value, so it is converted
                        // exactly as if the attribute were absent.
                        Object enumValue = Util.InvokeMethod(FromStringMethodInfo, new Object[]{xmlElement.getElementText(context)});
                        Util.InvokeMethod(PropInfoSet, objectBase, new Object[]{enumValue});
                    }
                }
                else
                {
                    Object enumValue = Util.InvokeMethod(FromStringMethodInfo, new Object[]{xmlElement.getElementText(context)});
                    Util.InvokeMethod(PropInfoSet, objectBase, new Object[]{enumValue});
                }

            }

            // The element has been consumed, so parsing continues from its next sibling and true
            // reports a match.
            XmlElement xe = xmlElement.getNextSiblingElement();
            return new XmlReturn(xe, true);
        }
        return new XmlReturn(xmlElement, false);
    }

    @Override
    protected boolean validate(XmlSerializationContext context, XmlObjectBase xmlObjectBase, boolean found, boolean skipMode) throws Exception
    {
        // Only a missing element in skip mode is an error; for example found=false with
        // skipMode=false just returns false, with no exception.
        if (found == false && skipMode)
        {
            // With missing members ignored, this one stays unset and the others are still checked.
            if (context.getIgnoreMissingMandatoryElements())
                return true;
            throw new LtValidationException("Failed to find the mandatory element [" + ElementName + "]");
        }

        // Here found is true, or skipMode is false; the flag is returned unchanged.
        return found;

    }


}
