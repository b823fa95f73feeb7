package com.daltenex.ltxmllib13;

import com.daltenex.ltxmllib13.exceptions.LtException;

import java.io.FilterWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.DOMException;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Represents a writer that provides fast, non-cached, forward-only way of
 * generating streams or files containing XML data that conforms to the W3C's
 * XML 1.0 and the ​Namespaces in XML ​recommendations.
 */
public final class XmlTextWriter extends FilterWriter
{
	/**
	 * writeString passes text that begins with this marker through unescaped. The caller must then
	 * supply the closing "]]>".
	 */
	public static final String _CDATA_startTag = "<![CDATA[";
	public static final String _CDATA_endTag = "]]>";

	private EOLType eolType = null;
	private Formatting formatting = Formatting.NONE;

	/**
	 * Maps namespace URI to prefix, not prefix to URI. This map is used only for the root element,
	 * which copies it and declares every entry except the xml one.
	 */
	private Map<String, String> namespaces = null;
	private ElementScope currentElement = null;
	private String defaultNamespace = "";

	private Encoding encoding = null;

	protected final static String XML_NAMESPACE = "http://www.w3.org/XML/1998/namespace";

	/**
	 * There is one scope per open element, linked to its parent's scope. Each scope holds its own
	 * copy of the namespace map, so prefixes added inside an element stop applying once that
	 * element ends.
	 */
	private final class ElementScope
	{
		private String name = "";
		private ElementScope parent = null;
		private String defaultNamespace = "";
		private Map<String, String> namespaces = null;
		private int depth = 0;
		private int childCount = 0;
		/**
		 * This stays true until '>' has been written. Attributes may only be written while it is
		 * true.
		 */
		private boolean startTagOpen = true;
		private String namespaceUri = "";
		/**
		 * The default namespace and prefixes set while this element is open. They are declared on
		 * each child element, since this element's start tag may already be closed.
		 */
		private String childDefaultNamespace = null;
		private Map<String, String> childNamespaces = new HashMap<String, String>();

		ElementScope(String name)
		{
			this.name = name;
			this.namespaces = new HashMap<String, String>();
		}
	}


	/**
	 * Initializes a new instance of the XmlTextWriter class using the specified stream and line termination.
	 * @param _inWriter
	 * @param _inEOLType
	 */
	public XmlTextWriter(Writer _inWriter, EOLType _inEOLType)
	{
		super(_inWriter);
		this.eolType = _inEOLType;

		this.namespaces = new HashMap<String, String>();
		// Registering "xml" keeps the generated prefixes from ever taking its slot. The root
		// element skips it when declaring namespaces.
		addNamespace("xml", XML_NAMESPACE);
	}

	/**
	 * Set the Default Name Space
	 * @param _defaultNamespace
	 */
	public final void setDefaultNamespace(String _defaultNamespace)
	{
		// Before any element is open, this value is written as xmlns="..." on the root. Inside an
		// element it is declared on each child element that is started after this; nothing is
		// written here.
		if (this.currentElement == null)
		{
			this.defaultNamespace = _defaultNamespace;
		}
		else
		{
			currentElement.childDefaultNamespace = _defaultNamespace;
		}
	}

	/**
	 * Get the Default Name Space
	 * @return
	 */
	public final String getDefaultNamespace()
	{
		if (this.currentElement == null)
		{
			return this.defaultNamespace;
		}
		else
		{
			return (currentElement.childDefaultNamespace != null) ? currentElement.childDefaultNamespace : currentElement.defaultNamespace;
		}
	}

	/**
	 * Add a name space (prefix and Uri)
	 * @param _prefix
	 * @param _ns
	 */
	public final void addNamespace(String _prefix, String _ns)
	{
		// The map is keyed by URI, so adding the same URI again replaces its prefix. This only
		// records the mapping; inside an element it is declared on each child started after this.
		if (this.currentElement == null)
		{
			this.namespaces.put(_ns, _prefix);
		}
		else
		{
			currentElement.childNamespaces.put(_ns, _prefix);
		}
	}

	final Map<String, String> currentNamespaces()
	{
		if (this.currentElement == null)
		{
			return this.namespaces;
		}
		else
		{
			return currentElement.namespaces;
		}
	}

	/**
	 * Gets the type of line termination character used.
	 * @return {@link com.daltenex.ltxmllib13.EOLType EOLType}
	 */
	public final EOLType getEOLType()
	{
		return this.eolType;
	}

	/**
	 * Gets or sets the formatting for generated XML ouput.
	 * @return {@link com.daltenex.ltxmllib13.Formatting Formatting}
	 */
	public final Formatting getFormatting()
	{
		return this.formatting;
	}

