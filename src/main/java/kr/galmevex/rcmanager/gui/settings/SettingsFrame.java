/*
 * Shows a settings dialog for a module on a connected agent, with three tabs: module start/stop
 * and operation mode, five access-control options, and authentication options plus a password
 * change. On construction it reads the module status and operation mode from the main frame's
 * login object and fetches the current settings object from the network factory. Every combo is
 * filled from that snapshot and compared against it to decide whether the shared Apply button is
 * enabled. Module actions go to the agent as soon as the user confirms them, while combo edits are
 * sent only by Apply or OK, which refetch the settings, overwrite the edited fields and send them
 * back. Warning mode disables every option combo, first moving the access-control ones to Warning
 * where they offer it; switching to enable mode reloads them from the agent.
 */
package kr.galmevex.rcmanager.gui.settings;

import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import kr.galmevex.rcmanager.command.CommandConst;
import kr.galmevex.rcmanager.gui.MainFrame;
import kr.galmevex.rcmanager.language.MsgUtil;
import kr.galmevex.rcmanager.network.NetworkFactory;
import kr.galmevex.rcmanager.network.NetworkFactoryManager;
import kr.galmevex.rcmanager.object.IpsObject;
import kr.galmevex.rcmanager.object.LoginObject;
import kr.galmevex.rcmanager.object.ProtocolObject;
import kr.galmevex.rcmanager.util.Util;

public class SettingsFrame extends JDialog {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Classpath location of the icon on the module tab, resolved through the dialog's class loader
	 * rather than the file system.
	 */
	private static final String IMAGE_RC_ICON = "img/icon.gif";
	
	/**
	 * One font instance shared by every label, button, combo, tab title and border title in the
	 * dialog.
	 */
	private static final Font m_font = new Font("Helvetica", Font.PLAIN, 11);
	
	/**
	 * All component fields start null and are created by their getter on first call; every later
	 * call returns the same instance, which is why listeners can compare getSelectedComponent()
	 * with the tab getters by reference.
	 */
	private JPanel jContentPane = null;
	private JTabbedPane jTabbedPane = null;
	private JPanel jPanel_module_tab = null;
	private JPanel jPanel_accessControl_tab = null;
	private JPanel jPanel_authentication_tab = null;
	
	private JPanel jPanel_module = null;
	private JLabel jLabel_module_1 = null;
	private JLabel jLabel_module_2 = null;
	private JLabel jLabel_module_status = null;
	private JLabel jLabel_module_operationMode = null;
	private JLabel jLabel_module_3 = null;
	private JButton jButton_module_status = null;
	private JButton jButton_module_operationMode = null;
	private JButton jButton_ok = null;
	private JButton jButton_cancel = null;
	private JButton jButton_apply = null;
	
	private JLabel jLabel_module_img = null;
	private JPanel jPanel_accessCtl_1 = null;
	private JPanel jPanel_accessCtl_2 = null;
	private JPanel jPanel_accessCtl_3 = null;
	private JLabel jLabel_accessCtl_1 = null;
	private JLabel jLabel_accessCtl_2 = null;
	private JLabel jLabel_accessCtl_3 = null;
	private JLabel jLabel_accessCtl_4 = null;
	private JLabel jLabel_accessCtl_5 = null;
	private JComboBox jComboBox_accessCtl_mac = null;
	private JComboBox jComboBox_accessCtl_dac = null;
	private JComboBox jComboBox_accessCtl_cmd = null;
	private JComboBox jComboBox_accessCtl_setuid = null;
	private JComboBox jComboBox_accessCtl_processKill = null;
	private JPanel jPanel_authentication_1 = null;
	private JLabel jLabel_authentication_1 = null;
	private JButton jButton_authentication_changeSoPw = null;
	private JPanel jPanel_authentication_2 = null;
	private JLabel jLabel_authentication_2 = null;
	private JComboBox jComboBox_authentication_suCtl = null;
	private JLabel jLabel_authentication_3 = null;
	private JComboBox jComboBox_authentication_suApply = null;
	
	/**
	 * Display texts for the combo items. They are not localized, and they double as keys for
	 * castingComboBoxValue and the license checks, so each must stay unique among these six.
	 */
	private final String DT_ON = "On";
	private final String DT_WARN = "Warning";
	private final String DT_OFF = "Off";
	private final String DT_NLC = "License needed";
	private final String DT_NS = "Not supported";
	private final String DT_UK = "Unknown";
	
	private Util m_util = null;
	private MsgUtil m_msgUtil = null;
	private MainFrame m_mainFrame = null;
	private ClassLoader m_classLoader = null;
	
	private int m_nModuleStatus = 0;	// status 0: stopped, 1: running, 2: not loaded
	/**
	 * Mirrors byte 14 of the second status array; it is compared with the RC_OPRMODE constants and
	 * written back to that byte after each confirmed change.
	 */
	private int m_nOperationMode = 0;
	
	/**
	 * Status arrays taken from the login object; index 0 of the first and index 14 of the second
	 * are overwritten after the agent confirms a change and then stored back on the login object.
	 * Both stay null if the login object has none.
	 */
	private byte[] m_acModStatus = null;
	private byte[] m_acModStatus2 = null;
	/**
	 * Baseline settings from the agent. Combos are filled from it and change checks compare
	 * against it; it is replaced by a fresh fetch before each send and when enable mode is chosen.
	 */
	private IpsObject m_ipsObject = null;
	/**
	 * Connection used for every request this dialog sends, obtained once from
	 * NetworkFactoryManager.
	 */
	private NetworkFactory m_networkFactory = null;
	
	
	/**
	 * This is the default constructor
	 */
	public SettingsFrame() {
		// Only the three-argument constructor runs initialize; this one leaves the dialog without
		// content and every helper field null.
		super();
		
	}
	
