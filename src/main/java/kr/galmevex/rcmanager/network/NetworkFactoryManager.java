/*
 * Manages one client connection to a remote management server and the binary framing used on it,
 * where each message is a 12-byte header of three big-endian ints (command id, an argument,
 * payload length) that may be followed by payload bytes. A process-wide singleton holds the
 * connected socket and its data streams. initSocket must succeed before doLogin or any command
 * wrapper is useful. Each wrapper first checks isConnection, then delegates to a command object
 * from CommandFactoryManager, or returns a disconnected error. The probe methods open their own
 * short-lived socket, send a login without credentials, close it, and copy the reply's mode status
 * into the shared login object.
 */
package kr.galmevex.rcmanager.network;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import kr.galmevex.rcmanager.command.CommandAcl;
import kr.galmevex.rcmanager.command.CommandConst;
import kr.galmevex.rcmanager.command.CommandFactory;
import kr.galmevex.rcmanager.command.CommandFactoryManager;
import kr.galmevex.rcmanager.command.CommandLogin;
import kr.galmevex.rcmanager.command.CommandSetting;
import kr.galmevex.rcmanager.gui.MainFrame;
import kr.galmevex.rcmanager.object.IpsObject;
import kr.galmevex.rcmanager.object.LoginObject;
import kr.galmevex.rcmanager.object.ProtocolObject;

public class NetworkFactoryManager implements NetworkFactory {
	/**
	 * Created on the first getInstance call and then reused for the rest of the process.
	 */
	private static NetworkFactoryManager _instance = null;
	/**
	 * Streams of m_socket are set together by initSocket once the connection is open and closed by
	 * closeSocket, and getM_dis and getM_dos hand the data wrappers to callers.
	 */
	private InputStream m_is				= null;
	private DataInputStream m_dis			= null;
	private OutputStream m_os				= null;
	private DataOutputStream m_dos			= null;
	private Socket m_socket					= null;
	/**
	 * Connection settings filled in by initSocket. doLogin sends m_sPort, m_sRcVersion and m_sLang
	 * in the login request, and the probes send m_sPort, so these stay empty until initSocket has
	 * run.
	 */
	private String m_sIp					= "";
	private String m_sPort					= "";
	private String m_sLang					= "";
	private String m_sRcVersion				= "";
	/**
	 * Shared login state; both probe methods copy the mode status of each probe reply into it, and
	 * getM_loginObject returns it.
	 */
	LoginObject m_loginObject = new LoginObject();
	
	/**
	 * Private so that instances come only from getInstance.
	 */
	private NetworkFactoryManager() {
		
	}
	
	/**
	 * Returns the shared instance, creating it while the field is still null; the first instance
	 * created is kept for all later calls.
	 */
	public static NetworkFactoryManager getInstance() {
		if(_instance == null) {
			_instance = new NetworkFactoryManager();
		}
		
		return _instance;
	}
	
	/**
	 * Sends a header-only frame of command id, zero argument and zero length (12 bytes), then
	 * flushes so the bytes leave at once. Returns true whenever it returns; failures come out as
	 * exceptions, with SocketException rethrown unchanged.
	 */
	public boolean sendCommand( DataOutputStream dos, int nCommandId ) throws java.net.SocketException, java.lang.Exception {
		boolean bResult = true;
		
		try {
			dos.writeInt( nCommandId );
			dos.writeInt( 0 );
			dos.writeInt( 0 );
			
			dos.flush();
		} catch( java.net.SocketException se ) {
			throw se;
		} catch( java.lang.Exception e ) {
			throw e;
		}
		
		return bResult;
	}
	
	/**
	 * The length field is sData.length(), and writeBytes emits one byte per char (its low 8 bits),
	 * so the announced length equals the bytes sent; for example "ab" gives a length of 2 followed
	 * by two bytes.
	 */
	public boolean sendCommand( DataOutputStream dos, int nCommandId, String sData ) throws java.net.SocketException, java.lang.Exception {
		boolean bResult = true;
		
		try {
			dos.writeInt( nCommandId );
			dos.writeInt( 0 );
			dos.writeInt( sData.length() );
			dos.writeBytes( sData );
			
			dos.flush();
		} catch( java.net.SocketException se ) {
			throw se;
		} catch( java.lang.Exception e ) {
			throw e;
		}
		
		return bResult;
	}
	