	/**
	 * Gets or sets the formatting for generated XML ouput.
	 * @param _formatting Formatting value
	 */
	public final void formatting(Formatting _formatting)
	{
		this.formatting = _formatting;
	}

	/**
	 * Writes the XML declaration with the version and Encoding.
	 * @param _encoding {@link com.daltenex.ltxmllib13.Encoding Encoding}
	 * @throws IOException
	 */
	public final void writeStartDocument(Encoding _encoding) throws IOException
	{
		this.encoding = _encoding;
		out.write("<?xml version=\"1.0\"");
		// The encoding attribute is left out when the encoding is null or NONE.
		if ((encoding != null) && (encoding != Encoding.NONE))
		{
			out.write(" encoding=\"");
			out.write(Encoding.toString(encoding));
			out.write('\"');
		}
		out.write("?>");
		out.write(EOLType.toString(this.eolType));
	}

	/**
	 * Writes a header directive to the output. It is the responsibility of the caller to
	 * write the directive in a valid way. Header directives may only be written before
	 * and Element is written to the output.
	 * @param _directive
	 * @throws IOException
	 * @throws LtException
	 */
	public final void writeHeaderDirective(String _directive) throws IOException, LtException
	{
		// Once an element is open, a directive would land inside its content, so this throws.
		if (this.currentElement != null)
		{
			throw new LtException("Headed directives must appear before an Element has been added.");
		}

		out.write(_directive);
		out.write(EOLType.toString(this.eolType));
	}

	/**
	 * Checks if the document had been ended properly
	 * @throws LtException
	 */
	public final void writeEndDocument() throws LtException
	{
		// This only checks that every element has been closed. It writes and flushes nothing.
		if (this.currentElement != null)
		{
			throw new LtException("An Element has not been closed.");
		}
	}

	/**
	 * Write a comment
	 * @param _comment
	 * @throws IOException
	 */
	public final void WriteComment(String _comment) throws IOException
	{
		// Inside an element the start tag is closed first. Comments know no entities, so the text
		// is written as it is, with a space after each hyphen that another follows or that ends it.
		this.closeStartTag();
		out.write("<!--");
		out.write(_comment.replaceAll("-(?=-)", "- "));
		out.write(_comment.endsWith("-") ? " -->" : "-->");
		out.write(EOLType.toString(this.eolType));
	}

	/**
	 * Write a processing instruction
	 * @param _pi
	 * @throws IOException
	 */
	public final void WritePI(String _pi) throws IOException
	{
		this.closeStartTag();
		out.write(_pi);
		out.write(EOLType.toString(this.eolType));
	}

	public final void WriteInlineSchema(String _schema) throws IOException
	{
		out.write(" ");
		out.write(EOLType.toString(this.eolType));
		out.write(_schema);
		out.write(EOLType.toString(this.eolType));
	}

	public final void WriteRawElement(String _element) throws IOException
	{
		this.closeStartTag();
		out.write(_element);

		if (this.formatting == Formatting.INDENTED)
		{
			out.write(EOLType.toString(this.eolType));
		}
	}

	/**
	 * Call this before writing child content, so the parent's '>' comes before the child.
	 * childCount rises on every call and later decides whether the end tag is indented.
	 */
	final void closeStartTag() throws IOException
	{
		if (this.currentElement != null)
		{
			currentElement.childCount++;

			if (currentElement.startTagOpen)
			{
				currentElement.startTagOpen = false;
				out.write(">");
				if (this.formatting == Formatting.INDENTED)
				{
					out.write(EOLType.toString(this.eolType));
				}
			}
		}
	}

