/*
 * Shows a profile card for one user inside a live room and runs the room-management actions that
 * can be taken from it. A caller builds a UserCardPresenter from an activity context and calls
 * create, which stores the target user and room, inflates the card, starts the profile request and
 * finds the views. It also swaps in fresh view-model observers and returns the sized dialog. The
 * profile callback fills the views in bindPersonalModel. Clicks go through the presenter's onClick
 * to reporting, the management popup, following, @-mentions or navigation, and results come back
 * through view-model LiveData observers that toast and update adminStatus.
 */
package app.stream.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import app.api.personal.PersonalRepository;
import app.core.account.event.EventBus;
import app.dialog.ButtonDialog;
import app.follow.api.FollowApi;
import app.live.util.ViewModelUtils;
import app.net.BaseResponse;
import app.net.ResultCallback;
import app.router.RouterNavigator;
import app.screen.util.ToastUtils;
import app.stream.setting.message.StreamMessage;
import app.user.UserManager;
import app.util.LevelResources;

import com.bumptech.glide.Glide;

import com.sellavo.libbiz.model.follow.event.FollowEvent;
import com.sellavo.libbiz.model.personal.PersonalModel;
import com.sellavo.libstream.R;
import com.sellavo.libstream.base.BaseControllerViewModel;
import com.sellavo.libstream.dialog.LiveRoomReportDialog;
import com.sellavo.libstream.dialog.viewmodel.LiveRoomUserCardViewModel;
import com.sellavo.libstream.layout.BaseMessageRelevantLayout;
import com.sellavo.libstream.liveroom.viewmodel.LiveRoomControllerViewModel;
import com.sellavo.libstream.stream.viewmodel.StreamControllerViewModel;
import com.sellavo.libstream.stream.viewmodel.StreamViewModel;
import com.sellavo.libuikit.layout.GenderAgeInflateView;
import com.sellavo.libuikit.layout.LevelInflateView;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * A Dialog subclass that adds only constructors; everything on the card is inflated, bound and
 * sized by the nested presenter's create method.
 */
public class UserCardDialog extends Dialog {

    public UserCardDialog(@NonNull Context context) {
        super(context);
    }

    public UserCardDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public UserCardDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    /**
     * Holds the card's views and state and acts as the single click listener for every clickable
     * view on the card. One presenter serves one dialog at a time, because create overwrites
     * dialog, userId and the role flags.
     */
    public static class UserCardPresenter implements View.OnClickListener {

        /**
         * Must be a FragmentActivity that is also a LifecycleOwner, because the constructor and
         * the observers cast it to both types.
         */
        public Context context;
        // activity

        public StreamViewModel streamViewModel;

        public LiveRoomUserCardViewModel userCardViewModel;

        /**
         * Receives the @-mention message when the card was opened by the room anchor;
         * liveRoomViewModel receives it otherwise.
         */
        public BaseControllerViewModel streamControllerViewModel;

        public LiveRoomControllerViewModel liveRoomViewModel;

        // popwindow

        public PopupWindow managementPopup;

        /**
         * Rebuilt on every call to showManagementPopup, so it only ever holds the views of the
         * most recently shown popup.
         */
        public View managementPopView;

        public RoundedImageView avatarImage;

        // 举报按钮
        public TextView reportText;

        // 关闭
        public ImageView closeImage;

        // 昵称
        public TextView nameText;

        // 男女
        public GenderAgeInflateView genderAgeView;

        // Logo 认证
        public ImageView certificationImage;

        // 等级
        public LevelInflateView levelView;

        // 粉丝+关注
        public LinearLayout fansFollowLayout;

        // 粉丝
        public TextView fansText;

        // 关注
        public TextView followText;

        // 等级
        public TextView levelText;

        // 权益数量
        public TextView levelPrivilegeText;

        // 守护
        public LinearLayout guardLayout;

        // 守护人数量
        public TextView guardNumText;

        // 守护头像
        public RoundedImageView guardIcon1;
        public RoundedImageView guardIcon2;
        public RoundedImageView guardIcon3;

        // 家族牌
        public TextView familyNameplateText;

        // 家族
        public LinearLayout familyLayout;

        // 家族名称
        public TextView familyNameText;

