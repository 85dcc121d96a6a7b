/*
 * Validates the simulator's output text each time the watched component is shown, then copies that
 * text into the clip view. componentShown first fills a missing output text from the output field.
 * It then shows an error dialog over the main panel when the field's text does not occur inside
 * the output text. Each private helper records a linkage result in its own slot of the shared
 * Linkage.cells array the first time it runs, and then performs its call directly on the KL7Sim,
 * JTextField, JOptionPane or Kl7Clip argument. The linkVirtualN and linkStaticN methods lazily
 * build ConstantCallSite objects into a separate nine-slot callSites array.
 */
package gui;

import java.awt.Component;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Listener object that holds one simulator reference; all state it touches besides that reference
 * is static and shared by every instance.
 */
class KL7SimClosure2 extends ComponentAdapter {
    /**
     * Simulator whose output text, output field, main panel and clip are read and written on every
     * componentShown event.
     */
    final KL7Sim owner;
    /**
     * Nine slots, one per linkVirtualN or linkStaticN method, where N is the slot index; each
     * method creates the array on demand if it is still null.
     */
    private static transient volatile Object[] callSites;
    KL7SimClosure2(final KL7Sim sim) {
        super();
        this.owner = sim;
    }
    
    /**
     * Runs on the Swing event thread whenever the component this adapter is registered on becomes
     * visible, so the three steps below repeat on every show.
     */
    @Override
    public void componentShown(final ComponentEvent event) {
        // A null output text is replaced by the current text of the output field, so the
        // containment check below has text to search.
        if (null == getOutText(this.owner)) {
            KL7SimClosure2.setOutText(this.owner, textValue(getOutField(this.owner)));
        }
        // String.indexOf returns -1 only when the field text is not a substring of the output
        // text; an empty field text gives 0, so an empty field never raises the dialog.
        if (-1 == indexOf(getOutTextAgain(this.owner), textOf(getOutFieldAgain(this.owner)))) {
            // The dialog is modal and parented on the simulator's main panel, so the clip update
            // below waits until the user closes it; message and title come from
            // HiddenStrings.decode.
            showDialog(getPanel(this.owner), HiddenStrings.decode(""), HiddenStrings.decode(""), JOptionPane.ERROR_MESSAGE);
        }
        // Runs whether or not the dialog appeared, so the clip always receives the output text,
        // even when the check failed.
        setClipText(getClip(this.owner), getOutTextThird(this.owner));
    }
    
    /**
     * Builds and caches slot 3 as a ConstantCallSite for an instance method; dropParameterTypes(0,
     * 1) removes the receiver from the requested type for findVirtual, and asType(type) restores
     * the full (receiver, args) shape the caller expects.
     */
    private static Object linkVirtual3(final Object lookup, final String name, final MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        if (null == KL7SimClosure2.callSites) {
            KL7SimClosure2.callSites = new Object[9];
        }
        // Only the first call resolves the handle; later calls return the same ConstantCallSite,
        // whose target can never change.
        if (null == KL7SimClosure2.callSites[3]) {
            KL7SimClosure2.callSites[3] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
        }
        return KL7SimClosure2.callSites[3];
    }
    
    /**
     * Same scheme as linkVirtual3, but for slot 4 with its own class and method name.
     */
    private static Object linkVirtual4(final Object lookup, final String name, final MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        if (null == KL7SimClosure2.callSites) {
            KL7SimClosure2.callSites = new Object[9];
        }
        if (null == KL7SimClosure2.callSites[4]) {
            KL7SimClosure2.callSites[4] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
        }
        return KL7SimClosure2.callSites[4];
    }
    
    /**
     * Static variant: findStatic takes the requested type as is, because a static method has no
     * receiver to drop, and the site is cached in slot 1.
     */
    private static Object linkStatic1(final Object lookup, final String name, final MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        if (null == KL7SimClosure2.callSites) {
            KL7SimClosure2.callSites = new Object[9];
        }
        if (null == KL7SimClosure2.callSites[1]) {
            // Class.forName or findStatic failing here throws one of the checked exceptions
            // declared on the method, and slot 1 then stays null.
            KL7SimClosure2.callSites[1] = new ConstantCallSite(MethodHandles.lookup().findStatic(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type).asType(type));
        }
        return KL7SimClosure2.callSites[1];
    }
    
