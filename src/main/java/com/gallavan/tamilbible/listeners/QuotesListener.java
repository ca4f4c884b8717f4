/*
 * Callback receiving a parent id, not a position, on a quote click.
 */
package com.gallavan.tamilbible.listeners;

public interface QuotesListener {

    void onQuotesItemClicked(int parentId);

}
