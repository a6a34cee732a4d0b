/*
 * Submits the security password change when Enter is typed in the field this listener is attached
 * to, by running changeSoPass on a FormEvent of the owning dialog.
 */
package kr.galmevex.rcmanager.gui.login;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class ConfirmKeyListener extends KeyAdapter {
    
    private SecurityPasswordChangeDialog changeFrame;
    
    ConfirmKeyListener(SecurityPasswordChangeDialog changeFrame) {
        this.changeFrame = changeFrame;
    }

    public void keyTyped(KeyEvent e) {
        char c = e.getKeyChar();
        switch (c) { // 확인 버튼 대신 엔터를 받았을 경우 changeSoPass 수행 
        case KeyEvent.VK_ENTER:
            // FormEvent is an inner class, so it is created through the dialog instance.
            changeFrame.new FormEvent().changeSoPass();
            break;
        default:
            break;
        }
    }
}
