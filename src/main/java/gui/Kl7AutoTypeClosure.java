/*
 * Pulls plain text from the system clipboard, passes it through the owner's convert method and
 * writes the result into the given text area. If reading the clipboard fails, an error dialog is
 * shown and the text area keeps its old content.
 */
package gui;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JOptionPane;
import javax.swing.JTextArea;

class Kl7AutoTypeClosure implements ActionListener {
   final Kl7AutoType owner;
   private final JTextArea textArea;

   Kl7AutoTypeClosure(Kl7AutoType owner, JTextArea textArea) {
      this.owner = owner;
      this.textArea = textArea;
   }

   // Reads text from the system clipboard, converts it and shows the result in the text area.
   @Override
   public void actionPerformed(ActionEvent event) {
      // Stays empty when the clipboard holds nothing or holds no string, so convert still runs and
      // the text area gets whatever convert returns for empty input.
      String text = "";
      Transferable contents = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(null);

      try {
         if (contents != null && contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
            text = (String) contents.getTransferData(DataFlavor.stringFlavor);
         }
      } catch (IOException e) {
         JOptionPane.showMessageDialog(null, HiddenStrings.decode("") + e.getMessage(), HiddenStrings.decode(""), JOptionPane.ERROR_MESSAGE);
         // Returning here skips the conversion, so the text area is left unchanged.
         return;
      } catch (UnsupportedFlavorException e) {
         JOptionPane.showMessageDialog(null, HiddenStrings.decode("") + e.getMessage(), HiddenStrings.decode(""), JOptionPane.ERROR_MESSAGE);
         return;
      }

      String converted = this.owner.convert(text);
      this.textArea.setText(converted);
   }
}
