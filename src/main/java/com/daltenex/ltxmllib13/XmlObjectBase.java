package com.daltenex.ltxmllib13;

import com.daltenex.ltxmllib13.dom.XmlDocument;
import com.daltenex.ltxmllib13.dom.XmlElement;
import com.daltenex.ltxmllib13.exceptions.LtException;
import com.daltenex.ltxmllib13.exceptions.LtInvalidNamespaceException;
import com.daltenex.ltxmllib13.exceptions.LtInvalidParamException;
import com.daltenex.ltxmllib13.exceptions.LtInvalidStateException;
import com.daltenex.ltxmllib13.exceptions.LtValidationException;

import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

/*
 * Common base class of all the data binding objects, providing serialization
 * to and from XML and helpers for the derived objects.
 */
public abstract class XmlObjectBase implements XmlObjectInterface
{
	private final static long serialVersionUID = 12;

	public abstract XmlObjectBase getBase();

	public abstract String getTargetNamespace();

	public abstract String getNamespace();

	/**
	 * Method to add the XSD attributes for an element
	 */
	protected void attributesToXml(XmlTextWriter writer,
			XmlSerializationContext xmlContext) throws LtException, IOException
	{
	}

	/**
	 * Lets derived code write another object's attributes through that object's getBase(), since
	 * attributesToXml is protected and does nothing unless a subclass overrides it.
	 */
	protected final void attributesToXml(XmlObjectBase obj,
			XmlTextWriter writer, XmlSerializationContext xmlContext)
			throws LtException, IOException
	{
		obj.getBase().attributesToXml(writer, xmlContext);
	}

	/**
	 * Method to serialise the data in the class to XML
	 */
	protected abstract void toXml(XmlTextWriter writer, boolean root,
			String parentsNSUri, XmlSerializationContext xmlContext,
			boolean writePseudoElementName) throws LtException, IOException;

	/**
	 * Lets derived code serialize a nested object through its protected toXml, passing every
	 * argument through unchanged.
	 */
	protected final void toXml(XmlObjectBase obj, XmlTextWriter writer,
			boolean root, String parentsNSUri,
			XmlSerializationContext xmlContext, boolean writePseudoElementName)
			throws LtException, IOException
	{
		obj.toXml(writer, root, parentsNSUri, xmlContext, writePseudoElementName);
	}

	/**
	 * Method to repopulate the class with data (i.e. parse the XML document)
	 */
	protected abstract XmlElement fromXml(XmlElement parentXmlElement,
			XmlElement xmlChild, XmlSerializationContext xmlContext, boolean root)
			throws LtException;

	/**
	 * Nested reads always pass root as false. The result is whatever the object's fromXml returns
	 * as the next child element to process.
	 */
	protected static final XmlElement fromXml(XmlObjectBase obj,
			XmlElement parentXmlElement, XmlElement xmlChild,
			XmlSerializationContext xmlContext) throws LtException
	{
		return obj.fromXml(parentXmlElement, xmlChild, xmlContext, false);
	}

	public final void toXmlFile(String sFileName) throws LtException,
			FileNotFoundException, IOException
	{
		try
		{
			// The defaults always pass Encoding.UTF8, so this overload does not declare
			// UnsupportedEncodingException and turns it into an InternalError.
			toXmlFile(sFileName, true, Formatting.INDENTED, Encoding.UTF8,
					EOLType.CRLF, XmlSerializationContext.Default);
		} catch (UnsupportedEncodingException e)
		{
		    throw new InternalError();
		}
	}

	public final  void toXmlFile(String sFileName, EOLType eolType)
			throws LtException, FileNotFoundException, IOException
	{
		try
		{
			toXmlFile(sFileName, true, Formatting.INDENTED, Encoding.UTF8,
					eolType, XmlSerializationContext.Default);
		} catch (UnsupportedEncodingException e)
		{
            throw new InternalError();
		}
	}

	public final void toXmlFile(String sFileName, boolean includeDeclaration,
			Formatting formatting, Encoding encoding, EOLType eolType)
			throws LtException, FileNotFoundException,
			UnsupportedEncodingException, IOException
	{
		toXmlFile(sFileName, includeDeclaration, formatting, encoding, eolType,
				XmlSerializationContext.Default);
	}

