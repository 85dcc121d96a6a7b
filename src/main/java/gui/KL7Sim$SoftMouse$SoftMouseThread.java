/*
 * Repeats a key press while the simulated mouse button stays down. run() loops, and each pass asks
 * the owning SoftMouse for its KL7Sim and checks isMouseDown. If the button is down, it sends the
 * stored channel, box mode and register through SoftMouse.sendKey, then sleeps 300 ms. An
 * interrupt during the sleep clears the mouse-down flag with setMouseDown(false) and ends the
 * loop. Every outside call goes through a private static wrapper that, on first use, links a call
 * site through a bootstrap method and records the outcome in a shared CallLinkage cell before
 * making the call directly, while the bootstrap methods keep their call sites in the static
 * callSites array, one slot each.
 */
package gui;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import kl7.BoxMode;
import kl7.Register;

class KL7Sim$SoftMouse$SoftMouseThread implements Runnable {
   char channel;
   /**
    * Box mode passed unchanged to each sendKey call; null until configured.
    */
   BoxMode boxMode;
   /**
    * Register passed unchanged to each sendKey call; null until configured.
    */
   Register register;
   /**
    * Owning SoftMouse; the simulator is fetched from it through getSim at every check rather than
    * kept in a field, so the loop reads whatever simulator the mouse returns at that moment.
    */
   final KL7Sim$SoftMouse outer;
   // Call sites created by the bootstrap methods, indexed per bootstrap method
   private static transient volatile Object[] callSites;

   /**
    * Leaves the key parameters at their defaults, so reconfThread must run before the thread
    * starts if the sent key should carry real values.
    */
   public KL7Sim$SoftMouse$SoftMouseThread(final KL7Sim$SoftMouse mouse) {
      this.outer = mouse;
   }

   /**
    * Chains to the one-argument constructor so outer is set first, then fills the key parameters
    * through reconfThread, the same path used when an existing instance is reused.
    */
   public KL7Sim$SoftMouse$SoftMouseThread(final KL7Sim$SoftMouse mouse, final char c, final BoxMode mode, final Register reg) {
      this(mouse);
      this.reconfThread(c, mode, reg);
   }

   /**
    * Overwrites all three key parameters together; softThread reads these fields anew on each pass
    * instead of copying them at start.
    */
   void reconfThread(final char channel, final BoxMode boxMode, final Register register) {
      this.channel = channel;
      this.boxMode = boxMode;
      this.register = register;
   }

   /**
    * Thread entry point; all work lives in softThread, which can also be called directly on the
    * current thread.
    */
   @Override
   public void run() {
      this.softThread();
   }

   /**
    * The do-while runs the body at least once, so a thread started while the button is up still
    * sleeps 300 ms once before the loop test sees isMouseDown false and exits. With the button
    * held for about 1 s, sends happen at roughly 0, 300, 600 and 900 ms, plus the time each send
    * takes.
    */
   public void softThread() {
      do {
         // Checked here as well as in the loop test because the first pass has no prior test and
         // the button may be released between the test and the next pass.
         if (isReady(getSim(this.outer))) {
            sendSoft(this.outer, this.channel, this.boxMode, this.register);
         }

         try {
            currentThread();
            // The fixed 300 ms pause sets the repeat rate of the key.
            sleep(300L);
         } catch (InterruptedException e) {
            // Interruption acts as the stop signal: the mouse-down flag is cleared on the
            // simulator and the method returns without a further send or loop test.
            finish(getSim2(this.outer), false);
            return;
         }
      } while (isReady2(getSim3(this.outer)));
   }

   /**
    * Bootstrap for slot 2. It creates the shared array on the first call to any bootstrap, then
    * binds a static method found by class and method name into a ConstantCallSite of the requested
    * type. Later calls return the same site and ignore caller and name.
    */
   private static Object bootstrap2(final Object caller, final String name, final MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      if (callSites == null) {
         callSites = new Object[6];
      }

      // The slot is filled once; a ConstantCallSite cannot be retargeted, so the first handle
      // bound here is the one every later caller receives.
      if (callSites[2] == null) {
         // asType converts the found handle to exactly the requested type, which CallLinkage.site
         // later compares with equals.
         callSites[2] = new ConstantCallSite(MethodHandles.lookup().findStatic(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type).asType(type));
      }

      return callSites[2];
   }

