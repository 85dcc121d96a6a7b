package gui;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

import kl7.Box;
import kl7.BoxMode;
import kl7.Register;

/**
 * Key listener for KL7Sim. The helpers come in three kinds. The handle$ methods resolve a static
 * method of this class by name. The type$ methods describe a call shape. The site$ methods create
 * a call site from a handle, a lookup, a name and a type on first use, then invoke its current
 * target. Each helper reads and fills one numbered slot in Linkage$.cells.
 */
class KL7Sim$KeyboardInput implements KeyListener {

   // Call sites and handles are linked lazily; each slot in Linkage$.cells
   // caches either the linked target or the failure that linking raised.
   private static MethodHandle handle$18() {
      // Slot 47 belongs to this method alone. Any other method reading slot 47 would get this
      // handle back, typed for a call it does not make.
      Linkage$ linked = Linkage$.cells.get(47);
      if (linked == null) {
         try {
            // Once keep has stored either the handle or the failure, later calls find the slot
            // filled and skip the lookup. A failed lookup is not retried.
            linked = Linkage$.keep(47, MethodHandles.lookup().findStatic(KL7Sim$KeyboardInput.class, "\u8ac7", type$0()), null);
         } catch (ReflectiveOperationException error) {
            // Checked reflective failures are converted by Linkage$.failure before they are kept.
            // A LinkageError, in the next catch, is kept exactly as raised.
            linked = Linkage$.keep(47, null, Linkage$.failure(error));
         } catch (LinkageError error) {
            linked = Linkage$.keep(47, null, error);
         }
      }
      // The cast relies on slot 47 being filled only by this method, with a MethodHandle or a kept
      // failure.
      return (MethodHandle) linked.get();
   }

   private static MethodType type$16() {
      // A new MethodType is built on every call. This is only reached while slot 54 is still
      // empty, so the cost falls on first linking alone.
      Class<?>[] parameters = {Box.class, Register.class};
      return MethodType.methodType(void.class, parameters);
   }