	/**
	 * Reads one frame. It polls available() until a full header is buffered or the wait count
	 * passes SLEEP_COUNT, then reads the three header ints with blocking reads however the wait
	 * ended. Bodies are decoded with the platform default charset.
	 */
	public ProtocolObject receiveCommand( DataInputStream dis ) throws java.net.SocketException, java.lang.Exception {
		ProtocolObject protocolObject = new ProtocolObject();
		
		try {
			int nWaitCount = 0;
			
			// wait briefly for the 12-byte header to arrive
			while( dis.available() < CommandConst.MAX_HEADER_LEN ) {
				// Each pass sleeps once before the count check, so the wait is at most SLEEP_COUNT
				// + 2 sleeps; if SLEEP_COUNT were 3, counts 0 through 4 would each sleep, giving
				// five sleeps.
				Thread.sleep( CommandConst.SLEEP_MILLISECOND );
				
				if( nWaitCount > CommandConst.SLEEP_COUNT ) {
					break;
				}
				
				nWaitCount++;
			}
			
			// The buffer length is the upper bound on any accepted payload length.
			byte buf[] = new byte[CommandConst.BUFFER_SIZE];
			
			// Header ints are read big-endian, matching the order produced by makeByte and
			// sendCommand.
			int nCommandId = dis.readInt();
			// The argument is read only to move the stream past it.
			@SuppressWarnings("unused")
			int nArgument = dis.readInt();
			int nDataLength = dis.readInt();
			
			switch( nCommandId ) {
				// FIN keeps only the id and the length; no body bytes are read for it.
				case CommandConst.CMD_FIN :
					protocolObject.setM_nCmdId( nCommandId );
					protocolObject.setM_nDataLength( nDataLength );
					break;
				case CommandConst.CMD_NAK :
					// The length is checked before readFully, so a negative or oversized value
					// raises IOException instead of an index error. A length of 0 passes and
					// yields an empty string.
					if( nDataLength < 0 || nDataLength > buf.length ) {
						throw new java.io.IOException( "Invalid data length: " + nDataLength );
					}
					
					dis.readFully( buf, 0, nDataLength );
					
					protocolObject.setM_nCmdId( nCommandId );
					protocolObject.setM_nDataLength( nDataLength );
					protocolObject.setM_sData( new String( buf, 0, nDataLength ) );
					break;
				default :
					protocolObject.setM_nCmdId( nCommandId );
					protocolObject.setM_nDataLength( nDataLength );
					
					// A zero length leaves the data field at its ProtocolObject default, unlike
					// NAK, which always sets a string.
					if( nDataLength != 0 ) {
						if( nDataLength < 0 || nDataLength > buf.length ) {
							throw new java.io.IOException( "Invalid data length: " + nDataLength );
						}
						
						// readFully blocks until all nDataLength bytes arrive, or throws
						// EOFException if the stream ends first.
						dis.readFully( buf, 0, nDataLength );
						protocolObject.setM_sData( new String( buf, 0, nDataLength ) );
					}
					
					break;
			}
		} catch( java.net.SocketException se ) {
			throw se;
		} catch( java.lang.Exception e ) {
			throw e;
		}
		
		return protocolObject;
	}
	
	/**
	 * Packs the three ints into big-endian bytes, most significant first, with each cast keeping
	 * the low 8 bits of its shift. For nCommandId 0x01020304, bytes 0 to 3 are 1, 2, 3, 4; for a
	 * length of 300, bytes 8 to 11 are 0, 0, 1, 44.
	 */
	private byte[] makeByte( int nCommandId, int nMoreData, int nDataLength ) {
		byte byteResult[] = new byte[CommandConst.MAX_HEADER_LEN];
		byteResult[0] = (byte)( nCommandId >> 24 );
		byteResult[1] = (byte)( nCommandId >> 16 );
		byteResult[2] = (byte)( nCommandId >> 8 );
		byteResult[3] = (byte)( nCommandId );
		byteResult[4] = (byte)( nMoreData >> 24 );
		byteResult[5] = (byte)( nMoreData >> 16 );
		byteResult[6] = (byte)( nMoreData >> 8 );
		byteResult[7] = (byte)( nMoreData );
		byteResult[8] = (byte)( nDataLength >> 24 );
		byteResult[9] = (byte)( nDataLength >> 16 );
		byteResult[10] = (byte)( nDataLength >> 8 );
		byteResult[11] = (byte)( nDataLength );
		
		return byteResult;
	}
	
