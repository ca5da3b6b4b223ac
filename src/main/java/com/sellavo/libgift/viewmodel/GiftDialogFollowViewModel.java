/*
 * An AndroidViewModel with no state or behaviour of its own; it only hands the Application to its
 * superclass.
 */
package com.sellavo.libgift.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

public class GiftDialogFollowViewModel extends AndroidViewModel {

    public GiftDialogFollowViewModel(@NonNull Application application) {
        super(application);
    }
}
