/*
 * Main Swing window for managing one agent at a fixed IP and port. It shows a toolbar of connect,
 * disconnect, settings and ACL buttons above a panel of version and status labels, and keeps those
 * in step with the connection and login state of the NetworkFactory obtained from
 * NetworkFactoryManager. The constructor opens the socket, then initialize() builds the widgets,
 * shows the frame and calls displayAgentStatus, which probes the agent and fills the labels. The
 * connect button opens a LoginFrame. loginSuccess and disconnectedAgent switch the buttons between
 * the logged-in and logged-out layouts, and the inner FormEvent handles logout and application
 * exit.
 */
package kr.galmevex.rcmanager.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

import kr.galmevex.rcmanager.RcManager;
import kr.galmevex.rcmanager.command.CommandConst;
import kr.galmevex.rcmanager.gui.acl.AclFrame;
import kr.galmevex.rcmanager.gui.login.LoginFrame;
import kr.galmevex.rcmanager.gui.settings.SettingsFrame;
import kr.galmevex.rcmanager.language.MsgUtil;
import kr.galmevex.rcmanager.network.NetworkFactory;
import kr.galmevex.rcmanager.network.NetworkFactoryManager;
import kr.galmevex.rcmanager.object.LoginObject;
import kr.galmevex.rcmanager.util.Util;

/**
 * Every widget is built lazily by its own getter on first call and reused after that, so the first
 * call to a getter decides its initial state. The buttons all start disabled.
 */
public class MainFrame extends JFrame {

	private static final long serialVersionUID = 1L;
	private static final Font m_font = new Font("Helvetica", Font.PLAIN, 11);
	private static final String IMAGE_TITLE_ICON = "img/icon_title.gif";
	private static final String IMAGE_RC_ICON = "img/icon.gif";
	private static final String IMAGE_CONNECTING = "img/icon_connect.gif";
	private static final String IMAGE_DISCONNECTING = "img/icon_disconnect.gif";
	private static final String IMAGE_SETTINGS = "img/icon_settings.gif";
	private static final String IMAGE_ACL = "img/icon_acl.gif";
	private MsgUtil m_msgUtil = null;
	private JPanel jContentPane = null;  
	private JButton jButton_settings = null;  
	private JButton jButton_acl = null;  
	private JToolBar jToolBar_main = null;
	private JButton jButton_connecting = null;
	private JButton jButton_disconnecting = null;
	private JPanel jPanel_main = null;
	private JLabel jLabel_rc_icon = null;
	private JLabel jLabel_ip_subject = null;
	private JLabel jLabel_java_manager_version = null;
	private JLabel jLabel_rc_version_subject = null;
	private JLabel jLabel_copyright = null;
	/**
	 * Holds the result of the last initSocket call, or true when the factory already reported a
	 * connection. It is passed straight to displayAgentStatus.
	 */
	private boolean m_initSocket = true;
	private Util m_util = null;
	private NetworkFactory m_networkFactory = null;
	/**
	 * Reset to a fresh LoginObject on each disconnect. The settings and ACL dialogs do not read
	 * this field; they take the login object held by the network factory.
	 */
	private LoginObject m_loginObject  = null;
	private String m_rc_ip = "";
	private String m_rc_port = "";
	private ClassLoader m_classLoader = null;
	private JLabel jLabel_msg = null;
	private JLabel jLabel_rc_status_subject = null;
	private JPanel jPanel = null;
	/**
	 * Static, so one value is shared by every MainFrame. It is overwritten from byte 0 of the
	 * transfer-mode array on every probe in setAgentInfo and setAgentInfoLogin.
	 */
	public static int transMode = 0;
	