    /**
     * Static link cached in slot 5, built the same way as linkStatic1.
     */
    private static Object linkStatic5(final Object lookup, final String name, final MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        if (null == KL7SimClosure2.callSites) {
            KL7SimClosure2.callSites = new Object[9];
        }
        if (null == KL7SimClosure2.callSites[5]) {
            KL7SimClosure2.callSites[5] = new ConstantCallSite(MethodHandles.lookup().findStatic(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type).asType(type));
        }
        return KL7SimClosure2.callSites[5];
    }
    
    /**
     * Static link cached in slot 0, built the same way as linkStatic1.
     */
    private static Object linkStatic0(final Object lookup, final String name, final MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        if (null == KL7SimClosure2.callSites) {
            KL7SimClosure2.callSites = new Object[9];
        }
        if (null == KL7SimClosure2.callSites[0]) {
            KL7SimClosure2.callSites[0] = new ConstantCallSite(MethodHandles.lookup().findStatic(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type).asType(type));
        }
        return KL7SimClosure2.callSites[0];
    }
    
    /**
     * Static link cached in slot 8, the last of the nine slots.
     */
    private static Object linkStatic8(final Object lookup, final String name, final MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        if (null == KL7SimClosure2.callSites) {
            KL7SimClosure2.callSites = new Object[9];
        }
        if (null == KL7SimClosure2.callSites[8]) {
            KL7SimClosure2.callSites[8] = new ConstantCallSite(MethodHandles.lookup().findStatic(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type).asType(type));
        }
        return KL7SimClosure2.callSites[8];
    }
    
    /**
     * Static link cached in slot 7, built the same way as linkStatic1.
     */
    private static Object linkStatic7(final Object lookup, final String name, final MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        if (null == KL7SimClosure2.callSites) {
            KL7SimClosure2.callSites = new Object[9];
        }
        if (null == KL7SimClosure2.callSites[7]) {
            KL7SimClosure2.callSites[7] = new ConstantCallSite(MethodHandles.lookup().findStatic(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type).asType(type));
        }
        return KL7SimClosure2.callSites[7];
    }
    
    /**
     * Static link cached in slot 2, built the same way as linkStatic1.
     */
    private static Object linkStatic2(final Object lookup, final String name, final MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        if (null == KL7SimClosure2.callSites) {
            KL7SimClosure2.callSites = new Object[9];
        }
        if (null == KL7SimClosure2.callSites[2]) {
            KL7SimClosure2.callSites[2] = new ConstantCallSite(MethodHandles.lookup().findStatic(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type).asType(type));
        }
        return KL7SimClosure2.callSites[2];
    }
    
