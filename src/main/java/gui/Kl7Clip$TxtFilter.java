package gui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/** File filter of the clip window's save dialog: folders and text files. */
class Kl7Clip$TxtFilter extends FileFilter {

   final Kl7Clip outer;

   Kl7Clip$TxtFilter(Kl7Clip clip) {
      this.outer = clip;
   }

   /**
    * Folders must pass so the user can browse into them. The extension test ignores case.
    */
   public boolean accept(File file) {
      return file.isDirectory() || file.getName().toLowerCase().endsWith(".txt");
   }

   public String getDescription() {
      return "Text files (*.txt)";
   }
}
