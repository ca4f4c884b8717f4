/*
 * Callback pair: GetHistory delivers the parsed list, and SaveHistory signals completion.
 */
package com.gallavan.tamilbible.listeners;

import com.gallavan.tamilbible.model.Verse;

import java.util.ArrayList;

public interface HistoryListener {

    void onHistoryReceived(ArrayList<Verse> historyList);

    void onHistorySaved();

}
