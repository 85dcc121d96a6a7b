package gui;
import java.awt.event.KeyListener;
import java.io.PrintStream;
import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import kl7.Box;
import kl7.BoxMode;
import kl7.Register;

/**
 * Each site has its own cell index. handle$ methods are cached in cells too, so one handle serves
 * every site that uses it: handle$73 in cell 237 is shared by site$163 and site$180 to site$183.
 */
class KL7Sim$KeyboardInput implements KeyListener {

    // -------- Input & keys: call-site indirection (split Register/BoxMode context) --------
    // Each site resolves its call site once, caches it in its own cell and rethrows any linkage failure.

    private static Register site$159(KL7Sim p0) {
        // Sites with the same handle, name and type still link separately: site$159, site$161 and
        // site$165 keep their own cells 232, 234 and 239.
        Linkage$ linked = Linkage$.cells.get(232);
        // The null check is only a fast path. If another thread fills the cell first, keep decides
        // the winner.
        if (linked == null) {
            try {
                linked = Linkage$.keep(232, Linkage$.site(handle$17(), MethodHandles.lookup(), "\u62cb", type$15()),
                        null);
            } catch (LinkageError error) {
                // The linkage error is cached, so later calls rethrow it from get() rather than
                // running the bootstrap again.
                linked = Linkage$.keep(232, null, error);
            }
        }
        // get() sits inside the try, so a cached linkage error also leaves through pass.
        try {
            // invokeExact needs the cast and the argument types to match type$15 exactly. site()
            // has already checked that the target has that type.
            return (Register) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            // pass rethrows the target's own exceptions unwrapped, checked ones included, so
            // callers see exactly what the target threw.
            throw Linkage$.pass(thrown);
        }
    }

