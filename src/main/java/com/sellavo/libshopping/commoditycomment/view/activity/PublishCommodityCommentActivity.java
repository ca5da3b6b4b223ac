/*
 * Lets a buyer rate and review one purchased product. The screen reads the order and product
 * details from its launching intent, shows the product image and name, and collects a one-to-five
 * star rating, review text and up to three photos. Photos come from the camera or the album
 * through PhotoPicker after a permission request, are uploaded through UploadManager, and are kept
 * in imageModels, whose trailing placeholder entry is drawn as the add tile. Submitting copies
 * everything into a PublishCommentModel and hands it to the view model. A successful response
 * posts an update event carrying the product id and closes the screen.
 */
package com.sellavo.libshopping.commoditycomment.view.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.account.event.EventBus;
import app.net.BaseResponse;
import app.dialog.ButtonDialog;
import app.upload.UploadManager;
import app.upload.UploadProgressListener;
import app.screen.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.photo.picker.PhotoPicker;
import com.photo.picker.PhotoPickResult;

import com.sellavo.libbiz.model.dynamic.DynamicImgModel;
import com.sellavo.libbiz.model.shopping.PublishCommentModel;
import com.sellavo.libbiz.model.shopping.event.PublishCommodityCommentEvent;
import com.sellavo.libshopping.R;
import com.sellavo.libshopping.commoditycomment.view.adapter.PublishCommodityCommentImageAdapter;
import com.sellavo.libshopping.commoditycomment.viewmodel.PublishCommodityCommentViewModel;
import com.sellavo.libuikit.Base.BaseActivity;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen state lives in public fields; imageModels is the same list the image adapter renders, so
 * each change to it is followed by notifyDataSetChanged.
 */
public class PublishCommodityCommentActivity extends BaseActivity implements View.OnClickListener {
    public static final int REQUEST_CODE_CAMERA = 0x1101;//相机
    public static final int REQUEST_CODE_ALBUM = 0x110;//相册
    public static final int REQUEST_CODE_PERMISSION = 0x3EBD;//权限

