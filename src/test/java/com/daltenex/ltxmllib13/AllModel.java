/*
 * Models two all groups: AllThing, with a mandatory, an optional and a collection member for each
 * of strings, the Color enum and SeqModel's Child, and AllAttr, whose attribute k comes through
 * the pseudo-element AttrGroup. Each class builds its member array once into a static field.
 * AllTest shows members written in the order of that array whatever order they were read in.
 */
package com.daltenex.ltxmllib13;

import com.daltenex.ltxmllib13.Conversions.ConversionType;
import com.daltenex.ltxmllib13.SeqModel.Child;
import com.daltenex.ltxmllib13.data.ElementInfoAllClsCol;
import com.daltenex.ltxmllib13.data.ElementInfoAllClsMnd;
import com.daltenex.ltxmllib13.data.ElementInfoAllClsOpt;
import com.daltenex.ltxmllib13.data.ElementInfoAllEnumCol;
import com.daltenex.ltxmllib13.data.ElementInfoAllEnumMnd;
import com.daltenex.ltxmllib13.data.ElementInfoAllEnumOpt;
import com.daltenex.ltxmllib13.data.ElementInfoAllPrimCol;
import com.daltenex.ltxmllib13.data.ElementInfoAllPrimMnd;
import com.daltenex.ltxmllib13.data.ElementInfoAllPrimOpt;

/**
 * Generated-style all-group classes: AllThing (Name, Note? nillable, Color, Shade?, Kid, Extra?,
 * Tag*, Hue*, Item* in any order), and AllAttr (O? and an attribute group with required k).
 */
public final class AllModel
{
	public static class AllThing extends GeneratedStyle
	{
		private static ElementInfo[] elements;
		private String name;
		private String note;
		private boolean noteNil;
		private Color color;
		private Color shade;
		private Child kid;
		private Child extra;
		private XmlTypeCollection<String> tags;
		private XmlEnumCollection<Color> hues;
		private XmlCollection<Child> items;

		public AllThing()
		{
			setElementName("AllThing");
			init();
		}

		protected void init()
		{
			// Defaults: Name empty, Color RED for the mandatory enum, Kid an empty Child already
			// named Kid; optional members start as null, meaning absent.
			name = "";
			note = null;
			noteNil = false;
			color = Color.RED;
			shade = null;
			kid = new Child("Kid");
			extra = null;
			tags = new XmlTypeCollection<String>("Tag", "", ConversionType.TYPE_STRING, 0, -1, null, WhitespaceRule.PRESERVE, NO_FACETS);
			// The Color conversions are named by the strings ColorFromString and ColorToString.
			hues = new XmlEnumCollection<Color>("Hue", "", 0, -1, Color.class, "ColorFromString", "ColorToString");
			// A maximum of 2 Items; AllTest expects a third to fail with the maximum-number
			// message.
			items = new XmlCollection<Child>("Item", "", 0, 2, false, Child.class);
		}

		public String getName()
		{
			return name;
		}

		public void setName(String v)
		{
			name = v;
		}

		public String getNote()
		{
			return note;
		}

		public void setNote(String v)
		{
			// Setting a value clears the nil flag, and setNoteNil clears the value, so these
			// setters never leave both a note and the nil flag set.
			note = v;
			noteNil = false;
		}

		public boolean isValidNote()
		{
			// A nil Note counts as present, and AllTest's XML shows it written as an empty Note
			// with xsi:nil.
			return note != null || noteNil;
		}

		public boolean isNoteNil()
		{
			return noteNil;
		}

		public void setNoteNil(boolean v)
		{
			noteNil = v;
			note = null;
		}

		public Color getColor()
		{
			return color;
		}

		public void setColor(Color v)
		{
			color = v;
		}

		public Color getShade()
		{
			return shade;
		}

		public void setShade(Color v)
		{
			shade = v;
		}

		public boolean isValidShade()
		{
			return shade != null;
		}

		public Child getKid()
		{
			return kid;
		}

		public void setKid(Child v)
		{
			kid = v;
		}

		public Child getExtra()
		{
			return extra;
		}

		public void setExtra(Child v)
		{
			extra = v;
		}

		public XmlTypeCollection<String> getTags()
		{
			return tags;
		}

		public XmlEnumCollection<Color> getHues()
		{
			return hues;
		}

		public XmlCollection<Child> getItems()
		{
			return items;
		}

		protected ParentElementInfo getClassInfo()
		{
			return info("AllThing", "", XmlElementType.ELEMENT, XmlElementGroupType.ALL, true);
		}

