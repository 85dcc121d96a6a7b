/*
 * Starts the simulator and reports startup failures: run installs a RepeatingKeyEventsFixer, shows
 * a new KL7Sim window, and if either step throws an Exception it prints the stack trace and exits
 * with status -1. Each dispatch method first links a call site through a bootstrap handle and
 * records the outcome in one cell of the shared Linkage.cells array, then makes its call directly.
 * Dispatch methods use the even cells 0, 2, 4 and 6 for call sites, and their handle methods use
 * the odd cells 1, 3, 5 and 7 for the bootstrap handles. The four bootstrap methods each cache one
 * ConstantCallSite in their own slot of the sites array.
 */
package gui;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

class KL7SimClosure implements Runnable {
    @Override
    public void run() {
        // Only Exception is caught, so an Error raised while installing or showing the window
        // passes out of run without the exit call.
        try {
            dispatchFixer(new RepeatingKeyEventsFixer());
            // The fixer is installed before the window is shown, so a failure to install it means
            // no window is opened.
            dispatchStart(new KL7Sim(), true);
        } catch (Exception ex) {
            dispatchError(ex);
            // Status -1 is passed to dispatchExit only after the stack trace has been printed.
            dispatchExit(-1);
        }
    }
    
    // Lazily filled cache of the constant call sites built by the bootstrap methods below
    private static transient volatile Object[] sites;
    
    /**
     * Bootstrap method matching bootstrapType: it builds a site for a virtual call once, stores it
     * in slot 1, and returns that same site on every later call.
     */
    private static Object virtualCallSiteA(Object caller, String desc, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        if (KL7SimClosure.sites == null) {
            // The array is created by whichever bootstrap method runs first; its four slots are
            // shared by all four methods.
            KL7SimClosure.sites = new Object[4];
        }
        if (KL7SimClosure.sites[1] == null) {
            // findVirtual takes the type without the receiver, so the first parameter is dropped
            // for the lookup, and asType then adapts the handle back to the full requested type
            // with the receiver first.
            KL7SimClosure.sites[1] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
        }
        return KL7SimClosure.sites[1];
    }
    
    /**
     * Unlike the virtual variants, the requested type is passed to findStatic unchanged because a
     * static call has no receiver parameter; the site is cached in slot 3.
     */
    private static Object staticCallSite(Object caller, String desc, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        if (KL7SimClosure.sites == null) {
            KL7SimClosure.sites = new Object[4];
        }
        if (KL7SimClosure.sites[3] == null) {
            KL7SimClosure.sites[3] = new ConstantCallSite(MethodHandles.lookup().findStatic(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type).asType(type));
        }
        return KL7SimClosure.sites[3];
    }
    
    /**
     * Same lookup as virtualCallSiteA, cached in slot 0.
     */
    private static Object virtualCallSiteB(Object caller, String desc, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        if (KL7SimClosure.sites == null) {
            KL7SimClosure.sites = new Object[4];
        }
        if (KL7SimClosure.sites[0] == null) {
            KL7SimClosure.sites[0] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
        }
        return KL7SimClosure.sites[0];
    }
    
    /**
     * Same lookup as virtualCallSiteA, cached in slot 2.
     */
    private static Object virtualCallSiteC(Object caller, String desc, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        if (KL7SimClosure.sites == null) {
            KL7SimClosure.sites = new Object[4];
        }
        if (KL7SimClosure.sites[2] == null) {
            KL7SimClosure.sites[2] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
        }
        return KL7SimClosure.sites[2];
    }

