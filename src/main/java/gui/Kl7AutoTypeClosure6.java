/*
 * Saves the text of a Swing text area to a file the user picks in a save dialog. The trimmed text
 * is split into parts, each part gets two literal substitutions, and parts longer than 60
 * characters are wrapped at spaces. actionPerformed drives all of this, and each library call it
 * makes goes through a small static helper. On first use a helper links a call site through one of
 * this class's bootstrap methods and records either the result or the LinkageError in its own cell
 * of the nested Linkage table; it then makes the library call directly and lets any failure
 * through unchanged. The bootstrap methods share one lazily created 20-slot cache, and several
 * helpers share one bootstrap handle.
 */
package gui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;

/**
 * Listener that writes the text of the JTextArea given at construction into a file chosen with the
 * file chooser of the Kl7AutoType it was given. Between events it keeps no state other than the
 * static link tables.
 */
class Kl7AutoTypeClosure6 implements ActionListener {
    /**
     * Passed to Kl7AutoType's static getFileChooser and getDialogParent accessors on every event
     * instead of keeping their results.
     */
    final Kl7AutoType autoType;
    /**
     * The text is read only after the user has approved a file, at the moment of saving.
     */
    private final JTextArea textArea;
    /**
     * Shared by the bootstrapN methods: slot n holds the ConstantCallSite built by bootstrapN. It
     * is separate from Linkage.cells, and whichever bootstrap method runs first allocates it.
     */
    private static transient volatile Object[] cache;

    /**
     * Stores both references as given, without checking them.
     */
    Kl7AutoTypeClosure6(Kl7AutoType kl7AutoType, JTextArea jTextArea) {
        this.autoType = kl7AutoType;
        this.textArea = jTextArea;
    }

    /**
     * Runs once per action. It shows the save dialog, and only on APPROVE_OPTION opens the chosen
     * file and writes the text part by part. ERROR_OPTION shows an error dialog with a null
     * parent. Any other result, such as CANCEL_OPTION, matches neither branch and the handler
     * returns without touching any file.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // Declared outside the try so the finally block can reach it. It stays null when the
        // PrintWriter constructor throws, which is why close is guarded.
        PrintWriter pw = null;
        // getOwner returns a Kl7AutoType that is passed where a Component is expected, so
        // Kl7AutoType is a Component subtype.
        int returnVal = showSaveDialog(getChooser(this.autoType), getOwner(this.autoType));
        if (returnVal == JFileChooser.ERROR_OPTION) {
            showMessage(null, HiddenStrings.decode(""), HiddenStrings.decode(""), JOptionPane.ERROR_MESSAGE);
        } else if (returnVal == JFileChooser.APPROVE_OPTION) {
            // The chooser is fetched again through its own cell and asked for its selection after
            // the modal dialog has closed.
            File selectedFile = getSelectedFile(getChooserAgain(this.autoType));
            try {
                // PrintWriter(File) creates the file or truncates an existing one. When the file
                // cannot be opened it throws FileNotFoundException, which is the IOException
                // caught below. The later print and println calls do not throw I/O errors, because
                // PrintWriter records them internally.
                pw = new PrintWriter(selectedFile);
                // Trimming removes whitespace around the whole text before it is split on the
                // decoded regex. String.split drops trailing empty strings, but an empty text area
                // still yields one empty part, which the else branch writes as a single empty
                // line.
                String[] parts = split(trim(getText(this.textArea)), HiddenStrings.decode(""));
                for (String s : parts) {
                    // Both are literal, replace-all substitutions, not regex ones. replaceSecond's
                    // pair is applied first and replace's pair works on its result, so swapping
                    // them can change the output when one replacement contains the other's target.
                    String w = replace(replaceSecond(s, HiddenStrings.decode(""), HiddenStrings.decode("")), HiddenStrings.decode(""), HiddenStrings.decode(""));
                    // Long lines are wrapped at the first space found after every 60 characters
                    if (length(w) > 60) {
                        // j marks the start of text not yet written and k the index from which the
                        // next space is searched. Example with 130 characters and spaces at 63 and
                        // 125: the search from 60 finds 63, so characters 0–63 are written, j=64
                        // and k=123. The search from 123 finds 125, so 64–125 are written, j=126
                        // and k=185. Since 185 > 130 the loop ends, and characters 126–129 are
                        // written after it.
                        int j = 0;
                        int k = 60;
                        // After a break k is the space plus 60 and j is the space plus 1, so each
                        // search starts 59 characters past the line start. Every line written
                        // inside the loop is therefore at least 60 characters long, counting its
                        // trailing space. When k equals the length, indexOf finds nothing and the
                        // loop breaks.
                        while (k <= length2(w)) {
                            // 32 is the space character. indexOf returns -1 when no space lies at
                            // or after k, and since k starts at 60 and only grows, a found index
                            // is never 0; the test k > 0 tells found from not found.
                            k = indexOf(w, 32, k);
                            if (k > 0) {
                                // Ending at k + 1 keeps the space at the end of the written line,
                                // and k + 1 never exceeds the length because k is a valid index.
                                // println then adds the line separator.
                                writeLine(pw, substring(w, j, k + 1));
                                j = k + 1;
                                k += 60;
                            } else {
                                // No space remains at or after k, so the rest of w, however long,
                                // is left to the write after the loop.
                                break;
                            }
                        }
                        // Covers the text after the last break, or all of w when the first search
                        // found no space. j equals the length only when w ends with the space used
                        // as the last break.
                        if (j < length3(w)) {
                            write(pw, substring(w, j));
                        }
                    } else {
                        // Parts of 60 characters or fewer are written whole, as one line.
                        writeLineAgain(pw, w);
                    }
                }
            } catch (IOException e2) {
                // The message is a decoded prefix, the file path, a decoded separator and the
                // exception message. appendMore is the innermost call and runs first, so the
                // nesting order is also the text order. A null exception message is appended as
                // the text "null". showMessageDialog blocks, so the stack trace is printed only
                // after the dialog is dismissed.
                showMessageAgain(null, toString(append(appendAgain(appendMore(new StringBuilder(HiddenStrings.decode("")), getPath(selectedFile)), HiddenStrings.decode("")), getMessage(e2))), HiddenStrings.decode(""), JOptionPane.ERROR_MESSAGE);
                printStackTrace(e2);
            } finally {
                // Closing flushes the writer's buffered output to the file. It also runs when an
                // unchecked exception leaves the loop.
                if (pw != null) {
                    close(pw);
                }
            }
        }
    }

    /**
     * Bootstrap for cache slot 12. On the first call it resolves a virtual method from a decoded
     * class name and method name through this class's own lookup. It searches with the call-site
     * type minus its first parameter, because findVirtual adds the receiver back. asType(type)
     * then makes the handle's type equal the requested one, which is the equality Linkage.site
     * checks. The ConstantCallSite is cached, and every later call returns that same object
     * whatever arguments it receives.
     */
    private static Object bootstrap12(Object lookup, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        if (cache == null) {
            cache = new Object[20];
        }
        if (cache[12] == null) {
            cache[12] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
        }
        return cache[12];
    }

