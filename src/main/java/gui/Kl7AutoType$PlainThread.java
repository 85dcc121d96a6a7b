/*
 * Runs as a Runnable that feeds a string to the owner's KL7Sim one character at a time, pausing by
 * the owner's delay after each keystroke and quitting once the simulator reports it is stopped.
 * Every call in that loop goes through a private static wrapper. On its first use the wrapper
 * tries once to link a call site through a bootstrap handle and records the outcome in a slot of
 * the shared Linkage.cells array; it then makes the real call directly and rethrows whatever that
 * call raises unchanged. Even slots hold call sites and odd slots hold the bootstrap handles that
 * build them, with slot 18 reusing the getSim bootstrap in slot 5. The virtualN and staticN
 * methods have the bootstrap shape, and each caches one ConstantCallSite in the cache array at its
 * own index.
 */
package gui;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

// Types the given text into the simulator one character at a time.
class Kl7AutoType$PlainThread implements Runnable {
    /**
     * Text to type; it is read by index in plainString, and its length is read again on every pass
     * of the loop.
     */
    private String s;
    /**
     * Source of both the simulator that receives the keystrokes and the pause length between them;
     * both are fetched anew on each character.
     */
    final Kl7AutoType owner;
    /**
     * Nine call sites, stored at the index named by the digit in each virtualN or staticN method;
     * whichever of those methods runs first allocates the array.
     */
    private static transient volatile Object[] cache;
    public Kl7AutoType$PlainThread(Kl7AutoType owner, String s) {
        this.owner = owner;
        this.s = s;
    }

    /**
     * Whichever thread calls run does all the typing and sleeping itself, so it is blocked for
     * about length times delay; for example, 20 characters at a 100 ms delay take about 2 seconds.
     */
    public void run() {
        this.plainString();
    }

    public void plainString() {
        // An empty string sends nothing; a null string makes textLength throw
        // NullPointerException, which escapes run because nothing here catches it.
        for (int i = 0; i < Kl7AutoType$PlainThread.textLength(s); i++) {
            // The simulator is requested from the owner for every character instead of being held
            // in a field.
            Kl7AutoType$PlainThread.sendChar(Kl7AutoType$PlainThread.getSim(owner), Kl7AutoType$PlainThread.charAt(s, i));
            try {
                // sleep goes through a call site, so the checked exception has to be declared here for the catch to compile
                if (false) {
                    throw (InterruptedException) null;
                }
                Kl7AutoType$PlainThread.currentThread();
                // The pause is getDelay milliseconds; a negative value makes Thread.sleep throw
                // IllegalArgumentException, which escapes the loop, while zero returns almost at
                // once.
                Kl7AutoType$PlainThread.sleep(Kl7AutoType$PlainThread.getDelay(owner));
            } catch (InterruptedException ex) {
                // An interrupt only prints a trace and typing goes on; Thread.sleep clears the
                // thread's interrupt status when it throws, so the next pause is not cut short by
                // the same interrupt.
                Kl7AutoType$PlainThread.printStackTrace(ex);
            }
            // The stop check comes after the character has been sent and the pause has passed, so
            // the character in flight when stopping is always typed; break then lets run return
            // normally.
            if (Kl7AutoType$PlainThread.isStopped(Kl7AutoType$PlainThread.getSimAgain(owner))) break;
        }
    }

    /**
     * Resolves a class and a method name through HiddenStrings.decode and finds an instance method
     * whose type is the call type minus its leading receiver parameter; asType then restores the
     * full type, so the receiver becomes the first argument. The caller and name arguments are
     * ignored, and after the first call the same site is returned whatever type is passed.
     */
    private static Object virtual4(Object caller, final String name, final MethodType type) throws ClassNotFoundException,IllegalAccessException,NoSuchMethodException {
        if (cache == null) {
            cache = new Object[9];
        }
        if (cache[4] == null) {
            cache[4] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")),HiddenStrings.decode(""),type.dropParameterTypes(0,1)).asType(type));
        }
        return cache[4];
    }

    /**
     * Like virtual4, but it looks up a static method with the full call type and uses index 3.
     */
    private static Object static3(Object caller, final String name, final MethodType type) throws ClassNotFoundException,IllegalAccessException,NoSuchMethodException {
        if (cache == null) {
            cache = new Object[9];
        }
        if (cache[3] == null) {
            cache[3] = new ConstantCallSite(MethodHandles.lookup().findStatic(Class.forName(HiddenStrings.decode("")),HiddenStrings.decode(""),type).asType(type));
        }
        return cache[3];
    }

