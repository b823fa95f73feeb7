/*
 * Tests the untyped side of the library: Element parsed from and written to XML text, the
 * XmlDocument wrapper over several input sources with CDATA and DTD settings, and the UntypedModel
 * classes written and read back through XmlTestHelper. The helper fill puts the same content into
 * any AnyThing. roundTrip checks the exact XML, reads it into a fresh object and checks that
 * writing again gives identical text. The last test covers namespace rules, occurrence limits,
 * their error messages and a deep clone.
 */
package com.daltenex.ltxmllib13;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltenex.ltxmllib13.UntypedModel.AnyAll;
import com.daltenex.ltxmllib13.UntypedModel.AnyChoice;
import com.daltenex.ltxmllib13.UntypedModel.AnySeq;
import com.daltenex.ltxmllib13.UntypedModel.AnyThing;
import com.daltenex.ltxmllib13.dom.XmlDocument;
import com.daltenex.ltxmllib13.dom.XmlElement;
import com.daltenex.ltxmllib13.exceptions.LtException;
import com.daltenex.ltxmllib13.exceptions.LtInvalidNamespaceException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.xml.sax.InputSource;

class UntypedTest
{
	/**
	 * JUnit supplies a fresh temporary directory for each test and removes it afterwards.
	 */
	@TempDir
	File dir;

	/**
	 * Compares the name, namespace and own text, plus the counts of attributes and direct child
	 * elements.
	 */
	static void assertElement(Element e, String name, String ns, String text, int attributes, int children)
	{
		assertEquals(name, e.getName());
		assertEquals(ns, e.getNamespace());
		assertEquals(text, e.getText());
		assertEquals(attributes, e.getAttributes().size());
		assertEquals(children, e.getChildElements().size());
	}

	/**
	 * Parses through XmlDocument and returns the root, so options such as CDATA and DTD handling
	 * come from the context passed in.
	 */
	static XmlElement parse(String xml, XmlSerializationContext context) throws Exception
	{
		XmlDocument doc = new XmlDocument();
		doc.parse(new StringReader(xml), context);
		return doc.getDocumentElement();
	}

	@Test
	void elementFromXmlString() throws Exception
	{
		Element e = new Element("Any");
		// The prefixed root is in urn:p while unprefixed descendants take the default namespace
		// urn:d; the declared UTF-16 encoding does not stop parsing from a Java string. getText
		// returns only the root's own text.
		e.fromXml("<?xml version='1.0' encoding='UTF-16'?><p:Root xmlns:p='urn:p' xmlns='urn:d' id='7' p:q='v'>text<Child>\u00e9\u4e2d</Child>"
				+ "<p:Other><Deep/></p:Other></p:Root>");
		assertElement(e, "Root", "urn:p", "text", 2, 2);
		// Attribute order is not relied on, so id and q are picked out by name. The unprefixed id
		// has an empty namespace because a default namespace does not apply to attributes.
		Attribute id = e.getAttributes().get(0).getName().equals("id") ? e.getAttributes().get(0) : e.getAttributes().get(1);
		Attribute q = e.getAttributes().get(0) == id ? e.getAttributes().get(1) : e.getAttributes().get(0);
		assertEquals("7", id.getValue());
		assertEquals("", id.getNamespace());
		assertEquals("q", q.getName());
		assertEquals("urn:p", q.getNamespace());
		// The child's text is two non-ASCII characters that must survive parsing unchanged.
		assertElement(e.getChildElements().get(0), "Child", "urn:d", "\u00e9\u4e2d", 0, 0);
		assertElement(e.getChildElements().get(1), "Other", "urn:p", "", 0, 1);
		// Deep sits inside p:Other but has no prefix, so it takes the default namespace urn:d.
		assertElement(e.getChildElements().get(1).getChildElements().get(0), "Deep", "urn:d", "", 0, 0);

		Element d = new Element("Any");
		d.fromXml("<P xmlns='urn:d' a='1'/>");
		assertElement(d, "P", "urn:d", "", 1, 0);
	}

