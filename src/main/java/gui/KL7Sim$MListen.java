/*
 * Turns mouse clicks on four labels of a KL7Sim window into simulator actions: showing the K4
 * panel, showing the key set or auto-type view when the box mode is not O, stepping the box mode,
 * or clearing the stopped flag. After any click, matched or not, the display is refreshed and
 * focus goes back to the simulator. Each call the listener makes goes through a private static
 * helper. On first use, that helper tries to link a call site into its slot of the shared
 * Linkage.cells array and records either the site or the LinkageError, then makes the plain call
 * on its argument. The linkVirtualN and linkStaticN methods build ConstantCallSites from class and
 * method names decoded by HiddenStrings and keep them in a separate sixteen-slot cache.
 */
package gui;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.PrintStream;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.swing.JLabel;

import kl7.Box;
import kl7.BoxMode;

/**
 * Holds the simulator and the three views it was built with. Only mouseClicked acts; the other
 * four MouseListener callbacks do nothing.
 */
class KL7Sim$MListen implements MouseListener {
        /**
         * Made visible by a click on the first label.
         */
        private K4Panel panel;
        /**
         * Made visible by a click on the second label, and only when the box mode is not O.
         */
        private MsgKeySet mset;
        /**
         * Made visible by a click on the fourth label, and only when the box mode is not O.
         */
        private Kl7AutoType kat;
        /**
         * Supplies the four labels compared with the event source and the Box whose mode is read
         * and stepped, and receives every refresh and the focus call.
         */
        final KL7Sim sim;

        /**
         * Stores the four collaborators as given, with no null checks. A null sim makes every
         * click throw a NullPointerException at the first label lookup, rethrown through
         * Linkage.pass.
         */
        KL7Sim$MListen(final KL7Sim sim,
                final K4Panel panel, final MsgKeySet mset, final Kl7AutoType kat) {
            this.sim = sim;
            this.panel = panel;
            this.mset = mset;
            this.kat = kat;
        }
        
        /**
         * Compares the event source with the four labels in a fixed order and runs only the first
         * branch that matches; a click on none of them prints one line. The labels are fetched
         * from sim on each click, and the comparison is by identity, not equals.
         */
        @Override
        public void mouseClicked(final MouseEvent m) {
            // First label: the panel is set visible, then the display is refreshed.
            if( sourceOf(m) == firstLabel(sim) ) {
                applyPanelFlag(panel, true);
                refreshSim(sim);
            } else if( sourceOfAlt(m) == secondLabel(sim) ) {
                // The key set is shown only in a mode other than O. In mode O the key set is left
                // as it is, but the display is still refreshed.
                if(boxMode(box(sim)) != BoxMode.O) {
                    applyKeySetFlag(mset, true);
                }
                refreshSimAgain(sim);
            } else if( sourceOfThird(m) == thirdLabel(sim) ) {
                // The box is fetched from sim, stepped to its next mode, and only then is
                // updateMode called on the simulator.
                nextMode(boxOfSim(sim));
                updateMode(sim);
            } else if( sourceOfFourth(m) == fourthLabel(sim) ) {
                // The stopped flag is cleared before the mode check, so it is cleared even in mode
                // O, where the auto-type view stays as it is.
                setStopped(sim, false);
                if(boxModeAlt(boxOfSimAlt(sim)) != BoxMode.O) {
                    applyAutoFlag(kat, true);
                }
                refreshSimFifth(sim);
            } else {
                // No label matched, so one line from HiddenStrings goes to System.out and nothing
                // else changes before the common steps below.
                printLine(System.out,
                HiddenStrings.decode(""));
            }
            // Runs after whichever branch was taken. Branches one, two and four therefore call
            // updateDisplay twice, once in the branch and once here; the third branch calls it
            // only here, after updateMode.
            refreshSimSixth(sim);
            // Focus is handed back last, after all display work for the click.
            regainFocus(sim);
        }
        
        /**
         * Press, release, enter and exit are ignored; only a completed click acts.
         */
        @Override
        public void mousePressed(final MouseEvent m) {
        }
        
        @Override
        public void mouseReleased(final MouseEvent m) {
        }
        
        @Override
        public void mouseEntered(final MouseEvent m) {
        }
        
