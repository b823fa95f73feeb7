/*
 * Runs the SeqModel classes end to end. A fully populated Order must write exactly the XML
 * constant and read back field by field. Variants of a minimal document then check missing or
 * unexpected elements, unknown or missing attributes, xsi:nil, collection limits, optional
 * attribute defaults and facets, each by its message text. The last test checks that cloning a
 * typed collection copies its items.
 */
package com.daltenex.ltxmllib13;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltenex.ltxmllib13.GeneratedStyle.Color;
import com.daltenex.ltxmllib13.SeqModel.Child;
import com.daltenex.ltxmllib13.SeqModel.Note;
import com.daltenex.ltxmllib13.SeqModel.Order;

import com.daltenex.ltxmllib13.data.ElementInfoSeqClsOpt;
import com.daltenex.ltxmllib13.exceptions.LtException;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

class SequenceTest
{
	/**
	 * Expected text for sample(). The attributes come in the order version, mood, then Group's
	 * grp, and the & is escaped. Nil members are empty elements carrying AA:nil. There is no lang,
	 * since sample never sets it.
	 */
	static final String XML = "<Order version=\"2\" mood=\"blue\" grp=\"gv\"><Id>7</Id><Comment>c &amp; d</Comment>"
			+ "<Remark xmlns:AA=\"http://www.w3.org/2001/XMLSchema-instance\" AA:nil=\"true\"/><Color>blue</Color><Shade>red</Shade>"
			+ "<Tag>t1</Tag><Tag>t2</Tag><Hue>green</Hue><Child><Name>kid</Name></Child><Extra><Name>ex</Name></Extra>"
			+ "<Item><Name>i1</Name></Item><Price cur=\"EUR\">9.50</Price><G1>g</G1>"
			+ "<Note xmlns:AA=\"http://www.w3.org/2001/XMLSchema-instance\" AA:nil=\"true\"/></Order>";

	/**
	 * Together these form the smallest Order that is accepted: the required version and mood
	 * attributes plus the mandatory Id, Color, Child, Price and G1. Tests splice members in or
	 * take them out.
	 */
	static final String MINIMAL_HEAD = "<Order version='1' mood='red'><Id>1</Id>";
	static final String MINIMAL_TAIL = "<Color>red</Color><Child><Name>k</Name></Child><Price cur='X'>1</Price><G1>g</G1></Order>";

	/**
	 * Reads xml into o and returns the message of the LtException that the read must throw.
	 */
	static String failure(Order o, String xml, XmlSerializationContext context)
	{
		return assertThrows(LtException.class, () -> XmlTestHelper.read(o, xml, context)).getMessage();
	}

	static String failure(String xml)
	{
		return failure(new Order(), xml, new XmlSerializationContext());
	}

	/**
	 * Sets a value for every member so the output shows each kind; the result must match XML
	 * exactly.
	 */
	static Order sample()
	{
		Order o = new Order();
		o.setId(7);
		o.setComment("c & d");
		o.setRemarkNil(true);
		o.setColor(Color.BLUE);
		o.setShade(Color.RED);
		o.getTags().add("t1");
		o.getTags().add("t2");
		o.getHues().add(Color.GREEN);
		o.getChild().setName("kid");
		// Named Extra so that it writes as <Extra>.
		Child extra = new Child("Extra");
		extra.setName("ex");
		o.setExtra(extra);
		Child item = new Child();
		item.setName("i1");
		o.getItems().add(item);
		o.getPrice().setValue(new BigDecimal("9.50"));
		o.getPrice().setCur("EUR");
		o.getGroup().setG1("g");
		o.getGroup().setGrp("gv");
		Note note = new Note();
		note.setIsNil(true);
		o.setNote(note);
		o.setVersion(2);
		o.setMood(Color.BLUE);
		return o;
	}

	@Test
	void writesEveryKindOfMember() throws Exception
	{
		assertEquals(XML, XmlTestHelper.write(sample()));
	}

