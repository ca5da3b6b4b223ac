/*
 * Lets the user pick a target count for a wish, either by tapping one of seven preset rows or by
 * typing a positive number, and hands the chosen count to StreamWishListViewModel. Preset taps and
 * typed input both write selectedNum, and isNumberSelected records when a preset was the last
 * choice, so that clearing the text box does not undo it. Back and confirm both set
 * refreshCallback to true, then reset and hide this view; detaching sets it to false.
 */
package com.sellavo.libstream.stream.dialog.layout;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.screen.util.KeyboardUtils;

import app.live.util.ViewModelUtils;

import com.sellavo.libstream.R;
import com.sellavo.libstream.stream.dialog.viewmodel.StreamWishListViewModel;

/**
 * 愿望添加个数页面
 */
public class StreamWishListFourLayout extends LinearLayout implements View.OnClickListener {
    public ImageView backButton; //返回按钮
    public TextView confirmButton; //确定按钮
    /**
     * Each preset row is paired with an icon, and only the icon of the currently selected row is
     * visible.
     */
    public RelativeLayout num1314Layout;
    public ImageView num1314Icon;
    public RelativeLayout num520Layout;
    public ImageView num520Icon;
    public RelativeLayout num188Layout;
    public ImageView num188Icon;
    public RelativeLayout num66Layout;
    public ImageView num66Icon;
    public RelativeLayout num30Layout;
    public ImageView num30Icon;
    public RelativeLayout num10Layout;
    public ImageView num10Icon;
    public RelativeLayout num1Layout;
    public ImageView num1Icon;
    /**
     * Typed count; a positive value here replaces any preset choice and hides every preset icon.
     */
    public EditText numInput;
    /**
     * Count posted on confirm; 0 means nothing is chosen, and it is reset to 0 together with
     * disabling the confirm button.
     */
    public int selectedNum = 0;
    /**
     * Looked up by the hosting activity and this class, the same lookup the other wish list
     * layouts make.
     */
    public StreamWishListViewModel viewModel;

    public StreamWishListFourLayout(Context context) {
        this(context, null);
    }