		protected ElementInfo[] getClassElementInfo() throws Exception
		{
			if (elements == null)
			{
				Class<?> c = AllThing.class;
				// The entries run Name, Note, Color, Shade, Kid, Extra, Tag, Hue, Item, the order
				// AllTest's expected XML follows. Mandatory entries pass null for the validity and
				// nil accessors, and Note is the only entry with a nil getter and setter.
				elements = new ElementInfo[] {
						new ElementInfoAllPrimMnd("Name", "", get(c, "getName"), set(c, "setName", STRING), null, null, ConversionType.TYPE_STRING, null,
								WhitespaceRule.PRESERVE, NO_FACETS),
						new ElementInfoAllPrimOpt("Note", "", get(c, "getNote"), set(c, "setNote", STRING), get(c, "isValidNote"), get(c, "isNoteNil"),
								set(c, "setNoteNil", "boolean"), ConversionType.TYPE_STRING, null, WhitespaceRule.PRESERVE, NO_FACETS),
						new ElementInfoAllEnumMnd("Color", "", get(c, "getColor"), set(c, "setColor", Color.class), null, null, fromString(Color.class),
								toString(Color.class)),
						new ElementInfoAllEnumOpt("Shade", "", get(c, "getShade"), set(c, "setShade", Color.class), get(c, "isValidShade"), null, null,
								fromString(Color.class), toString(Color.class)),
						new ElementInfoAllClsMnd("Kid", "", get(c, "getKid"), set(c, "setKid", Child.class), XmlElementType.ELEMENT, Child.class, true),
						new ElementInfoAllClsOpt("Extra", "", get(c, "getExtra"), set(c, "setExtra", Child.class), XmlElementType.ELEMENT, Child.class),
						new ElementInfoAllPrimCol("Tag", "", get(c, "getTags"), null),
						new ElementInfoAllEnumCol("Hue", "", get(c, "getHues"), null),
						new ElementInfoAllClsCol("Item", "", get(c, "getItems"), null, XmlElementType.ELEMENT) };
			}
			return elements;
		}
	}

	/** An attribute group: the required attribute k, no elements. */
	public static class AttrGroup extends GeneratedStyle
	{
		/**
		 * No element name is set; AllTest shows the PSEUDO_ELEMENT's attribute k written on the
		 * enclosing AllAttr element itself.
		 */
		private static AttributeInfo[] attributes;
		private String k;

		public AttrGroup()
		{
			init();
		}

		public AttrGroup(String elementName)
		{
			init();
		}

		protected void init()
		{
			k = "";
		}

		public String getK()
		{
			return k;
		}

		public void setK(String v)
		{
			k = v;
		}

		protected ParentElementInfo getClassInfo()
		{
			return info("AttrGroup", "", XmlElementType.PSEUDO_ELEMENT, XmlElementGroupType.SEQUENCE, false);
		}

		protected ElementInfo[] getClassElementInfo()
		{
			return new ElementInfo[0];
		}

		protected AttributeInfo[] getClassAttributeInfo() throws Exception
		{
			if (attributes == null)
			{
				// AllTest expects reading to fail with the required-attribute message when k is
				// absent.
				attributes = new AttributeInfo[] { new AttributeInfoPrimitive("k", "", get(AttrGroup.class, "getK"), set(AttrGroup.class, "setK", STRING),
						ConversionType.TYPE_STRING, null, WhitespaceRule.PRESERVE, NO_FACETS, null) };
			}
			return attributes;
		}
	}

	public static class AllAttr extends GeneratedStyle
	{
		private static ElementInfo[] elements;
		private AttrGroup attrs;
		private String o;

		public AllAttr()
		{
			setElementName("AllAttr");
			init();
		}

		protected void init()
		{
			attrs = new AttrGroup();
			o = null;
		}

		public AttrGroup getAttrs()
		{
			return attrs;
		}

		public void setAttrs(AttrGroup v)
		{
			attrs = v;
		}

		public String getO()
		{
			return o;
		}

		public void setO(String v)
		{
			o = v;
		}

		public boolean isValidO()
		{
			return o != null;
		}

		protected ParentElementInfo getClassInfo()
		{
			return info("AllAttr", "", XmlElementType.ELEMENT, XmlElementGroupType.ALL, false);
		}

		protected ElementInfo[] getClassElementInfo() throws Exception
		{
			if (elements == null)
			{
				Class<?> c = AllAttr.class;
				// Attrs is mandatory and of kind PSEUDO_ELEMENT, so it contributes no child
				// element of its own; O is an optional string, present when not null.
				elements = new ElementInfo[] {
						new ElementInfoAllClsMnd("Attrs", "", get(c, "getAttrs"), set(c, "setAttrs", AttrGroup.class), XmlElementType.PSEUDO_ELEMENT, AttrGroup.class,
								false),
						new ElementInfoAllPrimOpt("O", "", get(c, "getO"), set(c, "setO", STRING), get(c, "isValidO"), null, null, ConversionType.TYPE_STRING, null,
								WhitespaceRule.PRESERVE, NO_FACETS) };
			}
			return elements;
		}
	}
}
