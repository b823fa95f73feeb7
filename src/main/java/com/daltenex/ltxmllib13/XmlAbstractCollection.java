package com.daltenex.ltxmllib13;

import com.daltenex.ltxmllib13.dom.XmlElement;
import com.daltenex.ltxmllib13.exceptions.LtException;
import com.daltenex.ltxmllib13.exceptions.LtInvalidStateException;
import com.daltenex.ltxmllib13.exceptions.LtValidationException;

import java.io.IOException;
import java.lang.reflect.Method;

/**
 * An XML Collection holding a group of XmlObjects of a specified T that is
 * abstract.
 *
 * @param <T>
 *            The type of the field
 */
public class XmlAbstractCollection<T extends XmlObjectInterface> extends XmlTemplatedCollectionBase<T>
{
  /**
   * For Serialization 
   */
  private static final long serialVersionUID = 12L;

  /**
   * Static method called with (XmlElement, XmlSerializationContext) to create the object for each element
   */
  protected Method _createObjectMethodInfo;

  /**
   * Constructor for the collection. Looks up the named creation method on the
   * supplied class
   */
  protected XmlAbstractCollection(String elementName, String targetNamespace, int minOccurs, int maxOccurs, Class<?> origin, String methodName)
  {
    super(elementName, targetNamespace, minOccurs, maxOccurs);
    try
    {
      // The parameter types must match exactly. A creation method with any other signature is not
      // found.
      Class<?>[] types = new Class< ? >[]
      { XmlElement.class, XmlSerializationContext.class };

      _createObjectMethodInfo = origin.getMethod(methodName, types);
    }
    catch (SecurityException sex)
    {
      // A failed lookup is only printed. The field stays null, and fromXml then fails with an
      // LtValidationException on the first matching element.
      sex.printStackTrace();
    }
    catch (NoSuchMethodException nex)
    {
      nex.printStackTrace();
    }
  }

  /**
   * Used by clone so the copy shares the already resolved creation method instead of looking it up
   * again.
   */
  protected XmlAbstractCollection(String elementName, String targetNamespace, int minOccurs, int maxOccurs, Method createObjectReflectorMethod)
  {
    super(elementName, targetNamespace, minOccurs, maxOccurs);
    _createObjectMethodInfo = createObjectReflectorMethod;
  }

  /**
   * Not supported, we can't assign attributes to the element
   */
  @Override
  protected void attributesToXml(XmlTextWriter writer, XmlSerializationContext context) throws LtException, IOException
  {
    // Items are written as their own elements, so the collection has no attributes of its own.
    throw (new LtInvalidStateException("AttributesToXml should not be called on non XmlObjectBase collections."));
  }

  /**
   * Override of the ToXml method of XmlTemplatedCollectionBase which writes
   * each item in the collection as an element in the target namespace.
   */
  @Override
  protected void toXml(XmlTextWriter writer, boolean omitStartTag, String elementName, XmlSerializationContext context, boolean writePseudoElementName)
          throws LtException, IOException
  {
    // Validate the count and raise an exception if out of bounds
    validateCount(context);

     //iterate over the collection
    for (T x : this)
    {
      // Treat like normal element
      toXml(x.getBase(), writer, false, _targetNamespace, context, writePseudoElementName);
    }
  }


  /**
   * Attempts to create a new T from the given XmlElement, and adds that to the
   * collection if suceeds.
   *
   * @param xmlParent
   *            The parent element to look under
   * @param xmlChild
   *            The first child to start on
   *
   * @return Last child found before the child that didn't match
   */
  @Override
  protected XmlElement fromXml(XmlElement xmlParent, XmlElement xmlChild, XmlSerializationContext context, boolean popAtEnd) throws LtException
  {
    // Is this is a match to our element type?
    XmlElement lastChild = xmlChild;
    // Consumes consecutive matching siblings and stops at the first mismatch or at the end. A null
    // start adds nothing and returns null.
    while (lastChild != null && doesElementNameMatch(context, lastChild, this._elementName, this._targetNamespace))
    {
      // Create a new object for this element
      T newObject;
      // The method is invoked with no target object, so it must be static. Every failure is
      // wrapped again here, including an LtValidationException it throws.
      try
      {
        //call method to create a new instance
        newObject = (T)Util.InvokeMethod(this._createObjectMethodInfo, new Object[]{lastChild, context});
      }
      catch (Exception e1)
      {
        // The message names the parent element, not the child that failed.
        throw(new LtValidationException("Failed to invoke method to create object for element [" + xmlParent.getLocalName() + "]", e1));
      }

      // Did the user end up not wanting to do anything with this?
      if (newObject != null)
      {
        // Now populate the object from the XML
        fromXml(newObject.getBase(), lastChild, lastChild.getFirstChildElement(), context);

        //add object to the collection
        add(newObject);

        // See if there are more to come, continue onto the next
        lastChild = lastChild.getNextSiblingElement();
      }
      else
      {
        // The use did not want this element
        break;
      }
    }
    
    // This is the first element not consumed, or null, and the caller resumes reading from it.
    return (lastChild);
  }
  @Override
  public Object clone() throws CloneNotSupportedException
  {
    // Items are deep-copied through their own clone. The Method reference is shared.
    XmlAbstractCollection<T> newClonedField = new XmlAbstractCollection<T>(_elementName, _targetNamespace, _minOccurs, _maxOccurs, _createObjectMethodInfo);
    
    for(T x : this)
    {
      newClonedField.add((T)x.clone());
    }
    
    return(newClonedField);
  }

  /**
   * Add an item to the collection, setting its element name to the name of this collection.
   *
   */
  @Override
  public boolean add(T item)
  {
    // Ensure the element has the right element name 
    this.setElementName(item.getBase(), this._elementName);

    // Add the item
    return (super.add(item));
  }

  /**
   * Renaming happens before insertion, so every stored item carries the collection's element name.
   */
  @Override
  public void add(int index, T item)
  {
    // Ensure the element has the right element name 
    this.setElementName(item.getBase(), this._elementName);
    super.add(index, item);
  }

  /**
   * Only the incoming item is renamed. The replaced item keeps its name.
   */
  @Override
  public T set(int index, T element)
  {
    // Ensure the element has the right element name 
    this.setElementName(element.getBase(), this._elementName);
    return super.set(index, element);
  }
}
