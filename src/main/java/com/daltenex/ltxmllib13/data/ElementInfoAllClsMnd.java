/*
 * Reads and writes a mandatory member of a concrete class. Unlike the abstract-class forms it
 * creates no object: it reads straight into the object the getter returns, so the setter is not
 * called while reading. The found flag from elementFromXml feeds validate. There, a missing
 * pseudo-element whose class has no mandatory elements is accepted, because the whole member is
 * then effectively optional.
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

public class ElementInfoAllClsMnd extends ElementInfoAllNonCol {
	
	public ElementInfoAllClsMnd(String ElementName, String ElementNamespace, Method PropInfoGet, Method PropInfoSet, com.daltenex.ltxmllib13.XmlObjectBase.XmlElementType abstractClassElementType, Class<? extends XmlObjectBase> classObj, boolean doesClassContainMandatoryElements) {
		super(ElementName, ElementNamespace, PropInfoGet, PropInfoSet);
		this.AttributeClassElementType = abstractClassElementType;
		DoesClassContainMandatoryElements = doesClassContainMandatoryElements;
		ClsType = classObj;
	}
	
	public com.daltenex.ltxmllib13.XmlObjectBase.XmlElementType AttributeClassElementType;
	
	public Class<? extends XmlObjectBase> ClsType;
	/**
	 * When false, a pseudo-element member of this class may be absent even though it is marked
	 * mandatory.
	 */
	public boolean DoesClassContainMandatoryElements;
	
	@Override
	protected boolean elementToXml(XmlSerializationContext context, XmlObjectBase item, XmlTextWriter writer) throws Exception {
		return elementToXmlCls(context, item, writer, false);
	}

	@Override
	protected XmlReturn elementFromXml(XmlSerializationContext context, XmlObjectBase item, XmlElement parentElement, XmlElement currentElement, String currentNodeNamespace, XmlObjectBase.XmlElementType currentElementType) throws Exception {
		boolean found = false;
		if (AttributeClassElementType == XmlObjectBase.XmlElementType.ELEMENT) {
			if (isThisElement(context, currentElement)) {
				// The existing child object is filled in place, so the getter must already hold an
				// instance to read into.
				XmlObjectBase newValue = (XmlObjectBase)Util.InvokeMethod(this.PropInfoGet, item);
				fromXml(newValue, currentElement, currentElement.getFirstChildElement(), context, false); 
				currentElement = currentElement.getNextSiblingElement();
				found = true;
			}
		} else {
			XmlObjectBase newValue = (XmlObjectBase)Util.InvokeMethod(this.PropInfoGet, item);
			XmlElement currentElementBeforeCall = currentElement;
			
			
			// A pseudo-element's content is read directly from the parent's children, starting at
			// the current element.
			currentElement = fromXml(newValue, parentElement, currentElement, context, false);
			
			
			// found is set only if at least one element was consumed; returning the same element
			// means nothing matched.
			if (currentElementBeforeCall != currentElement) {
				found = true;
			}
		}


		return new XmlReturn(currentElement, found);
	}

	@Override
	protected boolean validate(XmlSerializationContext context, XmlObjectBase item, boolean found, boolean isMandatory) throws Exception {
		// A mandatory child that is absent fails unless one of the exceptions below applies.
		if (!found && isMandatory) {
			// if this class does not have any mandatory elements in it, then it means that all of the class is optional too - i.e. this object is
			// optional; or the context ignores missing mandatory elements
			if (((this.AttributeClassElementType == XmlObjectBase.XmlElementType.PSEUDO_ELEMENT) && !DoesClassContainMandatoryElements)
					|| context.getIgnoreMissingMandatoryElements()) {
				return true;
            }
            else
            {
                throw new LtValidationException("Failed to find the mandatory element [" + ElementName + "]");
            }
		}

		// A found member returns true; a missing non-mandatory one returns false.
		return found;
	}

	@Override
	protected void pseudoChildAttributeToXml(XmlSerializationContext context, XmlObjectBase item, XmlTextWriter writer) throws Exception {
		if (AttributeClassElementType == XmlObjectBase.XmlElementType.PSEUDO_ELEMENT) {
			// A pseudo-element's attributes go onto the parent element; a null child adds none.
			XmlObjectBase childItem = (XmlObjectBase)Util.InvokeMethod(super.PropInfoGet, item);
			if (childItem != null) {
				attributesToXml(childItem, writer, context);
			}
		}
	}

}
