package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import rx.Observable;
import rx.Subscriber;

/**
 * A stand-in for RxPermissions (com.tbruyelle.rxpermissions, the RxJava 1 form), which no registry
 * here serves: asks Android for the permissions through a headless fragment of the activity and
 * emits once whether all of them were granted.
 */
public class RxPermissions {

    private static final String TAG = "RxPermissions";

    private final Activity mActivity;

    public RxPermissions(Activity activity) {
        mActivity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                if (Build.VERSION.SDK_INT < 23 || allGranted(permissions)) {
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                    return;
                }
                RequestFragment fragment = new RequestFragment();
                fragment.mSubscriber = subscriber;
                fragment.mPermissions = permissions;
                mActivity.getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            }
        });
    }

    private boolean allGranted(String... permissions) {
        for (String permission : permissions) {
            if (mActivity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    /**
     * Asks for the permissions once it is attached and reports the answer to the subscriber.
     */
    public static class RequestFragment extends Fragment {
        Subscriber<? super Boolean> mSubscriber;
        String[] mPermissions;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (mPermissions != null) requestPermissions(mPermissions, 42);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) granted &= result == PackageManager.PERMISSION_GRANTED;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (mSubscriber != null && !mSubscriber.isUnsubscribed()) {
                mSubscriber.onNext(granted);
                mSubscriber.onCompleted();
            }
        }
    }
}
