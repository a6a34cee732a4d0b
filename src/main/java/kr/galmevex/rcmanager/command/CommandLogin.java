/*
 * Builds and exchanges the login handshake with a remote agent over big-endian Data streams, and
 * also handles logout. setLoginInfo parses user-entered values into a stored LoginObject.
 * sendLoginData then serializes that object as a fixed-width binary record after a header, and
 * receiveLoginData reads the reply into a new LoginObject using the same field order and widths.
 * doLogin chains these and, in login mode, adds an ACK step and one extra reply read. Failures are
 * caught inside each method rather than thrown: doLogin and receiveLoginData report them through
 * the command id ERROR_DEFAULT with a localized message, while setLoginInfo and sendLoginData
 * return false.
 */
package kr.galmevex.rcmanager.command;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Arrays;

import kr.galmevex.rcmanager.gui.MainFrame;
import kr.galmevex.rcmanager.language.MsgUtil;
import kr.galmevex.rcmanager.network.NetworkFactory;
import kr.galmevex.rcmanager.network.NetworkFactoryManager;
import kr.galmevex.rcmanager.object.LoginObject;
import kr.galmevex.rcmanager.object.ProtocolObject;
import kr.galmevex.rcmanager.util.Util;

public class CommandLogin {
    /**
     * Lazily created shared instance; getInstance(true) bypasses it.
     */
    private static CommandLogin _instance = null;
    
    /**
     * Shared network helper from NetworkFactoryManager; doLogout uses its own streams, while
     * doLogin uses the streams passed in by the caller.
     */
    private NetworkFactory m_networkFactory = null;
    private Util m_util = null;
    /**
     * Login fields staged by setLoginInfo and serialized by sendLoginData; on the singleton they
     * persist across logins until set again.
     */
    private LoginObject m_loginObject = null;
    private MsgUtil m_msgUtil = null;

    /**
     * Each instance gets its own LoginObject, so values given to setLoginInfo belong only to the
     * instance they were set on.
     */
    private CommandLogin() {
        m_networkFactory = NetworkFactoryManager.getInstance();
        m_util = new Util();
        m_msgUtil = new MsgUtil();    
        m_loginObject = new LoginObject();
    }
    
    public static CommandLogin getInstance() {
        if(_instance == null) 
            _instance = new CommandLogin();
        
        return _instance;
    }
    
