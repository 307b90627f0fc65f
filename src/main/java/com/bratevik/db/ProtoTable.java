/*
 * Constants for the protocol database: its id, a row key, and enums whose ordinal positions act as
 * table ids and field ids. Inserting or reordering enum constants changes which table or field a
 * lookup reads.
 */
package com.bratevik.db;

/**
 * proto table
 */
public class ProtoTable {
	public enum TABLE_ID {
		/**
		 * DCImpl passes this constant's ordinal as the table id and LOGINUINFO.dwUid's ordinal as
		 * the field id when it reads the user id.
		 */
		E_TBL_LOGINUINFO,
		E_TBL_SESSUINFO,
		E_TBL_SESSINFO,
		E_TBL_SLIST,
		E_TBL_QLIST,
		E_TBL_GUILD,
		
		/**
		 * Its ordinal is 6, which equals the number of table constants declared above it.
		 */
		E_TBL_NUM	
	};

	public static final int PROTO_DB_ID = 0;
	/**
	 * Key that DCImpl passes to getRow when it reads the login table.
	 */
	public static final int ONE_DIM_KEY = 1;

	public enum LOGINUINFO {
		dwUid,
		blobCookie,
		strToken,
		dwSid,
		dwSubSid,
		dwLoginState,
		strPassport,
		strUdb,
		strExtension,
		dwVideoAppId,
		strNick,
		strSign,
	}
	
	public enum SESSUINFO {
		dwUid,
		strNick,
		strSign,
		btSex,
		dwYYid,
	}
	
	public enum SESSINFO {
		dwSid,
		strName,
		btCodec,			// 版本信息
		btStyle,			// 频道类型
		dwSort,				// 频道分类
		dwPid,
		bIsProtected,		// 频道是否开通密码保护
		bSubMemberOnly,			// 仅限已认证用户登入
		bIsTextLimit,		// 是否经过屏蔽处理
		bTextLimitGuestOnly,	// 是否对访客进行屏蔽处理
		bIsGuestLimit,		// 是否开通访客区
		dwGuestWaitTime,	// 访客发言间隔
		dwGuestMaxText,		// 访客发言长度上限
		bGuestJoinMicQueue,		// 是否允许访客加入麦序
		bGuestNoSpeak,		// 是否允许访客发话
		bGuestNoEnter,		// 是否禁止访客访问
		bTopAccessLimit,	// 最低访问权限
		dwFrameTransMode,   // 视频传输方式
		dwFrameNumOfLow,    //普清
		dwFrameNumOfHigh,   //超清
		dwOnline,           //在线人数
	}
	
	public enum LOGINSLIST {
		dwSid,
		dwAsid,
		strName,
	}
	
	public enum LOGINQLIST {
		dwSid,
		dwAsid,
		dwTid,
		strName,
	}
	
	public enum LOGINGUILD {
		dwSid,
		dwAsid,
		strName,
	}
}
