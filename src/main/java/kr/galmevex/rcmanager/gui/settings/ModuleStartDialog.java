/*
 * Shows a small fixed-size dialog where the user picks one of two operation modes and confirms
 * starting the module through the owning SettingsFrame. The constructor stores its helpers and
 * owner, then initialize() builds the components through lazy getters and makes the dialog
 * visible. A modal instance therefore blocks inside the constructor until it closes. The OK
 * listener turns the selected radio button into a CommandConst mode, passes it to
 * kernelModuleStart and refreshes the main frame's agent info, closing only on success; Cancel
 * just disposes.
 */
package kr.galmevex.rcmanager.gui.settings;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

import kr.galmevex.rcmanager.command.CommandConst;
import kr.galmevex.rcmanager.language.MsgUtil;
import kr.galmevex.rcmanager.util.Util;

/**
 * 보안 모듈 시작 및 설정변경 다이얼로그 
 */
public class ModuleStartDialog extends JDialog
{

    private static final long serialVersionUID = 1L;
    /**
     * Applied to the label, both radio buttons and both buttons; the titled border keeps its
     * default font.
     */
    private static final Font m_font = new Font( "Helvetica", Font.PLAIN, 11 );

    private JPanel      jContentPane        = null;
    private JPanel      jPanel_operationMode= null;
    private JRadioButton jRadioButton_enable= null;
    private JRadioButton jRadioButton_warning= null;
    
    private JLabel      jLabel_1            = null;
    private JButton     jButton_ok          = null;
    private JButton     jButton_cancel      = null;
    
    /**
     * Assigned only by the three-argument constructor; the getters read m_msgUtil for their texts
     * and the OK listener reads m_settingsFrame.
     */
    private Util        m_util              = null;
    private MsgUtil     m_msgUtil           = null;
    private SettingsFrame   m_settingsFrame = null;
    
    
    /**
     * This is the default constructor
     */
    public ModuleStartDialog()
    {
        // Leaves the dialog empty: initialize() is not called, so no components are built and the
        // helper fields stay null.
        super();
    }
    
    /**
     * 생성자
     * 보안 모듈 시작 및 설정 변경을 하는 생성자
     * @param   settingsFrame
     * @param   sTitle
     * @param   bModal
     */
    public ModuleStartDialog( SettingsFrame settingsFrame, String sTitle, boolean bModal )
    {
        super( settingsFrame, sTitle, bModal );
        
        m_util = new Util();
        m_msgUtil = new MsgUtil();
        m_settingsFrame = settingsFrame;

        // Must follow the assignments above, because initialize() and the getters it triggers use
        // m_util and m_msgUtil.
        initialize();
    }

    /**
     * This method initializes this
     * @return void
     */
    private void initialize()
    {
        this.setResizable( false );
        
        // The same 352 x 203 size goes to getCenterLocation and to setSize below; the returned
        // pair is used as the x and y of the top-left corner.
        int[] nLocation = m_util.getCenterLocation( 352, 203 );
        this.setLocation( nLocation[0], nLocation[1] );
        this.setSize( new Dimension( 352, 203 ) );
        this.setContentPane( getJContentPane() );
        // Runs last, once the content pane is set; for a modal dialog Swing blocks here until the
        // dialog is closed.
        this.setVisible( true );
    }

    /**
     * This method initializes jContentPane
     * @return javax.swing.JPanel
     */
    private JPanel getJContentPane()
    {
        // On the first call this creates the label and panel and adds every child; later calls
        // return the cached panel, so nothing is added twice.
        if ( jContentPane == null )
        {
            jLabel_1 = new JLabel();
            jLabel_1.setBounds(new Rectangle(18, 84, 310, 28));
            jLabel_1.setText( m_msgUtil.getMsgString("SETTING_MODULE_START_QUESTION") );
            jLabel_1.setFont( m_font );
            jContentPane = new JPanel();
            // With a null layout each child is placed only by its setBounds rectangle; the
            // question label at y 84 sits just below the mode panel, which ends at y 75 (16 + 59).
            jContentPane.setLayout(null);
            
            jContentPane.add(getJPanel_operationMode(), null);
            jContentPane.add(jLabel_1, null);
            jContentPane.add(getJButton_ok(), null);
            jContentPane.add(getJButton_cancel(), null);
        }
        return jContentPane;
    }
    
