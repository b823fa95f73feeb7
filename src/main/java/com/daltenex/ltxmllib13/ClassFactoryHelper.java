package com.daltenex.ltxmllib13;

import com.daltenex.ltxmllib13.dom.XmlAttribute;
import com.daltenex.ltxmllib13.dom.XmlElement;
import com.daltenex.ltxmllib13.exceptions.LtInvalidParamException;

import java.util.Map;

/**
 * <b>NOTE: </b>This set of methods is designed as a set of pure helpers. No state is held in any of the methods
 */
public final class ClassFactoryHelper {

	/**
	 * this is just a container
	 */
	private ClassFactoryHelper()
	{
	}


	/**
	 * Get an instance of the object registered under a given name.
	 *
	 * @param entries - list of the entries to search through
	 * @param name the name of the object to create
	 * @return the new instance, or null if none could be created
	 */
	private static XmlObjectBase instantiateFromMap(
			Map<String, java.lang.Class<? extends XmlObjectBase>> entries,
			String name )
	{
		XmlObjectBase retval = null;

		// An unregistered name gives null.
		java.lang.Class<? extends XmlObjectBase> cls = entries.get(name);

		if (cls != null)
		{
			try
			{
				// Needs an accessible no-argument constructor. An InstantiationException gives
				// null quietly; an IllegalAccessException is printed and also gives null.
				retval = cls.newInstance();
			} catch (java.lang.InstantiationException e)
			{
				// ignored, null is returned

			} catch (java.lang.IllegalAccessException e)
			{
				e.printStackTrace();
			}
		}

		return (retval);
	}


	/**
	 * create an object instance of the given name and namespace from the declared types
	 *
	 * @param Instances - the classes to search through, keyed by namespace and then by name
	 * @param typeName
	 * @param typeNamespace
	 * @param context
	 * @return the new instance, or null if none was found
	 * @throws LtInvalidParamException
	 */
	public static XmlObjectBase createObject(
			Map<String,Map<String, java.lang.Class<? extends XmlObjectBase>>> Instances,
			String typeName,
			String typeNamespace, XmlSerializationContext context)
	throws LtInvalidParamException
	{
		XmlObjectBase retval = null;

		// if there is no name then we error
		if ((typeName == null) || (typeName.length() == 0))
			throw new LtInvalidParamException("The element to load has no name");

		// check for the ignore namespaces flag and just look for the first object with that name
		if (context.getIgnoreNamespaces() == true)
		{
			// With namespaces ignored, the first map in the Instances iteration order that can
			// create the name wins, so a name registered in several namespaces resolves by that
			// order.
			for (Map<String, java.lang.Class<? extends XmlObjectBase>> entry : Instances
					.values())
			{
				retval = instantiateFromMap(entry, typeName);

				if (retval != null)
					break;
			}

		} else
		{
			// Otherwise the exact namespace key must be registered; an unknown namespace yields
			// null, not an error.
			Map<String, java.lang.Class<? extends XmlObjectBase>> entry = Instances
					.get(typeNamespace);

			if (entry != null)
			{
				retval = instantiateFromMap(entry, typeName);
			}
		}

		return (retval);
	}


	/**
	 * Retrieves the type from the @xsi:Type on the current element
	 *
	 * @param elem
	 * @return the type name without its prefix, or "" if there is none
	 */
	public static String getElementType(XmlElement elem)
	{
		// "" (never null) when there is no xsi:type attribute.
		String retval = "";

		// read the xsi:type
		XmlAttribute attr = elem.getAttributes().getItem("http://www.w3.org/2001/XMLSchema-instance", "type");

		if (attr != null)
		{
			retval = attr.getValue();

			// strip the prefix if it is like, ns:typeName
			if (retval.indexOf(':') != -1)
			{
				// Only text after the first colon is kept, e.g. "xs:string" gives "string".
				retval = retval.substring(retval.indexOf(':') + 1);
			}
		}

		return (retval);
	}


	/**
	 * Retrieves the namespace of the type from the @xsi:Type on the current element
	 *
	 * @param elem
	 * @return the namespace uri, or "" if there is no type
	 */
	public static String getElementTypeNamespaceUri(XmlElement elem)
	{
		String retval = "";

		// read the xsi:type
		XmlAttribute attr = elem.getAttributes().getItem("http://www.w3.org/2001/XMLSchema-instance", "type");

		if (attr != null)
		{
			String value = attr.getValue();

			// check for a prefix, like ns:typeName
			if (value.indexOf(':') != -1)
			{

				// we must read the prefix and lookup what this namespace is
				String prefix = value.substring(0, value.indexOf(':'));

				// The prefix is resolved on the element. An empty result counts as unbound and
				// falls back to the element's own namespace, or "" if it has none.
				retval = elem.getNamespaceOfPrefix(prefix);

				if (retval.length() == 0)
				{
					// prefix not found
					if (elem.getNamespaceURI() == null)
						retval = "";
					else
						retval = elem.getNamespaceURI();    // default to the element' namespace

				}


			} else
			{
				// there was no prefix: the default namespace in scope, else the element's namespace
				retval = elem.getNamespaceOfPrefix("xmlns");

				if (retval.length() == 0)
				{
					if (elem.getNamespaceURI() == null)
						retval = "";
					else
						retval = elem.getNamespaceURI();
				}
			}
		}

		return (retval);
	}
}
