/*
 * Shows a user's profile page and lets the viewer follow the user, enter their live room, open
 * their family page or dynamic list, report them and, in a family context, mute or unmute them.
 * onCreate finds the views, then observeViewModel sends the profile and family-ban-status requests
 * and subscribes to the view model's result streams. The profile observer fills the page and
 * stores liveId, accountId, nickname and familyId, which the click handlers read later. Tapping
 * the live badge starts a chain: the room search result either joins directly, opens a party room,
 * asks for a password or enters the room, and a verified password re-enters through enterLiveRoom.
 */
package com.sellavo.libpersonal.view.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import app.dialog.ButtonDialog;
import app.dialog.PasswordDialog;
import app.util.LevelResources;
import app.screen.util.SoftInputUtils;
import app.screen.util.StringUtils;
import app.screen.util.ToastUtils;
import app.user.UserManager;
import app.image.ImageLoader;
import app.net.BaseResponse;
import app.router.RouterNavigator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sellavo.libbiz.model.family.FamilyGroupBanStatusModel;
import com.sellavo.libbiz.model.liveroom.JoinLiveRoomModel;
import com.sellavo.libbiz.model.liveroom.PasswordVerifyModel;
import com.sellavo.libbiz.model.personal.PersonalModel;
import com.sellavo.libbiz.model.search.SearchLiveRoomInfoModel;
import com.sellavo.libpersonal.R;
import com.sellavo.libpersonal.view.adapter.PersonalDynamicAdapter;
import com.sellavo.libpersonal.viewmodel.PersonalPageViewModel;
import com.sellavo.libuikit.Base.BaseStatusBarFragmentActivity;
import com.sellavo.libuikit.Dialog.report.ReportDialog;
import com.sellavo.libuikit.layout.GenderAgeInflateView;
import com.sellavo.libuikit.layout.LevelInflateView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;
import java.util.Objects;

/***
 * 个人主页
 *
 */
@Route(path = "/dl_libpersonal/personal_home_page")
public class PersonalHomePageActivity extends BaseStatusBarFragmentActivity implements View.OnClickListener {
    /**
     * Created in observeViewModel, after initViews has run; every request goes through it, and
     * every result comes back through the LiveData fields observed there.
     */
    private PersonalPageViewModel viewModel;
    /**
     * onCreate also reads this extra straight from the intent with a default of 0, so a missing
     * extra sends user 0 to the profile, follow, report and mute calls.
     */
    @Autowired(name = "userid")
    int userId;//用户id
    /**
     * Stays 0 until a successful profile response sets it; the live badge click sends whatever
     * value it holds to the room search.
     */
    private int liveId = 0;//在播直播间id
    private TextView aboutText;//关于...
    private ImageView moreButton;//更多
    private SimpleDraweeView avatarA;//保护圈成员A
    private SimpleDraweeView avatarB;//保护圈成员B
    private SimpleDraweeView avatarC;//保护圈成员C
    private TextView protectCountText;//守护人数
    private TextView nicknameText;//主播名
    private String nickname;//主播名
    private TextView livingText;//在播标志
    private TextView userIdText;//看播ID
    /**
     * Kept as text so the copy button can put it on the clipboard; it stays empty until the
     * profile arrives.
     */
    private String accountId = "";//看播ID
    private GenderAgeInflateView genderAgeView;//年龄性别
    private LevelInflateView levelView;//等级
    private TextView fansText;//粉丝
    private TextView fansWanText;//万+
    private TextView attentionText;//关注
    private TextView followText;//关注/取消关注
    private SimpleDraweeView topImage;//封面背景
    private TextView starLogoText;//认证
    private ImageView starLogoImage;//认证标志
    /**
     * Mirrors the selected state of the follow button; it is set from has_attention on load and
     * flipped only when a follow request succeeds.
     */
    private boolean following;//关注状态
    private LinearLayout dynamicLayout;//动态列表
    private View dynamicEmptyView;
    private RecyclerView dynamicRecycler;//动态列表
    private PersonalDynamicAdapter dynamicAdapter;//动态列表适配器
    private LinearLayout familyLayout;//公会信息
    private TextView familyNameText;//公会名称
    private SimpleDraweeView familyIcon;//公会图标
    private TextView familyNameplateText;//公会铭牌
    /**
     * Taken from the intent's "mute" extra, so it may be null; showMoreDialog only checks it for
     * emptiness, and a null or empty value leaves the menu with just a report option.
     */
    String mute = "";
    /**
     * Updated only by successful ban-status responses; it picks between the mute and unmute
     * entries in the more menu.
     */
    private boolean muted = false;//禁言
    /**
     * Set by a successful room search; enterLiveRoom and the password dialog read it, so they are
     * reached only after that result.
     */
    private SearchLiveRoomInfoModel.DataBean liveRoomInfo;
    /**
     * Held in a field so the password-verify observer can dismiss the dialog after a correct
     * password.
     */
    private PasswordDialog.Builder passwordDialog;
    /**
     * Empty or "0" means the user has no family, and the family tap then does nothing.
     */
    private String familyId = "";
    /**
     * Empty until the viewer confirms a password; it is then reused for the join request and for
     * opening the room, including later entries from this page.
     */
    private String password = "";