    /**
     * Same lazy virtual-method pattern as bootstrap12, kept in slot 0.
     */
    private static Object bootstrap0(Object lookup, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        if (cache == null) {
            cache = new Object[20];
        }
        if (cache[0] == null) {
            cache[0] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
        }
        return cache[0];
    }

    /**
     * Like bootstrap12 but for slot 10, and it uses findStatic. A static target has no receiver,
     * so the full type is used for the search instead of dropping parameter 0.
     */
    private static Object bootstrap10(Object lookup, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        if (cache == null) {
            cache = new Object[20];
        }
        if (cache[10] == null) {
            cache[10] = new ConstantCallSite(MethodHandles.lookup().findStatic(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type).asType(type));
        }
        return cache[10];
    }

    /**
     * Virtual-method bootstrap for slot 18; the receiver parameter is dropped for the search and
     * restored by asType.
     */
    private static Object bootstrap18(Object lookup, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        if (cache == null) {
            cache = new Object[20];
        }
        if (cache[18] == null) {
            cache[18] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
        }
        return cache[18];
    }

    /**
     * Virtual-method bootstrap whose call site lives in slot 5 and is built only once.
     */
    private static Object bootstrap5(Object lookup, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        if (cache == null) {
            cache = new Object[20];
        }
        if (cache[5] == null) {
            cache[5] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
        }
        return cache[5];
    }

    /**
     * Slot 15 bootstrap, resolving a virtual method from the decoded class and method names.
     */
    private static Object bootstrap15(Object lookup, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        if (cache == null) {
            cache = new Object[20];
        }
        if (cache[15] == null) {
            cache[15] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
        }
        return cache[15];
    }

    /**
     * Slot 13 bootstrap; later calls return the cached site without resolving again.
     */
    private static Object bootstrap13(Object lookup, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        if (cache == null) {
            cache = new Object[20];
        }
        if (cache[13] == null) {
            cache[13] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
        }
        return cache[13];
    }

    /**
     * Virtual-method bootstrap cached in slot 3.
     */
    private static Object bootstrap3(Object lookup, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        if (cache == null) {
            cache = new Object[20];
        }
        if (cache[3] == null) {
            cache[3] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
        }
        return cache[3];
    }

    /**
     * Slot 6 bootstrap, same receiver-dropping search as bootstrap12.
     */
    private static Object bootstrap6(Object lookup, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        if (cache == null) {
            cache = new Object[20];
        }
        if (cache[6] == null) {
            cache[6] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
        }
        return cache[6];
    }

    /**
     * Virtual-method bootstrap for slot 1.
     */
    private static Object bootstrap1(Object lookup, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        if (cache == null) {
            cache = new Object[20];
        }
        if (cache[1] == null) {
            cache[1] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
        }
        return cache[1];
    }

    /**
     * Static-method bootstrap for slot 7; the full call-site type goes to findStatic unchanged.
     */
    private static Object bootstrap7(Object lookup, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        if (cache == null) {
            cache = new Object[20];
        }
        if (cache[7] == null) {
            cache[7] = new ConstantCallSite(MethodHandles.lookup().findStatic(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type).asType(type));
        }
        return cache[7];
    }

    /**
     * Slot 4 bootstrap, resolving a virtual method once and caching its ConstantCallSite.
     */
    private static Object bootstrap4(Object lookup, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        if (cache == null) {
            cache = new Object[20];
        }
        if (cache[4] == null) {
            cache[4] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
        }
        return cache[4];
    }

    /**
     * Virtual-method bootstrap held in slot 2.
     */
    private static Object bootstrap2(Object lookup, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        if (cache == null) {
            cache = new Object[20];
        }
        if (cache[2] == null) {
            cache[2] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
        }
        return cache[2];
    }

    /**
     * Slot 14 bootstrap following the bootstrap12 pattern.
     */
    private static Object bootstrap14(Object lookup, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        if (cache == null) {
            cache = new Object[20];
        }
        if (cache[14] == null) {
            cache[14] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
        }
        return cache[14];
    }

    /**
     * Static-method bootstrap for slot 17, searching with the unmodified type.
     */
    private static Object bootstrap17(Object lookup, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        if (cache == null) {
            cache = new Object[20];
        }
        if (cache[17] == null) {
            cache[17] = new ConstantCallSite(MethodHandles.lookup().findStatic(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type).asType(type));
        }
        return cache[17];
    }

    /**
     * Virtual-method bootstrap cached in slot 8.
     */
    private static Object bootstrap8(Object lookup, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        if (cache == null) {
            cache = new Object[20];
        }
        if (cache[8] == null) {
            cache[8] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
        }
        return cache[8];
    }

    /**
     * Slot 19, the last index of the 20-slot cache, with a virtual-method search.
     */
    private static Object bootstrap19(Object lookup, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        if (cache == null) {
            cache = new Object[20];
        }
        if (cache[19] == null) {
            cache[19] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
        }
        return cache[19];
    }

