/*
 * Callback receiving the position of a clicked verse item.
 */
package com.gallavan.tamilbible.listeners;

public interface VerseItemListener {

    void onVerseItemClicked(int position);

}
