/*
 * Checks choice handling on the ChoiceModel classes. Each alternative of Pick is written, read
 * into a fresh object and written again to the same text, and a choice inlined in Holder is read
 * and written without a wrapper. Setters and collections refuse a second alternative, and empty
 * choices, unknown elements and xsi:nil are covered. The last test checks how
 * choice_Read_Collection counts a run of collection items.
 */
package com.daltenex.ltxmllib13;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltenex.ltxmllib13.ChoiceModel.Cols;
import com.daltenex.ltxmllib13.ChoiceModel.Holder;
import com.daltenex.ltxmllib13.ChoiceModel.Pick;
import com.daltenex.ltxmllib13.GeneratedStyle.Color;
import com.daltenex.ltxmllib13.SeqModel.Child;
import com.daltenex.ltxmllib13.SeqModel.Group;
import com.daltenex.ltxmllib13.dom.XmlDocument;
import com.daltenex.ltxmllib13.dom.XmlElement;
import com.daltenex.ltxmllib13.exceptions.LtException;
import com.daltenex.ltxmllib13.exceptions.LtInvalidStateException;

import java.io.StringReader;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class ChoiceTest
{
	/**
	 * Lets a test pass a lambda that puts one alternative into a Pick; the lambda may throw, since
	 * the choice setters declare a checked exception.
	 */
	interface Setup
	{
		void on(Pick p) throws Exception;
	}

	/**
	 * The Child is named Kid, which is how setKid writes it. Added to the Item collection it is
	 * written as Item instead, because the collection's own name is used.
	 */
	static Child child(String name)
	{
		Child c = new Child("Kid");
		c.setName(name);
		return c;
	}

	/**
	 * Checks that the written text matches expected, that the read-back object reports selected as
	 * its choice, and that writing it again gives the same text, so the read loses nothing.
	 */
	static Pick roundTrip(Setup setup, String expected, String selected) throws Exception
	{
		Pick p = new Pick();
		setup.on(p);
		String xml = XmlTestHelper.write(p);
		assertEquals(expected, xml);
		Pick back = XmlTestHelper.read(new Pick(), xml);
		assertEquals(selected, back.getChoiceSelectedElement());
		assertEquals(xml, XmlTestHelper.write(back));
		return back;
	}

	@Test
	void eachAlternativeWritesAndReadsBack() throws Exception
	{
		assertEquals(42, roundTrip(p -> p.setNum(42), "<Pick><Num>42</Num></Pick>", "Num").getNum());
		assertEquals(Color.BLUE, roundTrip(p -> p.setHue(Color.BLUE), "<Pick><Hue>blue</Hue></Pick>", "Hue").getHue());
		assertEquals("k", roundTrip(p -> p.setKid(child("k")), "<Pick><Kid><Name>k</Name></Kid></Pick>", "Kid").getKid().getName());
		Group g = new Group();
		g.setG1("one");
		g.setGrp("attr");
		// The group's grp attribute lands on Pick itself, and G1 sits directly inside it.
		Pick grp = roundTrip(p -> p.setGrp(g), "<Pick grp=\"attr\"><G1>one</G1></Pick>", "Grp");
		assertEquals("one", grp.getGrp().getG1());
		assertEquals("attr", grp.getGrp().getGrp());
		assertEquals(Arrays.asList("a", "b"), roundTrip(p -> p.getTags().addAll(Arrays.asList("a", "b")), "<Pick><Tag>a</Tag><Tag>b</Tag></Pick>", "Tag").getTags());
		assertEquals(Arrays.asList(Color.RED), roundTrip(p -> p.getShades().add(Color.RED), "<Pick><Shade>red</Shade></Pick>", "Shade").getShades());
		Pick items = roundTrip(p -> p.getItems().add(child("i")), "<Pick><Item><Name>i</Name></Item></Pick>", "Item");
		assertEquals("i", items.getItems().get(0).getName());
	}

	@Test
	void choiceInlinedInASequence() throws Exception
	{
		Holder h = new Holder();
		h.setHead("h");
		h.setTail("t");
		h.getPick().setHue(Color.GREEN);
		String xml = XmlTestHelper.write(h);
		assertEquals("<Holder><Head>h</Head><Hue>green</Hue><Tail>t</Tail></Holder>", xml);
		Holder back = XmlTestHelper.read(new Holder(), xml);
		assertEquals("h", back.getHead());
		assertEquals(Color.GREEN, back.getPick().getHue());
		assertEquals("t", back.getTail());
		back = XmlTestHelper.read(new Holder(), "<Holder><Head>h</Head><Tag>x</Tag><Tag>y</Tag><Tail>t</Tail></Holder>");
		assertEquals(Arrays.asList("x", "y"), back.getPick().getTags());
	}

	@Test
	void onlyOneAlternativeAtATime() throws Exception
	{
		Pick p = new Pick();
		p.setNum(42);
		// Once Num holds 42, every other alternative is refused. A setter throws
		// LtInvalidStateException naming the current choice; adding to a collection throws
		// IllegalArgumentException because onEvent wraps the checked exception.
		assertTrue(assertThrows(LtInvalidStateException.class, () -> p.setHue(Color.RED)).getMessage().contains("Num"));
		assertThrows(LtInvalidStateException.class, () -> p.setKid(child("k")));
		assertThrows(IllegalArgumentException.class, () -> p.getTags().add("t"));
		// Setting Num to null frees the choice so a Tag can be added; clearing the tags frees it
		// again for Kid, and setting Kid to null lets Num back in.
		p.setNum(null);
		p.getTags().add("t");
		assertEquals("Tag", p.getChoiceSelectedElement());
		assertThrows(LtInvalidStateException.class, () -> p.setNum(1));
		p.getTags().clear();
		p.setKid(child("k"));
		assertEquals("Kid", p.getChoiceSelectedElement());
		p.setKid(null);
		p.setNum(7);
		assertEquals("Num", p.getChoiceSelectedElement());
	}

	@Test
	void emptyChoiceOfCollections() throws Exception
	{
		// An empty Cols has no alternative, so both writing and reading fail unless
		// setIgnoreMissingChoice is on. An empty Pick still writes as <Pick/>.
		assertTrue(assertThrows(LtException.class, () -> XmlTestHelper.write(new Cols())).getMessage().contains("must have at one (and only one)"));
		assertTrue(assertThrows(LtException.class, () -> XmlTestHelper.read(new Cols(), "<Cols/>")).getMessage().contains("No child elements"));
		XmlSerializationContext context = new XmlSerializationContext();
		context.setIgnoreMissingChoice(true);
		assertEquals("<Cols/>", XmlTestHelper.write(new Cols(), context));
		assertEquals(0, XmlTestHelper.read(new Cols(), "<Cols/>", context).getTags().size());
		assertEquals("<Pick/>", XmlTestHelper.write(new Pick()));
	}

	@Test
	void unexpectedElementAndNil() throws Exception
	{
		assertTrue(assertThrows(LtException.class, () -> XmlTestHelper.read(new Pick(), "<Pick><Bogus/></Pick>")).getMessage()
				.contains("The unexpected element [Bogus]"));
		// Only one alternative may appear, so Hue after Num is reported as unexpected.
		assertTrue(assertThrows(LtException.class, () -> XmlTestHelper.read(new Pick(), "<Pick><Num>1</Num><Hue>red</Hue></Pick>")).getMessage()
				.contains("The unexpected element [Hue]"));
		String nil = "<Pick><Num xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:nil=\"true\"/></Pick>";
		Pick p = XmlTestHelper.read(new Pick(), nil);
		assertTrue(p.isNumNil());
		assertNull(p.getNum());
		// The nil flag is written back under the prefix AA in place of xsi, the same form
		// SequenceTest.XML expects.
		assertEquals(nil.replace("xsi", "AA"), XmlTestHelper.write(p));
	}

	@Test
	void readCollectionCountsAlternatives() throws Exception
	{
		XmlDocument doc = new XmlDocument();
		doc.parse(new StringReader("<Pick><Tag>a</Tag><Tag>b</Tag><Tag>c</Tag><Hue>red</Hue></Pick>"), XmlSerializationContext.Default);
		XmlElement root = doc.getDocumentElement();
		Pick p = new Pick();
		XmlSerializationContext context = new XmlSerializationContext();
		// Reading starts at the first Tag and consumes all three Tags. It adds one to the incoming
		// count of 0 and leaves xmlChild on Hue.
		ReadState state = p.choice_Read_Collection(p.getTags(), root, root.getFirstChildElement(), 0, context);
		assertEquals(1, state.elementsRead);
		assertEquals("Hue", state.xmlChild.getLocalName());
		assertEquals(3, p.getTags().size());
		// No Shade is found at Hue, so the incoming count of 1 comes back unchanged and xmlChild
		// does not move; an incoming 0 likewise returns 0.
		ReadState again = p.choice_Read_Collection(p.getShades(), root, state.xmlChild, 1, context);
		assertEquals(1, again.elementsRead);
		assertSame(state.xmlChild, again.xmlChild);
		ReadState none = p.choice_Read_Collection(p.getShades(), root, state.xmlChild, 0, context);
		assertEquals(0, none.elementsRead);
	}
}
