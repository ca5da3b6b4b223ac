/*
 * Each activity extending this class attaches the context returned by the user store's wrapContext
 * instead of the one passed in.
 */
package com.sellavo.libuikit.Base;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import app.user.UserManager;

public class LanguageActivity extends AppCompatActivity {
    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(UserManager.getInstance().getStore().wrapContext(newBase));
    }
}
