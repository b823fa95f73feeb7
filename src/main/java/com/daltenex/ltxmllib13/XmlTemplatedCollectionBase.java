/*
 * Exposes an ArrayList through the List interface for the collection base class. Read-only calls
 * pass straight to the list. Changing calls also invoke the inherited fireOnCollectionChange hook.
 * Iterators, list iterators and sublists are views of the same internal list, so changes made
 * through them do not invoke the hook.
 */
package com.daltenex.ltxmllib13;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * This class is the abstract base of the templated collections. This class
 * should not be used directly by the user. Instead use one of the generated
 * templated derived classes. This class exists to implement a templated list
 * interface.
 */
public abstract class XmlTemplatedCollectionBase<T extends Object> extends
		XmlCollectionBase implements List<T>
{
	private final static long serialVersionUID = 12;

	private ArrayList<T> items;

	/**
	 * Passes a null parent name and the bounds 0 and -1 to the four-argument constructor.
	 */
	protected XmlTemplatedCollectionBase(String elementName)
	{
		this(null, elementName, 0, -1);
	}

	protected XmlTemplatedCollectionBase(String parentElementName,
			String elementName, int minOccurs, int maxOccurs)
	{
		super(parentElementName, elementName, minOccurs, maxOccurs);

		items = new ArrayList<T>();
	}

	@Override
	public int size()
	{
		return items.size();
	}

	public boolean isEmpty()
	{
		return items.isEmpty();
	}

	public boolean contains(Object o)
	{
		return items.contains(o);
	}

	public Iterator<T> iterator()
	{
		return items.iterator();
	}

	public Object[] toArray()
	{
		return items.toArray();
	}

	public <T2> T2[] toArray(T2[] a)
	{
		return items.toArray(a);
	}

	/**
	 * ArrayList.add always returns true, so every call fires the hook once.
	 */
	public boolean add(T o)
	{
		boolean result = false;

		if ((result = items.add(o)) == true)
		{
			fireOnCollectionChange();
		}

		return result;
	}

	public boolean remove(Object o)
	{
		boolean result = false;

		if ((result = items.remove(o)) == true)
		{
			fireOnCollectionChange();
		}

		return result;
	}

	public boolean containsAll(Collection<?> c)
	{
		return items.containsAll(c);
	}

	/**
	 * An empty argument returns false with no event. Otherwise each element goes through add(T),
	 * so three elements fire the hook three times.
	 */
	public boolean addAll(Collection<? extends T> c)
	{
		if (c.size() == 0)
		{
			return false;
		}

		for (T o : c)
		{
			add(o); // this will fireOnCollectionChange
		}

		return true;
	}

	/**
	 * Inserts keep their source order from index onward: [a, b] at index 2 puts a at 2 and b at 3.
	 * Each insert fires the hook, and a bad index throws on the first insert.
	 */
	public boolean addAll(int index, Collection<? extends T> c)
	{
		if (c.size() == 0)
		{
			return false;
		}

		int i = index;

		for (T o : c)
		{
			add(i++, o);// this will fireOnCollectionChange
		}

		return true;
	}

	/**
	 * Fires once, and only when at least one element was removed.
	 */
	public boolean removeAll(Collection<?> c)
	{
		boolean result;

		if ((result = items.removeAll(c)) == true)
		{
			fireOnCollectionChange();
		}

		return result;
	}

	public boolean retainAll(Collection<?> c)
	{
		boolean result;

		if ((result = items.retainAll(c)) == true)
		{
			fireOnCollectionChange();
		}

		return result;
	}

	/**
	 * Fires even when the list was already empty.
	 */
	public void clear()
	{
		items.clear();

		fireOnCollectionChange();
	}

	public T get(int index)
	{
		return items.get(index);
	}

	/**
	 * Fires even when the new element equals the one it replaces.
	 */
	public T set(int index, T element)
	{
		T result = items.set(index, element);

		fireOnCollectionChange();

		return result;
	}

	public void add(int index, T element)
	{
		items.add(index, element);

		fireOnCollectionChange();
	}

	public T remove(int index)
	{
		T result = items.remove(index);

		fireOnCollectionChange();

		return result;
	}

	public int indexOf(Object o)
	{
		return items.indexOf(o);
	}

	public int lastIndexOf(Object o)
	{
		return items.lastIndexOf(o);
	}

	public ListIterator<T> listIterator()
	{
		return items.listIterator();
	}

	public ListIterator<T> listIterator(int index)
	{
		return items.listIterator(index);
	}

	public List<T> subList(int fromIndex, int toIndex)
	{
		return items.subList(fromIndex, toIndex);
	}
}
