/*
 * Holds an activity-list response for the paging list base. getListData unwraps data.list for the
 * list code. Each entry carries a name, banner, start and end times, status and jump URL, all as
 * strings.
 */
package com.sellavo.libbiz.model.activity;

import com.sellavo.libnet.list.BaseListModel;
import java.util.ArrayList;
import java.util.List;

public class ActivityModel extends BaseListModel<ActivityModel.DataBean.ListBean> {
    public DataBean data = new DataBean();

    public DataBean getData() {
        return data;
    }

    @Override
    public List<DataBean.ListBean> getListData() {
        // Guards against Gson setting data or list to null when the response nulls them. A null
        // list yields a new empty list each call, so anything added to that list is not kept.
        return data != null && data.list != null ? data.list : new ArrayList<>();
    }

    public static class DataBean {
        public List<ListBean> list = new ArrayList<>();

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            public String name = "";
            public String banner = "";
            public String starttime = "";
            public String endtime = "";
            public String status = "";
            public String jumpurl = "";

            public String getName() {
                return name;
            }

            public String getBanner() {
                return banner;
            }

            public String getStarttime() {
                return starttime;
            }

            public String getEndtime() {
                return endtime;
            }

            public String getStatus() {
                return status;
            }

            public String getJumpurl() {
                return jumpurl;
            }
        }
    }
}
