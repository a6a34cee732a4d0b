/*
 * Shows a modal dialog that lists access-control policy groups fetched from the connected agent in
 * a tree on the left, and the selected group's rules and files in a read-only table on the right.
 * The constructor first checks the network connection, then loads the group list. The tree and the
 * lookup table of group fields are built before the content pane, so the pane picks up the
 * finished tree. Selecting a tree node sends that group's stored fields back to the agent and
 * rebuilds the table from the reply, merging, coloring and styling header and file rows. A reply
 * flagged as disconnected tells the main frame and closes the dialog.
 */
package kr.galmevex.rcmanager.gui.acl;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

import kr.galmevex.rcmanager.command.CommandConst;
import kr.galmevex.rcmanager.gui.MainFrame;
import kr.galmevex.rcmanager.language.MsgUtil;
import kr.galmevex.rcmanager.network.NetworkFactory;
import kr.galmevex.rcmanager.network.NetworkFactoryManager;
import kr.galmevex.rcmanager.object.ProtocolObject;
import kr.galmevex.rcmanager.swing.table.AttributiveCellRenderer;
import kr.galmevex.rcmanager.swing.table.AttributiveCellTableModel;
import kr.galmevex.rcmanager.swing.table.CellData;
import kr.galmevex.rcmanager.swing.table.CellFont;
import kr.galmevex.rcmanager.swing.table.CellSpan;
import kr.galmevex.rcmanager.swing.table.ColoredCell;
import kr.galmevex.rcmanager.swing.table.MultiSpanCellTable;
import kr.galmevex.rcmanager.swing.tree.TreeIconRender;
import kr.galmevex.rcmanager.util.Util;

public class AclFrame extends JDialog{

	private static final long serialVersionUID = 1L;

	/**
	 * Icon paths are resolved through the class loader, so they are classpath resource names
	 * rather than file system paths.
	 */
	private String IMAGE_FILE_POLICY_APPLY = "img/icon_file_policy_apply.gif";
	private String IMAGE_FILE_POLICY_NOTAPPLY = "img/icon_file_policy_notapply.gif";
		
	/**
	 * Each rule row gets one of these mask icons, picked by the exact numeric value of the rule's
	 * mask field.
	 */
	private String IMAGE_CMASK_UID = "img/icon_cmask_uid.gif";
	private String IMAGE_CMASK_CID = "img/icon_cmask_cid.gif";
	private String IMAGE_CMASK_ROLE = "img/icon_cmask_role.gif";
	private String IMAGE_CMASK_PGM = "img/icon_cmask_pgm.gif";
	private String IMAGE_CMASK_GID = "img/icon_cmask_gid.gif";
	private String IMAGE_CMASK_NULL = "img/icon_cmask_any.gif";
	
	private JPanel jContentPane = null;
	private JSplitPane jSplitPane = null;
	private JScrollPane jScrollPane_left = null;
	private JScrollPane jScrollPane_right = null;
	private JTree jTree_acl = null;
	private MultiSpanCellTable m_multiSpanCellTable = null;
	
	private ClassLoader m_classLoader = null;
	private Util m_util = null;
	private MsgUtil m_msgUtil = null;
	private MainFrame m_mainFrame = null;
	/**
	 * Maps a tree node label to the split fields of one policy-group line; the root label maps to
	 * the first line of the reply. A later group with the same name replaces the earlier entry,
	 * although both still appear as tree nodes.
	 */
	private Hashtable m_htPolicyGroups = null;	
	/**
	 * Six headers, which must match the six-element row arrays built in displayTableData and the
	 * placeholder row.
	 */
	private String[] m_szColumns = null;	
	private NetworkFactory m_networkFactory = null;
	
