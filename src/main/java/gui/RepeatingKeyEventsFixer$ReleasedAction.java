/*
 * Re-posts a saved key event when a Swing timer fires, and lets the owning RepeatingKeyEventsFixer
 * call off that repost before it happens. An instance holds the original KeyEvent, the Timer that
 * calls actionPerformed, and the fixer whose pendingReleases map and keyCodesDown and keyCharsDown
 * sets it edits. cancel stops the timer, clears it and drops the key code from the map.
 * actionPerformed, if not yet cancelled, runs cancel, builds a RepostedKeyEvent from the
 * original's fields, drops the key code and key char from the sets and posts the new event to the
 * system event queue. The getters, timer stop, boxing, collection accessors and posting go through
 * site methods: on its first call each one tries to link a call site, records the outcome in a
 * Linkage.cells slot, and then returns the result of a direct call.
 */
package gui;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.swing.Timer;

/**
 * Listener driven by _timer. After it has run or been cancelled, the fixer's pendingReleases map
 * no longer has an entry for the original event's key code.
 */
public class RepeatingKeyEventsFixer$ReleasedAction implements ActionListener {
    /**
     * Non-null while the repost is still pending. cancel sets it to null, and actionPerformed
     * treats null as already cancelled and does nothing.
     */
    private Timer _timer;
    /**
     * Source of every field of the reposted event, and of the key code and key char removed from
     * the fixer's collections. It is final and never replaced.
     */
    private final KeyEvent _originalKeyEvent;
    /**
     * Fixer whose map and two sets this action edits, reached only through the static accessors on
     * RepeatingKeyEventsFixer.
     */
    final RepeatingKeyEventsFixer _fixer;
    /**
     * True when assertions are off for RepeatingKeyEventsFixer. It is read once at class
     * initialisation, so the event-thread checks below follow the outer class's assertion setting,
     * not this class's.
     */
    private static final boolean assertionsDisabled = !siteAssertionsDesired(RepeatingKeyEventsFixer.class);
    // Lazily filled cache of the call sites produced by the bootstrap methods below.
    private static transient volatile Object[] bootstrapSites;

    /**
     * Stores the three collaborators as given, with no checks. A null timer would make cancel fail
     * with a NullPointerException rethrown from siteCancelTimer.
     */
    RepeatingKeyEventsFixer$ReleasedAction(RepeatingKeyEventsFixer fixer, KeyEvent originalKeyEvent, Timer timer) {
        this._fixer = fixer;
        this._timer = timer;
        this._originalKeyEvent = originalKeyEvent;
    }

    /**
     * Package-private, so other code in gui can call off a pending repost. It must run on the
     * event dispatch thread. Call it at most once per action: a second call would pass the nulled
     * _timer to siteCancelTimer.
     */
    void cancel() {
        // The check runs only when assertions are enabled for the outer class. Then a call off the
        // event dispatch thread throws AssertionError before any state changes.
        if (!assertionsDisabled && !siteOnEventThread()) {
            throw new AssertionError();
        }
        // Stops the timer, then clears _timer. The cleared field is what makes any later
        // actionPerformed on this instance return without acting.
        siteCancelTimer(this._timer);
        this._timer = null;
        // Removes the map entry keyed by the boxed key code; for example, code 65 becomes Integer
        // 65. If no entry has that key, Map.remove leaves the map unchanged.
        siteRepeatingKeyMap(this._fixer).remove(siteBoxInt(siteKeyCode(this._originalKeyEvent)));
    }