	public final void toXmlFile(String sFileName, boolean includeDeclaration,
			Formatting formatting, Encoding encoding, EOLType eolType,
			XmlSerializationContext xmlContext) throws LtException,
			FileNotFoundException, UnsupportedEncodingException, IOException
	{
		// The license check runs before the FileOutputStream is created, so an expired trial never
		// creates or truncates the target file.
		LicenseChecker.printExpiryWarning();

		if (LicenseChecker.isUnregistered())
		{
			throw new LtException("Trial License Expired");
		}

		// Opening the stream creates the file, or truncates an existing one, before anything is
		// written.
		FileOutputStream os = new FileOutputStream(sFileName);

		Writer bw;
		// Encoding.NONE builds the OutputStreamWriter without a charset name, so the platform
		// default charset is used.
		if (encoding == Encoding.NONE)
		{
			bw = new BufferedWriter(new OutputStreamWriter(os), 2048);
		} else
		{
			bw = new BufferedWriter(new OutputStreamWriter(os, Encoding
					.toString(encoding)), 2048);
		}

		try
		{
			XmlTextWriter writer = new XmlTextWriter(bw, eolType);
			writer.formatting(formatting);

			// XML allows nothing before the declaration, so it must be written before the created-by
			// comment.
			if (includeDeclaration)
			{
				writer.writeStartDocument(encoding);
			}

			FacetValidator.writeCreatedByComment(writer);

			// The root object passes its own target namespace as the parent namespace URI.
			toXml(writer, true, getTargetNamespace(), xmlContext, false);

			if (includeDeclaration)
			{
				writer.writeEndDocument();
			}
		}
		finally
		{
			// Closing flushes the 2048-character buffer and closes the file stream, also when
			// writing fails. Without it, the tail of the document may never reach the file.
			bw.close();
		}
	}

	public final byte[] toXmlStream(boolean includeDeclaration,
			Formatting formatting, Encoding encoding, EOLType eolType)
			throws LtException, UnsupportedEncodingException, IOException
	{
		return toXmlStream(includeDeclaration, formatting, encoding, eolType,
				XmlSerializationContext.Default);
	}

	public final byte[] toXmlStream(boolean includeDeclaration,
			Formatting formatting, Encoding encoding, EOLType eolType,
			XmlSerializationContext xmlContext) throws LtException,
			UnsupportedEncodingException, IOException
	{
		LicenseChecker.printExpiryWarning();

		if (LicenseChecker.isUnregistered())
		{
			throw new LtException("Trial License Expired");
		}

		byte resultData[] = null;

		ByteArrayOutputStream os = new ByteArrayOutputStream();

		Writer bw;
		if (encoding == Encoding.NONE)
		{
			bw = new BufferedWriter(new OutputStreamWriter(os), 2048);
		} else
		{
			bw = new BufferedWriter(new OutputStreamWriter(os, Encoding
					.toString(encoding)), 2048);
		}

		XmlTextWriter writer = new XmlTextWriter(bw, eolType);
		writer.formatting(formatting);

		if (includeDeclaration)
		{
			writer.writeStartDocument(encoding);
		}

		FacetValidator.writeCreatedByComment(writer);

		toXml(writer, true, getTargetNamespace(), xmlContext, false);

		if (includeDeclaration)
		{
			writer.writeEndDocument();
		}

		// The buffered characters reach os only when the writer is flushed or closed, so this must
		// happen before toByteArray.
		bw.close();

		resultData = os.toByteArray();

		return resultData;
	}

	public final byte[] toXmlStream() throws LtException, IOException
	{
		try
		{
			return toXmlStream(true, Formatting.INDENTED, Encoding.UTF8,
					EOLType.CRLF);
		} catch (UnsupportedEncodingException e)
		{
			throw new InternalError();
		}
	}

	public final String toXml() throws LtException, IOException
	{
		try
		{
			return toXml(true, Formatting.INDENTED, Encoding.UTF8, EOLType.CRLF,
					XmlSerializationContext.Default);
		} catch (UnsupportedEncodingException e)
		{
			throw new InternalError();
		}
	}

	public final String toXml(EOLType eolType) throws LtException, IOException
	{
		try
		{
			return toXml(true, Formatting.INDENTED, Encoding.UTF8, eolType,
					XmlSerializationContext.Default);
		} catch (UnsupportedEncodingException e)
		{
			throw new InternalError();
		}
	}

