/*
 * Holds the sequence-content classes that SequenceTest and ChoiceModel serialize. Order is the
 * root, and its members cover each element kind and each attribute kind. Price carries decimal
 * text content plus an attribute. Group is a pseudo-element whose element and attribute are merged
 * into its parent. Note is a whole element that can be nil. Constructors call init to reset state.
 * Each class gives the serializer cached ElementInfo and AttributeInfo arrays whose order matches
 * the XML, and optional members pair a getter with an isValid method that tells the writer whether
 * to emit them.
 */
package com.daltenex.ltxmllib13;

import com.daltenex.ltxmllib13.Conversions.ConversionType;
import com.daltenex.ltxmllib13.data.AttributeInfoEnum;
import com.daltenex.ltxmllib13.data.ElementInfoSeqClsCol;
import com.daltenex.ltxmllib13.data.ElementInfoSeqClsMnd;
import com.daltenex.ltxmllib13.data.ElementInfoSeqClsOpt;
import com.daltenex.ltxmllib13.data.ElementInfoSeqEnumCol;
import com.daltenex.ltxmllib13.data.ElementInfoSeqEnumMnd;
import com.daltenex.ltxmllib13.data.ElementInfoSeqEnumOpt;
import com.daltenex.ltxmllib13.data.ElementInfoSeqPrimCol;
import com.daltenex.ltxmllib13.data.ElementInfoSeqPrimMnd;
import com.daltenex.ltxmllib13.data.ElementInfoSeqPrimOpt;

import java.math.BigDecimal;

/**
 * Generated-style sequence classes, shaped as a code generator writes them for a schema such as
 * Order (sequence of Id, Comment?, Remark? nillable, Color, Shade?, Tag*, Hue*, Child, Extra?,
 * Item*, Price, a Group inlined, Note? nillable; attributes version, lang? = "en", mood).
 */
public final class SeqModel
{
	/** A class with a single mandatory string element Name (maxLength 10). */
	public static class Child extends GeneratedStyle
	{
		/**
		 * Built on first use and shared by every Child.
		 */
		private static ElementInfo[] elements;
		public static final PrimitiveRestrictions NAME_FACETS = new PrimitiveRestrictions();
		/**
		 * Runs once when the class loads, before any Child exists, so the facet is in place for
		 * the first write. A name longer than 10 characters, such as the 19 of "far too long a
		 * name", is refused on write with Invalid Value.
		 */
		static
		{
			NAME_FACETS.MaxLen = "10";
		}
		private String name;

		public Child()
		{
			setElementName("Child");
			init();
		}

		/**
		 * Lets the same class be written under another element name, such as Extra, Item or Kid.
		 */
		public Child(String elementName)
		{
			setElementName(elementName);
			init();
		}

		protected void init()
		{
			name = "";
		}

		public String getName()
		{
			return name;
		}

		public void setName(String value)
		{
			name = value;
		}

		/**
		 * true makes an unknown attribute on Child an error, as in Unexpected Attribute [bogus],
		 * unless the context ignores unknown attributes.
		 */
		protected ParentElementInfo getClassInfo()
		{
			return info("Child", "", XmlElementType.ELEMENT, XmlElementGroupType.SEQUENCE, true);
		}

		protected ElementInfo[] getClassElementInfo() throws Exception
		{
			if (elements == null)
			{
				elements = new ElementInfo[] { new ElementInfoSeqPrimMnd("Name", "", get(Child.class, "getName"), set(Child.class, "setName", STRING),
						ConversionType.TYPE_STRING, null, WhitespaceRule.PRESERVE, NAME_FACETS) };
			}
			return elements;
		}
	}

	/** A class whose content is a decimal value, with a required attribute cur. */
	public static class Price extends GeneratedStyle
	{
		private static AttributeInfo[] attributes;
		private BigDecimal value;
		private String cur;

		public Price()
		{
			this("Price");
		}

		public Price(String elementName)
		{
			setElementName(elementName);
			init();
		}

		protected void init()
		{
			value = BigDecimal.ZERO;
			cur = "";
		}

		public BigDecimal getValue()
		{
			return value;
		}

		public void setValue(BigDecimal v)
		{
			value = v;
		}

		public String getCur()
		{
			return cur;
		}

		public void setCur(String v)
		{
			cur = v;
		}