    /**
     * Virtual-method bootstrap for slot 9.
     */
    private static Object bootstrap9(Object lookup, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        if (cache == null) {
            cache = new Object[20];
        }
        if (cache[9] == null) {
            cache[9] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
        }
        return cache[9];
    }

    /**
     * Slot 16 bootstrap; the receiver is dropped from the type for findVirtual.
     */
    private static Object bootstrap16(Object lookup, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        if (cache == null) {
            cache = new Object[20];
        }
        if (cache[16] == null) {
            cache[16] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
        }
        return cache[16];
    }

    /**
     * Virtual-method bootstrap for slot 11.
     */
    private static Object bootstrap11(Object lookup, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        if (cache == null) {
            cache = new Object[20];
        }
        if (cache[11] == null) {
            cache[11] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
        }
        return cache[11];
    }

    /**
     * The first call links cell 0 through bootstrapHandle0 with siteType1 and records either the
     * call site or the LinkageError; later calls find the cell filled and skip linking. The dialog
     * result comes from the direct showSaveDialog call, and anything that call throws leaves
     * through Linkage.pass unchanged.
     */
    private static int showSaveDialog(JFileChooser jFileChooser, Component parent) {
        Linkage linkage = Linkage.cells.get(0);
        if (linkage == null) {
            try {
                // A LinkageError from bootstrapHandle0, such as a recorded lookup failure rethrown
                // by get, is stored in cell 0 by the catch below and does not propagate. So is a
                // BootstrapMethodError from Linkage.site. The method then goes on to the call.
                linkage = Linkage.keep(0, Linkage.site(bootstrapHandle0(), MethodHandles.lookup(), "", siteType1()), null);
            } catch (LinkageError ex) {
                linkage = Linkage.keep(0, null, ex);
            }
        }
        try {
            return jFileChooser.showSaveDialog(parent);
        } catch (Throwable th) {
            // pass always throws, so this throw only satisfies the compiler's flow analysis. The
            // original exception, checked or not, propagates as it is.
            throw Linkage.pass(th);
        }
    }

