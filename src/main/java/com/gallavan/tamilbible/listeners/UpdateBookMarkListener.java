/*
 * Callback reporting a bookmark update together with a message string.
 */
package com.gallavan.tamilbible.listeners;

public interface UpdateBookMarkListener {

    void onBookMarkUpdated(String message);

}