	/**
	 * If there is no connection, the main frame is told and the dialog is disposed before any
	 * content pane is set.
	 */
	public AclFrame(MainFrame mainFrame, String sTitle, boolean bModal) {
		
		super(mainFrame, sTitle, bModal);
		
		m_util = new Util();		
		m_classLoader = this.getClass().getClassLoader();
		m_mainFrame = mainFrame;
		m_msgUtil = new MsgUtil();
		m_htPolicyGroups = new Hashtable();
		m_szColumns = new String[] {	m_msgUtil.getMsgString("ACL_TABLE_HEAD_POLICY_NAME"),			// 정책명						
										m_msgUtil.getMsgString("ACL_TABLE_HEAD_SUBJECT"),				// 대상
										m_msgUtil.getMsgString("ACL_TABLE_HEAD_AUTHORITY"),			// 권한
										m_msgUtil.getMsgString("ACL_TABLE_HEAD_VIA_PROCESS"),			// 경유 프로세스
										m_msgUtil.getMsgString("ACL_TABLE_HEAD_VIA_IP"),				// 시스템(IP)
										m_msgUtil.getMsgString("ACL_TABLE_HEAD_DOMAIN") };				// 도메인										
		
		m_networkFactory = NetworkFactoryManager.getInstance();
		
		if(m_networkFactory.isConnection()) {
			initialize();
		} else {
			m_mainFrame.disconnectedAgent();
			this.dispose();
		}		
	}

	private void initialize() {
		
		// The content pane is built only after the group data has loaded, because getJTree_acl
		// returns the tree created there and would otherwise fall back to an empty root-only tree.
		if(initPolicyGroupData()) {
			this.setContentPane(getJContentPane());
			
			addWindowListener(new WindowAdapter() {
			    public void windowClosing(WindowEvent e) {
			    	dispose();
			    }
			});
		} else {
			this.dispose();
		}
	}
	
