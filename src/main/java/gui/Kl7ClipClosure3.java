/*
 * Responds to a button-style action on a Kl7Clip: when the clip reports itself stand-alone the JVM
 * exits with status 0, and otherwise the clip's KL7Sim regains focus and the clip is hidden. Each
 * of the four operations goes through a private static helper. The helper first fills a pair of
 * slots in Linkage.cells, an even slot for a call site and the next odd slot for the bootstrap
 * handle that builds it, and then makes the plain call. The bootstrap methods store
 * ConstantCallSite objects in the shared static cache array. Throwables from the calls are
 * rethrown unchanged through Linkage.pass, so checked exceptions need no declaration.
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

/**
 * Listener bound to one clip at construction; all of its behaviour is in actionPerformed and the
 * static helpers it calls.
 */
class Kl7ClipClosure3 implements ActionListener {
    /**
     * Read on every event, both to choose the branch and as the argument to getSim and setVisible.
     */
    final Kl7Clip clip;
    // Call sites built by the bootstrap methods, one slot per target
    private static transient volatile Object[] cache;

    Kl7ClipClosure3(final Kl7Clip kl7Clip) {
        this.clip = kl7Clip;
    }

    /**
     * In the non-stand-alone branch the sim is fetched and focused before the clip is hidden. In
     * the stand-alone branch System.exit normally does not return, so nothing after it runs.
     */
    public void actionPerformed(final ActionEvent actionEvent) {
        if (isStandAlone(this.clip)) {
            exit(0);
        }
        else {
            regainFocus(getSim(this.clip));
            setVisible(this.clip, false);
        }
    }

