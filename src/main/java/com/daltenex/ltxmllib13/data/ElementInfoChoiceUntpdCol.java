/*
 * Reads a collection of untyped elements within a choice, with the collection taken from the
 * owner's getter. An entry named AnyElement uses the generic fromXml. Any other name is passed,
 * together with the current element's namespace, to fromXmlLockElementName. The match and count
 * checks then follow the same rules as the base choice collection.
 */
package com.daltenex.ltxmllib13.data;

import com.daltenex.ltxmllib13.ElementCol;
import com.daltenex.ltxmllib13.Util;
import com.daltenex.ltxmllib13.XmlCollectionBase;
import com.daltenex.ltxmllib13.XmlObjectBase;
import com.daltenex.ltxmllib13.XmlReturn;
import com.daltenex.ltxmllib13.XmlSerializationContext;
import com.daltenex.ltxmllib13.dom.XmlElement;

public class ElementInfoChoiceUntpdCol extends 
    ElementInfoChoiceCol 
{

	public ElementInfoChoiceUntpdCol(java.lang.String nm, java.lang.String sTargetNS,
			java.lang.reflect.Method propInfoGetMethd) 
	{
		super(nm, sTargetNS, propInfoGetMethd);
	}

	@Override
	protected XmlReturn elementFromXml(XmlSerializationContext context,
			XmlObjectBase owner, XmlElement startElement,
			XmlElement currentElement, java.lang.String defaultNamespace,
			XmlObjectBase.XmlElementType eOwnerClassElementType) throws Exception 
	{
		// return the collection
		XmlCollectionBase col = (XmlCollectionBase) Util.InvokeMethod(this.PropInfoGet, owner);
		XmlElement nextCurrentElement;
		
		if (this.ElementName.equals("AnyElement")) {
			nextCurrentElement = fromXml(col, startElement, currentElement, context, false);
		} else {
			// The named case requires the collection to be an ElementCol, otherwise the cast
			// throws. With no current element, the namespace passed is an empty string.
			nextCurrentElement = ((ElementCol)col).fromXmlLockElementName(ElementName, currentElement != null ? currentElement.getNamespaceURI() : "", startElement, currentElement, context);
		}

		if (nextCurrentElement != currentElement) {
			// we found an element that matches this attribute child or one of
			// its
			// children
			// return process it

			if (eOwnerClassElementType == XmlObjectBase.XmlElementType.ELEMENT) {
				// An ELEMENT owner takes the branch after validateCount. A pseudo owner takes it
				// only when isValidCount holds, and otherwise falls through to report no match.
				col.validateCount(context);
				return new XmlReturn(nextCurrentElement, true);

			} else if (col.isValidCount(context)) {
				return new XmlReturn(nextCurrentElement, true);
			}
		}

		return new XmlReturn(currentElement, false);
	}

}
