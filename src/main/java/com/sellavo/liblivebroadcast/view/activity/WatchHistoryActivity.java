/*
 * Shows watch history by placing WatchHistoryFragment in fl_fragment and turning the toolbar
 * subtitle into a clear button; confirming the dialog calls clearHistory on the activity-scoped
 * WatchHistoryViewModel.
 */
package com.sellavo.liblivebroadcast.view.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import app.gift.dialog2.DiyDialog;

import com.sellavo.liblivebroadcast.R;
import com.sellavo.liblivebroadcast.view.fragment.WatchHistoryFragment;
import com.sellavo.liblivebroadcast.viewmodel.WatchHistoryViewModel;
import com.sellavo.libuikit.Base.BaseActivity;

/**
 * 观看记录
 */
public class WatchHistoryActivity extends BaseActivity {
    public WatchHistoryViewModel viewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pl_libbroadcast_acitvity_watch_history);
        this.setToolbarTitle((CharSequence) getResources().getString(R.string.watch_history));

        // replace puts a new fragment into fl_fragment in place of whatever the container held.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragment, WatchHistoryFragment.newInstance()).commit();
        TextView subtitleView = this.getSubtitleView();
        subtitleView.setText(getResources().getString(R.string.clear));
        // Fetched before the subtitle click listener is set, since that listener's dialog uses it;
        // it is scoped to this activity and outlives configuration changes.
        viewModel = ViewModelProviders.of(this).get(WatchHistoryViewModel.class);

        subtitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClearDialog();
            }
        });
    }

    private void showClearDialog() {
        DiyDialog.Builder builder = new DiyDialog.Builder(this);
        builder.setMessage(getString(R.string.clear_watch_history_msg));
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Only the positive button clears, requesting the clear before the dialog is dismissed;
        // the negative button just dismisses.
        builder.setPositiveButton(R.string.clear, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                viewModel.clearHistory();

                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
