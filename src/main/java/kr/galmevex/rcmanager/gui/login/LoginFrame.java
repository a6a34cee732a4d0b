/*
 * Modal login dialog that collects a user id, a user password and a security password, then signs
 * in to the remote agent through the shared NetworkFactory. doLogin is the single entry point,
 * reached from the login button and from Enter in the security password field through
 * LoginKeyListener. It checks for empty input, opens a socket to the main frame's host and port
 * only when no connection exists, and sends the login. A rejected login closes the socket and
 * shows the server's text. An accepted one either closes the session for an unsupported mode, or
 * stores the LoginObject in the main frame. It then goes on to loginSuccess or to a forced
 * security password change in SecurityPasswordChangeDialog.
 */
package kr.galmevex.rcmanager.gui.login;

import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import kr.galmevex.rcmanager.command.CommandConst;
import kr.galmevex.rcmanager.gui.MainFrame;
import kr.galmevex.rcmanager.language.MsgUtil;
import kr.galmevex.rcmanager.network.NetworkFactory;
import kr.galmevex.rcmanager.network.NetworkFactoryManager;
import kr.galmevex.rcmanager.object.LoginObject;
import kr.galmevex.rcmanager.util.Util;

public class LoginFrame extends JDialog {

    private static final long serialVersionUID = 1L;
    /**
     * One shared font for every label and the button, so the row text matches.
     */
    private static final Font m_font = new Font("Helvetica", Font.PLAIN, 11);
    /**
     * Loaded through the class loader, so the path is relative to the classpath root and has no
     * leading slash.
     */
    private static final String IMAGE_LOGIN = "img/login.jpg"; //$NON-NLS-1$
    
    private JPanel jContentPane = null;
    private JLabel jLabel_image = null;
    private JLabel jLabel_id = null;
    private JLabel jLabel_pw = null;
    private JLabel jLabel_sopw = null;
    private JTextField jTextField_id = null;
    private JPasswordField jPasswordField_pass = null;
    private JPasswordField jPasswordField_sopass = null;
    private JButton jButton_login = null;

    /**
     * Supplies the agent host and port to connect to, and receives the LoginObject and the final
     * success or disconnect call.
     */
    private MainFrame m_mainFrame = null;
    private Util m_util = null;
    private MsgUtil m_msgUtil = null;
    private ClassLoader m_classLoader = null;
    private String m_sTitle = ""; //$NON-NLS-1$
    /**
     * Taken from NetworkFactoryManager in the constructor; doLogin fetches it again if it is still
     * null.
     */
    private NetworkFactory m_networkFactory = null;

    public LoginFrame(MainFrame mainFrame, String sTitle, boolean bModal) {
        super(mainFrame, sTitle, bModal);
        m_sTitle = sTitle;
        m_util = new Util();
        m_msgUtil = new MsgUtil();
        m_mainFrame = mainFrame;
        m_classLoader = getClass().getClassLoader();
        m_networkFactory = NetworkFactoryManager.getInstance();
        initialize();
    }

    /**
     * This method initializes this
     * 
     * @return void
     */
    private void initialize() {
        // The centering call below uses the same 500 x 380 numbers, so a size change must be made
        // in both places.
        this.setSize(500, 380);
        // 현재 창을 화면 중앙으로 옮기기 
        int[] nLocation = m_util.getCenterLocation(500, 380);
        this.setLocation(nLocation[0], nLocation[1]);
        this.setContentPane(getJContentPane());
        // Closing the window only disposes the dialog; unlike the failure paths in doLogin, it
        // does not close the socket.
        this.addWindowListener(new LoginWindowListener(this));
    }

