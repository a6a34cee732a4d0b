package kr.galmevex.rcmanager;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import kr.galmevex.rcmanager.gui.MainFrame;
import kr.galmevex.rcmanager.language.MsgUtil;

/**
 * Holds the message lookup and the main window, and passes itself to MainFrame; nothing here makes
 * it visible.
 */
public class RcManager extends JFrame {

    private static final long serialVersionUID = 1L;
    
    public static final String STR_RCMANAGER_VER = "3.0.2";
    public static final boolean B_COPYRIGHT = false;
    /**
     * Command line: java -jar RcManager.jar -a 127.0.0.1 -p 5002
     * args[0] = -a
     * args[1] = 127.0.0.1
     * args[2] = -p
     * args[3] = 5002
     */

    // when true, the root check through uname/id is skipped
	private static boolean bWindow = false;

    private MainFrame m_mainFrame = null;
    private MsgUtil m_msgUtil = null;
    
    public RcManager() {
        m_msgUtil = new MsgUtil();
    }

    /**
     * Builds and shows the main window for the given address and port, both kept as strings. Any
     * exception from the constructor or setVisible is reported as the ERROR_MAIN_FRAME_INIT
     * message under the TITLE_MAIN title instead of propagating.
     */
    public void showMainFrame(String ip, String port) {
        try {
            m_mainFrame = new MainFrame(this, ip, port);
            m_mainFrame.setVisible(true);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, m_msgUtil
                    .getMsgString("ERROR_MAIN_FRAME_INIT"), m_msgUtil
                    .getMsgString("TITLE_MAIN"), JOptionPane.ERROR_MESSAGE);
        }
    }

    public static void main(String[] args) {
    	
    	// RC authority processing
    	boolean bRun = true;
    	boolean bRootFlg = false;			
    	
        String sConnectionIp = "";
        String sConnectionPort = "";

        // #ARGS# is replaced with the rejected option, or with a single space when the whole
        // argument list is wrong.
        String sErrorMsg = "java -jar [path]/RcManager.jar : option#ARGS#is ambiguous.\n"
                + "Try `java -jar [path]/RcManager.jar --help' for more information.";

        try {
        	if (!bWindow) {
	            // 일반리눅스와 AIX는 명령어가 다르다.
	            StringBuffer sbRead_Uname = new StringBuffer();
	            String strRead_Uname = "";
	
	            String strCmd   = "";
	            String strCmd_Uname = "uname -a";
	            Process process_Uname = Runtime.getRuntime().exec(strCmd_Uname);

	            BufferedReader in_Uname = new BufferedReader(new InputStreamReader(process_Uname.getInputStream()));

	            while ((strRead_Uname = in_Uname.readLine()) != null) {
	                sbRead_Uname.append(strRead_Uname);
	            }
	            String str_Uname = sbRead_Uname.toString();
	            // The first space-separated token is the kernel name, for example Linux when the
	            // output begins with Linux followed by the host name.
	            String[] szUname = str_Uname.split(" ");
	
	            StringBuffer sbRead = new StringBuffer();
	            // id -u prints only the numeric user id, so root is the exact string 0. Other
	            // systems get plain id, whose output such as uid=0(root) gid=0(root) is matched by
	            // prefix.
	            if (szUname[0].equals("Linux") || szUname[0].equals("AIX")) {
	                strCmd = "id -u";
	                String strRead = "";
	
	                Process process = Runtime.getRuntime().exec(strCmd);
	                BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
	                while ((strRead = in.readLine()) != null) {
	                    sbRead.append(strRead);
	                }
	                if (sbRead.toString().trim().equals("0")) {
	                    bRootFlg = true;
	                } else {
	                    bRootFlg = false;
	                }
	            } else {
	                strCmd = "id";
	                String strRead = "";
	
	                Process process = Runtime.getRuntime().exec(strCmd);
	                BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
	
	                while ((strRead = in.readLine()) != null) {
	                    sbRead.append(strRead);
	                }
	                if (sbRead.toString().trim().startsWith("uid=0")) {
	                    bRootFlg = true;
	                } else {
	                    bRootFlg = false;
	                }
	            }
	            
        	} else {
        		// With bWindow set, no commands are run and the user is treated as root.
        		bRootFlg = true;
        	}
            if (!bRootFlg) {
                JOptionPane.showMessageDialog(null, "Permission Denied. Only Root can excecute..");
                System.exit(0);
            } else {	
    			
    			if (args != null && args.length > 0) {
    				int nArgsLength = args.length;
    				
    				// Help is matched only in the first position, case-insensitively, and wins
    				// regardless of how many arguments follow.
    				if ("--h".equalsIgnoreCase(args[0]) || "--help".equalsIgnoreCase(args[0])) {
    				    String sHelp = "Manager for RedCastle\nCopyright(c) 2007 Sample Corp Co., Ltd. All rights reserved.\n\n"
    	                             + "Usage: java -jar [path]/RcManager.jar [OPTION]...\n"
    	                             + "[-p] <port>";
    				    JOptionPane.showMessageDialog(null, sHelp);
                        bRun = false;
    				} else if (nArgsLength == 2) {
    					if ("-a".equalsIgnoreCase(args[0])) {                      
    					    sConnectionIp = args[1];
    					} else if ("-p".equalsIgnoreCase(args[0])) {
    					    sConnectionPort = args[1]; 
    					} else {
    					    JOptionPane.showMessageDialog(null, sErrorMsg.replaceAll("#ARGS#", args[0]));
                            bRun = false;
    					}
    				} else if (nArgsLength == 4) {
    					if (!("-a".equalsIgnoreCase(args[0]) && "-p".equalsIgnoreCase(args[2]))) {
    					    JOptionPane.showMessageDialog(null, sErrorMsg.replaceAll("#ARGS#", " "));
                            bRun = false;
    					} else {
					        if ("-a".equalsIgnoreCase(args[0])) {                      
		                        sConnectionIp = args[1];
	                        }
	                        if ("-p".equalsIgnoreCase(args[2])) {
	                            sConnectionPort = args[3]; 
	                        }
    					}
    				} else {
    				    JOptionPane.showMessageDialog(null, sErrorMsg.replaceAll("#ARGS#", " "));
                        bRun = false;
    				}
    			}
                
                // bRun is false after help or an option error, so main returns without a window.
                if (bRun) {
                    if ("".equals(sConnectionIp)) {                        
                        sConnectionIp = "127.0.0.1";
                    }
                    if ("".equals(sConnectionPort)) {
                        sConnectionPort = "5002"; 
                    }
                    
                    try {
                        // Set before the first console component is created, so MainFrame is built
                        // with the system look and feel.
                        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
                    } catch (Exception e) {
                        // keep the default look and feel
                    }
                    
                    RcManager rcManager = new RcManager();
                    rcManager.showMainFrame(sConnectionIp, sConnectionPort);
                }
            }
            
        } catch (Exception e) {
            // Reached when starting uname or id fails or anything else in main throws; it reuses
            // the option error text with a blank placeholder.
            JOptionPane.showMessageDialog(null, sErrorMsg.replaceAll("#ARGS#", " "));
            System.exit(0);
        }
    }
}
