/*
 * Round-trips a Drawing that fills every kind of Shape member and checks that each comes back as
 * the right derived class, then checks the errors for unknown or missing types and the factory's
 * namespace handling. The sample gives each Shape a distinct size from 1 to 8 and mixes Circle and
 * Square, so assertSample catches a shape read into the wrong member or as the wrong type.
 */
package com.daltenex.ltxmllib13;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltenex.ltxmllib13.AbstractModel.Circle;
import com.daltenex.ltxmllib13.AbstractModel.Drawing;
import com.daltenex.ltxmllib13.AbstractModel.Shape;
import com.daltenex.ltxmllib13.AbstractModel.ShapeAll;
import com.daltenex.ltxmllib13.AbstractModel.ShapeChoice;
import com.daltenex.ltxmllib13.AbstractModel.ShapeFactory;
import com.daltenex.ltxmllib13.AbstractModel.Square;
import com.daltenex.ltxmllib13.dom.XmlDocument;
import com.daltenex.ltxmllib13.exceptions.LtException;

import java.io.StringReader;

import org.junit.jupiter.api.Test;

class AbstractTest
{
	static Shape shape(Shape s, int size)
	{
		s.setSize(size);
		return s;
	}

	static Drawing sample() throws Exception
	{
		Drawing d = new Drawing();
		d.setMain(shape(new Circle(), 1));
		d.setSpare(shape(new Square(), 2));
		d.getMany().add(shape(new Square(), 3));
		d.getMany().add(shape(new Circle(), 4));
		d.getChoice().getMany().add(shape(new Circle(), 5));
		d.getAll().setMain(shape(new Square(), 6));
		d.getAll().setSpare(shape(new Circle(), 7));
		d.getAll().getMany().add(shape(new Square(), 8));
		return d;
	}

	static void assertShape(Class<? extends Shape> type, int size, Shape s)
	{
		assertInstanceOf(type, s);
		assertEquals(size, s.getSize());
	}

	static void assertSample(Drawing d)
	{
		assertShape(Circle.class, 1, d.getMain());
		assertShape(Square.class, 2, d.getSpare());
		assertShape(Square.class, 3, d.getMany().get(0));
		assertShape(Circle.class, 4, d.getMany().get(1));
		assertShape(Circle.class, 5, d.getChoice().getMany().get(0));
		assertShape(Square.class, 6, d.getAll().getMain());
		assertShape(Circle.class, 7, d.getAll().getSpare());
		assertShape(Square.class, 8, d.getAll().getMany().get(0));
	}

	@Test
	void derivedClassesComeBackThroughTheFactory() throws Exception
	{
		String xml = XmlTestHelper.write(sample());
		// The exact text expected for Main's start tag, with the prefixes AA for urn:owner, AB for
		// urn:shapes and AC for the schema-instance namespace as the writer assigns them here.
		assertTrue(xml.contains("<AA:Main xmlns:AB=\"urn:shapes\"  xmlns:AC=\"http://www.w3.org/2001/XMLSchema-instance\" AC:type=\"AB:Circle\">"), xml);
		assertSample(XmlTestHelper.read(new Drawing(), xml));
	}

	@Test
	void typesInTheDefaultNamespaceAreWrittenWithoutPrefix() throws Exception
	{
		XmlSerializationContext context = new XmlSerializationContext();
		context.setDefaultNamespaceURI("urn:shapes");
		String xml = XmlTestHelper.write(sample(), context);
		// With urn:shapes as the default namespace the type is written bare, so no prefixed
		// :Circle value may appear, and reading passes the same context.
		assertTrue(xml.contains(":type=\"Circle\""), xml);
		assertFalse(xml.contains(":Circle\""), xml);
		assertSample(XmlTestHelper.read(new Drawing(), xml, context));
	}

	@Test
	void unknownTypeInEachGroup() throws Exception
	{
		String xml = XmlTestHelper.write(sample());
		// replaceFirst changes only Main's type, since Main is the first Circle written; for this
		// mandatory sequence member the failure names a missing substitution element.
		String badFirst = xml.replaceFirst(":Circle\"", ":Triangle\"");
		assertTrue(message(new Drawing(), badFirst).contains("substitution element for [Main]"));

		ShapeChoice choice = new ShapeChoice();
		choice.setMain(shape(new Circle(), 1));
		String one = XmlTestHelper.write(choice).replace(":Circle\"", ":Triangle\"");
		// In the choice, the optional One with an unknown type is reported as an unexpected
		// element instead.
		assertTrue(message(new ShapeChoice(), one).contains("The unexpected element [One]"));

		ShapeAll all = new ShapeAll();
		all.setMain(shape(new Circle(), 1));
		all.setSpare(shape(new Square(), 2));
		String allXml = XmlTestHelper.write(all);
		// A is the Circle and B the Square, so each replacement breaks one member: mandatory A
		// gives the substitution message, optional B the unexpected-element one.
		assertTrue(message(new ShapeAll(), allXml.replace(":Circle\"", ":Triangle\"")).contains("substitution element for [A]"));
		assertTrue(message(new ShapeAll(), allXml.replace(":Square\"", ":Triangle\"")).contains("The unexpected element [B]"));
	}

	@Test
	void missingMandatoryMemberAndNoTypeAttribute() throws Exception
	{
		assertTrue(message(new ShapeAll(), "<ShapeAll xmlns='urn:owner'/>").contains("Failed to find the mandatory element [A]"));
		// With Main absent the first child is ShapeChoice, and the error still names Main's
		// substitution element.
		assertTrue(message(new Drawing(), "<Drawing xmlns='urn:owner'><ShapeChoice/></Drawing>").contains("substitution element for [Main]"));

		XmlSerializationContext context = new XmlSerializationContext();
		context.setWriteTypeAttribute(false);
		ShapeAll all = new ShapeAll();
		all.setMain(shape(new Circle(), 1));
		// With the type attribute turned off, A carries no xsi:type, as the exact string shows,
		// and message asserts that reading it back throws.
		String xml = XmlTestHelper.write(all, context);
		assertEquals("<AA:ShapeAll xmlns:AA=\"urn:owner\"><AA:A><AB:Radius xmlns:AB=\"urn:shapes\">1</AB:Radius></AA:A></AA:ShapeAll>", xml);
		message(new ShapeAll(), xml);
	}

	@Test
	void factoryWithIgnoredNamespaces() throws Exception
	{
		XmlDocument doc = new XmlDocument();
		doc.parse(new StringReader("<S xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance' xmlns:o='urn:other' xsi:type='o:Square'/>"),
				XmlSerializationContext.Default);
		XmlSerializationContext context = new XmlSerializationContext();
		// urn:other is not a key of the factory's map, so no class is found; once namespaces are
		// ignored the local name Square is enough.
		assertNull(ShapeFactory.createShape(doc.getDocumentElement(), context));
		context.setIgnoreNamespaces(true);
		assertInstanceOf(Square.class, ShapeFactory.createShape(doc.getDocumentElement(), context));
	}

	static String message(XmlObjectBase obj, String xml)
	{
		return assertThrows(LtException.class, () -> XmlTestHelper.read(obj, xml)).getMessage();
	}
}
