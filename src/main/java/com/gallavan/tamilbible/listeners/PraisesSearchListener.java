/*
 * Callback receiving a single position from a praises search.
 */
package com.gallavan.tamilbible.listeners;

public interface PraisesSearchListener {

    void onPraisesSearchReceived(int position);

}