		protected ParentElementInfo getClassInfo() throws Exception
		{
			// Passes getValue and setValue with TYPE_DECIMAL, so the value is the element's text.
			// For example, 9.50 writes as <Price cur="EUR">9.50</Price> and reads back as a
			// BigDecimal equal to 9.50, with its scale kept.
			return new ParentElementInfo("Price", "", XmlElementType.ELEMENT, XmlElementGroupType.SEQUENCE, false, get(Price.class, "getValue"),
					set(Price.class, "setValue", BigDecimal.class), ConversionType.TYPE_DECIMAL, null, false, true);
		}

		/**
		 * Price has no child elements; a new empty array is returned on each call.
		 */
		protected ElementInfo[] getClassElementInfo()
		{
			return new ElementInfo[0];
		}

		protected AttributeInfo[] getClassAttributeInfo() throws Exception
		{
			if (attributes == null)
			{
				// cur is given no isValid getter, the same form that makes Order's version
				// attribute required.
				attributes = new AttributeInfo[] { new AttributeInfoPrimitive("cur", "", get(Price.class, "getCur"), set(Price.class, "setCur", STRING),
						ConversionType.TYPE_STRING, null, WhitespaceRule.COLLAPSE, NO_FACETS, null) };
			}
			return attributes;
		}
	}

	/** A group inlined in its parent: mandatory element G1 and optional attribute grp. */
	public static class Group extends GeneratedStyle
	{
		private static ElementInfo[] elements;
		private static AttributeInfo[] attributes;
		private String g1;
		private String grp;
		/**
		 * Records whether grp was set, so an unset attribute is left out on write; setGrp sets it
		 * even for null.
		 */
		private boolean validGrp;

		/**
		 * No element name is set. As a pseudo-element, Group is never written as an element of its
		 * own; its G1 and grp go into the parent.
		 */
		public Group()
		{
			init();
		}

		public Group(String elementName)
		{
			init();
		}

		protected void init()
		{
			g1 = "";
			grp = null;
			validGrp = false;
		}

		public String getG1()
		{
			return g1;
		}

		public void setG1(String v)
		{
			g1 = v;
		}

		public String getGrp()
		{
			return grp;
		}

		public void setGrp(String v)
		{
			grp = v;
			validGrp = true;
		}

		public boolean isValidGrp()
		{
			return validGrp;
		}

		protected ParentElementInfo getClassInfo()
		{
			// PSEUDO_ELEMENT: in Order the grp attribute appears on the Order element and G1
			// directly inside it.
			return info("Group", "", XmlElementType.PSEUDO_ELEMENT, XmlElementGroupType.SEQUENCE, false);
		}

		protected ElementInfo[] getClassElementInfo() throws Exception
		{
			if (elements == null)
			{
				elements = new ElementInfo[] { new ElementInfoSeqPrimMnd("G1", "", get(Group.class, "getG1"), set(Group.class, "setG1", STRING),
						ConversionType.TYPE_STRING, null, WhitespaceRule.PRESERVE, NO_FACETS) };
			}
			return elements;
		}

		protected AttributeInfo[] getClassAttributeInfo() throws Exception
		{
			if (attributes == null)
			{
				attributes = new AttributeInfo[] { new AttributeInfoPrimitive("grp", "", get(Group.class, "getGrp"), set(Group.class, "setGrp", STRING),
						get(Group.class, "isValidGrp"), ConversionType.TYPE_STRING, null, WhitespaceRule.PRESERVE, NO_FACETS, null) };
			}
			return attributes;
		}
	}

	/** A nillable class with an optional element Text. */
	public static class Note extends GeneratedStyle implements INillable
	{
		private static ElementInfo[] elements;
		private String text;
		/**
		 * Read and written through INillable's getIsNil and setIsNil. A nil Note writes as an
		 * empty element carrying nil="true" under the AA prefix.
		 */
		private boolean nil;

		public Note()
		{
			this("Note");
		}

		public Note(String elementName)
		{
			setElementName(elementName);
			init();
		}

		protected void init()
		{
			text = null;
			nil = false;
		}

		public boolean getIsNil()
		{
			return nil;
		}

		public void setIsNil(boolean value)
		{
			nil = value;
		}

		public String getText()
		{
			return text;
		}

		public void setText(String v)
		{
			text = v;
		}

		public boolean isValidText()
		{
			// null, as set by init, means Text is absent.
			return text != null;
		}

