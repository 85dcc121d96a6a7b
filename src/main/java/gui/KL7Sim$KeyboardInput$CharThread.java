/*
 * Repeats one keystroke for as long as a repeat flag on the keyboard-input owner stays set. run()
 * loops: it types the character, pauses 300 ms, and checks the flag again, until stop() or some
 * other writer clears the flag or the thread is interrupted. Each call out of the loop goes
 * through a private static wrapper. The wrapper first fills its slot in Linkage.cells with either
 * a call site or a recorded link failure, then makes the plain call and rethrows anything it
 * throws unchanged through Linkage.pass. The cells are static and shared by all instances, and
 * each slot keeps only its first result.
 */
package gui;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * run() blocks the calling thread in 300 ms sleeps for as long as the flag stays set, so it is
 * meant to be handed to its own thread.
 */
class KL7Sim$KeyboardInput$CharThread implements Runnable {
   /**
    * The loop reads this field afresh on every pass rather than capturing it once.
    */
   char ch;
   /**
    * Owner whose repeat flag, read with isRepeatStroke and written with setRepeatStroke, both
    * allows each stroke and decides whether the loop goes on.
    */
   final KL7Sim$KeyboardInput input;
   // call sites created by the bootstrap methods, indexed by slot
   private static transient volatile Object[] indies;

   public KL7Sim$KeyboardInput$CharThread(KL7Sim$KeyboardInput input, char ch) {
      this.input = input;
      this.ch = ch;
   }

   /**
    * Delegates to runChar, so the thread's whole life is the repeat loop.
    */
   public void run() {
      this.runChar();
   }

   /**
    * Because this is a do-while, it always sleeps at least once. If the flag is clear on entry,
    * nothing is typed, and the loop exits after one 300 ms pause. If the flag is cleared at 1000
    * ms, strokes happen at about 0, 300, 600 and 900 ms, the check after the 1200 ms pause sees
    * false, and the loop ends after four strokes.
    */
   public void runChar() {
      do {
         // This check covers only the first pass; on later passes keepRunning has just returned
         // true, so the flag is read again here right before each stroke.
         if (isRunning(this.input)) {
            typeChar(this.input, this.ch);
         }

         try {
            // never runs; lets the catch below compile, as the call sites throw it undeclared
            if (false) {
               throw (InterruptedException)null;
            }
            currentThread();
            // Thread.sleep's InterruptedException escapes the sleep wrapper unchanged through
            // Linkage.pass, which is what lets the catch below see it.
            sleep(300L);
         } catch (InterruptedException interrupted) {
            // On interrupt the flag is cleared before returning, so other readers of the flag see
            // the repeat as ended; the loop does not re-check the flag.
            endRunning(this.input, false);
            return;
         }
      } while(keepRunning(this.input));

   }

   /**
    * Only clears the shared flag and does not interrupt the thread. The loop notices at its next
    * keepRunning check, after the current pause of up to 300 ms, and types nothing further once
    * the flag is clear.
    */
   public void stop() {
      setRunning(this.input, false);
   }

   /**
    * Builds the call site for slot 3. It loads a class and a static method by decoded names
    * through this class's own Lookup, adapts the method to the requested type, and caches the
    * resulting ConstantCallSite so later bootstraps for this slot return the same object. Loading
    * or lookup failures propagate as the declared checked exceptions.
    */
   private static Object bootstrapStatic3(Object caller, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      // Five slots, indexes 0 to 4, one for each bootstrapStaticN. The array and its slots are
      // created on first use by check-then-set, with no lock.
      if (indies == null) {
         Object[] sites = new Object[5];
         indies = sites;
      }

      if (indies[3] == null) {
         MethodHandles.Lookup lookup = MethodHandles.lookup();
         String className = HiddenStrings.decode("");
         String methodName = HiddenStrings.decode("");
         Class<?> owner = Class.forName(className);
         // asType makes the handle's type equal the requested type exactly, which Linkage.site
         // later checks against the type it asked for.
         MethodHandle target = lookup.findStatic(owner, methodName, type).asType(type);
         // A ConstantCallSite's target can never be replaced, so the cached site stays valid for
         // the life of the class.
         ConstantCallSite site = new ConstantCallSite(target);
         indies[3] = site;
      }

      return indies[3];
   }

   /**
    * Same steps as bootstrapStatic3, cached in slot 2.
    */
   private static Object bootstrapStatic2(Object caller, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      if (indies == null) {
         Object[] sites = new Object[5];
         indies = sites;
      }

      if (indies[2] == null) {
         MethodHandles.Lookup lookup = MethodHandles.lookup();
         String className = HiddenStrings.decode("");
         String methodName = HiddenStrings.decode("");
         Class<?> owner = Class.forName(className);
         MethodHandle target = lookup.findStatic(owner, methodName, type).asType(type);
         ConstantCallSite site = new ConstantCallSite(target);
         indies[2] = site;
      }

      return indies[2];
   }

