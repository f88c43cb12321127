package cn.bratafen.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.bratafen.model.entity.UserEntity;

import com.google.gson.Gson;

/**
 * 
 * 类描述：Preferences工具类
 */
public class PreferencesUtil
{

	// 默认类别
	private static final String REPORT_CATEGORY = "report_category";

	// 默认页码
	public static final String REPORT_PAGE = "report_page";

	/**
	 * Read once when the class loads, so Utils.getContext() must already return a context by then.
	 */
	public static Context context = Utils.getContext();

	
	/**
	 * 
	 * @Title: getAppSP
	 * @Description: 获取配置
	 * @return SharedPreferences 返回类型
	 */
	public static SharedPreferences getAppSP()
	{
		return context.getSharedPreferences("pp_write", Context.MODE_PRIVATE);
	}

	/**
	 * 
	 * @Title: getPageSP
	 * @Description: 获取页码配置
	 * @return SharedPreferences 返回类型
	 */
	private static SharedPreferences getPageSP()
	{
		return context.getSharedPreferences("pp_write_page", Context.MODE_PRIVATE);
	}

	/**
	 * 
	 * @Title: getCategorySP
	 * @Description:获取配置
	 * @return SharedPreferences 返回类型
	 */
	private static SharedPreferences getCategorySP()
	{
		// Same file as getPageSP, so page and category share one preferences store under different
		// keys.
		return context.getSharedPreferences("pp_write_page", Context.MODE_PRIVATE);
	}

	/**
	 * 
	 * @Title: getUserSP
	 * @Description: 获取用户信息配置
	 * @return SharedPreferences 返回类型
	 */
	private static SharedPreferences getUserSP()
	{
		return context.getSharedPreferences("user_entity", Context.MODE_PRIVATE);
	}

	/**
	 * 
	 * @Title: savePage
	 * @Description:保存页码
	 * @param page
	 * @return void 返回类型
	 */
	public static void savePage(int page)
	{
		SharedPreferences.Editor editor = getPageSP().edit();
		editor.putInt(REPORT_PAGE, page).commit();
	}

	/**
	 * 
	 * @Title: getPage
	 * @Description: 获取页码
	 * @return int 返回类型
	 */
	public static int getPage()
	{
		return getPageSP().getInt(REPORT_PAGE, 0);
	}

	/**
	 * 
	 * @Title: saveCategory
	 * @Description:保存类别
	 * @param category
	 * @return void 返回类型
	 */
	public static void saveCategory(int category)
	{
		SharedPreferences.Editor editor = getCategorySP().edit();
		// The category is stored as a string; getCategory returns "" when none has been saved.
		editor.putString(REPORT_CATEGORY, String.valueOf(category)).commit();
	}

	/**
	 * 
	 * @Title: getCategory
	 * @Description: 获取类别
	 * @return String 返回类型
	 */
	public static String getCategory()
	{
		// Callers must parse the result and handle "".
		return getCategorySP().getString(REPORT_CATEGORY, "");
	}

	/**
	 * 
	 * @Title: saveUser
	 * @Description:保存用户信息
	 * @param userBean
	 * @return void 返回类型
	 */
	public static void saveUser(String userBean)
	{
		// Expects the user as JSON; getUserJson parses it back with Gson.
		getUserSP().edit().putString("user", userBean).commit();
	}

	/**
	 * 
	 * @Title: getUserJson
	 * @Description:获取用户信息
	 * @return UserEntity 返回类型
	 */
	public static UserEntity getUserJson()
	{
		String json = getUserSP().getString("user", "");
		UserEntity user = null;
		// An empty or missing entry returns null, so callers must check for null.
		if (!TextUtils.isEmpty(json))
		{
			Gson gson = new Gson();
			user = gson.fromJson(json, UserEntity.class);
		}
		return user;
	}

	/**
	 * 
	 * @Title: recordLoginType
	 * @Description:记录是何种登陆方式
	 * @return void 返回类型
	 */
	public static void recordLoginType(boolean loginType)
	{
		getAppSP().edit().putBoolean("LoginBy", loginType).commit();
	}

	/**
	 * 
	 * @Title: loginFrom3
	 * @Description:获取记录的登陆方式
	 * @return boolean 返回类型
	 */
	public static boolean loginFrom3()
	{
		// Defaults to true when no login type has been recorded.
		return getAppSP().getBoolean("LoginBy", true);
	}
}
