/*
 * Callback through which GetPraises delivers the praises list from the database.
 */
package com.gallavan.tamilbible.listeners;

import com.gallavan.tamilbible.model.Praises;

import java.util.ArrayList;

public interface PraisesListener {

    void onPraisesReceived(ArrayList<Praises> list);

}
