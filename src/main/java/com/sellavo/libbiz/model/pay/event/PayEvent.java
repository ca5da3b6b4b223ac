/*
 * Plain event pairing a payment type string with a boolean payment status, both set by the
 * constructor.
 */
package com.sellavo.libbiz.model.pay.event;

public class PayEvent {
    public String payType = "";
    public boolean payStatus;

    public PayEvent(String payType, boolean payStatus) {
        this.payType = payType;
        this.payStatus = payStatus;
    }
}