        @Override
        public void mouseExited(final MouseEvent m) {
        }
    
/**
 * Sixteen slots for the call sites built by the linkers below, slot N belonging to the method
 * numbered N. The array is created by whichever linker runs first.
 */
private static transient volatile Object[] cache;
/**
 * Returns a ConstantCallSite bound to an instance method found on a class loaded by Class.forName,
 * with the class and method names both decoded by HiddenStrings. The caller and name arguments are
 * not consulted. If the class or method cannot be found, the checked exception escapes before slot
 * 15 is written, so the next call tries the lookup again.
 */
@SuppressWarnings("all")
// KL7Sim$MListen.linkVirtual15 
private static Object
linkVirtual15(Object caller, String name, MethodType methodType)
                throws ClassNotFoundException,
                            IllegalAccessException,
                                  NoSuchMethodException {
// Lazily allocated; every later linker reuses the same array.
if(cache == null) { cache = new Object[16]; }
// A filled slot is returned as is, so each slot's lookup and site construction succeed at most
// once.
if(cache[15] == null) {
String classBinName = 
HiddenStrings.
decode(
""
);
// The call-site type carries the receiver as its first parameter, but findVirtual wants the type
// without it. The first parameter is dropped for the lookup, and asType then adapts the bound
// handle, whose receiver is the declaring class, back to the exact call-site type.
cache[15] = 
new ConstantCallSite(
MethodHandles.lookup()
.findVirtual(
Class.forName(classBinName),
HiddenStrings.
decode(
""
),
methodType.dropParameterTypes(0, 1))
.asType(methodType));
}
return cache[15];
}

/**
 * Slot 4 counterpart of linkVirtual15: an instance method bound through findVirtual, with the
 * receiver parameter dropped for the lookup and restored by asType.
 */
@SuppressWarnings("all")
// KL7Sim$MListen.linkVirtual4 
private static Object
linkVirtual4(Object caller, String name, MethodType methodType)
                throws ClassNotFoundException,
                            IllegalAccessException,
                                  NoSuchMethodException {
if(cache == null) { cache = new Object[16]; }
if(cache[4] == null) {
String classBinName = 
HiddenStrings.
decode(
""
);
cache[4] = 
new ConstantCallSite(
MethodHandles.lookup()
.findVirtual(
Class.forName(classBinName),
HiddenStrings.
decode(
""
),
methodType.dropParameterTypes(0, 1))
.asType(methodType));
}
return cache[4];
}

/**
 * Slot 1 counterpart of linkVirtual15, built the same way from its own decoded class and method
 * names.
 */
@SuppressWarnings("all")
// KL7Sim$MListen.linkVirtual1 
private static Object
linkVirtual1(Object caller, String name, MethodType methodType)
                throws ClassNotFoundException,
                            IllegalAccessException,
                                  NoSuchMethodException {
if(cache == null) { cache = new Object[16]; }
if(cache[1] == null) {
String classBinName = 
HiddenStrings.
decode(
""
);
cache[1] = 
new ConstantCallSite(
MethodHandles.lookup()
.findVirtual(
Class.forName(classBinName),
HiddenStrings.
decode(
""
),
methodType.dropParameterTypes(0, 1))
.asType(methodType));
}
return cache[1];
}

/**
 * Slot 8 counterpart of linkVirtual15, built the same way.
 */
@SuppressWarnings("all")
// KL7Sim$MListen.linkVirtual8 
private static Object
linkVirtual8(Object caller, String name, MethodType methodType)
                throws ClassNotFoundException,
                            IllegalAccessException,
                                  NoSuchMethodException {
if(cache == null) { cache = new Object[16]; }
if(cache[8] == null) {
String classBinName = 
HiddenStrings.
decode(
""
);
cache[8] = 
new ConstantCallSite(
MethodHandles.lookup()
.findVirtual(
Class.forName(classBinName),
HiddenStrings.
decode(
""
),
methodType.dropParameterTypes(0, 1))
.asType(methodType));
}
return cache[8];
}

/**
 * Slot 5 counterpart of linkVirtual15, built the same way.
 */
@SuppressWarnings("all")
// KL7Sim$MListen.linkVirtual5 
private static Object
linkVirtual5(Object caller, String name, MethodType methodType)
                throws ClassNotFoundException,
                            IllegalAccessException,
                                  NoSuchMethodException {
if(cache == null) { cache = new Object[16]; }
if(cache[5] == null) {
String classBinName = 
HiddenStrings.
decode(
""
);
cache[5] = 
new ConstantCallSite(
MethodHandles.lookup()
.findVirtual(
Class.forName(classBinName),
HiddenStrings.
decode(
""
),
methodType.dropParameterTypes(0, 1))
.asType(methodType));
}
return cache[5];
}

/**
 * Like the virtual linkers but for a static method, stored in slot 7. There is no receiver, so
 * findStatic takes the call-site type unchanged.
 */
@SuppressWarnings("all")
// KL7Sim$MListen.linkStatic7 
private static Object
linkStatic7(Object caller, String name, MethodType methodType)
                throws ClassNotFoundException,
                            IllegalAccessException,
                                  NoSuchMethodException {
if(cache == null) { cache = new Object[16]; }
if(cache[7] == null) {
String classBinName = 
HiddenStrings.
decode(
""
);
// The handle found by findStatic already has exactly methodType, so asType here returns it
// unchanged.
cache[7] = 
new ConstantCallSite(
MethodHandles.lookup()
.findStatic(
Class.forName(classBinName),
HiddenStrings.
decode(
""
),
methodType)
.asType(methodType));
}
return cache[7];
}

/**
 * Slot 14 counterpart of linkVirtual15, built the same way.
 */
@SuppressWarnings("all")
// KL7Sim$MListen.linkVirtual14 
private static Object
linkVirtual14(Object caller, String name, MethodType methodType)
                throws ClassNotFoundException,
                            IllegalAccessException,
                                  NoSuchMethodException {
if(cache == null) { cache = new Object[16]; }
if(cache[14] == null) {
String classBinName = 
HiddenStrings.
decode(
""
);
cache[14] = 
new ConstantCallSite(
MethodHandles.lookup()
.findVirtual(
Class.forName(classBinName),
HiddenStrings.
decode(
""
),
methodType.dropParameterTypes(0, 1))
.asType(methodType));
}
return cache[14];
}

/**
 * Static-method linker for slot 9, built as in linkStatic7.
 */
@SuppressWarnings("all")
// KL7Sim$MListen.linkStatic9 
private static Object
linkStatic9(Object caller, String name, MethodType methodType)
                throws ClassNotFoundException,
                            IllegalAccessException,
                                  NoSuchMethodException {
if(cache == null) { cache = new Object[16]; }
if(cache[9] == null) {
String classBinName = 
HiddenStrings.
decode(
""
);
cache[9] = 
new ConstantCallSite(
MethodHandles.lookup()
.findStatic(
Class.forName(classBinName),
HiddenStrings.
decode(
""
),
methodType)
.asType(methodType));
}
return cache[9];
}

/**
 * Slot 2 counterpart of linkVirtual15, built the same way.
 */
@SuppressWarnings("all")
// KL7Sim$MListen.linkVirtual2 
private static Object
linkVirtual2(Object caller, String name, MethodType methodType)
                throws ClassNotFoundException,
                            IllegalAccessException,
                                  NoSuchMethodException {
if(cache == null) { cache = new Object[16]; }
if(cache[2] == null) {
String classBinName = 
HiddenStrings.
decode(
""
);
cache[2] = 
new ConstantCallSite(
MethodHandles.lookup()
.findVirtual(
Class.forName(classBinName),
HiddenStrings.
decode(
""
),
methodType.dropParameterTypes(0, 1))
.asType(methodType));
}
return cache[2];
}

/**
 * Slot 6 counterpart of linkVirtual15, built the same way.
 */
@SuppressWarnings("all")
// KL7Sim$MListen.linkVirtual6 
private static Object
linkVirtual6(Object caller, String name, MethodType methodType)
                throws ClassNotFoundException,
                            IllegalAccessException,
                                  NoSuchMethodException {
if(cache == null) { cache = new Object[16]; }
if(cache[6] == null) {
String classBinName = 
HiddenStrings.
decode(
""
);
cache[6] = 
new ConstantCallSite(
MethodHandles.lookup()
.findVirtual(
Class.forName(classBinName),
HiddenStrings.
decode(
""
),
methodType.dropParameterTypes(0, 1))
.asType(methodType));
}
return cache[6];
}

/**
 * Static-method linker for slot 3, built as in linkStatic7.
 */
@SuppressWarnings("all")
// KL7Sim$MListen.linkStatic3 
private static Object
linkStatic3(Object caller, String name, MethodType methodType)
                throws ClassNotFoundException,
                            IllegalAccessException,
                                  NoSuchMethodException {
if(cache == null) { cache = new Object[16]; }
if(cache[3] == null) {
String classBinName = 
HiddenStrings.
decode(
""
);
cache[3] = 
new ConstantCallSite(
MethodHandles.lookup()
.findStatic(
Class.forName(classBinName),
HiddenStrings.
decode(
""
),
methodType)
.asType(methodType));
}
return cache[3];
}

/**
 * Static-method linker for slot 0, built as in linkStatic7.
 */
@SuppressWarnings("all")
// KL7Sim$MListen.linkStatic0 
private static Object
linkStatic0(Object caller, String name, MethodType methodType)
                throws ClassNotFoundException,
                            IllegalAccessException,
                                  NoSuchMethodException {
if(cache == null) { cache = new Object[16]; }
if(cache[0] == null) {
String classBinName = 
HiddenStrings.
decode(
""
);
cache[0] = 
new ConstantCallSite(
MethodHandles.lookup()
.findStatic(
Class.forName(classBinName),
HiddenStrings.
decode(
""
),
methodType)
.asType(methodType));
}
return cache[0];
}

/**
 * Static-method linker for slot 13, built as in linkStatic7.
 */
@SuppressWarnings("all")
// KL7Sim$MListen.linkStatic13 
private static Object
linkStatic13(Object caller, String name, MethodType methodType)
                throws ClassNotFoundException,
                            IllegalAccessException,
                                  NoSuchMethodException {
if(cache == null) { cache = new Object[16]; }
if(cache[13] == null) {
String classBinName = 
HiddenStrings.
decode(
""
);
cache[13] = 
new ConstantCallSite(
MethodHandles.lookup()
.findStatic(
Class.forName(classBinName),
HiddenStrings.
decode(
""
),
methodType)
.asType(methodType));
}
return cache[13];
}

/**
 * Slot 10 counterpart of linkVirtual15, built the same way.
 */
@SuppressWarnings("all")
// KL7Sim$MListen.linkVirtual10 
private static Object
linkVirtual10(Object caller, String name, MethodType methodType)
                throws ClassNotFoundException,
                            IllegalAccessException,
                                  NoSuchMethodException {
if(cache == null) { cache = new Object[16]; }
if(cache[10] == null) {
String classBinName = 
HiddenStrings.
decode(
""
);
cache[10] = 
new ConstantCallSite(
MethodHandles.lookup()
.findVirtual(
Class.forName(classBinName),
HiddenStrings.
decode(
""
),
methodType.dropParameterTypes(0, 1))
.asType(methodType));
}
return cache[10];
}

/**
 * Slot 11 counterpart of linkVirtual15, built the same way.
 */
@SuppressWarnings("all")
// KL7Sim$MListen.linkVirtual11 
private static Object
linkVirtual11(Object caller, String name, MethodType methodType)
                throws ClassNotFoundException,
                            IllegalAccessException,
                                  NoSuchMethodException {
if(cache == null) { cache = new Object[16]; }
if(cache[11] == null) {
String classBinName = 
HiddenStrings.
decode(
""
);
cache[11] = 
new ConstantCallSite(
MethodHandles.lookup()
.findVirtual(
Class.forName(classBinName),
HiddenStrings.
decode(
""
),
methodType.dropParameterTypes(0, 1))
.asType(methodType));
}
return cache[11];
}

/**
 * Static-method linker for slot 12, built as in linkStatic7, the last of the sixteen slots filled
 * by these methods.
 */
@SuppressWarnings("all")
// KL7Sim$MListen.linkStatic12 
private static Object
linkStatic12(Object caller, String name, MethodType methodType)
                throws ClassNotFoundException,
                            IllegalAccessException,
                                  NoSuchMethodException {
if(cache == null) { cache = new Object[16]; }
if(cache[12] == null) {
String classBinName = 
HiddenStrings.
decode(
""
);
cache[12] = 
new ConstantCallSite(
MethodHandles.lookup()
.findStatic(
Class.forName(classBinName),
HiddenStrings.
decode(
""
),
methodType)
.asType(methodType));
}
return cache[12];
}

// One lazily linked call site or handle per cell; a linkage failure is kept and rethrown on every use.
private static final class Linkage {
        /**
         * Forty-one cells, indexed 0 to 40, and every index is used by exactly one helper or
         * handle getter below. A cell is written only through keep, so once set it is never
         * replaced.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(41);
        /**
         * In every entry made in this document, exactly one of value and error is non-null: value
         * holds the linked site or handle, error the failure.
         */
        final Object value;
        final LinkageError error;