    /**
     * Links cell 0 on the first call only; a later call finds the cell filled and skips linking.
     */
    private static void dispatchFixer(RepeatingKeyEventsFixer fixer) {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                // BootstrapMethodError is a LinkageError, so a failed bootstrap is stored here
                // just like an error rethrown from fixerHandle's cell.
                linked = Linkage.keep(0, Linkage.site(fixerHandle(), MethodHandles.lookup(), "", fixerType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(0, null, error);
            }
        }
        try {
            // The call still runs after a linking failure has been recorded, because the outcome
            // stored in cell 0 is not consulted here.
            fixer.install();
        } catch (Throwable thrown) {
            // pass rethrows the original throwable unchanged, so a checked exception reaches run's
            // catch without being wrapped.
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Looks up the bootstrap handle once and caches the result in cell 1; get throws the stored
     * error on every call if the lookup failed.
     */
    private static MethodHandle fixerHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(KL7SimClosure.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                // failure turns the reflective exception into a LinkageError so that it can be
                // stored in the cell and rethrown from get.
                linked = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle)linked.get();
    }

    /**
     * The (Object, String, MethodType)Object shape matches the signature of the four bootstrap
     * methods in this class.
     */
    private static MethodType bootstrapType() {
        Class<?>[] parameters = { Object.class, String.class, MethodType.class };
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Type the linked site must have, (RepeatingKeyEventsFixer)void; the receiver is listed as the
     * first parameter.
     */
    private static MethodType fixerType() {
        Class<?>[] parameters = { RepeatingKeyEventsFixer.class };
        return MethodType.methodType(Void.TYPE, parameters);
    }

    /**
     * Same two-step pattern as dispatchFixer, using cell 2 for the site and cell 3 for the handle.
     */
    private static void dispatchStart(final KL7Sim kl7Sim, final boolean flag) {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2, Linkage.site(startHandle(), MethodHandles.lookup(), "", startType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        try {
            // run always passes true, so this shows the window.
            kl7Sim.setVisible(flag);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodHandle startHandle() {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3, MethodHandles.lookup().findStatic(KL7SimClosure.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(3, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        return (MethodHandle)linked.get();
    }

    /**
     * (KL7Sim, boolean)void: the receiver comes first, then the visibility flag.
     */
    private static MethodType startType() {
        Class<?>[] parameters = { KL7Sim.class, Boolean.TYPE };
        return MethodType.methodType(Void.TYPE, parameters);
    }

    /**
     * Uses cells 4 and 5; the site type is (Exception)void.
     */
    private static void dispatchError(Exception exception) {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4, Linkage.site(errorHandle(), MethodHandles.lookup(), "", errorType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        try {
            exception.printStackTrace();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodHandle errorHandle() {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5, MethodHandles.lookup().findStatic(KL7SimClosure.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(5, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }
        return (MethodHandle)linked.get();
    }

    private static MethodType errorType() {
        Class<?>[] parameters = { Exception.class };
        return MethodType.methodType(Void.TYPE, parameters);
    }

    /**
     * Uses cells 6 and 7; the site type is (int)void.
     */
    private static void dispatchExit(int status) {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6, Linkage.site(exitHandle(), MethodHandles.lookup(), "", exitType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }
        }
        try {
            System.exit(status);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodHandle exitHandle() {
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage.keep(7, MethodHandles.lookup().findStatic(KL7SimClosure.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(7, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(7, null, error);
            }
        }
        return (MethodHandle)linked.get();
    }

    private static MethodType exitType() {
        Class<?>[] parameters = { Integer.TYPE };
        return MethodType.methodType(Void.TYPE, parameters);
    }

    // Holds the outcome of linking one call site or handle, keeping a failure to rethrow on every use
    private static final class Linkage {
        /**
         * Eight cells, one for each site and handle slot used by the dispatch and handle methods;
         * an empty cell means linking has not been tried yet.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(8);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        // The first result stored in a cell wins
        static Linkage keep(int cell, Object value, LinkageError error) {
            // If two threads race, compareAndSet lets only the first store succeed, and re-reading
            // the cell makes every caller return that same winning Linkage.
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        /**
         * A failed link is remembered, so every later use throws the same error instead of
         * retrying the lookup.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * arguments are the lookup, the name and the expected MethodType, in that order, which is
         * why index 2 is compared with the target type.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // The match must be exact: for fixerType, a target typed (Object)void would be
                // rejected even though it could accept the argument.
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
         * Computes a constant by calling the bootstrap, after checking that it takes at least two
         * parameters and that the first one is a Lookup.
         */
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // Passing the result through identity for the class at arguments[2] casts it to
                // that class, so a value of the wrong class fails and is wrapped in
                // BootstrapMethodError.
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        // Maps a reflective failure to the matching linkage error
        static LinkageError failure(ReflectiveOperationException thrown) {
            // A LinkageError cause is returned as is rather than wrapped again.
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
            // IncompatibleClassChangeError is the default; the checks below replace it with a more
            // specific error. For example, a NoSuchMethodException with no cause becomes a
            // NoSuchMethodError whose cause is that exception.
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
            // The cause is set to the original cause when one exists, otherwise to the exception
            // itself.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        // Rethrows any throwable without declaring it
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            // The cast to T is erased at runtime, so any throwable, checked or not, is thrown as
            // is; the RuntimeException return type only lets callers write throw pass(...), and
            // the method never actually returns.
            throw (T) thrown;
        }
    }
}
