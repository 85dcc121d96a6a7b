/*
 * Refreshes the owning K4Panel each time the component becomes visible, after clearing its
 * oldNrPos flag; the hidden, moved and resized callbacks do nothing. Before the refresh, a call
 * site for a (K4Panel)void operation is bootstrapped once and its outcome, site or LinkageError,
 * is cached in a shared two-slot atomic array: slot 0 holds the site and slot 1 the bootstrap
 * handle. The nested Linkage class owns that cache and turns lookup and bootstrap failures into
 * linkage errors.
 */
package gui;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

class K4Panel$CListen implements ComponentListener
{

final K4Panel owner;

K4Panel$CListen(final K4Panel panel)
{
    owner = panel;
}

public void componentHidden(ComponentEvent ce)
{
}

public void componentMoved(ComponentEvent ce)
{
}

public void componentResized(ComponentEvent ce)
{
}

public void componentShown(ComponentEvent ce)
{
    // The flag is cleared before the refresh, so refreshPanel already sees it as false.
    owner.oldNrPos = false;
    linkComponentShown(owner);
}

// Bootstrap method: binds a constant call site to the resolved virtual method
private static Object bindSite(Object caller, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException
{
    if (callSites == null)
        callSites = new Object[1];
    // findVirtual adds the receiver as a leading parameter itself, so that parameter is dropped
    // from the requested type before lookup and asType restores it; for (K4Panel)void the lookup
    // asks for ()void.
    if (callSites[0] == null)
        callSites[0] = (new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type)));
    return callSites[0];
}

private static transient volatile Object callSites[];

private static void linkComponentShown(K4Panel panel)
{
    // Once slot 0 is set it is never replaced, so linking happens at most once per class.
    Linkage linked = Linkage.cells.get(0);
    if (linked == null)
    {
        try
        {
            linked = Linkage.keep(0, Linkage.site(linkHandle(), java.lang.invoke.MethodHandles.lookup(), "", linkTypeShown()), null);
        }
        catch(LinkageError error)
        {
            // A linking failure is recorded in slot 0 instead of being thrown, so it is not
            // retried and the refresh below still runs.
            linked = Linkage.keep(0, null, error);
        }
    }
    try
    {
        panel.refreshPanel();
    }
    catch(Throwable thrown)
    {
        // pass rethrows whatever refreshPanel throws unchanged, checked or not, without wrapping
        // it.
        throw Linkage.pass(thrown);
    }
}

private static MethodHandle linkHandle()
{
    // get() rethrows a stored error; linkComponentShown catches it as a LinkageError and records
    // it in slot 0.
    Linkage linked = Linkage.cells.get(1);
    if (linked == null)
    {
        try
        {
            linked = Linkage.keep(1, java.lang.invoke.MethodHandles.lookup().findStatic(K4Panel$CListen.class, "", linkTypeBootstrap()), null);
        }
        catch(ReflectiveOperationException error)
        {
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

private static MethodType linkTypeShown()
{
    java.lang.Class parameters[] = {
        K4Panel.class
    };
    return MethodType.methodType(Void.TYPE, parameters);
}




private static final class Linkage
{

    Linkage(Object value, LinkageError error)
    {
        this.value = value;
        this.error = error;
    }

    static Linkage keep(int which, Object value, LinkageError error)
    {
        // Only the first writer for a slot wins; a thread that loses the race drops its own
        // Linkage and returns the stored one, so all callers see one result.
        Linkage.cells.compareAndSet(which, null, new Linkage(value, error));
        return Linkage.cells.get(which);
    }

    Object get()
    {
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
            // args[2] is the expected MethodType; a target of any other type is refused, and that
            // exception is then wrapped in BootstrapMethodError.
            if (!((CallSite)callSite).getTarget().type().equals(args[2]))
                throw new WrongMethodTypeException();
        }
        catch(Error error)
        {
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
        LinkageError error = new IncompatibleClassChangeError(cause.getMessage());
        if (cause instanceof IllegalAccessException)
            error = new IllegalAccessError(cause.getMessage());
        if (cause instanceof NoSuchMethodException)
            error = new NoSuchMethodError(cause.getMessage());
        if (cause instanceof NoSuchFieldException)
            error = new NoSuchFieldError(cause.getMessage());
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
        // The cast to T is erased, so the throwable leaves unchanged; the RuntimeException return
        // type only lets callers write throw pass(...).
        throw (T) throwable;
    }

    final Object value;
    final LinkageError error;
    static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(2);


}

}
