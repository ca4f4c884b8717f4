/*
 * Callback receiving a confirm dialog's outcome as a single boolean flag.
 */
package com.gallavan.tamilbible.listeners;

public interface ConfirmDialogListener {

    void onConfirmed(boolean isConfirmed);

}
