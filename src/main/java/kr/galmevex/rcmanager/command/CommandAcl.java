/*
 * Queries the server for access-control policy groups and their file groups over the streams held
 * by the shared NetworkFactory. Each query sends one command and waits for a 12-byte header of
 * command id, version and data length. It then reads the body into a String and wraps the result
 * in a ProtocolObject. For any reply other than NAK it sends ACK and passes the input stream to
 * receiveCommand. Socket failures and other exceptions become ERROR_DISCONNECTED or ERROR_DEFAULT
 * with a localized message.
 */
package kr.galmevex.rcmanager.command;

import java.net.SocketException;

import kr.galmevex.rcmanager.language.MsgUtil;
import kr.galmevex.rcmanager.network.NetworkFactory;
import kr.galmevex.rcmanager.network.NetworkFactoryManager;
import kr.galmevex.rcmanager.object.ProtocolObject;

/**
 * Single instance created by getInstance, so every caller shares the same NetworkFactory and
 * MsgUtil.
 */
public class CommandAcl {

    private static CommandAcl _instance = null;

    private NetworkFactory m_networkFactory = null;
    private MsgUtil m_msgUtil = null;

    /**
     * Constructor
     * 
     */
    private CommandAcl() {

        m_networkFactory = NetworkFactoryManager.getInstance();
        m_msgUtil = new MsgUtil();
    }
    
    /**
     * @return singleton instance
     */
    public static CommandAcl getInstance() {
        if(_instance == null) {
            _instance = new CommandAcl();

        }
        return _instance;
    }

    /**
     * @return policy group entry
     * @desc get policy group entry if success
     */
    public ProtocolObject getPolicyGroupEntry() {

        ProtocolObject protocolObject = new ProtocolObject();
        
        try {

            // The policy group request carries no payload, unlike the file group request below.
            m_networkFactory.sendCommand(m_networkFactory.getM_dos(), CommandConst.CMD_GET_ACL_POLGRP_ENTRY);

            int nWaitCount = 0;
            
            // Polls every SLEEP_MILLISECOND (50 ms) until a full header is buffered. The counter
            // is checked after each sleep and breaks once above SLEEP_COUNT (20), so at most 22
            // sleeps, about 1.1 s, pass before the header is read anyway.
            while (m_networkFactory.getM_dis().available() < CommandConst.MAX_HEADER_LEN) {
                Thread.sleep(CommandConst.SLEEP_MILLISECOND);
                if (nWaitCount > CommandConst.SLEEP_COUNT) {
                    break;
                } else {
                    nWaitCount++;
                }
            }

            // Header fields are read in the order command id, version, data length, four bytes
            // each, matching MAX_HEADER_LEN of 12.
            int nCommandId = m_networkFactory.getM_dis().readInt();
            // command version, unused
            m_networkFactory.getM_dis().readInt();
            int nDataLength = m_networkFactory.getM_dis().readInt();

            // The body must fit in BUFFER_SIZE (4096) bytes; a larger or negative length makes
            // readFully throw, and the call returns ERROR_DEFAULT.
            byte[] buffer = new byte[CommandConst.BUFFER_SIZE];
            switch (nCommandId) {
            // A NAK carries the server's error text as its body and is not acknowledged.
            case CommandConst.CMD_NAK:

                m_networkFactory.getM_dis().readFully(buffer, 0, nDataLength);
                protocolObject.setM_nCmdId(nCommandId);
                protocolObject.setM_nDataLength(nDataLength);
                protocolObject.setM_sData(new String(buffer, 0, nDataLength));

                break;
            default:

                protocolObject.setM_nCmdId(nCommandId);
                protocolObject.setM_nDataLength(nDataLength);

                m_networkFactory.getM_dis().readFully(buffer, 0, nDataLength);
                protocolObject.setM_sData(new String(buffer, 0, nDataLength));

                // Only a non-NAK reply is acknowledged before the input stream is handed to
                // receiveCommand, whose result is not kept.
                m_networkFactory.sendCommand(m_networkFactory.getM_dos(), CommandConst.CMD_ACK);
                m_networkFactory.receiveCommand(m_networkFactory.getM_dis());
                break;
            }
            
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
     * @return file group entry
     * @desc get file group entry if success
     */
    public ProtocolObject getFileGroupEntry(String sPolicyGroupInformation) {
        
        // Same exchange as getPolicyGroupEntry, but the request uses CMD_GET_ACL_FGROUP_ENTRY and
        // carries sPolicyGroupInformation as its payload.
        ProtocolObject protocolObject = new ProtocolObject();
    
        try {

            // NET_SEND
            m_networkFactory.sendCommand(m_networkFactory.getM_dos(),
                CommandConst.CMD_GET_ACL_FGROUP_ENTRY, sPolicyGroupInformation);

            // 응답에따른 대기시간 체크.
            // 기본 50 밀리세컨드 이므로 총 대기 시간은 약 0.05 * 20 = 1초의 블럭시간을 갖는다.
            int nWaitCount = 0;
            // Same bounded wait: up to 22 sleeps of 50 ms, after which the header is read
            // regardless.
            while (m_networkFactory.getM_dis().available() < CommandConst.MAX_HEADER_LEN) {

                Thread.sleep(CommandConst.SLEEP_MILLISECOND);
                if (nWaitCount > CommandConst.SLEEP_COUNT) {
                    break;
                } else {
                    nWaitCount++;
                }
            }

            int nCommandId = m_networkFactory.getM_dis().readInt();
            // command version, unused
            m_networkFactory.getM_dis().readInt();
            int nDataLength = m_networkFactory.getM_dis().readInt();

            byte[] buffer = new byte[CommandConst.BUFFER_SIZE];
            switch (nCommandId) {
            case CommandConst.CMD_NAK:

                m_networkFactory.getM_dis().readFully(buffer, 0, nDataLength);
                protocolObject.setM_nCmdId(nCommandId);
                protocolObject.setM_nDataLength(nDataLength);
                protocolObject.setM_sData(new String(buffer, 0, nDataLength));

                break;
            default:

                protocolObject.setM_nCmdId(nCommandId);
                protocolObject.setM_nDataLength(nDataLength);

                m_networkFactory.getM_dis().readFully(buffer, 0, nDataLength);
                protocolObject.setM_sData(new String(buffer, 0, nDataLength));

                m_networkFactory.sendCommand(m_networkFactory.getM_dos(), CommandConst.CMD_ACK);
                m_networkFactory.receiveCommand(m_networkFactory.getM_dis());
                break;
            }
            
        } catch (SocketException se) {

            protocolObject.setM_nCmdId(CommandConst.ERROR_DISCONNECTED); 
            protocolObject.setM_sData(m_msgUtil.getMsgString("ERROR_DISCONNECT"));

        } catch (Exception e) {
            protocolObject.setM_nCmdId(CommandConst.ERROR_DEFAULT); 
            protocolObject.setM_sData(m_msgUtil.getMsgString("ERROR"));
        }
        
        return protocolObject;
    }
}
