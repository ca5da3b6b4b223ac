/*
 * An empty outer shell around ItemsBean. Each row has a string id, a price held as text rather
 * than a number, and a checked flag toggled through setChecked.
 */
package com.sellavo.libbiz.model.gift;

/** Holds the gift row type of GiveGiftAdapter. */
public class GiftModel {
    public static class DataBean {
        public static class ItemsBean {
            public String id = "";
            public String price = "";
            public boolean checked;

            public String getId() {
                return id;
            }

            public String getPrice() {
                return price;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }
        }
    }
}
