/*
 * Fragment base that inflates its layout once and keeps it in rootView. The first onCreateView
 * calls initView, initData and initListeners in that order, and later calls return the same view.
 */
package com.sellavo.libuikit.Base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {
    public View rootView;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView != null) {

            // A view still attached to its old parent can't be added to a new container, so it is
            // detached first.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            // Inflating with a null parent means the layout root's layout_ attributes are not
            // applied here.
            rootView = inflater.inflate(getLayoutId(), null);
            initView(rootView);
            initData();
            initListeners();
        }

        return rootView;
    }

    public abstract void initView(View view);

    @LayoutRes
    public abstract int getLayoutId();


    public void initData() {
    }


    public void initListeners() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

}
