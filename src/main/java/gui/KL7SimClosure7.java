/*
 * Toggles the simulator's sound each time its button fires. It flips the sound flag on the shared
 * KL7Sim, moves and re-icons the sound button, and stops or restarts the soundRun clip, then calls
 * updateSound. Each access to the simulator, the button or the box goes through a private static
 * helper. On its first run, that helper links a call site through Linkage and records the outcome
 * in one of 27 cells before it makes the direct call. The bind methods build ConstantCallSites
 * into a nine-slot $cache on first use, and Linkage also maps reflective failures to LinkageErrors
 * and rethrows exceptions from the direct calls unchanged.
 */
package gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.sound.sampled.Clip;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;

import kl7.Box;
import kl7.BoxMode;

/**
 * Keeps no on/off state of its own: the flag lives in the KL7Sim, so several listeners on the same
 * simulator see one shared state.
 */
class KL7SimClosure7 implements ActionListener {
    /**
     * Shown on the button after sound is switched off.
     */
    private final ImageIcon soundOffIcon;
    /**
     * Shown on the button after sound is switched on.
     */
    private final ImageIcon soundOnIcon;
    /**
     * Used for every read and write in the handler, including direct access to its soundRun clip.
     */
    final KL7Sim sim;
    /**
     * Nine slots, indices 0 through 8, one per bind method; the array is created by whichever bind
     * method runs first and shared by all of them afterwards.
     */
    private static transient volatile Object[] $cache;

    /**
     * Argument order matters: the second argument becomes the off icon and the third the on icon,
     * so swapping them shows the wrong icon for each state.
     */
    KL7SimClosure7(KL7Sim kL7Sim, ImageIcon imageIcon, ImageIcon imageIcon2) {
        this.sim = kL7Sim;
        this.soundOffIcon = imageIcon;
        this.soundOnIcon = imageIcon2;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The branch depends on the simulator's current flag, so each click reverses whatever
        // state the previous click left.
        if (isSoundOn(this.sim)) {
            // The flag is cleared before the button and clip change, so updateSound at the end of
            // the handler already sees sound as off.
            setSoundOn(this.sim, false);
            // The off state places the button at y 1 and the on state at y 0, so it shifts by one
            // pixel between states; x 407, width 46 and height 24 are the same in both branches.
            setButtonBounds(getSoundButton(this.sim), 407, 1, 46, 24);
            setButtonIcon(getSoundButtonAlt(this.sim), this.soundOffIcon);
            setButtonText(getSoundButtonOther(this.sim), HiddenStrings.decode(""));
            // Stopping and then rewinding to 0 means a later loop starts from the beginning of the
            // clip rather than where playback stopped.
            this.sim.soundRun.stop();
            this.sim.soundRun.setMicrosecondPosition(0);
        } else {
            // This branch mirrors the off branch but calls its own helpers, which link into cells
            // 14 through 20 instead of 2 through 13.
            setSoundOnAlt(this.sim, true);
            setButtonBoundsAlt(getSoundButtonThird(this.sim), 407, 0, 46, 24);
            setButtonIconAlt(getSoundButtonFourth(this.sim), this.soundOnIcon);
            setButtonTextAlt(getSoundButtonFifth(this.sim), HiddenStrings.decode(""));
            // The clip is rewound even when the mode check below keeps it from playing, so its
            // position is always 0 after switching on.
            this.sim.soundRun.setMicrosecondPosition(0);
            // In BoxMode.O, sound is marked on and the button shows the on icon, but the clip does
            // not start; every other mode starts playback.
            if (getBoxMode(getBox(this.sim)) != BoxMode.O) {
                this.sim.soundRun.setMicrosecondPosition(0);
                // Loops until stop() is called by the off branch of a later click.
                this.sim.soundRun.loop(Clip.LOOP_CONTINUOUSLY);
            }
        }
        // Runs after both branches, with the flag already changed.
        updateSound(this.sim);
    }

