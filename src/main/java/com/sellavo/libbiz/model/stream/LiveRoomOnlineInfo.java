package com.sellavo.libbiz.model.stream;

/**
 * Holds one online user's display data together with a score, and orders instances by score from
 * highest to lowest through compareTo. Sorting a list of these puts the top scorer first. The
 * other fields take no part in ordering.
 */
public class LiveRoomOnlineInfo implements Comparable<LiveRoomOnlineInfo> {
    /**
     * uid :
     * nick :
     * avatar :
     * avatar_frame :
     * gender : 0
     * vip : 0
     * svip : 0
     * level : 0
     * rank : 0
     * score : 0
     * blauth :
     */

    public String uid;
    public String nick;
    public String avatar;
    public String avatar_frame;
    public int gender;
    public int vip;
    public int svip;
    public int level;
    public int rank;
    public long score;
    public String blauth;

    /**
     * Starts strings as empty and numbers as 0, so no field is null on a default instance.
     */
    public LiveRoomOnlineInfo() {
        uid = "";
        nick = "";
        avatar = "";
        avatar_frame = "";
        gender = 0;
        vip = 0;
        svip = 0;
        level = 0;
        score = 0;
        rank = 0;
        blauth = "";
    }

    /**
     * Copies each argument to its field unchanged; score_data is an int widened to the long score,
     * and string arguments may be null since none are checked.
     */
    public LiveRoomOnlineInfo(String user_id, String nickName, String avatar_url, String avatar_frame_url, int sex,
                              int member_type, int is_svip, int level_data, int score_data, int rank_data, String sign) {
        uid = user_id;
        nick = nickName;
        avatar = avatar_url;
        avatar_frame = avatar_frame_url;
        gender = sex;
        vip = member_type;
        svip = is_svip;
        level = level_data;
        score = score_data;
        rank = rank_data;
        blauth = sign;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar_frame() {
        return avatar_frame;
    }

    public void setAvatar_frame(String avatar_frame) {
        this.avatar_frame = avatar_frame;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getSvip() {
        return svip;
    }

    public void setSvip(int svip) {
        this.svip = svip;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public long getScore() {
        return score;
    }

    public void setScore(long score) {
        this.score = score;
    }

    public String getBlauth() {
        return blauth;
    }

    public void setBlauth(String blauth) {
        this.blauth = blauth;
    }

    @Override
    public int compareTo(LiveRoomOnlineInfo liveRoomOnlineInfo) {

        // The difference is the other score minus this one, which reverses natural order: with
        // this score 5 and the other 8, data is 3, the method returns 1, and this sorts after the
        // higher score.
        long data = liveRoomOnlineInfo.getScore() - getScore();

        // Only the sign of data comes back, as 1, 0 or -1, so equal scores compare as 0 even when
        // uid differs, and a sorted set would keep only one of them; a null argument throws
        // NullPointerException.
        if (data > 0) {
            return 1;
        } else if (data == 0) {
            return 0;
        }
        return -1;
    }
}
