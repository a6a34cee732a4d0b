/*
 * Modal dialog that asks for the current security password, a new one and a confirmation, and
 * sends the change to the agent. The inner FormEvent holds the two actions. changeSoPass runs from
 * the OK button and from Enter in the confirm field through ConfirmKeyListener. exitFrame runs
 * from Cancel and from the window close through DialogWindowListener. changeSoPass validates the
 * input locally, then calls doChangeSoPw on the shared NetworkFactory. On success it calls the
 * main frame's loginSuccess; exitFrame instead closes the socket and reports a disconnect. Only
 * the three-argument constructor fills the fields and builds the components.
 */
package kr.galmevex.rcmanager.gui.login;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.border.TitledBorder;

import kr.galmevex.rcmanager.command.CommandConst;
import kr.galmevex.rcmanager.gui.MainFrame;
import kr.galmevex.rcmanager.language.MsgUtil;
import kr.galmevex.rcmanager.network.NetworkFactory;
import kr.galmevex.rcmanager.network.NetworkFactoryManager;
import kr.galmevex.rcmanager.object.ProtocolObject;
import kr.galmevex.rcmanager.util.Util;

public class SecurityPasswordChangeDialog extends JDialog {

    private static final long serialVersionUID = 1L;
    /**
     * Shared font for every label and button in the dialog.
     */
    private static final Font m_font = new Font("Helvetica", Font.PLAIN, 11);
    
    private JPanel jContentPane_changeSoPw = null;
    private JPanel jPanel_changeSoPw_1 = null;
    private JPanel jPanel_changeSoPw_2 = null;
    private JLabel jLabel_changeSoPw_1 = null;
    private JLabel jLabel_changeSoPw_2 = null;
    private JLabel jLabel_changeSoPw_3 = null;
    private JButton jButton_changeSoPw_ok = null;
    private JButton jButton_changeSoPw_cancel = null;
    
    private JPasswordField jPasswordField_changeSoPw_current = null;
    private JPasswordField jPasswordField_changeSoPw_new = null;
    private JPasswordField jPasswordField_changeSoPw_confirm = null;
    
    /**
     * These four stay null under the no-argument constructor, since only the three-argument
     * constructor assigns them.
     */
    private Util m_util = null;
    private MsgUtil m_msgUtil = null;
    private MainFrame m_mainFrame = null;
    private NetworkFactory m_networkFactory = null;
    
    /**
     * This is the default constructor
     */
    public SecurityPasswordChangeDialog() {
        // Sets no fields and builds no components, so only the other constructor yields a dialog
        // that FormEvent can act on.
        super();
    }
    
    public SecurityPasswordChangeDialog(MainFrame mainFrame, String sTitle, boolean bModal) {
        super(mainFrame, sTitle, bModal);
        m_util = new Util();
        m_msgUtil = new MsgUtil();
        m_mainFrame = mainFrame;
        m_networkFactory = NetworkFactoryManager.getInstance();
        initialize();
    }
    
    /**
     * This method initializes this
     * 
     * @return void
     */
    private void initialize() {
        // The centering below uses the same 284 x 272 numbers as setSize, so the two must change
        // together.
        this.setResizable(false);
        // 현재 창을 화면 중앙으로 옮기기
        int[] nLocation = m_util.getCenterLocation(284, 272);
        this.setLocation(nLocation[0], nLocation[1]);
        this.setSize(new Dimension(284, 272));
        this.setContentPane(getJContentPane_changeSoPw());
        // Closing the window routes to exitFrame, so it ends the session just like Cancel.
        this.addWindowListener(new DialogWindowListener(this));
    }

