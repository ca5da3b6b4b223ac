/*
 * Application-scoped AndroidViewModel that holds no state and has no behavior beyond its
 * constructor.
 */
package com.sellavo.libmain.mian.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

public class MainViewModel extends AndroidViewModel {

    public MainViewModel(@NonNull Application application) {
        super(application);
    }

}
