/*
 * Gives every RecyclerView item spacing pixels on its left and right, and leaves its top and
 * bottom offsets untouched.
 */
package com.sellavo.libstream.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {


    public int spacing;


    public SpacesItemDecoration(int space){
        this.spacing=space;

    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With spacing 8, two neighbouring items end up 16 pixels apart.
        outRect.left =spacing;
        outRect.right = spacing;

        if(parent.getChildPosition(view)==0){

            outRect.right =spacing;
        }
    }
}
