package com.daltenex.ltxmllib13;

import com.daltenex.ltxmllib13.exceptions.LtInvalidStateException;

import java.util.ArrayList;
import java.util.List;

/// Options that control how objects are serialized to and read from XML.
public class XmlSerializationContext  {

	/// Use this property to set the default namespace URI.
	private String defaultNamespaceURI = "";

	/// Can be used to suppress the type attribute if its not required
	private boolean writeTypeAttribute = true;

	/**
	 * Stays null until getNamespaceAliases creates it on first access.
	 */
	private AliasNamespaceDictionary namespaceAliases = null;
	/**
	 * These two collections are created eagerly, so their getters never return null.
	 */
	private AttributeCol additionalRootAttributes = new AttributeCol("", "##any", "");
	private List<String> processingInstructions = new ArrayList<String>();

	/// A simple way of setting the schemaLocation and noNamespaceLocation attributes on an object.
	private String inLineSchema = null;

	private boolean ignoreInvalidCollectionCounts = false;

	private boolean ignoreMissingChoice = false;

	private boolean ignoreMissingMandatoryElements = false;

	private boolean ignoreUnknownElements = false;
	private boolean ignoreUnknownAttributes = false;
	private boolean ignoreNamespaces = false;
	private boolean noOptionalAttributeDefaultOutput = false;
	private SchemaType schemaType = SchemaType.XSD;

	// can prevent strings from being CDATA encoded.
	private boolean stripCDATA = true;
	/**
	 * DTD processing is prohibited unless a caller changes this setting.
	 */
	private DtdProcessing dtdProcessing = DtdProcessing.PROHIBIT;

	/**
	 * Allows unknown attributes to be ignored when reading files in.
	 */
	public boolean getIgnoreUnknownAttributes()
	{
		return ignoreUnknownAttributes;
	}
	public void setIgnoreUnknownAttributes(boolean value)
	{
		ignoreUnknownAttributes = value;
	}


	/**
	 * If set to true instructs the serializer to ignore any elements
	 * found in the xml file that are not part of the object model.
	 * Can not be combined with IgnoreMissingMandatoryElements.
	 */
	public boolean getIgnoreUnknownElements()
	{
		return ignoreUnknownElements;
	}
	public void setIgnoreUnknownElements(boolean value) throws LtInvalidStateException
	{
		// The two lax modes exclude each other. Either setter throws if the other flag is already
		// true, so one must be set false before the other is enabled. Setting false never throws.
		if(value && ignoreMissingMandatoryElements)
		{
			throw new LtInvalidStateException("The parser can only ignore additional elements, or ignore the fact that some required ones are missing, you can not ignore both"+
					"\nSet IgnoreMissingMandatoryElements to false before setting IgnoreUnknownElements to true");
		}
		ignoreUnknownElements = value;
	}

	/// <summary>
	/// If set to true instructs the serializer to ignore required elements
	/// that are missing from the xml file.
	/// Can not be combined with IgnoreUnknownElements.
	/// </summary>
	public boolean getIgnoreMissingMandatoryElements(){
		return ignoreMissingMandatoryElements;
	}
	public void setIgnoreMissingMandatoryElements(boolean value) throws LtInvalidStateException
	{
		// Same rule as setIgnoreUnknownElements, checked from the other side.
		if(value && ignoreUnknownElements)
		{
			throw new LtInvalidStateException("The parser can only ignore additional elements, or ignore the fact that some required ones are missing, you can not ignore both"+
					"\nSet IgnoreUnknownElements to false before setting IgnoreMissingMandatoryElements to true");
		}
		ignoreMissingMandatoryElements = value;
	}

	/// <summary>
	/// Allows the parser to operate in a lax mode where missing choice elements/attributes in an XML document are ignored.
	/// </summary>
	public boolean getIgnoreMissingChoice(){
		return ignoreMissingChoice;
	}
	public void setIgnoreMissingChoice(boolean value)
	{
		ignoreMissingChoice = value;
	}


	/// <summary>
	/// Allows the parser to operate in a lax mode where collection counts are not checked and items are just added
	/// </summary>
	public boolean getIgnoreInvalidCollectionCounts(){
		return ignoreInvalidCollectionCounts;
	}
	public void setIgnoreInvalidCollectionCounts(boolean value)
	{
		ignoreInvalidCollectionCounts = value;
	}


	/// <summary>
	/// Allows the parser to operate in a lax mode where namespaces are ignored when reading files in.
	/// Namespaces are always ignored for DTD schemas.
	/// </summary>
	public boolean getIgnoreNamespaces(){
		// When schemaType is DTD this returns true even if the stored flag is false, so
		// setIgnoreNamespaces(false) has no effect for DTD.
		return ignoreNamespaces || schemaType == SchemaType.DTD;
	}
	public void setIgnoreNamespaces(boolean value)
	{
		ignoreNamespaces = value;
	}
	/// Controls the output of default values for optional attributes.
	public boolean getNoOptionalAttributeDefaultOutput(){
		return noOptionalAttributeDefaultOutput;
	}	
	public void setNoOptionalAttributeDefaultOutput(boolean value){
		noOptionalAttributeDefaultOutput = value;
	}	

	/// Defines how this object is to be serialized if it does not have an associated schema. 
	public SchemaType getSchemaType(){
		return schemaType;
	}
	public void setSchemaType(SchemaType value)
	{
		schemaType = value;
	}

    /// Specifies the default namespace URI.
    /// @seealso  namespaceAliases
	public String getDefaultNamespaceURI(){
		return defaultNamespaceURI;
	}
	public void setDefaultNamespaceURI(String defaultNamespaceURI)
	{
		this.defaultNamespaceURI = defaultNamespaceURI;
	}

	/**
	 * Determines whether the serializer will explicitly write the type attribute.
	 * <p/>This property is set to true by default.
	 */
	public boolean getWriteTypeAttribute(){
		return writeTypeAttribute;
	}	
	public  void setWriteTypeAttribute(boolean writeTypeAttribute)
	{
		this.writeTypeAttribute = writeTypeAttribute;
	}


	/// Contains a list of namespace aliases to be used when serializing the file.
	/// The dictionary is created on first access.
	public AliasNamespaceDictionary getNamespaceAliases(){
		if(namespaceAliases == null){
			namespaceAliases = new AliasNamespaceDictionary();		
		}
		return namespaceAliases;
	}

	/// A collection of attributes to be written on the root element. 
	public AttributeCol getAdditionalRootAttributes(){
		// Returns the live collection, so a caller's additions change this context directly.
		return additionalRootAttributes;
	}

	/// This collection can be used to add any processing instructions that will need to appear in the output xml file. 
	public List<String> getProcessingInstructions()
	{
		// Returns the live list, so a caller's additions change this context directly.
		return processingInstructions;
	}
	

	/**
	 * Gets the schema location to be written on the root element.
	 */
	public String getInLineSchema(){
		return inLineSchema;
	}
	/**
	 * Setter for contents of the schemaLocation attribute
	 *
	 * @param value The contents of the location attribute
	 */
	public void setInLineSchema(String value)
	{
		inLineSchema = value;
	}
	
    public boolean getStripCDATA(){
    	return stripCDATA;
    }
    public void setStripCDATA(boolean value){
    	stripCDATA = value;
    }
    
	public DtdProcessing getDtdProcessing(){
    	return dtdProcessing;
    }
    public void setDtdProcessing(DtdProcessing value){
    	dtdProcessing = value;
    }


	/** default class to use if non specified */
	public static XmlSerializationContext Default = new XmlSerializationContext();
		

}
