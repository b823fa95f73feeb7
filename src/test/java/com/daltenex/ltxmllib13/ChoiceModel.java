/*
 * Supplies three choice classes for the serializer tests. In Pick, each setter calls a choice_
 * helper from the base class before it stores the value, and each collection reports its changes
 * back through onEvent, so validElement always names at most one chosen alternative. InlinePick
 * reuses Pick but describes itself as a pseudo-element, so Holder can place the chosen alternative
 * directly between Head and Tail. Cols registers no listeners, so its choice is only checked when
 * it is written or read. Each class hands the serializer an ElementInfo array that is built by
 * reflection on first use and then cached in a static field.
 */
package com.daltenex.ltxmllib13;

import com.daltenex.ltxmllib13.Conversions.ConversionType;
import com.daltenex.ltxmllib13.SeqModel.Child;
import com.daltenex.ltxmllib13.SeqModel.Group;
import com.daltenex.ltxmllib13.data.ElementInfoChoiceClsCol;
import com.daltenex.ltxmllib13.data.ElementInfoChoiceClsOpt;
import com.daltenex.ltxmllib13.data.ElementInfoChoiceEnumCol;
import com.daltenex.ltxmllib13.data.ElementInfoChoiceEnumOpt;
import com.daltenex.ltxmllib13.data.ElementInfoChoicePrimCol;
import com.daltenex.ltxmllib13.data.ElementInfoChoicePrimOpt;
import com.daltenex.ltxmllib13.data.ElementInfoSeqClsMnd;
import com.daltenex.ltxmllib13.data.ElementInfoSeqPrimMnd;
import com.daltenex.ltxmllib13.exceptions.LtInvalidStateException;

/**
 * Generated-style choice classes: Pick (Num nillable | Hue | Kid | a Group inlined | Tag+ | Shade+ |
 * Item+), the same choice inlined in a sequence (Holder: Head, the choice, Tail), and Cols, a choice
 * of collections only (Tag+ | Item+).
 */
public final class ChoiceModel
{
	public static class Pick extends GeneratedStyle
	{
		/**
		 * Built on the first getClassElementInfo call and then shared by every Pick.
		 */
		private static ElementInfo[] elements;
		/**
		 * Name of the chosen alternative as the choice_ helpers return it, such as "Num", "Tag" or
		 * "Kid", or "" after init when nothing is chosen; getChoiceSelectedElement exposes it.
		 */
		private String validElement;
		private Integer num;
		/**
		 * Marks Num as present but nil; the two Num setters keep this flag and num from both being
		 * set.
		 */
		private boolean numNil;
		private Color hue;
		private Child kid;
		private Group grp;
		private XmlTypeCollection<String> tags;
		private XmlEnumCollection<Color> shades;
		private XmlCollection<Child> items;

		public Pick()
		{
			this("Pick");
		}

		public Pick(String elementName)
		{
			setElementName(elementName);
			init();
		}

		protected void init()
		{
			validElement = "";
			num = null;
			numNil = false;
			hue = null;
			kid = null;
			grp = null;
			// A chosen collection needs at least one item. Registering this object as a listener
			// sends every add or clear through onEvent, so the choice state follows the
			// collection's size.
			tags = new XmlTypeCollection<String>("Tag", "", ConversionType.TYPE_STRING, 1, -1, null, WhitespaceRule.PRESERVE, NO_FACETS);
			tags.addEventListener(this);
			shades = new XmlEnumCollection<Color>("Shade", "", 1, -1, Color.class, "ColorFromString", "ColorToString");
			shades.addEventListener(this);
			items = new XmlCollection<Child>("Item", "", 1, -1, false, Child.class);
			items.addEventListener(this);
		}

		/**
		 * Passes the changed collection's element name and new size to choice_CollectionChanged.
		 * As ChoiceTest shows, adding a Tag while Num is chosen is refused, and clearing a
		 * collection back to size 0 frees the choice. The checked exception is rethrown as
		 * IllegalArgumentException, and that is what the caller of add receives.
		 */
		protected void onEvent(XmlObjectBase sender, int eventId, Object args)
		{
			try
			{
				XmlCollectionBase col = (XmlCollectionBase) sender;
				validElement = choice_CollectionChanged(col.getElementName(), col.size(), validElement);
			}
			catch (LtInvalidStateException e)
			{
				throw new IllegalArgumentException(e);
			}
		}

