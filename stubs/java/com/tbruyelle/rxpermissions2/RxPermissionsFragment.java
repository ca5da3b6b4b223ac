/* Replacement for RxPermissions' headless fragment (com.tbruyelle.rxpermissions2): asks the platform for permissions and hands each answer to its waiting stream. */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Granted permissions answer at once; each other one gets a subject shared by overlapping requests
 * and asked once, then onRequestPermissionsResult emits and completes it, removing it from the
 * pending map.
 */
public class RxPermissionsFragment extends Fragment {
    private static final int REQUEST_CODE = 42;
    private final Map<String, PublishSubject<Permission>> pending = new HashMap<>();

    Observable<Permission> request(String[] permissions) {
        List<Observable<Permission>> results = new ArrayList<>();
        List<String> ask = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(requireContext(), p) == PackageManager.PERMISSION_GRANTED) {
                results.add(Observable.just(new Permission(true, false)));
                continue;
            }
            PublishSubject<Permission> subject = pending.get(p);
            if (subject == null) {
                subject = PublishSubject.create();
                pending.put(p, subject);
                ask.add(p);
            }
            results.add(subject);
        }
        if (!ask.isEmpty()) {
            requestPermissions(ask.toArray(new String[0]), REQUEST_CODE);
        }
        return Observable.merge(results);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != REQUEST_CODE) return;
        for (int i = 0; i < permissions.length; i++) {
            PublishSubject<Permission> subject = pending.remove(permissions[i]);
            if (subject == null) continue;
            subject.onNext(new Permission(grantResults[i] == PackageManager.PERMISSION_GRANTED,
                    shouldShowRequestPermissionRationale(permissions[i])));
            subject.onComplete();
        }
    }
}
