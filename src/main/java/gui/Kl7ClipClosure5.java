/*
 * Clears a Kl7Clip's text area when an action fires and, unless the clip reports itself
 * stand-alone, returns focus to the clip's KL7Sim. Each of the four calls goes through a private
 * static wrapper. On first use, a wrapper tries to build a call site from a bootstrap handle and
 * records the outcome, site or LinkageError, in the shared Linkage.cells array, and then makes the
 * call directly. Bootstrap handles are looked up once per cell; a failed lookup is turned into a
 * LinkageError and kept, so every later request rethrows it. Calls run in this order: textAreaOf,
 * clearText, isStandAlone, then simOf and regainFocus.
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

import javax.swing.JTextArea;

/**
 * Listener that keeps the Kl7Clip it was built with and acts on that same clip every time an
 * action is performed.
 */
class Kl7ClipClosure5 implements ActionListener {
    final Kl7Clip clip;
    Kl7ClipClosure5(Kl7Clip clip) {
        this.clip = clip;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The text area is fetched before clearing, and the empty string is passed in as the new
        // text rather than chosen inside clearText.
        clearText(textAreaOf(clip), "");
        // The || short-circuit means a stand-alone clip never has its sim fetched, so neither
        // simOf nor regainFocus runs for it.
        if (!isStandAlone(clip)) regainFocus(simOf(clip));
    }

    private static Object linkStatic4(Object caller, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
    if (cache == null) {
      cache = new Object[5];
    } 
    if (cache[4] == null) {
      cache[4] = new ConstantCallSite(MethodHandles.lookup().findStatic(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type).asType(type));
    } 
    return cache[4];
  }

   private static Object linkVirtual2(Object caller, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
    if (cache == null) {
      cache = new Object[5];
    } 
    if (cache[2] == null) {
      cache[2] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
    } 
    return cache[2];
  }

   private static Object linkVirtual0(Object caller, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
    if (cache == null) {
      cache = new Object[5];
    } 
    if (cache[0] == null) {
      cache[0] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
    } 
    return cache[0];
  }

   private static Object linkStatic1(Object caller, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
    if (cache == null) {
      cache = new Object[5];
    } 
    if (cache[1] == null) {
      cache[1] = new ConstantCallSite(MethodHandles.lookup().findStatic(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type).asType(type));
    } 
    return cache[1];
  }

   private static Object linkStatic3(Object caller, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
    if (cache == null) {
      cache = new Object[5];
    } 
    if (cache[3] == null) {
      cache[3] = new ConstantCallSite(MethodHandles.lookup().findStatic(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type).asType(type));
    } 
    return cache[3];
  }

   private static void clearText(JTextArea area, String text) {
    // Cell 0 holds this wrapper's call-site outcome. A LinkageError from linking, including one
    // rethrown by the bootstrap lookup in cell 1 or wrapped by site as a BootstrapMethodError, is
    // stored in place of a site, so linking is tried only once. The setText call below does not
    // read the stored outcome.
    Linkage link = Linkage.cells.get(0);
    if (link == null) {
      try {
        link = Linkage.keep(0, Linkage.site(clearTextBootstrap(), MethodHandles.lookup(), "", clearTextType()), null);
      } catch (LinkageError e) {
        link = Linkage.keep(0, null, e);
      } 
    } 
    try {
      area.setText(text);
    } catch (Throwable t) {
      // pass rethrows the throwable unwrapped and unchecked, so the caller sees exactly what
      // setText raised.
      throw Linkage.pass(t);
    } 
  }

   private static MethodHandle clearTextBootstrap() {
    // Cells 1, 3, 5, 7 and 9 each hold the bootstrap handle for the wrapper whose call-site cell
    // is one lower. link.get rethrows a stored error on every later request.
    Linkage link = Linkage.cells.get(1);
    if (link == null) {
      try {
        link = Linkage.keep(1, MethodHandles.lookup().findStatic(Kl7ClipClosure5.class, "", bootstrapType()), null);
      } catch (ReflectiveOperationException e) {
        // Reflective failures are mapped by failure to the matching LinkageError subtype, so the
        // caller's catch of LinkageError can store them like any other linking error.
        link = Linkage.keep(1, null, Linkage.failure(e));
      } catch (LinkageError e) {
        link = Linkage.keep(1, null, e);
      } 
    } 
    return (MethodHandle)link.get();
  }

 
   private static MethodType bootstrapType() {
    // Every bootstrap handle is looked up with this three-parameter shape, and site passes exactly
    // three arguments to match: a lookup, a name and a MethodType.
    return MethodType.methodType(Object.class, new Class[] { Object.class, String.class, MethodType.class });
  }