    /**
     * Handles slot 3 of cache. The incoming type includes the receiver as its first parameter,
     * while findVirtual expects the type without it. dropParameterTypes(0, 1) removes it, and
     * asType restores the full shape; for example, (Kl7Clip, boolean)void is looked up as
     * (boolean)void.
     */
    private static Object bootstrapVirtual3(final Object caller, final String name, final MethodType methodType) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        // Every bootstrap method creates the array on first use; 3 + 2 gives five slots, indices 0
        // to 4, one per bootstrap method.
        if (Kl7ClipClosure3.cache == null) {
            Kl7ClipClosure3.cache = new Object[3 + 2];
        }
        // The site is built only once; later calls return the same ConstantCallSite object.
        if (Kl7ClipClosure3.cache[3] == null) {
            Kl7ClipClosure3.cache[3] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), methodType.dropParameterTypes(0, 1)).asType(methodType));
        }
        return Kl7ClipClosure3.cache[3];
    }

    /**
     * Static target for slot 0, so the method type is used unchanged for the lookup.
     */
    private static Object bootstrapStatic0(final Object caller, final String name, final MethodType methodType) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        if (Kl7ClipClosure3.cache == null) {
            Kl7ClipClosure3.cache = new Object[3 + 2];
        }
        if (Kl7ClipClosure3.cache[0] == null) {
            Kl7ClipClosure3.cache[0] = new ConstantCallSite(MethodHandles.lookup().findStatic(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), methodType).asType(methodType));
        }
        return Kl7ClipClosure3.cache[0];
    }

    /**
     * Virtual target for slot 1, with the receiver dropped exactly as in bootstrapVirtual3.
     */
    private static Object bootstrapVirtual1(final Object caller, final String name, final MethodType methodType) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        if (Kl7ClipClosure3.cache == null) {
            Kl7ClipClosure3.cache = new Object[3 + 2];
        }
        if (Kl7ClipClosure3.cache[1] == null) {
            Kl7ClipClosure3.cache[1] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), methodType.dropParameterTypes(0, 1)).asType(methodType));
        }
        return Kl7ClipClosure3.cache[1];
    }

    /**
     * Static target for slot 4.
     */
    private static Object bootstrapStatic4(final Object caller, final String name, final MethodType methodType) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        if (Kl7ClipClosure3.cache == null) {
            Kl7ClipClosure3.cache = new Object[3 + 2];
        }
        if (Kl7ClipClosure3.cache[4] == null) {
            Kl7ClipClosure3.cache[4] = new ConstantCallSite(MethodHandles.lookup().findStatic(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), methodType).asType(methodType));
        }
        return Kl7ClipClosure3.cache[4];
    }

    /**
     * Static target for slot 2.
     */
    private static Object bootstrapStatic2(final Object caller, final String name, final MethodType methodType) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        if (Kl7ClipClosure3.cache == null) {
            Kl7ClipClosure3.cache = new Object[3 + 2];
        }
        if (Kl7ClipClosure3.cache[2] == null) {
            Kl7ClipClosure3.cache[2] = new ConstantCallSite(MethodHandles.lookup().findStatic(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), methodType).asType(methodType));
        }
        return Kl7ClipClosure3.cache[2];
    }

    /**
     * Uses Linkage slot 0 for the call site and slot 1, via isActiveBootstrap, for its bootstrap
     * handle.
     */
    private static boolean isStandAlone(final Kl7Clip kl7Clip) {
        Linkage linkage = Linkage.cells.get(0);
        if (linkage == null) {
            try {
                // site invokes the bootstrap handle with (lookup, "", type) and accepts only a
                // CallSite whose target type equals that type. A LinkageError thrown while linking
                // is stored in slot 0, so linking is not attempted again.
                linkage = Linkage.keep(0, Linkage.site(isActiveBootstrap(), MethodHandles.lookup(), "", typeIsActive()), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(0, null, linkageError);
            }
        }
        try {
            // Any Throwable from this call reaches the caller unchanged, because pass rethrows it
            // rather than wrapping it.
            return Kl7Clip.isStandAlone(kl7Clip);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Finds a static method of this class with the bootstrap signature and keeps it in slot 1. A
     * reflective failure is turned into a LinkageError by failure and stored, so get() rethrows
     * that same error on every later use.
     */
    private static MethodHandle isActiveBootstrap() {
        Linkage linkage = Linkage.cells.get(1);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(1, MethodHandles.lookup().findStatic(Kl7ClipClosure3.class, "", bootstrapType()), null);
            }
            catch (ReflectiveOperationException ex) {
                linkage = Linkage.keep(1, null, Linkage.failure(ex));
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(1, null, linkageError);
            }
        }
        return (MethodHandle)linkage.get();
    }

    /**
     * (Object, String, MethodType)Object, the same signature as the five bootstrap methods above.
     */
    private static MethodType bootstrapType() {
        final Class<?>[] array = new Class[3];
        array[0] = Object.class;
        array[1] = String.class;
        array[2] = MethodType.class;
        return MethodType.methodType(Object.class, array);
    }

    /**
     * (Kl7Clip)boolean, matching Kl7Clip.isStandAlone.
     */
    private static MethodType typeIsActive() {
        final Class<?>[] array = new Class[1];
        array[0] = Kl7Clip.class;
        return MethodType.methodType(Boolean.TYPE, array);
    }

    /**
     * Uses slots 2 and 3, in the same pattern as isStandAlone.
     */
    private static void exit(final int status) {
        Linkage linkage = Linkage.cells.get(2);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(2, Linkage.site(selectBootstrap(), MethodHandles.lookup(), "", typeSelect()), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(2, null, linkageError);
            }
        }
        try {
            System.exit(status);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodHandle selectBootstrap() {
        Linkage linkage = Linkage.cells.get(3);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(3, MethodHandles.lookup().findStatic(Kl7ClipClosure3.class, "", bootstrapType()), null);
            }
            catch (ReflectiveOperationException ex) {
                linkage = Linkage.keep(3, null, Linkage.failure(ex));
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(3, null, linkageError);
            }
        }
        return (MethodHandle)linkage.get();
    }

    /**
     * (int)void, the shape of System.exit.
     */
    private static MethodType typeSelect() {
        final Class<?>[] array = new Class[1];
        array[0] = Integer.TYPE;
        return MethodType.methodType(Void.TYPE, array);
    }

    /**
     * Uses slots 4 and 5. A null kl7Sim makes the call throw NullPointerException, which pass
     * rethrows as is.
     */
    private static void regainFocus(final KL7Sim kl7Sim) {
        Linkage linkage = Linkage.cells.get(4);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(4, Linkage.site(showBootstrap(), MethodHandles.lookup(), "", typeShow()), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(4, null, linkageError);
            }
        }
        try {
            kl7Sim.regainFocus();
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodHandle showBootstrap() {
        Linkage linkage = Linkage.cells.get(5);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(5, MethodHandles.lookup().findStatic(Kl7ClipClosure3.class, "", bootstrapType()), null);
            }
            catch (ReflectiveOperationException ex) {
                linkage = Linkage.keep(5, null, Linkage.failure(ex));
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(5, null, linkageError);
            }
        }
        return (MethodHandle)linkage.get();
    }

    /**
     * The receiver appears as the first parameter, which is the form the virtual bootstrap methods
     * strip before lookup.
     */
    private static MethodType typeShow() {
        final Class<?>[] array = new Class[1];
        array[0] = KL7Sim.class;
        return MethodType.methodType(Void.TYPE, array);
    }

    /**
     * Uses slots 6 and 7; the KL7Sim it returns is what actionPerformed passes to regainFocus.
     */
    private static KL7Sim getSim(final Kl7Clip kl7Clip) {
        Linkage linkage = Linkage.cells.get(6);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(6, Linkage.site(getSimBootstrap(), MethodHandles.lookup(), "", typeGetSim()), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(6, null, linkageError);
            }
        }
        try {
            return Kl7Clip.getSim(kl7Clip);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodHandle getSimBootstrap() {
        Linkage linkage = Linkage.cells.get(7);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(7, MethodHandles.lookup().findStatic(Kl7ClipClosure3.class, "", bootstrapType()), null);
            }
            catch (ReflectiveOperationException ex) {
                linkage = Linkage.keep(7, null, Linkage.failure(ex));
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(7, null, linkageError);
            }
        }
        return (MethodHandle)linkage.get();
    }

    private static MethodType typeGetSim() {
        final Class<?>[] array = new Class[1];
        array[0] = Kl7Clip.class;
        return MethodType.methodType(KL7Sim.class, array);
    }

    /**
     * Uses slots 8 and 9; actionPerformed always passes false.
     */
    private static void setVisible(final Kl7Clip kl7Clip, final boolean visible) {
        Linkage linkage = Linkage.cells.get(8);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(8, Linkage.site(setFlagBootstrap(), MethodHandles.lookup(), "", typeSetFlag()), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(8, null, linkageError);
            }
        }
        try {
            kl7Clip.setVisible(visible);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodHandle setFlagBootstrap() {
        Linkage linkage = Linkage.cells.get(9);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(9, MethodHandles.lookup().findStatic(Kl7ClipClosure3.class, "", bootstrapType()), null);
            }
            catch (ReflectiveOperationException ex) {
                linkage = Linkage.keep(9, null, Linkage.failure(ex));
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(9, null, linkageError);
            }
        }
        return (MethodHandle)linkage.get();
    }

    /**
     * (Kl7Clip, boolean)void: the receiver followed by the flag.
     */
    private static MethodType typeSetFlag() {
        final Class<?>[] array = new Class[2];
        array[0] = Kl7Clip.class;
        array[1] = Boolean.TYPE;
        return MethodType.methodType(Void.TYPE, array);
    }

    // Holds a lazily linked value (or the error from linking it) per call-site slot
    private static final class Linkage
    {
        /**
         * Ten slots, 0 to 9, one even/odd pair for each of the five helpers.
         */
        static final AtomicReferenceArray<Linkage> cells;
        /**
         * Set when linking succeeded; the helpers store a null error alongside it.
         */
        final Object value;
        /**
         * Set only when linking failed; get() checks it before returning value.
         */
        final LinkageError error;
        
        Linkage(final Object value, final LinkageError error) {
            this.value = value;
            this.error = error;
        }
        
        /**
         * compareAndSet from null lets only the first writer fill the slot. Every caller,
         * including one whose own Linkage lost the race, gets back the stored winner.
         */
        static Linkage keep(final int n, final Object o, final LinkageError linkageError) {
            Linkage.cells.compareAndSet(n, null, new Linkage(o, linkageError));
            return Linkage.cells.get(n);
        }
        
        /**
         * A stored error is rethrown on each call, so a slot that failed once keeps failing.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }
        
        /**
         * initargs[2] is expected to be the requested MethodType, the third argument passed in by
         * the helpers.
         */
        static Object site(final MethodHandle methodHandle, final Object... initargs) {
            try {
                final Object result = methodHandle.invokeWithArguments(initargs);
                if (!(result instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite)result).getTarget().type().equals(initargs[2])) {
                    throw new WrongMethodTypeException();
                }
                return result;
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }
        
        /**
         * Requires a handle whose first parameter is a Lookup and that has at least two
         * parameters. The result then passes through an identity handle for the class in
         * initargs[2], so a value of another class fails with ClassCastException, which is wrapped
         * in BootstrapMethodError.
         */
        static Object constant(final MethodHandle methodHandle, final Object... initargs) {
            try {
                if (methodHandle.type().parameterCount() < 2 || methodHandle.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class)initargs[2]).invoke(methodHandle.invokeWithArguments(initargs));
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }
        
        /**
         * A cause that is already a LinkageError is returned as it is. Otherwise
         * IncompatibleClassChangeError is the default, replaced by a more specific error type when
         * one matches. For example, a NoSuchMethodException "m" with no cause becomes
         * NoSuchMethodError("m") whose cause is that exception.
         */
        static LinkageError failure(final ReflectiveOperationException ex) {
            if (ex.getCause() instanceof LinkageError) {
                return (LinkageError)ex.getCause();
            }
            LinkageError linkageError = new IncompatibleClassChangeError(ex.getMessage());
            if (ex instanceof IllegalAccessException) {
                linkageError = new IllegalAccessError(ex.getMessage());
            }
            if (ex instanceof NoSuchMethodException) {
                linkageError = new NoSuchMethodError(ex.getMessage());
            }
            if (ex instanceof NoSuchFieldException) {
                linkageError = new NoSuchFieldError(ex.getMessage());
            }
            // Chains the original cause when there is one, and otherwise the reflective exception
            // itself.
            linkageError.initCause((ex.getCause() == null) ? ex : ex.getCause());
            return linkageError;
        }
        
        // Rethrows any throwable without declaring it
        static <T extends Throwable> RuntimeException pass(final Throwable t) throws T {
            // The cast to T is unchecked, so the throwable is thrown as it is. Callers write throw
            // pass(t) so the compiler treats the path as ending; the method never returns.
            throw (T) t;
        }
        
        static {
            // 3 + 7 = 10 cells, which must cover the highest index used, slot 9 in
            // setFlagBootstrap.
            cells = new AtomicReferenceArray<Linkage>(3 + 7);
        }
    }
}