	@Test
	void handBuiltTreeWrittenAndReadBack() throws Exception
	{
		Element root = new Element("Root", "urn:r");
		// The third argument of add is the attribute's namespace; lang goes into urn:a.
		root.getAttributes().add("id", "1", "");
		root.getAttributes().add("lang", "en", "urn:a");
		Element child = root.getChildElements().add("Child", "urn:r");
		// Text holding < and & must be escaped on writing and restored on reading.
		child.setText("a < b & c");
		child.getChildElements().add("Leaf", "urn:l").setText("x");
		root.getChildElements().add("Empty", "urn:r");

		Element back = new Element("Any");
		back.fromXml(XmlTestHelper.write(root));
		assertElement(back, "Root", "urn:r", "", 2, 2);
		// Picks lang by name because attribute order after the round trip is not fixed.
		assertEquals("urn:a", back.getAttributes().get(back.getAttributes().get(0).getName().equals("lang") ? 0 : 1).getNamespace());
		assertElement(back.getChildElements().get(0), "Child", "urn:r", "a < b & c", 0, 1);
		assertElement(back.getChildElements().get(0).getChildElements().get(0), "Leaf", "urn:l", "x", 0, 0);
		assertElement(back.getChildElements().get(1), "Empty", "urn:r", "", 0, 0);
	}

