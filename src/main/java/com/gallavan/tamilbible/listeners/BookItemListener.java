/*
 * Callback receiving the list position of a clicked book item.
 */
package com.gallavan.tamilbible.listeners;

public interface BookItemListener {

    void onBookItemClicked(int position);

}
