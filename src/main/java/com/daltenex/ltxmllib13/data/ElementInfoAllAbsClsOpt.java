/*
 * Reads and writes an optional member whose declared type is abstract, using a factory method that
 * picks the concrete object for the current element. It follows the mandatory form, with three
 * differences. In the ELEMENT case a null from the factory counts as no match rather than an
 * error. The pseudo-element branch does nothing when there is no current element. validate always
 * returns true, so absence is never reported.
 */
package com.daltenex.ltxmllib13.data;

import com.daltenex.ltxmllib13.Util;
import com.daltenex.ltxmllib13.XmlObjectBase;
import com.daltenex.ltxmllib13.XmlReturn;
import com.daltenex.ltxmllib13.XmlSerializationContext;
import com.daltenex.ltxmllib13.XmlTextWriter;
import com.daltenex.ltxmllib13.dom.XmlElement;

import java.lang.reflect.Method;

public class ElementInfoAllAbsClsOpt extends ElementInfoAllNonCol {
	public Method CreateObjectMethodInfo;
	
	public ElementInfoAllAbsClsOpt(String ElementName, String ElementNamespace, Method PropInfoGet, Method PropInfoSet, com.daltenex.ltxmllib13.XmlObjectBase.XmlElementType abstractClassElementType, Method createObjectMethodInfo) {
		super(ElementName, ElementNamespace, PropInfoGet, PropInfoSet);
		this.AttributeClassElementType = abstractClassElementType;
		CreateObjectMethodInfo = createObjectMethodInfo;
	}
	
	public XmlObjectBase.XmlElementType AttributeClassElementType;
	
	@Override
	protected boolean elementToXml(XmlSerializationContext context, XmlObjectBase item, XmlTextWriter writer) throws Exception {
		return elementToXmlCls(context, item, writer, false);
	}

	@Override
	protected XmlReturn elementFromXml(XmlSerializationContext context, XmlObjectBase item, XmlElement parentElement, XmlElement currentElement, String currentNodeNamespace,XmlObjectBase.XmlElementType currentElementType) throws Exception {
		boolean found = false;
		// ELEMENT members match one named child; any other element type is read as a
		// pseudo-element among the parent's children.
		if (AttributeClassElementType == XmlObjectBase.XmlElementType.ELEMENT)
		{
			XmlObjectBase newValue;
			// A null from the factory (no class for the element's type) is reported as no match.
			if (isThisElement(context, currentElement)
					&& (newValue = (XmlObjectBase)Util.InvokeMethod(CreateObjectMethodInfo, new Object[]{currentElement, context})) != null)
			{
				// The element's children fill the new object, and reading then continues at the
				// element's next sibling.
				fromXml(newValue, currentElement, currentElement.getFirstChildElement(), context, false);
				currentElement = currentElement.getNextSiblingElement();
				Util.InvokeMethod(PropInfoSet, item, new Object[]{newValue});
				found = true;
			}
		}
		else
		{
			// Having no element left means the optional member is simply absent, and the factory
			// is not called.
			if (currentElement != null)	{
				XmlObjectBase newValue = (XmlObjectBase)Util.InvokeMethod(CreateObjectMethodInfo, new Object[]{currentElement, context});
				
				
				
				XmlElement currentElementBeforeCall = currentElement;
				// fromXml reads from the current position under the parent and returns where it
				// stopped.
				currentElement = fromXml(newValue, parentElement, currentElement, context, false);
				
				// The object is stored only if fromXml moved past at least one element; otherwise
				// it is discarded and found stays false.
				if (currentElementBeforeCall != currentElement) {
					Util.InvokeMethod(PropInfoSet, item, new Object[]{newValue});
					found = true;
				}
			}
		}

		return new XmlReturn(currentElement, found);
	}

	@Override
	protected boolean validate(XmlSerializationContext context, XmlObjectBase item, boolean found, boolean isMandatory){
		// Optional members never fail validation, whether found or not.
		return true;
	}

	@Override
	protected void pseudoChildAttributeToXml(XmlSerializationContext context, XmlObjectBase item, XmlTextWriter writer) throws Exception {
		if (AttributeClassElementType == XmlObjectBase.XmlElementType.PSEUDO_ELEMENT)
		{
			// Only pseudo-elements place their attributes on the parent, and a null child writes
			// nothing.
			XmlObjectBase childItem = (XmlObjectBase)Util.InvokeMethod(super.PropInfoGet, item);
			if (childItem != null) {
				attributesToXml(childItem, writer, context);
			}
		}
	}
}
