/*
 * Holds one agent record as byte arrays plus byte, short and int scalars, with a getter and setter
 * for every field except m_util. The constructor creates a Util and calls its castingByte once per
 * array field, passing the field's declared size and "0" for acTransMode only. Getters return the
 * stored array itself, so writing into a returned array changes this object, and setters keep
 * whatever array they receive. Apart from construction, the class only reads and writes fields;
 * callers decide the order of access.
 */
package kr.galmevex.rcmanager.object;

import kr.galmevex.rcmanager.util.Util;

public class AgentObject {
	
	/**
	 * Set in the constructor and used only there, to build the starting arrays.
	 */
	private Util m_util = null;
	
	/**
	 * Every scalar starts at 0 except cLmLang, which starts at 1.
	 */
	private byte cTypeFlag = (byte)0x00;
	/**
	 * The seventeen declared sizes add up to 580 bytes, and the twelve scalars add 24 more (1, 2
	 * or 4 bytes each), 604 in all; the constructor repeats each size as a castingByte argument,
	 * so keep both places in step when changing one.
	 */
	private byte[] szLmAddr = new byte[16];
	private byte[] acLmVersion = new byte[3];
	private int nLmAddr = 0x00;
	private short nLmPort = (short)0x00;
	private short nSmsPort = (short)0x00;
	private byte[] acIpVer = new byte[3];
	private byte cLmLang = (byte)0x01;
	private byte[] szHostName = new byte[128];
	private byte[] szOSInfo = new byte[128];
	private byte[] szLicense = new byte[33];
	private byte cPadding1 = (byte)0x00;
	private short usPadding1 = (short)0x00;
	private int nOSIndex = 0x00;
	private byte[] szAgentVersion = new byte[11];
	private byte cSecPasswdFlag = (byte)0x00;
	private byte[] acModStatus = new byte[14];
	private byte cLoginMode = (byte)0x00;
	private byte cUserRole = (byte)0x00;
	private int nConnected = 0x00;
	private byte[] szLoginIP = new byte[16];
	private byte[] acTransMode = new byte[3];
	private byte[] szLoginUser = new byte[32];
	private byte[] szLmSOPass = new byte[16];
	private byte[] szLmUserId = new byte[32];
	private byte[] szLmUserPass = new byte[16];
	private byte[] szSessionId = new byte[65];
	private byte[] acModStatus2 = new byte[32];
	private byte[] szacReserved = new byte[32];
	
	/**
	 * Every array field is replaced here by a castingByte result, so the arrays
	 * allocated at the field declarations are discarded and only castingByte decides the starting
	 * contents and length.
	 */
	public AgentObject()
	{
		m_util = new Util();
		
		// The first argument matches the declared size field by field, for example 16 here and 65
		// for szSessionId below.
		szLmAddr = m_util.castingByte(16, "");
		acLmVersion = m_util.castingByte(3, "");
		acIpVer = m_util.castingByte(3, "");
		szHostName = m_util.castingByte(128, "");
		szOSInfo = m_util.castingByte(128, "");
		szLicense = m_util.castingByte(33, "");
		szAgentVersion = m_util.castingByte(11, "");
		acModStatus = m_util.castingByte(14, "");
		szLoginIP = m_util.castingByte(16, "");
		// This is the only array built from "0" rather than an empty string, so its starting
		// contents can differ from every other array's.
		acTransMode = m_util.castingByte(3, "0");
		szLoginUser = m_util.castingByte(32, "");
		szLmSOPass = m_util.castingByte(16, "");
		szLmUserId = m_util.castingByte(32, "");
		szLmUserPass = m_util.castingByte(16, "");
		szSessionId = m_util.castingByte(65, "");
		acModStatus2 = m_util.castingByte(32, "");
		szacReserved = m_util.castingByte(32, "");
	}
	
