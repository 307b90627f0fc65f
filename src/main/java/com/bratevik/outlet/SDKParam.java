/*
 * Defines the integer and string codes used when talking to a channel, messaging and login SDK,
 * each group held in its own static nested class. Most groups are plain constant tables: channel
 * info keys, role levels, permission ids, result codes for joining, applying, profile edits and
 * requests, login verification flags and log levels. AppInfo and LoginInfo differ: they are
 * mutable holders whose public fields are filled in before being handed on. The classes share no
 * state and need no call order; callers compare or pass the numbers directly.
 */
package com.bratevik.outlet;

import android.util.SparseArray;

/**
 * Outer holder only; it has no fields or methods of its own, and every group below is a static
 * nested class, so members are reached as SDKParam.Group.NAME without any instance.
 */
public class SDKParam {
	/**
	 * Keys that identify one property of a channel's information. Numbering starts at 256 and is
	 * not contiguous, so code must look keys up by name and never assume that key + 1 is also a
	 * valid key.
	 */
	public static class SessInfoItem {
		public static final int SIT_NAME 				= 256;// 频道名
		public static final int SIT_SID 				= 257;// 频道sid
		public static final int SIT_ISPUB 				= 258;// 是否公开
		public static final int SIT_ISLIMIT 			= 259;// 是否上锁
		public static final int SIT_BULLETIN 			= 260;// 频道公告
		public static final int SIT_LIMITPASSWD 		= 261;// (不发)频道密码 这个不过来
		public static final int SIT_PID 				= 262;// 所属业务类型id(业务ID)
		public static final int SIT_OWNER 				= 263;// 频道主 (uid)
		public static final int SIT_MEMBERLIMIT 		= 264;// 最大频道容量
		public static final int SIT_ISLIMITPASSWD 		= 265;// 频道是否设密
		/**
		 * Gap in the numbering: 265 is followed directly by 272, so 266 to 271 are not defined
		 * here.
		 */
		public static final int SIT_CREATETIME 		= 272;// 频道创建时间
		public static final int SIT_CODECRATE			= 273;// 编码码率值
		public static final int SIT_BHASPASSWD 		= 274;// 是否有频道密码(uint32)0没有，1有
		public static final int SIT_STYLE 				= 275;// 0表示自由连麦、1表示排麦
		public static final int SIT_MICROTIME 			= 276;// 每次麦序最长时间
		public static final int SIT_ALIASESID 			= 277;// 别名卡
		public static final int SIT_TYPE 				= 278;// 频道内容类型
		public static final int SIT_TYPESTRING 		= 279;// 频道类型文字描述
		public static final int SIT_JIFEN 				= 280;// 开办所需的积分
		public static final int SIT_PAIMING 			= 281;// 排名
		public static final int SIT_REALTIME 			= 282;// >0表示开始直播时间
		public static final int SIT_BULLETINTIMESTAMP 	= 283;// 公告更新UNIX时间戳
		public static final int SIT_INTRODUCE 			= 284;// 频道介绍
		public static final int SIT_VOICEQC 			= 285;// 音质
                public static final int SIT_INFO_OPERATOR 		= 286;// 最后一次频道信息操作的uid
        public static final int SIT_ISPTYPE            = 287;// 用作pid后标记位
        public static final int SIT_ISTXTLIMIT         = 288;// 禁文字
        public static final int SIT_TXTLIMITTIME       = 289;// 禁文字的时间
        public static final int SIT_SUBCHANNEL_ORDER   = 290;// 子频道排序规则
        public static final int SIT_GUILD_LOGO         = 291;// 公会logo
        public static final int SIT_GUILD_LOGO_URL     = 292;
        public static final int SIT_JIEDAI             = 293;//0: 无解待; 1: 排麦; 2: 申请主持
        public static final int SIT_GUEST_WAITTIME     = 294;//游客等待时间
        public static final int SIT_GUEST_MAXTXTLEN    = 295;//游客最大允许的文字长度，为0 没有限制，负数为不允许说话
        public static final int SIT_GUEST_JOINMAIXU    = 296;//游客能排麦
        public static final int SIT_GUEST_ENABLELIMIT  = 297;
        /**
         * Another gap: 297 jumps to 304, and 305 is skipped before 306.
         */
        public static final int SIT_GUEST_TXTSPEED     = 304;


        public static final int SIT_GUEST_VOICE        = 306;//游客发言