	@Test
	void domWrapperParsesAndNavigates() throws Exception
	{
		// The sample has a namespace declaration, a prefixed attribute, text mixed with CDATA, a
		// comment between elements and a CDATA section holding only a space.
		String xml = "<r xmlns:p='urn:p' a='1' p:b='2'><p:first>one<![CDATA[<two>]]></p:first><!-- c --><second><![CDATA[ ]]></second></r>";
		File file = new File(dir, "doc.xml");
		Files.write(file.toPath(), xml.getBytes(StandardCharsets.UTF_8));
		XmlSerializationContext context = new XmlSerializationContext();
		XmlDocument doc = new XmlDocument();
		// Four sources are checked: a file path, a byte stream, an already built DOM element and,
		// in the loop, a StringReader through parse.
		doc.parse(file.getPath(), context);
		XmlElement fromFile = doc.getDocumentElement();
		doc.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), context);
		XmlElement fromStream = doc.getDocumentElement();
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Namespace awareness is switched on so the DOM element carries the urn:p namespace the
		// assertions expect.
		factory.setNamespaceAware(true);
		doc.parse(factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement(), context);
		XmlElement fromDom = doc.getDocumentElement();
		for (XmlElement r : new XmlElement[] { fromFile, fromStream, fromDom, parse(xml, context) })
		{
			assertEquals("r", r.getLocalName());
			// The xmlns:p declaration counts as one of the three attributes, listed under its
			// prefixed name.
			assertEquals(3, r.getAttributes().getLength());
			String names = "";
			for (int i = 0; i < 3; i++)
			{
				names += r.getAttributes().getItem(i).getName() + "=" + r.getAttributes().getItem(i).getValue() + " ";
			}
			assertTrue(names.contains("a=1 ") && names.contains("p:b=2 ") && names.contains("xmlns:p=urn:p "), names);
			// Lookup by namespace and local name: a null namespace for the plain attribute and
			// urn:p for b.
			assertEquals("1", r.getAttributes().getItem(null, "a").getValue());
			assertEquals("2", r.getAttributes().getItem("urn:p", "b").getValue());
			XmlElement first = r.getFirstChildElement();
			assertEquals("p:first", first.getName());
			assertEquals("urn:p", first.getNamespaceURI());
			assertEquals("urn:p", first.getNamespaceOfPrefix("p"));
			// By default CDATA markup is stripped and its text merged with the surrounding text,
			// and a CDATA section holding only a space gives empty text.
			assertEquals("one<two>", first.getElementText());
			XmlElement second = first.getNextSiblingElement();
			assertEquals("second", second.getLocalName());
			assertEquals("", second.getElementText());
			assertNull(second.getNextSiblingElement());
		}
		// With setStripCDATA(false), the CDATA markup stays in the text returned by
		// getElementText(keep).
		XmlSerializationContext keep = new XmlSerializationContext();
		keep.setStripCDATA(false);
		XmlElement r = parse(xml, keep);
		assertEquals("one<![CDATA[<two>]]>", r.getFirstChildElement().getElementText(keep));
		assertEquals("<![CDATA[ ]]>", r.getFirstChildElement().getNextSiblingElement().getElementText(keep));

		// A default context rejects the DOCTYPE; with IGNORE or PARSE the document is accepted and
		// the entity reference expands to its text.
		String dtd = "<!DOCTYPE r [<!ENTITY e 'entity'>]><r>&e;</r>";
		assertTrue(assertThrows(LtException.class, () -> parse(dtd, new XmlSerializationContext())).getMessage().contains("DTD is prohibited"));
		for (DtdProcessing processing : new DtdProcessing[] { DtdProcessing.IGNORE, DtdProcessing.PARSE })
		{
			XmlSerializationContext allow = new XmlSerializationContext();
			allow.setDtdProcessing(processing);
			assertEquals("entity", parse(dtd, allow).getElementText());
		}
		assertEquals("Trial License Expired", assertThrows(LtException.class, () -> new XmlDocument().parse(new Element("E"), context)).getMessage());
	}

	/**
	 * Fills any AnyThing with the same content. The wildcard is renamed Free and given text and an
	 * attribute, Named is optional with one child, bag items go into urn:x, and one unqualified
	 * attribute is added. The bag count must stay within the collection's limits of one to two for
	 * a successful write.
	 */
	static <T extends AnyThing> T fill(T t, boolean named, int bag) throws Exception
	{
		t.getAny().setName("Free");
		t.getAny().setText("f");
		t.getAny().getAttributes().add("a", "1", "");
		if (named)
		{
			t.setNamed(new Element("Named"));
			t.getNamed().getChildElements().add("In", "").setText("i");
		}
		for (int i = 0; i < bag; i++)
		{
			t.getBag().add("B", UntypedModel.X).setText("b" + i);
		}
		t.getAttrs().add("extra", "e", "");
		return t;
	}

	/**
	 * fresh must be a new, empty object of the same class; the second write shows that reading
	 * lost nothing.
	 */
	static <T extends AnyThing> T roundTrip(T t, T fresh, String expected) throws Exception
	{
		String xml = XmlTestHelper.write(t);
		assertEquals(expected, xml);
		T back = XmlTestHelper.read(fresh, xml);
		assertEquals("e", back.getAttrs().get(0).getValue());
		assertEquals(xml, XmlTestHelper.write(back));
		return back;
	}

	@Test
	void untypedMembersInEachGroup() throws Exception
	{
		// Each urn:x item is written with its own AA prefix declaration, under an unqualified
		// parent.
		String members = "<Free a=\"1\">f</Free><Named><In>i</In></Named><AA:B xmlns:AA=\"urn:x\">b0</AA:B><AA:B xmlns:AA=\"urn:x\">b1</AA:B>";
		AnySeq seq = roundTrip(fill(new AnySeq(), true, 2), new AnySeq(), "<AnySeq extra=\"e\">" + members + "</AnySeq>");
		assertEquals("Free", seq.getAny().getName());
		assertEquals("i", seq.getNamed().getChildElements().get(0).getText());
		assertEquals(2, seq.getBag().size());

		// The all group accepts its members in any order, here Free, one bag item and then Named.
		AnyAll all = XmlTestHelper.read(new AnyAll(), "<AnyAll extra='e'><Free>f</Free><AA:B xmlns:AA='urn:x'>b0</AA:B><Named/></AnyAll>");
		assertEquals("Free", all.getAny().getName());
		assertEquals("Named", all.getNamed().getName());
		assertEquals(1, all.getBag().size());
		// On writing, the all group follows the info order, so Free comes after Named and the bag
		// items.
		roundTrip(fill(new AnyAll(), true, 2), new AnyAll(), "<AnyAll extra=\"e\">" + members.replace("<Free a=\"1\">f</Free>", "")
				+ "<Free a=\"1\">f</Free></AnyAll>");

		// A choice holds either Named or the Bag collection. Both branches round-trip, and an
		// empty AnyChoice reads back with Named null and no Bag items.
		AnyChoice named = new AnyChoice();
		named.setNamed(new Element("Named"));
		named.getNamed().setText("n");
		named.getAttrs().add("extra", "e", "");
		assertEquals("n", roundTrip(named, new AnyChoice(), "<AnyChoice extra=\"e\"><Named>n</Named></AnyChoice>").getNamed().getText());
		AnyChoice bag = new AnyChoice();
		bag.getBag().add("Bag", "").setText("1");
		bag.getBag().add("Bag", "").setText("2");
		bag.getAttrs().add("extra", "e", "");
		assertEquals(2, roundTrip(bag, new AnyChoice(), "<AnyChoice extra=\"e\"><Bag>1</Bag><Bag>2</Bag></AnyChoice>").getBag().size());
		AnyChoice none = XmlTestHelper.read(new AnyChoice(), "<AnyChoice/>");
		assertNull(none.getNamed());
		assertEquals(0, none.getBag().size());
	}

	@Test
	void namespaceRestrictionsCountsAndCloning() throws Exception
	{
		AnySeq s = new AnySeq();
		// The bag allows only urn:x and the attribute collection only unqualified names, so add
		// rejects urn:y in both.
		assertThrows(LtInvalidNamespaceException.class, () -> s.getBag().add("B", "urn:y"));
		assertThrows(LtInvalidNamespaceException.class, () -> s.getAttrs().add("a", "1", "urn:y"));
		// Attributes read straight from an element: the default namespace urn:d does not qualify
		// a, so it counts as local, while y:a in urn:y fails.
		AttributeCol local = new AttributeCol("", "##local", "");
		local.fromXml(parse("<P xmlns='urn:d' a='1'/>", XmlSerializationContext.Default), null, XmlSerializationContext.Default, false);
		assertEquals(1, local.size());
		assertTrue(assertThrows(LtException.class, () -> local.fromXml(parse("<P xmlns:y='urn:y' y:a='1'/>", XmlSerializationContext.Default), null,
				XmlSerializationContext.Default, false)).getMessage().contains("Invalid Attribute [a]"));
		// Reading checks the wildcard's namespace, a missing mandatory element in a sequence and
		// in an all group, and the limit of two bag items.
		assertTrue(message(new AnySeq(), "<AnySeq><y:Free xmlns:y='urn:y'/></AnySeq>").contains("Failed to find the required element from namespace"));
		assertTrue(message(new AnySeq(), "<AnySeq/>").contains("Failed to find a required element [AnyElement]"));
		assertTrue(message(new AnyAll(), "<AnyAll><Named/><B xmlns='urn:x'/></AnyAll>").contains("Failed to find the mandatory element [Free]"));

		String three = "<AnySeq><Free/>" + "<B xmlns='urn:x'/>".repeat(3) + "</AnySeq>";
		assertTrue(message(new AnySeq(), three).contains("The Maximum number of"));
		// The lower limit of one bag item is checked on writing, so an AnySeq with an empty bag
		// fails.
		assertTrue(assertThrows(LtException.class, () -> XmlTestHelper.write(fill(new AnySeq(), false, 0))).getMessage().contains("The Minimum number of"));

		// clone copies deeply; changing the copy's child text and attributes leaves the original
		// untouched.
		Element original = fill(new AnySeq(), true, 0).getNamed();
		Element copy = (Element) original.clone();
		copy.getChildElements().get(0).setText("changed");
		copy.getAttributes().add("new", "v", "");
		assertEquals("i", original.getChildElements().get(0).getText());
		assertEquals(0, original.getAttributes().size());
	}

	/**
	 * Returns the message of the LtException that reading xml into obj must throw.
	 */
	static String message(XmlObjectBase obj, String xml)
	{
		return assertThrows(LtException.class, () -> XmlTestHelper.read(obj, xml)).getMessage();
	}
}
