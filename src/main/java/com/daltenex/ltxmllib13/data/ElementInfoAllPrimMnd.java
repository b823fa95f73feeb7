/*
 * Reads and writes one mandatory primitive member of its parent object. elementToXmlPrim does the
 * writing. Reading first checks for xsi:nil; otherwise Conversions.fromString converts the element
 * text using the stored data type and whitespace rule, and PropInfoSet stores the result. validate
 * throws when the element was not found in skip mode, unless the context says to ignore missing
 * mandatory elements.
 */
package com.daltenex.ltxmllib13.data;

import com.daltenex.ltxmllib13.Conversions;
import com.daltenex.ltxmllib13.PrimitiveRestrictions;
import com.daltenex.ltxmllib13.Util;
import com.daltenex.ltxmllib13.WhitespaceRule;
import com.daltenex.ltxmllib13.XmlObjectBase;
import com.daltenex.ltxmllib13.XmlReturn;
import com.daltenex.ltxmllib13.XmlSerializationContext;
import com.daltenex.ltxmllib13.XmlTextWriter;
import com.daltenex.ltxmllib13.dom.XmlAttribute;
import com.daltenex.ltxmllib13.dom.XmlElement;
import com.daltenex.ltxmllib13.exceptions.LtValidationException;

import java.lang.reflect.Method;

public class ElementInfoAllPrimMnd extends ElementInfoAllNonCol
{
    public ElementInfoAllPrimMnd(String elementName, String namespaceUri, Method propInfoGet, Method propInfoSet,
                                 Method propInfoSetNil, Method propInfoIsSet, Conversions.ConversionType conversionType,
                                 String dataType, WhitespaceRule wsRule, PrimitiveRestrictions restrictions)
    {
        super(elementName, namespaceUri, propInfoGet, propInfoSet, propInfoSetNil, propInfoIsSet, conversionType, dataType, wsRule, restrictions);
    }

    @Override
    protected boolean elementToXml(XmlSerializationContext context, XmlObjectBase objectBase, XmlTextWriter xmlTextWriter) throws Exception
    {
        // Writing relies only on state set up in the constructor, such as the conversion data
        // passed to ElementInfoAll.
        return elementToXmlPrim(context, objectBase, xmlTextWriter);
    }

    @Override
    protected XmlReturn elementFromXml(XmlSerializationContext context, XmlObjectBase objectBase, XmlElement parentXml, XmlElement xmlElement, String defNamespace, XmlObjectBase.XmlElementType elementMode) throws Exception
    {
        XmlElement xmlElementNext;

//if we have a tag, we are required to enjoy it
        if (isThisElement(context, xmlElement))
        {
            {
                XmlAttribute xa;
                // Looks for the nil attribute in the XML Schema instance namespace.
                if ((xa = xmlElement.getAttributes().getItem("http://www.w3.org/2001/XMLSchema-instance", "nil")) != null)
                {
                    // "false" or "0" in any case means the element has a value, which is parsed in
                    // the else branch.
                    if (!xa.getValue().equalsIgnoreCase("false") && !xa.getValue().equalsIgnoreCase("0"))
                    {
                        // Members built without a set-nil method cannot be nil, so a nil marker
                        // here throws.
                        if (_propInfoSetNil == null)
                            throw new LtValidationException("Invalid use of 'nil' attibute in non-nillable element [" + ElementName + "]");

                        // Only "true" or "1" mark nil; for example nil="2" reaches the else branch
                        // and throws.
                        if (xa.getValue().equalsIgnoreCase("true") || xa.getValue().equalsIgnoreCase("1"))
                            Util.InvokeMethod(_propInfoSetNil, objectBase, new Object[]{true});
                        else
                            throw new LtValidationException("Unexpected Value [" + xa.getValue() + "] for 'nil' Attribute found.");

                    }
                    else
                        Util.InvokeMethod(PropInfoSet, objectBase, new Object[]{Conversions.fromString(_dataType, xmlElement.getElementText(context), _wsRule)});
                }
                else
                    Util.InvokeMethod(PropInfoSet, objectBase, new Object[]{Conversions.fromString(_dataType, xmlElement.getElementText(context), _wsRule)});

            }


            // The matched element is consumed, so reading moves on to its next sibling.
            xmlElementNext = xmlElement.getNextSiblingElement();


            return new XmlReturn(xmlElementNext, true);
        }
        return new XmlReturn(xmlElement, false);

    }


    @Override
    protected boolean validate(XmlSerializationContext context, XmlObjectBase objectBase, boolean found, boolean skipMode) throws Exception
    {
        // Example: found=false with skipMode=true throws unless getIgnoreMissingMandatoryElements
        // is set; found=false with skipMode=false returns false.
        if (found == false && skipMode)
        {
            // With missing members ignored, this one stays unset and the others are still checked.
            if (context.getIgnoreMissingMandatoryElements())
                return true;
            throw new LtValidationException("Failed to find the mandatory element [" + ElementName + "]");
        }
        // Reached when the element was found, or when skip mode is off; found is passed through.
        return found;

    }
}
