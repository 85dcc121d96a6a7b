/*
 * Loads a text file chosen by the user into a text area when an action fires. actionPerformed
 * takes the file chooser, dialog parent, file stream and text buffer from the owning Kl7AutoType,
 * reads the chosen file line by line into that shared buffer, copies the buffer into the text area
 * and then empties it. Each library or owner call goes through a small static wrapper that, on
 * first use, links a call site through a bootstrapN method and records the outcome in
 * Linker.cells, then makes the call directly. The bootstrapN methods build ConstantCallSite
 * objects into the shared 23-slot cache, one slot each.
 */
package gui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;

class Kl7AutoTypeClosure2 implements ActionListener {

    /**
     * Source of the shared state used on every load: the file chooser, dialog parent, current file
     * stream and text buffer, all read and written through static accessors on Kl7AutoType.
     */
    final Kl7AutoType owner;
    /**
     * Display area that receives the whole file contents after a load, and is cleared when opening
     * or closing the file raises an IOException.
     */
    private final JTextArea textArea;
    /**
     * Slots 0 to 22 each hold the ConstantCallSite built by the bootstrap method of the same
     * number, or null until that method first runs. Whichever bootstrap method runs first creates
     * the array.
     */
    private static transient volatile Object[] cache;

    /**
     * Keeps the owner and text area for later actions; nothing is read from the owner until
     * actionPerformed runs.
     */
    Kl7AutoTypeClosure2(Kl7AutoType owner, JTextArea textArea) {
        this.owner = owner;
        this.textArea = textArea;
    }

    /**
     * Runs the whole load on the thread that delivers the event, and returns only after the user
     * has closed the open dialog and any message dialog it shows.
     */
    public void actionPerformed(ActionEvent e) {
        // The chooser and parent are fetched from the owner on each action, so changes made to
        // them elsewhere take effect on the next click. The return code picks the branch below.
        switch (showOpenDialog0(getFileChooser1(owner), getDialogParent2(owner))) {
            // The chooser reports an error or dismissal this way; an error dialog with no parent
            // component is shown and nothing is loaded.
            case JFileChooser.ERROR_OPTION:
                showMessageDialog3(null,
                        HiddenStrings.decode(""),
                        HiddenStrings.decode(""),
                        JOptionPane.ERROR_MESSAGE);
                break;

            // Only an approved selection reads a file; the file chooser is fetched from the owner
            // a second time to ask for the selected file.
            case JFileChooser.APPROVE_OPTION: {
                File file = getSelectedFile4(getFileChooser5(owner));
                // Declared outside the read block so the cleanup below can tell whether a scanner
                // was ever created: it stays null when the FileInputStream constructor fails.
                Scanner cypherLine = null;
                // A missing file skips all reading and falls through to the not-found message
                // after this block.
                if (exists6(file)) {
                    try {
                        try {
                            // The new stream is stored in the owner before reading, so the cleanup
                            // code can reach it through the owner's getter. If the constructor
                            // throws FileNotFoundException, which is an IOException, nothing is
                            // stored and the owner keeps whatever stream it held before.
                            setFileStream7(owner, new FileInputStream(file));
                            // Scanner does not pass IOExceptions from its source on to the caller;
                            // a read failure ends the loop below as if the file had ended.
                            cypherLine = new Scanner(getFileStream8(owner));
                            // nextLine strips each line terminator, so lines are joined with
                            // nothing between them: a file with lines "ABC" and "DEF" leaves
                            // "ABCDEF" in the buffer. An empty file leaves the buffer unchanged.
                            while (hasNextLine9(cypherLine)) {
                                append10(getTextBuffer11(owner), nextLine12(cypherLine));
                            }
                            // set text in display area
                            setText13(textArea, toString14(getTextBuffer15(owner)));
                            // Empties the shared buffer so the next load starts from nothing
                            // instead of adding to this file's text; on an empty buffer this is
                            // delete(0, 0), which changes nothing.
                            delete16(getTextBuffer17(owner), 0, length18(getTextBuffer19(owner)));
                            // The scanner is closed before the stream; closing a Scanner also
                            // closes its source when that source is Closeable, so the second close
                            // acts on an already closed stream.
                            close20(cypherLine);
                            close21(getFileStream22(owner));
                        }
                        catch (IOException ex) {
                            // Clears any earlier text so a failed load does not leave the previous
                            // file on screen.
                            setText23(textArea, "");
                            // The message is built from a decoded prefix, the file path, a decoded
                            // separator and the exception message. StringBuilder.append writes
                            // "null" when getMessage returns null.
                            showMessageDialog24(null,
                                    toString25(append26(append27(append28(new StringBuilder(HiddenStrings.decode("")),
                                            getPath29(file)), HiddenStrings.decode("")), getMessage30(ex))),
                                    HiddenStrings.decode(""),
                                    JOptionPane.ERROR_MESSAGE);
                            // The stack trace goes to standard error in addition to the dialog.
                            printStackTrace31(ex);
                        }
                    }
                    catch (Throwable ex) {
                        // any other failure while reading is ignored
                    }
                    // Runs after a successful read, after an IOException and after any swallowed
                    // Throwable, so the scanner and stream get closed on every path through the
                    // read block.
                    try {
                        // the close calls can throw IOException through the call sites
                        if (false) {
                            // The guard is a compile-time false, so this throw never executes; it
                            // only makes IOException a possible exception of this try block, which
                            // is what lets the compiler accept the catch clause below.
                            throw (IOException) null;
                        }
                        // close scanner and file
                        if (cypherLine != null) {
                            // On the success path the scanner is already closed; a second close on
                            // a Scanner has no effect.
                            close32(cypherLine);
                        }
                        // The owner's stream is null only if none was ever stored; after a failed
                        // constructor it may still hold the stream from an earlier load.
                        if (getFileStream33(owner) != null) {
                            close34(getFileStream35(owner));
                        }
                    }
                    catch (IOException ex) {
                        // A failed first close is followed by one more attempt on the owner's
                        // stream alone, without retrying the scanner.
                        try {
                            // Same compile-time false guard as above, making the nested catch for
                            // IOException legal.
                            if (false) {
                                throw (IOException) null;
                            }
                            // The stream is fetched from the owner again rather than reused from
                            // the failed attempt.
                            if (getFileStream36(owner) != null) {
                                close37(getFileStream38(owner));
                            }
                        }
                        catch (IOException ignored) {
                            // close ex, do nothing
                        }
                    }
                    // Leaves the method so that the not-found message below is shown only for
                    // files that do not exist.
                    return;
                }
                // Reached only when the approved file does not exist; the message joins a decoded
                // prefix, the path and a decoded suffix, and the text area is left as it was.
                showMessageDialog39(null,
                        toString40(append41(append42(new StringBuilder(HiddenStrings.decode("")),
                        getPath43(file)),
                        HiddenStrings.decode(""))),
                        HiddenStrings.decode(""),
                        JOptionPane.ERROR_MESSAGE);
                break;
            }

            // Any other return code, such as a cancelled dialog, does nothing.
            default:
                break;
        }
    }

    /**
     * Builds the slot 19 call site once: a static method is looked up on the class named by a
     * decoded string, with exactly the requested type, and wrapped in a ConstantCallSite. Later
     * calls return the cached site even if a different type is requested, because the slot is
     * checked before the type is used.
     */
    private static Object bootstrap19(Object caller, String name, MethodType type) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException {
        if (cache == null) {
            cache = new Object[23];
        }
        if (cache[19] == null) {
            cache[19] = new ConstantCallSite(MethodHandles.lookup()
                    .findStatic(Class.forName(HiddenStrings.decode("")),
                    HiddenStrings.decode(""), type)
                    .asType(type));
        }
        return cache[19];
    }

    /**
     * Builds the slot 22 call site from a virtual method. The requested type carries the receiver
     * as its first parameter, so that parameter is dropped for findVirtual and asType adapts the
     * found handle back to the full type: a requested (X, int)X is looked up as (int)X. Lookup
     * failures propagate as the declared checked exceptions and leave the slot null.
     */
    private static Object bootstrap22(Object caller, String name, MethodType type) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException {
        if (cache == null) {
            cache = new Object[23];
        }
        if (cache[22] == null) {
            cache[22] = new ConstantCallSite(MethodHandles.lookup()
                    .findVirtual(Class.forName(HiddenStrings.decode("")),
                    HiddenStrings.decode(""),
                    type.dropParameterTypes(0, 1)).asType(type));
        }
        return cache[22];
    }

