package com.daltenex.ltxmllib13;

import com.daltenex.ltxmllib13.dom.XmlElement;
import com.daltenex.ltxmllib13.exceptions.LtException;
import com.daltenex.ltxmllib13.exceptions.LtInvalidNamespaceException;
import com.daltenex.ltxmllib13.exceptions.LtInvalidParamException;
import com.daltenex.ltxmllib13.exceptions.LtInvalidStateException;

import java.io.IOException;

/**
 * Collection of Element objects whose namespaces must satisfy _namespaceRestriction. Elements
 * added through add(Element) or add(int, Element) are checked and stored as clones.
 */
public final class ElementCol extends XmlTemplatedCollectionBase<Element> {
    private static final long serialVersionUID = 12L;

    protected String _namespaceRestriction;
    protected String _defaultNamespace;

    public ElementCol(String defaultNamespace, String namespaceRestriction, String targetNS
            , int minOccurs, int maxOccurs) {
        super(null, targetNS, minOccurs, maxOccurs);

        // Get the default namespace from the namespace filter
        // unless the defaultNamespace has already been set

        // If we HAVE been passed a defaultNamespace, use it
        // otherwise
        // If the restriction is a namespace URI (not a reserved word)
        // we use it as the default namespace
        if (defaultNamespace.length() == 0 &&
                namespaceRestriction.length() >= 2 && !namespaceRestriction.substring(0,2).equals("##")) {
            defaultNamespace = namespaceRestriction;
        }

        _defaultNamespace = defaultNamespace;

        _namespaceRestriction = namespaceRestriction;
    }

    public String getNamespace() {
        return _defaultNamespace;
    }

    /**
     * Adds a new Element with the specified localName to the end of the collection.
     * @param localName The localName of the new element
     * @param namespace The namespace of the new element
     * @return The newly added element for configuration purposes.
     * @throws LtInvalidNamespaceException
     */
    public Element add(String localName, String namespace) throws LtInvalidNamespaceException {
    	return add(size(), localName, namespace);
    }
        
    /**
     * Inserts a new Element at a particular index within the collection.
     * @param index Zero-based index for the location to insert the element
     * @param localName The localName of the new element
     * @param namespace The namespace of the new element
     * @return The newly added element for configuration purposes.
     * @throws LtInvalidNamespaceException
     */
    public Element add(int index, String localName, String namespace) throws LtInvalidNamespaceException {
        // Rejects a namespace the restriction does not allow before anything is created or
        // inserted.
        Element.testNamespace(namespace, _namespaceRestriction, _targetNamespace);

        Element newElt = new Element(localName, namespace, _namespaceRestriction, _targetNamespace);
        // super.add skips the cloning override, so the stored object is newElt itself and the
        // caller can configure it through the return value.
        super.add(index, newElt);
        return newElt;
    }

    /**
     * Adds a new Element with the specified localName to the end of the collection.
     * The default namespace for the collection is used.
     * @param localName The localName of the new element
     * @return The newly added element for configuration purposes.
     * @throws LtInvalidStateException
     */
    public Element add(String localName) throws LtInvalidStateException {
    	
    	// This overload depends on a default namespace having been passed in or taken from the
    	// restriction.
    	if (_defaultNamespace.length() == 0)
            throw new LtInvalidStateException("A Namespace has not been set for this Collection");

        Element newElt = new Element(localName, _defaultNamespace,
                _namespaceRestriction, _targetNamespace);
            // Added directly, without the namespace test or the clone that add(Element) applies.
            super.add(newElt);

        return newElt;
    }
    
    /**
     * List.add cannot declare checked exceptions, so a namespace failure is rethrown as
     * IllegalArgumentException.
     */
    @Override
    public boolean add (Element elt){
    	// Restricted namespaces
    	try {
			Element.testNamespace(elt._namespace, _namespaceRestriction, _targetNamespace);
		} catch (LtInvalidNamespaceException e) {
			throw new IllegalArgumentException(e);
		}
    	// Stores elt.clone() rather than elt, so the caller's instance is not the one held in the
    	// collection.
    	return super.add((Element)elt.clone());
    }
    
    @Override
    public void add (int index, Element elt){
    	// Restricted namespaces
    	try {
			Element.testNamespace(elt._namespace, _namespaceRestriction, _targetNamespace);
		} catch (LtInvalidNamespaceException e) {
			throw new IllegalArgumentException(e);
		}
    	super.add(index, (Element)elt.clone());
    }

