package com.sellavo.libbiz.model.gift;

import app.net.BaseResponse;
import java.util.ArrayList;
import java.util.List;

public class GiftModel extends BaseResponse {
    public DataBean data = new DataBean();

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public List<ItemsBean> items = new ArrayList<>();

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