    public StreamWishListFourLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here; the context must be a FragmentActivity because initViewModel
     * casts it.
     */
    public StreamWishListFourLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
        initViewModel(context);
    }

    private void initViews(Context context) {
        // Inflates into this view, so the lookups below find the inflated children; preset rows
        // get this class as their click listener, while the icons are only shown or hidden.
        inflate(context, R.layout.pl_libstream_layout_wish_four, this);
        backButton = findViewById(R.id.iv_wish_gift_num_back);
        backButton.setOnClickListener(this);
        confirmButton = findViewById(R.id.tv_wish_gift_num_confirm);
        confirmButton.setOnClickListener(this);
        num1314Layout = findViewById(R.id.rl_wish_choose_gift_num_1314);
        num1314Layout.setOnClickListener(this);
        num1314Icon = findViewById(R.id.iv_wish_gift_num_1314_meaning);
        num520Layout = findViewById(R.id.rl_wish_choose_gift_num_520);
        num520Layout.setOnClickListener(this);
        num520Icon = findViewById(R.id.iv_wish_gift_num_520_meaning);
        num188Layout = findViewById(R.id.rl_wish_choose_gift_num_188);
        num188Layout.setOnClickListener(this);
        num188Icon = findViewById(R.id.iv_wish_gift_num_188_meaning);
        num66Layout = findViewById(R.id.rl_wish_choose_gift_num_66);
        num66Layout.setOnClickListener(this);
        num66Icon = findViewById(R.id.iv_wish_gift_num_66_meaning);
        num30Layout = findViewById(R.id.rl_wish_choose_gift_num_30);
        num30Layout.setOnClickListener(this);
        num30Icon = findViewById(R.id.iv_wish_gift_num_30_meaning);
        num10Layout = findViewById(R.id.rl_wish_choose_gift_num_10);
        num10Layout.setOnClickListener(this);
        num10Icon = findViewById(R.id.iv_wish_gift_num_10_meaning);
        num1Layout = findViewById(R.id.rl_wish_choose_gift_num_1);
        num1Layout.setOnClickListener(this);
        num1Icon = findViewById(R.id.iv_wish_gift_num_1_meaning);
        numInput = findViewById(R.id.et_wish_gift_num_input);
        numInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, including the setText("") calls in setIconVisibility and
                // resetState. Typing "25" hides all preset icons, clears isNumberSelected, makes
                // selectedNum 25 and enables confirm. Empty or zero text such as "0" zeroes the
                // count and disables confirm only when no preset is active, so the box being
                // emptied after a preset tap keeps that preset usable.
                if(s.toString().length()>0&&Integer.parseInt(s.toString())>0){
                    hideAllIcons();
                    selectedNum = Integer.parseInt(s.toString());
                    confirmButton.setTextColor(getContext().getResources().getColor(R.color.c_fe4369));
                    confirmButton.setEnabled(true);
                }else if(!isNumberSelected) {
                    selectedNum = 0;
                    confirmButton.setTextColor(getContext().getResources().getColor(R.color.c_aeaeae));
                    confirmButton.setEnabled(false);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initViewModel(Context context){
        viewModel = ViewModelUtils.getViewModel((FragmentActivity) context, StreamWishListViewModel.class);
    }

    @Override
    public void onClick(View v) {
        // Back posts no count; it only asks for a refresh and hides this page.
        if(v.getId()== R.id.iv_wish_gift_num_back){
            viewModel.refreshCallback.setValue(true);
            resetState();
        }else if(v.getId()==R.id.tv_wish_gift_num_confirm){
            // The count is read here, before resetState zeroes selectedNum. postValue delivers it
            // later on the main thread, while refreshCallback is set at once, so refresh observers
            // run first.
            viewModel.targetNumLive.postValue(selectedNum);
            viewModel.refreshCallback.setValue(true);
            resetState();
        }else if(v.getId()== R.id.rl_wish_choose_gift_num_1314){
            setIconVisibility(num1314Icon);
            selectedNum=1314;
        }else if(v.getId()== R.id.rl_wish_choose_gift_num_520){
            setIconVisibility(num520Icon);
            selectedNum=520;
        }else if(v.getId()== R.id.rl_wish_choose_gift_num_188){
            setIconVisibility(num188Icon);
            selectedNum=188;
        }else if(v.getId()== R.id.rl_wish_choose_gift_num_66){
            setIconVisibility(num66Icon);
            selectedNum=66;
        }else if(v.getId()== R.id.rl_wish_choose_gift_num_30){
            setIconVisibility(num30Icon);
            selectedNum=30;
        }else if(v.getId()== R.id.rl_wish_choose_gift_num_10){
            setIconVisibility(num10Icon);
            selectedNum=10;
        }else if(v.getId()== R.id.rl_wish_choose_gift_num_1){
            setIconVisibility(num1Icon);
            selectedNum=1;
        }
    }
    /**
     * Used when typed input takes over and on reset; clearing the flag lets a later empty or zero
     * input disable confirm again.
     */
    private void hideAllIcons(){
        num1314Icon.setVisibility(GONE);
        num520Icon.setVisibility(GONE);
        num188Icon.setVisibility(GONE);
        num66Icon.setVisibility(GONE);
        num30Icon.setVisibility(GONE);
        num10Icon.setVisibility(GONE);
        num1Icon.setVisibility(GONE);
        isNumberSelected=false;
    }
    /**
     * The flag is set before the text box is cleared, so the onTextChanged call that setText("")
     * triggers sees a preset as active and leaves the enabled confirm button alone. Also restores
     * the input hint and closes the soft keyboard.
     */
    private void setIconVisibility(ImageView iconVisibility){
        isNumberSelected=true;
        num1314Icon.setVisibility(GONE);
        num520Icon.setVisibility(GONE);
        num188Icon.setVisibility(GONE);
        num66Icon.setVisibility(GONE);
        num30Icon.setVisibility(GONE);
        num10Icon.setVisibility(GONE);
        num1Icon.setVisibility(GONE);
        iconVisibility.setVisibility(VISIBLE);
        confirmButton.setTextColor(getContext().getResources().getColor(R.color.c_fe4369));
        confirmButton.setEnabled(true);
        numInput.setText("");
        numInput.setHint(R.string.stream_wish_num_max);
        hideKeyboard();
    }
    /**
     * True while a preset row is the active choice; set by setIconVisibility, cleared by
     * hideAllIcons.
     */
    public boolean isNumberSelected=false;

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Counterpart to the true sent on back or confirm.
        viewModel.refreshCallback.setValue(false);
    }

    /**
     * Returns to the no-selection state before hiding; because hideAllIcons clears the flag first,
     * the text change from setText("") takes the zero branch and keeps confirm disabled.
     */
    private void resetState(){
        hideAllIcons();
        selectedNum=0;
        confirmButton.setTextColor(getContext().getResources().getColor(R.color.c_aeaeae));
        confirmButton.setEnabled(false);
        numInput.setText("");
        hideKeyboard();
        setVisibility(GONE);
    }

    private void hideKeyboard() {
        KeyboardUtils.hideSoftInput(numInput);
    }
}
