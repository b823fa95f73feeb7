/*
 * Reads and writes a mandatory member whose declared type is abstract. On reading, a factory
 * method receives the current element and the context and returns the concrete object to fill,
 * which fromXml populates and the setter stores. ELEMENT members are a named child element.
 * Pseudo-element members have their content placed directly among the parent's children.
 * elementFromXml returns the next element to read together with a found flag, and validate uses
 * that flag to accept or reject a missing member.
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

public class ElementInfoAllAbsClsMnd extends ElementInfoAllNonCol {
	
	/**
	 * Called with the current element and the context; it returns the concrete object for that
	 * element, or null when none fits.
	 */
	public Method CreateObjectMethodInfo;
	/**
	 * Holds the same setter passed to the base constructor, and elementFromXml uses it to store
	 * the created object.
	 */
	public Method PropInfoSet;
	
	public ElementInfoAllAbsClsMnd(String ElementName, String ElementNamespace, Method PropInfoGet, Method PropInfoSet, com.daltenex.ltxmllib13.XmlObjectBase.XmlElementType abstractClassElementType, Method createObjectMethodInfo) {
		super(ElementName, ElementNamespace, PropInfoGet, PropInfoSet);
		this.PropInfoSet = PropInfoSet;
		this.AttributeClassElementType = abstractClassElementType;
		CreateObjectMethodInfo = createObjectMethodInfo;
	}
	
	public XmlObjectBase.XmlElementType AttributeClassElementType;
	
	@Override
	protected boolean elementToXml(XmlSerializationContext context, XmlObjectBase item, XmlTextWriter writer) throws Exception {
		return elementToXmlCls(context, item, writer, false);
	}

	@Override
	protected XmlReturn elementFromXml(XmlSerializationContext context, XmlObjectBase item, XmlElement parentElement, XmlElement currentElement, String currentNodeNamespace, XmlObjectBase.XmlElementType currentElementType) throws Exception {
		boolean found = false;

		if (AttributeClassElementType == XmlObjectBase.XmlElementType.ELEMENT) {
			if (isThisElement(context, currentElement)) {
				// The factory chooses the concrete class from the element itself, so it is only
				// called once the name has matched.
				XmlObjectBase newValue = (XmlObjectBase)Util.InvokeMethod(CreateObjectMethodInfo, new Object[]{currentElement, context});
				// A null from the factory means no class matches the element's type.
				if (newValue == null) {
					throw new LtValidationException("Failed to find a suitable substitution element for [" + ElementName + "]");
				}
				// The element's children are read into the new object, and fromXml's return value
				// is not needed because reading resumes at the next sibling.
				fromXml(newValue, currentElement, currentElement.getFirstChildElement(), context, false);
				currentElement = currentElement.getNextSiblingElement();
				Util.InvokeMethod(PropInfoSet, item, new Object[]{newValue});
				found = true;
			}
		} else {
			// For a pseudo-element the object is created before it is known whether anything
			// matches. It is stored only if fromXml consumes at least one element.
			XmlObjectBase newValue = (XmlObjectBase)Util.InvokeMethod(CreateObjectMethodInfo, new Object[]{currentElement, context});
			XmlElement currentElementBeforeCall = currentElement;
			currentElement = fromXml(newValue, parentElement, currentElement, context, false);
		
			// Example: starting at element X, if fromXml returns X again, nothing was consumed, so
			// found stays false and the setter is not called.
			if (currentElementBeforeCall != currentElement) {
				Util.InvokeMethod(PropInfoSet, item, new Object[]{newValue});
				found = true;
			}
		}

		return new XmlReturn(currentElement, found);
	}

	@Override
	protected boolean validate(XmlSerializationContext context, XmlObjectBase item, boolean found, boolean isMandatory) throws LtValidationException {

		if (!found && isMandatory) {
			// With missing members ignored, this one stays unset and the others are still checked.
			if (context.getIgnoreMissingMandatoryElements()) {
				// The missing member is accepted as valid, and reading of the remaining members
				// goes on.
				return true;
			}
			throw new LtValidationException("Failed to find the mandatory element [" + ElementName + "]");
		}

		// A found member returns true; a missing non-mandatory one returns false.
		return found;
	}

	@Override
	protected void pseudoChildAttributeToXml(XmlSerializationContext context, XmlObjectBase item, XmlTextWriter writer) throws Exception {
		if (AttributeClassElementType == XmlObjectBase.XmlElementType.PSEUDO_ELEMENT)
		{
			// A pseudo-element's attributes are written onto the parent element; a null child
			// contributes nothing.
			XmlObjectBase childItem = (XmlObjectBase)Util.InvokeMethod(super.PropInfoGet, item);
			if (childItem != null) {
				attributesToXml(childItem, writer, context);
			}
		}
	}
	
}