        public static final int SIT_GUESTCONTROL       = 307;//游客管控限制

        public static final int SIT_SEND_URL_TXT       = 308;//是否允许发送URL和输入文字到公屏

        public static final int SIT_APPLY_JIFEN        = 309;//入会所需积分
        public static final int SIT_APPLY_ANNOUNCE     = 310;//入会申请

        public static final int SIT_GUEST_SEND_MSG_LIMIT = 311;//游客的发送消息 码率限制 

        public static final int SIT_LARGE              = 312;//是否大团 

        public static final int SIT_CHORUS             = 313;//是否支持上下麦 

        public static final int SIT_ASSEMBLEFRAMENUM     = 314;
        
        public static final int SIT_ASSEMBLEQUALITYFRAMENUM  = 315;
        
        public static final int SIT_FRAMETRANSMODE     = 316;
        
        public static final int SIT_CRITICALFRAMETHRESHOLD=317;

        public static final int SIT_MEMBER_SEND_URL_TXT = 318;//成员是否允许发送URL和输入文字到公屏?

        public static final int SIT_REMARKNAME = 319;//普通成员是否可以给其它成员修改备注名称?

        public static final int SIT_COMMANDBROADCAST = 320;//是否支持命令广播

        public static final int SIT_GUEST_APPLY_NOTIFY = 321;//设置游客入会申请
        
        public static final int SIT_SEND_IMAGE             = 322;//是否允许发送图片消息

   public static final int SIT_GUEST_TXT_BINDMOBILE              = 323;//是否游客文字限制需要绑定手机

   public static final int SIT_VIPGRADE_SENDIMAGE      = 324;//设置会员等级发图限制

       public static final int SIT_SUBCHANNEL_SEND_PICTURE = 325; //非会长是否有子频道发图权限

       public static final int SIT_BUY_SESSID_FLAG     = 326;//频道是否支持购买

       public static final int SIT_SHOW_RECRUIT_INFO   = 327;//频道招募是否显示

	   /**
	    * Numbering jumps from 327 to 337, leaving 328 to 336 undefined.
	    */
	   public static final int SIT_APPAPPTYPEID        =   337;//应用ID

	   public static final int SIT_APPPLUGINURL        =   338;//应用插件下载路径

	   public static final int SIT_APPPLUGINVERSION     =  339;//应用插件版本

	   public static final int SIT_APPPLUGINMD5         =  340;

	   public static final int SIT_FORCEUPDATEVERSION   =  341;

	   public static final int SIT_APPNAME              = 342;

       /**
        * Jumps from 342 to 384; 385 and 386 are also skipped before 387.
        */
       public static final int SIT_MEDIA_TRANFPORT_STYLE       =   384; //媒体传输策略

       public static final int SIT_GUEST_ACCESS_LIMIT     =       387;

       public static final int SIT_GUEST_ACCESS_TOP_LIMIT     =       388;

       public static final int SIT_ENABLE_RECEPTION_CONFIG  = 389;//开启接待

       public static final int SIT_RECEPTION_PROMPT         = 390;//接待提示

	   public static final int SIT_SESSION_CARD_PREFIX         = 391;//频道身份卡前缀

	   public static final int SIT_SESSION_CARD_SUFFIX         = 392;//频道身份卡后缀分隔符

	   public static final int SIT_ROLER_CHANGED         = 393;

	   /**
	    * 393 is followed by 400, so 394 to 399 are not defined.
	    */
	   public static final int SIT_SESSION_DOUBLE_RESEND = 400;//频道双发流量控制策略

	   public static final int SIT_SESSION_CHOOSE_PROXY = 401; /* 媒体代理选路策略*/

       /**
        * Lower bound of the media parameter block. Every media key below, 0x1001 (4097) through
        * 0x1019 (4121), is strictly greater than this value and strictly below SIT_MEDIA_PARAM_END
        * (0x1200, 4608), so a start < key < end test separates them from the ordinary keys.
        */
       public static final int SIT_MEDIA_PARAM_START   =       0x1000;

	   public static final int SIT_MEDIA_PACK_AUDIO         = 0x1001;//背包花语客户端支持

	   public static final int SIT_MEDIA_SELECT_PROXY_BY_RTT         = 0x1002;//根据目的rtt 选proxy

       public static final int SIT_MEDIA_FEC_PARAM                            = 0x1003; //正常非FEC音频参数

