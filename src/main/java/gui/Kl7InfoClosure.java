/*
 * Starts the info window as the program's top-level frame. run creates a Kl7Info, marks it
 * stand-alone, makes closing it end the JVM and shows it; on any Exception it prints the trace and
 * exits with status -2. Each of the five steps goes through a private static wrapper that, on
 * first use, resolves a bootstrap handle and call site into a pair of cells in the ten-cell
 * Linkage.cells array, then makes the direct call. Stand-alone and close behaviour are set before
 * setVisible, so the window is configured when it first appears. The siteN methods fill a shared
 * five-slot cache with constant call sites.
 */
package gui;

import java.lang.invoke.MethodType;

import javax.swing.JFrame;

class Kl7InfoClosure implements Runnable
{
    /**
     * Only Exception is caught, so an Error thrown here propagates out of run without taking the
     * exit(-2) path.
     */
    public void run()
    {
        try {
            Kl7Info ki = new Kl7Info();
            // Runs before setVisible, so the stand-alone setting is in place before the window
            // first appears.
            setStandAlone(ki,true);
            // EXIT_ON_CLOSE makes closing the frame end the JVM, matching the stand-alone role.
            setDefaultCloseOperation(ki,JFrame.EXIT_ON_CLOSE);
            setVisible(ki,true);
        } catch(Exception e) {
            printStackTrace(e);
            // Status -2 marks a failed start, unlike the 0 used when a stand-alone window is
            // clicked away.
            exit(-2);
        }
    }

    // Call sites resolved lazily by the bootstrap methods below
    private static transient volatile Object[] cache;

