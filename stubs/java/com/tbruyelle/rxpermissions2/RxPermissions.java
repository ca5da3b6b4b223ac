/* Replacement for RxPermissions 0.10 (com.tbruyelle.rxpermissions2): runtime permission requests as RxJava 2 streams, over the platform's permission calls (a headless fragment receives the answers). */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** For each upstream item, asks for the permissions and emits one combined {@link Permission}. */
    public <T> ObservableTransformer<T, Permission> ensureEachCombined(final String... permissions) {
        return upstream -> upstream.flatMap(o -> requestEachCombined(permissions));
    }

    public Observable<Permission> requestEachCombined(final String... permissions) {
        return Observable.defer(() -> fragment().request(permissions))
                .toList().map(Permission::new).toObservable();
    }

    private RxPermissionsFragment fragment() {
        FragmentManager fm = activity.getSupportFragmentManager();
        RxPermissionsFragment f = (RxPermissionsFragment) fm.findFragmentByTag(TAG);
        if (f == null) {
            f = new RxPermissionsFragment();
            fm.beginTransaction().add(f, TAG).commitNow();
        }
        return f;
    }
}
