package gui;

import java.awt.Component;
import java.awt.event.KeyListener;
import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import javax.swing.JRootPane;

import kl7.Box;
import kl7.SavedState;

// Linkage helpers: each one looks up a cached call site or method handle, links it on
// first use, and invokes it with the given arguments.
class KL7Sim$KeyboardInput implements KeyListener {

    private static MethodHandle handle$65() {
        // The slot number 194 appears in both cells.get and keep, and the two must stay equal. If
        // this helper read one slot and filled another, the cache check would never see its own
        // entry.
        Linkage$ link = Linkage$.cells.get(194);
        if (link == null) {
            try {
                {
                    // MethodHandles.lookup() is taken inside this class and has its full access,
                    // so findStatic can reach private static methods declared here. The name must
                    // match a static method of this class whose type equals type$0(); if not,
                    // findStatic throws a ReflectiveOperationException.
                    link = Linkage$.keep(194, MethodHandles.lookup().findStatic(KL7Sim$KeyboardInput.class,
                        "\ud338", type$0()), null);
                }
            } catch (ReflectiveOperationException ex) {
                // A lookup failure is passed through failure() and handed to keep in place of a
                // handle, so slot 194 records the failed lookup the same way it would record a
                // found one.
                link = Linkage$.keep(194, null, Linkage$.failure(ex));
            } catch (LinkageError ex) {
                // A LinkageError is handed to keep unchanged. This differs from the
                // ReflectiveOperationException above, which first goes through failure().
                link = Linkage$.keep(194, null, ex);
            }
        }
        return (MethodHandle) link.get();
    }

    private static MethodType type$49() {
        // This describes a void method that takes a SavedState and then a Box. Parameter order is
        // part of the type, so swapping the two would make it a different type.
        return MethodType.methodType(void.class, new Class<?>[] {SavedState.class, Box.class});
    }

    private static Box site$129(KL7Sim gui) {
        // Only LinkageError is caught while linking. Neither this method nor this block handles a
        // checked exception, so Linkage$.site and the handle$ helper called here cannot declare
        // one.
        Linkage$ link = Linkage$.cells.get(195);
        if (link == null) {
            try {
                {
                    // site$129, site$134, site$137, site$140 and site$143 all pass handle$3, the
                    // same name and type$4. Each still reads and fills its own slot (195, 200,
                    // 203, 206 and 209), so each calls Linkage$.site separately the first time its
                    // slot is empty.
                    link = Linkage$.keep(195, Linkage$.site(handle$3(), MethodHandles.lookup(),
                        "\ud61f", type$4()), null);
                }
            } catch (LinkageError ex) {
                link = Linkage$.keep(195, null, ex);
            }
        }
        try {
            // invokeExact does no conversion. The cast to Box and the single KL7Sim argument
            // together form the expected type, and it must equal the call site's type exactly.
            // Changing either one makes the call fail at run time with WrongMethodTypeException
            // rather than adapting.
            return (Box) ((CallSite) link.get()).getTarget().invokeExact(gui);
        } catch (Throwable ex) {
            // Whatever pass returns is thrown here. This method declares no checked exceptions, so
            // that value must be of an unchecked type for the throw to compile.
            throw Linkage$.pass(ex);
        }
    }

