package com.daltenex.ltxmllib13;

import com.daltenex.ltxmllib13.dom.XmlElement;
import com.daltenex.ltxmllib13.exceptions.LtException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;

import org.xml.sax.SAXException;

/**
 * This is the public interface that all Liquid XML Data Binding classes must
 * implement.
 */
public interface XmlObjectInterface extends Serializable, Cloneable
{
	// create a public field accessor for the base part of the class
	XmlObjectBase getBase();

	/**
	 * Gets the namespace URI for the element.
	 * 
	 * @return The namespace URI identifying the element.
	 */
	String getNamespace();

	/**
	 * Writes the object as XML using the default serialization options.
	 */
	String toXml() throws LtException, UnsupportedEncodingException, IOException;

	/**
	 * Writes the object as XML using the specified EOLType.
	 * 
	 * @param eolType
	 *            The EOLType to use for this serialization.
	 */
	String toXml(EOLType eolType) throws LtException, IOException;

	/**
	 * Writes the object as XML in a string.
	 * 
	 * @param includeDeclaration
	 *            Indicates whether to include the start and end document in the XML .
	 * @param formatting
	 *            Indicates how to format the XML component of the file.
	 * @param encoding
	 *            Specifies the characters set to use i.e. UTF8 for UTF-8
	 *            encoding.
	 * @param eolType
	 *            Indicates the End of line type to use when serialising this
	 *            object.
	 */
	String toXml(boolean includeDeclaration, Formatting formatting,
			Encoding encoding, EOLType eolType) throws LtException,
			UnsupportedEncodingException, IOException;

	/**
	 * Writes the object as XML in a byte array.
	 * 
	 * @param includeDeclaration
	 *            Indicates whether to include the start and end document in the XML .
	 * @param formatting
	 *            Indicates how to format the XML component of the file.
	 * @param encoding
	 *            Specifies the characters set to use i.e. UTF8 for UTF-8
	 *            encoding.
	 * @param eolType
	 *            Indicates the End of line type to use when serialising the
	 *            object.
	 */
	byte[] toXmlStream(boolean includeDeclaration, Formatting formatting,
			Encoding encoding, EOLType eolType) throws LtException,
			UnsupportedEncodingException, IOException;

	/**
	 * Writes the object as XML in a string.
	 * 
	 * @param includeDeclaration
	 *            Indicates whether to include the start and end document in the XML .
	 * @param formatting
	 *            Indicates how to format the XML component of the file.
	 * @param encoding
	 *            Specifies the characters set to use i.e. UTF8 for UTF-8
	 *            encoding.
	 * @param eolType
	 *            Indicates the End of line type to use when serialising the
	 *            object.
	 * @param xmlContext
	 *            Indicates the context used during serialization.
	 */
	String toXml(boolean includeDeclaration, Formatting formatting,
			Encoding encoding, EOLType eolType, XmlSerializationContext xmlContext)
			throws LtException, UnsupportedEncodingException, IOException;

	/**
	 * Writes the object as XML in a byte array.
	 * 
	 * @param includeDeclaration
	 *            Indicates whether to include the start and end document in the XML .
	 * @param formatting
	 *            Indicates how to format the XML component of the file.
	 * @param encoding
	 *            Specifies the characters set to use i.e. UTF8 for UTF-8
	 *            encoding.
	 * @param eolType
	 *            Indicates the End of line type to use when serialising the
	 *            object.
	 * @param xmlContext
	 *            Indicates the context used during serialization.           
	 */
	byte[] toXmlStream(boolean includeDeclaration, Formatting formatting,
			Encoding encoding, EOLType eolType, XmlSerializationContext xmlContext) throws LtException,
			UnsupportedEncodingException, IOException;

	/**
	 * Writes the object as XML in a byte array.
	 */
	byte[] toXmlStream() throws LtException, IOException;

	/**
	 * Reads the XML document from a string.
	 * 
	 * @param xmlData
	 *            A String containing the xml data.
	 */
	void fromXml(String xmlData) throws LtException, SAXException, IOException;

