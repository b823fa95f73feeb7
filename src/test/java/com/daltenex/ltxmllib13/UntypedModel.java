/*
 * Hand-written classes shaped like generated bindings, whose members are untyped Element,
 * ElementCol and AttributeCol values. Each concrete class sets its element name in its constructor
 * and then calls init to build fresh members. Each one answers the framework's metadata calls:
 * groupType feeds getClassInfo, getClassElementInfo lists the elements with their getters and
 * setters, and getClassAttributeInfo describes the attribute wildcard. The tests write and read
 * these objects, so the names and order in the info arrays decide the XML produced.
 */
package com.daltenex.ltxmllib13;

import com.daltenex.ltxmllib13.data.AttributeInfoAny;
import com.daltenex.ltxmllib13.data.ElementInfoAllUntpdCol;
import com.daltenex.ltxmllib13.data.ElementInfoAllUntpdMnd;
import com.daltenex.ltxmllib13.data.ElementInfoAllUntpdOpt;
import com.daltenex.ltxmllib13.data.ElementInfoChoiceUntpdCol;
import com.daltenex.ltxmllib13.data.ElementInfoChoiceUntpdOpt;
import com.daltenex.ltxmllib13.data.ElementInfoSeqUntpdCol;
import com.daltenex.ltxmllib13.data.ElementInfoSeqUntpdMnd;
import com.daltenex.ltxmllib13.data.ElementInfoSeqUntpdOpt;

/**
 * Generated-style classes with untyped members: xs:any elements (AnyElement, unqualified, and a
 * collection of 1 to 2 items in urn:x), named untyped elements (Named, Free, Bag), and an
 * anyAttribute of unqualified attributes. AnyThing's group kind (sequence, choice or all) is picked by its
 * subclasses AnySeq, AnyChoice and AnyAll.
 */
public final class UntypedModel
{
	/**
	 * Namespace of the collection items in AnySeq and AnyAll; the tests add their items with it.
	 */
	static final String X = "urn:x";

	public abstract static class AnyThing extends GeneratedStyle
	{
		/**
		 * The wildcard element; AnyAll registers this same field as its mandatory element Free.
		 */
		protected Element any;
		protected Element named;
		protected ElementCol bag;
		protected AttributeCol attrs;
		private AttributeInfo[] attributes;

		/**
		 * Each subclass constructor calls this after setting the element name. named starts null,
		 * which is how an absent optional element is held.
		 */
		protected void init()
		{
			any = new Element("AnyElement", "", "##local", "");
			named = null;
			// add rejects an item outside urn:x at once; the count limits show up when reading or
			// writing.
			bag = new ElementCol(X, "##targetNamespace", X, 1, 2);
			// Only unqualified attributes are accepted; an attribute in urn:y is rejected by add.
			attrs = new AttributeCol("", "##local", "");
		}

		public Element getAny()
		{
			return any;
		}

		public void setAny(Element v)
		{
			any = v;
		}

		public Element getNamed()
		{
			return named;
		}

		public void setNamed(Element v)
		{
			named = v;
		}

		public ElementCol getBag()
		{
			return bag;
		}

		public AttributeCol getAttrs()
		{
			return attrs;
		}

		/**
		 * The element name comes from the subclass constructor and the group kind from groupType.
		 */
		protected ParentElementInfo getClassInfo()
		{
			return info(getElementName(), "", XmlElementType.ELEMENT, groupType(), true);
		}

		protected abstract XmlElementGroupType groupType();

		/**
		 * Built on first request and cached, so later calls return the same array.
		 */
		protected AttributeInfo[] getClassAttributeInfo() throws Exception
		{
			if (attributes == null)
			{
				// The getter is resolved on the runtime class, so each subclass finds its
				// inherited getAttrs.
				attributes = new AttributeInfo[] { new AttributeInfoAny("AnyAttribute", "", get(getClass(), "getAttrs"), true, "##local", "", null) };
			}
			return attributes;
		}
	}

	/** Sequence: AnyElement, Named?, then the urn:x collection. */
	public static class AnySeq extends AnyThing
	{
		public AnySeq()
		{
			setElementName("AnySeq");
			init();
		}

		protected XmlElementGroupType groupType()
		{
			return XmlElementGroupType.SEQUENCE;
		}

		protected ElementInfo[] getClassElementInfo() throws Exception
		{
			Class<?> c = AnySeq.class;
			return new ElementInfo[] { new ElementInfoSeqUntpdMnd("AnyElement", "", get(c, "getAny"), set(c, "setAny", Element.class), "##local", ""),
					new ElementInfoSeqUntpdOpt("Named", "", get(c, "getNamed"), set(c, "setNamed", Element.class), "##local", ""),
					new ElementInfoSeqUntpdCol("AnyElement", X, get(c, "getBag")) };
		}
	}

	/** Choice: Named | Bag+ (a named untyped collection). */
	public static class AnyChoice extends AnyThing
	{
		public AnyChoice()
		{
			setElementName("AnyChoice");
			init();
		}

		/**
		 * Swaps in an unqualified collection of one or two items, because the choice's collection
		 * member is the plain-named Bag.
		 */
		protected void init()
		{
			super.init();
			bag = new ElementCol("", "##local", "", 1, 2);
		}

		protected XmlElementGroupType groupType()
		{
			return XmlElementGroupType.CHOICE;
		}

		protected ElementInfo[] getClassElementInfo() throws Exception
		{
			Class<?> c = AnyChoice.class;
			return new ElementInfo[] { new ElementInfoChoiceUntpdOpt("Named", "", get(c, "getNamed"), set(c, "setNamed", Element.class), "##local", ""),
					new ElementInfoChoiceUntpdCol("Bag", "", get(c, "getBag")) };
		}
	}

	/** All: Named?, the urn:x collection and Free, a mandatory named untyped element. */
	public static class AnyAll extends AnyThing
	{
		public AnyAll()
		{
			setElementName("AnyAll");
			init();
		}

		protected XmlElementGroupType groupType()
		{
			return XmlElementGroupType.ALL;
		}

		protected ElementInfo[] getClassElementInfo() throws Exception
		{
			Class<?> c = AnyAll.class;
			// Free is backed by the any field, so the element that is a wildcard in the other
			// classes is a named mandatory member here.
			return new ElementInfo[] { new ElementInfoAllUntpdOpt("Named", "", get(c, "getNamed"), set(c, "setNamed", Element.class), "##local", ""),
					new ElementInfoAllUntpdCol("AnyElement", X, get(c, "getBag"), null),
					new ElementInfoAllUntpdMnd("Free", "", get(c, "getAny"), set(c, "setAny", Element.class), "##local", "") };
		}
	}
}