	/**
	 * Attributes are written before child nodes because writeAttributeString throws once the start
	 * tag is closed.
	 */
	final void writeNode(Node _element) throws IOException, DOMException, LtException
	{
		Node current;

		switch (_element.getNodeType())
		{
		case Node.ELEMENT_NODE:
			writeStartElement(_element.getLocalName(), _element.getNamespaceURI());

			// Attributes
			NamedNodeMap attrs = _element.getAttributes();
			for (int i = 0; i < attrs.getLength(); i++)
			{
				writeNode(attrs.item(i));
			}

			// Elements and text
			NodeList childs = _element.getChildNodes();
			for (int i = 0; i < childs.getLength(); i++)
			{
				current = childs.item(i);
				writeNode(current);
			}
			writeEndElement();
			break;

		case Node.ATTRIBUTE_NODE:
			// Attributes in the xmlns namespace are dropped unless their prefix is "xmlns". That
			// drops unprefixed default declarations, because this writer emits its own. A prefixed
			// declaration is written as one, unless its prefix is already in use here.
			if ((_element.getNamespaceURI() != null) && (_element.getNamespaceURI().equals("http://www.w3.org/2000/xmlns/"))
					&& ((_element.getPrefix() == null) || (!_element.getPrefix().equals("xmlns"))))
			{
				break;
			}
			else if ("http://www.w3.org/2000/xmlns/".equals(_element.getNamespaceURI()))
			{
				if (!currentElement.namespaces.containsValue(_element.getLocalName()))
				{
					currentElement.namespaces.putIfAbsent(_element.getNodeValue(), _element.getLocalName());
					out.write(" xmlns:");
					out.write(_element.getLocalName());
					out.write("=\"");
					writeEscaped(_element.getNodeValue(), true);
					out.write("\"");
				}
			}
			else
			{
				writeAttributeString(_element.getLocalName(), _element.getNamespaceURI(), _element.getNodeValue());
			}
			break;

		// Only element, attribute and text nodes are written. CDATA, comments and processing
		// instructions fall to the default case and are ignored.
		case Node.TEXT_NODE:
			writeString(_element.getNodeValue());
			break;

		default:
			// Ignore
		}
	}

	/**
	 * Writes out the EOL type.
	 * @throws IOException
	 */
	public final void WriteEOL() throws IOException
	{
		out.write(EOLType.toString(this.eolType));
	}

	/**
	 * Write the start of an XMl Element.
	 * @param _localName
	 * @param _namespaceUri
	 * @throws IOException
	 */
	public final void writeStartElement(String _localName, String _namespaceUri) throws IOException
	{
		ElementScope newScope = null;
		boolean addNs = false;
		String prefix = null;

		// This must come first so the parent's start tag is closed before '<' is written.
		this.closeStartTag();

		newScope = new ElementScope(_localName);

		newScope.parent = this.currentElement;

		if (this.currentElement != null)
		{
			newScope.defaultNamespace = (currentElement.childDefaultNamespace != null) ? currentElement.childDefaultNamespace
					: currentElement.defaultNamespace;
			// The map is a copy, so prefixes generated for this element vanish when it ends.
			newScope.namespaces = new HashMap<String, String>(currentElement.namespaces);
			newScope.namespaces.putAll(currentElement.childNamespaces);
			newScope.depth = currentElement.depth + 1;
			// The URI is kept so writeEndElement can repeat the same prefix.
			newScope.namespaceUri = _namespaceUri;
		}
		else
		{
			newScope.defaultNamespace = this.defaultNamespace;
			newScope.namespaces = new HashMap<String, String>(this.namespaces);
			newScope.depth = 0;
			newScope.namespaceUri = _namespaceUri;
		}
		newScope.startTagOpen = true;

		// Indent the element if required
		if (this.formatting == Formatting.INDENTED)
		{
			for (int i = 0; i < newScope.depth; i++)
			{
				out.write("\t");
			}
		}

		out.write("<");
		// A prefix is needed only when the URI is non-empty and differs from the default
		// namespace. Otherwise the name is written unprefixed.
		if ((_namespaceUri != null) && (_namespaceUri.length() > 0) && !(_namespaceUri.equals(newScope.defaultNamespace)))
		{
			if (!newScope.namespaces.containsKey(_namespaceUri))
			{
				addNs = true;

				// An undeclared URI gets the first unused generated prefix, declared on this
				// element. Example output: <AA:Item xmlns:AA="uri".
				prefix = newPrefix(newScope.namespaces);

				newScope.namespaces.put(_namespaceUri, prefix);
			}

			// ns0:Element xmlns:ns0(=...)
			out.write(newScope.namespaces.get(_namespaceUri).toString());
			out.write(":");
			out.write(_localName);

			if (addNs)
			{
				out.write(" xmlns:");
				out.write(prefix);
				out.write("=\"");
				out.write(_namespaceUri);
				out.write("\"");
			}
		}
		else
		{
			// Element
			out.write(_localName);

			// An element in no namespace must not fall into the default namespace: inside another
			// element it undeclares it with xmlns="", and the root declares no default at all.
			if (((_namespaceUri == null) || (_namespaceUri.length() == 0)) && (newScope.defaultNamespace.length() != 0))
			{
				newScope.defaultNamespace = "";
			}
		}

		// A child declares the default namespace where it differs from its parent's, and the
		// prefixes set inside the parent after its start tag.
		if (this.currentElement != null)
		{
			if (!newScope.defaultNamespace.equals(currentElement.defaultNamespace))
			{
				out.write(" xmlns=\"");
				out.write(newScope.defaultNamespace);
				out.write("\"");
			}

			for (Map.Entry<String, String> kv : currentElement.childNamespaces.entrySet())
			{
				out.write(" xmlns:");
				out.write(kv.getValue());
				out.write("=\"");
				out.write(kv.getKey());
				out.write("\"");
			}
		}

		// xmlns=...
		if (this.currentElement == null)
		{
			if (newScope.defaultNamespace.length() != 0)
			{
				out.write(" xmlns=\"");
				out.write(defaultNamespace);
				out.write("\"");
			}

			for (Map.Entry<String, String> kv : this.namespaces.entrySet())
			{
				if (kv.getKey().compareTo(XML_NAMESPACE) == 0)
				{
					continue;
				}

				// xmlns:prefix=...
				out.write(" xmlns:");
				out.write(kv.getValue());
				out.write("=\"");
				out.write(kv.getKey());
				out.write("\"");
			}
		}

		// The scope becomes current only after the tag is written, because the root check above
		// tests for a null current element.
		this.currentElement = newScope;
	}