	@Test
	void readsTheWrittenXmlBack() throws Exception
	{
		Order o = XmlTestHelper.read(new Order(), XML);
		assertEquals(7, o.getId());
		assertEquals("c & d", o.getComment());
		assertTrue(o.isRemarkNil());
		assertEquals(Color.BLUE, o.getColor());
		assertEquals(Color.RED, o.getShade());
		assertEquals(java.util.Arrays.asList("t1", "t2"), o.getTags());
		assertEquals(java.util.Arrays.asList(Color.GREEN), o.getHues());
		assertEquals("kid", o.getChild().getName());
		assertEquals("ex", o.getExtra().getName());
		assertEquals(1, o.getItems().size());
		assertEquals("i1", o.getItems().get(0).getName());
		assertEquals(new BigDecimal("9.50"), o.getPrice().getValue());
		assertEquals("EUR", o.getPrice().getCur());
		assertEquals("g", o.getGroup().getG1());
		assertEquals("gv", o.getGroup().getGrp());
		assertTrue(o.getNote().getIsNil());
		assertEquals(2, o.getVersion());
		assertEquals(Color.BLUE, o.getMood());
		assertEquals(XML, XmlTestHelper.write(o));
	}

	@Test
	void missingOrUnexpectedElementsAreRefused() throws Exception
	{
		// Id missing is reported by name. A Bogus in Color's place is reported as Color missing,
		// while a Bogus after the last member is reported as unexpected.
		assertTrue(failure("<Order version='1' mood='red'>" + MINIMAL_TAIL).contains("Failed to find a required element [Id]"));
		assertTrue(failure(MINIMAL_HEAD + "<Bogus/>" + MINIMAL_TAIL).contains("Failed to find a required element [Color]"));
		assertTrue(failure(MINIMAL_HEAD + MINIMAL_TAIL.replace("</Order>", "<Bogus/></Order>")).contains("The unexpected element [Bogus]"));
		// Optional members absent from the input keep their init values: null strings and objects,
		// and an empty collection.
		Order o = XmlTestHelper.read(new Order(), MINIMAL_HEAD + MINIMAL_TAIL);
		assertNull(o.getComment());
		assertNull(o.getExtra());
		assertEquals(0, o.getTags().size());
	}

	@Test
	void memberWithNullNamespaceMatchesOnlyUnqualifiedElements() throws Exception
	{
		// With a null namespace, Extra matches the unqualified element but not one in urn:x.
		ElementInfo extra = new ElementInfoSeqClsOpt("Extra", null, GeneratedStyle.get(Order.class, "getExtra"), GeneratedStyle.set(Order.class, "setExtra",
				Child.class), XmlObjectBase.XmlElementType.ELEMENT, Child.class);
		XmlSerializationContext context = new XmlSerializationContext();
		assertTrue(extra.isThisElement(context, UntypedTest.parse("<Extra/>", context)));
		assertFalse(extra.isThisElement(context, UntypedTest.parse("<x:Extra xmlns:x='urn:x'/>", context)));
	}

	@Test
	void attributesUnknownOrMissing() throws Exception
	{
		String unknown = MINIMAL_HEAD + MINIMAL_TAIL.replace("<Child>", "<Child bogus='1'>");
		assertTrue(failure(unknown).contains("Unexpected Attribute [bogus]"));
		XmlSerializationContext lenient = new XmlSerializationContext();
		lenient.setIgnoreUnknownAttributes(true);
		assertEquals("k", XmlTestHelper.read(new Order(), unknown, lenient).getChild().getName());
		// Removing version leaves a required attribute missing.
		assertTrue(failure(MINIMAL_HEAD.replace("version='1' ", "") + MINIMAL_TAIL).contains("Failed to find the required Attribute [version]"));
	}

