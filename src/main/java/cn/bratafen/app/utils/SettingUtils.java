package cn.bratafen.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/**
 * 
 * 类描述：配置管理器
 * 
 */
public class SettingUtils
{
	/**
	 * The keys live in the "settings" preferences file, apart from the orientation, which is the
	 * "direction" value that the settings screen keeps in SETTING_CONFIGURATION; changing a key
	 * string orphans already saved values.
	 */
	private static final String KEY_IS_HORIZONTAL = "direction";
	private static final String SP_SETTING_CONFIGURATION = "SETTING_CONFIGURATION";
	private static final String KEY_NOTNUMBER = "KEY_NOTNUMBER";
	private static final String KEY_STROKE = "KEY_STROKE";
	private static final String SP_SETTINGS = "settings";
	private static final String KEY_IS_BINDER = "KEY_IS_BINDER";

	/**
	 * 
	 * @Title: setHorizontal
	 * @Description:设置横屏方向的数据保存，true，false
	 * @return void 返回类型
	 */
	public static void setHorizontal(Context context, boolean isAutoDelApk)
	{
		SharedPreferences sp = context.getSharedPreferences(SP_SETTING_CONFIGURATION, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putBoolean(KEY_IS_HORIZONTAL, isAutoDelApk);
		editor.commit();
	}

	/**
	 * 
	 * @Title: isHorizontal
	 * @Description:获取横屏方向的数据，true，false
	 * @return boolean 返回类型
	 */
	public static boolean isHorizontal(final Context context, boolean defValue)
	{
		SharedPreferences sp = context.getSharedPreferences(SP_SETTING_CONFIGURATION, Context.MODE_PRIVATE);
		// The first read persists the caller's default, so later calls with a different default
		// still return the first one. Example: isHorizontal(ctx, true) then isHorizontal(ctx,
		// false) returns true both times.
		if (!sp.contains(KEY_IS_HORIZONTAL))// 尚无数据时写入默认值
		{
			setHorizontal(context, defValue);
		}
		else
		{
			defValue = sp.getBoolean(KEY_IS_HORIZONTAL, defValue);
		}
		return defValue;
	}

	/**
	 * 
	 * @Title: getNoteNumber
	 * @Description:第几次收藏的型号
	 * @return long 返回类型
	 */
	public static long getNoteNumber(final Context context, long noteNumber)
	{
		SharedPreferences sp = context.getSharedPreferences(SP_SETTINGS, Context.MODE_PRIVATE);
		// Same write-on-first-read rule as isHorizontal: the first default passed becomes the
		// stored value.
		if (!sp.contains(KEY_NOTNUMBER))// 尚无数据时写入默认值
		{
			setNoteNumber(context, noteNumber);
		}
		else
		{
			noteNumber = sp.getLong(KEY_NOTNUMBER, noteNumber);
		}
		return noteNumber;
	}

	/**
	 * 
	 * @Title: setNoteNumber
	 * @Description:保存第几次收藏的型号
	 * @return void 返回类型
	 */
	public static void setNoteNumber(Context context, long noteNumber)
	{
		SharedPreferences sp = context.getSharedPreferences(SP_SETTINGS, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putLong(KEY_NOTNUMBER, noteNumber);
		editor.commit();
	}

	/**
	 * 
	 * @Title: setModeView
	 * @Description:保存笔画数据
	 * @return void 返回类型
	 */
	public static void setModeView(Context context, String mode)
	{
		SharedPreferences sp = context.getSharedPreferences(SP_SETTINGS, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString(KEY_STROKE, mode);
		editor.commit();
	}

	/**
	 * 
	 * @Title: getModeView
	 * @Description: 获取笔画数据
	 * @return String 返回类型
	 */
	public static String getModeView(final Context context, String mode)
	{
		SharedPreferences sp = context.getSharedPreferences(SP_SETTINGS, Context.MODE_PRIVATE);
		// A stored null string is returned as null, not replaced by mode.
		if (!sp.contains(KEY_STROKE))// 尚无数据时写入默认值
		{
			setModeView(context, mode);
		}
		else
		{
			mode = sp.getString(KEY_STROKE, mode);
		}
		return mode;
	}

	/**
	 * 
	 * @Title: setConnectServiceBinder
	 * @Description:保存连接服务后返回的数据
	 * @return void 返回类型
	 */
	public static void setConnectServiceBinder(Context context, boolean isAutoDelApk)
	{
		SharedPreferences sp = context.getSharedPreferences(SP_SETTINGS, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putBoolean(KEY_IS_BINDER, isAutoDelApk);
		editor.commit();
	}

	/**
	 * 
	 * @Title: isConnectServiceBinder
	 * @Description: 获取服务器返回的数据
	 * @return boolean 返回类型
	 */
	public static boolean isConnectServiceBinder(final Context context, boolean defValue)
	{
		SharedPreferences sp = context.getSharedPreferences(SP_SETTINGS, Context.MODE_PRIVATE);
		// The first default passed is saved and returned on every later call until
		// setConnectServiceBinder changes it.
		if (!sp.contains(KEY_IS_BINDER))// 尚无数据时写入默认值
		{
			setConnectServiceBinder(context, defValue);
		}
		else
		{
			defValue = sp.getBoolean(KEY_IS_BINDER, defValue);
		}
		return defValue;
	}

}
