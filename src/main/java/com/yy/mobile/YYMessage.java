/*
 * Groups the int event codes into nested classes by source: service, channel, login, report and
 * QoS report. Each group keeps its own numeric range (1–11, 20001–20069, 10007–10043 with 11000
 * and 110005–110022, 30001–30007, 40001), so every value in the file is distinct and a code alone
 * tells its group. The constants are plain ints, so the compiler will not stop a code from one
 * group being compared with another. Some names repeat across groups with different values.
 */
package com.yy.mobile;

public class YYMessage {
    /**
     * svc事件
     */
    public static class SvcMessage{
        /**
         * Worth 1 here, while LoginMessage.onSvcData is 10008, so refer to it through the nested
         * class to get the intended value.
         */
        public static final int  onSvcData                  = 1;

        //订阅频道应答
        public static final int  onSubscribeRes             = 2;

        public static final int  onChannelState             = 3;

        /**
         * Code 4 is not defined in this group, so the sequence goes 3 then 5.
         */
        public static final int  onOperateRes               = 5;

        public static final int  onBulliteServiceRes        = 6;

        public static final int  onBulliteUpdateBrocast     = 7;

        public static final int  onBroadcastTextByServiceRes        = 8;

        public static final int  onBroadcastTextByServiceBroadcast  = 9;

        /**
         * The service group ends at 11, well below the 10007 where LoginMessage starts.
         */
        public static final int onGetMobileUserInfoRes = 10;
        public static final int onQueryBaiduUInfoRes = 11;
    }

    /**
     * channel事件
     */
    public static class ChannelMessage {
        // 进入频道
        public static final int onJoin              = 20001;
        // 更新麦序
        public static final int onUpdateMaixu       = 20002;
        // 广播文本
        public static final int onText              = 20003;
        // 用户上线/下线
        public static final int onLineStat          = 20006;
        // 频道参数更新
        public static final int onChInfo            = 20011;
        // 获取用户信息
        public static final int onUInfo             = 20012;
        // 获取用户信息(分页)
        public static final int onUInfoPage         = 20013;
        // 拖人
        public static final int onTuoRen            = 20014;
        // 子频道信息更新
        public static final int onSubChInfo         = 20015;
        // 踢某个人
        public static final int onKickoff           = 20016;
        // 多频踢某个人
        public static final int onMultiKick         = 20017;
        // 有多频道的频道踢某个人通知
        public static final int onMultiKickNtf      = 20018;
        // 文本聊天服务结果
        public static final int onTextChatSvcResultRes = 20030;
        // 某用户的用户信息改变通知
        public static final int onUserInfoChanged = 20032;
        // 频道信息更新
        public static final int onChannelInfo = 20035;
        // 分页获取频道信息
        public static final int onChannelInfoPaging = 20036;
        // 换文件夹
        public static final int onChangeFolder = 20039;
        // 频道内设置某用户禁言
        public static final int onUserChatCtrl = 20040;
        // 频道内设置某频道禁止发消息
        public static final int onDisableVoiceText = 20041;
        // 频道内设置禁止发消息
        public static final int onSetChannelText = 20042;
        // 频道内设置某用户是否能说话
        public static final int onSetUserSpeakable = 20043;
        // 频道内更新频道成员
        public static final int onUpdateChanelMember = 20044;
        // 频道内频道管理员列表
        public static final int onChannelRolers = 20045;
        /**
         * Codes 20046 and 20047 sit between onChannelRolers (20045) and onAdminList (20048).
         */
        public static final int onOneChat = 20046;
        public static final int onOneChatAuth = 20047;
        // admin 列表
        public static final int onAdminList = 20048;
        // 频道更新频道信息失败
        public static final int onUpdateChInfoFail = 20049;
        // 踢某人到子频道
        public static final int onKickToSubChannel = 20050;
        // 踢某人出频道
        public static final int onKickOffChannel = 20051;
        // 操作结果
        public static final int onRequestOperRes = 20052;

        /**
         * From here to onUpdateChannelInfo the codes climb by one with no gaps, 20053 through
         * 20069. Earlier channel codes skip values such as 20004 and 20019.
         */
        public static final int onRecvImg = 20053;

        public static final int onPushOnlineUser = 20054;

        public static final int onAddSubChannel = 20055;

        public static final int onRemoveSubChannel = 20056;

