package kr.galmevex.rcmanager.network;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.SocketException;

import kr.galmevex.rcmanager.object.IpsObject;
import kr.galmevex.rcmanager.object.LoginObject;
import kr.galmevex.rcmanager.object.ProtocolObject;

/**
 * The stream-level methods declare checked exceptions. The documented do*, get* and set* methods
 * declare none, so their failures must come back in the returned object or as unchecked
 * exceptions.
 */
public interface NetworkFactory
{
    public DataInputStream getM_dis();
    
    public DataOutputStream getM_dos();
    
    /**
     * SocketException is a subtype of Exception, so callers must still catch Exception. Listing it
     * first marks the socket failure they can handle before the general case.
     */
    public boolean sendCommand(DataOutputStream dos, int commandId)
        throws SocketException, Exception;

    public boolean sendCommand(DataOutputStream dos, int commandId, String data)
        throws SocketException, Exception;

    public ProtocolObject receiveCommand(DataInputStream dis)
        throws SocketException, Exception;

    /**
     * All three arguments are int. Swapping commandId, moreData or dataLength compiles
     * without warning.
     */
    public boolean sendHeader(DataOutputStream dos, int commandId,
                              int moreData, int dataLength)
        throws SocketException, Exception;
    
    /**
     * 소켓 연결 상태 확인하는 함수
     * @return true/false
     */
    public boolean isConnection();
    
    /**
     * socket 생성하는 함수
     * @param ip
     * @param port
     * @return true/false
     */
    public boolean initSocket(String ip, String port);

    /**
     * socket 연결 끊는 함수
     */
    public void closeSocket();

    /**
     * 최초 로그인 하는 함수 
     * @param userId
     * @param password
     * @param securityPassword
     * @return LoginObject.java 참조
     */
    public LoginObject doLogin(String userId, String password, String securityPassword);

    /**
     * 최초 접속하는 함수
     * @param ip
     * @param port
     * @return  LoginObject.java 참조
     */
    public LoginObject doProbe(String ip, String port);

    /**
     * 접속 후 로그인 하는 함수
     * @param ip
     * @param port
     * @return  LoginObject.java 참조
     */
    public LoginObject doProbeLogin(String ip, String port);

    /**
     * 로그아웃 하는 함수
     * @return  ProtocolObject.java 참조
     */
    public ProtocolObject doLogout();

    /**
     * 모듈 시작하는 함수
     * @param operationMode
     * @return  ProtocolObject.java 참조
     */
    public ProtocolObject doStartIPS(int operationMode);

    /**
     * 모듈 중지하는 함수
     * @return  ProtocolObject.java 참조
     */
    public ProtocolObject doStopIPS();

    /**
     * 동작모드를 설정하는 함수
     * @param operationMode
     * @return  ProtocolObject.java 참조
     */
    public ProtocolObject setOperationMode(int operationMode);
    
    /**
     * 모듈 상태정보를 불러오는 함수
     * @return  IpsObject.java 참조
     */
    public IpsObject getIps();
    
    /**
     * 모듈 상태정보를 설정하는 함수
     * @param ipsObj
     * @return  ProtocolObject.java 참조
     */
    public ProtocolObject setIps(IpsObject ipsObj);

    /**
     * 보안관리자 비밀번호 변경 하는 함수
     * @param oldSso
     * @param newSso
     * @return  ProtocolObject.java 참조
     */
    public ProtocolObject doChangeSoPw(String oldSso, String newSso);

    /**
     * 접근통제 정책 정보 불러오는 함수
     * @return  ProtocolObject.java 참조
     */
    public ProtocolObject getPolicyGroupEntry();

    /**
     * 접근통제 파일 정책 정보 불러오는 함수
     * @param index
     * @return  ProtocolObject.java 참조
     */
    public ProtocolObject getFileGroupEntry(String index);
    public LoginObject getM_loginObject();
}