    /**
     * Virtual link cached in slot 6, using the same receiver-dropping scheme as linkVirtual3.
     */
    private static Object linkVirtual6(final Object lookup, final String name, final MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        if (null == KL7SimClosure2.callSites) {
            KL7SimClosure2.callSites = new Object[9];
        }
        if (null == KL7SimClosure2.callSites[6]) {
            KL7SimClosure2.callSites[6] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
        }
        return KL7SimClosure2.callSites[6];
    }
    /**
     * Reads the simulator's output text; cell 0 records the linkage outcome once, and the value is
     * then fetched by a direct getOutText call.
     */
    private static String getOutText(final KL7Sim sim) {
        Linkage linked = KL7SimClosure2.Linkage.cells.get(0);
        if (linked == null) {
            try {
                // The arguments array handed to the bootstrap is (lookup, name, type), so
                // Linkage.site later checks index 2 against the returned site's target type.
                linked = KL7SimClosure2.Linkage.keep(0, KL7SimClosure2.Linkage.site(simNameBootstrap(), MethodHandles.lookup(), "", simNameType()), null);
            }
            catch (LinkageError error) {
                linked = KL7SimClosure2.Linkage.keep(0, null, error);
            }
        }
        try {
            // Throwable is caught only to pass it through unchanged; Linkage.pass rethrows it
            // without wrapping.
            return sim.getOutText();
        }
        catch (Throwable thrown) {
            throw KL7SimClosure2.Linkage.pass(thrown);
        }
    }
    /**
     * Resolves and caches in cell 1 a handle to one of this class's static methods with the
     * bootstrapType shape; cells 10 and 21 reuse it.
     */
    private static MethodHandle simNameBootstrap() {
        Linkage linked = KL7SimClosure2.Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = KL7SimClosure2.Linkage.keep(1, MethodHandles.lookup().findStatic(KL7SimClosure2.class, "", bootstrapType()), null);
            }
            catch (ReflectiveOperationException error) {
                // Reflective exceptions are converted to the matching LinkageError by
                // Linkage.failure, so every cached failure has the same type.
                linked = KL7SimClosure2.Linkage.keep(1, null, KL7SimClosure2.Linkage.failure(error));
            }
            catch (LinkageError error) {
                linked = KL7SimClosure2.Linkage.keep(1, null, error);
            }
        }
        // Throws the stored error if resolution failed; callers such as getOutText catch it as a
        // LinkageError and store it in their own cell.
        return (MethodHandle)linked.get();
    }
    private static MethodType bootstrapType() {
        // Shape (Object, String, MethodType) -> Object, the same parameter list and return type as
        // the linkVirtualN and linkStaticN methods.
        return MethodType.methodType(Object.class, new Class[] { Object.class, String.class, MethodType.class });
    }
    private static MethodType simNameType() {
        // The expected call shape (KL7Sim) -> String; Linkage.site rejects a call site whose
        // target type differs from it.
        return MethodType.methodType(String.class, new Class[]{KL7Sim.class});
    }
    /**
     * Stores text as the simulator's output text; cell 2 holds the linkage outcome, and cell 3
     * holds its bootstrap handle.
     */
    private static void setOutText(final KL7Sim sim, final String text) {
        Linkage linked = KL7SimClosure2.Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = KL7SimClosure2.Linkage.keep(2, KL7SimClosure2.Linkage.site(setSimNameBootstrap(), MethodHandles.lookup(), "", setSimNameType()), null);
            }
            catch (LinkageError error) {
                linked = KL7SimClosure2.Linkage.keep(2, null, error);
            }
        }
        try {
            sim.setOutText(text);
        }
        catch (Throwable thrown) {
            throw KL7SimClosure2.Linkage.pass(thrown);
        }
    }
    private static MethodHandle setSimNameBootstrap() {
        Linkage linked = KL7SimClosure2.Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = KL7SimClosure2.Linkage.keep(3, MethodHandles.lookup().findStatic(KL7SimClosure2.class, "", bootstrapType()), null);
            }
            catch (ReflectiveOperationException error) {
                linked = KL7SimClosure2.Linkage.keep(3, null, KL7SimClosure2.Linkage.failure(error));
            }
            catch (LinkageError error) {
                linked = KL7SimClosure2.Linkage.keep(3, null, error);
            }
        }
        return (MethodHandle)linked.get();
    }
    private static MethodType setSimNameType() {
        // Void.TYPE makes the return type void, giving (KL7Sim, String) -> void.
        return MethodType.methodType(Void.TYPE, new Class[] { KL7Sim.class, String.class });
    }
    /**
     * Reads a text field's content through cell 4, with cell 5 as its bootstrap handle; textOf
     * repeats this with cell 11.
     */
    private static String textValue(final JTextField field) {
        Linkage linked = KL7SimClosure2.Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = KL7SimClosure2.Linkage.keep(4, KL7SimClosure2.Linkage.site(textBootstrap(), MethodHandles.lookup(), "", textType()), null);
            }
            catch (LinkageError error) {
                linked = KL7SimClosure2.Linkage.keep(4, null, error);
            }
        }
        try {
            return field.getText();
        }
        catch (Throwable thrown) {
            throw KL7SimClosure2.Linkage.pass(thrown);
        }
    }
    private static MethodHandle textBootstrap() {
        Linkage linked = KL7SimClosure2.Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = KL7SimClosure2.Linkage.keep(5, MethodHandles.lookup().findStatic(KL7SimClosure2.class, "", bootstrapType()), null);
            }
            catch (ReflectiveOperationException error) {
                linked = KL7SimClosure2.Linkage.keep(5, null, KL7SimClosure2.Linkage.failure(error));
            }
            catch (LinkageError error) {
                linked = KL7SimClosure2.Linkage.keep(5, null, error);
            }
        }
        return (MethodHandle)linked.get();
    }
    private static MethodType textType() {
        return MethodType.methodType(String.class, new Class[]{JTextField.class});
    }
    /**
     * Fetches the simulator's output field through cell 6, with cell 7 as its bootstrap handle;
     * getOutFieldAgain repeats this with cell 12.
     */
    private static JTextField getOutField(final KL7Sim sim) {
        Linkage linked = KL7SimClosure2.Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = KL7SimClosure2.Linkage.keep(6, KL7SimClosure2.Linkage.site(inputFieldBootstrap(), MethodHandles.lookup(), "", inputFieldType()), null);
            }
            catch (LinkageError error) {
                linked = KL7SimClosure2.Linkage.keep(6, null, error);
            }
        }
        try {
            return sim.getOutField();
        }
        catch (Throwable thrown) {
            throw KL7SimClosure2.Linkage.pass(thrown);
        }
    }
    private static MethodHandle inputFieldBootstrap() {
        Linkage linked = KL7SimClosure2.Linkage.cells.get(7);
        if (linked == null) {
            try {
                linked = KL7SimClosure2.Linkage.keep(7, MethodHandles.lookup().findStatic(KL7SimClosure2.class, "", bootstrapType()), null);
            }
            catch (ReflectiveOperationException error) {
                linked = KL7SimClosure2.Linkage.keep(7, null, KL7SimClosure2.Linkage.failure(error));
            }
            catch (LinkageError error) {
                linked = KL7SimClosure2.Linkage.keep(7, null, error);
            }
        }
        return (MethodHandle)linked.get();
    }
    private static MethodType inputFieldType() {
        return MethodType.methodType(JTextField.class, new Class[]{KL7Sim.class});
    }
    /**
     * Returns first.indexOf(second) after cell 8 records its linkage, so a null first argument
     * throws NullPointerException through Linkage.pass.
     */
    private static int indexOf(final String first, final String second) {
        Linkage linked = KL7SimClosure2.Linkage.cells.get(8);
        if (linked == null) {
            try {
                linked = KL7SimClosure2.Linkage.keep(8, KL7SimClosure2.Linkage.site(compareBootstrap(), MethodHandles.lookup(), "", compareType()), null);
            }
            catch (LinkageError error) {
                linked = KL7SimClosure2.Linkage.keep(8, null, error);
            }
        }
        try {
            return first.indexOf(second);
        }
        catch (Throwable thrown) {
            throw KL7SimClosure2.Linkage.pass(thrown);
        }
    }
    private static MethodHandle compareBootstrap() {
        Linkage linked = KL7SimClosure2.Linkage.cells.get(9);
        if (linked == null) {
            try {
                linked = KL7SimClosure2.Linkage.keep(9, MethodHandles.lookup().findStatic(KL7SimClosure2.class, "", bootstrapType()), null);
            }
            catch (ReflectiveOperationException error) {
                linked = KL7SimClosure2.Linkage.keep(9, null, KL7SimClosure2.Linkage.failure(error));
            }
            catch (LinkageError error) {
                linked = KL7SimClosure2.Linkage.keep(9, null, error);
            }
        }
        return (MethodHandle)linked.get();
    }
    private static MethodType compareType() {
        // Integer.TYPE is primitive int, matching String.indexOf's return type rather than a boxed
        // Integer.
        return MethodType.methodType(Integer.TYPE, new Class[] { String.class, String.class });
    }
    
    /**
     * Second read of the output text, kept in its own cell 10 but sharing the bootstrap handle in
     * cell 1 with getOutText and getOutTextThird.
     */
    private static String getOutTextAgain(final KL7Sim sim) {
        Linkage linked = KL7SimClosure2.Linkage.cells.get(10);
        if (linked == null) {
            try {
                linked = KL7SimClosure2.Linkage.keep(10, KL7SimClosure2.Linkage.site(simNameBootstrap(), MethodHandles.lookup(), "", simNameType()), null);
            }
            catch (LinkageError error) {
                linked = KL7SimClosure2.Linkage.keep(10, null, error);
            }
        }
        try {
            return sim.getOutText();
        }
        catch (Throwable thrown) {
            throw KL7SimClosure2.Linkage.pass(thrown);
        }
    }
    /**
     * Same as textValue but records its linkage in cell 11, so each call point in componentShown
     * has its own cell.
     */
    private static String textOf(final JTextField field) {
        Linkage linked = KL7SimClosure2.Linkage.cells.get(11);
        if (linked == null) {
            try {
                linked = KL7SimClosure2.Linkage.keep(11, KL7SimClosure2.Linkage.site(textBootstrap(), MethodHandles.lookup(), "", textType()), null);
            }
            catch (LinkageError error) {
                linked = KL7SimClosure2.Linkage.keep(11, null, error);
            }
        }
        try {
            return field.getText();
        }
        catch (Throwable thrown) {
            throw KL7SimClosure2.Linkage.pass(thrown);
        }
    }
    /**
     * Same as getOutField but records its linkage in cell 12.
     */
    private static JTextField getOutFieldAgain(final KL7Sim sim) {
        Linkage linked = KL7SimClosure2.Linkage.cells.get(12);
        if (linked == null) {
            try {
                linked = KL7SimClosure2.Linkage.keep(12, KL7SimClosure2.Linkage.site(inputFieldBootstrap(), MethodHandles.lookup(), "", inputFieldType()), null);
            }
            catch (LinkageError error) {
                linked = KL7SimClosure2.Linkage.keep(12, null, error);
            }
        }
        try {
            return sim.getOutField();
        }
        catch (Throwable thrown) {
            throw KL7SimClosure2.Linkage.pass(thrown);
        }
    }
    /**
     * Shows a modal message dialog; cell 13 records the linkage and cell 14 holds the bootstrap
     * handle.
     */
    private static void showDialog(final Component parent, final Object message, final String title, final int messageType) {
        Linkage linked = KL7SimClosure2.Linkage.cells.get(13);
        if (linked == null) {
            try {
                linked = KL7SimClosure2.Linkage.keep(13, KL7SimClosure2.Linkage.site(showDialogBootstrap(), MethodHandles.lookup(), "", showDialogType()), null);
            }
            catch (LinkageError error) {
                linked = KL7SimClosure2.Linkage.keep(13, null, error);
            }
        }
        try {
            javax.swing.JOptionPane.showMessageDialog(parent, message, title, messageType);
        }
        catch (Throwable thrown) {
            throw KL7SimClosure2.Linkage.pass(thrown);
        }
    }
    private static MethodHandle showDialogBootstrap() {
        Linkage linked = KL7SimClosure2.Linkage.cells.get(14);
        if (linked == null) {
            try {
                linked = KL7SimClosure2.Linkage.keep(14, MethodHandles.lookup().findStatic(KL7SimClosure2.class, "", bootstrapType()), null);
            }
            catch (ReflectiveOperationException error) {
                linked = KL7SimClosure2.Linkage.keep(14, null, KL7SimClosure2.Linkage.failure(error));
            }
            catch (LinkageError error) {
                linked = KL7SimClosure2.Linkage.keep(14, null, error);
            }
        }
        return (MethodHandle)linked.get();
    }
    private static MethodType showDialogType() {
        // Integer.TYPE matches showMessageDialog's int messageType parameter, such as
        // JOptionPane.ERROR_MESSAGE.
        return MethodType.methodType(Void.TYPE, new Class[] { Component.class, Object.class, String.class, Integer.TYPE });
    }
    /**
     * Fetches the simulator's main panel, used only as the dialog's parent; cells 15 and 16 serve
     * this call.
     */
    private static JPanel getPanel(final KL7Sim sim) {
        Linkage linked = KL7SimClosure2.Linkage.cells.get(15);
        if (linked == null) {
            try {
                linked = KL7SimClosure2.Linkage.keep(15, KL7SimClosure2.Linkage.site(panelBootstrap(), MethodHandles.lookup(), "", panelType()), null);
            }
            catch (LinkageError error) {
                linked = KL7SimClosure2.Linkage.keep(15, null, error);
            }
        }
        try {
            return sim.getMainPanel();
        }
        catch (Throwable thrown) {
            throw KL7SimClosure2.Linkage.pass(thrown);
        }
    }
    private static MethodHandle panelBootstrap() {
        Linkage linked = KL7SimClosure2.Linkage.cells.get(16);
        if (linked == null) {
            try {
                linked = KL7SimClosure2.Linkage.keep(16, MethodHandles.lookup().findStatic(KL7SimClosure2.class, "", bootstrapType()), null);
            }
            catch (ReflectiveOperationException error) {
                linked = KL7SimClosure2.Linkage.keep(16, null, KL7SimClosure2.Linkage.failure(error));
            }
            catch (LinkageError error) {
                linked = KL7SimClosure2.Linkage.keep(16, null, error);
            }
        }
        return (MethodHandle)linked.get();
    }
    private static MethodType panelType() {
        return MethodType.methodType(JPanel.class, new Class[]{KL7Sim.class});
    }
    /**
     * Writes text into the clip's text area; cells 17 and 18 serve this call.
     */
    private static void setClipText(final Kl7Clip clip, final String text) {
        Linkage linked = KL7SimClosure2.Linkage.cells.get(17);
        if (linked == null) {
            try {
                linked = KL7SimClosure2.Linkage.keep(17, KL7SimClosure2.Linkage.site(setClipTextBootstrap(), MethodHandles.lookup(), "", setClipTextType()), null);
            }
            catch (LinkageError error) {
                linked = KL7SimClosure2.Linkage.keep(17, null, error);
            }
        }
        try {
            clip.setTextArea(text);
        }
        catch (Throwable thrown) {
            throw KL7SimClosure2.Linkage.pass(thrown);
        }
    }
    private static MethodHandle setClipTextBootstrap() {
        Linkage linked = KL7SimClosure2.Linkage.cells.get(18);
        if (linked == null) {
            try {
                linked = KL7SimClosure2.Linkage.keep(18, MethodHandles.lookup().findStatic(KL7SimClosure2.class, "", bootstrapType()), null);
            }
            catch (ReflectiveOperationException error) {
                linked = KL7SimClosure2.Linkage.keep(18, null, KL7SimClosure2.Linkage.failure(error));
            }
            catch (LinkageError error) {
                linked = KL7SimClosure2.Linkage.keep(18, null, error);
            }
        }
        return (MethodHandle)linked.get();
    }
    private static MethodType setClipTextType() {
        return MethodType.methodType(Void.TYPE, new Class[] { Kl7Clip.class, String.class });
    }
    /**
     * Fetches the simulator's clip object; cells 19 and 20 serve this call.
     */
    private static Kl7Clip getClip(final KL7Sim sim) {
        Linkage linked = KL7SimClosure2.Linkage.cells.get(19);
        if (linked == null) {
            try {
                linked = KL7SimClosure2.Linkage.keep(19, KL7SimClosure2.Linkage.site(clipBootstrap(), MethodHandles.lookup(), "", clipType()), null);
            }
            catch (LinkageError error) {
                linked = KL7SimClosure2.Linkage.keep(19, null, error);
            }
        }
        try {
            return sim.getClip();
        }
        catch (Throwable thrown) {
            throw KL7SimClosure2.Linkage.pass(thrown);
        }
    }
    private static MethodHandle clipBootstrap() {
        Linkage linked = KL7SimClosure2.Linkage.cells.get(20);
        if (linked == null) {
            try {
                linked = KL7SimClosure2.Linkage.keep(20, MethodHandles.lookup().findStatic(KL7SimClosure2.class, "", bootstrapType()), null);
            }
            catch (ReflectiveOperationException error) {
                linked = KL7SimClosure2.Linkage.keep(20, null, KL7SimClosure2.Linkage.failure(error));
            }
            catch (LinkageError error) {
                linked = KL7SimClosure2.Linkage.keep(20, null, error);
            }
        }
        return (MethodHandle)linked.get();
    }
    private static MethodType clipType() {
        return MethodType.methodType(Kl7Clip.class, new Class[]{KL7Sim.class});
    }
    /**
     * Third read of the output text, taken after the dialog step so it sees any change made while
     * the dialog was open; uses cell 21 and the bootstrap handle in cell 1.
     */
    private static String getOutTextThird(final KL7Sim sim) {
        Linkage linked = KL7SimClosure2.Linkage.cells.get(21);
        if (linked == null) {
            try {
                linked = KL7SimClosure2.Linkage.keep(21, KL7SimClosure2.Linkage.site(simNameBootstrap(), MethodHandles.lookup(), "", simNameType()), null);
            }
            catch (LinkageError error) {
                linked = KL7SimClosure2.Linkage.keep(21, null, error);
            }
        }
        try {
            return sim.getOutText();
        }
        catch (Throwable thrown) {
            throw KL7SimClosure2.Linkage.pass(thrown);
        }
    }
    // One cell per call site, holding either the linked value or the linkage error.
    private static final class Linkage
    {
        /**
         * Twenty-two cells: each call point owns one even-numbered cell from 0 to 8 and then cells
         * 10 to 21, with bootstrap handles in cells 1, 3, 5, 7, 9, 14, 16, 18 and 20.
         */
        static final AtomicReferenceArray<Linkage> cells;
        /**
         * Successful result, either a call site or a method handle; it is null when error is set.
         */
        final Object value;
        /**
         * Failure kept so that every later get() rethrows the same error instead of retrying.
         */
        final LinkageError error;
        
        Linkage(final Object value, final LinkageError error) {
            this.value = value;
            this.error = error;
        }
        
        /**
         * compareAndSet only fills an empty cell, so when two threads race the first stored
         * Linkage wins, and both callers get that same instance from the read below.
         */
        static Linkage keep(final int cell, final Object value, final LinkageError error) {
            KL7SimClosure2.Linkage.cells.compareAndSet(cell, null, new Linkage(value, error));
            return KL7SimClosure2.Linkage.cells.get(cell);
        }
        
        /**
         * Throws the kept error, which is unchecked because LinkageError extends Error; otherwise
         * returns the value.
         */
        Object get() {
            if (null != error) {
                throw error;
            }
            else {
                return value;
            }
        }
        
        /**
         * Invokes the bootstrap with the given arguments and checks the result, so a wrong kind of
         * object is reported as a linkage failure instead of a later cast error.
         */
        static Object site(final MethodHandle bootstrap, final Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // Example: for getOutText, arguments[2] is (KL7Sim) -> String; a site whose target
                // had any other type fails here.
                if (!((CallSite)made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            }
            catch (Error err) {
                throw err;
            }
            catch (Throwable t) {
                // ClassCastException, WrongMethodTypeException and any checked exception from the
                // bootstrap are all wrapped, so callers see a single error type.
                throw new BootstrapMethodError(t);
            }
        }
        /**
         * Evaluates a bootstrap that produces a plain value rather than a call site, then converts
         * the result to the class given in arguments[2].
         */
        static Object constant(final MethodHandle bootstrap, final Object... arguments) {
            try {
                // Requires at least two parameters with MethodHandles.Lookup first; any other
                // bootstrap shape is rejected before it is invoked.
                if (2 > bootstrap.type().parameterCount() || MethodHandles.Lookup.class != bootstrap.type().parameterType(0)) {
                    throw new BootstrapMethodError();
                }
                // The identity handle for the requested class casts the result, so a mismatched
                // value fails with ClassCastException, which the catch below wraps.
                return MethodHandles.identity((Class<?>)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            }
            catch (Error err) {
                throw err;
            }
            catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }
        /**
         * Maps a reflective exception to the LinkageError that a failed JVM link would raise.
         */
        static LinkageError failure(final ReflectiveOperationException thrown) {
            // A cause that is already a LinkageError is returned as is, without adding another
            // layer.
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError)thrown.getCause();
            }
            // IncompatibleClassChangeError is the default; the three checks below replace it, and
            // since the exception classes they test are unrelated, at most one of them applies.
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
            // The cause becomes the original cause if there is one, otherwise the reflective
            // exception itself, so the stack trace still shows where the failure began.
            error.initCause(null != thrown.getCause() ? thrown.getCause() : thrown);
            return error;
        }
        /**
         * Rethrows any Throwable, checked ones included, without wrapping, because the cast to T
         * is erased; the RuntimeException return type lets callers write throw pass(t) so the
         * compiler treats the branch as ending.
         */
        static <T extends Throwable> RuntimeException pass(final Throwable thrown) throws T {
            throw (T)thrown;
        }
        static {
            // Every cell starts as null, which tells the helpers to perform their one-time linkage
            // on first use.
            cells = new AtomicReferenceArray<Linkage>(22);
        }
    }
}