        public static final int onPushChannelAdmin = 20057;

        public static final int onSubChAdminList = 20058;

        public static final int onSubChDisableInfo = 20059;

        public static final int onGetUserPermRes = 20060;

        public static final int onUpdateUserPerm = 20061;

        /**
         * onCommonAuthUnicast, onSetKeyActive and onSetRoomKeyActive take the adjacent codes
         * 20062, 20063 and 20064.
         */
        public static final int onCommonAuthUnicast      = 20062;
        public static final int onSetKeyActive = 20063;
        public static final int onSetRoomKeyActive = 20064;

        public static final int onPushSubChannelUser     = 20065;

        public static final int onBroApplyGuild = 20066;

        public static final int onHistoryTextChatRes = 20067;

        public static final int onRawProtoPacket = 20068;

        /**
         * Distinct from onChannelInfo (20035) and onChInfo (20011) despite the similar names, so a
         * handler must test the exact code.
         */
        public static final int onUpdateChannelInfo = 20069;
    }

    /**
     * 登录事件
     */
    public static class LoginMessage {
        /**
         * Login codes begin at 10007. No lower login code is defined.
         */
        public static final int onDCChanged                 = 10007;
        public static final int onSvcData                   = 10008;
        public static final int onUserDCChanged             = 10009;
        /**
         * Same name as ChannelMessage.onUInfo, which is 20012, so the enclosing class decides
         * which value is meant.
         */
        public static final int onUInfo                     = 10010;
        public static final int onMyInfo                    = 10011;
        public static final int onSyncList                  = 10012;
        public static final int onUInfoLogo                 = 10013;
        public static final int onUInfoModAudit             = 10014;
        public static final int onIMUInfo                   = 10015;
        public static final int onUInfoMod                  = 10016;
        public static final int onAddSList                  = 10017;
        public static final int onRemoveSList               = 10018;
        /**
         * 10019 is skipped between onRemoveSList (10018) and this code.
         */
        public static final int onTransmitData              = 10020;
        public static final int onLoginLinkConnErr          = 10021;
        public static final int onMultiReqChannelInfoRes    = 10022;
        public static final int onLeaveGuildRes             = 10023;
        public static final int onMyInfoAnonym              = 10029; //获取匿名账号信息
        public static final int onMyChanList                = 10031; //常用频道列表通知
        /**
         * Jumps from 10031 to 10041 and then 10043, leaving 10042 undefined.
         */
        public static final int onIMUInfoAudit              = 10041;
        public static final int onIMUInfoGetTextAudit       = 10043;

        // 诊断用事件
        public static final int onDbgStatus                 = 11000;
        /**
         * Six digits, unlike the five-digit 11000 above. The diagnostic codes that follow run
         * 110005, 110006, then 110011 through 110022 without gaps.
         */
        public static final int onPingSdkWithDataBinRes     = 110005;
        public static final int onReportApRtt               = 110006;
        public static final int onGetChannelVpInfo          = 110011;// vip查询
        public static final int onSessRequestOperRes        = 110012;
        public static final int onLoginApplyGuild           = 110013;//申请入会
        public static final int onIMUserSetting             = 110014;//查询用户个人设置
        public static final int onLoginWanIpInfo            = 110015;//查询外网ip
        public static final int onLoginSpecapType           = 110016; //指定接入点类型
        public static final int onApplyTempChannelRes       = 110017; //请求临会
        public static final int onDestroyTempChannelRes     = 110018; //结束临会
        public static final int onGetCtrlInfoRes            = 110019; //get CtrlInfo 应答
        public static final int onQueryAudioPermission      = 110020; //queryAudioPermission应答
        public static final int onAPLinkOnEstablishedMsg    = 110021; //accesspoint 连接事件
        public static final int onWriteLog                  = 110022; //写日志
    }

    /**
     * The report codes defined here are 30001, 30004, 30006 and 30007. 30002, 30003 and 30005 are
     * absent.
     */
    public static class ReportMessage {
        // 崩溃上报
        public static final int  onCrash = 30001;
        // 超时上报
        public static final int  onTimeout = 30004;
        public static final int onLinkNotReady = 30006;
        public static final int onUserActiveStats = 30007;

    }

    /**
     * Holds a single code, 40001, the only value in the 40000 range.
     */
    public static class QosReportMessage {
        public static final int onQosReportData = 40001;
    }
}
