/*
 * Dispatches mouse clicks in the simulator window by comparing the event source with components
 * fetched from the simulator. A click on the info label runs showInfo and a click on the codebook
 * label runs showCodebook. A click on the output field copies the output text into the clip window
 * unless the box mode is O, then shows the clip, refreshes the display and regains focus. Every
 * call on the event, simulator, box or clip goes through a private static helper that first
 * records a linking outcome in a shared write-once Linkage cell, then makes the direct call and
 * rethrows any throwable unchanged.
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

import javax.swing.JLabel;
import javax.swing.JTextField;

import kl7.Box;
import kl7.BoxMode;

/**
 * Keeps no component references of its own, so every click matches against whatever the
 * simulator's getters return at that moment.
 */
class KL7Sim$MSimpleListener extends MouseAdapter {
   /**
    * The simulator whose labels, output field, box and clip are read and acted on. It is set once
    * by the constructor and never changes.
    */
   final KL7Sim sim;
   /**
    * Lazily allocated table of 14 ConstantCallSite slots, indexed by the number in each
    * linkVirtualN or linkStatic-N method. A slot, once filled, is returned as is on later calls.
    */
   private static transient volatile Object[] callSites;

   KL7Sim$MSimpleListener(KL7Sim sim) {
      this.sim = sim;
   }

   /**
    * Checks the three targets in a fixed order and stops at the first one that matches, so a click
    * on any other component does nothing. The source is read again for each comparison through a
    * separate helper, each with its own cell.
    */
   public void mouseClicked(MouseEvent event) {
      // The comparison uses ==, so it matches only the exact label instance that getInfoLabel
      // returns, not an equal-looking component.
      if (sourceSite0(event) == labelSite0(this.sim)) {
         actionSite0(this.sim);
      } else if (sourceSite1(event) == labelSite1(this.sim)) {
         actionSite1(this.sim);
      } else if (sourceSite2(event) == fieldSite(this.sim)) {
         // In mode O the clip text is left as it was, and the clip is still shown below with its
         // earlier contents.
         if (modeSite(boxSite(this.sim)) != BoxMode.O) {
            clipTextSite(clipSite0(this.sim), textSite(this.sim));
         }

         // This runs after the text is set, so the clip appears with the current output already in
         // it when the mode is not O.
         clipFlagSite(clipSite1(this.sim), true);
         // The display refresh comes before regainFocus, so focus goes back only after the
         // refreshed state is in place.
         actionSite2(this.sim);
         actionSite3(this.sim);
      }

   }

   /**
    * Press and release are ignored; only a completed click triggers any action.
    */
   public void mousePressed(MouseEvent event) {
   }

   public void mouseReleased(MouseEvent event) {
   }

   /**
    * Builds slot 10 on first use by resolving a class and a method name through
    * HiddenStrings.decode and wrapping the virtual handle in a ConstantCallSite. Failures surface
    * as the declared reflective exceptions, and the slot stays empty when that happens.
    */
   private static Object linkVirtual10(Object o, String s, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      if (callSites == null) {
         callSites = new Object[14];
      }
      if (callSites[10] == null) {
         // The first parameter of type is the receiver, so it is dropped before findVirtual. For
         // example, a type (KL7Sim)JLabel becomes ()JLabel for the lookup, and asType then adapts
         // the receiver-taking handle back to the full type.
         callSites[10] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
      }
      return callSites[10];
   }

   /**
    * Same virtual linking as slot 10, but cached in slot 9.
    */
   private static Object linkVirtual9(Object o, String s, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      if (callSites == null) {
         callSites = new Object[14];
      }
      if (callSites[9] == null) {
         callSites[9] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
      }
      return callSites[9];
   }

   /**
    * Static counterpart of the virtual linkers: findStatic receives type unchanged, because there
    * is no receiver parameter to strip.
    */
   private static Object linkStatic6(Object o, String s, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      if (callSites == null) {
         callSites = new Object[14];
      }
      if (callSites[6] == null) {
         // Here asType(type) converts the handle to the type it was looked up with. The outer
         // array check and this slot check together decide whether a new call site is built.
         callSites[6] = new ConstantCallSite(MethodHandles.lookup().findStatic(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type).asType(type));
      }
      return callSites[6];
   }

