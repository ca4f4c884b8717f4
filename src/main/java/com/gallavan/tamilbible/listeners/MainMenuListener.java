/*
 * Callback receiving the position of a clicked main menu entry.
 */
package com.gallavan.tamilbible.listeners;

public interface MainMenuListener {

    void onMainMenuClicked(int position);
}
