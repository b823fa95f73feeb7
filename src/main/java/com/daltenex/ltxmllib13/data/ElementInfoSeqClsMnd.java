/*
 * Reads and writes a mandatory child holding an XmlObjectBase that the parent already owns.
 * Reading fetches that object through PropInfoGet and fills it in place, with no setter call. In
 * the ELEMENT role the object matches one named child and is read from that child's children. In
 * other roles it is read straight from the parent's child sequence, and whether anything was
 * consumed is judged by whether fromXml moved the cursor. Missing content throws
 * LtValidationException unless the context ignores missing mandatory elements; writing delegates
 * to elementToXmlCls.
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

/**
 <code>ElementInfoSeqClsMnd</code> handles serialization of a mandatory class element
*/
public class ElementInfoSeqClsMnd extends ElementInfoSeqNonCol 
{
	public XmlObjectBase.XmlElementType AttributeClassElementType;
	/**
	 * When true, a non-ELEMENT role must consume at least one element, or reading fails or reports
	 * false.
	 */
	public boolean DoesClassContainMandatoryElements;
	public Class<? extends XmlObjectBase> ClsType; 
	
	public ElementInfoSeqClsMnd
	(
		String elementName, 
		String elementNamespace, 
		Method propInfoGet, 
		Method propInfoSet,
		XmlObjectBase.XmlElementType attributeClassElementType,
		Class<? extends XmlObjectBase> clsType,
		boolean doesClassContainMandatoryElements
	)
	{
		super(elementName, elementNamespace, propInfoGet, propInfoSet);
		AttributeClassElementType = attributeClassElementType;
		DoesClassContainMandatoryElements = doesClassContainMandatoryElements;
		ClsType = clsType;
	}
	
	@Override
	protected boolean elementToXml
	(
		XmlSerializationContext context, 
		XmlObjectBase obj, 
		XmlTextWriter writer
	)
		throws Exception	
	{
		return elementToXmlCls(context, obj, writer, false);
	}