       public static final int SIT_MEDIA_FEC_START_MIN_DR                     = 0x1004; //FEC启动最小丢包率

       public static final int SIT_MEDIA_FEC_START_MAX_DR                     = 0x1005; //FEC启动最大丢包率

       public static final int SIT_MEDIA_FEC_START_MIN_RTT                    = 0x1006; //FEC启动最小rtt ms

       public static final int SIT_MEDIA_FEC_START_MAX_RTT                    = 0x1007; //FEC启动最大rtt ms

       public static final int SIT_MEDIA_LBR_PARAM_OFFSET                     = 0x1008; //下行OFFSET值       

       public static final int SIT_MEDIA_LBR_PARAM_LOSSRATE                   = 0x1009; //下降丢包率

       /**
        * Written in hex, so 0x1009 (4105) is followed by 0x1010 (4112); the six values 0x100A to
        * 0x100F are not defined.
        */
       public static final int SIT_MEDIA_CHANNEL_LBR_PARAM                    = 0x1010; //降码率参数(游戏频道)

       public static final int SIT_MEDIA_CHANNEL_FEC_PARAM                    = 0x1011; //FEC参数(游戏频道)

       public static final int SIT_MULTI_RESEND_PARAM                         = 0x1012; //重传控制

       public static final int SIT_ENABLE_NEW_JITTER_PARAM                    = 0x1013; //自适应buffer次数参数

       public static final int SIT_STAT_UPLOAD_LEVEL_PARAM                    = 0x1014; //统计上报等级

       public static final int SIT_CLIENT_USER_TRACE_PARAM                    = 0x1015; //是否进行用户轨迹跟踪

       public static final int SIT_MEDIA_DOUB_MEDIA_BY_RTT                    = 0x1016; //是否收发双发

       public static final int SIT_LOWLOST_JITTER_PARAM                       = 0x1017; //使用HIIDO修改

       public static final int SIT_JITTER_PREFETCH_COUNT                      = 0x1018; //预缓存数目

       public static final int SIT_PKT_SEND_INTERVAL_CNT                      = 0x1019; //收到几个包统计一次丢包率和rtt

       /**
        * Upper bound of the media block; no key shown lies between 0x1019 and this value.
        */
       public static final int SIT_MEDIA_PARAM_END     =       0x1200;

       /**
        * 0x2000 (8192) is above SIT_MEDIA_PARAM_END, so this block falls outside the media range
        * test.
        */
       public static final int SIT_UINFO_DISPLAY_CONTROL=      0x2000;

       public static final int SIT_SERVICE_STATUS =0x2001; //服务开通设置

       public static final int SIT_SERVICE_ACCESS =0x2002; //服务准入设置

       public static final int SIT_CHARGE_ACCESS =0x2003; //付费准入设置

       public static final int SIT_TEMPLATE_ID =0x2004; //模板id

       public static final int SIT_QUFU_ID =0x2005; //区服id

       /**
        * Hex gap again: 0x2005 is followed by 0x2011, leaving 0x2006 to 0x2010 undefined.
        */
       public static final int SIT_MEDAL_VIOLET_GOLD_SESSION =0x2011; //紫馥花语勋章    

       public static final int SIT_MEDAL_VIOLET_LOGO_URL =0x2012; //紫馥花语icon

       public static final int SIT_MEDAL_NAME =0x2013; //勋章名

       public static final int SIT_MEDAL_DESCRIPTION =0x2014; //勋章描述

       public static final int SIT_MEDAL_LINK_URL =0x2015; //勋章链接

       public static final int SIT_MEDAL_ID =0x2016; //勋章ID

       public static final int SIT_AUTHENTICATED =0x2017; //公会是否认证

       public static final int SIT_CREDIT_VALUE =0x2018; //公会认证积分

       public static final int SIT_DISBAND_APPLY_TIME =0x2019; //公会申请解散时间

       /**
        * 0x2020 follows 0x2019, so 0x201A to 0x201F are skipped.
        */
       public static final int SIT_DISBAND_STATUS =0x2020; //公会解散的状态

       public static final int SIT_MEDAL_GRADE =0x2021; //勋章等级

	}

