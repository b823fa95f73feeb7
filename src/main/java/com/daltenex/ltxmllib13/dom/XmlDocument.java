package com.daltenex.ltxmllib13.dom;

import com.daltenex.ltxmllib13.DtdProcessing;
import com.daltenex.ltxmllib13.EOLType;
import com.daltenex.ltxmllib13.Encoding;
import com.daltenex.ltxmllib13.Formatting;
import com.daltenex.ltxmllib13.XmlObjectBase;
import com.daltenex.ltxmllib13.XmlSerializationContext;
import com.daltenex.ltxmllib13.exceptions.LtException;
import com.daltenex.ltxmllib13.exceptions.LtXmlException;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Encapsulates a generic XML document that is parsed by the provided XML DOM
 * parser
 */
public class XmlDocument
{
	private DocumentBuilder builder = null;
	private XmlElement documentElement = null;

	/**
	 * Handles XML document parsing
	 * @param s System identifier (URI) of the XML document to parse
	 * @param context Serialization options to use
	 * @throws LtXmlException Thrown if an error occurs during parsing
	 * @throws IOException Thrown if a read error occurs
	 */
    public void parse(String s, XmlSerializationContext context) throws LtXmlException, IOException
    {
        parseSource(new InputSource(s), context);
    }

    /**
	 * Handles XML document parsing
	 * @param in XML reader to parse
	 * @param context Serialization options to use
	 * @throws LtXmlException Thrown if an error occurs during parsing
	 * @throws IOException Thrown if a read error occurs
	 */
    public void parse(Reader in, XmlSerializationContext context) throws LtXmlException, IOException 
    {
        parseSource(new InputSource(in), context);
    }
    
    /**
   	 * Handles XML document parsing
   	 * @param in XML input stream to parse
   	 * @param context Serialization options to use
   	 * @throws LtXmlException Thrown if an error occurs during parsing
   	 * @throws IOException Thrown if a read error occurs
   	 */
    public void parse(InputStream in, XmlSerializationContext context) throws LtXmlException, IOException 
    {
        parseSource(new InputSource(in), context);
    }
    
    /**
  	 * Handles XML document parsing
  	 * @param doc XML element to use as the document element
  	 * @param context Serialization options to use
  	 * @throws LtXmlException Thrown if an error occurs during parsing
  	 * @throws IOException Thrown if a read error occurs
  	 */
    public void parse(Element doc, XmlSerializationContext context) throws LtXmlException, IOException
	{
		try
		{
			// Wraps an existing DOM element without reparsing, so the context's DTD settings are
			// not applied. Any failure is rethrown with only its message, and the cause is
			// dropped.
			documentElement = new XmlElement(doc, null, context);
		}
		catch(Exception e)
		{
			throw new LtXmlException(e.getMessage());
		}
	}
    
    /**
   	 * Handles XML document parsing
   	 * @param instance XML-bindable object instance to parse
   	 * @param context Serialization options to use
   	 * @throws LtXmlException Thrown if an error occurs during parsing
   	 * @throws IOException Thrown if a read error occurs
   	 */
	public void parse(XmlObjectBase instance, XmlSerializationContext context) throws LtException, IOException
	{
		// Round-trips the object: it is serialized to an unindented string and parsed back, so the
		// result mirrors exactly what toXml produces.
		String xmlString = instance.toXml(false, Formatting.NONE, Encoding.UTF8, EOLType.LF, context);
    	InputSource in = new InputSource(new StringReader(xmlString));
        parseSource(in, context);
	}

	/**
	 * Gets the document's root element node
	 * @return The document's root element node
	 */
	public XmlElement getDocumentElement()
	{
		return documentElement;
	}
	
	private void parseSource(InputSource in, XmlSerializationContext context) throws LtXmlException, IOException
	{
		try 
		{ 	
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Required because attribute and element lookups rely on local names and namespace
			// URIs, which are null on nodes from a parser that is not namespace aware.
			factory.setNamespaceAware(true);
			factory.setValidating(false);
			
			if (context.getDtdProcessing() == DtdProcessing.PROHIBIT)
			{
				// If the parser does not support either feature, the exception is swallowed and
				// parsing goes on without it.
				try
				{
					factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
					factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				} 
				catch(ParserConfigurationException e)
				{ 
					// do nothing, continue without this feature
				}
			}
			
			builder = factory.newDocumentBuilder(); 
			
			// For every setting except PARSE, external entities and DTDs resolve to empty input,
			// so nothing is fetched from their system identifiers.
			if(context.getDtdProcessing() != DtdProcessing.PARSE)
			{
				builder.setEntityResolver(new EntityResolver()
				{
					public final InputSource resolveEntity(String pi, String si)
					throws SAXException, IOException
					{
						return new InputSource(new StringReader(""));
					}
				});
			}
			
			Document doc = builder.parse(in);
			// Assigned only after a successful parse; on failure the previous document element is
			// kept.
			documentElement = new XmlElement(doc.getDocumentElement(), null, context);
		}
		catch (SAXException e) 
		{	
			String error = e.getMessage();
			// The parser's rejection message names the disallow-doctype-decl feature, so it is
			// replaced with guidance on enabling DTD processing.
			if(error.contains("disallow-doctype-decl"))
				error = "For security reasons DTD is prohibited in this XML document. " +
				"To enable DTD processing set the DtdProcessing property on XmlSerializationContext.";
			
			if (e.getException() != null)
				throw new LtXmlException(error, e.getException());
			else
				throw new LtXmlException(error);
		}
		catch(ParserConfigurationException e)
		{
			throw new LtXmlException(e.getMessage());
		}
	}
}
