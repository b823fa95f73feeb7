/*
 * Models an abstract Shape with two derived types and three owners that hold Shapes in sequence,
 * choice and all groups, so tests can check that a Shape read from XML becomes a Circle or Square
 * chosen by its xsi:type. Each concrete class builds its ElementInfo array on first use into its
 * own static field and returns that array afterwards. Single Shape members are given the method
 * from factory(), while the collections name ShapeFactory and createShape directly. The owner
 * setters rename an assigned Shape to the member's element name, taken by position from that
 * array.
 */
package com.daltenex.ltxmllib13;

import com.daltenex.ltxmllib13.Conversions.ConversionType;
import com.daltenex.ltxmllib13.data.ElementInfoAllAbsClsCol;
import com.daltenex.ltxmllib13.data.ElementInfoAllAbsClsMnd;
import com.daltenex.ltxmllib13.data.ElementInfoAllAbsClsOpt;
import com.daltenex.ltxmllib13.data.ElementInfoChoiceAbsClsCol;
import com.daltenex.ltxmllib13.data.ElementInfoChoiceAbsClsOpt;
import com.daltenex.ltxmllib13.data.ElementInfoSeqAbsClsCol;
import com.daltenex.ltxmllib13.data.ElementInfoSeqAbsClsMnd;
import com.daltenex.ltxmllib13.data.ElementInfoSeqAbsClsOpt;
import com.daltenex.ltxmllib13.data.ElementInfoSeqClsMnd;
import com.daltenex.ltxmllib13.data.ElementInfoSeqPrimMnd;
import com.daltenex.ltxmllib13.dom.XmlElement;
import com.daltenex.ltxmllib13.exceptions.LtInvalidParamException;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Generated-style classes for an abstract type Shape (urn:shapes) with the derived types Circle and
 * Square, the class factory that creates them from xsi:type, and owners in urn:owner: Drawing (a
 * sequence of Main, Spare?, Many*, then a ShapeChoice and a ShapeAll), ShapeChoice (One | Lots+)
 * and ShapeAll (A, B?, C* in any order).
 */
public final class AbstractModel
{
	static final String SHAPES = "urn:shapes";
	static final String OWNER = "urn:owner";

	/** The generated class factory. */
	public static final class ShapeFactory
	{
		/**
		 * Keyed first by namespace URI, then by local type name, so urn:shapes plus Circle leads
		 * to Circle.class; AbstractTest shows a type in urn:other giving null unless the context
		 * ignores namespaces.
		 */
		private static final Map<String, Map<String, Class<? extends XmlObjectBase>>> TYPES = new HashMap<String, Map<String, Class<? extends XmlObjectBase>>>();
		static
		{
			Map<String, Class<? extends XmlObjectBase>> shapes = new HashMap<String, Class<? extends XmlObjectBase>>();
			shapes.put("Circle", Circle.class);
			shapes.put("Square", Square.class);
			TYPES.put(SHAPES, shapes);
		}

		public static XmlObjectBase createShape(XmlElement elem, XmlSerializationContext context) throws LtInvalidParamException
		{
			// Reads the element's xsi:type name and its namespace URI, and lets ClassFactoryHelper
			// pick and create the class from TYPES, with the context passed along.
			return ClassFactoryHelper.createObject(TYPES, ClassFactoryHelper.getElementType(elem), ClassFactoryHelper.getElementTypeNamespaceUri(elem), context);
		}
	}

	static Method factory() throws Exception
	{
		// Looks the factory method up by class name and method name; each single-valued Shape
		// member in the owners is given this method.
		return GeneratedStyle.getClassFactoryCreateMethod(ShapeFactory.class.getName(), "createShape");
	}

	public abstract static class Shape extends GeneratedStyle
	{
		/**
		 * Both derived types keep their one int child here; only the element name differs, Radius
		 * for Circle and Side for Square.
		 */
		protected int size;

		public int getSize()
		{
			return size;
		}

		public void setSize(int v)
		{
			size = v;
		}

		protected void init()
		{
			size = 0;
		}

		public String getTargetNamespace()
		{
			return SHAPES;
		}