	/**
	 * Role levels whose numeric order follows the declaration order, from NULL 0 and VISITOR 20 up
	 * to OWNER 255 and then 300, 400 and 1000. A plain numeric comparison therefore ranks any two
	 * of them the same way the list does.
	 */
	public static class ChannelRoler {
		public static final int CHAN_ROLER_NULL  		= 0;
		public static final int CHAN_ROLER_VISITOR   	= 20;
		public static final int CHAN_ROLER_NORMAL    	= 25;
		public static final int CHAN_ROLER_TMPVID    	= 66;
		public static final int CHAN_ROLER_VIP		 	= 88;
		public static final int CHAN_ROLER_MEMBER   	= 100;
		public static final int CHAN_ROLER_CMANAGER   	= 150;
		public static final int CHAN_ROLER_MANAGER    	= 200;
		public static final int CHAN_ROLER_VICE_OWNER	= 230;
		/**
		 * 255 is the largest role that fits in one unsigned byte; the three roles that follow
		 * exceed that range.
		 */
		public static final int CHAN_ROLER_OWNER    	= 255;

		/**
		 * 300 and 400 lie above OWNER, so a test such as role >= CHAN_ROLER_OWNER is also true for
		 * these two and for SA.
		 */
		public static final int CHAN_ROLER_KEFU    		= 300;     //客服的 Role
		public static final int CHAN_ROLER_POLICE    	= 400;     //警察的 Role

		/**
		 * 1000 is the highest value in the table.
		 */
		public static final int CHAN_ROLER_SA    		= 1000;
	};

	/**
	 * These three are non-final static ints, not compile-time constants, so Java does not allow
	 * them as switch case labels; compare with == instead.
	 */
	public static class SessChannelStyle {
		public static int FREE_STYLE = 0;
		public static int CHAIR_STYLE= 1;
		public static int MIC_STYLE  = 2;
	}

	/**
	 * Permission ids for channel actions, 1 to 30 followed by 33. Most actions come as an adjacent
	 * pair in which the up or add id is one less than the down or remove id, for example
	 * PERM_UP_ROLE_VIP 10 and PERM_DOWN_ROLE_VIP 11.
	 */
	public static class SessUserPerm {
		public static final int PERM_CREATE_SUB_CHANNEL = 1; // 创建子频道(含批量二级)
		public static final int PERM_DELETE_SUB_CHANNEL = 2; // 删除子频道(含批量二级)
		public static final int PERM_UPDATE_CHANEL_INFO = 3; // 修改频道基本信息(修改频道名称,公告,密码,自由设麦等)
		public static final int PERM_UP_ROLE_MANANGER   = 4; // 升降管理
		public static final int PERM_DOWN_ROLE_MANANGER = 5;
		public static final int PERM_UP_ROLE_CMANAGER   = 6; // 升降子管理
		public static final int PERM_DOWN_ROLE_CMANAGER = 7;
		public static final int PERM_UP_ROLE_MEMBER     = 8; // 升降正式会员
		public static final int PERM_DOWN_ROLE_MEMBER   = 9;
		public static final int PERM_UP_ROLE_VIP        = 10; // 升降正式vip
		public static final int PERM_DOWN_ROLE_VIP      = 11;
		public static final int PERM_UP_ROLE_TMPVIP     = 12; // 升降临时VIP
		public static final int PERM_DOWN_ROLE_TMPVIP   = 13;
		public static final int PERM_UPDATE_BAN_ID      = 14; // 封ID
		public static final int PERM_UPDATE_BAN_PC      = 15; // 封pc
		public static final int PERM_DIRECT_KICK_OFF    = 16; // 登陆时直接顶频道
		public static final int PERM_SESS_KICK_OFF      = 17; // 登陆后进入频道顶下线
		public static final int PERM_SCHEDULE_ROOM      = 18; // 调房
		public static final int PERM_TUO_REN_QUEUE      = 19; // 离麦
		public static final int PERM_KICK_OFF_QUEUE     = 20; // 顶下麦
		public static final int PERM_DOUBLE_TIME_QUEUE  = 21; // 麦序翻倍
		public static final int PERM_MUTE_QUEUE         = 22; // 禁麦
		public static final int PERM_MOVE_QUEUE         = 23; // 移麦
		public static final int PERM_TOP_QUEUE          = 24; // 将成员排到第一个
		public static final int PERM_DISABLE_QUEUE      = 25; // 禁止排麦
		public static final int PERM_KICK_ALL_QUEUE     = 26; // 清空麦序
                public static final int PERM_ADD_CHORUS       = 27;//加一路背景上麦权限
                public static final int PERM_REMOVE_CHORUS   = 28;//去掉一路背景下麦权限
                public static final int PERM_START_BROADCAST_VOICE = 29;//播报，只是观众用
		public static final int PERM_SIT_MEMBERLIMIT = 30; // 设置频道容量
		/**
		 * 31 and 32 are not defined, so the ids are not contiguous at the end.
		 */
		public static final int PERM_AUDIO_SPEAK_CHECK = 33; //音频验证用户
	}