    /**
     * Fills slot 6 on first call with a ConstantCallSite over a virtual method found by class name
     * and method name, both taken from HiddenStrings; later calls return the same site.
     * findVirtual expects a type without the receiver, so the first parameter is dropped, and
     * asType(type) restores the full shape. For example, a type of (KL7Sim)boolean is looked up as
     * ()boolean, then adapted back to (KL7Sim)boolean, so type must put the receiver first.
     */
    private static Object bindVirtual6(Object lookup, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        if ($cache == null) {
            $cache = new Object[9];
        }
        // If the lookup throws, the slot stays null and the next call tries again.
        if ($cache[6] == null) {
            $cache[6] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
        }
        return $cache[6];
    }

    /**
     * Same pattern for slot 5, but with findStatic, so type is used unchanged as the lookup type;
     * a ClassNotFoundException, NoSuchMethodException or IllegalAccessException reaches the caller
     * as a checked exception.
     */
    private static Object bindStatic5(Object lookup, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        if ($cache == null) {
            $cache = new Object[9];
        }
        if ($cache[5] == null) {
            $cache[5] = new ConstantCallSite(MethodHandles.lookup().findStatic(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type).asType(type));
        }
        return $cache[5];
    }

    /**
     * Same as bindVirtual6 but for slot 7: the receiver type is dropped for the lookup and
     * restored by asType.
     */
    private static Object bindVirtual7(Object lookup, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        if ($cache == null) {
            $cache = new Object[9];
        }
        if ($cache[7] == null) {
            $cache[7] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
        }
        return $cache[7];
    }

    /**
     * Same as bindVirtual6 but for slot 2.
     */
    private static Object bindVirtual2(Object lookup, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        if ($cache == null) {
            $cache = new Object[9];
        }
        if ($cache[2] == null) {
            $cache[2] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
        }
        return $cache[2];
    }

    /**
     * Same as bindStatic5 but for slot 1.
     */
    private static Object bindStatic1(Object lookup, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        if ($cache == null) {
            $cache = new Object[9];
        }
        if ($cache[1] == null) {
            $cache[1] = new ConstantCallSite(MethodHandles.lookup().findStatic(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type).asType(type));
        }
        return $cache[1];
    }

    /**
     * Same as bindStatic5 but for slot 3.
     */
    private static Object bindStatic3(Object lookup, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        if ($cache == null) {
            $cache = new Object[9];
        }
        if ($cache[3] == null) {
            $cache[3] = new ConstantCallSite(MethodHandles.lookup().findStatic(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type).asType(type));
        }
        return $cache[3];
    }

    /**
     * Same as bindVirtual6 but for slot 8, the highest index the nine-slot array allows.
     */
    private static Object bindVirtual8(Object lookup, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        if ($cache == null) {
            $cache = new Object[9];
        }
        if ($cache[8] == null) {
            $cache[8] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
        }
        return $cache[8];
    }

    /**
     * Same as bindVirtual6 but for slot 0.
     */
    private static Object bindVirtual0(Object lookup, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        if ($cache == null) {
            $cache = new Object[9];
        }
        if ($cache[0] == null) {
            $cache[0] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
        }
        return $cache[0];
    }

    /**
     * Same as bindStatic5 but for slot 4.
     */
    private static Object bindStatic4(Object lookup, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        if ($cache == null) {
            $cache = new Object[9];
        }
        if ($cache[4] == null) {
            $cache[4] = new ConstantCallSite(MethodHandles.lookup().findStatic(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type).asType(type));
        }
        return $cache[4];
    }

