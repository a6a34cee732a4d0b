package kr.galmevex.rcmanager.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import agent.StandInAgent;
import kr.galmevex.rcmanager.gui.MainFrame;

/**
 * The session against an agent in TLS mode, which takes logins over TLS only: the plain probe
 * switches MainFrame.transMode, and the session then trusts the agent through the truststore
 * resource.
 */
public class TlsSessionTest {

	private static final String IP = "127.0.0.1";

	private final NetworkFactory m_networkFactory = NetworkFactoryManager.getInstance();
	private StandInAgent m_agent;
	private String m_sPort;

	@Before
	public void startAgent() throws Exception {
		Properties settings = StandInAgent.load("stubs/agent.properties");
		settings.setProperty("transfer.mode", "1");
		m_agent = new StandInAgent(settings, 0);
		m_sPort = String.valueOf(m_agent.getPort());
		MainFrame.transMode = 0;
	}

	@After
	public void stopAgent() throws Exception {
		m_networkFactory.closeSocket();
		m_agent.close();
		MainFrame.transMode = 0;
	}

	@Test
	public void probeSwitchesTheSessionToTls() {
		assertEquals(1, m_networkFactory.doProbe(IP, m_sPort).getAcTransMode()[0]);
		assertEquals(1, MainFrame.transMode);

		assertTrue(m_networkFactory.initSocket(IP, m_sPort));
		assertEquals(0x80, m_networkFactory.doLogin("admin", "admin123", "secure#1").getM_nCmdId());
		assertEquals(0x90, m_networkFactory.getIps().getM_nCmdId());
	}
}