		protected ParentElementInfo getClassInfo()
		{
			// true makes an unknown attribute on Note an error.
			return info("Note", "", XmlElementType.ELEMENT, XmlElementGroupType.SEQUENCE, true);
		}

		protected ElementInfo[] getClassElementInfo() throws Exception
		{
			if (elements == null)
			{
				elements = new ElementInfo[] { new ElementInfoSeqPrimOpt("Text", "", get(Note.class, "getText"), set(Note.class, "setText", STRING),
						get(Note.class, "isValidText"), ConversionType.TYPE_STRING, null, WhitespaceRule.PRESERVE, NO_FACETS) };
			}
			return elements;
		}
	}

	/** The root sequence class, holding one member of each kind. */
	public static class Order extends GeneratedStyle
	{
		private static ElementInfo[] elements;
		private static AttributeInfo[] attributes;

		private int id;
		private String comment;
		private String remark;
		/**
		 * remarkNil and remark are kept apart by their setters; isValidRemark is true for either.
		 */
		private boolean remarkNil;
		private Color color;
		private Color shade;
		private XmlTypeCollection<String> tags;
		private XmlEnumCollection<Color> hues;
		private Child child;
		private Child extra;
		private XmlCollection<Child> items;
		private Price price;
		private Group group;
		private Note note;
		private int version;
		private String lang;
		/**
		 * Starts false, so lang is not written even though it holds "en"; only setLang turns it
		 * on.
		 */
		private boolean validLang;
		private Color mood;

		public Order()
		{
			this("Order");
		}

		public Order(String elementName)
		{
			setElementName(elementName);
			init();
		}

		protected void init()
		{
			id = 0;
			comment = null;
			remark = null;
			remarkNil = false;
			color = Color.RED;
			shade = null;
			// Tag allows 0 to 3 items. A fourth is refused on both write and read unless the
			// context ignores collection counts.
			tags = new XmlTypeCollection<String>("Tag", "", ConversionType.TYPE_STRING, 0, 3, null, WhitespaceRule.PRESERVE, NO_FACETS);
			hues = new XmlEnumCollection<Color>("Hue", "", 0, -1, Color.class, "ColorFromString", "ColorToString");
			// Child, Price and Group are mandatory, so they exist from the start; extra and note
			// stay null until they are set.
			child = new Child("Child");
			extra = null;
			items = new XmlCollection<Child>("Item", "", 0, -1, false, Child.class);
			price = new Price("Price");
			group = new Group();
			note = null;
			version = 0;
			lang = "en";
			validLang = false;
			mood = Color.GREEN;
		}

		public int getId()
		{
			return id;
		}

		public void setId(int v)
		{
			id = v;
		}

		public String getComment()
		{
			return comment;
		}

		public void setComment(String v)
		{
			comment = v;
		}

		public boolean isValidComment()
		{
			return comment != null;
		}

		public String getRemark()
		{
			return remark;
		}

		public void setRemark(String v)
		{
			// Setting a value clears the nil flag.
			remark = v;
			remarkNil = false;
		}

		public boolean isValidRemark()
		{
			return remark != null || remarkNil;
		}

		public boolean isRemarkNil()
		{
			return remarkNil;
		}

