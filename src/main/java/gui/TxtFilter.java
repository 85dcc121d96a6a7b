/*
 * Filters a file chooser's listing: directories are accepted, and other files only when their name
 * ends with a decoded suffix, with a decoded text as the filter's description. The file and string
 * helpers each first record, in a shared six-slot table, the outcome of linking a call site
 * through a bootstrap handle, then make their call directly. Even slots hold call sites and odd
 * slots the bootstrap handles. Linking failures are stored as LinkageErrors so later calls see the
 * same outcome, and exceptions from the direct calls are rethrown unchanged.
 */
package gui;

import java.io.File;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;

import javax.swing.filechooser.FileFilter;

/** FileFilter used by KL7Rewire */
class TxtFilter extends FileFilter
{
    /**
     * Owning KL7Rewire, set once at construction.
     */
    final KL7Rewire rewire;

    TxtFilter(KL7Rewire rewire)
    { this.rewire = rewire; }

    @Override public boolean accept(File f)
    {
        // The name is read before the directory test, so getName runs for directories too; a null
        // file fails here.
        String filename = getFileName(f);
        if(isDirectory(f)) return true ;
        // Only a suffix match is tested, so the comparison is case-sensitive as String.endsWith
        // is.
        return endsWith(filename,HiddenStrings.decode(""));
    }

    @Override public String getDescription()
    { return HiddenStrings.decode("");}

    // Call sites created by the bootstrap methods below, one slot per method
    private static transient volatile Object[] callSites;

    // Bootstrap methods: each binds a virtual method, looked up by class and method name, as a constant call site
    private static Object bootstrapVirtual2(Object caller,String name,MethodType methodType)throws ClassNotFoundException,IllegalAccessException,NoSuchMethodException{
        // The three-slot array is created lazily by whichever bootstrap method runs first and is
        // shared by all three.
        if (callSites == null) {
            callSites = new Object[3];
        }
        if (callSites[2] == null) {
            // The first parameter of the requested type is the receiver, so it is dropped for
            // findVirtual and restored by asType; for example (File)String becomes ()String for
            // the lookup and the handle is adapted back to (File)String.
            callSites[2] = new ConstantCallSite(MethodHandles.lookup()
                    .findVirtual(Class.forName(HiddenStrings.decode("")),
                    HiddenStrings.decode(""), methodType.dropParameterTypes(0, 1))
                    .asType(methodType));
        }
        return callSites[2];
    }

    private static Object bootstrapVirtual0(Object caller,String name,MethodType methodType)throws ClassNotFoundException,IllegalAccessException,NoSuchMethodException{
        if (callSites == null) {
            callSites = new Object[3];
        }
        if (callSites[0] == null) {
            callSites[0] = new ConstantCallSite(MethodHandles.lookup()
                    .findVirtual(Class.forName(HiddenStrings.decode("")),
                    HiddenStrings.decode(""),
                    methodType.dropParameterTypes(0, 1)).asType(methodType));
        }
        return callSites[0];
    }

    private static Object bootstrapVirtual1(Object caller,String name,MethodType methodType)throws ClassNotFoundException,IllegalAccessException,NoSuchMethodException{
        if (callSites == null) {
            callSites = new Object[3];
        }
        if (callSites[1] == null) {
            callSites[1] = new ConstantCallSite(MethodHandles.lookup()
                    .findVirtual(Class.forName(HiddenStrings.decode("")),
                    HiddenStrings.decode(""),
                    methodType.dropParameterTypes(0, 1)).asType(methodType));
        }
        return callSites[1];
    }