	/**
	 * Writes the packed header in a single write and flushes. Unlike sendCommand, the caller sets
	 * the argument field, and any body the length announces must be written by the caller
	 * afterwards.
	 */
	public boolean sendHeader( DataOutputStream dos, int nCommandId, int nMoreData, int nDataLength ) throws java.net.SocketException, java.lang.Exception {
		boolean bResult = true;
		byte sendInfo[] = makeByte( nCommandId, nMoreData, nDataLength );
		
		try {
			dos.write( sendInfo, 0, CommandConst.MAX_HEADER_LEN );
			dos.flush();
		} catch( java.net.SocketException se ) {
			throw se;
		} catch( java.lang.Exception e ) {
			throw e;
		}
		
		return bResult;
	}
	
	/**
	 * True only when a socket exists, is not closed and has been connected. This reflects local
	 * socket state, so a peer that has gone away shows up only when a read or write fails.
	 */
	public boolean isConnection() {
		boolean bResult = false;
		
		try {
			if( m_socket != null && ( !m_socket.isClosed() ) && m_socket.isConnected() ) {
				bResult = true;
			}
		} catch( Exception e ) {
			bResult = false;
		}
		
		return bResult;
	}
	
	/**
	 * Opens the shared connection: plain TCP when MainFrame.transMode is 0, otherwise TLS. An
	 * empty sPort means 5002. Any exception closes whatever was opened and returns false; true
	 * means the four stream fields now belong to the new socket.
	 */
	public boolean initSocket( String sIp, String sPort ) {
		boolean bResult = true;
		
		try {
			// m_sIp and m_sPort are filled only while empty; the socket itself is opened with the
			// sIp and sPort arguments.
			if( "".equals( m_sIp ) ) {
				InetAddress inetAddress = InetAddress.getLocalHost();
				m_sIp = inetAddress.getHostAddress();
			}
			
			if( "".equals( m_sPort ) ) {
				m_sPort = "5002";
			}
			
			// Taken from CommandConst and sent later by doLogin.
			m_sLang = CommandConst.RC_CON_LANG;
			m_sRcVersion = CommandConst.RC_CON_VER;
			
			if( MainFrame.transMode == 0 ) {
				m_socket = getSocketInstance( sIp, "".equals( sPort ) ? "5002" : sPort );
			} else {
				// The bundled classpath keystore supplies the trust anchors that decide which
				// server certificates the handshake accepts. The null key-manager array below
				// means no client certificate is offered.
				KeyStore ks = KeyStore.getInstance("JKS");
				
				String cnf = "/kr/galmevex/rcmanager/network/truststore";
				InputStream is = getClass().getResourceAsStream( cnf );
				String password = "TRUSTSTORE_PASSWORD";
				ks.load( is, password.toCharArray() );
				
				TrustManagerFactory tmf = TrustManagerFactory.getInstance( "SunX509" );
				tmf.init( ks );
				
				SSLContext sslcontext = SSLContext.getInstance( "TLS" );
				TrustManager[] trustManagers = tmf.getTrustManagers();
				sslcontext.init( null, trustManagers, new java.security.SecureRandom() );
				SSLSocketFactory factory = sslcontext.getSocketFactory();
				
				// startHandshake forces the TLS negotiation now, so a rejected certificate throws
				// into the catch below and initSocket returns false, rather than failing on the
				// first write.
				m_socket = factory.createSocket( sIp, Integer.parseInt( "".equals( sPort ) ? "5002" : sPort ) );
				((javax.net.ssl.SSLSocket)m_socket).startHandshake();
			}
			
			// Streams are wrapped once here and shared by every user of getM_dis and getM_dos.
			m_is = m_socket.getInputStream();
			m_dis = new DataInputStream( m_is );
			m_os = m_socket.getOutputStream();
			m_dos = new DataOutputStream( m_os );
		} catch( java.lang.Exception e ) {
			// Closing here means a socket that connected but failed its handshake does not leave
			// isConnection returning true.
			closeSocket();
			bResult = false;
		}
		
		return bResult;
	}
	
