/*
 * Sends settings commands to the connected agent over the shared streams held by the
 * NetworkFactory from NetworkFactoryManager. The commands cover the SO password change, IPS start
 * and stop, operation mode, and reading and writing the IPS flag block. Requests written inline
 * are a header of three big-endian ints (command id, zero, payload length), followed by any
 * payload and a flush. Replies come either through NetworkFactory.receiveCommand or through an
 * inline header read that first polls for MAX_HEADER_LEN available bytes. SocketException maps to
 * ERROR_DISCONNECTED and any other exception to ERROR_DEFAULT, each with a localized message, so
 * callers receive a result object instead of an exception.
 */
package kr.galmevex.rcmanager.command;

import java.net.SocketException;

import kr.galmevex.rcmanager.language.MsgUtil;
import kr.galmevex.rcmanager.network.NetworkFactory;
import kr.galmevex.rcmanager.network.NetworkFactoryManager;
import kr.galmevex.rcmanager.object.IpsObject;
import kr.galmevex.rcmanager.object.ProtocolObject;
import kr.galmevex.rcmanager.util.Util;

public class CommandSetting {
    /**
     * Lazily created single instance shared by all callers.
     */
    private static CommandSetting _instance = null;
    
    /**
     * Supplies the output and input streams that every method writes to and reads from.
     */
    private NetworkFactory m_networkFactory = null;
    private MsgUtil m_msgUtil = null;
    private Util m_util = null;

    public static CommandSetting getInstance() {
        if(_instance == null) 
            _instance = new CommandSetting();
        
        return _instance;
    }
    
    private CommandSetting() {
        m_networkFactory = NetworkFactoryManager.getInstance();
        m_util = new Util();
        m_msgUtil = new MsgUtil();
    }
    
    
    /**
     * Payload length 32 covers the two password fields that follow, each sized by castingByte to
     * 16 bytes. Only NAK (with its message text) and FIN are recorded; any other reply id leaves
     * the returned object as constructed.
     */
    public ProtocolObject doChangeSoPw(String sCurrentPw, String sNewPw) {
        ProtocolObject protocolObject = new ProtocolObject();
        
        try {
            m_networkFactory.getM_dos().writeInt(CommandConst.CMD_CH_SOPW);
            m_networkFactory.getM_dos().writeInt(0);
            m_networkFactory.getM_dos().writeInt(32);
            m_networkFactory.getM_dos().write(m_util.castingByte(16, sCurrentPw), 0 ,16);
            m_networkFactory.getM_dos().write(m_util.castingByte(16, sNewPw), 0 ,16);
            m_networkFactory.getM_dos().flush();
            
            int nWaitCount = 0;
            // Waits for a full header for at most SLEEP_COUNT + 2 sleeps, then reads regardless,
            // so readInt blocks if the header has still not arrived.
            while(m_networkFactory.getM_dis().available() < CommandConst.MAX_HEADER_LEN) {
                Thread.sleep(CommandConst.SLEEP_MILLISECOND);
                if(nWaitCount > CommandConst.SLEEP_COUNT) {
                    break;
                }
                nWaitCount++;
            }
            
            // The header is read as command id, an ignored int, then payload length.
            int nCommandId = m_networkFactory.getM_dis().readInt();
            m_networkFactory.getM_dis().readInt();    // Dummy int
            int nDataLength = m_networkFactory.getM_dis().readInt();
            
            switch(nCommandId) {
            case CommandConst.CMD_NAK:  // 실패
            {
                byte[] buffer = new byte[CommandConst.BUFFER_SIZE];
                // A negative length or one larger than BUFFER_SIZE makes readFully throw, which
                // lands in the ERROR_DEFAULT branch.
                m_networkFactory.getM_dis().readFully(buffer, 0, nDataLength);
                protocolObject.setM_nCmdId(nCommandId);
                protocolObject.setM_nDataLength(nDataLength);
                protocolObject.setM_sData(new String(buffer, 0, nDataLength));
                
                break;
            }
            case CommandConst.CMD_FIN:  // 성공
                protocolObject.setM_nCmdId(nCommandId);
                protocolObject.setM_nDataLength(nDataLength);
                break;
            }
        } catch(SocketException se) {
            protocolObject.setM_nCmdId(CommandConst.ERROR_DISCONNECTED);
            protocolObject.setM_sData(m_msgUtil.getMsgString("ERROR_DISCONNECT"));
        } catch(Exception e) {
            protocolObject.setM_nCmdId(CommandConst.ERROR_DEFAULT);
            protocolObject.setM_sData(m_msgUtil.getMsgString("ERROR"));
        }
        
        return protocolObject;
    }

    
    