    /**
     * This method initializes jContentPane
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getJContentPane() {
        // Built once; later calls return the same panel.
        if (jContentPane == null) {
            
            // security password 레이블 생성
            jLabel_sopw = new JLabel();
            // Rows sit at y 255, 280 and 305, 25 px apart, with labels at x 70 and fields at x
            // 190; the null layout below makes these absolute bounds take effect.
            jLabel_sopw.setBounds(new Rectangle(70, 305, 120, 23));
            jLabel_sopw.setText(m_msgUtil.getMsgString("SUBJECT_SECURITY_PASS")); //$NON-NLS-1$
            jLabel_sopw.setFont(m_font);
            
            // 유저 패스워드 레이블 생성
            jLabel_pw = new JLabel();
            jLabel_pw.setBounds(new Rectangle(70, 280, 120, 23));
            jLabel_pw.setText(m_msgUtil.getMsgString("SUBJECT_USER_PASS")); //$NON-NLS-1$
            jLabel_pw.setFont(m_font);
            
            // 아이디 레이블 생성 
            jLabel_id = new JLabel();
            jLabel_id.setBounds(new Rectangle(70, 255, 120, 23));
            jLabel_id.setText(m_msgUtil.getMsgString("SUBJECT_USER_ID")); //$NON-NLS-1$
            jLabel_id.setFont(m_font);

            // 로그인 창 이미지 레이블 생성 
            jLabel_image = new JLabel("", //$NON-NLS-1$
                                        new ImageIcon(m_classLoader.getResource(IMAGE_LOGIN)),
                                        SwingConstants.CENTER);
            // The banner fills the area above the first input row, which starts at y 255.
            jLabel_image.setBounds(new Rectangle(0, 0, 492, 245));

            jContentPane = new JPanel();
            // With no layout manager, every child must carry its own bounds, as each getter below
            // sets them.
            jContentPane.setLayout(null);
            jContentPane.add(jLabel_image, null);
            jContentPane.add(jLabel_id, null);
            jContentPane.add(jLabel_pw, null);
            jContentPane.add(jLabel_sopw, null);
            // Each getter creates its component on the first call, so these calls also build the
            // fields and the button.
            jContentPane.add(getJTextField_id(), null);
            jContentPane.add(getJPasswordField_pass(), null);
            jContentPane.add(getJPasswordField_sopass(), null);
            jContentPane.add(getJButton_login(), null); 
        }
        return jContentPane;
    }

    /**
     * This method initializes jTextField_id
     * 
     * @return javax.swing.JTextField
     */
    private JTextField getJTextField_id() {
        if (jTextField_id == null) {
            jTextField_id = new JTextField(""); //$NON-NLS-1$
            jTextField_id.setBounds(new Rectangle(190, 255, 140, 23));
        }
        return jTextField_id;
    }

    /**
     * This method initializes jPasswordField_pass
     * 
     * @return javax.swing.JPasswordField
     */
    private JPasswordField getJPasswordField_pass() {
        if (jPasswordField_pass == null) {
            jPasswordField_pass = new JPasswordField(""); //$NON-NLS-1$
            // JPasswordField turns input methods off by default; this turns them back on for the
            // field.
            jPasswordField_pass.enableInputMethods(true);
            jPasswordField_pass.setBounds(new Rectangle(190, 280, 140, 23));
        }
        return jPasswordField_pass;
    }

    /**
     * This method initializes jPasswordField_sopass
     * 
     * @return javax.swing.JPasswordField
     */
    private JPasswordField getJPasswordField_sopass() {
        if (jPasswordField_sopass == null) {
            jPasswordField_sopass = new JPasswordField(""); //$NON-NLS-1$
            jPasswordField_sopass.enableInputMethods(true);
            jPasswordField_sopass.setBounds(new Rectangle(190, 305, 140, 23));
            // Only this last field gets the Enter listener, so Enter in the id or password field
            // does not submit.
            jPasswordField_sopass.addKeyListener(new LoginKeyListener(this));
        }
        return jPasswordField_sopass;
    }