   private static MethodType clearTextType() {
    // Must exactly equal the target type of the call site the bootstrap returns, or site rejects
    // it with WrongMethodTypeException.
    return MethodType.methodType(void.class, new Class[] { JTextArea.class, String.class });
  }

   private static JTextArea textAreaOf(Kl7Clip owner) {
    // Same once-only linking as clearText, using cells 2 and 3; the text area itself comes from
    // Kl7Clip.getTextArea.
    Linkage link = Linkage.cells.get(2);
    if (link == null) {
      try {
        link = Linkage.keep(2, Linkage.site(textAreaBootstrap(), MethodHandles.lookup(), "", textAreaType()), null);
      } catch (LinkageError e) {
        link = Linkage.keep(2, null, e);
      } 
    } 
    try {
      return Kl7Clip.getTextArea(owner);
    } catch (Throwable t) {
      throw Linkage.pass(t);
    } 
  }

   private static MethodHandle textAreaBootstrap() {
    Linkage link = Linkage.cells.get(3);
    if (link == null) {
      try {
        link = Linkage.keep(3, MethodHandles.lookup().findStatic(Kl7ClipClosure5.class, "", bootstrapType()), null);
      } catch (ReflectiveOperationException e) {
        link = Linkage.keep(3, null, Linkage.failure(e));
      } catch (LinkageError e) {
        link = Linkage.keep(3, null, e);
      } 
    } 
    return (MethodHandle)link.get();
  }

 
   private static MethodType textAreaType() {
    return MethodType.methodType(JTextArea.class, new Class[] { Kl7Clip.class });
  }

   private static boolean isStandAlone(Kl7Clip owner) {
    // Same once-only linking, using cells 4 and 5; the answer comes from Kl7Clip.isStandAlone.
    Linkage link = Linkage.cells.get(4);
    if (link == null) {
      try {
        link = Linkage.keep(4, Linkage.site(busyBootstrap(), MethodHandles.lookup(), "", busyType()), null);
      } catch (LinkageError e) {
        link = Linkage.keep(4, null, e);
      } 
    } 
    try {
      return Kl7Clip.isStandAlone(owner);
    } catch (Throwable t) {
      throw Linkage.pass(t);
    } 
  }

   private static MethodHandle busyBootstrap() {
    Linkage link = Linkage.cells.get(5);
    if (link == null) {
      try {
        link = Linkage.keep(5, MethodHandles.lookup().findStatic(Kl7ClipClosure5.class, "", bootstrapType()), null);
      } catch (ReflectiveOperationException e) {
        link = Linkage.keep(5, null, Linkage.failure(e));
      } catch (LinkageError e) {
        link = Linkage.keep(5, null, e);
      } 
    } 
    return (MethodHandle)link.get();
  }

 
   private static MethodType busyType() {
    return MethodType.methodType(boolean.class, new Class[] { Kl7Clip.class });
  }

   private static void regainFocus(KL7Sim sim) {
    // Same once-only linking, using cells 6 and 7. A null sim makes the call throw
    // NullPointerException, which pass rethrows unchanged.
    Linkage link = Linkage.cells.get(6);
    if (link == null) {
      try {
        link = Linkage.keep(6, Linkage.site(simBootstrap(), MethodHandles.lookup(), "", simType()), null);
      } catch (LinkageError e) {
        link = Linkage.keep(6, null, e);
      } 
    } 
    try {
      sim.regainFocus();
    } catch (Throwable t) {
      throw Linkage.pass(t);
    } 
  }

   private static MethodHandle simBootstrap() {
    Linkage link = Linkage.cells.get(7);
    if (link == null) {
      try {
        link = Linkage.keep(7, MethodHandles.lookup().findStatic(Kl7ClipClosure5.class, "", bootstrapType()), null);
      } catch (ReflectiveOperationException e) {
        link = Linkage.keep(7, null, Linkage.failure(e));
      } catch (LinkageError e) {
        link = Linkage.keep(7, null, e);
      } 
    } 
    return (MethodHandle)link.get();
  }

 
   private static MethodType simType() {
    return MethodType.methodType(void.class, new Class[] { KL7Sim.class });
  }

   private static KL7Sim simOf(Kl7Clip owner) {
    // Same once-only linking, using cells 8 and 9; the sim comes from Kl7Clip.getSim.
    Linkage link = Linkage.cells.get(8);
    if (link == null) {
      try {
        link = Linkage.keep(8, Linkage.site(simOfBootstrap(), MethodHandles.lookup(), "", simOfType()), null);
      } catch (LinkageError e) {
        link = Linkage.keep(8, null, e);
      } 
    } 
    try {
      return Kl7Clip.getSim(owner);
    } catch (Throwable t) {
      throw Linkage.pass(t);
    } 
  }

