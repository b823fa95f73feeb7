package com.daltenex.ltxmllib13;

import com.daltenex.ltxmllib13.exceptions.LtValidationException;

import java.util.ArrayList;

/**
 * Base class for collection of base values, or simple type xml objects,
 * we have to start the elements within this object so the user can specify the
 * element name.
 * 
 */
public abstract class XmlCollectionBase extends XmlObjectBase
{
  /**
   * For Serialization 
   */
  private static final long serialVersionUID = 12L;

  /**
   * Objects to notify when the collection changes
   */
  protected ArrayList<XmlObjectBase> _eventSinks = new ArrayList<XmlObjectBase>();

  /**
   * The target namespace of the elements in the collection
   */
  protected String _targetNamespace;

  /**
   * Minimum number of elements allowed in this collection
   */
  protected int _minOccurs = 0;

  /**
   * Maximum number of elements allowed in this collection
   */
  protected int _maxOccurs = -1;

  /**
   * Create a new collection to store XmlObjectBase derived elements
   * 
   * @param elementName
   *            The name of the elements we should look for to populate the
   *            collection.
   */
  protected XmlCollectionBase(String elementName, String targetNamespace, int minOccurs, int maxOccurs)
  {
    super();

    // _elementName is the inherited field, used here as the name every item element is matched and
    // written with.
    _elementName = elementName;
    _targetNamespace = targetNamespace;
    _minOccurs = minOccurs;
    _maxOccurs = maxOccurs;
  }

  /**
   * Subclasses hold the items, so they supply the count used by both count checks.
   */
  public abstract int size();
  
  /**
   * Checks the collection has the allowable number of elements in it as
   * specified by the min and maxOccurs values in the schema.
   */
  public void validateCount(XmlSerializationContext context) throws LtValidationException
  {
    // When the context ignores invalid counts, both bounds are skipped and nothing is thrown.
    if (context.getIgnoreInvalidCollectionCounts() == false)
    {
      // -1 means unbounded. Max is checked first, so when both bounds fail only the max is
      // reported. E.g. min 1, max 3: size 4 fails max, size 0 fails min.
      if ((this.size() > _maxOccurs) && (_maxOccurs != -1))
      {
        throw (new LtValidationException("The Maximum number of [" + this.getElementName() + "] elements allowed in this collection is " + this._maxOccurs));
      }
      else if (this.size() < _minOccurs)
      {
        throw (new LtValidationException("The Minimum number of [" + this.getElementName() + "] elements allowed in this collection is " + this._minOccurs));
      }
    }
  }

  /**
   * Checks the collection has the allowable number of elements in it as
   * specified by the min and maxOccurs values in the schema.
   */
  public boolean isValidCount(XmlSerializationContext context)
  {
    if (context.getIgnoreInvalidCollectionCounts() == false)
    {
      // Same rules as validateCount, but this returns false instead of throwing.
      if (((this.size() > _maxOccurs) && (_maxOccurs != -1)) || (this.size() < _minOccurs))
      {
        return (false);
      }
    }

    return (true);

  }

  /**
   * Mininum number of elements allowed in this collection
   */
  public int getMinOccurs()
  {
    return _minOccurs;
  }

  /**
   * Maximum number of elements allowed in this collection
   */
  public int getMaxOccurs()
  {
    return _maxOccurs;
  }

  /**
   * The namespace used by the namespace rules of elements and attributes
   * declared in this schema, and used to scope the contents of this group.
   */
  @Override
  public String getTargetNamespace()
  {
    return (_targetNamespace);
  }

  @Override
  public String getNamespace()
  {
    // Elements in the collection take the target namespace, so both getters return the same value.
    return (_targetNamespace);
  }

  @Override
  public XmlObjectBase getBase()
  {
    return (this);
  }
  
  /**
   * Sinks are notified in registration order, each with this collection as the source.
   */
  protected void fireOnCollectionChange()
  {
    // fire all the attached events

    for (int i = 0; i < this._eventSinks.size(); i++)
    {
      // get the event sink interface
      XmlObjectBase eventSink = this._eventSinks.get(i);

      // call the event method
      this.fireCollectionChangeEvent(eventSink, this);
    }
  }

  public void addEventListener(XmlObjectBase item)
  {
    // Duplicates are kept, so a listener added twice is notified twice.
    this._eventSinks.add(item);
  }

  public void removeEventListener(XmlObjectBase item)
  {
    // ArrayList.remove(Object) drops only the first matching registration.
    this._eventSinks.remove(item);
  }

}
