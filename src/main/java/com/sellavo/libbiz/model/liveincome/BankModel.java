/*
 * Holds a list of bank card entries as a list model. getData returns the field as it stands, while
 * getListData swaps in an empty list when the field is null, so list consumers always receive a
 * non-null list.
 */
package com.sellavo.libbiz.model.liveincome;

import com.sellavo.libnet.list.BaseListModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BankModel extends BaseListModel<BankModel.DataBean> implements Serializable {

    public List<DataBean> data = new ArrayList<>();

    public List<DataBean> getData() {
        return data;
    }

    @Override
    public List<DataBean> getListData() {
        // If setData(null) has cleared the field, each call builds a new empty list, so adding to
        // that result never changes the model.
        return data == null ? new ArrayList<>() : data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Implements Serializable because the outer Serializable model keeps these entries in its list
     * field. Java serialization of that list fails on any element that is not serializable.
     */
    public static class DataBean implements Serializable {
        public int cardid = 0;
        public String bank = "";
        public String bank_tag = "";
        public String card = "";
        public boolean is_selected = false;

        public String getBank() {
            return bank;
        }

        public String getBank_tag() {
            return bank_tag;
        }

        public String getCard() {
            return card;
        }

        public int getCardid() {
            return cardid;
        }

        public boolean isIs_selected() {
            return is_selected;
        }

        public void setBank(String bank) {
            this.bank = bank;
        }

        public void setBank_tag(String bank_tag) {
            this.bank_tag = bank_tag;
        }

        public void setCard(String card) {
            this.card = card;
        }

        public void setCardid(int cardid) {
            this.cardid = cardid;
        }

        public void setIs_selected(boolean is_selected) {
            this.is_selected = is_selected;
        }
    }
}