		public String getChoiceSelectedElement()
		{
			return validElement;
		}

		public Integer getNum()
		{
			return num;
		}

		public void setNum(Integer value) throws LtInvalidStateException
		{
			// The check runs before any field changes, so a refused value leaves num and numNil as
			// they were. Passing null frees the Num choice.
			validElement = choice_SetElementValid(value != null, "Num", validElement);
			num = value;
			numNil = false;
		}

		/**
		 * True for a number or for an explicit nil; the Num ElementInfo uses it to tell whether
		 * Num is present.
		 */
		public boolean isValidNum()
		{
			return num != null || numNil;
		}

		public boolean isNumNil()
		{
			return numNil;
		}

		public void setNumNil(boolean value) throws LtInvalidStateException
		{
			// true chooses Num as nil and drops any number; false frees the choice.
			validElement = choice_SetElementValid(value, "Num", validElement);
			numNil = value;
			num = null;
		}

		public Color getHue()
		{
			return hue;
		}

		public void setHue(Color value) throws LtInvalidStateException
		{
			validElement = choice_SetElementValid(value != null, "Hue", validElement);
			hue = value;
		}

		public boolean isValidHue()
		{
			return hue != null;
		}

		public Child getKid()
		{
			return kid;
		}

		public void setKid(Child value) throws LtInvalidStateException
		{
			// choice_SelectElement receives the object itself; null frees Kid, after which another
			// alternative can be set.
			validElement = choice_SelectElement("Kid", value, validElement);
			kid = value;
		}

		public Group getGrp()
		{
			return grp;
		}

		public void setGrp(Group value) throws LtInvalidStateException
		{
			// Grp is a pseudo-element, so a chosen Group writes its G1 element and its grp
			// attribute straight into Pick, as in <Pick grp="attr"><G1>one</G1></Pick>.
			validElement = choice_SelectElement("Grp", value, validElement);
			grp = value;
		}

		public XmlTypeCollection<String> getTags()
		{
			return tags;
		}

		public XmlEnumCollection<Color> getShades()
		{
			return shades;
		}

		public XmlCollection<Child> getItems()
		{
			return items;
		}

		protected ParentElementInfo getClassInfo()
		{
			return info("Pick", "", XmlElementType.ELEMENT, XmlElementGroupType.CHOICE, false);
		}

		/**
		 * Each entry ties an element name to accessors found by reflection through GeneratedStyle.
		 * Num's entry also carries isNumNil and setNumNil, so xsi:nil reaches numNil. Collection
		 * entries take only a getter, and reading fills the collection that getter returns.
		 */
		protected ElementInfo[] getClassElementInfo() throws Exception
		{
			if (elements == null)
			{
				Class<?> c = Pick.class;
				elements = new ElementInfo[] {
						new ElementInfoChoicePrimOpt("Num", "", get(c, "getNum"), set(c, "setNum", Integer.class), get(c, "isValidNum"), get(c, "isNumNil"),
								set(c, "setNumNil", "boolean"), ConversionType.TYPE_I4, null, WhitespaceRule.COLLAPSE, NO_FACETS),
						new ElementInfoChoiceEnumOpt("Hue", "", get(c, "getHue"), set(c, "setHue", Color.class), get(c, "isValidHue"), null, null,
								fromString(Color.class), toString(Color.class)),
						new ElementInfoChoiceClsOpt("Kid", "", get(c, "getKid"), set(c, "setKid", Child.class), XmlElementType.ELEMENT, Child.class),
						new ElementInfoChoiceClsOpt("Grp", "", get(c, "getGrp"), set(c, "setGrp", Group.class), XmlElementType.PSEUDO_ELEMENT, Group.class),
						new ElementInfoChoicePrimCol("Tag", "", get(c, "getTags")),
						new ElementInfoChoiceEnumCol("Shade", "", get(c, "getShades")),
						new ElementInfoChoiceClsCol("Item", "", get(c, "getItems"), XmlElementType.ELEMENT) };
			}
			return elements;
		}
	}

