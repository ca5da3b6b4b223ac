/*
 * Redeems a typed CD key through CdKeyViewModel and reports the result as a toast. The value
 * posted to cdKeyLiveData decides the message: success when errCode is 0, otherwise the server's
 * error text.
 */
package com.sellavo.libcenter.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import app.net.BaseResponse;
import app.screen.util.ToastUtils;

import com.sellavo.libcenter.R;
import com.sellavo.libcenter.viewmodel.CdKeyViewModel;
import com.sellavo.libuikit.Base.BaseActivity;

public class CdKeyActivity extends BaseActivity {

    private EditText cdKeyEdit;
    private TextView exchangeView;
    private CdKeyViewModel viewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pl_libcenter_activity_cdkey);
        setToolbarTitle((CharSequence) getString(R.string.cdkey_exchange));
        cdKeyEdit = findViewById(R.id.et_cdkey);
        exchangeView = findViewById(R.id.tv_cdkey_exchange);

        exchangeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key is trimmed, so input made only of spaces counts as empty and is never
                // sent.
                if (!TextUtils.isEmpty(cdKeyEdit.getText().toString().trim())) {
                    viewModel.redeemCdKey(cdKeyEdit.getText().toString().trim());
                } else {
                    ToastUtils.show(CdKeyActivity.this, R.string.input_cdkey);
                }
            }
        });

        // The view model is created before onCreate returns, so it exists before the user can tap
        // exchange.
        viewModel = ViewModelProviders.of(this).get(CdKeyViewModel.class);
        viewModel.cdKeyLiveData.observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse baseResponse) {
                if (baseResponse.errCode == 0) {
                    ToastUtils.show(CdKeyActivity.this, R.string.success);
                } else {
                    // When the server gives no message, the generic failure text is shown instead.
                    ToastUtils.show(CdKeyActivity.this, TextUtils.isEmpty(baseResponse.errMsg)
                            ? getResources().getString(R.string.failure) : baseResponse.errMsg);
                }
            }
        });
    }
}