	/**
	 * Closes the streams, then the socket, each in its own try so that one failure does not skip
	 * the rest; exceptions are ignored. The fields keep their references, so isConnection turns
	 * false through isClosed, not through a null check.
	 */
	public void closeSocket() {
		try {
			if( m_is != null ) {
				m_is.close();
			}
		} catch( java.lang.Exception e ) {			
		}
		
		try {
			if( m_dis != null ) {
				m_dis.close();
			}
		} catch( java.lang.Exception e ) {			
		}
		
		try {
			if( m_os != null ) {
				m_os.close();
			}
		} catch( java.lang.Exception e ) {			
		}
		
		try {
			if( m_dos != null ) {
				m_dos.close();
			}
		} catch( java.lang.Exception e ) {			
		}
		
		try {
			if( m_socket != null ) {
				m_socket.close();
			}
		} catch( java.lang.Exception e ) {
		}
	}
	
	/**
	 * Sends the login on the shared streams using the stored version, port and language, which
	 * requires initSocket first. It passes true where the probes pass false. Any exception becomes
	 * a LoginObject with ERROR_DEFAULT and a retry message instead of propagating.
	 */
	public LoginObject doLogin( String sUserId, String sUserPass, String sSOPass ) {
		LoginObject loginObject = new LoginObject();
		
		try {
			CommandFactory commandFactory = new CommandFactoryManager();
			CommandLogin commandLogin = commandFactory.getCommandLogin();
			commandLogin.setLoginInfo( sUserId, sUserPass, sSOPass, m_sRcVersion, m_sPort, m_sLang );
			
			loginObject = commandLogin.doLogin( m_dos, m_dis, true );
		} catch( Exception e ) {
			loginObject.setM_nCmdId( CommandConst.ERROR_DEFAULT );
			loginObject.setM_sData( "Exception, Please try again" );
		}
		
		return loginObject;
	}
	
	/**
	 * Opens its own plain TCP socket, whatever transMode is and separate from the shared
	 * connection. It sends a login with empty credentials and closes that socket in finally
	 * whether or not the login worked. Errors become ERROR_DEFAULT.
	 */
	public LoginObject doProbe( String sIp, String sPort ) {
		LoginObject loginObject = new LoginObject();
		Socket socket = null;
		InputStream is = null;
		DataInputStream dis = null;
		OutputStream os = null;
		DataOutputStream dos = null;
		
		try {
			CommandFactory commandFactory = new CommandFactoryManager();
			CommandLogin commandLogin = commandFactory.getCommandLogin();
			
			socket = getSocketInstance( sIp, sPort );
			
			is = socket.getInputStream();
			dis = new DataInputStream( is );
			os = socket.getOutputStream();
			dos = new DataOutputStream( os );
			
			// The port sent is the stored m_sPort, not the sPort argument used to connect.
			commandLogin.setLoginInfo( "", "", "", CommandConst.RC_CON_VER, m_sPort, CommandConst.RC_CON_LANG );
			loginObject = commandLogin.doLogin( dos, dis, false );
		} catch( Exception e ) {
			loginObject.setM_nCmdId( CommandConst.ERROR_DEFAULT );
			loginObject.setM_sData( "Exception, Please try again" );
		} finally {
			try {
				if( is != null ) {
					is.close();
				}
			} catch( java.lang.Exception e ) {			
			}
			
			try {
				if( dis != null ) {
					dis.close();
				}
			} catch( java.lang.Exception e ) {
			}
			
			try {
				if( os != null ) {
					os.close();
				}
			} catch( java.lang.Exception e ) {			
			}
			
			try {
				if( dos != null ) {
					dos.close();
				}
			} catch( java.lang.Exception e ) {			
			}
			
			try {
				if( socket != null ) {
					socket.close();
				}
			} catch( java.lang.Exception e ) {
			}
		}
		
		// Runs on failure too, when it copies whatever status a fresh LoginObject holds.
		m_loginObject.setAcModStatus( loginObject.getAcModStatus() );
		return loginObject;
	}
	