	@Test
	void xsiNilValues() throws Exception
	{
		String xsi = " xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance'";
		// nil='false' with text gives the value and a false nil flag. '1' counts as true and
		// 'maybe' is refused. nil on Id or Child, which are not nillable, is refused.
		Order o = XmlTestHelper.read(new Order(), MINIMAL_HEAD + "<Remark" + xsi + " xsi:nil='false'>r</Remark>" + MINIMAL_TAIL);
		assertEquals("r", o.getRemark());
		assertFalse(o.isRemarkNil());
		assertTrue(XmlTestHelper.read(new Order(), MINIMAL_HEAD + "<Remark" + xsi + " xsi:nil='1'/>" + MINIMAL_TAIL).isRemarkNil());
		assertTrue(failure(MINIMAL_HEAD + "<Remark" + xsi + " xsi:nil='maybe'/>" + MINIMAL_TAIL).contains("Unexpected Value [maybe] for 'nil'"));
		assertTrue(failure(MINIMAL_HEAD.replace("<Id>", "<Id" + xsi + " xsi:nil='true'>") + MINIMAL_TAIL).contains("Invalid use of 'nil'"));
		assertTrue(failure(MINIMAL_HEAD + MINIMAL_TAIL.replace("<Child>", "<Child" + xsi + " xsi:nil='true'>")).contains("Invalid use of 'nil'"));
	}

	@Test
	void collectionCountsOnWriteAndRead() throws Exception
	{
		Order o = sample();
		// Two more Tags make four, one over the maximum of 3 set in Order.init.
		o.getTags().add("t3");
		o.getTags().add("t4");
		assertTrue(assertThrows(LtException.class, () -> XmlTestHelper.write(o)).getMessage().contains("The Maximum number of [Tag]"));
		String fourTags = MINIMAL_HEAD + MINIMAL_TAIL.replace("</Color>", "</Color><Tag>1</Tag><Tag>2</Tag><Tag>3</Tag><Tag>4</Tag>");
		assertTrue(failure(fourTags).contains("The Maximum number of [Tag]"));

		XmlSerializationContext lenient = new XmlSerializationContext();
		lenient.setIgnoreInvalidCollectionCounts(true);
		assertEquals(4, XmlTestHelper.read(new Order(), fourTags, lenient).getTags().size());
		// With counts ignored, all four Tags are read and all are written.
		assertTrue(XmlTestHelper.write(o, lenient).contains("<Tag>t4</Tag>"));
	}

	@Test
	void optionalAttributeDefaultIsLeftOutOnlyWhenAsked() throws Exception
	{
		Order o = sample();
		// Setting lang explicitly, even to its default, makes it written; the flag drops it again
		// only while it equals "en".
		o.setLang("en");
		XmlSerializationContext context = new XmlSerializationContext();
		assertTrue(XmlTestHelper.write(o, context).contains(" lang=\"en\""));
		context.setNoOptionalAttributeDefaultOutput(true);
		assertFalse(XmlTestHelper.write(o, context).contains("lang="));
		o.setLang("fr");
		assertTrue(XmlTestHelper.write(o, context).contains(" lang=\"fr\""));
	}

	@Test
	void valueBreakingItsFacetsIsRefusedOnWrite() throws Exception
	{
		Order o = sample();
		// 19 characters against Child's MaxLen of 10.
		o.getChild().setName("far too long a name");
		String message = assertThrows(LtException.class, () -> XmlTestHelper.write(o)).getMessage();
		assertTrue(message.contains("Invalid Value - [far too long a name]"));
	}

	@Test
	void cloningTypedCollectionCopiesClonedItems() throws Exception
	{
		XmlTypeCollection<DateTime> col = new XmlTypeCollection<DateTime>("When", "", Conversions.ConversionType.TYPE_DATE_TIME, 0, -1, null,
				WhitespaceRule.COLLAPSE, new PrimitiveRestrictions());
		col.add(new DateTime(DateTimeType.dateTime, "2024-05-06T07:08:09"));
		col.add(new DateTime(DateTimeType.dateTime, "2025-01-01T00:00:00Z"));
		@SuppressWarnings("unchecked")
		XmlTypeCollection<DateTime> copy = (XmlTypeCollection<DateTime>) col.clone();
		// The clone holds equal items that are distinct objects.
		assertEquals(2, copy.size());
		for (int i = 0; i < 2; i++)
		{
			assertEquals(col.get(i), copy.get(i));
			assertNotSame(col.get(i), copy.get(i));
		}
	}
}