    /**
     * 동작모드 설정 패널
     * @return  javax.swing.JPanel
     */
    private JPanel getJPanel_operationMode()
    {
        if ( jPanel_operationMode == null )
        {
            jPanel_operationMode = new JPanel();
            jPanel_operationMode.setLayout(null);
            jPanel_operationMode.setBounds(new Rectangle(17, 16, 310, 59));
            TitledBorder titleBorder = new TitledBorder( m_msgUtil.getMsgString("SETTING_MODULE_MODE") );
            titleBorder.setTitlePosition( TitledBorder.TOP );
            titleBorder.setTitleJustification( TitledBorder.LEFT );
            jPanel_operationMode.setBorder( titleBorder );
            
            // The group makes the two radio buttons mutually exclusive, and because the warning
            // button starts selected, exactly one is selected when the dialog opens.
            ButtonGroup operationButtonGroup = new ButtonGroup();
            operationButtonGroup.add( getJRadioButton_enable() );
            operationButtonGroup.add( getJRadioButton_warning() );
            
            // The getters return the cached buttons, so the instances added to the group are the
            // same ones placed on the panel.
            jPanel_operationMode.add( getJRadioButton_enable(), null );
            jPanel_operationMode.add( getJRadioButton_warning(), null );
        }
        return jPanel_operationMode;
    }
    
    protected JRadioButton getJRadioButton_enable()
    {
        if ( jRadioButton_enable == null )
        {
            jRadioButton_enable = new JRadioButton();
            jRadioButton_enable.setBounds(new Rectangle(75, 21, 80, 20));
            jRadioButton_enable.setText(m_msgUtil.getMsgString("SUBJECT_MODULE_ENABLE"));
            jRadioButton_enable.setFont(m_font);
            jRadioButton_enable.setFocusPainted(false);

        }
        return jRadioButton_enable;
    }
    
    protected JRadioButton getJRadioButton_warning()
    {
        if ( jRadioButton_warning == null )
        {
            jRadioButton_warning = new JRadioButton();
            jRadioButton_warning.setBounds(new Rectangle(179, 22, 80, 20));
            jRadioButton_warning.setText(m_msgUtil.getMsgString("SUBJECT_MODULE_WARNING"));
            jRadioButton_warning.setFont(m_font);
            // Preselected, so pressing OK without touching the buttons sends the warning mode.
            jRadioButton_warning.setSelected(true);
            jRadioButton_warning.setFocusPainted(false);

        }
        return jRadioButton_warning;
    }
    
    /**
     * 보안 모듈 시작 및 설정변경 ok 버튼
     * @return  javax.swing.JButton()
     */
    private JButton getJButton_ok()
    {
        if ( jButton_ok == null )
        {
            jButton_ok = new JButton();
            jButton_ok.setBounds(new Rectangle(90, 130, 80, 23));
            jButton_ok.setText(m_msgUtil.getMsgString("BTN_OK"));
            jButton_ok.setFocusPainted(false);
            jButton_ok.setFont(m_font);

            jButton_ok.addActionListener( new ActionListener(){
                public void actionPerformed( ActionEvent e )
                {
                    // 동작모드: 2 = enable, 1 = warning
                    int nOperationMode = getJRadioButton_enable().isSelected() ? CommandConst.RC_OPRMODE_ENABLE : CommandConst.RC_OPRMODE_WARNING;
                    
                    // The settings frame receives the chosen mode, and its boolean result decides
                    // below whether the dialog closes.
                    boolean bResult = m_settingsFrame.kernelModuleStart( nOperationMode );
                    
                    // The agent info is refreshed on both success and failure, before the result
                    // is checked.
                    m_settingsFrame.getM_mainFrame().setAgentInfo();
                    // On false the dialog stays open with the same selection, so the user can
                    // retry or cancel.
                    if( bResult )
                    {
                        // 정상적으로 등록이 완료되면 다이얼로그를 종료한다.
                        dispose();
                    }
                }
            });
        }
        return jButton_ok;
    }
    
    /**
     * 보안 모듈 시작 및 설정변경 cancel 버튼
     * @return  javax.swing.JButton()
     */
    private JButton getJButton_cancel()
    {
        if ( jButton_cancel == null )
        {
            jButton_cancel = new JButton();
            jButton_cancel.setBounds(new Rectangle(183, 130, 80, 23));
            jButton_cancel.setText(m_msgUtil.getMsgString("BTN_CANCEL"));
            jButton_cancel.setFocusPainted(false);
            jButton_cancel.setFont(m_font);

            
            jButton_cancel.addActionListener( new ActionListener(){
                public void actionPerformed( ActionEvent e )
                {
                    // Closes without calling the settings frame, so no mode is sent.
                    dispose();
                }
            });            

        }
        return jButton_cancel;
    }
    
}