    /**
     * Returns the simulator's sound flag. While cell 0 is empty, it first links a call site shaped
     * by isSoundOnType and stores either the site or the resulting LinkageError in cell 0; the
     * value returned always comes from the direct sim.isSoundOn() call.
     */
    private static boolean isSoundOn(KL7Sim sim) {
        Object site;
        Linkage old = Linkage.cells.get(0);
        // A filled cell is never retried, even when it holds an error, so linking happens at most
        // once per helper unless several threads race on the first call.
        if (old == null) {
            try {
                // The bootstrap getter can throw its own stored LinkageError; since that happens
                // inside this try, the error is recorded in cell 0 instead of escaping, and the
                // direct call below still runs.
                site = Linkage.site(KL7SimClosure7.isSoundOnBootstrap(), MethodHandles.lookup(), "", KL7SimClosure7.isSoundOnType());
                Linkage.keep(0, site, null);
            }
            catch (LinkageError e) {
                // Only LinkageError is caught here; any other Error from linking propagates to the
                // caller and leaves cell 0 empty.
                Linkage.keep(0, null, e);
            }
        }
        try {
            return sim.isSoundOn();
        }
        catch (Throwable thrown) {
            // pass rethrows exactly what isSoundOn threw, without wrapping, so callers see the
            // simulator's own exception.
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Resolves the bootstrap handle once and keeps it in cell 1. It looks up a static method of
     * this class with the bootstrapType shape. A ReflectiveOperationException is converted by
     * Linkage.failure and stored as an error, and get() then throws that same error on this call
     * and every later one.
     */
    private static MethodHandle isSoundOnBootstrap() {
        Linkage linkage;
        Linkage old = Linkage.cells.get(1);
        if (old == null) {
            try {
                // keep returns whatever record occupies the cell, which may be one stored by
                // another thread that got there first; that record wins.
                linkage = Linkage.keep(1, MethodHandles.lookup().findStatic(KL7SimClosure7.class, "", KL7SimClosure7.bootstrapType()), null);
            }
            catch (ReflectiveOperationException err) {
                linkage = Linkage.keep(1, null, Linkage.failure(err));
            }
            catch (LinkageError err) {
                linkage = Linkage.keep(1, null, err);
            }
        } else {
            linkage = old;
        }
        return (MethodHandle)linkage.get();
    }

    /**
     * The bootstrap shape is (Object, String, MethodType) returning Object, the same as the bind
     * methods. Linkage.site receives lookup, name and type in that order, so args[2] is always the
     * MethodType it checks.
     */
    private static MethodType bootstrapType() {
        Class<?>[] parameterArray = new Class[]{Object.class, String.class, MethodType.class};
        return MethodType.methodType(Object.class, parameterArray);
    }

    /**
     * Gives (KL7Sim)boolean. Linkage.site requires the site's target type to equal this exactly,
     * so a site typed (KL7Sim)Boolean would fail with a WrongMethodTypeException wrapped in a
     * BootstrapMethodError.
     */
    private static MethodType isSoundOnType() {
        Class<?>[] parameterArray = new Class[]{KL7Sim.class};
        return MethodType.methodType(Boolean.TYPE, parameterArray);
    }

    /**
     * Writes the sound flag after linking into cell 2. It shares the bootstrap in cell 3 with
     * setSoundOnAlt, which links separately into cell 14.
     */
    private static void setSoundOn(KL7Sim sim, boolean on) {
        Object site;
        Linkage old = Linkage.cells.get(2);
        if (old == null) {
            try {
                site = Linkage.site(KL7SimClosure7.setSoundOnBootstrap(), MethodHandles.lookup(), "", KL7SimClosure7.setSoundOnType());
                Linkage.keep(2, site, null);
            }
            catch (LinkageError e) {
                Linkage.keep(2, null, e);
            }
        }
        try {
            sim.setSoundOn(on);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Resolves and keeps the bootstrap handle in cell 3, used by both flag setters.
     */
    private static MethodHandle setSoundOnBootstrap() {
        Linkage linkage;
        Linkage old = Linkage.cells.get(3);
        if (old == null) {
            try {
                linkage = Linkage.keep(3, MethodHandles.lookup().findStatic(KL7SimClosure7.class, "", KL7SimClosure7.bootstrapType()), null);
            }
            catch (ReflectiveOperationException err) {
                linkage = Linkage.keep(3, null, Linkage.failure(err));
            }
            catch (LinkageError err) {
                linkage = Linkage.keep(3, null, err);
            }
        } else {
            linkage = old;
        }
        return (MethodHandle)linkage.get();
    }

    /**
     * Gives (KL7Sim, boolean)void: the receiver comes first, then the new flag value.
     */
    private static MethodType setSoundOnType() {
        Class<?>[] parameterArray = new Class[]{KL7Sim.class, Boolean.TYPE};
        return MethodType.methodType(Void.TYPE, parameterArray);
    }

    /**
     * Sets the button's position and size after linking into cell 4. It shares the bootstrap in
     * cell 5 with setButtonBoundsAlt, which uses cell 15.
     */
    private static void setButtonBounds(JButton button, int x, int y, int width, int height) {
        Object site;
        Linkage old = Linkage.cells.get(4);
        if (old == null) {
            try {
                site = Linkage.site(KL7SimClosure7.setButtonBoundsBootstrap(), MethodHandles.lookup(), "", KL7SimClosure7.setButtonBoundsType());
                Linkage.keep(4, site, null);
            }
            catch (LinkageError e) {
                Linkage.keep(4, null, e);
            }
        }
        try {
            button.setBounds(x, y, width, height);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Resolves and keeps the bootstrap handle in cell 5.
     */
    private static MethodHandle setButtonBoundsBootstrap() {
        Linkage linkage;
        Linkage old = Linkage.cells.get(5);
        if (old == null) {
            try {
                linkage = Linkage.keep(5, MethodHandles.lookup().findStatic(KL7SimClosure7.class, "", KL7SimClosure7.bootstrapType()), null);
            }
            catch (ReflectiveOperationException err) {
                linkage = Linkage.keep(5, null, Linkage.failure(err));
            }
            catch (LinkageError err) {
                linkage = Linkage.keep(5, null, err);
            }
        } else {
            linkage = old;
        }
        return (MethodHandle)linkage.get();
    }

    /**
     * Gives (JButton, int, int, int, int)void; the four ints follow setBounds order: x, y, width,
     * height.
     */
    private static MethodType setButtonBoundsType() {
        Class<?>[] parameterArray = new Class[]{JButton.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE};
        return MethodType.methodType(Void.TYPE, parameterArray);
    }

    /**
     * Returns the simulator's sound button after linking into cell 6. Six getters, in cells 6, 10,
     * 13, 16, 18 and 20, make the same call and share the bootstrap in cell 7. Each handler step
     * therefore has its own linked cell, although all of them return the same button.
     */
    private static JButton getSoundButton(KL7Sim sim) {
        Object site;
        Linkage old = Linkage.cells.get(6);
        if (old == null) {
            try {
                site = Linkage.site(KL7SimClosure7.getSoundButtonBootstrap(), MethodHandles.lookup(), "", KL7SimClosure7.getSoundButtonType());
                Linkage.keep(6, site, null);
            }
            catch (LinkageError e) {
                Linkage.keep(6, null, e);
            }
        }
        try {
            return sim.getSoundButton();
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Resolves and keeps the bootstrap handle in cell 7, shared by all six button getters.
     */
    private static MethodHandle getSoundButtonBootstrap() {
        Linkage linkage;
        Linkage old = Linkage.cells.get(7);
        if (old == null) {
            try {
                linkage = Linkage.keep(7, MethodHandles.lookup().findStatic(KL7SimClosure7.class, "", KL7SimClosure7.bootstrapType()), null);
            }
            catch (ReflectiveOperationException err) {
                linkage = Linkage.keep(7, null, Linkage.failure(err));
            }
            catch (LinkageError err) {
                linkage = Linkage.keep(7, null, err);
            }
        } else {
            linkage = old;
        }
        return (MethodHandle)linkage.get();
    }

    /**
     * Gives (KL7Sim)JButton.
     */
    private static MethodType getSoundButtonType() {
        Class<?>[] parameterArray = new Class[]{KL7Sim.class};
        return MethodType.methodType(JButton.class, parameterArray);
    }

    /**
     * Sets the button icon after linking into cell 8. It shares the bootstrap in cell 9 with
     * setButtonIconAlt, which uses cell 17.
     */
    private static void setButtonIcon(JButton button, Icon icon) {
        Object site;
        Linkage old = Linkage.cells.get(8);
        if (old == null) {
            try {
                site = Linkage.site(KL7SimClosure7.setButtonIconBootstrap(), MethodHandles.lookup(), "", KL7SimClosure7.setButtonIconType());
                Linkage.keep(8, site, null);
            }
            catch (LinkageError e) {
                Linkage.keep(8, null, e);
            }
        }
        try {
            button.setIcon(icon);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Resolves and keeps the bootstrap handle in cell 9.
     */
    private static MethodHandle setButtonIconBootstrap() {
        Linkage linkage;
        Linkage old = Linkage.cells.get(9);
        if (old == null) {
            try {
                linkage = Linkage.keep(9, MethodHandles.lookup().findStatic(KL7SimClosure7.class, "", KL7SimClosure7.bootstrapType()), null);
            }
            catch (ReflectiveOperationException err) {
                linkage = Linkage.keep(9, null, Linkage.failure(err));
            }
            catch (LinkageError err) {
                linkage = Linkage.keep(9, null, err);
            }
        } else {
            linkage = old;
        }
        return (MethodHandle)linkage.get();
    }

    /**
     * Gives (JButton, Icon)void; it uses Icon rather than ImageIcon, so a site typed with
     * ImageIcon would fail the exact type check.
     */
    private static MethodType setButtonIconType() {
        Class<?>[] parameterArray = new Class[]{JButton.class, Icon.class};
        return MethodType.methodType(Void.TYPE, parameterArray);
    }

    /**
     * Button getter for the icon step of the off branch; links into cell 10.
     */
    private static JButton getSoundButtonAlt(KL7Sim sim) {
        Object site;
        Linkage old = Linkage.cells.get(10);
        if (old == null) {
            try {
                site = Linkage.site(KL7SimClosure7.getSoundButtonBootstrap(), MethodHandles.lookup(), "", KL7SimClosure7.getSoundButtonType());
                Linkage.keep(10, site, null);
            }
            catch (LinkageError e) {
                Linkage.keep(10, null, e);
            }
        }
        try {
            return sim.getSoundButton();
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Sets the button text after linking into cell 11. It shares the bootstrap in cell 12 with
     * setButtonTextAlt, which uses cell 19.
     */
    private static void setButtonText(JButton button, String text) {
        Object site;
        Linkage old = Linkage.cells.get(11);
        if (old == null) {
            try {
                site = Linkage.site(KL7SimClosure7.setButtonTextBootstrap(), MethodHandles.lookup(), "", KL7SimClosure7.setButtonTextType());
                Linkage.keep(11, site, null);
            }
            catch (LinkageError e) {
                Linkage.keep(11, null, e);
            }
        }
        try {
            button.setText(text);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Resolves and keeps the bootstrap handle in cell 12.
     */
    private static MethodHandle setButtonTextBootstrap() {
        Linkage linkage;
        Linkage old = Linkage.cells.get(12);
        if (old == null) {
            try {
                linkage = Linkage.keep(12, MethodHandles.lookup().findStatic(KL7SimClosure7.class, "", KL7SimClosure7.bootstrapType()), null);
            }
            catch (ReflectiveOperationException err) {
                linkage = Linkage.keep(12, null, Linkage.failure(err));
            }
            catch (LinkageError err) {
                linkage = Linkage.keep(12, null, err);
            }
        } else {
            linkage = old;
        }
        return (MethodHandle)linkage.get();
    }

    /**
     * Gives (JButton, String)void.
     */
    private static MethodType setButtonTextType() {
        Class<?>[] parameterArray = new Class[]{JButton.class, String.class};
        return MethodType.methodType(Void.TYPE, parameterArray);
    }

    /**
     * Button getter for the text step of the off branch; links into cell 13.
     */
    private static JButton getSoundButtonOther(KL7Sim sim) {
        Object site;
        Linkage old = Linkage.cells.get(13);
        if (old == null) {
            try {
                site = Linkage.site(KL7SimClosure7.getSoundButtonBootstrap(), MethodHandles.lookup(), "", KL7SimClosure7.getSoundButtonType());
                Linkage.keep(13, site, null);
            }
            catch (LinkageError e) {
                Linkage.keep(13, null, e);
            }
        }
        try {
            return sim.getSoundButton();
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Flag setter for the on branch; links into cell 14 using the bootstrap kept in cell 3.
     */
    private static void setSoundOnAlt(KL7Sim sim, boolean on) {
        Object site;
        Linkage old = Linkage.cells.get(14);
        if (old == null) {
            try {
                site = Linkage.site(KL7SimClosure7.setSoundOnBootstrap(), MethodHandles.lookup(), "", KL7SimClosure7.setSoundOnType());
                Linkage.keep(14, site, null);
            }
            catch (LinkageError e) {
                Linkage.keep(14, null, e);
            }
        }
        try {
            sim.setSoundOn(on);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Bounds setter for the on branch; links into cell 15 using the bootstrap kept in cell 5.
     */
    private static void setButtonBoundsAlt(JButton button, int x, int y, int width, int height) {
        Object site;
        Linkage old = Linkage.cells.get(15);
        if (old == null) {
            try {
                site = Linkage.site(KL7SimClosure7.setButtonBoundsBootstrap(), MethodHandles.lookup(), "", KL7SimClosure7.setButtonBoundsType());
                Linkage.keep(15, site, null);
            }
            catch (LinkageError e) {
                Linkage.keep(15, null, e);
            }
        }
        try {
            button.setBounds(x, y, width, height);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Button getter for the bounds step of the on branch; links into cell 16.
     */
    private static JButton getSoundButtonThird(KL7Sim sim) {
        Object site;
        Linkage old = Linkage.cells.get(16);
        if (old == null) {
            try {
                site = Linkage.site(KL7SimClosure7.getSoundButtonBootstrap(), MethodHandles.lookup(), "", KL7SimClosure7.getSoundButtonType());
                Linkage.keep(16, site, null);
            }
            catch (LinkageError e) {
                Linkage.keep(16, null, e);
            }
        }
        try {
            return sim.getSoundButton();
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Icon setter for the on branch; links into cell 17 using the bootstrap kept in cell 9.
     */
    private static void setButtonIconAlt(JButton button, Icon icon) {
        Object site;
        Linkage old = Linkage.cells.get(17);
        if (old == null) {
            try {
                site = Linkage.site(KL7SimClosure7.setButtonIconBootstrap(), MethodHandles.lookup(), "", KL7SimClosure7.setButtonIconType());
                Linkage.keep(17, site, null);
            }
            catch (LinkageError e) {
                Linkage.keep(17, null, e);
            }
        }
        try {
            button.setIcon(icon);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Button getter for the icon step of the on branch; links into cell 18.
     */
    private static JButton getSoundButtonFourth(KL7Sim sim) {
        Object site;
        Linkage old = Linkage.cells.get(18);
        if (old == null) {
            try {
                site = Linkage.site(KL7SimClosure7.getSoundButtonBootstrap(), MethodHandles.lookup(), "", KL7SimClosure7.getSoundButtonType());
                Linkage.keep(18, site, null);
            }
            catch (LinkageError e) {
                Linkage.keep(18, null, e);
            }
        }
        try {
            return sim.getSoundButton();
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Text setter for the on branch; links into cell 19 using the bootstrap kept in cell 12.
     */
    private static void setButtonTextAlt(JButton button, String text) {
        Object site;
        Linkage old = Linkage.cells.get(19);
        if (old == null) {
            try {
                site = Linkage.site(KL7SimClosure7.setButtonTextBootstrap(), MethodHandles.lookup(), "", KL7SimClosure7.setButtonTextType());
                Linkage.keep(19, site, null);
            }
            catch (LinkageError e) {
                Linkage.keep(19, null, e);
            }
        }
        try {
            button.setText(text);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Button getter for the text step of the on branch; links into cell 20.
     */
    private static JButton getSoundButtonFifth(KL7Sim sim) {
        Object site;
        Linkage old = Linkage.cells.get(20);
        if (old == null) {
            try {
                site = Linkage.site(KL7SimClosure7.getSoundButtonBootstrap(), MethodHandles.lookup(), "", KL7SimClosure7.getSoundButtonType());
                Linkage.keep(20, site, null);
            }
            catch (LinkageError e) {
                Linkage.keep(20, null, e);
            }
        }
        try {
            return sim.getSoundButton();
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Returns the box's current mode after linking into cell 21, with its bootstrap in cell 22;
     * the handler compares the result with BoxMode.O.
     */
    private static BoxMode getBoxMode(Box box) {
        Object site;
        Linkage old = Linkage.cells.get(21);
        if (old == null) {
            try {
                site = Linkage.site(KL7SimClosure7.getBoxModeBootstrap(), MethodHandles.lookup(), "", KL7SimClosure7.getBoxModeType());
                Linkage.keep(21, site, null);
            }
            catch (LinkageError e) {
                Linkage.keep(21, null, e);
            }
        }
        try {
            return box.getMode();
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Resolves and keeps the bootstrap handle in cell 22.
     */
    private static MethodHandle getBoxModeBootstrap() {
        Linkage linkage;
        Linkage old = Linkage.cells.get(22);
        if (old == null) {
            try {
                linkage = Linkage.keep(22, MethodHandles.lookup().findStatic(KL7SimClosure7.class, "", KL7SimClosure7.bootstrapType()), null);
            }
            catch (ReflectiveOperationException err) {
                linkage = Linkage.keep(22, null, Linkage.failure(err));
            }
            catch (LinkageError err) {
                linkage = Linkage.keep(22, null, err);
            }
        } else {
            linkage = old;
        }
        return (MethodHandle)linkage.get();
    }

    /**
     * Gives (Box)BoxMode.
     */
    private static MethodType getBoxModeType() {
        Class<?>[] parameterArray = new Class[]{Box.class};
        return MethodType.methodType(BoxMode.class, parameterArray);
    }

    /**
     * Returns the simulator's box after linking into cell 23, with its bootstrap in cell 24; its
     * result feeds getBoxMode.
     */
    private static Box getBox(KL7Sim sim) {
        Object site;
        Linkage old = Linkage.cells.get(23);
        if (old == null) {
            try {
                site = Linkage.site(KL7SimClosure7.getBoxBootstrap(), MethodHandles.lookup(), "", KL7SimClosure7.getBoxType());
                Linkage.keep(23, site, null);
            }
            catch (LinkageError e) {
                Linkage.keep(23, null, e);
            }
        }
        try {
            return sim.getBox();
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Resolves and keeps the bootstrap handle in cell 24.
     */
    private static MethodHandle getBoxBootstrap() {
        Linkage linkage;
        Linkage old = Linkage.cells.get(24);
        if (old == null) {
            try {
                linkage = Linkage.keep(24, MethodHandles.lookup().findStatic(KL7SimClosure7.class, "", KL7SimClosure7.bootstrapType()), null);
            }
            catch (ReflectiveOperationException err) {
                linkage = Linkage.keep(24, null, Linkage.failure(err));
            }
            catch (LinkageError err) {
                linkage = Linkage.keep(24, null, err);
            }
        } else {
            linkage = old;
        }
        return (MethodHandle)linkage.get();
    }

    /**
     * Gives (KL7Sim)Box.
     */
    private static MethodType getBoxType() {
        Class<?>[] parameterArray = new Class[]{KL7Sim.class};
        return MethodType.methodType(Box.class, parameterArray);
    }

    /**
     * Calls the simulator's updateSound after linking into cell 25, with its bootstrap in cell 26.
     * Cell 26 is the highest index used, which is why cells holds 27 entries.
     */
    private static void updateSound(KL7Sim sim) {
        Object site;
        Linkage old = Linkage.cells.get(25);
        if (old == null) {
            try {
                site = Linkage.site(KL7SimClosure7.updateSoundBootstrap(), MethodHandles.lookup(), "", KL7SimClosure7.updateSoundType());
                Linkage.keep(25, site, null);
            }
            catch (LinkageError e) {
                Linkage.keep(25, null, e);
            }
        }
        try {
            sim.updateSound();
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Resolves and keeps the bootstrap handle in cell 26.
     */
    private static MethodHandle updateSoundBootstrap() {
        Linkage linkage;
        Linkage old = Linkage.cells.get(26);
        if (old == null) {
            try {
                linkage = Linkage.keep(26, MethodHandles.lookup().findStatic(KL7SimClosure7.class, "", KL7SimClosure7.bootstrapType()), null);
            }
            catch (ReflectiveOperationException err) {
                linkage = Linkage.keep(26, null, Linkage.failure(err));
            }
            catch (LinkageError err) {
                linkage = Linkage.keep(26, null, err);
            }
        } else {
            linkage = old;
        }
        return (MethodHandle)linkage.get();
    }

    /**
     * Gives (KL7Sim)void.
     */
    private static MethodType updateSoundType() {
        Class<?>[] parameterArray = new Class[]{KL7Sim.class};
        return MethodType.methodType(Void.TYPE, parameterArray);
    }

    // Lazily linked call sites and handles, one cell each; a linkage failure is kept and rethrown.
    private static final class Linkage {
        /**
         * Indices 0 through 26, one per helper or bootstrap getter. Null means linking has not
         * been attempted. A stored record is never replaced, because keep only writes over null.
         */
        static final AtomicReferenceArray<Linkage> cells;
        /**
         * The linked call site or bootstrap handle; null when linking failed.
         */
        final Object value;
        /**
         * The failure from linking; non-null exactly when value is unusable.
         */
        final LinkageError error;

        static {
            // The size must stay above the highest cell index in use, so adding a helper with
            // index 27 would need 28 entries.
            cells = new AtomicReferenceArray<>(27);
        }

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Stores a new record only if the cell is still empty, then returns the cell's record.
         * When two threads race, both see the first writer's record, and the loser's value is
         * discarded.
         */
        static Linkage keep(int cell, Object value, LinkageError error) {
            Linkage.cells.compareAndSet(cell, null, new Linkage(value, error));
            return Linkage.cells.get(cell);
        }

        /**
         * A failed record rethrows the same stored error object on every call, so one failed
         * lookup keeps failing without being repeated.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        /**
         * Calls the bootstrap with args spread as (lookup, name, type) and accepts the result only
         * if it is a CallSite whose target type equals that type.
         */
        static Object site(MethodHandle bootstrap, Object ... args) {
            try {
                Object result = bootstrap.invokeWithArguments(args);
                // A non-CallSite result raises a ClassCastException, which the Throwable catch
                // below turns into a BootstrapMethodError.
                if (!(result instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // The comparison is exact MethodType equality, so boxed or widened types do not
                // match.
                if (!((CallSite)result).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return result;
            }
            catch (Error err) {
                // Errors pass through unwrapped. Everything else becomes a BootstrapMethodError,
                // which is a LinkageError, so the helpers' catch records it in their cell.
                throw err;
            }
            catch (Throwable err) {
                throw new BootstrapMethodError(err);
            }
        }

        /**
         * Runs a bootstrap that must take at least two parameters with Lookup first, then converts
         * its result to the class in args[2]. The Object-typed invoke adapts through that class:
         * with Integer.TYPE, a result of Integer 5 is unboxed and reboxed to 5, while a String
         * result throws a ClassCastException that becomes a BootstrapMethodError.
         */
        static Object constant(MethodHandle bootstrap, Object ... args) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>)args[2]).invoke(bootstrap.invokeWithArguments(args));
            }
            catch (Error err) {
                throw err;
            }
            catch (Throwable err) {
                throw new BootstrapMethodError(err);
            }
        }

        /**
         * Converts a reflective failure into the matching LinkageError so it can be stored in a
         * cell.
         */
        static LinkageError failure(ReflectiveOperationException cause) {
            // An underlying LinkageError is returned as is, without a new wrapper.
            if (cause.getCause() instanceof LinkageError) {
                return (LinkageError)cause.getCause();
            }
            // Any type not matched below, such as ClassNotFoundException, becomes an
            // IncompatibleClassChangeError with the same message.
            LinkageError result = new IncompatibleClassChangeError(cause.getMessage());
            if (cause instanceof IllegalAccessException) {
                result = new IllegalAccessError(cause.getMessage());
            }
            if (cause instanceof NoSuchMethodException) {
                result = new NoSuchMethodError(cause.getMessage());
            }
            if (cause instanceof NoSuchFieldException) {
                result = new NoSuchFieldError(cause.getMessage());
            }
            // The new error's cause is the exception's own cause, or the exception itself when it
            // has none. For example, a NoSuchMethodException with no cause becomes a
            // NoSuchMethodError whose cause is that exception.
            result.initCause(cause.getCause() == null ? cause : cause.getCause());
            return result;
        }

        /**
         * Throws any Throwable, including checked ones, without declaring it. The cast to T is
         * erased and never checked, and callers infer T as RuntimeException. The method never
         * returns; its return type only lets callers write throw Linkage.pass(...) so the compiler
         * sees the path end.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable x) throws T {
            throw (T) x;
        }
    }
}
