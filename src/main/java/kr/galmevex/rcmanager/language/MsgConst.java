/*
 * Holds the message keys for the rcmanager language layer as string constants, each equal to its
 * own field name. They fit the key parameter of MsgUtil.getMsgString, which passes the text to
 * ResourceBundle.getString, so a key resolves only if the selected MsgResource bundle or one of
 * its parents holds a property with exactly the same case-sensitive name. Being static final
 * literals, the values are compile-time constants copied into every class that reads them, so
 * changing one means recompiling those classes.
 */
package kr.galmevex.rcmanager.language;

public class MsgConst
{
    /**
     * Login field checks; because the key strings are the property names themselves, renaming a
     * value here without editing the bundles makes the lookup throw MissingResourceException.
     */
    public static final String LOGIN_USER_ID_CHECK = "LOGIN_USER_ID_CHECK";
    public static final String LOGIN_USER_PW_CHECK = "LOGIN_USER_PW_CHECK";
    public static final String LOGIN_USER_SO_PW_CHECK = "LOGIN_USER_SO_PW_CHECK";

    /**
     * Error keys: ERROR for the general case, then one per failing stage (socket setup, login and
     * main frame setup).
     */
    public static final String ERROR = "ERROR";
    public static final String ERROR_SOCKET_INIT = "ERROR_SOCKET_INIT";
    public static final String ERROR_LOGIN = "ERROR_LOGIN";
    public static final String ERROR_MAIN_FRAME_INIT = "ERROR_MAIN_FRAME_INIT";

    public static final String TITLE_MAIN = "TITLE_MAIN";


    /**
     * Checks for the current, new and confirm entries of the SO password change; the matching
     * field labels are CHANGE_SO_PW_CURRENT, _NEW and _CONFIRM further down.
     */
    public static final String CHANGE_SO_PW_CURRENT_CHECK = "CHANGE_SO_PW_CURRENT_CHECK";
    public static final String CHANGE_SO_PW_NEW_CHECK = "CHANGE_SO_PW_NEW_CHECK";
    public static final String CHANGE_SO_PW_CONFIRM_CHECK = "CHANGE_SO_PW_CONFIRM_CHECK";
    public static final String CHANGE_SO_PW_REGISTER = "CHANGE_SO_PW_REGISTER";

    public static final String LOGOUT_FAIL = "LOGOUT_FAIL";
    /**
     * Value and name are both LOGOIN_FAIL, so the bundle property must carry that exact spelling.
     */
    public static final String LOGOIN_FAIL = "LOGOIN_FAIL";

    /**
     * Each SUBJECT_* key in this run is paired with a *_TOOLTIP key, so a label and its tooltip
     * are two separate lookups.
     */
    public static final String SUBJECT_ACL = "SUBJECT_ACL";
    public static final String SUBJECT_ACL_TOOLTIP = "SUBJECT_ACL_TOOLTIP";

    public static final String SUBJECT_CONNECT = "SUBJECT_CONNECT";
    public static final String SUBJECT_CONNECT_TOOLTIP = "SUBJECT_CONNECT_TOOLTIP";

    public static final String SUBJECT_DISCONNECT = "SUBJECT_DISCONNECT";
    public static final String SUBJECT_DISCONNECT_TOOLTIP = "SUBJECT_DISCONNECT_TOOLTIP";

    public static final String SUBJECT_SETTINGS = "SUBJECT_SETTINGS";
    public static final String SUBJECT_SETTINGS_TOOLTIP = "SUBJECT_SETTINGS_TOOLTIP";

    public static final String TITLE_LOGIN = "TITLE_LOGIN";

    public static final String SUBJECT_USER_ID = "SUBJECT_USER_ID";
    public static final String SUBJECT_USER_PASS = "SUBJECT_USER_PASS";
    public static final String SUBJECT_SECURITY_PASS = "SUBJECT_SECURITY_PASS";

    /**
     * More password-change checks, kept apart from those above;
     * CHANGE_SO_PW_SPECIAL_CHARACTES_CHECK is looked up under exactly that spelling.
     */
    public static final String CHANGE_SO_PW_LENGTH_CHECK = "CHANGE_SO_PW_LENGTH_CHECK";
    public static final String CHANGE_SO_PW_SPECIAL_CHARACTES_CHECK = "CHANGE_SO_PW_SPECIAL_CHARACTES_CHECK";

    public static final String SETTING_MODULE_START_QUESTION = "SETTING_MODULE_START_QUESTION";
    public static final String SETTING_MODULE_MODE = "SETTING_MODULE_MODE";
    public static final String SETTING_MODULE_STOP_QUESTION = "SETTING_MODULE_STOP_QUESTION";
    
    /**
     * Numbered stop and start messages; SETTING_MODULE_STOP_3 sits lower in the file but belongs
     * to this series, and each number is its own property.
     */
    public static final String SETTING_MODULE_STOP_1 = "SETTING_MODULE_STOP_1";
    public static final String SETTING_MODULE_STOP_2 = "SETTING_MODULE_STOP_2";
    public static final String SETTING_MODULE_START_1 = "SETTING_MODULE_START_1";
    public static final String SETTING_MODULE_START_2 = "SETTING_MODULE_START_2";
    

    public static final String LOGOUT_QUESTION = "LOGOUT_QUESTION";

    public static final String ERROR_DISCONNECT = "ERROR_DISCONNECT";

