package kr.galmevex.rcmanager.util;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.StringTokenizer;

import kr.galmevex.rcmanager.command.CommandConst;
import kr.galmevex.rcmanager.language.MsgUtil;

public class Util {
    /**
     * 
     * 정수값의 자리수만큼 byte를 설정한다.
     * 
     * @param nLength
     * @param strData
     * @return
     */
    public byte[] castingByte(int nLength, String strData) {
        // The result is always exactly nLength bytes: shorter text is padded with zeros and
        // longer text is cut off.
        byte[] bzTmp = new byte[nLength];
        // This uses the platform default charset, so the byte count can differ from the character
        // count.
        byte[] tmp = strData.getBytes();
        if (tmp.length < nLength) {
            for (int j = 0; j < tmp.length; j++)
                bzTmp[j] = tmp[j];
            for (int i = tmp.length; i < nLength; i++)
                bzTmp[i] = 0;
            return bzTmp;
        }
        for (int j = 0; j < nLength; j++) {
            bzTmp[j] = tmp[j];
        }
        return bzTmp;
    }

    
    /**
     * 
     * byte array를 문자열로 변환한다.
     * true && 0 then 문자열 
     * false && 0 then IP 패턴
     * @param byData
     * @param bMode
     * @return
     */
    public String castingString(byte[] byData, boolean bMode) {
        String sResult = "";
        if (bMode) {
            // Zero bytes are skipped rather than ending the text, and each remaining byte is
            // decoded on its own.
            for (int i=0; i<byData.length; i++) {
                if (byData[i] != 0) {
                    sResult += new String(byData, i, 1);
                }
            }
        } else {
            // Each byte is shown unsigned in dotted form, so {-1, 0, 7} gives "255.0.7"; an empty
            // array gives "".
            for (int i=0; i<byData.length; i++) {
                sResult += ("".equals(sResult)? "" : ".");
                sResult += (byData[i] & 0xFF);
            }
        }                
        return sResult;
    }
    
    /**
     * 
     * 문자열의 구분자를 변환한다.
     * @param sData
     * @param sOldDelimiter
     * @param sNewDelimiter
     * @return
     */
    public String replaceDelimiter(String sData, char sOldDelimiter, char sNewDelimiter) {
        String sResult = sData;
        
        for (int i=0; i<sResult.length(); i++) {
            if (sResult.charAt(i) == sOldDelimiter ) {
                sResult = sResult.replace(sOldDelimiter, sNewDelimiter);
            } 
        }        
        return sResult;
    }

    /**
     * 
     * 문자열을 분리한다.
     * 
     * @param strData
     * @param strDelimiter
     * @return
     */
    public String[] splitString(String strData, String strDelimiter) {
        // Every character of strDelimiter acts as a separator and empty tokens are dropped, so
        // "a||b" split on "|" gives {"a", "b"}.
        StringTokenizer st = new StringTokenizer(strData, strDelimiter);
        int count = st.countTokens();
        String[] temp = new String[count];
        for (int i = 0; i < count; i++) {
            temp[i] = st.nextToken();
        }
        return temp;
    }
    
    /**
     * 
     * 배열의 각 항목 뒤에 "|"를 붙여 한 줄의 문자열로 만든다.
     * 
     * @param szData
     * @return
     */
    public String getArrayToString(String[] szData) {
        String sResult = "";
        
        // Every item is followed by "|", including the last, so {"a", "b"} gives "a|b|\n"; an
        // empty array gives "\n".
        for(int i=0; i<szData.length; i++) {
            sResult += szData[i] + "|";
        }
        sResult += "\n";
        return sResult;
    }

    /**
     * 
     * 창을 중앙에 위치시킨다.
     * 
     * @param nW:
     *            window width
     * @param nH:
     *            window height
     * @return
     */
    public int[] getCenterLocation(int nW, int nH) {
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Dimension screenSize = toolkit.getScreenSize();
        int[] nzLocation = new int[2];
        try {
            // Integer division: an 800-wide window on a 1920-wide screen gives x 560; the result
            // goes negative when the window is larger than the screen.
            nzLocation[0] = (screenSize.width - nW) / 2;
            nzLocation[1] = (screenSize.height - nH) / 2;
        } catch (Exception e) {
            nzLocation[0] = 0;
            nzLocation[1] = 0;
        }
        return nzLocation;
    }

    /**
     * 
     * 패스워드에 특수문자 사용유무를 체크한다.
     * 
     * @param sPw
     * @return
     */
    public boolean checkPassSpecialKey(String sPw) {
        boolean bResult = false;
        String sSpecialKey = "!@#$%^&*()+=<>;;`~";
        for (int i = 0; i < sPw.length(); i++) {
            if ((sSpecialKey.indexOf(sPw.charAt(i)) != -1)) {
                bResult = true;
                break;
            }
        }
        return bResult;
    }
    
    /**
     * 
     * 정수형태의 권한을 문자열 권한으로 변환한다.
     * 
     * @param nPermission
     * @return
     */
    public String toPermission(int nPermission) {
        String sPermission = "";
        int PERM_CHOWN	= 0x00000080;
        int PERM_CHMOD	= 0x00000040;
        int PERM_CREATE	= 0x00000020;
        int PERM_DELETE	= 0x00000010;
        int PERM_RENAME	= 0x00000008;
        int PERM_READ	= 0x00000004;
        int PERM_WRITE	= 0x00000002;
        int PERM_EXEC	= 0x00000001;
        
        // Letters follow a fixed rwxcdnmo order, not bit order, and the result is always eight
        // characters, so 0x07 gives "rwx-----".
        sPermission += (((nPermission & PERM_READ) == PERM_READ)?"r":"-");
        sPermission += (((nPermission & PERM_WRITE) == PERM_WRITE)?"w":"-");
        sPermission += (((nPermission & PERM_EXEC) == PERM_EXEC)?"x":"-");
        sPermission += (((nPermission & PERM_CREATE) == PERM_CREATE)?"c":"-");
        sPermission += (((nPermission & PERM_DELETE) == PERM_DELETE)?"d":"-");
        sPermission += (((nPermission & PERM_RENAME) == PERM_RENAME)?"n":"-");
        sPermission += (((nPermission & PERM_CHMOD) == PERM_CHMOD)?"m":"-");
        sPermission += (((nPermission & PERM_CHOWN) == PERM_CHOWN)?"o":"-");
        
        return sPermission;
    }
    
    /**
     * 
     * 정수형태의 상태를 문자열 상태로 변환한다.
     * 
     * @param nStatus
     * @return
     */
    public String toStatus(int nStatus) {
        String sResult = "";
        
        // Only codes 0, 1 and 2 have their own message; anything else maps to the unknown text.
        switch(nStatus) {
			case CommandConst.MOD_ST_STOPPED : sResult = new MsgUtil().getMsgString("SETTING_MODULE_STOP_3"); 		// STOP
			break;
			case CommandConst.MOD_ST_RUNNING : sResult = new MsgUtil().getMsgString("SUBJECT_MODULE_OPERATION");	// OPERATION
			break;
			case CommandConst.MOD_ST_NOTLOADED : sResult = new MsgUtil().getMsgString("SUBJECT_MODULE_NOTLOAD");		// NOT LOAD
			break;
			default : sResult = new MsgUtil().getMsgString("SUBJECT_MODULE_UNKNOWN");	// UNKNOWN
        }
        return sResult;
    }
}