    private static void site$130(SavedState saved) {
        Linkage$ link = Linkage$.cells.get(196);
        if (link == null) {
            try {
                {
                    link = Linkage$.keep(196, Linkage$.site(handle$52(), MethodHandles.lookup(),
                        "\u9c5c", type$36()), null);
                }
            } catch (LinkageError ex) {
                link = Linkage$.keep(196, null, ex);
            }
        }
        // Because invokeExact is used as a statement here, the expected return type is void.
        // Assigning the result to a variable would change the expected type, and it would no
        // longer match this site.
        try {
            ((CallSite) link.get()).getTarget().invokeExact(saved);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }

    private static void site$131(KL7Sim gui, boolean flag) {
        Linkage$ link = Linkage$.cells.get(197);
        if (link == null) {
            try {
                {
                    link = Linkage$.keep(197, Linkage$.site(handle$60(), MethodHandles.lookup(),
                        "\uc981", type$18()), null);
                }
            } catch (LinkageError ex) {
                link = Linkage$.keep(197, null, ex);
            }
        }
        try {
            ((CallSite) link.get()).getTarget().invokeExact(gui, flag);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }

    private static void site$132(K4Panel rotors, Box machine) {
        Linkage$ link = Linkage$.cells.get(198);
        if (link == null) {
            try {
                {
                    link = Linkage$.keep(198, Linkage$.site(handle$53(), MethodHandles.lookup(),
                        "\u0412", type$39()), null);
                }
            } catch (LinkageError ex) {
                link = Linkage$.keep(198, null, ex);
            }
        }
        try {
            ((CallSite) link.get()).getTarget().invokeExact(rotors, machine);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }

    private static K4Panel site$133(KL7Sim gui) {
        Linkage$ link = Linkage$.cells.get(199);
        if (link == null) {
            try {
                {
                    link = Linkage$.keep(199, Linkage$.site(handle$54(), MethodHandles.lookup(),
                        "\uc67d", type$40()), null);
                }
            } catch (LinkageError ex) {
                link = Linkage$.keep(199, null, ex);
            }
        }
        try {
            // The K4Panel cast is part of the expected type under invokeExact, so it has to stay
            // as it is.
            return (K4Panel) ((CallSite) link.get()).getTarget().invokeExact(gui);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }

    private static Box site$134(KL7Sim gui) {
        Linkage$ link = Linkage$.cells.get(200);
        if (link == null) {
            try {
                {
                    link = Linkage$.keep(200, Linkage$.site(handle$3(), MethodHandles.lookup(),
                        "\ud61f", type$4()), null);
                }
            } catch (LinkageError ex) {
                link = Linkage$.keep(200, null, ex);
            }
        }
        try {
            return (Box) ((CallSite) link.get()).getTarget().invokeExact(gui);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }

    private static void site$135(Kl7AutoType step, Box machine) {
        Linkage$ link = Linkage$.cells.get(201);
        if (link == null) {
            try {
                {
                    link = Linkage$.keep(201, Linkage$.site(handle$55(), MethodHandles.lookup(),
                        "\uadd6", type$41()), null);
                }
            } catch (LinkageError ex) {
                link = Linkage$.keep(201, null, ex);
            }
        }
        try {
            ((CallSite) link.get()).getTarget().invokeExact(step, machine);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }

    private static Kl7AutoType site$136(KL7Sim gui) {
        Linkage$ link = Linkage$.cells.get(202);
        if (link == null) {
            try {
                {
                    link = Linkage$.keep(202, Linkage$.site(handle$46(), MethodHandles.lookup(),
                        "\u029e", type$33()), null);
                }
            } catch (LinkageError ex) {
                link = Linkage$.keep(202, null, ex);
            }
        }
        try {
            // The returned Kl7AutoType is the first argument site$135 expects, ahead of a Box.
            return (Kl7AutoType) ((CallSite) link.get()).getTarget().invokeExact(gui);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }

    private static Box site$137(KL7Sim gui) {
        Linkage$ link = Linkage$.cells.get(203);
        if (link == null) {
            try {
                {
                    link = Linkage$.keep(203, Linkage$.site(handle$3(), MethodHandles.lookup(),
                        "\ud61f", type$4()), null);
                }
            } catch (LinkageError ex) {
                link = Linkage$.keep(203, null, ex);
            }
        }
        try {
            return (Box) ((CallSite) link.get()).getTarget().invokeExact(gui);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }

    private static void site$138(MsgKeySet panel, Box machine) {
        Linkage$ link = Linkage$.cells.get(204);
        if (link == null) {
            try {
                {
                    link = Linkage$.keep(204, Linkage$.site(handle$56(), MethodHandles.lookup(),
                        "\u049f", type$42()), null);
                }
            } catch (LinkageError ex) {
                link = Linkage$.keep(204, null, ex);
            }
        }
        try {
            ((CallSite) link.get()).getTarget().invokeExact(panel, machine);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }

    private static MsgKeySet site$139(KL7Sim gui) {
        Linkage$ link = Linkage$.cells.get(205);
        if (link == null) {
            try {
                {
                    link = Linkage$.keep(205, Linkage$.site(handle$57(), MethodHandles.lookup(),
                        "\u14b5", type$43()), null);
                }
            } catch (LinkageError ex) {
                link = Linkage$.keep(205, null, ex);
            }
        }
        try {
            // The MsgKeySet returned here matches the first parameter of site$138, which takes the
            // panel and then a Box.
            return (MsgKeySet) ((CallSite) link.get()).getTarget().invokeExact(gui);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }

    private static Box site$140(KL7Sim gui) {
        Linkage$ link = Linkage$.cells.get(206);
        if (link == null) {
            try {
                {
                    link = Linkage$.keep(206, Linkage$.site(handle$3(), MethodHandles.lookup(),
                        "\ud61f", type$4()), null);
                }
            } catch (LinkageError ex) {
                link = Linkage$.keep(206, null, ex);
            }
        }
        try {
            return (Box) ((CallSite) link.get()).getTarget().invokeExact(gui);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }

    private static void site$141(KL7Codebook panel, Box machine) {
        Linkage$ link = Linkage$.cells.get(207);
        if (link == null) {
            try {
                {
                    link = Linkage$.keep(207, Linkage$.site(handle$58(), MethodHandles.lookup(),
                        "\ub17c", type$44()), null);
                }
            } catch (LinkageError ex) {
                link = Linkage$.keep(207, null, ex);
            }
        }
        try {
            ((CallSite) link.get()).getTarget().invokeExact(panel, machine);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }

    private static KL7Codebook site$142(KL7Sim gui) {
        Linkage$ link = Linkage$.cells.get(208);
        if (link == null) {
            try {
                {
                    link = Linkage$.keep(208, Linkage$.site(handle$59(), MethodHandles.lookup(),
                        "\u9af8", type$45()), null);
                }
            } catch (LinkageError ex) {
                link = Linkage$.keep(208, null, ex);
            }
        }
        try {
            // The KL7Codebook returned here matches the first parameter of site$141, which takes
            // the panel and then a Box.
            return (KL7Codebook) ((CallSite) link.get()).getTarget().invokeExact(gui);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }

    private static Box site$143(KL7Sim gui) {
        Linkage$ link = Linkage$.cells.get(209);
        if (link == null) {
            try {
                {
                    link = Linkage$.keep(209, Linkage$.site(handle$3(), MethodHandles.lookup(),
                        "\ud61f", type$4()), null);
                }
            } catch (LinkageError ex) {
                link = Linkage$.keep(209, null, ex);
            }
        }
        try {
            return (Box) ((CallSite) link.get()).getTarget().invokeExact(gui);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }

    private static void site$144(KL7Sim gui, String text) {
        Linkage$ link = Linkage$.cells.get(210);
        if (link == null) {
            try {
                {
                    // site$144 and site$145 both take (KL7Sim, String) through type$9, but they
                    // link different handles, handle$66 and handle$67, which are cached in slots
                    // 211 and 213.
                    link = Linkage$.keep(210, Linkage$.site(handle$66(), MethodHandles.lookup(),
                        "\u0769", type$9()), null);
                }
            } catch (LinkageError ex) {
                link = Linkage$.keep(210, null, ex);
            }
        }
        try {
            ((CallSite) link.get()).getTarget().invokeExact(gui, text);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }

    private static MethodHandle handle$66() {
        Linkage$ link = Linkage$.cells.get(211);
        if (link == null) {
            try {
                {
                    // Like handle$65, this helper looks up a static method of this class by the
                    // given name with type$0(), and caches either the handle or the failure in its
                    // own slot, 211.
                    link = Linkage$.keep(211, MethodHandles.lookup().findStatic(KL7Sim$KeyboardInput.class,
                        "\u9e78", type$0()), null);
                }
            } catch (ReflectiveOperationException ex) {
                link = Linkage$.keep(211, null, Linkage$.failure(ex));
            } catch (LinkageError ex) {
                link = Linkage$.keep(211, null, ex);
            }
        }
        return (MethodHandle) link.get();
    }

    private static void site$145(KL7Sim gui, String text) {
        Linkage$ link = Linkage$.cells.get(212);
        if (link == null) {
            try {
                {
                    link = Linkage$.keep(212, Linkage$.site(handle$67(), MethodHandles.lookup(),
                        "\u7cb3", type$9()), null);
                }
            } catch (LinkageError ex) {
                link = Linkage$.keep(212, null, ex);
            }
        }
        try {
            ((CallSite) link.get()).getTarget().invokeExact(gui, text);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }

    private static MethodHandle handle$67() {
        Linkage$ link = Linkage$.cells.get(213);
        if (link == null) {
            try {
                {
                    link = Linkage$.keep(213, MethodHandles.lookup().findStatic(KL7Sim$KeyboardInput.class,
                        "\u85aa", type$0()), null);
                }
            } catch (ReflectiveOperationException ex) {
                link = Linkage$.keep(213, null, Linkage$.failure(ex));
            } catch (LinkageError ex) {
                link = Linkage$.keep(213, null, ex);
            }
        }
        return (MethodHandle) link.get();
    }

    private static String site$146(KL7Sim gui) {
        Linkage$ link = Linkage$.cells.get(214);
        if (link == null) {
            try {
                {
                    link = Linkage$.keep(214, Linkage$.site(handle$68(), MethodHandles.lookup(),
                        "\u436c", type$37()), null);
                }
            } catch (LinkageError ex) {
                link = Linkage$.keep(214, null, ex);
            }
        }
        try {
            // The cast to String fixes the return type that the call site type$37 links against.
            return (String) ((CallSite) link.get()).getTarget().invokeExact(gui);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }

    private static MethodHandle handle$68() {
        Linkage$ link = Linkage$.cells.get(215);
        if (link == null) {
            try {
                {
                    link = Linkage$.keep(215, MethodHandles.lookup().findStatic(KL7Sim$KeyboardInput.class,
                        "\u4077", type$0()), null);
                }
            } catch (ReflectiveOperationException ex) {
                link = Linkage$.keep(215, null, Linkage$.failure(ex));
            } catch (LinkageError ex) {
                link = Linkage$.keep(215, null, ex);
            }
        }
        return (MethodHandle) link.get();
    }

    private static String site$147(KL7Sim gui) {
        Linkage$ link = Linkage$.cells.get(216);
        if (link == null) {
            try {
                {
                    // site$147 and site$149 pass the same handle$50, name and type$37, yet they
                    // use separate slots, 216 and 218. site$146 shares type$37 but links handle$68
                    // instead.
                    link = Linkage$.keep(216, Linkage$.site(handle$50(), MethodHandles.lookup(),
                        "\ub600", type$37()), null);
                }
            } catch (LinkageError ex) {
                link = Linkage$.keep(216, null, ex);
            }
        }
        try {
            return (String) ((CallSite) link.get()).getTarget().invokeExact(gui);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }

    private static void site$148(KL7Sim gui, String text) {
        Linkage$ link = Linkage$.cells.get(217);
        if (link == null) {
            try {
                {
                    link = Linkage$.keep(217, Linkage$.site(handle$61(), MethodHandles.lookup(),
                        "\u51ee", type$9()), null);
                }
            } catch (LinkageError ex) {
                link = Linkage$.keep(217, null, ex);
            }
        }
        try {
            ((CallSite) link.get()).getTarget().invokeExact(gui, text);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }

    private static String site$149(KL7Sim gui) {
        Linkage$ link = Linkage$.cells.get(218);
        if (link == null) {
            try {
                {
                    link = Linkage$.keep(218, Linkage$.site(handle$50(), MethodHandles.lookup(),
                        "\ub600", type$37()), null);
                }
            } catch (LinkageError ex) {
                link = Linkage$.keep(218, null, ex);
            }
        }
        try {
            return (String) ((CallSite) link.get()).getTarget().invokeExact(gui);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }

    private static void site$150(Component owner, Object target, String title, int messageType) {
        Linkage$ link = Linkage$.cells.get(219);
        if (link == null) {
            try {
                {
                    link = Linkage$.keep(219, Linkage$.site(handle$39(), MethodHandles.lookup(),
                        "\u84a1", type$26()), null);
                }
            } catch (LinkageError ex) {
                link = Linkage$.keep(219, null, ex);
            }
        }
        // The static types of owner, target, title and messageType make up the expected type.
        // Passing messageType as an Integer or a long instead of an int would no longer equal the
        // site's type.
        try {
            ((CallSite) link.get()).getTarget().invokeExact(owner, target, title, messageType);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }

    private static JRootPane site$151(KL7Sim gui) {
        Linkage$ link = Linkage$.cells.get(220);
        if (link == null) {
            try {
                {
                    link = Linkage$.keep(220, Linkage$.site(handle$62(), MethodHandles.lookup(),
                        "\ud4a5", type$46()), null);
                }
            } catch (LinkageError ex) {
                link = Linkage$.keep(220, null, ex);
            }
        }
        try {
            // The cast to JRootPane is part of the expected type (KL7Sim)JRootPane under
            // invokeExact.
            return (JRootPane) ((CallSite) link.get()).getTarget().invokeExact(gui);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }

    private static void site$152(K4Panel rotors, boolean on) {
        Linkage$ link = Linkage$.cells.get(221);
        if (link == null) {
            try {
                {
                    // type$50 is declared in this class as (K4Panel, boolean)void. That matches
                    // the rotors and on arguments passed below.
                    link = Linkage$.keep(221, Linkage$.site(handle$69(), MethodHandles.lookup(),
                        "\u5443", type$50()), null);
                }
            } catch (LinkageError ex) {
                link = Linkage$.keep(221, null, ex);
            }
        }
        try {
            ((CallSite) link.get()).getTarget().invokeExact(rotors, on);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }

    private static MethodHandle handle$69() {
        Linkage$ link = Linkage$.cells.get(222);
        if (link == null) {
            try {
                {
                    link = Linkage$.keep(222, MethodHandles.lookup().findStatic(KL7Sim$KeyboardInput.class,
                        "\uaf1c", type$0()), null);
                }
            } catch (ReflectiveOperationException ex) {
                link = Linkage$.keep(222, null, Linkage$.failure(ex));
            } catch (LinkageError ex) {
                link = Linkage$.keep(222, null, ex);
            }
        }
        return (MethodHandle) link.get();
    }

    /**
     * This type must track site$152's parameters exactly: a K4Panel first, then a primitive
     * boolean, with a void return.
     */
    private static MethodType type$50() {
        return MethodType.methodType(void.class, new Class<?>[] {K4Panel.class, boolean.class});
    }

    private static K4Panel site$153(KL7Sim gui) {
        Linkage$ link = Linkage$.cells.get(223);
        if (link == null) {
            try {
                {
                    // site$133 and site$153 link the same handle$54, name and type$40 from
                    // different slots, 199 and 223. Each returns the K4Panel cast from the KL7Sim
                    // it is given.
                    link = Linkage$.keep(223, Linkage$.site(handle$54(), MethodHandles.lookup(),
                        "\uc67d", type$40()), null);
                }
            } catch (LinkageError ex) {
                link = Linkage$.keep(223, null, ex);
            }
        }
        try {
            return (K4Panel) ((CallSite) link.get()).getTarget().invokeExact(gui);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }

    private static boolean site$154(char c) {
        Linkage$ link = Linkage$.cells.get(224);
        if (link == null) {
            try {
                {
                    link = Linkage$.keep(224, Linkage$.site(handle$70(), MethodHandles.lookup(),
                        "\u5aa4", type$13()), null);
                }
            } catch (LinkageError ex) {
                link = Linkage$.keep(224, null, ex);
            }
        }
        try {
            // The cast is to primitive boolean, not Boolean. The target must therefore return
            // boolean exactly, and no unboxing step is applied.
            return (boolean) ((CallSite) link.get()).getTarget().invokeExact(c);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }

    private static MethodHandle handle$70() {
        Linkage$ link = Linkage$.cells.get(225);
        if (link == null) {
            try {
                {
                    // The handle found here becomes the first argument to Linkage$.site in
                    // site$154. It is looked up only while slot 225 is empty.
                    link = Linkage$.keep(225, MethodHandles.lookup().findStatic(KL7Sim$KeyboardInput.class,
                        "\u0eb3", type$0()), null);
                }
            } catch (ReflectiveOperationException ex) {
                link = Linkage$.keep(225, null, Linkage$.failure(ex));
            } catch (LinkageError ex) {
                link = Linkage$.keep(225, null, ex);
            }
        }
        return (MethodHandle) link.get();
    }

    private static char site$155(char c) {
        Linkage$ link = Linkage$.cells.get(226);
        if (link == null) {
            try {
                {
                    link = Linkage$.keep(226, Linkage$.site(handle$71(), MethodHandles.lookup(),
                        "\u9ccd", type$51()), null);
                }
            } catch (LinkageError ex) {
                link = Linkage$.keep(226, null, ex);
            }
        }
        try {
            // The (char) cast and the char argument give the expected type (char)char. That is the
            // same shape type$51 describes.
            return (char) ((CallSite) link.get()).getTarget().invokeExact(c);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }

    private static MethodHandle handle$71() {
        Linkage$ link = Linkage$.cells.get(227);
        if (link == null) {
            try {
                {
                    link = Linkage$.keep(227, MethodHandles.lookup().findStatic(KL7Sim$KeyboardInput.class,
                        "\u7f43", type$0()), null);
                }
            } catch (ReflectiveOperationException ex) {
                link = Linkage$.keep(227, null, Linkage$.failure(ex));
            } catch (LinkageError ex) {
                link = Linkage$.keep(227, null, ex);
            }
        }
        return (MethodHandle) link.get();
    }

    /**
     * This is the shape used by site$155: one char in and one char out, both primitive, so no
     * boxing takes place.
     */
    private static MethodType type$51() {
        return MethodType.methodType(char.class, new Class<?>[] {char.class});
    }

    private static boolean site$156(char c) {
        Linkage$ link = Linkage$.cells.get(228);
        if (link == null) {
            try {
                {
                    // site$154, site$156, site$157 and site$158 all use type$13 with one char
                    // argument and a boolean result. Each links a different handle and name,
                    // though, so they share only a shape, not a target.
                    link = Linkage$.keep(228, Linkage$.site(handle$13(), MethodHandles.lookup(),
                        "\ucbac", type$13()), null);
                }
            } catch (LinkageError ex) {
                link = Linkage$.keep(228, null, ex);
            }
        }
        try {
            return (boolean) ((CallSite) link.get()).getTarget().invokeExact(c);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }

    private static boolean site$157(char c) {
        Linkage$ link = Linkage$.cells.get(229);
        if (link == null) {
            try {
                {
                    link = Linkage$.keep(229, Linkage$.site(handle$14(), MethodHandles.lookup(),
                        "\u0a59", type$13()), null);
                }
            } catch (LinkageError ex) {
                link = Linkage$.keep(229, null, ex);
            }
        }
        try {
            return (boolean) ((CallSite) link.get()).getTarget().invokeExact(c);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }

    private static boolean site$158(char c) {
        Linkage$ link = Linkage$.cells.get(230);
        if (link == null) {
            try {
                {
                    link = Linkage$.keep(230, Linkage$.site(handle$72(), MethodHandles.lookup(),
                        "\u1109", type$13()), null);
                }
            } catch (LinkageError ex) {
                link = Linkage$.keep(230, null, ex);
            }
        }
        try {
            return (boolean) ((CallSite) link.get()).getTarget().invokeExact(c);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }

    private static MethodHandle handle$72() {
        Linkage$ link = Linkage$.cells.get(231);
        if (link == null) {
            try {
                {
                    link = Linkage$.keep(231, MethodHandles.lookup().findStatic(KL7Sim$KeyboardInput.class,
                        "\u434d", type$0()), null);
                }
            } catch (ReflectiveOperationException ex) {
                link = Linkage$.keep(231, null, Linkage$.failure(ex));
            } catch (LinkageError ex) {
                link = Linkage$.keep(231, null, ex);
            }
        }
        return (MethodHandle) link.get();
    }

}