   /**
    * site$29 and site$35 also share a handle, name and type, in slots 48 and 55. The same holds
    * for site$31 and site$37 in slots 50 and 57, and for site$44 and site$46 in slots 70 and 74.
    */
   private static Box site$29(KL7Sim sim) {
      Linkage$ linked = Linkage$.cells.get(48);
      if (linked == null) {
         try {
            // Only LinkageError is caught here. Any other exception thrown while creating the site
            // leaves slot 48 empty, so the next call tries to link again.
            linked = Linkage$.keep(48, Linkage$.site(handle$3(), MethodHandles.lookup(), "\ud61f", type$4()), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(48, null, error);
         }
      }
      try {
         // invokeExact compares the static type of this expression with the site's type exactly.
         // The (Box) cast and the single KL7Sim argument must therefore stay as they are. A wider
         // cast such as Object, or another argument type, makes the call throw
         // WrongMethodTypeException rather than convert.
         return (Box) ((CallSite) linked.get()).getTarget().invokeExact(sim);
      } catch (Throwable thrown) {
         // invokeExact is declared to throw Throwable. Every failure from the target, checked or
         // not, leaves through Linkage$.pass, so this method declares nothing.
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * site$30, site$32, site$33 and site$36 use the same handle, name and type, but separate slots
    * (49, 52, 53 and 56). Each one links its own call site on first use and never reuses
    * another's.
    */
   private static BoxMode site$30(KL7Sim sim) {
      Linkage$ linked = Linkage$.cells.get(49);
      if (linked == null) {
         try {
            linked = Linkage$.keep(49, Linkage$.site(handle$12(), MethodHandles.lookup(), "\u315d", type$12()), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(49, null, error);
         }
      }
      try {
         return (BoxMode) ((CallSite) linked.get()).getTarget().invokeExact(sim);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * ch goes to invokeExact as a primitive char, matching the (KL7Sim, char) shape of type$17. A
    * boxed Character argument would not match.
    */
   private static void site$31(KL7Sim sim, char ch) {
      Linkage$ linked = Linkage$.cells.get(50);
      if (linked == null) {
         try {
            linked = Linkage$.keep(50, Linkage$.site(handle$19(), MethodHandles.lookup(), "\ua19b", type$17()), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(50, null, error);
         }
      }
      try {
         ((CallSite) linked.get()).getTarget().invokeExact(sim, ch);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * This resolves a static method declared in this class by name, with the type from type$0(). If
    * that method is renamed or its signature changes, the lookup fails, and the failure is what
    * slot 51 keeps from then on.
    */
   private static MethodHandle handle$19() {
      Linkage$ linked = Linkage$.cells.get(51);
      if (linked == null) {
         try {
            linked = Linkage$.keep(51, MethodHandles.lookup().findStatic(KL7Sim$KeyboardInput.class, "\ud047", type$0()), null);
         } catch (ReflectiveOperationException error) {
            linked = Linkage$.keep(51, null, Linkage$.failure(error));
         } catch (LinkageError error) {
            linked = Linkage$.keep(51, null, error);
         }
      }
      return (MethodHandle) linked.get();
   }

   private static MethodType type$17() {
      // These parameter types must stay in step with the arguments that site$31 and site$37 pass
      // to invokeExact, in this order: KL7Sim first, then char.
      Class<?>[] parameters = {KL7Sim.class, char.class};
      return MethodType.methodType(void.class, parameters);
   }

   private static BoxMode site$32(KL7Sim sim) {
      Linkage$ linked = Linkage$.cells.get(52);
      if (linked == null) {
         try {
            linked = Linkage$.keep(52, Linkage$.site(handle$12(), MethodHandles.lookup(), "\u315d", type$12()), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(52, null, error);
         }
      }
      try {
         return (BoxMode) ((CallSite) linked.get()).getTarget().invokeExact(sim);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static BoxMode site$33(KL7Sim sim) {
      Linkage$ linked = Linkage$.cells.get(53);
      if (linked == null) {
         try {
            linked = Linkage$.keep(53, Linkage$.site(handle$12(), MethodHandles.lookup(), "\u315d", type$12()), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(53, null, error);
         }
      }
      try {
         return (BoxMode) ((CallSite) linked.get()).getTarget().invokeExact(sim);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * The call is a bare statement, so invokeExact treats its return as void. That matches the void
    * return in type$16. Assigning the result to a variable would change the call type.
    */
   private static void site$34(Box box, Register register) {
      Linkage$ linked = Linkage$.cells.get(54);
      if (linked == null) {
         try {
            linked = Linkage$.keep(54, Linkage$.site(handle$18(), MethodHandles.lookup(), "\u6296", type$16()), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(54, null, error);
         }
      }
      try {
         ((CallSite) linked.get()).getTarget().invokeExact(box, register);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static Box site$35(KL7Sim sim) {
      Linkage$ linked = Linkage$.cells.get(55);
      if (linked == null) {
         try {
            linked = Linkage$.keep(55, Linkage$.site(handle$3(), MethodHandles.lookup(), "\ud61f", type$4()), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(55, null, error);
         }
      }
      try {
         return (Box) ((CallSite) linked.get()).getTarget().invokeExact(sim);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static BoxMode site$36(KL7Sim sim) {
      Linkage$ linked = Linkage$.cells.get(56);
      if (linked == null) {
         try {
            linked = Linkage$.keep(56, Linkage$.site(handle$12(), MethodHandles.lookup(), "\u315d", type$12()), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(56, null, error);
         }
      }
      try {
         return (BoxMode) ((CallSite) linked.get()).getTarget().invokeExact(sim);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static void site$37(KL7Sim sim, char ch) {
      Linkage$ linked = Linkage$.cells.get(57);
      if (linked == null) {
         try {
            linked = Linkage$.keep(57, Linkage$.site(handle$19(), MethodHandles.lookup(), "\ua19b", type$17()), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(57, null, error);
         }
      }
      try {
         ((CallSite) linked.get()).getTarget().invokeExact(sim, ch);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * The (boolean) cast keeps the call's static return type as primitive boolean, which is the
    * type invokeExact checks. Casting to Boolean instead would not match.
    */
   private static boolean site$38(KeyEvent event) {
      Linkage$ linked = Linkage$.cells.get(58);
      if (linked == null) {
         try {
            linked = Linkage$.keep(58, Linkage$.site(handle$20(), MethodHandles.lookup(), "\u03c6", type$14()), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(58, null, error);
         }
      }
      try {
         return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(event);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static MethodHandle handle$20() {
      Linkage$ linked = Linkage$.cells.get(59);
      if (linked == null) {
         try {
            linked = Linkage$.keep(59, MethodHandles.lookup().findStatic(KL7Sim$KeyboardInput.class, "\uc7ec", type$0()), null);
         } catch (ReflectiveOperationException error) {
            linked = Linkage$.keep(59, null, Linkage$.failure(error));
         } catch (LinkageError error) {
            linked = Linkage$.keep(59, null, error);
         }
      }
      return (MethodHandle) linked.get();
   }

   /**
    * flag is passed as a primitive boolean, after sim, matching the (KL7Sim, boolean) shape of
    * type$18.
    */
   private static void site$39(KL7Sim sim, boolean flag) {
      Linkage$ linked = Linkage$.cells.get(60);
      if (linked == null) {
         try {
            linked = Linkage$.keep(60, Linkage$.site(handle$21(), MethodHandles.lookup(), "\uc028", type$18()), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(60, null, error);
         }
      }
      try {
         ((CallSite) linked.get()).getTarget().invokeExact(sim, flag);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static MethodHandle handle$21() {
      Linkage$ linked = Linkage$.cells.get(61);
      if (linked == null) {
         try {
            linked = Linkage$.keep(61, MethodHandles.lookup().findStatic(KL7Sim$KeyboardInput.class, "\ub448", type$0()), null);
         } catch (ReflectiveOperationException error) {
            linked = Linkage$.keep(61, null, Linkage$.failure(error));
         } catch (LinkageError error) {
            linked = Linkage$.keep(61, null, error);
         }
      }
      return (MethodHandle) linked.get();
   }

   private static MethodType type$18() {
      Class<?>[] parameters = {KL7Sim.class, boolean.class};
      return MethodType.methodType(void.class, parameters);
   }

   private static void site$40(KL7Sim sim) {
      Linkage$ linked = Linkage$.cells.get(62);
      if (linked == null) {
         try {
            linked = Linkage$.keep(62, Linkage$.site(handle$22(), MethodHandles.lookup(), "\ua0d1", type$19()), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(62, null, error);
         }
      }
      try {
         ((CallSite) linked.get()).getTarget().invokeExact(sim);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static MethodHandle handle$22() {
      Linkage$ linked = Linkage$.cells.get(63);
      if (linked == null) {
         try {
            linked = Linkage$.keep(63, MethodHandles.lookup().findStatic(KL7Sim$KeyboardInput.class, "\u5725", type$0()), null);
         } catch (ReflectiveOperationException error) {
            linked = Linkage$.keep(63, null, Linkage$.failure(error));
         } catch (LinkageError error) {
            linked = Linkage$.keep(63, null, error);
         }
      }
      return (MethodHandle) linked.get();
   }

   private static MethodType type$19() {
      Class<?>[] parameters = {KL7Sim.class};
      return MethodType.methodType(void.class, parameters);
   }

   private static void site$41(KL7Sim sim) {
      Linkage$ linked = Linkage$.cells.get(64);
      if (linked == null) {
         try {
            linked = Linkage$.keep(64, Linkage$.site(handle$23(), MethodHandles.lookup(), "\u4c99", type$19()), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(64, null, error);
         }
      }
      try {
         ((CallSite) linked.get()).getTarget().invokeExact(sim);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static MethodHandle handle$23() {
      Linkage$ linked = Linkage$.cells.get(65);
      if (linked == null) {
         try {
            linked = Linkage$.keep(65, MethodHandles.lookup().findStatic(KL7Sim$KeyboardInput.class, "\uf94d", type$0()), null);
         } catch (ReflectiveOperationException error) {
            linked = Linkage$.keep(65, null, Linkage$.failure(error));
         } catch (LinkageError error) {
            linked = Linkage$.keep(65, null, error);
         }
      }
      return (MethodHandle) linked.get();
   }

   private static void site$42(KL7Sim sim) {
      Linkage$ linked = Linkage$.cells.get(66);
      if (linked == null) {
         try {
            linked = Linkage$.keep(66, Linkage$.site(handle$24(), MethodHandles.lookup(), "\u58ff", type$19()), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(66, null, error);
         }
      }
      try {
         ((CallSite) linked.get()).getTarget().invokeExact(sim);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static MethodHandle handle$24() {
      Linkage$ linked = Linkage$.cells.get(67);
      if (linked == null) {
         try {
            linked = Linkage$.keep(67, MethodHandles.lookup().findStatic(KL7Sim$KeyboardInput.class, "\uc675\u7d68", type$0()), null);
         } catch (ReflectiveOperationException error) {
            linked = Linkage$.keep(67, null, Linkage$.failure(error));
         } catch (LinkageError error) {
            linked = Linkage$.keep(67, null, error);
         }
      }
      return (MethodHandle) linked.get();
   }

   private static void site$43(KL7Sim sim) {
      Linkage$ linked = Linkage$.cells.get(68);
      if (linked == null) {
         try {
            linked = Linkage$.keep(68, Linkage$.site(handle$25(), MethodHandles.lookup(), "\ud499", type$19()), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(68, null, error);
         }
      }
      try {
         ((CallSite) linked.get()).getTarget().invokeExact(sim);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static MethodHandle handle$25() {
      Linkage$ linked = Linkage$.cells.get(69);
      if (linked == null) {
         try {
            linked = Linkage$.keep(69, MethodHandles.lookup().findStatic(KL7Sim$KeyboardInput.class, "\u168d", type$0()), null);
         } catch (ReflectiveOperationException error) {
            linked = Linkage$.keep(69, null, Linkage$.failure(error));
         } catch (LinkageError error) {
            linked = Linkage$.keep(69, null, error);
         }
      }
      return (MethodHandle) linked.get();
   }

   /**
    * The return is cast to exactly Thread, as type$20 declares. A subclass or Object here would
    * not match the linked type.
    */
   private static Thread site$44(KL7Sim sim) {
      Linkage$ linked = Linkage$.cells.get(70);
      if (linked == null) {
         try {
            linked = Linkage$.keep(70, Linkage$.site(handle$26(), MethodHandles.lookup(), "\u7ec6", type$20()), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(70, null, error);
         }
      }
      try {
         return (Thread) ((CallSite) linked.get()).getTarget().invokeExact(sim);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static MethodHandle handle$26() {
      Linkage$ linked = Linkage$.cells.get(71);
      if (linked == null) {
         try {
            linked = Linkage$.keep(71, MethodHandles.lookup().findStatic(KL7Sim$KeyboardInput.class, "\uc7d9", type$0()), null);
         } catch (ReflectiveOperationException error) {
            linked = Linkage$.keep(71, null, Linkage$.failure(error));
         } catch (LinkageError error) {
            linked = Linkage$.keep(71, null, error);
         }
      }
      return (MethodHandle) linked.get();
   }

   private static MethodType type$20() {
      Class<?>[] parameters = {KL7Sim.class};
      return MethodType.methodType(Thread.class, parameters);
   }

   /**
    * thread is the only argument, matching the single Thread parameter of type$21. The call
    * returns nothing.
    */
   private static void site$45(Thread thread) {
      Linkage$ linked = Linkage$.cells.get(72);
      if (linked == null) {
         try {
            linked = Linkage$.keep(72, Linkage$.site(handle$27(), MethodHandles.lookup(), "\u5758", type$21()), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(72, null, error);
         }
      }
      try {
         ((CallSite) linked.get()).getTarget().invokeExact(thread);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static MethodHandle handle$27() {
      Linkage$ linked = Linkage$.cells.get(73);
      if (linked == null) {
         try {
            linked = Linkage$.keep(73, MethodHandles.lookup().findStatic(KL7Sim$KeyboardInput.class, "\ud3be", type$0()), null);
         } catch (ReflectiveOperationException error) {
            linked = Linkage$.keep(73, null, Linkage$.failure(error));
         } catch (LinkageError error) {
            linked = Linkage$.keep(73, null, error);
         }
      }
      return (MethodHandle) linked.get();
   }

   private static MethodType type$21() {
      Class<?>[] parameters = {Thread.class};
      return MethodType.methodType(void.class, parameters);
   }

   private static Thread site$46(KL7Sim sim) {
      Linkage$ linked = Linkage$.cells.get(74);
      if (linked == null) {
         try {
            linked = Linkage$.keep(74, Linkage$.site(handle$26(), MethodHandles.lookup(), "\u7ec6", type$20()), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(74, null, error);
         }
      }
      try {
         return (Thread) ((CallSite) linked.get()).getTarget().invokeExact(sim);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * type$22 has an empty parameter list, so invokeExact is called with no arguments, and the
    * Thread cast supplies the return type.
    */
   private static Thread site$47() {
      Linkage$ linked = Linkage$.cells.get(75);
      if (linked == null) {
         try {
            // handle$28 is evaluated first, so any error it raises reaches the LinkageError catch
            // here, before the site exists.
            linked = Linkage$.keep(75, Linkage$.site(handle$28(), MethodHandles.lookup(), "\u57cd", type$22()), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(75, null, error);
         }
      }
      try {
         return (Thread) ((CallSite) linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static MethodHandle handle$28() {
      Linkage$ linked = Linkage$.cells.get(76);
      if (linked == null) {
         try {
            linked = Linkage$.keep(76, MethodHandles.lookup().findStatic(KL7Sim$KeyboardInput.class, "\u9e33", type$0()), null);
         } catch (ReflectiveOperationException error) {
            linked = Linkage$.keep(76, null, Linkage$.failure(error));
         } catch (LinkageError error) {
            linked = Linkage$.keep(76, null, error);
         }
      }
      return (MethodHandle) linked.get();
   }

   private static MethodType type$22() {
      Class<?>[] parameters = {};
      return MethodType.methodType(Thread.class, parameters);
   }

   /**
    * millis reaches invokeExact as a long, matching type$23. A caller passing an int is widened by
    * Java before it enters this method.
    */
   private static void site$48(long millis) {
      Linkage$ linked = Linkage$.cells.get(77);
      if (linked == null) {
         try {
            linked = Linkage$.keep(77, Linkage$.site(handle$29(), MethodHandles.lookup(), "\ucf19", type$23()), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(77, null, error);
         }
      }
      try {
         ((CallSite) linked.get()).getTarget().invokeExact(millis);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static MethodHandle handle$29() {
      Linkage$ linked = Linkage$.cells.get(78);
      if (linked == null) {
         try {
            linked = Linkage$.keep(78, MethodHandles.lookup().findStatic(KL7Sim$KeyboardInput.class, "\ucb9e", type$0()), null);
         } catch (ReflectiveOperationException error) {
            linked = Linkage$.keep(78, null, Linkage$.failure(error));
         } catch (LinkageError error) {
            linked = Linkage$.keep(78, null, error);
         }
      }
      return (MethodHandle) linked.get();
   }

   private static MethodType type$23() {
      Class<?>[] parameters = {long.class};
      return MethodType.methodType(void.class, parameters);
   }

   /**
    * The result comes back as primitive boolean through the (boolean) cast. This must match the
    * boolean return in type$24.
    */
   private static boolean site$49(KL7Sim sim) {
      Linkage$ linked = Linkage$.cells.get(79);
      if (linked == null) {
         try {
            linked = Linkage$.keep(79, Linkage$.site(handle$30(), MethodHandles.lookup(), "\u3d01", type$24()), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(79, null, error);
         }
      }
      try {
         return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(sim);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static MethodHandle handle$30() {
      Linkage$ linked = Linkage$.cells.get(80);
      if (linked == null) {
         try {
            linked = Linkage$.keep(80, MethodHandles.lookup().findStatic(KL7Sim$KeyboardInput.class, "\uaa97", type$0()), null);
         } catch (ReflectiveOperationException error) {
            linked = Linkage$.keep(80, null, Linkage$.failure(error));
         } catch (LinkageError error) {
            linked = Linkage$.keep(80, null, error);
         }
      }
      return (MethodHandle) linked.get();
   }

   private static MethodType type$24() {
      Class<?>[] parameters = {KL7Sim.class};
      return MethodType.methodType(boolean.class, parameters);
   }

   /**
    * The argument order follows type$25, KL7Sim and then Thread. Swapping them fails the exact
    * type check.
    */
   private static void site$50(KL7Sim sim, Thread thread) {
      Linkage$ linked = Linkage$.cells.get(81);
      if (linked == null) {
         try {
            linked = Linkage$.keep(81, Linkage$.site(handle$31(), MethodHandles.lookup(), "\ud0c9", type$25()), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(81, null, error);
         }
      }
      try {
         ((CallSite) linked.get()).getTarget().invokeExact(sim, thread);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static MethodHandle handle$31() {
      Linkage$ linked = Linkage$.cells.get(82);
      if (linked == null) {
         try {
            linked = Linkage$.keep(82, MethodHandles.lookup().findStatic(KL7Sim$KeyboardInput.class, "\uc613", type$0()), null);
         } catch (ReflectiveOperationException error) {
            linked = Linkage$.keep(82, null, Linkage$.failure(error));
         } catch (LinkageError error) {
            linked = Linkage$.keep(82, null, error);
         }
      }
      return (MethodHandle) linked.get();
   }

   private static MethodType type$25() {
      Class<?>[] parameters = {KL7Sim.class, Thread.class};
      return MethodType.methodType(void.class, parameters);
   }

   /**
    * site$51 uses type$21 like site$45, but with handle$32 rather than handle$27. The two sites
    * have the same call shape, yet are linked separately in slots 83 and 72.
    */
   private static void site$51(Thread thread) {
      Linkage$ linked = Linkage$.cells.get(83);
      if (linked == null) {
         try {
            linked = Linkage$.keep(83, Linkage$.site(handle$32(), MethodHandles.lookup(), "\u7ca6", type$21()), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(83, null, error);
         }
      }
      try {
         ((CallSite) linked.get()).getTarget().invokeExact(thread);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }
}
