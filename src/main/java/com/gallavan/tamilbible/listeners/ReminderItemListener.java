/*
 * Callback receiving the position of a clicked reminder item.
 */
package com.gallavan.tamilbible.listeners;

public interface ReminderItemListener {

    void onReminderItemClicked(int position);

}