   /**
    * Same steps as bootstrapStatic3, cached in slot 4.
    */
   private static Object bootstrapStatic4(Object caller, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      if (indies == null) {
         Object[] sites = new Object[5];
         indies = sites;
      }

      if (indies[4] == null) {
         MethodHandles.Lookup lookup = MethodHandles.lookup();
         String className = HiddenStrings.decode("");
         String methodName = HiddenStrings.decode("");
         Class<?> owner = Class.forName(className);
         MethodHandle target = lookup.findStatic(owner, methodName, type).asType(type);
         ConstantCallSite site = new ConstantCallSite(target);
         indies[4] = site;
      }

      return indies[4];
   }

   /**
    * Same steps as bootstrapStatic3, cached in slot 1.
    */
   private static Object bootstrapStatic1(Object caller, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      if (indies == null) {
         Object[] sites = new Object[5];
         indies = sites;
      }

      if (indies[1] == null) {
         MethodHandles.Lookup lookup = MethodHandles.lookup();
         String className = HiddenStrings.decode("");
         String methodName = HiddenStrings.decode("");
         Class<?> owner = Class.forName(className);
         MethodHandle target = lookup.findStatic(owner, methodName, type).asType(type);
         ConstantCallSite site = new ConstantCallSite(target);
         indies[1] = site;
      }

      return indies[1];
   }

   /**
    * Same steps as bootstrapStatic3, cached in slot 0.
    */
   private static Object bootstrapStatic0(Object caller, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      if (indies == null) {
         Object[] sites = new Object[5];
         indies = sites;
      }

      if (indies[0] == null) {
         MethodHandles.Lookup lookup = MethodHandles.lookup();
         String className = HiddenStrings.decode("");
         String methodName = HiddenStrings.decode("");
         Class<?> owner = Class.forName(className);
         MethodHandle target = lookup.findStatic(owner, methodName, type).asType(type);
         ConstantCallSite site = new ConstantCallSite(target);
         indies[0] = site;
      }

      return indies[0];
   }

