/*
 * Checks AllThing's all group: the exact written XML, reading the same content in a shuffled
 * order, and the errors for missing, unknown, repeated and surplus elements, plus AllAttr's
 * attribute group. XML is the exact form the writer produces, and SHUFFLED holds the same values
 * in another order with the two Tags split apart.
 */
package com.daltenex.ltxmllib13;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltenex.ltxmllib13.AllModel.AllAttr;
import com.daltenex.ltxmllib13.AllModel.AllThing;
import com.daltenex.ltxmllib13.GeneratedStyle.Color;
import com.daltenex.ltxmllib13.SeqModel.Child;
import com.daltenex.ltxmllib13.exceptions.LtException;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class AllTest
{
	/**
	 * Note's nil marker, with the schema-instance prefix AA declared on the Note element itself.
	 */
	static final String NIL = "xmlns:AA=\"http://www.w3.org/2001/XMLSchema-instance\" AA:nil=\"true\"";
	static final String XML = "<AllThing><Name>A</Name><Note " + NIL + "/><Color>blue</Color><Shade>green</Shade><Kid><Name>k</Name></Kid>"
			+ "<Tag>t1</Tag><Tag>t2</Tag><Hue>red</Hue><Item><Name>i</Name></Item></AllThing>";
	static final String SHUFFLED = "<AllThing><Item><Name>i</Name></Item><Tag>t1</Tag><Kid><Name>k</Name></Kid><Hue>red</Hue><Color>blue</Color>"
			+ "<Note " + NIL + "/><Tag>t2</Tag><Shade>green</Shade><Name>A</Name></AllThing>";

	static String failure(Object obj, String xml, XmlSerializationContext context)
	{
		// The cast lets either model be passed; the test fails unless reading throws an
		// LtException.
		return assertThrows(LtException.class, () -> XmlTestHelper.read((XmlObjectBase) obj, xml, context)).getMessage();
	}

	static void assertSample(AllThing t)
	{
		assertEquals("A", t.getName());
		assertTrue(t.isNoteNil());
		assertEquals(Color.BLUE, t.getColor());
		assertEquals(Color.GREEN, t.getShade());
		assertEquals("k", t.getKid().getName());
		assertNull(t.getExtra());
		assertEquals(Arrays.asList("t1", "t2"), t.getTags());
		assertEquals(Arrays.asList(Color.RED), t.getHues());
		assertEquals("i", t.getItems().get(0).getName());
	}

	@Test
	void writesAndReadsChildrenInAnyOrder() throws Exception
	{
		AllThing t = new AllThing();
		t.setName("A");
		t.setNoteNil(true);
		t.setColor(Color.BLUE);
		t.setShade(Color.GREEN);
		t.getKid().setName("k");
		t.getTags().addAll(Arrays.asList("t1", "t2"));
		t.getHues().add(Color.RED);
		Child item = new Child();
		item.setName("i");
		t.getItems().add(item);
		assertEquals(XML, XmlTestHelper.write(t));
		assertSample(XmlTestHelper.read(new AllThing(), XML));
		AllThing shuffled = XmlTestHelper.read(new AllThing(), SHUFFLED);
		assertSample(shuffled);
		// Writing what was read from SHUFFLED gives XML again, so the output order comes from the
		// model, not the input.
		assertEquals(XML, XmlTestHelper.write(shuffled));
	}

	@Test
	void attributeGroupMemberWithNoChildElements() throws Exception
	{
		AllAttr a = new AllAttr();
		a.getAttrs().setK("v");
		// k is written on AllAttr itself, and with no O the element is empty.
		assertEquals("<AllAttr k=\"v\"/>", XmlTestHelper.write(a));
		assertEquals("v", XmlTestHelper.read(new AllAttr(), "<AllAttr k=\"v\"/>").getAttrs().getK());
		AllAttr withChild = XmlTestHelper.read(new AllAttr(), "<AllAttr k=\"w\"><O>o</O></AllAttr>");
		assertEquals("w", withChild.getAttrs().getK());
		assertEquals("o", withChild.getO());
		XmlSerializationContext context = new XmlSerializationContext();
		assertTrue(failure(new AllAttr(), "<AllAttr/>", context).contains("Failed to find the required Attribute [k]"));
		// An O child does not make up for the missing required attribute.
		assertTrue(failure(new AllAttr(), "<AllAttr><O>o</O></AllAttr>", context).contains("Failed to find the required Attribute [k]"));
	}

	@Test
	void missingUnexpectedDuplicateAndIgnoredElements() throws Exception
	{
		XmlSerializationContext context = new XmlSerializationContext();
		String minimal = "<AllThing><Name>A</Name><Color>red</Color><Kid><Name>k</Name></Kid></AllThing>";
		assertEquals("A", XmlTestHelper.read(new AllThing(), minimal, context).getName());
		assertTrue(failure(new AllThing(), minimal.replace("<Color>red</Color>", ""), context).contains("Failed to find the mandatory element [Color]"));
		String bogus = minimal.replace("<Color>", "<Bogus/><Color>");
		// An unknown element placed before Color yields the missing-Color message; placed after
		// Kid, once Name, Color and Kid are all read, the unknown element itself is named.
		assertTrue(failure(new AllThing(), bogus, context).contains("Failed to find the mandatory element [Color]"));
		assertTrue(failure(new AllThing(), minimal.replace("</Kid>", "</Kid><Bogus/>"), context).contains("The unexpected element [Bogus]"));
		assertTrue(failure(new AllThing(), minimal.replace("</Kid>", "</Kid><Name>B</Name>"), context).contains("The unexpected element [Name]"));
		// Three Items exceed the maximum of 2 set in AllThing.init.
		assertTrue(failure(new AllThing(), minimal.replace("</Kid>", "</Kid>" + "<Item><Name>n</Name></Item>".repeat(3)), context).contains("The Maximum number of [Item]"));

		context.setIgnoreUnknownElements(true);
		// With unknown elements ignored, both Bogus and the nested Other are skipped and the
		// mandatory members are still read.
		AllThing t = XmlTestHelper.read(new AllThing(), bogus.replace("<Name>A</Name>", "<Name>A</Name><Other><Name>x</Name></Other>"), context);
		assertEquals("A", t.getName());
		assertEquals(Color.RED, t.getColor());
		assertEquals("k", t.getKid().getName());
	}
}