	/**
	 * Reads the XML document from a string.
	 * 
	 * @param xmlData
	 *            A String containing the xml data.
	 * @param xmlContext
	 *            Indicates the context to use during deserialization
	 */
	void fromXml(String xmlData, XmlSerializationContext xmlContext)
			throws LtException, IOException;

	/**
	 * Reads the XML document from a file.
	 * 
	 * @param fileName
	 *            The path to the file.
	 */
	void fromXmlFile(String fileName) throws LtException, SAXException,
			IOException;

	/**
	 * Reads the XML document from a file.
	 * 
	 * @param fileName
	 *            The path to the file.
	 * @param xmlContext
	 *            Indicates the context to use during deserialization     
	 */
	void fromXmlFile(String fileName, XmlSerializationContext xmlContext)
			throws LtException, IOException;

	/**
	 * Reads the XML document from an element node.
	 * 
	 * @param xmlNode
	 *            The XmlElement node containing the data.
	 */
	void fromXmlElement(XmlElement xmlNode) throws LtException,
			IOException;

	/**
	 * Reads the XML document from an element node.
	 * 
	 * @param xmlNode
	 *            The XmlElement node containing the data.
	 * @param xmlContext
	 *            Indicates the context to use during deserialization                    
	 */
	void fromXmlElement(XmlElement xmlNode, XmlSerializationContext xmlContext)
			throws LtException, IOException;

	/**
	 * Reads the XML document from a byte array.
	 * 
	 * @param data
	 *            An array of bytes containing the xml data.
	 */
	void fromXmlStream(byte[] data) throws LtException, IOException;

	/**
	 * Reads the XML document from a byte array.
	 * 
	 * @param data
	 *            An array of bytes containing the xml data.
	 * @param xmlContext
	 *            Indicates the context to use during deserialization           
	 */
	void fromXmlStream(byte[] data, XmlSerializationContext xmlContext)
			throws LtException, IOException;

	/**
	 * Writes the object as xml in a file.
	 * 
	 * @param sFileName
	 *            The path to the file.
	 */
	void toXmlFile(String sFileName) throws LtException, FileNotFoundException,
			UnsupportedEncodingException, IOException;

	/**
	 * Writes the object as xml in a file.
	 * 
	 * @param sFileName
	 *            The path to the file.
	 * @param eolType
	 *            Indicates the EndOfLine type to use
	 */
	void toXmlFile(String sFileName, EOLType eolType) throws LtException,
			FileNotFoundException, IOException;

	/**
	 * Writes the object as xml in a file.
	 * 
	 * @param sFileName
	 *            The path to the file.
	 * @param includeDeclaration
	 *            Indicates whether to include the start and end document in the XML .
	 * @param formatting
	 *            Indicates how to format the XML component of the file.
	 * @param encoding
	 *            Specifies the characters set to use i.e. UTF8 for UTF-8
	 *            encoding.
	 * @param eolType
	 *            Indicates the EndOfLine type to use
	 */
	void toXmlFile(String sFileName, boolean includeDeclaration,
			Formatting formatting, Encoding encoding, EOLType eolType)
			throws LtException, FileNotFoundException,
			UnsupportedEncodingException, IOException;

	/**
	 * Writes the object as xml in a file.
	 * 
	 * @param sFileName
	 *            The path to the file.
	 * @param includeDeclaration
	 *            Indicates whether to include the start and end document in the XML .
	 * @param formatting
	 *            Indicates how to format the XML component of the file.
	 * @param encoding
	 *            Specifies the characters set to use i.e. UTF8 for UTF-8
	 *            encoding.
	 * @param eolType
	 *            Indicates the EndOfLine type to use
	 * @param xmlContext
	 *            Indicates the context used during serialization                
	 */
	void toXmlFile(String sFileName, boolean includeDeclaration,
			Formatting formatting, Encoding encoding, EOLType eolType, XmlSerializationContext xmlContext)
			throws LtException, FileNotFoundException,
			UnsupportedEncodingException, IOException;
	
	/**
	 * Allows the object to be cloned
	 */
	public Object clone() throws CloneNotSupportedException;
}