   /**
    * Uses site cell 0, linked from the bootstrap handle in cell 1 with type
    * (KL7Sim$KeyboardInput)boolean. A LinkageError from linking, including a failure stored
    * earlier in cell 1 and rethrown by get(), is recorded in cell 0 rather than thrown here. The
    * result then comes from a direct isRepeatStroke call.
    */
   private static boolean isRunning(KL7Sim$KeyboardInput input) {
      KL7Sim$KeyboardInput$CharThread.Linkage linked = (KL7Sim$KeyboardInput$CharThread.Linkage)KL7Sim$KeyboardInput$CharThread.Linkage.cells.get(0);
      if (linked == null) {
         try {
            // The varargs become the bootstrap's three arguments: a Lookup, a name, and the
            // MethodType that Linkage.site compares against the new site's target type.
            linked = KL7Sim$KeyboardInput$CharThread.Linkage.keep(0, KL7Sim$KeyboardInput$CharThread.Linkage.site(runningHandle(), MethodHandles.lookup(), "", runningType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = KL7Sim$KeyboardInput$CharThread.Linkage.keep(0, (Object)null, error);
         }
      }

      try {
         return KL7Sim$KeyboardInput.isRepeatStroke(input);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 1 is shared with keepRunning, so both flag reads link through one handle. A failed
    * lookup is turned into a LinkageError and stored, so every later call rethrows that same error
    * instead of retrying.
    */
   private static MethodHandle runningHandle() {
      KL7Sim$KeyboardInput$CharThread.Linkage linked = (KL7Sim$KeyboardInput$CharThread.Linkage)KL7Sim$KeyboardInput$CharThread.Linkage.cells.get(1);
      if (linked == null) {
         try {
            linked = KL7Sim$KeyboardInput$CharThread.Linkage.keep(1, MethodHandles.lookup().findStatic(KL7Sim$KeyboardInput$CharThread.class, "", bootstrapType()), (LinkageError)null);
         } catch (ReflectiveOperationException failure) {
            LinkageError error = KL7Sim$KeyboardInput$CharThread.Linkage.failure(failure);
            linked = KL7Sim$KeyboardInput$CharThread.Linkage.keep(1, (Object)null, error);
         } catch (LinkageError error) {
            linked = KL7Sim$KeyboardInput$CharThread.Linkage.keep(1, (Object)null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   /**
    * (Object, String, MethodType)Object, the exact signature of each bootstrapStaticN, which
    * findStatic needs to match.
    */
   private static MethodType bootstrapType() {
      Class[] parameters = new Class[]{Object.class, String.class, MethodType.class};
      return MethodType.methodType(Object.class, parameters);
   }

   /**
    * (KL7Sim$KeyboardInput)boolean, the shape of the flag read.
    */
   private static MethodType runningType() {
      Class[] parameters = new Class[]{KL7Sim$KeyboardInput.class};
      return MethodType.methodType(Boolean.TYPE, parameters);
   }

   /**
    * Site cell 2, bootstrap handle cell 3, type (KL7Sim$KeyboardInput, char)void. The stroke
    * itself is a direct processChar call, and anything it throws passes out unchanged.
    */
   private static void typeChar(KL7Sim$KeyboardInput input, char ch) {
      KL7Sim$KeyboardInput$CharThread.Linkage linked = (KL7Sim$KeyboardInput$CharThread.Linkage)KL7Sim$KeyboardInput$CharThread.Linkage.cells.get(2);
      if (linked == null) {
         try {
            linked = KL7Sim$KeyboardInput$CharThread.Linkage.keep(2, KL7Sim$KeyboardInput$CharThread.Linkage.site(typeCharHandle(), MethodHandles.lookup(), "", typeCharType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = KL7Sim$KeyboardInput$CharThread.Linkage.keep(2, (Object)null, error);
         }
      }

      try {
         KL7Sim$KeyboardInput.processChar(input, ch);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Same lookup as runningHandle, stored in cell 3 and used only by typeChar.
    */
   private static MethodHandle typeCharHandle() {
      KL7Sim$KeyboardInput$CharThread.Linkage linked = (KL7Sim$KeyboardInput$CharThread.Linkage)KL7Sim$KeyboardInput$CharThread.Linkage.cells.get(3);
      if (linked == null) {
         try {
            linked = KL7Sim$KeyboardInput$CharThread.Linkage.keep(3, MethodHandles.lookup().findStatic(KL7Sim$KeyboardInput$CharThread.class, "", bootstrapType()), (LinkageError)null);
         } catch (ReflectiveOperationException failure) {
            LinkageError error = KL7Sim$KeyboardInput$CharThread.Linkage.failure(failure);
            linked = KL7Sim$KeyboardInput$CharThread.Linkage.keep(3, (Object)null, error);
         } catch (LinkageError error) {
            linked = KL7Sim$KeyboardInput$CharThread.Linkage.keep(3, (Object)null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   private static MethodType typeCharType() {
      Class[] parameters = new Class[]{KL7Sim$KeyboardInput.class, Character.TYPE};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   /**
    * Site cell 4, handle cell 5, type ()Thread. It returns Thread.currentThread() directly.
    */
   private static Thread currentThread() {
      KL7Sim$KeyboardInput$CharThread.Linkage linked = (KL7Sim$KeyboardInput$CharThread.Linkage)KL7Sim$KeyboardInput$CharThread.Linkage.cells.get(4);
      if (linked == null) {
         try {
            linked = KL7Sim$KeyboardInput$CharThread.Linkage.keep(4, KL7Sim$KeyboardInput$CharThread.Linkage.site(currentThreadHandle(), MethodHandles.lookup(), "", currentThreadType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = KL7Sim$KeyboardInput$CharThread.Linkage.keep(4, (Object)null, error);
         }
      }

      try {
         return Thread.currentThread();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Same lookup as runningHandle, stored in cell 5.
    */
   private static MethodHandle currentThreadHandle() {
      KL7Sim$KeyboardInput$CharThread.Linkage linked = (KL7Sim$KeyboardInput$CharThread.Linkage)KL7Sim$KeyboardInput$CharThread.Linkage.cells.get(5);
      if (linked == null) {
         try {
            linked = KL7Sim$KeyboardInput$CharThread.Linkage.keep(5, MethodHandles.lookup().findStatic(KL7Sim$KeyboardInput$CharThread.class, "", bootstrapType()), (LinkageError)null);
         } catch (ReflectiveOperationException failure) {
            LinkageError error = KL7Sim$KeyboardInput$CharThread.Linkage.failure(failure);
            linked = KL7Sim$KeyboardInput$CharThread.Linkage.keep(5, (Object)null, error);
         } catch (LinkageError error) {
            linked = KL7Sim$KeyboardInput$CharThread.Linkage.keep(5, (Object)null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   private static MethodType currentThreadType() {
      Class[] parameters = new Class[0];
      return MethodType.methodType(Thread.class, parameters);
   }

   /**
    * Site cell 6, handle cell 7, type (long)void. The pause is a direct Thread.sleep.
    */
   private static void sleep(long millis) {
      KL7Sim$KeyboardInput$CharThread.Linkage linked = (KL7Sim$KeyboardInput$CharThread.Linkage)KL7Sim$KeyboardInput$CharThread.Linkage.cells.get(6);
      if (linked == null) {
         try {
            linked = KL7Sim$KeyboardInput$CharThread.Linkage.keep(6, KL7Sim$KeyboardInput$CharThread.Linkage.site(sleepHandle(), MethodHandles.lookup(), "", sleepType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = KL7Sim$KeyboardInput$CharThread.Linkage.keep(6, (Object)null, error);
         }
      }

      try {
         Thread.sleep(millis);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Same lookup as runningHandle, stored in cell 7.
    */
   private static MethodHandle sleepHandle() {
      KL7Sim$KeyboardInput$CharThread.Linkage linked = (KL7Sim$KeyboardInput$CharThread.Linkage)KL7Sim$KeyboardInput$CharThread.Linkage.cells.get(7);
      if (linked == null) {
         try {
            linked = KL7Sim$KeyboardInput$CharThread.Linkage.keep(7, MethodHandles.lookup().findStatic(KL7Sim$KeyboardInput$CharThread.class, "", bootstrapType()), (LinkageError)null);
         } catch (ReflectiveOperationException failure) {
            LinkageError error = KL7Sim$KeyboardInput$CharThread.Linkage.failure(failure);
            linked = KL7Sim$KeyboardInput$CharThread.Linkage.keep(7, (Object)null, error);
         } catch (LinkageError error) {
            linked = KL7Sim$KeyboardInput$CharThread.Linkage.keep(7, (Object)null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   private static MethodType sleepType() {
      Class[] parameters = new Class[]{Long.TYPE};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   /**
    * Has the same effect as setRunning but uses its own site cell 8. It shares bootstrap handle
    * cell 9 with setRunning.
    */
   private static void endRunning(KL7Sim$KeyboardInput input, boolean running) {
      KL7Sim$KeyboardInput$CharThread.Linkage linked = (KL7Sim$KeyboardInput$CharThread.Linkage)KL7Sim$KeyboardInput$CharThread.Linkage.cells.get(8);
      if (linked == null) {
         try {
            linked = KL7Sim$KeyboardInput$CharThread.Linkage.keep(8, KL7Sim$KeyboardInput$CharThread.Linkage.site(setRunningHandle(), MethodHandles.lookup(), "", setRunningType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = KL7Sim$KeyboardInput$CharThread.Linkage.keep(8, (Object)null, error);
         }
      }

      try {
         KL7Sim$KeyboardInput.setRepeatStroke(input, running);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 9 serves both flag writers, endRunning and setRunning.
    */
   private static MethodHandle setRunningHandle() {
      KL7Sim$KeyboardInput$CharThread.Linkage linked = (KL7Sim$KeyboardInput$CharThread.Linkage)KL7Sim$KeyboardInput$CharThread.Linkage.cells.get(9);
      if (linked == null) {
         try {
            linked = KL7Sim$KeyboardInput$CharThread.Linkage.keep(9, MethodHandles.lookup().findStatic(KL7Sim$KeyboardInput$CharThread.class, "", bootstrapType()), (LinkageError)null);
         } catch (ReflectiveOperationException failure) {
            LinkageError error = KL7Sim$KeyboardInput$CharThread.Linkage.failure(failure);
            linked = KL7Sim$KeyboardInput$CharThread.Linkage.keep(9, (Object)null, error);
         } catch (LinkageError error) {
            linked = KL7Sim$KeyboardInput$CharThread.Linkage.keep(9, (Object)null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   /**
    * (KL7Sim$KeyboardInput, boolean)void, the shape of the flag write.
    */
   private static MethodType setRunningType() {
      Class[] parameters = new Class[]{KL7Sim$KeyboardInput.class, Boolean.TYPE};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   /**
    * Site cell 10. It reuses handle cell 1 and the same type as isRunning, so both wrappers read
    * the same flag.
    */
   private static boolean keepRunning(KL7Sim$KeyboardInput input) {
      KL7Sim$KeyboardInput$CharThread.Linkage linked = (KL7Sim$KeyboardInput$CharThread.Linkage)KL7Sim$KeyboardInput$CharThread.Linkage.cells.get(10);
      if (linked == null) {
         try {
            linked = KL7Sim$KeyboardInput$CharThread.Linkage.keep(10, KL7Sim$KeyboardInput$CharThread.Linkage.site(runningHandle(), MethodHandles.lookup(), "", runningType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = KL7Sim$KeyboardInput$CharThread.Linkage.keep(10, (Object)null, error);
         }
      }

      try {
         return KL7Sim$KeyboardInput.isRepeatStroke(input);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Site cell 11. It writes the flag through setRepeatStroke.
    */
   private static void setRunning(KL7Sim$KeyboardInput input, boolean running) {
      KL7Sim$KeyboardInput$CharThread.Linkage linked = (KL7Sim$KeyboardInput$CharThread.Linkage)KL7Sim$KeyboardInput$CharThread.Linkage.cells.get(11);
      if (linked == null) {
         try {
            linked = KL7Sim$KeyboardInput$CharThread.Linkage.keep(11, KL7Sim$KeyboardInput$CharThread.Linkage.site(setRunningHandle(), MethodHandles.lookup(), "", setRunningType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = KL7Sim$KeyboardInput$CharThread.Linkage.keep(11, (Object)null, error);
         }
      }

      try {
         KL7Sim$KeyboardInput.setRepeatStroke(input, running);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   // lazily linked call sites and bootstrap handles, each kept once per cell
   private static final class Linkage {
      /**
       * Set once at construction; get() returns it only when error is null.
       */
      final Object value;
      /**
       * Non-null marks a failed link, and get() then rethrows this same instance on every call.
       */
      final LinkageError error;
      /**
       * Twelve cells: even indexes 0 to 10 hold call sites, and odd indexes 1, 3, 5, 7 and 9 hold
       * bootstrap handles. Cells 1 and 9 are each shared by two wrappers.
       */
      static final AtomicReferenceArray cells = new AtomicReferenceArray(12);

      Linkage(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      /**
       * compareAndSet from null means the first stored result wins, and it returns whatever the
       * cell holds. For example, if two threads link cell 2 at once, both run site(), only one
       * Linkage is stored, and both get that one back.
       */
      static KL7Sim$KeyboardInput$CharThread.Linkage keep(int cell, Object value, LinkageError error) {
         cells.compareAndSet(cell, (Object)null, new KL7Sim$KeyboardInput$CharThread.Linkage(value, error));
         return (KL7Sim$KeyboardInput$CharThread.Linkage)cells.get(cell);
      }

      Object get() {
         if (this.error != null) {
            throw this.error;
         } else {
            return this.value;
         }
      }

      /**
       * Invokes the bootstrap with the given arguments and accepts the result only if it is a
       * CallSite whose target type equals arguments[2]. Errors pass through as they are; any other
       * throwable becomes a BootstrapMethodError.
       */
      static Object site(MethodHandle bootstrap, Object... arguments) {
         try {
            Object made = bootstrap.invokeWithArguments(arguments);
            // A non-CallSite result raises a ClassCastException, which the catch below wraps in a
            // BootstrapMethodError.
            if (!(made instanceof CallSite)) {
               throw new ClassCastException();
            } else if (!((CallSite)made).getTarget().type().equals(arguments[2])) {
               throw new WrongMethodTypeException();
            } else {
               return made;
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      /**
       * Requires a bootstrap with at least two parameters whose first is a Lookup. It runs the
       * result through MethodHandles.identity of the class in arguments[2], so a value of another
       * type fails there and surfaces as a BootstrapMethodError.
       */
      static Object constant(MethodHandle bootstrap, Object... arguments) {
         try {
            if (bootstrap.type().parameterCount() >= 2 && bootstrap.type().parameterType(0) == MethodHandles.Lookup.class) {
               Object result = MethodHandles.identity((Class)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
               return result;
            } else {
               throw new BootstrapMethodError();
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      /**
       * Maps a reflective failure to the matching LinkageError. A cause that is already a
       * LinkageError is returned as it is. Otherwise, a NoSuchMethodException with no cause
       * becomes a NoSuchMethodError with that exception as its cause, and unlisted kinds become an
       * IncompatibleClassChangeError.
       */
      static LinkageError failure(ReflectiveOperationException thrown) {
         if (thrown.getCause() instanceof LinkageError) {
            return (LinkageError)thrown.getCause();
         } else {
            IncompatibleClassChangeError error = new IncompatibleClassChangeError(thrown.getMessage());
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
            return (LinkageError)error;
         }
      }

      // rethrows any throwable without declaring it
      static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
         // T is inferred as RuntimeException at each call site, and the cast is erased, so checked
         // exceptions such as InterruptedException leave unchanged. The RuntimeException return
         // type lets callers write throw pass(x), so the compiler sees the catch block end.
         throw (T)thrown;
      }
   }
}
