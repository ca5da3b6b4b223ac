/*
 * Composes and publishes a post made of text plus up to nine images. imageList drives the image
 * grid and keeps an add tile as its last entry while there is room. Each image picked from the
 * album or taken with the camera is uploaded right away, and the returned URL is stored on its
 * entry. selectedImageIndex is shared state: -1 makes an upload append a new entry, while a valid
 * index makes it update that entry, as replaceImage does. Picking runs from the dialog to
 * requestPermission to PhotoPicker, and the results come back through onActivityResult.
 * submitDynamic sends the text and the entry URLs to the view model, and a posted result closes
 * the screen.
 */
package com.sellavo.libdynamic.view.activity;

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
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import app.core.account.event.EventBus;
import app.dialog.ButtonDialog;
import app.net.BaseResponse;
import app.screen.util.ToastUtils;
import app.upload.UploadManager;
import app.upload.UploadProgressListener;
import com.photo.picker.PhotoPickResult;
import com.photo.picker.PhotoPicker;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sellavo.libbiz.model.dynamic.DynamicImgModel;
import com.sellavo.libbiz.model.dynamic.PublishDynamicModel;
import com.sellavo.libbiz.model.dynamic.event.PublishDynamicEvent;
import com.sellavo.libdynamic.R;
import com.sellavo.libdynamic.view.adapter.PublishDynamicImgAdapter;
import com.sellavo.libdynamic.viewmodel.PublishDynamicViewModel;
import com.sellavo.libuikit.Base.BaseStatusBarFragmentActivity;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/dl_libdynamic/publish_dynamic")
public class PublishDynamicActivity  extends BaseStatusBarFragmentActivity {
    /**
     * Request codes matched in onActivityResult; REQUEST_PERMISSION is also handed to
     * PhotoPicker.requestPermissions.
     */
    public static final int REQUEST_PICK_IMAGE = 0x110;
    public static final int REQUEST_PERMISSION = 0x3EBD;
    public static final int REQUEST_TAKE_PHOTO = 0x1101;

    public PublishDynamicViewModel viewModel;
    public PublishDynamicModel publishModel;

    public EditText contentEditText;
    public TextView textCountView;
    public TextView publishButton;
    /**
     * Set when the camera opens and read back when its result arrives in onActivityResult.
     */
    public String photoPath;
    public PublishDynamicImgAdapter imageAdapter;
    public ArrayList<DynamicImgModel> imageList;
    /**
     * Index of the entry the next upload should update, or -1 to append a new entry before the add
     * tile.
     */
    public int selectedImageIndex = -1;
    /**
     * Action passed to the last requestPermission call, kept so a REQUEST_PERMISSION result can
     * retry it.
     */
    public int pendingPermissionAction;
    private PublishDynamicViewModel obtainViewModel(FragmentActivity activity) {
        return ViewModelProviders.of(activity).get(PublishDynamicViewModel.class);
    }

    private void initData(){
        viewModel = obtainViewModel(this);
        // Runs on each value posted to publishResult without reading the response: it shows the
        // success toast, sends a PublishDynamicEvent(true) on "update_dynamic" for any listeners,
        // hides the keyboard and closes.
        viewModel.publishResult.observe(this,
                new Observer<BaseResponse>() {
                    @Override
                    public void onChanged(BaseResponse baseResponse) {
                        ToastUtils.show(PublishDynamicActivity.this, getResources().getString(R.string.publish_dynamic_success));
                        EventBus.getInstance()
                                .with("update_dynamic", PublishDynamicEvent.class)
                                .setValue(new PublishDynamicEvent(true));
                        PublishDynamicActivity.this.hideSoftInputFromWindow(contentEditText);
                        PublishDynamicActivity.this.finish();
                    }
                });
        publishModel = new PublishDynamicModel();

        // The list starts with only the add tile, so the grid first shows a single add button.
        imageList = new ArrayList<>();
        DynamicImgModel addModel = new DynamicImgModel();
        addModel.setAdd(true);
        addModel.setItemType(PublishDynamicImgAdapter.TYPE_ADD_IMG);
        imageList.add(addModel);

    }

