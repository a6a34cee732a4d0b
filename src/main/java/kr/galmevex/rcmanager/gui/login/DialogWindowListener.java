/*
 * Treats closing the security password dialog's window like Cancel: exitFrame disposes the dialog,
 * closes the socket and marks the main frame disconnected.
 */
package kr.galmevex.rcmanager.gui.login;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class DialogWindowListener extends WindowAdapter {

    private SecurityPasswordChangeDialog changeFrame;
    
    DialogWindowListener( SecurityPasswordChangeDialog changeFrame ) {
        this.changeFrame = changeFrame;
    }
    
    public void windowClosing(WindowEvent e) {
        changeFrame.new FormEvent().exitFrame();
    }
}
