/*
 * Reads and writes one optional primitive member of its parent object. Reading handles xsi:nil,
 * then converts the element text with Conversions.fromString using the stored data type and
 * whitespace rule, and stores the result through PropInfoSet. Writing passes the validity method
 * to elementToXmlPrimOpt. validate always succeeds, so the element may be absent.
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

public class ElementInfoAllPrimOpt extends ElementInfoAllNonCol
{

    /**
     * Handed to elementToXmlPrimOpt when writing; reading never uses it.
     */
    public Method PropInfoIsValid;

    public ElementInfoAllPrimOpt(String elementName, String namespaceUri, Method propInfoGet, Method propInfoSet,
                                 Method propInfoIsValid, Method propInfoSetNil, Method propInfoIsSet, Conversions.ConversionType conversionType,
                                 String dataType, WhitespaceRule wsRule, PrimitiveRestrictions restrictions)
    {
        super(elementName, namespaceUri, propInfoGet, propInfoSet, propInfoSetNil, propInfoIsSet, conversionType, dataType, wsRule, restrictions);
        PropInfoIsValid = propInfoIsValid;
    }

    @Override
    protected boolean elementToXml(XmlSerializationContext context, XmlObjectBase objectBase, XmlTextWriter xmlTextWriter) throws Exception
    {
        return elementToXmlPrimOpt(context, objectBase, xmlTextWriter, PropInfoIsValid);
    }

    @Override
    protected XmlReturn elementFromXml(XmlSerializationContext context, XmlObjectBase objectBase, XmlElement parentXml, XmlElement xmlElement, String defNamespace, XmlObjectBase.XmlElementType elementMode) throws Exception
    {
        // An unmatched element is returned as is with false.
        if (isThisElement(context, xmlElement))
        {
            {
                XmlAttribute xa;
                // The nil attribute is found by the XML Schema instance namespace URI and the
                // local name "nil".
                if ((xa = xmlElement.getAttributes().getItem("http://www.w3.org/2001/XMLSchema-instance", "nil")) != null)
                {
                    // Both "false" and "0" (any case) mean not nil, so the text is converted and
                    // stored.
                    if (!xa.getValue().equalsIgnoreCase("false") && !xa.getValue().equalsIgnoreCase("0"))
                    {
                        // Rejects a nil marker when this member has no set-nil method.
                        if (_propInfoSetNil == null)
                            throw new LtValidationException("Invalid use of 'nil' attibute in non-nillable element [" + ElementName + "]");

                        // "true" and "1" set nil through the set-nil method with true; any other
                        // value throws.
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


            // The consumed element's next sibling is returned, together with true.
            XmlElement xe = xmlElement.getNextSiblingElement();
            return new XmlReturn(xe, true);
        }
        return new XmlReturn(xmlElement, false);
    }


    @Override
    protected boolean validate(XmlSerializationContext context, XmlObjectBase objectBase, boolean found, boolean skipMode) throws Exception
    {//no validation required for this element type
        // Optional member: every combination of found and skipMode is accepted.
        return true;

    }
}
