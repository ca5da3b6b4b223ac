/*
 * Models a client configuration response as a tree of plain beans: the outer class wraps one
 * DataBean beside the code and message fields it inherits, and DataBean branches into update
 * details, asset path strings, an ad group, a switch list and a live-type list. Every field starts
 * non-null (empty strings, new lists, new nested beans), so when Gson fills an instance made by
 * the default constructor, a key the JSON leaves out reads back empty rather than null, though
 * setters or an explicit JSON null can still replace a value. Each class's toString calls its
 * children's toString, so printing the root walks the whole tree and yields nested JSON-shaped
 * text.
 */
package com.sellavo.libbiz.model.config;

import app.net.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ClientConfigModel extends BaseResponse {
    /**
     * Created up front so getData returns a bean on a fresh instance; setData(null) or a JSON null
     * under data replaces it, and toString then prints the word null in its place.
     */
    public DataBean data = new DataBean();

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Puts the inherited errCode under the key code without quotes and errMsg under msg inside
     * quotes, so with errCode 0 and errMsg ok the tail reads , "code":0, "msg":"ok"}. The data
     * part comes from DataBean.toString, which supplies its own braces.
     */
    @Override
    public String toString() {
        String jsonString = "{" +
                "\"data\":" + data +
                ", \"code\":" + errCode +
                ", \"msg\":\"" + errMsg + '\"' +
                '}';
        return jsonString;
    }

    /**
     * Holds the configuration payload. Its getters and setters read and write the public fields
     * directly and hand out the live lists, so adding to the result of getLive_type() changes this
     * bean.
     */
    public static class DataBean {

        public UpdateBean update = new UpdateBean();
        public String gift_path = "";//礼物图片路径
        public String props_path = "";//坐骑道具图片路径
        /**
         * Typed as a string, so a caller needing a number must parse it and cope with the empty
         * default.
         */
        public String gift_combo_seconds = "";//礼物连击间隔时间
        public String user_service_addr = "";//客服地址
        public AdBean ad = new AdBean();
        /**
         * switch is a Java keyword, so the field is named switchX and this annotation binds it to
         * the JSON key switch; toString writes the key back as switch to match.
         */
        @SerializedName("switch")
        public List<SwitchBean> switchX = new ArrayList<>();
        public List<Live_typeBean> live_type = new ArrayList<>();

        public AdBean getAd() {
            return ad;
        }

        public String getGift_combo_seconds() {
            return gift_combo_seconds;
        }

        public String getGift_path() {
            return gift_path;
        }

        public List<Live_typeBean> getLive_type() {
            return live_type;
        }

        public String getProps_path() {
            return props_path;
        }

        public List<SwitchBean> getSwitchX() {
            return switchX;
        }

        public UpdateBean getUpdate() {
            return update;
        }

        public String getUser_service_addr() {
            return user_service_addr;
        }

        public void setAd(AdBean ad) {
            this.ad = ad;
        }

        public void setGift_combo_seconds(String gift_combo_seconds) {
            this.gift_combo_seconds = gift_combo_seconds;
        }

        public void setGift_path(String gift_path) {
            this.gift_path = gift_path;
        }

        public void setLive_type(List<Live_typeBean> live_type) {
            this.live_type = live_type;
        }

        public void setProps_path(String props_path) {
            this.props_path = props_path;
        }

        public void setSwitchX(List<SwitchBean> switchX) {
            this.switchX = switchX;
        }

        public void setUpdate(UpdateBean update) {
            this.update = update;
        }

        public void setUser_service_addr(String user_service_addr) {
            this.user_service_addr = user_service_addr;
        }

        /**
         * String fields get quotes around their values, while nested beans and lists do not,
         * because their own toString supplies braces or brackets. Lists print through their
         * toString, which for the default ArrayList wraps the elements' toString in square
         * brackets with comma-space separators, so one SwitchBean gives [{"tag":"a", ...}] and an
         * empty list gives [].
         */
        @Override
        public String toString() {
            String jsonString = "{" +
                    "\"update\":" + update +
                    ", \"gift_path\":\"" + gift_path + '\"' +
                    ", \"props_path\":\"" + props_path + '\"' +
                    ", \"gift_combo_seconds\":\"" + gift_combo_seconds + '\"' +
                    ", \"user_service_addr\":\"" + user_service_addr + '\"' +
                    ", \"ad\":" + ad +
                    ", \"switch\":" + switchX +
                    ", \"live_type\":" + live_type +
                    '}';
            return jsonString;
        }

        /**
         * Groups five ad slots that each carry only imgurl and jumpurl: own, zone and pop are
         * single objects, startup and banner are lists, and each slot has its own class even
         * though their fields match.
         */
        public static class AdBean {

            public OwnBean own = new OwnBean();
            public ZoneBean zone = new ZoneBean();
            public PopBean pop = new PopBean();
            public List<StartupBean> startup = new ArrayList<>();
            public List<BannerBean> banner = new ArrayList<>();

            public List<BannerBean> getBanner() {
                return banner;
            }

            public OwnBean getOwn() {
                return own;
            }

            public PopBean getPop() {
                return pop;
            }

            public List<StartupBean> getStartup() {
                return startup;
            }

            public ZoneBean getZone() {
                return zone;
            }

            public void setBanner(List<BannerBean> banner) {
                this.banner = banner;
            }

            public void setOwn(OwnBean own) {
                this.own = own;
            }

            public void setPop(PopBean pop) {
                this.pop = pop;
            }

            public void setStartup(List<StartupBean> startup) {
                this.startup = startup;
            }

            public void setZone(ZoneBean zone) {
                this.zone = zone;
            }

            @Override
            public String toString() {
                String jsonString = "{" +
                        "\"own\":" + own +
                        ", \"zone\":" + zone +
                        ", \"pop\":" + pop +
                        ", \"startup\":" + startup +
                        ", \"banner\":" + banner +
                        '}';
                return jsonString;
            }

            /**
             * One entry of the banner list; both fields default to empty strings, so an entry
             * missing either key reads back as empty rather than null.
             */
            public static class BannerBean {

                public String imgurl = "";
                public String jumpurl = "";

                public String getImgurl() {
                    return imgurl;
                }

                public String getJumpurl() {
                    return jumpurl;
                }

                public void setImgurl(String imgurl) {
                    this.imgurl = imgurl;
                }

                public void setJumpurl(String jumpurl) {
                    this.jumpurl = jumpurl;
                }

                /**
                 * Values go in as they are between quotes, so the output stays valid JSON only
                 * while they contain no quote or backslash; with imgurl a.png and jumpurl empty it
                 * yields {"imgurl":"a.png", "jumpurl":""}.
                 */
                @Override
                public String toString() {
                    String jsonString = "{" +
                            "\"imgurl\":\"" + imgurl + '\"' +
                            ", \"jumpurl\":\"" + jumpurl + '\"' +
                            '}';
                    return jsonString;
                }
            }

            /**
             * Element type of the startup list, field for field the same as BannerBean but a
             * separate class, so a change to one does not carry over to the other.
             */
            public static class StartupBean {

                public String imgurl = "";
                public String jumpurl = "";

                public String getImgurl() {
                    return imgurl;
                }

                public String getJumpurl() {
                    return jumpurl;
                }

                public void setImgurl(String imgurl) {
                    this.imgurl = imgurl;
                }

                public void setJumpurl(String jumpurl) {
                    this.jumpurl = jumpurl;
                }

                @Override
                public String toString() {
                    String jsonString = "{" +
                            "\"imgurl\":\"" + imgurl + '\"' +
                            ", \"jumpurl\":\"" + jumpurl + '\"' +
                            '}';
                    return jsonString;
                }
            }

            /**
             * A single pop slot, not a list; AdBean creates one up front, so getPop() returns a
             * bean unless it has been replaced.
             */
            public static class PopBean {

                public String imgurl = "";
                public String jumpurl = "";

                public String getImgurl() {
                    return imgurl;
                }

                public String getJumpurl() {
                    return jumpurl;
                }

                public void setImgurl(String imgurl) {
                    this.imgurl = imgurl;
                }

                public void setJumpurl(String jumpurl) {
                    this.jumpurl = jumpurl;
                }

                @Override
                public String toString() {
                    String jsonString = "{" +
                            "\"imgurl\":\"" + imgurl + '\"' +
                            ", \"jumpurl\":\"" + jumpurl + '\"' +
                            '}';
                    return jsonString;
                }
            }

            /**
             * A single zone slot; like pop it starts as a fresh bean inside AdBean, so both of its
             * fields read as empty strings until filled.
             */
            public static class ZoneBean {

                public String imgurl = "";
                public String jumpurl = "";

                public String getImgurl() {
                    return imgurl;
                }

                public String getJumpurl() {
                    return jumpurl;
                }

                public void setImgurl(String imgurl) {
                    this.imgurl = imgurl;
                }

                public void setJumpurl(String jumpurl) {
                    this.jumpurl = jumpurl;
                }

                @Override
                public String toString() {
                    String jsonString = "{" +
                            "\"imgurl\":\"" + imgurl + '\"' +
                            ", \"jumpurl\":\"" + jumpurl + '\"' +
                            '}';
                    return jsonString;
                }
            }

            /**
             * A single own slot whose printed form matches every other slot, so in AdBean.toString
             * output only the key own in front of it tells which slot it is.
             */
            public static class OwnBean {

                public String imgurl = "";
                public String jumpurl = "";

                public String getImgurl() {
                    return imgurl;
                }

                public String getJumpurl() {
                    return jumpurl;
                }

                public void setImgurl(String imgurl) {
                    this.imgurl = imgurl;
                }

                public void setJumpurl(String jumpurl) {
                    this.jumpurl = jumpurl;
                }

                @Override
                public String toString() {
                    String jsonString = "{" +
                            "\"imgurl\":\"" + imgurl + '\"' +
                            ", \"jumpurl\":\"" + jumpurl + '\"' +
                            '}';
                    return jsonString;
                }
            }
        }

        /**
         * Pairs a tag with start and end version strings; the versions stay as raw text and this
         * class never compares them, so a caller checking a range must parse them itself.
         */
        public static class SwitchBean {

            public String tag = "";
            public String startversion = "";
            public String endversion = "";

            public String getEndversion() {
                return endversion;
            }

            public String getStartversion() {
                return startversion;
            }

            public String getTag() {
                return tag;
            }

            public void setEndversion(String endversion) {
                this.endversion = endversion;
            }

            public void setStartversion(String startversion) {
                this.startversion = startversion;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            @Override
            public String toString() {
                String jsonString = "{" +
                        "\"tag\":\"" + tag + '\"' +
                        ", \"startversion\":\"" + startversion + '\"' +
                        ", \"endversion\":\"" + endversion + '\"' +
                        '}';
                return jsonString;
            }
        }

        /**
         * Update details, all held as strings including update_type, so callers compare it as
         * text; a response without an update key leaves a bean of empty strings rather than null.
         */
        public static class UpdateBean {

            public String version = "";
            public String pkg_url = "";
            public String update_type = "";
            /**
             * Names the same key that the field name already maps to, so the mapping does not
             * change now, but renaming the field would still bind it to description.
             */
            @SerializedName("description")
            public String description = "";

            public String getDescription() {
                return description;
            }

            public String getPkg_url() {
                return pkg_url;
            }

            public String getUpdate_type() {
                return update_type;
            }

            public String getVersion() {
                return version;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setPkg_url(String pkg_url) {
                this.pkg_url = pkg_url;
            }

            public void setUpdate_type(String update_type) {
                this.update_type = update_type;
            }

            public void setVersion(String version) {
                this.version = version;
            }

            @Override
            public String toString() {
                String jsonString = "{" +
                        "\"version\":\"" + version + '\"' +
                        ", \"pkg_url\":\"" + pkg_url + '\"' +
                        ", \"update_type\":\"" + update_type + '\"' +
                        ", \"description\":\"" + description + '\"' +
                        '}';
                return jsonString;
            }
        }
        /**
         * One live-type entry; id is a string, so lookups by id compare text, and all three fields
         * default to empty.
         */
        public static class Live_typeBean {

            public String id = "";
            public String name = "";
            public String imgurl = "";

            public String getId() {
                return id;
            }

            public String getImgurl() {
                return imgurl;
            }

            public String getName() {
                return name;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setImgurl(String imgurl) {
                this.imgurl = imgurl;
            }

            public void setName(String name) {
                this.name = name;
            }

            @Override
            public String toString() {
                String jsonString = "{" +
                        "\"id\":\"" + id + '\"' +
                        ", \"name\":\"" + name + '\"' +
                        ", \"imgurl\":\"" + imgurl + '\"' +
                        '}';
                return jsonString;
            }
        }
    }
}
