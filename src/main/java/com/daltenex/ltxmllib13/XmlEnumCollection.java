package com.daltenex.ltxmllib13;

import com.daltenex.ltxmllib13.dom.XmlElement;
import com.daltenex.ltxmllib13.exceptions.LtInvalidStateException;
import com.daltenex.ltxmllib13.exceptions.LtValidationException;

import java.io.IOException;
import java.lang.reflect.Method;

/**
 * Collections of Enums. You can't have a collection of Enum so this is used
 * to hold them. 
 * 
 *
 * @param <T> The enum type.
 */
public class XmlEnumCollection<T> extends XmlTemplatedCollectionBase<T>
{
  /**
   * For Serialization.
   */
  private static final long serialVersionUID = 12L;

  /**
   * Used to call the parse and format methods of the enum in each T
   */
  private Method parseMethod;
  /**
   * Takes one parameter of exactly the origin class and is expected to return a String.
   */
  private Method formatMethod;

  /**
   * Constructor for the collection. Looks up the named parse and format
   * methods on the supplied class
   */
  public XmlEnumCollection(String elementName, String targetNamespace, int minOccurs, int maxOccurs, Class<?> origin, String parseMethod, String formatMethod)
  {
    super(elementName, targetNamespace, minOccurs, maxOccurs);
    
    try
    {
      // Both methods are later invoked with no target object, so they must be static. The parse
      // method takes a single String.
      this.parseMethod = origin.getMethod(parseMethod, String.class);
      this.formatMethod = origin.getMethod(formatMethod, origin);
    }
    catch (SecurityException sex)
    {
      // A failed lookup is only printed. The field stays null, and the first conversion then fails
      // with an LtValidationException.
      sex.printStackTrace();
    }
    catch (NoSuchMethodException nex)
    {
      nex.printStackTrace();
    }
  }
  
  /**
   * Constructor for the collection, taking the parse and format methods directly
   */
  public XmlEnumCollection(String elementName, String targetNamespace, int minOccurs, int maxOccurs, Method parseMethod, Method formatMethod)
  {
    // Used by clone so the copy shares the resolved methods.
    super(elementName, targetNamespace, minOccurs, maxOccurs);
    this.parseMethod = parseMethod;
    this.formatMethod = formatMethod;
  }

  /**
   * Add this node's attributes to its Xml node. Not supported for collections of enums
   */
  @Override
  public void attributesToXml(XmlTextWriter writer, XmlSerializationContext context) throws LtInvalidStateException
  {
    // Enum values are written as element text only, so there are no attributes to write.
    throw (new LtInvalidStateException("AttributesToXml should not be called on non XmlObjectBase collections."));
  }

  /**
   * Writes each enum in the collection as an element holding its text form.
   */
  @Override
  public void toXml(XmlTextWriter writer, boolean omitStartTag, String elementName, XmlSerializationContext context, boolean writePseudoElementName)
          throws LtValidationException, IOException
  {
    // Validate the count and raise an exception if out of bounds
    validateCount(context);

    // Write all the elementsbeneath the root
    for (T x : this)
    {
      // Create the element for this enum e.g. "<myRoot>"
      writer.writeStartElement(this._elementName, this._targetNamespace);

      // Fill it with text for of the enum e.g. "Credit"
      try
      {
        // The result is cast to String, so a format method returning any other type ends up in the
        // catch below.
        writer.writeString((String)Util.InvokeMethod(formatMethod, new Object[]{x}));
      }
      catch (Exception e1)
      {
        // Any failure, including a thrown LtValidationException, is wrapped with the collection's
        // namespace and name.
        throw(new LtValidationException("Failed to invoke method to convert enum to string for element [" + this._targetNamespace + " :" + this._elementName + "]", e1));
      }

      // Close the element e.g. "</myRoot>"
      writer.writeEndElement();
    }
  }

  /**
   * Attempts to create create the enums from the given XmlElement
   * 
   * @param xmlParent
   *            The parent element to look under
   * @param xmlChild
   *            The first child to start on
   * 
   * @return Last child found before the child that didn't match
   */
  @Override
  public XmlElement fromXml(XmlElement xmlParent, XmlElement xmlChild, XmlSerializationContext context, boolean popAtEnd) throws LtValidationException
  {
    T newObject;
    // Matching compares only the local name and ignores the namespace, unlike the object
    // collections.
    XmlElement lastChild = xmlChild;

    // Is this is a match to our element type?
    while(lastChild != null && lastChild.getLocalName().equals(this._elementName))
    {
      // Create the new item
      try
      {
        // The element text is passed as is, without whitespace handling. A null result from parse
        // is added as a null item.
        newObject = (T)Util.InvokeMethod(this.parseMethod, new Object[]{lastChild.getElementText(context)});
      }
      catch (Exception e1)
      {
        throw(new LtValidationException("Failed to invoke method to convert enum from string for element [" + this._targetNamespace + " :" + this._elementName + "]", e1));

      }

      // add to the collection
      add(newObject);

      // see if there are more to come, continue onto the next
      lastChild = lastChild.getNextSiblingElement();
    }

    // This is the first element not consumed, or null, and the caller resumes reading from it.
    return (lastChild);
  }

  @Override
  public Object clone()
  {
    // Items are added without cloning, so both collections hold the same values.
    XmlEnumCollection<T> newClonedField = new XmlEnumCollection<T>(_elementName, _targetNamespace, _minOccurs, _maxOccurs, this.parseMethod, this.formatMethod);
    
    for(T x : this)
    {
      newClonedField.add(x);
    }
    
    return(newClonedField);
  }
}
