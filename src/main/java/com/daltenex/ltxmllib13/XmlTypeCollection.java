package com.daltenex.ltxmllib13;

import com.daltenex.ltxmllib13.dom.XmlElement;
import com.daltenex.ltxmllib13.exceptions.LtInvalidStateException;
import com.daltenex.ltxmllib13.exceptions.LtInvalidValueException;
import com.daltenex.ltxmllib13.exceptions.LtValidationException;

import java.io.IOException;

/**
 * Represents either a leaf collections e.g.: [LEAF_TYPE]Name[]; or an attributes.
 *
 * @param <T> The native Java type of the value.
 */
public class XmlTypeCollection<T> extends XmlTemplatedCollectionBase<T>
{
	private static final long serialVersionUID = 12L;

	protected PrimitiveRestrictions _primValues;
	protected Conversions.ConversionType _dataType;
	protected String _formatOverride;

	/** 
	 * Whitespace rule applied when reading values
	 */
	protected WhitespaceRule _wsRule;

	/**
	 * Create an instance of the object
	 * @param elementName
	 */
	public XmlTypeCollection(String elementName, String targetNamespace, Conversions.ConversionType dataType, int minOccurs, int maxOccurs, String formatOverride, WhitespaceRule wsRule, PrimitiveRestrictions primValues)
	{
		super(elementName, targetNamespace, minOccurs, maxOccurs);
		this._primValues = primValues;
		this._dataType = dataType;
		this._formatOverride = formatOverride;
		this._wsRule = wsRule;
	}

	/**
	 * Not valid on this collection; always throws.
	 * @param outputWriter
	 * @param context XmlSerializationContext
	 * @throws LtInvalidStateException
	 */
	@Override
	protected void attributesToXml(XmlTextWriter outputWriter, XmlSerializationContext context)
			throws LtInvalidStateException
	{
		throw new LtInvalidStateException("AttributesToXml should not be called on non XmlObjectBase collections.");
	}


	/**
	 * Write the collection contents
	 * @param outputWriter          the output stream to receive the data
	 * @param outputAsMixedSequence  Indicates this is a collection that is in a sequence that is "mixed".
	 * @param targetNamespace       TargetNamespace
	 * @param context       XmlSerializationContext
	 * @throws LtValidationException, IOException
	 */
	@Override
	protected void toXml(XmlTextWriter outputWriter, boolean outputAsMixedSequence, String targetNamespace, XmlSerializationContext context, boolean isNillable)
			throws LtValidationException, IOException
	{
		// This runs before any item is written.
		validateCount(context);

		for(T item: this)
		{
			outputWriter.writeStartElement(this._elementName, this._targetNamespace);
			// Each item is converted with the optional format override. An empty result leaves a
			// self-closed element.
			outputWriter.writeString(Conversions.toString(this._dataType, item, _formatOverride));
			outputWriter.writeEndElement();
		}
	}

	/**
	 * Read the collection contents
	 * @param parentElement   the element holding the collection
	 * @param xmlReader  the first element to read
	 * @param context   the serialization context
	 * @param isNillable  whether the collection is nillable
	 * @return Returns an XmlElement that is positioned after the element that represents the last item in the collection
	 * @throws LtInvalidValueException
	 */
	@Override
	protected XmlElement fromXml(XmlElement parentElement, XmlElement xmlReader, XmlSerializationContext context, boolean isNillable)
			throws LtInvalidValueException
	{
		XmlElement currentElement = xmlReader;

		// read each following element whose name matches the collection
		while (currentElement != null && doesElementNameMatch(context, currentElement, _elementName, _targetNamespace))
		{
			// Add the value to the list
			this.add((T) Conversions.fromString(this._dataType, currentElement.getElementText(context), this._wsRule));

			currentElement = currentElement.getNextSiblingElement();
		}

		return currentElement; // position to the next element
	}

	/**
	 * Return a clone of this collection
	 */
	@Override
	public Object clone()
	{
		// The copy keeps the same name, namespace, type, bounds, format, whitespace rule and
		// restrictions.
		XmlTypeCollection<T> newCol = new XmlTypeCollection<T>(this._elementName, this._targetNamespace, this._dataType, this._minOccurs, this._maxOccurs, this._formatOverride, this._wsRule, this._primValues);

		for (T item : this)
		{
			if (item instanceof ICloneable)
			{
				newCol.add((T)((ICloneable)item).clone());
			}
			else
			{
				newCol.add(item);
			}
		}
		return newCol;
	}

	/**
	 * Adds an object to the end of the List<T> 
	 * @param item The object to be added to the end of the List The value can be null for reference types. 
	 */
	@Override
	public boolean add(T item)
	{
		try
		{
			// Every insertion path checks facets first. The checked exception is wrapped because
			// List method signatures cannot declare it.
			FacetValidator.checkValue(_elementName, item, this._dataType, this._primValues);
		}
		catch (LtInvalidValueException e)
		{
			throw new IllegalArgumentException(e);
		}
		return super.add(item);
	}

	/**
	 * Inserts an element into the List<T> at the specified index. 
	 * @param index The zero-based index at which item should be inserted. 
	 * @param item The object to insert into the List The value can be null for reference types.
	 */
	@Override
	public void add(int index, T item)
	{
		try
		{
			FacetValidator.checkValue(_elementName, item, this._dataType, this._primValues);
		}
		catch (LtInvalidValueException e)
		{
			throw new IllegalArgumentException(e);
		}
		super.add(index, item);
	}

	/**
	 * Sets the element at the specified index. 
	 * @param index The zero-based index of the element to change. 
	 * @param item The new value for the element at the specified index. The value can be null for reference types.
	 * @return T
	 */
	@Override
	public T set(int index, T item)
	{
		try
		{
			FacetValidator.checkValue(_elementName, item, this._dataType, this._primValues);
		}
		catch (LtInvalidValueException e)
		{
			throw new IllegalArgumentException(e);
		}
		return super.set(index, item);
	}
}
