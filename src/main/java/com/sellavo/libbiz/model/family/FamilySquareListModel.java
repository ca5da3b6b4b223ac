/*
 * Models a paged family square response as a plain BaseResponse rather than a BaseListModel. It
 * has no getListData, so callers read entries through getData().getList(). The data object holds
 * page and pagesize as strings, a count, and the list of families. Each ListBean describes one
 * family with its id, name, avatar, glory, declaration, join condition, member count and limit,
 * level and nameplate, plus a selection flag. All fields start with defaults, so missing JSON keys
 * leave usable values.
 */
package com.sellavo.libbiz.model.family;

import app.net.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class FamilySquareListModel extends BaseResponse {

    /**
     * Unlike in the list models, nothing here checks data for null. If setData(null) is called or
     * the JSON sets data to null, getData().getList() throws.
     */
    public DataBean data = new DataBean();

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }


    public static class DataBean {

        public String page = "1";
        public String pagesize = "20";
        public int count = 0;
        public List<ListBean> list = new ArrayList<>();

        public int getCount() {
            return count;
        }

        public List<ListBean> getList() {
            return list;
        }

        public String getPage() {
            return page;
        }

        public String getPagesize() {
            return pagesize;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public void setPagesize(String pagesize) {
            this.pagesize = pagesize;
        }

        public static class ListBean {

            public int rank = 0;
            public String id = "";
            public String name = "";
            public String avatar = "";
            public String glory = "";
            public String declaration = "";
            public String join_condition = "";
            /**
             * Member count and limit are kept as strings defaulting to "0". A numeric comparison
             * between them needs both parsed first, and with the defaults both parse to 0.
             */
            public String member_count = "0";
            public String member_limit = "0";
            /**
             * Defaults to "1" rather than empty, so an entry whose JSON omits level reads as "1".
             */
            public String level = "1";
            public String nameplate = "";
            /**
             * Has no annotation and defaults to false on each parsed entry; setSelected is the
             * only method here that changes it.
             */
            public boolean isSelected = false;

            public String getAvatar() {
                return avatar;
            }

            public String getDeclaration() {
                return declaration;
            }

            public String getGlory() {
                return glory;
            }

            public String getId() {
                return id;
            }

            public String getJoin_condition() {
                return join_condition;
            }

            public String getLevel() {
                return level;
            }

            public String getMember_count() {
                return member_count;
            }

            public String getMember_limit() {
                return member_limit;
            }

            public String getName() {
                return name;
            }

            public String getNameplate() {
                return nameplate;
            }

            public int getRank() {
                return rank;
            }

            public boolean isSelected() {
                return isSelected;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setDeclaration(String declaration) {
                this.declaration = declaration;
            }

            public void setGlory(String glory) {
                this.glory = glory;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setJoin_condition(String join_condition) {
                this.join_condition = join_condition;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            public void setMember_count(String member_count) {
                this.member_count = member_count;
            }

            public void setMember_limit(String member_limit) {
                this.member_limit = member_limit;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setNameplate(String nameplate) {
                this.nameplate = nameplate;
            }

            public void setRank(int rank) {
                this.rank = rank;
            }

            public void setSelected(boolean selected) {
                isSelected = selected;
            }
        }
    }
}
