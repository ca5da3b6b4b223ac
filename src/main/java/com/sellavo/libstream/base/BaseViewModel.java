/*
 * Base view model whose getters and setters read and write a StreamParams object instead of fields
 * of its own, so every view model built on the same instance sees the same values. The user id
 * lives in key, the avatar in prefix, the nickname in type and the room id in label.
 */
package com.sellavo.libstream.base;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;

import app.stream.setting.StreamParams;

public class BaseViewModel extends ViewModel {

    public StreamParams store;

    public void setUserId(String userId) {
        this.store.key = userId;
    }

    public void setAvatar(String avatar) {
        this.store.prefix = avatar;
    }

    public void setNickname(String nickname) {
        this.store.type = nickname;
    }

    public String getUserId() {
        return this.store.key;
    }

    public String getRoomId() {
        return this.store.label;
    }

    public String getAvatar() {
        return this.store.prefix;
    }

    public Application getApplication() {
        return this.store.application;
    }

    public String getNickname() {
        return this.store.type;
    }

    public BaseViewModel(@NonNull StreamParams store) {
        this.store = store;
    }
}
