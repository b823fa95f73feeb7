package com.daltenex.ltxmllib13;

import com.daltenex.ltxmllib13.dom.XmlElement;
import com.daltenex.ltxmllib13.exceptions.LtException;

import java.io.IOException;

/**
 * An XML Collection holding a group of XmlObjects of a specified type
 * 
 */
public class XmlCollection<T extends XmlObjectBase> extends XmlTemplatedCollectionBase<T>
{
  /**
   * For Serialization 
   */
  private static final long serialVersionUID = 12L;

  /**
   * The class instantiated for each item read from the XML
   */
  private Class<? extends XmlObjectBase> itemClass;

  /**
   * When set, each new item reads its content from the current position
   * instead of being matched on its element name.
   */
  private boolean groupItems = false;

  /**
   * Constructor for the collection.
   */
  protected XmlCollection(String elementName, String targetNamespace, int minOccurs, int maxOccurs, boolean groupItems, Class<? extends XmlObjectBase> origin)
  {
    super(elementName, targetNamespace, minOccurs, maxOccurs);
    // Items are created with newInstance, so this class needs an accessible no-argument
    // constructor.
    this.itemClass = origin;
    this.groupItems = groupItems;
  }

  /**
   * Add this node's attributes to its Xml node. Calls attributesToXml for each child item
   */
  @Override
  protected void attributesToXml(XmlTextWriter writer, XmlSerializationContext context) throws LtException, IOException
  {
    // add the children elements or attributes to me, well this collection at least
    for (T x : this)
    {
      // Now ask each object to attach themselves beneath me
      attributesToXml(x, writer, context);
    }
  }
  
  @Override
  public Object clone() throws CloneNotSupportedException
  {
    // Items are deep-copied through their own clone, and the grouping flag is carried over.
    XmlCollection<T> newClonedField = new XmlCollection<T>(_elementName, _targetNamespace, _minOccurs, _maxOccurs, groupItems, itemClass);
    
    for(T x : this)
    {
      newClonedField.add((T)(x.clone()));
    }
    
    return(newClonedField);
  }
  

  /**
   * Override of the ToXml method of XmlTemplatedCollectionBase which writes
   * each item in the collection as an element in the target namespace.
   */
  @Override
  protected void toXml(XmlTextWriter writer, boolean omitStartTag, String name, XmlSerializationContext context, boolean writePseudoElementName)
          throws LtException, IOException
  {
    // Validate the count and raise an exception if out of bounds
    validateCount(context);

    // iterate over the collection
    for (T x : this)
    {
      // Add each item onto the document under me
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
    T newObject;
    XmlElement lastChild = xmlChild;

    // Is this is a match to our element type?
    try
    {
      // In name mode the loop ends at the first mismatch. In grouping mode it ends when an item
      // consumes nothing.
      while (lastChild != null)
      {
        // Normal behavior is that we keep going through the content while
        // we match
        if (groupItems == false)
        {
          // Name mode: each matching sibling becomes one item read from its own children.
          if (doesElementNameMatch(context, lastChild, this._elementName, this._targetNamespace))
          {
            // Create the child item
            newObject = (T) itemClass.newInstance();

            // Populate the the data it holds from the XML
            fromXml(newObject.getBase(), lastChild, lastChild.getFirstChildElement(), context);

            // add to the collection
            add(newObject);

            // see if there are more to come, continue onto the next
            lastChild = lastChild.getNextSiblingElement();
          }
          else
          {
            // No match so no point carrying on, just stop
            // and return the current xmlChild
            break;
          }
        }
        else
        {
          // We want to group this items into a single grouping element to wrap
          // the items in the collection
          newObject = (T) itemClass.newInstance();

          // Set the name of the element we want to use to enclose the items
          setElementName(newObject, this._elementName);

          // Decode this field adopting this nodes
          XmlElement nextChild = fromXml(newObject.getBase(), xmlParent, lastChild, context);

          // If we get the same element back as the child then we didn't get
          // anything
          if (nextChild == lastChild)
          {
            // Nothing was consumed. Stopping here prevents an endless loop, and the empty item is
            // discarded because add comes after this check.
            break;
          }

          // Continue from the element after the ones just read
          lastChild = nextChild;

          // add to the collection
          add(newObject);
        }
      }

    }
    catch (InstantiationException e1)
    {
      // Creation failures are only printed. Items added so far stay, and the position reached so
      // far is returned.
      e1.printStackTrace();
    }
    catch (IllegalAccessException e2)
    {
      e2.printStackTrace();
    }

    // This is the first element not consumed, or null, and the caller resumes reading from it.
    return (lastChild);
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
  public T set(int index, T item)
  {
    // Ensure the element has the right element name 
    this.setElementName(item.getBase(), this._elementName);
    return super.set(index, item);
  }

}
