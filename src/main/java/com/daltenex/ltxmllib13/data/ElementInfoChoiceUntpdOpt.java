/*
 * Reads and writes an optional untyped element inside a choice. Reading first assigns a fresh
 * Element to the owner and lets it parse the current element. If nothing was consumed, it removes
 * the Element again, so the owner ends with either a filled Element or null.
 */
package com.daltenex.ltxmllib13.data;

import com.daltenex.ltxmllib13.Element;
import com.daltenex.ltxmllib13.Util;
import com.daltenex.ltxmllib13.XmlObjectBase;
import com.daltenex.ltxmllib13.XmlReturn;
import com.daltenex.ltxmllib13.XmlSerializationContext;
import com.daltenex.ltxmllib13.XmlTextWriter;
import com.daltenex.ltxmllib13.dom.XmlElement;

import java.lang.reflect.Method;

public class ElementInfoChoiceUntpdOpt extends ElementInfoChoiceNonCol {

	/**
	 * The namespace restriction applied to the untyped element.
	 */
	public String NamespaceRestriction;

	/**
	 * The target namespace of this property.
	 */
	public String TargetNamespace;

	public ElementInfoChoiceUntpdOpt(String nm, String sTargetNS, Method propInfoGetMethd, Method propInfoSetMethd,
			String namespaceRestriction, String targetNamespace) {
		// NamespaceRestriction and TargetNamespace are kept for building the Element during
		// reading, including its default namespace through getAnyDefaultNamespace.
		super(nm, sTargetNS, propInfoGetMethd, propInfoSetMethd);
		NamespaceRestriction = namespaceRestriction;
		TargetNamespace = targetNamespace;

	}

	@Override
	protected boolean elementToXml(XmlSerializationContext context, XmlObjectBase owner, XmlTextWriter writer)
			throws Exception {
		return elementToXmlCls(context, owner, writer, false /* no faked element by name */);
	}

	@Override
	protected XmlReturn elementFromXml(XmlSerializationContext context, XmlObjectBase owner, XmlElement startElement,
			XmlElement currentElement, String defaultNamespace, XmlObjectBase.XmlElementType eOwnerClassElementType)
					throws Exception {
		// A null current element leaves the property untouched and reports no match.
		if (currentElement != null) {
			/*
			 * Create and assign the object; it is cleared again below if no element was consumed
			 */
			Element oUntypedElem = new Element(ElementName,
					getAnyDefaultNamespace(NamespaceRestriction, defaultNamespace, TargetNamespace), NamespaceRestriction,
					TargetNamespace);
			Util.InvokeMethod(this.PropInfoSet, owner, oUntypedElem);

			XmlElement nextCurrentElement = currentElement;

			if (currentElement != null) {
				// Parsing runs only for the wildcard name AnyElement or when the current element's
				// local name equals ElementName. For example, ElementName "Note" against an
				// element "Item" skips parsing, and the property is cleared again below.
				if ((ElementName.equals("AnyElement"))
						|| (ElementName.equals(currentElement.getLocalName()))) {
					nextCurrentElement = fromXml(oUntypedElem, startElement, currentElement, context, false);
				}
			}

			if (nextCurrentElement == currentElement) /* didn't use it - clear it */
			{
				Util.InvokeMethod(this.PropInfoSet, owner, (Object) null);

				return new XmlReturn(currentElement, false);
			} else {
				return new XmlReturn(nextCurrentElement, true);
			}
		}

		return new XmlReturn(currentElement, false);
	}
}
