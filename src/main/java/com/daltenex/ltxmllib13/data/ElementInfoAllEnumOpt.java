/*
 * Reads and writes one optional enum-valued member of its parent object. Reading matches mandatory
 * enum members: the xsi:nil check comes first, then the from-string method converts the element
 * text and PropInfoSet stores the result. Writing hands both the validity method and the to-string
 * method to elementToXmlEnumOpt. validate accepts every outcome, so a missing element is never an
 * error.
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

public class ElementInfoAllEnumOpt extends ElementInfoAllNonCol
{
    /**
     * Called without a target object, with the element text as its single argument, to produce the
     * value given to PropInfoSet.
     */
    public Method FromStringMethodInfo;
    public Method ToStringMethodInfo;
    /**
     * Used only as an argument to elementToXmlEnumOpt when writing; reading never consults it.
     */
    public Method PropInfoIsValid;

    public ElementInfoAllEnumOpt(String elementName, String namespaceUri, Method propInfoGet, Method propInfoSet, Method propInfoIsValid, Method propInfoSetNil, Method propInfoIsSet, Method fromStringMethodInfo, Method toStringMethodInfo)
    {
        super(elementName, namespaceUri, propInfoGet, propInfoSet, propInfoSetNil, propInfoIsSet);
        FromStringMethodInfo = fromStringMethodInfo;
        ToStringMethodInfo = toStringMethodInfo;
        PropInfoIsValid = propInfoIsValid;
    }

    @Override
    protected boolean elementToXml(XmlSerializationContext context, XmlObjectBase objectBase, XmlTextWriter xmlTextWriter) throws Exception
    {
        return elementToXmlEnumOpt(context, objectBase, xmlTextWriter, PropInfoIsValid, ToStringMethodInfo);

    }

    @Override
    protected XmlReturn elementFromXml(XmlSerializationContext context, XmlObjectBase objectBase, XmlElement parentXml, XmlElement xmlElement, String defNamespace, XmlObjectBase.XmlElementType elementMode) throws Exception
    {
        // A non-matching element is handed back with false, so another member may claim it.
        if (isThisElement(context, xmlElement))
        {
            {
                XmlAttribute xa;
                // The attribute is looked up by the XML Schema instance namespace and the local
                // name "nil".
                if ((xa = xmlElement.getAttributes().getItem("http://www.w3.org/2001/XMLSchema-instance", "nil")) != null)
                {
                    // Case-insensitive "false" or "0" counts as not nil and leads to a normal
                    // parse of the text.
                    if (!xa.getValue().equalsIgnoreCase("false") && !xa.getValue().equalsIgnoreCase("0"))
                    {
                        // A nil marker on a member with no set-nil method is a validation error.
                        if (_propInfoSetNil == null)
                            throw new LtValidationException("Invalid use of 'nil' attibute in non-nillable element [" + ElementName + "]");

                        // Accepted nil values are "true" and "1" in any case; every other value
                        // throws.
                        if (xa.getValue().equalsIgnoreCase("true") || xa.getValue().equalsIgnoreCase("1"))
                            Util.InvokeMethod(_propInfoSetNil, objectBase, new Object[]{true});
                        else
                            throw new LtValidationException("Unexpected Value [" + xa.getValue() + "] for 'nil' Attribute found.");

                    }


                    else

                    {
                        // With nil explicitly false, the text is still converted and stored.
                        Object enumVal = Util.InvokeMethod(FromStringMethodInfo, new Object[]{xmlElement.getElementText(context)});
                        Util.InvokeMethod(PropInfoSet, objectBase, new Object[]{enumVal});
                    }
                }
                else
                {
                    Object enumVal = Util.InvokeMethod(FromStringMethodInfo, new Object[]{xmlElement.getElementText(context)});
                    Util.InvokeMethod(PropInfoSet, objectBase, new Object[]{enumVal});
                }

            }



            // After a match, the next sibling becomes the element to examine next.
            XmlElement xe = xmlElement.getNextSiblingElement();
            return new XmlReturn(xe, true);
        }
        return new XmlReturn(xmlElement, false);
    }

    @Override
    protected boolean validate(XmlSerializationContext context, XmlObjectBase objectBase, boolean found, boolean skipMode) throws Exception
    {//no validation required for this element type
    	// Returns true whatever found and skipMode are, so absence never fails validation.
    	return true;
    }


}
