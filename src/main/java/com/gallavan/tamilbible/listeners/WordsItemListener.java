/*
 * Callback receiving the position of a clicked word item.
 */
package com.gallavan.tamilbible.listeners;

public interface WordsItemListener {

    void onWordItemClicked(int position);

}
