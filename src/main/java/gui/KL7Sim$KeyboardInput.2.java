package gui;
import java.awt.event.KeyListener;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

/**
 * Key listener of the simulator.
 */
class KL7Sim$KeyboardInput implements KeyListener {
    /**
     * Lazily filled call sites; each bootstrap method below owns one slot.
     */
    private static transient volatile Object[] callSites;

    private static Object bootstrapStatic36(Object caller, String name, MethodType type) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException {
        if (callSites == null) {
            callSites = new Object[81];
        }
        if (callSites[36] == null) {
            callSites[36] = new ConstantCallSite(MethodHandles.lookup()
                    .findStatic(Class.forName(Kl7Clip$Kl7AutoType$EncThread.decrypt("")),
                    Kl7Clip$Kl7AutoType$EncThread.decrypt(""), type)
                    .asType(type));
        }
        return callSites[36];
    }

    private static Object bootstrapVirtual64(Object caller, String name, MethodType type) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException {
        if (callSites == null) {
            callSites = new Object[81];
        }
        if (callSites[64] == null) {
            callSites[64] = new ConstantCallSite(MethodHandles.lookup()
                    .findVirtual(Class.forName(XTEA$K4Panel.decrypt("")),
                    XTEA$K4Panel.decrypt(""),
                    type.dropParameterTypes(0, 1)).asType(type));
        }
        return callSites[64];
    }