	/**
	 * Array getters return the field's own array, not a copy, so a caller that writes into the
	 * result changes this object directly.
	 */
	public byte[] getAcIpVer() {
		return acIpVer;
	}
	/**
	 * Array setters store the given reference without a length or null check, so after
	 * setAcIpVer(new byte[5]) the field is 5 bytes rather than 3 and stays shared with the caller.
	 */
	public void setAcIpVer(byte[] acIpVer) {
		this.acIpVer = acIpVer;
	}
	public byte[] getAcLmVersion() {
		return acLmVersion;
	}
	public void setAcLmVersion(byte[] acLmVersion) {
		this.acLmVersion = acLmVersion;
	}
	public byte[] getAcModStatus() {
		return acModStatus;
	}
	public void setAcModStatus(byte[] acModStatus) {
		this.acModStatus = acModStatus;
	}
	public byte[] getAcModStatus2() {
		return acModStatus2;
	}
	public void setAcModStatus2(byte[] acModStatus2) {
		this.acModStatus2 = acModStatus2;
	}
	public byte[] getAcTransMode() {
		return acTransMode;
	}
	public void setAcTransMode(byte[] acTransMode) {
		this.acTransMode = acTransMode;
	}
	public byte getCLmLang() {
		return cLmLang;
	}
	public void setCLmLang(byte lmLang) {
		cLmLang = lmLang;
	}
	public byte getCLoginMode() {
		return cLoginMode;
	}
	public void setCLoginMode(byte loginMode) {
		cLoginMode = loginMode;
	}
	public byte getCPadding1() {
		return cPadding1;
	}
	public void setCPadding1(byte padding1) {
		cPadding1 = padding1;
	}
	public byte getCSecPasswdFlag() {
		return cSecPasswdFlag;
	}
	public void setCSecPasswdFlag(byte secPasswdFlag) {
		cSecPasswdFlag = secPasswdFlag;
	}
	public byte getCTypeFlag() {
		return cTypeFlag;
	}
	public void setCTypeFlag(byte typeFlag) {
		cTypeFlag = typeFlag;
	}
	public byte getCUserRole() {
		return cUserRole;
	}
	public void setCUserRole(byte userRole) {
		cUserRole = userRole;
	}
	public int getNConnected() {
		return nConnected;
	}
	public void setNConnected(int connected) {
		nConnected = connected;
	}
	public int getNLmAddr() {
		return nLmAddr;
	}
	public void setNLmAddr(int lmAddr) {
		nLmAddr = lmAddr;
	}
	public short getNLmPort() {
		return nLmPort;
	}
	/**
	 * A port above 32767 must be cast to short first: 40000 becomes 40000 - 65536 = -25536, which
	 * getNLmPort returns as is, so readers recover 40000 with & 0xFFFF.
	 */
	public void setNLmPort(short lmPort) {
		nLmPort = lmPort;
	}
	public int getNOSIndex() {
		return nOSIndex;
	}
	public void setNOSIndex(int index) {
		nOSIndex = index;
	}
	public short getNSmsPort() {
		return nSmsPort;
	}
	public void setNSmsPort(short smsPort) {
		nSmsPort = smsPort;
	}
	public byte[] getSzacReserved() {
		return szacReserved;
	}
	public void setSzacReserved(byte[] szacReserved) {
		this.szacReserved = szacReserved;
	}
	public byte[] getSzAgentVersion() {
		return szAgentVersion;
	}
	public void setSzAgentVersion(byte[] szAgentVersion) {
		this.szAgentVersion = szAgentVersion;
	}
	public byte[] getSzHostName() {
		return szHostName;
	}
	public void setSzHostName(byte[] szHostName) {
		this.szHostName = szHostName;
	}
	public byte[] getSzLicense() {
		return szLicense;
	}
	public void setSzLicense(byte[] szLicense) {
		this.szLicense = szLicense;
	}
	public byte[] getSzLmAddr() {
		return szLmAddr;
	}
	public void setSzLmAddr(byte[] szLmAddr) {
		this.szLmAddr = szLmAddr;
	}
	public byte[] getSzLmSOPass() {
		return szLmSOPass;
	}
	public void setSzLmSOPass(byte[] szLmSOPass) {
		this.szLmSOPass = szLmSOPass;
	}
	public byte[] getSzLmUserId() {
		return szLmUserId;
	}
	public void setSzLmUserId(byte[] szLmUserId) {
		this.szLmUserId = szLmUserId;
	}
	public byte[] getSzLmUserPass() {
		return szLmUserPass;
	}
	public void setSzLmUserPass(byte[] szLmUserPass) {
		this.szLmUserPass = szLmUserPass;
	}
	public byte[] getSzLoginIP() {
		return szLoginIP;
	}
	public void setSzLoginIP(byte[] szLoginIP) {
		this.szLoginIP = szLoginIP;
	}
	public byte[] getSzLoginUser() {
		return szLoginUser;
	}
	public void setSzLoginUser(byte[] szLoginUser) {
		this.szLoginUser = szLoginUser;
	}
	public byte[] getSzOSInfo() {
		return szOSInfo;
	}
	public void setSzOSInfo(byte[] szOSInfo) {
		this.szOSInfo = szOSInfo;
	}
	public byte[] getSzSessionId() {
		return szSessionId;
	}
	public void setSzSessionId(byte[] szSessionId) {
		this.szSessionId = szSessionId;
	}
	public short getUsPadding1() {
		return usPadding1;
	}
	public void setUsPadding1(short usPadding1) {
		this.usPadding1 = usPadding1;
	}
	
}