		public String getNamespace()
		{
			return SHAPES;
		}

		protected ElementInfo[] sizeElement(String name, Class<?> c) throws Exception
		{
			// A mandatory int in urn:shapes, converted as TYPE_I4 with collapsed whitespace and no
			// facets; the accessors are looked up on the concrete class c rather than on Shape.
			return new ElementInfo[] { new ElementInfoSeqPrimMnd(name, SHAPES, get(c, "getSize"), set(c, "setSize", "int"), ConversionType.TYPE_I4, null,
					WhitespaceRule.COLLAPSE, NO_FACETS) };
		}

		protected ParentElementInfo typeInfo(String typeName)
		{
			// The last argument sets FromXmlFailIfAttributeUnknown, so both Circle and Square
			// describe themselves with that flag on.
			return new ParentElementInfo(typeName, SHAPES, XmlElementType.ELEMENT, XmlElementGroupType.SEQUENCE, true, null, null, ConversionType.TYPE_NONE,
					null, false, true);
		}
	}

	public static class Circle extends Shape
	{
		private static ElementInfo[] elements;

		public Circle()
		{
			setElementName("Circle");
			init();
		}

		protected ParentElementInfo getClassInfo()
		{
			return typeInfo("Circle");
		}

		protected ElementInfo[] getClassElementInfo() throws Exception
		{
			// Each derived class has its own static field, so Circle's Radius entry and Square's
			// Side entry are built and cached separately.
			return elements != null ? elements : (elements = sizeElement("Radius", Circle.class));
		}
	}

	public static class Square extends Shape
	{
		private static ElementInfo[] elements;

		public Square()
		{
			setElementName("Square");
			init();
		}

		protected ParentElementInfo getClassInfo()
		{
			return typeInfo("Square");
		}

		protected ElementInfo[] getClassElementInfo() throws Exception
		{
			return elements != null ? elements : (elements = sizeElement("Side", Square.class));
		}
	}

	/** Common parts of the owners: every member is a Shape, set under its element name. */
	public abstract static class Owner extends GeneratedStyle
	{
		protected Shape main;
		protected Shape spare;
		protected XmlAbstractCollection<Shape> many;

		protected void init()
		{
			main = null;
			spare = null;
			// The element name comes from the subclass through manyName (Many, Lots or C), with a
			// minimum of 0 and a maximum of -1, and members are created through
			// ShapeFactory.createShape when read.
			many = new XmlAbstractCollection<Shape>(manyName(), OWNER, 0, -1, ShapeFactory.class, "createShape");
		}

		protected abstract String manyName();

		public String getTargetNamespace()
		{
			return OWNER;
		}

		public String getNamespace()
		{
			return OWNER;
		}

		public Shape getMain()
		{
			return main;
		}

		public void setMain(Shape v) throws Exception
		{
			if (v != null)
			{
				// Position 0 of the concrete class's array gives Main for Drawing, One for
				// ShapeChoice and A for ShapeAll, so that array must keep the main member first. A
				// null value is stored without any renaming.
				setElementName(v, getClassElementInfo()[0].ElementName);
			}
			main = v;
		}

		public Shape getSpare()
		{
			return spare;
		}

		public void setSpare(Shape v) throws Exception
		{
			if (v != null)
			{
				// Position 1 gives Spare for Drawing and B for ShapeAll.
				setElementName(v, getClassElementInfo()[1].ElementName);
			}
			spare = v;
		}

		public XmlAbstractCollection<Shape> getMany()
		{
			return many;
		}
	}

	public static class ShapeChoice extends Owner
	{
		private static ElementInfo[] elements;

		public ShapeChoice()
		{
			setElementName("ShapeChoice");
			init();
		}

		public ShapeChoice(String elementName)
		{
			setElementName(elementName);
			init();
		}

		protected String manyName()
		{
			return "Lots";
		}

		protected ParentElementInfo getClassInfo()
		{
			return info("ShapeChoice", OWNER, XmlElementType.ELEMENT, XmlElementGroupType.CHOICE, true);
		}

