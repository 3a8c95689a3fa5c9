/*
 * Holds app-wide settings and key strings as public static fields that are not final, so any code
 * can read or reassign them at run time. The two FilterConditionBean objects are created once when
 * the class loads and shared by every user of this class.
 */
package com.dorrivo.pcms.nissan.utils;

import com.dorrivo.pcms.nissan.bean.FilterConditionBean;

public class AppConstant {
	
	/**
	 * Same text as ApplicationStore's default package name, but the two are separate fields, so
	 * changing one does not change the other.
	 */
	public static String PACKAGE_NAME = "com.dorrivo.pcms.nissan";
	
	public static String APP_VERSION = "1.0";
	
	public static boolean checkUpdate = true;
	
	public static boolean IS_DBG = false;

	public static String ROOT_ADDRESS = "https://api.example";

	/**
	 * Starts empty, and nothing in this class assigns it.
	 */
	public static String DEVICE_ID = "";
	public static String SP_LOGIN_USER_NAME_KEY = "spLoginUserNameKey";
	public static String SP_LOGIN_PASSWORD_KEY = "spLoginPasswordKey";
	public static String SP_IS_REMEMBER_PASSWORD_KEY = "spIsRememberPasswordKey";
	public static String SP_IS_LOGIN_KEY = "spIsLoginKey";
	public static String SP_LOGIN_TYPE_KEY = "spLoginTypeKey";
	public static String SP_LOGIN_CUSTOMER_ID_KEY = "spLoginCustomerIdKey";
	public static String SP_LOGIN_O_UID_KEY = "spLoginOUidKey";
	public static String SP_LOGIN_TABLE_SUFFIX_KEY = "spLoginTableSuffixKey";
	public static String SP_LOGIN_URL_KEY = "spLoginUrlKey";
	public static String SP_LOGIN_NICKNAME_KEY = "spLoginNicknameKey";
	public static String SP_LOGIN_KEY_KEY = "spLoginKeyKey";
	public static String SP_LOGIN_TEL_KEY = "spLoginTelKey";
	public static String SP_PERMISSIONS_KEY = "spPermissionsKey";

	public static String SP_LOGIN_DISTRIBUTION_KEY = "spLoginDistributionKey";
	
	public static String SP_LOGIN_CHECK_KEY = "spLoginCheckKey";
	public static String SP_IS_RELEASE_IP =  "spIsReleaseIP";

	public static boolean webNeedRefresh = false;
	
	/**
	 * 待配送
	 */
	public static FilterConditionBean mWaitDistributionBean = new FilterConditionBean();
	
	/**
	 * 查验待确认
	 */
	public static FilterConditionBean mWaitCheckBean = new FilterConditionBean();
}
