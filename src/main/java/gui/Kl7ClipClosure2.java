package gui;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Copies the text of the clip window to the system clipboard. */
class Kl7ClipClosure2 implements ActionListener {
    final Kl7Clip clip;

    Kl7ClipClosure2(Kl7Clip clip) {
        this.clip = clip;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        String text = Kl7Clip.getTextArea(clip).getText();
        // The whole text is copied, even when it is empty. No owner is given, so nothing is
        // notified when the clipboard is later replaced.
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(text), null);
    }
}