    /**
     * Virtual-method bootstrap for slot 13, using the same receiver-dropping lookup as slot 22.
     * Once stored, the site is returned unchanged on every later call.
     */
    private static Object bootstrap13(Object caller, String name, MethodType type) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException {
        if (cache == null) {
            cache = new Object[23];
        }
        if (cache[13] == null) {
            cache[13] = new ConstantCallSite(MethodHandles.lookup()
                    .findVirtual(Class.forName(HiddenStrings.decode("")),
                    HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
        }
        return cache[13];
    }

    /**
     * Virtual-method bootstrap for slot 15: the first parameter of the requested type names the
     * receiver and is removed before lookup, then restored by asType.
     */
    private static Object bootstrap15(Object caller, String name, MethodType type) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException {
        if (cache == null) {
            cache = new Object[23];
        }
        if (cache[15] == null) {
            cache[15] = new ConstantCallSite(MethodHandles.lookup()
                    .findVirtual(Class.forName(HiddenStrings.decode("")),
                    HiddenStrings.decode(""),
                    type.dropParameterTypes(0, 1)).asType(type));
        }
        return cache[15];
    }

    /**
     * Virtual-method bootstrap for slot 9. Class.forName and the lookup run only while the slot is
     * empty, so a failure here can be retried on the next call.
     */
    private static Object bootstrap9(Object caller, String name, MethodType type) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException {
        if (cache == null) {
            cache = new Object[23];
        }
        if (cache[9] == null) {
            cache[9] = new ConstantCallSite(MethodHandles.lookup()
                    .findVirtual(Class.forName(HiddenStrings.decode("")),
                    HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
        }
        return cache[9];
    }

    /**
     * Static-method bootstrap for slot 12: the requested type is used as is for findStatic, so the
     * asType call adapts a handle that already has that type.
     */
    private static Object bootstrap12(Object caller, String name, MethodType type) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException {
        if (cache == null) {
            cache = new Object[23];
        }
        if (cache[12] == null) {
            cache[12] = new ConstantCallSite(MethodHandles.lookup()
                    .findStatic(Class.forName(HiddenStrings.decode("")),
                    HiddenStrings.decode(""), type).asType(type));
        }
        return cache[12];
    }

    /**
     * Static-method bootstrap for slot 2, cached in the shared array after the first successful
     * lookup.
     */
    private static Object bootstrap2(Object caller, String name, MethodType type) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException {
        if (cache == null) {
            cache = new Object[23];
        }
        if (cache[2] == null) {
            cache[2] = new ConstantCallSite(MethodHandles.lookup()
                    .findStatic(Class.forName(HiddenStrings.decode("")),
                    HiddenStrings.decode(""), type).asType(type));
        }
        return cache[2];
    }

    /**
     * Virtual-method bootstrap for slot 14, dropping the receiver parameter for the lookup and
     * adding it back with asType.
     */
    private static Object bootstrap14(Object caller, String name, MethodType type) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException {
        if (cache == null) {
            cache = new Object[23];
        }
        if (cache[14] == null) {
            cache[14] = new ConstantCallSite(MethodHandles.lookup()
                    .findVirtual(Class.forName(HiddenStrings.decode("")),
                    HiddenStrings.decode(""),
                    type.dropParameterTypes(0, 1)).asType(type));
        }
        return cache[14];
    }

    /**
     * Virtual-method bootstrap for slot 21; the cached site keeps the type requested on the first
     * call.
     */
    private static Object bootstrap21(Object caller, String name, MethodType type) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException {
        if (cache == null) {
            cache = new Object[23];
        }
        if (cache[21] == null) {
            cache[21] = new ConstantCallSite(MethodHandles.lookup()
                    .findVirtual(Class.forName(HiddenStrings.decode("")),
                    HiddenStrings.decode(""),
                    type.dropParameterTypes(0, 1)).asType(type));
        }
        return cache[21];
    }

    /**
     * Virtual-method bootstrap for slot 11, following the same lookup-then-cache steps as the
     * other virtual slots.
     */
    private static Object bootstrap11(Object caller, String name, MethodType type) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException {
        if (cache == null) {
            cache = new Object[23];
        }
        if (cache[11] == null) {
            cache[11] = new ConstantCallSite(MethodHandles.lookup()
                    .findVirtual(Class.forName(HiddenStrings.decode("")),
                    HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
        }
        return cache[11];
    }

    /**
     * Virtual-method bootstrap for slot 7. The array is created here if no bootstrap method has
     * run yet.
     */
    private static Object bootstrap7(Object caller, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException {
        if (cache == null) {
            cache = new Object[23];
        }
        if (cache[7] == null) {
            cache[7] = new ConstantCallSite(MethodHandles.lookup()
                    .findVirtual(Class.forName(HiddenStrings.decode("")),
                    HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
        }
        return cache[7];
    }

    /**
     * Virtual-method bootstrap for slot 0, the lowest slot in the shared array.
     */
    private static Object bootstrap0(Object caller, String name, MethodType type) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException {
        if (cache == null) {
            cache = new Object[23];
        }
        if (cache[0] == null) {
            cache[0] = new ConstantCallSite(MethodHandles.lookup()
                    .findVirtual(Class.forName(HiddenStrings.decode("")),
                    HiddenStrings.decode(""),
                    type.dropParameterTypes(0, 1)).asType(type));
        }
        return cache[0];
    }

    /**
     * Virtual-method bootstrap for slot 20; lookup exceptions are declared rather than wrapped, so
     * callers such as Linker.link receive them directly.
     */
    private static Object bootstrap20(Object caller, String name, MethodType type) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException {
        if (cache == null) {
            cache = new Object[23];
        }
        if (cache[20] == null) {
            cache[20] = new ConstantCallSite(MethodHandles.lookup()
                    .findVirtual(Class.forName(HiddenStrings.decode("")),
                    HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
        }
        return cache[20];
    }

    /**
     * Virtual-method bootstrap for slot 10, with the receiver removed from the lookup type and
     * restored by asType.
     */
    private static Object bootstrap10(Object caller, String name, MethodType type) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException {
        if (cache == null) {
            cache = new Object[23];
        }
        if (cache[10] == null) {
            cache[10] = new ConstantCallSite(MethodHandles.lookup()
                    .findVirtual(Class.forName(HiddenStrings.decode("")),
                    HiddenStrings.decode(""), type.dropParameterTypes(0, 1))
                    .asType(type));
        }
        return cache[10];
    }

    /**
     * Virtual-method bootstrap for slot 17, cached after its first successful lookup.
     */
    private static Object bootstrap17(Object caller, String name, MethodType type) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException {
        if (cache == null) {
            cache = new Object[23];
        }
        if (cache[17] == null) {
            cache[17] = new ConstantCallSite(MethodHandles.lookup()
                    .findVirtual(Class.forName(HiddenStrings.decode("")),
                    HiddenStrings.decode(""), type.dropParameterTypes(0, 1))
                    .asType(type));
        }
        return cache[17];
    }

    /**
     * Static-method bootstrap for slot 4; the requested type must match the static method's
     * parameters exactly, with no receiver to drop.
     */
    private static Object bootstrap4(Object caller, String name, MethodType type) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException {
        if (cache == null) {
            cache = new Object[23];
        }
        if (cache[4] == null) {
            cache[4] = new ConstantCallSite(MethodHandles.lookup()
                    .findStatic(Class.forName(HiddenStrings.decode("")),
                    HiddenStrings.decode(""),
                    type).asType(type));
        }
        return cache[4];
    }

    /**
     * Static-method bootstrap for slot 18, built once and then returned from the cache.
     */
    private static Object bootstrap18(Object caller, String name, MethodType type) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException {
        if (cache == null) {
            cache = new Object[23];
        }
        if (cache[18] == null) {
            cache[18] = new ConstantCallSite(MethodHandles.lookup()
                    .findStatic(Class.forName(HiddenStrings.decode("")),
                    HiddenStrings.decode(""), type).asType(type));
        }
        return cache[18];
    }

    /**
     * Virtual-method bootstrap for slot 5, using the receiver-dropping lookup.
     */
    private static Object bootstrap5(Object caller, String name, MethodType type) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException {
        if (cache == null) {
            cache = new Object[23];
        }
        if (cache[5] == null) {
            cache[5] = new ConstantCallSite(MethodHandles.lookup()
                    .findVirtual(Class.forName(HiddenStrings.decode("")),
                    HiddenStrings.decode(""),
                    type.dropParameterTypes(0, 1)).asType(type));
        }
        return cache[5];
    }

    /**
     * Virtual-method bootstrap for slot 8, following the same steps as the other virtual slots.
     */
    private static Object bootstrap8(Object caller, String name, MethodType type) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException {
        if (cache == null) {
            cache = new Object[23];
        }
        if (cache[8] == null) {
            cache[8] = new ConstantCallSite(MethodHandles.lookup()
                    .findVirtual(Class.forName(HiddenStrings.decode("")),
                    HiddenStrings.decode(""),
                    type.dropParameterTypes(0, 1)).asType(type));
        }
        return cache[8];
    }

    /**
     * Static-method bootstrap for slot 1; the full requested type is passed to findStatic.
     */
    private static Object bootstrap1(Object caller, String name, MethodType type) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException {
        if (cache == null) {
            cache = new Object[23];
        }
        if (cache[1] == null) {
            cache[1] = new ConstantCallSite(MethodHandles.lookup()
                    .findStatic(Class.forName(HiddenStrings.decode("")),
                    HiddenStrings.decode(""), type).asType(type));
        }
        return cache[1];
    }

    /**
     * Virtual-method bootstrap for slot 16, cached in the shared array.
     */
    private static Object bootstrap16(Object caller, String name, MethodType type) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException {
        if (cache == null) {
            cache = new Object[23];
        }
        if (cache[16] == null) {
            cache[16] = new ConstantCallSite(MethodHandles.lookup()
                    .findVirtual(Class.forName(HiddenStrings.decode("")),
                    HiddenStrings.decode(""),
                    type.dropParameterTypes(0, 1)).asType(type));
        }
        return cache[16];
    }

    /**
     * Virtual-method bootstrap for slot 3, adapting the found handle back to the full requested
     * type.
     */
    private static Object bootstrap3(Object caller, String name, MethodType type) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException {
        if (cache == null) {
            cache = new Object[23];
        }
        if (cache[3] == null) {
            cache[3] = new ConstantCallSite(MethodHandles.lookup()
                    .findVirtual(Class.forName(HiddenStrings.decode("")),
                    HiddenStrings.decode(""), type.dropParameterTypes(0, 1))
                    .asType(type));
        }
        return cache[3];
    }

    /**
     * Virtual-method bootstrap for slot 6, the last of the 23 slots filled by these methods.
     */
    private static Object bootstrap6(Object caller, String name, MethodType type) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException {
        if (cache == null) {
            cache = new Object[23];
        }
        if (cache[6] == null) {
            cache[6] = new ConstantCallSite(MethodHandles.lookup()
                    .findVirtual(Class.forName(HiddenStrings.decode("")),
                    HiddenStrings.decode(""),
                    type.dropParameterTypes(0, 1)).asType(type));
        }
        return cache[6];
    }

    /**
     * Shows the chooser's open dialog and returns its code. Linker cell 0 is filled on the first
     * call only; the dialog call then runs on every call.
     */
    private static int showOpenDialog0(JFileChooser chooser, Component parent) {
        // A non-null cell means linking was already attempted, whether it succeeded or failed, so
        // it is never attempted twice.
        Linker linked = Linker.cells.get(0);
        if (linked == null) {
            try {
                // handle0() is called inside this try, so a LinkageError stored for cell 1 and
                // thrown by its get() is also caught and recorded here. Any Error that is not a
                // LinkageError propagates.
                linked = Linker.remember(0, Linker.link(handle0(), MethodHandles.lookup(), "", type1()), null);
            } catch (LinkageError error) {
                // Failure is recorded rather than thrown, so a linking problem does not stop the
                // dialog call below.
                linked = Linker.remember(0, null, error);
            }
        }
        // The library call itself is made directly; rethrow passes any Throwable on unchanged,
        // checked ones included.
        try {
            return chooser.showOpenDialog(parent);
        } catch (Throwable thrown) {
            throw Linker.rethrow(thrown);
        }
    }

    /**
     * Returns the bootstrap handle for cell 1: a static method of this class with the type0 shape,
     * looked up once. The value or error is fixed on the first call; later calls return the same
     * handle or throw the same error.
     */
    private static MethodHandle handle0() {
        Linker linked = Linker.cells.get(1);
        if (linked == null) {
            try {
                linked = Linker.remember(1, MethodHandles.lookup().findStatic(Kl7AutoTypeClosure2.class, "", type0()),
                        null);
            } catch (ReflectiveOperationException error) {
                // Reflective lookup exceptions are turned into the matching LinkageError before
                // being stored, so get() can throw them without a checked-exception declaration.
                linked = Linker.remember(1, null, Linker.failure(error));
            } catch (LinkageError error) {
                // A LinkageError raised during lookup, for example while resolving a class, is
                // stored as is.
                linked = Linker.remember(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Bootstrap shape (Object, String, MethodType)Object, matching every bootstrapN method above;
     * each handleN method uses it for its lookup.
     */
    private static MethodType type0() {
        Class<?>[] parameters = {Object.class, String.class, MethodType.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * (JFileChooser, Component)int, the type of the open-dialog call; the receiver comes first.
     * Linker.link rejects a call site whose target type differs from it.
     */
    private static MethodType type1() {
        Class<?>[] parameters = {JFileChooser.class, Component.class};
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Returns the owner's file chooser through Kl7AutoType's static accessor, linking cell 2
     * through handle1 on first use.
     */
    private static JFileChooser getFileChooser1(Kl7AutoType owner) {
        Linker linked = Linker.cells.get(2);
        if (linked == null) {
            try {
                linked = Linker.remember(2, Linker.link(handle1(), MethodHandles.lookup(), "", type2()), null);
            } catch (LinkageError error) {
                linked = Linker.remember(2, null, error);
            }
        }
        try {
            return Kl7AutoType.getFileChooser(owner);
        } catch (Throwable thrown) {
            throw Linker.rethrow(thrown);
        }
    }

    /**
     * Bootstrap handle shared by both file-chooser wrappers, held in cell 3.
     */
    private static MethodHandle handle1() {
        Linker linked = Linker.cells.get(3);
        if (linked == null) {
            try {
                linked = Linker.remember(3, MethodHandles.lookup().findStatic(Kl7AutoTypeClosure2.class, "", type0()),
                        null);
            } catch (ReflectiveOperationException error) {
                linked = Linker.remember(3, null, Linker.failure(error));
            } catch (LinkageError error) {
                linked = Linker.remember(3, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * (Kl7AutoType)JFileChooser, used by both chooser wrappers so their call sites have the same
     * type.
     */
    private static MethodType type2() {
        Class<?>[] parameters = {Kl7AutoType.class};
        return MethodType.methodType(JFileChooser.class, parameters);
    }

    /**
     * Returns the component that parents the open dialog, as given by the owner; cell 4 records
     * the first linking attempt.
     */
    private static Kl7AutoType getDialogParent2(Kl7AutoType owner) {
        Linker linked = Linker.cells.get(4);
        if (linked == null) {
            try {
                linked = Linker.remember(4, Linker.link(handle2(), MethodHandles.lookup(), "", type3()), null);
            } catch (LinkageError error) {
                linked = Linker.remember(4, null, error);
            }
        }
        try {
            return Kl7AutoType.getDialogParent(owner);
        } catch (Throwable thrown) {
            throw Linker.rethrow(thrown);
        }
    }

    /**
     * Bootstrap handle for the dialog-parent call site, held in cell 5.
     */
    private static MethodHandle handle2() {
        Linker linked = Linker.cells.get(5);
        if (linked == null) {
            try {
                linked = Linker.remember(5, MethodHandles.lookup().findStatic(Kl7AutoTypeClosure2.class, "", type0()),
                        null);
            } catch (ReflectiveOperationException error) {
                linked = Linker.remember(5, null, Linker.failure(error));
            } catch (LinkageError error) {
                linked = Linker.remember(5, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * (Kl7AutoType)Kl7AutoType, the type of the dialog-parent accessor.
     */
    private static MethodType type3() {
        Class<?>[] parameters = {Kl7AutoType.class};
        return MethodType.methodType(Kl7AutoType.class, parameters);
    }

    /**
     * Shows a modal message dialog; cell 6 records the linking result for the error-option branch.
     */
    private static void showMessageDialog3(Component parent, Object message, String title, int messageType) {
        Linker linked = Linker.cells.get(6);
        if (linked == null) {
            try {
                linked = Linker.remember(6, Linker.link(handle3(), MethodHandles.lookup(), "", type4()), null);
            } catch (LinkageError error) {
                linked = Linker.remember(6, null, error);
            }
        }
        try {
            javax.swing.JOptionPane.showMessageDialog(parent, message, title, messageType);
        } catch (Throwable thrown) {
            throw Linker.rethrow(thrown);
        }
    }

    /**
     * Bootstrap handle in cell 7, shared by all three message-dialog wrappers, so it is looked up
     * only once for them.
     */
    private static MethodHandle handle3() {
        Linker linked = Linker.cells.get(7);
        if (linked == null) {
            try {
                linked = Linker.remember(7, MethodHandles.lookup().findStatic(Kl7AutoTypeClosure2.class, "", type0()),
                        null);
            } catch (ReflectiveOperationException error) {
                linked = Linker.remember(7, null, Linker.failure(error));
            } catch (LinkageError error) {
                linked = Linker.remember(7, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * (Component, Object, String, int)void, the parameter list of JOptionPane.showMessageDialog
     * with a message type.
     */
    private static MethodType type4() {
        Class<?>[] parameters = {Component.class, Object.class, String.class, int.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Returns the file the user approved; cell 8 holds this site's linking result.
     */
    private static File getSelectedFile4(JFileChooser chooser) {
        Linker linked = Linker.cells.get(8);
        if (linked == null) {
            try {
                linked = Linker.remember(8, Linker.link(handle4(), MethodHandles.lookup(), "", type5()), null);
            } catch (LinkageError error) {
                linked = Linker.remember(8, null, error);
            }
        }
        try {
            return chooser.getSelectedFile();
        } catch (Throwable thrown) {
            throw Linker.rethrow(thrown);
        }
    }

    /**
     * Bootstrap handle for the selected-file call site, held in cell 9.
     */
    private static MethodHandle handle4() {
        Linker linked = Linker.cells.get(9);
        if (linked == null) {
            try {
                linked = Linker.remember(9, MethodHandles.lookup().findStatic(Kl7AutoTypeClosure2.class, "", type0()),
                        null);
            } catch (ReflectiveOperationException error) {
                linked = Linker.remember(9, null, Linker.failure(error));
            } catch (LinkageError error) {
                linked = Linker.remember(9, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * (JFileChooser)File: the chooser is the receiver and the only parameter.
     */
    private static MethodType type5() {
        Class<?>[] parameters = {JFileChooser.class};
        return MethodType.methodType(File.class, parameters);
    }

    /**
     * Second file-chooser wrapper, with its own cell 10 but the same bootstrap handle and type as
     * getFileChooser1, so each call site is linked separately.
     */
    private static JFileChooser getFileChooser5(Kl7AutoType owner) {
        Linker linked = Linker.cells.get(10);
        if (linked == null) {
            try {
                linked = Linker.remember(10, Linker.link(handle1(), MethodHandles.lookup(), "", type2()), null);
            } catch (LinkageError error) {
                linked = Linker.remember(10, null, error);
            }
        }
        try {
            return Kl7AutoType.getFileChooser(owner);
        } catch (Throwable thrown) {
            throw Linker.rethrow(thrown);
        }
    }

    /**
     * Reports whether the file exists; a SecurityException from File.exists is passed on unchanged
     * by rethrow.
     */
    private static boolean exists6(File file) {
        Linker linked = Linker.cells.get(11);
        if (linked == null) {
            try {
                linked = Linker.remember(11, Linker.link(handle5(), MethodHandles.lookup(), "", type6()), null);
            } catch (LinkageError error) {
                linked = Linker.remember(11, null, error);
            }
        }
        try {
            return file.exists();
        } catch (Throwable thrown) {
            throw Linker.rethrow(thrown);
        }
    }

    /**
     * Bootstrap handle for the existence check, held in cell 12.
     */
    private static MethodHandle handle5() {
        Linker linked = Linker.cells.get(12);
        if (linked == null) {
            try {
                linked = Linker.remember(12, MethodHandles.lookup().findStatic(Kl7AutoTypeClosure2.class, "", type0()),
                        null);
            } catch (ReflectiveOperationException error) {
                linked = Linker.remember(12, null, Linker.failure(error));
            } catch (LinkageError error) {
                linked = Linker.remember(12, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * (File)boolean, receiver first.
     */
    private static MethodType type6() {
        Class<?>[] parameters = {File.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Stores the new stream in the owner so later accessor calls, including those in cleanup, see
     * it; cell 13 holds this site's linking result.
     */
    private static void setFileStream7(Kl7AutoType owner, FileInputStream stream) {
        Linker linked = Linker.cells.get(13);
        if (linked == null) {
            try {
                linked = Linker.remember(13, Linker.link(handle6(), MethodHandles.lookup(), "", type7()), null);
            } catch (LinkageError error) {
                linked = Linker.remember(13, null, error);
            }
        }
        try {
            Kl7AutoType.setFileStream(owner, stream);
        } catch (Throwable thrown) {
            throw Linker.rethrow(thrown);
        }
    }

    /**
     * Bootstrap handle for the stream setter, held in cell 14.
     */
    private static MethodHandle handle6() {
        Linker linked = Linker.cells.get(14);
        if (linked == null) {
            try {
                linked = Linker.remember(14, MethodHandles.lookup().findStatic(Kl7AutoTypeClosure2.class, "", type0()),
                        null);
            } catch (ReflectiveOperationException error) {
                linked = Linker.remember(14, null, Linker.failure(error));
            } catch (LinkageError error) {
                linked = Linker.remember(14, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * (Kl7AutoType, FileInputStream)void, the owner followed by the stream to store.
     */
    private static MethodType type7() {
        Class<?>[] parameters = {Kl7AutoType.class, FileInputStream.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Returns the stream currently held by the owner, which may be null or a stream from an
     * earlier load.
     */
    private static FileInputStream getFileStream8(Kl7AutoType owner) {
        Linker linked = Linker.cells.get(15);
        if (linked == null) {
            try {
                linked = Linker.remember(15, Linker.link(handle7(), MethodHandles.lookup(), "", type8()), null);
            } catch (LinkageError error) {
                linked = Linker.remember(15, null, error);
            }
        }
        try {
            return Kl7AutoType.getFileStream(owner);
        } catch (Throwable thrown) {
            throw Linker.rethrow(thrown);
        }
    }

    /**
     * Bootstrap handle in cell 16, shared by every stream-getter wrapper.
     */
    private static MethodHandle handle7() {
        Linker linked = Linker.cells.get(16);
        if (linked == null) {
            try {
                linked = Linker.remember(16, MethodHandles.lookup().findStatic(Kl7AutoTypeClosure2.class, "", type0()),
                        null);
            } catch (ReflectiveOperationException error) {
                linked = Linker.remember(16, null, Linker.failure(error));
            } catch (LinkageError error) {
                linked = Linker.remember(16, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * (Kl7AutoType)FileInputStream, used by all stream-getter wrappers.
     */
    private static MethodType type8() {
        Class<?>[] parameters = {Kl7AutoType.class};
        return MethodType.methodType(FileInputStream.class, parameters);
    }

    /**
     * Returns whether another line is available. Scanner reports false rather than throwing when
     * its source fails, and throws IllegalStateException if the scanner is closed.
     */
    private static boolean hasNextLine9(Scanner scanner) {
        Linker linked = Linker.cells.get(17);
        if (linked == null) {
            try {
                linked = Linker.remember(17, Linker.link(handle8(), MethodHandles.lookup(), "", type9()), null);
            } catch (LinkageError error) {
                linked = Linker.remember(17, null, error);
            }
        }
        try {
            return scanner.hasNextLine();
        } catch (Throwable thrown) {
            throw Linker.rethrow(thrown);
        }
    }

    /**
     * Bootstrap handle for the has-next-line call site, held in cell 18.
     */
    private static MethodHandle handle8() {
        Linker linked = Linker.cells.get(18);
        if (linked == null) {
            try {
                linked = Linker.remember(18, MethodHandles.lookup().findStatic(Kl7AutoTypeClosure2.class, "", type0()),
                        null);
            } catch (ReflectiveOperationException error) {
                linked = Linker.remember(18, null, Linker.failure(error));
            } catch (LinkageError error) {
                linked = Linker.remember(18, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * (Scanner)boolean, receiver first.
     */
    private static MethodType type9() {
        Class<?>[] parameters = {Scanner.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Appends one line to the shared buffer and returns that same buffer; a null text is appended
     * as the four characters "null".
     */
    private static StringBuffer append10(StringBuffer buffer, String text) {
        Linker linked = Linker.cells.get(19);
        if (linked == null) {
            try {
                linked = Linker.remember(19, Linker.link(handle9(), MethodHandles.lookup(), "", type10()), null);
            } catch (LinkageError error) {
                linked = Linker.remember(19, null, error);
            }
        }
        try {
            return buffer.append(text);
        } catch (Throwable thrown) {
            throw Linker.rethrow(thrown);
        }
    }

    /**
     * Bootstrap handle for StringBuffer appends, held in cell 20.
     */
    private static MethodHandle handle9() {
        Linker linked = Linker.cells.get(20);
        if (linked == null) {
            try {
                linked = Linker.remember(20, MethodHandles.lookup().findStatic(Kl7AutoTypeClosure2.class, "", type0()),
                        null);
            } catch (ReflectiveOperationException error) {
                linked = Linker.remember(20, null, Linker.failure(error));
            } catch (LinkageError error) {
                linked = Linker.remember(20, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * (StringBuffer, String)StringBuffer, receiver first, matching the chained return of append.
     */
    private static MethodType type10() {
        Class<?>[] parameters = {StringBuffer.class, String.class};
        return MethodType.methodType(StringBuffer.class, parameters);
    }

    /**
     * Returns the owner's shared text buffer; the four buffer wrappers each have their own cell
     * but share handle10.
     */
    private static StringBuffer getTextBuffer11(Kl7AutoType owner) {
        Linker linked = Linker.cells.get(21);
        if (linked == null) {
            try {
                linked = Linker.remember(21, Linker.link(handle10(), MethodHandles.lookup(), "", type11()),
                        null);
            } catch (LinkageError error) {
                linked = Linker.remember(21, null, error);
            }
        }
        try {
            return Kl7AutoType.getTextBuffer(owner);
        } catch (Throwable thrown) {
            throw Linker.rethrow(thrown);
        }
    }

    /**
     * Bootstrap handle in cell 22, shared by all four text-buffer wrappers.
     */
    private static MethodHandle handle10() {
        Linker linked = Linker.cells.get(22);
        if (linked == null) {
            try {
                linked = Linker.remember(22, MethodHandles.lookup().findStatic(Kl7AutoTypeClosure2.class, "", type0()),
                        null);
            } catch (ReflectiveOperationException error) {
                linked = Linker.remember(22, null, Linker.failure(error));
            } catch (LinkageError error) {
                linked = Linker.remember(22, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * (Kl7AutoType)StringBuffer, the type of the text-buffer accessor.
     */
    private static MethodType type11() {
        Class<?>[] parameters = {Kl7AutoType.class};
        return MethodType.methodType(StringBuffer.class, parameters);
    }

    /**
     * Returns the next line without its terminator; it throws NoSuchElementException when no line
     * remains, which the loop avoids by checking hasNextLine first.
     */
    private static String nextLine12(Scanner scanner) {
        Linker linked = Linker.cells.get(23);
        if (linked == null) {
            try {
                linked = Linker.remember(23, Linker.link(handle11(), MethodHandles.lookup(), "", type12()),
                        null);
            } catch (LinkageError error) {
                linked = Linker.remember(23, null, error);
            }
        }
        try {
            return scanner.nextLine();
        } catch (Throwable thrown) {
            throw Linker.rethrow(thrown);
        }
    }

    /**
     * Bootstrap handle for the next-line call site, held in cell 24.
     */
    private static MethodHandle handle11() {
        Linker linked = Linker.cells.get(24);
        if (linked == null) {
            try {
                linked = Linker.remember(24, MethodHandles.lookup().findStatic(Kl7AutoTypeClosure2.class, "", type0()),
                        null);
            } catch (ReflectiveOperationException error) {
                linked = Linker.remember(24, null, Linker.failure(error));
            } catch (LinkageError error) {
                linked = Linker.remember(24, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * (Scanner)String, receiver first.
     */
    private static MethodType type12() {
        Class<?>[] parameters = {Scanner.class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Replaces all text in the area; the success path and the error path use separate wrappers and
     * cells but share handle12.
     */
    private static void setText13(JTextArea textArea, String text) {
        Linker linked = Linker.cells.get(25);
        if (linked == null) {
            try {
                linked = Linker.remember(25, Linker.link(handle12(), MethodHandles.lookup(), "", type13()),
                        null);
            } catch (LinkageError error) {
                linked = Linker.remember(25, null, error);
            }
        }
        try {
            textArea.setText(text);
        } catch (Throwable thrown) {
            throw Linker.rethrow(thrown);
        }
    }

    /**
     * Bootstrap handle in cell 26, shared by both set-text wrappers.
     */
    private static MethodHandle handle12() {
        Linker linked = Linker.cells.get(26);
        if (linked == null) {
            try {
                linked = Linker.remember(26, MethodHandles.lookup().findStatic(Kl7AutoTypeClosure2.class, "", type0()),
                        null);
            } catch (ReflectiveOperationException error) {
                linked = Linker.remember(26, null, Linker.failure(error));
            } catch (LinkageError error) {
                linked = Linker.remember(26, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * (JTextArea, String)void, receiver first.
     */
    private static MethodType type13() {
        Class<?>[] parameters = {JTextArea.class, String.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Returns a String copy of the buffer's current contents, taken before the buffer is cleared.
     */
    private static String toString14(StringBuffer buffer) {
        Linker linked = Linker.cells.get(27);
        if (linked == null) {
            try {
                linked = Linker.remember(27, Linker.link(handle13(), MethodHandles.lookup(), "", type14()),
                        null);
            } catch (LinkageError error) {
                linked = Linker.remember(27, null, error);
            }
        }
        try {
            return buffer.toString();
        } catch (Throwable thrown) {
            throw Linker.rethrow(thrown);
        }
    }

    /**
     * Bootstrap handle for StringBuffer.toString, held in cell 28.
     */
    private static MethodHandle handle13() {
        Linker linked = Linker.cells.get(28);
        if (linked == null) {
            try {
                linked = Linker.remember(28, MethodHandles.lookup().findStatic(Kl7AutoTypeClosure2.class, "", type0()),
                        null);
            } catch (ReflectiveOperationException error) {
                linked = Linker.remember(28, null, Linker.failure(error));
            } catch (LinkageError error) {
                linked = Linker.remember(28, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * (StringBuffer)String, receiver first.
     */
    private static MethodType type14() {
        Class<?>[] parameters = {StringBuffer.class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Second text-buffer wrapper, used for the text copied into the display.
     */
    private static StringBuffer getTextBuffer15(Kl7AutoType owner) {
        Linker linked = Linker.cells.get(29);
        if (linked == null) {
            try {
                linked = Linker.remember(29, Linker.link(handle10(), MethodHandles.lookup(), "", type11()),
                        null);
            } catch (LinkageError error) {
                linked = Linker.remember(29, null, error);
            }
        }
        try {
            return Kl7AutoType.getTextBuffer(owner);
        } catch (Throwable thrown) {
            throw Linker.rethrow(thrown);
        }
    }

    /**
     * Removes characters from start up to, not including, end and returns the buffer; called with
     * end equal to the length, so it empties the buffer. A start below 0 or above end would raise
     * StringIndexOutOfBoundsException.
     */
    private static StringBuffer delete16(StringBuffer buffer, int start, int end) {
        Linker linked = Linker.cells.get(30);
        if (linked == null) {
            try {
                linked = Linker.remember(30, Linker.link(handle14(), MethodHandles.lookup(), "", type15()),
                        null);
            } catch (LinkageError error) {
                linked = Linker.remember(30, null, error);
            }
        }
        try {
            return buffer.delete(start, end);
        } catch (Throwable thrown) {
            throw Linker.rethrow(thrown);
        }
    }

    /**
     * Bootstrap handle for the delete call site, held in cell 31.
     */
    private static MethodHandle handle14() {
        Linker linked = Linker.cells.get(31);
        if (linked == null) {
            try {
                linked = Linker.remember(31, MethodHandles.lookup().findStatic(Kl7AutoTypeClosure2.class, "", type0()),
                        null);
            } catch (ReflectiveOperationException error) {
                linked = Linker.remember(31, null, Linker.failure(error));
            } catch (LinkageError error) {
                linked = Linker.remember(31, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * (StringBuffer, int, int)StringBuffer, the receiver followed by the start and end indexes.
     */
    private static MethodType type15() {
        Class<?>[] parameters = {StringBuffer.class, int.class, int.class};
        return MethodType.methodType(StringBuffer.class, parameters);
    }

    /**
     * Third text-buffer wrapper, supplying the buffer that delete16 empties.
     */
    private static StringBuffer getTextBuffer17(Kl7AutoType owner) {
        Linker linked = Linker.cells.get(32);
        if (linked == null) {
            try {
                linked = Linker.remember(32, Linker.link(handle10(), MethodHandles.lookup(), "", type11()),
                        null);
            } catch (LinkageError error) {
                linked = Linker.remember(32, null, error);
            }
        }
        try {
            return Kl7AutoType.getTextBuffer(owner);
        } catch (Throwable thrown) {
            throw Linker.rethrow(thrown);
        }
    }

    /**
     * Returns the buffer's character count, which becomes the end index of the delete; for an
     * empty buffer it is 0.
     */
    private static int length18(StringBuffer buffer) {
        Linker linked = Linker.cells.get(33);
        if (linked == null) {
            try {
                linked = Linker.remember(33, Linker.link(handle15(), MethodHandles.lookup(), "", type16()),
                        null);
            } catch (LinkageError error) {
                linked = Linker.remember(33, null, error);
            }
        }
        try {
            return buffer.length();
        } catch (Throwable thrown) {
            throw Linker.rethrow(thrown);
        }
    }

    /**
     * Bootstrap handle for the length call site, held in cell 34.
     */
    private static MethodHandle handle15() {
        Linker linked = Linker.cells.get(34);
        if (linked == null) {
            try {
                linked = Linker.remember(34, MethodHandles.lookup().findStatic(Kl7AutoTypeClosure2.class, "", type0()),
                        null);
            } catch (ReflectiveOperationException error) {
                linked = Linker.remember(34, null, Linker.failure(error));
            } catch (LinkageError error) {
                linked = Linker.remember(34, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * (StringBuffer)int, receiver first.
     */
    private static MethodType type16() {
        Class<?>[] parameters = {StringBuffer.class};
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Fourth text-buffer wrapper, supplying the buffer whose length is measured; it returns the
     * same buffer object as the other three.
     */
    private static StringBuffer getTextBuffer19(Kl7AutoType owner) {
        Linker linked = Linker.cells.get(35);
        if (linked == null) {
            try {
                linked = Linker.remember(35, Linker.link(handle10(), MethodHandles.lookup(), "", type11()),
                        null);
            } catch (LinkageError error) {
                linked = Linker.remember(35, null, error);
            }
        }
        try {
            return Kl7AutoType.getTextBuffer(owner);
        } catch (Throwable thrown) {
            throw Linker.rethrow(thrown);
        }
    }

    /**
     * Closes the scanner on the success path; cell 36 holds its linking result.
     */
    private static void close20(Scanner scanner) {
        Linker linked = Linker.cells.get(36);
        if (linked == null) {
            try {
                linked = Linker.remember(36, Linker.link(handle16(), MethodHandles.lookup(), "", type17()),
                        null);
            } catch (LinkageError error) {
                linked = Linker.remember(36, null, error);
            }
        }
        try {
            scanner.close();
        } catch (Throwable thrown) {
            throw Linker.rethrow(thrown);
        }
    }

    /**
     * Bootstrap handle in cell 37, shared by both scanner-close wrappers.
     */
    private static MethodHandle handle16() {
        Linker linked = Linker.cells.get(37);
        if (linked == null) {
            try {
                linked = Linker.remember(37, MethodHandles.lookup().findStatic(Kl7AutoTypeClosure2.class, "", type0()),
                        null);
            } catch (ReflectiveOperationException error) {
                linked = Linker.remember(37, null, Linker.failure(error));
            } catch (LinkageError error) {
                linked = Linker.remember(37, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * (Scanner)void, receiver first.
     */
    private static MethodType type17() {
        Class<?>[] parameters = {Scanner.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Closes the owner's stream on the success path. An IOException from close is passed on
     * unchanged by rethrow, even though this method declares none, and reaches the IOException
     * handler in actionPerformed.
     */
    private static void close21(FileInputStream stream) {
        Linker linked = Linker.cells.get(38);
        if (linked == null) {
            try {
                linked = Linker.remember(38, Linker.link(handle17(), MethodHandles.lookup(), "", type18()),
                        null);
            } catch (LinkageError error) {
                linked = Linker.remember(38, null, error);
            }
        }
        try {
            stream.close();
        } catch (Throwable thrown) {
            throw Linker.rethrow(thrown);
        }
    }

    /**
     * Bootstrap handle in cell 39, shared by all three stream-close wrappers.
     */
    private static MethodHandle handle17() {
        Linker linked = Linker.cells.get(39);
        if (linked == null) {
            try {
                linked = Linker.remember(39, MethodHandles.lookup().findStatic(Kl7AutoTypeClosure2.class, "", type0()),
                        null);
            } catch (ReflectiveOperationException error) {
                linked = Linker.remember(39, null, Linker.failure(error));
            } catch (LinkageError error) {
                linked = Linker.remember(39, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * (FileInputStream)void, receiver first.
     */
    private static MethodType type18() {
        Class<?>[] parameters = {FileInputStream.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Stream getter used for the close on the success path, with its own cell 40.
     */
    private static FileInputStream getFileStream22(Kl7AutoType owner) {
        Linker linked = Linker.cells.get(40);
        if (linked == null) {
            try {
                linked = Linker.remember(40, Linker.link(handle7(), MethodHandles.lookup(), "", type8()), null);
            } catch (LinkageError error) {
                linked = Linker.remember(40, null, error);
            }
        }
        try {
            return Kl7AutoType.getFileStream(owner);
        } catch (Throwable thrown) {
            throw Linker.rethrow(thrown);
        }
    }

    /**
     * Set-text wrapper for the error path, with cell 41, used to clear the area after an
     * IOException.
     */
    private static void setText23(JTextArea textArea, String text) {
        Linker linked = Linker.cells.get(41);
        if (linked == null) {
            try {
                linked = Linker.remember(41, Linker.link(handle12(), MethodHandles.lookup(), "", type13()),
                        null);
            } catch (LinkageError error) {
                linked = Linker.remember(41, null, error);
            }
        }
        try {
            textArea.setText(text);
        } catch (Throwable thrown) {
            throw Linker.rethrow(thrown);
        }
    }

    /**
     * Message-dialog wrapper for the IOException report, with cell 42 and the shared dialog
     * handle.
     */
    private static void showMessageDialog24(Component parent, Object message, String title, int messageType) {
        Linker linked = Linker.cells.get(42);
        if (linked == null) {
            try {
                linked = Linker.remember(42, Linker.link(handle3(), MethodHandles.lookup(), "", type4()), null);
            } catch (LinkageError error) {
                linked = Linker.remember(42, null, error);
            }
        }
        try {
            javax.swing.JOptionPane.showMessageDialog(parent, message, title, messageType);
        } catch (Throwable thrown) {
            throw Linker.rethrow(thrown);
        }
    }

    /**
     * Turns the IOException message builder into the dialog text.
     */
    private static String toString25(StringBuilder builder) {
        Linker linked = Linker.cells.get(43);
        if (linked == null) {
            try {
                linked = Linker.remember(43, Linker.link(handle18(), MethodHandles.lookup(), "", type19()),
                        null);
            } catch (LinkageError error) {
                linked = Linker.remember(43, null, error);
            }
        }
        try {
            return builder.toString();
        } catch (Throwable thrown) {
            throw Linker.rethrow(thrown);
        }
    }

    /**
     * Bootstrap handle in cell 44, shared by both StringBuilder toString wrappers.
     */
    private static MethodHandle handle18() {
        Linker linked = Linker.cells.get(44);
        if (linked == null) {
            try {
                linked = Linker.remember(44, MethodHandles.lookup().findStatic(Kl7AutoTypeClosure2.class, "", type0()),
                        null);
            } catch (ReflectiveOperationException error) {
                linked = Linker.remember(44, null, Linker.failure(error));
            } catch (LinkageError error) {
                linked = Linker.remember(44, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * (StringBuilder)String, receiver first.
     */
    private static MethodType type19() {
        Class<?>[] parameters = {StringBuilder.class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Outermost append of the IOException message, adding the exception text last.
     */
    private static StringBuilder append26(StringBuilder builder, String text) {
        Linker linked = Linker.cells.get(45);
        if (linked == null) {
            try {
                linked = Linker.remember(45, Linker.link(handle19(), MethodHandles.lookup(), "", type20()),
                        null);
            } catch (LinkageError error) {
                linked = Linker.remember(45, null, error);
            }
        }
        try {
            return builder.append(text);
        } catch (Throwable thrown) {
            throw Linker.rethrow(thrown);
        }
    }

    /**
     * Bootstrap handle in cell 46, shared by all five StringBuilder append wrappers.
     */
    private static MethodHandle handle19() {
        Linker linked = Linker.cells.get(46);
        if (linked == null) {
            try {
                linked = Linker.remember(46, MethodHandles.lookup().findStatic(Kl7AutoTypeClosure2.class, "", type0()),
                        null);
            } catch (ReflectiveOperationException error) {
                linked = Linker.remember(46, null, Linker.failure(error));
            } catch (LinkageError error) {
                linked = Linker.remember(46, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * (StringBuilder, String)StringBuilder, receiver first, matching the chained return.
     */
    private static MethodType type20() {
        Class<?>[] parameters = {StringBuilder.class, String.class};
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    /**
     * Middle append of the IOException message, adding the decoded separator after the path.
     */
    private static StringBuilder append27(StringBuilder builder, String text) {
        Linker linked = Linker.cells.get(47);
        if (linked == null) {
            try {
                linked = Linker.remember(47, Linker.link(handle19(), MethodHandles.lookup(), "", type20()),
                        null);
            } catch (LinkageError error) {
                linked = Linker.remember(47, null, error);
            }
        }
        try {
            return builder.append(text);
        } catch (Throwable thrown) {
            throw Linker.rethrow(thrown);
        }
    }

    /**
     * Innermost append of the IOException message, adding the file path after the decoded prefix.
     */
    private static StringBuilder append28(StringBuilder builder, String text) {
        Linker linked = Linker.cells.get(48);
        if (linked == null) {
            try {
                linked = Linker.remember(48, Linker.link(handle19(), MethodHandles.lookup(), "", type20()),
                        null);
            } catch (LinkageError error) {
                linked = Linker.remember(48, null, error);
            }
        }
        try {
            return builder.append(text);
        } catch (Throwable thrown) {
            throw Linker.rethrow(thrown);
        }
    }

    /**
     * Returns the file's path exactly as the File was built, without resolving it to an absolute
     * path.
     */
    private static String getPath29(File file) {
        Linker linked = Linker.cells.get(49);
        if (linked == null) {
            try {
                linked = Linker.remember(49, Linker.link(handle20(), MethodHandles.lookup(), "", type21()),
                        null);
            } catch (LinkageError error) {
                linked = Linker.remember(49, null, error);
            }
        }
        try {
            return file.getPath();
        } catch (Throwable thrown) {
            throw Linker.rethrow(thrown);
        }
    }

    /**
     * Bootstrap handle in cell 50, shared by both path wrappers.
     */
    private static MethodHandle handle20() {
        Linker linked = Linker.cells.get(50);
        if (linked == null) {
            try {
                linked = Linker.remember(50, MethodHandles.lookup().findStatic(Kl7AutoTypeClosure2.class, "", type0()),
                        null);
            } catch (ReflectiveOperationException error) {
                linked = Linker.remember(50, null, Linker.failure(error));
            } catch (LinkageError error) {
                linked = Linker.remember(50, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * (File)String, receiver first.
     */
    private static MethodType type21() {
        Class<?>[] parameters = {File.class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Returns the exception's detail message, which may be null.
     */
    private static String getMessage30(IOException ex) {
        Linker linked = Linker.cells.get(51);
        if (linked == null) {
            try {
                linked = Linker.remember(51, Linker.link(handle21(), MethodHandles.lookup(), "", type22()),
                        null);
            } catch (LinkageError error) {
                linked = Linker.remember(51, null, error);
            }
        }
        try {
            return ex.getMessage();
        } catch (Throwable thrown) {
            throw Linker.rethrow(thrown);
        }
    }

    /**
     * Bootstrap handle for the get-message call site, held in cell 52.
     */
    private static MethodHandle handle21() {
        Linker linked = Linker.cells.get(52);
        if (linked == null) {
            try {
                linked = Linker.remember(52, MethodHandles.lookup().findStatic(Kl7AutoTypeClosure2.class, "", type0()),
                        null);
            } catch (ReflectiveOperationException error) {
                linked = Linker.remember(52, null, Linker.failure(error));
            } catch (LinkageError error) {
                linked = Linker.remember(52, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * (IOException)String, receiver first.
     */
    private static MethodType type22() {
        Class<?>[] parameters = {IOException.class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Writes the exception and its stack trace to standard error.
     */
    private static void printStackTrace31(IOException ex) {
        Linker linked = Linker.cells.get(53);
        if (linked == null) {
            try {
                linked = Linker.remember(53, Linker.link(handle22(), MethodHandles.lookup(), "", type23()),
                        null);
            } catch (LinkageError error) {
                linked = Linker.remember(53, null, error);
            }
        }
        try {
            ex.printStackTrace();
        } catch (Throwable thrown) {
            throw Linker.rethrow(thrown);
        }
    }

    /**
     * Bootstrap handle for the print-stack-trace call site, held in cell 54.
     */
    private static MethodHandle handle22() {
        Linker linked = Linker.cells.get(54);
        if (linked == null) {
            try {
                linked = Linker.remember(54, MethodHandles.lookup().findStatic(Kl7AutoTypeClosure2.class, "", type0()),
                        null);
            } catch (ReflectiveOperationException error) {
                linked = Linker.remember(54, null, Linker.failure(error));
            } catch (LinkageError error) {
                linked = Linker.remember(54, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * (IOException)void, receiver first.
     */
    private static MethodType type23() {
        Class<?>[] parameters = {IOException.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Scanner close used in the cleanup block, with its own cell 55 and the shared close handle.
     */
    private static void close32(Scanner scanner) {
        Linker linked = Linker.cells.get(55);
        if (linked == null) {
            try {
                linked = Linker.remember(55, Linker.link(handle16(), MethodHandles.lookup(), "", type17()),
                        null);
            } catch (LinkageError error) {
                linked = Linker.remember(55, null, error);
            }
        }
        try {
            scanner.close();
        } catch (Throwable thrown) {
            throw Linker.rethrow(thrown);
        }
    }

    /**
     * Stream getter for the null check in cleanup; it is called again below, so a change to the
     * owner's stream between the two calls would not be caught by the check.
     */
    private static FileInputStream getFileStream33(Kl7AutoType owner) {
        Linker linked = Linker.cells.get(56);
        if (linked == null) {
            try {
                linked = Linker.remember(56, Linker.link(handle7(), MethodHandles.lookup(), "", type8()), null);
            } catch (LinkageError error) {
                linked = Linker.remember(56, null, error);
            }
        }
        try {
            return Kl7AutoType.getFileStream(owner);
        } catch (Throwable thrown) {
            throw Linker.rethrow(thrown);
        }
    }

    /**
     * First stream close in cleanup; an IOException from it leads to the single retry in the
     * nested handler.
     */
    private static void close34(FileInputStream stream) {
        Linker linked = Linker.cells.get(57);
        if (linked == null) {
            try {
                linked = Linker.remember(57, Linker.link(handle17(), MethodHandles.lookup(), "", type18()),
                        null);
            } catch (LinkageError error) {
                linked = Linker.remember(57, null, error);
            }
        }
        try {
            stream.close();
        } catch (Throwable thrown) {
            throw Linker.rethrow(thrown);
        }
    }

    /**
     * Stream getter supplying the stream for the first cleanup close.
     */
    private static FileInputStream getFileStream35(Kl7AutoType owner) {
        Linker linked = Linker.cells.get(58);
        if (linked == null) {
            try {
                linked = Linker.remember(58, Linker.link(handle7(), MethodHandles.lookup(), "", type8()), null);
            } catch (LinkageError error) {
                linked = Linker.remember(58, null, error);
            }
        }
        try {
            return Kl7AutoType.getFileStream(owner);
        } catch (Throwable thrown) {
            throw Linker.rethrow(thrown);
        }
    }

    /**
     * Stream getter for the null check in the retry handler.
     */
    private static FileInputStream getFileStream36(Kl7AutoType owner) {
        Linker linked = Linker.cells.get(59);
        if (linked == null) {
            try {
                linked = Linker.remember(59, Linker.link(handle7(), MethodHandles.lookup(), "", type8()), null);
            } catch (LinkageError error) {
                linked = Linker.remember(59, null, error);
            }
        }
        try {
            return Kl7AutoType.getFileStream(owner);
        } catch (Throwable thrown) {
            throw Linker.rethrow(thrown);
        }
    }

    /**
     * Stream close for the retry; a further IOException from it is swallowed by the innermost
     * handler.
     */
    private static void close37(FileInputStream stream) {
        Linker linked = Linker.cells.get(60);
        if (linked == null) {
            try {
                linked = Linker.remember(60, Linker.link(handle17(), MethodHandles.lookup(), "", type18()),
                        null);
            } catch (LinkageError error) {
                linked = Linker.remember(60, null, error);
            }
        }
        try {
            stream.close();
        } catch (Throwable thrown) {
            throw Linker.rethrow(thrown);
        }
    }

    /**
     * Stream getter supplying the stream for the retry close.
     */
    private static FileInputStream getFileStream38(Kl7AutoType owner) {
        Linker linked = Linker.cells.get(61);
        if (linked == null) {
            try {
                linked = Linker.remember(61, Linker.link(handle7(), MethodHandles.lookup(), "", type8()), null);
            } catch (LinkageError error) {
                linked = Linker.remember(61, null, error);
            }
        }
        try {
            return Kl7AutoType.getFileStream(owner);
        } catch (Throwable thrown) {
            throw Linker.rethrow(thrown);
        }
    }

    /**
     * Message-dialog wrapper for the not-found report, with cell 62.
     */
    private static void showMessageDialog39(Component parent, Object message, String title, int messageType) {
        Linker linked = Linker.cells.get(62);
        if (linked == null) {
            try {
                linked = Linker.remember(62, Linker.link(handle3(), MethodHandles.lookup(), "", type4()), null);
            } catch (LinkageError error) {
                linked = Linker.remember(62, null, error);
            }
        }
        try {
            javax.swing.JOptionPane.showMessageDialog(parent, message, title, messageType);
        } catch (Throwable thrown) {
            throw Linker.rethrow(thrown);
        }
    }

    /**
     * Turns the not-found message builder into the dialog text.
     */
    private static String toString40(StringBuilder builder) {
        Linker linked = Linker.cells.get(63);
        if (linked == null) {
            try {
                linked = Linker.remember(63, Linker.link(handle18(), MethodHandles.lookup(), "", type19()),
                        null);
            } catch (LinkageError error) {
                linked = Linker.remember(63, null, error);
            }
        }
        try {
            return builder.toString();
        } catch (Throwable thrown) {
            throw Linker.rethrow(thrown);
        }
    }

    /**
     * Outer append of the not-found message, adding the decoded suffix after the path.
     */
    private static StringBuilder append41(StringBuilder builder, String text) {
        Linker linked = Linker.cells.get(64);
        if (linked == null) {
            try {
                linked = Linker.remember(64, Linker.link(handle19(), MethodHandles.lookup(), "", type20()),
                        null);
            } catch (LinkageError error) {
                linked = Linker.remember(64, null, error);
            }
        }
        try {
            return builder.append(text);
        } catch (Throwable thrown) {
            throw Linker.rethrow(thrown);
        }
    }

    /**
     * Inner append of the not-found message, adding the path after the decoded prefix.
     */
    private static StringBuilder append42(StringBuilder builder, String text) {
        Linker linked = Linker.cells.get(65);
        if (linked == null) {
            try {
                linked = Linker.remember(65, Linker.link(handle19(), MethodHandles.lookup(), "", type20()),
                        null);
            } catch (LinkageError error) {
                linked = Linker.remember(65, null, error);
            }
        }
        try {
            return builder.append(text);
        } catch (Throwable thrown) {
            throw Linker.rethrow(thrown);
        }
    }

    /**
     * Path wrapper for the not-found message, with cell 66, the highest index in cells.
     */
    private static String getPath43(File file) {
        Linker linked = Linker.cells.get(66);
        if (linked == null) {
            try {
                linked = Linker.remember(66, Linker.link(handle20(), MethodHandles.lookup(), "", type21()),
                        null);
            } catch (LinkageError error) {
                linked = Linker.remember(66, null, error);
            }
        }
        try {
            return file.getPath();
        } catch (Throwable thrown) {
            throw Linker.rethrow(thrown);
        }
    }

    /**
     * Holds the result of one linking attempt, a value or a LinkageError, and the shared table of
     * those results. Each cell is written at most once, so every caller sees the first outcome
     * recorded for it.
     */
    private static final class Linker {

        /**
         * Cells 0 to 66 are used by the wrappers and handleN methods above; an index of 67 or more
         * would throw IndexOutOfBoundsException.
         */
        static final AtomicReferenceArray<Linker> cells = new AtomicReferenceArray<>(67);
        /**
         * The linked call site or bootstrap handle; null when error is set.
         */
        final Object value;
        /**
         * The failure recorded in place of a value; when non-null, get() throws it each time it is
         * called.
         */
        final LinkageError error;

        Linker(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet only fills an empty cell, so when two threads link the same cell, both get
         * back the object stored first and the loser's result is discarded.
         */
        static Linker remember(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linker(value, error));
            return cells.get(cell);
        }

        /**
         * Throws the recorded error on each call instead of retrying, so a failed lookup fails the
         * same way every time.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Invokes a bootstrap handle and checks its result. arguments[2] must be the expected
         * MethodType: a result that is not a CallSite, or whose target type differs, is rejected
         * with an exception.
         */
        static Object link(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // Compares with equals, so the types must match exactly; for example, a site typed
                // (Scanner)boolean fails against an expected (Scanner)Object.
                if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            }
            catch (Error error) {
                // Errors, including LinkageError subclasses, pass through unwrapped so callers can
                // catch and record them.
                throw error;
            }
            catch (Throwable thrown) {
                // Any other Throwable, such as the bootstrap's declared reflective exceptions or
                // the ClassCastException above, is wrapped in BootstrapMethodError, which is
                // itself a LinkageError.
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Invokes a bootstrap handle that must take a Lookup first and at least two parameters,
         * then passes its result through an identity handle for the class in arguments[2], which
         * converts the result to that class and fails if it cannot.
         */
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                // Rejects a handle with fewer than two parameters or a first parameter other than
                // Lookup before invoking it.
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2])
                        .invoke(bootstrap.invokeWithArguments(arguments));
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Maps a reflective lookup failure to the LinkageError a direct call would raise: a cause
         * that is already a LinkageError is returned as is; IllegalAccessException becomes
         * IllegalAccessError, NoSuchMethodException NoSuchMethodError, NoSuchFieldException
         * NoSuchFieldError, and anything else IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
            // The default is built first and replaced by the more specific checks below; only one
            // of them can match a given exception.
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
            // The cause is set to the original exception's cause when it has one, otherwise to the
            // exception itself, so the reflective detail stays in the stack trace.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        /**
         * Throws its argument unchanged, checked exceptions included: T is inferred as a
         * RuntimeException type at each call site, so the cast does nothing at run time. It never
         * returns; the RuntimeException return type lets callers write throw Linker.rethrow(x) so
         * the compiler sees the path end.
         */
        static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