	/**
	 * Holds a single type code; 2 is the only value defined.
	 */
	public static class UInfoExWDType{
		public static final int TYPE_WD_HD = 2; //高清歌手；
	}
    
    /**
     * Result of a role change. Success is 200 here, not 0, so it must not be checked with the zero
     * test used for RequestRes.
     */
    public static class SessChangeFoleResCode {
        public static final int RESCODE_SUCCESS = 200;
        public static final int RESCODE_EAUTH =  401;
        public static final int RESCODE_EPERM =  403;
        public static final int RESCODE_ENONEEXIST = 404;
        public static final int RESCODE_EACCESS = 405;
        public static final int RESCODE_EOVERTIME = 453;
    }

	/**
	 * Outcome of a channel join. KICK_OFF is 0, so zero means a failure here, not success.
	 */
	public static class SessJoinResCode {
		public static final int KICK_OFF				= 0;	// 被踢下线
		public static final int BAN_ID					= 1;	// 账号已封
		public static final int BAN_IP					= 2;	// IP已封
		public static final int BAN_PC					= 3;	// PC已封
		/**
		 * Two distinct success values exist in this table, 4 here and JOIN_SUCCESS 200; a check
		 * against only one of them treats the other as a failure.
		 */
		public static final int LOGIN_SUCCESS			= 4;	// 登录频道成功
		public static final int USER_LOGIN_DUOWAN_LIMIT = 5;	// 多玩限制
		public static final int NEED_PASSWD			= 6;	// 需要输入频道密码
		public static final int USER_MUTIJOIN			= 7;	// 重复登录频道
		public static final int USER_MUTIJOIN_ERR_MODE	= 8;	// 重复登录
		public static final int USER_MUTIJOIN_TIMEOUT	= 9;	// 重复登录超时
		public static final int CHANNEL_FULL			= 10;	// 频道人数已满
		public static final int CHANNEL_CONGEST		= 11;	// 频道拥塞
		public static final int CHANNEL_NOT_EXIST		= 12;	// 频道不存在
		public static final int CHANNEL_FROZEN			= 13;	// 频道非法，被封禁
		public static final int CHANNEL_LOCKED			= 14;	// 频道被锁
		public static final int CHANNEL_ASID_RECYLED	= 15;	// 频道短号已回收
		public static final int USER_LOGIN_TOPSID_LIMIT = 16;	// 主频道限制(无花名不能进其他频道)
		public static final int CHANNEL_SUBSID_FULL	= 17;	// 子频道人数已满
		public static final int CHANNEL_SUBSID_LIMIT	= 18;	// 多终端限制
		public static final int GUSET_ACCESS_LIMIT     = 19;   // 游客限制
		public static final int CHANNEL_VIP_LIMIT     = 20;   // 含境外地区VIP限制
		public static final int CHANNEL_CHARGE_LIMIT     = 21;   // 付费超过限制
		public static final int APP_TYPE_LIMIT     = 22;   // 应用类型限制
		public static final int APP_TOKEN_CHECK_FAIL   = 23;  //APPTOKEN校验失败
        /**
         * Numbering jumps from 23 to 26, so 24 and 25 are not defined.
         */
        public static final int ONLY_OW_CAN_JOIN       = 26;  //只允许OW登录

		/**
		 * Sits far above the 0 to 26 failure codes.
		 */
		public static final int JOIN_SUCCESS			= 200;	// 加入频道成功
	}

	/**
	 * Codes 0 to 5 in which only 0 is success; every nonzero value is a refusal or a pending
	 * state.
	 */
	public static class SessApplyResult {
		public static final int APPLY_SUCCESS      = 0;//申请成功 
		public static final int NOT_ENOUGH_JIFEN   = 1;//积分不足 
		public static final int IN_QUIT_COOLDOWN   = 2;//退会后的时间不够
		public static final int EXCEED_MAX_APPLYCOUNT  = 3;//超过最大允许的申请次数 
		public static final int ALREADY_MEMBER         = 4;//已经是成员 
		public static final int WAITFOR_APPROVE        = 5;//频道已经开启了申请审核
	}

