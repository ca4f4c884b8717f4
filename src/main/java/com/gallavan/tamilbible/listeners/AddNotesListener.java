/*
 * Callback reporting whether adding a note succeeded, as one boolean.
 */
package com.gallavan.tamilbible.listeners;

public interface AddNotesListener {
    
    void onResult(boolean isSuccess);
    
}