    /**
     * Runs when the timer fires, on the event dispatch thread. It cancels itself, clears the key
     * from the fixer's down sets and then reposts a copy of the original event, so each action
     * reposts at most once.
     */
    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        // The same assertion as in cancel, but through its own site in slot 12, so the two checks
        // link independently.
        if (!assertionsDisabled && !siteOnEventThreadAgain()) {
            throw new AssertionError();
        }
        // A null timer means cancel already ran, either from outside or from an earlier fire, so
        // nothing is reposted.
        if (this._timer == null) {
            return;
        }
        // Cancel comes first. It stops the timer and removes the pendingReleases entry, so the
        // fixer holds no pending action for this key by the time the copy is posted.
        this.cancel();
        // Copies source, id, timestamp, modifiers, key code, key char and location unchanged from
        // the original. Only the class differs, which lets receiving code tell a reposted event
        // apart by type. The source is cast to Component, so an event whose source is not a
        // Component throws ClassCastException here.
        RepeatingKeyEventsFixer$RepostedKeyEvent repostedKeyEvent = new RepeatingKeyEventsFixer$RepostedKeyEvent((Component)siteKeyEventComponent(this._originalKeyEvent), siteKeyEventId(this._originalKeyEvent), siteKeyWhen(this._originalKeyEvent), siteKeyModifiers(this._originalKeyEvent), siteRepostKeyCode(this._originalKeyEvent), siteKeyChar(this._originalKeyEvent), siteKeyLocation(this._originalKeyEvent));
        // Clears the key code from keyCodesDown before posting, so when the reposted event is
        // dispatched the code is no longer listed as down.
        siteRepeatingKeySet(this._fixer).remove(siteBoxIntAgain(siteKeyCodeForRemoval(this._originalKeyEvent)));
        // Clears the key char the same way from keyCharsDown. It is boxed to Character, so it
        // matches Character elements by equals.
        siteRepeatingKeySetAgain(this._fixer).remove(siteBoxChar(siteKeyCharForRemoval(this._originalKeyEvent)));
        // EventQueue.postEvent returns at once. The reposted event is dispatched later on the
        // event dispatch thread, after this method has finished and after events already queued.
        sitePostEvent(siteSystemEventQueue(siteDefaultToolkit()), repostedKeyEvent);
    }

    // Bootstrap methods, found by name through the handle lookups; each links its target once and caches the call site.
    private static Object bootstrapVirtual5(Object lookup, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        // The 18-slot table is created on the first bootstrap call of any kind. Indices 0 to 17
        // are each written by exactly one bootstrap method.
        if (bootstrapSites == null) {
            bootstrapSites = new Object[18];
        }
        // Links at most once per slot. Later calls return the same ConstantCallSite whatever
        // lookup, name and type they pass.
        if (bootstrapSites[5] == null) {
            // Class and method name come from HiddenStrings.decode. findVirtual wants the type
            // without the receiver, so parameter 0 is dropped: for example, (KeyEvent)int becomes
            // ()int. asType(type) then restores the requested receiver type, so the target's type
            // equals the call-site type.
            bootstrapSites[5] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
        }
        return bootstrapSites[5];
    }

    /**
     * Static variant for slot 14. findStatic takes the call-site type as is, since there is no
     * receiver to drop.
     */
    private static Object bootstrapStatic14(Object lookup, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        if (bootstrapSites == null) {
            bootstrapSites = new Object[18];
        }
        if (bootstrapSites[14] == null) {
            // ConstantCallSite fixes its target for good, so the asType adaptation here decides
            // the site's type for every later use.
            bootstrapSites[14] = new ConstantCallSite(MethodHandles.lookup().findStatic(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type).asType(type));
        }
        return bootstrapSites[14];
    }

    /**
     * Virtual bootstrap writing slot 8. The steps are the same as in bootstrapVirtual5: lazy
     * table, once-only link, receiver dropped for the lookup and restored by asType.
     */
    private static Object bootstrapVirtual8(Object lookup, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        if (bootstrapSites == null) {
            bootstrapSites = new Object[18];
        }
        if (bootstrapSites[8] == null) {
            bootstrapSites[8] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
        }
        return bootstrapSites[8];
    }

    /**
     * Virtual bootstrap writing slot 2. Once slot 2 is set, its arguments no longer affect the
     * result.
     */
    private static Object bootstrapVirtual2(Object lookup, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        if (bootstrapSites == null) {
            bootstrapSites = new Object[18];
        }
        if (bootstrapSites[2] == null) {
            bootstrapSites[2] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
        }
        return bootstrapSites[2];
    }

    /**
     * Static bootstrap writing slot 12, with the call-site type used unchanged for findStatic.
     */
    private static Object bootstrapStatic12(Object lookup, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        if (bootstrapSites == null) {
            bootstrapSites = new Object[18];
        }
        if (bootstrapSites[12] == null) {
            bootstrapSites[12] = new ConstantCallSite(MethodHandles.lookup().findStatic(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type).asType(type));
        }
        return bootstrapSites[12];
    }

    /**
     * Virtual bootstrap writing slot 16, the highest virtual index.
     */
    private static Object bootstrapVirtual16(Object lookup, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        if (bootstrapSites == null) {
            bootstrapSites = new Object[18];
        }
        if (bootstrapSites[16] == null) {
            bootstrapSites[16] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
        }
        return bootstrapSites[16];
    }

    /**
     * Virtual bootstrap writing slot 7. If Class.forName or the lookup fails, the checked
     * exception escapes and nothing is cached, so the next call tries again.
     */
    private static Object bootstrapVirtual7(Object lookup, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        if (bootstrapSites == null) {
            bootstrapSites = new Object[18];
        }
        if (bootstrapSites[7] == null) {
            bootstrapSites[7] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
        }
        return bootstrapSites[7];
    }

    /**
     * Virtual bootstrap writing slot 1, following the same pattern.
     */
    private static Object bootstrapVirtual1(Object lookup, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        if (bootstrapSites == null) {
            bootstrapSites = new Object[18];
        }
        if (bootstrapSites[1] == null) {
            bootstrapSites[1] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
        }
        return bootstrapSites[1];
    }

    /**
     * Static bootstrap writing slot 9.
     */
    private static Object bootstrapStatic9(Object lookup, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        if (bootstrapSites == null) {
            bootstrapSites = new Object[18];
        }
        if (bootstrapSites[9] == null) {
            bootstrapSites[9] = new ConstantCallSite(MethodHandles.lookup().findStatic(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type).asType(type));
        }
        return bootstrapSites[9];
    }

    /**
     * Virtual bootstrap writing slot 10.
     */
    private static Object bootstrapVirtual10(Object lookup, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        if (bootstrapSites == null) {
            bootstrapSites = new Object[18];
        }
        if (bootstrapSites[10] == null) {
            bootstrapSites[10] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
        }
        return bootstrapSites[10];
    }

    /**
     * Virtual bootstrap writing slot 0, the lowest index in the table.
     */
    private static Object bootstrapVirtual0(Object lookup, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        if (bootstrapSites == null) {
            bootstrapSites = new Object[18];
        }
        if (bootstrapSites[0] == null) {
            bootstrapSites[0] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
        }
        return bootstrapSites[0];
    }

    /**
     * Static bootstrap writing slot 6.
     */
    private static Object bootstrapStatic6(Object lookup, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        if (bootstrapSites == null) {
            bootstrapSites = new Object[18];
        }
        if (bootstrapSites[6] == null) {
            bootstrapSites[6] = new ConstantCallSite(MethodHandles.lookup().findStatic(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type).asType(type));
        }
        return bootstrapSites[6];
    }

    /**
     * Virtual bootstrap writing slot 13.
     */
    private static Object bootstrapVirtual13(Object lookup, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        if (bootstrapSites == null) {
            bootstrapSites = new Object[18];
        }
        if (bootstrapSites[13] == null) {
            bootstrapSites[13] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
        }
        return bootstrapSites[13];
    }

    /**
     * Static bootstrap writing slot 17, the last index the 18-element table allows.
     */
    private static Object bootstrapStatic17(Object lookup, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        if (bootstrapSites == null) {
            bootstrapSites = new Object[18];
        }
        if (bootstrapSites[17] == null) {
            bootstrapSites[17] = new ConstantCallSite(MethodHandles.lookup().findStatic(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type).asType(type));
        }
        return bootstrapSites[17];
    }

    /**
     * Static bootstrap writing slot 15.
     */
    private static Object bootstrapStatic15(Object lookup, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        if (bootstrapSites == null) {
            bootstrapSites = new Object[18];
        }
        if (bootstrapSites[15] == null) {
            bootstrapSites[15] = new ConstantCallSite(MethodHandles.lookup().findStatic(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type).asType(type));
        }
        return bootstrapSites[15];
    }

    /**
     * Virtual bootstrap writing slot 4.
     */
    private static Object bootstrapVirtual4(Object lookup, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        if (bootstrapSites == null) {
            bootstrapSites = new Object[18];
        }
        if (bootstrapSites[4] == null) {
            bootstrapSites[4] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
        }
        return bootstrapSites[4];
    }

    /**
     * Static bootstrap writing slot 11.
     */
    private static Object bootstrapStatic11(Object lookup, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        if (bootstrapSites == null) {
            bootstrapSites = new Object[18];
        }
        if (bootstrapSites[11] == null) {
            bootstrapSites[11] = new ConstantCallSite(MethodHandles.lookup().findStatic(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type).asType(type));
        }
        return bootstrapSites[11];
    }

    /**
     * Virtual bootstrap writing slot 3. The virtual slots are 0 to 5, 7, 8, 10, 13 and 16; the
     * static slots are 6, 9, 11, 12, 14, 15 and 17.
     */
    private static Object bootstrapVirtual3(Object lookup, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        if (bootstrapSites == null) {
            bootstrapSites = new Object[18];
        }
        if (bootstrapSites[3] == null) {
            bootstrapSites[3] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
        }
        return bootstrapSites[3];
    }

    /**
     * Returns desiredAssertionStatus of the given class. It is called from the static initialiser
     * of assertionsDisabled, so it runs during class loading.
     */
    private static boolean siteAssertionsDesired(Class targetClass) {
        // Slot 0 is read first. Once it holds an outcome, success or failure, the linking block is
        // skipped on later calls.
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                // Links a site of type (Class)boolean with the slot 1 handle. A failure in
                // handleAssertionsDesired or in callSite arrives as a LinkageError caught below.
                linked = Linkage.keep(0, Linkage.callSite(RepeatingKeyEventsFixer$ReleasedAction.handleAssertionsDesired(), MethodHandles.lookup(), "", RepeatingKeyEventsFixer$ReleasedAction.typeClassToBoolean()), null);
            }
            catch (LinkageError linkageError) {
                // A linking failure is stored rather than thrown, so the direct call below still
                // runs and class initialisation can finish.
                linked = Linkage.keep(0, null, linkageError);
            }
        }
        try {
            // The returned value comes from this direct call on the argument.
            return targetClass.desiredAssertionStatus();
        }
        catch (Throwable throwable) {
            // pass rethrows the throwable itself, unwrapped and unchecked, so the caller sees the
            // original exception type.
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Looks up, once, a static method of this class with the typeBootstrap signature under the
     * name given to findStatic, and caches it in slot 1. A reflective failure is turned into a
     * LinkageError by Linkage.failure and cached too.
     */
    private static MethodHandle handleAssertionsDesired() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(RepeatingKeyEventsFixer$ReleasedAction.class, "", RepeatingKeyEventsFixer$ReleasedAction.typeBootstrap()), null);
            }
            catch (ReflectiveOperationException reflectiveOperationException) {
                linked = Linkage.keep(1, null, Linkage.failure(reflectiveOperationException));
            }
            catch (LinkageError linkageError) {
                linked = Linkage.keep(1, null, linkageError);
            }
        }
        // get() returns the handle or throws the stored LinkageError. The calling site method
        // catches that error and stores it in its own slot.
        return (MethodHandle)linked.get();
    }

    /**
     * (Object, String, MethodType) returning Object. This matches the bootstrap methods above and
     * the three arguments Linkage.callSite passes: a lookup, a name and the wanted type.
     */
    private static MethodType typeBootstrap() {
        Class objectType = Object.class;
        Class nameType = String.class;
        Class methodTypeType = MethodType.class;
        Class[] parameters = new Class[]{objectType, nameType, methodTypeType};
        MethodType methodType = MethodType.methodType(Object.class, parameters);
        return methodType;
    }

    /**
     * (Class)boolean is the shape of desiredAssertionStatus with its receiver as first parameter.
     * callSite requires the linked target to have exactly this type.
     */
    private static MethodType typeClassToBoolean() {
        Class[] parameters = new Class[]{Class.class};
        MethodType methodType = MethodType.methodType(Boolean.TYPE, parameters);
        return methodType;
    }

    /**
     * Tells whether the current thread is the event dispatch thread, for the assertion in cancel.
     * Slot 2 holds its linkage outcome.
     */
    private static boolean siteOnEventThread() {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2, Linkage.callSite(RepeatingKeyEventsFixer$ReleasedAction.handleOnEventThread(), MethodHandles.lookup(), "", RepeatingKeyEventsFixer$ReleasedAction.typeNoArgsBoolean()), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage.keep(2, null, linkageError);
            }
        }
        try {
            return EventQueue.isDispatchThread();
        }
        catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Caches in slot 3 the bootstrap handle shared by both event-thread sites, slots 2 and 12.
     */
    private static MethodHandle handleOnEventThread() {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3, MethodHandles.lookup().findStatic(RepeatingKeyEventsFixer$ReleasedAction.class, "", RepeatingKeyEventsFixer$ReleasedAction.typeBootstrap()), null);
            }
            catch (ReflectiveOperationException reflectiveOperationException) {
                linked = Linkage.keep(3, null, Linkage.failure(reflectiveOperationException));
            }
            catch (LinkageError linkageError) {
                linked = Linkage.keep(3, null, linkageError);
            }
        }
        return (MethodHandle)linked.get();
    }

    /**
     * ()boolean, because isDispatchThread is static and has no receiver parameter.
     */
    private static MethodType typeNoArgsBoolean() {
        Class[] parameters = new Class[]{};
        MethodType methodType = MethodType.methodType(Boolean.TYPE, parameters);
        return methodType;
    }

    /**
     * Stops the given timer. A null timer gives a NullPointerException, which pass rethrows as is.
     * Slot 4 holds the linkage outcome.
     */
    private static void siteCancelTimer(Timer timer) {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4, Linkage.callSite(RepeatingKeyEventsFixer$ReleasedAction.handleCancelTimer(), MethodHandles.lookup(), "", RepeatingKeyEventsFixer$ReleasedAction.typeTimerToVoid()), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage.keep(4, null, linkageError);
            }
        }
        try {
            timer.stop();
        }
        catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Bootstrap handle for the timer-stop site, cached in slot 5 together with any lookup failure.
     */
    private static MethodHandle handleCancelTimer() {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5, MethodHandles.lookup().findStatic(RepeatingKeyEventsFixer$ReleasedAction.class, "", RepeatingKeyEventsFixer$ReleasedAction.typeBootstrap()), null);
            }
            catch (ReflectiveOperationException reflectiveOperationException) {
                linked = Linkage.keep(5, null, Linkage.failure(reflectiveOperationException));
            }
            catch (LinkageError linkageError) {
                linked = Linkage.keep(5, null, linkageError);
            }
        }
        return (MethodHandle)linked.get();
    }

    /**
     * (Timer)void: the receiver comes first and there is no result.
     */
    private static MethodType typeTimerToVoid() {
        Class[] parameters = new Class[]{Timer.class};
        MethodType methodType = MethodType.methodType(Void.TYPE, parameters);
        return methodType;
    }

    /**
     * Boxes the key code with Integer.valueOf for use as a map key; slot 6. Values from -128 to
     * 127 come from Integer's cache and others may be new objects. Either way is fine here,
     * because map lookup compares with equals.
     */
    private static Integer siteBoxInt(int n) {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6, Linkage.callSite(RepeatingKeyEventsFixer$ReleasedAction.handleBoxInt(), MethodHandles.lookup(), "", RepeatingKeyEventsFixer$ReleasedAction.typeIntToInteger()), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage.keep(6, null, linkageError);
            }
        }
        try {
            return Integer.valueOf(n);
        }
        catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Slot 7 handle, shared by both int-boxing sites, slots 6 and 26.
     */
    private static MethodHandle handleBoxInt() {
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage.keep(7, MethodHandles.lookup().findStatic(RepeatingKeyEventsFixer$ReleasedAction.class, "", RepeatingKeyEventsFixer$ReleasedAction.typeBootstrap()), null);
            }
            catch (ReflectiveOperationException reflectiveOperationException) {
                linked = Linkage.keep(7, null, Linkage.failure(reflectiveOperationException));
            }
            catch (LinkageError linkageError) {
                linked = Linkage.keep(7, null, linkageError);
            }
        }
        return (MethodHandle)linked.get();
    }

    /**
     * (int)Integer, matching Integer.valueOf.
     */
    private static MethodType typeIntToInteger() {
        Class[] parameters = new Class[]{Integer.TYPE};
        MethodType methodType = MethodType.methodType(Integer.class, parameters);
        return methodType;
    }

    /**
     * Key code of the event, used by cancel as the map key; slot 8. Slots 21 and 27 make the same
     * getKeyCode call for the repost and for the set removal.
     */
    private static int siteKeyCode(KeyEvent keyEvent) {
        Linkage linked = Linkage.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage.keep(8, Linkage.callSite(RepeatingKeyEventsFixer$ReleasedAction.handleKeyCode(), MethodHandles.lookup(), "", RepeatingKeyEventsFixer$ReleasedAction.typeKeyEventToInt()), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage.keep(8, null, linkageError);
            }
        }
        try {
            return keyEvent.getKeyCode();
        }
        catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Slot 9 handle, shared by the three key-code sites in slots 8, 21 and 27.
     */
    private static MethodHandle handleKeyCode() {
        Linkage linked = Linkage.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage.keep(9, MethodHandles.lookup().findStatic(RepeatingKeyEventsFixer$ReleasedAction.class, "", RepeatingKeyEventsFixer$ReleasedAction.typeBootstrap()), null);
            }
            catch (ReflectiveOperationException reflectiveOperationException) {
                linked = Linkage.keep(9, null, Linkage.failure(reflectiveOperationException));
            }
            catch (LinkageError linkageError) {
                linked = Linkage.keep(9, null, linkageError);
            }
        }
        return (MethodHandle)linked.get();
    }

    /**
     * (KeyEvent)int, shared by the key-code, id, modifiers and location sites.
     */
    private static MethodType typeKeyEventToInt() {
        Class[] parameters = new Class[]{KeyEvent.class};
        MethodType methodType = MethodType.methodType(Integer.TYPE, parameters);
        return methodType;
    }

    /**
     * Fetches the fixer's map through the static RepeatingKeyEventsFixer.pendingReleases accessor
     * and returns it as a raw Map for cancel to remove from. Slot 10.
     */
    private static Map siteRepeatingKeyMap(RepeatingKeyEventsFixer repeatingKeyEventsFixer) {
        Linkage linked = Linkage.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage.keep(10, Linkage.callSite(RepeatingKeyEventsFixer$ReleasedAction.handleRepeatingKeyMap(), MethodHandles.lookup(), "", RepeatingKeyEventsFixer$ReleasedAction.typeFixerToMap()), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage.keep(10, null, linkageError);
            }
        }
        try {
            return (Map)RepeatingKeyEventsFixer.pendingReleases(repeatingKeyEventsFixer);
        }
        catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Bootstrap handle for the map accessor site, cached in slot 11.
     */
    private static MethodHandle handleRepeatingKeyMap() {
        Linkage linked = Linkage.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage.keep(11, MethodHandles.lookup().findStatic(RepeatingKeyEventsFixer$ReleasedAction.class, "", RepeatingKeyEventsFixer$ReleasedAction.typeBootstrap()), null);
            }
            catch (ReflectiveOperationException reflectiveOperationException) {
                linked = Linkage.keep(11, null, Linkage.failure(reflectiveOperationException));
            }
            catch (LinkageError linkageError) {
                linked = Linkage.keep(11, null, linkageError);
            }
        }
        return (MethodHandle)linked.get();
    }

    /**
     * (RepeatingKeyEventsFixer)Map, the static accessor taking the fixer as its only argument.
     */
    private static MethodType typeFixerToMap() {
        Class fixerType = RepeatingKeyEventsFixer.class;
        Class[] parameters = new Class[]{fixerType};
        MethodType methodType = MethodType.methodType(Map.class, parameters);
        return methodType;
    }

    /**
     * The same event-thread test as siteOnEventThread, but with its own slot 12 and the slot 3
     * handle; used by the assertion in actionPerformed.
     */
    private static boolean siteOnEventThreadAgain() {
        Linkage linked = Linkage.cells.get(12);
        if (linked == null) {
            try {
                linked = Linkage.keep(12, Linkage.callSite(RepeatingKeyEventsFixer$ReleasedAction.handleOnEventThread(), MethodHandles.lookup(), "", RepeatingKeyEventsFixer$ReleasedAction.typeNoArgsBoolean()), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage.keep(12, null, linkageError);
            }
        }
        try {
            return EventQueue.isDispatchThread();
        }
        catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Returns getSource() as Object; actionPerformed casts it to Component. Slot 13.
     */
    private static Object siteKeyEventComponent(KeyEvent keyEvent) {
        Linkage linked = Linkage.cells.get(13);
        if (linked == null) {
            try {
                linked = Linkage.keep(13, Linkage.callSite(RepeatingKeyEventsFixer$ReleasedAction.handleKeyEventComponent(), MethodHandles.lookup(), "", RepeatingKeyEventsFixer$ReleasedAction.typeKeyEventToObject()), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage.keep(13, null, linkageError);
            }
        }
        try {
            return keyEvent.getSource();
        }
        catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Bootstrap handle for the source site, cached in slot 14.
     */
    private static MethodHandle handleKeyEventComponent() {
        Linkage linked = Linkage.cells.get(14);
        if (linked == null) {
            try {
                linked = Linkage.keep(14, MethodHandles.lookup().findStatic(RepeatingKeyEventsFixer$ReleasedAction.class, "", RepeatingKeyEventsFixer$ReleasedAction.typeBootstrap()), null);
            }
            catch (ReflectiveOperationException reflectiveOperationException) {
                linked = Linkage.keep(14, null, Linkage.failure(reflectiveOperationException));
            }
            catch (LinkageError linkageError) {
                linked = Linkage.keep(14, null, linkageError);
            }
        }
        return (MethodHandle)linked.get();
    }

    /**
     * (KeyEvent)Object, since getSource is declared on EventObject to return Object.
     */
    private static MethodType typeKeyEventToObject() {
        Class[] parameters = new Class[]{KeyEvent.class};
        MethodType methodType = MethodType.methodType(Object.class, parameters);
        return methodType;
    }

    /**
     * Event id, copied so the reposted event has the same key event type as the original; slot 15.
     */
    private static int siteKeyEventId(KeyEvent keyEvent) {
        Linkage linked = Linkage.cells.get(15);
        if (linked == null) {
            try {
                linked = Linkage.keep(15, Linkage.callSite(RepeatingKeyEventsFixer$ReleasedAction.handleKeyEventId(), MethodHandles.lookup(), "", RepeatingKeyEventsFixer$ReleasedAction.typeKeyEventToInt()), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage.keep(15, null, linkageError);
            }
        }
        try {
            return keyEvent.getID();
        }
        catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Bootstrap handle for the id site, cached in slot 16.
     */
    private static MethodHandle handleKeyEventId() {
        Linkage linked = Linkage.cells.get(16);
        if (linked == null) {
            try {
                linked = Linkage.keep(16, MethodHandles.lookup().findStatic(RepeatingKeyEventsFixer$ReleasedAction.class, "", RepeatingKeyEventsFixer$ReleasedAction.typeBootstrap()), null);
            }
            catch (ReflectiveOperationException reflectiveOperationException) {
                linked = Linkage.keep(16, null, Linkage.failure(reflectiveOperationException));
            }
            catch (LinkageError linkageError) {
                linked = Linkage.keep(16, null, linkageError);
            }
        }
        return (MethodHandle)linked.get();
    }

    /**
     * Timestamp of the original event, copied unchanged so the reposted event carries the original
     * time rather than the repost time; slot 17.
     */
    private static long siteKeyWhen(KeyEvent keyEvent) {
        Linkage linked = Linkage.cells.get(17);
        if (linked == null) {
            try {
                linked = Linkage.keep(17, Linkage.callSite(RepeatingKeyEventsFixer$ReleasedAction.handleKeyWhen(), MethodHandles.lookup(), "", RepeatingKeyEventsFixer$ReleasedAction.typeKeyEventToLong()), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage.keep(17, null, linkageError);
            }
        }
        try {
            return keyEvent.getWhen();
        }
        catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Bootstrap handle for the timestamp site, cached in slot 18.
     */
    private static MethodHandle handleKeyWhen() {
        Linkage linked = Linkage.cells.get(18);
        if (linked == null) {
            try {
                linked = Linkage.keep(18, MethodHandles.lookup().findStatic(RepeatingKeyEventsFixer$ReleasedAction.class, "", RepeatingKeyEventsFixer$ReleasedAction.typeBootstrap()), null);
            }
            catch (ReflectiveOperationException reflectiveOperationException) {
                linked = Linkage.keep(18, null, Linkage.failure(reflectiveOperationException));
            }
            catch (LinkageError linkageError) {
                linked = Linkage.keep(18, null, linkageError);
            }
        }
        return (MethodHandle)linked.get();
    }

    /**
     * (KeyEvent)long for getWhen.
     */
    private static MethodType typeKeyEventToLong() {
        Class[] parameters = new Class[]{KeyEvent.class};
        MethodType methodType = MethodType.methodType(Long.TYPE, parameters);
        return methodType;
    }

    /**
     * Modifier mask from getModifiers, passed unchanged to the new event; slot 19.
     */
    private static int siteKeyModifiers(KeyEvent keyEvent) {
        Linkage linked = Linkage.cells.get(19);
        if (linked == null) {
            try {
                linked = Linkage.keep(19, Linkage.callSite(RepeatingKeyEventsFixer$ReleasedAction.handleKeyModifiers(), MethodHandles.lookup(), "", RepeatingKeyEventsFixer$ReleasedAction.typeKeyEventToInt()), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage.keep(19, null, linkageError);
            }
        }
        try {
            return keyEvent.getModifiers();
        }
        catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Bootstrap handle for the modifiers site, cached in slot 20.
     */
    private static MethodHandle handleKeyModifiers() {
        Linkage linked = Linkage.cells.get(20);
        if (linked == null) {
            try {
                linked = Linkage.keep(20, MethodHandles.lookup().findStatic(RepeatingKeyEventsFixer$ReleasedAction.class, "", RepeatingKeyEventsFixer$ReleasedAction.typeBootstrap()), null);
            }
            catch (ReflectiveOperationException reflectiveOperationException) {
                linked = Linkage.keep(20, null, Linkage.failure(reflectiveOperationException));
            }
            catch (LinkageError linkageError) {
                linked = Linkage.keep(20, null, linkageError);
            }
        }
        return (MethodHandle)linked.get();
    }

    /**
     * Second key-code read, for the reposted event's key code. It has its own slot 21 but uses the
     * slot 9 handle.
     */
    private static int siteRepostKeyCode(KeyEvent keyEvent) {
        Linkage linked = Linkage.cells.get(21);
        if (linked == null) {
            try {
                linked = Linkage.keep(21, Linkage.callSite(RepeatingKeyEventsFixer$ReleasedAction.handleKeyCode(), MethodHandles.lookup(), "", RepeatingKeyEventsFixer$ReleasedAction.typeKeyEventToInt()), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage.keep(21, null, linkageError);
            }
        }
        try {
            return keyEvent.getKeyCode();
        }
        catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Key char for the reposted event; slot 22. For a key with no character this is
     * KeyEvent.CHAR_UNDEFINED, and that value is copied and later removed from keyCharsDown like
     * any other.
     */
    private static char siteKeyChar(KeyEvent keyEvent) {
        Linkage linked = Linkage.cells.get(22);
        if (linked == null) {
            try {
                linked = Linkage.keep(22, Linkage.callSite(RepeatingKeyEventsFixer$ReleasedAction.handleKeyChar(), MethodHandles.lookup(), "", RepeatingKeyEventsFixer$ReleasedAction.typeKeyEventToChar()), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage.keep(22, null, linkageError);
            }
        }
        try {
            return keyEvent.getKeyChar();
        }
        catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Slot 23 handle, shared by the two key-char sites, slots 22 and 32.
     */
    private static MethodHandle handleKeyChar() {
        Linkage linked = Linkage.cells.get(23);
        if (linked == null) {
            try {
                linked = Linkage.keep(23, MethodHandles.lookup().findStatic(RepeatingKeyEventsFixer$ReleasedAction.class, "", RepeatingKeyEventsFixer$ReleasedAction.typeBootstrap()), null);
            }
            catch (ReflectiveOperationException reflectiveOperationException) {
                linked = Linkage.keep(23, null, Linkage.failure(reflectiveOperationException));
            }
            catch (LinkageError linkageError) {
                linked = Linkage.keep(23, null, linkageError);
            }
        }
        return (MethodHandle)linked.get();
    }

    /**
     * (KeyEvent)char for getKeyChar.
     */
    private static MethodType typeKeyEventToChar() {
        Class[] parameters = new Class[]{KeyEvent.class};
        MethodType methodType = MethodType.methodType(Character.TYPE, parameters);
        return methodType;
    }

    /**
     * Key location, such as standard, left, right or numpad, copied unchanged; slot 24.
     */
    private static int siteKeyLocation(KeyEvent keyEvent) {
        Linkage linked = Linkage.cells.get(24);
        if (linked == null) {
            try {
                linked = Linkage.keep(24, Linkage.callSite(RepeatingKeyEventsFixer$ReleasedAction.handleKeyLocation(), MethodHandles.lookup(), "", RepeatingKeyEventsFixer$ReleasedAction.typeKeyEventToInt()), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage.keep(24, null, linkageError);
            }
        }
        try {
            return keyEvent.getKeyLocation();
        }
        catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Bootstrap handle for the location site, cached in slot 25.
     */
    private static MethodHandle handleKeyLocation() {
        Linkage linked = Linkage.cells.get(25);
        if (linked == null) {
            try {
                linked = Linkage.keep(25, MethodHandles.lookup().findStatic(RepeatingKeyEventsFixer$ReleasedAction.class, "", RepeatingKeyEventsFixer$ReleasedAction.typeBootstrap()), null);
            }
            catch (ReflectiveOperationException reflectiveOperationException) {
                linked = Linkage.keep(25, null, Linkage.failure(reflectiveOperationException));
            }
            catch (LinkageError linkageError) {
                linked = Linkage.keep(25, null, linkageError);
            }
        }
        return (MethodHandle)linked.get();
    }

    /**
     * Boxes the key code for the keyCodesDown removal. Its slot 26 is separate from siteBoxInt's,
     * but it uses the same slot 7 handle.
     */
    private static Integer siteBoxIntAgain(int n) {
        Linkage linked = Linkage.cells.get(26);
        if (linked == null) {
            try {
                linked = Linkage.keep(26, Linkage.callSite(RepeatingKeyEventsFixer$ReleasedAction.handleBoxInt(), MethodHandles.lookup(), "", RepeatingKeyEventsFixer$ReleasedAction.typeIntToInteger()), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage.keep(26, null, linkageError);
            }
        }
        try {
            return Integer.valueOf(n);
        }
        catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Third key-code read, for the keyCodesDown removal; slot 27.
     */
    private static int siteKeyCodeForRemoval(KeyEvent keyEvent) {
        Linkage linked = Linkage.cells.get(27);
        if (linked == null) {
            try {
                linked = Linkage.keep(27, Linkage.callSite(RepeatingKeyEventsFixer$ReleasedAction.handleKeyCode(), MethodHandles.lookup(), "", RepeatingKeyEventsFixer$ReleasedAction.typeKeyEventToInt()), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage.keep(27, null, linkageError);
            }
        }
        try {
            return keyEvent.getKeyCode();
        }
        catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Fetches keyCodesDown from the fixer as a raw Set; slot 28.
     */
    private static Set siteRepeatingKeySet(RepeatingKeyEventsFixer repeatingKeyEventsFixer) {
        Linkage linked = Linkage.cells.get(28);
        if (linked == null) {
            try {
                linked = Linkage.keep(28, Linkage.callSite(RepeatingKeyEventsFixer$ReleasedAction.handleRepeatingKeySet(), MethodHandles.lookup(), "", RepeatingKeyEventsFixer$ReleasedAction.typeFixerToSet()), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage.keep(28, null, linkageError);
            }
        }
        try {
            return (Set)RepeatingKeyEventsFixer.keyCodesDown(repeatingKeyEventsFixer);
        }
        catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Bootstrap handle for the key-code set site, cached in slot 29.
     */
    private static MethodHandle handleRepeatingKeySet() {
        Linkage linked = Linkage.cells.get(29);
        if (linked == null) {
            try {
                linked = Linkage.keep(29, MethodHandles.lookup().findStatic(RepeatingKeyEventsFixer$ReleasedAction.class, "", RepeatingKeyEventsFixer$ReleasedAction.typeBootstrap()), null);
            }
            catch (ReflectiveOperationException reflectiveOperationException) {
                linked = Linkage.keep(29, null, Linkage.failure(reflectiveOperationException));
            }
            catch (LinkageError linkageError) {
                linked = Linkage.keep(29, null, linkageError);
            }
        }
        return (MethodHandle)linked.get();
    }

    /**
     * (RepeatingKeyEventsFixer)Set, shared by both set accessor sites.
     */
    private static MethodType typeFixerToSet() {
        Class fixerType = RepeatingKeyEventsFixer.class;
        Class[] parameters = new Class[]{fixerType};
        MethodType methodType = MethodType.methodType(Set.class, parameters);
        return methodType;
    }

    /**
     * Boxes the key char with Character.valueOf, so the removal from keyCharsDown matches
     * Character elements by equals; slot 30.
     */
    private static Character siteBoxChar(char c) {
        Linkage linked = Linkage.cells.get(30);
        if (linked == null) {
            try {
                linked = Linkage.keep(30, Linkage.callSite(RepeatingKeyEventsFixer$ReleasedAction.handleBoxChar(), MethodHandles.lookup(), "", RepeatingKeyEventsFixer$ReleasedAction.typeCharToCharacter()), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage.keep(30, null, linkageError);
            }
        }
        try {
            return Character.valueOf(c);
        }
        catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Bootstrap handle for the char-boxing site, cached in slot 31.
     */
    private static MethodHandle handleBoxChar() {
        Linkage linked = Linkage.cells.get(31);
        if (linked == null) {
            try {
                linked = Linkage.keep(31, MethodHandles.lookup().findStatic(RepeatingKeyEventsFixer$ReleasedAction.class, "", RepeatingKeyEventsFixer$ReleasedAction.typeBootstrap()), null);
            }
            catch (ReflectiveOperationException reflectiveOperationException) {
                linked = Linkage.keep(31, null, Linkage.failure(reflectiveOperationException));
            }
            catch (LinkageError linkageError) {
                linked = Linkage.keep(31, null, linkageError);
            }
        }
        return (MethodHandle)linked.get();
    }

    /**
     * (char)Character, matching Character.valueOf.
     */
    private static MethodType typeCharToCharacter() {
        Class charType = Character.TYPE;
        Class[] parameters = new Class[]{charType};
        MethodType methodType = MethodType.methodType(Character.class, parameters);
        return methodType;
    }

    /**
     * Second key-char read, for the keyCharsDown removal; slot 32 with the slot 23 handle.
     */
    private static char siteKeyCharForRemoval(KeyEvent keyEvent) {
        Linkage linked = Linkage.cells.get(32);
        if (linked == null) {
            try {
                linked = Linkage.keep(32, Linkage.callSite(RepeatingKeyEventsFixer$ReleasedAction.handleKeyChar(), MethodHandles.lookup(), "", RepeatingKeyEventsFixer$ReleasedAction.typeKeyEventToChar()), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage.keep(32, null, linkageError);
            }
        }
        try {
            return keyEvent.getKeyChar();
        }
        catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Fetches keyCharsDown from the fixer; slot 33. Unlike the sites that share a handle, it uses
     * its own handle, in slot 34.
     */
    private static Set siteRepeatingKeySetAgain(RepeatingKeyEventsFixer repeatingKeyEventsFixer) {
        Linkage linked = Linkage.cells.get(33);
        if (linked == null) {
            try {
                linked = Linkage.keep(33, Linkage.callSite(RepeatingKeyEventsFixer$ReleasedAction.handleRepeatingKeySetAgain(), MethodHandles.lookup(), "", RepeatingKeyEventsFixer$ReleasedAction.typeFixerToSet()), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage.keep(33, null, linkageError);
            }
        }
        try {
            return (Set)RepeatingKeyEventsFixer.keyCharsDown(repeatingKeyEventsFixer);
        }
        catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Bootstrap handle for the key-char set site, cached in slot 34.
     */
    private static MethodHandle handleRepeatingKeySetAgain() {
        Linkage linked = Linkage.cells.get(34);
        if (linked == null) {
            try {
                linked = Linkage.keep(34, MethodHandles.lookup().findStatic(RepeatingKeyEventsFixer$ReleasedAction.class, "", RepeatingKeyEventsFixer$ReleasedAction.typeBootstrap()), null);
            }
            catch (ReflectiveOperationException reflectiveOperationException) {
                linked = Linkage.keep(34, null, Linkage.failure(reflectiveOperationException));
            }
            catch (LinkageError linkageError) {
                linked = Linkage.keep(34, null, linkageError);
            }
        }
        return (MethodHandle)linked.get();
    }

    /**
     * Queues the event on the given queue; slot 35. The event is dispatched later, in queue order.
     */
    private static void sitePostEvent(EventQueue eventQueue, AWTEvent event) {
        Linkage linked = Linkage.cells.get(35);
        if (linked == null) {
            try {
                linked = Linkage.keep(35, Linkage.callSite(RepeatingKeyEventsFixer$ReleasedAction.handlePostEvent(), MethodHandles.lookup(), "", RepeatingKeyEventsFixer$ReleasedAction.typePostEventType()), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage.keep(35, null, linkageError);
            }
        }
        try {
            eventQueue.postEvent(event);
        }
        catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Bootstrap handle for the posting site, cached in slot 36.
     */
    private static MethodHandle handlePostEvent() {
        Linkage linked = Linkage.cells.get(36);
        if (linked == null) {
            try {
                linked = Linkage.keep(36, MethodHandles.lookup().findStatic(RepeatingKeyEventsFixer$ReleasedAction.class, "", RepeatingKeyEventsFixer$ReleasedAction.typeBootstrap()), null);
            }
            catch (ReflectiveOperationException reflectiveOperationException) {
                linked = Linkage.keep(36, null, Linkage.failure(reflectiveOperationException));
            }
            catch (LinkageError linkageError) {
                linked = Linkage.keep(36, null, linkageError);
            }
        }
        return (MethodHandle)linked.get();
    }

    /**
     * (EventQueue, AWTEvent)void: receiver first, then the event.
     */
    private static MethodType typePostEventType() {
        Class eventQueueType = EventQueue.class;
        Class eventType = AWTEvent.class;
        Class[] parameters = new Class[]{eventQueueType, eventType};
        MethodType methodType = MethodType.methodType(Void.TYPE, parameters);
        return methodType;
    }

    /**
     * System event queue of the toolkit, the queue the reposted event joins; slot 37.
     */
    private static EventQueue siteSystemEventQueue(Toolkit toolkit) {
        Linkage linked = Linkage.cells.get(37);
        if (linked == null) {
            try {
                linked = Linkage.keep(37, Linkage.callSite(RepeatingKeyEventsFixer$ReleasedAction.handleSystemEventQueue(), MethodHandles.lookup(), "", RepeatingKeyEventsFixer$ReleasedAction.typeToolkitToEventQueue()), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage.keep(37, null, linkageError);
            }
        }
        try {
            return toolkit.getSystemEventQueue();
        }
        catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Bootstrap handle for the queue site, cached in slot 38.
     */
    private static MethodHandle handleSystemEventQueue() {
        Linkage linked = Linkage.cells.get(38);
        if (linked == null) {
            try {
                linked = Linkage.keep(38, MethodHandles.lookup().findStatic(RepeatingKeyEventsFixer$ReleasedAction.class, "", RepeatingKeyEventsFixer$ReleasedAction.typeBootstrap()), null);
            }
            catch (ReflectiveOperationException reflectiveOperationException) {
                linked = Linkage.keep(38, null, Linkage.failure(reflectiveOperationException));
            }
            catch (LinkageError linkageError) {
                linked = Linkage.keep(38, null, linkageError);
            }
        }
        return (MethodHandle)linked.get();
    }

    /**
     * (Toolkit)EventQueue. eventQueueType is the return type, and only toolkitType is a parameter.
     */
    private static MethodType typeToolkitToEventQueue() {
        Class toolkitType = Toolkit.class;
        Class eventQueueType = EventQueue.class;
        Class[] parameters = new Class[]{toolkitType};
        MethodType methodType = MethodType.methodType(eventQueueType, parameters);
        return methodType;
    }

    /**
     * Default toolkit, the first call in actionPerformed's posting chain; slot 39.
     */
    private static Toolkit siteDefaultToolkit() {
        Linkage linked = Linkage.cells.get(39);
        if (linked == null) {
            try {
                linked = Linkage.keep(39, Linkage.callSite(RepeatingKeyEventsFixer$ReleasedAction.handleDefaultToolkit(), MethodHandles.lookup(), "", RepeatingKeyEventsFixer$ReleasedAction.typeNoArgsToolkit()), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage.keep(39, null, linkageError);
            }
        }
        try {
            return Toolkit.getDefaultToolkit();
        }
        catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Bootstrap handle for the toolkit site, cached in slot 40, the last of the 41 slots.
     */
    private static MethodHandle handleDefaultToolkit() {
        Linkage linked = Linkage.cells.get(40);
        if (linked == null) {
            try {
                linked = Linkage.keep(40, MethodHandles.lookup().findStatic(RepeatingKeyEventsFixer$ReleasedAction.class, "", RepeatingKeyEventsFixer$ReleasedAction.typeBootstrap()), null);
            }
            catch (ReflectiveOperationException reflectiveOperationException) {
                linked = Linkage.keep(40, null, Linkage.failure(reflectiveOperationException));
            }
            catch (LinkageError linkageError) {
                linked = Linkage.keep(40, null, linkageError);
            }
        }
        return (MethodHandle)linked.get();
    }

    /**
     * ()Toolkit, for the static getDefaultToolkit call.
     */
    private static MethodType typeNoArgsToolkit() {
        Class toolkitType = Toolkit.class;
        Class[] parameters = new Class[]{};
        MethodType methodType = MethodType.methodType(toolkitType, parameters);
        return methodType;
    }

    /**
     * One cached linking outcome: either a value, such as a call site or method handle, or the
     * LinkageError met while producing it. Instances live in the shared cells table, one per slot.
     */
    private static final class Linkage {
        /**
         * 41 slots, indexed 0 to 40 by the site and handle methods. Each slot is written at most
         * once, through compareAndSet.
         */
        static final AtomicReferenceArray<Linkage> cells;
        /**
         * A call site or handle. In every shown keep call it is null exactly when error is set.
         */
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError linkageError) {
            this.value = value;
            this.error = linkageError;
        }

        /**
         * Stores a new outcome only if slot n is still empty, then returns whatever the slot
         * holds. When two threads race, both end up with the first writer's outcome and the
         * loser's is dropped.
         */
        static Linkage keep(int n, Object value, LinkageError linkageError) {
            cells.compareAndSet(n, null, new Linkage(value, linkageError));
            return cells.get(n);
        }

        /**
         * Throws the stored LinkageError on every call, so a failed link fails the same way on
         * each later use. Otherwise it returns the stored value.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        /**
         * Invokes a bootstrap handle with a lookup, a name and a type, then checks the result. It
         * must be a CallSite whose target type equals the requested type in arguments[2];
         * otherwise a ClassCastException or WrongMethodTypeException is raised and wrapped in
         * BootstrapMethodError.
         */
        static Object callSite(MethodHandle methodHandle, Object ... arguments) {
            try {
                Object site = methodHandle.invokeWithArguments(arguments);
                if (!(site instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // For example, a site requested as (Timer)void must have a target of exactly
                // (Timer)void; a (Timer)Object target fails this check.
                if (!((CallSite)site).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return site;
            }
            catch (Error errorResult) {
                // Errors, LinkageErrors included, pass through unwrapped, so an existing
                // BootstrapMethodError is not wrapped twice.
                throw errorResult;
            }
            catch (Throwable throwable) {
                // Any other throwable, checked or not, becomes a BootstrapMethodError. That is a
                // LinkageError, which the site methods catch and store.
                throw new BootstrapMethodError(throwable);
            }
        }

        /**
         * For constant-style bootstraps. The handle must take at least two parameters with a
         * Lookup first, or BootstrapMethodError is thrown. Its result goes through identity of the
         * class in arguments[2], which converts it to that class or fails.
         */
        static Object constant(MethodHandle methodHandle, Object ... arguments) {
            try {
                if (!(methodHandle.type().parameterCount() < 2 || methodHandle.type().parameterType(0) != MethodHandles.Lookup.class)) {
                    return MethodHandles.identity((Class)arguments[2]).invoke(methodHandle.invokeWithArguments(arguments));
                }
                throw new BootstrapMethodError();
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        /**
         * Maps a reflective failure to a LinkageError. A LinkageError cause is returned as is.
         * Otherwise IllegalAccessException gives IllegalAccessError, NoSuchMethodException gives
         * NoSuchMethodError, NoSuchFieldException gives NoSuchFieldError, and anything else, such
         * as ClassNotFoundException, gives IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException reflectiveOperationException) {
            if (reflectiveOperationException.getCause() instanceof LinkageError) {
                return (LinkageError)reflectiveOperationException.getCause();
            }
            // All three specific errors extend IncompatibleClassChangeError, so one variable can
            // hold whichever is chosen.
            IncompatibleClassChangeError incompatibleClassChangeError = new IncompatibleClassChangeError(reflectiveOperationException.getMessage());
            if (reflectiveOperationException instanceof IllegalAccessException) {
                incompatibleClassChangeError = new IllegalAccessError(reflectiveOperationException.getMessage());
            }
            if (reflectiveOperationException instanceof NoSuchMethodException) {
                incompatibleClassChangeError = new NoSuchMethodError(reflectiveOperationException.getMessage());
            }
            if (reflectiveOperationException instanceof NoSuchFieldException) {
                incompatibleClassChangeError = new NoSuchFieldError(reflectiveOperationException.getMessage());
            }
            // The cause is the original's cause if present, else the exception itself. For
            // example, a NoSuchMethodException with no cause yields a NoSuchMethodError caused by
            // that exception.
            incompatibleClassChangeError.initCause(reflectiveOperationException.getCause() == null ? reflectiveOperationException : reflectiveOperationException.getCause());
            return incompatibleClassChangeError;
        }

        // Rethrows any throwable unchecked.
        static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {
            // The unchecked cast to T is erased, so the throwable is thrown as itself. The
            // RuntimeException return type only lets callers write throw pass(...); the method
            // never returns.
            throw (T) throwable;
        }

        static {
            // Sized 41 to cover slots 0 to 40. All slots start null, which means not yet linked.
            cells = new AtomicReferenceArray<>(41);
        }
    }

}