	@Override
	protected XmlReturn elementFromXml
	(
		XmlSerializationContext context, 
		XmlObjectBase obj, 
		XmlElement parentElement, 
		XmlElement childElement, 
		String primitiveValue, 
		XmlObjectBase.XmlElementType primitiveType
	) throws Exception 
	{
		if (AttributeClassElementType == XmlObjectBase.XmlElementType.ELEMENT )
		{
			// Strict mode. The ignore-missing check runs first, so with that flag set the first
			// mismatch returns true without skipping ahead. Otherwise unknown siblings are skipped
			// only when allowed: with siblings X, Y, Name it advances twice. Running out of
			// siblings throws.
			if (primitiveType == XmlObjectBase.XmlElementType.ELEMENT)
			{
				// search for the element, honouring ignoreMissingMandatoryElements
				// and skipping unknown elements if allowed
				//
				while (isThisElement(context, childElement) == false)
				{
					if (context.getIgnoreMissingMandatoryElements() == true)
					{
						// dont throw exception
						return new XmlReturn(childElement, true);
					}					
					else if (context.getIgnoreUnknownElements() == false || childElement == null)
					{
						// Cant find mandatory element
						throw new LtValidationException("Failed to find a required element [" + ElementName + "]");
					}
					else
					{
						// keep searching through unknown elements
						childElement = childElement.getNextSiblingElement();
					}
				}				
			}
			else if (isThisElement(context, childElement) == false)
			{
				// In lenient mode a mismatch is not an error; false tells the caller this entry
				// was not satisfied, and the cursor is unchanged.
				return new XmlReturn(childElement, false);
			}
			
			// The object is fetched, not created, so the parent must already hold an instance. Its
			// content comes from the matched element's children, and then the cursor moves to the
			// next sibling.
			XmlObjectBase childObj =  (XmlObjectBase) Util.InvokeMethod(PropInfoGet, obj);
			fromXml(childObj, childElement, childElement.getFirstChildElement(), context, false);	
			childElement = childElement.getNextSiblingElement();
		}	
		else
		{
			// If the class contains mandatory elements then something must be read
			if (DoesClassContainMandatoryElements == true)
			{
				if (primitiveType == XmlObjectBase.XmlElementType.ELEMENT )
				{
					// A null cursor means no children are left, so the required content is
					// missing.
					if (childElement == null)
					{
						if (context.getIgnoreMissingMandatoryElements() == true)
						{
							return new XmlReturn(childElement, true);
						}
						throw new LtValidationException("Failed to find a required element [" + ElementName + "]");
					}
					else
					{
						XmlObjectBase childObj =  (XmlObjectBase) Util.InvokeMethod(PropInfoGet, obj);
						XmlElement newChild = fromXml(childObj, parentElement, childElement, context, false);
						
						// The same element coming back from fromXml means the class consumed
						// nothing, which is a failure when it has mandatory content.
						if (childElement == newChild)
						{
							// nothing happened
							if (context.getIgnoreMissingMandatoryElements() == true)
							{
								return new XmlReturn(childElement, true);
							}
							throw new LtValidationException("Failed to find the required element [" + ElementName + "]");
						}							
						childElement = newChild;
					}
				}
				else
				{
					// Lenient counterpart of the branch above: each shortfall returns false
					// instead of throwing.
					if (childElement == null)
					{
						
						return new XmlReturn(childElement, false);
					}
					else
					{
						XmlObjectBase childObj =  (XmlObjectBase) Util.InvokeMethod(PropInfoGet, obj);
						XmlElement newChild = fromXml(childObj, parentElement, childElement, context, false);
						
						if (childElement == newChild)
						{
							// nothing happened
							return new XmlReturn(childElement, false);
						}							
						childElement = newChild;
					}
				}
			}
			else
			{
				// this only gets possibly created - they are all purely optional
								
				if (this.AttributeClassElementType == XmlObjectBase.XmlElementType.ELEMENT)
				{
					// if there is none - leave it as null
					if (childElement != null)
					{					
						XmlObjectBase childObj =  (XmlObjectBase) Util.InvokeMethod(PropInfoGet, obj);
						XmlElement newChild = fromXml(childObj, parentElement, childElement, context, false);
						
						if (childElement == newChild)
						{
							// nothing happened
							return new XmlReturn(childElement, false);
						}							
						childElement = newChild;
					}
				}
				else
				{
					// attribute class: read whatever belongs to it
					
					XmlObjectBase childObj =  (XmlObjectBase) Util.InvokeMethod(PropInfoGet, obj);
					// The attribute-class role always reads from the current position, and the
					// cursor becomes whatever fromXml returns.
					XmlElement newChild = fromXml(childObj, parentElement, childElement, context, false);
					
					// Reports false only when a real element was left untouched while unknown
					// elements are ignored in strict mode; in every other case the result stands,
					// including a null cursor.
					if (childElement != null
							&& childElement == newChild
							&& context.getIgnoreUnknownElements()
							&& primitiveType == XmlObjectBase.XmlElementType.ELEMENT)
					{
						// nothing happened
						return new XmlReturn(childElement, false);
					}								
					childElement = newChild;					
					
				}
			}
			
		}
		
		// Reached when the entry was satisfied or legitimately consumed nothing.
		return new XmlReturn(childElement, true);
	}	
	
	@Override
	protected void pseudoChildAttributeToXml
	(
		XmlSerializationContext context, 
		XmlObjectBase obj, 
		XmlTextWriter writer
	)
		throws Exception
	{
		if (AttributeClassElementType == XmlObjectBase.XmlElementType.PSEUDO_ELEMENT)
		{	
			// this should be the pseudo class
			XmlObjectBase opAttrClass =  (XmlObjectBase) Util.InvokeMethod(PropInfoGet, obj);

			// A null held object writes no attributes.
			if (opAttrClass != null)
				attributesToXml(opAttrClass, writer, context);
		}		
	}	
	
}