    /**
     * Same lookup as virtual4, cached at index 8.
     */
    private static Object virtual8(Object caller, final String name, final MethodType type) throws ClassNotFoundException,IllegalAccessException,NoSuchMethodException {
        if (cache == null) {
            cache = new Object[9];
        }
        if (cache[8] == null) {
            cache[8] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")),HiddenStrings.decode(""),type.dropParameterTypes(0,1)).asType(type));
        }
        return cache[8];
    }

    /**
     * Same lookup as virtual4, cached at index 5.
     */
    private static Object virtual5(Object caller, final String name, final MethodType type) throws ClassNotFoundException,IllegalAccessException,NoSuchMethodException {
        if (cache == null) {
            cache = new Object[9];
        }
        if (cache[5] == null) {
            cache[5] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")),HiddenStrings.decode(""),type.dropParameterTypes(0,1)).asType(type));
        }
        return cache[5];
    }

    /**
     * Same static lookup as static3, cached at index 7.
     */
    private static Object static7(Object caller, final String name, final MethodType type) throws ClassNotFoundException,IllegalAccessException,NoSuchMethodException {
        if (cache == null) {
            cache = new Object[9];
        }
        if (cache[7] == null) {
            cache[7] = new ConstantCallSite(MethodHandles.lookup().findStatic(Class.forName(HiddenStrings.decode("")),HiddenStrings.decode(""),type).asType(type));
        }
        return cache[7];
    }

    /**
     * Same static lookup as static3, cached at index 2.
     */
    private static Object static2(Object caller, final String name, final MethodType type) throws ClassNotFoundException,IllegalAccessException,NoSuchMethodException {
        if (cache == null) {
            cache = new Object[9];
        }
        if (cache[2] == null) {
            cache[2] = new ConstantCallSite(MethodHandles.lookup().findStatic(Class.forName(HiddenStrings.decode("")),HiddenStrings.decode(""),type).asType(type));
        }
        return cache[2];
    }

    /**
     * Same lookup as virtual4, cached at index 1.
     */
    private static Object virtual1(Object caller, final String name, final MethodType type) throws ClassNotFoundException,IllegalAccessException,NoSuchMethodException {
        if (cache == null) {
            cache = new Object[9];
        }
        if (cache[1] == null) {
            cache[1] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")),HiddenStrings.decode(""),type.dropParameterTypes(0,1)).asType(type));
        }
        return cache[1];
    }

    /**
     * Same static lookup as static3, cached at index 6.
     */
    private static Object static6(Object caller, final String name, final MethodType type) throws ClassNotFoundException,IllegalAccessException,NoSuchMethodException {
        if (cache == null) {
            cache = new Object[9];
        }
        if (cache[6] == null) {
            cache[6] = new ConstantCallSite(MethodHandles.lookup().findStatic(Class.forName(HiddenStrings.decode("")),HiddenStrings.decode(""),type).asType(type));
        }
        return cache[6];
    }

    /**
     * Same lookup as virtual4, cached at index 0.
     */
    private static Object virtual0(Object caller, final String name, final MethodType type) throws ClassNotFoundException,IllegalAccessException,NoSuchMethodException {
        if (cache == null) {
            cache = new Object[9];
        }
        if (cache[0] == null) {
            cache[0] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")),HiddenStrings.decode(""),type.dropParameterTypes(0,1)).asType(type));
        }
        return cache[0];
    }

