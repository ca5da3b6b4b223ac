/*
 * Holds shipment tracking data: a DataBean with string fields and a list of NodeBean entries, each
 * of which can hold its own list of ChildNodeBean entries, giving a two-level timeline. All fields
 * start as empty strings, 0 or empty lists, so a new model can be walked without null checks.
 * Nodes keep whatever order their lists were filled in, because nothing here sorts them.
 */
package com.sellavo.libbiz.model.shopping;

import app.net.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Des: 物流消息model
 */
public class LogisticsMsgModel extends BaseResponse {

    /**
     * Non-null default. setData replaces it whole, and earlier getData() results keep the old
     * object.
     */
    public DataBean data = new DataBean();

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        public String address = "";
        public List<NodeBean> node = new ArrayList<>();
        public String ship_name = "";
        public String ship_sn = "";

        public String getAddress() {
            return address;
        }

        public List<NodeBean> getNode() {
            return node;
        }

        public String getShip_name() {
            return ship_name;
        }

        public String getShip_sn() {
            return ship_sn;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setNode(List<NodeBean> node) {
            this.node = node;
        }

        public void setShip_name(String ship_name) {
            this.ship_name = ship_name;
        }

        public void setShip_sn(String ship_sn) {
            this.ship_sn = ship_sn;
        }

        public static class NodeBean {

            /**
             * Starts empty, so iterating the children of a node that has none runs zero times.
             */
            public List<ChildNodeBean> child_node = new ArrayList<>();
            public String content = "";
            /**
             * time is an int here but a String in ChildNodeBean, so code that reads both levels
             * must handle the two types separately.
             */
            public int time = 0;
            public String tips = "";

            public List<ChildNodeBean> getChild_node() {
                return child_node;
            }

            public String getContent() {
                return content;
            }

            public int getTime() {
                return time;
            }

            public String getTips() {
                return tips;
            }

            public void setChild_node(List<ChildNodeBean> child_node) {
                this.child_node = child_node;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setTime(int time) {
                this.time = time;
            }

            public void setTips(String tips) {
                this.tips = tips;
            }

            public static class ChildNodeBean {

                public String content = "";
                public String time = "";

                public String getContent() {
                    return content;
                }

                public String getTime() {
                    return time;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public void setTime(String time) {
                    this.time = time;
                }
            }
        }
    }
}