		protected ElementInfo[] getClassElementInfo() throws Exception
		{
			if (elements == null)
			{
				Class<?> c = ShapeChoice.class;
				elements = new ElementInfo[] { new ElementInfoChoiceAbsClsOpt("One", OWNER, get(c, "getMain"), set(c, "setMain", Shape.class), XmlElementType.ELEMENT, factory()),
						new ElementInfoChoiceAbsClsCol("Lots", OWNER, get(c, "getMany"), XmlElementType.ELEMENT) };
			}
			return elements;
		}
	}

	public static class ShapeAll extends Owner
	{
		private static ElementInfo[] elements;

		public ShapeAll()
		{
			setElementName("ShapeAll");
			init();
		}

		public ShapeAll(String elementName)
		{
			setElementName(elementName);
			init();
		}

		protected String manyName()
		{
			return "C";
		}

		protected ParentElementInfo getClassInfo()
		{
			return info("ShapeAll", OWNER, XmlElementType.ELEMENT, XmlElementGroupType.ALL, true);
		}

		protected ElementInfo[] getClassElementInfo() throws Exception
		{
			if (elements == null)
			{
				Class<?> c = ShapeAll.class;
				// A is mandatory and B optional, both given the factory method; C, the collection,
				// gets no factory here because its XmlAbstractCollection already names
				// createShape.
				elements = new ElementInfo[] { new ElementInfoAllAbsClsMnd("A", OWNER, get(c, "getMain"), set(c, "setMain", Shape.class), XmlElementType.ELEMENT, factory()),
						new ElementInfoAllAbsClsOpt("B", OWNER, get(c, "getSpare"), set(c, "setSpare", Shape.class), XmlElementType.ELEMENT, factory()),
						new ElementInfoAllAbsClsCol("C", OWNER, get(c, "getMany"), null, XmlElementType.ELEMENT) };
			}
			return elements;
		}
	}

	public static class Drawing extends Owner
	{
		private static ElementInfo[] elements;
		private ShapeChoice choice;
		private ShapeAll all;

		public Drawing()
		{
			setElementName("Drawing");
			init();
		}

		/**
		 * super.init must run first to set main, spare and the Many collection; the nested owners
		 * get their default element names, which match the ShapeChoice and ShapeAll entries below.
		 */
		protected void init()
		{
			super.init();
			choice = new ShapeChoice();
			all = new ShapeAll();
		}

		protected String manyName()
		{
			return "Many";
		}

		public ShapeChoice getChoice()
		{
			return choice;
		}

		public void setChoice(ShapeChoice v)
		{
			choice = v;
		}

		public ShapeAll getAll()
		{
			return all;
		}

		public void setAll(ShapeAll v)
		{
			all = v;
		}

		protected ParentElementInfo getClassInfo()
		{
			return info("Drawing", OWNER, XmlElementType.ELEMENT, XmlElementGroupType.SEQUENCE, true);
		}

		protected ElementInfo[] getClassElementInfo() throws Exception
		{
			if (elements == null)
			{
				Class<?> c = Drawing.class;
				// The order here is the sequence order, and positions 0 and 1 must stay Main and
				// Spare for setMain and setSpare.
				elements = new ElementInfo[] { new ElementInfoSeqAbsClsMnd("Main", OWNER, get(c, "getMain"), set(c, "setMain", Shape.class), XmlElementType.ELEMENT, factory()),
						new ElementInfoSeqAbsClsOpt("Spare", OWNER, get(c, "getSpare"), set(c, "setSpare", Shape.class), XmlElementType.ELEMENT, factory()),
						new ElementInfoSeqAbsClsCol("Many", OWNER, get(c, "getMany"), XmlElementType.ELEMENT),
						new ElementInfoSeqClsMnd("ShapeChoice", OWNER, get(c, "getChoice"), set(c, "setChoice", ShapeChoice.class), XmlElementType.ELEMENT,
								ShapeChoice.class, true),
						new ElementInfoSeqClsMnd("ShapeAll", OWNER, get(c, "getAll"), set(c, "setAll", ShapeAll.class), XmlElementType.ELEMENT, ShapeAll.class, true) };
			}
			return elements;
		}
	}
}
