package com.daltenex.ltxmllib13;

import com.daltenex.ltxmllib13.dom.XmlElement;
import com.daltenex.ltxmllib13.exceptions.LtException;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Encapsulates the LEO information to quickly write and parse
 * elements within the DOM for strongly
 * typed properties
 */
public abstract class ElementInfo {

    public String ElementName;
    public String ElementNamespace;
    public Method PropInfoGet;
    public Method _propInfoIsNil;
    public Method _propInfoSetNil;
    protected PrimitiveRestrictions _primValues;

    /**
     * True only when the restrictions constructor is used; checkRestriction throws otherwise.
     */
    private boolean hasRestrictions;
    protected Conversions.ConversionType _dataType;
    protected String _formatOverride;
    protected WhitespaceRule _wsRule;

    protected abstract boolean elementToXml(XmlSerializationContext context
            , XmlObjectBase obj_inst, XmlTextWriter writer) throws Exception;

    protected abstract XmlReturn elementFromXml(XmlSerializationContext context
            , XmlObjectBase obj_inst, XmlElement xmlElt, XmlElement peekElement, String attributeNamespace
            , XmlObjectBase.XmlElementType xmlPseudoAttributeType) throws Exception;

    protected abstract boolean validate(XmlSerializationContext context
            , XmlObjectBase parentBase, boolean checkRestrictions, boolean checkCounts) throws Exception;

    protected void pseudoChildAttributeToXml(XmlSerializationContext context
            , XmlObjectBase shellObj, XmlTextWriter writer)
            throws Exception  {
        // no-op; over ridden in the specilized classes
    }

    /**
     * No nil accessors are set here, so elementToXmlPrim and elementToXmlEnum never write nil for
     * this info.
     */
    public ElementInfo(String elementName, String elementNamespace, Method propInfo) {
        ElementName = elementName;
        ElementNamespace = elementNamespace;
        PropInfoGet = propInfo;

        hasRestrictions = false;
    }

    public ElementInfo (String elementName, String elementNamespace, Method methodGet
                , Method methodIsNil, Method methodSetIsNil) {
        ElementName = elementName;
        ElementNamespace = elementNamespace;
        PropInfoGet = methodGet;
        _propInfoIsNil = methodIsNil;
        _propInfoSetNil = methodSetIsNil;

        hasRestrictions = false;
    }

	/**
	 * The only constructor that enables checkRestriction, which elementToXmlPrim calls for every
	 * non-nil value.
	 */
	public ElementInfo(String elementName, String elementNamespace,
			  Method methodGet, Method methodIsNil, Method methodSetIsNil,
			Conversions.ConversionType datatype, String fmtOverride, WhitespaceRule wsRule, PrimitiveRestrictions primValues) {

        ElementName = elementName;
        ElementNamespace = elementNamespace;
        PropInfoGet = methodGet;
        _propInfoIsNil = methodIsNil;
        _propInfoSetNil = methodSetIsNil;

        hasRestrictions = true;
        _primValues = primValues;
        _dataType = datatype;
        _formatOverride = fmtOverride;
        _wsRule = wsRule;
    }

    /**
     * @param value the value to check
     * @throws Exception
     * Description: Check the value is sensible (matches the schema restrictions on it)
     */
    public void checkRestriction(Object value) throws LtException {

        // Throws instead of skipping the check, so writing a non-nil primitive needs an info built
        // with the restrictions constructor.
        if (hasRestrictions == false) {
            throw new LtException(
                    "Cannot CheckRestriction for type: " + this.getClass().getName());
        }

        FacetValidator.checkValue(ElementName, value, _dataType, _primValues);
    }