	/**
	 * Property ids for a profile edit. Declaration order is not numeric order (GENDER 5 comes
	 * before BIRTHDAY 3), and the same numbers 2, 3, 5, 54, 56 and 81 reappear as shorts in
	 * ChannelVpInfoKey.
	 */
	public static class IMUInfoModPropSet {
		public static final int UIT_NICK			= 2;	// 昵称
		public static final int UIT_GENDER			= 5;	// 性别
		public static final int UIT_BIRTHDAY		= 3;	// 生日
		public static final int UIT_SIGN			= 54;	// 标签
		public static final int UIT_AREA			= 8;	// 地区
		public static final int UIT_PROVINCE		= 9;	// 省
		public static final int UIT_CITY			= 10;	// 市
		public static final int UIT_INTRO			= 56;	// 签名
		public static final int UIT_BAIDU_NICK		= 81;	// 百度昵称
	}

	/**
	 * Zero means success, positive values 1 to 3 and negative values -1 to -3 are both failures,
	 * so success must be tested as == 0, not as >= 0 or > 0.
	 */
	public static class IMUInfoModRes {
		public static final int RES_MOD_SUCCESS			= 0;	// 修改成功
		public static final int RES_MOD_ILLEGAL			= 1;	// 非法等级
		public static final int RES_MOD_STAR_GUILD			= 2;	// 无昵称改频道卡权限
		public static final int RES_MOD_OVERLOAD			= 3;	// 超出限制次数
		public static final int RES_MOD_NET_BRO			= -1;	// 此昵称已被他人使用
		public static final int RES_MOD_SENSITIVE_WORD		= -2;	// 包含非法词汇
		public static final int RES_MOD_NOT_SUP		    = -3;	//没权限改
	}

	/**
	 * Two mutable static ints, 0 and 1, not compile-time constants.
	 */
	public static class VoiceQC {
		public static int quality	= 0;
		public static int realtime	= 1;

	}
	/**
	 * Each verification method is a distinct power of two, so several can be combined in one int
	 * with OR and tested with AND. Example: DS_PICCODE | DS_SMSCODE = 1 | 8 = 9, and (9 &
	 * DS_SMSCODE) != 0 is true while (9 & DS_MOBTOKEN) is 0.
	 */
	public static class LoginVerifyStrategy {
		/**
		 * Zero has no bits set, so it means no method is required and matches no mask test.
		 */
		public static final int DS_NONE    = 0;
		public static final int DS_PICCODE = 1;
		public static final int DS_MOBTOKEN= 2;
		public static final int DS_HWTOKEN = 4;
		public static final int DS_SMSCODE = 8;
		public static final int DS_SLIDE = 16;
		/**
		 * 32 is the highest flag, so a combination of all seven fits in the low six bits, at most
		 * 63.
		 */
		public static final int DS_SMS_UP = 32;
	}

	/**
	 * String keys for user profile fields, unlike the numeric ids in IMUInfoModPropSet. The Java
	 * field name and the key text do not always match.
	 */
	public static class IMUInfoPropSet {
		/**
		 * The field is named uid but the key text is "id", so use the constant rather than typing
		 * the name.
		 */
		public static final String uid 		= "id";
		public static final String nick 		= "nick";	// 昵称
		public static final String sex			= "sex";	// 性别
		public static final String birthday 	= "birthday";// 生日
		/** 所在地**/
		public static final String area 		= "area";
		/** 省份*/
		public static final String province 	= "province";
		/** 市 */
		public static final String city 		= "city";

		public static final String sign 		= "sign";	// 签名
		public static final String intro 		= "intro";	// 签名
		public static final String jifen		= "jifen";	// 积分
		public static final String yyno		= "yyno";	// yy号
		public static final String logo_index	= "logo_index";
		public static final String custom_logo	= "custom_logo";// 旧版自定义
		public static final String hd_logo_100	= "hd_logo_100";// 新版自定义
		public static final String hd_logo_144	= "hd_logo_144";// 新版自定义
		public static final String hd_logo_640	= "hd_logo_640";// 新版自定义
		public static final String stage_name	= "stage_name";	// 个人资料页显示的昵称
		public static final String baidu_nick = "baidu_nick";
		public static final String tieba_nick	= "tieba_nick";
	}