    /**
     * Instance-method resolver for slot 1. It drops the receiver from the call-site type before
     * findVirtual, so (Kl7Info, int)void is looked up as (int)void, then asType adapts the handle
     * back to the full type.
     */
    private static Object virtualSite1(Object caller, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        if (cache == null) {
            cache = new Object[5];
        }
        if (cache[1] == null) {
            cache[1] = new java.lang.invoke.ConstantCallSite(java.lang.invoke.MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
        }
        return cache[1];
    }

    /**
     * Static resolver for slot 2, where the call-site type is used as is for findStatic. The
     * ConstantCallSite is built once and returned on later calls.
     */
    private static Object staticSite2(Object caller, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        if (cache == null) {
            cache = new Object[5];
        }
        if (cache[2] == null) {
            cache[2] = new java.lang.invoke.ConstantCallSite(java.lang.invoke.MethodHandles.lookup().findStatic(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type).asType(type));
        }
        return cache[2];
    }

    /**
     * Same receiver-dropping scheme as virtualSite1, bound to slot 4.
     */
    private static Object virtualSite4(Object caller, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        if (cache == null) {
            cache = new Object[5];
        }
        if (cache[4] == null) {
            cache[4] = new java.lang.invoke.ConstantCallSite(java.lang.invoke.MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
        }
        return cache[4];
    }

    /**
     * Same scheme for slot 0. All five resolvers share the lazily created cache, whose size of 5
     * matches slots 0 to 4.
     */
    private static Object virtualSite0(Object caller, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        if (cache == null) {
            cache = new Object[5];
        }
        if (cache[0] == null) {
            cache[0] = new java.lang.invoke.ConstantCallSite(java.lang.invoke.MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
        }
        return cache[0];
    }

    /**
     * Static counterpart for slot 3.
     */
    private static Object staticSite3(Object caller, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        if (cache == null) {
            cache = new Object[5];
        }
        if (cache[3] == null) {
            cache[3] = new java.lang.invoke.ConstantCallSite(java.lang.invoke.MethodHandles.lookup().findStatic(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type).asType(type));
        }
        return cache[3];
    }

    /**
     * Cell 0 records the site built for type (Kl7Info, boolean)void, or the LinkageError that
     * stopped it. After that, the flag is set by a direct static call to Kl7Info.setStandAlone.
     */
    private static void setStandAlone(Kl7Info info, boolean standAlone) {
        Linkage linkage = Linkage.cells.get(0);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(0, Linkage.site(firstBootstrap(), java.lang.invoke.MethodHandles.lookup(), "", kl7InfoBooleanType()), null);
            } catch(LinkageError honestError) {
                linkage = Linkage.keep(0, null, honestError);
            }
        }
        try {
            Kl7Info.setStandAlone(info, standAlone);
        }
        catch(Throwable thrown) {
            // Any throwable from the call leaves unchanged through pass, so run's catch sees the
            // original Exception.
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Looks up this class's bootstrap, typed (Object, String, MethodType)Object, and stores the
     * handle in cell 1. Reflective failures are converted by Linkage.failure, and get() rethrows a
     * stored error every time.
     */
    private static java.lang.invoke.MethodHandle firstBootstrap() {
        Linkage linkage = Linkage.cells.get(1);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(1, java.lang.invoke.MethodHandles.lookup().findStatic(Kl7InfoClosure.class, "", bootstrapType()), null);
            } catch(ReflectiveOperationException reason) {
                linkage = Linkage.keep(1, null, Linkage.failure(reason));
            } catch(LinkageError honestError) {
                linkage = Linkage.keep(1, null, honestError);
            }
        }
        return (java.lang.invoke.MethodHandle) linkage.get();
    }

    private static java.lang.invoke.MethodType bootstrapType() {
        return java.lang.invoke.MethodType.methodType(Object.class, Object.class, String.class, java.lang.invoke.MethodType.class);
    }

    private static java.lang.invoke.MethodType kl7InfoBooleanType() {
        return java.lang.invoke.MethodType.methodType(void.class, Kl7Info.class, boolean.class);
    }

    /**
     * Uses cells 2 and 3; the int is passed straight to setDefaultCloseOperation, so run's
     * EXIT_ON_CLOSE value reaches the frame unchanged.
     */
    private static void setDefaultCloseOperation(Kl7Info info, int operation) {
        Linkage linkage = Linkage.cells.get(2);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(2, Linkage.site(secondBootstrap(), java.lang.invoke.MethodHandles.lookup(), "", kl7InfoIntType()), null);
            } catch(LinkageError honestError) {
                linkage = Linkage.keep(2, null, honestError);
            }
        }
        try {
            info.setDefaultCloseOperation(operation);
        }
        catch(Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static java.lang.invoke.MethodHandle secondBootstrap() {
        Linkage linkage = Linkage.cells.get(3);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(3, java.lang.invoke.MethodHandles.lookup().findStatic(Kl7InfoClosure.class, "", bootstrapType()), null);
            } catch(ReflectiveOperationException reason) {
                linkage = Linkage.keep(3, null, Linkage.failure(reason));
            } catch(LinkageError honestError) {
                linkage = Linkage.keep(3, null, honestError);
            }
        }
        return (java.lang.invoke.MethodHandle) linkage.get();
    }

    private static java.lang.invoke.MethodType kl7InfoIntType() {
        return java.lang.invoke.MethodType.methodType(void.class, Kl7Info.class, int.class);
    }

    /**
     * Shares the (Kl7Info, boolean)void site type with setStandAlone but keeps its own cells 4 and
     * 5, so a failure resolving one does not mark the other.
     */
    private static void setVisible(Kl7Info info, boolean visible) {
        Linkage linkage = Linkage.cells.get(4);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(4, Linkage.site(thirdBootstrap(), java.lang.invoke.MethodHandles.lookup(), "", kl7InfoBooleanType()), null);
            } catch(LinkageError honestError) {
                linkage = Linkage.keep(4, null, honestError);
            }
        }
        try {
            info.setVisible(visible);
        }
        catch(Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static java.lang.invoke.MethodHandle thirdBootstrap() {
        Linkage linkage = Linkage.cells.get(5);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(5, java.lang.invoke.MethodHandles.lookup().findStatic(Kl7InfoClosure.class, "", bootstrapType()), null);
            } catch(ReflectiveOperationException reason) {
                linkage = Linkage.keep(5, null, Linkage.failure(reason));
            } catch(LinkageError honestError) {
                linkage = Linkage.keep(5, null, honestError);
            }
        }
        return (java.lang.invoke.MethodHandle) linkage.get();
    }

    /**
     * Cells 6 and 7 with site type (Exception)void. Printing happens only on run's failure path,
     * so these cells stay empty after a normal start.
     */
    private static void printStackTrace(Exception exception) {
        Linkage linkage = Linkage.cells.get(6);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(6, Linkage.site(errorBootstrap(), java.lang.invoke.MethodHandles.lookup(), "", exceptionType()), null);
            } catch(LinkageError honestError) {
                linkage = Linkage.keep(6, null, honestError);
            }
        }
        try {
            exception.printStackTrace();
        }
        catch(Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static java.lang.invoke.MethodHandle errorBootstrap() {
        Linkage linkage = Linkage.cells.get(7);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(7, java.lang.invoke.MethodHandles.lookup().findStatic(Kl7InfoClosure.class, "", bootstrapType()), null);
            } catch(ReflectiveOperationException reason) {
                linkage = Linkage.keep(7, null, Linkage.failure(reason));
            } catch(LinkageError honestError) {
                linkage = Linkage.keep(7, null, honestError);
            }
        }
        return (java.lang.invoke.MethodHandle) linkage.get();
    }

    private static java.lang.invoke.MethodType exceptionType() {
        return java.lang.invoke.MethodType.methodType(void.class, Exception.class);
    }

    /**
     * Cells 8 and 9 with site type (int)void; the status goes straight to System.exit.
     */
    private static void exit(int status) {
        Linkage linkage = Linkage.cells.get(8);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(8, Linkage.site(exitBootstrap(), java.lang.invoke.MethodHandles.lookup(), "", intType()), null);
            } catch(LinkageError honestError) {
                linkage = Linkage.keep(8, null, honestError);
            }
        }
        try {
            System.exit(status);
        }
        catch(Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static java.lang.invoke.MethodHandle exitBootstrap() {
        Linkage linkage = Linkage.cells.get(9);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(9, java.lang.invoke.MethodHandles.lookup().findStatic(Kl7InfoClosure.class, "", bootstrapType()), null);
            } catch(ReflectiveOperationException reason) {
                linkage = Linkage.keep(9, null, Linkage.failure(reason));
            } catch(LinkageError honestError) {
                linkage = Linkage.keep(9, null, honestError);
            }
        }
        return (java.lang.invoke.MethodHandle) linkage.get();
    }

    private static java.lang.invoke.MethodType intType() {
        return java.lang.invoke.MethodType.methodType(void.class, int.class);
    }

    /**
     * One recorded resolution result, either the resolved value or the error that prevented it.
     */
    private static final class Linkage {
        /**
         * Ten cells: even indices hold call sites, odd ones the bootstrap handles used to build
         * them.
         */
        static final java.util.concurrent.atomic.AtomicReferenceArray<Linkage> cells = new java.util.concurrent.atomic.AtomicReferenceArray<Linkage>(10);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * The first non-null store for a cell wins, and later attempts get that stored Linkage
         * back, so concurrent first calls agree.
         */
        static Linkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        /**
         * Replays a stored failure on each read instead of resolving again.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Runs the bootstrap with the lookup, name and expected type, and rejects a result that is
         * not a CallSite or whose target type differs from arguments[2]. Any non-Error throwable
         * is wrapped in BootstrapMethodError.
         */
        static Object site(java.lang.invoke.MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof java.lang.invoke.CallSite)) {
                    throw new ClassCastException();
                }
                if (!((java.lang.invoke.CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new java.lang.invoke.WrongMethodTypeException();
                }
                return made;
            }
            catch(Error fatal) {
                throw fatal;
            }
            catch(Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Accepts only a bootstrap that takes at least two arguments, the first a Lookup. The
         * identity handle for the class in arguments[2] then converts the returned value to that
         * class.
         */
        static Object constant(java.lang.invoke.MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != java.lang.invoke.MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return java.lang.invoke.MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            }
            catch(Error fatal) {
                throw fatal;
            }
            catch(Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Prefers a LinkageError already present as the cause; otherwise it picks the error
         * matching the exception kind, defaulting to IncompatibleClassChangeError. For example, an
         * IllegalAccessException with no cause becomes an IllegalAccessError caused by that
         * exception.
         */
        static LinkageError failure(ReflectiveOperationException reason) {
            if (reason.getCause() instanceof LinkageError) {
                return (LinkageError) reason.getCause();
            }
            LinkageError failure = new IncompatibleClassChangeError(reason.getMessage());
            if (reason instanceof IllegalAccessException) {
                failure = new IllegalAccessError(reason.getMessage());
            }
            if (reason instanceof NoSuchMethodException) {
                failure = new NoSuchMethodError(reason.getMessage());
            }
            if (reason instanceof NoSuchFieldException) {
                failure = new NoSuchFieldError(reason.getMessage());
            }
            // The cause is the underlying one when present, so the trace points at the root
            // failure rather than the reflective exception.
            failure.initCause(reason.getCause() == null ? reason : reason.getCause());
            return failure;
        }

        /**
         * Generic rethrow: the cast to T is erased at run time, so the original throwable, checked
         * or not, is thrown as is and no value is ever returned.
         */
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