	/**
	 * Fixes the size, disables resizing and places the dialog at the position from the util
	 * helper, using the first two entries as x and y.
	 */
	public void setFrameSize(int nWidth, int nHeight) {
	
		this.setSize(nWidth, nHeight);
		this.setResizable(false);
        
        int[] nLocation = m_util.getCenterLocation(nWidth, nHeight);
        
        this.setLocation(nLocation[0], nLocation[1]);		
	}	
	
	
	/**
	 * Returns false when the agent replies with anything other than the group list, or when any
	 * exception is thrown while parsing. An error reply is shown to the user first.
	 */
	private boolean initPolicyGroupData() {
		
		boolean bResult = true;
		
		ProtocolObject protocolObject = m_networkFactory.getPolicyGroupEntry();

		try {
			if(protocolObject == null || protocolObject.getM_nCmdId() == CommandConst.CMD_GET_ACL_POLGRP_ENTRY) {

				DefaultMutableTreeNode root = new DefaultMutableTreeNode(m_msgUtil.getMsgString("FILE_CONTROL_POLICY"));
				
				// 트리에 정책그룹 목록을 출력한다.
				String[] szPolicyGroups = m_util.splitString(protocolObject.getM_sData(), "\n");

				for(int i = 0; i < szPolicyGroups.length; i++) {

					String[] szPolicyGroup = m_util.splitString(szPolicyGroups[i], "|");

					m_htPolicyGroups.put((i == 0 ? m_msgUtil.getMsgString("FILE_CONTROL_POLICY") : szPolicyGroup[3]), szPolicyGroup);
					
					if(i != 0) {
						DefaultMutableTreeNode child = new DefaultMutableTreeNode(szPolicyGroup[3]);
						root.add(child);
					}
				}

				this.jTree_acl = new JTree(root);
				this.jTree_acl.addTreeSelectionListener(new TreeSelectionListener() {
					public void valueChanged(TreeSelectionEvent e) {
						// The last path component is the node just selected, and its user object
						// is the label used as the lookup key.
						DefaultMutableTreeNode node = (DefaultMutableTreeNode)e.getPath().getLastPathComponent();
						doSelectedTreeNode(node);
					}
				});
				
				// Expands the root so the groups are visible when the dialog opens.
				this.jTree_acl.expandRow(0);
				this.jTree_acl.setCellRenderer(new TreeIconRender());
			} else {				
				JOptionPane.showMessageDialog(null, protocolObject.getM_sData());
				
				// On a disconnect error the dialog closes here as well as reporting failure, so
				// initialize's own dispose runs on a dialog that is already disposed.
				if(protocolObject.getM_nCmdId() == CommandConst.ERROR_DISCONNECTED) {
					m_mainFrame.disconnectedAgent();
					this.dispose();
				}
				
				bResult = false;
			}
		} catch(Exception e) {
			bResult = false;
		}	
		
		return bResult;
	}
	
	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getJSplitPane(), BorderLayout.CENTER);
		}
		return jContentPane;
	}
	

	/**
	 * This method initializes jSplitPane	
	 * 	
	 * @return javax.swing.JSplitPane	
	 */
	private JSplitPane getJSplitPane() {
		if (jSplitPane == null) {
			jSplitPane = new JSplitPane();
			// The split pane is built from the right side first, so the placeholder table exists
			// before the tree is attached on the left.
			jSplitPane.setDividerLocation(200);
			jSplitPane.setOneTouchExpandable(true);
			jSplitPane.setDividerSize(8);
			jSplitPane.setPreferredSize(new Dimension(200, 405));
			jSplitPane.setContinuousLayout(true);
			jSplitPane.setRightComponent(getJScrollPane_right());
			jSplitPane.setLeftComponent(getJScrollPane_left());
		}
		return jSplitPane;
	}

	/**
	 * This method initializes jScrollPane_left	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPane_left() {
		if (jScrollPane_left == null) {
			jScrollPane_left = new JScrollPane();
			jScrollPane_left.setViewportView(getJTree_acl());
		}
		return jScrollPane_left;
	}
	
	/**
	 * This method initializes jScrollPane_right	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPane_right() {
		if (jScrollPane_right == null) {
			jScrollPane_right = new JScrollPane();
			// A white viewport keeps the area below the last table row the same color as the rows.
			jScrollPane_right.setBorder(null);
			jScrollPane_right.getViewport().setBackground(Color.white);
			jScrollPane_right.setViewportView(getM_multiSpanCellTable());
		}
		return jScrollPane_right;
	}

	private MultiSpanCellTable getM_multiSpanCellTable() {
		if(m_multiSpanCellTable == null) {
			try {
				AttributiveCellTableModel tblModel = new AttributiveCellTableModel(0, this.m_szColumns.length);

				// A single blank row keeps the header and the column layout visible until a group
				// is selected.
				Object[][] objTableData = { {"", "", "", "", "", ""}};

				tblModel.setDataVector(objTableData, this.m_szColumns);

				this.m_multiSpanCellTable = new MultiSpanCellTable(tblModel);
				
				// Disabled, not draggable and not focusable, so the table is display only;
				// displayTableData repeats these settings on each new table.
				m_multiSpanCellTable.setEnabled(false);
				m_multiSpanCellTable.setDragEnabled(false);
				m_multiSpanCellTable.setFocusable(false);
			} catch(Exception e) {
				JOptionPane.showMessageDialog(null, "Exception, Please try again.");
			}
		}
		
		return m_multiSpanCellTable;
	}
	
	private JTree getJTree_acl() {
		if (this.jTree_acl == null) {
			DefaultMutableTreeNode root = new DefaultMutableTreeNode(m_msgUtil.getMsgString("FILE_CONTROL_POLICY"));
			this.jTree_acl= new JTree(root);
		}
		return jTree_acl;
	}	
	
	
	
	private void doSelectedTreeNode(DefaultMutableTreeNode objTreeNode) {
		
		// Nodes with no entry in the map skip the request entirely, and a null reply is ignored
		// silently.
		String[] szPolicyGroup = (String[])m_htPolicyGroups.get(objTreeNode.getUserObject());

		if(szPolicyGroup != null) {
			// The stored fields of the chosen group, joined by the util helper, form the request
			// for that group's file-group entries.
			ProtocolObject protocolObject = m_networkFactory.getFileGroupEntry(m_util.getArrayToString(szPolicyGroup));

			if (protocolObject != null && protocolObject.getM_nCmdId() == CommandConst.CMD_GET_ACL_FGROUP_ENTRY) {
				displayTableData(protocolObject);
			} else if (protocolObject != null) {
				JOptionPane.showMessageDialog(null, protocolObject.getM_sData());
				
				if(protocolObject.getM_nCmdId() == CommandConst.ERROR_DISCONNECTED) {
					m_mainFrame.disconnectedAgent();
					dispose();
				}				
				
				return;
			}			
		}
	}
	
	
	/**
	 * Each reply line is tagged by its first field: G for a group header, R for a rule, f for a
	 * file. Lines with any other tag add no row.
	 */
	private void displayTableData(ProtocolObject protocolObject) {
		String[] szFileGroups = m_util.splitString(protocolObject.getM_sData(), "\n");
		
		ArrayList alTableData = new ArrayList();
		ArrayList alPolicyGroupIndex = new ArrayList();
		ArrayList alPolicyFileIndex = new ArrayList();		
		
		// Increments only when a row is added, so it always equals the index of the next row and
		// the recorded header and file indexes point at their own rows.
		int nPolicyInfoCount = 0;
		
		for(int i = 0 ; i < szFileGroups.length ; i++) {

			// String.split drops trailing empty strings, so a line ending with a delimiter gets a
			// space appended to keep its last field. Without it, the fixed field indexes used
			// below could fall past the end of the array.
			if(szFileGroups[i].charAt(szFileGroups[i].length() - 1) == '|') {
				szFileGroups[i] = szFileGroups[i] + " ";
			}
			
			String sRule = m_util.replaceDelimiter(szFileGroups[i],'|',';');
			
			String[] szPolicyGroup = sRule.split(";");
			
			if("G".equals(szPolicyGroup[0])) {						// 루트 구성원 트리
				
				// The header shows the group name from field 3, with the applied icon only when
				// field 6 is exactly "1".
				CellData cellData = new CellData(  szPolicyGroup[3], 
									new ImageIcon(m_classLoader.getResource("1".equals(szPolicyGroup[6]) ? IMAGE_FILE_POLICY_APPLY : IMAGE_FILE_POLICY_NOTAPPLY)), 
									2);

				Object[] ozFileGroup = { 	cellData,"",""
											,"","","" };
				
				alTableData.add(ozFileGroup);				
				alPolicyGroupIndex.add(Integer.valueOf(nPolicyInfoCount));
				
				nPolicyInfoCount++;
			} else if("R".equals(szPolicyGroup[0])) {
				
				ImageIcon cmaskImage = null;

				if(szPolicyGroup[2] != null) {
					int nCmask = Integer.parseInt(szPolicyGroup[2]);
					
					// Only the single values 1, 2, 4, 8 and 16 get a specific icon; a combined
					// value such as 3 falls to the default icon.
					switch(nCmask) {
						case 1:
							cmaskImage = new ImageIcon(m_classLoader.getResource(IMAGE_CMASK_UID));
							break;
						case 2:
							cmaskImage = new ImageIcon(m_classLoader.getResource(IMAGE_CMASK_CID));
							break;
						case 4:
							cmaskImage = new ImageIcon(m_classLoader.getResource(IMAGE_CMASK_ROLE));
							break;
						case 8:
							cmaskImage = new ImageIcon(m_classLoader.getResource(IMAGE_CMASK_PGM));
							break;
						case 16:
							cmaskImage = new ImageIcon(m_classLoader.getResource(IMAGE_CMASK_GID));
							break;
						default:
							cmaskImage = new ImageIcon(m_classLoader.getResource(IMAGE_CMASK_NULL));
							break;
					}					
				} else {
					cmaskImage = new ImageIcon(m_classLoader.getResource(IMAGE_CMASK_NULL));
				}
				
				CellData cellData = new CellData("", cmaskImage, 4);
				
				// A blank permission field counts as 0 instead of being parsed, which would throw.
				int nPermission = ("".equals(szPolicyGroup[6].trim()) ? 0 : Integer.parseInt(szPolicyGroup[6]));

				Object[] ozRule = {		cellData, 
										"".equals(szPolicyGroup[3].trim()) ? m_msgUtil.getMsgString("FILE_CONTROL_POLICY_ANY") : szPolicyGroup[3],		// 대상
										m_util.toPermission(nPermission),			// 권한
										"",
										"0.0.0.0".equals(szPolicyGroup[8].trim()) ? m_msgUtil.getMsgString("FILE_CONTROL_POLICY_ALL") : szPolicyGroup[8],		// 대상IP
										"".equals(szPolicyGroup[9].trim()) ? m_msgUtil.getMsgString("FILE_CONTROL_POLICY_LOCAL") : szPolicyGroup[9]};	// 대상Domain

				alTableData.add(ozRule);
	
				nPolicyInfoCount++;
			} else if("f".equals(szPolicyGroup[0])) {
				
				Object[] ozFile = {		"        - " + szPolicyGroup[2], "", "", "", "", ""};
				
				alTableData.add(ozFile);
				
				alPolicyFileIndex.add(Integer.valueOf(nPolicyInfoCount));
				
				nPolicyInfoCount++;
			}
		}

		// The row arrays are copied into a two-dimensional array, which setDataVector needs.
		Object[][] objTableData = new Object[alTableData.size()][6];
		
		for(int i=0; i<alTableData.size(); i++) {
	        objTableData[i] = (Object[]) alTableData.get(i);
		}		
		
		// 새로운 테이블 모델을 만든다
		AttributiveCellTableModel tblModel = new AttributiveCellTableModel(alTableData.size(), this.m_szColumns.length);	
		
		// 테이블모델에 데이터를 설정한다
		tblModel.setDataVector(objTableData, this.m_szColumns);
		
		// 테이블 모델의 분할맵을 얻는다.
		CellSpan cellSpanAttribute = (CellSpan) tblModel.getCellAttribute();
		
		// 테이블 모델로부터 폰트맵을 얻는다
		CellFont cellFontAttribute = (CellFont) tblModel.getCellAttribute();
		
		// 색상.
		ColoredCell cellColorAttribute = (ColoredCell)tblModel.getCellAttribute();
				
		// 셀 결합에 쓸 열 인덱스를 만든다.
		int[] nzColumnIndex = new int[m_szColumns.length];
		
		// Every column index is listed, so each span below merges a whole row across all six
		// columns.
		for(int i = 0 ; i < m_szColumns.length ; i++)	{
			nzColumnIndex[i] = i;
		}
		
		Font font = new Font("", Font.BOLD, 13);
		int nTmp;
		
		// Header rows are merged, bold at size 13 and shaded light gray.
		for(int i = 0; i < alPolicyGroupIndex.size(); i++) {
			nTmp = ((Integer)alPolicyGroupIndex.get(i)).intValue();
			int[] nRecordIndex = {nTmp};
			
			cellSpanAttribute.combine(nRecordIndex, nzColumnIndex);
			
			cellFontAttribute.setFont(font, nRecordIndex, nzColumnIndex);
			cellColorAttribute.setBackground(Color.LIGHT_GRAY, nRecordIndex, nzColumnIndex);
		}

		font = new Font("", Font.PLAIN, 11);
		
		// File rows are merged, plain at size 11, with blue text on white.
		for(int i = 0; i < alPolicyFileIndex.size(); i++) {
			nTmp = ((Integer)alPolicyFileIndex.get(i)).intValue();
			int[] nRecordIndex = {nTmp};
			
			cellSpanAttribute.combine(nRecordIndex, nzColumnIndex);
			
			cellFontAttribute.setFont(font, nRecordIndex, nzColumnIndex);
			
			cellColorAttribute.setBackground(Color.WHITE, nRecordIndex, nzColumnIndex);
			cellColorAttribute.setForeground(Color.BLUE, nRecordIndex, nzColumnIndex);
		}
		
		// 테이블 렌더러 설정
		this.m_multiSpanCellTable.removeAll();
		// The old table is detached and a new one built on the new model, so that its spans, fonts
		// and colors apply; setViewportView then swaps it into the right pane.
		this.jScrollPane_right.remove(this.m_multiSpanCellTable); 
		
		this.m_multiSpanCellTable = new MultiSpanCellTable(tblModel);
		
		// The attributive renderer draws the icon cells and the per-cell fonts and colors set
		// above.
		this.m_multiSpanCellTable.setDefaultRenderer(Object.class, new AttributiveCellRenderer());
		
		// 기타 설정
		this.m_multiSpanCellTable.setGridColor(Color.WHITE);
		this.m_multiSpanCellTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		this.m_multiSpanCellTable.setEnabled(false);
		this.m_multiSpanCellTable.setDragEnabled(false);
		this.m_multiSpanCellTable.setFocusable(false);
		
		// 스크롤페인, 테이블 업데이트
		this.jScrollPane_right.setViewportView(	this.m_multiSpanCellTable );
	}

}
