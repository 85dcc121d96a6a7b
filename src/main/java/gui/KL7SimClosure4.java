/*
 * Ends the program with status 0 when an action event arrives, without reading the event. The exit
 * goes through a static wrapper. On first use the wrapper tries to build a call site from the
 * bootstrap handle and records the result, or the LinkageError, in a two-cell Linkage array. It
 * then calls System.exit directly. Cell 1 caches the bootstrap handle and cell 0 the call-site
 * outcome, and a stored failure is kept rather than retried.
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

class KL7SimClosure4
implements ActionListener {
    final KL7Sim sim;
    // Lazily filled cache of the call site resolved by the bootstrap method below.
    private static transient volatile Object[] callSites;

    KL7SimClosure4(KL7Sim sim) {
        this.sim = sim;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        exit(0);
    }

    // Bootstrap: binds a static method whose class and name are resolved at run time.
    private static Object bootstrap(Object lookup, String name, MethodType methodType) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        Object[] sites = callSites;
        if (sites == null) {
            // One slot, since this class has a single bootstrap method.
            callSites = sites = new Object[1];
        }
        if (sites[0] == null) {
            // Static target, so the full call-site type is used for the lookup, and asType fixes
            // the handle to exactly that type.
            sites[0] = new ConstantCallSite(MethodHandles.lookup().findStatic(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), methodType).asType(methodType));
        }
        return sites[0];
    }

    private static void exit(int status) {
        // Cell 0 holds the outcome of building the call site for (int)void; it is null until the
        // first call.
        Linkage linkage = Linkage.cells.get(0);
        if (linkage == null) {
            try {
                // A LinkageError from handle0 or site is caught and stored in cell 0 rather than
                // stopping the exit.
                linkage = Linkage.keep(0, Linkage.site(KL7SimClosure4.handle0(), MethodHandles.lookup(), "", KL7SimClosure4.type1()), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(0, null, linkageError);
            }
        }
        try {
            // Exits the JVM with the given status, always 0 from the handler, so on success
            // control normally does not come back.
            System.exit(status);
        }
        catch (Throwable throwable) {
            // Anything System.exit throws, such as a SecurityException, is rethrown unchanged.
            throw Linkage.pass(throwable);
        }
    }

    private static MethodHandle handle0() {
        Linkage linkage = Linkage.cells.get(1);
        if (linkage == null) {
            try {
                // Looks up a static method of this class with the bootstrap shape from type0.
                linkage = Linkage.keep(1, MethodHandles.lookup().findStatic(KL7SimClosure4.class, "", KL7SimClosure4.type0()), null);
            }
            catch (ReflectiveOperationException reflectiveOperationException) {
                // Converted to a LinkageError so the cell keeps the same value-or-error form as
                // the catch below.
                linkage = Linkage.keep(1, null, Linkage.failure(reflectiveOperationException));
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(1, null, linkageError);
            }
        }
        // Rethrows the stored error on every call after a failed lookup.
        return (MethodHandle)linkage.get();
    }

    private static MethodType type0() {
        Class<?>[] classArray = new Class[]{Object.class, String.class, MethodType.class};
        return MethodType.methodType(Object.class, classArray);
    }

    /**
     * (int)void, the shape of exit; Linkage.site compares the built site's type against it.
     */
    private static MethodType type1() {
        Class<?>[] classArray = new Class[]{Integer.TYPE};
        return MethodType.methodType(Void.TYPE, classArray);
    }

    // Holds either a resolved linkage value or the error raised while resolving it.
    private static final class Linkage {
        /**
         * Two cells: 0 for exit's call-site outcome, 1 for the bootstrap handle.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<Linkage>(2);
        final Object value;
        final LinkageError error;

        Linkage(Object object, LinkageError linkageError) {
            this.value = object;
            this.error = linkageError;
        }

        static Linkage keep(int cell, Object object, LinkageError linkageError) {
            // Only an empty cell is filled, so concurrent first calls all see the first stored
            // outcome.
            cells.compareAndSet(cell, null, new Linkage(object, linkageError));
            return cells.get(cell);
        }

        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        static Object site(MethodHandle methodHandle, Object ... objectArray) {
            try {
                Object object = methodHandle.invokeWithArguments(objectArray);
                if (object instanceof CallSite) {
                    // objectArray[2] is the requested type, here (int)void.
                    if (!((CallSite)object).getTarget().type().equals(objectArray[2])) throw new WrongMethodTypeException();
                    return object;
                }
                throw new ClassCastException();
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable throwable) {
                // Wraps non-Error failures, including the two runtime exceptions above, in
                // BootstrapMethodError; errors are rethrown as they are.
                throw new BootstrapMethodError(throwable);
            }
        }

        static Object constant(MethodHandle methodHandle, Object ... objectArray) {
            try {
                if (methodHandle.type().parameterCount() < 2) throw new BootstrapMethodError();
                if (methodHandle.type().parameterType(0) != MethodHandles.Lookup.class) throw new BootstrapMethodError();
                // The identity handle for the class in objectArray[2] converts the bootstrap
                // result to that class and fails on a mismatch.
                return MethodHandles.identity((Class<?>)objectArray[2]).invoke(methodHandle.invokeWithArguments(objectArray));
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        /**
         * Maps a reflective failure to the matching LinkageError, returning an existing
         * LinkageError cause unchanged.
         */
        static LinkageError failure(ReflectiveOperationException reflectiveOperationException) {
            if (reflectiveOperationException.getCause() instanceof LinkageError) {
                return (LinkageError)reflectiveOperationException.getCause();
            }
            LinkageError linkageError = new IncompatibleClassChangeError(reflectiveOperationException.getMessage());
            if (reflectiveOperationException instanceof IllegalAccessException) {
                linkageError = new IllegalAccessError(reflectiveOperationException.getMessage());
            }
            if (reflectiveOperationException instanceof NoSuchMethodException) {
                linkageError = new NoSuchMethodError(reflectiveOperationException.getMessage());
            }
            if (reflectiveOperationException instanceof NoSuchFieldException) {
                linkageError = new NoSuchFieldError(reflectiveOperationException.getMessage());
            }
            // Keeps the original cause if present, else the exception itself, so the reflective
            // detail stays reachable.
            linkageError.initCause(reflectiveOperationException.getCause() == null ? reflectiveOperationException : reflectiveOperationException.getCause());
            return linkageError;
        }

        // Rethrows any throwable unchecked.
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {
            // The unchecked cast lets a checked throwable escape unwrapped; the declared return
            // type only lets callers write throw pass(t).
            throw (T)throwable;
        }
    }

}