	public final String toXml(boolean includeDeclaration,
			Formatting formatting, Encoding encoding, EOLType eolType)
			throws LtException, UnsupportedEncodingException, IOException
	{
		return toXml(includeDeclaration, formatting, encoding, eolType,
				XmlSerializationContext.Default);
	}

	public final String toXml(boolean includeDeclaration,
			Formatting formatting, Encoding encoding, EOLType eolType,
			XmlSerializationContext xmlContext) throws LtException,
			UnsupportedEncodingException, IOException
	{
		LicenseChecker.printExpiryWarning();

		if (LicenseChecker.isUnregistered())
		{
			throw new LtException("Trial License Expired");
		}

		String resultData = null;

		// Output stays as characters here, so encoding only affects the declaration text and no
		// bytes are encoded.
		Writer sw = new StringWriter(2048);

		XmlTextWriter writer = new XmlTextWriter(sw, eolType);
		writer.formatting(formatting);

		if (includeDeclaration)
		{
			writer.writeStartDocument(encoding);
		}

		FacetValidator.writeCreatedByComment(writer);

		toXml(writer, true, getTargetNamespace(), xmlContext, false);

		if (includeDeclaration)
		{
			writer.writeEndDocument();
		}

		sw.flush();

		resultData = sw.toString();

		return resultData;
	}

	public final void fromXmlFile(String sFileName) throws LtException,
			IOException
	{
		fromXmlFile(sFileName, XmlSerializationContext.Default);
	}

	public final void fromXmlFile(String sFileName,
			XmlSerializationContext xmlContext) throws LtException, IOException
	{
		LicenseChecker.printExpiryWarning();

		if (LicenseChecker.isUnregistered())
		{
			throw new LtException("Trial License Expired");
		}

		// make a document from the file and then use the building block
		// methods to process it
		XmlDocument document = new XmlDocument();

		// The document element is passed as the parent, and reading starts from its first child
		// element.
		document.parse(sFileName, xmlContext);

		XmlElement parentNode = document.getDocumentElement();
		XmlElement xmlChild = parentNode.getFirstChildElement();
		// This top-level read passes root as false, the same as the static helper used for nested
		// objects.
		fromXml(parentNode, xmlChild, xmlContext, false);
	}

	public final void fromXmlStream(byte[] data) throws LtException,
			IOException
	{
		fromXmlStream(data, XmlSerializationContext.Default);
	}

	public final void fromXmlStream(byte[] data, XmlSerializationContext xmlContext)
			throws LtException, IOException
	{
		LicenseChecker.printExpiryWarning();

		if (LicenseChecker.isUnregistered())
		{
			throw new LtException("Trial License Expired");
		}

		// make a document from the stream and then use the building block
		// methods to process it
		XmlDocument doc = new XmlDocument();

		ByteArrayInputStream ms = new ByteArrayInputStream(data);

		doc.parse(ms, xmlContext);

		XmlElement parentNode = doc.getDocumentElement();
		XmlElement xmlChild = parentNode.getFirstChildElement();
		fromXml(parentNode, xmlChild, xmlContext, false);
	}

	public void fromXml(String xmlStr) throws LtException, IOException
	{
		fromXml(xmlStr, XmlSerializationContext.Default);
	}

	public void fromXml(String xmlStr, XmlSerializationContext xmlContext)
			throws LtException, IOException
	{
		LicenseChecker.printExpiryWarning();

		if (LicenseChecker.isUnregistered())
		{
			throw new LtException("Trial License Expired");
		}

		// make a document from the string and then use the building block
		// methods to process it
		XmlDocument doc = new XmlDocument();

		doc.parse(new StringReader(xmlStr), xmlContext);

		XmlElement parentNode = doc.getDocumentElement();
		XmlElement xmlChild = parentNode.getFirstChildElement();
		fromXml(parentNode, xmlChild, xmlContext, false);
	}

	/**
	 * Populates this object from the given element.
	 * 
	 * @param xmlNode
	 *          The Element Node to be read from.
	 */
	public final void fromXmlElement(XmlElement xmlNode) throws LtException,
			IOException
	{
		fromXmlElement(xmlNode, XmlSerializationContext.Default);
	}

