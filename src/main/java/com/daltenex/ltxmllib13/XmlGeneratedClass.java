/*
 * Maps a generated class to XML in both directions, using the metadata that each subclass supplies
 * through getClassInfo, getClassElementInfo and getClassAttributeInfo. toXml writes an optional
 * document preamble, the start tag, the attributes, then the child content chosen by the group
 * type (sequence, choice or all), any primitive text value, and the end tag. fromXml calls init,
 * records the element name, reads the attributes (including nil), then walks the children with a
 * cursor. Each ElementInfo call hands back the next unread child in an XmlReturn, and the cursor
 * left over is returned to the caller. Static helpers resolve the reflective Method objects that
 * the generated metadata refers to by name.
 */
package com.daltenex.ltxmllib13;

import com.daltenex.ltxmllib13.data.ElementInfoAll;
import com.daltenex.ltxmllib13.dom.XmlAttribute;
import com.daltenex.ltxmllib13.dom.XmlElement;
import com.daltenex.ltxmllib13.exceptions.LtException;
import com.daltenex.ltxmllib13.exceptions.LtValidationException;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class XmlGeneratedClass extends XmlObjectBase
{
	/**
	 * Consulted at nearly every step: ElementType decides whether this object writes and reads a
	 * tag of its own, and ElementGroupType picks the child-processing strategy.
	 */
	protected abstract ParentElementInfo getClassInfo() throws Exception;
	/**
	 * Entries are processed in array order; the all-group reader casts every entry to
	 * ElementInfoAll.
	 */
	protected abstract ElementInfo[] getClassElementInfo() throws Exception;
	/**
	 * Indices line up with the found flags in processAttributesFromXml, which validates each entry
	 * after reading.
	 */
	protected abstract AttributeInfo[] getClassAttributeInfo() throws Exception;
	protected abstract void init();

	protected void attributesToXml(XmlTextWriter writer, XmlSerializationContext context) throws LtException, IOException
	{
		try
		{
			// A type attribute is written only when the name being written differs from the
			// class's element name. Example: with derivedName "Price", a baseName of
			// "Price_Nillable" writes nothing, while a baseName of "Amount" writes type Amount in
			// ElementNamespace.
			if (context.getWriteTypeAttribute() && getClassInfo().HasBaseClasses)
			{
				String derivedName = this.getElementName();
				String baseName = getClassInfo().ElementName;
				if (!derivedName.equals(baseName))
				{
					if (!(derivedName + "_Nillable").equals(baseName))
					{
						writer.writeAttributeType(getClassInfo().ElementNamespace, baseName);
					}
				}
			}

			processAttributesToXml(context, getClassElementInfo(), getClassAttributeInfo(), writer);
		}
		catch (LtException lt)
		{
			throw lt;
		}
		catch (IOException ioe)
		{
			throw ioe;
		}
		catch (Exception e)
		{
			throw (new LtException("Failed to convert attributes to XML", e));
		}
	}

	/**
	 * writeRoot adds the document preamble and root extras; CheckMaxOccurs is used only by choice
	 * output, where it allows a choice with nothing set.
	 */
	protected void toXml(XmlTextWriter writer, final boolean writeRoot, final String ns, XmlSerializationContext context, boolean CheckMaxOccurs) throws LtException, IOException
	{
		try
		{
			// Objects that are not ELEMENT write no tag of their own, so their attributes and
			// content land inside the parent's tag.
			if (getClassInfo().ElementType == XmlElementType.ELEMENT)
			{
				if (writeRoot)
				{
					// XML requires processing instructions before the root element, so they go out
					// ahead of the start tag.
					for (int i = 0; i < context.getProcessingInstructions().size(); i++)
					{
						writer.WritePI(context.getProcessingInstructions().get(i));
					}

					String[] Aliases = context.getNamespaceAliases().getAliases().toArray(new String[0]);
					for (String alias : Aliases)
					{
						writer.addNamespace(alias, context.getNamespaceAliases().getNamespaceURI(alias));
					}

					String defaultNS = context.getDefaultNamespaceURI();

					// An empty string is treated the same as no default namespace.
					if (defaultNS != null && !defaultNS.equals(""))
					{
						writer.setDefaultNamespace(defaultNS);
					}
				}

				writer.writeStartElement(getElementName(), ns);

				if (writeRoot)
				{
					// Passing writeRoot as false keeps the preamble from being repeated for the
					// additional root attributes.
					toXml(context.getAdditionalRootAttributes(), writer, false, ns, context, CheckMaxOccurs);
				}

				// Attributes must follow the start tag and come before any child content or text.
				attributesToXml(writer, context);

				if (writeRoot)
				{
					if (context.getInLineSchema() != null)
					{
						writer.WriteInlineSchema(context.getInLineSchema());
					}
				}
			}

			boolean isNil = false;

			if (this instanceof INillable)
			{
				isNil = ((INillable) this).getIsNil();
			}

			// A nil element gets only the nil attribute, with no children or text; its end tag is
			// still written below.
			if (isNil)
			{
				writer.writeAttributeNil();
			}
			else
			{
				if (getClassInfo().ElementGroupType == XmlElementGroupType.SEQUENCE)
				{
					processElementSeqToXml(context, getClassElementInfo(), writer);
				}
				else if (getClassInfo().ElementGroupType == XmlElementGroupType.CHOICE)
				{
					processElementChoiceToXml(context, getClassElementInfo(), writer, CheckMaxOccurs);
				}
				else if (getClassInfo().ElementGroupType == XmlElementGroupType.ALL)
				{
					processElementAllToXml(context, getClassElementInfo(), writer);
				}
				else
				{
					// This is thrown inside the try, so it reaches the caller wrapped in an
					// LtValidationException.
					throw (new Exception("Unknown Group Type " + getClassInfo().ElementGroupType.toString()));
				}

				// Simple content is written after any child elements. In text-property mode the
				// getter's result is cast straight to String; otherwise it is formatted through
				// Conversions with PrimitiveFormatOverride.
				if ((getClassInfo().PrimitiveValueMethodGet != null) && (getClassInfo().PrimitiveDataType != Conversions.ConversionType.TYPE_NONE))
				{
					if (getClassInfo().OutputPrimitiveClassAsTextProperty)
					{
						writer.writeString((String) Util.InvokeMethod(getClassInfo().PrimitiveValueMethodGet, this));
					}
					else
					{
						writer.writeString(Conversions.toString(getClassInfo().PrimitiveDataType, Util.InvokeMethod(getClassInfo().PrimitiveValueMethodGet, this), getClassInfo().PrimitiveFormatOverride));
					}
				}
			}

			if (getClassInfo().ElementType == XmlElementType.ELEMENT)
			{
				writer.writeEndElement();
			}
		}
		catch (Exception e)
		{
			// Any exception, including LtException and IOException, is wrapped in an
			// LtValidationException that names the element.
			throw (new LtValidationException("Failed to convert the element [" + getElementName() + "] to XML", e));
		}
	}

	/**
	 * body is the element being read, and child is the cursor at its first unread child. The
	 * returned cursor lets a caller continue from where this object stopped, which matters for
	 * pseudo elements that share the parent's children.
	 */
	protected XmlElement fromXml(XmlElement body, XmlElement child, XmlSerializationContext context, boolean allowUnrecognisedElements) throws LtException
	{

		try
		{
			// init runs before any value is read, so whatever it sets up is in place before
			// attributes and children are assigned.
			init();

			if (getClassInfo().ElementType == XmlElementType.ELEMENT)
			{

				// For DTD schemas the full name returned by getName is kept; otherwise the local
				// name is kept.
				if (context.getSchemaType() == SchemaType.DTD)
				{
					_elementName = body.getName();
				}
				else
				{
					_elementName = body.getLocalName();
				}
			}

			// Attributes are read before the nil check because the nil flag is set while they are
			// processed.
			processAttributesFromXml(context, getClassAttributeInfo(), body, getClassInfo().FromXmlFailIfAttributeUnknown);

			boolean isNil = false;

			if (this instanceof INillable)
			{
				isNil = ((INillable) this).getIsNil();
			}

			// For a nil element, children and text are skipped and the cursor comes back
			// unchanged.
			if (!isNil)
			{
				if (getClassInfo().ElementGroupType == XmlElementGroupType.SEQUENCE)
				{
					child = processElementSeqFromXml(context, body, child, getClassInfo().ElementType);
				}
				else if (getClassInfo().ElementGroupType == XmlElementGroupType.CHOICE)
				{
					child = processElementChoiceFromXml(context, body, child, getClassInfo().ElementType, allowUnrecognisedElements);
				}
				else if (getClassInfo().ElementGroupType == XmlElementGroupType.ALL)
				{
					child = processElementAllFromXml(context, body, child, getClassInfo().ElementType);
				}
				else
				{
					throw (new Exception("Unknow Group Type " + getClassInfo().ElementGroupType.toString()));
				}

				if ((getClassInfo().PrimitiveValueMethodSet != null) && (getClassInfo().PrimitiveDataType != Conversions.ConversionType.TYPE_NONE))
				{
					if (getClassInfo().OutputPrimitiveClassAsTextProperty)
					{
						Util.InvokeMethod(getClassInfo().PrimitiveValueMethodSet, this, new Object[] { body.getElementText(context) });
					}
					else
					{
						// The text is converted with WhitespaceRule.NONE before being passed to
						// the setter.
						Util.InvokeMethod(getClassInfo().PrimitiveValueMethodSet, this, new Object[] { Conversions.fromString(getClassInfo().PrimitiveDataType, body.getElementText(context), WhitespaceRule.NONE) });
					}
				}
			}
		}
		catch (Exception e)
		{
			throw (new LtValidationException("Failed to process the element [" + body.getLocalName() + "]", e));
		}

		return child;
	}

	/**
	 * Class.forName cannot load primitive types, so the seven primitive names are mapped by hand.
	 * For example, "int" becomes int.class, while any other name such as "java.lang.String" must
	 * be a fully qualified class name.
	 */
	protected static Method findSetterMethod(final String type, final String methodName, final String parameterType) throws Exception
	{
		try
		{
			Class<?> c = Class.forName(type);

			Class<?> parameterClass;

			if (parameterType.equals("boolean"))
			{
				parameterClass = boolean.class;
			}
			else if (parameterType.equals("byte"))
			{
				parameterClass = byte.class;
			}
			else if (parameterType.equals("short"))
			{
				parameterClass = short.class;
			}
			else if (parameterType.equals("int"))
			{
				parameterClass = int.class;
			}
			else if (parameterType.equals("long"))
			{
				parameterClass = long.class;
			}
			else if (parameterType.equals("float"))
			{
				parameterClass = float.class;
			}
			else if (parameterType.equals("double"))
			{
				parameterClass = double.class;
			}
			else
			{
				parameterClass = Class.forName(parameterType);
			}

			// getMethod finds only public methods, inherited ones included.
			return (c.getMethod(methodName, new Class<?>[] { parameterClass }));
		}
		catch (Exception e)
		{
			throw (new LtException("Fatal Error - Failed to find the method " + type + "." + methodName + "(" + parameterType + ")", e));
		}
	}

	/**
	 * Resolves a public no-argument method on the named class; any lookup failure becomes an
	 * LtException that names the signature.
	 */
	protected static Method findGetterMethod(final String type, final String methodName) throws Exception
	{
		try
		{
			Class<?> c = Class.forName(type);

			return c.getMethod(methodName);
		}
		catch (Exception e)
		{
			throw (new LtException("Fatal Error - Failed to find the method " + type + "." + methodName + "()", e));
		}
	}

	/**
	 * Looks for a public static-style lookup named methodName plus "FromString" that takes a
	 * String. For example, "Color" resolves ColorFromString(String).
	 */
	protected static Method getEnumFromString(final String type, final String methodName) throws Exception
	{
		try
		{
			Class<?> c = Class.forName(type);
			return c.getMethod(methodName + "FromString", String.class);
		}
		catch (Exception e)
		{
			throw (new LtException("Fatal Error - Failed to find the method " + methodName + "FromString", e));
		}

	}

	protected static Method getEnumToString(final String type, final String methodName) throws Exception
	{
		try
		{
			Class<?> c = Class.forName(type);
			// The ToString method's single parameter has the type of the class itself.
			return c.getMethod(methodName + "ToString", c);
		}
		catch (Exception e)
		{
			throw (new LtException("Fatal Error - Failed to find the method " + methodName + "ToString", e));
		}
	}

	/**
	 * The factory method is named after userType and takes an XmlElement and an
	 * XmlSerializationContext.
	 */
	protected static Method getClassFactoryCreateMethod(final String factoryType, final String userType) throws Exception
	{
		try
		{
			Class<?> fclass = Class.forName(factoryType);

			Class<?> element = Class.forName(XmlElement.class.getName());

			return fclass.getMethod(userType, new Class<?>[] { element, XmlSerializationContext.class });
		}
		catch (Exception e)
		{
			throw (new LtException("Fatal Error - Failed to find the method " + factoryType + "." + userType + "(com.daltenex.ltxmllib13.dom.XmlElement)", e));
		}
	}

	private static final long serialVersionUID = 12L;

	protected final void processAttributesFromXml(final XmlSerializationContext context, final AttributeInfo[] attributeDataList,
												  final XmlElement bodyChild, final boolean raiseErrorOnUnknownAtt)
			throws Exception
	{
		// found is parallel to attributeDataList, and it records which attribute descriptions
		// claimed an attribute from the document.
		boolean[] found = new boolean[attributeDataList.length];

		for (int attAction = 0; attAction < bodyChild.getAttributes().getLength(); attAction++)
		{
			boolean attProcessed = false;
			XmlAttribute xmlAtt = bodyChild.getAttributes().getItem(attAction);

			// Namespace declarations are never matched against the attribute metadata.
			if (!xmlAtt.isNamespaceAttribute(context))
			{
				if (!xmlAtt.isNilAttribute(context))
				{
					for (int sub = 0; sub < attributeDataList.length; sub++)
					{
						// The first description that accepts the attribute wins, and later ones
						// are not tried.
						attProcessed = attributeDataList[sub].attributeFromXml(context, this, xmlAtt);

						if (attProcessed)
						{
							found[sub] = true;
							break;
						}
					}

					if (!attProcessed)
					{
						// An unclaimed attribute fails only when the class asks for it and the
						// context is not set to ignore unknown attributes.
						if (raiseErrorOnUnknownAtt && !context.getIgnoreUnknownAttributes())
						{
							throw (new LtValidationException("Unexpected Attribute [" + xmlAtt.getLocalName() + "] found."));
						}
					}
				}
				else
				{
					if (!(this instanceof INillable))
					{
						throw (new LtValidationException("Invalid use of 'nil' attribute in non-nillable element [" + bodyChild.getLocalName() + "]"));
					}
					else
					{
						boolean isNil;

						// The value is compared case-insensitively. For example, "TRUE" or "1"
						// sets nil, "0" clears it, and "yes" throws.
						if (xmlAtt.getValue().equalsIgnoreCase("true") || xmlAtt.getValue().equalsIgnoreCase("1"))
						{
							isNil = true;
						}
						else if (xmlAtt.getValue().equalsIgnoreCase("false") || xmlAtt.getValue().equalsIgnoreCase("0"))
						{
							isNil = false;
						}
						else
						{
							throw (new LtValidationException("Unexpected Value [" + xmlAtt.getValue() + "] for 'nil' Attribute found."));
						}

						((INillable) this).setIsNil(isNil);
					}
				}
			}
		}

		// Every description is validated with its found flag, even on an element with no
		// attributes at all, so required attributes are checked.
		for (int sub = 0; sub < attributeDataList.length; sub++)
		{
			attributeDataList[sub].validate(context, found[sub]);
		}
	}

	protected final XmlElement processElementChoiceFromXml(final XmlSerializationContext context, final XmlElement body, XmlElement child, final XmlElementType et,
			final boolean allowNoneChildren) throws Exception
	{
		boolean childFound = false;
		XmlElement startPoint = child;

		do
		{
			// Members are tried in declaration order, and the first one that reports success ends
			// the scan.
			for (int sub = 0; sub < this.getClassElementInfo().length; sub++)
			{
				ElementInfo ed = this.getClassElementInfo()[sub];

				XmlReturn ret = ed.elementFromXml(context, this, body, child, this.getNamespace(), et);
				child = ret.XmlChild;
				childFound = ret.Result;

				if (childFound)
				{
					break;
				}
			}

			// When unknown elements are ignored, an unmatched child is skipped and the whole
			// member list is retried on the next sibling, until a match is found or the children
			// run out.
			if ((child != null) && context.getIgnoreUnknownElements() && !childFound && et == XmlElementType.ELEMENT)
			{
				child = child.getNextSiblingElement();
			}
		}
		while (context.getIgnoreUnknownElements() && !childFound && (child != null) && et == XmlElementType.ELEMENT);

		// allowNoneChildren turns "nothing matched" into success.
		childFound = (childFound | allowNoneChildren);

		if (!childFound)
		{
			// A pseudo element rewinds to its starting cursor, so the siblings it skipped stay
			// available to the parent.
			if ((et == XmlElementType.PSEUDO_ELEMENT) && (context.getIgnoreUnknownElements()))
			{
				child = startPoint;
			}

			// An empty choice fails only for a real element with no optional member, unless the
			// context ignores missing choices.
			if (et == XmlElementType.ELEMENT && !hasOptionalElements(this.getClassElementInfo()) && !context.getIgnoreMissingChoice())
			{
				throw (new LtValidationException("No child elements within the element [" + body.getLocalName()
												 + "] were populated. The element represents a choice, so one and only one element should be populated. The element contained no sutable child elements"));
			}
		}

		// In strict mode, any child left after the chosen member, even a second match, is an
		// error.
		if ((et == XmlElementType.ELEMENT) && (child != null) && !context.getIgnoreUnknownElements())
		{
			throw (new LtValidationException("Failed read all the elements held within the element [" + body.getLocalName() + "]. The unexpected element [" + child.getLocalName() + "] remains un processed"));
		}

		return child;
	}

	protected final XmlElement processElementAllFromXml(final XmlSerializationContext context, final XmlElement body, XmlElement child, final XmlElementType et)
			throws Exception
	{
		// Returned when member validation fails, so the caller sees the cursor as it was on entry.
		XmlElement saveChildBookMarkAtStart = child;
		boolean[] childFound = new boolean[this.getClassElementInfo().length];
		XmlElement nextChild = null;

		// In 'All' elements, the order we find them is not important, so
		// accept them in any order.

		// The pass runs at least once, so an element with no child elements still lets every
		// member (e.g. an attribute group) read what it needs from the element itself.
		do
		{
			// nextChild holds the cursor at the start of each pass, and the loop ends after a pass
			// that does not move it. For example, with members A, B and children B, A: pass one
			// matches B, leaving the cursor at A, and pass two matches A, leaving it null.
			nextChild = child;

			// Run around each element
			for (int prop = 0; prop < this.getClassElementInfo().length; prop++)
			{
				// If this element has already been found ignore this pass
				if (childFound[prop] == false)
				{
					ElementInfo data = this.getClassElementInfo()[prop];

					// Attempt to read the current element
					XmlReturn ret = data.elementFromXml(context, this, body, child, this.getNamespace(), et);
					childFound[prop] = ret.Result;
					child = ret.XmlChild;
				}
			}

			// With unknown elements ignored, an element that no member claims is stepped over.
			if ((child != null) && (nextChild == child) && context.getIgnoreUnknownElements() && et == XmlElementType.ELEMENT)
			{
				child = child.getNextSiblingElement();
			}
		}
		while ((child != null) && (nextChild != child)); // Circle until no new element picked up

		for (int sub = 0; sub < this.getClassElementInfo().length; sub++)
		{
			// This cast requires every member of an all group to be an ElementInfoAll.
			ElementInfoAll info = (ElementInfoAll) this.getClassElementInfo()[sub];

			if (!info.validate(context, this, childFound[sub], et == XmlElementType.ELEMENT))
			{
				return saveChildBookMarkAtStart;
			}
		}

		if ((et == XmlElementType.ELEMENT) && (child != null) && !context.getIgnoreUnknownElements())
		{
			throw (new LtValidationException("Failed read all the elements held within the element [" + body.getLocalName() + "]. The unexpected element [" + child.getLocalName() + "] remains un processed"));
		}

		return child;
	}

	protected final XmlElement processElementSeqFromXml(final XmlSerializationContext context, final XmlElement body, XmlElement child, final XmlElementType et)
			throws Exception
	{
		XmlElement saveBookMarkAtStart = child;

		// Members must appear in array order; each member is retried against successive siblings
		// while unknown elements are ignored.
		ElementInfo[] cei = this.getClassElementInfo();
		int startIndex = 0;
		XmlElement lastChild = child;
		int length = cei.length;

		do
		{
			for (int i = startIndex; i < length; i++)
			{
				ElementInfo info = cei[i];

				do
				{
					XmlReturn ret = info.elementFromXml(context, this, body, child, this.getNamespace(), et);
					child = ret.XmlChild;

					if (ret.Result)
					{
						break;
					}

					// In strict mode, or when the children run out, a member that does not match
					// ends the read and hands back the cursor the sequence started with.
					if ((!context.getIgnoreUnknownElements()) || (child == null))
					{
						return saveBookMarkAtStart;
					}

					child = child.getNextSiblingElement();
				}
				while (true);

				// startIndex remembers the last member that moved the cursor, so a later outer
				// pass resumes from that member rather than from the first.
				if (lastChild != child)
				{
					startIndex = i;
					lastChild = child;
				}
			}

			// Pseudo elements make one pass and return the remaining cursor to the parent's
			// processing.
			if (et != XmlElementType.ELEMENT)
			{
				break;
			}

			if (child == null)
			{
				break;
			}

			if (!context.getIgnoreUnknownElements())
			{
				throw (new LtValidationException("Failed read all the elements held within the element [" + body.getLocalName() + "]. The unexpected element [" + child.getLocalName() + "] remains un processed"));
			}

			// With unknown elements ignored, a leftover child is skipped and the members are tried
			// again from startIndex.
			child = child.getNextSiblingElement();
		}
		while (child != null);

		return child;
	}

	protected final void processAttributesToXml(final XmlSerializationContext context, final ElementInfo[] rootElementDataList, final AttributeInfo[] attributeDataList,
			XmlTextWriter writer) throws Exception
	{
		// The class's own attributes are written first, then any attributes that pseudo child
		// members place on this same tag.
		for (int sub = 0; sub < attributeDataList.length; sub++)
		{
			attributeDataList[sub].attributeToXml(context, this, writer);
		}

		for (int sub = 0; sub < rootElementDataList.length; sub++)
		{
			rootElementDataList[sub].pseudoChildAttributeToXml(context, this, writer);
		}
	}

	protected final void processElementChoiceToXml(final XmlSerializationContext context, final ElementInfo[] eli, XmlTextWriter writer, final boolean allowNoneChildren)
			throws Exception
	{
		boolean choiceSet = false;

		// Only the first member that reports it wrote something is output; the remaining members
		// are not visited.
		for (int sub = 0; sub < eli.length; sub++)
		{
			choiceSet = eli[sub].elementToXml(context, this, writer);

			if (choiceSet)
			{
				break;
			}
		}

		if (choiceSet)
		{
		}
		else
		{
			// Writing no choice is accepted when a member is optional, when allowNoneChildren is
			// set, or when the context ignores missing choices.
			if (hasOptionalElements(eli))
			{
				// OK
			}
			else if (allowNoneChildren)
			{
				// Allow
			}
			else if (context.getIgnoreMissingChoice())
			{
				// Allow
			}
			else
			{
				// Problem

				throw (new LtValidationException("This element is a choice, and as such must have at one (and only one) valid item, currently there are none set"));
			}
		}
	}

	protected final void processElementAllToXml(final XmlSerializationContext context, final ElementInfo[] eli, XmlTextWriter writer) throws Exception
	{
		// Output follows declaration order even though input for an all group accepts any order.
		for (int sub = 0; sub < eli.length; sub++)
		{
			eli[sub].elementToXml(context, this, writer);
		}
	}

	protected final void processElementSeqToXml(final XmlSerializationContext context, final ElementInfo[] eli, XmlTextWriter writer) throws Exception
	{
		for (int sub = 0; sub < eli.length; sub++)
		{
			eli[sub].elementToXml(context, this, writer);
		}
	}

	/**
	 * Choice members are recognised by exact runtime class, so subclasses of these types do not
	 * match. Collection kinds count as optional only when the collection fetched through the
	 * member's getter has a minimum occurrence of 0, while the Opt kinds always count.
	 */
	private final boolean hasOptionalElements(final ElementInfo[] elementDataList) throws LtException, InvocationTargetException, IllegalAccessException
	{
		try
		{
			for (int dline = 0; dline < elementDataList.length; dline++)
			{
				// If the generated class had any optional elements, return true

				if (elementDataList[dline].getClass().equals(Class.forName("com.daltenex.ltxmllib13.data.ElementInfoChoicePrimCol"))
					|| elementDataList[dline].getClass().equals(Class.forName("com.daltenex.ltxmllib13.data.ElementInfoChoiceClsCol"))
					|| elementDataList[dline].getClass().equals(Class.forName("com.daltenex.ltxmllib13.data.ElementInfoChoiceAbsClsCol"))
					|| elementDataList[dline].getClass().equals(Class.forName("com.daltenex.ltxmllib13.data.ElementInfoChoiceEnumCol"))
					|| elementDataList[dline].getClass().equals(Class.forName("com.daltenex.ltxmllib13.data.ElementInfoChoiceUntpdCol")))
				{
					XmlCollectionBase coldata = (XmlCollectionBase) Util.InvokeMethod(elementDataList[dline].PropInfoGet, this);

					if (coldata.getMinOccurs() == 0)
					{
						return true;
					}
				}
				else if (elementDataList[dline].getClass().equals(Class.forName("com.daltenex.ltxmllib13.data.ElementInfoChoicePrimOpt"))
					|| elementDataList[dline].getClass().equals(Class.forName("com.daltenex.ltxmllib13.data.ElementInfoChoiceClsOpt"))
					|| elementDataList[dline].getClass().equals(Class.forName("com.daltenex.ltxmllib13.data.ElementInfoChoiceAbsClsOpt"))
					|| elementDataList[dline].getClass().equals(Class.forName("com.daltenex.ltxmllib13.data.ElementInfoChoiceEnumOpt"))
					|| elementDataList[dline].getClass().equals(Class.forName("com.daltenex.ltxmllib13.data.ElementInfoChoiceUntpdOpt")))
				{
					return true;
				}
			}
		}
		catch (ClassNotFoundException e)
		{
			// A ClassNotFoundException from these name lookups is wrapped in an LtException.
			throw (new LtException("Coding error in doesElementContainOptionalElements, report to Example Vendor support", e));
		}

		return false;
	}
}
