/*
 * A list response of props: data.list holds the items, each with its own list of price options,
 * and data.now is a string sent alongside them. getListData feeds the items to BaseListModel and
 * substitutes a new empty list when data or the list is null. ListBean and PriceBean implement
 * Serializable, so an item and its price options can travel together wherever Java serialization
 * is used; DataBean does not.
 */
package com.sellavo.libbiz.model.equipment;

import com.sellavo.libnet.list.BaseListModel;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EquipmentMountModel extends BaseListModel<EquipmentMountModel.DataBean.ListBean> {
    public DataBean data = new DataBean();

    public DataBean getData() {
        return data;
    }

    @Override
    public List<DataBean.ListBean> getListData() {
        // A detached empty list is returned on the null path, so items added to it never reach the
        // model.
        return data != null && data.list != null ? data.list : new ArrayList<>();
    }

    public static class DataBean {
        public String now = "";
        public List<ListBean> list = new ArrayList<>();

        public String getNow() {
            return now;
        }

        /**
         * Serializable needs every non-transient field to be serializable too. The strings, ints
         * and ArrayList of PriceBean all are, so adding a field that is not serializable would
         * make serializing an item fail.
         */
        public static class ListBean implements Serializable {
            public String propsid = "";
            public String name = "";
            public String icon = "";
            public String animation = "";
            public String expired_time = "";
            public int type;
            /**
             * inuse is an int, not a boolean, and it reads 0 until set.
             */
            public int inuse;
            public List<PriceBean> price = new ArrayList<>();

            public String getPropsid() {
                return propsid;
            }

            public String getName() {
                return name;
            }

            public String getIcon() {
                return icon;
            }

            public String getAnimation() {
                return animation;
            }

            public String getExpired_time() {
                return expired_time;
            }

            public int getType() {
                return type;
            }

            public int getInuse() {
                return inuse;
            }

            public List<PriceBean> getPrice() {
                return price;
            }

            public static class PriceBean implements Serializable {
                public int expire_days;
                public int coin;
                public String tag = "";
                /**
                 * The only mutable state in the item tree: setSelected lets a caller mark one
                 * price option, and each option starts unselected.
                 */
                public boolean selected;

                public int getExpire_days() {
                    return expire_days;
                }

                public int getCoin() {
                    return coin;
                }

                public String getTag() {
                    return tag;
                }

                public boolean isSelected() {
                    return selected;
                }

                public void setSelected(boolean selected) {
                    this.selected = selected;
                }
            }
        }
    }
}
