/*
 * Adds one mode string, starting empty, to the inherited ProtocolObject fields.
 */
package kr.galmevex.rcmanager.object;

public class SecurityModuleModeObject extends ProtocolObject{
	
	private String m_sMode = "";

	public String getM_sMode() {
		return m_sMode;
	}

	public void setM_sMode(String mode) {
		m_sMode = mode;
	}
	
}
