/*
 * An AndroidViewModel with no fields or LiveData; constructing it stores the Application and
 * starts no requests.
 */
package com.sellavo.libfamily.home.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

public class FamilyOperationMemberViewModel extends AndroidViewModel {

    public FamilyOperationMemberViewModel(@NonNull Application application) {
        super(application);
    }

    private void resetOperation() {

    }
}
