/*
 * Fixed values for order requests: source codes, today/tomorrow day flags, numeric state codes and
 * a default page size, all held as Strings.
 */
package com.aldato.net;

public class HttpType {

	final public static String  ORDER_TYPE_FROM_OWM="own";
	final public static String  ORDER_TYPE_FROM_ZMU="zmu";
	final public static String  ORDER_TYPE_FROM_OFFLIEN="offline";
	
	final public static String  ORDER_TYPE_DAY_TODAY="0";
	final public static String  ORDER_TYPE_DAY_TOMORROW="1";
	
	final public static String  ORDER_TYPE_STATE_OTHER="其他";
	final public static String  ORDER_TYPE_STATE_DSG="20";  //待施工
	final public static String  ORDER_TYPE_STATE_CLOSE="35";
	
	final public static String  PAGE_SIZE_DEFAULT="20";
}
