/*
 * Sends jobs through NetworkFactoryManager's instance to a StandInAgent. Each test starts that
 * agent afresh from stubs/agent.properties on a free loopback port, so a password, module or
 * settings change made in one test cannot reach the next. Most tests log in through login, then
 * check the command id or the refusal text the agent answers with. 0xFF is the agent's refusal,
 * and most other ids repeat the command sent. The socket is closed after every test and before
 * every login, because the agent keeps the login per connection.
 */
package kr.galmevex.rcmanager.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import agent.StandInAgent;
import kr.galmevex.rcmanager.object.IpsObject;
import kr.galmevex.rcmanager.object.LoginObject;
import kr.galmevex.rcmanager.object.ProtocolObject;
import kr.galmevex.rcmanager.util.Util;

/**
 * Every job against the stand-in agent, through NetworkFactoryManager as the windows call it,
 * with the state of stubs/agent.properties.
 */
public class NetworkFactoryManagerTest {

	private static final String IP = "127.0.0.1";

	private final NetworkFactory m_networkFactory = NetworkFactoryManager.getInstance();
	private final Util m_util = new Util();
	private StandInAgent m_agent;
	private String m_sPort;

	@Before
	public void startAgent() throws Exception {
		Properties settings = StandInAgent.load("stubs/agent.properties");
		// Port 0 lets the agent bind a free port, which getPort reads back.
		m_agent = new StandInAgent(settings, 0);
		m_sPort = String.valueOf(m_agent.getPort());
	}

	@After
	public void stopAgent() throws Exception {
		m_networkFactory.closeSocket();
		m_agent.close();
	}

	private LoginObject login(String sSoPass) {
		// Closing first drops any earlier connection and the login the agent tied to it, so each
		// call tests exactly one login on a new socket.
		m_networkFactory.closeSocket();
		assertTrue(m_networkFactory.initSocket(IP, m_sPort));
		return m_networkFactory.doLogin("admin", "admin123", sSoPass);
	}

	@Test
	public void probeShowsVersionStatusAndMode() {
		LoginObject probe = m_networkFactory.doProbe(IP, m_sPort);
		assertEquals(0xFA, probe.getM_nCmdId());
		assertEquals("4.1.0", m_util.castingString(probe.getSzAgentVersion(), true));
		// Module status and operation mode come from the settings file; the agent writes the
		// operation mode at record offset 540 + 14.
		assertEquals(1, probe.getAcModStatus()[0]);
		assertEquals(2, probe.getAcModStatus2()[14]);
		assertEquals(3, probe.getCLoginMode());
	}

	@Test
	public void probeKeepsAStatusByteAbove127() throws Exception {
		Properties settings = StandInAgent.load("stubs/agent.properties");
		settings.setProperty("module.status", "200");
		StandInAgent agent = new StandInAgent(settings, 0);
		try {
			LoginObject probe = m_networkFactory.doProbe(IP, String.valueOf(agent.getPort()));
			// (byte) 200 is -56, so the status must arrive as the signed byte the agent wrote,
			// neither clipped to 127 nor widened to 200.
			assertEquals((byte) 200, probe.getAcModStatus()[0]);
		} finally {
			agent.close();
		}
	}

	@Test
	public void loginIsRefusedWithTheAgentsTextOnAWrongPassword() {
		LoginObject refused = login("wrong#1");
		assertEquals(0xFF, refused.getM_nCmdId());
		// The agent refuses with ERR|128|1|text, where 128 is 0x80, so field 3 holds the message.
		assertEquals("Wrong user ID, password or security password.", m_util.splitString(refused.getM_sData(), "|")[3]);

		// The same agent is used after the refusal; login reconnects, so the failed attempt does
		// not hold back this one.
		LoginObject accepted = login("secure#1");
		assertEquals(0x80, accepted.getM_nCmdId());
		assertEquals(3, accepted.getCLoginMode());
		assertEquals("admin", m_util.castingString(accepted.getSzLoginUser(), true));
	}

	@Test
	public void forcedSecurityPasswordChangeGoesThrough() {
		// The flag is 1 while the agent wants a new security password, and it is cleared by a
		// successful change.
		assertEquals(1, login("secure#1").getCSecPasswdFlag());
		ProtocolObject refused = m_networkFactory.doChangeSoPw("wrong#1", "new#pass1");
		assertEquals(0xFF, refused.getM_nCmdId());
		assertEquals("The current security password is wrong.", refused.getM_sData());
		// A successful change answers 0x65, which is 101, the agent's CMD_FIN, rather than the
		// command id.
		assertEquals(0x65, m_networkFactory.doChangeSoPw("secure#1", "new#pass1").getM_nCmdId());

		// The old password fails now, because the agent keeps the new one in memory until it is
		// closed.
		assertEquals(0xFF, login("secure#1").getM_nCmdId());
		LoginObject again = login("new#pass1");
		assertEquals(0x80, again.getM_nCmdId());
		assertEquals(0, again.getCSecPasswdFlag());
	}