   /**
    * Works like bootstrap2, for slot 4.
    */
   private static Object bootstrap4(final Object caller, final String name, final MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      if (callSites == null) {
         callSites = new Object[6];
      }

      if (callSites[4] == null) {
         callSites[4] = new ConstantCallSite(MethodHandles.lookup().findStatic(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type).asType(type));
      }

      return callSites[4];
   }

   /**
    * Works like bootstrap2, for slot 3.
    */
   private static Object bootstrap3(final Object caller, final String name, final MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      if (callSites == null) {
         callSites = new Object[6];
      }

      if (callSites[3] == null) {
         callSites[3] = new ConstantCallSite(MethodHandles.lookup().findStatic(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type).asType(type));
      }

      return callSites[3];
   }

   /**
    * Works like bootstrap2, for slot 1.
    */
   private static Object bootstrap1(final Object caller, final String name, final MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      if (callSites == null) {
         callSites = new Object[6];
      }

      if (callSites[1] == null) {
         callSites[1] = new ConstantCallSite(MethodHandles.lookup().findStatic(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type).asType(type));
      }

      return callSites[1];
   }

   /**
    * Works like bootstrap2 for slot 5, with the lookup differing as noted inside.
    */
   private static Object bootstrap5(final Object caller, final String name, final MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      if (callSites == null) {
         callSites = new Object[6];
      }

      if (callSites[5] == null) {
         // Virtual target: the receiver is the first parameter of the call site type
         callSites[5] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
      }

      return callSites[5];
   }

   /**
    * Works like bootstrap2, for slot 0.
    */
   private static Object bootstrap0(final Object caller, final String name, final MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      if (callSites == null) {
         callSites = new Object[6];
      }

      if (callSites[0] == null) {
         callSites[0] = new ConstantCallSite(MethodHandles.lookup().findStatic(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type).asType(type));
      }

      return callSites[0];
   }

   /**
    * On first use, links a call site for cell 0 through the handle from isReadyHandle and stores
    * either the site or the LinkageError; it then returns sim.isMouseDown().
    */
   private static boolean isReady(final KL7Sim sim) {
      KL7Sim$SoftMouse$SoftMouseThread.CallLinkage linked = (KL7Sim$SoftMouse$SoftMouseThread.CallLinkage)KL7Sim$SoftMouse$SoftMouseThread.CallLinkage.cells.get(0);
      if (linked == null) {
         try {
            // site receives a Lookup, a name and the call type (KL7Sim) -> boolean, and accepts
            // the bootstrap's call site only if its target has exactly that type.
            linked = KL7Sim$SoftMouse$SoftMouseThread.CallLinkage.keep(0, KL7Sim$SoftMouse$SoftMouseThread.CallLinkage.site(isReadyHandle(), MethodHandles.lookup(), "", isReadyType()), null);
         } catch (LinkageError error) {
            // A linking failure is stored as the cell's error, so the slot is filled and linking
            // is not attempted again on later calls.
            linked = KL7Sim$SoftMouse$SoftMouseThread.CallLinkage.keep(0, null, error);
         }
      }

      try {
         return sim.isMouseDown();
      } catch (Throwable thrown) {
         // pass rethrows checked and unchecked throwables alike without wrapping; the throw
         // keyword only satisfies the compiler, since pass never returns.
         throw KL7Sim$SoftMouse$SoftMouseThread.CallLinkage.pass(thrown);
      }
   }