    /**
     * Dispatches by view id to the listeners registered in initViews; the guardian-more button
     * currently has no action.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_copy) {
            // Copies the stored account id, which is empty if the profile has not loaded yet.
            StringUtils.copyToClipboard(accountId, this);
            ToastUtils.show(this, getResources().getString(R.string.copied));
        } else if (id == R.id.tv_living) {
            // The answer arrives through the searchLiveRoomInfo observer, which decides how to
            // enter the room.
            viewModel.requestSearchLiveRoom(liveId);
        } else if (id == R.id.layout_family) {
            // Treats "0" the same as an empty id, matching how the profile observer decides
            // whether a family is shown.
            if (TextUtils.isEmpty(familyId) || Objects.equals("0", familyId)) {
                return;
            }
            RouterNavigator.openFamilyHome(familyId);
        } else if (id == R.id.iv_more_protect) {
            // 守护
        } else if (id == R.id.layout_dynamic) {
            RouterNavigator.openDynamicList(userId, nickname);
        } else if (id == R.id.tv_follow) {
            // Sends the current state; the followResult observer flips following and the button
            // only when the call succeeds.
            viewModel.toggleFollow(following, String.valueOf(userId));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pl_libpersonal_activity_personal_home_page);
        // Reads the extra directly, overwriting the injected field; an absent extra gives 0.
        userId = getIntent().getIntExtra("userid", 0);
        // getStringExtra returns null when the extra is absent, which showMoreDialog treats the
        // same as empty.
        mute = getIntent().getStringExtra("mute");
        findViewById(R.id.iv_user_page_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard before leaving so it does not stay open over the previous
                // screen.
                SoftInputUtils.hideSoftInput(PersonalHomePageActivity.this);
                onBackPressed();
            }
        });

        moreButton = findViewById(R.id.iv_user_page_more);
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreDialog();
            }
        });

        // Views must be found first, because the observers registered next write into these fields
        // when results are delivered.
        initViews();

        observeViewModel();
    }

    private void observeViewModel() {
        // The view model is scoped to the activity through ViewModelProviders, and the two
        // requests below are sent again every time onCreate runs.
        viewModel = createViewModel(this);
        // The profile and ban-status requests are sent independently; their observers do not
        // depend on each other's order.
        viewModel.requestPersonalInfo(userId);
        viewModel.requestFamilyGroupBanStatus("" + userId);

        viewModel.personalModel.observe(this, new Observer<PersonalModel>() {
            @Override
            public void onChanged(PersonalModel personalModel) {
                //用户基本信息
                if (personalModel.errCode == 0) {
                    ImageLoader.getInstance().loadFileSizedPx(topImage, 0, 0, personalModel.getData().getAvatar());
                    userIdText.setText(String.valueOf(personalModel.getData().getAccountid()));
                    // Saved separately from the text view so the copy button copies the raw id.
                    accountId = String.valueOf(personalModel.getData().getAccountid());
                    aboutText.setText(personalModel.getData().getIntro());
                    protectCountText.setText(String.valueOf(personalModel.getData().getGuardian().getNum()));
                    genderAgeView.bindGenderAge(personalModel.getData().getAge(), personalModel.getData().getSex() + "");
                    levelView.setData(personalModel.getData().getLevel());

                    nickname = personalModel.getData().getNickname();
                    nicknameText.setText(nickname);
                    String fansStr = String.valueOf(personalModel.getData().getFans_num());
                    fansText.setText(fansStr);
                    // The fan count is always shown in full here; the wan suffix view is kept
                    // hidden.
                    fansWanText.setVisibility(View.GONE);
                    attentionText.setText(String.valueOf(personalModel.getData().getAttention_num()));
                    // Only an in_live value of 1 shows the live badge that starts room entry.
                    if (personalModel.getData().getIn_live() == 1) {
                        livingText.setVisibility(View.VISIBLE);
                    } else {
                        livingText.setVisibility(View.GONE);
                    }
                    // Stored whether or not the user is live; the badge visibility is what gates
                    // the click.
                    liveId = personalModel.getData().getLiveid();
                    // A certification value of 2 shows both certification views; this code never
                    // hides them again.
                    if (personalModel.getData().getCertification() == 2) {
                        starLogoImage.setVisibility(View.VISIBLE);
                        starLogoText.setVisibility(View.VISIBLE);
                    }
                    // The follow button stays only when the profile belongs to someone other than
                    // the logged-in user and certification is 2; otherwise it is hidden and
                    // following keeps its default false.
                    if (!personalModel.getData().getUserid().equals(UserManager.getInstance().getUserInfoLiveData().getValue().userId)) {
                        if (personalModel.getData().getCertification() == 2) {
                            // A has_attention of 1 starts the button in the selected "cancel
                            // follow" state; any other value starts it as "follow".
                            if (personalModel.getData().getHas_attention() == 1) {
                                followText.setSelected(true);
                                following = true;
                                followText.setText(getResources().getString(R.string.cancel_follow));
                                followText.setTextColor(getResources().getColor(R.color.c_161616));
                            } else {
                                following = false;
                                followText.setSelected(false);
                                followText.setText(getResources().getString(R.string.to_follow));
                                followText.setTextColor(getResources().getColor(R.color.white));
                            }
                        } else {
                            followText.setVisibility(View.GONE);
                        }
                    } else {
                        followText.setVisibility(View.GONE);
                    }
                    // Fills up to three guardian slots in order, skipping a missing or null entry;
                    // for example, a list of two avatars fills A and B and leaves C unchanged.
                    if (personalModel.getData().getGuardian().getAvatar_list() != null) {
                        List<String> guardian = personalModel.getData().getGuardian().getAvatar_list();
                        // All three avatars and the family icon are loaded at the pixel size of
                        // dp_32.
                        int avatarSize = getResources().getDimensionPixelSize(R.dimen.dp_32);
                        if (guardian.size() > 0 && guardian.get(0) != null) {
                            ImageLoader.getInstance().loadFileSizedPx(avatarA, avatarSize, avatarSize, guardian.get(0));
                        }
                        if (guardian.size() > 1 && guardian.get(1) != null) {
                            ImageLoader.getInstance().loadFileSizedPx(avatarB, avatarSize, avatarSize, guardian.get(1));
                        }
                        if (guardian.size() > 2 && guardian.get(2) != null) {
                            ImageLoader.getInstance().loadFileSizedPx(avatarC, avatarSize, avatarSize, guardian.get(2));
                        }
                    }
                    // An empty zone_img list hides the heading, the strip and the extra view
                    // together; a non-empty one shows them all and replaces the adapter's data.
                    if (personalModel.getData().getZone_img().size() <= 0) { //空数据的时候隐藏动态列表区块
                        dynamicLayout.setVisibility(View.GONE);
                        dynamicRecycler.setVisibility(View.GONE);
                        dynamicEmptyView.setVisibility(View.GONE);
                    } else {
                        dynamicLayout.setVisibility(View.VISIBLE);
                        dynamicRecycler.setVisibility(View.VISIBLE);
                        dynamicEmptyView.setVisibility(View.VISIBLE);
                        dynamicAdapter.setNewData(personalModel.getData().getZone_img());
                    }
                } else {
                    ToastUtils.show(PersonalHomePageActivity.this, personalModel.errMsg);
                    return;
                }

                //用户公会信息
                if (TextUtils.isEmpty(personalModel.getData().getFamily().getId()) || personalModel.getData().getFamily().getId().equals("0")) {//没有加入公会
                    // An empty or "0" family id hides both the nameplate and the family block.
                    familyNameplateText.setVisibility(View.GONE);
                    familyLayout.setVisibility(View.GONE);
                } else {//已经加入公会
                    familyLayout.setVisibility(View.VISIBLE);
                    familyNameText.setText(personalModel.getData().getFamily().getName());
                    ImageLoader.getInstance().loadFileSizedPx(familyIcon, getResources().getDimensionPixelSize(R.dimen.dp_32), getResources().getDimensionPixelSize(R.dimen.dp_32), personalModel.getData().getFamily().getAvatar());
                    // Saved so a tap on the family block can open this family's page.
                    familyId = personalModel.getData().getFamily().getId();
                    familyNameplateText.setVisibility(View.VISIBLE);
                    // The nameplate background comes from LevelResources for the family's level.
                    familyNameplateText.setBackgroundResource(LevelResources.familyLevelBackground(personalModel.getData().getFamily().getLevel()));
                    familyNameplateText.setText(personalModel.getData().getFamily().getNameplate());
                }
            }
        });

        viewModel.followResult.observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse baseResponse) {
                // On success the state flips from its current value: following becomes "follow"
                // with white text and a cancel toast, while not following becomes selected with a
                // followed toast; a failure leaves everything unchanged.
                if (baseResponse.errCode == 0) {
                    if (following) {
                        following = false;
                        followText.setSelected(false);
                        followText.setText(getResources().getString(R.string.to_follow));
                        followText.setTextColor(getResources().getColor(R.color.white));
                        ToastUtils.show(PersonalHomePageActivity.this, getResources().getString(R.string.has_cancel_follow));
                    } else {
                        followText.setSelected(true);
                        following = true;
                        followText.setText(getResources().getString(R.string.cancel_follow));
                        followText.setTextColor(getResources().getColor(R.color.c_161616));
                        ToastUtils.show(PersonalHomePageActivity.this, getResources().getString(R.string.has_add_follow));
                    }
                } else {
                    ToastUtils.show(PersonalHomePageActivity.this, baseResponse.errMsg);
                }
            }
        });

        //搜索直播间信息
        viewModel.searchLiveRoomInfo.observe(this, new Observer<SearchLiveRoomInfoModel>() {
            @Override
            public void onChanged(SearchLiveRoomInfoModel searchLiveRoomInfoModel) {
                // A live_type of 4 goes to the party flow, with the room owner joining through the
                // view model and anyone else opening the party room with an empty password; other
                // rooms with live_encrypt 1 ask for a password, and the rest enter directly.
                if (searchLiveRoomInfoModel.errCode == 0) {
                    liveRoomInfo = searchLiveRoomInfoModel.getData();
                    if (liveRoomInfo.getLive_type() == 4) {//房间类型是家族房时候
                        // Compares the logged-in id with the room owner's id converted to a
                        // string.
                        if (UserManager.getInstance().getUserId().equals(liveRoomInfo.getLive_userid() + "")) { //是自己家族房
                            viewModel.requestJoinLiveRoom(liveRoomInfo.getLiveid(), password);
                            return;
                        } else {
                            RouterNavigator.openPartyRoom(liveRoomInfo.getLive_pull_url(),
                                    liveRoomInfo.getLive_cover(),
                                    "",
                                    liveRoomInfo.getLiveid(),
                                    liveRoomInfo.getLive_chatid());
                        }
                    } else if (liveRoomInfo.getLive_encrypt() == 1) {
                        showPasswordDialog();
                    } else {
                        enterLiveRoom();
                    }
                } else {
                    // Falls back to the generic failure text when the server message is empty.
                    ToastUtils.show(PersonalHomePageActivity.this, TextUtils.isEmpty(searchLiveRoomInfoModel.errMsg) ? getString(R.string.failure) : searchLiveRoomInfoModel.errMsg);
                }
            }
        });
        viewModel.joinLiveRoomInfo.observe(this, new Observer<JoinLiveRoomModel>() {
            @Override
            public void onChanged(JoinLiveRoomModel joinLiveRoomModel) {
                if (joinLiveRoomModel.errCode == 0) {
                    // Only a live_status of 1 opens the stream room, using the push URL and
                    // passing whether any wish gifts exist; any other status shows a room-closed
                    // toast.
                    JoinLiveRoomModel.DataBean.LiveBean liveBean = joinLiveRoomModel.getData().getLive();
                    int liveStatus = liveBean.getLive_status();
                    if (liveStatus == 1) {//跳到直播间
                        int uid = liveBean.getLiveid();
                        String nickname = liveBean.getLive_name();
                        int live_audience_now_num = liveBean.getLive_audience_now_num();
                        RouterNavigator.openStreamRoom(uid, liveBean.getLive_chatid(), nickname,
                                liveBean.getLive_push_url(), liveBean.getLive_cover(), liveStatus, live_audience_now_num, liveBean.getLive_guardian_num(), liveBean.getPk_tag(), liveBean.getLive_rank(),
                                joinLiveRoomModel.getData().getWish_gift().size() > 0);
                    } else {
                        ToastUtils.show(PersonalHomePageActivity.this, R.string.live_room_close_title);
                    }
                } else {
                    ToastUtils.show(PersonalHomePageActivity.this, TextUtils.isEmpty(joinLiveRoomModel.errMsg) ? getResources().getString(R.string.failure) : joinLiveRoomModel.errMsg);
                }

            }
        });

        viewModel.passwordVerifyResult.observe(this, new Observer<PasswordVerifyModel>() {
            @Override
            public void onChanged(PasswordVerifyModel model) {
                if (model.errCode == 0) {
                    // A verify value of 1 enters the room and closes the dialog; any other value
                    // shows an error toast and leaves the dialog open for another try.
                    if (model.getData().getVerify() == 1) {
                        enterLiveRoom();
                        passwordDialog.dismiss();
                    } else {
                        ToastUtils.show(PersonalHomePageActivity.this, getString(R.string.password_error));
                    }
                } else {
                    ToastUtils.show(PersonalHomePageActivity.this, model.errMsg + "");
                }
            }
        });

        viewModel.familyMuteResult.observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse baseResponse) {
                // Falls back to the generic failure text when the error message is empty.
                if (baseResponse.errCode == 0) {
                    ToastUtils.show(PersonalHomePageActivity.this, getString(R.string.success));
                } else {
                    ToastUtils.show(PersonalHomePageActivity.this, TextUtils.isEmpty(baseResponse.errMsg) ? getResources().getString(R.string.failure) : baseResponse.errMsg);
                }
            }
        });

        viewModel.familyGroupBanStatus.observe(this, new Observer<FamilyGroupBanStatusModel>() {
            @Override
            public void onChanged(FamilyGroupBanStatusModel model) {
                if (model.errCode == 0) {
                    // Only a data value of 1 counts as muted; a failed response keeps the previous
                    // value.
                    muted = model.getData() == 1;
                }
            }
        });
    }

    /**
     * Looks up every view the observers fill and registers this activity as the click listener for
     * the copy, guardian-more, dynamic, live badge, follow and family views, the ids that onClick
     * handles.
     */
    private void initViews() {
        topImage = findViewById(R.id.iv_top_img);
        genderAgeView = findViewById(R.id.iv_center_user_gender);
        levelView = findViewById(R.id.iv_center_user_level);
        findViewById(R.id.iv_more_protect).setOnClickListener(this);
        findViewById(R.id.tv_copy).setOnClickListener(this);

        //动态
        dynamicLayout = findViewById(R.id.layout_dynamic);
        dynamicEmptyView = findViewById(R.id.v_personal_dynamic);

        dynamicLayout.setOnClickListener(this);
        dynamicRecycler = findViewById(R.id.recycler);
        // The dynamic previews scroll horizontally in a single row.
        dynamicRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        dynamicAdapter = new PersonalDynamicAdapter(R.layout.pl_libpersonal_dynamic_item);
        dynamicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Any item, whatever its position, opens the full dynamic list, just as a tap on
                // the block does.
                RouterNavigator.openDynamicList(userId, nickname);
            }
        });
        dynamicRecycler.setAdapter(dynamicAdapter);

        nicknameText = findViewById(R.id.tv_user_nickname);
        attentionText = findViewById(R.id.tv_user_attention);
        fansWanText = findViewById(R.id.tv_fans_wan);
        fansText = findViewById(R.id.tv_user_fans);
        livingText = findViewById(R.id.tv_living);
        livingText.setOnClickListener(this);
        userIdText = findViewById(R.id.tv_user_id);

        starLogoImage = findViewById(R.id.iv_starLogo);
        starLogoText = findViewById(R.id.tv_star_logo);
        aboutText = findViewById(R.id.tv_user_about);
        protectCountText = findViewById(R.id.tv_user_protect_count);

        followText = findViewById(R.id.tv_follow);
        followText.setOnClickListener(this);

        avatarA = findViewById(R.id.iv_avatar_a);
        avatarB = findViewById(R.id.iv_avatar_b);
        avatarC = findViewById(R.id.iv_avatar_c);

        familyNameplateText = findViewById(R.id.tv_family_nameplate);
        familyLayout = findViewById(R.id.layout_family);
        familyNameText = findViewById(R.id.tv_family_name);
        familyIcon = findViewById(R.id.iv_user_family_icon);

        familyLayout.setOnClickListener(this);
    }

    /**
     * Uses liveRoomInfo from the last search. When the room owner is the logged-in user, it asks
     * to join, and the joinLiveRoomInfo observer opens the stream room; anyone else opens the room
     * directly with the stored password.
     */
    private void enterLiveRoom() {
        if (UserManager.getInstance().getUserId().equals(liveRoomInfo.getLive_userid() + "")) { //是自己家族房
            viewModel.requestJoinLiveRoom(liveRoomInfo.getLiveid(), password);
        } else {
            RouterNavigator.openLiveRoom(liveRoomInfo.getLive_pull_url(),
                    liveRoomInfo.getLive_cover(),
                    password,
                    liveRoomInfo.getLiveid(),
                    liveRoomInfo.getLive_chatid());
        }
    }

    /**
     * With no mute extra, the menu holds only cancel and report. Otherwise the album slot becomes
     * unmute or mute, chosen by the last ban status, and report moves to the org slot.
     */
    private void showMoreDialog() {
        ButtonDialog.Builder builder = new ButtonDialog.Builder(this);
        builder.setCancelButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        if (TextUtils.isEmpty(mute)) {
            builder.setAlbumButton(getString(R.string.report), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Reports the user shown on this page, with the id passed as a string.
                    new ReportDialog(PersonalHomePageActivity.this, userId + "", 3).show();
                }
            });
        } else {
            if (muted) {
                builder.setAlbumButton(getString(R.string.cancel_mute), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // familyMuteResult only shows a toast, so muted and this menu's
                        // label still follow the last ban-status response after a mute or unmute.
                        viewModel.unmuteFamilyMember(userId + "");
                    }
                });
            } else {
                builder.setAlbumButton(getString(R.string.live_mute), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Muting goes through a second dialog where the viewer picks the duration.
                        showMuteTimeDialog();
                    }
                });
            }

            builder.setOrgButton(getString(R.string.report), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    new ReportDialog(PersonalHomePageActivity.this, userId + "", 3).show();
                }
            });
        }
        builder.build().show();
    }

    /**
     * Offers four mute durations, sent as second counts in strings: 86400 is 24 × 3600 for one
     * day, 43200 is 12 × 3600, 3600 is 60 × 60 and 600 is 10 × 60.
     */
    private void showMuteTimeDialog() {
        ButtonDialog.Builder builder = new ButtonDialog.Builder(this);
        builder.setCancelButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setBlacklistButton(getString(R.string.day_1), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                viewModel.muteFamilyMember(userId + "", "86400");
            }
        });
        builder.setReportButton(getString(R.string.hour_12), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                viewModel.muteFamilyMember(userId + "", "43200");
            }
        });
        builder.setOrgButton(getString(R.string.minute_60), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                viewModel.muteFamilyMember(userId + "", "3600");
            }
        });
        builder.setAlbumButton(getString(R.string.minute_10), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                viewModel.muteFamilyMember(userId + "", "600");
            }
        });
        builder.setTitle(getString(R.string.choose_mute_time));
        builder.build().show();
    }

    /**
     * Builds a new dialog each time and replaces the field. onConfirm stores the password before
     * verifying it, so enterLiveRoom can use it once passwordVerifyResult reports success.
     */
    private void showPasswordDialog() {
        passwordDialog = new PasswordDialog.Builder(this);
        passwordDialog.setInputListener(new PasswordDialog.Builder.InputListener() {
            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(Dialog dialog, String password1) {
                password = password1;
                viewModel.verifyPassword(liveRoomInfo.getLiveid(), password1);
            }
        });
        passwordDialog.build().show();
    }

    /**
     * Scoped to the given activity, so repeated calls during its lifetime return the same
     * instance.
     */
    private PersonalPageViewModel createViewModel(FragmentActivity activity) {
        return ViewModelProviders.of(activity).get(PersonalPageViewModel.class);
    }
}
