/*
 * View contract that exposes a Context to whoever holds the view.
 */
package cn.bratafen.app.base;

import android.content.Context;

public interface BaseView
{


    Context getContext();
}