	/**
	 * Write a string
	 * @param _text
	 * @throws IOException
	 */
	public final void writeString(String _text) throws IOException
	{
		// An open element is required. Empty text returns before the start tag is closed, so the
		// element can still end as "<a/>".
		if (_text.length() == 0)
		{
			return;
		}

		// Close a start tag, if necessary
		if (this.currentElement.startTagOpen)
		{
			out.write(">");
			currentElement.startTagOpen = false;
		}

		// if the data starts with _CDATA_startTag it is written directly to the output
		if (_text.length() > _CDATA_startTag.length())
		{
			if (_CDATA_startTag.compareTo(_text.substring(0, _CDATA_startTag.length())) == 0)
			{
				out.write(_text);
				return;
			}
		}

		writeEscaped(_text, false);
	}

	/**
	 * Close the end of an XML Element
	 * @throws IOException
	 */
	public final void writeEndElement() throws IOException
	{
		// When nothing was written inside the element since its start tag, it is closed as "<a/>".
		if (this.currentElement.startTagOpen)
		{
			out.write("/>");
			if (this.formatting == Formatting.INDENTED)
			{
				out.write(EOLType.toString(this.eolType));
			}
		}
		else
		{
			// The end tag is indented only when child elements were written. Text-only content
			// keeps the end tag on the same line.
			if (this.formatting == Formatting.INDENTED && currentElement.childCount > 0)
			{
				for ( int i = currentElement.depth; i > 0; i--)
				{
					out.write("\t");
				}
			}

			out.write("</");
			if ((currentElement.namespaceUri != null) && (currentElement.namespaceUri.length() != 0)
					&& (!currentElement.namespaceUri.equals(currentElement.defaultNamespace)))
			{
				// This scope's map is used so the prefix matches the one in the start tag.
				out.write(currentElement.namespaces.get(currentElement.namespaceUri).toString());
				out.write(":");
			}

			out.write(currentElement.name);
			out.write(">");

			if (this.formatting == Formatting.INDENTED)
			{
				out.write(EOLType.toString(this.eolType));
			}
		}

		// Pop back to the parent scope. The parent's map never received this element's prefixes.
		ElementScope parentScope = currentElement.parent;
		currentElement.parent = null;
		this.currentElement = parentScope;
	}

	/**
	 * Write an XML attribute
	 * @param _localName
	 * @param _namespaceUri
	 * @param _value
	 * @throws LtException
	 * @throws IOException
	 */
	public final void writeAttributeString(String _localName, String _namespaceUri, String _value) throws LtException,
			IOException
	{
		// Attributes must be written while the start tag is open. After any child or text has been
		// written, this throws.
		if (!this.currentElement.startTagOpen)
		{
			throw new LtException("Attributes must be added before elements");
		}

		out.write(" ");

		// An empty or null URI leaves the attribute unprefixed.
		if ((_namespaceUri != null) && (_namespaceUri.length() > 0))
		{
			// An undeclared URI is declared just before the attribute and stored in this scope, so
			// later attributes and children reuse it. Example output: xmlns:AA="uri" AA:name="v".
			if (!currentElement.namespaces.containsKey(_namespaceUri))
			{
				String newPrefix = newPrefix(currentElement.namespaces);
				currentElement.namespaces.put(_namespaceUri, newPrefix);

				out.write("xmlns:");
				out.write(newPrefix);
				out.write("=\"");
				out.write(_namespaceUri);
				out.write("\" ");

			}

			out.write(currentElement.namespaces.get(_namespaceUri).toString());
			out.write(":");
		}

		out.write(_localName);
		out.write("=\"");
		writeEscaped(_value, true);
		out.write("\"");
	}

