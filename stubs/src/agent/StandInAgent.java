/*
 * STAND-IN AGENT: not the host security agent, but a small replacement for it, written from the
 * manager's own code (see ../shared/agent-protocol.md), so that the manager can be run and tested
 * where no agent can be had. It loads no module and protects nothing. It reads the agent's state
 * once from a settings file (stubs/agent.properties), keeps it in memory, changes it as the
 * manager's requests say, and answers every request from it.
 *
 * Start it from the project root:  java stubs/src/agent/StandInAgent.java [--port N] [--data FILE]
 */
package agent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.SequenceInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class StandInAgent implements Closeable {

	private static final int CMD_ACK = 100;
	private static final int CMD_FIN = 101;
	private static final int CMD_LOGIN = 0x80;
	private static final int CMD_LOGOUT = 0x81;
	private static final int CMD_CH_SOPW = 0x82;
	private static final int CMD_IPS_START = 0x8D;
	private static final int CMD_IPS_STOP = 0x8E;
	private static final int CMD_GET_IPS = 0x90;
	private static final int CMD_SET_IPS = 0x91;
	private static final int CMD_RC_PROBE = 0xFA;
	private static final int CMD_NAK = 0xFF;
	private static final int CMD_SET_OPRMODE = 0x529;
	private static final int CMD_GET_ACL_POLGRP_ENTRY = 1001;
	private static final int CMD_GET_ACL_FGROUP_ENTRY = 1011;

	private static final int RECORD_LEN = 604;
	private static final int SETTINGS_LEN = 22;
	private static final int SETTINGS_COUNT = 19;
	private static final int MAX_REQUEST_LEN = 4096;
	private static final int TLS_HANDSHAKE = 0x16;

	// the agent's state; every access holds the lock of this object
	private String m_sUserId;
	private String m_sUserPass;
	private String m_sSoPass;
	private boolean m_bSoPassChange;
	private final String m_sVersion;
	private int m_nModuleStatus;
	private int m_nOperationMode;
	private final int m_nTransMode;
	private final byte[] m_settings = new byte[SETTINGS_LEN];
	// line 0 is the root record, line N a policy group with its file group lines at N
	private final List<String> m_policyGroups = new ArrayList<String>();
	private final List<String> m_fileGroups = new ArrayList<String>();

	private final String m_sHostName;
	private final String m_sOsInfo;
	private final SSLSocketFactory m_tlsFactory;
	private final ServerSocket m_serverSocket;
	private final Set<Socket> m_sockets = ConcurrentHashMap.newKeySet();

	/**
	 * Starts serving on 127.0.0.1 at once, on nPort, or on a free port when it is 0.
	 */
	public StandInAgent(Properties settings, int nPort) throws Exception {
		m_sUserId = settings.getProperty("user.id");
		m_sUserPass = settings.getProperty("user.password");
		m_sSoPass = settings.getProperty("security.password");
		m_bSoPassChange = "1".equals(settings.getProperty("security.password.change"));
		m_sVersion = settings.getProperty("agent.version");
		m_nModuleStatus = Integer.parseInt(settings.getProperty("module.status"));
		m_nOperationMode = Integer.parseInt(settings.getProperty("operation.mode"));
		m_nTransMode = Integer.parseInt(settings.getProperty("transfer.mode"));
		String[] szSettings = settings.getProperty("settings").split(",");
		for (int i = 0; i < SETTINGS_COUNT; i++) {
			m_settings[i] = (byte) Integer.parseInt(szSettings[i].trim());
		}
		for (int i = 0; settings.getProperty("policy." + i) != null; i++) {
			m_policyGroups.add(settings.getProperty("policy." + i));
			m_fileGroups.add(settings.getProperty("policy." + i + ".lines", ""));
		}

		String sHostName;
		try {
			sHostName = InetAddress.getLocalHost().getHostName();
		} catch (IOException e) {
			sHostName = "localhost";
		}
		m_sHostName = sHostName;
		m_sOsInfo = System.getProperty("os.name") + " " + System.getProperty("os.version");
		m_tlsFactory = (m_nTransMode != 0) ? tlsFactory(settings) : null;

		m_serverSocket = new ServerSocket(nPort, 50, InetAddress.getLoopbackAddress());
		new Thread(this::accept, "stand-in agent").start();
	}

	private static SSLSocketFactory tlsFactory(Properties settings) throws Exception {
		char[] password = settings.getProperty("tls.keystore.password").toCharArray();
		KeyStore keyStore = KeyStore.getInstance(new File(settings.getProperty("tls.keystore")), password);
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keyStore, password);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(keyManagers.getKeyManagers(), null, null);
		return context.getSocketFactory();
	}

	/**
	 * Reads a settings file; a relative keystore path is taken from the file's folder.
	 */
	public static Properties load(String sFile) throws IOException {
		Properties settings = new Properties();
		try (InputStream in = new FileInputStream(sFile)) {
			settings.load(in);
		}
		File keyStore = new File(settings.getProperty("tls.keystore", "agent.jks"));
		if (!keyStore.isAbsolute()) {
			keyStore = new File(new File(sFile).getAbsoluteFile().getParentFile(), keyStore.getPath());
		}
		settings.setProperty("tls.keystore", keyStore.getPath());
		return settings;
	}

	public int getPort() {
		return m_serverSocket.getLocalPort();
	}

	public void close() throws IOException {
		m_serverSocket.close();
		for (Socket socket : m_sockets) {
			socket.close();
		}
	}

	private void accept() {
		try {
			while (true) {
				Socket socket = m_serverSocket.accept();
				m_sockets.add(socket);
				Thread thread = new Thread(() -> serve(socket), "stand-in agent connection");
				thread.setDaemon(true);
				thread.start();
			}
		} catch (IOException e) {
			// closed
		}
	}

	/**
	 * One connection, plain or TLS as its first byte tells, one request at a time until it closes.
	 */
	private void serve(Socket socket) {
		try {
			InputStream raw = socket.getInputStream();
			int nFirst = raw.read();
			boolean bTls = (nFirst == TLS_HANDSHAKE);
			if (nFirst < 0 || (bTls && m_tlsFactory == null)) {
				return;
			}
			InputStream consumed = new ByteArrayInputStream(new byte[] {(byte) nFirst});
			Socket channel = bTls ? m_tlsFactory.createSocket(socket, consumed, true) : socket;
			InputStream in = bTls ? channel.getInputStream() : new SequenceInputStream(consumed, raw);
			Connection connection = new Connection(socket.getInetAddress().getHostAddress(), bTls);
			DataInputStream dis = new DataInputStream(in);
			OutputStream out = channel.getOutputStream();
			while (true) {
				int nCommandId;
				try {
					nCommandId = dis.readInt();
				} catch (EOFException e) {
					return;
				}
				dis.readInt();
				int nDataLength = dis.readInt();
				if (nDataLength < 0 || nDataLength > MAX_REQUEST_LEN) {
					return;
				}
				byte[] data = new byte[nDataLength];
				dis.readFully(data);
				out.write(connection.answer(nCommandId, data));
				out.flush();
			}
		} catch (IOException e) {
			// the manager went away
		} finally {
			m_sockets.remove(socket);
			try {
				socket.close();
			} catch (IOException e) {
				// already closed
			}
		}
	}

	private static byte[] message(int nCommandId, byte[] data) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try {
			out.writeInt(nCommandId);
			out.writeInt(0);
			out.writeInt(data.length);
			out.write(data);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return bytes.toByteArray();
	}

	private static byte[] message(int nCommandId) {
		return message(nCommandId, new byte[0]);
	}

	private static byte[] refuse(String sText) {
		return message(CMD_NAK, sText.getBytes(StandardCharsets.ISO_8859_1));
	}

	/**
	 * The NUL-padded text of a fixed-width field.
	 */
	private static String text(byte[] data, int nOffset, int nWidth) {
		int nEnd = nOffset;
		while (nEnd < nOffset + nWidth && data[nEnd] != 0) {
			nEnd++;
		}
		return new String(data, nOffset, nEnd - nOffset, StandardCharsets.ISO_8859_1);
	}

	private static void put(ByteBuffer record, int nOffset, int nWidth, String sText) {
		byte[] bytes = sText.getBytes(StandardCharsets.ISO_8859_1);
		record.position(nOffset);
		record.put(bytes, 0, Math.min(bytes.length, nWidth - 1));
	}

	/**
	 * Tokens of a record as the manager's tokenizer makes them, empty fields dropped.
	 */
	private static List<String> tokens(String sRecord) {
		List<String> tokens = new ArrayList<String>();
		StringTokenizer tokenizer = new StringTokenizer(sRecord, "|\n");
		while (tokenizer.hasMoreTokens()) {
			tokens.add(tokenizer.nextToken());
		}
		return tokens;
	}

	/**
	 * What one connection knows: whether it came over TLS and whether it has logged in.
	 */
	private class Connection {

		private final String m_sClientIp;
		private final boolean m_bTls;
		private String m_sLoginUser = null;

		Connection(String sClientIp, boolean bTls) {
			m_sClientIp = sClientIp;
			m_bTls = bTls;
		}

		byte[] answer(int nCommandId, byte[] data) {
			synchronized (StandInAgent.this) {
				switch (nCommandId) {
				case CMD_RC_PROBE:
					return message(CMD_RC_PROBE, record());
				case CMD_LOGIN:
					return login(data);
				case CMD_ACK:
					return message(CMD_FIN);
				}
				if (m_sLoginUser == null) {
					return refuse("Not logged in.");
				}
				switch (nCommandId) {
				case CMD_LOGOUT:
					m_sLoginUser = null;
					return message(CMD_FIN);
				case CMD_CH_SOPW:
					return changeSoPass(data);
				case CMD_IPS_START:
					return startModule(data);
				case CMD_IPS_STOP:
					if (m_nModuleStatus != 1) {
						return refuse("The security module is not running.");
					}
					m_nModuleStatus = 0;
					return message(CMD_IPS_STOP);
				case CMD_SET_OPRMODE:
					int nMode = (data.length == 1) ? Character.digit(data[0], 10) : -1;
					if (nMode < 0 || nMode > 2) {
						return refuse("Unknown operation mode.");
					}
					m_nOperationMode = nMode;
					return message(CMD_SET_OPRMODE);
				case CMD_GET_IPS:
					return message(CMD_GET_IPS, m_settings.clone());
				case CMD_SET_IPS:
					if (data.length != SETTINGS_LEN) {
						return refuse("The settings need 22 bytes.");
					}
					System.arraycopy(data, 0, m_settings, 0, SETTINGS_COUNT);
					return message(CMD_SET_IPS);
				case CMD_GET_ACL_POLGRP_ENTRY:
					return message(CMD_GET_ACL_POLGRP_ENTRY, String.join("\n", m_policyGroups).getBytes(StandardCharsets.ISO_8859_1));
				case CMD_GET_ACL_FGROUP_ENTRY:
					return fileGroups(new String(data, StandardCharsets.ISO_8859_1));
				default:
					return refuse("Unknown command " + nCommandId + ".");
				}
			}
		}

		private byte[] login(byte[] data) {
			if (data.length != RECORD_LEN
					|| !text(data, 427, 32).equals(m_sUserId)
					|| !text(data, 459, 16).equals(m_sUserPass)
					|| !text(data, 411, 16).equals(m_sSoPass)) {
				return refuse("ERR|" + CMD_LOGIN + "|1|Wrong user ID, password or security password.");
			}
			if (m_nTransMode != 0 && !m_bTls) {
				return refuse("ERR|" + CMD_LOGIN + "|2|This agent takes logins over TLS only.");
			}
			m_sLoginUser = m_sUserId;
			return message(CMD_LOGIN, record());
		}

		private byte[] changeSoPass(byte[] data) {
			if (data.length != 32 || !text(data, 0, 16).equals(m_sSoPass)) {
				return refuse("The current security password is wrong.");
			}
			m_sSoPass = text(data, 16, 16);
			m_bSoPassChange = false;
			return message(CMD_FIN);
		}

		private byte[] startModule(byte[] data) {
			if (m_nModuleStatus == 2) {
				return refuse("The security module is not loaded.");
			}
			if (m_nModuleStatus == 1) {
				return refuse("The security module is already running.");
			}
			int nMode = (data.length == 1) ? Character.digit(data[0], 10) : m_nOperationMode;
			if (nMode != 1 && nMode != 2) {
				return refuse("Unknown operation mode.");
			}
			m_nModuleStatus = 1;
			m_nOperationMode = nMode;
			return message(CMD_IPS_START);
		}

		/**
		 * The file group lines of the group whose record came back, of every group for the root.
		 */
		private byte[] fileGroups(String sRecord) {
			List<String> request = tokens(sRecord);
			for (int i = 0; i < m_policyGroups.size(); i++) {
				if (request.equals(tokens(m_policyGroups.get(i)))) {
					List<String> lines = (i == 0) ? m_fileGroups.subList(1, m_fileGroups.size()) : Arrays.asList(m_fileGroups.get(i));
					return message(CMD_GET_ACL_FGROUP_ENTRY, String.join("\n", lines).getBytes(StandardCharsets.ISO_8859_1));
				}
			}
			return refuse("No such policy group.");
		}

		/**
		 * The 604-byte agent record, from the current state.
		 */
		private byte[] record() {
			ByteBuffer record = ByteBuffer.allocate(RECORD_LEN);
			record.put(28, (byte) 4);                       // acIpVer: IPv4
			record.put(31, (byte) 1);                       // cLmLang: English
			put(record, 32, 128, m_sHostName);
			put(record, 160, 128, m_sOsInfo);
			put(record, 328, 11, m_sVersion);
			record.put(339, (byte) (m_bSoPassChange ? 1 : 0));
			record.put(340, (byte) m_nModuleStatus);
			record.put(354, (byte) 3);                      // cLoginMode
			put(record, 360, 16, m_sClientIp);
			record.put(376, (byte) m_nTransMode);
			put(record, 379, 32, m_sLoginUser == null ? "" : m_sLoginUser);
			record.put(540 + 14, (byte) m_nOperationMode);
			return record.array();
		}
	}

	public static void main(String[] args) throws Exception {
		String sData = "stubs/agent.properties";
		String sPort = null;
		for (int i = 0; i + 1 < args.length; i += 2) {
			if ("--port".equals(args[i])) {
				sPort = args[i + 1];
			} else if ("--data".equals(args[i])) {
				sData = args[i + 1];
			}
		}
		Properties settings = load(sData);
		StandInAgent agent = new StandInAgent(settings, Integer.parseInt(sPort != null ? sPort : settings.getProperty("port", "5002")));
		System.out.println("Stand-in agent (not the real agent) on 127.0.0.1:" + agent.getPort()
				+ ", transfer mode " + settings.getProperty("transfer.mode") + ", state from " + sData);
	}
}