        private Linkage(final Object value, final LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * First writer wins: the entry is installed only if the cell is still empty, and the
         * cell's current content is returned. For example, if two threads both find cell 0 empty
         * and call keep(0, siteA, null) and keep(0, siteB, null), whichever compareAndSet runs
         * first is stored, and both threads get that entry back.
         */
        static Linkage keep(final int key, final Object value, final LinkageError error) {
            cells.compareAndSet(key, null, new Linkage(value, error));
            return cells.get(key);
        }

        /**
         * Rethrows the stored error on every call instead of retrying, so a failed link fails the
         * same way each time it is read.
         */
        Object get() {
            if(error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Runs a bootstrap with the lookup, name and type, then checks that it returned a CallSite
         * whose target has exactly the requested type. Errors pass through untouched. Any other
         * throwable, including the ClassCastException and WrongMethodTypeException raised by the
         * two checks, is wrapped in BootstrapMethodError, which the callers catch as a
         * LinkageError.
         */
        static Object site(final MethodHandle bootstrap, final Object... args) {
            try {
                // invokeWithArguments spreads args, so the bootstrap receives the lookup, the name
                // and the type in that order.
                final Object result = bootstrap.invokeWithArguments(args);
                // Anything other than a CallSite, null included, ends here and is wrapped below.
                if(!(result instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // args[2] is the MethodType the caller passed. equals compares the return and
                // parameter types, so a target typed (KL7Sim)JLabel does not satisfy a request for
                // (KL7Sim)void.
                if(!((CallSite) result).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return result;
            } catch(final Error e) {
                throw e;
            } catch(final Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Builds a constant from a bootstrap whose first parameter is a Lookup, then passes the
         * result through identity on args[2], taken as a Class. A value not of that class fails
         * with ClassCastException inside invoke and comes out as BootstrapMethodError.
         */
        static Object constant(final MethodHandle bootstrap, final Object... args) {
            try {
                // A bootstrap with fewer than two parameters, or whose first parameter is not
                // Lookup, is rejected before it runs.
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch(final Error error) {
                throw error;
            } catch(final Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        /**
         * Maps a reflective failure to a LinkageError. A LinkageError already present as the cause
         * is returned as is. Otherwise the three checks below pick the subclass, with
         * IncompatibleClassChangeError kept for any other type, such as ClassNotFoundException.
         */
        static LinkageError failure(final ReflectiveOperationException cause) {
            if(cause.getCause() instanceof LinkageError) {
                return (LinkageError) cause.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(cause.getMessage());
            if(cause instanceof IllegalAccessException) {
                error = new IllegalAccessError(cause.getMessage());
            }
            if (cause instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(cause.getMessage());
            }
            if (cause instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(cause.getMessage());
            }
            // When the exception has a cause of its own, that inner cause becomes the error's
            // cause and the reflective exception itself is left out of the chain. Otherwise the
            // reflective exception is the cause.
            error.initCause(cause.getCause() != null ? cause.getCause() : cause);
            return error;
        }

        /**
         * Throws any throwable, checked or not, without wrapping it. The cast to E is erased, and
         * Java infers E as RuntimeException at each call, so callers need no throws clause. It
         * never returns; the return type only lets callers write throw Linkage.pass(t) so the path
         * visibly ends.
         */
        @SuppressWarnings("unchecked")
        static <E extends Throwable> RuntimeException pass(final Throwable error) throws E {
            throw (E) error;
        }
    }

/**
 * Returns the event source for the first comparison in mouseClicked. On first use it tries to link
 * cell 0 with the bootstrap handle kept in cell 1 and the (MouseEvent)Object type, storing either
 * the site or the error. The source is then read straight from the event, whatever that outcome.
 */
private static Object sourceOf(final MouseEvent event) {
    Linkage linked = Linkage.cells.get(0);
    if(linked == null) {
        try {
            linked = Linkage.keep(0, Linkage.site(
                    sourceOfHandle(), MethodHandles.lookup(),
                    "", mouseEventType()), null);
        } catch(final LinkageError _error) {
            linked = Linkage.keep(0, null, _error);
        }
    }
    try {
        return event.getSource();
    } catch(final Throwable _thrown) {
        throw Linkage.pass(_thrown);
    }
}

/**
 * Looks up the bootstrap handle once and keeps it in cell 1, which the four source helpers (cells
 * 0, 8, 18 and 26) share. A failed lookup is stored as a LinkageError, and get throws it on this
 * call and on every later one.
 */
private static MethodHandle sourceOfHandle() {
    final Linkage linked = Linkage.cells.get(1);
    try {
        if(linked == null) {
            return
            ((MethodHandle) Linkage.keep(1, 
                    MethodHandles.lookup()
                            .findStatic(KL7Sim$MListen.class,
                            "",
                             bootstrapType()), null).get());
        } else {
           // An existing entry goes through get, which rethrows the stored error if the earlier
           // lookup failed.
           return ((MethodHandle) linked.get());
        }
    } catch(final ReflectiveOperationException _cause) {
        // failure turns a NoSuchMethodException, for example, into a NoSuchMethodError before it
        // is stored; get then throws it.
        return ((MethodHandle) Linkage.keep(1, null, Linkage.failure(_cause)).get());
    } catch(final LinkageError _error) {
        // A LinkageError raised by the lookup itself is stored without conversion.
        return ((MethodHandle) Linkage.keep(1, null, _error).get());
    }
}

/**
 * (Object, String, MethodType)Object, the same shape as the linkVirtualN and linkStaticN methods;
 * every handle getter looks up with this type.
 */
private static MethodType bootstrapType() {
    return MethodType.methodType(Object.class,
    new Class<?>[] { Object.class,
        String.class,
        MethodType.class });
}

/**
 * (MouseEvent)Object, the type requested for the four source sites; site accepts a linked target
 * only if it matches this exactly.
 */
private static MethodType mouseEventType() {
    return MethodType.methodType(Object.class,
    new Class<?>[] { MouseEvent.class
    });
}

/**
 * Returns the label from getK4Label for the first comparison. Its link state is kept in cell 2,
 * using the handle from cell 3 and the (KL7Sim)JLabel type.
 */
@SuppressWarnings("all")
private static JLabel firstLabel(final KL7Sim sim) {
    Linkage linked = Linkage.cells.get(2);
    if(linked == null) {
        try {
            linked = Linkage.keep(2, Linkage.site(
                    firstLabelHandle(), MethodHandles.lookup(),
                    "", simToLabelType()), null);
        } catch(final LinkageError _error) {
            linked = Linkage.keep(2, null, _error);
        }
    }
    try {
        return sim.getK4Label();
    } catch(final Throwable _thrown) {
        throw Linkage.pass(_thrown);
    }
}

/**
 * Keeps its handle in cell 3, read only by firstLabel.
 */
@SuppressWarnings("all")
private static MethodHandle firstLabelHandle() {
    final Linkage linked = Linkage.cells.get(3);
    try {
        if(linked == null) {
            return
            ((MethodHandle) Linkage.keep(3, 
                    MethodHandles.lookup()
                            .findStatic(KL7Sim$MListen.class,
                            "",
                             bootstrapType()), null).get());
        } else {
           return ((MethodHandle) linked.get());
        }
    } catch(final ReflectiveOperationException _cause) {
        return ((MethodHandle) Linkage.keep(3, null, Linkage.failure(_cause)).get());
    } catch(final LinkageError _error) {
        return ((MethodHandle) Linkage.keep(3, null, _error).get());
    }
}

/**
 * (KL7Sim)JLabel, shared by the four label helpers.
 */
private static MethodType simToLabelType() {
    return MethodType.methodType(JLabel.class,
    new Class<?>[] { KL7Sim.class
    });
}

/**
 * Passes the flag to the panel's setVisible; mouseClicked always passes true. The link outcome
 * goes to cell 4, with the handle from cell 5 and the (K4Panel, boolean)void type.
 */
private static void applyPanelFlag(final K4Panel panel, final boolean visible) {
    Linkage linked = Linkage.cells.get(4);
    if(linked == null) {
        try {
            linked = Linkage.keep(4, Linkage.site(
                    applyPanelFlagHandle(), MethodHandles.lookup(),
                    "", panelBooleanType()), null);
        } catch(final LinkageError _error) {
            linked = Linkage.keep(4, null, _error);
        }
    }
    try {
        panel.setVisible(visible);
    } catch(final Throwable _thrown) {
        throw Linkage.pass(_thrown);
    }
}

/**
 * Keeps its handle in cell 5, read only by applyPanelFlag.
 */
private static MethodHandle applyPanelFlagHandle() {
    final Linkage linked = Linkage.cells.get(5);
    try {
        if(linked == null) {
            return
            ((MethodHandle) Linkage.keep(5, 
                    MethodHandles.lookup()
                            .findStatic(KL7Sim$MListen.class,
                            "",
                             bootstrapType()), null).get());
        } else {
           return ((MethodHandle) linked.get());
        }
    } catch(final ReflectiveOperationException _cause) {
        return ((MethodHandle) Linkage.keep(5, null, Linkage.failure(_cause)).get());
    } catch(final LinkageError _error) {
        return ((MethodHandle) Linkage.keep(5, null, _error).get());
    }
}

/**
 * The receiver comes first and the flag second, matching applyPanelFlag's parameter order.
 */
private static MethodType panelBooleanType() {
    return MethodType.methodType(void.class,
    new Class<?>[] { K4Panel.class, boolean.class
    });
}

/**
 * Calls updateDisplay after the first branch. Its link state is in cell 6, and the handle in cell
 * 7 is shared with the other three display refreshes (cells 17, 35 and 38).
 */
private static void refreshSim(final KL7Sim sim) {
    Linkage linked = Linkage.cells.get(6);
    if(linked == null) {
        try {
            linked = Linkage.keep(6, Linkage.site(
                    refreshSimHandle(), MethodHandles.lookup(),
                    "", simType()), null);
        } catch(final LinkageError _error) {
            linked = Linkage.keep(6, null, _error);
        }
    }
    try {
        sim.updateDisplay();
    } catch(final Throwable _thrown) {
        throw Linkage.pass(_thrown);
    }
}

/**
 * Cell 7 is read by four helpers, so one failed lookup serves all of them: each catches the
 * rethrown error and records it in its own cell.
 */
private static MethodHandle refreshSimHandle() {
    final Linkage linked = Linkage.cells.get(7);
    try {
        if(linked == null) {
            return
            ((MethodHandle) Linkage.keep(7, 
                    MethodHandles.lookup()
                            .findStatic(KL7Sim$MListen.class,
                            "",
                             bootstrapType()), null).get());
        } else {
           return ((MethodHandle) linked.get());
        }
    } catch(final ReflectiveOperationException _cause) {
        return ((MethodHandle) Linkage.keep(7, null, Linkage.failure(_cause)).get());
    } catch(final LinkageError _error) {
        return ((MethodHandle) Linkage.keep(7, null, _error).get());
    }
}

/**
 * (KL7Sim)void, used for every call that takes only the simulator and returns nothing, updateMode
 * and regainFocus included.
 */
private static MethodType simType() {
    return MethodType.methodType(void.class,
    new Class<?>[] { KL7Sim.class
    });
}

/**
 * The same read of the event source as sourceOf, for the second comparison. It has its own cell,
 * 8, so its link state is separate from cell 0 even though both use the handle in cell 1.
 */
private static Object sourceOfAlt(final MouseEvent event) {
    Linkage linked = Linkage.cells.get(8);
    if(linked == null) {
        try {
            linked = Linkage.keep(8, Linkage.site(
                    sourceOfHandle(), MethodHandles.lookup(),
                    "", mouseEventType()), null);
        } catch(final LinkageError _error) {
            linked = Linkage.keep(8, null, _error);
        }
    }
    try {
        return event.getSource();
    } catch(final Throwable _thrown) {
        throw Linkage.pass(_thrown);
    }
}

/**
 * Returns the label from getKeyLabel for the second comparison; link state in cell 9, handle in
 * cell 10.
 */
@SuppressWarnings("all")
private static JLabel secondLabel(final KL7Sim sim) {
    Linkage linked = Linkage.cells.get(9);
    if(linked == null) {
        try {
            linked = Linkage.keep(9, Linkage.site(
                    secondLabelHandle(), MethodHandles.lookup(),
                    "", simToLabelType()), null);
        } catch(final LinkageError _error) {
            linked = Linkage.keep(9, null, _error);
        }
    }
    try {
        return sim.getKeyLabel();
    } catch(final Throwable _thrown) {
        throw Linkage.pass(_thrown);
    }
}

/**
 * Keeps its handle in cell 10, read only by secondLabel.
 */
@SuppressWarnings("all")
private static MethodHandle secondLabelHandle() {
    final Linkage linked = Linkage.cells.get(10);
    try {
        if(linked == null) {
            return
            ((MethodHandle) Linkage.keep(10, 
                    MethodHandles.lookup()
                            .findStatic(KL7Sim$MListen.class,
                            "",
                             bootstrapType()), null).get());
        } else {
           return ((MethodHandle) linked.get());
        }
    } catch(final ReflectiveOperationException _cause) {
        return ((MethodHandle) Linkage.keep(10, null, Linkage.failure(_cause)).get());
    } catch(final LinkageError _error) {
        return ((MethodHandle) Linkage.keep(10, null, _error).get());
    }
}

/**
 * Reads the box mode for the second branch's O check; link state in cell 11, with the handle in
 * cell 12 that boxModeAlt also uses. A null box surfaces as a NullPointerException rethrown
 * through pass.
 */
private static BoxMode boxMode(final Box box) {
    Linkage linked = Linkage.cells.get(11);
    if(linked == null) {
        try {
            linked = Linkage.keep(11, Linkage.site(
                    boxModeHandle(), MethodHandles.lookup(),
                    "", boxToModeType()), null);
        } catch(final LinkageError _error) {
            linked = Linkage.keep(11, null, _error);
        }
    }
    try {
        return box.getMode();
    } catch(final Throwable _thrown) {
        throw Linkage.pass(_thrown);
    }
}

/**
 * Keeps its handle in cell 12, shared by boxMode and boxModeAlt.
 */
private static MethodHandle boxModeHandle() {
    final Linkage linked = Linkage.cells.get(12);
    try {
        if(linked == null) {
            return
            ((MethodHandle) Linkage.keep(12, 
                    MethodHandles.lookup()
                            .findStatic(KL7Sim$MListen.class,
                            "",
                             bootstrapType()), null).get());
        } else {
           return ((MethodHandle) linked.get());
        }
    } catch(final ReflectiveOperationException _cause) {
        return ((MethodHandle) Linkage.keep(12, null, Linkage.failure(_cause)).get());
    } catch(final LinkageError _error) {
        return ((MethodHandle) Linkage.keep(12, null, _error).get());
    }
}

/**
 * (Box)BoxMode, used by both mode readers.
 */
private static MethodType boxToModeType() {
    return MethodType.methodType(BoxMode.class,
    new Class<?>[] { Box.class
    });
}

/**
 * Fetches the simulator's Box for the second branch; link state in cell 13, with a handle in cell
 * 14 shared with boxOfSim and boxOfSimAlt.
 */
@SuppressWarnings("all")
private static Box box(final KL7Sim sim) {
    Linkage linked = Linkage.cells.get(13);
    if(linked == null) {
        try {
            linked = Linkage.keep(13, Linkage.site(
                    boxHandle(), MethodHandles.lookup(),
                    "", simToBoxType()), null);
        } catch(final LinkageError _error) {
            linked = Linkage.keep(13, null, _error);
        }
    }
    try {
        return sim.getBox();
    } catch(final Throwable _thrown) {
        throw Linkage.pass(_thrown);
    }
}

/**
 * Cell 14 serves the three box getters, whose own link states are in cells 13, 23 and 32.
 */
@SuppressWarnings("all")
private static MethodHandle boxHandle() {
    final Linkage linked = Linkage.cells.get(14);
    try {
        if(linked == null) {
            return
            ((MethodHandle) Linkage.keep(14, 
                    MethodHandles.lookup()
                            .findStatic(KL7Sim$MListen.class,
                            "",
                             bootstrapType()), null).get());
        } else {
           return ((MethodHandle) linked.get());
        }
    } catch(final ReflectiveOperationException _cause) {
        return ((MethodHandle) Linkage.keep(14, null, Linkage.failure(_cause)).get());
    } catch(final LinkageError _error) {
        return ((MethodHandle) Linkage.keep(14, null, _error).get());
    }
}

/**
 * (KL7Sim)Box, used by the three box getters.
 */
private static MethodType simToBoxType() {
    return MethodType.methodType(Box.class,
    new Class<?>[] { KL7Sim.class
    });
}

/**
 * Forwards the flag to the key set's setVisible; reached only when the mode is not O. Link state
 * in cell 15, handle in cell 16.
 */
private static void applyKeySetFlag(final MsgKeySet msgKeySet, final boolean visible) {
    Linkage linked = Linkage.cells.get(15);
    if(linked == null) {
        try {
            linked = Linkage.keep(15, Linkage.site(
                    applyKeySetFlagHandle(), MethodHandles.lookup(),
                    "", keySetFlagType()), null);
        } catch(final LinkageError _error) {
            linked = Linkage.keep(15, null, _error);
        }
    }
    try {
        msgKeySet.setVisible(visible);
    } catch(final Throwable _thrown) {
        throw Linkage.pass(_thrown);
    }
}

/**
 * Keeps its handle in cell 16, read only by applyKeySetFlag.
 */
private static MethodHandle applyKeySetFlagHandle() {
    final Linkage linked = Linkage.cells.get(16);
    try {
        if(linked == null) {
            return
            ((MethodHandle) Linkage.keep(16, 
                    MethodHandles.lookup()
                            .findStatic(KL7Sim$MListen.class,
                            "",
                             bootstrapType()), null).get());
        } else {
           return ((MethodHandle) linked.get());
        }
    } catch(final ReflectiveOperationException _cause) {
        return ((MethodHandle) Linkage.keep(16, null, Linkage.failure(_cause)).get());
    } catch(final LinkageError _error) {
        return ((MethodHandle) Linkage.keep(16, null, _error).get());
    }
}

/**
 * (MsgKeySet, boolean)void, receiver first.
 */
private static MethodType keySetFlagType() {
    return MethodType.methodType(void.class,
    new Class<?>[] { MsgKeySet.class, boolean.class
    });
}

/**
 * The display refresh that ends the second branch, run whether or not the key set was shown; link
 * state in cell 17.
 */
private static void refreshSimAgain(final KL7Sim sim) {
    Linkage linked = Linkage.cells.get(17);
    if(linked == null) {
        try {
            linked = Linkage.keep(17, Linkage.site(
                    refreshSimHandle(), MethodHandles.lookup(),
                    "", simType()), null);
        } catch(final LinkageError _error) {
            linked = Linkage.keep(17, null, _error);
        }
    }
    try {
        sim.updateDisplay();
    } catch(final Throwable _thrown) {
        throw Linkage.pass(_thrown);
    }
}

/**
 * Event source for the third comparison; link state in cell 18, with the handle shared through
 * cell 1.
 */
private static Object sourceOfThird(final MouseEvent event) {
    Linkage linked = Linkage.cells.get(18);
    if(linked == null) {
        try {
            linked = Linkage.keep(18, Linkage.site(
                    sourceOfHandle(), MethodHandles.lookup(),
                    "", mouseEventType()), null);
        } catch(final LinkageError _error) {
            linked = Linkage.keep(18, null, _error);
        }
    }
    try {
        return event.getSource();
    } catch(final Throwable _thrown) {
        throw Linkage.pass(_thrown);
    }
}

/**
 * Returns the label from getModeLabel for the third comparison; link state in cell 19, handle in
 * cell 20.
 */
@SuppressWarnings("all")
private static JLabel thirdLabel(final KL7Sim sim) {
    Linkage linked = Linkage.cells.get(19);
    if(linked == null) {
        try {
            linked = Linkage.keep(19, Linkage.site(
                    thirdLabelHandle(), MethodHandles.lookup(),
                    "", simToLabelType()), null);
        } catch(final LinkageError _error) {
            linked = Linkage.keep(19, null, _error);
        }
    }
    try {
        return sim.getModeLabel();
    } catch(final Throwable _thrown) {
        throw Linkage.pass(_thrown);
    }
}

/**
 * Keeps its handle in cell 20, read only by thirdLabel.
 */
@SuppressWarnings("all")
private static MethodHandle thirdLabelHandle() {
    final Linkage linked = Linkage.cells.get(20);
    try {
        if(linked == null) {
            return
            ((MethodHandle) Linkage.keep(20, 
                    MethodHandles.lookup()
                            .findStatic(KL7Sim$MListen.class,
                            "",
                             bootstrapType()), null).get());
        } else {
           return ((MethodHandle) linked.get());
        }
    } catch(final ReflectiveOperationException _cause) {
        return ((MethodHandle) Linkage.keep(20, null, Linkage.failure(_cause)).get());
    } catch(final LinkageError _error) {
        return ((MethodHandle) Linkage.keep(20, null, _error).get());
    }
}

/**
 * Advances the box to its next mode. Link state in cell 21, with the handle from updateBoxHandle
 * in cell 22 and the (Box)void type.
 */
private static void nextMode(final Box box) {
    Linkage linked = Linkage.cells.get(21);
    if(linked == null) {
        try {
            linked = Linkage.keep(21, Linkage.site(
                    updateBoxHandle(), MethodHandles.lookup(),
                    "", boxType()), null);
        } catch(final LinkageError _error) {
            linked = Linkage.keep(21, null, _error);
        }
    }
    try {
        box.nextMode();
    } catch(final Throwable _thrown) {
        throw Linkage.pass(_thrown);
    }
}

/**
 * Keeps its handle in cell 22, read only by nextMode.
 */
@SuppressWarnings("all")
private static MethodHandle updateBoxHandle() {
    final Linkage linked = Linkage.cells.get(22);
    try {
        if(linked == null) {
            return
            ((MethodHandle) Linkage.keep(22, 
                    MethodHandles.lookup()
                            .findStatic(KL7Sim$MListen.class,
                            "",
                             bootstrapType()), null).get());
        } else {
           return ((MethodHandle) linked.get());
        }
    } catch(final ReflectiveOperationException _cause) {
        return ((MethodHandle) Linkage.keep(22, null, Linkage.failure(_cause)).get());
    } catch(final LinkageError _error) {
        return ((MethodHandle) Linkage.keep(22, null, _error).get());
    }
}

/**
 * (Box)void, for calls on a Box that return nothing.
 */
private static MethodType boxType() {
    return MethodType.methodType(void.class,
    new Class<?>[] { Box.class
    });
}

/**
 * Fetches the Box for the third branch, again from sim; link state in cell 23, handle in cell 14.
 */
@SuppressWarnings("all")
private static Box boxOfSim(final KL7Sim sim) {
    Linkage linked = Linkage.cells.get(23);
    if(linked == null) {
        try {
            linked = Linkage.keep(23, Linkage.site(
                    boxHandle(), MethodHandles.lookup(),
                    "", simToBoxType()), null);
        } catch(final LinkageError _error) {
            linked = Linkage.keep(23, null, _error);
        }
    }
    try {
        return sim.getBox();
    } catch(final Throwable _thrown) {
        throw Linkage.pass(_thrown);
    }
}

/**
 * Calls updateMode on the simulator. In mouseClicked it runs after nextMode, so the simulator is
 * called once the box has already moved on. Link state in cell 24, handle in cell 25.
 */
private static void updateMode(final KL7Sim sim) {
    Linkage linked = Linkage.cells.get(24);
    if(linked == null) {
        try {
            linked = Linkage.keep(24, Linkage.site(
                    refreshSimFourthHandle(), MethodHandles.lookup(),
                    "", simType()), null);
        } catch(final LinkageError _error) {
            linked = Linkage.keep(24, null, _error);
        }
    }
    try {
        sim.updateMode();
    } catch(final Throwable _thrown) {
        throw Linkage.pass(_thrown);
    }
}

/**
 * Keeps its handle in cell 25, read only by updateMode.
 */
private static MethodHandle refreshSimFourthHandle() {
    final Linkage linked = Linkage.cells.get(25);
    try {
        if(linked == null) {
            return
            ((MethodHandle) Linkage.keep(25, 
                    MethodHandles.lookup()
                            .findStatic(KL7Sim$MListen.class,
                            "",
                             bootstrapType()), null).get());
        } else {
           return ((MethodHandle) linked.get());
        }
    } catch(final ReflectiveOperationException _cause) {
        return ((MethodHandle) Linkage.keep(25, null, Linkage.failure(_cause)).get());
    } catch(final LinkageError _error) {
        return ((MethodHandle) Linkage.keep(25, null, _error).get());
    }
}

/**
 * Event source for the fourth comparison; link state in cell 26, with the handle shared through
 * cell 1.
 */
private static Object sourceOfFourth(final MouseEvent event) {
    Linkage linked = Linkage.cells.get(26);
    if(linked == null) {
        try {
            linked = Linkage.keep(26, Linkage.site(
                    sourceOfHandle(), MethodHandles.lookup(),
                    "", mouseEventType()), null);
        } catch(final LinkageError _error) {
            linked = Linkage.keep(26, null, _error);
        }
    }
    try {
        return event.getSource();
    } catch(final Throwable _thrown) {
        throw Linkage.pass(_thrown);
    }
}

/**
 * Returns the label from getAutoLabel for the fourth comparison; link state in cell 27, handle in
 * cell 28.
 */
@SuppressWarnings("all")
private static JLabel fourthLabel(final KL7Sim sim) {
    Linkage linked = Linkage.cells.get(27);
    if(linked == null) {
        try {
            linked = Linkage.keep(27, Linkage.site(
                    fourthLabelHandle(), MethodHandles.lookup(),
                    "", simToLabelType()), null);
        } catch(final LinkageError _error) {
            linked = Linkage.keep(27, null, _error);
        }
    }
    try {
        return sim.getAutoLabel();
    } catch(final Throwable _thrown) {
        throw Linkage.pass(_thrown);
    }
}

/**
 * Keeps its handle in cell 28, read only by fourthLabel.
 */
@SuppressWarnings("all")
private static MethodHandle fourthLabelHandle() {
    final Linkage linked = Linkage.cells.get(28);
    try {
        if(linked == null) {
            return
            ((MethodHandle) Linkage.keep(28, 
                    MethodHandles.lookup()
                            .findStatic(KL7Sim$MListen.class,
                            "",
                             bootstrapType()), null).get());
        } else {
           return ((MethodHandle) linked.get());
        }
    } catch(final ReflectiveOperationException _cause) {
        return ((MethodHandle) Linkage.keep(28, null, Linkage.failure(_cause)).get());
    } catch(final LinkageError _error) {
        return ((MethodHandle) Linkage.keep(28, null, _error).get());
    }
}

/**
 * Passes the flag to the simulator's setStopped; the fourth branch always passes false. Link state
 * in cell 29, handle in cell 30, type (KL7Sim, boolean)void.
 */
private static void setStopped(final KL7Sim sim, final boolean stopped) {
    Linkage linked = Linkage.cells.get(29);
    if(linked == null) {
        try {
            linked = Linkage.keep(29, Linkage.site(
                    setSimFlagHandle(), MethodHandles.lookup(),
                    "", simFlagType()), null);
        } catch(final LinkageError _error) {
            linked = Linkage.keep(29, null, _error);
        }
    }
    try {
        sim.setStopped(stopped);
    } catch(final Throwable _thrown) {
        throw Linkage.pass(_thrown);
    }
}

/**
 * Keeps its handle in cell 30, read only by setStopped.
 */
private static MethodHandle setSimFlagHandle() {
    final Linkage linked = Linkage.cells.get(30);
    try {
        if(linked == null) {
            return
            ((MethodHandle) Linkage.keep(30, 
                    MethodHandles.lookup()
                            .findStatic(KL7Sim$MListen.class,
                            "",
                             bootstrapType()), null).get());
        } else {
           return ((MethodHandle) linked.get());
        }
    } catch(final ReflectiveOperationException _cause) {
        return ((MethodHandle) Linkage.keep(30, null, Linkage.failure(_cause)).get());
    } catch(final LinkageError _error) {
        return ((MethodHandle) Linkage.keep(30, null, _error).get());
    }
}

/**
 * (KL7Sim, boolean)void, receiver first.
 */
private static MethodType simFlagType() {
    return MethodType.methodType(void.class,
    new Class<?>[] { KL7Sim.class, boolean.class
    });
}

/**
 * Mode check for the fourth branch. It has its own link state in cell 31, separate from boxMode's
 * cell 11, though both use the handle in cell 12.
 */
private static BoxMode boxModeAlt(final Box box) {
    Linkage linked = Linkage.cells.get(31);
    if(linked == null) {
        try {
            linked = Linkage.keep(31, Linkage.site(
                    boxModeHandle(), MethodHandles.lookup(),
                    "", boxToModeType()), null);
        } catch(final LinkageError _error) {
            linked = Linkage.keep(31, null, _error);
        }
    }
    try {
        return box.getMode();
    } catch(final Throwable _thrown) {
        throw Linkage.pass(_thrown);
    }
}

/**
 * Fetches the Box for the fourth branch's mode check; link state in cell 32, handle in cell 14.
 */
@SuppressWarnings("all")
private static Box boxOfSimAlt(final KL7Sim sim) {
    Linkage linked = Linkage.cells.get(32);
    if(linked == null) {
        try {
            linked = Linkage.keep(32, Linkage.site(
                    boxHandle(), MethodHandles.lookup(),
                    "", simToBoxType()), null);
        } catch(final LinkageError _error) {
            linked = Linkage.keep(32, null, _error);
        }
    }
    try {
        return sim.getBox();
    } catch(final Throwable _thrown) {
        throw Linkage.pass(_thrown);
    }
}

/**
 * Forwards the flag to the auto-type view's setVisible; reached only when the mode is not O. Link
 * state in cell 33, handle in cell 34.
 */
private static void applyAutoFlag(final Kl7AutoType autoType, final boolean visible) {
    Linkage linked = Linkage.cells.get(33);
    if(linked == null) {
        try {
            linked = Linkage.keep(33, Linkage.site(
                    applyAutoFlagHandle(), MethodHandles.lookup(),
                    "", autoFlagType()), null);
        } catch(final LinkageError _error) {
            linked = Linkage.keep(33, null, _error);
        }
    }
    try {
        autoType.setVisible(visible);
    } catch(final Throwable _thrown) {
        throw Linkage.pass(_thrown);
    }
}

/**
 * Keeps its handle in cell 34, read only by applyAutoFlag.
 */
private static MethodHandle applyAutoFlagHandle() {
    final Linkage linked = Linkage.cells.get(34);
    try {
        if(linked == null) {
            return
            ((MethodHandle) Linkage.keep(34, 
                    MethodHandles.lookup()
                            .findStatic(KL7Sim$MListen.class,
                            "",
                             bootstrapType()), null).get());
        } else {
           return ((MethodHandle) linked.get());
        }
    } catch(final ReflectiveOperationException _cause) {
        return ((MethodHandle) Linkage.keep(34, null, Linkage.failure(_cause)).get());
    } catch(final LinkageError _error) {
        return ((MethodHandle) Linkage.keep(34, null, _error).get());
    }
}

/**
 * (Kl7AutoType, boolean)void, receiver first.
 */
private static MethodType autoFlagType() {
    return MethodType.methodType(void.class,
    new Class<?>[] { Kl7AutoType.class, boolean.class
    });
}

/**
 * The display refresh that ends the fourth branch; link state in cell 35.
 */
private static void refreshSimFifth(final KL7Sim sim) {
    Linkage linked = Linkage.cells.get(35);
    if(linked == null) {
        try {
            linked = Linkage.keep(35, Linkage.site(
                    refreshSimHandle(), MethodHandles.lookup(),
                    "", simType()), null);
        } catch(final LinkageError _error) {
            linked = Linkage.keep(35, null, _error);
        }
    }
    try {
        sim.updateDisplay();
    } catch(final Throwable _thrown) {
        throw Linkage.pass(_thrown);
    }
}

/**
 * Prints one line to the given stream when a click matched no label. Link state in cell 36, handle
 * in cell 37, type (PrintStream, String)void.
 */
private static void printLine(final PrintStream out, final String line) {
    Linkage linked = Linkage.cells.get(36);
    if(linked == null) {
        try {
            linked = Linkage.keep(36, Linkage.site(
                    printLineHandle(), MethodHandles.lookup(),
                    "", printType()), null);
        } catch(final LinkageError _error) {
            linked = Linkage.keep(36, null, _error);
        }
    }
    try {
        out.println(line);
    } catch(final Throwable _thrown) {
        throw Linkage.pass(_thrown);
    }
}

/**
 * Keeps its handle in cell 37, read only by printLine.
 */
private static MethodHandle printLineHandle() {
    final Linkage linked = Linkage.cells.get(37);
    try {
        if(linked == null) {
            return
            ((MethodHandle) Linkage.keep(37, 
                    MethodHandles.lookup()
                            .findStatic(KL7Sim$MListen.class,
                            "",
                             bootstrapType()), null).get());
        } else {
           return ((MethodHandle) linked.get());
        }
    } catch(final ReflectiveOperationException _cause) {
        return ((MethodHandle) Linkage.keep(37, null, Linkage.failure(_cause)).get());
    } catch(final LinkageError _error) {
        return ((MethodHandle) Linkage.keep(37, null, _error).get());
    }
}

/**
 * (PrintStream, String)void, stream first and line second.
 */
private static MethodType printType() {
    return MethodType.methodType(void.class,
    new Class<?>[] { PrintStream.class, String.class
    });
}

/**
 * The refresh that follows every click, matched or not; link state in cell 38.
 */
private static void refreshSimSixth(final KL7Sim sim) {
    Linkage linked = Linkage.cells.get(38);
    if(linked == null) {
        try {
            linked = Linkage.keep(38, Linkage.site(
                    refreshSimHandle(), MethodHandles.lookup(),
                    "", simType()), null);
        } catch(final LinkageError _error) {
            linked = Linkage.keep(38, null, _error);
        }
    }
    try {
        sim.updateDisplay();
    } catch(final Throwable _thrown) {
        throw Linkage.pass(_thrown);
    }
}

/**
 * The last step of every click. Link state in cell 39, with its own handle in cell 40, the highest
 * of the 41 cells in Linkage.
 */
private static void regainFocus(final KL7Sim sim) {
    Linkage linked = Linkage.cells.get(39);
    if(linked == null) {
        try {
            linked = Linkage.keep(39, Linkage.site(
                    refreshSimSeventhHandle(), MethodHandles.lookup(),
                    "", simType()), null);
        } catch(final LinkageError _error) {
            linked = Linkage.keep(39, null, _error);
        }
    }
    try {
        sim.regainFocus();
    } catch(final Throwable _thrown) {
        throw Linkage.pass(_thrown);
    }
}

/**
 * Keeps its handle in cell 40, read only by regainFocus.
 */
private static MethodHandle refreshSimSeventhHandle() {
    final Linkage linked = Linkage.cells.get(40);
    try {
        if(linked == null) {
            return
            ((MethodHandle) Linkage.keep(40, 
                    MethodHandles.lookup()
                            .findStatic(KL7Sim$MListen.class,
                            "",
                             bootstrapType()), null).get());
        } else {
           return ((MethodHandle) linked.get());
        }
    } catch(final ReflectiveOperationException _cause) {
        return ((MethodHandle) Linkage.keep(40, null, Linkage.failure(_cause)).get());
    } catch(final LinkageError _error) {
        return ((MethodHandle) Linkage.keep(40, null, _error).get());
    }
}
}
