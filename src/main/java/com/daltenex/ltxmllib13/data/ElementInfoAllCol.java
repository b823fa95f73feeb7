/*
 * Handles a collection-valued member: the getter returns the collection object and fromXml fills
 * it in place, so the setter is not called while reading. elementFromXml always reports found as
 * false, so the outcome depends on validate's count check instead. On output, the count is checked
 * first unless the context ignores invalid collection counts, and then elementToXmlCol writes the
 * items.
 */
package com.daltenex.ltxmllib13.data;

import com.daltenex.ltxmllib13.Util;
import com.daltenex.ltxmllib13.XmlCollectionBase;
import com.daltenex.ltxmllib13.XmlObjectBase;
import com.daltenex.ltxmllib13.XmlReturn;
import com.daltenex.ltxmllib13.XmlSerializationContext;
import com.daltenex.ltxmllib13.XmlTextWriter;
import com.daltenex.ltxmllib13.dom.XmlElement;

import java.lang.reflect.Method;

// NOTE this supports optional and mandatory
public class ElementInfoAllCol extends ElementInfoAllNonCol {
	public ElementInfoAllCol(String ElementName, String ElementNamespace, Method PropInfoGet, Method PropInfoSet) {
		super(ElementName, ElementNamespace, PropInfoGet, PropInfoSet);
		this.PropInfoSet = PropInfoSet;
	}

	@Override
	protected boolean elementToXml(XmlSerializationContext context, XmlObjectBase item, XmlTextWriter writer) throws Exception {
		// A collection with an invalid count fails here, before any of its elements are written.
		if (!context.getIgnoreInvalidCollectionCounts()){
			XmlCollectionBase collection = (XmlCollectionBase)Util.InvokeMethod(PropInfoGet, item);
			collection.validateCount(context);
		}

		return elementToXmlCol(context, item, writer);
	}

	@Override
	protected XmlReturn elementFromXml(XmlSerializationContext context, XmlObjectBase item, XmlElement parentElement, XmlElement currentElement, String currentNodeNamespace, XmlObjectBase.XmlElementType currentElementType) throws Exception {
		XmlCollectionBase collection = (XmlCollectionBase) Util.InvokeMethod(PropInfoGet, item);		
		currentElement=  fromXml(collection, parentElement, currentElement, context, false);
		// found is always false, because the collection itself records how many items were read.
		return new XmlReturn(currentElement, false);
	}

	@Override
	protected boolean validate(XmlSerializationContext context, XmlObjectBase item, boolean found, boolean isMandatory) throws Exception {
		XmlCollectionBase collection = (XmlCollectionBase) Util.InvokeMethod(PropInfoGet, item);
		if (!context.getIgnoreInvalidCollectionCounts()) {
			try	{
				collection.validateCount(context);
			} catch (Exception ex) {
				// For a mandatory member a count failure is rethrown; for an optional one it just
				// makes validate return false.
				if (isMandatory)
					throw ex;
				else
					return false;
			}
		}
		return true;
	}

	/**
	 * The setter is kept here, but reading fills the existing collection through the getter rather
	 * than replacing it.
	 */
	public Method PropInfoSet;
}
