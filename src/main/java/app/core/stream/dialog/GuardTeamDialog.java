/*
 * Adds nothing of its own: it passes every argument to GuardDialog unchanged, so isAnchor still
 * decides which parts show.
 */
package app.core.stream.dialog;

import android.content.Context;

/**
 * 主播端查看自己的守护团（只列守护，不开通）
 */
public class GuardTeamDialog extends GuardDialog {

    public GuardTeamDialog(Context context, boolean isAnchor, String uid, String nickname, String avatarUrl, int guardNum) {
        super(context, isAnchor, uid, nickname, avatarUrl, guardNum);
    }
}