        // 家族头像
        public RoundedImageView familyIcon;


        // 关注 LinearLayout
        public LinearLayout toFollowLayout;

        // 已关注
        public TextView followedText;

        // @他
        public TextView aiteText;

        // 进入个人主页
        public TextView toHomeText;

        // Dialog
        public boolean cancelOnTouchOutside = true;

        /**
         * Null until create runs; isShowing and the close and @ handlers depend on it being set.
         */
        public UserCardDialog dialog;

        // 是否拦截返回键
        public boolean isLiveOwner = false;

        // 个人信息ID
        public String userId;

        // 房间ID
        public String roomId = "";

        // 是否是管理员
        public boolean isRoomManager = false;

        // 是否是主播
        public boolean isRoomAnchor = false;

        // 家族id
        public String familyId = "";

        // 隐藏@按钮
        public boolean hideAiteButton = false;

        /**
         * All four view models are looked up with the context cast to FragmentActivity, so passing
         * any other kind of context throws ClassCastException here.
         */
        public UserCardPresenter(Context context) {
            this.context = context;
            streamViewModel = ViewModelUtils.getViewModel((FragmentActivity) context, StreamViewModel.class);
            userCardViewModel = ViewModelUtils.getViewModel((FragmentActivity) context, LiveRoomUserCardViewModel.class);
            liveRoomViewModel = ViewModelUtils.getViewModel((FragmentActivity) context, LiveRoomControllerViewModel.class);
            streamControllerViewModel = ViewModelUtils.getViewModel((FragmentActivity) context, StreamControllerViewModel.class);
        }

        @Override
        public void onClick(View view) {

            // Dispatches on view id; each id matches a view whose listener bindViews set to this
            // presenter.
            if (view.getId() == R.id.tv_user_card_report) {
                // Managers and anchors get the management popup, labelled from the adminStatus
                // last loaded or changed; everyone else goes straight to the report dialog.
                if (isRoomManager || isRoomAnchor) {
                    showManagementPopup(reportText, adminStatus, -1);
                } else {
                    // The target user and the constant 3 are passed to the report dialog
                    // unchanged.
                    LiveRoomReportDialog reportDialog = new LiveRoomReportDialog(context, userId, 3);
                    reportDialog.show();
                }
            } else if (view.getId() == R.id.iv_user_card_close) {
                dialog.dismiss();
            } else if (view.getId() == R.id.ll_card_user_family) {
                // Both an empty id and "0" mean the user has no family, matching the check in
                // bindPersonalModel; since familyId starts as "", a tap before the profile loads
                // does nothing.
                if (!TextUtils.isEmpty(familyId) && !familyId.equals("0")) {
                    RouterNavigator.openFamilyHome(familyId);
                }
            } else if (view.getId() == R.id.ll_card_user_to_follow) {
                followAnchor();
            } else if (view.getId() == R.id.tv_card_user_followed) {
                unfollowAnchor();
            } else if (view.getId() == R.id.tv_card_user_aite) {
                // The mention is set 50 ms later, after the dismiss call below has already run,
                // and it is built from the nickname shown on the card: " Bo " becomes "@Bo ".
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The anchor's mention goes to the stream controller view model and a
                        // viewer's to the live-room controller, each as a MODE_EXTRA message
                        // carrying the target userId.
                        if (isRoomAnchor) {
                            streamControllerViewModel.roomInfo.setValue(new StreamMessage(BaseMessageRelevantLayout.MODE_EXTRA, "@" + nameText.getText().toString().trim() + " ", userId));
                        } else {
                            liveRoomViewModel.roomInfo.setValue(new StreamMessage(BaseMessageRelevantLayout.MODE_EXTRA, "@" + nameText.getText().toString().trim() + " ", userId));
                        }
                    }
                }, 50);