   /**
    * Static linking cached in slot 12.
    */
   private static Object linkStatic12(Object o, String s, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      if (callSites == null) {
         callSites = new Object[14];
      }
      if (callSites[12] == null) {
         callSites[12] = new ConstantCallSite(MethodHandles.lookup().findStatic(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type).asType(type));
      }
      return callSites[12];
   }

   /**
    * Static linking cached in slot 8.
    */
   private static Object linkStatic8(Object o, String s, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      if (callSites == null) {
         callSites = new Object[14];
      }
      if (callSites[8] == null) {
         callSites[8] = new ConstantCallSite(MethodHandles.lookup().findStatic(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type).asType(type));
      }
      return callSites[8];
   }

   /**
    * Virtual linking cached in slot 11, with the receiver parameter dropped as in slot 10.
    */
   private static Object linkVirtual11(Object o, String s, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      if (callSites == null) {
         callSites = new Object[14];
      }
      if (callSites[11] == null) {
         callSites[11] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
      }
      return callSites[11];
   }

   /**
    * Virtual linking cached in slot 3.
    */
   private static Object linkVirtual3(Object o, String s, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      if (callSites == null) {
         callSites = new Object[14];
      }
      if (callSites[3] == null) {
         callSites[3] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
      }
      return callSites[3];
   }

   /**
    * Static linking cached in slot 4.
    */
   private static Object linkStatic4(Object o, String s, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      if (callSites == null) {
         callSites = new Object[14];
      }
      if (callSites[4] == null) {
         callSites[4] = new ConstantCallSite(MethodHandles.lookup().findStatic(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type).asType(type));
      }
      return callSites[4];
   }

   /**
    * Virtual linking cached in slot 0.
    */
   private static Object linkVirtual0(Object o, String s, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      if (callSites == null) {
         callSites = new Object[14];
      }
      if (callSites[0] == null) {
         callSites[0] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
      }
      return callSites[0];
   }

   /**
    * Static linking cached in slot 5.
    */
   private static Object linkStatic5(Object o, String s, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      if (callSites == null) {
         callSites = new Object[14];
      }
      if (callSites[5] == null) {
         callSites[5] = new ConstantCallSite(MethodHandles.lookup().findStatic(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type).asType(type));
      }
      return callSites[5];
   }

   /**
    * Virtual linking cached in slot 13, the last index the 14-element table allows.
    */
   private static Object linkVirtual13(Object o, String s, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      if (callSites == null) {
         callSites = new Object[14];
      }
      if (callSites[13] == null) {
         callSites[13] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
      }
      return callSites[13];
   }

   /**
    * Static linking cached in slot 7.
    */
   private static Object linkStatic7(Object o, String s, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      if (callSites == null) {
         callSites = new Object[14];
      }
      if (callSites[7] == null) {
         callSites[7] = new ConstantCallSite(MethodHandles.lookup().findStatic(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type).asType(type));
      }
      return callSites[7];
   }

   /**
    * Virtual linking cached in slot 1.
    */
   private static Object linkVirtual1(Object o, String s, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      if (callSites == null) {
         callSites = new Object[14];
      }
      if (callSites[1] == null) {
         callSites[1] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
      }
      return callSites[1];
   }

   /**
    * Virtual linking cached in slot 2.
    */
   private static Object linkVirtual2(Object o, String s, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      if (callSites == null) {
         callSites = new Object[14];
      }
      if (callSites[2] == null) {
         callSites[2] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
      }
      return callSites[2];
   }