    private static String getFileName(File f)
    {
        // Slot 0 caches the linked call site for getName; the cell is filled once, on the first
        // call.
        Linkage linkage = Linkage.cells.get(0);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(0,Linkage.site(lookupGetName(),MethodHandles.lookup(),"",getNameType()),null);
            } catch (LinkageError xxx) {
                // A failed link is kept rather than retried, so the same error is recorded for
                // every later call.
                linkage = Linkage.keep(0,null,xxx);
            }
        }
        try {
            return f.getName();
        } catch (Throwable xxx) {
            // pass rethrows the original throwable, checked or not, without wrapping it.
            throw Linkage.<RuntimeException>pass(xxx);
        }
    }

    private static MethodHandle lookupGetName()
    {
        // Slot 1 caches the bootstrap handle, a static method of this class with the signature
        // from bootstrapType.
        Linkage linkage = Linkage.cells.get(1);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(1,(MethodHandles.lookup().findStatic(TxtFilter.class,"",bootstrapType())),null);
            } catch (ReflectiveOperationException xxx) {
                // Reflective exceptions are turned into the matching LinkageError before being
                // stored.
                linkage = Linkage.keep(1,null,Linkage.failure(xxx));
            } catch (LinkageError xxx) {
                linkage = Linkage.keep(1,null,xxx);
            }
        }
        // Throws the stored error if the lookup failed, on this and every later call.
        return (MethodHandle)linkage.get();
    }

    private static MethodType bootstrapType()
    {
        // Matches the bootstrapVirtual methods: (Object, String, MethodType) returning Object.
        return MethodType.methodType(
            Object.class,
            new Class<?>[]{
                Object.class,
                String.class,
                MethodType.class
            }
        );
    }

    private static MethodType getNameType()
    {
        return MethodType.methodType(
            String.class,
            new Class<?>[]{
                File.class
            }
        );
    }

    private static boolean isDirectory(File f)
    {
        // Slots 2 and 3 play the same roles for isDirectory as slots 0 and 1 do for getName.
        Linkage linkage = Linkage.cells.get(2);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(2,Linkage.site(lookupIsDirectory(),MethodHandles.lookup(),"",isDirType()),null);
            } catch (LinkageError xxx) {
                linkage = Linkage.keep(2,null,xxx);
            }
        }
        try {
            return f.isDirectory();
        } catch (Throwable xxx) {
            throw Linkage.<RuntimeException>pass(xxx);
        }
    }

    private static MethodHandle lookupIsDirectory()
    {
        Linkage linkage = Linkage.cells.get(3);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(3,(MethodHandles.lookup().findStatic(TxtFilter.class,"",bootstrapType())),null);
            } catch (ReflectiveOperationException xxx) {
                linkage = Linkage.keep(3,null,Linkage.failure(xxx));
            } catch (LinkageError xxx) {
                linkage = Linkage.keep(3,null,xxx);
            }
        }
        return (MethodHandle)linkage.get();
    }

    private static MethodType isDirType()
    {
        return MethodType.methodType(
            boolean.class,
            new Class<?>[]{
                File.class
            }
        );
    }

    private static boolean endsWith(String f,String endswith)
    {
        // Slots 4 and 5 play the same roles for endsWith.
        Linkage linkage = Linkage.cells.get(4);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(4,Linkage.site(lookupEndsWith(),MethodHandles.lookup(),"",endsWithType()),null);
            } catch (LinkageError xxx) {
                linkage = Linkage.keep(4,null,xxx);
            }
        }
        try {
            return f.endsWith(endswith);
        } catch (Throwable xxx) {
            throw Linkage.<RuntimeException>pass(xxx);
        }
    }

    private static MethodHandle lookupEndsWith()
    {
        Linkage linkage = Linkage.cells.get(5);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(5,(MethodHandles.lookup().findStatic(TxtFilter.class,"",bootstrapType())),null);
            } catch (ReflectiveOperationException xxx) {
                linkage = Linkage.keep(5,null,Linkage.failure(xxx));
            } catch (LinkageError xxx) {
                linkage = Linkage.keep(5,null,xxx);
            }
        }
        return (MethodHandle)linkage.get();
    }

    private static MethodType endsWithType()
    {
        return MethodType.methodType(
            boolean.class,
            new Class<?>[]{
                String.class,
                String.class
            }
        );
    }

    private static final class Linkage {

        /**
         * Six cells, shared by all helpers; each cell goes from null to a Linkage exactly once.
         */
        static final java.util.concurrent.atomic.AtomicReferenceArray<Linkage> cells = new java.util.concurrent.atomic.AtomicReferenceArray<>(6);

        /**
         * The linked value, a call site or a method handle; null when error is set.
         */
        final Object value;

        final LinkageError error;

        Linkage(Object value,LinkageError error){
            this.value = value;
            this.error = error;
        }

        static Linkage keep(int n,Object value,LinkageError error){
            // compareAndSet lets only the first writer fill a cell, and reading back the cell
            // makes racing callers all return that same first Linkage.
            cells.compareAndSet(n,null,new Linkage(value,error));
            return cells.get(n);
        }

        Object get(){
            if (error != null) {
                throw error;
            }
            return value;
        }

        static Object site(MethodHandle bootstrap,Object... args){
            try {
                // args are the lookup, a name and the expected MethodType, so args[2] is the type
                // the call site must have.
                final Object result = bootstrap.invokeWithArguments(args);
                if (!(result instanceof java.lang.invoke.CallSite)) {
                    throw new ClassCastException();
                }
                // The target's type must equal the requested type exactly, not merely be
                // convertible to it.
                if (!((java.lang.invoke.CallSite)result).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return result;
            } catch (Error xxx) {
                throw xxx;
            } catch (Throwable xxx) {
                throw new BootstrapMethodError(xxx);
            }
        }

        @SuppressWarnings({"unchecked","rawtypes"})static Object constant(MethodHandle bootstrap,Object... args){
            try {
                // The bootstrap must take at least two parameters with a Lookup first, or it is
                // rejected before being invoked.
                if ((bootstrap.type().parameterCount() < 2) || (bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)) {
                    throw new BootstrapMethodError();
                }
                // The identity handle for the class in args[2] casts the bootstrap's result to
                // that class, failing if it does not fit.
                return MethodHandles.identity((Class)args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error xxx) {
                throw xxx;
            } catch (Throwable xxx) {
                throw new BootstrapMethodError(xxx);
            }
        }

        static LinkageError failure(ReflectiveOperationException exception){
            // A cause that is already a LinkageError is returned as is.
            if (exception.getCause() instanceof LinkageError) {
                return (LinkageError)exception.getCause();
            }
            // Other exceptions default to IncompatibleClassChangeError, overridden by the specific
            // subtype; for example, a NoSuchMethodException without a cause becomes a
            // NoSuchMethodError whose cause is that exception.
            LinkageError error = new IncompatibleClassChangeError(exception.getMessage());
            if (exception instanceof IllegalAccessException) {
                error = new IllegalAccessError(exception.getMessage());
            }
            if (exception instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(exception.getMessage());
            }
            if (exception instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(exception.getMessage());
            }
            error.initCause(exception.getCause() == null?exception:exception.getCause());
            return error;
        }

        @SuppressWarnings("unchecked")
        static<T extends Throwable>RuntimeException pass(Throwable expression)throws T{
            // The cast to T is erased, so the throwable leaves unchanged; the RuntimeException
            // return type only lets callers write throw pass(...).
            throw(T)expression;
        }
    }

}
