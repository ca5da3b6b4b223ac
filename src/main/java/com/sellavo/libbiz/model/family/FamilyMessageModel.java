/*
 * Models a paged family message response. The data object holds page, pagesize and count alongside
 * a list of messages read from the JSON key "list", and getListData exposes that list to
 * BaseListModel. Each message (ListBean) has an id, a numeric type and a send time, and nests an
 * AppendBean with an application id, status and update time. That AppendBean in turn nests a
 * UserBean describing the user involved. Every nested object and string is created with a default,
 * so a message whose JSON omits append or user still yields non-null objects to read from.
 */
package com.sellavo.libbiz.model.family;

import com.sellavo.libnet.list.BaseListModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FamilyMessageModel extends BaseListModel<FamilyMessageModel.DataBean.ListBean> {


    /**
     * Starts non-null; only setData or a JSON null can make it null, and getListData checks for
     * that.
     */
    public DataBean data = new DataBean();

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public List<DataBean.ListBean> getListData() {
        if (data!=null&&data.listX!=null) {
            return data.listX;
        } else {
            return new ArrayList<>();
        }
    }


    public static class DataBean {

        /**
         * The paging fields are ints defaulting to 0 here, whereas FamilyRankModel holds page and
         * pagesize as strings defaulting to "1" and "20". Code shared across these models must not
         * assume one type.
         */
        public int page = 0;
        public int pagesize = 0;
        public int count = 0;

        /**
         * The JSON key is "list"; this annotation is what binds it to listX.
         */
        @SerializedName("list")
        public List<ListBean> listX = new ArrayList<>();

        public int getCount() {
            return count;
        }

        public List<ListBean> getListX() {
            return listX;
        }

        public int getPage() {
            return page;
        }

        public int getPagesize() {
            return pagesize;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setListX(List<ListBean> listX) {
            this.listX = listX;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setPagesize(int pagesize) {
            this.pagesize = pagesize;
        }

        public static class ListBean {

            public int id = 0;
            /**
             * Kept as a raw int code with no constants defined for it here, so its values come
             * only from the response.
             */
            public int type = 0;
            /**
             * Pre-built so getAppend().getUser() does not throw on a message with no append
             * object. A JSON null for append still replaces it with null.
             */
            public AppendBean append = new AppendBean();
            public String sendtime = "";

            public AppendBean getAppend() {
                return append;
            }

            public int getId() {
                return id;
            }

            public String getSendtime() {
                return sendtime;
            }

            public int getType() {
                return type;
            }

            public void setAppend(AppendBean append) {
                this.append = append;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setSendtime(String sendtime) {
                this.sendtime = sendtime;
            }

            public void setType(int type) {
                this.type = type;
            }

            public static class AppendBean {

                public int applyid = 0;
                /**
                 * A raw int code with no constants defined here; it stays 0 when the key is
                 * absent.
                 */
                public int status = 0;
                public String updatetime = "";
                public UserBean user = new UserBean();

                public int getApplyid() {
                    return applyid;
                }

                public int getStatus() {
                    return status;
                }

                public String getUpdatetime() {
                    return updatetime;
                }

                public UserBean getUser() {
                    return user;
                }

                public void setApplyid(int applyid) {
                    this.applyid = applyid;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public void setUpdatetime(String updatetime) {
                    this.updatetime = updatetime;
                }

                public void setUser(UserBean user) {
                    this.user = user;
                }

                public static class UserBean {

                    public int id = 0;
                    public String nickname = "";
                    public String avatar = "";
                    /**
                     * level is a string in this user record, while FamilyMemberModel holds level
                     * as an int. Values moved between the two need conversion.
                     */
                    public String level = "";
                    public String sex = "";
                    public String mountid = "";
                    /**
                     * A boolean here, while FamilyRankModel stores the same-named field as an int.
                     * The accessor isIs_guardian returns the matching type in each.
                     */
                    public boolean is_guardian = false;
                    public String avatar_frame = "";
                    public int family_member_type = 0;

                    public String getAvatar() {
                        return avatar;
                    }

                    public String getAvatar_frame() {
                        return avatar_frame;
                    }

                    public int getFamily_member_type() {
                        return family_member_type;
                    }

                    public int getId() {
                        return id;
                    }

                    public String getLevel() {
                        return level;
                    }

                    public String getMountid() {
                        return mountid;
                    }

                    public String getNickname() {
                        return nickname;
                    }

                    public String getSex() {
                        return sex;
                    }

                    public boolean isIs_guardian() {
                        return is_guardian;
                    }

                    public void setAvatar(String avatar) {
                        this.avatar = avatar;
                    }

                    public void setAvatar_frame(String avatar_frame) {
                        this.avatar_frame = avatar_frame;
                    }

                    public void setFamily_member_type(int family_member_type) {
                        this.family_member_type = family_member_type;
                    }

                    public void setId(int id) {
                        this.id = id;
                    }

                    public void setIs_guardian(boolean is_guardian) {
                        this.is_guardian = is_guardian;
                    }

                    public void setLevel(String level) {
                        this.level = level;
                    }

                    public void setMountid(String mountid) {
                        this.mountid = mountid;
                    }

                    public void setNickname(String nickname) {
                        this.nickname = nickname;
                    }

                    public void setSex(String sex) {
                        this.sex = sex;
                    }
                }
            }
        }
    }
}