    /**
     * Only RC_OPRMODE_ENABLE and RC_OPRMODE_WARNING are sent with a payload; any other mode sends
     * a zero-length start request. The reply from receiveCommand replaces the local object, so the
     * catch blocks fill in the fresh object only when a write or that call throws.
     */
    public ProtocolObject doStartIPS(int nMode) {
        ProtocolObject protocolObject = new ProtocolObject();
        try {
            m_networkFactory.getM_dos().writeInt(CommandConst.CMD_IPS_START);
            m_networkFactory.getM_dos().writeInt(0);
            if(nMode != CommandConst.RC_OPRMODE_ENABLE && nMode != CommandConst.RC_OPRMODE_WARNING) {  // default
                m_networkFactory.getM_dos().writeInt(0);    // Data length
            } else {
                m_networkFactory.getM_dos().writeInt(1);    // Data length
                // writeBytes sends the low byte of each character of the decimal text; for
                // example, a mode value of 2 goes out as the single byte 0x32, which the declared
                // length 1 covers.
                m_networkFactory.getM_dos().writeBytes(Integer.toString(nMode));
            }
            m_networkFactory.getM_dos().flush();
            
            protocolObject = m_networkFactory.receiveCommand(m_networkFactory.getM_dis()); 
        } catch(SocketException se) {
            protocolObject.setM_nCmdId(CommandConst.ERROR_DISCONNECTED);
            protocolObject.setM_sData(m_msgUtil.getMsgString("ERROR_DISCONNECT"));
        } catch(Exception e) {
            protocolObject.setM_nCmdId(CommandConst.ERROR_DEFAULT);
            protocolObject.setM_sData(m_msgUtil.getMsgString("ERROR"));
        }
        
        return protocolObject;
    }
    
    
    /**
     * Uses NetworkFactory.sendCommand for the request and returns the object from receiveCommand
     * as the result.
     */
    public ProtocolObject doStopIPS() {
        ProtocolObject protocolObject = new ProtocolObject();
        
        try {
            m_networkFactory.sendCommand(m_networkFactory.getM_dos(), CommandConst.CMD_IPS_STOP);
          protocolObject = m_networkFactory.receiveCommand(m_networkFactory.getM_dis());
        } catch (SocketException se) {
            protocolObject.setM_nCmdId(CommandConst.ERROR_DISCONNECTED);
            protocolObject.setM_sData(m_msgUtil.getMsgString("ERROR_DISCONNECT"));
        } catch (Exception e) {
            protocolObject.setM_nCmdId(CommandConst.ERROR_DEFAULT);
            protocolObject.setM_sData(m_msgUtil.getMsgString("ERROR"));
        }
        
        return protocolObject;
    }

    
    /**
     * Sends the mode in every case as decimal text under a declared length of 1, the same encoding
     * doStartIPS uses for its two payload modes.
     */
    public ProtocolObject setOperationMode(int nMode) {
        ProtocolObject protocolObject = new ProtocolObject();
        try {
            m_networkFactory.getM_dos().writeInt(CommandConst.CMD_SET_OPRMODE);
            m_networkFactory.getM_dos().writeInt(0);
            m_networkFactory.getM_dos().writeInt(1);    // Data length
            m_networkFactory.getM_dos().writeBytes(Integer.toString(nMode));
            m_networkFactory.getM_dos().flush();
            
            protocolObject = m_networkFactory.receiveCommand(m_networkFactory.getM_dis());
        } catch (SocketException se) {
            protocolObject.setM_nCmdId(CommandConst.ERROR_DISCONNECTED);
            protocolObject.setM_sData(m_msgUtil.getMsgString("ERROR_DISCONNECT"));
        } catch(Exception e) {
            protocolObject.setM_nCmdId(CommandConst.ERROR_DEFAULT);
            protocolObject.setM_sData(m_msgUtil.getMsgString("ERROR"));
        }
        
        return protocolObject;
    }
    
    
    /**
     * Reads the agent's 22-byte IPS block: 19 flags followed by 3 unused bytes, in the same order
     * that setIps writes them. After a successful read it sends ACK and consumes one more reply,
     * whose content is ignored. A NAK reply instead yields its message text, and no ACK is sent.
     */
    public IpsObject getIps() {
        IpsObject ipsObject = new IpsObject();
        
        try {
            m_networkFactory.sendCommand(m_networkFactory.getM_dos(), CommandConst.CMD_GET_IPS);
            
            int nWaitCount = 0;
            while(m_networkFactory.getM_dis().available() < CommandConst.MAX_HEADER_LEN) {
                Thread.sleep(CommandConst.SLEEP_MILLISECOND);
                if(nWaitCount > CommandConst.SLEEP_COUNT) {
                    break;
                }
                nWaitCount++;
            }

            byte[] buf = new byte[CommandConst.BUFFER_SIZE];
            int nCommandId = m_networkFactory.getM_dis().readInt();
            m_networkFactory.getM_dis().readInt();  // Dummy int
            int nDataLength = m_networkFactory.getM_dis().readInt();
            
            switch(nCommandId) {
            case CommandConst.CMD_NAK:  // 실패
                m_networkFactory.getM_dis().readFully(buf, 0, nDataLength);
                ipsObject.setM_nCmdId(nCommandId);
                ipsObject.setM_nDataLength(nDataLength);
                ipsObject.setM_sData(new String(buf, 0, nDataLength));
                
                break;
            // Any id other than NAK is parsed as the IPS block; the received data length is
            // stored, but the number of bytes read is fixed.
            default:
                ipsObject.setM_nCmdId(nCommandId);
                ipsObject.setM_nDataLength(nDataLength);
                // Each flag is read unsigned, so stored values range from 0 to 255.
                ipsObject.setM_nModeMac(m_networkFactory.getM_dis().readUnsignedByte());
                ipsObject.setM_nModeDac(m_networkFactory.getM_dis().readUnsignedByte());
                ipsObject.setM_nModeKill(m_networkFactory.getM_dis().readUnsignedByte());
                ipsObject.setM_nModeLog(m_networkFactory.getM_dis().readUnsignedByte());
                ipsObject.setM_nOptSu(m_networkFactory.getM_dis().readUnsignedByte());
                ipsObject.setM_nOptSumode(m_networkFactory.getM_dis().readUnsignedByte());
                ipsObject.setM_nOptCmd(m_networkFactory.getM_dis().readUnsignedByte());
                ipsObject.setM_nOptSetuid(m_networkFactory.getM_dis().readUnsignedByte());
                ipsObject.setM_nOptInheit(m_networkFactory.getM_dis().readUnsignedByte());
                ipsObject.setM_nOptExec(m_networkFactory.getM_dis().readUnsignedByte());
                ipsObject.setM_nOptIpctl(m_networkFactory.getM_dis().readUnsignedByte());
                ipsObject.setM_nOptFiles(m_networkFactory.getM_dis().readUnsignedByte());
                ipsObject.setM_nIpsRstproc(m_networkFactory.getM_dis().readUnsignedByte());
                ipsObject.setM_nIpsPromisc(m_networkFactory.getM_dis().readUnsignedByte());
                ipsObject.setM_nIpsModhiding(m_networkFactory.getM_dis().readUnsignedByte());
                ipsObject.setM_nIpsFifoprot(m_networkFactory.getM_dis().readUnsignedByte());
                ipsObject.setM_nIpsSymlink(m_networkFactory.getM_dis().readUnsignedByte());
                ipsObject.setM_nIpsHardlink(m_networkFactory.getM_dis().readUnsignedByte());
                ipsObject.setM_nIpsChenv(m_networkFactory.getM_dis().readUnsignedByte());
                // skip the three unused trailing bytes
                m_networkFactory.getM_dis().readUnsignedByte();
                m_networkFactory.getM_dis().readUnsignedByte();
                m_networkFactory.getM_dis().readUnsignedByte();
                // ACK is sent only after all 22 bytes have been consumed, which keeps the stream
                // aligned for the agent's final reply read next.
                m_networkFactory.sendCommand(m_networkFactory.getM_dos(), CommandConst.CMD_ACK);
                
                m_networkFactory.receiveCommand(m_networkFactory.getM_dis());
                break;
            }
        } catch (SocketException se) {
            ipsObject.setM_nCmdId(CommandConst.ERROR_DISCONNECTED);
            ipsObject.setM_sData(m_msgUtil.getMsgString("ERROR_DISCONNECT"));
        } catch(Exception e) {
            ipsObject.setM_nCmdId(CommandConst.ERROR_DEFAULT);
            ipsObject.setM_sData(m_msgUtil.getMsgString("ERROR"));
        }
        
        return ipsObject;
    }

    
    /**
     * Writes the IPS flags in the same order that getIps reads them; writeByte keeps only the low
     * 8 bits of each int, so 257 goes out as 1.
     */
    public ProtocolObject setIps(IpsObject ipsObject) {
        ProtocolObject protocolObject = new ProtocolObject();
        
        try {
            m_networkFactory.getM_dos().writeInt(CommandConst.CMD_SET_IPS);
            m_networkFactory.getM_dos().writeInt(0);
            // 22 is the 19 flag bytes plus the 3 zero bytes written at the end.
            m_networkFactory.getM_dos().writeInt(22);   // Total Command Size
            m_networkFactory.getM_dos().writeByte(ipsObject.getM_nModeMac());
            m_networkFactory.getM_dos().writeByte(ipsObject.getM_nModeDac());
            m_networkFactory.getM_dos().writeByte(ipsObject.getM_nModeKill());
            m_networkFactory.getM_dos().writeByte(ipsObject.getM_nModeLog());
            m_networkFactory.getM_dos().writeByte(ipsObject.getM_nOptSu());
            m_networkFactory.getM_dos().writeByte(ipsObject.getM_nOptSumode());
            m_networkFactory.getM_dos().writeByte(ipsObject.getM_nOptCmd());
            m_networkFactory.getM_dos().writeByte(ipsObject.getM_nOptSetuid());
            m_networkFactory.getM_dos().writeByte(ipsObject.getM_nOptInheit());
            m_networkFactory.getM_dos().writeByte(ipsObject.getM_nOptExec());
            m_networkFactory.getM_dos().writeByte(ipsObject.getM_nOptIpctl());
            m_networkFactory.getM_dos().writeByte(ipsObject.getM_nOptFiles());
            m_networkFactory.getM_dos().writeByte(ipsObject.getM_nIpsRstproc());
            m_networkFactory.getM_dos().writeByte(ipsObject.getM_nIpsPromisc());
            m_networkFactory.getM_dos().writeByte(ipsObject.getM_nIpsModhiding());
            m_networkFactory.getM_dos().writeByte(ipsObject.getM_nIpsFifoprot());
            m_networkFactory.getM_dos().writeByte(ipsObject.getM_nIpsSymlink());
            m_networkFactory.getM_dos().writeByte(ipsObject.getM_nIpsHardlink());
            m_networkFactory.getM_dos().writeByte(ipsObject.getM_nIpsChenv());
            // Three zero bytes fill the trailing slots that getIps skips.
            m_networkFactory.getM_dos().writeByte(0);
            m_networkFactory.getM_dos().writeByte(0);
            m_networkFactory.getM_dos().writeByte(0);
            m_networkFactory.getM_dos().flush();
            
            int nWaitCount = 0;
            while(m_networkFactory.getM_dis().available() < CommandConst.MAX_HEADER_LEN) {
                Thread.sleep(CommandConst.SLEEP_MILLISECOND);
                if(nWaitCount > CommandConst.SLEEP_COUNT) {
                    break;
                }
                nWaitCount++;
            }

            byte[] buf = new byte[CommandConst.BUFFER_SIZE];
            int nCommandId = m_networkFactory.getM_dis().readInt();
            m_networkFactory.getM_dis().readInt();  // Dummy int
            int nDataLength = m_networkFactory.getM_dis().readInt();
            
            switch(nCommandId) {
            case CommandConst.CMD_NAK:  // 실패
                m_networkFactory.getM_dis().readFully(buf, 0, nDataLength);
                protocolObject.setM_nCmdId(nCommandId);
                protocolObject.setM_nDataLength(nDataLength);
                protocolObject.setM_sData(new String(buf, 0, nDataLength));
                break;
            // For any non-NAK reply, its id and length are recorded, then ACK is sent and one
            // further reply is read and discarded.
            default:
                protocolObject.setM_nCmdId(nCommandId);
                protocolObject.setM_nDataLength(nDataLength);
                m_networkFactory.sendCommand(m_networkFactory.getM_dos(), CommandConst.CMD_ACK);
                m_networkFactory.receiveCommand(m_networkFactory.getM_dis());
            }
        } catch (SocketException se) {
            protocolObject.setM_nCmdId(CommandConst.ERROR_DISCONNECTED);
            protocolObject.setM_sData(m_msgUtil.getMsgString("ERROR_DISCONNECT"));
        } catch(Exception e) {
            protocolObject.setM_nCmdId(CommandConst.ERROR_DEFAULT);
            protocolObject.setM_sData(m_msgUtil.getMsgString("ERROR"));
        }
        
        return protocolObject;
    }
}