	public final void fromXmlElement(XmlElement xmlNode,
			XmlSerializationContext xmlContext) throws LtException, IOException
	{
		LicenseChecker.printExpiryWarning();

		if (LicenseChecker.isUnregistered())
		{
			throw new LtException("Trial License Expired");
		}

		XmlElement xmlChild = xmlNode.getFirstChildElement();
		fromXml(xmlNode, xmlChild, xmlContext, false);
	}

	public final void fromXmlElement(Element elem)
			throws LtException, IOException
	{
		fromXmlElement(elem, XmlSerializationContext.Default);
	}

	public final void fromXmlElement(Element elem,
			XmlSerializationContext xmlContext) throws LtException, IOException
	{
		LicenseChecker.printExpiryWarning();

		if (LicenseChecker.isUnregistered())
		{
			throw new LtException("Trial License Expired");
		}

		// The Element is written out as text with no declaration and no formatting, then reparsed,
		// so the object is filled from a fresh document. fromXml repeats the license check.
		String xml = elem.toXml(false, Formatting.NONE, Encoding.UTF8, EOLType.LF, xmlContext);
	    fromXml(xml, xmlContext);
	}

	/** internal field holding the name of the element this object represents */
	protected String _elementName;

	protected final String getElementName(XmlObjectBase obj)
	{
		return obj._elementName;
	}

	protected final String getElementName()
	{
		return _elementName;
	}

	protected final void setElementName(XmlObjectBase obj, String val)
	{
		obj._elementName = val;
	}

	protected final void setElementName(String val)
	{
		_elementName = val;
	}

	/**
	 * Returns the choice property name that should now be recorded, where "" means none is set;
	 * currentlySetPropertyName must not be null. The same property with a null value clears the
	 * name. When nothing is set, this property is claimed whatever the value is. When another
	 * property is set, a non-null value throws and a null value changes nothing. For example,
	 * current "A", this "B", value null returns "A".
	 */
	protected final String choice_SelectElement(String thisPropertyName,
			Object currentValue, String currentlySetPropertyName)
			throws LtInvalidStateException
	{
		if (currentlySetPropertyName.equals(thisPropertyName))
		{
			if (currentValue == null)
			{
				currentlySetPropertyName = "";
			}
		} else if (currentlySetPropertyName.equals(""))
		{
			currentlySetPropertyName = thisPropertyName;
		} else if (currentValue != null)
		{
			throw new LtInvalidStateException("The Property ["
					+ currentlySetPropertyName
					+ "] is already set. Only one element within this class "
					+ "bay be set at a time");
		}

		return currentlySetPropertyName;
	}

	/**
	 * Used when a choice property is assigned to check that no other choice is
	 * set already. Returns the property name when setting, or an empty string
	 * when the property is cleared.
	 */
	protected final String choice_SetElementValid(boolean bSetting,
			String thisPropertyName, String currentlySetPropertyName)
			throws LtInvalidStateException
	{
		if (bSetting)
		{
			if (currentlySetPropertyName.equals(thisPropertyName) || currentlySetPropertyName.equals(""))
			{
				// we are allowed to set it or change it as its the same one, or none is set yet
				currentlySetPropertyName = thisPropertyName;
			} else
			{
				throw new LtInvalidStateException("The Property "
						+ currentlySetPropertyName
						+ " is already set. Only one element within this class "
						+ "bay be set at a time");
			}
		} else
		{
			currentlySetPropertyName = "";
		}
		return currentlySetPropertyName;
	}

	public static final int CollectionChangeEvent = 0;

	/**
	 * Tracks a collection inside a choice by its element count. For example, current "" with 3
	 * elements returns this name, and current equal to this name with 0 elements returns "". When
	 * another property is set, 0 elements leaves it unchanged and any other count throws.
	 */
	protected final String choice_CollectionChanged(String thisPropertyName,
			long numElements, String currentlySetPropertyName)
			throws LtInvalidStateException
	{
		if (currentlySetPropertyName.equals(thisPropertyName))
		{
			if (numElements == 0)
			{
				currentlySetPropertyName = ""; // reset everything
			}
		} else if (currentlySetPropertyName.equals(""))
		{
			if (numElements > 0)
			{
				currentlySetPropertyName = thisPropertyName;
			}
		} else if (numElements != 0)
		{
			throw new LtInvalidStateException("The Property "
					+ currentlySetPropertyName
					+ " is already set. Only one element within this class "
					+ "bay be set at a time");
		}

		return currentlySetPropertyName;
	}