    private static boolean site$160(char p0) {
        Linkage$ linked = Linkage$.cells.get(233);
        if (linked == null) {
            try {
                linked = Linkage$.keep(233, Linkage$.site(handle$70(), MethodHandles.lookup(), "\u5aa4", type$13()),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(233, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static Register site$161(KL7Sim p0) {
        Linkage$ linked = Linkage$.cells.get(234);
        if (linked == null) {
            try {
                linked = Linkage$.keep(234, Linkage$.site(handle$17(), MethodHandles.lookup(), "\u62cb", type$15()),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(234, null, error);
            }
        }
        try {
            return (Register) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static BoxMode site$162(KL7Sim p0) {
        Linkage$ linked = Linkage$.cells.get(235);
        if (linked == null) {
            try {
                linked = Linkage$.keep(235, Linkage$.site(handle$12(), MethodHandles.lookup(), "\u315d", type$12()),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(235, null, error);
            }
        }
        try {
            return (BoxMode) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static int site$163(BoxMode p0) {
        Linkage$ linked = Linkage$.cells.get(236);
        if (linked == null) {
            try {
                linked = Linkage$.keep(236, Linkage$.site(handle$73(), MethodHandles.lookup(), "\ucdca", type$52()),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(236, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodHandle handle$73() {
        Linkage$ linked = Linkage$.cells.get(237);
        if (linked == null) {
            try {
                // Looks up a static method of this class by name with type$0. The handle becomes
                // the bootstrap passed to site().
                linked = Linkage$.keep(237,
                        MethodHandles.lookup().findStatic(KL7Sim$KeyboardInput.class, "\u7d53", type$0()), null);
            } catch (ReflectiveOperationException error) {
                // Reflective failures are turned into LinkageErrors so they can be cached in the
                // same way as direct linkage errors.
                linked = Linkage$.keep(237, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(237, null, error);
            }
        }
        // Throws the cached error if the lookup failed. Every site using this handle then fails
        // while linking and records that error in its own cell.
        return (MethodHandle) linked.get();
    }

    /**
     * Builds a new MethodType on each call. site() compares types by equality, not identity, so
     * this is enough.
     */
    private static MethodType type$52() {
        Class<?>[] parameters = {BoxMode.class};
        return MethodType.methodType(int.class, parameters);
    }

    private static BoxMode site$164(KL7Sim p0) {
        Linkage$ linked = Linkage$.cells.get(238);
        if (linked == null) {
            try {
                linked = Linkage$.keep(238, Linkage$.site(handle$12(), MethodHandles.lookup(), "\u315d", type$12()),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(238, null, error);
            }
        }
        try {
            return (BoxMode) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static Register site$165(KL7Sim p0) {
        Linkage$ linked = Linkage$.cells.get(239);
        if (linked == null) {
            try {
                linked = Linkage$.keep(239, Linkage$.site(handle$17(), MethodHandles.lookup(), "\u62cb", type$15()),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(239, null, error);
            }
        }
        try {
            return (Register) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    // -------- Key handling --------
    private static int site$166(String p0, int p1) {
        // Same pattern with two arguments. The order p0, p1 must match type$53's String, int.
        Linkage$ linked = Linkage$.cells.get(240);
        if (linked == null) {
            try {
                linked = Linkage$.keep(240, Linkage$.site(handle$74(), MethodHandles.lookup(), "\u5175", type$53()),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(240, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodHandle handle$74() {
        Linkage$ linked = Linkage$.cells.get(241);
        if (linked == null) {
            try {
                linked = Linkage$.keep(241,
                        MethodHandles.lookup().findStatic(KL7Sim$KeyboardInput.class, "\ua46a", type$0()), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage$.keep(241, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(241, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType type$53() {
        Class<?>[] parameters = {String.class, int.class};
        return MethodType.methodType(int.class, parameters);
    }

    private static char site$167(KL7Sim p0, char p1) {
        Linkage$ linked = Linkage$.cells.get(242);
        if (linked == null) {
            try {
                linked = Linkage$.keep(242, Linkage$.site(handle$75(), MethodHandles.lookup(), "\uce36", type$54()),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(242, null, error);
            }
        }
        try {
            return (char) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodHandle handle$75() {
        Linkage$ linked = Linkage$.cells.get(243);
        if (linked == null) {
            try {
                linked = Linkage$.keep(243,
                        MethodHandles.lookup().findStatic(KL7Sim$KeyboardInput.class, "\u6676", type$0()), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage$.keep(243, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(243, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType type$54() {
        Class<?>[] parameters = {KL7Sim.class, char.class};
        return MethodType.methodType(char.class, parameters);
    }

    private static void site$168(KL7Sim p0, char p1) {
        Linkage$ linked = Linkage$.cells.get(244);
        if (linked == null) {
            try {
                linked = Linkage$.keep(244, Linkage$.site(handle$76(), MethodHandles.lookup(), "\ua744", type$17()),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(244, null, error);
            }
        }
        // Called as a statement, invokeExact has a void return type, so the target's type must
        // return void as well.
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodHandle handle$76() {
        Linkage$ linked = Linkage$.cells.get(245);
        if (linked == null) {
            try {
                linked = Linkage$.keep(245,
                        MethodHandles.lookup().findStatic(KL7Sim$KeyboardInput.class, "\u8756", type$0()), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage$.keep(245, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(245, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static void site$169(KL7Sim p0, char p1) {
        Linkage$ linked = Linkage$.cells.get(246);
        if (linked == null) {
            try {
                linked = Linkage$.keep(246, Linkage$.site(handle$19(), MethodHandles.lookup(), "\ua19b", type$17()),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(246, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static boolean site$170(char p0) {
        Linkage$ linked = Linkage$.cells.get(247);
        if (linked == null) {
            try {
                linked = Linkage$.keep(247, Linkage$.site(handle$70(), MethodHandles.lookup(), "\u5aa4", type$13()),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(247, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static void site$171(KL7Sim p0, char p1) {
        Linkage$ linked = Linkage$.cells.get(248);
        if (linked == null) {
            try {
                linked = Linkage$.keep(248, Linkage$.site(handle$77(), MethodHandles.lookup(), "\u2c91", type$17()),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(248, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodHandle handle$77() {
        Linkage$ linked = Linkage$.cells.get(249);
        if (linked == null) {
            try {
                linked = Linkage$.keep(249,
                        MethodHandles.lookup().findStatic(KL7Sim$KeyboardInput.class, "\ud7e0", type$0()), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage$.keep(249, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(249, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static void site$172(PrintStream p0, String p1) {
        Linkage$ linked = Linkage$.cells.get(250);
        if (linked == null) {
            try {
                linked = Linkage$.keep(250, Linkage$.site(handle$78(), MethodHandles.lookup(), "\u3072", type$55()),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(250, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodHandle handle$78() {
        Linkage$ linked = Linkage$.cells.get(251);
        if (linked == null) {
            try {
                linked = Linkage$.keep(251,
                        MethodHandles.lookup().findStatic(KL7Sim$KeyboardInput.class, "\u3681", type$0()), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage$.keep(251, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(251, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType type$55() {
        Class<?>[] parameters = {PrintStream.class, String.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static String site$173(StringBuilder p0) {
        Linkage$ linked = Linkage$.cells.get(252);
        if (linked == null) {
            try {
                linked = Linkage$.keep(252, Linkage$.site(handle$40(), MethodHandles.lookup(), "\u1a2d", type$27()),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(252, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$174(StringBuilder p0, Object p1) {
        Linkage$ linked = Linkage$.cells.get(253);
        if (linked == null) {
            try {
                linked = Linkage$.keep(253, Linkage$.site(handle$79(), MethodHandles.lookup(), "\ud311", type$56()),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(253, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodHandle handle$79() {
        Linkage$ linked = Linkage$.cells.get(254);
        if (linked == null) {
            try {
                linked = Linkage$.keep(254,
                        MethodHandles.lookup().findStatic(KL7Sim$KeyboardInput.class, "\u7707", type$0()), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage$.keep(254, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(254, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType type$56() {
        Class<?>[] parameters = {StringBuilder.class, Object.class};
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    private static BoxMode site$175(Box p0) {
        Linkage$ linked = Linkage$.cells.get(255);
        if (linked == null) {
            try {
                linked = Linkage$.keep(255, Linkage$.site(handle$2(), MethodHandles.lookup(), "\u4b45", type$3()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(255, null, error);
            }
        }
        try {
            return (BoxMode) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static Box site$176(KL7Sim p0) {
        Linkage$ linked = Linkage$.cells.get(256);
        if (linked == null) {
            try {
                linked = Linkage$.keep(256, Linkage$.site(handle$3(), MethodHandles.lookup(), "\ud61f", type$4()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(256, null, error);
            }
        }
        try {
            return (Box) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static void site$177(KL7Sim p0) {
        Linkage$ linked = Linkage$.cells.get(257);
        if (linked == null) {
            try {
                linked = Linkage$.keep(257, Linkage$.site(handle$22(), MethodHandles.lookup(), "\ua0d1", type$19()),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(257, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static void site$178(KL7Sim p0) {
        Linkage$ linked = Linkage$.cells.get(258);
        if (linked == null) {
            try {
                linked = Linkage$.keep(258, Linkage$.site(handle$23(), MethodHandles.lookup(), "\u4c99", type$19()),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(258, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static BoxMode[] site$179() {
        Linkage$ linked = Linkage$.cells.get(259);
        if (linked == null) {
            try {
                linked = Linkage$.keep(259, Linkage$.site(handle$80(), MethodHandles.lookup(), "\ufa41", type$57()),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(259, null, error);
            }
        }
        try {
            // No arguments: type$57 has an empty parameter list and returns BoxMode[].
            return (BoxMode[]) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodHandle handle$80() {
        Linkage$ linked = Linkage$.cells.get(260);
        if (linked == null) {
            try {
                linked = Linkage$.keep(260,
                        MethodHandles.lookup().findStatic(KL7Sim$KeyboardInput.class, "\u40ac", type$0()), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage$.keep(260, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(260, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType type$57() {
        // An empty array gives a type with no parameters.
        Class<?>[] parameters = {};
        return MethodType.methodType(BoxMode[].class, parameters);
    }

    private static int site$180(BoxMode p0) {
        Linkage$ linked = Linkage$.cells.get(261);
        if (linked == null) {
            try {
                linked = Linkage$.keep(261, Linkage$.site(handle$73(), MethodHandles.lookup(), "\ucdca", type$52()),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(261, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static int site$181(BoxMode p0) {
        Linkage$ linked = Linkage$.cells.get(262);
        if (linked == null) {
            try {
                linked = Linkage$.keep(262, Linkage$.site(handle$73(), MethodHandles.lookup(), "\ucdca", type$52()),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(262, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static int site$182(BoxMode p0) {
        Linkage$ linked = Linkage$.cells.get(263);
        if (linked == null) {
            try {
                linked = Linkage$.keep(263, Linkage$.site(handle$73(), MethodHandles.lookup(), "\ucdca", type$52()),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(263, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static int site$183(BoxMode p0) {
        Linkage$ linked = Linkage$.cells.get(264);
        if (linked == null) {
            try {
                linked = Linkage$.keep(264, Linkage$.site(handle$73(), MethodHandles.lookup(), "\ucdca", type$52()),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(264, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    // Holds one resolved value or the linkage error that resolving it raised.
    private static final class Linkage$ {

        /**
         * One cell per resolved value. This class uses indices 232 to 264, so a length of 265 is
         * the smallest that fits index 264. A cell never changes after its first store.
         */
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(265);
        final Object value; final LinkageError error;
        /**
         * Only one of value and error matters: get() ignores value whenever error is set.
         */
        Linkage$(Object v, LinkageError e) { value = v; error = e; }
        // The first value stored in a cell wins.
        static Linkage$ keep(int i, Object v, LinkageError e) {
            // Two threads can both see an empty cell and both resolve it. compareAndSet keeps only
            // the first result and every caller gets the stored one back, so all callers of a site
            // share one target. The losing result is dropped, so a bootstrap may run more than
            // once.
            cells.compareAndSet(i, null, new Linkage$(v, e)); return cells.get(i);
        }
        /**
         * A cached failure is rethrown on every later call instead of retrying, so one failed link
         * leaves that site failing for good.
         */
        Object get() { if (error != null) throw error; return value; }

        // Arguments are lookup, name and expected type, in that order.
        static Object site(MethodHandle bootstrap, Object... arguments) {
            // Errors escape unchanged. Any other throwable, including the two checks below,
            // becomes a BootstrapMethodError, so every failure that reaches keep is a
            // LinkageError.
            try {
                Object o = bootstrap.invokeWithArguments(arguments);
                // Rejects a bootstrap that returns null or anything other than a CallSite. The
                // ClassCastException is then wrapped as a BootstrapMethodError.
                if (!(o instanceof CallSite)) throw new ClassCastException();
                // The target type must equal the requested type exactly, because callers use
                // invokeExact, which does no adaptation. MethodType equality compares the return
                // and parameter types, so a freshly built type from a type$ helper still matches.
                if (!((CallSite) o).getTarget().type().equals(arguments[2])) throw new WrongMethodTypeException();
                return o;
            } catch (Throwable e) { if (e instanceof Error) throw (Error) e; throw new BootstrapMethodError(e); }
        }
        /**
         * Resolves a single value rather than a call site. The arguments follow the same lookup,
         * name, type order.
         */
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                // The bootstrap must take at least a lookup and a name, with the lookup first. Any
                // other shape fails before the bootstrap is invoked.
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) throw new BootstrapMethodError();
                // Passing the result through an identity handle of the expected class with invoke
                // casts it to that class. A result of the wrong type fails with
                // ClassCastException, which is wrapped like any other failure.
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Throwable e) { if (e instanceof Error) throw (Error) e; throw new BootstrapMethodError(e); }
        }
        static LinkageError failure(ReflectiveOperationException e) {
            // A reflective failure that already wraps a LinkageError yields that error itself,
            // unchanged.
            if (e.getCause() instanceof LinkageError) return (LinkageError) e.getCause();
            // Fallback for any other reflective failure. The checks below replace it for three
            // known kinds; these are distinct types, so at most one applies.
            LinkageError le = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) le = new IllegalAccessError(e.getMessage());
            if (e instanceof NoSuchMethodException) le = new NoSuchMethodError(e.getMessage());
            if (e instanceof NoSuchFieldException) le = new NoSuchFieldError(e.getMessage());
            // The new error takes the underlying cause when there is one, otherwise the reflective
            // exception, so the first failure stays in the chain.
            le.initCause(e.getCause() == null ? e : e.getCause());
            return le;
        }
        // Rethrows any throwable unchecked.
        @SuppressWarnings("unchecked") static <T extends Throwable> RuntimeException pass(Throwable e) throws T { throw (T) e; }

    }
}