    private void initViews(){
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInputFromWindow(contentEditText);
                PublishDynamicActivity.this.finish();
            }
        });

        contentEditText =findViewById(R.id.et_dynamic_text);
        textCountView =findViewById(R.id.tv_text_count);

        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        publishButton =findViewById(R.id.tv_publish_dynamic);
        contentEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Publishing follows the text: empty text disables it, and any other text enables
                // it and refreshes the character count.
                if(contentEditText.getText().toString().isEmpty()){
                    disablePublish();
                }else{
                    enablePublish();
                }
            }
        });
        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitDynamic();
            }
        });

        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        // The three listeners open the image source dialog, remove an entry and re-upload an
        // entry; the last two read the entry index from the clicked view's tag.
        imageAdapter = new PublishDynamicImgAdapter(imageList,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImageSourceDialog();
            }
        },new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                removeImage(v);
            }
        },new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                replaceImage(v);
            }
        });
        imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i)
            {

            }

        });

        recyclerView.setAdapter(imageAdapter);

    }

    private void replaceImage(View v){
        // The tag must be an Integer index into imageList. The entry's realUrl is uploaded again,
        // and on completion that same entry is updated in place.
        selectedImageIndex = (int) v.getTag();
        uploadImage(imageList.get(selectedImageIndex).getRealUrl());
    }

    private void submitDynamic(){
        ArrayList<String> imglist = new ArrayList<>();
        publishModel.setText(contentEditText.getText().toString());
        // Skips the add tile, so only image entries contribute their imgUrl.
        for(int i =0 ; i<imageList.size();i++){
            if(!imageList.get(i).isAdd()) {
                imglist.add(imageList.get(i).getImgUrl());
            }
        }
        publishModel.setImgurl(imglist);
        viewModel.publish(publishModel);
    }
    private void enablePublish(){
        publishButton.setClickable(true);
        textCountView.setVisibility(View.VISIBLE);
        // The count is the current text length followed by the tv_input_count string; for example,
        // 12 characters gives "12" plus that suffix.
        textCountView.setText(contentEditText.getText().toString().length()+getResources().getString(R.string.tv_input_count));
        publishButton.setTextColor(getResources().getColor(R.color.c_FE4369));
    }
    private void disablePublish(){
        publishButton.setClickable(false);
        textCountView.setVisibility(View.INVISIBLE);
        publishButton.setTextColor(getResources().getColor(R.color.c_FFB1BD));
    }

    public void hideSoftInputFromWindow(View view) {
        InputMethodManager manager = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_PERMISSION: {
                // Retries the stored action; the album or camera opens only when PhotoPicker
                // reports success.
                requestPermission(pendingPermissionAction);
                break;
            }
            case REQUEST_PICK_IMAGE: {
                if (resultCode == RESULT_OK) {
                    List<Uri> uris = PhotoPickResult.obtainUris(data);
                    List<String> paths = PhotoPickResult.obtainPaths(data);
                    // Uploads only when both lists are non-empty and the same length; otherwise
                    // the pick is dropped.
                    if (uris != null && uris.size() > 0 && paths != null && paths.size() == uris.size()) {
                        for (int i = 0; i < paths.size(); i++) {
                            String path = paths.get(i);
                            // Reset before every path so each picked image is appended rather than
                            // overwriting a replaced entry. uploadImage reads it when it starts.
                            selectedImageIndex =-1;
                            uploadImage(path);
                        }
                    }
                }
                break;
            }
            case REQUEST_TAKE_PHOTO: {
                if (resultCode == RESULT_OK) {
                    // -1 so the photo is appended as a new entry.
                    selectedImageIndex =-1;
                    uploadImage(photoPath);
                }
                break;
            }

            default: {
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pl_libdynamic_activity_publish_dynamic);
        initData();
        initViews();

    }

    private void removeImage(View v){
        // Removing an image from a full grid (nine images, no add tile) leaves the last entry as
        // an image, so the add tile is appended again below.
        int index = (int) v.getTag();
        imageList.remove(index);
        imageAdapter.notifyDataSetChanged();
        if(!imageList.get(imageList.size()-1).isAdd()){
            DynamicImgModel addModel = new DynamicImgModel();
            addModel.setAdd(true);
            addModel.setItemType(PublishDynamicImgAdapter.TYPE_ADD_IMG);
            imageList.add(addModel);
        }
        // Once only the add tile is left, publishing is disabled whatever the text holds.
        if(imageList.size()==1){
            disablePublish();
        }

    }

    // action 10000 picks images from the album, 10001 takes a photo
    private void requestPermission(final int action) {
        // Stored before asking, so a later REQUEST_PERMISSION result in onActivityResult can
        // repeat the same action.
        this.pendingPermissionAction = action;

        PhotoPicker.requestPermissions(this, REQUEST_PERMISSION, new PhotoPicker.PermissionCallback() {
            @Override
            public void onSuccess() {
                if (10000 == action) {
                    // The album limit counts the add tile: with 3 images plus the tile, the size
                    // is 4, so at most 6 more can be picked, keeping the total at nine.
                    PhotoPicker.openAlbum(PublishDynamicActivity.this, 10-imageList.size(), REQUEST_PICK_IMAGE, 50, 50);
                } else if (10001 == action) {
                    // The path is kept because the camera result only arrives later in
                    // onActivityResult, which uploads from photoPath.
                    PublishDynamicActivity.this.photoPath = PhotoPicker.openCamera(PublishDynamicActivity.this, REQUEST_TAKE_PHOTO);
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }


    private void showImageSourceDialog() {

        ButtonDialog.Builder imageDialogBuilder = new ButtonDialog.Builder(this);
        // The "photograph" button runs action 10001 (camera), and the album button below runs
        // 10000.
        imageDialogBuilder.setAlbumButton(getResources().getString(R.string.photograph), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                requestPermission(10001);
                dialog.dismiss();
            }
        });
        imageDialogBuilder.setOrgButton(getString(R.string.choose_from_album), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                requestPermission(10000);
                dialogInterface.dismiss();
            }
        });

        imageDialogBuilder.setCancelButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        ButtonDialog imgDialog = imageDialogBuilder.build();
        imgDialog.show();

    }


    private void uploadImage(final String path) {
        // Publishing is enabled as soon as an upload starts, even when the text is empty.
        enablePublish();
        // The target entry is captured now, so later changes to selectedImageIndex, such as the
        // reset in the album loop, do not redirect this upload's callbacks.
        final DynamicImgModel target = selectedImageIndex == -1 ? null : imageList.get(selectedImageIndex);
        UploadManager.getInstance().upload(this, path, path, "zone", new UploadProgressListener()
        {
            @Override
            public void onProgress(float percent, String key) {

            }

            @Override
            public void onFailure(String key, String localPath) {
                DynamicImgModel imgModel = new DynamicImgModel();
                // A new upload that fails still gets an entry, marked failed with an empty imgUrl
                // and its local path as realUrl; a re-upload only clears the target's imgUrl.
                if (target == null) {
                    imgModel.setImgUrl("");
                    imgModel.setRealUrl(localPath);
                    imgModel.setFail(true);
                    imgModel.setItemType(PublishDynamicImgAdapter.TYPE_PIC);
                    imageList.add(imageList.size()-1,imgModel);
                }else{
                    target.setImgUrl("");
                }
                if(imageList.size()==10){
                    imageList.remove(9);
                }else{
                    if(target == null && !imageList.get(imageList.size()-1).isAdd()) {
                        imgModel.setAdd(true);
                        imgModel.setItemType(PublishDynamicImgAdapter.TYPE_ADD_IMG);
                        imageList.add(imgModel);
                    }
                }
                imageAdapter.notifyDataSetChanged();
                // The toast shows the no_net string for every failure.
                ToastUtils.show(PublishDynamicActivity.this, getString(R.string.no_net));
            }

            @Override
            public void onSuccess(String key, String url, String realUrl) {
                DynamicImgModel imgModel = new DynamicImgModel();
                if (target == null) {
                    imgModel.setRealUrl(realUrl);
                    imgModel.setImgUrl(url);
                    imgModel.setItemType(PublishDynamicImgAdapter.TYPE_PIC);
                    imgModel.setFail(false);
                    // The new entry is inserted just before the add tile, which keeps the tile
                    // last.
                    imageList.add(imageList.size()-1,imgModel);
                }else{
                    target.setImgUrl(url);
                    target.setFail(false);
                }
                // This caps the grid at nine images. For example, with 8 images plus the tile, the
                // insert makes 10 entries and remove(9) drops the tile.
                if(imageList.size()==10){
                    imageList.remove(9);
                }else{
                    // A tile is appended again only for a new entry when the list has room but no
                    // trailing tile.
                    if(target == null && !imageList.get(imageList.size()-1).isAdd()) {
                        DynamicImgModel addModel = new DynamicImgModel();
                        addModel.setAdd(true);
                        addModel.setItemType(PublishDynamicImgAdapter.TYPE_ADD_IMG);
                        imageList.add(addModel);
                    }
                }
                imageAdapter.notifyDataSetChanged();
            }
        });
    }

}