	/**
	 * Write an xsi:type value
	 * @param _namespaceUri
	 * @param _value
	 * @throws LtException
	 * @throws IOException
	 */
	public final void writeAttributeType(String _namespaceUri, String _value) throws LtException, IOException
	{
		if (!this.currentElement.startTagOpen)
		{
			throw new LtException("Attributes must be added before elements");
		}

		// TODO is this the best way to handle in line types for declared complex
		// types
		if (_namespaceUri.equals("") || _namespaceUri.equals(this.currentElement.defaultNamespace))
		{
			writeAttributeString("type", "http://www.w3.org/2001/XMLSchema-instance", _value);
		}
		else
		{
			if (!currentElement.namespaces.containsKey(_namespaceUri))
			{
				String newPrefix = newPrefix(currentElement.namespaces);
				currentElement.namespaces.put(_namespaceUri, newPrefix);

				out.write(" xmlns:");
				out.write(newPrefix);
				out.write("=\"");
				out.write(_namespaceUri);
				out.write("\" ");
			}

			String prefix = this.currentElement.namespaces.get(_namespaceUri);

			writeAttributeString("type", "http://www.w3.org/2001/XMLSchema-instance", prefix + ":" + _value);
		}
	}

	/**
	 * Write the xsi:nil attribute
	 * @throws LtException
	 * @throws IOException
	 */
	public final void writeAttributeNil() throws LtException, IOException
	{
		if (!this.currentElement.startTagOpen)
		{
			throw new LtException("Attributes must be added before elements");
		}

		writeAttributeString("nil", "http://www.w3.org/2001/XMLSchema-instance", "true");
	}

	// *** Implementation Methods
	private void writeEscaped(String _s, boolean _isAttribute) throws IOException
	{
		// Runs between special characters are written in bulk. &, < and > are always escaped, and
		// " only in attributes. \r is dropped, and \n becomes &#xA; in attributes or the EOL in
		// text. Example: text "a<b\r\nc" becomes "a&lt;b" + EOL + "c".
		char[] ch = _s.toCharArray();
		char curCh;
		int startIndex = 0;
		int count = _s.length();

		for (int i = 0; i < count; i++)
		{
			curCh = ch[i];
			if (curCh == '&')
			{
				out.write(ch, startIndex, i - startIndex);
				startIndex = i + 1;
				out.write("&amp;");
				continue;
			}

			if (curCh == '>')
			{
				out.write(ch, startIndex, i - startIndex);
				startIndex = i + 1;
				out.write("&gt;");
				continue;
			}

			if (curCh == '<')
			{
				out.write(ch, startIndex, i - startIndex);
				startIndex = i + 1;
				out.write("&lt;");
				continue;
			}

			if (curCh == '\"')
			{
				out.write(ch, startIndex, i - startIndex);
				startIndex = i + 1;

				if (_isAttribute)
				{
					out.write("&quot;");
				}
				else
				{
					out.write("\"");
				}
				continue;
			}

			if (curCh == '\r')
			{
				out.write(ch, startIndex, i - startIndex);
				startIndex = i + 1;
				continue;
			}

			if (curCh == '\n')
			{
				out.write(ch, startIndex, i - startIndex);
				startIndex = i + 1;

				if (_isAttribute)
				{
					out.write("&#xA;");
				}
				else
				{
					out.write(EOLType.toString(this.eolType));
				}
				continue;
			}
		}

		// This writes the tail after the last special character, or the whole string if there was
		// none.
		out.write(ch, startIndex, count - startIndex);
	}

	private String newPrefix(Map<String, String> _namespaces)
	{
		int index = 0;
		String prefix;
		// The result is the smallest index whose prefix is not already a value in the given map.
		prefix = indexToPrefix(0);

		while (_namespaces.containsValue(prefix))
		{
			index++;
			prefix = indexToPrefix(index);
		}

		return prefix;
	}

	private static String indexToPrefix(int index)
	{
		char[] chars = new char[2];
		// Two letters in base 26. Index 0 gives "AA", 1 gives "AB", 26 gives "BA" and 675 gives
		// "ZZ".
		chars[0] = (char)(65 + index / 26);
		chars[1] = (char)(65 + index % 26);
		return new String(chars);
	}

}