   /**
    * Returns the event source for the first comparison in mouseClicked. Before the call, it fills
    * cell 0 once with either the linked call site or the LinkageError raised while linking it.
    */
   private static Object sourceSite0(MouseEvent event) {
      Linkage linked = Linkage.cells.get(0);
      if (linked == null) {
         try {
            // If sourceBootstrap itself rethrows a stored error, that LinkageError is caught below
            // and becomes cell 0's recorded outcome.
            linked = Linkage.keep(0, Linkage.site(sourceBootstrap(), MethodHandles.lookup(), "", sourceType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(0, null, error);
         }
      }
      // Any throwable from the call is rethrown as is through Linkage.pass, so callers see the
      // original exception type, not a wrapper.
      try {
         return event.getSource();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Supplies the bootstrap handle shared by all three source helpers, cached in cell 1. Whatever
    * is stored first, handle or error, is what every later call gets.
    */
   private static MethodHandle sourceBootstrap() {
      Linkage linked = Linkage.cells.get(1);
      if (linked == null) {
         try {
            // Looks up a static method of this class whose type is given by bootstrapType.
            linked = Linkage.keep(1, MethodHandles.lookup().findStatic(KL7Sim$MSimpleListener.class, "", bootstrapType()), null);
         } catch (ReflectiveOperationException error) {
            // Reflective lookup exceptions are turned into the matching LinkageError subclass, so
            // the cell only ever holds errors.
            linked = Linkage.keep(1, null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(1, null, error);
         }
      }
      // Throws the stored error on every call once lookup has failed; otherwise it returns the
      // cached handle.
      return (MethodHandle) linked.get();
   }

   /**
    * The type every bootstrap lookup in this class uses: (Object, String, MethodType) returning
    * Object. It matches the three arguments that Linkage.site passes.
    */
   private static MethodType bootstrapType() {
      Class<?>[] parameters = {Object.class, String.class, MethodType.class};
      return MethodType.methodType(Object.class, parameters);
   }

   /**
    * Call-site type for reading the event source: takes a MouseEvent and returns Object.
    * Linkage.site requires the linked target to have exactly this type.
    */
   private static MethodType sourceType() {
      Class<?>[] parameters = {MouseEvent.class};
      return MethodType.methodType(Object.class, parameters);
   }

   /**
    * Fetches the info label for the first comparison, recording the linking outcome in cell 2
    * beforehand.
    */
   private static JLabel labelSite0(KL7Sim sim) {
      Linkage linked = Linkage.cells.get(2);
      if (linked == null) {
         try {
            linked = Linkage.keep(2, Linkage.site(labelBootstrap0(), MethodHandles.lookup(), "", labelType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(2, null, error);
         }
      }
      try {
         return sim.getInfoLabel();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Bootstrap handle for the info-label site, cached in cell 3.
    */
   private static MethodHandle labelBootstrap0() {
      Linkage linked = Linkage.cells.get(3);
      if (linked == null) {
         try {
            linked = Linkage.keep(3, MethodHandles.lookup().findStatic(KL7Sim$MSimpleListener.class, "", bootstrapType()), null);
         } catch (ReflectiveOperationException error) {
            linked = Linkage.keep(3, null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(3, null, error);
         }
      }
      return (MethodHandle) linked.get();
   }

   /**
    * Shared by both label helpers; a site linked through it must return JLabel from a KL7Sim.
    */
   private static MethodType labelType() {
      Class<?>[] parameters = {KL7Sim.class};
      return MethodType.methodType(JLabel.class, parameters);
   }

   /**
    * Runs showInfo on the simulator after recording cell 4.
    */
   private static void actionSite0(KL7Sim sim) {
      Linkage linked = Linkage.cells.get(4);
      if (linked == null) {
         try {
            linked = Linkage.keep(4, Linkage.site(actionBootstrap0(), MethodHandles.lookup(), "", actionType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(4, null, error);
         }
      }
      try {
         sim.showInfo();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Bootstrap handle for the showInfo site, cached in cell 5.
    */
   private static MethodHandle actionBootstrap0() {
      Linkage linked = Linkage.cells.get(5);
      if (linked == null) {
         try {
            linked = Linkage.keep(5, MethodHandles.lookup().findStatic(KL7Sim$MSimpleListener.class, "", bootstrapType()), null);
         } catch (ReflectiveOperationException error) {
            linked = Linkage.keep(5, null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(5, null, error);
         }
      }
      return (MethodHandle) linked.get();
   }

   /**
    * The void, KL7Sim-taking type shared by all four action helpers.
    */
   private static MethodType actionType() {
      Class<?>[] parameters = {KL7Sim.class};
      return MethodType.methodType(void.class, parameters);
   }

   /**
    * Second read of the event source, with its own cell 6 but the same bootstrap (cell 1) as
    * sourceSite0. So a failed bootstrap lookup shows up here as the same stored error.
    */
   private static Object sourceSite1(MouseEvent event) {
      Linkage linked = Linkage.cells.get(6);
      if (linked == null) {
         try {
            linked = Linkage.keep(6, Linkage.site(sourceBootstrap(), MethodHandles.lookup(), "", sourceType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(6, null, error);
         }
      }
      try {
         return event.getSource();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Fetches the codebook label, recording cell 7 first.
    */
   private static JLabel labelSite1(KL7Sim sim) {
      Linkage linked = Linkage.cells.get(7);
      if (linked == null) {
         try {
            linked = Linkage.keep(7, Linkage.site(labelBootstrap1(), MethodHandles.lookup(), "", labelType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(7, null, error);
         }
      }
      try {
         return sim.getBookLabel();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Bootstrap handle for the codebook-label site, cached in cell 8.
    */
   private static MethodHandle labelBootstrap1() {
      Linkage linked = Linkage.cells.get(8);
      if (linked == null) {
         try {
            linked = Linkage.keep(8, MethodHandles.lookup().findStatic(KL7Sim$MSimpleListener.class, "", bootstrapType()), null);
         } catch (ReflectiveOperationException error) {
            linked = Linkage.keep(8, null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(8, null, error);
         }
      }
      return (MethodHandle) linked.get();
   }

   /**
    * Runs showCodebook after recording cell 9.
    */
   private static void actionSite1(KL7Sim sim) {
      Linkage linked = Linkage.cells.get(9);
      if (linked == null) {
         try {
            linked = Linkage.keep(9, Linkage.site(actionBootstrap1(), MethodHandles.lookup(), "", actionType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(9, null, error);
         }
      }
      try {
         sim.showCodebook();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Bootstrap handle for the showCodebook site, cached in cell 10.
    */
   private static MethodHandle actionBootstrap1() {
      Linkage linked = Linkage.cells.get(10);
      if (linked == null) {
         try {
            linked = Linkage.keep(10, MethodHandles.lookup().findStatic(KL7Sim$MSimpleListener.class, "", bootstrapType()), null);
         } catch (ReflectiveOperationException error) {
            linked = Linkage.keep(10, null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(10, null, error);
         }
      }
      return (MethodHandle) linked.get();
   }

   /**
    * Third read of the event source, recorded in cell 11 and again using the bootstrap from cell
    * 1.
    */
   private static Object sourceSite2(MouseEvent event) {
      Linkage linked = Linkage.cells.get(11);
      if (linked == null) {
         try {
            linked = Linkage.keep(11, Linkage.site(sourceBootstrap(), MethodHandles.lookup(), "", sourceType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(11, null, error);
         }
      }
      try {
         return event.getSource();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Fetches the output text field for the third comparison, recording cell 12 first.
    */
   private static JTextField fieldSite(KL7Sim sim) {
      Linkage linked = Linkage.cells.get(12);
      if (linked == null) {
         try {
            linked = Linkage.keep(12, Linkage.site(fieldBootstrap(), MethodHandles.lookup(), "", fieldType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(12, null, error);
         }
      }
      try {
         return sim.getOutField();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Bootstrap handle for the output-field site, cached in cell 13.
    */
   private static MethodHandle fieldBootstrap() {
      Linkage linked = Linkage.cells.get(13);
      if (linked == null) {
         try {
            linked = Linkage.keep(13, MethodHandles.lookup().findStatic(KL7Sim$MSimpleListener.class, "", bootstrapType()), null);
         } catch (ReflectiveOperationException error) {
            linked = Linkage.keep(13, null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(13, null, error);
         }
      }
      return (MethodHandle) linked.get();
   }

   /**
    * Site type mapping a KL7Sim to its JTextField.
    */
   private static MethodType fieldType() {
      Class<?>[] parameters = {KL7Sim.class};
      return MethodType.methodType(JTextField.class, parameters);
   }

   /**
    * Reads the box mode that decides whether the clip text is replaced. A null box makes the call
    * throw, and that exception passes through unchanged.
    */
   private static BoxMode modeSite(Box box) {
      Linkage linked = Linkage.cells.get(14);
      if (linked == null) {
         try {
            linked = Linkage.keep(14, Linkage.site(modeBootstrap(), MethodHandles.lookup(), "", modeType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(14, null, error);
         }
      }
      try {
         return box.getMode();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Bootstrap handle for the mode site, cached in cell 15.
    */
   private static MethodHandle modeBootstrap() {
      Linkage linked = Linkage.cells.get(15);
      if (linked == null) {
         try {
            linked = Linkage.keep(15, MethodHandles.lookup().findStatic(KL7Sim$MSimpleListener.class, "", bootstrapType()), null);
         } catch (ReflectiveOperationException error) {
            linked = Linkage.keep(15, null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(15, null, error);
         }
      }
      return (MethodHandle) linked.get();
   }

   /**
    * Site type taking a Box and returning a BoxMode.
    */
   private static MethodType modeType() {
      Class<?>[] parameters = {Box.class};
      return MethodType.methodType(BoxMode.class, parameters);
   }

   /**
    * Fetches the simulator's box so its mode can be read, recording cell 16 first.
    */
   private static Box boxSite(KL7Sim sim) {
      Linkage linked = Linkage.cells.get(16);
      if (linked == null) {
         try {
            linked = Linkage.keep(16, Linkage.site(boxBootstrap(), MethodHandles.lookup(), "", boxType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(16, null, error);
         }
      }
      try {
         return sim.getBox();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Bootstrap handle for the box site, cached in cell 17.
    */
   private static MethodHandle boxBootstrap() {
      Linkage linked = Linkage.cells.get(17);
      if (linked == null) {
         try {
            linked = Linkage.keep(17, MethodHandles.lookup().findStatic(KL7Sim$MSimpleListener.class, "", bootstrapType()), null);
         } catch (ReflectiveOperationException error) {
            linked = Linkage.keep(17, null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(17, null, error);
         }
      }
      return (MethodHandle) linked.get();
   }

   /**
    * Site type mapping a KL7Sim to its Box.
    */
   private static MethodType boxType() {
      Class<?>[] parameters = {KL7Sim.class};
      return MethodType.methodType(Box.class, parameters);
   }

   /**
    * Puts the given text into the clip's text area, recording cell 18 first.
    */
   private static void clipTextSite(Kl7Clip clip, String text) {
      Linkage linked = Linkage.cells.get(18);
      if (linked == null) {
         try {
            linked = Linkage.keep(18, Linkage.site(clipTextBootstrap(), MethodHandles.lookup(), "", clipTextType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(18, null, error);
         }
      }
      try {
         clip.setTextArea(text);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Bootstrap handle for the clip-text site, cached in cell 19.
    */
   private static MethodHandle clipTextBootstrap() {
      Linkage linked = Linkage.cells.get(19);
      if (linked == null) {
         try {
            linked = Linkage.keep(19, MethodHandles.lookup().findStatic(KL7Sim$MSimpleListener.class, "", bootstrapType()), null);
         } catch (ReflectiveOperationException error) {
            linked = Linkage.keep(19, null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(19, null, error);
         }
      }
      return (MethodHandle) linked.get();
   }

   /**
    * Two-argument site type: a Kl7Clip and a String, with no result.
    */
   private static MethodType clipTextType() {
      Class<?>[] parameters = {Kl7Clip.class, String.class};
      return MethodType.methodType(void.class, parameters);
   }

   /**
    * Fetches the clip for the text update. Its cell is 20, but the bootstrap in cell 21 is shared
    * with clipSite1.
    */
   private static Kl7Clip clipSite0(KL7Sim sim) {
      Linkage linked = Linkage.cells.get(20);
      if (linked == null) {
         try {
            linked = Linkage.keep(20, Linkage.site(clipBootstrap(), MethodHandles.lookup(), "", clipType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(20, null, error);
         }
      }
      try {
         return sim.getClip();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Bootstrap handle for both clip-fetching sites, cached in cell 21.
    */
   private static MethodHandle clipBootstrap() {
      Linkage linked = Linkage.cells.get(21);
      if (linked == null) {
         try {
            linked = Linkage.keep(21, MethodHandles.lookup().findStatic(KL7Sim$MSimpleListener.class, "", bootstrapType()), null);
         } catch (ReflectiveOperationException error) {
            linked = Linkage.keep(21, null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(21, null, error);
         }
      }
      return (MethodHandle) linked.get();
   }

   /**
    * Site type mapping a KL7Sim to its Kl7Clip.
    */
   private static MethodType clipType() {
      Class<?>[] parameters = {KL7Sim.class};
      return MethodType.methodType(Kl7Clip.class, parameters);
   }

   /**
    * Fetches the output text that is copied into the clip, recording cell 22 first.
    */
   private static String textSite(KL7Sim sim) {
      Linkage linked = Linkage.cells.get(22);
      if (linked == null) {
         try {
            linked = Linkage.keep(22, Linkage.site(textBootstrap(), MethodHandles.lookup(), "", textType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(22, null, error);
         }
      }
      try {
         return sim.getOutText();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Bootstrap handle for the output-text site, cached in cell 23.
    */
   private static MethodHandle textBootstrap() {
      Linkage linked = Linkage.cells.get(23);
      if (linked == null) {
         try {
            linked = Linkage.keep(23, MethodHandles.lookup().findStatic(KL7Sim$MSimpleListener.class, "", bootstrapType()), null);
         } catch (ReflectiveOperationException error) {
            linked = Linkage.keep(23, null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(23, null, error);
         }
      }
      return (MethodHandle) linked.get();
   }

   /**
    * Site type mapping a KL7Sim to a String.
    */
   private static MethodType textType() {
      Class<?>[] parameters = {KL7Sim.class};
      return MethodType.methodType(String.class, parameters);
   }

   /**
    * Sets the clip's visibility to the given flag; mouseClicked always passes true. Cell 24 is
    * recorded first.
    */
   private static void clipFlagSite(Kl7Clip clip, boolean flag) {
      Linkage linked = Linkage.cells.get(24);
      if (linked == null) {
         try {
            linked = Linkage.keep(24, Linkage.site(clipFlagBootstrap(), MethodHandles.lookup(), "", clipFlagType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(24, null, error);
         }
      }
      try {
         clip.setVisible(flag);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Bootstrap handle for the visibility site, cached in cell 25.
    */
   private static MethodHandle clipFlagBootstrap() {
      Linkage linked = Linkage.cells.get(25);
      if (linked == null) {
         try {
            linked = Linkage.keep(25, MethodHandles.lookup().findStatic(KL7Sim$MSimpleListener.class, "", bootstrapType()), null);
         } catch (ReflectiveOperationException error) {
            linked = Linkage.keep(25, null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(25, null, error);
         }
      }
      return (MethodHandle) linked.get();
   }

   /**
    * Site type taking a Kl7Clip and a primitive boolean, with no result.
    */
   private static MethodType clipFlagType() {
      Class<?>[] parameters = {Kl7Clip.class, boolean.class};
      return MethodType.methodType(void.class, parameters);
   }

   /**
    * Second fetch of the clip, for the visibility call. It has its own cell 26 but shares the
    * bootstrap in cell 21 with clipSite0.
    */
   private static Kl7Clip clipSite1(KL7Sim sim) {
      Linkage linked = Linkage.cells.get(26);
      if (linked == null) {
         try {
            linked = Linkage.keep(26, Linkage.site(clipBootstrap(), MethodHandles.lookup(), "", clipType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(26, null, error);
         }
      }
      try {
         return sim.getClip();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Runs updateDisplay after recording cell 27.
    */
   private static void actionSite2(KL7Sim sim) {
      Linkage linked = Linkage.cells.get(27);
      if (linked == null) {
         try {
            linked = Linkage.keep(27, Linkage.site(actionBootstrap2(), MethodHandles.lookup(), "", actionType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(27, null, error);
         }
      }
      try {
         sim.updateDisplay();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Bootstrap handle for the updateDisplay site, cached in cell 28.
    */
   private static MethodHandle actionBootstrap2() {
      Linkage linked = Linkage.cells.get(28);
      if (linked == null) {
         try {
            linked = Linkage.keep(28, MethodHandles.lookup().findStatic(KL7Sim$MSimpleListener.class, "", bootstrapType()), null);
         } catch (ReflectiveOperationException error) {
            linked = Linkage.keep(28, null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(28, null, error);
         }
      }
      return (MethodHandle) linked.get();
   }

   /**
    * Runs regainFocus as the final step of an output-field click, recording cell 29 first.
    */
   private static void actionSite3(KL7Sim sim) {
      Linkage linked = Linkage.cells.get(29);
      if (linked == null) {
         try {
            linked = Linkage.keep(29, Linkage.site(actionBootstrap3(), MethodHandles.lookup(), "", actionType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(29, null, error);
         }
      }
      try {
         sim.regainFocus();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Bootstrap handle for the regainFocus site, cached in cell 30, the highest index.
    */
   private static MethodHandle actionBootstrap3() {
      Linkage linked = Linkage.cells.get(30);
      if (linked == null) {
         try {
            linked = Linkage.keep(30, MethodHandles.lookup().findStatic(KL7Sim$MSimpleListener.class, "", bootstrapType()), null);
         } catch (ReflectiveOperationException error) {
            linked = Linkage.keep(30, null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(30, null, error);
         }
      }
      return (MethodHandle) linked.get();
   }

   // Caches each lazily linked call site or bootstrap handle, or the error raised while linking it.
   private static final class Linkage {
      /**
       * Thirty-one cells, indices 0 to 30. The 17 call-site helpers and 14 bootstrap helpers each
       * own one cell, and the source and clip helpers share a bootstrap cell.
       */
      private static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(31);
      /**
       * The linked object, either a call site or a bootstrap handle. Each keep call passes either
       * this or error as null.
       */
      private final Object value;
      /**
       * The failure from linking. When it is non-null, get throws it instead of returning value.
       */
      private final LinkageError error;

      /**
       * Instances are created only by keep, so each one is immutable from the moment it is
       * published into a cell.
       */
      private Linkage(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      /**
       * Publishes a result into a cell and returns whatever the cell holds afterwards.
       */
      private static Linkage keep(int cell, Object value, LinkageError error) {
         // compareAndSet from null means the first writer wins. A thread that lost a race gets the
         // other thread's Linkage back instead of its own, so all callers agree on one outcome.
         cells.compareAndSet(cell, (Linkage)null, new Linkage(value, error));
         return cells.get(cell);
      }

      /**
       * A failed link is never retried: every later call rethrows the same stored error object.
       */
      private Object get() {
         if (this.error != null) {
            throw this.error;
         } else {
            return this.value;
         }
      }

      /**
       * Runs a bootstrap with the arguments lookup, name and type, and accepts the result only if
       * it is a CallSite whose target type equals arguments[2].
       */
      private static Object site(MethodHandle bootstrap, Object... arguments) {
         try {
            Object made = bootstrap.invokeWithArguments(arguments);
            // A bootstrap returning a non-CallSite raises ClassCastException here; the Throwable
            // catch below turns it into a BootstrapMethodError.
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
       * Runs a bootstrap that must take a MethodHandles.Lookup first, and returns its result
       * checked against the class in arguments[2].
       */
      private static Object constant(MethodHandle bootstrap, Object... arguments) {
         try {
            // It needs at least two parameters with Lookup first; any other shape throws a
            // BootstrapMethodError without invoking the bootstrap.
            if (bootstrap.type().parameterCount() >= 2 && bootstrap.type().parameterType(0) == MethodHandles.Lookup.class) {
               // Passing the result through identity for the class in arguments[2] makes invoke
               // cast it to that class. A mismatched result raises ClassCastException, which
               // becomes a BootstrapMethodError below.
               return MethodHandles.identity((Class<?>)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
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
       * Maps a reflective lookup exception to the LinkageError a normal link failure would raise.
       */
      private static LinkageError failure(ReflectiveOperationException thrown) {
         // A cause that is already a LinkageError is returned as is, so the original error
         // surfaces unchanged.
         if (thrown.getCause() instanceof LinkageError) {
            return (LinkageError)thrown.getCause();
         } else {
            // IncompatibleClassChangeError is the default, replaced by the matching subclass when
            // the type is known. For example, a NoSuchMethodException becomes a NoSuchMethodError
            // carrying the same message.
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

            // The cause is the exception's own cause when it has one; otherwise it is the
            // exception itself. Either way, the reflective failure stays reachable in stack
            // traces.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
         }
      }

      /**
       * Rethrows any throwable without wrapping it. T is inferred as RuntimeException at call
       * sites, so checked exceptions escape without being declared. The return type only lets
       * callers write throw Linkage.pass(...); the method never returns normally.
       */
      @SuppressWarnings("unchecked")
      private static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
         throw (T) thrown;
      }
   }
}