		public void setRemarkNil(boolean v)
		{
			// Choosing nil drops any value.
			remarkNil = v;
			remark = null;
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

		public XmlTypeCollection<String> getTags()
		{
			return tags;
		}

		public XmlEnumCollection<Color> getHues()
		{
			return hues;
		}

		public Child getChild()
		{
			return child;
		}

		public void setChild(Child v)
		{
			child = v;
		}

		public Child getExtra()
		{
			return extra;
		}

		public void setExtra(Child v)
		{
			extra = v;
		}

		public XmlCollection<Child> getItems()
		{
			return items;
		}

		public Price getPrice()
		{
			return price;
		}

		public void setPrice(Price v)
		{
			price = v;
		}

		public Group getGroup()
		{
			return group;
		}

		public void setGroup(Group v)
		{
			group = v;
		}

		public Note getNote()
		{
			return note;
		}

		public void setNote(Note v)
		{
			note = v;
		}

		public int getVersion()
		{
			return version;
		}

		public void setVersion(int v)
		{
			version = v;
		}

		public String getLang()
		{
			return lang;
		}

		public void setLang(String v)
		{
			lang = v;
			validLang = true;
		}

		public boolean isValidLang()
		{
			return validLang;
		}

		public Color getMood()
		{
			return mood;
		}

		public void setMood(Color v)
		{
			mood = v;
		}

		protected ParentElementInfo getClassInfo()
		{
			return info("Order", "", XmlElementType.ELEMENT, XmlElementGroupType.SEQUENCE, false);
		}

		protected ElementInfo[] getClassElementInfo() throws Exception
		{
			if (elements == null)
			{
				Class<?> c = Order.class;
				// Entries follow the XML order: Id, Comment, Remark, Color, Shade, Tag, Hue,
				// Child, Extra, Item, Price, Group's G1, Note. A reader that meets Bogus where
				// Color is due reports Color as missing.
				elements = new ElementInfo[] {
						new ElementInfoSeqPrimMnd("Id", "", get(c, "getId"), set(c, "setId", "int"), ConversionType.TYPE_I4, null, WhitespaceRule.COLLAPSE, NO_FACETS),
						new ElementInfoSeqPrimOpt("Comment", "", get(c, "getComment"), set(c, "setComment", STRING), get(c, "isValidComment"),
								ConversionType.TYPE_STRING, null, WhitespaceRule.PRESERVE, NO_FACETS),
						new ElementInfoSeqPrimOpt("Remark", "", get(c, "getRemark"), set(c, "setRemark", STRING), get(c, "isValidRemark"), get(c, "isRemarkNil"),
								set(c, "setRemarkNil", "boolean"), ConversionType.TYPE_STRING, null, WhitespaceRule.PRESERVE, NO_FACETS),
						new ElementInfoSeqEnumMnd("Color", "", get(c, "getColor"), set(c, "setColor", Color.class), null, null, fromString(Color.class),
								toString(Color.class)),
						new ElementInfoSeqEnumOpt("Shade", "", get(c, "getShade"), set(c, "setShade", Color.class), get(c, "isValidShade"), null, null,
								fromString(Color.class), toString(Color.class)),
						new ElementInfoSeqPrimCol("Tag", "", get(c, "getTags")),
						new ElementInfoSeqEnumCol("Hue", "", get(c, "getHues")),
						new ElementInfoSeqClsMnd("Child", "", get(c, "getChild"), set(c, "setChild", Child.class), XmlElementType.ELEMENT, Child.class, true),
						new ElementInfoSeqClsOpt("Extra", "", get(c, "getExtra"), set(c, "setExtra", Child.class), XmlElementType.ELEMENT, Child.class),
						new ElementInfoSeqClsCol("Item", "", get(c, "getItems"), XmlElementType.ELEMENT),
						new ElementInfoSeqClsMnd("Price", "", get(c, "getPrice"), set(c, "setPrice", Price.class), XmlElementType.ELEMENT, Price.class, false),
						new ElementInfoSeqClsMnd("Group", "", get(c, "getGroup"), set(c, "setGroup", Group.class), XmlElementType.PSEUDO_ELEMENT, Group.class, true),
						new ElementInfoSeqClsOpt("Note", "", get(c, "getNote"), set(c, "setNote", Note.class), XmlElementType.ELEMENT, Note.class) };
			}
			return elements;
		}

		protected AttributeInfo[] getClassAttributeInfo() throws Exception
		{
			if (attributes == null)
			{
				Class<?> c = Order.class;
				// version is required. lang is optional with default "en": under
				// NoOptionalAttributeDefaultOutput a lang equal to "en" is dropped, while "fr" is
				// written. mood goes through the Color converters.
				attributes = new AttributeInfo[] {
						new AttributeInfoPrimitive("version", "", get(c, "getVersion"), set(c, "setVersion", "int"), ConversionType.TYPE_I4, null,
								WhitespaceRule.COLLAPSE, NO_FACETS, null),
						new AttributeInfoPrimitive("lang", "", get(c, "getLang"), set(c, "setLang", STRING), get(c, "isValidLang"), ConversionType.TYPE_STRING,
								null, WhitespaceRule.PRESERVE, NO_FACETS, "en"),
						new AttributeInfoEnum("mood", "", get(c, "getMood"), set(c, "setMood", Color.class), fromString(Color.class), toString(Color.class), null) };
			}
			return attributes;
		}
	}
}
