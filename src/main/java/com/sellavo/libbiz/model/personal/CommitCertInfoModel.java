/*
 * Request-side counterpart of the imgurl bean in the certification response, with setters only;
 * each key stays an empty string until set.
 */
package com.sellavo.libbiz.model.personal;

/** The three ID-card photo keys sent as imgurl. */
public class CommitCertInfoModel {
    public String direct = "";
    public String back = "";
    public String hold = "";

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public void setBack(String back) {
        this.back = back;
    }

    public void setHold(String hold) {
        this.hold = hold;
    }
}
