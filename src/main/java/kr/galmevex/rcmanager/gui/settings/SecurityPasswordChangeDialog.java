/*
 * Shows a fixed-size dialog for changing the security administrator password: one bordered panel
 * holds the current-password field and another holds the new and confirm fields. The constructor
 * stores its helpers and owner and builds the components through lazy getters, but does not show
 * the dialog. The OK button, Enter in the confirm field and the window close box all work through
 * fresh instances of the inner FormEvent class. changeSoPass validates the fields in a fixed order
 * and stops at the first failure, and only when every check passes does it hand both passwords to
 * SettingsFrame.doChangeSoPw and dispose.
 */
package kr.galmevex.rcmanager.gui.settings;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.border.TitledBorder;

import kr.galmevex.rcmanager.language.MsgUtil;
import kr.galmevex.rcmanager.util.Util;

/**
 * 해당 에이전트 보안관리자 비밀번호 변경 다이얼로그 
 */
public class SecurityPasswordChangeDialog extends JDialog
{

    private static final long serialVersionUID = 1L;
    /**
     * Applied to the labels and buttons; the password fields keep their default font.
     */
    private static final Font m_font = new Font( "Helvetica", Font.PLAIN, 11 );

    private JPanel      jContentPane_changeSoPw             = null;
    private JPanel      jPanel_changeSoPw_1                 = null;
    private JPanel      jPanel_changeSoPw_2                 = null;
    private JLabel      jLabel_changeSoPw_1                 = null;
    private JLabel      jLabel_changeSoPw_2                 = null;
    private JLabel      jLabel_changeSoPw_3                 = null;
    private JButton     jButton_changeSoPw_ok               = null;
    private JButton     jButton_changeSoPw_cancel           = null;
    private JPasswordField jPasswordField_changeSoPw_current= null;
    private JPasswordField jPasswordField_changeSoPw_new    = null;
    private JPasswordField jPasswordField_changeSoPw_confirm= null;
    
    /**
     * Assigned only in the three-argument constructor, before initialize(). The getters read
     * m_msgUtil for texts, and changeSoPass reads m_util for the character check and
     * m_settingsFrame for the change itself.
     */
    private Util        m_util                              = null;
    private MsgUtil     m_msgUtil                           = null;
    private SettingsFrame   m_settingsFrame                 = null;
    
    
    
    public SecurityPasswordChangeDialog()
    {
        // Builds an empty dialog: initialize() is skipped, so no components exist and the helper
        // fields stay null.
        super();
    }
    
    public SecurityPasswordChangeDialog( SettingsFrame settingsFrame, String sTitle, boolean bModal )
    {
        super( settingsFrame, sTitle, bModal );
        
        m_util = new Util();
        m_msgUtil = new MsgUtil();
        m_settingsFrame = settingsFrame;

        // Must follow the assignments above, because the getters it triggers read m_msgUtil.
        initialize();
    }

    /**
     * This method initializes this
     * @return void
     */
    private void initialize()
    {
        this.setResizable( false );
        
        // The same 284 x 272 size goes to getCenterLocation and to setSize below; the returned
        // pair is used as the top-left corner.
        int[] nLocation = m_util.getCenterLocation( 284, 272 );
        this.setLocation( nLocation[0], nLocation[1] );
        this.setSize( new Dimension( 284, 272 ) );
        // initialize() never calls setVisible, so the dialog appears only when the caller shows
        // it.
        this.setContentPane( getJContentPane_changeSoPw() );
        
        // A JDialog only hides on close by default. This listener disposes it through
        // FormEvent.exitFrame, the same path the Cancel button takes.
        this.addWindowListener(new WindowAdapter()
            { public void windowClosing(WindowEvent e) { new FormEvent().exitFrame(); } });
    }
    
    /**
     * This method initializes jContentPane_changeSoPw
     * @return javax.swing.JPanel
     */
    private JPanel getJContentPane_changeSoPw()
    {
        if ( jContentPane_changeSoPw == null )
        {
            jContentPane_changeSoPw = new JPanel();
            // With a null layout the panels occupy y 17 to 67 and y 80 to 182, and the buttons at
            // y 200 sit below both.
            jContentPane_changeSoPw.setLayout( null );
            jContentPane_changeSoPw.add( getJPanel_changeSoPw_1(), null );
            jContentPane_changeSoPw.add( getJPanel_changeSoPw_2(), null );
            jContentPane_changeSoPw.add( getJButton_changeSoPw_ok(), null );
            jContentPane_changeSoPw.add( getJButton_changeSoPw_cancel(), null );
        }
        return jContentPane_changeSoPw;
    }
    
