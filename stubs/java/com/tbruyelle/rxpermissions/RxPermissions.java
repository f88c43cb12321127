/*
 * Stand-in for RxPermissions (the RxJava 1 form), which no registry here serves: asks Android for
 * the permissions through a headless fragment of the activity and emits once whether all of them
 * are granted.
 */
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import rx.Observable;
import rx.subjects.PublishSubject;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        boolean granted = true;
        for (String permission : permissions) {
            granted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            return Observable.just(true);
        }
        // The library's RxPermissions starts the request only once the returned Observable is
        // subscribed to; this stub asks Android at once, with a new fragment on each call.
        RequestFragment fragment = new RequestFragment();
        activity.getFragmentManager().beginTransaction().add(fragment, TAG).commit();
        activity.getFragmentManager().executePendingTransactions();
        fragment.requestPermissions(permissions, 42);
        return fragment.result;
    }

    public static class RequestFragment extends Fragment {
        final PublishSubject<Boolean> result = PublishSubject.create();

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            boolean granted = grantResults.length == permissions.length;
            for (int grant : grantResults) {
                granted &= grant == PackageManager.PERMISSION_GRANTED;
            }
            getFragmentManager().beginTransaction().remove(this).commit();
            result.onNext(granted);
            result.onCompleted();
        }
    }
}