    public TextView publishButton;
    public RoundedImageView commodityIcon;
    public TextView commodityNameText;
    public ImageView starOneView;
    public ImageView starTwoView;
    public ImageView starThreeView;
    public ImageView starFourView;
    public ImageView starFiveView;
    public TextView starStatusText;
    public EditText commentEditText;
    public RecyclerView imageRecyclerView;
    public PublishCommodityCommentViewModel viewModel;
    public ArrayList<DynamicImgModel> imageModels;
    public PublishCommodityCommentImageAdapter imageAdapter;
    /**
     * Path returned by PhotoPicker.openCamera, held until the camera result arrives so
     * onActivityResult can upload that file; the camera result intent itself is not read.
     */
    public String pendingCameraPath;
    /**
     * Last source code passed to requestImagePick (10000 album, 10001 camera), kept so the
     * REQUEST_CODE_PERMISSION result can repeat the same pick.
     */
    public int pendingAction;
    /**
     * -1 means the next upload started adds a new image; any other value is the list position whose
     * upload is being retried in place.
     */
    public int selectedImageIndex = -1;
    public PublishCommentModel commentModel;
    /**
     * Current star count, 1 to 5, changed only by initViews and the star clicks in onClick; it
     * starts at 5 to match the five stars drawn selected at start.
     */
    public int starRating = 5;
    public int productId;
    public int goodsId;
    public String orderSn;
    public String goodImage;
    public String goodName;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pl_libshopping_activity_publish_commodity_comment);
        // Missing string extras stay null and missing goodsId or productId fall back to 0; all
        // five values are sent unchanged with the comment.
        orderSn = getIntent().getStringExtra("orderSn");
        goodImage = getIntent().getStringExtra("goodImage");
        goodName = getIntent().getStringExtra("goodName");
        goodsId = getIntent().getIntExtra("goodsId", 0);
        productId = getIntent().getIntExtra("productId", 0);
        setToolbarTitle((CharSequence) getString(R.string.comment));
        publishButton = getSubtitleView();
        publishButton.setText(R.string.publish_dynamic);
        // The button starts unclickable and becomes clickable once text is typed or an upload
        // begins.
        disablePublishButton();
        // initData must run before initViews because the adapter is built on the list it creates;
        // observeViewModel assigns viewModel, which submitComment needs.
        initData();
        initViews();
        observeViewModel();
    }

    private void initData() {
        commentModel = new PublishCommentModel();
        imageModels = new ArrayList<>();
        // Seeds the list with the placeholder the adapter draws as the add tile; uploaded images
        // are later inserted just before the last entry.
        DynamicImgModel model = new DynamicImgModel();
        model.setAdd(true);
        model.setItemType(PublishCommodityCommentImageAdapter.TYPE_ADD_IMAGE);
        imageModels.add(model);
    }


    private void initViews() {
        commodityIcon = findViewById(R.id.iv_comment_commodity_icon);
        commodityNameText = findViewById(R.id.tv_comment_commodity_name);
        Glide.with(this).load(goodImage).into(commodityIcon);
        commodityNameText.setText(goodName);
        starOneView = findViewById(R.id.iv_comment_star_one);
        starOneView.setOnClickListener(this);
        starTwoView = findViewById(R.id.iv_comment_star_two);
        starTwoView.setOnClickListener(this);
        starThreeView = findViewById(R.id.iv_comment_star_three);
        starThreeView.setOnClickListener(this);
        starFourView = findViewById(R.id.iv_comment_star_four);
        starFourView.setOnClickListener(this);
        starFiveView = findViewById(R.id.iv_comment_star_five);
        starFiveView.setOnClickListener(this);
        starStatusText = findViewById(R.id.tv_comment_star_status);
        // All five stars start selected so the view agrees with the default rating of 5.
        starOneView.setImageResource(R.drawable.ic_comment_star_selected);
        starTwoView.setImageResource(R.drawable.ic_comment_star_selected);
        starThreeView.setImageResource(R.drawable.ic_comment_star_selected);
        starFourView.setImageResource(R.drawable.ic_comment_star_selected);
        starFiveView.setImageResource(R.drawable.ic_comment_star_selected);
        starStatusText.setText(R.string.star_five);
        starRating = 5;
        commentEditText = findViewById(R.id.et_commodity_comment);
        commentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text makes the button unclickable even if images were uploaded; any text
                // makes it clickable again.
                if (commentEditText.getText().toString().isEmpty()) {
                    disablePublishButton();
                } else {
                    enablePublishButton();
                }
            }
        });
        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitComment();
            }
        });
        disablePublishButton();
        imageRecyclerView = findViewById(R.id.rv_commodity_comment_upload_image);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        imageRecyclerView.setLayoutManager(layoutManager);
        // Three listeners: the add tile opens the source dialog, and the delete and retry buttons
        // read their item position from the clicked view's tag.
        imageAdapter = new PublishCommodityCommentImageAdapter(imageModels, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImageSourceDialog();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeImage(v);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reuploadImage(v);
            }
        });
        imageRecyclerView.setAdapter(imageAdapter);
    }

    private void submitComment() {
        ArrayList<String> imgs = new ArrayList<>();
        commentModel.setText(commentEditText.getText().toString());
        // Every entry except the add placeholder contributes its imgUrl, so images whose upload
        // failed are included as well.
        for (int index = 0; index < imageModels.size(); index++) {
            if (!imageModels.get(index).isAdd()) {
                imgs.add(imageModels.get(index).getImgUrl());
            }
        }
        commentModel.setImgurl(imgs);
        commentModel.setStar(starRating);
        commentModel.setGoodsid(goodsId);
        commentModel.setOrder_sn(orderSn);
        commentModel.setProductid(productId);
        // The server's answer arrives through viewModel.publishResult and is handled in
        // observeViewModel.
        viewModel.publishComment(commentModel);
    }

    private void enablePublishButton() {
        // Clickability, not enabled state, gates the listener; the text colour is the only visual
        // cue of the change.
        publishButton.setClickable(true);
        publishButton.setTextColor(getResources().getColor(R.color.c_FE4369));
    }

    private void disablePublishButton() {
        publishButton.setClickable(false);
        publishButton.setTextColor(getResources().getColor(R.color.c_FFB1BD));
    }

    private void showImageSourceDialog() {
        ButtonDialog.Builder builder = new ButtonDialog.Builder(this);
        builder.setAlbumButton(getResources().getString(R.string.photograph), new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialogInterface, final int i) {
                // 10001：拍照
                requestImagePick(10001);
                dialogInterface.dismiss();
            }
        });
        builder.setOrgButton(getString(R.string.choose_from_album), new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialogInterface, final int i) {
                // 10000：从相册选择
                requestImagePick(10000);
                dialogInterface.dismiss();
            }
        });
        builder.setCancelButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialogInterface, final int i) {
                dialogInterface.dismiss();
            }
        });
        builder.build().show();
    }

    public void hideSoftInputFromWindow(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera and album results start uploads only when resultCode is RESULT_OK; the permission
        // result retries the pick without checking resultCode.
        switch (requestCode) {
            case REQUEST_CODE_CAMERA:
                if (resultCode == RESULT_OK) {
                    // Reset to -1 so the upload is treated as a new image rather than a retry of
                    // an earlier position.
                    selectedImageIndex = -1;
                    uploadImage(pendingCameraPath);
                }
                break;
            case REQUEST_CODE_ALBUM:
                if (resultCode == RESULT_OK) {
                    List<Uri> images = PhotoPickResult.obtainUris(data);
                    List<String> paths = PhotoPickResult.obtainPaths(data);
                    if (images != null && images.size() > 0) {
                        // Paths are used only when their count matches the URI count; otherwise
                        // the whole selection is dropped. Each path starts its own upload with its
                        // own callbacks.
                        if (paths != null && paths.size() == images.size()) {
                            for (int index = 0; index < paths.size(); index++) {
                                String path = paths.get(index);
                                selectedImageIndex = -1;
                                uploadImage(path);
                            }
                        }
                    }
                }
                break;
            case REQUEST_CODE_PERMISSION:
                // Repeats the pick saved in pendingAction once the permission screen returns.
                requestImagePick(pendingAction);
                break;
        }
    }

    private void requestImagePick(final int source) {
        // Stored before asking for permissions so the same source can be retried from
        // onActivityResult.
        this.pendingAction = source;
        PhotoPicker.requestPermissions(this, REQUEST_CODE_PERMISSION, new PhotoPicker.PermissionCallback() {
            public void onSuccess() {
                if (10000 == source) {
                    // The album cap is 4 minus the list size: with only the placeholder (size 1)
                    // up to 3 photos can be picked, with two images plus the placeholder (size 3)
                    // just 1.
                    PhotoPicker.openAlbum(PublishCommodityCommentActivity.this, 4 - imageModels.size(), REQUEST_CODE_ALBUM, 50, 50);
                } else if (10001 == source) {
                    // The returned path is stored and uploaded when the REQUEST_CODE_CAMERA result
                    // comes back as RESULT_OK.
                    pendingCameraPath = PhotoPicker.openCamera(PublishCommodityCommentActivity.this, REQUEST_CODE_CAMERA);
                }
            }

            // Declining the permissions leaves the screen unchanged.
            public void onCancel() {
            }
        });
    }

    private void removeImage(View view) {
        // The clicked view's tag holds the position of its item in imageModels.
        int position = (int) view.getTag();
        imageModels.remove(position);
        imageAdapter.notifyDataSetChanged();
        // If the list was full (three images, no placeholder), removing one leaves an image last,
        // so a placeholder is appended to bring back the add tile.
        if (!imageModels.get(imageModels.size() - 1).isAdd()) {
            DynamicImgModel imgModel = new DynamicImgModel();
            imgModel.setAdd(true);
            imgModel.setItemType(PublishCommodityCommentImageAdapter.TYPE_ADD_IMAGE);
            imageModels.add(imgModel);
        }
        // Only the placeholder left means no images, so the button is made unclickable regardless
        // of the text.
        if (imageModels.size() == 1) {
            disablePublishButton();
        }
    }

    private void reuploadImage(View view) {
        int position = (int) view.getTag();
        // Marks the position being retried so the upload callbacks update that entry instead of
        // inserting a new one.
        selectedImageIndex = position;
        // getRealUrl holds the local path stored when the image first went through uploadImage, so
        // the same file is sent again.
        uploadImage(imageModels.get(position).getRealUrl());
    }

    private void uploadImage(String paths) {
        // Starting any upload makes the button clickable, even when no text has been typed.
        enablePublishButton();
        // Copied now because the callbacks run later, by which time selectedImageIndex may have
        // been changed by another pick or retry.
        final int targetIndex = selectedImageIndex;
        UploadManager.getInstance().upload(this, paths, paths, "comment", new UploadProgressListener() {
            @Override
            public void onProgress(float progress, String path) {

            }

            @Override
            public void onSuccess(String msg, String imgUrl, String localPath) {
                DynamicImgModel model = new DynamicImgModel();
                // A new image goes before the last entry, the placeholder when one is present: [A,
                // add] becomes [A, B, add].
                if (targetIndex == -1) {
                    model.setRealUrl(localPath);
                    model.setImgUrl(imgUrl);
                    model.setItemType(PublishCommodityCommentImageAdapter.TYPE_REC_IMAGE);
                    model.setFail(false);
                    imageModels.add(imageModels.size() - 1, model);
                } else {
                    //如果当前图片是选择重新上传的，不需要再插入新的数据
                    imageModels.get(targetIndex).setImgUrl(imgUrl);
                }
                // Four entries means three images plus the placeholder, so the last entry is
                // dropped to cap the list at three images: [A, B, add] plus C gives [A, B, C,
                // add], then [A, B, C].
                if (imageModels.size() == 4) {
                    imageModels.remove(3);
                } else {
                    // A placeholder is appended only when fewer than three entries remain and the
                    // last is not one already.
                    if (imageModels.size() < 3 && !imageModels.get(imageModels.size() - 1).isAdd()) {
                        DynamicImgModel imgModel = new DynamicImgModel();
                        imgModel.setAdd(true);
                        imgModel.setItemType(PublishCommodityCommentImageAdapter.TYPE_ADD_IMAGE);
                        imageModels.add(imgModel);
                    }
                }
                imageAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String msg, String localPath) {
                DynamicImgModel model = new DynamicImgModel();
                // A failed new upload is still listed, marked failed and keeping its local path so
                // the retry button can send the file again.
                if (targetIndex == -1) {
                    model.setImgUrl("");
                    model.setRealUrl(localPath);
                    model.setFail(true);
                    model.setItemType(PublishCommodityCommentImageAdapter.TYPE_REC_IMAGE);
                    imageModels.add(imageModels.size() - 1, model);
                } else {
                    //如果当前图片是选择重新上传的，清空原来的图片地址
                    imageModels.get(targetIndex).setImgUrl("");
                }
                // Same cap as in onSuccess: a fourth entry is removed.
                if (imageModels.size() == 4) {
                    imageModels.remove(3);
                } else {
                    if (imageModels.size() < 3 && !imageModels.get(imageModels.size() - 1).isAdd()) {
                        model.setAdd(true);
                        model.setItemType(PublishCommodityCommentImageAdapter.TYPE_ADD_IMAGE);
                        imageModels.add(model);
                    }
                }
                imageAdapter.notifyDataSetChanged();
                // Every failure shows the no-network message, whatever msg contains.
                ToastUtils.show(PublishCommodityCommentActivity.this, PublishCommodityCommentActivity.this.getString(R.string.no_net));
            }
        });

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clicking star n selects stars 1 to n, clears the rest, shows the matching label and sets
        // starRating to n; the third star, for example, leaves two unselected stars and a rating
        // of 3.
        if (id == R.id.iv_comment_star_one) {
            starOneView.setImageResource(R.drawable.ic_comment_star_selected);
            starTwoView.setImageResource(R.drawable.ic_comment_star_unselected);
            starThreeView.setImageResource(R.drawable.ic_comment_star_unselected);
            starFourView.setImageResource(R.drawable.ic_comment_star_unselected);
            starFiveView.setImageResource(R.drawable.ic_comment_star_unselected);
            starStatusText.setText(R.string.star_one);
            starRating = 1;
        } else if (id == R.id.iv_comment_star_two) {
            starOneView.setImageResource(R.drawable.ic_comment_star_selected);
            starTwoView.setImageResource(R.drawable.ic_comment_star_selected);
            starThreeView.setImageResource(R.drawable.ic_comment_star_unselected);
            starFourView.setImageResource(R.drawable.ic_comment_star_unselected);
            starFiveView.setImageResource(R.drawable.ic_comment_star_unselected);
            starStatusText.setText(R.string.star_two);
            starRating = 2;
        } else if (id == R.id.iv_comment_star_three) {
            starOneView.setImageResource(R.drawable.ic_comment_star_selected);
            starTwoView.setImageResource(R.drawable.ic_comment_star_selected);
            starThreeView.setImageResource(R.drawable.ic_comment_star_selected);
            starFourView.setImageResource(R.drawable.ic_comment_star_unselected);
            starFiveView.setImageResource(R.drawable.ic_comment_star_unselected);
            starStatusText.setText(R.string.star_three);
            starRating = 3;
        } else if (id == R.id.iv_comment_star_four) {
            starOneView.setImageResource(R.drawable.ic_comment_star_selected);
            starTwoView.setImageResource(R.drawable.ic_comment_star_selected);
            starThreeView.setImageResource(R.drawable.ic_comment_star_selected);
            starFourView.setImageResource(R.drawable.ic_comment_star_selected);
            starFiveView.setImageResource(R.drawable.ic_comment_star_unselected);
            starStatusText.setText(R.string.star_four);
            starRating = 4;
        } else if (id == R.id.iv_comment_star_five) {
            starOneView.setImageResource(R.drawable.ic_comment_star_selected);
            starTwoView.setImageResource(R.drawable.ic_comment_star_selected);
            starThreeView.setImageResource(R.drawable.ic_comment_star_selected);
            starFourView.setImageResource(R.drawable.ic_comment_star_selected);
            starFiveView.setImageResource(R.drawable.ic_comment_star_selected);
            starStatusText.setText(R.string.star_five);
            starRating = 5;
        }
    }

    public void observeViewModel() {
        // Assigned here, after the views are set up; submitComment depends on it being non-null.
        viewModel = ViewModelProviders.of(this).get(PublishCommodityCommentViewModel.class);
        viewModel.publishResult.observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse baseResponse) {
                // A non-zero errCode shows the server message and keeps the screen open with its
                // input intact.
                if (baseResponse.errCode != 0) {
                    ToastUtils.show(PublishCommodityCommentActivity.this, baseResponse.errMsg);
                    return;
                }
                ToastUtils.show(PublishCommodityCommentActivity.this, PublishCommodityCommentActivity.this.getResources().getString(R.string.publish_dynamic_success));
                // Posts a PublishCommodityCommentEvent carrying productId on the
                // update_commodity_comment channel before the screen closes.
                EventBus.getInstance().with("update_commodity_comment", PublishCommodityCommentEvent.class).setValue(new PublishCommodityCommentEvent(productId));
                // The keyboard opened for the comment field is hidden before finish.
                hideSoftInputFromWindow(commentEditText);
                finish();
            }
        });
    }

}
