/*
 * Every public method is static and fire-and-forget. Routed screens get a Postcard from route, or
 * from room for the live and party rooms, which share five extras; one or more extras are added
 * and navigation() opens the screen. Two screens have no route and are started by class name
 * through start. Extra keys are case-sensitive and are sent exactly as written here.
 */
package app.router;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import app.user.UserManager;

/**
 * Opens the app's screens: ARouter paths for routed screens, an explicit Intent by class name for
 * the others. Extra keys are the ones the target screens read.
 */
public class RouterNavigator {

    /**
     * Only builds the Postcard; nothing opens until navigation() is called, and ARouter must
     * already be initialised.
     */
    private static Postcard route(String path) {
        return ARouter.getInstance().build(path);
    }

    /** Starts a screen that has no route, by class name, from the application context. */
    private static void start(String className, Intent intent) {
        // The application context is not an activity, so FLAG_ACTIVITY_NEW_TASK is required;
        // without it startActivity from this context fails.
        Context context = UserManager.appContext;
        // setClassName takes the package from this context, so className must be an activity
        // declared in this app.
        context.startActivity(intent.setClassName(context, className).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void openLogin() {
        route("/dl_liblogin/login").navigation();
    }

    public static void openMainClearTask() {
        // NEW_TASK together with CLEAR_TASK empties the current task first, so the main screen
        // becomes its only activity and back from it leaves the app.
        route("/dl_libmian/main").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation();
    }

    /** MainActivity reads index (1 live, 2 posts, 3 shop, 4 follow, 5 me) in onNewIntent. */
    public static void openMainTab(int index) {
        // fragmentIndex defaults to 1. For example, openMainTab(3) sends index 3 and fragmentIndex
        // 1.
        openMainFragment(index, 1);
    }

    public static void openMainFragment(int index, int fragmentIndex) {
        // With CLEAR_TOP and SINGLE_TOP, an existing main screen is brought forward, the
        // activities above it are closed, and the extras arrive through onNewIntent instead of a
        // new instance being created.
        route("/dl_libmian/main").withInt("index", index).withInt("fragmentIndex", fragmentIndex)
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP).navigation();
    }

    public static void openWebView(String url) {
        route("/dl_libmian/webview").withString("web_url", url).navigation();
    }

    public static void openTeens() {
        route("/dl_libsetting/teens").navigation();
    }

    public static void openCustomerService() {
        route("/dl_libsetting/customer_service").navigation();
    }

    public static void openPhoneBind(boolean isLoginActivity, String thirdLogin, String loginType) {
        // The three values are sent as given under the keys isLoginActivity, thirdLogin and
        // loginType.
        route("/dl_libsetting/phonebind").withBoolean("isLoginActivity", isLoginActivity)
                .withString("thirdLogin", thirdLogin).withString("loginType", loginType).navigation();
    }

    public static void openPersonalHomePage(int userId) {
        route("/dl_libpersonal/personal_home_page").withInt("userid", userId).navigation();
    }

    /** mute "mute" lets a family patriarch or admin mute the user from the page. */
    public static void openPersonalHomeMuted(int userId, String mute) {
        // Same route and userid extra as openPersonalHomePage, with "mute" added.
        route("/dl_libpersonal/personal_home_page").withInt("userid", userId).withString("mute", mute).navigation();
    }

    public static void openPersonalNick() {
        route("/dl_libpersonal/personal_nick").navigation();
    }

    public static void openPersonalSex() {
        route("/dl_libpersonal/personal_sex").navigation();
    }

    public static void openPersonalAge() {
        route("/dl_libpersonal/personal_age").navigation();
    }

    public static void openPersonalIntro() {
        route("/dl_libpersonal/personal_intro").navigation();
    }

    public static void openPersonalStarCheck() {
        route("/dl_libpersonal/personal_star_check").navigation();
    }

    public static void openDynamicList(int userId, String nickname) {
        // The user id goes under the lowercase key "userid", the same key the personal home page
        // uses.
        route("/dl_libdynamic/dynamic_list").withInt("userid", userId).withString("nickname", nickname).navigation();
    }

    public static void openPublishDynamic() {
        route("/dl_libdynamic/publish_dynamic").navigation();
    }

    /**
     * Shared by all live and party room openers: the pull URL, cover, password, live id (key
     * "liveid") and chat id (key "roomChatId"). Callers add their own extras and flags on top.
     */
    private static Postcard room(String path, String pullUrl, String coverUrl, String password, int liveId, int chatId) {
        return route(path).withString("livePullUrl", pullUrl).withString("liveCoverUrl", coverUrl)
                .withString("password", password).withInt("liveid", liveId).withInt("roomChatId", chatId);
    }

    public static void openLiveRoom(String pullUrl, String coverUrl, String password, int liveId, int chatId) {
        // Differs from openPartyRoom only in the route path.
        room("/dl_libstream/live", pullUrl, coverUrl, password, liveId, chatId).navigation();
    }

    /** Reopens a live room from LiveRoomActivity.onDestroy; the flag its one caller passes (false) has no reader. */
    public static void openLiveRoomNewTask(String pullUrl, String coverUrl, String password, int liveId, int chatId, boolean flag) {
        // The only room opener that adds FLAG_ACTIVITY_NEW_TASK; the extras match openLiveRoom's.
        room("/dl_libstream/live", pullUrl, coverUrl, password, liveId, chatId).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
    }

    public static void openLiveRoomWithRedPacket(String pullUrl, String coverUrl, String password, int liveId, int chatId, String redPacketId) {
        // Same as openLiveRoom with "redPacketId" added.
        room("/dl_libstream/live", pullUrl, coverUrl, password, liveId, chatId).withString("redPacketId", redPacketId).navigation();
    }

    public static void openPartyRoom(String pullUrl, String coverUrl, String password, int liveId, int chatId) {
        room("/dl_libstream/party", pullUrl, coverUrl, password, liveId, chatId).navigation();
    }

    public static void openPartyRoomWithRedPacket(String pullUrl, String coverUrl, String password, int liveId, int chatId, String redPacketId) {
        // Same as openPartyRoom with "redPacketId" added.
        room("/dl_libstream/party", pullUrl, coverUrl, password, liveId, chatId).withString("redPacketId", redPacketId).navigation();
    }

    /** The anchor's own room. */
    public static void openStreamRoom(int roomId, int chatId, String roomName, String pushUrl, String cover, int liveStatus,
                                      int audienceNum, int guardNum, String pkTag, int liveRank, boolean showWish) {
        // The streaming screen takes eleven extras directly rather than going through room().
        // showWish is sent under the key "isShowIxlaVex" and the chat id under "roomChatId", as in
        // the viewer rooms.
        route("/dl_libstream/stream").withInt("roomId", roomId).withInt("roomChatId", chatId).withString("roomName", roomName)
                .withString("livePushUrl", pushUrl).withString("roomCover", cover).withInt("liveStatus", liveStatus)
                .withInt("liveAudienceNum", audienceNum).withInt("liveGuardNum", guardNum).withString("pkTag", pkTag)
                .withInt("liveRank", liveRank).withBoolean("isShowIxlaVex", showWish).navigation();
    }

    public static void openStreamStart() {
        route("/dl_libstream/stream_start").navigation();
    }

    public static void openVideoView(String videoUrl, String videoImageUrl) {
        route("/dl_libstream/videoview").withString("videoUrl", videoUrl).withString("videoImageUrl", videoImageUrl).navigation();
    }

    public static void openChatGroup() {
        route("/dl_libfamily/chatgroup").navigation();
    }

    public static void openFamilyHome(String familyId) {
        route("/dl_libfamily/home").withString("familyId", familyId).navigation();
    }

    public static void openFamilyHomeWithInvite(String familyId, String inviteId) {
        // Same route as openFamilyHome, with "inviteId" added.
        route("/dl_libfamily/home").withString("familyId", familyId).withString("inviteId", inviteId).navigation();
    }

    public static void openFamilyCreate(boolean isInviteMsg) {
        route("/dl_libfamily/create").withBoolean("isInviteMsg", isInviteMsg).navigation();
    }

    public static void openFamilySquare() {
        route("/dl_libfamily/square").navigation();
    }

    public static void openPayCoin() {
        route("/dl_libcenter/pay_coin").navigation();
    }

    /** type is the order tab MyOrderActivity opens on. */
    public static void openMyOrder(int type) {
        route("/dl_libshopping/myorder").withInt("type", type).navigation();
    }

    public static void openShoppingAddress() {
        route("/dl_libshopping/shoppingaddress").navigation();
    }

    public static void openCommodityClassify(String catId) {
        route("/dl_libshopping/commodityclassify").withString("catId", catId).navigation();
    }

    public static void openCommodityDetails(String goodsId) {
        // This screen has no route, so it is started by class name with the goods id under the
        // lowercase key "goodsid".
        start("com.sellavo.libshopping.commoditydetails.view.activity.CommodityDetailsActivity", new Intent().putExtra("goodsid", goodsId));
    }

    public static void openRank() {
        // Started by class name with no extras.
        start("com.sellavo.liblivebroadcast.view.activity.RankActivity", new Intent());
    }
}
