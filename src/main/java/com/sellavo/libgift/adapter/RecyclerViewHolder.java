/*
 * Holds a RecyclerView row's view and caches its child views by id in a SparseArray, so
 * findViewById runs once per id for each holder. The typed getters and the setters all go through
 * findView, and the setters return this so calls can be chained. Because findView casts without a
 * check, asking for the wrong widget type fails with a ClassCastException at the caller.
 */
package com.sellavo.libgift.adapter;

import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.screen.util.StringUtils;
import app.screen.util.ViewUtils;

/**
 * RecyclerView item ViewHolder
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    /**
     * Cache from view id to child view, filled on demand by findView.
     */
    public SparseArray<View> views;
    /**
     * The row's root view, which every child lookup searches.
     */
    public View convertView;

    public RecyclerViewHolder(View convertView) {
        super(convertView);
        this.convertView = convertView;
        views = new SparseArray<View>();
    }

    public Button getButton(int viewId) {
        return findView(viewId);
    }

    public CheckBox getCheckBox(int viewId) {
        return findView(viewId);
    }

    public EditText getEditText(int viewId) {
        return findView(viewId);
    }

    public ImageView getImageView(int viewId) {
        return findView(viewId);
    }

    public TextView getTextView(int viewId) {
        return findView(viewId);
    }

    /**
     * On a cache miss the root is searched and the result stored; when the id is missing, null is
     * stored, so the next call searches again.
     */
    public <T extends View> T findView(int viewId) {
        View v = views.get(viewId);
        if (v == null) {
            v = convertView.findViewById(viewId);
            views.put(viewId, v);
        }
        // An unchecked cast: the caller's declared type decides the cast, and a mismatch only
        // fails where the result is assigned.
        return (T) v;
    }

    /**
     * Example of chaining: holder.setText(a, "x").setTextColor(a, c).
     */
    public RecyclerViewHolder setText(int viewId, CharSequence txt) {
        TextView tv = findView(viewId);
        // The text is set through ViewUtils rather than directly on the TextView.
        ViewUtils.setText(tv, txt);
        return this;
    }

    public RecyclerViewHolder setTextColor(int viewId, int color) {
        TextView tv = findView(viewId);
        ViewUtils.setTextColor(tv, color);
        return this;
    }

    public RecyclerViewHolder setImageUrl(int viewId, String url) {
        if (!StringUtils.isBlank(url)) {
            ImageView iv = findView(viewId);
        }
        return this;
    }

    public RecyclerViewHolder setImageResource(int viewId, int resId){
        ImageView iv = findView(viewId);
        iv.setImageResource(resId);
        return this;
    }

    public RecyclerViewHolder setImageBitmap(int viewId, Bitmap bm){
        ImageView iv = findView(viewId);
        iv.setImageBitmap(bm);
        return this;
    }

    public RecyclerViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View v = findView(viewId);
        v.setOnClickListener(listener);
        return this;
    }

    public RecyclerViewHolder setOnLongClickListener(int viewId, View.OnLongClickListener listener) {
        View v = findView(viewId);
        v.setOnLongClickListener(listener);
        return this;
    }

}