	/** The Pick choice as a group inlined in its parent. */
	public static class InlinePick extends Pick
	{
		/**
		 * Both constructors rely on the implicit call to Pick(), which names the element Pick and
		 * runs init; the string argument does not change the name.
		 */
		public InlinePick()
		{
		}

		public InlinePick(String elementName)
		{
		}

		/**
		 * Differs from Pick only in PSEUDO_ELEMENT, so the chosen alternative is written without
		 * an enclosing Pick element.
		 */
		protected ParentElementInfo getClassInfo()
		{
			return info("Pick", "", XmlElementType.PSEUDO_ELEMENT, XmlElementGroupType.CHOICE, false);
		}
	}

	/** A sequence holding an inlined choice between two mandatory elements. */
	public static class Holder extends GeneratedStyle
	{
		private static ElementInfo[] elements;
		private String head;
		/**
		 * Created in init, so getPick() can be used straight away, as the test does with setHue.
		 */
		private InlinePick pick;
		private String tail;

		public Holder()
		{
			setElementName("Holder");
			init();
		}

		protected void init()
		{
			head = "";
			pick = new InlinePick();
			tail = "";
		}

		public String getHead()
		{
			return head;
		}

		public void setHead(String v)
		{
			head = v;
		}

		public InlinePick getPick()
		{
			return pick;
		}

		public void setPick(InlinePick v)
		{
			pick = v;
		}

		public String getTail()
		{
			return tail;
		}

		public void setTail(String v)
		{
			tail = v;
		}

		protected ParentElementInfo getClassInfo()
		{
			return info("Holder", "", XmlElementType.ELEMENT, XmlElementGroupType.SEQUENCE, false);
		}

		/**
		 * Head and Tail are mandatory strings around the inlined choice. With Hue set to GREEN the
		 * output is <Head>h</Head><Hue>green</Hue><Tail>t</Tail>, and reading those elements fills
		 * the same InlinePick.
		 */
		protected ElementInfo[] getClassElementInfo() throws Exception
		{
			if (elements == null)
			{
				Class<?> c = Holder.class;
				elements = new ElementInfo[] {
						new ElementInfoSeqPrimMnd("Head", "", get(c, "getHead"), set(c, "setHead", STRING), ConversionType.TYPE_STRING, null, WhitespaceRule.PRESERVE, NO_FACETS),
						new ElementInfoSeqClsMnd("Pick", "", get(c, "getPick"), set(c, "setPick", InlinePick.class), XmlElementType.PSEUDO_ELEMENT, InlinePick.class, true),
						new ElementInfoSeqPrimMnd("Tail", "", get(c, "getTail"), set(c, "setTail", STRING), ConversionType.TYPE_STRING, null, WhitespaceRule.PRESERVE, NO_FACETS) };
			}
			return elements;
		}
	}

	/** A choice of collections only, each needing at least one item. */
	public static class Cols extends GeneratedStyle
	{
		private static ElementInfo[] elements;
		private XmlTypeCollection<String> tags;
		private XmlCollection<Child> items;

		public Cols()
		{
			setElementName("Cols");
			init();
		}

		/**
		 * Each collection needs at least one item, but neither one calls back into this object. An
		 * empty Cols is therefore refused only on write or read, unless the context ignores a
		 * missing choice.
		 */
		protected void init()
		{
			tags = new XmlTypeCollection<String>("Tag", "", ConversionType.TYPE_STRING, 1, -1, null, WhitespaceRule.PRESERVE, NO_FACETS);
			items = new XmlCollection<Child>("Item", "", 1, -1, false, Child.class);
		}

		public XmlTypeCollection<String> getTags()
		{
			return tags;
		}

		public XmlCollection<Child> getItems()
		{
			return items;
		}

		/**
		 * true makes an unknown attribute on Cols an error.
		 */
		protected ParentElementInfo getClassInfo()
		{
			return info("Cols", "", XmlElementType.ELEMENT, XmlElementGroupType.CHOICE, true);
		}

		protected ElementInfo[] getClassElementInfo() throws Exception
		{
			if (elements == null)
			{
				elements = new ElementInfo[] { new ElementInfoChoicePrimCol("Tag", "", get(Cols.class, "getTags")),
						new ElementInfoChoiceClsCol("Item", "", get(Cols.class, "getItems"), XmlElementType.ELEMENT) };
			}
			return elements;
		}
	}
}