   private static MethodHandle simOfBootstrap() {
    Linkage link = Linkage.cells.get(9);
    if (link == null) {
      try {
        link = Linkage.keep(9, MethodHandles.lookup().findStatic(Kl7ClipClosure5.class, "", bootstrapType()), null);
      } catch (ReflectiveOperationException e) {
        link = Linkage.keep(9, null, Linkage.failure(e));
      } catch (LinkageError e) {
        link = Linkage.keep(9, null, e);
      } 
    } 
    return (MethodHandle)link.get();
  }

 
   private static MethodType simOfType() {
    return MethodType.methodType(KL7Sim.class, new Class[] { Kl7Clip.class });
  }
  private static transient volatile Object[] cache;

  // Lazily links each call site or bootstrap handle once and remembers the result or the linkage failure.
  private static final class Linkage {
    final Object value;
    final LinkageError error;
    /**
     * Ten slots, two per wrapper: an even slot for the call site and the odd slot after it for its
     * bootstrap handle. A null slot means linking has not yet been attempted.
     */
    static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(10);
    /**
     * Every keep call passes null for one of the two, so a stored Linkage carries either a value
     * or an error.
     */
    Linkage(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    static Linkage keep(int cell, Object value, LinkageError error) {
      // If two threads race, compareAndSet keeps the first outcome and drops the loser's new
      // Linkage. Both then return the stored one, so a cell never changes once set.
      cells.compareAndSet(cell, null, new Linkage(value, error));
      return cells.get(cell);
    }

    Object get() {
      // A stored error is rethrown as the same instance each time, not rebuilt.
      if (error != null) {
        throw error;
      } 
      return value;
    }

    static LinkageError failure(ReflectiveOperationException thrown) {
      LinkageError error = null;
      // A LinkageError cause is returned as is, with no new error wrapped around it.
      if (thrown.getCause() instanceof LinkageError) {
        return (LinkageError)thrown.getCause();
      } 
      // Any other reflective exception defaults to IncompatibleClassChangeError; the checks below
      // replace that default with a narrower type for the three known exception classes.
      error = new IncompatibleClassChangeError(thrown.getMessage());
      if (thrown instanceof IllegalAccessException) {
        error = new IllegalAccessError(thrown.getMessage());
      } 
      if (thrown instanceof NoSuchMethodException) {
        error = new NoSuchMethodError(thrown.getMessage());
      } 
      if (thrown instanceof NoSuchFieldException) {
        error = new NoSuchFieldError(thrown.getMessage());
      } 
      // The cause is set to the original cause if there is one, otherwise to the reflective
      // exception. For example, a NoSuchMethodException with no cause yields a NoSuchMethodError
      // whose cause is that exception.
      error.initCause((thrown.getCause() != null) ? thrown.getCause() : (Throwable)thrown);
      return error;
    }

    static Object site(MethodHandle bootstrap, Object... arguments) {
      Object val = null;
      try {
        // The bootstrap receives the wrapper's arguments in order: lookup, name, then the expected
        // MethodType at index 2.
        val = bootstrap.invokeWithArguments(arguments);
        if (val instanceof CallSite) {
          CallSite ret = (CallSite)val;
          // The target type must equal the requested MethodType exactly; a mismatch is thrown here
          // and becomes a BootstrapMethodError below.
          if (!ret.getTarget().type().equals(arguments[2])) {
            throw new WrongMethodTypeException();
          } 
          return val;
        } 
        throw new ClassCastException();
      } catch (Error e) {
        throw e;
      } catch (Throwable t) {
        throw new BootstrapMethodError(t);
      } 
    }

    static Object constant(MethodHandle bootstrap, Object... arguments) {
      try {
        MethodType mtp = bootstrap.type();
        if (mtp.parameterCount() < 2 || mtp.parameterType(0) != MethodHandles.Lookup.class) {
          throw new BootstrapMethodError();
        } 
        return MethodHandles.identity((Class<?>)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
      } catch (Error e) {
        throw e;
      } catch (Throwable t) {
        throw new BootstrapMethodError(t);
      } 
    }

    /**
     * The generic throws clause lets a checked throwable escape without being declared. The
     * RuntimeException return type only lets callers write throw in front; the method always
     * throws and never returns.
     */
    static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
      throw (T)t;
    }
  }
}