	/**
	 * Creates the main frame for the agent at the given address
	 */
	public MainFrame(RcManager rcm, String sIp, String sPort) {
		super();
		m_util = new Util();
		m_msgUtil = new MsgUtil();
	    m_rc_ip = sIp;
	    m_rc_port = sPort;
		
		m_networkFactory = NetworkFactoryManager.getInstance();
		// The first socket attempt is made here, before any widget exists. Its result is not kept;
		// initialize() checks the connection state again.
		m_networkFactory.initSocket(sIp, sPort);
	   	
	    m_classLoader = this.getClass().getClassLoader();
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		
		this.setTitle(m_msgUtil.getMsgString("TITLE_MAIN"));
		// The content pane must be set before displayAgentStatus runs. The label fields it writes
		// are only created inside getJPanel_main, so calling it earlier would dereference null
		// labels.
		this.setContentPane(getJContentPane());
		this.setIconImage(new ImageIcon(m_classLoader.getResource(IMAGE_TITLE_ICON)).getImage());
		this.setSize(500, 350);
		int nLocation[] = m_util.getCenterLocation(450, 300);
		this.setLocation(nLocation[0], nLocation[1]);
		this.setResizable(false);
		this.setVisible(true);
		
		if(m_networkFactory == null){
			m_networkFactory = NetworkFactoryManager.getInstance();
		}
		// initSocket is retried only when isConnection reports no connection. Otherwise the state
		// simply counts as connected and no second socket is opened.
		if(!m_networkFactory.isConnection()){
			m_initSocket = m_networkFactory.initSocket(m_rc_ip, m_rc_port);
		}else{
			m_initSocket = true;
		}
		
		displayAgentStatus(m_initSocket);	
		
		// Closing the window goes through FormEvent.exitRcManager, so a live session is logged out
		// and its socket closed before System.exit ends the JVM.
		this.addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent e){
				FormEvent event = new FormEvent();
				event.exitRcManager();
			}
		});
	}
	
	/**
	 * Probes the agent without logging in (doProbe) and refreshes the version and status labels.
	 * It is used after a logout. The returned object must be non-null and its status and mode
	 * arrays non-empty, because index 0 is read directly and an empty array would throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public void setAgentInfo(){
		LoginObject loginObject = m_networkFactory.doProbe(m_rc_ip, m_rc_port);
		jLabel_rc_version_subject.setText(
	    		new StringBuffer(m_msgUtil.getMsgString("SUBJECT_MAIN_RC_MODULE_VERSION"))
	    		.append(" : ")
	    		.append(m_util.castingString(loginObject.getSzAgentVersion(), true))
	    		.toString()
	    	);
	    	
	    	byte[] acModStatus = loginObject.getAcModStatus();
	
	    	// The status text is the subject string followed directly by toStatus of byte 0, with
	    	// no " : " separator, unlike the version line above.
	    	jLabel_rc_status_subject.setText(
	    		new StringBuffer(m_msgUtil.getMsgString("SUBJECT_MAIN_RC_STATUS"))
	    		.append(m_util.toStatus(acModStatus[0]))
	    		.toString()
	    	);
	    	
	    	// Byte 0 holds the mode as a number: 0 plain, any other value TLS.
	    	transMode = loginObject.getAcTransMode()[0];
	}
	
	/**
	 * Same label refresh as setAgentInfo, but it uses doProbeLogin. It also decides whether
	 * logging in is possible: the connect button is enabled only when the module status byte
	 * differs from MOD_ST_NOTLOADED.
	 */
	public void setAgentInfoLogin(){
		LoginObject loginObject = m_networkFactory.doProbeLogin(m_rc_ip, m_rc_port);
		
		jLabel_rc_version_subject.setText(
	    		new StringBuffer(m_msgUtil.getMsgString("SUBJECT_MAIN_RC_MODULE_VERSION"))
	    		.append(" : ")
	    		.append(m_util.castingString(loginObject.getSzAgentVersion(), true))
	    		.toString()
	    	);
	    	
	    	byte[] acModStatus = loginObject.getAcModStatus();
	
	    	jLabel_rc_status_subject.setText(
	    		new StringBuffer(m_msgUtil.getMsgString("SUBJECT_MAIN_RC_STATUS"))
	    		.append(m_util.toStatus(acModStatus[0]))
	    		.toString()
	    	);
	    	
	    	transMode = loginObject.getAcTransMode()[0];
	    	this.getJButton_connecting().setEnabled(acModStatus[0] != CommandConst.MOD_ST_NOTLOADED);
	}
	
	/**
	 * displayAgentStatus
	 * 
	 * @param bStatus
	 */
	private void displayAgentStatus(boolean bStatus){
	    if(bStatus){
	    	jLabel_msg.setText("");
	    	setAgentInfoLogin();
	    }else{
	    	this.getJButton_connecting().setEnabled(false);
	    	jLabel_msg.setText(m_msgUtil.getMsgString("STOP_REDCASTLE"));
	    	jLabel_rc_version_subject.setText(m_msgUtil.getMsgString("SUBJECT_MAIN_RC_MODULE_VERSION"));
	    	jLabel_rc_status_subject.setText(m_msgUtil.getMsgString("SUBJECT_MAIN_RC_STATUS"));
	    }

	    // Both branches leave disconnect, settings and ACL disabled. Only loginSuccess turns them
	    // on, so any redisplay of status returns the toolbar to the logged-out layout.
	    this.getJButton_disconnecting().setEnabled(false);
	    this.getJButton_settings().setEnabled(false);
	    this.getJButton_acl().setEnabled(false);
	}
	
	/**
	 * Replaces the stored login object, reconnects only if the factory reports no connection, then
	 * redraws the status exactly as at startup.
	 */
	public void disconnectedAgent(){
		m_loginObject = new LoginObject();
		if(m_networkFactory == null){
			m_networkFactory = NetworkFactoryManager.getInstance();
		}
		
		if(!m_networkFactory.isConnection()){
			m_initSocket = m_networkFactory.initSocket(m_rc_ip, m_rc_port);
		}else{
			m_initSocket = true;
		}

		displayAgentStatus(m_initSocket);	
	}
	
	/**
	 * Switches the toolbar to the logged-in layout: connect off, and disconnect, settings and ACL
	 * on.
	 */
	public void loginSuccess(){
		this.getJButton_connecting().setEnabled(false);
		this.getJButton_disconnecting().setEnabled(true);
		this.getJButton_settings().setEnabled(true);
		this.getJButton_acl().setEnabled(true);
	}
	
	
	
	/**
	 * Show Setting dialog
	 * 
	 */
	private void showSettingDialog(){
		// The check uses the factory's login object. When byte 0 of its module status equals
		// MOD_ST_NOTLOADED, a message box is shown instead of the settings frame.
		LoginObject loginObject = m_networkFactory.getM_loginObject();
    	byte[] acModStatus = loginObject.getAcModStatus();
    	if(acModStatus[0] != CommandConst.MOD_ST_NOTLOADED){
			SettingsFrame settingFrame = new SettingsFrame(this, m_msgUtil.getMsgString("SUBJECT_SETTINGS"), true);
			settingFrame.pack();
			settingFrame.setFrameSize(420, 390);
			settingFrame.setVisible(true);
    	}else{
    		JOptionPane.showMessageDialog(this, m_msgUtil.getMsgString("SUBJECT_MODULE_NOTLOAD_MSG"));
    	}
	}
	
	/**
	 * Show ACL dialog
	 * 
	 */
	private void showAclDialog(){
		LoginObject loginObject = m_networkFactory.getM_loginObject();
    	byte[] acModStatus = loginObject.getAcModStatus();
    	
    	// Same module-status gate as showSettingDialog, here guarding the ACL frame (700 by 500).
    	if(acModStatus[0] != CommandConst.MOD_ST_NOTLOADED){
			AclFrame aclFrame = new AclFrame(this, m_msgUtil.getMsgString("TITLE_ACL"), true);
			aclFrame.pack();
			aclFrame.setFrameSize(700, 500);
			aclFrame.setVisible(true);
    	}else{
    		JOptionPane.showMessageDialog(this, m_msgUtil.getMsgString("SUBJECT_MODULE_NOTLOAD_MSG"));
    	}
	}
	
	/**
	 * This method initializes jContentPane	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			BorderLayout borderLayout = new BorderLayout();
			borderLayout.setHgap(0);
			borderLayout.setVgap(0);
			jContentPane = new JPanel();
			jContentPane.setLayout(borderLayout);		
			jContentPane.add(getJToolBar_main(), BorderLayout.NORTH);
			jContentPane.add(getJLabel_copyright(), BorderLayout.SOUTH);
			jContentPane.add(getJPanel_main(), BorderLayout.CENTER);
		}
		return jContentPane;
	}

	/**
	 * This method initializes jButton_settings	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton_settings() {
		if (this.jButton_settings == null) {
			this.jButton_settings = new JButton(
					m_msgUtil.getMsgString("SUBJECT_SETTINGS"),
					new ImageIcon(m_classLoader.getResource(IMAGE_SETTINGS))
			);
			this.jButton_settings.setFocusPainted(false);
			this.jButton_settings.setToolTipText(m_msgUtil.getMsgString("SUBJECT_SETTINGS_TOOLTIP"));
			this.jButton_settings.setEnabled(false);
			this.jButton_settings.setVerticalTextPosition(SwingConstants.BOTTOM);
			this.jButton_settings.setHorizontalTextPosition(SwingConstants.CENTER);
			this.jButton_settings.setFont(m_font);
			// The listener is attached once, inside the null check, so repeated getter calls never
			// stack duplicate handlers.
			this.jButton_settings.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					showSettingDialog();
				}
			});
		}
		
		return this.jButton_settings;
	}
	
	/**
	 * This method initializes jButton_acl	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton_acl() {
		if (this.jButton_acl == null) {
			this.jButton_acl = new JButton(
					m_msgUtil.getMsgString("TITLE_ACL"),
					new ImageIcon(m_classLoader.getResource(IMAGE_ACL))
			);
			this.jButton_acl.setFocusPainted(false);
			this.jButton_acl.setToolTipText(m_msgUtil.getMsgString("SUBJECT_ACL_TOOLTIP"));
			this.jButton_acl.setEnabled(false);
			this.jButton_acl.setVerticalTextPosition(SwingConstants.BOTTOM);
			this.jButton_acl.setHorizontalTextPosition(SwingConstants.CENTER);
			this.jButton_acl.setFont(m_font);
			this.jButton_acl.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					showAclDialog();
				}
			});
		}
		
		return this.jButton_acl;
	}	
	
	/**
	 * This method initializes jToolBar_main	
	 * 	
	 * @return javax.swing.JToolBar	
	 */
	private JToolBar getJToolBar_main() {
		if (jToolBar_main == null) {
			// Because the row count is nonzero, GridLayout ignores the column count of 6 and
			// derives the columns from the number of components. With four buttons, each button
			// gets a quarter of the toolbar width.
			GridLayout gridLayout = new GridLayout();
			gridLayout.setRows(1);
			gridLayout.setColumns(6);
			jToolBar_main = new JToolBar();
			jToolBar_main.setEnabled(false);
			jToolBar_main.setLayout(gridLayout);
			// The explicit index arguments fix the left-to-right order: connect, disconnect,
			// settings, ACL.
			jToolBar_main.add(getJButton_connecting(), 0);
			jToolBar_main.add(getJButton_disconnecting(), 1);
			jToolBar_main.add(getJButton_settings(), 2);
			jToolBar_main.add(getJButton_acl(), 3);
			jToolBar_main.setFloatable(false);
			jToolBar_main.setBorderPainted(true);
		}
		
		return jToolBar_main;
	}

	/**
	 * This method initializes jButton_connecting	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton_connecting() {
		if (jButton_connecting == null) {
			jButton_connecting = new JButton(
					m_msgUtil.getMsgString("SUBJECT_CONNECT"),
					new ImageIcon(m_classLoader.getResource(IMAGE_CONNECTING))
			);
			jButton_connecting.setToolTipText(m_msgUtil.getMsgString("SUBJECT_CONNECT_TOOLTIP"));
			jButton_connecting.setFocusPainted(false);
			jButton_connecting.setEnabled(false);
			jButton_connecting.setVerticalTextPosition(SwingConstants.BOTTOM);
			jButton_connecting.setHorizontalTextPosition(SwingConstants.CENTER);
			jButton_connecting.setFont(m_font);
			jButton_connecting.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					showLoginFrame();
				}
			});
		}

		return jButton_connecting;
	}
	
	private void showLoginFrame(){
		// A new LoginFrame is built on every click, with this frame passed as its owner.
		LoginFrame loginFrame = new LoginFrame(this, m_msgUtil.getMsgString("TITLE_LOGIN"), true);
		loginFrame.setVisible(true);
	}

	/**
	 * This method initializes jButton_disconnecting	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton_disconnecting() {
		if (jButton_disconnecting == null) {
			jButton_disconnecting = new JButton(
					m_msgUtil.getMsgString("SUBJECT_DISCONNECT"),
					new ImageIcon(m_classLoader.getResource(IMAGE_DISCONNECTING))
			);
			
			jButton_disconnecting.setToolTipText(
					m_msgUtil.getMsgString("SUBJECT_DISCONNECT_TOOLTIP")
			);
			jButton_disconnecting.setEnabled(false);
			jButton_disconnecting.setFocusPainted(false);
			jButton_disconnecting.setVerticalTextPosition(SwingConstants.BOTTOM);
			jButton_disconnecting.setHorizontalTextPosition(SwingConstants.CENTER);
			jButton_disconnecting.setFont(m_font);
			jButton_disconnecting.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e) {
					// FormEvent keeps no state of its own and works on the outer frame's fields,
					// so creating a new instance per click behaves the same as sharing one.
					FormEvent event = new FormEvent();
					event.disconnecting();										
				}
			});
		}
		
		return jButton_disconnecting;
	}
	
	/**
	 * Class Name : FormEvent
	 * 
	 *
	 */
	public class FormEvent{
		/**
         * Exit RedCastle Java Manager
         * 
         */
        public void exitRcManager(){
			// Logout and socket close happen only while connected. Dispose and exit(0) run in
			// every case, so closing the window also works with no session.
			if(m_networkFactory != null && m_networkFactory.isConnection()){
				m_networkFactory.doLogout();
				m_networkFactory.closeSocket();
			}
			
			MainFrame.this.dispose();
			System.exit(0);
		}
		
       /**
        * RedCastle Agent disconnecting
        * 
        */
        public void disconnecting(){
    		// A null parent centers the confirmation on the screen rather than over this frame.
    		// Any answer other than YES, including closing the dialog, leaves everything
    		// unchanged.
    		int nConfirm = JOptionPane.showConfirmDialog(null, m_msgUtil.getMsgString("LOGOUT_QUESTION"),
    				m_msgUtil.getMsgString("TITLE_MAIN"), JOptionPane.YES_NO_OPTION,
    				JOptionPane.QUESTION_MESSAGE);

    		if(nConfirm == JOptionPane.YES_OPTION){
    			if(m_networkFactory != null && m_networkFactory.isConnection()){
    				m_networkFactory.doLogout();
    				m_networkFactory.closeSocket();
    				
    				// After the session socket is closed, the instance is fetched again and a
    				// fresh socket is opened. This lets setAgentInfo below probe the agent without
    				// logging in.
    				m_networkFactory = NetworkFactoryManager.getInstance();
    				m_networkFactory.initSocket(m_rc_ip, m_rc_port);
    			}
    			
    			// Here connect is enabled without checking module status, unlike
    			// setAgentInfoLogin. disconnecting is read through the field, which the click that
    			// reached here has already created.
    			getJButton_connecting().setEnabled(true);
    			getJButton_settings().setEnabled(false);
    			getJButton_acl().setEnabled(false);
    			jButton_disconnecting.setEnabled(false);
    			m_loginObject = new LoginObject();
    	    	// Runs last, so the labels show the agent state seen after logout.
    	    	setAgentInfo();
    		}
        }
	}
	
	public LoginObject getM_loginObject() {
		return m_loginObject;
	}

	public void setM_loginObject(LoginObject object) {
		m_loginObject = object;
	}
	
	/**
	 * This method initializes jLabel_copyright	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabel_copyright() {
		if (jLabel_copyright == null) {
			jLabel_copyright = new JLabel();
			jLabel_copyright.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel_copyright.setText("");
			jLabel_copyright.setFont(m_font);
		}
		return jLabel_copyright;
	}

	/**
	 * This method initializes jPanel_main	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel_main() {
		if (jPanel_main == null) {
			// All labels are created here, before getJPanel is called at the end. getJPanel adds
			// these fields, and Container.add throws NullPointerException for a null component.
			jLabel_msg = new JLabel();
			jLabel_msg.setBounds(new Rectangle(0, 135, 443, 34));
			jLabel_msg.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel_msg.setDisplayedMnemonic(KeyEvent.VK_UNDEFINED);
			jLabel_msg.setFont(new Font("Dialog", Font.PLAIN, 12));
			jLabel_msg.setForeground(Color.red);
			jLabel_msg.setText("");
			jLabel_rc_status_subject = new JLabel();
			jLabel_rc_status_subject.setText(m_msgUtil.getMsgString("SUBJECT_MAIN_RC_STATUS"));
			jLabel_rc_status_subject.setBounds(new Rectangle(85, 70, 270, 21));
			jLabel_rc_status_subject.setFont(m_font);
			jLabel_rc_version_subject = new JLabel();
			jLabel_rc_version_subject.setText(m_msgUtil.getMsgString("SUBJECT_MAIN_RC_MODULE_VERSION"));
			jLabel_rc_version_subject.setBounds(new Rectangle(85, 50, 270, 21));
			jLabel_rc_version_subject.setFont(m_font);
			jLabel_java_manager_version = new JLabel();
			jLabel_java_manager_version.setText("RedCastle Java Manager Version :3.0.2");
			jLabel_java_manager_version.setBounds(new Rectangle(85, 30, 270, 21));
			jLabel_java_manager_version.setFont(m_font);
			jLabel_ip_subject = new JLabel();
			jLabel_ip_subject.setText("");
			jLabel_ip_subject.setBounds(new Rectangle(85, 10, 270, 21));
			jLabel_ip_subject.setFont(m_font);
			jLabel_rc_icon = new JLabel();
			jLabel_rc_icon.setIcon(new ImageIcon(m_classLoader.getResource(IMAGE_RC_ICON)));
			jLabel_rc_icon.setBounds(new Rectangle(44, 53, 28, 35));
			jPanel_main = new JPanel();
			// The null layout places children by their absolute bounds. The label panel sits at
			// (24,17) with a size of 397 by 108, and the red message label sits below it starting
			// at y 135.
			jPanel_main.setLayout(null);	
			jPanel_main.add(jLabel_msg, null);
			jPanel_main.add(getJPanel(), null);
		}
		return jPanel_main;
	}

	public String getM_rc_ip() {
		return m_rc_ip;
	}

	public String getM_rc_port() {
		return m_rc_port;
	}

	/**
	 * This method initializes jPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel() {
		// Must only run after getJPanel_main has created the five labels it adds. They are
		// positioned by their own bounds inside this null-layout panel.
		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.setLayout(null);
			jPanel.setBounds(new Rectangle(24, 17, 397, 108));
			jPanel.add(jLabel_rc_icon, null);
			jPanel.add(jLabel_ip_subject, null);
			jPanel.add(jLabel_java_manager_version, null);
			jPanel.add(jLabel_rc_version_subject, null);
			jPanel.add(jLabel_rc_status_subject, null);
		}
		return jPanel;
	}	

}
