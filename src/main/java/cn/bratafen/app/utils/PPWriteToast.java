/*
 * Shows toasts so that each new one cancels the one before it. Every path ends in showToast or
 * showToastCenter, which on the main looper build or take a Toast, cancel the previous toast held
 * in sToastRef, show the new one and store it back in sToastRef. Calls from other threads are
 * reposted to the Activity's UI thread and run again there; with a non-Activity context they show
 * nothing. The show overloads map integer durations to the platform's short or long length and
 * resolve string resource ids first.
 */
package cn.bratafen.app.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import java.lang.ref.SoftReference;

/**
 * Toast消息提示工具类
 * 
 */
@SuppressWarnings("deprecation")
public class PPWriteToast {
	/**
	 * show the melt toast for short time.
	 */
	public static final int LENGTH_SHORT = 0;

	/**
	 * show the melt toast for long time.
	 */
	public static final int LENGTH_LONG = 1;
	private static Toast toast;
	private static Handler handler;

	private static Runnable runShow = new Runnable()
	{
		@Override
		public void run()
		{
			toast.show();
		}
	};
	private static Runnable runCancel = new Runnable()
	{
		@Override
		public void run()
		{
			toast.cancel();
		}
	};
	/**
	 * @description 避免过多的Toast显示
	 */
	private static SoftReference<Toast> sToastRef = null;

	/**
	 * Maps 0 to a short toast and 1 to a long one; any other value leaves time false, so 2, for
	 * example, shows a short toast.
	 */
	private static void toast(Context context, CharSequence text, int defaultTime)
	{
		boolean time = false;
		switch (defaultTime)
		{
		case LENGTH_SHORT:
			time = false;
			break;
		case LENGTH_LONG:
			time = true;
			break;
		default:
			break;
		}
		showToast(context, text.toString(), time);
	}

	/**
	 * Negatives are clamped to 0, which gives a short toast, while any positive value, such as 2,
	 * gives a long one.
	 */
	public static void show(Context context, String text, int defaultTime){
		if (defaultTime < 0){
			defaultTime = 0;
		}
		if (defaultTime == 0){
			showToast(context, text, false);
		}
		else{
			showToast(context, text, true);
		}
	}
	
	public static void show(Context context, int resId, int defaultTime){
		if (defaultTime < 0){
			defaultTime = 0;
		}
		toast(Utils.getContext(), Utils.getContext().getResources().getString(resId), defaultTime);
	}

	/**
	 * Resolves the id through the context from Utils, so no caller context is needed.
	 */
	public static void show(int resId, int defaultTime){
		if (defaultTime < 0){
			defaultTime = 0;
		}
		toast(Utils.getContext(), Utils.getContext().getResources().getString(resId), defaultTime);
	}
	
	public static void show(CharSequence text, int defaultTime){
		if (defaultTime < 0){
			defaultTime = 0;
		}
		toast(Utils.getContext(), text, defaultTime);
	}

	/**
	 * The reference is soft, so the last toast may already have been collected; get then returns
	 * null and nothing is cancelled.
	 */
	public static void hideToast()
	{
		if (sToastRef != null)
		{
			final Toast previousToast = sToastRef.get();
			if (previousToast != null)
			{
				previousToast.cancel();
			}
		}
	}
	
	/**
	 * Drops the reference without cancelling, so a toast on screen stays until its time runs out
	 * and the next show has nothing to cancel.
	 */
	public static void cleanToast()
	{
		if (sToastRef != null)
		{
			sToastRef.clear();
			sToastRef = null;
		}
	}
	
	/**
	 * Toast使用（短）
	 * 
	 * @param s
	 */
	public static void showToast(final Context context, int s)
	{
		showToast(context, context.getString(s));
	}

	public static void showToast(final Context context, final String s)
	{
		showToast(context, s, false);
	}

	public static void showToastLong(final Context context, int s)
	{
		showToastLong(context, context.getString(s));
	}

	public static void showToastLong(final Context context, final String s)
	{
		showToast(context, s, true);
	}

	/**
	 * A null context or text returns without showing anything.
	 */
	public static void showToast(final Context context, final String s, final boolean timeLong)
	{
		if (context == null || s == null)
			return;

		// On the main looper the new toast is built before hideToast, so the previous toast is
		// cancelled just before the new one appears. Storing the new toast afterwards makes it the
		// one the next call cancels.
		if (Looper.getMainLooper() == Looper.myLooper())
		{
			Toast toast = Toast.makeText(context, s, timeLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
			hideToast();
			toast.show();
			sToastRef = new SoftReference<Toast>(toast);
		}
		else
		{
			// Off the main thread only an Activity can repost the call to its UI thread, where the
			// recursive call takes the main-looper branch; any other context drops the message.
			if (context instanceof Activity)
			{
				((Activity) context).runOnUiThread(new Runnable() {
					@Override
					public void run()
					{
						showToast(context, s, timeLong);
					}
				});
			}
		}
	}

	public static void showToastCenter(final Context context, int s)
	{
		showToastCenter(context, context.getString(s));
	}

	/**
	 * Toast 显示（中间部分）
	 * 
	 * @param context
	 * @param s
	 */
	public static void showToastCenter(final Context context, final String s)
	{
		if (context == null || s == null)
			return;

		if (Looper.getMainLooper() == Looper.myLooper())
		{
			Toast toast = Toast.makeText(context, s, Toast.LENGTH_SHORT);
			hideToast();
			// Gravity CENTER with zero offsets places the toast in the middle of the screen rather
			// than at the default position.
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			sToastRef = new SoftReference<Toast>(toast);
		}
		else
		{
			if (context instanceof Activity)
			{
				((Activity) context).runOnUiThread(new Runnable() {
					@Override
					public void run()
					{
						showToastCenter(context, s);
					}
				});
			}
		}
	}

	/**
	 * On the main thread the given toast is shown as it is; from another thread it is not reused,
	 * and a new short toast is built from s instead.
	 */
	public static void showToast(final Context context, Toast toast, final String s)
	{
		if (Looper.getMainLooper() == Looper.myLooper())
		{
			hideToast();
			toast.show();
			sToastRef = new SoftReference<Toast>(toast);
		}
		else
		{
			if (context instanceof Activity)
			{
				((Activity) context).runOnUiThread(new Runnable() {
					@Override
					public void run()
					{
						showToast(context, s);
					}
				});
			}
		}
	}

}
