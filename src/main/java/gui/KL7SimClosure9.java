/*
 * Answers an action event by fetching the sim's KL7Rewire and making it visible. Each step goes
 * through a static wrapper that first fills a slot in Linkage.cells, with sites in cells 0 and 2
 * and bootstrap handles in cells 1 and 3. The wrapper then makes the plain call, getRewire
 * followed by setVisible(true), and rethrows anything thrown unchanged via Linkage.pass. The two
 * bootstrap methods cache their call sites in the two-slot indies array, one built from a static
 * lookup and one from a virtual lookup.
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

class KL7SimClosure9 implements ActionListener {
   // call sites created by the bootstrap methods, indexed by slot
   private static transient volatile Object[] indies;
   /**
    * The only instance state; actionPerformed asks it for the window to show.
    */
   final KL7Sim sim;

   KL7SimClosure9(KL7Sim sim) {
      this.sim = sim;
   }

   /**
    * If getRewire returns null, rewire.setVisible throws a NullPointerException, which passes out
    * of the listener unchanged.
    */
   public void actionPerformed(ActionEvent event) {
      KL7Rewire rewire = getRewire(this.sim);
      setVisible(rewire, true);
   }

   /**
    * Loads a static method by decoded names, adapts it to the requested type, and caches the
    * ConstantCallSite in slot 1 of a two-slot array created on first use.
    */
   private static Object bootstrapStatic1(Object caller, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      if (indies == null) {
         Object[] sites = new Object[2];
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
    * For a virtual call the site type lists the receiver first, so it is dropped before
    * findVirtual. For example, (KL7Rewire, boolean)void becomes (boolean)void for the lookup, and
    * asType restores the full type, because the found handle takes the receiver as its first
    * argument.
    */
   private static Object bootstrapVirtual0(Object caller, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      if (indies == null) {
         Object[] sites = new Object[2];
         indies = sites;
      }

      if (indies[0] == null) {
         ConstantCallSite site = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
         indies[0] = site;
      }

      return indies[0];
   }

   /**
    * Site cell 0, handle cell 1, type (KL7Rewire, boolean)void. A link failure is kept in cell 0,
    * and the direct rewire.setVisible call follows.
    */
   private static void setVisible(KL7Rewire rewire, boolean visible) {
      KL7SimClosure9.Linkage linked = (KL7SimClosure9.Linkage)KL7SimClosure9.Linkage.cells.get(0);
      if (linked == null) {
         try {
            linked = KL7SimClosure9.Linkage.keep(0, KL7SimClosure9.Linkage.site(callRewireHandle(), MethodHandles.lookup(), "", callRewireType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = KL7SimClosure9.Linkage.keep(0, (Object)null, error);
         }
      }

      try {
         rewire.setVisible(visible);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Stores either the found bootstrap handle or the converted LinkageError in cell 1, so a
    * failure is rethrown by get() on every later call.
    */
   private static MethodHandle callRewireHandle() {
      KL7SimClosure9.Linkage linked = (KL7SimClosure9.Linkage)KL7SimClosure9.Linkage.cells.get(1);
      if (linked == null) {
         try {
            linked = KL7SimClosure9.Linkage.keep(1, MethodHandles.lookup().findStatic(KL7SimClosure9.class, "", bootstrapType()), (LinkageError)null);
         } catch (ReflectiveOperationException failure) {
            LinkageError error = KL7SimClosure9.Linkage.failure(failure);
            linked = KL7SimClosure9.Linkage.keep(1, (Object)null, error);
         } catch (LinkageError error) {
            linked = KL7SimClosure9.Linkage.keep(1, (Object)null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   /**
    * Matches the (Object, String, MethodType)Object signature of both bootstrap methods.
    */
   private static MethodType bootstrapType() {
      Class[] parameters = new Class[]{Object.class, String.class, MethodType.class};
      return MethodType.methodType(Object.class, parameters);
   }

   private static MethodType callRewireType() {
      Class[] parameters = new Class[]{KL7Rewire.class, Boolean.TYPE};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   /**
    * Site cell 2, handle cell 3, type (KL7Sim)KL7Rewire. It returns sim.getRewire() directly, so a
    * null sim throws a NullPointerException that passes out unchanged.
    */
   private static KL7Rewire getRewire(KL7Sim sim) {
      KL7SimClosure9.Linkage linked = (KL7SimClosure9.Linkage)KL7SimClosure9.Linkage.cells.get(2);
      if (linked == null) {
         try {
            linked = KL7SimClosure9.Linkage.keep(2, KL7SimClosure9.Linkage.site(getRewireHandle(), MethodHandles.lookup(), "", getRewireType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = KL7SimClosure9.Linkage.keep(2, (Object)null, error);
         }
      }

      try {
         return sim.getRewire();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodHandle getRewireHandle() {
      KL7SimClosure9.Linkage linked = (KL7SimClosure9.Linkage)KL7SimClosure9.Linkage.cells.get(3);
      if (linked == null) {
         try {
            linked = KL7SimClosure9.Linkage.keep(3, MethodHandles.lookup().findStatic(KL7SimClosure9.class, "", bootstrapType()), (LinkageError)null);
         } catch (ReflectiveOperationException failure) {
            LinkageError error = KL7SimClosure9.Linkage.failure(failure);
            linked = KL7SimClosure9.Linkage.keep(3, (Object)null, error);
         } catch (LinkageError error) {
            linked = KL7SimClosure9.Linkage.keep(3, (Object)null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   private static MethodType getRewireType() {
      Class[] parameters = new Class[]{KL7Sim.class};
      return MethodType.methodType(KL7Rewire.class, parameters);
   }

   // lazily linked call sites and bootstrap handles, each kept once per cell
   private static final class Linkage {
      final Object value;
      final LinkageError error;
      /**
       * Four cells: sites at 0 and 2, bootstrap handles at 1 and 3.
       */
      static final AtomicReferenceArray cells = new AtomicReferenceArray(4);

      Linkage(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      /**
       * The first compareAndSet wins, and every caller gets the stored Linkage back.
       */
      static KL7SimClosure9.Linkage keep(int cell, Object value, LinkageError error) {
         cells.compareAndSet(cell, (Object)null, new KL7SimClosure9.Linkage(value, error));
         return (KL7SimClosure9.Linkage)cells.get(cell);
      }

      Object get() {
         if (this.error != null) {
            throw this.error;
         } else {
            return this.value;
         }
      }

      /**
       * Accepts only a CallSite whose target type equals the MethodType in arguments[2]. Non-Error
       * failures are wrapped in a BootstrapMethodError.
       */
      static Object site(MethodHandle bootstrap, Object... arguments) {
         try {
            Object made = bootstrap.invokeWithArguments(arguments);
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
       * Accepts only a bootstrap whose first parameter is a Lookup, and checks the result against
       * the class in arguments[2].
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
       * A LinkageError cause is returned as it is; otherwise the error kind follows the exception
       * kind, with IncompatibleClassChangeError as the default.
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
         // The erased cast lets checked throwables pass unchanged, and the RuntimeException return
         // type lets callers write throw pass(x).
         throw (T)thrown;
      }
   }
}
