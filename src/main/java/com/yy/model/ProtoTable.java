package com.yy.model;

/**
 * Field layout for tables; the comments give the C++ storage type of each field.
 */
public class ProtoTable {

    /**
     * Key constants for addressing a row; the database ID uses 0 and a one-dimension key uses 1.
     */
    public static final int PROTO_DB_ID  = 0x00;    //数据库ID
    public static final int ONE_DIM_KEY  = 0x01;

    /**
     * E_TBL_NUM is a count, not a table, and must stay last so its ordinal equals the number of
     * tables.
     */
    public enum TABLE_ID {
        E_TBL_LOGINUINFO,
        E_TBL_SESSUINFO,
        E_TBL_SESSINFO,
        E_TBL_NUM
    }

    /**
     * Field positions follow enum order; inserting or reordering entries changes the ordinal each
     * field is read by.
     */
    public enum LOGINUINFO{
        dwUid,                   //userId类型uint32_t
        strCookie,               //用户Cookie类型vector<char>
        strToken,
    }

    /**
     * Ordinals are positional here too, so new fields belong at the end after dwOnline.
     */
    public enum SESSINFO {
        dwSid,                  //ChannelID    uint32_t
        strName,                //字符串        std::string
        btCodec,                // 编码格式    uint8_t
        btStyle,                // 信息类型    uint32_t
        dwSort,                 //排序       类型uint32_t
        dwPid,                  //父频道ID   uint32_t
        bIsProtected,           //频道密码  类型uint8_t
        bSubMemberOnly,         //子频道只允许频道成员进入  uint8_t
        bIsTextLimit,           //是否禁言
        bTextLimitGuestOnly,    //是否仅对游客禁言
        bIsGuestLimit,          //是否禁止游客进入频道
        dwGuestWaitTime,        //游客进入频道系列控制
        dwGuestMaxText,         //游客进入频道系列控制
        bGuestJoinMicQueue,     //控制游客是否能排麦
        bGuestNoSpeak,          //控制游客是否能说话
        bGuestNoEnter,          //关闭频道游客是否能进入
        bTopAccessLimit,        //控制上麦用户是否能发文字
        dwFrameTransMode,       //频道帧传输模式:正常、低、高
        dwFrameNumOfLow,        //自动低模式时,低模式达到多少停止音频传输
        dwFrameNumOfHigh,       //自动高模式时,高模式达到多少切换会为低模式
        dwOnline,               //频道在线人数，当相应标识位置位才有效

    }
}