	public SettingsFrame(MainFrame mainFrame, String sTitle, boolean bModal) {
		super(mainFrame, sTitle, bModal);
		
		// The helpers must be assigned before initialize, because it and the component getters it
		// triggers use the message utility, class loader, main frame and network factory.
		m_util = new Util();
		m_msgUtil = new MsgUtil();
		m_classLoader = getClass().getClassLoader();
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
		
		// The first byte becomes the module status, widened to int with its sign. Without the
		// array the status stays 0 and the field stays null.
		if(m_mainFrame.getM_loginObject().getAcModStatus() != null) {
			
			m_acModStatus = m_mainFrame.getM_loginObject().getAcModStatus();
			m_nModuleStatus = m_acModStatus[0];
		}
		
		if(m_mainFrame.getM_loginObject().getAcModStatus2() != null) {
			
			m_acModStatus2 = m_mainFrame.getM_loginObject().getAcModStatus2();
			
			// get mode operation
			m_nOperationMode = m_acModStatus2[14];
		}
		
		// Must run before the content pane is built: every combo getter reads its initial state
		// from m_ipsObject, and the module panel reads the status and mode set above.
		m_ipsObject = m_networkFactory.getIps();
		
		this.setContentPane(getJContentPane());
		// Closing the window only disposes the dialog; pending combo edits are not sent.
		this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
            	dispose();
            }
		});
	}
	
	/**
	 * Sizes the dialog, fixes that size and centres it; callers invoke this after construction
	 * since the constructor sets no size.
	 */
	public void setFrameSize(int nWidth, int nHeight) {
		this.setSize(nWidth, nHeight);
		this.setResizable(false);
		
		// The helper returns the x coordinate at index 0 and the y coordinate at index 1 for a
		// window of the given size.
		int[] nLocation = m_util.getCenterLocation(nWidth, nHeight);
		this.setLocation(nLocation[0], nLocation[1]);
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		// Absolute positioning: the tab pane ends at y 306 and the OK, Cancel and Apply row sits
		// at y 321, so the size given to setFrameSize must leave room below the tabs.
		if (jContentPane == null) {
			
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.add(getJTabbedPane(), null);
			jContentPane.add(getJButton_ok(), null);
			jContentPane.add(getJButton_cancel(), null);
			jContentPane.add(getJButton_apply(), null);
		}
		return jContentPane;
	}

	/**
	 * This method initializes jTabbedPane	
	 * 	
	 * @return javax.swing.JTabbedPane	
	 */
	private JTabbedPane getJTabbedPane() {
		if (jTabbedPane == null) {
			
			jTabbedPane = new JTabbedPane();
			jTabbedPane.setBounds(new Rectangle(10, 10, 395, 296));
			jTabbedPane.addTab(m_msgUtil.getMsgString("TAB_MODULE_TEXT"), null, getJPanel_module_tab(), null);
			jTabbedPane.addTab(m_msgUtil.getMsgString("TAB_ACL_TEXT"), null, getJPanel_accessControl_tab(), null);
			jTabbedPane.addTab(m_msgUtil.getMsgString("TAB_AUTHENTICATION_TEXT"), null, getJPanel_authentication_tab(), null);
			jTabbedPane.setFont(m_font);
			// Added after the three tabs, so adding them does not run this listener.
			jTabbedPane.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					
					// The module tab has no combos and its actions are sent at once, so Apply is
					// turned off there; the Apply listener also ignores this tab.
					if(getJTabbedPane().getSelectedComponent() == getJPanel_module_tab()) {
						
						getJButton_apply().setEnabled(false);
					} else if(getJTabbedPane().getSelectedComponent() == getJPanel_accessControl_tab()) {
						// Apply is shared by both option tabs, so it is recomputed for the tab
						// just shown. Example: editing a value on the access-control tab enables
						// Apply; moving to an unedited authentication tab disables it, and moving
						// back enables it again.
						changeAccessCtlComboBox(true);
					} else if(getJTabbedPane().getSelectedComponent() == getJPanel_authentication_tab()) {
						changeAuthenticationComboBox(true);
					}
				}
			});
		}
		return jTabbedPane;
	}

	/**
	 * This method initializes jPanel_module_tab	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel_module_tab() {
		if (jPanel_module_tab == null) {
			
			jPanel_module_tab = new JPanel();
			jPanel_module_tab.setLayout(null);
			jPanel_module_tab.add(getJPanel_module(), null);
		}
		return jPanel_module_tab;
	}

	/**
	 * This method initializes jPanel_accessControl_tab	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel_accessControl_tab() {
		if (jPanel_accessControl_tab == null) {
			
			jPanel_accessControl_tab = new JPanel();
			jPanel_accessControl_tab.setLayout(null);
			jPanel_accessControl_tab.add(getJPanel_accessCtl_1(), null);
			jPanel_accessControl_tab.add(getJPanel_accessCtl_2(), null);
			jPanel_accessControl_tab.add(getJPanel_accessCtl_3(), null);
		}
		return jPanel_accessControl_tab;
	}

	/**
	 * This method initializes jPanel_authentication_tab	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel_authentication_tab() {
		if (jPanel_authentication_tab == null) {
			
			jPanel_authentication_tab = new JPanel();
			jPanel_authentication_tab.setLayout(null);
			jPanel_authentication_tab.add(getJPanel_authentication_1(), null);
			jPanel_authentication_tab.add(getJPanel_authentication_2(), null);
		}
		return jPanel_authentication_tab;
	}

	/**
	 * This method initializes jPanel_module	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel_module() {
		if (jPanel_module == null) {
			
			jLabel_module_img = new JLabel();
			jLabel_module_img.setBounds(new Rectangle(21, 30, 29, 30));
			// The icon is loaded through the class loader as a classpath resource.
			jLabel_module_img.setIcon(new ImageIcon(m_classLoader.getResource(IMAGE_RC_ICON)));
			jLabel_module_3 = new JLabel();
			jLabel_module_3.setBounds(new Rectangle(60, 72, 115, 18));
			// Label text is the localized message followed by " : ", matching the status label
			// below it.
			jLabel_module_3.setText(new StringBuffer(m_msgUtil.getMsgString("SETTING_MODULE_MODE")).append(" : ").toString());
			jLabel_module_3.setFont(m_font);
			jLabel_module_operationMode = new JLabel();
			jLabel_module_operationMode.setBounds(new Rectangle(174, 72, 80, 18));
			jLabel_module_operationMode.setText("");
			jLabel_module_operationMode.setFont(m_font);
			jLabel_module_status = new JLabel();
			jLabel_module_status.setBounds(new Rectangle(174, 47, 80, 18));
			jLabel_module_status.setText("");
			jLabel_module_status.setFont(m_font);
			jLabel_module_2 = new JLabel();
			jLabel_module_2.setBounds(new Rectangle(60, 47, 115, 18));
			jLabel_module_2.setText(new StringBuffer(m_msgUtil.getMsgString("SETTING_MODULE_STATUS")).append(" : ").toString());
			jLabel_module_2.setFont(m_font);
			jLabel_module_1 = new JLabel();
			jLabel_module_1.setBounds(new Rectangle(60, 22, 286, 18));
			jLabel_module_1.setText(m_msgUtil.getMsgString("SETTING_MODULE_MSG"));
			jLabel_module_1.setFont(m_font);
			
			jPanel_module = new JPanel();
			jPanel_module.setLayout(null);
			jPanel_module.setBounds(new Rectangle(13, 11, 367, 107));
			TitledBorder titleBorder = new TitledBorder(m_msgUtil.getMsgString("SETTING_MODULE_FIELDSET"));
			titleBorder.setTitleFont(m_font);
			titleBorder.setTitlePosition(TitledBorder.TOP);
			titleBorder.setTitleJustification(TitledBorder.LEFT);
			jPanel_module.setBorder(titleBorder);
			jPanel_module.add(jLabel_module_img, null);
			jPanel_module.add(jLabel_module_1, null);
			jPanel_module.add(jLabel_module_2, null);
			jPanel_module.add(jLabel_module_status, null);
			jPanel_module.add(jLabel_module_operationMode, null);
			jPanel_module.add(jLabel_module_3, null);
			jPanel_module.add(getJButton_module_status(), null);
			jPanel_module.add(getJButton_module_operationMode(), null);
			
			// True only while the module runs; it decides whether the operation-mode button is
			// enabled, so the mode can be changed only on a running module.
			boolean bModuleStatus = false;
			
			// Each status sets the status label and the status button; the button text names the
			// action a click performs, stop when running and start otherwise.
			if(m_nModuleStatus == CommandConst.MOD_ST_RUNNING) {
				
				jLabel_module_status.setText(m_msgUtil.getMsgString("SUBJECT_MODULE_OPERATION"));
				getJButton_module_status().setText(m_msgUtil.getMsgString("SETTING_MODULE_STOP_2"));
				
				bModuleStatus = true;
				
			} else if(m_nModuleStatus == CommandConst.MOD_ST_STOPPED) {
				
				jLabel_module_status.setText(m_msgUtil.getMsgString("SETTING_MODULE_STOP_2"));	// stop of operation status
				getJButton_module_status().setText(m_msgUtil.getMsgString("SETTING_MODULE_START_1"));
				
				bModuleStatus = false;
			
			} else if(m_nModuleStatus == CommandConst.MOD_ST_NOTLOADED) {
				
				jLabel_module_status.setText(m_msgUtil.getMsgString("SUBJECT_MODULE_NOTLOAD"));	// unload
				getJButton_module_status().setText(m_msgUtil.getMsgString("SETTING_MODULE_START_1"));
				
				// With the module not loaded the status button is disabled, so neither start nor
				// stop can be issued from this dialog.
				getJButton_module_status().setEnabled(false);
				bModuleStatus = false;
				
			} else {
				
				jLabel_module_status.setText(m_msgUtil.getMsgString("SUBJECT_MODULE_UNKNOWN"));	// unknown
				getJButton_module_status().setText(m_msgUtil.getMsgString("SETTING_MODULE_START_1"));
				
				// Any status value other than the three known ones is also shown as unknown with
				// the button disabled.
				getJButton_module_status().setEnabled(false);
				bModuleStatus = false;
			}
			
			// check with operation mode
			if(m_nOperationMode == CommandConst.RC_OPRMODE_ENABLE) {
				jLabel_module_operationMode.setText(m_msgUtil.getMsgString("SUBJECT_MODULE_ENABLE"));
				getJButton_module_operationMode().setText(m_msgUtil.getMsgString("SUBJECT_MODULE_WARNING"));
				getJButton_module_operationMode().setEnabled(bModuleStatus);
				
			} else if(m_nOperationMode == CommandConst.RC_OPRMODE_WARNING) {
				jLabel_module_operationMode.setText(m_msgUtil.getMsgString("SUBJECT_MODULE_WARNING"));
				getJButton_module_operationMode().setText(m_msgUtil.getMsgString("SUBJECT_MODULE_ENABLE"));
				getJButton_module_operationMode().setEnabled(bModuleStatus);
				
				// Runs while the module tab is still being built; the access-control combos,
				// authentication combos and Apply are created early by their getters and then
				// reused when their tabs are built.
				changeControlComponent(false);
				
			} else if(m_nOperationMode == CommandConst.RC_OPRMODE_OFF) {
				jLabel_module_operationMode.setText(m_msgUtil.getMsgString("SUBJECT_MODULE_OFF"));
				getJButton_module_operationMode().setText(m_msgUtil.getMsgString("SUBJECT_MODULE_ENABLE"));
				getJButton_module_operationMode().setEnabled(bModuleStatus);
				
			} else {
				jLabel_module_operationMode.setText(m_msgUtil.getMsgString("SUBJECT_MODULE_UNKNOWN"));
				getJButton_module_operationMode().setText(m_msgUtil.getMsgString("SUBJECT_MODULE_UNKNOWN"));
				getJButton_module_operationMode().setEnabled(bModuleStatus);
			}
		}
		return jPanel_module;
	}

	/**
	 * This method initializes jButton_module_status	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton_module_status() {
		if (jButton_module_status == null) {
			
			jButton_module_status = new JButton();
			jButton_module_status.setFocusPainted(false);
			jButton_module_status.setBounds(new Rectangle(257, 45, 90, 21));
			jButton_module_status.setText(m_msgUtil.getMsgString("SETTING_MODULE_STOP_3"));
			jButton_module_status.setFont(m_font);
			jButton_module_status.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					
					int nConfirm = 0;
					
					// Only a running module is stopped; every other status opens the start dialog,
					// whose result arrives through kernelModuleStart.
					if(m_nModuleStatus == CommandConst.MOD_ST_RUNNING) {
						
						nConfirm = JOptionPane.showConfirmDialog(null, 
								m_msgUtil.getMsgString("SETTING_MODULE_STOP_QUESTION"), 
								m_msgUtil.getMsgString("SETTING_MODULE_STOP_1"), 
								JOptionPane.YES_NO_OPTION,
								JOptionPane.QUESTION_MESSAGE);
						
						if(nConfirm == JOptionPane.YES_OPTION) {
							
							// The stop counts as done only when the reply is non-null and its id
							// is neither CMD_NAK nor ERROR_DISCONNECTED.
							ProtocolObject protocolObject = m_networkFactory.doStopIPS();
							
							if(protocolObject != null && protocolObject.getM_nCmdId() != CommandConst.CMD_NAK 
									&& protocolObject.getM_nCmdId() != CommandConst.ERROR_DISCONNECTED) {
								
								getJButton_module_status().setText(m_msgUtil.getMsgString("SETTING_MODULE_START_1"));
								jLabel_module_status.setText(m_msgUtil.getMsgString("SETTING_MODULE_STOP_2"));
								// A stopped module cannot change mode, so the mode button is
								// disabled, matching the rule applied when the panel is built.
								getJButton_module_operationMode().setEnabled(false);
								
								// Local status, the status array and the login object are updated
								// together, and then the main frame redraws its agent information
								// from them.
								m_nModuleStatus = CommandConst.MOD_ST_STOPPED;
								m_acModStatus[0] = (byte)m_nModuleStatus;
								LoginObject loginObject = m_mainFrame.getM_loginObject();
								loginObject.setAcModStatus(m_acModStatus);
								m_mainFrame.setM_loginObject(loginObject);
								
								m_mainFrame.setAgentInfo();
								
							} else {
								
								// On failure the reply's own text is shown to the user.
								JOptionPane.showMessageDialog(null, protocolObject.getM_sData());
								
								// A disconnected reply tells the main frame, refreshes its agent
								// information and closes this dialog; a NAK leaves the dialog
								// open.
								if(protocolObject.getM_nCmdId() == CommandConst.ERROR_DISCONNECTED) {
									m_mainFrame.disconnectedAgent();		
									m_mainFrame.setAgentInfo();
									dispose();
								}
							}	
						}
						
					} else {
						showModuleStartDialog();
					}
				}
			});
		}
		return jButton_module_status;
	}
	
	/**
	 * This method show dialog for module Start
	 */
	private void showModuleStartDialog() {
		
		// The start dialog gets this dialog as owner and is created modal; the instance is not
		// kept here.
		new ModuleStartDialog(this, m_msgUtil.getMsgString("SETTING_MODULE_START_2"), true);
	}

	/**
	 * This method initializes jButton_module_operationMode	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton_module_operationMode() {
		if (jButton_module_operationMode == null) {
			
			jButton_module_operationMode = new JButton();
			jButton_module_operationMode.setFocusPainted(false);
			jButton_module_operationMode.setBounds(new Rectangle(257, 70, 90, 21));
			jButton_module_operationMode.setText(m_msgUtil.getMsgString("SUBJECT_MODULE_ENABLE"));
			jButton_module_operationMode.setFont(m_font);
			jButton_module_operationMode.addActionListener(new ActionListener() {
				
				public void actionPerformed(ActionEvent e) {
					
					int nConfirm = 0;
					
					// Only enable mode switches to warning; warning, off or an unknown mode all
					// switch to enable.
					if(m_nOperationMode == CommandConst.RC_OPRMODE_ENABLE) {
						
						nConfirm = JOptionPane.showConfirmDialog(null, 
								m_msgUtil.getMsgString("SETTING_MODULE_MODE_WARNING_MSG"), 
								m_msgUtil.getMsgString("SETTING_MODULE_MODE"), 
								JOptionPane.YES_NO_OPTION,
								JOptionPane.QUESTION_MESSAGE);
						
						if(nConfirm == JOptionPane.YES_OPTION) {
							// The new mode is sent first; labels, stored mode and status array
							// change only after a successful reply.
							ProtocolObject protocolObject = m_networkFactory.setOperationMode(CommandConst.RC_OPRMODE_WARNING);
							
							if(protocolObject != null && protocolObject.getM_nCmdId() != CommandConst.CMD_NAK 
									&& protocolObject.getM_nCmdId() != CommandConst.ERROR_DISCONNECTED) {
								
								jLabel_module_operationMode.setText(m_msgUtil.getMsgString("SUBJECT_MODULE_WARNING"));
								getJButton_module_operationMode().setText(m_msgUtil.getMsgString("SUBJECT_MODULE_ENABLE"));
								
								m_nOperationMode = CommandConst.RC_OPRMODE_WARNING;
								// Byte 14 of the second status array holds the mode, the same byte
								// initialize read it from.
								m_acModStatus2[14] = (byte)m_nOperationMode;
								LoginObject loginObject = m_mainFrame.getM_loginObject();
								loginObject.setAcModStatus2(m_acModStatus2);
								m_mainFrame.setM_loginObject(loginObject);
								
								// Entering warning mode disables all option combos and moves the
								// access-control ones to Warning.
								changeControlComponent(false);
								
							} else {
								JOptionPane.showMessageDialog(null, protocolObject.getM_sData());
								
								// A disconnected reply tells the main frame and closes the dialog;
								// a NAK only shows its message.
								if(protocolObject.getM_nCmdId() == CommandConst.ERROR_DISCONNECTED) {
									m_mainFrame.disconnectedAgent();
									dispose();
								}
							}	
						}
						
					} else {
						
						nConfirm = JOptionPane.showConfirmDialog(null, 
								m_msgUtil.getMsgString("SETTING_MODULE_MODE_ENABLE_MSG"), 
								m_msgUtil.getMsgString("SETTING_MODULE_MODE"), 
								JOptionPane.YES_NO_OPTION,
								JOptionPane.QUESTION_MESSAGE);
						
						if(nConfirm == JOptionPane.YES_OPTION) {
							// Switching to enable mode is confirmed and sent the same way as
							// switching to warning.
							ProtocolObject protocolObject = m_networkFactory.setOperationMode(CommandConst.RC_OPRMODE_ENABLE);
							
							if(protocolObject != null && protocolObject.getM_nCmdId() != CommandConst.CMD_NAK 
									&& protocolObject.getM_nCmdId() != CommandConst.ERROR_DISCONNECTED) {
								
								jLabel_module_operationMode.setText(m_msgUtil.getMsgString("SUBJECT_MODULE_ENABLE"));
								getJButton_module_operationMode().setText(m_msgUtil.getMsgString("SUBJECT_MODULE_WARNING"));
								
								m_nOperationMode = CommandConst.RC_OPRMODE_ENABLE;
								m_acModStatus2[14] = (byte)m_nOperationMode;
								LoginObject loginObject = m_mainFrame.getM_loginObject();
								loginObject.setAcModStatus2(m_acModStatus2);
								m_mainFrame.setM_loginObject(loginObject);
								
								// Enable mode reloads the option combos from a fresh fetch of the
								// agent's settings and enables them again.
								changeControlComponent(true);
								
							} else {
								JOptionPane.showMessageDialog(null, protocolObject.getM_sData());
								
								if(protocolObject.getM_nCmdId() == CommandConst.ERROR_DISCONNECTED) {
									m_mainFrame.disconnectedAgent();
									dispose();
								}
							}	
						}
					}
				}
			});
		}
		return jButton_module_operationMode;
	}

	/**
	 * This method initializes jButton_ok	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton_ok() {
		if (jButton_ok == null) {
			
			jButton_ok = new JButton();
			jButton_ok.setBounds(new Rectangle(81, 321, 80, 23));
			jButton_ok.setText(m_msgUtil.getMsgString("BTN_OK"));
			jButton_ok.setFocusPainted(false);
			jButton_ok.setFont(m_font);
			jButton_ok.addActionListener(new ActionListener() {
				
				public void actionPerformed(ActionEvent e) {
					// OK acts on the visible tab: the module tab has nothing pending, so the
					// dialog just closes.
					if(getJTabbedPane().getSelectedComponent() == getJPanel_module_tab()) {
						
						// if tab is module
						dispose();
						
					} else if(getJTabbedPane().getSelectedComponent() == getJPanel_accessControl_tab()) {
						
						// Modify setting tab for Access control
						
						if(changeAccessCtlComboBox(false)) {
							// The check runs with false so Apply is left alone;
							// setAccessControl(false) closes the dialog only after a successful
							// send, so a NAK keeps it open for another try.
							setAccessControl(false);
						} else {
							// With no difference from the baseline there is nothing to send and
							// the dialog closes.
							dispose();
						}
						
					} else if(getJTabbedPane().getSelectedComponent() == getJPanel_authentication_tab()) {
						
						// if tab is Authentication
						
						if(changeAuthenticationComboBox(false)) {
							// Same pattern for the authentication tab: send and close on success,
							// or close at once if nothing changed.
							setAuthentication(false);
						} else {
							dispose();
						}
					}
				}
			});
		}
		return jButton_ok;
	}

	/**
	 * This method initializes jButton_cancel	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton_cancel() {
		if (jButton_cancel == null) {
			
			jButton_cancel = new JButton();
			jButton_cancel.setBounds(new Rectangle(166, 321, 80, 23));
			jButton_cancel.setText(m_msgUtil.getMsgString("BTN_CANCEL"));
			jButton_cancel.setFocusPainted(false);
			jButton_cancel.setFont(m_font);
			jButton_cancel.addActionListener(new ActionListener() {
				
				public void actionPerformed(ActionEvent e) {
					// Closes without sending pending combo edits; values already sent by Apply or
					// by the module buttons stay on the agent.
					dispose();
				}
			});
		}
		return jButton_cancel;
	}

	/**
	 * This method initializes jButton_apply	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton_apply() {
		if (jButton_apply == null) {
			
			jButton_apply = new JButton();
			jButton_apply.setBounds(new Rectangle(251, 321, 80, 23));
			jButton_apply.setText(m_msgUtil.getMsgString("BTN_APPLY"));
			jButton_apply.setFocusPainted(false);
			// Apply starts disabled and is enabled only by the change checks when a combo differs
			// from the baseline.
			jButton_apply.setEnabled(false);
			jButton_apply.setFont(m_font);
			jButton_apply.addActionListener(new ActionListener() {
				
				public void actionPerformed(ActionEvent e) {
					// On the module tab neither branch matches and the click does nothing.
					if(getJTabbedPane().getSelectedComponent() == getJPanel_accessControl_tab()) {
						
						setAccessControl(true);
						
					} else if(getJTabbedPane().getSelectedComponent() == getJPanel_authentication_tab()) {
						
						setAuthentication(true);
					}
				}
			});
		}
		return jButton_apply;
	}

	/**
	 * This method initializes jPanel_accessCtl_1	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel_accessCtl_1() {
		if (jPanel_accessCtl_1 == null) {
			
			jLabel_accessCtl_1 = new JLabel();
			jLabel_accessCtl_1.setBounds(new Rectangle(25, 11, 200, 18));
			jLabel_accessCtl_1.setText(m_msgUtil.getMsgString("MLS_MANDATORY_ACCESS"));
			jLabel_accessCtl_1.setFont(m_font);
			jPanel_accessCtl_1 = new JPanel();	
			jPanel_accessCtl_1.setLayout(null);
			jPanel_accessCtl_1.setBounds(new Rectangle(13, 11, 367, 40));
			
			// An empty-title TitledBorder draws only the frame around the group.
			TitledBorder border = new TitledBorder("");
			jPanel_accessCtl_1.setBorder(border);
			jPanel_accessCtl_1.add(jLabel_accessCtl_1, null);
			jPanel_accessCtl_1.add(getJComboBox_accessCtl_mac(), null);
		}
		return jPanel_accessCtl_1;
	}

	/**
	 * This method initializes jPanel_accessCtl_2	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel_accessCtl_2() {
		if (jPanel_accessCtl_2 == null) {
			
			jLabel_accessCtl_2 = new JLabel();
			jLabel_accessCtl_2.setBounds(new Rectangle(25, 13, 200, 18));
			jLabel_accessCtl_2.setText(m_msgUtil.getMsgString("ACCESS_CONTROL_LIST"));
			jLabel_accessCtl_2.setFont(m_font);
			jPanel_accessCtl_2 = new JPanel();
			jPanel_accessCtl_2.setLayout(null);
			jPanel_accessCtl_2.setBounds(new Rectangle(13, 60, 367, 40));
			
			TitledBorder border = new TitledBorder("");
			jPanel_accessCtl_2.setBorder(border);
			jPanel_accessCtl_2.add(jLabel_accessCtl_2, null);
			jPanel_accessCtl_2.add(getJComboBox_accessCtl_dac(), null);
		}
		return jPanel_accessCtl_2;
	}

	/**
	 * This method initializes jPanel_accessCtl_3	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel_accessCtl_3() {
		if (jPanel_accessCtl_3 == null) {
			
			jLabel_accessCtl_5 = new JLabel();
			jLabel_accessCtl_5.setBounds(new Rectangle(25, 100, 200, 18));
			jLabel_accessCtl_5.setText(m_msgUtil.getMsgString("PROCESS_CONTROL_KILL"));
			jLabel_accessCtl_5.setFont(m_font);
			jLabel_accessCtl_4 = new JLabel();
			jLabel_accessCtl_4.setBounds(new Rectangle(25, 60, 200, 18));
			jLabel_accessCtl_4.setText(m_msgUtil.getMsgString("SETUID_PROGRAM_EXECUTION"));
			jLabel_accessCtl_4.setFont(m_font);
			jLabel_accessCtl_3 = new JLabel();
			jLabel_accessCtl_3.setBounds(new Rectangle(25, 20, 200, 18));
			jLabel_accessCtl_3.setText(m_msgUtil.getMsgString("COMMAND_CONTROL"));
			jLabel_accessCtl_3.setFont(m_font);
			jPanel_accessCtl_3 = new JPanel();
			jPanel_accessCtl_3.setLayout(null);
			jPanel_accessCtl_3.setBounds(new Rectangle(13, 110, 367, 140));
			
			TitledBorder border = new TitledBorder("");
			jPanel_accessCtl_3.setBorder(border);
			jPanel_accessCtl_3.add(jLabel_accessCtl_3, null);
			jPanel_accessCtl_3.add(jLabel_accessCtl_4, null);
			jPanel_accessCtl_3.add(jLabel_accessCtl_5, null);
			jPanel_accessCtl_3.add(getJComboBox_accessCtl_cmd(), null);
			jPanel_accessCtl_3.add(getJComboBox_accessCtl_setuid(), null);
			jPanel_accessCtl_3.add(getJComboBox_accessCtl_processKill(), null);
		}
		return jPanel_accessCtl_3;
	}

	/**
	 * This method initializes jComboBox_accessCtl_mac	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getJComboBox_accessCtl_mac() {
		if (jComboBox_accessCtl_mac == null) {
			
			jComboBox_accessCtl_mac = new JComboBox();
			jComboBox_accessCtl_mac.setBounds(new Rectangle(230, 10, 120, 21));
			jComboBox_accessCtl_mac.setFont(m_font);
			
			// Only On, Warning and Off values get a choosable combo; any other value becomes a
			// single disabled Unknown entry.
			if(m_ipsObject.getM_nModeMac() == CommandConst.CF_OFF 
					|| m_ipsObject.getM_nModeMac() == CommandConst.CF_WARN 
					|| m_ipsObject.getM_nModeMac() == CommandConst.CF_ON) {
				// The order On, Warning, Off must match the indexes 0, 1 and 2 chosen below.
				// Example: a stored CF_WARN selects index 1, which shows Warning, and
				// castingComboBoxValue maps that text back to CF_WARN.
				jComboBox_accessCtl_mac.addItem(DT_ON);
				jComboBox_accessCtl_mac.addItem(DT_WARN);
				jComboBox_accessCtl_mac.addItem(DT_OFF);
				
				if(m_ipsObject.getM_nModeMac() == CommandConst.CF_ON) {
					jComboBox_accessCtl_mac.setSelectedIndex(0);
				} else if(m_ipsObject.getM_nModeMac() == CommandConst.CF_WARN) {
					jComboBox_accessCtl_mac.setSelectedIndex(1);
				} else if(m_ipsObject.getM_nModeMac() == CommandConst.CF_OFF) {
					jComboBox_accessCtl_mac.setSelectedIndex(2);
				}
			} else {
				// An Unknown entry maps to 0 in castingComboBoxValue, but the change check skips
				// disabled combos, so it never enables Apply.
				jComboBox_accessCtl_mac.addItem(DT_UK);
				jComboBox_accessCtl_mac.setEnabled(false);
			}
			
			// The listener is attached after the items and selection are set, so filling the combo
			// does not run the Apply check.
			jComboBox_accessCtl_mac.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					changeAccessCtlComboBox(true);
				}
			});
		}
		return jComboBox_accessCtl_mac;
	}

	/**
	 * This method initializes jComboBox_accessCtl_dac	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getJComboBox_accessCtl_dac() {
		if (jComboBox_accessCtl_dac == null) {
			jComboBox_accessCtl_dac = new JComboBox();
			jComboBox_accessCtl_dac.setBounds(new Rectangle(230, 11, 120, 21));
			jComboBox_accessCtl_dac.setFont(m_font);
			
			// Same three-state rule and item order as the mandatory access combo, read from the
			// DAC field.
			if(m_ipsObject.getM_nModeDac() == CommandConst.CF_OFF 
					|| m_ipsObject.getM_nModeDac() == CommandConst.CF_WARN 
					|| m_ipsObject.getM_nModeDac() == CommandConst.CF_ON) {
				jComboBox_accessCtl_dac.addItem(DT_ON);
				jComboBox_accessCtl_dac.addItem(DT_WARN);
				jComboBox_accessCtl_dac.addItem(DT_OFF);
				
				if(m_ipsObject.getM_nModeDac() == CommandConst.CF_ON) {
					jComboBox_accessCtl_dac.setSelectedIndex(0);
				} else if(m_ipsObject.getM_nModeDac() == CommandConst.CF_WARN) {
					jComboBox_accessCtl_dac.setSelectedIndex(1);
				} else if(m_ipsObject.getM_nModeDac() == CommandConst.CF_OFF) {
					jComboBox_accessCtl_dac.setSelectedIndex(2);
				}
			} else {
				jComboBox_accessCtl_dac.addItem(DT_UK);
				jComboBox_accessCtl_dac.setEnabled(false);
			}
			
			jComboBox_accessCtl_dac.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					changeAccessCtlComboBox(true);
				}
			});
		}
		return jComboBox_accessCtl_dac;
	}

	/**
	 * This method initializes jComboBox_accessCtl_cmd	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getJComboBox_accessCtl_cmd() {
		if (jComboBox_accessCtl_cmd == null) {
			jComboBox_accessCtl_cmd = new JComboBox();
			jComboBox_accessCtl_cmd.setBounds(new Rectangle(230, 18, 120, 21));
			jComboBox_accessCtl_cmd.setFont(m_font);
			
			// This option also accepts CF_NLC, which the mandatory and list combos treat as
			// unknown.
			if(m_ipsObject.getM_nOptCmd() == CommandConst.CF_OFF 
					|| m_ipsObject.getM_nOptCmd() == CommandConst.CF_WARN 
					|| m_ipsObject.getM_nOptCmd() == CommandConst.CF_ON 
					|| m_ipsObject.getM_nOptCmd() == CommandConst.CF_NLC) {
				
				// A License needed value gives a single disabled entry; get_checkLicenseComboBox
				// then returns false for it, so a send keeps the agent's value.
				if(m_ipsObject.getM_nOptCmd() == CommandConst.CF_NLC) {
					jComboBox_accessCtl_cmd.addItem(DT_NLC);
					jComboBox_accessCtl_cmd.setEnabled(false);
				} else {
					jComboBox_accessCtl_cmd.addItem(DT_ON);
					jComboBox_accessCtl_cmd.addItem(DT_WARN);
					jComboBox_accessCtl_cmd.addItem(DT_OFF);
					
					if(m_ipsObject.getM_nOptCmd() == CommandConst.CF_ON) {
						jComboBox_accessCtl_cmd.setSelectedIndex(0);
					} else if(m_ipsObject.getM_nOptCmd() == CommandConst.CF_WARN) {
						jComboBox_accessCtl_cmd.setSelectedIndex(1);
					} else if(m_ipsObject.getM_nOptCmd() == CommandConst.CF_OFF) {
						jComboBox_accessCtl_cmd.setSelectedIndex(2);
					}
				}
			} else {
				jComboBox_accessCtl_cmd.addItem(DT_UK);
				jComboBox_accessCtl_cmd.setEnabled(false);
			}
			
			jComboBox_accessCtl_cmd.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					changeAccessCtlComboBox(true);
				}
			});
		}
		return jComboBox_accessCtl_cmd;
	}

	/**
	 * This method initializes jComboBox_accessCtl_setuid	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getJComboBox_accessCtl_setuid() {
		if (jComboBox_accessCtl_setuid == null) {
			jComboBox_accessCtl_setuid = new JComboBox();
			jComboBox_accessCtl_setuid.setBounds(new Rectangle(230, 58, 120, 21));
			jComboBox_accessCtl_setuid.setFont(m_font);
			
			// Same rule as the command combo, including the License needed case, read from the
			// setuid field.
			if(m_ipsObject.getM_nOptSetuid() == CommandConst.CF_OFF 
					|| m_ipsObject.getM_nOptSetuid() == CommandConst.CF_WARN 
					|| m_ipsObject.getM_nOptSetuid() == CommandConst.CF_ON 
					|| m_ipsObject.getM_nOptSetuid() == CommandConst.CF_NLC) {
				
				if(m_ipsObject.getM_nOptSetuid() == CommandConst.CF_NLC) {
					jComboBox_accessCtl_setuid.addItem(DT_NLC);
					jComboBox_accessCtl_setuid.setEnabled(false);
				} else {
					jComboBox_accessCtl_setuid.addItem(DT_ON);
					jComboBox_accessCtl_setuid.addItem(DT_WARN);
					jComboBox_accessCtl_setuid.addItem(DT_OFF);
					
					if(m_ipsObject.getM_nOptSetuid() == CommandConst.CF_ON) {
						jComboBox_accessCtl_setuid.setSelectedIndex(0);
					} else if(m_ipsObject.getM_nOptSetuid() == CommandConst.CF_WARN) {
						jComboBox_accessCtl_setuid.setSelectedIndex(1);
					} else if(m_ipsObject.getM_nOptSetuid() == CommandConst.CF_OFF) {
						jComboBox_accessCtl_setuid.setSelectedIndex(2);
					}
				}
			} else {
				jComboBox_accessCtl_setuid.addItem(DT_UK);
				jComboBox_accessCtl_setuid.setEnabled(false);
			}
			
			jComboBox_accessCtl_setuid.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					changeAccessCtlComboBox(true);
				}
			});
		}
		return jComboBox_accessCtl_setuid;
	}

	/**
	 * This method initializes jComboBox_accessCtl_processKill	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getJComboBox_accessCtl_processKill() {
		if (jComboBox_accessCtl_processKill == null) {
			jComboBox_accessCtl_processKill = new JComboBox();
			jComboBox_accessCtl_processKill.setBounds(new Rectangle(230, 98, 120, 21));
			jComboBox_accessCtl_processKill.setFont(m_font);
			
			// Same rule again for the process-kill field.
			if(m_ipsObject.getM_nModeKill() == CommandConst.CF_OFF 
					|| m_ipsObject.getM_nModeKill() == CommandConst.CF_WARN 
					|| m_ipsObject.getM_nModeKill() == CommandConst.CF_ON 
					|| m_ipsObject.getM_nModeKill() == CommandConst.CF_NLC) {
				
				if(m_ipsObject.getM_nModeKill() == CommandConst.CF_NLC) {
					jComboBox_accessCtl_processKill.addItem(DT_NLC);
					jComboBox_accessCtl_processKill.setEnabled(false);
				} else {
					jComboBox_accessCtl_processKill.addItem(DT_ON);
					jComboBox_accessCtl_processKill.addItem(DT_WARN);
					jComboBox_accessCtl_processKill.addItem(DT_OFF);
					
					if(m_ipsObject.getM_nModeKill() == CommandConst.CF_ON) {
						jComboBox_accessCtl_processKill.setSelectedIndex(0);
					} else if(m_ipsObject.getM_nModeKill() == CommandConst.CF_WARN) {
						jComboBox_accessCtl_processKill.setSelectedIndex(1);
					} else if(m_ipsObject.getM_nModeKill() == CommandConst.CF_OFF) {
						jComboBox_accessCtl_processKill.setSelectedIndex(2);
					}
				}
			} else {
				jComboBox_accessCtl_processKill.addItem(DT_UK);
				jComboBox_accessCtl_processKill.setEnabled(false);
			}
			
			jComboBox_accessCtl_processKill.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					changeAccessCtlComboBox(true);
				}
			});
		}
		return jComboBox_accessCtl_processKill;
	}

	/**
	 * This method initializes jPanel_authentication_1	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel_authentication_1() {
		if (jPanel_authentication_1 == null) {
			
			jLabel_authentication_1 = new JLabel();
			jLabel_authentication_1.setText(m_msgUtil.getMsgString("SECURITY_PASSWORD_CHANGE_MSG"));
			jLabel_authentication_1.setFont(m_font);
			jLabel_authentication_1.setBounds(new Rectangle(25, 20, 300, 18));
			jPanel_authentication_1 = new JPanel();
			jPanel_authentication_1.setLayout(null);
			jPanel_authentication_1.setBounds(new Rectangle(13, 11, 367, 100));
			
			TitledBorder border = new TitledBorder("");
			jPanel_authentication_1.setBorder(border);
			jPanel_authentication_1.add(jLabel_authentication_1, null);
			jPanel_authentication_1.add(getJButton_authentication_changeSoPw(), null);
		}
		return jPanel_authentication_1;
	}

	/**
	 * This method initializes jButton_authentication_changeSoPw	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton_authentication_changeSoPw() {
		if (jButton_authentication_changeSoPw == null) {
			jButton_authentication_changeSoPw = new JButton();
			jButton_authentication_changeSoPw.setFocusPainted(false);
			jButton_authentication_changeSoPw.setBounds(new Rectangle(175, 55, 157, 23));
			jButton_authentication_changeSoPw.setText(m_msgUtil.getMsgString("SUBJECT_SECURITY_PASS"));
			jButton_authentication_changeSoPw.setFont(m_font);
			jButton_authentication_changeSoPw.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					showSecurityPasswordChangeDialog();
				}
			});
		}
		return jButton_authentication_changeSoPw;
	}
	
	/*
	 * show SecurityPasswordChangeDialog
	 */
	private void showSecurityPasswordChangeDialog() {
		
		// The password dialog is owned by this dialog and modal, so setVisible blocks until the
		// user closes it.
		SecurityPasswordChangeDialog securityPasswordChangeDialog = new SecurityPasswordChangeDialog(this, 
				m_msgUtil.getMsgString("SUBJECT_SECURITY_PASS"), 
				true);
		
		securityPasswordChangeDialog.setVisible(true);
	}

	/**
	 * This method initializes jPanel_authentication_2	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel_authentication_2() {
		if (jPanel_authentication_2 == null) {
			
			jLabel_authentication_3 = new JLabel();
			jLabel_authentication_3.setBounds(new Rectangle(25, 77, 120, 18));
			jLabel_authentication_3.setText(m_msgUtil.getMsgString("SU_CONTROL_APPLY_MSG"));
			jLabel_authentication_3.setFont(m_font);
			jLabel_authentication_2 = new JLabel();
			jLabel_authentication_2.setText(m_msgUtil.getMsgString("SU_CONTROL_OPTION"));
			jLabel_authentication_2.setFont(m_font);
			jLabel_authentication_2.setBounds(new Rectangle(25, 32, 120, 18));
			jPanel_authentication_2 = new JPanel();
			jPanel_authentication_2.setLayout(null);
			jPanel_authentication_2.setBounds(new Rectangle(13, 130, 367, 122));
			
			TitledBorder titleBorder = new TitledBorder("");
			titleBorder.setTitleFont(m_font);
			titleBorder.setTitlePosition(TitledBorder.TOP);
			titleBorder.setTitleJustification(TitledBorder.LEFT);
			jPanel_authentication_2.setBorder(titleBorder);
			jPanel_authentication_2.add(jLabel_authentication_2, null);
			jPanel_authentication_2.add(getJComboBox_authentication_suCtl(), null);
			jPanel_authentication_2.add(getJComboBox_authentication_suApply(), null);
			jPanel_authentication_2.add(jLabel_authentication_3, null);
		}
		return jPanel_authentication_2;
	}

	/**
	 * This method initializes jComboBox_authentication_suCtl	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getJComboBox_authentication_suCtl() {
		if (jComboBox_authentication_suCtl == null) {
			jComboBox_authentication_suCtl = new JComboBox();
			jComboBox_authentication_suCtl.setBounds(new Rectangle(175, 30, 157, 21));
			jComboBox_authentication_suCtl.setFont(m_font);
			
			// This option accepts On, Warning and Off, plus CF_NS, which becomes a single disabled
			// Not supported entry.
			if(m_ipsObject.getM_nOptFiles() == CommandConst.CF_OFF 
					|| m_ipsObject.getM_nOptFiles() == CommandConst.CF_ON 
					|| m_ipsObject.getM_nOptFiles() == CommandConst.CF_WARN 
					|| m_ipsObject.getM_nOptFiles() == CommandConst.CF_NS) {
				
				if(m_ipsObject.getM_nOptFiles() == CommandConst.CF_NS) {
					jComboBox_authentication_suCtl.addItem(DT_NS);
					jComboBox_authentication_suCtl.setEnabled(false);
				} else {
					jComboBox_authentication_suCtl.addItem(DT_ON);
					jComboBox_authentication_suCtl.addItem(DT_WARN);
					jComboBox_authentication_suCtl.addItem(DT_OFF);
					
					if(m_ipsObject.getM_nOptFiles() == CommandConst.CF_ON) {
						jComboBox_authentication_suCtl.setSelectedIndex(0);
					} else if(m_ipsObject.getM_nOptFiles() == CommandConst.CF_WARN) {
						jComboBox_authentication_suCtl.setSelectedIndex(1);
					} else if(m_ipsObject.getM_nOptFiles() == CommandConst.CF_OFF) {
						jComboBox_authentication_suCtl.setSelectedIndex(2);
					}
				}
			} else {
				jComboBox_authentication_suCtl.addItem(DT_UK);
				jComboBox_authentication_suCtl.setEnabled(false);
			}
			
			jComboBox_authentication_suCtl.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					changeAuthenticationComboBox(true);
				}
			});
		}
		return jComboBox_authentication_suCtl;
	}

	/**
	 * This method initializes jComboBox_authentication_suApply	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getJComboBox_authentication_suApply() {
		if (jComboBox_authentication_suApply == null) {
			jComboBox_authentication_suApply = new JComboBox();
			jComboBox_authentication_suApply.setBounds(new Rectangle(175, 75, 157, 21));
			jComboBox_authentication_suApply.setFont(m_font);
			
			// This option has no Warning state: only On, Off or CF_NS are accepted, so a stored
			// CF_WARN shows as Unknown.
			if(m_ipsObject.getM_nOptSu() == CommandConst.CF_OFF 
					|| m_ipsObject.getM_nOptSu() == CommandConst.CF_ON 
					|| m_ipsObject.getM_nOptSu() == CommandConst.CF_NS) {
				
				if(m_ipsObject.getM_nOptSu() == CommandConst.CF_NS) {
					jComboBox_authentication_suApply.addItem(DT_NS);
					jComboBox_authentication_suApply.setEnabled(false);
				} else {
					// With two items the indexes are 0 for On and 1 for Off, unlike the three-item
					// combos.
					jComboBox_authentication_suApply.addItem(DT_ON);
					jComboBox_authentication_suApply.addItem(DT_OFF);
					
					if(m_ipsObject.getM_nOptSu() == CommandConst.CF_ON) {
						jComboBox_authentication_suApply.setSelectedIndex(0);
					} else if(m_ipsObject.getM_nOptSu() == CommandConst.CF_OFF) {
						jComboBox_authentication_suApply.setSelectedIndex(1);
					}
				}
			} else {
				jComboBox_authentication_suApply.addItem(DT_UK);
				jComboBox_authentication_suApply.setEnabled(false);
			}
			
			jComboBox_authentication_suApply.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					changeAuthenticationComboBox(true);
				}
			});
		}
		return jComboBox_authentication_suApply;
	}
	
	/**
	 * Reports whether any enabled access-control combo differs from the baseline in m_ipsObject,
	 * and with bType true also sets Apply to that result; OK calls it with false so Apply is left
	 * alone.
	 */
	private boolean changeAccessCtlComboBox(boolean bType) {
		boolean bResult = false;
		
		// The first difference decides and later combos are not checked. Example: baseline mac is
		// CF_WARN and the user picks On, so castingComboBoxValue gives CF_ON, which differs, and
		// the result is true.
		if(m_ipsObject.getM_nModeMac() != castingComboBoxValue(getJComboBox_accessCtl_mac()) && getJComboBox_accessCtl_mac().isEnabled()) {
			bResult = true;
		} else if(m_ipsObject.getM_nModeDac() != castingComboBoxValue(getJComboBox_accessCtl_dac()) && getJComboBox_accessCtl_dac().isEnabled()) {
			bResult = true;
		} else if(m_ipsObject.getM_nOptCmd() != castingComboBoxValue(getJComboBox_accessCtl_cmd()) && getJComboBox_accessCtl_cmd().isEnabled()) {
			bResult = true;
		} else if(m_ipsObject.getM_nOptSetuid() != castingComboBoxValue(getJComboBox_accessCtl_setuid()) && getJComboBox_accessCtl_setuid().isEnabled()) {
			bResult = true;
		} else if(m_ipsObject.getM_nModeKill() != castingComboBoxValue(getJComboBox_accessCtl_processKill()) && getJComboBox_accessCtl_processKill().isEnabled()) {
			bResult = true;
		} else {
			bResult = false;
		}
		
		// In warning mode every combo here is disabled, so the result is false and Apply stays
		// off.
		if(bType) {
			getJButton_apply().setEnabled(bResult);
		}
		
		return bResult;
	}
	
	/**
	 * Same check for the two authentication combos, but without the enabled test: both are
	 * compared whenever this runs, except a combo showing Unknown or Not supported, which the
	 * user cannot change. With bType true it also sets Apply.
	 */
	private boolean changeAuthenticationComboBox(boolean bType) {
		boolean bResult = false;
		
		if(m_ipsObject.getM_nOptFiles() != castingComboBoxValue(getJComboBox_authentication_suCtl()) && get_checkLicenseComboBox(getJComboBox_authentication_suCtl())) {
			bResult = true;
		} else if(m_ipsObject.getM_nOptSu() != castingComboBoxValue(getJComboBox_authentication_suApply()) && get_checkLicenseComboBox(getJComboBox_authentication_suApply())) {
			bResult = true;
		} else {
			bResult = false;
		}
		
		if(bType) {
			getJButton_apply().setEnabled(bResult);
		}
		
		return bResult;
	}
	
	/**
	 * Turns the selected display text back into its CommandConst value; the display texts are the
	 * only link between a combo and the protocol value.
	 */
	private int castingComboBoxValue(JComboBox comboBox) {
		int nResult = 0;
		
		// The selected index is not -1 here: every combo gets at least one item, and the first
		// item added becomes selected.
		String sSelectedItem = (String)(comboBox.getItemAt(comboBox.getSelectedIndex()));
		
		// Texts are compared case-insensitively; Unknown matches no branch and yields 0.
		if(sSelectedItem.equalsIgnoreCase(DT_ON)) {
			nResult = CommandConst.CF_ON;
		} else if(sSelectedItem.equalsIgnoreCase(DT_WARN)) {
			nResult = CommandConst.CF_WARN;
		} else if(sSelectedItem.equalsIgnoreCase(DT_OFF)) {
			nResult = CommandConst.CF_OFF;
		} else if(sSelectedItem.equalsIgnoreCase(DT_NLC)) {
			nResult = CommandConst.CF_NLC;
		} else if(sSelectedItem.equalsIgnoreCase(DT_NS)) {
			nResult = CommandConst.CF_NS;
		}
		
		return nResult;
	}
	
	/*
	 * 
	 * Access Control Protocol
	 */
	private void setAccessControl(boolean bType) {
		
		// Fresh settings are fetched from the agent. Only the five access-control fields are then
		// overwritten from the combos, and only from a combo showing On, Warning or Off; other
		// fields keep the fetched values.
		m_ipsObject = m_networkFactory.getIps();
		
		// Nothing is sent when the refetch returns null or every access-control combo is disabled,
		// and the dialog then stays open.
		if(m_ipsObject != null 
				&& (getJComboBox_accessCtl_mac().isEnabled() 
						|| getJComboBox_accessCtl_dac().isEnabled() 
						|| getJComboBox_accessCtl_cmd().isEnabled() 
						|| getJComboBox_accessCtl_setuid().isEnabled() 
						|| getJComboBox_accessCtl_processKill().isEnabled())) {
			
			// The enabled state is not checked here; a disabled combo still sends its selection if
			// it shows On, Warning or Off. Example: a License needed combo fails the license check
			// and the fetched value is kept.
			m_ipsObject.setM_nModeMac(get_checkLicenseComboBox(getJComboBox_accessCtl_mac()) ? castingComboBoxValue(getJComboBox_accessCtl_mac()) : m_ipsObject.getM_nModeMac());
			m_ipsObject.setM_nModeDac(get_checkLicenseComboBox(getJComboBox_accessCtl_dac()) ? castingComboBoxValue(getJComboBox_accessCtl_dac()) : m_ipsObject.getM_nModeDac());
			m_ipsObject.setM_nOptCmd(get_checkLicenseComboBox(getJComboBox_accessCtl_cmd()) ? castingComboBoxValue(getJComboBox_accessCtl_cmd()) : m_ipsObject.getM_nOptCmd());
			m_ipsObject.setM_nOptSetuid(get_checkLicenseComboBox(getJComboBox_accessCtl_setuid()) ? castingComboBoxValue(getJComboBox_accessCtl_setuid()) : m_ipsObject.getM_nOptSetuid());
			m_ipsObject.setM_nModeKill(get_checkLicenseComboBox(getJComboBox_accessCtl_processKill()) ? castingComboBoxValue(getJComboBox_accessCtl_processKill()) : m_ipsObject.getM_nModeKill());
			
			ProtocolObject protocolObject = m_networkFactory.setIps(m_ipsObject);
			
			// Only CMD_NAK and ERROR_DISCONNECTED count as errors; a null reply falls into the
			// success branch.
			if(protocolObject != null 
					&& (protocolObject.getM_nCmdId() == CommandConst.CMD_NAK 
						|| protocolObject.getM_nCmdId() == CommandConst.ERROR_DISCONNECTED)) {	// TYPE_ERROR, TYPE_DISCONNECT Error
				
				JOptionPane.showMessageDialog(null, protocolObject.getM_sData());
				
				if(protocolObject.getM_nCmdId() == CommandConst.ERROR_DISCONNECTED) {
					m_mainFrame.disconnectedAgent();
					dispose();
				}
				
			} else {
				// Apply keeps the dialog open and turns itself off, since the new baseline matches
				// the combos; OK closes the dialog.
				if(bType) {
					getJButton_apply().setEnabled(false);
				} else {
					dispose();
				}
			}
		}
	}
	
	/*
	 * 
	 * Authentication Protocol
	 */
	private void setAuthentication(boolean bType) {
		
		// As with access control, the settings are refetched so fields not on this tab go back
		// unchanged.
		m_ipsObject = m_networkFactory.getIps();
		
		// Unlike access control, both values are sent even when the two authentication combos are
		// disabled; a combo showing Unknown or Not supported sends the fetched value back.
		if(m_ipsObject != null) {
			// Example: a suApply combo showing Not supported fails the license check, so the
			// fetched value is sent back as is.
			m_ipsObject.setM_nOptFiles(get_checkLicenseComboBox(getJComboBox_authentication_suCtl()) ? castingComboBoxValue(getJComboBox_authentication_suCtl()) : m_ipsObject.getM_nOptFiles());
			m_ipsObject.setM_nOptSu(get_checkLicenseComboBox(getJComboBox_authentication_suApply()) ? castingComboBoxValue(getJComboBox_authentication_suApply()) : m_ipsObject.getM_nOptSu());
			
			ProtocolObject protocolObject = m_networkFactory.setIps(m_ipsObject);
			
			if(protocolObject != null 
					&& (protocolObject.getM_nCmdId() == CommandConst.CMD_NAK 
						|| protocolObject.getM_nCmdId() == CommandConst.ERROR_DISCONNECTED)) {	// TYPE_ERROR, TYPE_DISCONNECT Error
				
				JOptionPane.showMessageDialog(null, protocolObject.getM_sData());
				
				if(protocolObject.getM_nCmdId() == CommandConst.ERROR_DISCONNECTED) {
					m_mainFrame.disconnectedAgent();
					dispose();
				}
				
			} else {
				if(bType) {
					getJButton_apply().setEnabled(false);
				} else {
					dispose();
				}
			}
		}
	}
	
	/**
	 * Starts the module in the given mode and updates the module tab, status arrays and login
	 * object; returns true only when the reply is non-null and neither CMD_NAK nor
	 * ERROR_DISCONNECTED.
	 */
	protected boolean kernelModuleStart(int nOperationMode) {
		boolean bResult = false;
		
		ProtocolObject protocolObject = m_networkFactory.doStartIPS(nOperationMode);
		
		if(protocolObject != null && protocolObject.getM_nCmdId() != CommandConst.CMD_NAK 
				&& protocolObject.getM_nCmdId() != CommandConst.ERROR_DISCONNECTED) {
			
			getJButton_module_status().setText(m_msgUtil.getMsgString("SETTING_MODULE_STOP_2"));
			jLabel_module_status.setText(m_msgUtil.getMsgString("SUBJECT_MODULE_OPERATION"));
			
			m_nModuleStatus = CommandConst.MOD_ST_RUNNING;
			// Index 0 of the first status array is the module status, the same byte initialize
			// read.
			m_acModStatus[0] = (byte)m_nModuleStatus;
			LoginObject loginObject = m_mainFrame.getM_loginObject();
			loginObject.setAcModStatus(m_acModStatus);
			
			// A running module may change mode, so the mode button is enabled again after being
			// disabled by a stop.
			if(!getJButton_module_operationMode().isEnabled()) {
				getJButton_module_operationMode().setEnabled(true);
			}
			// Any mode other than enable is shown as Warning. Example: starting with
			// RC_OPRMODE_OFF labels the mode Warning and offers Enable, and neither combo branch
			// below runs.
			jLabel_module_operationMode.setText((nOperationMode == CommandConst.RC_OPRMODE_ENABLE)? m_msgUtil.getMsgString("SUBJECT_MODULE_ENABLE") : m_msgUtil.getMsgString("SUBJECT_MODULE_WARNING"));
			getJButton_module_operationMode().setText((nOperationMode == CommandConst.RC_OPRMODE_ENABLE)? m_msgUtil.getMsgString("SUBJECT_MODULE_WARNING") : m_msgUtil.getMsgString("SUBJECT_MODULE_ENABLE"));
			
			m_nOperationMode = nOperationMode;
			// The new mode goes into byte 14 and both arrays are stored on the same login object
			// before it is handed back to the main frame.
			m_acModStatus2[14] = (byte)m_nOperationMode;
			loginObject.setAcModStatus2(m_acModStatus2);
			m_mainFrame.setM_loginObject(loginObject);
			
			bResult = true;
			
			// Warning mode locks the controls and mode 2 unlocks them, as they do when chosen from
			// the mode button.
			if(nOperationMode == CommandConst.RC_OPRMODE_WARNING) {
				changeControlComponent(false);
			} else if(nOperationMode == CommandConst.RC_OPRMODE_ENABLE) {
				changeControlComponent(true);
			}
			
		} else {
			// On failure the reply text is shown, and a disconnected reply also tells the main
			// frame and closes the dialog.
			JOptionPane.showMessageDialog(null, protocolObject.getM_sData());
			
			if(protocolObject.getM_nCmdId() == CommandConst.ERROR_DISCONNECTED) {
				m_mainFrame.disconnectedAgent();
				dispose();
			}
			
			bResult = false;
		}
		
		return bResult;
	}
	
	/**
	 * Sends the current and new password; only an error reply produces output here, a NAK with its
	 * message and a disconnect with its message plus closing the dialog.
	 */
	public void doChangeSoPw(String sCurrentPw, String sNewPw) {
		ProtocolObject protocolObject = m_networkFactory.doChangeSoPw(sCurrentPw, sNewPw);
		
		// A null reply, or any id other than the two error ids, shows nothing.
		if(protocolObject != null) {
			if(protocolObject.getM_nCmdId() == CommandConst.CMD_NAK 
					|| protocolObject.getM_nCmdId() == CommandConst.ERROR_DISCONNECTED) {	// TYPE_ERROR, TYPE_DISCONNECT Error
				JOptionPane.showMessageDialog(null, protocolObject.getM_sData());
				
				if(protocolObject.getM_nCmdId() == CommandConst.ERROR_DISCONNECTED) {
					m_mainFrame.disconnectedAgent();
					dispose();
				}
			}
		}
	}
	
	public MainFrame getM_mainFrame() {
		return m_mainFrame;
	}
	
	/**
	 * With bMode false locks every option combo for warning mode; with true refetches the settings
	 * and restores the access-control combos from them.
	 */
	private void changeControlComponent(boolean bMode) {
		
		if(!bMode) {
			// These two are set without a license check; if a combo only holds Unknown, selecting
			// an item not in its list leaves the selection unchanged.
			getJComboBox_accessCtl_mac().setSelectedItem(DT_WARN);		
			getJComboBox_accessCtl_dac().setSelectedItem(DT_WARN);
			
			// The other three are moved to Warning only when they show On, Warning or Off, leaving
			// License needed, Not supported and Unknown entries as they are.
			if(get_checkLicenseComboBox(getJComboBox_accessCtl_cmd())) {
				getJComboBox_accessCtl_cmd().setSelectedItem(DT_WARN);
			}
			if(get_checkLicenseComboBox(getJComboBox_accessCtl_setuid())) {
				getJComboBox_accessCtl_setuid().setSelectedItem(DT_WARN);
			}
			if(get_checkLicenseComboBox(getJComboBox_accessCtl_processKill())) {
				getJComboBox_accessCtl_processKill().setSelectedItem(DT_WARN);
			}
			
			// Disabling comes after selecting: the selection changes fire item listeners while the
			// combos are still enabled, and those may turn Apply on.
			getJComboBox_accessCtl_mac().setEnabled(false);
			getJComboBox_accessCtl_dac().setEnabled(false);
			getJComboBox_accessCtl_cmd().setEnabled(false);
			getJComboBox_accessCtl_setuid().setEnabled(false);
			getJComboBox_accessCtl_processKill().setEnabled(false);
			
			getJComboBox_authentication_suCtl().setEnabled(false);
			getJComboBox_authentication_suApply().setEnabled(false);
			
			// Turns Apply off again after any listener run above enabled it.
			getJButton_apply().setEnabled(false);
			
		} else {
			
			// Refetching first makes the baseline match what the combos will show, so the Apply
			// checks fired by the selections below find no difference.
			m_ipsObject = m_networkFactory.getIps();
			
			set_checkLicenseComboBox(m_ipsObject.getM_nModeMac(), getJComboBox_accessCtl_mac());		
			set_checkLicenseComboBox(m_ipsObject.getM_nModeDac(), getJComboBox_accessCtl_dac());		
			set_checkLicenseComboBox(m_ipsObject.getM_nOptCmd(), getJComboBox_accessCtl_cmd());		
			set_checkLicenseComboBox(m_ipsObject.getM_nOptSetuid(), getJComboBox_accessCtl_setuid());		
			set_checkLicenseComboBox(m_ipsObject.getM_nModeKill(), getJComboBox_accessCtl_processKill());		
			
			// Both authentication combos are enabled here whatever they show, including Unknown or
			// Not supported.
			getJComboBox_authentication_suCtl().setEnabled(true);
			getJComboBox_authentication_suApply().setEnabled(true);
			
			getJButton_apply().setEnabled(false);
		}
	}
	
	/**
	 * Returns false only when the selected text equals License needed, Not supported or Unknown,
	 * ignoring case; On, Warning and Off give true.
	 */
	private boolean get_checkLicenseComboBox(JComboBox combo) {
		boolean bResult = true;
		
		if(DT_NLC.equalsIgnoreCase(combo.getSelectedItem().toString())) {
			bResult = false;
		} else if(DT_NS.equalsIgnoreCase(combo.getSelectedItem().toString())) {
			bResult = false;
		} else if(DT_UK.equalsIgnoreCase(combo.getSelectedItem().toString())) {
			bResult = false;
		}
		
		return bResult;
	}
	
	/**
	 * Selects the text for a protocol value and sets whether the user may change the combo.
	 */
	private void set_checkLicenseComboBox(int nValue, JComboBox combo) {
		
		if(nValue == CommandConst.CF_NLC) {
			// If the combo was built with On, Warning and Off, the License needed text is not in
			// its list, so the selection stays but the combo is still disabled.
			combo.setSelectedItem(DT_NLC);
			combo.setEnabled(false);
		} else if(nValue == CommandConst.CF_NS) {
			combo.setSelectedItem(DT_NS);
			combo.setEnabled(false);
		} else {
			// A value matching none of these constants leaves the selection as it was and still
			// enables the combo.
			if(nValue == CommandConst.CF_ON) {
				combo.setSelectedItem(DT_ON);
			} else if(nValue == CommandConst.CF_WARN) {
				combo.setSelectedItem(DT_WARN);
			} else if(nValue == CommandConst.CF_OFF) {
				combo.setSelectedItem(DT_OFF);
			}
			
			combo.setEnabled(true);
		}
	}
}