    /**
     * Labels for the version, IP, port and module version fields.
     */
    public static final String SUBJECT_MAIN_RC_VERSION = "SUBJECT_MAIN_RC_VERSION";
    public static final String SUBJECT_MAIN_RC_IP = "SUBJECT_MAIN_RC_IP";
    public static final String SUBJECT_MAIN_RC_PORT = "SUBJECT_MAIN_RC_PORT";
    public static final String SUBJECT_MAIN_RC_MODULE_VERSION = "SUBJECT_MAIN_RC_MODULE_VERSION";
    public static final String SUBJECT_LOGIN = "SUBJECT_LOGIN";
    public static final String CHANGE_SO_PW_CURRENT = "CHANGE_SO_PW_CURRENT";
    public static final String CHANGE_SO_PW_CONFIRM = "CHANGE_SO_PW_CONFIRM";
    public static final String CHANGE_SO_PW_NEW = "CHANGE_SO_PW_NEW";

    public static final String BTN_CANCEL = "BTN_CANCEL";
    public static final String BTN_OK = "BTN_OK";

    public static final String TAB_MODULE_TEXT = "TAB_MODULE_TEXT";
    public static final String TAB_ACL_TEXT = "TAB_ACL_TEXT";
    public static final String TAB_AUTHENTICATION_TEXT = "TAB_AUTHENTICATION_TEXT";
    
    /**
     * Module settings keys; SUBJECT_MODULE_OPERATION, _ENABLE, _WARNING and _OFF name module
     * states, and the NOTLOAD and UNKNOWN states join them further down.
     */
    public static final String SETTING_MODULE_STATUS = "SETTING_MODULE_STATUS";
    public static final String SETTING_MODULE_MSG = "SETTING_MODULE_MSG";
    public static final String SETTING_MODULE_FIELDSET = "SETTING_MODULE_FIELDSET";
    public static final String SUBJECT_MODULE_OPERATION = "SUBJECT_MODULE_OPERATION";
    public static final String SUBJECT_MODULE_ENABLE = "SUBJECT_MODULE_ENABLE";
    public static final String SUBJECT_MODULE_WARNING = "SUBJECT_MODULE_WARNING";
    public static final String SUBJECT_MODULE_OFF = "SUBJECT_MODULE_OFF";
    public static final String SETTING_MODULE_STOP_3 = "SETTING_MODULE_STOP_3";
    
    public static final String BTN_APPLY = "BTN_APPLY";
    
    /**
     * Mode messages paired with the WARNING and ENABLE states named above.
     */
    public static final String SETTING_MODULE_MODE_WARNING_MSG = "SETTING_MODULE_MODE_WARNING_MSG";
    public static final String SETTING_MODULE_MODE_ENABLE_MSG = "SETTING_MODULE_MODE_ENABLE_MSG";
    
    
    /**
     * One key per policy category name.
     */
    public static final String MLS_MANDATORY_ACCESS = "MLS_MANDATORY_ACCESS";
    public static final String ACCESS_CONTROL_LIST = "ACCESS_CONTROL_LIST";
    public static final String PROCESS_CONTROL_KILL = "PROCESS_CONTROL_KILL";
    public static final String COMMAND_CONTROL = "COMMAND_CONTROL";
    public static final String SETUID_PROGRAM_EXECUTION = "SETUID_PROGRAM_EXECUTION";
    
    public static final String SECURITY_PASSWORD_CHANGE_MSG = "SECURITY_PASSWORD_CHANGE_MSG";
 
    
    public static final String SU_CONTROL_APPLY_MSG = "SU_CONTROL_APPLY_MSG";
    public static final String SU_CONTROL_OPTION_FIELDSET = "SU_CONTROL_OPTION_FIELDSET";
    public static final String SU_CONTROL_OPTION = "SU_CONTROL_OPTION";
    public static final String STOP_REDCASTLE = "STOP_REDCASTLE";
    public static final String SUBJECT_MAIN_RC_STATUS = "SUBJECT_MAIN_RC_STATUS";
    
    /**
     * FILE_CONTROL_POLICY plus three variants suffixed ANY, ALL and LOCAL.
     */
    public static final String FILE_CONTROL_POLICY = "FILE_CONTROL_POLICY";
    public static final String FILE_CONTROL_POLICY_ANY = "FILE_CONTROL_POLICY_ANY";
    public static final String FILE_CONTROL_POLICY_ALL = "FILE_CONTROL_POLICY_ALL";
    public static final String FILE_CONTROL_POLICY_LOCAL = "FILE_CONTROL_POLICY_LOCAL";
    
    /**
     * Six ACL table column headings.
     */
    public static final String ACL_TABLE_HEAD_POLICY_NAME = "ACL_TABLE_HEAD_POLICY_NAME";
    public static final String ACL_TABLE_HEAD_SUBJECT = "ACL_TABLE_HEAD_SUBJECT";
    public static final String ACL_TABLE_HEAD_AUTHORITY = "ACL_TABLE_HEAD_AUTHORITY";
    public static final String ACL_TABLE_HEAD_VIA_PROCESS = "ACL_TABLE_HEAD_VIA_PROCESS";
    public static final String ACL_TABLE_HEAD_VIA_IP = "ACL_TABLE_HEAD_VIA_IP";
    public static final String ACL_TABLE_HEAD_DOMAIN = "ACL_TABLE_HEAD_DOMAIN";

    public static final String TITLE_ACL = "TITLE_ACL";
    
    /**
     * Two more module states beside those above; SUBJECT_MODULE_NOTLOAD_MSG is the text paired
     * with the NOTLOAD state.
     */
    public static final String SUBJECT_MODULE_NOTLOAD = "SUBJECT_MODULE_NOTLOAD";
    public static final String SUBJECT_MODULE_UNKNOWN = "SUBJECT_MODULE_UNKNOWN";
    public static final String SUBJECT_MODULE_NOTLOAD_MSG = "SUBJECT_MODULE_NOTLOAD_MSG";
    
}
