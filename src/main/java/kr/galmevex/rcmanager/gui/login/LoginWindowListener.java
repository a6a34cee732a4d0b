/*
 * Disposes the login dialog when its window closes, leaving the socket and the main frame
 * untouched.
 */
package kr.galmevex.rcmanager.gui.login;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class LoginWindowListener extends WindowAdapter {   
    
    private LoginFrame loginFrame;
    
    LoginWindowListener( LoginFrame loginFrame ) {
        this.loginFrame = loginFrame;
    }
    
    public void windowClosing(WindowEvent e) {    
        loginFrame.dispose();
    }
}