    /**
     * Slot 0 records the linking attempt and slot 1 the bootstrap handle. The returned length
     * comes from the direct call below, not from the linked site.
     */
    private static int textLength(String text) {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                // The arguments are passed to the bootstrap as lookup, name and type. A
                // LinkageError stored in place of a site covers BootstrapMethodError from site and
                // any error rethrown by textLengthHandle, so a failed link is kept and never
                // retried.
                linked = Linkage.keep(0,Linkage.site(Kl7AutoType$PlainThread.textLengthHandle(),MethodHandles.lookup(),"",Kl7AutoType$PlainThread.textLengthType()),null);
            } catch(LinkageError thrown) {
                linked = Linkage.keep(0,null,thrown);
            }
        }
        try {
            return text.length();
        } catch(Throwable thrown) {
            // pass rethrows the original Throwable without wrapping it; the leading throw only
            // tells the compiler this branch ends.
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Looks up a static method of this class with the bootstrapType shape and keeps it in slot 1.
     * Reflective failures are first turned into LinkageErrors by failure, and get then throws the
     * stored error again on every later call.
     */
    private static MethodHandle textLengthHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1,MethodHandles.lookup().findStatic(Kl7AutoType$PlainThread.class,"",Kl7AutoType$PlainThread.bootstrapType()),null);
            } catch(ReflectiveOperationException thrown) {
                linked = Linkage.keep(1,null,Linkage.failure(thrown));
            } catch(LinkageError thrown) {
                linked = Linkage.keep(1,null,thrown);
            }
        }
        return (MethodHandle)linked.get();
    }

    /**
     * The shape (Object, String, MethodType) returning Object, which matches the signature of the
     * virtualN and staticN factories.
     */
    private static MethodType bootstrapType() {
        final Class<?>[] params = {Object.class,String.class,MethodType.class};
        return MethodType.methodType(Object.class,params);
    }

    /**
     * site compares the linked target type against this type, so it must match the wrapper's own
     * signature exactly: String in, int out.
     */
    private static MethodType textLengthType() {
        final Class<?>[] params = {String.class};
        return MethodType.methodType(int.class,params);
    }

    /**
     * Slots 2 and 3; the character goes to the simulator's sendPlain unchanged.
     */
    private static void sendChar(KL7Sim sim, char ch) {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2,Linkage.site(Kl7AutoType$PlainThread.sendCharHandle(),MethodHandles.lookup(),"",Kl7AutoType$PlainThread.sendCharType()),null);
            } catch(LinkageError thrown) {
                linked = Linkage.keep(2,null,thrown);
            }
        }
        try {
            sim.sendPlain(ch);
        } catch(Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodHandle sendCharHandle() {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3,MethodHandles.lookup().findStatic(Kl7AutoType$PlainThread.class,"",Kl7AutoType$PlainThread.bootstrapType()),null);
            } catch(ReflectiveOperationException thrown) {
                linked = Linkage.keep(3,null,Linkage.failure(thrown));
            } catch(LinkageError thrown) {
                linked = Linkage.keep(3,null,thrown);
            }
        }
        return (MethodHandle)linked.get();
    }

    private static MethodType sendCharType() {
        final Class<?>[] params = {KL7Sim.class,char.class};
        return MethodType.methodType(void.class,params);
    }

    /**
     * Slots 4 and 5; the simulator comes from the static Kl7AutoType.getSim with the owner passed
     * in.
     */
    private static KL7Sim getSim(Kl7AutoType type) {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4,Linkage.site(Kl7AutoType$PlainThread.getSimHandle(),MethodHandles.lookup(),"",Kl7AutoType$PlainThread.getSimType()),null);
            } catch(LinkageError thrown) {
                linked = Linkage.keep(4,null,thrown);
            }
        }
        try {
            return Kl7AutoType.getSim(type);
        } catch(Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodHandle getSimHandle() {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5,MethodHandles.lookup().findStatic(Kl7AutoType$PlainThread.class,"",Kl7AutoType$PlainThread.bootstrapType()),null);
            } catch(ReflectiveOperationException thrown) {
                linked = Linkage.keep(5,null,Linkage.failure(thrown));
            } catch(LinkageError thrown) {
                linked = Linkage.keep(5,null,thrown);
            }
        }
        return (MethodHandle)linked.get();
    }

    private static MethodType getSimType() {
        final Class<?>[] params = {Kl7AutoType.class};
        return MethodType.methodType(KL7Sim.class,params);
    }

    /**
     * Slots 6 and 7; plainString keeps the index below the length, so charAt's out-of-range
     * exception cannot arise from that loop.
     */
    private static char charAt(String text, int index) {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6,Linkage.site(Kl7AutoType$PlainThread.charAtHandle(),MethodHandles.lookup(),"",Kl7AutoType$PlainThread.charAtType()),null);
            } catch(LinkageError thrown) {
                linked = Linkage.keep(6,null,thrown);
            }
        }
        try {
            return text.charAt(index);
        } catch(Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodHandle charAtHandle() {
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage.keep(7,MethodHandles.lookup().findStatic(Kl7AutoType$PlainThread.class,"",Kl7AutoType$PlainThread.bootstrapType()),null);
            } catch(ReflectiveOperationException thrown) {
                linked = Linkage.keep(7,null,Linkage.failure(thrown));
            } catch(LinkageError thrown) {
                linked = Linkage.keep(7,null,thrown);
            }
        }
        return (MethodHandle)linked.get();
    }

    private static MethodType charAtType() {
        final Class<?>[] params = {String.class,int.class};
        return MethodType.methodType(char.class,params);
    }

    /**
     * Slots 8 and 9; plainString discards the thread this returns.
     */
    private static Thread currentThread() {
        Linkage linked = Linkage.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage.keep(8,Linkage.site(Kl7AutoType$PlainThread.currentThreadHandle(),MethodHandles.lookup(),"",Kl7AutoType$PlainThread.currentThreadType()),null);
            } catch(LinkageError thrown) {
                linked = Linkage.keep(8,null,thrown);
            }
        }
        try {
            return Thread.currentThread();
        } catch(Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodHandle currentThreadHandle() {
        Linkage linked = Linkage.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage.keep(9,MethodHandles.lookup().findStatic(Kl7AutoType$PlainThread.class,"",Kl7AutoType$PlainThread.bootstrapType()),null);
            } catch(ReflectiveOperationException thrown) {
                linked = Linkage.keep(9,null,Linkage.failure(thrown));
            } catch(LinkageError thrown) {
                linked = Linkage.keep(9,null,thrown);
            }
        }
        return (MethodHandle)linked.get();
    }

    private static MethodType currentThreadType() {
        final Class<?>[] params = {};
        return MethodType.methodType(Thread.class,params);
    }

    /**
     * Slots 10 and 11; InterruptedException from Thread.sleep leaves through pass unchanged, which
     * is why plainString's catch can still receive it.
     */
    private static void sleep(long millis) {
        Linkage linked = Linkage.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage.keep(10,Linkage.site(Kl7AutoType$PlainThread.sleepHandle(),MethodHandles.lookup(),"",Kl7AutoType$PlainThread.sleepType()),null);
            } catch(LinkageError thrown) {
                linked = Linkage.keep(10,null,thrown);
            }
        }
        try {
            Thread.sleep(millis);
        } catch(Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodHandle sleepHandle() {
        Linkage linked = Linkage.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage.keep(11,MethodHandles.lookup().findStatic(Kl7AutoType$PlainThread.class,"",Kl7AutoType$PlainThread.bootstrapType()),null);
            } catch(ReflectiveOperationException thrown) {
                linked = Linkage.keep(11,null,Linkage.failure(thrown));
            } catch(LinkageError thrown) {
                linked = Linkage.keep(11,null,thrown);
            }
        }
        return (MethodHandle)linked.get();
    }

    private static MethodType sleepType() {
        final Class<?>[] params = {long.class};
        return MethodType.methodType(void.class,params);
    }

    /**
     * Slots 12 and 13; the result is used directly as milliseconds for sleep.
     */
    private static long getDelay(Kl7AutoType type) {
        Linkage linked = Linkage.cells.get(12);
        if (linked == null) {
            try {
                linked = Linkage.keep(12,Linkage.site(Kl7AutoType$PlainThread.getDelayHandle(),MethodHandles.lookup(),"",Kl7AutoType$PlainThread.getDelayType()),null);
            } catch(LinkageError thrown) {
                linked = Linkage.keep(12,null,thrown);
            }
        }
        try {
            return Kl7AutoType.getDelay(type);
        } catch(Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodHandle getDelayHandle() {
        Linkage linked = Linkage.cells.get(13);
        if (linked == null) {
            try {
                linked = Linkage.keep(13,MethodHandles.lookup().findStatic(Kl7AutoType$PlainThread.class,"",Kl7AutoType$PlainThread.bootstrapType()),null);
            } catch(ReflectiveOperationException thrown) {
                linked = Linkage.keep(13,null,Linkage.failure(thrown));
            } catch(LinkageError thrown) {
                linked = Linkage.keep(13,null,thrown);
            }
        }
        return (MethodHandle)linked.get();
    }

    private static MethodType getDelayType() {
        final Class<?>[] params = {Kl7AutoType.class};
        return MethodType.methodType(long.class,params);
    }

    /**
     * Slots 14 and 15; the trace goes wherever printStackTrace writes by default.
     */
    private static void printStackTrace(InterruptedException ex) {
        Linkage linked = Linkage.cells.get(14);
        if (linked == null) {
            try {
                linked = Linkage.keep(14,Linkage.site(Kl7AutoType$PlainThread.printStackTraceHandle(),MethodHandles.lookup(),"",Kl7AutoType$PlainThread.printStackTraceType()),null);
            } catch(LinkageError thrown) {
                linked = Linkage.keep(14,null,thrown);
            }
        }
        try {
            ex.printStackTrace();
        } catch(Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodHandle printStackTraceHandle() {
        Linkage linked = Linkage.cells.get(15);
        if (linked == null) {
            try {
                linked = Linkage.keep(15,MethodHandles.lookup().findStatic(Kl7AutoType$PlainThread.class,"",Kl7AutoType$PlainThread.bootstrapType()),null);
            } catch(ReflectiveOperationException thrown) {
                linked = Linkage.keep(15,null,Linkage.failure(thrown));
            } catch(LinkageError thrown) {
                linked = Linkage.keep(15,null,thrown);
            }
        }
        return (MethodHandle)linked.get();
    }

    private static MethodType printStackTraceType() {
        final Class<?>[] params = {InterruptedException.class};
        return MethodType.methodType(void.class,params);
    }

    /**
     * Slots 16 and 17; the result decides whether plainString leaves its loop.
     */
    private static boolean isStopped(KL7Sim sim) {
        Linkage linked = Linkage.cells.get(16);
        if (linked == null) {
            try {
                linked = Linkage.keep(16,Linkage.site(Kl7AutoType$PlainThread.isStoppedHandle(),MethodHandles.lookup(),"",Kl7AutoType$PlainThread.isStoppedType()),null);
            } catch(LinkageError thrown) {
                linked = Linkage.keep(16,null,thrown);
            }
        }
        try {
            return sim.isStopped();
        } catch(Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodHandle isStoppedHandle() {
        Linkage linked = Linkage.cells.get(17);
        if (linked == null) {
            try {
                linked = Linkage.keep(17,MethodHandles.lookup().findStatic(Kl7AutoType$PlainThread.class,"",Kl7AutoType$PlainThread.bootstrapType()),null);
            } catch(ReflectiveOperationException thrown) {
                linked = Linkage.keep(17,null,Linkage.failure(thrown));
            } catch(LinkageError thrown) {
                linked = Linkage.keep(17,null,thrown);
            }
        }
        return (MethodHandle)linked.get();
    }

    private static MethodType isStoppedType() {
        final Class<?>[] params = {KL7Sim.class};
        return MethodType.methodType(boolean.class,params);
    }

    /**
     * Has its own site slot, 18, but shares getSimHandle and getSimType with getSim, so a failure
     * stored in slot 5 is also recorded here.
     */
    private static KL7Sim getSimAgain(Kl7AutoType type) {
        Linkage linked = Linkage.cells.get(18);
        if (linked == null) {
            try {
                linked = Linkage.keep(18,Linkage.site(Kl7AutoType$PlainThread.getSimHandle(),MethodHandles.lookup(),"",Kl7AutoType$PlainThread.getSimType()),null);
            } catch(LinkageError thrown) {
                linked = Linkage.keep(18,null,thrown);
            }
        }
        try {
            return Kl7AutoType.getSim(type);
        } catch(Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Holds either a linked value or the LinkageError that stopped it, never both as built by the
     * wrappers, and is shared through cells.
     */
    private static final class Linkage {
        /**
         * 19 cells cover slots 0 to 18, one per wrapper and handle method.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray(19);
        final Object value;
        final LinkageError error;
        Linkage(Object value,LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet lets only the first Linkage stored in a slot survive. If two threads race
         * on slot 2, both build one, but both get back whichever was stored first.
         */
        static Linkage keep(int slot,Object value,LinkageError error) {
            cells.compareAndSet(slot,null,new Linkage(value,error));
            return cells.get(slot);
        }

        /**
         * A stored error wins over the value, and the same error instance is thrown on every call.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * args[2] must be the requested MethodType. A result that is not a CallSite raises
         * ClassCastException, and a target of another type raises WrongMethodTypeException; the
         * catch below wraps both in BootstrapMethodError, while Errors pass through unwrapped.
         */
        static Object site(MethodHandle bootstrap,Object ... args) {
            try {
                Object result = bootstrap.invokeWithArguments(args);
                if (!(result instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite)result).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return result;
            } catch(Error thrown) {
                throw thrown;
            } catch(Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Demands a bootstrap with at least two parameters whose first is a Lookup, invokes it,
         * and sends the result through identity for the class in args[2], which converts the
         * result to that class. Any non-Error failure, including a failed conversion, becomes a
         * BootstrapMethodError.
         */
        static Object constant(MethodHandle bootstrap,Object ... args) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>)args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch(Error thrown) {
                throw thrown;
            } catch(Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Maps a reflective exception to the LinkageError of matching kind, reusing its cause when
         * that cause is already a LinkageError. Example: a NoSuchMethodException with no cause
         * becomes a NoSuchMethodError carrying the same message, with the exception itself as
         * cause; any kind not listed falls back to IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError)thrown.getCause();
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
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        /**
         * Callers leave T to inference, which settles on RuntimeException, and the cast is erased,
         * so a checked exception escapes without being declared. The method never returns
         * normally; its return type exists only so callers can write throw pass(x).
         */
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T)thrown;
        }
    }
}
