/*
 * Base class that gives each protocol object a command id, a more-data flag, a data length and a
 * data string, each with a getter and setter.
 */
package kr.galmevex.rcmanager.object;

public class ProtocolObject {

	protected int m_nCmdId = 0;				// command id
	protected int m_nMoreData = 0;			// more data flag
	protected int m_nDataLength = 0;			// data length
	protected String m_sData = "";				// data
	
	public int getM_nCmdId() {
		return m_nCmdId;
	}
	public void setM_nCmdId(int cmdId) {
		m_nCmdId = cmdId;
	}
	public int getM_nDataLength() {
		return m_nDataLength;
	}
	/**
	 * Set independently of m_sData; nothing here keeps this value equal to the string's length.
	 */
	public void setM_nDataLength(int dataLength) {
		m_nDataLength = dataLength;
	}
	public int getM_nMoreData() {
		return m_nMoreData;
	}
	public void setM_nMoreData(int moreData) {
		m_nMoreData = moreData;
	}
	public String getM_sData() {
		return m_sData;
	}
	public void setM_sData(String data) {
		m_sData = data;
	}	
}