	/**
	 * Like doProbe, but follows transMode, using the same TLS setup as initSocket when it is
	 * nonzero. Its finally block also closes the shared connection, so afterwards isConnection is
	 * false and initSocket must run again before doLogin or any command.
	 */
	public LoginObject doProbeLogin( String sIp, String sPort ) {
		LoginObject loginObject = new LoginObject();
		Socket socket = null;
		InputStream is = null;
		DataInputStream dis = null;
		OutputStream os = null;
		DataOutputStream dos = null;
		
		try {
			CommandFactory commandFactory = new CommandFactoryManager();
			CommandLogin commandLogin = commandFactory.getCommandLogin();
			
			if( MainFrame.transMode == 0 ) {
				socket = getSocketInstance( sIp, "".equals( sPort ) ? "5002" : sPort );
			} else {
				KeyStore ks = KeyStore.getInstance("JKS");
				
				String cnf = "/kr/galmevex/rcmanager/network/truststore";
				InputStream isTrust = getClass().getResourceAsStream( cnf );
				String password = "TRUSTSTORE_PASSWORD";
				ks.load( isTrust, password.toCharArray() );
				
				TrustManagerFactory tmf = TrustManagerFactory.getInstance( "SunX509" );
				tmf.init( ks );
				
				SSLContext sslcontext = SSLContext.getInstance( "TLS" );
				TrustManager[] trustManagers = tmf.getTrustManagers();
				sslcontext.init( null, trustManagers, new java.security.SecureRandom() );
				SSLSocketFactory factory = sslcontext.getSocketFactory();
				
				socket = factory.createSocket( sIp, Integer.parseInt( "".equals( sPort ) ? "5002" : sPort ) );
				((javax.net.ssl.SSLSocket)socket).startHandshake();
			}
			
			is = socket.getInputStream();
			dis = new DataInputStream( is );
			os = socket.getOutputStream();
			dos = new DataOutputStream( os );
			
			commandLogin.setLoginInfo( "", "", "", CommandConst.RC_CON_VER, m_sPort, CommandConst.RC_CON_LANG );
			loginObject = commandLogin.doLogin( dos, dis, false );
		} catch( Exception e ) {
			loginObject.setM_nCmdId( CommandConst.ERROR_DEFAULT );
			loginObject.setM_sData( "Exception, Please try again" );
		} finally {
			try {
				if( is != null ) {
					is.close();
				}
			} catch( java.lang.Exception e ) {			
			}
			
			try {
				if( dis != null ) {
					dis.close();
				}
			} catch( java.lang.Exception e ) {
			}
			
			try {
				if( os != null ) {
					os.close();
				}
			} catch( java.lang.Exception e ) {			
			}
			
			try {
				if( dos != null ) {
					dos.close();
				}
			} catch( java.lang.Exception e ) {			
			}
			
			try {
				if( socket != null ) {
					socket.close();
				}
			} catch( java.lang.Exception e ) {
			}
			
			// Closing m_socket here and again inside closeSocket has no extra effect, since
			// Socket.close on a closed socket does nothing.
			try {
				if( m_socket != null ) {
					m_socket.close();
				}
			} catch( java.lang.Exception e ) {
			} 
			
			closeSocket();
		}
		
		m_loginObject.setAcModStatus( loginObject.getAcModStatus() );
		return loginObject;
	}
	