    /**
     * Return TRUE if the element is one we set (can actually serialise to XML)
     * @param context
     * @param peekElement
     * @return
     */
    protected boolean isThisElement(XmlSerializationContext context, XmlElement peekElement) {

        // A null peek element or one with no local name never matches.
        if (peekElement == null)
            return false;

        if (peekElement.getLocalName() == null)
            return false;

        // Validate base on the serialisation method
        if (context.getSchemaType() == SchemaType.DTD) {

            // DTD matching compares getName() with ElementName and ignores namespaces.
            if (peekElement.getName().equals(ElementName))
                return true;
            else
                return false;

        // SCHEMA
        } else {

            // So 1st Thing - if the local names do not match - no match. Simple
            if (!peekElement.getLocalName().equals(ElementName))
                return false;

            // Then  - if we are "ignoring namespaces", the matches are then complete.
            if (context.getIgnoreNamespaces())
                return true;

            // If both have a null namespace, they match
            if (peekElement.getNamespaceURI() == null && ElementNamespace == null) {
                // Null and "" are both treated as no namespace. Null/null, null/"" and ""/null all
                // match.
                return true;
            }

            // A null namespace on OUR element matches an empty namespace on the peekElement
            if (ElementNamespace == null && peekElement.getNamespaceURI().equals("")) {
                    return true;
            }

            // A null namespace on the PEEK element matches an empty namespace on our element
            if (peekElement.getNamespaceURI() == null  && ElementNamespace.equals("")) {
                    return true;
            }

            // If they don't have the same namespace (a null one here matches no other namespace)
            if (ElementNamespace == null || !ElementNamespace.equals(peekElement.getNamespaceURI()))
              return false;
        }

        return true;
    }
	
	/**
	 * The class needs a public constructor taking one String. elementNS must be non-null because
	 * its getClass() selects the constructor.
	 */
	protected static XmlObjectBase createClass(Class<?> xmlObjectBaseClass, String elementNS)
			 throws NoSuchMethodException,
			InvocationTargetException, IllegalAccessException, InstantiationException {
		return (XmlObjectBase) xmlObjectBaseClass.getConstructor(elementNS.getClass()).newInstance(elementNS);
	}  

    /**
     * Schema mode with namespaces respected: an element with no namespace URI matches only when
     * namespaceURI is "". Otherwise the URIs must be equal. DTD mode compares getName() only.
     */
    static boolean matchesElement(XmlSerializationContext context, XmlElement xmlElt, String field_name
            , String namespaceURI) {

        if (xmlElt == null || xmlElt.getLocalName() == null) {
            return false;
        } else

        if (context.getSchemaType() == SchemaType.DTD) {

                if (xmlElt.getName().equals(field_name))
                    return true;
                else
                    return false;

            // must be Text
        } else {
            if (xmlElt.getLocalName().equals(field_name) == false) {
                return false;
            } else
            if (xmlElt.getNamespaceURI() == null) {
                if (!context.getIgnoreNamespaces() && !namespaceURI.equals(""))
                    return false;
            } else {
                if (!context.getIgnoreNamespaces() &&
                        xmlElt.getNamespaceURI().equals(namespaceURI) == false)
                    return false;
            }
            return true;
        }
    }

    /**
     * Returns the namespace to use when using ##any as a wildcard
     * @return
     */
    protected static String getAnyDefaultNamespace(String namespaceRestriction
            , String defaultNamespace, String targetNamespace) {

        while (!namespaceRestriction.equals("##any")) {

            // Any namespace (apart from the target) is ok
            // so we need to have a namespace.
            if (namespaceRestriction.equals("##other")) {
                if (defaultNamespace.equals(""))
                    return "DefaultNamespace";
                else
                    return "";
            }

            if (namespaceRestriction.equals("##local")) {
                return "";
            }

            if (namespaceRestriction.equals("##targetNamespace")) {
                return targetNamespace;
            }

            // If we are not one of the 4 at this point then the namespaceRestriction contains whitespace
            // separated list of "##" values and/or URIs
            String[] namespaceChoices = namespaceRestriction.split(" ");

            // Only the first whitespace-separated choice is considered.
            namespaceRestriction = namespaceChoices[0];

            // Only a "##" value is looked at again, anything else gives no namespace
            if (namespaceRestriction.length() <= 2 || namespaceRestriction.substring(0,2).equals("##") == false) {
                    return "";
            }
        }

        // Any is ok, default to the global namespace in this case in this case
        return defaultNamespace;
    }

    protected boolean elementToXmlCol(XmlSerializationContext context
            , XmlObjectBase objInst, XmlTextWriter writer) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException, IOException, LtException {

        XmlCollectionBase col_base =
                (XmlCollectionBase) Util.InvokeMethod(PropInfoGet, objInst);
        // An empty collection writes nothing and reports false.
        if (col_base.size() > 0) {

            col_base.toXml(writer, false, ElementNamespace, context, false);
            return true;
        } else {
            return false;
        }
    }

    protected boolean elementToXmlCls(XmlSerializationContext context
            , XmlObjectBase parentcls, XmlTextWriter writer, boolean writeNil) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException, IOException, LtException {

        XmlObjectBase child_obj =
                (XmlObjectBase) Util.InvokeMethod(PropInfoGet, parentcls);
        // A null child property writes nothing and reports false.
        if (child_obj == null) {
            return false;
        }

        child_obj.toXml(writer, false, ElementNamespace, context, writeNil);
        return true;
    }