    private static Object bootstrapStatic5(Object caller, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException {
        if (callSites == null) {
            callSites = new Object[81];
        }
        if (callSites[5] == null) {
            callSites[5] = new ConstantCallSite(MethodHandles.lookup()
                    .findStatic(Class.forName(Kl7Clip$Kl7AutoType$EncThread.decrypt("")),
                    Kl7Clip$Kl7AutoType$EncThread.decrypt(""), type)
                    .asType(type));
        }
        return callSites[5];
    }

    private static Object bootstrapStatic80(Object caller, String name, MethodType type) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException {
        if (callSites == null) {
            callSites = new Object[81];
        }
        if (callSites[80] == null) {
            callSites[80] = new ConstantCallSite(MethodHandles.lookup()
                    .findStatic(Class.forName(KL7Rewire$KL7Sim.decrypt("")),
                    KL7Rewire$KL7Sim.decrypt(""), type).asType(type));
        }
        return callSites[80];
    }

    private static Object bootstrapVirtual10(Object caller, String name, MethodType type) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException {
        if (callSites == null) {
            callSites = new Object[81];
        }
        if (callSites[10] == null) {
            callSites[10] = new ConstantCallSite(MethodHandles.lookup()
                    .findVirtual(Class.forName(Kl7Clip$Kl7AutoType$EncThread.decrypt("")),
                    Kl7Clip$Kl7AutoType$EncThread.decrypt(""),
                    type.dropParameterTypes(0, 1)).asType(type));
        }
        return callSites[10];
    }

    private static Object bootstrapVirtual55(Object caller, String name, MethodType type) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException {
        if (callSites == null) {
            callSites = new Object[81];
        }
        if (callSites[55] == null) {
            callSites[55] = new ConstantCallSite(MethodHandles.lookup()
                    .findVirtual(Class.forName(KL7Rewire$KL7Sim.decrypt("")),
                    KL7Rewire$KL7Sim.decrypt(""),
                    type.dropParameterTypes(0, 1)).asType(type));
        }
        return callSites[55];
    }

    private static Object bootstrapVirtual4(Object caller, String name, MethodType type) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException {
        if (callSites == null) {
            callSites = new Object[81];
        }
        if (callSites[4] == null) {
            callSites[4] = new ConstantCallSite(MethodHandles.lookup()
                    .findVirtual(Class.forName(XTEA$K4Panel.decrypt("")),
                    XTEA$K4Panel.decrypt(""),
                    type.dropParameterTypes(0, 1)).asType(type));
        }
        return callSites[4];
    }

    private static Object bootstrapVirtual39(Object caller, String name, MethodType type) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException {
        if (callSites == null) {
            callSites = new Object[81];
        }
        if (callSites[39] == null) {
            callSites[39] = new ConstantCallSite(MethodHandles.lookup()
                    .findVirtual(Class.forName(XTEA$K4Panel.decrypt("")),
                    XTEA$K4Panel.decrypt(""),
                    type.dropParameterTypes(0, 1)).asType(type));
        }
        return callSites[39];
    }

    private static Object bootstrapStatic45(Object caller, String name, MethodType type) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException {
        if (callSites == null) {
            callSites = new Object[81];
        }
        if (callSites[45] == null) {
            callSites[45] = new ConstantCallSite(MethodHandles.lookup()
                    .findStatic(Class.forName(Kl7Clip$Kl7AutoType$EncThread.decrypt("")),
                    Kl7Clip$Kl7AutoType$EncThread.decrypt(""), type).asType(type));
        }
        return callSites[45];
    }

    private static Object bootstrapVirtual2(Object caller, String name, MethodType type) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException {
        if (callSites == null) {
            callSites = new Object[81];
        }
        if (callSites[2] == null) {
            callSites[2] = new ConstantCallSite(MethodHandles.lookup()
                    .findVirtual(Class.forName(KL7Sim$MsgKeySet$CListen.decrypt("")),
                    KL7Sim$MsgKeySet$CListen.decrypt(""),
                    type.dropParameterTypes(0, 1)).asType(type));
        }
        return callSites[2];
    }

    private static Object bootstrapVirtual78(Object caller, String name, MethodType type) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException {
        if (callSites == null) {
            callSites = new Object[81];
        }
        if (callSites[78] == null) {
            callSites[78] = new ConstantCallSite(MethodHandles.lookup()
                    .findVirtual(Class.forName(KL7Rewire$KL7Sim.decrypt("")),
                    KL7Rewire$KL7Sim.decrypt(""),
                    type.dropParameterTypes(0, 1)).asType(type));
        }
        return callSites[78];
    }

    private static Object bootstrapStatic74(Object caller, String name, MethodType type) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException {
        if (callSites == null) {
            callSites = new Object[81];
        }
        if (callSites[74] == null) {
            callSites[74] = new ConstantCallSite(MethodHandles.lookup()
                    .findStatic(Class.forName(KL7Rewire$KL7Sim.decrypt("")),
                    KL7Rewire$KL7Sim.decrypt(""), type).asType(type));
        }
        return callSites[74];
    }

    private static Object bootstrapStatic54(Object caller, String name, MethodType type) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException {
        if (callSites == null) {
            callSites = new Object[81];
        }
        if (callSites[54] == null) {
            callSites[54] = new ConstantCallSite(MethodHandles.lookup()
                    .findStatic(Class.forName(Kl7Clip$Kl7AutoType$EncThread.decrypt("")),
                    Kl7Clip$Kl7AutoType$EncThread.decrypt(""), type)
                    .asType(type));
        }
        return callSites[54];
    }

    private static Object bootstrapVirtual72(Object caller, String name, MethodType type) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException {
        if (callSites == null) {
            callSites = new Object[81];
        }
        if (callSites[72] == null) {
            callSites[72] = new ConstantCallSite(MethodHandles.lookup()
                    .findVirtual(Class.forName(KL7Sim$MsgKeySet$CListen.decrypt("")),
                    KL7Sim$MsgKeySet$CListen.decrypt(""),
                    type.dropParameterTypes(0, 1)).asType(type));
        }
        return callSites[72];
    }

    private static Object bootstrapVirtual27(Object caller, String name, MethodType type) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException {
        if (callSites == null) {
            callSites = new Object[81];
        }
        if (callSites[27] == null) {
            callSites[27] = new ConstantCallSite(MethodHandles.lookup()
                    .findVirtual(Class.forName(XTEA$K4Panel.decrypt("")),
                    XTEA$K4Panel.decrypt(""),
                    type.dropParameterTypes(0, 1)).asType(type));
        }
        return callSites[27];
    }

    private static Object bootstrapVirtual44(Object caller, String name, MethodType type) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException {
        if (callSites == null) {
            callSites = new Object[81];
        }
        if (callSites[44] == null) {
            callSites[44] = new ConstantCallSite(MethodHandles.lookup()
                    .findVirtual(Class.forName(KL7Rewire$KL7Sim.decrypt("")),
                    KL7Rewire$KL7Sim.decrypt(""),
                    type.dropParameterTypes(0, 1)).asType(type));
        }
        return callSites[44];
    }

    private static Object bootstrapVirtual40(Object caller, String name, MethodType type) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException {
        if (callSites == null) {
            callSites = new Object[81];
        }
        if (callSites[40] == null) {
            callSites[40] = new ConstantCallSite(MethodHandles.lookup()
                    .findVirtual(Class.forName(XTEA$K4Panel.decrypt("")),
                    XTEA$K4Panel.decrypt(""), type.dropParameterTypes(0, 1)).asType(type));
        }
        return callSites[40];
    }

    private static Object bootstrapVirtual11(Object caller, String name, MethodType type) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException {
        if (callSites == null) {
            callSites = new Object[81];
        }
        if (callSites[11] == null) {
            callSites[11] = new ConstantCallSite(MethodHandles.lookup()
                    .findVirtual(Class.forName(Kl7Clip$Kl7AutoType$EncThread.decrypt("")),
                    Kl7Clip$Kl7AutoType$EncThread.decrypt(""),
                    type.dropParameterTypes(0, 1)).asType(type));
        }
        return callSites[11];
    }

    private static Object bootstrapVirtual35(Object caller, String name, MethodType type) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException {
        if (callSites == null) {
            callSites = new Object[81];
        }
        if (callSites[35] == null) {
            callSites[35] = new ConstantCallSite(MethodHandles.lookup()
                    .findVirtual(Class.forName(Kl7Clip$Kl7AutoType$EncThread.decrypt("")),
                    Kl7Clip$Kl7AutoType$EncThread.decrypt(""),
                    type.dropParameterTypes(0, 1)).asType(type));
        }
        return callSites[35];
    }

    private static Object bootstrapStatic76(Object caller, String name, MethodType type) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException {
        if (callSites == null) {
            callSites = new Object[81];
        }
        if (callSites[76] == null) {
            callSites[76] = new ConstantCallSite(MethodHandles.lookup()
                    .findStatic(Class.forName(XTEA$K4Panel.decrypt("")),
                    XTEA$K4Panel.decrypt(""),
                    type).asType(type));
        }
        return callSites[76];
    }

    private static Object bootstrapStatic31(Object caller, String name, MethodType type) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException {
        if (callSites == null) {
            callSites = new Object[81];
        }
        if (callSites[31] == null) {
            callSites[31] = new ConstantCallSite(MethodHandles.lookup()
                    .findStatic(Class.forName(KL7Sim$MsgKeySet$CListen.decrypt("")),
                    KL7Sim$MsgKeySet$CListen.decrypt(""), type).asType(type));
        }
        return callSites[31];
    }

    private static Object bootstrapVirtual68(Object caller, String name, MethodType type) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException {
        if (callSites == null) {
            callSites = new Object[81];
        }
        if (callSites[68] == null) {
            callSites[68] = new ConstantCallSite(MethodHandles.lookup()
                    .findVirtual(Class.forName(Kl7Clip$Kl7AutoType$EncThread.decrypt("")),
                    Kl7Clip$Kl7AutoType$EncThread.decrypt(""),
                    type.dropParameterTypes(0, 1)).asType(type));
        }
        return callSites[68];
    }

    private static Object bootstrapStatic43(Object caller, String name, MethodType type) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException {
        if (callSites == null) {
            callSites = new Object[81];
        }
        if (callSites[43] == null) {
            callSites[43] = new ConstantCallSite(MethodHandles.lookup()
                    .findStatic(Class.forName(Kl7Clip$Kl7AutoType$EncThread.decrypt("")),
                    Kl7Clip$Kl7AutoType$EncThread.decrypt(""), type)
                    .asType(type));
        }
        return callSites[43];
    }

    private static Object bootstrapStatic8(Object caller, String name, MethodType type) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException {
        if (callSites == null) {
            callSites = new Object[81];
        }
        if (callSites[8] == null) {
            callSites[8] = new ConstantCallSite(MethodHandles.lookup()
                    .findStatic(Class.forName(XTEA$K4Panel.decrypt("")),
                    XTEA$K4Panel.decrypt(""), type).asType(type));
        }
        return callSites[8];
    }

    private static Object bootstrapVirtual19(Object caller, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException {
        if (callSites == null) {
            callSites = new Object[81];
        }
        if (callSites[19] == null) {
            callSites[19] = new ConstantCallSite(MethodHandles.lookup()
                    .findVirtual(Class.forName(Kl7Clip$Kl7AutoType$EncThread.decrypt("")),
                    Kl7Clip$Kl7AutoType$EncThread.decrypt(""),
                    type.dropParameterTypes(0, 1)).asType(type));
        }
        return callSites[19];
    }

    private static Object bootstrapStatic29(Object caller, String name, MethodType type) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException {
        if (callSites == null) {
            callSites = new Object[81];
        }
        if (callSites[29] == null) {
            callSites[29] = new ConstantCallSite(MethodHandles.lookup()
                    .findStatic(Class.forName(KL7Rewire$KL7Sim.decrypt("")),
                    KL7Rewire$KL7Sim.decrypt(""), type).asType(type));
        }
        return callSites[29];
    }

    private static Object bootstrapStatic37(Object caller, String name, MethodType type) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException {
        if (callSites == null) {
            callSites = new Object[81];
        }
        if (callSites[37] == null) {
            callSites[37] = new ConstantCallSite(MethodHandles.lookup()
                    .findStatic(Class.forName(Kl7Clip$Kl7AutoType$EncThread.decrypt("")),
                    Kl7Clip$Kl7AutoType$EncThread.decrypt(""), type)
                    .asType(type));
        }
        return callSites[37];
    }
}