                dialog.dismiss();
            } else if (view.getId() == R.id.tv_card_user_to_home) {
                // userId must be a decimal integer string; anything else makes Integer.parseInt
                // throw NumberFormatException on this tap.
                RouterNavigator.openPersonalHomePage(Integer.parseInt(userId));
            }

        }


        /**
         * Filled from the profile's is_admin value, then set to "1" or "" by the add and cancel
         * admin observers; only "1" is read as admin.
         */
        public String adminStatus = "0"; // "1" 为管理员

        /**
         * 数据加载
         */
        private void loadPersonalModel(int id) {
            // The request carries the current roomId, so create assigns it before calling this
            // method.
            PersonalRepository.getInstance().requestPersonalInLive(null, id, roomId, new ResultCallback<PersonalModel>() {
                @Override
                public void onSuccess(String responseString, PersonalModel personalModel) {
                    bindPersonalModel(personalModel);
                }

                @Override
                public void onError(String responseString, String errorCode, String errorMessage) {
                    // The error path builds a model carrying the error so that bindPersonalModel's
                    // single errCode check decides what happens on both paths.
                    PersonalModel personalModel = new PersonalModel();
                    personalModel.errMsg = errorMessage;
                    try {
                        // A code that is not a whole number, such as "timeout", is stored as -1,
                        // so the card still skips binding.
                        personalModel.errCode = Integer.parseInt(errorCode);
                    } catch (Exception e) {
                        personalModel.errCode = -1;
                    }
                    bindPersonalModel(personalModel);
                }
            });
        }

        /**
         * 绑定数据
         *
         * @param personalModel
         */
        private void bindPersonalModel(PersonalModel personalModel) {
            // Any nonzero code leaves every view as the layout inflated it; nothing on the card
            // shows the error.
            if (personalModel.errCode != 0) {
                return;
            }
            PersonalModel.DataBean dataBean = personalModel.getData();
            Glide.with(context).load(dataBean.getAvatar()) // 设置加载图片Url
                    .error(R.drawable.ic_live_cover_error)
                    .placeholder(R.drawable.ic_live_cover_error)
                    .into(avatarImage); // 设置接受它的ImageView
            nameText.setText(dataBean.getNickname());
            genderAgeView.bindGenderAge(dataBean.getAge(), dataBean.getSex() + "");

            // The badge is only ever hidden here, never shown, so its visible state comes from the
            // layout.
            if (dataBean.getCertification() != 2) {
                certificationImage.setVisibility(View.GONE);
            }
            // Read when the management popup is built, to choose between the add and cancel admin
            // labels.
            adminStatus = personalModel.getData().getIs_admin() + "";
            levelView.setData(dataBean.getLevel());
            String fans = context.getResources().getString(R.string.fans);
            // The count is followed directly by the localized suffix with no separator, for
            // example 120 and the fans string.
            fansText.setText(dataBean.getFans_num() + fans);
            String follow = context.getResources().getString(R.string.follow);
            followText.setText(dataBean.getAttention_num() + follow);

            levelText.setText(dataBean.getLevel() + "");
            // Maps the level to a privilege count and formats it into the enjoy_privilege string.
            levelPrivilegeText.setText(getPrivilegeText(dataBean.getLevel()));

            // A certification value of 2 turns on the follow button state and the guardian
            // section; any other value hides the guardian, follow and fans areas instead.
            if (dataBean.getCertification() == 2) {
                if (dataBean.getHas_attention() == 0) {
                    toFollowLayout.setVisibility(View.VISIBLE);
                    followedText.setVisibility(View.GONE);
                } else {
                    toFollowLayout.setVisibility(View.GONE);
                    followedText.setVisibility(View.VISIBLE);
                }

                // The guardian count comes from getNum, which is a separate field from the length
                // of the avatar list used below.
                String guardString = context.getResources().getString(R.string.people);
                guardNumText.setText(dataBean.getGuardian().getNum() + guardString);

                // Avatars fill the icons in list order; only sizes 0 through 3 are matched, and
                // any other size leaves all three icons as the layout set them.
                if (dataBean.getGuardian().getAvatar_list().size() == 1) {
                    Glide.with(context).load(dataBean.getGuardian().getAvatar_list().get(0)) // 设置加载图片Url
                            .error(R.drawable.ic_default_icon)
                            .placeholder(R.drawable.ic_default_icon)
                            .into(guardIcon1); // 设置接受它的ImageView

                    guardIcon2.setVisibility(View.GONE);
                    guardIcon3.setVisibility(View.GONE);

                } else if (dataBean.getGuardian().getAvatar_list().size() == 2) {
                    Glide.with(context).load(dataBean.getGuardian().getAvatar_list().get(0)) // 设置加载图片Url
                            .error(R.drawable.ic_default_icon)
                            .placeholder(R.drawable.ic_default_icon)
                            .into(guardIcon1); // 设置接受它的ImageView

                    Glide.with(context).load(dataBean.getGuardian().getAvatar_list().get(1)) // 设置加载图片Url
                            .error(R.drawable.ic_default_icon)
                            .placeholder(R.drawable.ic_default_icon)
                            .into(guardIcon2); // 设置接受它的ImageView

                    guardIcon3.setVisibility(View.GONE);

                } else if (dataBean.getGuardian().getAvatar_list().size() == 3) {
                    Glide.with(context).load(dataBean.getGuardian().getAvatar_list().get(0)) // 设置加载图片Url
                            .error(R.drawable.ic_default_icon)
                            .placeholder(R.drawable.ic_default_icon)
                            .into(guardIcon1); // 设置接受它的ImageView

                    Glide.with(context).load(dataBean.getGuardian().getAvatar_list().get(1)) // 设置加载图片Url
                            .error(R.drawable.ic_default_icon)
                            .placeholder(R.drawable.ic_default_icon)
                            .into(guardIcon2); // 设置接受它的ImageView

                    Glide.with(context).load(dataBean.getGuardian().getAvatar_list().get(2)) // 设置加载图片Url
                            .error(R.drawable.ic_default_icon)
                            .placeholder(R.drawable.ic_default_icon)
                            .into(guardIcon3); // 设置接受它的ImageView

                } else if (dataBean.getGuardian().getAvatar_list().size() == 0) {
                    // With no guardian avatars, all three icons are hidden while guardLayout and
                    // the count stay visible.
                    guardIcon1.setVisibility(View.GONE);
                    guardIcon2.setVisibility(View.GONE);
                    guardIcon3.setVisibility(View.GONE);
                }

            } else {
                // fansFollowLayout is hidden only in this branch, so fans and follow counts show
                // only for users certified as 2.
                guardLayout.setVisibility(View.GONE);
                toFollowLayout.setVisibility(View.GONE);
                fansFollowLayout.setVisibility(View.GONE);
            }

            // A family id that is empty or "0" hides both the nameplate and the family row, which
            // is the same test onClick uses before opening the family page.
            if (TextUtils.isEmpty(dataBean.getFamily().getId())
                    || dataBean.getFamily().getId().equals("0")) {
                familyNameplateText.setVisibility(View.GONE);
                familyLayout.setVisibility(View.GONE);
            } else {
                familyLayout.setVisibility(View.VISIBLE);
                familyNameText.setText(dataBean.getFamily().getName());
                Glide.with(context).load(dataBean.getFamily().getAvatar()) // 设置加载图片Url
                        .error(R.drawable.ic_default_icon)
                        .placeholder(R.drawable.ic_default_icon)
                        .into(familyIcon); // 设置接受它的ImageView

                // Stored here so that a tap on familyLayout can open this family's page.
                familyId = dataBean.getFamily().getId();
                familyNameplateText.setVisibility(View.VISIBLE);
                familyNameplateText.setText(dataBean.getFamily().getNameplate());
                familyNameplateText.setBackgroundResource(LevelResources.familyLevelBackground(dataBean.getFamily().getLevel()));
            }


            // On one's own card the follow button and @ are hidden after every other rule, so this
            // overrides the certification branch above.
            if (UserManager.getInstance().getUserId().equals(userId)) {
                toFollowLayout.setVisibility(View.GONE);
                aiteText.setVisibility(View.GONE);
            }
            // Applied last, so the caller's hide flag wins even when the @ button would otherwise
            // be shown.
            if (hideAiteButton) {
                aiteText.setVisibility(View.GONE);
            }
        }

        /**
         * Three bands: below 15 gives 1, 15 through 49 gives 2, and 50 or more gives 3. For
         * example, level 20 fails the first test, passes the second, and returns the string
         * formatted with 2.
         */
        private String getPrivilegeText(int level) {
            int levelPrivilege = 1;

            // The initial value of 1 is always replaced, since the three branches cover every int.
            if (level < 15) {
                levelPrivilege = 1;
            } else if (level < 50) {
                levelPrivilege = 2;
            } else {
                levelPrivilege = 3;
            }
            String privilegeLevel = context.getResources().getString(R.string.enjoy_privilege);
            return String.format(privilegeLevel, levelPrivilege);
        }

        /**
         * 展示管理按钮
         *
         * @param mView
         * @param adminStatus
         * @param column
         */
        private void showManagementPopup(View mView, String adminStatus, int column) {
            // Inflated with a null parent, so the popup's own size arguments below decide its
            // layout.
            managementPopView = LayoutInflater.from(context).inflate(R.layout.pl_libstream_layout_management_pop, null);
            TextView mutePopText = managementPopView.findViewById(R.id.tv_pop_management_mute);
            mutePopText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMuteDialog(roomId, userId);
                    managementPopup.dismiss();
                }
            });

            TextView kickOutPopText = managementPopView.findViewById(R.id.tv_pop_management_kick_out);
            kickOutPopText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    userCardViewModel.kickOut(roomId, userId, column);
                    managementPopup.dismiss();
                }
            });

            TextView adminPopText = managementPopView.findViewById(R.id.tv_pop_management_admin);
            // Room managers never see the admin item; it appears only for an anchor who is not
            // also a manager.
            if (isRoomManager) {
                adminPopText.setVisibility(View.GONE);
            } else {
                adminPopText.setVisibility(View.VISIBLE);
            }
            // The label and the click action both read the adminStatus parameter captured when the
            // popup was built. A change made by the observers therefore shows up only the next
            // time the popup is opened.
            if (adminStatus.equals("1")) {
                adminPopText.setText(R.string.cancel_admin);
            } else {
                adminPopText.setText(R.string.add_admin);
            }
            adminPopText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Adding or cancelling only sends the request; adminStatus changes later, in
                    // the matching observer, and only when errCode is 0.
                    if (adminStatus.equals("1")) {
                        userCardViewModel.cancelAdmin(userId, column);
                        managementPopup.dismiss();
                    } else {
                        userCardViewModel.addAdmin(userId, column);
                        managementPopup.dismiss();
                    }
                }
            });

            TextView reportPopText = managementPopView.findViewById(R.id.tv_pop_management_report);
            reportPopText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LiveRoomReportDialog reportDialog = new LiveRoomReportDialog(context, userId, 3);
                    reportDialog.show();
                }
            });

            // Passes false for focusable here and then enables focus two lines down; together with
            // outside-touchable, this lets a tap outside the popup dismiss it.
            managementPopup = new PopupWindow(managementPopView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
            Drawable drawable = context.getResources().getDrawable(R.drawable.ic_management_pop_bg);
            managementPopup.setBackgroundDrawable(drawable);
            managementPopup.setOutsideTouchable(true);
            managementPopup.setFocusable(true);
            // The popup is anchored below the report button and shifted 100 px right and 80 px up.
            managementPopup.showAsDropDown(mView, 100, -80);
        }

        /**
         * Builds a five-choice mute dialog whose handlers all call forbidSpeak for the given room
         * and user and then close the dialog.
         */
        public void showMuteDialog(String roomId, String userId) {
            ButtonDialog.Builder builder = new ButtonDialog.Builder(context);
            builder.setCancelButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            // Each duration is sent to forbidSpeak as a string, and the timed choices scale with
            // their labels: 5 minutes sends "300" and 60 minutes sends "3600", the minute count
            // times 60.
            builder.setAlbumButton(R.string.minute_5, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    userCardViewModel.forbidSpeak(roomId, userId, "300");
                    dialog.dismiss();
                }
            });

            builder.setOrgButton(R.string.minute_10, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    userCardViewModel.forbidSpeak(roomId, userId, "600");
                    dialog.dismiss();
                }
            });

            builder.setReportButton(R.string.minute_30, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    userCardViewModel.forbidSpeak(roomId, userId, "1800");
                    dialog.dismiss();
                }
            });

            builder.setBlacklistButton(R.string.minute_60, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    userCardViewModel.forbidSpeak(roomId, userId, "3600");
                    dialog.dismiss();
                }
            });

            // Unlike the four timed choices, this one passes an empty duration string to
            // forbidSpeak.
            builder.setFiveButton(R.string.month_3, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    userCardViewModel.forbidSpeak(roomId, userId, "");
                    dialog.dismiss();
                }
            });
            builder.build().show();
        }

        /**
         * Returns false before create has ever run, because dialog is still null then.
         */
        public boolean isShowing() {
            return dialog != null ? dialog.isShowing() : false;
        }


        /**
         * Call once per card to be shown: it overwrites dialog and every per-user field, then
         * returns the new dialog without showing it.
         */
        public UserCardDialog create(String personalId, String roomId, boolean isRoomManager, boolean isRoomAnchor, boolean isHideAite) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            dialog = new UserCardDialog(context, R.style.pl_libgift_TransparentDialog);
            final View view = inflater.inflate(R.layout.pl_libstream_dialog_user_card, null);
            // The ids and flags must be stored before the request and before bindViews, because
            // both read userId, roomId and the role flags.
            this.userId = personalId;
            this.isRoomManager = isRoomManager;
            this.roomId = roomId;
            this.isRoomAnchor = isRoomAnchor;
            this.hideAiteButton = isHideAite;
            dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // The field is read here, so changing cancelOnTouchOutside has an effect only if done
            // before create.
            dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);

            // The back key is consumed only when isLiveOwner is true, which keeps the card open;
            // its default is false, so back closes the card normally.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return isLiveOwner;
                    } else {
                        return false;
                    }
                }
            });
            // The profile callback writes to the view fields, so bindViews must have set them
            // before the callback runs; personalId must also parse as an int.
            loadPersonalModel(Integer.parseInt(personalId));
            bindViews(view);
            // A card opened again in this activity takes over from the one before, so it answers once.
            userCardViewModel.forbidSpeakResult.removeObservers((LifecycleOwner) context);
            userCardViewModel.kickOutResult.removeObservers((LifecycleOwner) context);
            userCardViewModel.addAdminResult.removeObservers((LifecycleOwner) context);
            userCardViewModel.cancelAdminResult.removeObservers((LifecycleOwner) context);
            // Observers are registered against the activity, so a result is handled for as long as
            // the activity's lifecycle is active, even after the card itself is dismissed.
            observeViewModels();
            dialog.setContentView(view);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // The card is 90% of the display width, truncated: on a 1080 px wide display that
            // gives 972 px.
            layoutParams.width = (int) (window.getWindowManager().getDefaultDisplay().getWidth() * 0.9);
            window.setAttributes(layoutParams);
            window.setGravity(Gravity.CENTER);
            return dialog;
        }


        /**
         * 初始化监听 ViewModel
         */
        private void observeViewModels() {
            // The mute and kick observers only toast, either the success string or the server's
            // message; neither one changes any state on the card.
            userCardViewModel.forbidSpeakResult.observe((LifecycleOwner) context, response -> {
                if (response.errCode == 0) {
                    ToastUtils.show(context, R.string.success);
                } else {
                    ToastUtils.show(context, response.errMsg);
                }
            });

            userCardViewModel.kickOutResult.observe((LifecycleOwner) context, response -> {
                if (response.errCode == 0) {
                    ToastUtils.show(context, R.string.success);
                } else {
                    ToastUtils.show(context, response.errMsg);
                }
            });

            // Setting "1" makes the next management popup offer to cancel admin for this user.
            userCardViewModel.addAdminResult.observe((LifecycleOwner) context, response -> {
                if (response.errCode == 0) {
                    adminStatus = "1";
                    ToastUtils.show(context, R.string.success);
                } else {
                    ToastUtils.show(context, response.errMsg);
                }
            });

            userCardViewModel.cancelAdminResult.observe((LifecycleOwner) context, response -> {
                if (response.errCode == 0) {
                    // An empty status is treated as not an admin, so the next popup offers to add
                    // admin.
                    adminStatus = "";
                    ToastUtils.show(context, R.string.success);
                } else {
                    ToastUtils.show(context, response.errMsg);
                }
            });
        }


        /**
         * Finds each view of the inflated card and sets this presenter as the click listener for
         * report, close, family, follow, followed, @ and home.
         */
        private void bindViews(View view) {
            avatarImage = view.findViewById(R.id.iv_user_card_icon);

            reportText = view.findViewById(R.id.tv_user_card_report);
            // The same button reads "management" for managers and anchors and "report" for
            // everyone else, matching the branch in onClick.
            if (isRoomManager || isRoomAnchor) {
                reportText.setText(context.getResources().getString(R.string.management));
            } else {
                reportText.setText(context.getResources().getString(R.string.report));
            }
            // On one's own card the report and management button is hidden, so no one can report
            // or manage themselves.
            if (userId.equals(UserManager.getInstance().getUserId())) {
                reportText.setVisibility(View.GONE);
            } else {
                reportText.setVisibility(View.VISIBLE);
            }
            reportText.setOnClickListener(this);

            closeImage = view.findViewById(R.id.iv_user_card_close);
            closeImage.setOnClickListener(this);

            nameText = view.findViewById(R.id.tv_card_user_name);
            genderAgeView = view.findViewById(R.id.iv_card_user_gender);
            certificationImage = view.findViewById(R.id.iv_card_user_certification);
            levelView = view.findViewById(R.id.iv_card_user_level);

            fansFollowLayout = view.findViewById(R.id.ll_anchor_fans_follow);

            fansText = view.findViewById(R.id.tv_card_user_fans);
            followText = view.findViewById(R.id.tv_card_user_follow);

            levelText = view.findViewById(R.id.tv_card_user_level);
            levelPrivilegeText = view.findViewById(R.id.tv_card_user_level_privilege);

            guardLayout = view.findViewById(R.id.ll_card_user_guard);
            guardNumText = view.findViewById(R.id.tv_card_user_guard_num);
            guardIcon1 = view.findViewById(R.id.iv_user_card_guard_icon_1);
            guardIcon2 = view.findViewById(R.id.iv_user_card_guard_icon_2);
            guardIcon3 = view.findViewById(R.id.iv_user_card_guard_icon_3);

            familyNameplateText = view.findViewById(R.id.tv_family_nameplate);

            familyLayout = view.findViewById(R.id.ll_card_user_family);
            familyNameText = view.findViewById(R.id.tv_card_user_family_name);
            familyIcon = view.findViewById(R.id.iv_user_card_family_icon);
            familyLayout.setOnClickListener(this);

            toFollowLayout = view.findViewById(R.id.ll_card_user_to_follow);
            toFollowLayout.setOnClickListener(this);

            followedText = view.findViewById(R.id.tv_card_user_followed);
            followedText.setOnClickListener(this);
            aiteText = view.findViewById(R.id.tv_card_user_aite);
            aiteText.setOnClickListener(this);
            toHomeText = view.findViewById(R.id.tv_card_user_to_home);
            toHomeText.setOnClickListener(this);

        }

        /**
         * On success the card swaps to the followed state and posts a FollowEvent with true on the
         * "follow_anchor" channel so that other listeners can update.
         */
        private void followAnchor() {
            FollowApi.getInstance().addAttentionOnly(null, userId, new ResultCallback<BaseResponse>() {
                @Override
                public void onSuccess(String responseString, BaseResponse baseResponse) {
                    toFollowLayout.setVisibility(View.GONE);
                    followedText.setVisibility(View.VISIBLE);
                    EventBus.getInstance().with("follow_anchor", FollowEvent.class).setValue(new FollowEvent(userId, true));
                }

                // A failed follow request changes nothing, so the button stays in its unfollowed
                // state.
                @Override
                public void onError(String responseString, String errorCode, String errorMessage) {

                }
            });
        }

        /**
         * Mirrors followAnchor: on success it restores the follow button and posts a FollowEvent
         * with false, and on failure it leaves the card unchanged.
         */
        private void unfollowAnchor() {
            FollowApi.getInstance().cancelAttentionOnly(null, userId, new ResultCallback<BaseResponse>() {
                @Override
                public void onSuccess(String responseString, BaseResponse baseResponse) {
                    toFollowLayout.setVisibility(View.VISIBLE);
                    followedText.setVisibility(View.GONE);
                    EventBus.getInstance().with("follow_anchor", FollowEvent.class).setValue(new FollowEvent(userId, false));
                }

                @Override
                public void onError(String responseString, String errorCode, String errorMessage) {

                }
            });
        }


    }
}
