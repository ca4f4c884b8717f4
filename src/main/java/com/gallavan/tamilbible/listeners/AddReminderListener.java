/*
 * Callback reporting whether a reminder was added, as one boolean.
 */
package com.gallavan.tamilbible.listeners;

public interface AddReminderListener {
    
    void onReminderAdded(boolean isAdded);
    
}
