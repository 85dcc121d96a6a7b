/*
 * Filters a Swing file chooser so that it shows directories and files whose names match a regular
 * expression, with a fixed description text. accept reads the file's name and directory flag and
 * tests the pattern through three helpers; each helper first bootstraps and caches a call site for
 * its operation, then makes the plain call. The cache is a six-slot atomic array in the nested
 * Linkage class: slots 0, 2 and 4 hold the sites or their linking errors, and slots 1, 3 and 5 the
 * matching bootstrap handles. The three bindSite methods share a separate three-slot array of
 * constant call sites.
 */
package gui;

import java.io.File;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.swing.filechooser.FileFilter;

class K4Panel$TxtFilter extends FileFilter
{

final K4Panel owner;

K4Panel$TxtFilter(final K4Panel panel)
{
    owner = panel;
}

public boolean accept(File f)
{
    // Both values are read up front, so the name is fetched even for directories, where it is not
    // needed.
    String name = linkFileName(f);
    boolean isDirectory = linkFileIsDirectory(f);
    boolean valid = false;
    // Directories are accepted whatever their name, so the chooser can still list folders to
    // navigate into.
    if(isDirectory)
        valid = true;
     
    else if(linkStringMatch(name,HiddenStrings.decode("")))
        valid = true;
    
    return valid;
}

public String getDescription()
{
    // Text the file chooser shows for this filter in its list of file types.
    return HiddenStrings.decode("");
}

private static Object bindSite2(Object caller, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException
{
    // All three bootstrap methods share this lazily created array, and each fills and returns only
    // its own slot, so a second call returns the site built first.
    if (callSites == null)
        callSites = new Object[3];
    if (callSites[2] == null)
        callSites[2] = (new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type)));
    return callSites[2];
}

private static Object bindSite0(Object caller, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException
{
    if (callSites == null)
        callSites = new Object[3];
    if (callSites[0] == null)
        callSites[0] = (new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type)));
    return callSites[0];
}

private static Object bindSite1(Object caller, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException
{
    if (callSites == null)
        callSites = new Object[3];
    if (callSites[1] == null)
        callSites[1] = (new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type)));
    return callSites[1];
}

private static transient volatile Object callSites[];

private static String linkFileName(File file)
{
    // Slot 0 pairs with the bootstrap handle cached in slot 1.
    Linkage linked = Linkage.cells.get(0);
    if (linked == null)
    {
        try
        {
            linked = Linkage.keep(0, Linkage.site(linkHandle0(), java.lang.invoke.MethodHandles.lookup(), "", linkTypeFileName()), null);
        }
        catch(LinkageError error)
        {
            // A linking failure is stored rather than thrown, so the name is still read below and
            // linking is not retried.
            linked = Linkage.keep(0, null, error);
        }
    }
    try
    {
        return file.getName();
    }
    catch(Throwable thrown)
    {
        // pass rethrows the throwable unchanged instead of wrapping it.
        throw Linkage.pass(thrown);
    }
}

private static MethodHandle linkHandle0()
{
    Linkage linked = Linkage.cells.get(1);
    if (linked == null)
    {
        try
        {
            // Looks up a static method of this class with the (Object, String, MethodType)Object
            // bootstrap signature.
            linked = Linkage.keep(1, java.lang.invoke.MethodHandles.lookup().findStatic(K4Panel$TxtFilter.class, "", linkTypeBootstrap()), null);
        }
        catch(ReflectiveOperationException error)
        {
            // A reflective failure is mapped to a LinkageError first, because the cache holds only
            // that kind of error.
            linked = Linkage.keep(1, null, Linkage.failure(error));
        }
        catch(LinkageError error)
        {
            linked = Linkage.keep(1, null, error);
        }
    }
    return (MethodHandle)linked.get();
}

private static MethodType linkTypeBootstrap()
{
    java.lang.Class parameters[] = {
        Object.class, String.class, MethodType.class
    };
    return MethodType.methodType(Object.class, parameters);
}

private static MethodType linkTypeFileName()
{
    java.lang.Class parameters[] = {
        File.class
    };
    // File in, String out: the type a site in slot 0 must have.
    return MethodType.methodType(String.class, parameters);
}

private static boolean linkFileIsDirectory(File file)
{
    // Slot 2 pairs with the bootstrap handle in slot 3.
    Linkage linked = Linkage.cells.get(2);
    if (linked == null)
    {
        try
        {
            linked = Linkage.keep(2, Linkage.site(linkHandle1(), java.lang.invoke.MethodHandles.lookup(), "", linkTypeIsDirectory()), null);
        }
        catch(LinkageError error)
        {
            linked = Linkage.keep(2, null, error);
        }
    }
    try
    {
        return file.isDirectory();
    }
    catch(Throwable thrown)
    {
        throw Linkage.pass(thrown);
    }
}

private static MethodHandle linkHandle1()
{
    Linkage linked = Linkage.cells.get(3);
    if (linked == null)
    {
        try
        {
            linked = Linkage.keep(3, java.lang.invoke.MethodHandles.lookup().findStatic(K4Panel$TxtFilter.class, "", linkTypeBootstrap()), null);
        }
        catch(ReflectiveOperationException error)
        {
            linked = Linkage.keep(3, null, Linkage.failure(error));
        }
        catch(LinkageError error)
        {
            linked = Linkage.keep(3, null, error);
        }
    }
    return (MethodHandle)linked.get();
}

