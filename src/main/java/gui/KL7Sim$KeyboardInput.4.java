package gui;

import java.awt.Component;
import java.awt.event.KeyListener;
import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

import kl7.Box;
import kl7.BoxMode;
import kl7.Register;

// Each helper links its call site or method handle once, keeps it in the shared Linkage$ cell
// table under its own index, and reuses it on later calls.
class KL7Sim$KeyboardInput implements KeyListener {

    /**
     * The lookup is limited to static methods declared in this class. A method with the same name
     * but a type other than type$0() is not found.
     */
    private static MethodHandle handle$32() {
        Linkage$ linked = Linkage$.cells.get(84);
        if (linked == null) {
            try {
                linked = Linkage$.keep(84, MethodHandles.lookup()
                    .findStatic(KL7Sim$KeyboardInput.class, "\u7680", type$0()), null);
            } catch (ReflectiveOperationException error) {
                // findStatic throws checked ReflectiveOperationException subtypes when the method
                // is missing or not accessible. Those go through Linkage$.failure before being
                // kept. A LinkageError is kept as it is. In both cases the index is kept with a
                // null in place of a handle.
                linked = Linkage$.keep(84, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(84, null, error);
            }
        }
        // This helper keeps only what findStatic returned, so its cell is read back as a
        // MethodHandle. The site helpers keep the result of Linkage$.site and read it back as a
        // CallSite.
        return (MethodHandle) linked.get();
    }

    private static Thread site$52(KL7Sim sim) {
        Linkage$ linked = Linkage$.cells.get(85);
        if (linked == null) {
            try {
                // Sites 85, 86 and 88 link the same handle, name and type, but each has its own
                // cell, so each is linked on its own first call. Every helper's index must stay
                // unique. Sharing one would hand a site an entry built for a different type.
                linked = Linkage$.keep(85, Linkage$.site(handle$26(), MethodHandles.lookup(), "\u7ec6", type$20()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(85, null, error);
            }
        }
        // getTarget is read on every call, not once. If the call site's target is changed, the
        // next call uses the new target.
        try {
            // invokeExact does no type conversion. The (Thread) cast and the single KL7Sim
            // argument must equal the type from type$20() exactly. Otherwise the call throws
            // WrongMethodTypeException rather than adapting.
            return (Thread) ((CallSite) linked.get()).getTarget().invokeExact(sim);
        } catch (Throwable thrown) {
            // invokeExact declares Throwable, so anything the target throws lands here. Whatever
            // Linkage$.pass returns is thrown. Writing it as a throw lets a method with a return
            // value compile without a return after the catch.
            throw Linkage$.pass(thrown);
        }
    }

    private static Thread site$53(KL7Sim sim) {
        Linkage$ linked = Linkage$.cells.get(86);
        if (linked == null) {
            try {
                linked = Linkage$.keep(86, Linkage$.site(handle$26(), MethodHandles.lookup(), "\u7ec6", type$20()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(86, null, error);
            }
        }
        try {
            return (Thread) ((CallSite) linked.get()).getTarget().invokeExact(sim);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * The Thread is passed as declared, with nothing returned. The site's type from type$21() has
     * to be (Thread) and return void.
     */
    private static void site$54(Thread thread) {
        Linkage$ linked = Linkage$.cells.get(87);
        if (linked == null) {
            try {
                linked = Linkage$.keep(87, Linkage$.site(handle$27(), MethodHandles.lookup(), "\u5758", type$21()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(87, null, error);
            }
        }
        // The call is a bare statement with no cast, so invokeExact asks for a void return. The
        // site's type from type$21() has to return void as well.
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(thread);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static Thread site$55(KL7Sim sim) {
        Linkage$ linked = Linkage$.cells.get(88);
        if (linked == null) {
            try {
                linked = Linkage$.keep(88, Linkage$.site(handle$26(), MethodHandles.lookup(), "\u7ec6", type$20()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(88, null, error);
            }
        }
        try {
            return (Thread) ((CallSite) linked.get()).getTarget().invokeExact(sim);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * The only argument is sim and nothing is returned, so type$19() has to be (KL7Sim) with a
     * void return. The same type serves sites 90, 92, 101, 109 and 111.
     */
    private static void site$56(KL7Sim sim) {
        Linkage$ linked = Linkage$.cells.get(89);
        if (linked == null) {
            try {
                linked = Linkage$.keep(89, Linkage$.site(handle$25(), MethodHandles.lookup(), "\ud499", type$19()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(89, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(sim);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static void site$57(KL7Sim sim) {
        Linkage$ linked = Linkage$.cells.get(90);
        if (linked == null) {
            try {
                linked = Linkage$.keep(90, Linkage$.site(handle$33(), MethodHandles.lookup(), "\u6d84", type$19()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(90, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(sim);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * This helper is used only by site$57. Like every handle$ helper here, it looks up with
     * type$0() whatever the site's type is. The handle is passed to Linkage$.site rather than
     * invoked here.
     */
    private static MethodHandle handle$33() {
        Linkage$ linked = Linkage$.cells.get(91);
        if (linked == null) {
            try {
                linked = Linkage$.keep(91, MethodHandles.lookup()
                    .findStatic(KL7Sim$KeyboardInput.class, "\u0585", type$0()), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage$.keep(91, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(91, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static void site$58(KL7Sim sim) {
        Linkage$ linked = Linkage$.cells.get(92);
        if (linked == null) {
            try {
                linked = Linkage$.keep(92, Linkage$.site(handle$34(), MethodHandles.lookup(), "\ucecd", type$19()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(92, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(sim);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * This helper is used only by site$58. It keeps its result under index 93, apart from the
     * site's own index 92.
     */
    private static MethodHandle handle$34() {
        Linkage$ linked = Linkage$.cells.get(93);
        if (linked == null) {
            try {
                linked = Linkage$.keep(93, MethodHandles.lookup()
                    .findStatic(KL7Sim$KeyboardInput.class, "\u9c14", type$0()), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage$.keep(93, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(93, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static void site$59(KL7Sim sim, int value) {
        Linkage$ linked = Linkage$.cells.get(94);
        if (linked == null) {
            try {
                linked = Linkage$.keep(94, Linkage$.site(handle$10(), MethodHandles.lookup(), "\u8a50", type$10()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(94, null, error);
            }
        }
        // The int is passed unboxed, so the site's type from type$10() has to take (KL7Sim, int)
        // exactly.
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(sim, value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Sites 95, 96, 99, 103, 104 and 107 link the same handle, name and type. Each one still fills
     * its own cell on its own first use.
     */
    private static BoxMode site$60(KL7Sim sim) {
        Linkage$ linked = Linkage$.cells.get(95);
        if (linked == null) {
            try {
                linked = Linkage$.keep(95, Linkage$.site(handle$12(), MethodHandles.lookup(), "\u315d", type$12()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(95, null, error);
            }
        }
        try {
            return (BoxMode) ((CallSite) linked.get()).getTarget().invokeExact(sim);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static BoxMode site$61(KL7Sim sim) {
        Linkage$ linked = Linkage$.cells.get(96);
        if (linked == null) {
            try {
                linked = Linkage$.keep(96, Linkage$.site(handle$12(), MethodHandles.lookup(), "\u315d", type$12()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(96, null, error);
            }
        }
        try {
            return (BoxMode) ((CallSite) linked.get()).getTarget().invokeExact(sim);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * The arguments keep their declared types Box and Register. Passing through a variable of a
     * narrower or wider type would change the exact call type.
     */
    private static void site$62(Box box, Register register) {
        Linkage$ linked = Linkage$.cells.get(97);
        if (linked == null) {
            try {
                linked = Linkage$.keep(97, Linkage$.site(handle$18(), MethodHandles.lookup(), "\u6296", type$16()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(97, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(box, register);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Sites 98 and 106 each fetch a Box through the same handle, name and type, and each has its
     * own cell.
     */
    private static Box site$63(KL7Sim sim) {
        Linkage$ linked = Linkage$.cells.get(98);
        if (linked == null) {
            try {
                linked = Linkage$.keep(98, Linkage$.site(handle$3(), MethodHandles.lookup(), "\ud61f", type$4()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(98, null, error);
            }
        }
        try {
            return (Box) ((CallSite) linked.get()).getTarget().invokeExact(sim);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static BoxMode site$64(KL7Sim sim) {
        Linkage$ linked = Linkage$.cells.get(99);
        if (linked == null) {
            try {
                linked = Linkage$.keep(99, Linkage$.site(handle$12(), MethodHandles.lookup(), "\u315d", type$12()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(99, null, error);
            }
        }
        try {
            return (BoxMode) ((CallSite) linked.get()).getTarget().invokeExact(sim);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static void site$65(KL7Sim sim, char letter) {
        Linkage$ linked = Linkage$.cells.get(100);
        if (linked == null) {
            try {
                linked = Linkage$.keep(100, Linkage$.site(handle$19(), MethodHandles.lookup(), "\ua19b", type$17()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(100, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(sim, letter);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static void site$66(KL7Sim sim) {
        Linkage$ linked = Linkage$.cells.get(101);
        if (linked == null) {
            try {
                linked = Linkage$.keep(101, Linkage$.site(handle$35(), MethodHandles.lookup(), "\u59e0", type$19()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(101, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(sim);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * This helper is used only by site$66. It is linked and kept under 102, while the site keeps
     * its own entry under 101.
     */
    private static MethodHandle handle$35() {
        Linkage$ linked = Linkage$.cells.get(102);
        if (linked == null) {
            try {
                linked = Linkage$.keep(102, MethodHandles.lookup()
                    .findStatic(KL7Sim$KeyboardInput.class, "\u803e", type$0()), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage$.keep(102, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(102, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static BoxMode site$67(KL7Sim sim) {
        Linkage$ linked = Linkage$.cells.get(103);
        if (linked == null) {
            try {
                linked = Linkage$.keep(103, Linkage$.site(handle$12(), MethodHandles.lookup(), "\u315d", type$12()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(103, null, error);
            }
        }
        try {
            return (BoxMode) ((CallSite) linked.get()).getTarget().invokeExact(sim);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static BoxMode site$68(KL7Sim sim) {
        Linkage$ linked = Linkage$.cells.get(104);
        if (linked == null) {
            try {
                linked = Linkage$.keep(104, Linkage$.site(handle$12(), MethodHandles.lookup(), "\u315d", type$12()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(104, null, error);
            }
        }
        try {
            return (BoxMode) ((CallSite) linked.get()).getTarget().invokeExact(sim);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * This has the same handle, name and type as site$62 but a separate cell at 105. The two are
     * linked independently.
     */
    private static void site$69(Box box, Register register) {
        Linkage$ linked = Linkage$.cells.get(105);
        if (linked == null) {
            try {
                linked = Linkage$.keep(105, Linkage$.site(handle$18(), MethodHandles.lookup(), "\u6296", type$16()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(105, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(box, register);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static Box site$70(KL7Sim sim) {
        Linkage$ linked = Linkage$.cells.get(106);
        if (linked == null) {
            try {
                linked = Linkage$.keep(106, Linkage$.site(handle$3(), MethodHandles.lookup(), "\ud61f", type$4()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(106, null, error);
            }
        }
        try {
            return (Box) ((CallSite) linked.get()).getTarget().invokeExact(sim);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static BoxMode site$71(KL7Sim sim) {
        Linkage$ linked = Linkage$.cells.get(107);
        if (linked == null) {
            try {
                linked = Linkage$.keep(107, Linkage$.site(handle$12(), MethodHandles.lookup(), "\u315d", type$12()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(107, null, error);
            }
        }
        try {
            return (BoxMode) ((CallSite) linked.get()).getTarget().invokeExact(sim);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * This matches site$65 but uses cell 108. The char argument stays unboxed, so type$17() has to
     * take (KL7Sim, char).
     */
    private static void site$72(KL7Sim sim, char letter) {
        Linkage$ linked = Linkage$.cells.get(108);
        if (linked == null) {
            try {
                linked = Linkage$.keep(108, Linkage$.site(handle$19(), MethodHandles.lookup(), "\ua19b", type$17()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(108, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(sim, letter);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static void site$73(KL7Sim sim) {
        Linkage$ linked = Linkage$.cells.get(109);
        if (linked == null) {
            try {
                linked = Linkage$.keep(109, Linkage$.site(handle$36(), MethodHandles.lookup(), "\u47e3", type$19()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(109, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(sim);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * This helper is used only by site$73. The handle under 110 and the site under 109 are filled
     * separately, each when first asked for.
     */
    private static MethodHandle handle$36() {
        Linkage$ linked = Linkage$.cells.get(110);
        if (linked == null) {
            try {
                linked = Linkage$.keep(110, MethodHandles.lookup()
                    .findStatic(KL7Sim$KeyboardInput.class, "\uc56b", type$0()), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage$.keep(110, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(110, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static void site$74(KL7Sim sim) {
        Linkage$ linked = Linkage$.cells.get(111);
        if (linked == null) {
            try {
                linked = Linkage$.keep(111, Linkage$.site(handle$37(), MethodHandles.lookup(), "\u54b4", type$19()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(111, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(sim);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * This helper is used only by site$74. It keeps its handle under 112.
     */
    private static MethodHandle handle$37() {
        Linkage$ linked = Linkage$.cells.get(112);
        if (linked == null) {
            try {
                linked = Linkage$.keep(112, MethodHandles.lookup()
                    .findStatic(KL7Sim$KeyboardInput.class, "\u40b0", type$0()), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage$.keep(112, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(112, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * The flag is passed as a primitive boolean, so type$18() has to take (KL7Sim, boolean), not
     * Boolean.
     */
    private static void site$75(KL7Sim sim, boolean flag) {
        Linkage$ linked = Linkage$.cells.get(113);
        if (linked == null) {
            try {
                linked = Linkage$.keep(113, Linkage$.site(handle$38(), MethodHandles.lookup(), "\uba0c", type$18()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(113, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(sim, flag);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * This helper is used only by site$75. It keeps its handle under 114.
     */
    private static MethodHandle handle$38() {
        Linkage$ linked = Linkage$.cells.get(114);
        if (linked == null) {
            try {
                linked = Linkage$.keep(114, MethodHandles.lookup()
                    .findStatic(KL7Sim$KeyboardInput.class, "\uccfa", type$0()), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage$.keep(114, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(114, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * This matches site$77 except for the cell: 115 here, 116 there.
     */
    private static boolean site$76(KL7Sim sim) {
        Linkage$ linked = Linkage$.cells.get(115);
        if (linked == null) {
            try {
                linked = Linkage$.keep(115, Linkage$.site(handle$30(), MethodHandles.lookup(), "\u3d01", type$24()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(115, null, error);
            }
        }
        try {
            // The primitive (boolean) cast makes the exact call type return boolean. A cast to
            // Boolean would ask for a different type and fail.
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(sim);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static boolean site$77(KL7Sim sim) {
        Linkage$ linked = Linkage$.cells.get(116);
        if (linked == null) {
            try {
                linked = Linkage$.keep(116, Linkage$.site(handle$30(), MethodHandles.lookup(), "\u3d01", type$24()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(116, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(sim);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * invokeExact builds its call type from the declared parameter types, not the runtime values.
     * So message is matched as Object even when a String is passed.
     */
    private static void site$78(Component parent, Object message, String title, int messageType) {
        Linkage$ linked = Linkage$.cells.get(117);
        if (linked == null) {
            try {
                linked = Linkage$.keep(117, Linkage$.site(handle$39(), MethodHandles.lookup(), "\u84a1", type$26()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(117, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(parent, message, title, messageType);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * This helper is used only by site$78. It keeps its handle under 118.
     */
    private static MethodHandle handle$39() {
        Linkage$ linked = Linkage$.cells.get(118);
        if (linked == null) {
            try {
                linked = Linkage$.keep(118, MethodHandles.lookup()
                    .findStatic(KL7Sim$KeyboardInput.class, "\u66cb", type$0()), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage$.keep(118, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(118, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType type$26() {
        // The order Component, Object, String, int has to follow the argument order in site$78. A
        // swapped pair would still build a valid type, but every call through site$78 would then
        // fail.
        Class<?>[] parameters = new Class<?>[] { Component.class, Object.class, String.class, int.class };
        // The void return fits site$78 invoking its target as a statement.
        return MethodType.methodType(void.class, parameters);
    }

    private static String site$79(StringBuilder builder) {
        Linkage$ linked = Linkage$.cells.get(119);
        if (linked == null) {
            try {
                linked = Linkage$.keep(119, Linkage$.site(handle$40(), MethodHandles.lookup(), "\u1a2d", type$27()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(119, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(builder);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * This helper is used only by site$79. It keeps its handle under 120.
     */
    private static MethodHandle handle$40() {
        Linkage$ linked = Linkage$.cells.get(120);
        if (linked == null) {
            try {
                linked = Linkage$.keep(120, MethodHandles.lookup()
                    .findStatic(KL7Sim$KeyboardInput.class, "\ua742", type$0()), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage$.keep(120, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(120, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType type$27() {
        // This is String(StringBuilder), the exact type that site$79 asks for with its (String)
        // cast and one StringBuilder argument.
        Class<?>[] parameters = new Class<?>[] { StringBuilder.class };
        return MethodType.methodType(String.class, parameters);
    }

    private static StringBuilder site$80(StringBuilder builder, String text) {
        Linkage$ linked = Linkage$.cells.get(121);
        if (linked == null) {
            try {
                linked = Linkage$.keep(121, Linkage$.site(handle$41(), MethodHandles.lookup(), "\u6f46", type$28()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(121, null, error);
            }
        }
        try {
            // The (StringBuilder) cast and the (StringBuilder, String) arguments have to match
            // type$28() exactly.
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

}