   /**
    * Resolves a static method of this class with the bootstrap signature once and caches it in
    * cell 1. get() then returns that handle or throws the stored LinkageError, so a failed lookup
    * fails the same way on every call.
    */
   private static MethodHandle isReadyHandle() {
      KL7Sim$SoftMouse$SoftMouseThread.CallLinkage linked = (KL7Sim$SoftMouse$SoftMouseThread.CallLinkage)KL7Sim$SoftMouse$SoftMouseThread.CallLinkage.cells.get(1);
      if (linked == null) {
         try {
            linked = KL7Sim$SoftMouse$SoftMouseThread.CallLinkage.keep(1, MethodHandles.lookup().findStatic(KL7Sim$SoftMouse$SoftMouseThread.class, "", bootstrapType()), null);
         } catch (ReflectiveOperationException error) {
            // failure turns the reflective exception into the matching LinkageError, so every cell
            // stores errors of one kind.
            linked = KL7Sim$SoftMouse$SoftMouseThread.CallLinkage.keep(1, null, KL7Sim$SoftMouse$SoftMouseThread.CallLinkage.failure(error));
         } catch (LinkageError error) {
            linked = KL7Sim$SoftMouse$SoftMouseThread.CallLinkage.keep(1, null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   /**
    * Signature shared by every handle lookup, (Object, String, MethodType) -> Object, the same
    * shape as bootstrap0 through bootstrap5.
    */
   private static MethodType bootstrapType() {
      final Class[] parameters = new Class[]{Object.class, String.class, MethodType.class};
      return MethodType.methodType(Object.class, parameters);
   }

   /**
    * (KL7Sim) -> boolean: the simulator as receiver of isMouseDown.
    */
   private static MethodType isReadyType() {
      final Class[] parameters = new Class[]{KL7Sim.class};
      return MethodType.methodType(Boolean.TYPE, parameters);
   }

   /**
    * Same pattern as isReady on cell 2, with its handle in cell 3; getSim2 and getSim3 repeat it
    * on cells 12 and 14 and share that handle cell.
    */
   private static KL7Sim getSim(final KL7Sim$SoftMouse mouse) {
      KL7Sim$SoftMouse$SoftMouseThread.CallLinkage linked = (KL7Sim$SoftMouse$SoftMouseThread.CallLinkage)KL7Sim$SoftMouse$SoftMouseThread.CallLinkage.cells.get(2);
      if (linked == null) {
         try {
            linked = KL7Sim$SoftMouse$SoftMouseThread.CallLinkage.keep(2, KL7Sim$SoftMouse$SoftMouseThread.CallLinkage.site(getSimHandle(), MethodHandles.lookup(), "", getSimType()), null);
         } catch (LinkageError error) {
            linked = KL7Sim$SoftMouse$SoftMouseThread.CallLinkage.keep(2, null, error);
         }
      }

      try {
         return mouse.getSim();
      } catch (Throwable thrown) {
         throw KL7Sim$SoftMouse$SoftMouseThread.CallLinkage.pass(thrown);
      }
   }

   private static MethodHandle getSimHandle() {
      KL7Sim$SoftMouse$SoftMouseThread.CallLinkage linked = (KL7Sim$SoftMouse$SoftMouseThread.CallLinkage)KL7Sim$SoftMouse$SoftMouseThread.CallLinkage.cells.get(3);
      if (linked == null) {
         try {
            linked = KL7Sim$SoftMouse$SoftMouseThread.CallLinkage.keep(3, MethodHandles.lookup().findStatic(KL7Sim$SoftMouse$SoftMouseThread.class, "", bootstrapType()), null);
         } catch (ReflectiveOperationException error) {
            linked = KL7Sim$SoftMouse$SoftMouseThread.CallLinkage.keep(3, null, KL7Sim$SoftMouse$SoftMouseThread.CallLinkage.failure(error));
         } catch (LinkageError error) {
            linked = KL7Sim$SoftMouse$SoftMouseThread.CallLinkage.keep(3, null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   /**
    * (SoftMouse) -> KL7Sim: the mouse as receiver of getSim.
    */
   private static MethodType getSimType() {
      final Class[] parameters = new Class[]{KL7Sim$SoftMouse.class};
      return MethodType.methodType(KL7Sim.class, parameters);
   }

   /**
    * Same pattern on cell 4 with its handle in cell 5; the channel, box mode and register go to
    * sendKey unchanged.
    */
   private static void sendSoft(final KL7Sim$SoftMouse mouse, final char channel, final BoxMode boxMode, final Register register) {
      KL7Sim$SoftMouse$SoftMouseThread.CallLinkage linked = (KL7Sim$SoftMouse$SoftMouseThread.CallLinkage)KL7Sim$SoftMouse$SoftMouseThread.CallLinkage.cells.get(4);
      if (linked == null) {
         try {
            linked = KL7Sim$SoftMouse$SoftMouseThread.CallLinkage.keep(4, KL7Sim$SoftMouse$SoftMouseThread.CallLinkage.site(sendSoftHandle(), MethodHandles.lookup(), "", sendSoftType()), null);
         } catch (LinkageError error) {
            linked = KL7Sim$SoftMouse$SoftMouseThread.CallLinkage.keep(4, null, error);
         }
      }

      try {
         mouse.sendKey(channel, boxMode, register);
      } catch (Throwable thrown) {
         throw KL7Sim$SoftMouse$SoftMouseThread.CallLinkage.pass(thrown);
      }
   }

   private static MethodHandle sendSoftHandle() {
      KL7Sim$SoftMouse$SoftMouseThread.CallLinkage linked = (KL7Sim$SoftMouse$SoftMouseThread.CallLinkage)KL7Sim$SoftMouse$SoftMouseThread.CallLinkage.cells.get(5);
      if (linked == null) {
         try {
            linked = KL7Sim$SoftMouse$SoftMouseThread.CallLinkage.keep(5, MethodHandles.lookup().findStatic(KL7Sim$SoftMouse$SoftMouseThread.class, "", bootstrapType()), null);
         } catch (ReflectiveOperationException error) {
            linked = KL7Sim$SoftMouse$SoftMouseThread.CallLinkage.keep(5, null, KL7Sim$SoftMouse$SoftMouseThread.CallLinkage.failure(error));
         } catch (LinkageError error) {
            linked = KL7Sim$SoftMouse$SoftMouseThread.CallLinkage.keep(5, null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   /**
    * Receiver first, then the three key parameters: (SoftMouse, char, BoxMode, Register) -> void.
    */
   private static MethodType sendSoftType() {
      final Class[] parameters = new Class[]{KL7Sim$SoftMouse.class, Character.TYPE, BoxMode.class, Register.class};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   /**
    * Same pattern on cells 6 and 7, returning Thread.currentThread().
    */
   private static Thread currentThread() {
      KL7Sim$SoftMouse$SoftMouseThread.CallLinkage linked = (KL7Sim$SoftMouse$SoftMouseThread.CallLinkage)KL7Sim$SoftMouse$SoftMouseThread.CallLinkage.cells.get(6);
      if (linked == null) {
         try {
            linked = KL7Sim$SoftMouse$SoftMouseThread.CallLinkage.keep(6, KL7Sim$SoftMouse$SoftMouseThread.CallLinkage.site(threadHandle(), MethodHandles.lookup(), "", threadType()), null);
         } catch (LinkageError error) {
            linked = KL7Sim$SoftMouse$SoftMouseThread.CallLinkage.keep(6, null, error);
         }
      }

      try {
         return Thread.currentThread();
      } catch (Throwable thrown) {
         throw KL7Sim$SoftMouse$SoftMouseThread.CallLinkage.pass(thrown);
      }
   }

   private static MethodHandle threadHandle() {
      KL7Sim$SoftMouse$SoftMouseThread.CallLinkage linked = (KL7Sim$SoftMouse$SoftMouseThread.CallLinkage)KL7Sim$SoftMouse$SoftMouseThread.CallLinkage.cells.get(7);
      if (linked == null) {
         try {
            linked = KL7Sim$SoftMouse$SoftMouseThread.CallLinkage.keep(7, MethodHandles.lookup().findStatic(KL7Sim$SoftMouse$SoftMouseThread.class, "", bootstrapType()), null);
         } catch (ReflectiveOperationException error) {
            linked = KL7Sim$SoftMouse$SoftMouseThread.CallLinkage.keep(7, null, KL7Sim$SoftMouse$SoftMouseThread.CallLinkage.failure(error));
         } catch (LinkageError error) {
            linked = KL7Sim$SoftMouse$SoftMouseThread.CallLinkage.keep(7, null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   /**
    * No parameters, returning Thread.
    */
   private static MethodType threadType() {
      final Class[] parameters = new Class[0];
      return MethodType.methodType(Thread.class, parameters);
   }

   /**
    * Same pattern on cells 8 and 9. InterruptedException leaves through pass even though it is
    * checked, and declaring it here is what lets softThread catch it.
    */
   private static void sleep(final long millis) throws InterruptedException {
      KL7Sim$SoftMouse$SoftMouseThread.CallLinkage linked = (KL7Sim$SoftMouse$SoftMouseThread.CallLinkage)KL7Sim$SoftMouse$SoftMouseThread.CallLinkage.cells.get(8);
      if (linked == null) {
         try {
            linked = KL7Sim$SoftMouse$SoftMouseThread.CallLinkage.keep(8, KL7Sim$SoftMouse$SoftMouseThread.CallLinkage.site(sleepHandle(), MethodHandles.lookup(), "", sleepType()), null);
         } catch (LinkageError error) {
            linked = KL7Sim$SoftMouse$SoftMouseThread.CallLinkage.keep(8, null, error);
         }
      }

      try {
         Thread.sleep(millis);
      } catch (Throwable thrown) {
         throw KL7Sim$SoftMouse$SoftMouseThread.CallLinkage.pass(thrown);
      }
   }

   private static MethodHandle sleepHandle() {
      KL7Sim$SoftMouse$SoftMouseThread.CallLinkage linked = (KL7Sim$SoftMouse$SoftMouseThread.CallLinkage)KL7Sim$SoftMouse$SoftMouseThread.CallLinkage.cells.get(9);
      if (linked == null) {
         try {
            linked = KL7Sim$SoftMouse$SoftMouseThread.CallLinkage.keep(9, MethodHandles.lookup().findStatic(KL7Sim$SoftMouse$SoftMouseThread.class, "", bootstrapType()), null);
         } catch (ReflectiveOperationException error) {
            linked = KL7Sim$SoftMouse$SoftMouseThread.CallLinkage.keep(9, null, KL7Sim$SoftMouse$SoftMouseThread.CallLinkage.failure(error));
         } catch (LinkageError error) {
            linked = KL7Sim$SoftMouse$SoftMouseThread.CallLinkage.keep(9, null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   /**
    * (long) -> void, matching Thread.sleep.
    */
   private static MethodType sleepType() {
      final Class[] parameters = new Class[]{Long.TYPE};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   /**
    * Same pattern on cells 10 and 11; sets the simulator's mouse-down flag to the given value, and
    * softThread passes false when it stops.
    */
   private static void finish(final KL7Sim sim, final boolean flag) {
      KL7Sim$SoftMouse$SoftMouseThread.CallLinkage linked = (KL7Sim$SoftMouse$SoftMouseThread.CallLinkage)KL7Sim$SoftMouse$SoftMouseThread.CallLinkage.cells.get(10);
      if (linked == null) {
         try {
            linked = KL7Sim$SoftMouse$SoftMouseThread.CallLinkage.keep(10, KL7Sim$SoftMouse$SoftMouseThread.CallLinkage.site(finishHandle(), MethodHandles.lookup(), "", finishType()), null);
         } catch (LinkageError error) {
            linked = KL7Sim$SoftMouse$SoftMouseThread.CallLinkage.keep(10, null, error);
         }
      }

      try {
         sim.setMouseDown(flag);
      } catch (Throwable thrown) {
         throw KL7Sim$SoftMouse$SoftMouseThread.CallLinkage.pass(thrown);
      }
   }

   private static MethodHandle finishHandle() {
      KL7Sim$SoftMouse$SoftMouseThread.CallLinkage linked = (KL7Sim$SoftMouse$SoftMouseThread.CallLinkage)KL7Sim$SoftMouse$SoftMouseThread.CallLinkage.cells.get(11);
      if (linked == null) {
         try {
            linked = KL7Sim$SoftMouse$SoftMouseThread.CallLinkage.keep(11, MethodHandles.lookup().findStatic(KL7Sim$SoftMouse$SoftMouseThread.class, "", bootstrapType()), null);
         } catch (ReflectiveOperationException error) {
            linked = KL7Sim$SoftMouse$SoftMouseThread.CallLinkage.keep(11, null, KL7Sim$SoftMouse$SoftMouseThread.CallLinkage.failure(error));
         } catch (LinkageError error) {
            linked = KL7Sim$SoftMouse$SoftMouseThread.CallLinkage.keep(11, null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   /**
    * (KL7Sim, boolean) -> void: simulator as receiver, then the new flag.
    */
   private static MethodType finishType() {
      final Class[] parameters = new Class[]{KL7Sim.class, Boolean.TYPE};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   /**
    * Second getSim call point with its own cell 12, reusing the handle cached by getSimHandle in
    * cell 3.
    */
   private static KL7Sim getSim2(final KL7Sim$SoftMouse mouse) {
      KL7Sim$SoftMouse$SoftMouseThread.CallLinkage linked = (KL7Sim$SoftMouse$SoftMouseThread.CallLinkage)KL7Sim$SoftMouse$SoftMouseThread.CallLinkage.cells.get(12);
      if (linked == null) {
         try {
            linked = KL7Sim$SoftMouse$SoftMouseThread.CallLinkage.keep(12, KL7Sim$SoftMouse$SoftMouseThread.CallLinkage.site(getSimHandle(), MethodHandles.lookup(), "", getSimType()), null);
         } catch (LinkageError error) {
            linked = KL7Sim$SoftMouse$SoftMouseThread.CallLinkage.keep(12, null, error);
         }
      }

      try {
         return mouse.getSim();
      } catch (Throwable thrown) {
         throw KL7Sim$SoftMouse$SoftMouseThread.CallLinkage.pass(thrown);
      }
   }

   /**
    * Loop-test twin of isReady on cell 13, reusing the handle cached by isReadyHandle in cell 1.
    */
   private static boolean isReady2(final KL7Sim sim) {
      KL7Sim$SoftMouse$SoftMouseThread.CallLinkage linked = (KL7Sim$SoftMouse$SoftMouseThread.CallLinkage)KL7Sim$SoftMouse$SoftMouseThread.CallLinkage.cells.get(13);
      if (linked == null) {
         try {
            linked = KL7Sim$SoftMouse$SoftMouseThread.CallLinkage.keep(13, KL7Sim$SoftMouse$SoftMouseThread.CallLinkage.site(isReadyHandle(), MethodHandles.lookup(), "", isReadyType()), null);
         } catch (LinkageError error) {
            linked = KL7Sim$SoftMouse$SoftMouseThread.CallLinkage.keep(13, null, error);
         }
      }

      try {
         return sim.isMouseDown();
      } catch (Throwable thrown) {
         throw KL7Sim$SoftMouse$SoftMouseThread.CallLinkage.pass(thrown);
      }
   }

   /**
    * Third getSim call point, cell 14, which feeds the simulator to isReady2 in the loop test.
    */
   private static KL7Sim getSim3(final KL7Sim$SoftMouse mouse) {
      KL7Sim$SoftMouse$SoftMouseThread.CallLinkage linked = (KL7Sim$SoftMouse$SoftMouseThread.CallLinkage)KL7Sim$SoftMouse$SoftMouseThread.CallLinkage.cells.get(14);
      if (linked == null) {
         try {
            linked = KL7Sim$SoftMouse$SoftMouseThread.CallLinkage.keep(14, KL7Sim$SoftMouse$SoftMouseThread.CallLinkage.site(getSimHandle(), MethodHandles.lookup(), "", getSimType()), null);
         } catch (LinkageError error) {
            linked = KL7Sim$SoftMouse$SoftMouseThread.CallLinkage.keep(14, null, error);
         }
      }

      try {
         return mouse.getSim();
      } catch (Throwable thrown) {
         throw KL7Sim$SoftMouse$SoftMouseThread.CallLinkage.pass(thrown);
      }
   }

   // Caches, per cell, either a linked value or the error raised while linking it.
   private static final class CallLinkage {
      /**
       * Linked result; each keep call passes either a value with a null error, or null here
       * together with the failure.
       */
      final Object value;
      final LinkageError error;
      /**
       * Fifteen slots, one for each cell number 0 to 14 used by the wrappers; a slot is null until
       * its first keep and nothing resets it afterwards.
       */
      static final AtomicReferenceArray cells = new AtomicReferenceArray(15);

      CallLinkage(final Object value, final LinkageError error) {
         this.value = value;
         this.error = error;
      }

      /**
       * compareAndSet fills only an empty slot, so when two threads race, the first entry wins and
       * both get that same entry back from the read that follows; a keep on an already filled slot
       * discards its new entry.
       */
      static KL7Sim$SoftMouse$SoftMouseThread.CallLinkage keep(final int cell, final Object value, final LinkageError error) {
         cells.compareAndSet(cell, null, new KL7Sim$SoftMouse$SoftMouseThread.CallLinkage(value, error));
         return (KL7Sim$SoftMouse$SoftMouseThread.CallLinkage)cells.get(cell);
      }

      /**
       * Replays a stored linking failure by throwing the same error object on every call;
       * otherwise it returns the value, which the callers cast to MethodHandle.
       */
      Object get() {
         if (this.error != null) {
            throw this.error;
         } else {
            return this.value;
         }
      }

      /**
       * Runs a bootstrap handle with arguments ordered as lookup, name, MethodType, and accepts
       * the result only if it is a CallSite whose target type equals that MethodType. A wrong
       * result raises ClassCastException or WrongMethodTypeException inside the try, so both reach
       * the caller wrapped.
       */
      static Object site(final MethodHandle bootstrap, final Object... arguments) {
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
       * Accepts only a bootstrap taking a Lookup first and at least two parameters. It runs that
       * bootstrap and passes the result through an identity handle on the class in arguments[2],
       * which converts it to that type; any other shape gives a BootstrapMethodError with no
       * cause.
       */
      static Object constant(final MethodHandle bootstrap, final Object... arguments) {
         try {
            if (bootstrap.type().parameterCount() >= 2 && bootstrap.type().parameterType(0) == MethodHandles.Lookup.class) {
               return MethodHandles.identity((Class)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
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
       * Maps a reflective exception to a LinkageError. A cause that is already a LinkageError is
       * returned as is; otherwise the default is IncompatibleClassChangeError, replaced by the
       * matching error for the three listed exception types. For example, a NoSuchMethodException
       * without a cause becomes a NoSuchMethodError whose cause is that exception, with the same
       * message.
       */
      static LinkageError failure(final ReflectiveOperationException thrown) {
         if (thrown.getCause() instanceof LinkageError) {
            return (LinkageError)thrown.getCause();
         } else {
            Object error = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException) {
               error = new IllegalAccessError(thrown.getMessage());
            }

            if (thrown instanceof NoSuchMethodException) {
               error = new NoSuchMethodError(thrown.getMessage());
            }

            if (thrown instanceof NoSuchFieldException) {
               error = new NoSuchFieldError(thrown.getMessage());
            }

            ((LinkageError)error).initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return (LinkageError)error;
         }
      }

      // Rethrows any throwable without the compiler requiring it to be declared
      static <T extends Throwable> RuntimeException pass(final Throwable thrown) throws T {
         throw (T)thrown;
      }
   }
}