    /**
     * Looks up, once, a static method of this class whose type is siteType0 and keeps the handle
     * in cell 1. A failed lookup is turned into a LinkageError by Linkage.failure and stored, so
     * get rethrows that same error on this call and every later one.
     */
    private static MethodHandle bootstrapHandle0() {
        Linkage linkage = Linkage.cells.get(1);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(1, MethodHandles.lookup().findStatic(Kl7AutoTypeClosure6.class, "", siteType0()), null);
            } catch (ReflectiveOperationException ex) {
                // Covers the NoSuchMethodException and IllegalAccessException that findStatic can
                // throw. failure maps each one to the matching LinkageError subtype.
                linkage = Linkage.keep(1, null, Linkage.failure(ex));
            } catch (LinkageError ex2) {
                linkage = Linkage.keep(1, null, ex2);
            }
        }
        return (MethodHandle) linkage.get();
    }

    /**
     * Object(Object, String, MethodType) is the exact parameter list of every bootstrapN method
     * above, including the plain Object first parameter.
     */
    private static MethodType siteType0() {
        return MethodType.methodType(Object.class, Object.class, String.class, MethodType.class);
    }

    /**
     * The wrapped call written static-style with the receiver first: int showSaveDialog on a
     * JFileChooser with a Component parent. Linkage.site requires the linked target to have
     * exactly this type.
     */
    private static MethodType siteType1() {
        return MethodType.methodType(int.class, JFileChooser.class, Component.class);
    }

    /**
     * Uses cell 2, linked with bootstrapHandle1 and siteType2. The chooser itself comes from
     * Kl7AutoType's static getFileChooser.
     */
    private static JFileChooser getChooser(Kl7AutoType kl7AutoType) {
        Linkage linkage = Linkage.cells.get(2);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(2, Linkage.site(bootstrapHandle1(), MethodHandles.lookup(), "", siteType2()), null);
            } catch (LinkageError ex) {
                linkage = Linkage.keep(2, null, ex);
            }
        }
        try {
            return Kl7AutoType.getFileChooser(kl7AutoType);
        } catch (Throwable th) {
            throw Linkage.pass(th);
        }
    }

    /**
     * Handle kept in cell 3 and shared by getChooser and getChooserAgain, so a single lookup
     * serves both.
     */
    private static MethodHandle bootstrapHandle1() {
        Linkage linkage = Linkage.cells.get(3);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(3, MethodHandles.lookup().findStatic(Kl7AutoTypeClosure6.class, "", siteType0()), null);
            } catch (ReflectiveOperationException ex) {
                linkage = Linkage.keep(3, null, Linkage.failure(ex));
            } catch (LinkageError ex2) {
                linkage = Linkage.keep(3, null, ex2);
            }
        }
        return (MethodHandle) linkage.get();
    }

    /**
     * A static-style type taking the Kl7AutoType and returning its JFileChooser.
     */
    private static MethodType siteType2() {
        return MethodType.methodType(JFileChooser.class, Kl7AutoType.class);
    }

    /**
     * Uses cell 4 with bootstrapHandle2. The returned Kl7AutoType becomes the parent Component of
     * the save dialog.
     */
    private static Kl7AutoType getOwner(Kl7AutoType kl7AutoType) {
        Linkage linkage = Linkage.cells.get(4);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(4, Linkage.site(bootstrapHandle2(), MethodHandles.lookup(), "", siteType3()), null);
            } catch (LinkageError ex) {
                linkage = Linkage.keep(4, null, ex);
            }
        }
        try {
            return Kl7AutoType.getDialogParent(kl7AutoType);
        } catch (Throwable th) {
            throw Linkage.pass(th);
        }
    }

    /**
     * Handle for getOwner's site, stored in cell 5.
     */
    private static MethodHandle bootstrapHandle2() {
        Linkage linkage = Linkage.cells.get(5);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(5, MethodHandles.lookup().findStatic(Kl7AutoTypeClosure6.class, "", siteType0()), null);
            } catch (ReflectiveOperationException ex) {
                linkage = Linkage.keep(5, null, Linkage.failure(ex));
            } catch (LinkageError ex2) {
                linkage = Linkage.keep(5, null, ex2);
            }
        }
        return (MethodHandle) linkage.get();
    }

    /**
     * Kl7AutoType in, Kl7AutoType out, matching getDialogParent's use here.
     */
    private static MethodType siteType3() {
        return MethodType.methodType(Kl7AutoType.class, Kl7AutoType.class);
    }

    /**
     * Uses cell 6 with bootstrapHandle3 and siteType4. The static showMessageDialog blocks until
     * the user closes the dialog.
     */
    private static void showMessage(Component parent, Object message, String title, int type) {
        Linkage linkage = Linkage.cells.get(6);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(6, Linkage.site(bootstrapHandle3(), MethodHandles.lookup(), "", siteType4()), null);
            } catch (LinkageError ex) {
                linkage = Linkage.keep(6, null, ex);
            }
        }
        try {
            javax.swing.JOptionPane.showMessageDialog(parent, message, title, type);
        } catch (Throwable th) {
            throw Linkage.pass(th);
        }
    }

    /**
     * Handle in cell 7, shared by both message-dialog wrappers.
     */
    private static MethodHandle bootstrapHandle3() {
        Linkage linkage = Linkage.cells.get(7);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(7, MethodHandles.lookup().findStatic(Kl7AutoTypeClosure6.class, "", siteType0()), null);
            } catch (ReflectiveOperationException ex) {
                linkage = Linkage.keep(7, null, Linkage.failure(ex));
            } catch (LinkageError ex2) {
                linkage = Linkage.keep(7, null, ex2);
            }
        }
        return (MethodHandle) linkage.get();
    }

    /**
     * void result with parent, message, title and message type, the same order as
     * showMessageDialog.
     */
    private static MethodType siteType4() {
        return MethodType.methodType(void.class, Component.class, Object.class, String.class, int.class);
    }

    /**
     * Uses cell 8 with bootstrapHandle4, and returns the chooser's current selection.
     */
    private static File getSelectedFile(JFileChooser jFileChooser) {
        Linkage linkage = Linkage.cells.get(8);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(8, Linkage.site(bootstrapHandle4(), MethodHandles.lookup(), "", siteType5()), null);
            } catch (LinkageError ex) {
                linkage = Linkage.keep(8, null, ex);
            }
        }
        try {
            return jFileChooser.getSelectedFile();
        } catch (Throwable th) {
            throw Linkage.pass(th);
        }
    }

    /**
     * Handle for the selected-file site, in cell 9.
     */
    private static MethodHandle bootstrapHandle4() {
        Linkage linkage = Linkage.cells.get(9);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(9, MethodHandles.lookup().findStatic(Kl7AutoTypeClosure6.class, "", siteType0()), null);
            } catch (ReflectiveOperationException ex) {
                linkage = Linkage.keep(9, null, Linkage.failure(ex));
            } catch (LinkageError ex2) {
                linkage = Linkage.keep(9, null, ex2);
            }
        }
        return (MethodHandle) linkage.get();
    }

    /**
     * A JFileChooser receiver returning File.
     */
    private static MethodType siteType5() {
        return MethodType.methodType(File.class, JFileChooser.class);
    }

    /**
     * Same call and same bootstrap handle as getChooser, but recorded in its own cell 10, because
     * every wrapper owns exactly one cell.
     */
    private static JFileChooser getChooserAgain(Kl7AutoType kl7AutoType) {
        Linkage linkage = Linkage.cells.get(10);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(10, Linkage.site(bootstrapHandle1(), MethodHandles.lookup(), "", siteType2()), null);
            } catch (LinkageError ex) {
                linkage = Linkage.keep(10, null, ex);
            }
        }
        try {
            return Kl7AutoType.getFileChooser(kl7AutoType);
        } catch (Throwable th) {
            throw Linkage.pass(th);
        }
    }

    /**
     * Uses cell 11 with bootstrapHandle5. The second argument is a regular expression, so a
     * malformed pattern throws PatternSyntaxException, which pass rethrows unchanged.
     */
    private static String[] split(String str, String regex) {
        Linkage linkage = Linkage.cells.get(11);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(11, Linkage.site(bootstrapHandle5(), MethodHandles.lookup(), "", siteType6()), null);
            } catch (LinkageError ex) {
                linkage = Linkage.keep(11, null, ex);
            }
        }
        try {
            return str.split(regex);
        } catch (Throwable th) {
            throw Linkage.pass(th);
        }
    }

    /**
     * Handle for the split site, stored in cell 12.
     */
    private static MethodHandle bootstrapHandle5() {
        Linkage linkage = Linkage.cells.get(12);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(12, MethodHandles.lookup().findStatic(Kl7AutoTypeClosure6.class, "", siteType0()), null);
            } catch (ReflectiveOperationException ex) {
                linkage = Linkage.keep(12, null, Linkage.failure(ex));
            } catch (LinkageError ex2) {
                linkage = Linkage.keep(12, null, ex2);
            }
        }
        return (MethodHandle) linkage.get();
    }

    /**
     * Receiver string and regex in, array of parts out.
     */
    private static MethodType siteType6() {
        return MethodType.methodType(String[].class, String.class, String.class);
    }

    /**
     * Cell 13 with bootstrapHandle6. trim removes leading and trailing characters up to and
     * including the space character.
     */
    private static String trim(String str) {
        Linkage linkage = Linkage.cells.get(13);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(13, Linkage.site(bootstrapHandle6(), MethodHandles.lookup(), "", siteType7()), null);
            } catch (LinkageError ex) {
                linkage = Linkage.keep(13, null, ex);
            }
        }
        try {
            return str.trim();
        } catch (Throwable th) {
            throw Linkage.pass(th);
        }
    }

    /**
     * Handle in cell 14 for the trim site.
     */
    private static MethodHandle bootstrapHandle6() {
        Linkage linkage = Linkage.cells.get(14);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(14, MethodHandles.lookup().findStatic(Kl7AutoTypeClosure6.class, "", siteType0()), null);
            } catch (ReflectiveOperationException ex) {
                linkage = Linkage.keep(14, null, Linkage.failure(ex));
            } catch (LinkageError ex2) {
                linkage = Linkage.keep(14, null, ex2);
            }
        }
        return (MethodHandle) linkage.get();
    }

    /**
     * Single-string type, shared in shape by trim.
     */
    private static MethodType siteType7() {
        return MethodType.methodType(String.class, String.class);
    }

    /**
     * Cell 15 with bootstrapHandle7. It reads the whole current document of the text area.
     */
    private static String getText(JTextArea jTextArea) {
        Linkage linkage = Linkage.cells.get(15);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(15, Linkage.site(bootstrapHandle7(), MethodHandles.lookup(), "", siteType8()), null);
            } catch (LinkageError ex) {
                linkage = Linkage.keep(15, null, ex);
            }
        }
        try {
            return jTextArea.getText();
        } catch (Throwable th) {
            throw Linkage.pass(th);
        }
    }

    /**
     * Handle in cell 16 for the text-area read.
     */
    private static MethodHandle bootstrapHandle7() {
        Linkage linkage = Linkage.cells.get(16);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(16, MethodHandles.lookup().findStatic(Kl7AutoTypeClosure6.class, "", siteType0()), null);
            } catch (ReflectiveOperationException ex) {
                linkage = Linkage.keep(16, null, Linkage.failure(ex));
            } catch (LinkageError ex2) {
                linkage = Linkage.keep(16, null, ex2);
            }
        }
        return (MethodHandle) linkage.get();
    }

    /**
     * JTextArea receiver returning its text.
     */
    private static MethodType siteType8() {
        return MethodType.methodType(String.class, JTextArea.class);
    }

    /**
     * Cell 17, linked with bootstrapHandle8. String.replace treats target literally and replaces
     * every occurrence, scanning from the left.
     */
    private static String replace(String str, String target, String replacement) {
        Linkage linkage = Linkage.cells.get(17);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(17, Linkage.site(bootstrapHandle8(), MethodHandles.lookup(), "", siteType9()), null);
            } catch (LinkageError ex) {
                linkage = Linkage.keep(17, null, ex);
            }
        }
        try {
            return str.replace(target, replacement);
        } catch (Throwable th) {
            throw Linkage.pass(th);
        }
    }

    /**
     * Handle in cell 18, shared by replace and replaceSecond.
     */
    private static MethodHandle bootstrapHandle8() {
        Linkage linkage = Linkage.cells.get(18);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(18, MethodHandles.lookup().findStatic(Kl7AutoTypeClosure6.class, "", siteType0()), null);
            } catch (ReflectiveOperationException ex) {
                linkage = Linkage.keep(18, null, Linkage.failure(ex));
            } catch (LinkageError ex2) {
                linkage = Linkage.keep(18, null, ex2);
            }
        }
        return (MethodHandle) linkage.get();
    }

    /**
     * Receiver, target and replacement, all strings, returning a string.
     */
    private static MethodType siteType9() {
        return MethodType.methodType(String.class, String.class, String.class, String.class);
    }

    /**
     * Identical call to replace but with its own cell 19; in actionPerformed its result feeds
     * replace.
     */
    private static String replaceSecond(String str, String target, String replacement) {
        Linkage linkage = Linkage.cells.get(19);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(19, Linkage.site(bootstrapHandle8(), MethodHandles.lookup(), "", siteType9()), null);
            } catch (LinkageError ex) {
                linkage = Linkage.keep(19, null, ex);
            }
        }
        try {
            return str.replace(target, replacement);
        } catch (Throwable th) {
            throw Linkage.pass(th);
        }
    }

    /**
     * Cell 20 with bootstrapHandle9; it gives the part's length for the 60-character test.
     */
    private static int length(String str) {
        Linkage linkage = Linkage.cells.get(20);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(20, Linkage.site(bootstrapHandle9(), MethodHandles.lookup(), "", siteType10()), null);
            } catch (LinkageError ex) {
                linkage = Linkage.keep(20, null, ex);
            }
        }
        try {
            return str.length();
        } catch (Throwable th) {
            throw Linkage.pass(th);
        }
    }

    /**
     * Handle in cell 21, shared by all three length wrappers.
     */
    private static MethodHandle bootstrapHandle9() {
        Linkage linkage = Linkage.cells.get(21);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(21, MethodHandles.lookup().findStatic(Kl7AutoTypeClosure6.class, "", siteType0()), null);
            } catch (ReflectiveOperationException ex) {
                linkage = Linkage.keep(21, null, Linkage.failure(ex));
            } catch (LinkageError ex2) {
                linkage = Linkage.keep(21, null, ex2);
            }
        }
        return (MethodHandle) linkage.get();
    }

    /**
     * String receiver returning int.
     */
    private static MethodType siteType10() {
        return MethodType.methodType(int.class, String.class);
    }

    /**
     * Cell 22 with the shared length handle; actionPerformed uses it for the loop bound.
     */
    private static int length2(String str) {
        Linkage linkage = Linkage.cells.get(22);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(22, Linkage.site(bootstrapHandle9(), MethodHandles.lookup(), "", siteType10()), null);
            } catch (LinkageError ex) {
                linkage = Linkage.keep(22, null, ex);
            }
        }
        try {
            return str.length();
        } catch (Throwable th) {
            throw Linkage.pass(th);
        }
    }

    /**
     * Cell 23 with bootstrapHandle10. A fromIndex at or past the end gives -1 instead of throwing.
     */
    private static int indexOf(String str, int ch, int fromIndex) {
        Linkage linkage = Linkage.cells.get(23);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(23, Linkage.site(bootstrapHandle10(), MethodHandles.lookup(), "", siteType11()), null);
            } catch (LinkageError ex) {
                linkage = Linkage.keep(23, null, ex);
            }
        }
        try {
            return str.indexOf(ch, fromIndex);
        } catch (Throwable th) {
            throw Linkage.pass(th);
        }
    }

    /**
     * Handle for the indexOf site, in cell 24.
     */
    private static MethodHandle bootstrapHandle10() {
        Linkage linkage = Linkage.cells.get(24);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(24, MethodHandles.lookup().findStatic(Kl7AutoTypeClosure6.class, "", siteType0()), null);
            } catch (ReflectiveOperationException ex) {
                linkage = Linkage.keep(24, null, Linkage.failure(ex));
            } catch (LinkageError ex2) {
                linkage = Linkage.keep(24, null, ex2);
            }
        }
        return (MethodHandle) linkage.get();
    }

    /**
     * String receiver, character as int and start index, returning an int position.
     */
    private static MethodType siteType11() {
        return MethodType.methodType(int.class, String.class, int.class, int.class);
    }

    /**
     * Cell 25 with bootstrapHandle11. println appends the platform line separator after the text.
     */
    private static void writeLine(PrintWriter pw, String text) {
        Linkage linkage = Linkage.cells.get(25);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(25, Linkage.site(bootstrapHandle11(), MethodHandles.lookup(), "", siteType12()), null);
            } catch (LinkageError ex) {
                linkage = Linkage.keep(25, null, ex);
            }
        }
        try {
            pw.println(text);
        } catch (Throwable th) {
            throw Linkage.pass(th);
        }
    }

    /**
     * Handle in cell 26, shared by writeLine, write and writeLineAgain, since all three have the
     * type siteType12.
     */
    private static MethodHandle bootstrapHandle11() {
        Linkage linkage = Linkage.cells.get(26);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(26, MethodHandles.lookup().findStatic(Kl7AutoTypeClosure6.class, "", siteType0()), null);
            } catch (ReflectiveOperationException ex) {
                linkage = Linkage.keep(26, null, Linkage.failure(ex));
            } catch (LinkageError ex2) {
                linkage = Linkage.keep(26, null, ex2);
            }
        }
        return (MethodHandle) linkage.get();
    }

    /**
     * PrintWriter receiver and String argument with void result, also used for print.
     */
    private static MethodType siteType12() {
        return MethodType.methodType(void.class, PrintWriter.class, String.class);
    }

    /**
     * Cell 27 with bootstrapHandle12. begin is inclusive and end exclusive, and an out-of-range
     * pair throws StringIndexOutOfBoundsException through pass.
     */
    private static String substring(String str, int begin, int end) {
        Linkage linkage = Linkage.cells.get(27);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(27, Linkage.site(bootstrapHandle12(), MethodHandles.lookup(), "", siteType13()), null);
            } catch (LinkageError ex) {
                linkage = Linkage.keep(27, null, ex);
            }
        }
        try {
            return str.substring(begin, end);
        } catch (Throwable th) {
            throw Linkage.pass(th);
        }
    }

    /**
     * Handle for the two-index substring site, in cell 28.
     */
    private static MethodHandle bootstrapHandle12() {
        Linkage linkage = Linkage.cells.get(28);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(28, MethodHandles.lookup().findStatic(Kl7AutoTypeClosure6.class, "", siteType0()), null);
            } catch (ReflectiveOperationException ex) {
                linkage = Linkage.keep(28, null, Linkage.failure(ex));
            } catch (LinkageError ex2) {
                linkage = Linkage.keep(28, null, ex2);
            }
        }
        return (MethodHandle) linkage.get();
    }

    /**
     * String receiver with begin and end indexes.
     */
    private static MethodType siteType13() {
        return MethodType.methodType(String.class, String.class, int.class, int.class);
    }

    /**
     * Cell 29, the third use of the shared length handle; actionPerformed uses it for the check
     * after the loop.
     */
    private static int length3(String str) {
        Linkage linkage = Linkage.cells.get(29);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(29, Linkage.site(bootstrapHandle9(), MethodHandles.lookup(), "", siteType10()), null);
            } catch (LinkageError ex) {
                linkage = Linkage.keep(29, null, ex);
            }
        }
        try {
            return str.length();
        } catch (Throwable th) {
            throw Linkage.pass(th);
        }
    }

    /**
     * Cell 30 with the shared PrintWriter handle. It uses print, so no line separator is added.
     */
    private static void write(PrintWriter pw, String text) {
        Linkage linkage = Linkage.cells.get(30);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(30, Linkage.site(bootstrapHandle11(), MethodHandles.lookup(), "", siteType12()), null);
            } catch (LinkageError ex) {
                linkage = Linkage.keep(30, null, ex);
            }
        }
        try {
            pw.print(text);
        } catch (Throwable th) {
            throw Linkage.pass(th);
        }
    }

    /**
     * Cell 31 with bootstrapHandle13; it returns everything from begin to the end of the string.
     */
    private static String substring(String str, int begin) {
        Linkage linkage = Linkage.cells.get(31);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(31, Linkage.site(bootstrapHandle13(), MethodHandles.lookup(), "", siteType14()), null);
            } catch (LinkageError ex) {
                linkage = Linkage.keep(31, null, ex);
            }
        }
        try {
            return str.substring(begin);
        } catch (Throwable th) {
            throw Linkage.pass(th);
        }
    }

    /**
     * Handle in cell 32 for the one-index substring.
     */
    private static MethodHandle bootstrapHandle13() {
        Linkage linkage = Linkage.cells.get(32);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(32, MethodHandles.lookup().findStatic(Kl7AutoTypeClosure6.class, "", siteType0()), null);
            } catch (ReflectiveOperationException ex) {
                linkage = Linkage.keep(32, null, Linkage.failure(ex));
            } catch (LinkageError ex2) {
                linkage = Linkage.keep(32, null, ex2);
            }
        }
        return (MethodHandle) linkage.get();
    }

    /**
     * String receiver with a single begin index.
     */
    private static MethodType siteType14() {
        return MethodType.methodType(String.class, String.class, int.class);
    }

    /**
     * Cell 33 with the shared PrintWriter handle, for parts short enough to be written unwrapped.
     */
    private static void writeLineAgain(PrintWriter pw, String text) {
        Linkage linkage = Linkage.cells.get(33);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(33, Linkage.site(bootstrapHandle11(), MethodHandles.lookup(), "", siteType12()), null);
            } catch (LinkageError ex) {
                linkage = Linkage.keep(33, null, ex);
            }
        }
        try {
            pw.println(text);
        } catch (Throwable th) {
            throw Linkage.pass(th);
        }
    }

    /**
     * Same dialog call as showMessage, with its own cell 34 and bootstrapHandle3; it reports a
     * file that could not be written.
     */
    private static void showMessageAgain(Component parent, Object message, String title, int type) {
        Linkage linkage = Linkage.cells.get(34);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(34, Linkage.site(bootstrapHandle3(), MethodHandles.lookup(), "", siteType4()), null);
            } catch (LinkageError ex) {
                linkage = Linkage.keep(34, null, ex);
            }
        }
        try {
            javax.swing.JOptionPane.showMessageDialog(parent, message, title, type);
        } catch (Throwable th) {
            throw Linkage.pass(th);
        }
    }

    /**
     * Cell 35 with bootstrapHandle14; it produces the finished error message.
     */
    private static String toString(StringBuilder builder) {
        Linkage linkage = Linkage.cells.get(35);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(35, Linkage.site(bootstrapHandle14(), MethodHandles.lookup(), "", siteType15()), null);
            } catch (LinkageError ex) {
                linkage = Linkage.keep(35, null, ex);
            }
        }
        try {
            return builder.toString();
        } catch (Throwable th) {
            throw Linkage.pass(th);
        }
    }

    /**
     * Handle in cell 36 for the builder's toString.
     */
    private static MethodHandle bootstrapHandle14() {
        Linkage linkage = Linkage.cells.get(36);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(36, MethodHandles.lookup().findStatic(Kl7AutoTypeClosure6.class, "", siteType0()), null);
            } catch (ReflectiveOperationException ex) {
                linkage = Linkage.keep(36, null, Linkage.failure(ex));
            } catch (LinkageError ex2) {
                linkage = Linkage.keep(36, null, ex2);
            }
        }
        return (MethodHandle) linkage.get();
    }

    /**
     * StringBuilder receiver returning String.
     */
    private static MethodType siteType15() {
        return MethodType.methodType(String.class, StringBuilder.class);
    }

    /**
     * Cell 37 with bootstrapHandle15. It returns the same builder, which allows the nested
     * chaining in actionPerformed.
     */
    private static StringBuilder append(StringBuilder builder, String text) {
        Linkage linkage = Linkage.cells.get(37);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(37, Linkage.site(bootstrapHandle15(), MethodHandles.lookup(), "", siteType16()), null);
            } catch (LinkageError ex) {
                linkage = Linkage.keep(37, null, ex);
            }
        }
        try {
            return builder.append(text);
        } catch (Throwable th) {
            throw Linkage.pass(th);
        }
    }

    /**
     * Handle in cell 38, shared by the three append wrappers.
     */
    private static MethodHandle bootstrapHandle15() {
        Linkage linkage = Linkage.cells.get(38);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(38, MethodHandles.lookup().findStatic(Kl7AutoTypeClosure6.class, "", siteType0()), null);
            } catch (ReflectiveOperationException ex) {
                linkage = Linkage.keep(38, null, Linkage.failure(ex));
            } catch (LinkageError ex2) {
                linkage = Linkage.keep(38, null, ex2);
            }
        }
        return (MethodHandle) linkage.get();
    }

    /**
     * Builder receiver and String argument, returning the builder.
     */
    private static MethodType siteType16() {
        return MethodType.methodType(StringBuilder.class, StringBuilder.class, String.class);
    }

    /**
     * Cell 39, another append through the shared handle; it adds the decoded separator.
     */
    private static StringBuilder appendAgain(StringBuilder builder, String text) {
        Linkage linkage = Linkage.cells.get(39);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(39, Linkage.site(bootstrapHandle15(), MethodHandles.lookup(), "", siteType16()), null);
            } catch (LinkageError ex) {
                linkage = Linkage.keep(39, null, ex);
            }
        }
        try {
            return builder.append(text);
        } catch (Throwable th) {
            throw Linkage.pass(th);
        }
    }

    /**
     * Cell 40, the first append to run in the chain; it adds the file path after the decoded
     * prefix.
     */
    private static StringBuilder appendMore(StringBuilder builder, String text) {
        Linkage linkage = Linkage.cells.get(40);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(40, Linkage.site(bootstrapHandle15(), MethodHandles.lookup(), "", siteType16()), null);
            } catch (LinkageError ex) {
                linkage = Linkage.keep(40, null, ex);
            }
        }
        try {
            return builder.append(text);
        } catch (Throwable th) {
            throw Linkage.pass(th);
        }
    }

    /**
     * Cell 41 with bootstrapHandle16; it returns the path string the File was built from.
     */
    private static String getPath(File file) {
        Linkage linkage = Linkage.cells.get(41);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(41, Linkage.site(bootstrapHandle16(), MethodHandles.lookup(), "", siteType17()), null);
            } catch (LinkageError ex) {
                linkage = Linkage.keep(41, null, ex);
            }
        }
        try {
            return file.getPath();
        } catch (Throwable th) {
            throw Linkage.pass(th);
        }
    }

    /**
     * Handle in cell 42 for the path read.
     */
    private static MethodHandle bootstrapHandle16() {
        Linkage linkage = Linkage.cells.get(42);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(42, MethodHandles.lookup().findStatic(Kl7AutoTypeClosure6.class, "", siteType0()), null);
            } catch (ReflectiveOperationException ex) {
                linkage = Linkage.keep(42, null, Linkage.failure(ex));
            } catch (LinkageError ex2) {
                linkage = Linkage.keep(42, null, ex2);
            }
        }
        return (MethodHandle) linkage.get();
    }

    /**
     * File receiver returning String.
     */
    private static MethodType siteType17() {
        return MethodType.methodType(String.class, File.class);
    }

    /**
     * Cell 43 with bootstrapHandle17. The message may be null, and it is then appended as "null".
     */
    private static String getMessage(IOException ioe) {
        Linkage linkage = Linkage.cells.get(43);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(43, Linkage.site(bootstrapHandle17(), MethodHandles.lookup(), "", siteType18()), null);
            } catch (LinkageError ex) {
                linkage = Linkage.keep(43, null, ex);
            }
        }
        try {
            return ioe.getMessage();
        } catch (Throwable th) {
            throw Linkage.pass(th);
        }
    }

    /**
     * Handle in cell 44 for getMessage.
     */
    private static MethodHandle bootstrapHandle17() {
        Linkage linkage = Linkage.cells.get(44);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(44, MethodHandles.lookup().findStatic(Kl7AutoTypeClosure6.class, "", siteType0()), null);
            } catch (ReflectiveOperationException ex) {
                linkage = Linkage.keep(44, null, Linkage.failure(ex));
            } catch (LinkageError ex2) {
                linkage = Linkage.keep(44, null, ex2);
            }
        }
        return (MethodHandle) linkage.get();
    }

    /**
     * IOException receiver returning String.
     */
    private static MethodType siteType18() {
        return MethodType.methodType(String.class, IOException.class);
    }

    /**
     * Cell 45 with bootstrapHandle18; the trace goes to standard error.
     */
    private static void printStackTrace(IOException e) {
        Linkage linkage = Linkage.cells.get(45);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(45, Linkage.site(bootstrapHandle18(), MethodHandles.lookup(), "", siteType19()), null);
            } catch (LinkageError ex) {
                linkage = Linkage.keep(45, null, ex);
            }
        }
        try {
            e.printStackTrace();
        } catch (Throwable th) {
            throw Linkage.pass(th);
        }
    }

    /**
     * Handle in cell 46 for the stack-trace site.
     */
    private static MethodHandle bootstrapHandle18() {
        Linkage linkage = Linkage.cells.get(46);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(46, MethodHandles.lookup().findStatic(Kl7AutoTypeClosure6.class, "", siteType0()), null);
            } catch (ReflectiveOperationException ex) {
                linkage = Linkage.keep(46, null, Linkage.failure(ex));
            } catch (LinkageError ex2) {
                linkage = Linkage.keep(46, null, ex2);
            }
        }
        return (MethodHandle) linkage.get();
    }

    /**
     * IOException receiver with void result.
     */
    private static MethodType siteType19() {
        return MethodType.methodType(void.class, IOException.class);
    }

    /**
     * Cell 47 with bootstrapHandle19. PrintWriter.close flushes and releases the file, and closing
     * again has no effect.
     */
    private static void close(PrintWriter pw) {
        Linkage linkage = Linkage.cells.get(47);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(47, Linkage.site(bootstrapHandle19(), MethodHandles.lookup(), "", siteType20()), null);
            } catch (LinkageError ex) {
                linkage = Linkage.keep(47, null, ex);
            }
        }
        try {
            pw.close();
        } catch (Throwable th) {
            throw Linkage.pass(th);
        }
    }

    /**
     * Handle in cell 48, the highest index the table holds.
     */
    private static MethodHandle bootstrapHandle19() {
        Linkage linkage = Linkage.cells.get(48);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(48, MethodHandles.lookup().findStatic(Kl7AutoTypeClosure6.class, "", siteType0()), null);
            } catch (ReflectiveOperationException ex) {
                linkage = Linkage.keep(48, null, Linkage.failure(ex));
            } catch (LinkageError ex2) {
                linkage = Linkage.keep(48, null, ex2);
            }
        }
        return (MethodHandle) linkage.get();
    }

    /**
     * PrintWriter receiver with void result.
     */
    private static MethodType siteType20() {
        return MethodType.methodType(void.class, PrintWriter.class);
    }

    // Lazily linked call sites and bootstrap handles, one cell per site
    private static final class Linkage {
        /**
         * 49 cells, indexes 0 to 48, each claimed by exactly one method in this class: every
         * wrapper has its own cell and every bootstrapHandleN another. A new site needs index 49
         * and a larger size, because get on an index of 49 or more throws
         * IndexOutOfBoundsException.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(49);
        /**
         * The linked CallSite or MethodHandle. Every record this class creates has exactly one of
         * value and error non-null.
         */
        final Object value;
        /**
         * The recorded failure. When it is set, get throws it instead of returning value.
         */
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet installs the record only while the cell is empty, and the cell is then
         * read back. When two threads link the same cell at once, both get the first installed
         * record and the other is discarded.
         */
        static Linkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        /**
         * Rethrows the same stored error instance on every call, so its stack trace points at the
         * first failure.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Invokes bootstrap with the lookup, name and type, and requires a CallSite whose target
         * type equals that type. The ClassCastException and WrongMethodTypeException thrown here
         * are caught by the Throwable clause and come out wrapped in BootstrapMethodError. Errors
         * raised by the bootstrap pass through unwrapped.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // arguments[2] is the MethodType the wrapper passed. A bootstrapN whose asType
                // produced that same type passes this check.
                if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Requires a bootstrap with at least two parameters, the first of type
         * MethodHandles.Lookup. The BootstrapMethodError thrown for a mismatch is an Error, so it
         * is rethrown as it is. The bootstrap's result goes through an identity handle for the
         * class in arguments[2], which casts it to that class, or unboxes it for a primitive
         * class; a mismatch ends as BootstrapMethodError.
         */
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Maps a reflective lookup failure to a LinkageError. A cause that is already a
         * LinkageError is returned itself. Otherwise a NoSuchMethodException with no cause becomes
         * a NoSuchMethodError with the same message and the exception as its cause, and any type
         * without its own branch becomes IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException) {
                error = new IllegalAccessError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(thrown.getMessage());
            }
            // The new error was built with only a message, so it has no cause yet and initCause
            // can set one. The cause is the exception's own cause when it has one, and otherwise
            // the exception itself.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        /**
         * The unchecked cast to T is erased at run time, so any Throwable, checked or not, is
         * thrown without being declared. At a call site in a method with no throws clause T is
         * inferred as RuntimeException. The return type never produces a value; it only lets
         * callers write throw in front.
         */
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
