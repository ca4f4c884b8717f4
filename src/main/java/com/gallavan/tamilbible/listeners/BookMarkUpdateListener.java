/*
 * Callback signalling a bookmark update; it carries no data at all.
 */
package com.gallavan.tamilbible.listeners;

public interface BookMarkUpdateListener {

    void onBookMarkUpdated();

}
