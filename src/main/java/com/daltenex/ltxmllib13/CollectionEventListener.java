package com.daltenex.ltxmllib13;

import com.daltenex.ltxmllib13.exceptions.LtInvalidStateException;

/**
 * An interface that lets other peoples code get events back from collections for NotifyChange
 */
public interface CollectionEventListener {

	/**
	 * Called when the collection changes
	 * @param owningItem
	 */
	public void OnChange( XmlCollectionBase owningItem )
	throws LtInvalidStateException ;
}