	/**
	 * Delegates to CommandLogin when connected, otherwise returns ERROR_DISCONNECTED with a
	 * message. Exceptions are swallowed, so the caller then gets a ProtocolObject with its default
	 * fields.
	 */
	public ProtocolObject doLogout() {
		ProtocolObject protocolObject = new ProtocolObject();
		
		try {
			if( isConnection() ) {
				CommandFactory commandFactory = new CommandFactoryManager();
				CommandLogin commandLogin = commandFactory.getCommandLogin();
				
				protocolObject = commandLogin.doLogout();
			} else {
				protocolObject.setM_nCmdId( CommandConst.ERROR_DISCONNECTED );
				protocolObject.setM_sData( "Disconnected from RedCastle." );
			}
		} catch( Exception e ) {
			
		}
		
		return protocolObject;
	}
	
	/**
	 * Same guard-and-delegate pattern as doLogout, passing nMode to CommandSetting.doStartIPS;
	 * swallowed exceptions yield a default ProtocolObject.
	 */
	public ProtocolObject doStartIPS( int nMode ) {
		ProtocolObject protocolObject = new ProtocolObject();
		
		try {
		    if( isConnection() ) {
		        CommandFactory commandFactory = new CommandFactoryManager();
		        CommandSetting commandSetting = commandFactory.getCommandSetting();
		        
		        protocolObject = commandSetting.doStartIPS( nMode );    
		    } else {
		        protocolObject.setM_nCmdId( CommandConst.ERROR_DISCONNECTED );
		        protocolObject.setM_sData( "Disconnected from RedCastle." );
		    }
		} catch( Exception e ) {
		    
		}
		
		return protocolObject;
	}
	
	/**
	 * Connection check, then CommandSetting.doStopIPS; swallowed exceptions yield a default
	 * ProtocolObject.
	 */
	public ProtocolObject doStopIPS() {
		ProtocolObject protocolObject = new ProtocolObject();
		
		try {
		    if( isConnection() ) {
		        CommandFactory commandFactory = new CommandFactoryManager();
		    	CommandSetting commandSetting = commandFactory.getCommandSetting();
		    	
		    	protocolObject = commandSetting.doStopIPS();
		    } else {
		        protocolObject.setM_nCmdId( CommandConst.ERROR_DISCONNECTED );
		        protocolObject.setM_sData( "Disconnected from RedCastle." );
		    }
		} catch( Exception e ) {
			
		}
		
		return protocolObject;
	}
	
	/**
	 * Passes nMode through to CommandSetting after the connection check; swallowed exceptions
	 * yield a default ProtocolObject.
	 */
	public ProtocolObject setOperationMode( int nMode ) {
		ProtocolObject protocolObject = new ProtocolObject();
		
		try {
            if( isConnection() ) {
                CommandFactory commandFactory = new CommandFactoryManager();
                CommandSetting commandSetting = commandFactory.getCommandSetting();
                
                protocolObject = commandSetting.setOperationMode( nMode );
            } else {
                protocolObject.setM_nCmdId( CommandConst.ERROR_DISCONNECTED );
                protocolObject.setM_sData( "Disconnected from RedCastle." );
            }
        } catch( Exception e ) {
            
        }
		
		return protocolObject;
	}
	
	/**
	 * Returns an IpsObject, not a ProtocolObject; the disconnected result carries its error in the
	 * same id and data fields.
	 */
	public IpsObject getIps() {
		IpsObject ipsObject = new IpsObject();
		
		try {
            if( isConnection() ) {
                CommandFactory commandFactory = new CommandFactoryManager();
                CommandSetting commandSetting = commandFactory.getCommandSetting();
                
                ipsObject = commandSetting.getIps();
            } else {
                ipsObject.setM_nCmdId( CommandConst.ERROR_DISCONNECTED );
                ipsObject.setM_sData( "Disconnected from RedCastle." );
            }
        } catch( Exception e ) {
            
        }
		
		return ipsObject;
	}
	