    protected boolean elementToXmlPrimOpt(XmlSerializationContext context
            , XmlObjectBase obj_inst, XmlTextWriter writer, Method propInfoHasValue)
            throws IllegalAccessException, IllegalArgumentException, InvocationTargetException, IOException, LtException {

        // Get the hasvalue property to see if we have a value
        Boolean hasValue =
                (Boolean) Util.InvokeMethod(propInfoHasValue, obj_inst);
        // Without a value, the optional element is left out entirely.
        if (hasValue == false)
            return false;

        // The value exists, so can just CALL the non Optional version
        return elementToXmlPrim(context, obj_inst, writer);
    }

    protected boolean elementToXmlPrim(XmlSerializationContext context
            , XmlObjectBase obj_inst, XmlTextWriter writer)
            throws IllegalAccessException, IllegalArgumentException, InvocationTargetException, IOException, LtException {

        boolean isNill = false;

        // Nil support is optional; with no IsNil accessor the value is always written.
        if (_propInfoIsNil != null) {
            isNill = (Boolean) Util.InvokeMethod(_propInfoIsNil, obj_inst);
        }

        // If ISNILL then we do not provide a value
        if (isNill) {
            // A nil element is written empty with the nil attribute. The value getter and
            // restriction check are not used.
            writer.writeStartElement(this.ElementName, ElementNamespace);
            writer.writeAttributeNil();
            writer.writeEndElement();
        } else {

            Object value = Util.InvokeMethod(PropInfoGet, obj_inst);

            // Chck the value is OK with respect to any rules
            checkRestriction(value);

            // The start tag is written only after checkRestriction passes, so a rejected value
            // leaves no open element.
            writer.writeStartElement(this.ElementName, ElementNamespace);

            // _formatOverride can change the text produced for _dataType.
            writer.writeString(Conversions.toString(_dataType, value, _formatOverride));

            writer.writeEndElement();
        }
        return true;
    }

    protected boolean elementToXmlEnumOpt(XmlSerializationContext context

            , XmlObjectBase objInst, XmlTextWriter writer, Method propInfoHasValue, Method propInfoToString)
            throws IllegalAccessException, IllegalArgumentException, InvocationTargetException, IOException, LtException {

        // Get the has value property to see if we have a value
        Boolean hasValue = (Boolean) Util.InvokeMethod(propInfoHasValue, objInst);
        if (hasValue == false)
            return false;

        // The value exists, so can just CALL the non Optional version
        return elementToXmlEnum(context, objInst, writer, propInfoToString);
    }

    protected boolean elementToXmlEnum(XmlSerializationContext context
            , XmlObjectBase objInst, XmlTextWriter writer, Method propInfoToString) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException, IOException, LtException {

         boolean isNill = false;

        if (_propInfoIsNil != null) {
            isNill = (Boolean) Util.InvokeMethod(_propInfoIsNil, objInst);
        }

        if (isNill) {

            writer.writeStartElement(this.ElementName, ElementNamespace);
            writer.writeAttributeNil();
            writer.writeEndElement();
        } else {

            // Enum values get no restriction check; the text comes only from propInfoToString.
            Object instObj = Util.InvokeMethod(PropInfoGet, objInst);

            writer.writeStartElement(this.ElementName, ElementNamespace);

            String enumString = (String)
                    Util.InvokeMethod(propInfoToString, new Object[]{instObj});

            writer.writeString(enumString);

            writer.writeEndElement();
        }

        return true;
    }

    protected final void attributesToXml(XmlObjectBase obj_inst, XmlTextWriter writer
            , XmlSerializationContext context)
            throws LtException, IOException {
        obj_inst.getBase().attributesToXml(writer, context);
    }

    protected static final XmlElement fromXml(XmlObjectBase obj_inst, XmlElement xmlEltParent
            , XmlElement xmlElt, XmlSerializationContext context, boolean strictParsing) throws LtException {
        return obj_inst.fromXml(xmlEltParent, xmlElt, context, strictParsing);
    }

    protected final void toXml(XmlObjectBase obj_inst, XmlTextWriter writer, boolean ignored
            , String elementNamespace, XmlSerializationContext context, boolean writeNil)
            throws LtException, IOException {
        obj_inst.toXml(writer, ignored, elementNamespace, context, writeNil);

    }
}