    /**
     * This method initializes jContentPane_changeSoPw
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getJContentPane_changeSoPw() {
        if (jContentPane_changeSoPw == null) {
            jContentPane_changeSoPw = new JPanel();
            // Null layout: panel 1 spans y 17 to 67 and panel 2 spans y 80 to 182, and the buttons
            // sit below at y 200.
            jContentPane_changeSoPw.setLayout(null);
            jContentPane_changeSoPw.add(getJPanel_changeSoPw_1(), null);
            jContentPane_changeSoPw.add(getJPanel_changeSoPw_2(), null);
            jContentPane_changeSoPw.add(getJButton_changeSoPw_ok(), null);
            jContentPane_changeSoPw.add(getJButton_changeSoPw_cancel(), null);
        }
        return jContentPane_changeSoPw;
    }

    /**
     * This method initializes jPanel_changeSoPw_1
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getJPanel_changeSoPw_1() {
        if (jPanel_changeSoPw_1 == null) {
            jLabel_changeSoPw_1 = new JLabel();
            jLabel_changeSoPw_1.setText(m_msgUtil.getMsgString("CHANGE_SO_PW_CURRENT"));
            jLabel_changeSoPw_1.setFont(m_font);
            // Child bounds here are relative to the panel, not to the dialog.
            jLabel_changeSoPw_1.setBounds(new Rectangle(15, 17, 85, 18));
            jPanel_changeSoPw_1 = new JPanel();
            jPanel_changeSoPw_1.setLayout(null);
            jPanel_changeSoPw_1.setBounds(new Rectangle(14, 17, 250, 50));
            // A TitledBorder with an empty title draws a plain frame around the group.
            TitledBorder titleBorder = new TitledBorder("");
            jPanel_changeSoPw_1.setBorder(titleBorder);
            jPanel_changeSoPw_1.add(jLabel_changeSoPw_1, null);
            jPanel_changeSoPw_1.add(getJPasswordField_changeSoPw_current(), null);
        }
        return jPanel_changeSoPw_1;
    }

    /**
     * This method initializes jPanel_changeSoPw_2
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getJPanel_changeSoPw_2() {
        if (jPanel_changeSoPw_2 == null) {
            jLabel_changeSoPw_3 = new JLabel();
            // The confirm label is 40 px below the new-password label (63 vs 23), matching the 40
            // px gap between their fields (60 vs 20).
            jLabel_changeSoPw_3.setBounds(new Rectangle(15, 63, 85, 14));
            jLabel_changeSoPw_3.setText(m_msgUtil.getMsgString("CHANGE_SO_PW_CONFIRM"));
            jLabel_changeSoPw_3.setFont(m_font);
            jLabel_changeSoPw_2 = new JLabel();
            jLabel_changeSoPw_2.setBounds(new Rectangle(15, 23, 85, 15));
            jLabel_changeSoPw_2.setText(m_msgUtil.getMsgString("CHANGE_SO_PW_NEW"));
            jLabel_changeSoPw_2.setFont(m_font);
            jPanel_changeSoPw_2 = new JPanel();
            jPanel_changeSoPw_2.setLayout(null);
            jPanel_changeSoPw_2.setBounds(new Rectangle(14, 80, 250, 102));
            TitledBorder titleBorder = new TitledBorder("");
            jPanel_changeSoPw_2.setBorder(titleBorder);
            jPanel_changeSoPw_2.add(jLabel_changeSoPw_2, null);
            jPanel_changeSoPw_2.add(jLabel_changeSoPw_3, null);
            jPanel_changeSoPw_2.add(getJPasswordField_changeSoPw_new(), null);
            jPanel_changeSoPw_2.add(getJPasswordField_changeSoPw_confirm(), null);
        }
        return jPanel_changeSoPw_2;
    }

    /**
     * This method initializes jButton_changeSoPw_ok
     * 
     * @return javax.swing.JButton
     */
    private JButton getJButton_changeSoPw_ok() {
        if (jButton_changeSoPw_ok == null) {
            jButton_changeSoPw_ok = new JButton();
            jButton_changeSoPw_ok.setFocusPainted(false);
            // OK spans x 60 to 140 and Cancel starts at 145, so the two buttons sit side by side
            // with a 5 px gap.
            jButton_changeSoPw_ok.setBounds(new Rectangle(60, 200, 80, 23));
            jButton_changeSoPw_ok.setText(m_msgUtil.getMsgString("BTN_OK"));
            jButton_changeSoPw_ok.setFont(m_font);
            jButton_changeSoPw_ok.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // FormEvent has no fields, so a fresh instance per click behaves the same as a
                    // shared one.
                    new FormEvent().changeSoPass();
                }
            });
        }
        return jButton_changeSoPw_ok;
    }

    /**
     * This method initializes jButton_changeSoPw_cancel
     * 
     * @return javax.swing.JButton
     */
    private JButton getJButton_changeSoPw_cancel() {
        if (jButton_changeSoPw_cancel == null) {
            jButton_changeSoPw_cancel = new JButton();
            jButton_changeSoPw_cancel.setBounds(new Rectangle(145, 200, 80, 23));
            jButton_changeSoPw_cancel.setText(m_msgUtil.getMsgString("BTN_CANCEL"));
            jButton_changeSoPw_cancel.setFocusPainted(false);
            jButton_changeSoPw_cancel.setFont(m_font);
            jButton_changeSoPw_cancel.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    new FormEvent().exitFrame();
                }
            });
        }
        return jButton_changeSoPw_cancel;
    }

    /**
     * This method initializes jPasswordField_changeSoPw_current
     * 
     * @return javax.swing.JPasswordField
     */
    private JPasswordField getJPasswordField_changeSoPw_current() {
        if (jPasswordField_changeSoPw_current == null) {
            jPasswordField_changeSoPw_current = new JPasswordField();
            jPasswordField_changeSoPw_current.setBounds(new Rectangle(105, 16, 125, 21));
            // Input methods are re-enabled, as on the other password fields.
            jPasswordField_changeSoPw_current.enableInputMethods(true);
        }
        return jPasswordField_changeSoPw_current;
    }

    /**
     * This method initializes jPasswordField_changeSoPw_new	
     * 
     * @return javax.swing.JPasswordField	
     */
    private JPasswordField getJPasswordField_changeSoPw_new() {
        if (jPasswordField_changeSoPw_new == null) {
            jPasswordField_changeSoPw_new = new JPasswordField();
            jPasswordField_changeSoPw_new.setBounds(new Rectangle(105, 20, 125, 21));
            jPasswordField_changeSoPw_new.enableInputMethods(true);
        }
        return jPasswordField_changeSoPw_new;
    }

    /**
     * This method initializes jPasswordField_changeSoPw_confirm	
     * 
     * @return javax.swing.JPasswordField	
     */
    private JPasswordField getJPasswordField_changeSoPw_confirm() {
        if (jPasswordField_changeSoPw_confirm == null) {
            jPasswordField_changeSoPw_confirm = new JPasswordField();
            jPasswordField_changeSoPw_confirm.setBounds(new Rectangle(105, 60, 125, 21));
            jPasswordField_changeSoPw_confirm.enableInputMethods(true);
            // Only the confirm field submits on Enter; Enter in the other two fields does nothing.
            jPasswordField_changeSoPw_confirm.addKeyListener(new ConfirmKeyListener(this));
        }
        return jPasswordField_changeSoPw_confirm;
    }

    /**
     * Holds no state of its own and works entirely through the enclosing dialog, so outside code
     * creates it with dialog.new FormEvent().
     */
    public class FormEvent {
        /**
         * 현재 창을 닫고 연결을 끊음 (발생 이벤트 : 창 닫기, 취소 버튼)  
         */
        public void exitFrame() {
            // The order is: dispose the dialog, close the connection, then tell the main frame the
            // agent is gone; success in changeSoPass skips all of this and keeps the socket open.
            SecurityPasswordChangeDialog.this.dispose();
            m_networkFactory.closeSocket();
            m_mainFrame.disconnectedAgent();
        }
        /**
         * 보안 패스워드 변경 요청 (발생 이벤트 : 엔터키 입력 , 확인 버튼) 
         */
        public void changeSoPass() {
            // The checks run in order and stop at the first failure: current non-empty, new
            // non-empty, confirm non-empty and equal to new, new length 6 to 15, then the
            // special-key check.
            boolean bInputCheck = true;
            String sCurrentPw = ""; //$NON-NLS-1$
            String sNewPw = ""; //$NON-NLS-1$
            String sConfirmPw = ""; //$NON-NLS-1$
         
            sCurrentPw = new String(SecurityPasswordChangeDialog.this.getJPasswordField_changeSoPw_current().getPassword());
            sNewPw = new String(SecurityPasswordChangeDialog.this.getJPasswordField_changeSoPw_new().getPassword());
            sConfirmPw = new String(SecurityPasswordChangeDialog.this.getJPasswordField_changeSoPw_confirm().getPassword());
                    
            // 입력 폼 체크 
            if ("".equals(sCurrentPw)) { //$NON-NLS-1$
                // A null parent centers the message on the screen rather than over this dialog.
                JOptionPane.showMessageDialog(null, 
                            m_msgUtil.getMsgString("CHANGE_SO_PW_CURRENT_CHECK"), //$NON-NLS-1$
                            SecurityPasswordChangeDialog.this.getTitle(), 
                            JOptionPane.INFORMATION_MESSAGE);
                bInputCheck = false;
            }
            else if ("".equals(sNewPw)) { //$NON-NLS-1$
                JOptionPane.showMessageDialog(null, 
                        m_msgUtil.getMsgString("CHANGE_SO_PW_NEW_CHECK"), //$NON-NLS-1$
                        SecurityPasswordChangeDialog.this.getTitle(), 
                        JOptionPane.INFORMATION_MESSAGE);
                bInputCheck = false;
            }
            else if ("".equals(sConfirmPw) || !sConfirmPw.equals(sNewPw)) { //$NON-NLS-1$
                JOptionPane.showMessageDialog(null, 
                        m_msgUtil.getMsgString("CHANGE_SO_PW_CONFIRM_CHECK"), //$NON-NLS-1$
                        SecurityPasswordChangeDialog.this.getTitle(), 
                        JOptionPane.INFORMATION_MESSAGE);
                bInputCheck = false;
            }
            else {
                // The length is counted in chars and both bounds are inclusive: "abc12" (5) fails,
                // "abc123" (6) passes, and a 16-char password fails.
                if (sNewPw.length() < 6 || sNewPw.length() > 15) {
                    JOptionPane.showMessageDialog(null, 
                            m_msgUtil.getMsgString("CHANGE_SO_PW_LENGTH_CHECK"), //$NON-NLS-1$
                            SecurityPasswordChangeDialog.this.getTitle(), 
                            JOptionPane.INFORMATION_MESSAGE);
                    bInputCheck = false;
                }
                else {
                    // Util decides what counts as acceptable here; a false result rejects the new
                    // password.
                    if (!m_util.checkPassSpecialKey(sNewPw)) {
                        JOptionPane.showMessageDialog(null, 
                                m_msgUtil.getMsgString("CHANGE_SO_PW_SPECIAL_CHARACTES_CHECK"), //$NON-NLS-1$
                                SecurityPasswordChangeDialog.this.getTitle(), 
                                JOptionPane.INFORMATION_MESSAGE);
                        bInputCheck = false;
                    }
                }
            }

            if (bInputCheck) { 
                // Sends only the current and new passwords; the confirmation never leaves the
                // dialog.
                ProtocolObject protocolObject = m_networkFactory.doChangeSoPw(sCurrentPw, sNewPw);
                // No reply, command id 255, or a negative id (-1 error, -2 disconnected) is a
                // failure. The reply's text is shown, or an empty message if there was no reply.
                if (protocolObject == null || protocolObject.getM_nCmdId() == CommandConst.CMD_NAK || protocolObject.getM_nCmdId() < 0) {
                    JOptionPane.showMessageDialog(null, 
                            protocolObject != null ? protocolObject.getM_sData() : "", //$NON-NLS-1$
                            SecurityPasswordChangeDialog.this.getTitle(), 
                            JOptionPane.ERROR_MESSAGE);
                    // Only a disconnect closes the dialog after a failure; any other failure
                    // leaves it open so the user can correct the input and try again.
                    if (protocolObject != null && protocolObject.getM_nCmdId() == CommandConst.ERROR_DISCONNECTED) {
                        SecurityPasswordChangeDialog.this.dispose();
                    }
                }
                else {
                    // On success the main frame runs its post-login handling before the dialog is
                    // disposed, and the connection stays open.
                    m_mainFrame.loginSuccess();
                    SecurityPasswordChangeDialog.this.dispose(); 
                }
            } 
        }
    }
    
}  //  @jve:decl-index=0:visual-constraint="21,25"
