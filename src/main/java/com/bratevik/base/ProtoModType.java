/*
 * Integer codes that tag which module a protocol message belongs to; 10001 is what ProtoReq
 * reports when it has no module.
 */
package com.bratevik.base;

public class ProtoModType {
	public static final int MOD_TYPE_LOGIN = 0;
	public static final int MOD_TYPE_SESSION = 1;  //会话通道
	public static final int MOD_TYPE_MEDIA = 2;    //媒体通道
	public static final int MOD_TYPE_REPORT = 3;
	public static final int MOD_TYPE_SVC = 4;
	public static final int MOD_TYPE_QOS_REPORT = 7;

	public static final int MODE_TYPE_UNKNOW = 10001;
}
