/*
 * Reads and writes an optional member of a concrete class. On reading it instantiates ClsType
 * through createClass, fills the new object with fromXml, and stores it through the setter only
 * when something was actually read. validate always returns true, so an absent member is never an
 * error.
 */
package com.daltenex.ltxmllib13.data;

import com.daltenex.ltxmllib13.Util;
import com.daltenex.ltxmllib13.XmlObjectBase;
import com.daltenex.ltxmllib13.XmlReturn;
import com.daltenex.ltxmllib13.XmlSerializationContext;
import com.daltenex.ltxmllib13.XmlTextWriter;
import com.daltenex.ltxmllib13.dom.XmlElement;

import java.lang.reflect.Method;

public class ElementInfoAllClsOpt extends ElementInfoAllNonCol {
	public ElementInfoAllClsOpt(String ElementName, String ElementNamespace, Method PropInfoGet, Method PropInfoSet, com.daltenex.ltxmllib13.XmlObjectBase.XmlElementType abstractClassElementType, Class<? extends XmlObjectBase> classObj) {
		super(ElementName, ElementNamespace, PropInfoGet, PropInfoSet);
		this.AttributeClassElementType = abstractClassElementType;
		ClsType = classObj;
	}

	public com.daltenex.ltxmllib13.XmlObjectBase.XmlElementType AttributeClassElementType;
	
	/**
	 * The concrete class instantiated for each read, passed to createClass together with
	 * ElementName.
	 */
	public Class<? extends XmlObjectBase> ClsType;
	
	@Override
	protected boolean elementToXml(XmlSerializationContext context, XmlObjectBase item, XmlTextWriter writer) throws Exception {
		return elementToXmlCls(context, item, writer, false);
	}

	@Override
	protected XmlReturn elementFromXml(XmlSerializationContext context, XmlObjectBase item, XmlElement parentElement, XmlElement currentElement, String currentNodeNamespace, XmlObjectBase.XmlElementType currentElementType) throws Exception {
		boolean found = false;
		if (AttributeClassElementType == XmlObjectBase.XmlElementType.ELEMENT) {
			if (isThisElement(context, currentElement)) {
				// A fresh object is created for each matching element, so any value set earlier is
				// replaced by the setter below.
				XmlObjectBase newValue = createClass(ClsType, ElementName);
				fromXml(newValue, currentElement, currentElement.getFirstChildElement(), context, false); 
				currentElement = currentElement.getNextSiblingElement();
				Util.InvokeMethod(PropInfoSet, item, new Object[]{newValue});
				found = true;
			}
		} else if (currentElement!= null) {
			// When no element is left, this branch is skipped and the member stays absent.
			XmlObjectBase newValue = createClass(ClsType, ElementName);
			XmlElement currentElementBeforeCall = currentElement;
			currentElement = fromXml(newValue, parentElement, currentElement, context, false);
			// If fromXml stopped at the same element, the new object is dropped and the property
			// keeps its previous value.
			if (currentElementBeforeCall != currentElement) {
				Util.InvokeMethod(PropInfoSet, item, new Object[]{newValue});
				found = true;
			}
		}

		return new XmlReturn(currentElement, found);
	}

	@Override
	protected boolean validate(XmlSerializationContext context, XmlObjectBase item, boolean found, boolean isMandatory) throws Exception {
		// Optional members pass validation in every case.
		return true;
	}

	@Override
	protected void pseudoChildAttributeToXml(XmlSerializationContext context, XmlObjectBase item, XmlTextWriter writer) throws Exception {
		if (AttributeClassElementType == XmlObjectBase.XmlElementType.PSEUDO_ELEMENT) {
			XmlObjectBase childItem = (XmlObjectBase)Util.InvokeMethod(super.PropInfoGet, item);
			if (childItem != null) {
				attributesToXml(childItem, writer, context);
			}
		}
	}
}