    /**
     * Password check UI
     * @return  javax.swing.JPanel
     */
    private JPanel getJPanel_changeSoPw_1()
    {
        if ( jPanel_changeSoPw_1 == null )
        {
            // 현재 비밀번호를 입력할 라벨
            jLabel_changeSoPw_1 = new JLabel();
            jLabel_changeSoPw_1.setText( m_msgUtil.getMsgString("CHANGE_SO_PW_CURRENT") );
            jLabel_changeSoPw_1.setFont( m_font );
            jLabel_changeSoPw_1.setBounds(new Rectangle(15, 17, 85, 18));
            
            // password 감싸는 패널정보
            jPanel_changeSoPw_1 = new JPanel();
            // Child bounds are relative to this panel, so the label at (15, 17) and the field at
            // (105, 16) share one row.
            jPanel_changeSoPw_1.setLayout( null );
            jPanel_changeSoPw_1.setBounds( new Rectangle(14, 17, 250, 50) );
            TitledBorder titleBorder = new TitledBorder("");
            jPanel_changeSoPw_1.setBorder( titleBorder );
            
            jPanel_changeSoPw_1.add(jLabel_changeSoPw_1, null);
            jPanel_changeSoPw_1.add(getJPasswordField_changeSoPw_current(), null);
        }
        return jPanel_changeSoPw_1;
    }
    
    /**
     * 변경할 비밀번호와 변경할 비밀번호 확인 부분
     * @return  javax.swing.JPanel
     */
    private JPanel getJPanel_changeSoPw_2()
    {
        if ( jPanel_changeSoPw_2 == null )
        {
            // 변경한 비밀번호 확인하는 라벨
            jLabel_changeSoPw_3 = new JLabel();
            // The confirm label at y 63 lines up with the confirm field at y 60, and the
            // new-password label at y 23 lines up with its field at y 20.
            jLabel_changeSoPw_3.setBounds(new Rectangle(15, 63, 85, 14));
            jLabel_changeSoPw_3.setText( m_msgUtil.getMsgString("CHANGE_SO_PW_CONFIRM") );
            jLabel_changeSoPw_3.setFont( m_font );
            
            // 변경한 비밀번호 라벨
            jLabel_changeSoPw_2 = new JLabel();
            jLabel_changeSoPw_2.setBounds(new Rectangle(15, 23, 85, 15));
            jLabel_changeSoPw_2.setText( m_msgUtil.getMsgString("CHANGE_SO_PW_NEW") );
            jLabel_changeSoPw_2.setFont( m_font );
            
            //password 묶는 부분
            jPanel_changeSoPw_2 = new JPanel();
            jPanel_changeSoPw_2.setLayout( null );
            jPanel_changeSoPw_2.setBounds( new Rectangle(14, 80, 250, 102) );
            TitledBorder titleBorder = new TitledBorder("");
            jPanel_changeSoPw_2.setBorder( titleBorder );
            
            jPanel_changeSoPw_2.add(jLabel_changeSoPw_2, null);
            jPanel_changeSoPw_2.add(jLabel_changeSoPw_3, null);
            jPanel_changeSoPw_2.add(getJPasswordField_changeSoPw_new(), null);
            jPanel_changeSoPw_2.add(getJPasswordField_changeSoPw_confirm(), null);

        }
        return jPanel_changeSoPw_2;
    }
    
    private JButton getJButton_changeSoPw_ok()
    {
        if ( jButton_changeSoPw_ok == null )
        {
            jButton_changeSoPw_ok = new JButton();
            jButton_changeSoPw_ok.setFocusPainted( false );
            jButton_changeSoPw_ok.setBounds(new Rectangle(60, 200, 80, 23));
            jButton_changeSoPw_ok.setText( m_msgUtil.getMsgString("BTN_OK") );
            jButton_changeSoPw_ok.setFont( m_font );
            
            jButton_changeSoPw_ok.addActionListener( new ActionListener(){
                
                public void actionPerformed( ActionEvent e )
                {
                    // A new FormEvent is made per click. It keeps no state of its own and works on
                    // the outer dialog's fields, so nothing carries over between clicks.
                    new FormEvent().changeSoPass();
                }
            });
        }
        return jButton_changeSoPw_ok;
    }
    
    private JButton getJButton_changeSoPw_cancel()
    {
        if ( jButton_changeSoPw_cancel == null )
        {
            jButton_changeSoPw_cancel = new JButton();
            jButton_changeSoPw_cancel.setBounds(new Rectangle(145, 200, 80, 23));
            jButton_changeSoPw_cancel.setText( m_msgUtil.getMsgString("BTN_CANCEL") );
            jButton_changeSoPw_cancel.setFocusPainted( false );
            jButton_changeSoPw_cancel.setFont( m_font );
            
            jButton_changeSoPw_cancel.addActionListener( new ActionListener(){
                
                public void actionPerformed( ActionEvent e )
                {
                    new FormEvent().exitFrame();
                }
            });
        }
        return jButton_changeSoPw_cancel;
    }
    
    /**
     * 기존 비밀번호
     * @return  javax.swing.JPasswordField
     */
    private JPasswordField getJPasswordField_changeSoPw_current()
    {
        if ( jPasswordField_changeSoPw_current == null )
        {
            jPasswordField_changeSoPw_current = new JPasswordField();
            jPasswordField_changeSoPw_current.setBounds(new Rectangle(105, 16, 125, 21));
            // Input methods are enabled on all three password fields in the same way.
            jPasswordField_changeSoPw_current.enableInputMethods(true);
        }
        return jPasswordField_changeSoPw_current;
    }
    
