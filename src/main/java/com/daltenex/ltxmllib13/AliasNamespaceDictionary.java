package com.daltenex.ltxmllib13;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * A dictionary that maps namespace aliases to namespace URIs
 */
public class AliasNamespaceDictionary {


	private Map<String, String>	namespaceByAlias = new HashMap<String, String>();


	/**
	 * Returns null when the alias is not registered.
	 */
	public String getNamespaceURI( String alias )
	{
		return namespaceByAlias.get(alias);

	}


	/**
	 * The returned set is backed by the map, so later adds and removes show through it, and
	 * removing from it removes the alias.
	 */
	public Set<String> getAliases()
	{
		return namespaceByAlias.keySet();
	}



	public Collection<String> getNamespaces() {
		return namespaceByAlias.values() ;
	}

	/**
	 * An alias that is already present is replaced, so each alias maps to one URI.
	 */
	public void add( String alias, String uri )
	{
		namespaceByAlias.put(alias, uri);
	}


	/**
	 * Test if the alias is in the dictionary
	 * @param alias
	 * @return true if registered
	 */
	public boolean contains(String alias) {
		return namespaceByAlias.containsKey(alias);
	}

	public void remove( String alias ){
		namespaceByAlias.remove(alias);
	}

}
