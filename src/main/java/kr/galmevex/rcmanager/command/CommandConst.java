package kr.galmevex.rcmanager.command;

/**
 * Wire-level command ids, sizes and timing shared by the command classes.
 */
public class CommandConst {

    // Default information
    public static final int    RC_CON_PORT = 5002;
    public static final String RC_CON_LANG = "EN";
    /**
     * This value is separate from RcManager.STR_RCMANAGER_VER; no code keeps the two equal.
     */
    public static final String RC_CON_VER = "3.0.4";
    /**
     * Also sets the largest reply payload CommandAcl can read in one piece.
     */
    public static final int    BUFFER_SIZE = 4096;    // 커맨드 입출력에쓰이는버퍼의크기
    public static final int    SOCKET_SO_TIMEOUT = 3; // 서버에대한소켓블럭시간
    /**
     * Together with SLEEP_COUNT this sets the header wait in CommandAcl: 22 sleeps of 50 ms, 1100
     * ms in all.
     */
    public static final int    SLEEP_MILLISECOND = 50;
    public static final int    SLEEP_COUNT = 20;

    /**
     * Equal to RC_CON_PORT and to the "5002" fallback in RcManager.main.
     */
    public static final int    DEFAULT_PORT = 5002;

    public static final byte   LANG_ENG = 1;
    public static final byte   LANG_KR = 2;    

    // Packet 길이
    public static final int   INT_NULL_LEN         = 0;
    public static final int   CHAR_LEN             = 1;
    public static final int   INT_LEN              = 4;
    public static final int   UNSIGNED_INT_LEN     = 4;
    public static final int   UNSIGNED_SHORT_LEN   = 2;
    /**
     * Three ints read with readInt: 3 * 4 = 12 bytes.
     */
    public static final int   MAX_HEADER_LEN       = 12; // command id + version + data length
    public static final int   MAX_IPv4_LEN         = 15; // 0.0.0.0 ~ 255.255.255.255
    public static final int   MAX_IF_LEN           = 127;  // 126 + null
    public static final int   MAX_LICENSE_LEN      = 32;  // 31 + null           
    public static final int   MAX_VER_LEN          = 10;  // 9 + null
    public static final int   MAX_ACCOUNT_LEN      = 31;  // 30 + null  
    public static final int   MAX_PASS_LEN         = 15;  // 14 + null 
    public static final int   MAX_SESSION_LEN      = 64;
    public static final int   MAX_PW               = 15;
    public static final int   MAX_LIC_LEN2         = 32;  // 31 + null                     
    public static final int   MAX_VER_LEN2         = 16;  // 15 + null
    public static final int   MAX_BUILD_LEN2       = 16;  // 15 + null     
    public static final int   ST_AGENT_ITEM_LEN    = 604;
    
    // 콘솔과서버사이에주고받는데이터선언
    public static final int   ERROR_DEFAULT        = -1;     // 각종 에러 코드
    public static final int   ERROR_DISCONNECTED   = -2;     // 연결이 끊어졌을 경우
    
    /**
     * Single-bit values, so the flags can be combined with OR.
     */
    public static final int   RCPW_NOFLAG          = 0X0000; // 비밀번호에 플래그 없음
    public static final int   RCPW_NEEDCHG         = 0X0001; // 비밀번호 변경 필요
    public static final int   RCPW_LOCKED          = 0X0002; // 비밀번호 잠김
    
    public static final int   CMD_NONE             = 0;
    public static final int   CMD_ACK              = 0x64;   
    public static final int   CMD_FIN              = 0x65;   
    /**
     * CommandAcl treats a reply with this id as a failure and does not ACK it.
     */
    public static final int   CMD_NAK              = 0xFF;   
    
    /**
     * 0x003 includes the CF_WARN bit 0x001.
     */
    public static final int   CF_ON                = 0x003;
    public static final int   CF_WARN              = 0x001;
    public static final int   CF_OFF               = 0x000;  //동작수행하지상태   
    
    public static final int   CF_NLC               = 0x040;
    public static final int   CF_NS                = 0x080;

    // 운영 모드
    public static final int   CMD_GET_OPRMODE      = 1320;
    public static final int   CMD_SET_OPRMODE      = 1321;

    public static final int   RC_OPRMODE_OFF       = 0;
    public static final int   RC_OPRMODE_WARNING   = 1;
    public static final int   RC_OPRMODE_ENABLE    = 2;

    // module status
    public static final int   MOD_ST_STOPPED       = 0x00;  // stopped, not running
    public static final int   MOD_ST_RUNNING       = 0x01;  // a normal running i.e. when added successfully or already running mod
    public static final int   MOD_ST_NOTLOADED     = 0x02;  // failed to load mod when started
    public static final int   MOD_ST_LOADED        = 0x03;
    public static final int   MOD_ST_UNKNOWN       = 0x09;
    
    // Rcd to RcC
    public static final int   CMD_LOGIN            = 0x080;  // 로그인요청
    public static final int   CMD_LOGOUT           = 0x081;  // 로그아웃
    public static final int   CMD_CH_SOPW          = 0x082;  // 비밀번호변경
    
    public static final int   CMD_IPS_START        = 0x08D;  // IPS 모듈 시작
    public static final int   CMD_IPS_STOP         = 0x08E;  // IPS 모듈 중지
    public static final int   CMD_IPS_STATUS       = 0x08F;  // IPS 모듈 상태
    public static final int   CMD_GET_IPS          = 0x090;  // 운영 설정값 가져오기
    public static final int   CMD_SET_IPS          = 0x091;  // 운영 설정값 변경하기
    
    public static final int   CMD_RC_PROBE = 0xFA;   // rc_probe

	// 정책 그룹 도메인별/정책 보기
	public static final int CMD_GET_ACL_POLGRP_ENTRY = 1001;
	public static final int CMD_GET_ACL_POLGRP_INFO = 1002;
	public static final int CMD_ADD_ACL_POLGRP = 1003;
	public static final int CMD_MOD_ACL_POLGRP = 1004;
	public static final int CMD_DEL_ACL_POLGRP = 1005;
	public static final int CMD_DEL_ALL_ACL_POLGRP = 1006;
	// 파일 그룹 도메인별/정책 보기
	public static final int CMD_GET_ACL_FGROUP_ENTRY = 1011;
	public static final int CMD_GET_ACL_FGROUP_INFO = 1012;
	public static final int CMD_ADD_ACL_FGROUP = 1013;
	public static final int CMD_MOD_ACL_FGROUP = 1014;
	public static final int CMD_DEL_ACL_FGROUP = 1015;
	public static final int CMD_DEL_ALL_ACL_FGROUP = 1016;
	//파일제어 OFF/ON
	public static final int CMD_TURN_ACL = 1017;
	// 파일제어 B 영역 최신화
	public static final int CMD_UPDATE_INODE_ACL = 1018;
}