    @Override
    public Element remove(int index) {
        // Valid indexes are 0 to size()-1. The checked LtInvalidParamException is wrapped because
        // remove(int) cannot declare it.
        if(index > size() - 1 || index < 0) {
        	try {
				throw new LtInvalidParamException("index " + index + "is out of range, use 0 - " + this.size() );
			} catch (LtInvalidParamException e1) {
				throw new IllegalArgumentException(e1);
			}	
        }
        
        return super.remove(index);
    }

    /**
     * Builds a collection with the same settings. Each element is cloned here and cloned again and
     * namespace-checked by add(Element).
     */
    public Object clone() {
        ElementCol newCol = new ElementCol(_defaultNamespace,
                _namespaceRestriction, _targetNamespace, _minOccurs, _maxOccurs);
        
        for (Element elt : this) {
        	newCol.add((Element)elt.clone());
        }
        
        return newCol;
    }

    protected void toXml(XmlTextWriter writer, boolean ignored, String parentsNSUri
            , XmlSerializationContext context, boolean writeNil) throws LtException, IOException {

        // Count is validated before anything is written, so a bad count fails with no partial
        // output from this collection.
        validateCount(context);

        for (Element it : this) {
        	toXml(it.getBase(), writer, false, parentsNSUri, context, writeNil);
        }
    }

    protected XmlElement fromXml(XmlElement ignored, XmlElement xmlElt
            , XmlSerializationContext context, boolean strictParsing) throws LtException {

        // Consumes consecutive sibling elements and returns the first one it did not read, or null
        // if input ran out.
        while (xmlElt != null) {

            // A null namespace URI is treated as no namespace ("").
            String elementNS = ""; // By default no namespace?
            if (xmlElt.getNamespaceURI() != null) {
                elementNS = xmlElt.getNamespaceURI();
            }

            // We now check that this element can be added to our collection - in particular we must be in
            // the namespace we are expecting, else we can later mis-apprehend the
            // pseudo-sub-element for a pseudo-attribute
            // If it is not of the correct namespace, the answer is they should be somewhere else - so return
            // not an error.
            if (!Element.isNamespaceValid(elementNS, _namespaceRestriction, _targetNamespace))
                break;

            Element newElt = new Element(xmlElt.getLocalName(), elementNS
                            , _namespaceRestriction, _targetNamespace);

            // Move to the next element (in write sequence) - but if we match stay on that one
            XmlElement peekElt = fromXml(newElt.getBase(), ignored, xmlElt, context);

           // if it didn't change then break out
            if (peekElt == xmlElt)
                break;
            else {
                // Goes through add(Element), so the namespace is checked again and a clone is
                // stored.
                add(newElt);
                xmlElt = peekElt;
            }
        }

        return xmlElt;
    }

    /**
    *
    * @param elementName The local name every element read into this collection must have
    * @param elementNamespace
    * @param ignored
    * @param xmlElt The element we are looking at to see if it is of our type (by name)
    *                       in which case we read in its contents just like a named element.
    * @param context
    * @return The first element that was not read into this collection
    * @throws LtException
    */
   public XmlElement fromXmlLockElementName(String elementName, String elementNamespace
                   , XmlElement ignored, XmlElement xmlElt, XmlSerializationContext context)  throws LtException {

       // Named element repeating, so we keep re-using the provided element
       // for EVERY like element that we can find
       while (xmlElt != null) {

            // If it does not have the locked element name, it belongs somewhere else - so return
            // not an error.
            if (!xmlElt.getLocalName().equals(elementName))
                break;

            // Now read in all the attributes, and (pseudo) sub-elements of this element
           Element newElt = new Element(xmlElt.getLocalName(),
                   xmlElt.getNamespaceURI() == null ? "" : xmlElt.getNamespaceURI()
                           , _namespaceRestriction, _targetNamespace);

           // Move to the next element (in write sequence) - but if we match stay on that one
           XmlElement peekElt =
                   fromXml(newElt.getBase(), ignored, xmlElt, context);

           // if it didn't change then break out
           if (peekElt == xmlElt)
               break;
                else {
                add(newElt);
                xmlElt = peekElt;
            }

            // The peekElement is the next element to look at - it is not part of of the elements
            // contents, so we will find it at the start of the next iteration of this loop
       }

       // The first sibling that did not have elementName, or null.
       return xmlElt;
   }
}
