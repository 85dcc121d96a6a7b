/*
 * Reacts to a mouse click on the simulator: unless the box reports mode O, it makes the
 * simulator's clip visible, updates the display and returns focus. Each step goes through a
 * private static wrapper. On first use the wrapper tries to build a call site from a bootstrap
 * handle and records the outcome in a shared Linkage cell. It then makes the direct call and
 * rethrows whatever that call throws unchanged. Bootstrap handles and call-site outcomes live in
 * twelve AtomicReferenceArray cells, two per wrapper, while the bootstrap methods keep their
 * ConstantCallSite objects in a separate six-slot array.
 */
package gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import kl7.Box;
import kl7.BoxMode;

class KL7SimClosure3
extends MouseAdapter {
    /**
     * Simulator whose box, clip, display and focus the click handler acts on; set once by the
     * constructor.
     */
    final KL7Sim sim;
    // Lazily filled cache of the call sites resolved by the bootstrap methods below.
    private static transient volatile Object[] callSites;

    KL7SimClosure3(KL7Sim sim) {
        this.sim = sim;
    }

    @Override
    public void mouseClicked(MouseEvent event) {
        // In mode O a click does nothing; otherwise the clip is shown first, then the display is
        // updated after the visibility change, and focus is handed back to the simulator last.
        if (boxMode(getBox(this.sim)) == BoxMode.O) return;
        setVisible(getClip(this.sim), true);
        refresh(this.sim);
        regainFocus(this.sim);
    }

    // Bootstrap: binds a virtual method whose class and name are resolved at run time.
    private static Object linkVirtual4(Object lookup, String name, MethodType methodType) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        // Reads the volatile field once into a local so the null check and the slot access below
        // use the same array.
        Object[] sites = callSites;
        if (sites == null) {
            // Six slots, one per bootstrap method, indexed by the digit in its name: linkStatic0
            // and linkStatic1 use 0 and 1, linkVirtual2 to linkVirtual5 use 2 to 5.
            callSites = sites = new Object[6];
        }
        // Built only while the slot is empty, so later calls return the same ConstantCallSite,
        // whose target never changes.
        if (sites[4] == null) {
            // The call-site type carries the receiver as its first parameter, and findVirtual adds
            // the receiver itself. That parameter is therefore dropped before the lookup, and
            // asType restores the exact requested type. Failures from Class.forName and the lookup
            // leave the bootstrap as their checked exceptions.
            sites[4] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), methodType.dropParameterTypes(0, 1)).asType(methodType));
        }
        return sites[4];
    }

    // Bootstrap: binds a virtual method whose class and name are resolved at run time.
    private static Object linkVirtual3(Object lookup, String name, MethodType methodType) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        Object[] sites = callSites;
        if (sites == null) {
            callSites = sites = new Object[6];
        }
        if (sites[3] == null) {
            // Same receiver handling as slot 4: the first parameter is dropped for findVirtual,
            // and asType adapts the handle back to the full call-site type.
            sites[3] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), methodType.dropParameterTypes(0, 1)).asType(methodType));
        }
        return sites[3];
    }

    // Bootstrap: binds a virtual method whose class and name are resolved at run time.
    private static Object linkVirtual5(Object lookup, String name, MethodType methodType) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        Object[] sites = callSites;
        if (sites == null) {
            callSites = sites = new Object[6];
        }
        if (sites[5] == null) {
            // Same receiver handling as the other virtual slots, stored in slot 5.
            sites[5] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), methodType.dropParameterTypes(0, 1)).asType(methodType));
        }
        return sites[5];
    }

    // Bootstrap: binds a static method whose class and name are resolved at run time.
    private static Object linkStatic0(Object lookup, String name, MethodType methodType) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        Object[] sites = callSites;
        if (sites == null) {
            callSites = sites = new Object[6];
        }
        if (sites[0] == null) {
            // A static target has no receiver, so the full type is used for findStatic. asType
            // then fixes the handle to exactly that type, which Linkage.site later compares
            // against.
            sites[0] = new ConstantCallSite(MethodHandles.lookup().findStatic(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), methodType).asType(methodType));
        }
        return sites[0];
    }

    // Bootstrap: binds a virtual method whose class and name are resolved at run time.
    private static Object linkVirtual2(Object lookup, String name, MethodType methodType) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        Object[] sites = callSites;
        if (sites == null) {
            callSites = sites = new Object[6];
        }
        if (sites[2] == null) {
            // Virtual lookup with the receiver dropped and restored by asType, as in slot 4.
            sites[2] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), methodType.dropParameterTypes(0, 1)).asType(methodType));
        }
        return sites[2];
    }

    // Bootstrap: binds a static method whose class and name are resolved at run time.
    private static Object linkStatic1(Object lookup, String name, MethodType methodType) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        Object[] sites = callSites;
        if (sites == null) {
            callSites = sites = new Object[6];
        }
        if (sites[1] == null) {
            // Static lookup with the full type, as in slot 0.
            sites[1] = new ConstantCallSite(MethodHandles.lookup().findStatic(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), methodType).asType(methodType));
        }
        return sites[1];
    }

    private static BoxMode boxMode(Box box) {
        // Cell 0 records the outcome of building this wrapper's call site; it stays null until the
        // first call.
        Linkage linkage = Linkage.cells.get(0);
        if (linkage == null) {
            try {
                // handle0 may rethrow a stored LinkageError from cell 1. That error is caught
                // below and becomes cell 0's outcome, so a failed resolution is remembered rather
                // than retried.
                linkage = Linkage.keep(0, Linkage.site(KL7SimClosure3.handle0(), MethodHandles.lookup(), "", KL7SimClosure3.type1()), null);
            }
            catch (LinkageError linkageError) {
                // keep stores the error only if the cell is still empty, so an outcome stored
                // first by a racing thread wins.
                linkage = Linkage.keep(0, null, linkageError);
            }
        }
        try {
            // The mode is read by a direct call; any throwable, checked or not, leaves through
            // Linkage.pass without wrapping.
            return box.getMode();
        }
        catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodHandle handle0() {
        // Odd cells hold bootstrap handles; cell 1 pairs with boxMode's cell 0.
        Linkage linkage = Linkage.cells.get(1);
        if (linkage == null) {
            try {
                // Looks up a static method of this class with the three-argument bootstrap shape
                // from type0.
                linkage = Linkage.keep(1, MethodHandles.lookup().findStatic(KL7SimClosure3.class, "", KL7SimClosure3.type0()), null);
            }
            catch (ReflectiveOperationException reflectiveOperationException) {
                // Reflective failures are turned into the matching LinkageError before storing, so
                // every cell holds either a value or an error.
                linkage = Linkage.keep(1, null, Linkage.failure(reflectiveOperationException));
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(1, null, linkageError);
            }
        }
        // Throws the stored error on every call once resolution has failed; otherwise returns the
        // cached handle.
        return (MethodHandle)linkage.get();
    }

    /**
     * Bootstrap shape (Object, String, MethodType) returning Object, which is the signature of the
     * link methods above.
     */
    private static MethodType type0() {
        Class<?>[] classArray = new Class[]{Object.class, String.class, MethodType.class};
        return MethodType.methodType(Object.class, classArray);
    }

    /**
     * Call-site type (Box)BoxMode, matching boxMode's own parameters and result; Linkage.site
     * checks the built site against it.
     */
    private static MethodType type1() {
        Class<?>[] classArray = new Class[]{Box.class};
        return MethodType.methodType(BoxMode.class, classArray);
    }

    private static Box getBox(KL7Sim sim) {
        // Cells 2 and 3 serve this wrapper the same way cells 0 and 1 serve boxMode.
        Linkage linkage = Linkage.cells.get(2);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(2, Linkage.site(KL7SimClosure3.handle1(), MethodHandles.lookup(), "", KL7SimClosure3.type2()), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(2, null, linkageError);
            }
        }
        try {
            return sim.getBox();
        }
        catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodHandle handle1() {
        Linkage linkage = Linkage.cells.get(3);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(3, MethodHandles.lookup().findStatic(KL7SimClosure3.class, "", KL7SimClosure3.type0()), null);
            }
            catch (ReflectiveOperationException reflectiveOperationException) {
                linkage = Linkage.keep(3, null, Linkage.failure(reflectiveOperationException));
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(3, null, linkageError);
            }
        }
        return (MethodHandle)linkage.get();
    }

    /**
     * (KL7Sim)Box, the shape of getBox.
     */
    private static MethodType type2() {
        Class<?>[] classArray = new Class[]{KL7Sim.class};
        return MethodType.methodType(Box.class, classArray);
    }

    private static void setVisible(Kl7Clip clip, boolean visible) {
        // Cells 4 and 5 pair this wrapper with handle2.
        Linkage linkage = Linkage.cells.get(4);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(4, Linkage.site(KL7SimClosure3.handle2(), MethodHandles.lookup(), "", KL7SimClosure3.type3()), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(4, null, linkageError);
            }
        }
        try {
            // The flag is passed straight through; the click handler always passes true.
            clip.setVisible(visible);
        }
        catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodHandle handle2() {
        Linkage linkage = Linkage.cells.get(5);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(5, MethodHandles.lookup().findStatic(KL7SimClosure3.class, "", KL7SimClosure3.type0()), null);
            }
            catch (ReflectiveOperationException reflectiveOperationException) {
                linkage = Linkage.keep(5, null, Linkage.failure(reflectiveOperationException));
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(5, null, linkageError);
            }
        }
        return (MethodHandle)linkage.get();
    }

    /**
     * (Kl7Clip, boolean)void, with boolean given as its primitive class Boolean.TYPE and the void
     * result as Void.TYPE.
     */
    private static MethodType type3() {
        Class<?>[] classArray = new Class[]{Kl7Clip.class, Boolean.TYPE};
        return MethodType.methodType(Void.TYPE, classArray);
    }

    private static Kl7Clip getClip(KL7Sim sim) {
        // Cells 6 and 7 pair this wrapper with handle3.
        Linkage linkage = Linkage.cells.get(6);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(6, Linkage.site(KL7SimClosure3.handle3(), MethodHandles.lookup(), "", KL7SimClosure3.type4()), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(6, null, linkageError);
            }
        }
        try {
            return sim.getClip();
        }
        catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodHandle handle3() {
        Linkage linkage = Linkage.cells.get(7);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(7, MethodHandles.lookup().findStatic(KL7SimClosure3.class, "", KL7SimClosure3.type0()), null);
            }
            catch (ReflectiveOperationException reflectiveOperationException) {
                linkage = Linkage.keep(7, null, Linkage.failure(reflectiveOperationException));
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(7, null, linkageError);
            }
        }
        return (MethodHandle)linkage.get();
    }

    /**
     * (KL7Sim)Kl7Clip, the shape of getClip.
     */
    private static MethodType type4() {
        Class<?>[] classArray = new Class[]{KL7Sim.class};
        return MethodType.methodType(Kl7Clip.class, classArray);
    }

    private static void refresh(KL7Sim sim) {
        // Cells 8 and 9; the update itself is the direct call to sim.updateDisplay.
        Linkage linkage = Linkage.cells.get(8);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(8, Linkage.site(KL7SimClosure3.handle4(), MethodHandles.lookup(), "", KL7SimClosure3.type5()), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(8, null, linkageError);
            }
        }
        try {
            sim.updateDisplay();
        }
        catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodHandle handle4() {
        Linkage linkage = Linkage.cells.get(9);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(9, MethodHandles.lookup().findStatic(KL7SimClosure3.class, "", KL7SimClosure3.type0()), null);
            }
            catch (ReflectiveOperationException reflectiveOperationException) {
                linkage = Linkage.keep(9, null, Linkage.failure(reflectiveOperationException));
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(9, null, linkageError);
            }
        }
        return (MethodHandle)linkage.get();
    }

    /**
     * (KL7Sim)void; regainFocus uses it too, since its call site has the same shape.
     */
    private static MethodType type5() {
        Class<?>[] classArray = new Class[]{KL7Sim.class};
        return MethodType.methodType(Void.TYPE, classArray);
    }

    private static void regainFocus(KL7Sim sim) {
        // Cells 10 and 11, the last pair of the twelve.
        Linkage linkage = Linkage.cells.get(10);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(10, Linkage.site(KL7SimClosure3.handle5(), MethodHandles.lookup(), "", KL7SimClosure3.type5()), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(10, null, linkageError);
            }
        }
        try {
            sim.regainFocus();
        }
        catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodHandle handle5() {
        Linkage linkage = Linkage.cells.get(11);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(11, MethodHandles.lookup().findStatic(KL7SimClosure3.class, "", KL7SimClosure3.type0()), null);
            }
            catch (ReflectiveOperationException reflectiveOperationException) {
                linkage = Linkage.keep(11, null, Linkage.failure(reflectiveOperationException));
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(11, null, linkageError);
            }
        }
        return (MethodHandle)linkage.get();
    }

    // Holds either a resolved linkage value or the error raised while resolving it.
    private static final class Linkage {
        /**
         * Twelve cells, two per wrapper: the even index holds the call-site outcome, and the odd
         * index holds the bootstrap handle it needs.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<Linkage>(12);
        /**
         * Every keep call in this file passes either a non-null value with a null error, or a null
         * value with an error, so exactly one of these two fields is set.
         */
        final Object value;
        final LinkageError error;

        Linkage(Object object, LinkageError linkageError) {
            this.value = object;
            this.error = linkageError;
        }

        static Linkage keep(int cell, Object object, LinkageError linkageError) {
            // compareAndSet fills the cell only while it is null, so the first outcome stored wins
            // and later ones are discarded. Reading the cell back gives every caller that first
            // outcome.
            cells.compareAndSet(cell, null, new Linkage(object, linkageError));
            return cells.get(cell);
        }

        Object get() {
            if (this.error != null) {
                // LinkageError is unchecked, so it can be rethrown without a throws clause; the
                // same error object is thrown on each call.
                throw this.error;
            }
            return this.value;
        }

        static Object site(MethodHandle methodHandle, Object ... objectArray) {
            try {
                // The arguments are lookup, name and type in that order, so objectArray[2] below
                // is the expected MethodType.
                Object object = methodHandle.invokeWithArguments(objectArray);
                if (object instanceof CallSite) {
                    // For example, boxMode asks for (Box)BoxMode; a site whose target has any
                    // other type is rejected.
                    if (!((CallSite)object).getTarget().type().equals(objectArray[2])) throw new WrongMethodTypeException();
                    return object;
                }
                // Both this and the WrongMethodTypeException above are runtime exceptions, so the
                // Throwable branch wraps them in BootstrapMethodError.
                throw new ClassCastException();
            }
            catch (Error error) {
                // Errors, including LinkageError subclasses, pass through unwrapped, so the
                // callers' LinkageError handlers can store them.
                throw error;
            }
            catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        static Object constant(MethodHandle methodHandle, Object ... objectArray) {
            try {
                // Requires a handle taking at least two arguments, the first of them a Lookup.
                if (methodHandle.type().parameterCount() < 2) throw new BootstrapMethodError();
                if (methodHandle.type().parameterType(0) != MethodHandles.Lookup.class) throw new BootstrapMethodError();
                // Passing the result through an identity handle for the class in objectArray[2]
                // converts it to that class. A value of another class fails there and ends up
                // wrapped as a BootstrapMethodError.
                return MethodHandles.identity((Class<?>)objectArray[2]).invoke(methodHandle.invokeWithArguments(objectArray));
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        static LinkageError failure(ReflectiveOperationException reflectiveOperationException) {
            // A cause that is already a LinkageError is returned as is, without a new wrapper.
            if (reflectiveOperationException.getCause() instanceof LinkageError) {
                return (LinkageError)reflectiveOperationException.getCause();
            }
            // Default for other reflective failures such as ClassNotFoundException; the checks
            // below replace it with a more specific error.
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
            // The cause becomes the original cause if there is one, else the exception itself. For
            // example, a NoSuchMethodException without a cause yields a NoSuchMethodError whose
            // cause is that exception.
            linkageError.initCause(reflectiveOperationException.getCause() == null ? reflectiveOperationException : reflectiveOperationException.getCause());
            return linkageError;
        }

        // Rethrows any throwable unchecked.
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {
            // The cast to T is unchecked and erased, so the throwable leaves unchanged. The
            // RuntimeException return type only lets callers write throw pass(t); the method never
            // returns.
            throw (T)throwable;
        }
    }

}