	/**
	 * Numeric setting ids stored as short; the largest, 172, fits easily within the short range.
	 * Values run from 160 to 172 with gaps (165 to 167, 169, 171).
	 */
	public static class IMUserSettingPropSet {
		public static final short IM_USER_SETTING_NOTIFY_CHATMSG			= 160;
		public static final short IM_USER_SETTING_NOTIFY_GREETMSG			= 161;
		public static final short IM_USER_SETTING_NOTIFY_MSG_SHOW_FLAG		= 162;
		public static final short IM_USER_SETTING_NOTIFY_EXTATTRS			= 163;
		public static final short IM_USER_SETTING_ENABLE_RECV_GREET		= 164;
		public static final short IM_USER_SETTING_ENABLE_RECV_ATTENTION	= 168;
		public static final short IM_USER_SETTING_ALLOW_MOBILE_FINDME		= 170;
		public static final short IM_USER_SETTING_RECV_PK_AUTH				= 172;
	}

	/**
	 * Short-typed ids for channel user info, sharing 2, 3, 5, 54, 56 and 81 with the int-typed
	 * IMUInfoModPropSet.
	 */
	public static class ChannelVpInfoKey {
		public static final short UIT_NICK	 	= 2;	// 昵称
		public static final short UIT_BIRTHDAY		= 3;	// 生日
		public static final short UIT_GENDER		= 5;	// 性别

		public static final short UIT_SIGN		= 54;	// 签名
		public static final short UIT_INTRO	 = 56;	// 签名

		public static final short UIT_IMID	 	= 59;
		public static final short UIT_LOGO_IDX		= 70;
		public static final short UIT_CUSTOM_LOGO	= 71;
		/**
		 * Logo keys 73 to 76 are ordered by falling pixel size (640, 144, 100, 60), unlike
		 * EUserLogoType below.
		 */
		public static final short UIT_HDLOGO_640   = 73;		// 640*640 像素高清头像
		public static final short UIT_HDLOGO_144   = 74;		// 144*144 像素高清头像
		public static final short UIT_HDLOGO_100   = 75;		// 100*100 像素高清头像
		public static final short UIT_HDLOGO_60	 	= 76;		//60
		public static final short UIT_BAIDU_NICK = 81;		//baidu_nick
	}

	/**
	 * Only one service type, 3, is defined.
	 */
	public static class ChannelSvcType {
		public static final int ONLINE_USER_BC_SVC = 3; //hi_channel_login_send_online_user_info_rec_svc
	}

	/**
	 * Logo kinds 0 to 5. The HD codes do not follow pixel size: 640 is 2, 100 is 3, 60 is 4 and
	 * 144 is 5, so size cannot be worked out from the code value.
	 */
	public static class EUserLogoType {
		public static final int LOGO_INDEX = 0;		// 默认头像, 使用logo相关字段
		public static final int CUSTOM_LOGO = 1;	// 自定义头像(旧版), 使用custom_logo相关字段
		/**
		 * Example of the mismatch with ChannelVpInfoKey: the 640-pixel logo is 2 here but 73
		 * there, so the two tables cannot be used in place of each other.
		 */
		public static final int HD_LOGO_640 = 2; //640*640 像素头像
		public static final int HD_LOGO_100 = 3; //100*100 像素头像
		public static final int HD_LOGO_60 = 4;  //60*60 像素头像
		public static final int HD_LOGO_144 = 5;  //144*144 像素头像
	}

	/**
	 * Entry sources 0 to 5; 0 is the default value.
	 */
	public static class AppJoinType {
		public static final int APP_JOIN_DEFAULT_TYPE 	= 0; 			// 默认，解决老版本兼容性。
		public static final int APP_JOIN_MAIN_TYPE 		= 1; 			// 客户端主频道（包括客户端打开的其他频道）。
		public static final int APP_SEARCH_TYPE 		= 2; 			// 搜索进的频道。
		public static final int APP_PERSONAL_PROFILE_TYPE 	= 3; 		// 个人中心进的频道。
		public static final int APP_PUSH_NOTIFICATION_TYPE 	= 4; 		// 推送消息进的频道。
		public static final int APP_JOIN_VIA_COMMOND_TYPE 	= 5; 		// H5命令行打开的频道。
	}

