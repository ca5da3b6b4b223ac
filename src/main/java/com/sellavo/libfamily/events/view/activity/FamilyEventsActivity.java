/*
 * Hosts the family events list: it sets the layout and title, places a new list fragment into the
 * fl_fragment container and opens the add-event screen from the add button.
 */
package com.sellavo.libfamily.events.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.sellavo.libfamily.R;
import com.sellavo.libfamily.events.view.fragment.FamilyEventsFragment;
import com.sellavo.libuikit.Base.BaseActivity;

/**
 * 家族活动
 */
public class FamilyEventsActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pl_libfamily_activity_event);
        setToolbarTitle((CharSequence) getString(R.string.family_activity));
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragment, FamilyEventsFragment.newInstance()).commit();
        findViewById(R.id.tv_add_events).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extras are put on the intent, so the add screen starts with eventType 0 and a
                // null eventId and therefore adds a new event.
                Intent intent = new Intent(FamilyEventsActivity.this, FamilyEventsAddActivity.class);
                startActivity(intent);
            }
        });
    }

}