    /**
     * 변경된 비밀번호
     * @return  javax.swing.JPasswordField()
     */
    private JPasswordField getJPasswordField_changeSoPw_new()
    {
        if ( jPasswordField_changeSoPw_new == null )
        {
            jPasswordField_changeSoPw_new = new JPasswordField();
            jPasswordField_changeSoPw_new.setBounds(new Rectangle(105, 20, 125, 21));
            jPasswordField_changeSoPw_new.enableInputMethods(true);
        }
        return jPasswordField_changeSoPw_new;
    }
    
    /**
     * 변경한 비밀번호 확인을 위한 field
     * @return  javax.swing.JPasswordField()
     */
    private JPasswordField getJPasswordField_changeSoPw_confirm()
    {
        if ( jPasswordField_changeSoPw_confirm == null )
        {
            jPasswordField_changeSoPw_confirm = new JPasswordField();
            jPasswordField_changeSoPw_confirm.setBounds(new Rectangle(105, 60, 125, 21));
            jPasswordField_changeSoPw_confirm.enableInputMethods(true);
            
            jPasswordField_changeSoPw_confirm.addKeyListener( new KeyAdapter(){
                public void keyTyped( KeyEvent e )
                {
                    // keyTyped reports Enter as the '\n' character, so Enter here submits exactly
                    // as the OK button does; the other two fields have no such listener.
                    if( e.getKeyChar() == '\n' )
                    {
                        new FormEvent().changeSoPass();
                    }
                }
             });
        }
        return jPasswordField_changeSoPw_confirm;
    }
    
    /**
     * A non-static inner class, so its methods can reach the outer dialog's fields, getTitle() and
     * dispose().
     */
    public class FormEvent
    {
        public void exitFrame()
        {
            // Disposes the outer dialog rather than any FormEvent state, releasing its window
            // resources.
            dispose();
        }
        
        /************************************
         *  비밀번호 변경하는 부분 (for 보안관리자)
         *
         *  jPasswordField_changeSoPw_current: 현재 비밀번호
         *  jPasswordField_changeSoPw_new: 변경한 임시 비밀번호
         *  jPasswordField_changeSoPw_confirm: 변경한 임시 비밀번호 확인
         ***********************************/
        public void changeSoPass()
        {
            boolean bInputCheck = true;
            
            // The char arrays from getPassword are turned into Strings so they can be compared
            // with equals and measured with length.
            String sCurrentPw = new String( getJPasswordField_changeSoPw_current().getPassword() );
            String sNewPw = new String( getJPasswordField_changeSoPw_new().getPassword() );
            String sConfirmPw = new String( getJPasswordField_changeSoPw_confirm().getPassword() );
            
            // The checks form one if/else chain, so only the first failure shows a message: with
            // both the current and new fields empty, the user sees only the current-password
            // message.
            if( "".equals(sCurrentPw) )
            {
                JOptionPane.showMessageDialog( null
                        , m_msgUtil.getMsgString("CHANGE_SO_PW_CURRENT_CHECK")
                        , getTitle()
                        , JOptionPane.INFORMATION_MESSAGE );
                
                bInputCheck = false;
            }
            else if( "".equals(sNewPw) )
            {
                JOptionPane.showMessageDialog( null
                        , m_msgUtil.getMsgString("CHANGE_SO_PW_NEW_CHECK")
                        , getTitle()
                        , JOptionPane.INFORMATION_MESSAGE );
                
                bInputCheck = false;
            }
            else if( "".equals(sConfirmPw) || !sConfirmPw.equals(sNewPw) )
            {
                JOptionPane.showMessageDialog( null
                        , m_msgUtil.getMsgString("CHANGE_SO_PW_CONFIRM_CHECK")
                        , getTitle()
                        , JOptionPane.INFORMATION_MESSAGE );
                
                bInputCheck = false;
            }
            else
            {
                /**
                 * 입력된 값에 대한 유효성 검증
                 */
                if( sNewPw.length() < 6 || sNewPw.length() > 15 )       // 비밀번호는 최소 6자, 최대 15자
                {
                    JOptionPane.showMessageDialog( null
                            , m_msgUtil.getMsgString("CHANGE_SO_PW_LENGTH_CHECK")
                            , getTitle()
                            , JOptionPane.INFORMATION_MESSAGE );
                    
                    bInputCheck = false;
                }
                else if( !m_util.checkPassSpecialKey( sNewPw ) )        // 비밀번호가 문제없는 문자로 구성되었는지 검사
                {
                    JOptionPane.showMessageDialog( null
                            , m_msgUtil.getMsgString("CHANGE_SO_PW_SPECIAL_CHARACTES_CHECK")
                            , getTitle()
                            , JOptionPane.INFORMATION_MESSAGE );
                    
                    bInputCheck = false;
                }
            }
            
            // Any failed check leaves this false, so the dialog stays open with its fields
            // unchanged for correction.
            if( bInputCheck )
            {
                // Sends the current and new passwords, then disposes the dialog right after the
                // call; nothing here inspects an outcome of the change.
                m_settingsFrame.doChangeSoPw( sCurrentPw, sNewPw );
                dispose();
            }
        }
    }
}
