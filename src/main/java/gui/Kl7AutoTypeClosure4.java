/*
 * Hides the owning Kl7AutoType window when an action fires, by calling setVisible(false) on it.
 * Before the call, setVisible tries once per class to link a method-handle call site: handle()
 * finds the bootstrap method, Linkage.site runs it with the site type, and the outcome is stored
 * in a shared AtomicReferenceArray. Slot 0 holds the call site and slot 1 the bootstrap handle. A
 * failed link is stored as an error instead of being thrown.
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

class Kl7AutoTypeClosure4 implements ActionListener {
    final Kl7AutoType owner;
    
    Kl7AutoTypeClosure4(Kl7AutoType owner) {
        this.owner = owner;
    }
    
    public void actionPerformed(ActionEvent e) {
        setVisible(owner, false);
    }
    
    /* Emulated invokedynamic call site, linked lazily on first use. */
    private static transient volatile Object[] cache;
    /**
     * Runs the link step only while slot 0 is empty. A LinkageError from handle() or the bootstrap
     * is caught and stored, so a failure is recorded once and not retried. The call at the end
     * runs in either case.
     */
    private static void setVisible(Kl7AutoType owner, boolean visible) {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.keep(0, Linkage.site(handle(), MethodHandles.lookup(), "", siteType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(0, null, error);
            }
        }
        try {
            owner.setVisible(visible);
        } catch (Throwable thrown) {
            // Throws the exception unchanged, even a checked one, without wrapping it.
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }
    
    /**
     * Caches the bootstrap handle in slot 1. A ReflectiveOperationException from the lookup is
     * turned into a LinkageError by failure(). Because get() rethrows a stored error, every later
     * call fails the same way after a failed lookup.
     */
    private static MethodHandle handle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(Kl7AutoTypeClosure4.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }
    
    /**
     * Matches bootstrap's own parameters and return type, so findStatic can resolve it.
     */
    private static MethodType bootstrapType() {
        final Class<?> [] parameters = {Object.class, String.class, MethodType.class};
        return MethodType.methodType(Object.class, parameters);
    }
    
    /**
     * Mirrors setVisible's parameters (Kl7AutoType, boolean) with a void result. Linkage.site
     * checks the built call site against exactly this type.
     */
    private static MethodType siteType() {
        final Class<?> [] parameters = {Kl7AutoType.class, boolean.class};
        return MethodType.methodType(void.class, parameters);
    }
    
    /**
     * Builds the call site once and keeps it in cache[0] for later calls. The receiver parameter
     * is dropped before findVirtual, so (Kl7AutoType, boolean)void becomes (boolean)void. asType
     * then adapts the found handle back to the full site type.
     */
    private static Object bootstrap(Object lookup, String name, MethodType type)
        throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        if (cache == null) {
            cache = new Object[1];
        }
        if (cache[0] == null) {
            final MethodHandle handle = MethodHandles.lookup()
                .findVirtual(Class.forName(HiddenStrings.decode("")), 
                    HiddenStrings.decode(""), type.dropParameterTypes(0, 1));
            cache[0] = new ConstantCallSite(handle.asType(type));
        }
        return cache[0];
    }
    
    /* Linkage storage and bootstrap emulation. */
    private static final class Linkage {
        /**
         * Slot 0 holds the linked call site and slot 1 the bootstrap handle.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(2);
        final Object value;
        final LinkageError error;
        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }
        /**
         * compareAndSet from null means the first writer wins and racing threads all get back that
         * same entry. A slot is never replaced once it is filled.
         */
        static Linkage keep(int index, Object value, LinkageError error) {
            cells.compareAndSet(index, null, new Linkage(value, error));
            return cells.get(index);
        }
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }
        /**
         * Errors pass through unchanged, and any other Throwable becomes a BootstrapMethodError.
         * The result must be a CallSite whose target type equals arguments[2], the requested site
         * type.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                final Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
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
         * Requires a bootstrap whose first parameter is MethodHandles.Lookup and that has at least
         * two parameters. The identity handle of class arguments[2] converts the bootstrap's
         * result to that type.
         */
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2 
                    || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2])
                    .invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }
        /**
         * A cause that is already a LinkageError is returned as is. Otherwise, for example, a
         * NoSuchMethodException with no cause becomes a NoSuchMethodError whose cause is that
         * exception. Other kinds fall back to IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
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
         * Generic erasure makes the cast unchecked, so a checked exception escapes without being
         * declared. The RuntimeException return type lets callers write throw, but the method
         * never returns.
         */
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
