/*
 * Shared static settings: a landscape flag and two SharedPreferences key names, all mutable.
 */
package com.galladex.smarterlayer.utils;

/**
 * 全局静态变量
 */

public class Global {

    public static boolean isHorizontal = false;//当前屏幕是否横屏
    public static String SAVE_ADDRESS_CODE = "save_address_code";//用于存储地址的sp中的key
    public static String SAVE_LOCATION_CODE = "location_code";//保存定位数据使用的key
}