	/**
	 * The connection check comes first, so a disconnected call reports ERROR_DISCONNECTED even for
	 * null input. When connected, a null ipsObject is rejected with ERROR_DEFAULT before any
	 * network use.
	 */
	public ProtocolObject setIps( IpsObject ipsObject ) {
		ProtocolObject protocolObject = new ProtocolObject();
		
		try {
            if( isConnection() ) {
                if( ipsObject != null ) {
                    CommandFactory commandFactory = new CommandFactoryManager();
                    CommandSetting commandSetting = commandFactory.getCommandSetting();
                    
                    protocolObject = commandSetting.setIps( ipsObject );
                } else {
                    protocolObject.setM_nCmdId( CommandConst.ERROR_DEFAULT );
                    protocolObject.setM_sData( "IPS information is not found." );
                }
            } else {
                protocolObject.setM_nCmdId( CommandConst.ERROR_DISCONNECTED );
                protocolObject.setM_sData( "Disconnected from RedCastle." );
            }
        } catch( Exception e ) {
            
        }
		
		return protocolObject;
	}

	/**
	 * Both passwords go straight to CommandSetting once connected; swallowed exceptions yield a
	 * default ProtocolObject.
	 */
	public ProtocolObject doChangeSoPw( String sCurrentPw, String sNewPw ) {
		ProtocolObject protocolObject = new ProtocolObject();
		
		try {
            if( isConnection() ) {
                CommandFactory commandFactory = new CommandFactoryManager();
                CommandSetting commandSetting = commandFactory.getCommandSetting();
                
                protocolObject = commandSetting.doChangeSoPw( sCurrentPw, sNewPw );
            } else {
                protocolObject.setM_nCmdId( CommandConst.ERROR_DISCONNECTED );
                protocolObject.setM_sData( "Disconnected from RedCastle." );
            }
        } catch( Exception e ) {
            
        }
		
		return protocolObject;
	}
	
	/**
	 * Uses CommandAcl rather than CommandSetting, with the same connection guard and swallowed
	 * exceptions.
	 */
	public ProtocolObject getPolicyGroupEntry() {
		ProtocolObject protocolObject = new ProtocolObject();
		
		try {
			if( isConnection() ) {
				CommandFactory commandFactory = new CommandFactoryManager();
				CommandAcl commandAcl = commandFactory.getCommandAcl();
				
				protocolObject = commandAcl.getPolicyGroupEntry();
			} else {
				protocolObject.setM_nCmdId( CommandConst.ERROR_DISCONNECTED );
				protocolObject.setM_sData( "Disconnected from RedCastle." );
			}
		} catch( Exception e ) {
			
		}
		
		return protocolObject;
	}
	
	/**
	 * sPolicyInformation is passed through unchanged to CommandAcl.getFileGroupEntry.
	 */
	public ProtocolObject getFileGroupEntry( String sPolicyInformation ) {
		ProtocolObject protocolObject = new ProtocolObject();
		
		try {
			if( isConnection() ) {
				CommandFactory commandFactory = new CommandFactoryManager();
				CommandAcl commandAcl = commandFactory.getCommandAcl();
				
				protocolObject = commandAcl.getFileGroupEntry( sPolicyInformation );
			} else {
				protocolObject.setM_nCmdId( CommandConst.ERROR_DISCONNECTED );
				protocolObject.setM_sData( "Disconnected from RedCastle." );
			}
		} catch( Exception e ) {
			
		}
		
		return protocolObject;
	}
	
	/**
	 * Null until initSocket first succeeds; after closeSocket it still returns the closed stream.
	 */
	public DataInputStream getM_dis() {
		return m_dis;
	}

	/**
	 * Null until initSocket first succeeds; after closeSocket it still returns the closed stream.
	 */
	public DataOutputStream getM_dos() {
		return m_dos;
	}

	/**
	 * Resolves sIp and connects with no connect timeout, so the call blocks until the connection
	 * completes or the OS gives up. An empty sPort means 5002, and a non-numeric port throws
	 * NumberFormatException.
	 */
	private Socket getSocketInstance( String sIp, String sPort ) throws Exception {
		Socket socket = null;
		
		try {
			SocketAddress socketAddress = new InetSocketAddress( sIp, Integer.parseInt( "".equals( sPort ) ? "5002" : sPort ) );
			socket = new Socket();
			socket.connect( socketAddress );
		} catch( Exception e ) {
			throw e;
		}
		
		return socket;
	}

	/**
	 * Returns the shared object itself, whose mode status is overwritten by each probe.
	 */
	public LoginObject getM_loginObject() {
		return m_loginObject;
	}
}