	/**
	 * Two separate success values, 200 and 0. Code that checks only one of them treats the other
	 * as a failure; 500 is the only error defined.
	 */
	public static class SrvResCode {
		public static final int RES_SUCCESS					= 200;	// 成功
		public static final int RES_OK						= 0;		// OK
		public static final int RES_UNKNOWN                 =   500;    // 未知错误
	}


	/**
	 * Tags 1 to 8 for extra fields attached to a text chat message, written in hex but all below
	 * 0x10.
	 */
	public static class TextChatExtInfo {
		public static final int EXT_VIP_TYPE        = 0x1;           //vip
		public static final int EXT_ROLE_TYPE       = 0x2;           //角色
		public static final int EXT_GENDER          = 0x3;           //性别
		public static final int EXT_IMID            = 0x4;           //iMid
		public static final int EXT_VIP_LIANGNO     = 0x5;           //yy号
		public static final int EXT_ACTIVE          = 0x6;           //活跃度
		public static final int EXT_GAMING          = 0x7;           //游戏
		public static final int EXT_EXTENSION       = 0x8;           //扩展字段(TLV)

		public static final String INVALID_VALUE    = "";            //空字符串
	}

	/**
	 * Levels rise with severity, and the gaps (2, 4 and 6 are unused) mean a level cannot be found
	 * by adding 1.
	 */
	public static class LogLevel{
		public static final int LOG_VERBOSE     = 0; // very detail log infomation
		public static final int LOG_DEBUG       = 1; // more detail log infomation
		public static final int LOG_INFO        = 3; // more infomatic log infomation
		public static final int LOG_WARN        = 5; // bullet warining log
		public static final int LOG_ERROR       = 7; // error happened
		/**
		 * Integer.MAX_VALUE is above every other level, so under a message-level >= threshold test
		 * no listed level passes.
		 */
		public static final int LOG_NONE        = Integer.MAX_VALUE; // disable log
	}

	/**
	 * Mutable settings holder. Strings start as empty rather than null, and each new instance gets
	 * its own empty SparseArray from the field initializer, so instances never share icon data.
	 */
	public static class AppInfo {
		public String appname = "";			// 应用名称
		public String appVer = ""; 			// 自定义app版本
		public int appFaction = 0;
        /**
         * Defaults to LOG_DEBUG (1); any value from LogLevel, including LOG_NONE, can be stored.
         */
        public int logLevel = LogLevel.LOG_DEBUG;				// 0,1,3,5,7 从小到大排序，日志文件记录级别，默认为1
        public long terminalType = 0;			// 终端类型
        public String bdCUid = "";
        public String logPath = "";			// 日志路径
        public String libPath = "";			// so路径
        public boolean writeLog = true;		// 是否写日志
        public boolean useIpV6 = false;		//是否使用IPV6
        /**
         * SparseArray maps an int key straight to a byte array without boxing the key; it starts
         * empty, and get on a missing key returns null.
         */
        public SparseArray<byte[]> type2Icon = new SparseArray<byte[]>(); //本账号头像数据
		public boolean testEnv = false;		//是否开发测试环境
	}

	/**
	 * Login payload holder: a raw auth byte array plus extra properties keyed by int.
	 */
	public static class LoginInfo {
		/**
		 * No initializer, so this stays null until a caller assigns it, unlike props.
		 */
		public byte[] mLoginAuthInfo;
		/**
		 * Created empty for each instance, so props is never null unless a caller reassigns it.
		 */
		public SparseArray<byte[]> props = new SparseArray<byte[]>();
	}


	/**
	 * Result of issuing a request: only 0 is success. Failures sit on both sides, -2 and -1 below
	 * it and 1, 2 and 255 above it, so test with == REQ_SUCCESS.
	 */
	public static class RequestRes {
		public static final int REQ_NOT_SUPPORT		= -2;
		public static final int REQ_FAILED			= -1;
		public static final int REQ_SUCCESS			= 0;
		public static final int REQ_TOO_QUICK		= 1;
		public static final int REQ_MARSHALL_ERR	= 2;
		/**
		 * 255 stands apart from the small codes.
		 */
		public static final int REQ_SDK_NOT_INIT	= 255;
	}

	/**
	 * Two choices: AUTO is 0 and is the value an unset int field would already hold; UNICOM is 1.
	 */
	public static class FreeChargeType {
		public static final int AUTO = 0;
		public static final int UNICOM = 1;
	}
}
