/*
 * An event that carries one boolean flag, set once in the constructor.
 */
package com.sellavo.libbiz.model.gift.event;

public class GiftShowPayDialogEvent {
    public boolean isShowPayDialog;

    public GiftShowPayDialogEvent(boolean isShowPayDialog) {
        this.isShowPayDialog = isShowPayDialog;
    }
}
