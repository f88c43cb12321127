/*
 * Finds the AppCompatActivity behind a view by unwrapping its context through successive
 * ContextWrapper base contexts, returning null when the chain reaches a non-wrapper context first.
 */
package cn.bratafen.app.module.note;

import android.content.Context;
import android.content.ContextWrapper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class AppCompatProvider {

    public static AppCompatActivity getAppCompatActivity(View v) {
        Context ctx = v.getContext();
        while (ctx instanceof ContextWrapper) {
            if (ctx instanceof AppCompatActivity) {
                return (AppCompatActivity) ctx;
            }
            ctx = ((ContextWrapper) ctx).getBaseContext();
        }
        return null;
    }
}
