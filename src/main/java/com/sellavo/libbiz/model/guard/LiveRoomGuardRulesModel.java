/*
 * A response that lists guard options, each with a name, a description, an int price and a
 * selected flag. Unlike the other lists it extends BaseResponse rather than BaseListModel, so it
 * has no getListData, and callers go through getData().getList().
 */
package com.sellavo.libbiz.model.guard;

import app.net.BaseResponse;
import java.util.ArrayList;
import java.util.List;

public class LiveRoomGuardRulesModel extends BaseResponse {
    public DataBean data = new DataBean();

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public List<ListBean> list = new ArrayList<>();

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            public String name = "";
            public String description = "";
            public int price;
            public boolean selected;

            public String getName() {
                return name;
            }

            public String getDescription() {
                return description;
            }

            public int getPrice() {
                return price;
            }

            public boolean isSelected() {
                return selected;
            }

            /**
             * selected is the only field with a setter, and it starts false on every option.
             */
            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
