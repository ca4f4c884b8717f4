/*
 * Callback receiving a pop-up item's position together with the selected item id.
 */
package com.gallavan.tamilbible.listeners;

public interface PopUpItemListener {

    void onPopItemClicked(int position,int itemId);

}
