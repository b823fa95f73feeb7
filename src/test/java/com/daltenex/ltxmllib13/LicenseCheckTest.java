/*
 * Registers with a key the test makes up, then calls every public write and read entry point of
 * Element. Each call must throw LtException with the message Trial License Expired, and the file
 * write must leave the temporary directory empty.
 */
package com.daltenex.ltxmllib13;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.daltenex.ltxmllib13.exceptions.LtException;
import com.daltenex.ltxmllib13.dom.XmlDocument;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.junit.jupiter.api.io.TempDir;

class LicenseCheckTest
{
	@TempDir
	File dir;

	@Test
	void madeUpKeyLeavesEveryPublicReadAndWriteRefused() throws Exception
	{
		XmlObjectBase.register("Some Licence", "Some Company", "ABCDEFGHJKLMNPQR12345678");

		Element elem = new Element("Root");
		elem.getChildElements().add("Child", "").setText("x");
		File file = new File(dir, "out.xml");
		XmlDocument doc = new XmlDocument();
		doc.parse(new java.io.StringReader("<Root/>"), XmlSerializationContext.Default);

		List<Executable> calls = new ArrayList<Executable>();
		calls.add(() -> elem.toXml());
		calls.add(() -> elem.toXml(EOLType.LF));
		calls.add(() -> elem.toXmlStream());
		calls.add(() -> elem.toXmlFile(file.getPath()));
		calls.add(() -> elem.fromXml("<Root/>", XmlSerializationContext.Default));
		calls.add(() -> elem.fromXmlStream("<Root/>".getBytes("UTF-8")));
		calls.add(() -> elem.fromXmlFile(file.getPath()));
		calls.add(() -> elem.fromXmlElement(doc.getDocumentElement()));
		calls.add(() -> elem.fromXmlElement(new Element("Root")));
		for (Executable call : calls)
		{
			assertEquals("Trial License Expired", assertThrows(LtException.class, call).getMessage());
		}
		// The refusal comes before any output: toXmlFile leaves no out.xml behind, and no other
		// file appears in the directory.
		assertFalse(file.exists());
		assertEquals(0, Files.list(dir.toPath()).count());
	}
}
