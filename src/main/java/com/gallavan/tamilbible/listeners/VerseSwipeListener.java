/*
 * Callback receiving the list position of a swiped verse.
 */
package com.gallavan.tamilbible.listeners;

public interface VerseSwipeListener {

    void onVerseSwiped(int position);

}