    /**
     * This method initializes jButton_login
     * 
     * @return javax.swing.JButton
     */
    private JButton getJButton_login() {
        if (jButton_login == null) {
            jButton_login = new JButton();
            // The button spans all three rows: y 255 plus height 73 ends at 328, the bottom of the
            // security password row (305 + 23).
            jButton_login.setBounds(new Rectangle(340, 255, 85, 73));
            jButton_login.setText(m_msgUtil.getMsgString("SUBJECT_LOGIN")); //$NON-NLS-1$
            jButton_login.setFont(m_font);
            // A non-focusable button leaves keyboard focus in the text fields when clicked, and it
            // cannot be reached with Tab.
            jButton_login.setFocusable(false);
            jButton_login.setFocusPainted(false);
            jButton_login.addActionListener(new ActionListener() { 
                public void actionPerformed(ActionEvent e) {    
                    doLogin();
                }
            });
        }
        return jButton_login;
    }
    
    /**
     * Package-private so LoginKeyListener can call it; both triggers share this one path, so
     * changes here affect the button and the Enter key alike.
     */
    final void doLogin() {
        try {
            String sUserId, sUserPass, sSOPass = ""; //$NON-NLS-1$
            boolean bInput = true;
            boolean bSocket = true;

            // The three fields are checked in order through else-if, so only the first empty one
            // is reported, and any empty field skips all network work.
            sUserId = getJTextField_id().getText();
            sUserPass = new String(getJPasswordField_pass().getPassword());
            sSOPass = new String(getJPasswordField_sopass().getPassword());

            // 입력 폼 체크 
            if ("".equals(sUserId)) { //$NON-NLS-1$
                JOptionPane.showMessageDialog(this, 
                                            m_msgUtil.getMsgString("LOGIN_USER_ID_CHECK"), //$NON-NLS-1$
                                            m_sTitle, 
                                            JOptionPane.INFORMATION_MESSAGE);
                bInput = false;
            }
            else if ("".equals(sUserPass)) { //$NON-NLS-1$
                JOptionPane.showMessageDialog(this, 
                                            m_msgUtil.getMsgString("LOGIN_USER_PW_CHECK"), //$NON-NLS-1$
                                            m_sTitle, 
                                            JOptionPane.INFORMATION_MESSAGE);
                bInput = false;
            }
            else if ("".equals(sSOPass)) { //$NON-NLS-1$
                JOptionPane.showMessageDialog(this, 
                                            m_msgUtil.getMsgString("LOGIN_USER_SO_PW_CHECK"), //$NON-NLS-1$
                                            m_sTitle, 
                                            JOptionPane.INFORMATION_MESSAGE);
                bInput = false;
            }
            
            if (bInput) {
                try {
                    // Guards against a missing factory before any network call.
                    if (m_networkFactory == null) {
                        m_networkFactory = NetworkFactoryManager.getInstance();
                    }
                    // An existing connection is reused; a new socket is opened only when the
                    // factory reports none, using the main frame's host and port.
                    if (!m_networkFactory.isConnection()) { 
                        bSocket = m_networkFactory.initSocket(m_mainFrame.getM_rc_ip(),
                                                       m_mainFrame.getM_rc_port());
                    }
                    else {
                        bSocket = true;
                    }
                    if (bSocket) { // 소켓 연결이 되어 있으면 로그인 실행
                        // Sends the id, the password and the security password together in one
                        // login request.
                        LoginObject loginObject = m_networkFactory.doLogin(sUserId, sUserPass, sSOPass);
                        // A missing reply, or a reply whose command id is not CMD_LOGIN, counts as
                        // a rejected login.
                        if (loginObject == null || loginObject.getM_nCmdId() != CommandConst.CMD_LOGIN) {
                            String sMsg = ""; //$NON-NLS-1$
                            if (loginObject != null) {
                                sMsg = loginObject.getM_sData();
                                // The reply data is split on "|"; when that gives at least four
                                // parts, the fourth (index 3) is shown; otherwise the whole data
                                // string is shown, and with no reply the message is empty.
                                String[] szMsg = m_util.splitString(sMsg, "|"); //$NON-NLS-1$ 
                                if (szMsg.length >= 4) {
                                    sMsg = szMsg[3];
                                }
                            }
                            // The connection is closed before the error is shown, so a rejected
                            // login leaves no open session behind.
                            if (m_networkFactory != null) {
                                m_networkFactory.closeSocket();
                            }
                            JOptionPane.showMessageDialog(this, sMsg, m_sTitle, JOptionPane.ERROR_MESSAGE);
                        }
                        else {
                            // A login mode other than 3 is refused here: the socket is closed and
                            // the dialog is dismissed without handing the LoginObject to the main
                            // frame.
                            if (loginObject.getCLoginMode() != 3) {
                                JOptionPane.showMessageDialog(this, "Local manager can't support log view mode");
                                if (m_networkFactory != null) {
                                    m_networkFactory.closeSocket();
                                }
                                this.setVisible(false);
                                this.dispose();
                            }
                            else {
                                // The login dialog is dismissed before the main frame is updated
                                // and before any security password prompt appears.
                                this.setVisible(false);
                                this.dispose();
                                // The LoginObject is stored before either branch below, so both
                                // the change-password path and loginSuccess can use it.
                                m_mainFrame.setM_loginObject(loginObject);
                                // When the server flags the security password as needing a change,
                                // the user must change it now or the session is ended; #USERID# in
                                // the message is replaced with the id that was typed.
                                if (loginObject.getCSecPasswdFlag() == CommandConst.RCPW_NEEDCHG) {
                                    int nConfirm = JOptionPane.showConfirmDialog(this, 
                                            m_msgUtil.getMsgString("CHANGE_SO_PW_REGISTER").replace("#USERID#", sUserId), //$NON-NLS-1$ //$NON-NLS-2$
                                            m_msgUtil.getMsgString("SUBJECT_SECURITY_PASS"), //$NON-NLS-1$
                                            JOptionPane.YES_NO_OPTION,
                                            JOptionPane.QUESTION_MESSAGE);
                                    if (nConfirm == JOptionPane.YES_OPTION) {
                                        // The dialog is modal, so setVisible blocks here; the
                                        // dialog itself then calls loginSuccess on success or
                                        // disconnects on cancel.
                                        SecurityPasswordChangeDialog securityPasswordChangeDialog = 
                                            new SecurityPasswordChangeDialog(m_mainFrame, m_msgUtil.getMsgString("SUBJECT_SECURITY_PASS"), true); //$NON-NLS-1$
                                        securityPasswordChangeDialog.setVisible(true);
                                    }
                                    else {
                                        // Declining the change logs out and tells the main frame
                                        // the agent is disconnected.
                                        m_networkFactory.doLogout();
                                        m_mainFrame.disconnectedAgent();
                                    }
                                }
                                else {
                                    // A normal login with no pending password change goes straight
                                    // to the main frame's success handling.
                                    m_mainFrame.loginSuccess();
                                }
                            }
                        }
                    }
                    else {
                        // initSocket returned false: the socket is closed and a connection error
                        // is shown instead of a login error.
                        if (m_networkFactory != null) {
                            m_networkFactory.closeSocket();
                        }
                        JOptionPane.showMessageDialog(this, 
                                m_msgUtil.getMsgString("ERROR_SOCKET_INIT"), //$NON-NLS-1$
                                m_sTitle, 
                                JOptionPane.ERROR_MESSAGE);
                    }
                } catch (Exception e) {
                    // Any exception in the network steps closes the socket and shows a generic
                    // login error.
                    if (m_networkFactory != null) {
                        m_networkFactory.closeSocket();
                    }
                    JOptionPane.showMessageDialog(this, 
                                                m_msgUtil.getMsgString("ERROR_LOGIN"), //$NON-NLS-1$
                                                m_sTitle, 
                                                JOptionPane.ERROR_MESSAGE); 
                }
            }
        } catch (Exception e) {
            // The outer catch closes the socket but shows no message.
            if (m_networkFactory != null) {
                m_networkFactory.closeSocket();
            }
        }
    }
}

//  @jve:decl-index=0:visual-constraint="10,10"
