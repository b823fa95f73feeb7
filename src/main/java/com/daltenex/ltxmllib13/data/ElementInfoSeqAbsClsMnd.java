/*
 * Reads and writes a mandatory member of a sequence whose value is a class object produced by a
 * factory method rather than by a fixed class. Reading asks the factory for an instance, given the
 * current element and the context. It fills that instance from the element's children and then
 * assigns it through the setter. Writing goes through elementToXmlCls without a faked element
 * name, and pseudo-element attributes are redirected to the owner.
 */
package com.daltenex.ltxmllib13.data;

import com.daltenex.ltxmllib13.Util;
import com.daltenex.ltxmllib13.XmlObjectBase;
import com.daltenex.ltxmllib13.XmlReturn;
import com.daltenex.ltxmllib13.XmlSerializationContext;
import com.daltenex.ltxmllib13.XmlTextWriter;
import com.daltenex.ltxmllib13.dom.XmlElement;
import com.daltenex.ltxmllib13.exceptions.LtValidationException;

/**
 * 
 * If the owner is an XmlElementType.ELEMENT then the element must exist
 * (otherwise an exception is thrown); if it is an
 * XmlElementType.PSEUDO_ELEMENT then the object is only created when a
 * matching element is found.
 * 
 */
public class ElementInfoSeqAbsClsMnd extends ElementInfoSeqNonCol {

	public XmlObjectBase.XmlElementType AttributeClassElementType;

	/**
	 * Invoked with the current element and the context as arguments and no owner. A null result
	 * means no suitable type was found.
	 */
	public java.lang.reflect.Method CreateObjectMethodInfo;

	public ElementInfoSeqAbsClsMnd(java.lang.String nm, java.lang.String sTargetNS, java.lang.reflect.Method getMethod,
			java.lang.reflect.Method setMethod, XmlObjectBase.XmlElementType eType, java.lang.reflect.Method createMethd) {
		super(nm, sTargetNS, getMethod, setMethod);

		AttributeClassElementType = eType;
		CreateObjectMethodInfo = createMethd;

	}

	@Override
	protected boolean elementToXml(XmlSerializationContext context, XmlObjectBase owner, XmlTextWriter writer)
			throws Exception {
		return elementToXmlCls(context, owner, writer, false /* no faked element by name */);
	}

	@Override
	protected XmlReturn elementFromXml(XmlSerializationContext context, XmlObjectBase owner, XmlElement startElement,
			XmlElement currentElement, java.lang.String defaultNamespace, XmlObjectBase.XmlElementType eOwnerClassElementType)
					throws Exception {
		if (eOwnerClassElementType == XmlObjectBase.XmlElementType.ELEMENT) {
			if (!isThisElement(context, currentElement)) {
				// A missing member is left unset when the context ignores missing ones.
				if (context.getIgnoreMissingMandatoryElements()) {
					// Returning true without advancing lets the sequence continue at the same
					// element, leaving the property unset.
					return new XmlReturn(currentElement, true);
				}
				throw new LtValidationException(
						"Failed to find a suitable substitution element for [" + ElementName + "]");
			}

			// Create object
			XmlObjectBase newObject;

			// For an ELEMENT owner, a matching element that the factory cannot turn into an object
			// is an error.
			if ((newObject = (XmlObjectBase) Util.InvokeMethod(CreateObjectMethodInfo,
					new Object[] { currentElement, context })) != null) {

				fromXml(newObject, currentElement, currentElement.getFirstChildElement(), context, false);
				// The object is filled before it is assigned, so the owner only receives a parsed
				// object. If parsing throws, the property is not set.
				Util.InvokeMethod(this.PropInfoSet, owner, newObject);
			} else {
				throw new LtValidationException(
						"Failed to find an suitable substitution element for [" + ElementName + "]");
			}

			XmlElement nextCurrentElement = currentElement.getNextSiblingElement();

			return new XmlReturn(nextCurrentElement, true);
		} else {
			// For a pseudo owner a mismatch is not an error: the element is handed back
			// unconsumed.
			if (!isThisElement(context, currentElement))
				return new XmlReturn(currentElement, false);

			XmlObjectBase newObject = null;
			if ((newObject = (XmlObjectBase) Util.InvokeMethod(CreateObjectMethodInfo,
					new Object[] { currentElement, context })) != null) {

				fromXml(newObject, currentElement, currentElement.getFirstChildElement(), context, false);
				Util.InvokeMethod(PropInfoSet, owner, newObject);

				XmlElement nextCurrentElement = currentElement.getNextSiblingElement();

				return new XmlReturn(nextCurrentElement, true);
			}

		}

		// Reached only when the pseudo-owner branch got null from the factory, and reports no
		// match.
		return new XmlReturn(currentElement, false);
	}

	@Override
	protected void pseudoChildAttributeToXml(XmlSerializationContext context, XmlObjectBase owner, XmlTextWriter writer)
			throws Exception {
		if (AttributeClassElementType == XmlObjectBase.XmlElementType.PSEUDO_ELEMENT) {
			// return the Object
			XmlObjectBase objBase = (XmlObjectBase) Util.InvokeMethod(this.PropInfoGet, owner);

			if (objBase != null) {
				// Re-Direct all the attributes of the pseudo class to the
				// 'owners' attributes
				attributesToXml(objBase, writer, context);
			}
		}

	}

}