private static MethodType linkTypeIsDirectory()
{
    java.lang.Class parameters[] = {
        File.class
    };
    // File in, primitive boolean out, which Boolean.TYPE denotes.
    return MethodType.methodType(Boolean.TYPE, parameters);
}

private static boolean linkStringMatch(String that, String have)
{
    // Slot 4 pairs with the bootstrap handle in slot 5.
    Linkage linked = Linkage.cells.get(4);
    if (linked == null)
    {
        try
        {
            linked = Linkage.keep(4, Linkage.site(linkHandle2(), java.lang.invoke.MethodHandles.lookup(), "", linkTypeStringMatch()), null);
        }
        catch(LinkageError error)
        {
            linked = Linkage.keep(4, null, error);
        }
    }
    try
    {
        // A malformed pattern makes matches throw PatternSyntaxException, which pass rethrows
        // unchanged.
        return that.matches(have);
    }
    catch(Throwable thrown)
    {
        throw Linkage.pass(thrown);
    }
}

private static MethodHandle linkHandle2()
{
    Linkage linked = Linkage.cells.get(5);
    if (linked == null)
    {
        try
        {
            linked = Linkage.keep(5, java.lang.invoke.MethodHandles.lookup().findStatic(K4Panel$TxtFilter.class, "", linkTypeBootstrap()), null);
        }
        catch(ReflectiveOperationException error)
        {
            linked = Linkage.keep(5, null, Linkage.failure(error));
        }
        catch(LinkageError error)
        {
            linked = Linkage.keep(5, null, error);
        }
    }
    return (MethodHandle)linked.get();
}

private static MethodType linkTypeStringMatch()
{
    java.lang.Class parameters[] = {
        String.class, String.class
    };
    // Two String parameters, receiver first, returning primitive boolean.
    return MethodType.methodType(Boolean.TYPE, parameters);
}




/**
 * Each slot of cells holds one immutable Linkage carrying either the linked value or the
 * LinkageError met while producing it.
 */
private static final class Linkage
{

    Linkage(Object value, LinkageError error)
    {
        this.value = value;
        this.error = error;
    }

    static Linkage keep(int which, Object value, LinkageError error)
    {
        // compareAndSet only fills an empty slot, so the first stored result is permanent and
        // every later caller reads that one back.
        Linkage.cells.compareAndSet(which, null, new Linkage(value, error));
        return Linkage.cells.get(which);
    }

    Object get()
    {
        // A stored failure is thrown again on every access, not only the first.
        if (error != null)
            throw error;
        else
            return value;
    }

    static Object site(MethodHandle bootstrap, Object... args)
    {
        Object callSite;
        try
        {
            callSite = bootstrap.invokeWithArguments(args);
            if (!(callSite instanceof CallSite))
                throw new ClassCastException();
            if (!((CallSite)callSite).getTarget().type().equals(args[2]))
                throw new WrongMethodTypeException();
        }
        catch(Error error)
        {
            // Errors such as LinkageError pass through as they are; only other throwables are
            // wrapped.
            throw error;
        }
        catch(Throwable thrown)
        {
            throw new BootstrapMethodError(thrown);
        }
        return callSite;
    }

    static Object constant(MethodHandle bootstrap, Object... args)
    {
        Object constant;
        try
        {
            // Only bootstraps with at least two parameters, the first a Lookup, are accepted;
            // identity on the Class in args[2] then casts the result, and a mismatch raises
            // ClassCastException, wrapped in BootstrapMethodError.
            if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)
                throw new BootstrapMethodError();
            constant = MethodHandles.identity((java.lang.Class<?>)args[2]).invoke(bootstrap.invokeWithArguments(args));
        }
        catch(Error error)
        {
            throw error;
        }
        catch(Throwable thrown)
        {
            throw new BootstrapMethodError(thrown);
        }
        return constant;
    }

    static LinkageError failure(ReflectiveOperationException cause)
    {
        // Starts from IncompatibleClassChangeError and narrows it by exception kind; a
        // NoSuchMethodException, for example, becomes NoSuchMethodError with the same message.
        LinkageError error = new IncompatibleClassChangeError(cause.getMessage());
        if (cause instanceof IllegalAccessException)
            error = new IllegalAccessError(cause.getMessage());
        if (cause instanceof NoSuchMethodException)
            error = new NoSuchMethodError(cause.getMessage());
        if (cause instanceof NoSuchFieldException)
            error = new NoSuchFieldError(cause.getMessage());
        // A LinkageError cause is returned as it is; otherwise the new error records the
        // exception's own cause, or the exception itself when it has none.
        if (cause.getCause() instanceof LinkageError)
            error = (LinkageError)cause.getCause();
        else
            error.initCause(cause.getCause() != null ? cause.getCause() : ((Throwable) (cause)));
        return error;
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException pass(Throwable throwable)
        throws T
    {
        throw (T) throwable;
    }

    final Object value;
    final LinkageError error;
    /**
     * Six slots, one for each of the three call sites and one for each of their bootstrap handles.
     */
    static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(6);


}

}
