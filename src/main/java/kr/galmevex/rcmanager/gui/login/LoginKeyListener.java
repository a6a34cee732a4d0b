/*
 * Runs the login dialog's doLogin when Enter is typed; LoginFrame attaches it only to the security
 * password field.
 */
package kr.galmevex.rcmanager.gui.login;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class LoginKeyListener extends KeyAdapter {

    private LoginFrame loginFrame;
    
    LoginKeyListener(LoginFrame loginFrame) {
        this.loginFrame = loginFrame;
    }
    
    public void keyTyped(KeyEvent e) {
        char c = e.getKeyChar();
        switch (c) { // 로그인 버튼 대신 엔터를 받았을 경우 doLogin 수행 
        case KeyEvent.VK_ENTER:
            loginFrame.doLogin();
            break;
        default:
            break;
        }
    }
    
}