	@Test
	public void stopStartAndModeShowInTheNextProbe() {
		login("secure#1");
		assertEquals(0x8E, m_networkFactory.doStopIPS().getM_nCmdId());
		// A probe needs no login and shows the stop at once.
		assertEquals(0, m_networkFactory.doProbe(IP, m_sPort).getAcModStatus()[0]);
		assertEquals("The security module is not running.", m_networkFactory.doStopIPS().getM_sData());

		assertEquals(0x8D, m_networkFactory.doStartIPS(1).getM_nCmdId());
		LoginObject started = m_networkFactory.doProbe(IP, m_sPort);
		assertEquals(1, started.getAcModStatus()[0]);
		// Starting with mode 1 also sets the operation mode to 1.
		assertEquals(1, started.getAcModStatus2()[14]);
		assertEquals("The security module is already running.", m_networkFactory.doStartIPS(2).getM_sData());

		// 0x529 is the agent's CMD_SET_OPRMODE, repeated back on success.
		assertEquals(0x529, m_networkFactory.setOperationMode(2).getM_nCmdId());
		assertEquals(2, m_networkFactory.doProbe(IP, m_sPort).getAcModStatus2()[14]);
	}

	@Test
	public void settingsRoundTrip() {
		login("secure#1");
		IpsObject ips = m_networkFactory.getIps();
		assertEquals(0x90, ips.getM_nCmdId());
		assertEquals(64, ips.getM_nModeKill());
		assertEquals(1, ips.getM_nOptCmd());
		// Three fields change and ModeKill stays as it was, so the second getIps checks both
		// written and untouched values.
		ips.setM_nModeMac(1);
		ips.setM_nOptSu(0);
		ips.setM_nIpsChenv(3);
		assertEquals(0x91, m_networkFactory.setIps(ips).getM_nCmdId());

		IpsObject stored = m_networkFactory.getIps();
		assertEquals(1, stored.getM_nModeMac());
		assertEquals(0, stored.getM_nOptSu());
		assertEquals(3, stored.getM_nIpsChenv());
		assertEquals(64, stored.getM_nModeKill());
	}

	@Test
	public void policyGroupsAndTheFileGroupsOfOne() {
		login("secure#1");
		ProtocolObject groups = m_networkFactory.getPolicyGroupEntry();
		assertEquals(1001, groups.getM_nCmdId());
		String[] szGroups = m_util.splitString(groups.getM_sData(), "\n");
		assertEquals(3, szGroups.length);
		String[] szWebServer = m_util.splitString(szGroups[1], "|");
		assertEquals("web-server", szWebServer[3]);

		// getArrayToString rebuilds the group's record. The agent compares records by their tokens
		// with empty fields dropped, so the rebuilt text need not match byte for byte.
		ProtocolObject files = m_networkFactory.getFileGroupEntry(m_util.getArrayToString(szWebServer));
		assertEquals(1011, files.getM_nCmdId());
		assertTrue(files.getM_sData().startsWith("G|1|1|htdocs|0|0|1\n"));
		// A policy group gets only its own file group lines, so /var/lib/db must come from another
		// group.
		assertTrue(!files.getM_sData().contains("/var/lib/db"));

		String sRoot = m_util.getArrayToString(m_util.splitString(szGroups[0], "|"));
		assertTrue(m_networkFactory.getFileGroupEntry(sRoot).getM_sData().contains("/var/lib/db"));
		// A record that matches no group is refused.
		assertEquals(0xFF, m_networkFactory.getFileGroupEntry("GRP|9|local|none|0|\n").getM_nCmdId());
	}

	@Test
	public void commandsNeedALoginAndLogoutEndsIt() {
		// This connection has no login, so every command except probe, login and ACK is refused.
		assertTrue(m_networkFactory.initSocket(IP, m_sPort));
		assertEquals("Not logged in.", m_networkFactory.getIps().getM_sData());
		login("secure#1");
		assertEquals(0x90, m_networkFactory.getIps().getM_nCmdId());
		// Logout clears the login the agent holds for this connection.
		m_networkFactory.doLogout();
		assertEquals("Not logged in.", m_networkFactory.getIps().getM_sData());
	}
}
