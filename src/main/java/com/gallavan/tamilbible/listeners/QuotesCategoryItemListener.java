/*
 * Callback receiving the position of a clicked quotes category entry.
 */
package com.gallavan.tamilbible.listeners;

public interface QuotesCategoryItemListener {

    void onQuotesCategoryClicked(int position);

}