	/**
	 * Method to throw an exception if a value that is mandatory ( i.e. does not
	 * allow nulls) has been set to null
	 */
	protected final void throw_IfPropertyIsNull(Object propValue,
			String propName) throws LtInvalidParamException
	{
		if (propValue == null)
		{
			throw new LtInvalidParamException("The Property ["
					+ propName
					+ "] is mandatory, it may not be null");
		}
	}

	/**
	 * Method to throw an exception if the element being assigned does not have
	 * the element name required by the property
	 */
	protected final void throw_IfElementNameDiffers(XmlObjectInterface propValue,
			String elemName) throws LtInvalidParamException
	{
		// A null value is accepted. Otherwise the name stored on the value's base must equal
		// elemName exactly.
		if (propValue != null)
		{
			if (!getElementName(propValue.getBase()).equals(elemName))
			{
				throw new LtInvalidParamException(
						"This property requires an element with the name "
								+ elemName
								+ " the element being set has the element name "
								+ getElementName(propValue.getBase()));
			}
		}
	}

	/**
	 * Method used to read a collection of a choice element. Returns both the
	 * number of elements read and the next child element to process.
	 */
	protected final ReadState choice_Read_Collection(XmlCollectionBase obj,
			XmlElement parentNode, XmlElement xmlChild, long totalElementsRead,
			XmlSerializationContext xmlContext)
			throws LtException, LtValidationException
	{
		ReadState state = new ReadState();

		state.elementsRead = totalElementsRead;
		state.xmlChild = xmlChild;

		// Only one alternative of a choice may be read. Once any has been read, later alternatives
		// return the state unchanged and consume nothing.
		if (state.elementsRead > 0)
		{
			// another choice has been read before this one so we can not read
			// this one
			return state;
		}

		// else - we don't know for sure yet that our element is valid
		XmlElement nextXmlChild = obj.fromXml(parentNode, state.xmlChild,
				xmlContext, false);

		// Compares references: the same child returned means nothing matched. On a mismatch the
		// child is left for the next alternative to try.
		if (nextXmlChild != state.xmlChild)
		{
			// we have successfully read some of these elements
			state.xmlChild = nextXmlChild;
			// The count is validated before the read is recorded, so an out-of-range count throws
			// with elementsRead unchanged.
			obj.validateCount(xmlContext);
			// Counts alternatives, not elements, so reading three items still moves elementsRead
			// from 0 to 1.
			state.elementsRead++;
		}

		// else - no elements read,
		// we leave the state.xmlChild variable unchanged as another choice will
		// need to use this to set another property
		return state;
	}

	/**
	 * Public access to FacetValidator.reportError
	 */
	public static void register(String propertyName, String companyName,
			String licenseKey)
	{
		FacetValidator.reportError(propertyName, companyName, licenseKey);
	}

	public static void noBanner()
	{
		LicenseChecker.setChecked();
	}

	protected static final void testNamespace(String requiredNS,
			String appNS, String elemName) throws LtInvalidNamespaceException
	{
		FacetValidator.checkNamespace(requiredNS, appNS, elemName);
	}

	protected static final boolean isNamespaceValid(String requiredNS,
			String appNS, String elemName)
	{
		return FacetValidator.isNamespaceAllowed(requiredNS, appNS, elemName);
	}

	static void fireCollectionChangeEvent(XmlObjectBase owner,
			XmlCollectionBase sender)
	{
		// The owner receives the collection's base object as sender and null arguments.
		owner.onEvent(sender.getBase(), CollectionChangeEvent, null);
	}

	protected void onEvent(XmlObjectBase sender, int EventID, Object EventArgs)
	{
	}

	public enum XmlElementType
	{
		ELEMENT, PSEUDO_ELEMENT
	}

	public enum XmlElementGroupType
	{
		SEQUENCE, CHOICE, ALL
	}

	/**
	 * Method to allow the object to be cloned
	 */
	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}

	protected static boolean doesElementNameMatch(XmlSerializationContext context, XmlElement xmlChild,
			String elementNamespace, String elementName)
	{
		return ElementInfo.matchesElement(context, xmlChild, elementNamespace, elementName);
	}
}