    /**
     * With bMode true a new, uncached instance is returned on every call, so setLoginInfo and
     * doLogin must be called on the same returned reference for the staged fields to be sent; with
     * false the shared singleton is returned.
     */
    public static CommandLogin getInstance(boolean bMode) {
        if(bMode) {
            return new CommandLogin();
        }
        return getInstance();
    }
    
    
    /**
     * Sends either the login record (bMode true) or a bare probe header (false), then parses the
     * reply with receiveLoginData. If sending fails, a blank LoginObject is returned and nothing
     * is read. In login mode, a reply with id CMD_LOGIN is acknowledged and one more command is
     * read; unless that command is null or CMD_FIN, its id and data replace those of the parsed
     * reply, so the caller sees the follow-up result instead of CMD_LOGIN.
     */
    public LoginObject doLogin(DataOutputStream dos, DataInputStream dis, boolean bMode) {
        LoginObject loginObject = new LoginObject();
        boolean bResult = true;
        try {
            bResult = sendLoginData(dos, bMode);
            if(bResult) {
                loginObject = receiveLoginData(dis);
                
                if(bMode && loginObject != null) {
                    if(loginObject.getM_nCmdId() == CommandConst.CMD_LOGIN) {
                        m_networkFactory.sendCommand(dos, CommandConst.CMD_ACK);
                        ProtocolObject protocolObject = m_networkFactory.receiveCommand(dis);
                        if(protocolObject != null && protocolObject.getM_nCmdId() != CommandConst.CMD_FIN) {
                            loginObject.setM_nCmdId(protocolObject.getM_nCmdId());
                            loginObject.setM_sData(protocolObject.getM_sData());
                        }
                    }
                }
            }
        } catch(Exception e) {
            // Reached when an exception escapes, for example from the ACK exchange; fields already
            // parsed into loginObject are kept alongside the error id.
            loginObject.setM_nCmdId(CommandConst.ERROR_DEFAULT);
            loginObject.setM_sData(m_msgUtil.getMsgString("ERROR_LOGIN"));
        }
        
        return loginObject;
    }
    
    
    /**
     * Returns false as soon as any write throws; bytes flushed before that point have already gone
     * out on the stream.
     */
    private boolean sendLoginData(DataOutputStream dos, boolean bMode) {
        boolean bResult = true;
        try {
            if(bMode) { // 로그인
                // The fields below total 604 bytes, in the same order and widths that
                // receiveLoginData reads, so a width change here must be matched there. Multi-byte
                // numbers go out big-endian, and each array must hold at least its width,
                // otherwise the write throws and false is returned.
                m_networkFactory.sendHeader(dos, CommandConst.CMD_LOGIN, 0, CommandConst.ST_AGENT_ITEM_LEN);
                dos.writeByte(m_loginObject.getCTypeFlag());
                dos.flush();
                dos.write(m_loginObject.getSzLmAddr(), 0, 16);
                dos.flush();
                dos.write(m_loginObject.getAcLmVersion(), 0, 3);
                dos.flush();
                dos.writeInt(m_loginObject.getNLmAddr());
                dos.flush();
                // writeShort sends the low 16 bits, so a port stored as a negative short (above
                // 32767 after receiveLoginData's cast) still goes out as the same two bytes.
                dos.writeShort(m_loginObject.getNLmPort());
                dos.flush();
                dos.writeShort(m_loginObject.getNSmsPort());
                dos.flush();
                dos.write(m_loginObject.getAcIpVer(), 0, 3);
                dos.flush();
                dos.writeByte(m_loginObject.getCLmLang());
                dos.flush();

                dos.write(m_loginObject.getSzHostName(), 0, 128);
                dos.flush();
                dos.write(m_loginObject.getSzOSInfo(), 0, 128);
                dos.flush();
                dos.write(m_loginObject.getSzLicense(), 0, 33);
                dos.flush();
                dos.writeByte(m_loginObject.getCPadding1());

                dos.flush();
                dos.writeShort(m_loginObject.getUsPadding1());
                dos.flush();
                dos.writeInt(m_loginObject.getNOSIndex());
                dos.flush();
                
                dos.write(m_loginObject.getSzAgentVersion(), 0, 11);
                dos.flush();
                
                dos.writeByte(m_loginObject.getCSecPasswdFlag());
                dos.flush();
                dos.write(m_loginObject.getAcModStatus(), 0, 14);
                dos.flush();
                dos.writeByte(m_loginObject.getCLoginMode());
                dos.flush();
                dos.writeByte(m_loginObject.getCUserRole());
                dos.flush();
                dos.writeInt(m_loginObject.getNConnected());
                dos.flush();
                dos.write(m_loginObject.getSzLoginIP(), 0, 16);
                dos.flush();
                dos.write(m_loginObject.getAcTransMode(), 0, 3);
                dos.flush();
                
                dos.write(m_loginObject.getSzLoginUser(), 0, 32);
                dos.flush();
                dos.write(m_loginObject.getSzLmSOPass(), 0, 16);
                dos.flush();
                dos.write(m_loginObject.getSzLmUserId(), 0, 32);
                dos.flush();
                dos.write(m_loginObject.getSzLmUserPass(), 0, 16);
                dos.flush();
                dos.write(m_loginObject.getSzSessionId(), 0, 65);
                dos.flush();
                dos.write(m_loginObject.getAcModStatus2(), 0, 32);
                dos.flush();
                dos.write(m_loginObject.getSzacReserved(), 0, 32);
                dos.flush();
                
            } else {
                // Probe mode sends only a header with zero data length and no body.
                m_networkFactory.sendHeader(dos, CommandConst.CMD_RC_PROBE, 0, 0);
            }
        } catch(Exception e) {
            bResult = false;
        }
        
        return bResult;
    }

    
    /**
     * Returns a non-null object in every path: the parsed agent record, the NAK message, or an
     * ERROR_DEFAULT object if any read throws, in which case fields parsed before the failure are
     * kept.
     */
    private LoginObject receiveLoginData(DataInputStream dis) {
        LoginObject loginObject = new LoginObject();
        try {
            int nWaitCount = 0;
            // Polls until a full header is buffered and gives up after SLEEP_COUNT + 2 sleeps,
            // because the count is checked after each sleep and before it is incremented; for
            // example, SLEEP_COUNT 10 allows at most 12 sleeps. After a timeout, readInt simply
            // blocks until the data arrives.
            while(dis.available() < CommandConst.MAX_HEADER_LEN) {
                Thread.sleep(CommandConst.SLEEP_MILLISECOND);
                if(nWaitCount > CommandConst.SLEEP_COUNT) {
                    break;
                }
                nWaitCount++;
            }

            // The header is three big-endian ints: command id, an ignored int, and payload length.
            int nCommandId = dis.readInt();
            dis.readInt();  // dummy int
            int nDataLength = dis.readInt();

            byte[] buf = new byte[CommandConst.BUFFER_SIZE];
            // nDataLength must lie between 0 and BUFFER_SIZE, otherwise readFully throws and the
            // error path runs; the message text is decoded with the platform default charset.
            if(nCommandId == CommandConst.CMD_NAK) { // 실패
                dis.readFully(buf, 0, nDataLength);
                
                loginObject.setM_nCmdId(nCommandId);
                loginObject.setM_nDataLength(nDataLength);
                loginObject.setM_sData(new String(buf, 0, nDataLength));
            } else {
                // Any id other than NAK is parsed as the fixed 604-byte agent record; nDataLength
                // is stored but does not control how much is read.
                loginObject.setM_nCmdId(nCommandId);
                loginObject.setM_nDataLength(nDataLength);
                
                // Each field is read into the shared buf and copied out with Arrays.copyOf,
                // because the next readFully overwrites buf.
                loginObject.setCTypeFlag(dis.readByte());
                dis.readFully(buf, 0, 16);
                loginObject.setSzLmAddr(Arrays.copyOf(buf, 16));
                dis.readFully(buf, 0, 3);
                loginObject.setAcLmVersion(Arrays.copyOf(buf, 3));
                loginObject.setNLmAddr(dis.readInt());
                // The unsigned value is narrowed back to short, so ports above 32767 are stored
                // negative; for example, 50000 becomes -15536.
                loginObject.setNLmPort((short)dis.readUnsignedShort());
                loginObject.setNSmsPort((short)dis.readUnsignedShort());
                dis.readFully(buf, 0, 3);
                loginObject.setAcIpVer(new String(buf, 0 ,3).getBytes());
                // 0x02 한국  / 0x01 영어
                loginObject.setCLmLang(dis.readByte());
                
                dis.readFully(buf, 0, 128);
                loginObject.setSzHostName(Arrays.copyOf(buf, 128));
                dis.readFully(buf, 0, 128);
                loginObject.setSzOSInfo(Arrays.copyOf(buf, 128));
                dis.readFully(buf, 0, 33);
                loginObject.setSzLicense(Arrays.copyOf(buf, 33));
                loginObject.setCPadding1(dis.readByte());
                loginObject.setUsPadding1((short)dis.readUnsignedShort());
                loginObject.setNOSIndex(dis.readInt());
                dis.readFully(buf, 0, 11);
                loginObject.setSzAgentVersion(Arrays.copyOf(buf, 11));
                loginObject.setCSecPasswdFlag(dis.readByte());
                dis.readFully(buf, 0, 14);
                loginObject.setAcModStatus(Arrays.copyOf(buf, 14));
                loginObject.setCLoginMode(dis.readByte());
                loginObject.setCUserRole(dis.readByte());
                loginObject.setNConnected(dis.readInt());
                dis.readFully(buf, 0, 16);
                loginObject.setSzLoginIP(Arrays.copyOf(buf, 16));
                dis.readFully(buf, 0, 3);
                // copy, since buf is reused by the reads below
                loginObject.setAcTransMode(Arrays.copyOf(buf, 3));
                // Publishes the first transfer-mode byte to the static MainFrame.transMode, where
                // it is visible process-wide.
                if(loginObject.getAcTransMode().length != 0)
                    MainFrame.transMode = loginObject.getAcTransMode()[0];
                
                dis.readFully(buf, 0, 32);
                loginObject.setSzLoginUser(Arrays.copyOf(buf, 32));
                dis.readFully(buf, 0, 16);
                loginObject.setSzLmSOPass(Arrays.copyOf(buf, 16));
                dis.readFully(buf, 0, 32);
                loginObject.setSzLmUserId(Arrays.copyOf(buf, 32));
                dis.readFully(buf, 0, 16);
                loginObject.setSzLmUserPass(Arrays.copyOf(buf, 16));
                dis.readFully(buf, 0, 65);
                loginObject.setSzSessionId(Arrays.copyOf(buf, 65));
                dis.readFully(buf, 0, 32);
                loginObject.setAcModStatus2(Arrays.copyOf(buf, 32));
                dis.readFully(buf, 0, 32);
                loginObject.setSzacReserved(Arrays.copyOf(buf, 32));
                return loginObject;
            }
            
        } catch(Exception e) {
            loginObject.setM_nCmdId(CommandConst.ERROR_DEFAULT);
            loginObject.setM_sData(m_msgUtil.getMsgString("ERROR_LOGIN"));
        }
        return loginObject;
    }
    
    
    /**
     * Stages user-entered login values into m_loginObject for the next sendLoginData. Returns
     * false on any parse error, but fields set before the failure stay changed; for example, a
     * valid version with port "40000" stores the version and then fails, because Short.parseShort
     * accepts at most 32767.
     */
    public boolean setLoginInfo(String strUserId, String strUserPass, String strSOPass, String strRcVersion, String strRcPort, String strLang) {
        boolean bResult = true;
        try {
            // The version needs three dot-separated parts from splitString, each a byte value from
            // -128 to 127; for example, "3.2.10" becomes {3, 2, 10}, while "3.2.300" throws, as
            // does a split that yields fewer than three parts.
            String szRcManagerVersion[] = m_util.splitString(strRcVersion, ".");
            byte[] acLmVersion = new byte[3];
            acLmVersion[0] = Byte.parseByte(szRcManagerVersion[0]);
            acLmVersion[1] = Byte.parseByte(szRcManagerVersion[1]);
            acLmVersion[2] = Byte.parseByte(szRcManagerVersion[2]);
            m_loginObject.setAcLmVersion(acLmVersion);

            short nLmPort = Short.parseShort(strRcPort);
            m_loginObject.setNLmPort(nLmPort);
            
            // The IP version bytes are fixed at 4, 0, 0 whatever the input.
            byte[] acIpVer = new byte[3];
            acIpVer[0] = (byte) 0x04;
            acIpVer[1] = (byte) 0x00;
            acIpVer[2] = (byte) 0x00;
            m_loginObject.setAcIpVer(acIpVer);
            
            byte cLmLang = (byte) 0x01;
            // Only "KR", in any letter case, selects 0x02; every other value, including null,
            // keeps 0x01.
            if("KR".equalsIgnoreCase(strLang))
                cLmLang = (byte) 0x02;      // 한국
            m_loginObject.setCLmLang(cLmLang);
            
            // castingByte is given the same widths (32, 16, 16) that sendLoginData writes for
            // these three fields.
            m_loginObject.setSzLmUserId(m_util.castingByte(32, strUserId));
            m_loginObject.setSzLmUserPass(m_util.castingByte(16, strUserPass));
            m_loginObject.setSzLmSOPass(m_util.castingByte(16, strSOPass));            
        } catch (Exception e) {
            bResult = false;
        }
        
        return bResult;
    }
    
    /**
     * Sends CMD_LOGOUT on the factory's shared streams and reads one reply, which is discarded;
     * any exception is swallowed, and an unfilled ProtocolObject is returned in every case.
     */
    public ProtocolObject doLogout() {
        ProtocolObject protocolObject = new ProtocolObject();
        
        try {
            m_networkFactory.sendCommand(m_networkFactory.getM_dos(), CommandConst.CMD_LOGOUT);
            m_networkFactory.receiveCommand(m_networkFactory.getM_dis());
        } catch(Exception e) {
            
        }
        
        return protocolObject;
    }
}
