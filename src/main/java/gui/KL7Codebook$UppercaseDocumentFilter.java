/*
 * Filters text on its way into a Swing document: each insert or replace first runs the incoming
 * string through a regular-expression replacement, then upper-cases it, and hands the result to
 * the filter bypass. Every step goes through a small static helper that first tries to link a
 * method handle into one slot of a shared sixteen-cell Linkage cache, then makes the plain call
 * directly. A cell is filled at most once and holds either the linked result or the LinkageError
 * raised while linking. The insert and replace paths use separate cells for their own steps but
 * share the cells of the handle helpers. A PatternSyntaxException or BadLocationException is only
 * printed, never rethrown to the caller.
 */
package gui;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.regex.PatternSyntaxException;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

class KL7Codebook$UppercaseDocumentFilter extends DocumentFilter {
   /**
    * Holds the text after the pattern replacement but before upper-casing. It is overwritten on
    * every insert or replace and shared by both paths.
    */
   String newText = "";
   final KL7Codebook codebook;
   /**
    * Lazily created six-slot store of call sites, one slot per bootstrapVirtual method and indexed
    * by the digit in its name.
    */
   private static transient volatile Object[] callSites;

   KL7Codebook$UppercaseDocumentFilter(KL7Codebook kl7Codebook) {
      super();
      this.codebook = kl7Codebook;
   }

   /**
    * Called by the document for typed or pasted text. The text reaches the document only after
    * both transforms succeed, so a bad pattern leaves the document unchanged.
    */
   public void insertString(FilterBypass fb, int offset, String string, AttributeSet attr) {
      try {
         // the linked calls rethrow checked exceptions unchecked; this keeps the catch below legal
         if (false) {
            throw (BadLocationException) null;
         }
         // replaceAll treats the second argument as a regular expression and the third as a
         // replacement that may use $ group references. A malformed pattern throws
         // PatternSyntaxException, which the catch below handles.
         this.newText = invokeTransform3(string,
               HiddenStrings.decode(""),
               HiddenStrings.decode(""));
         // Upper-casing runs after the replacement, so any text the replacement inserts is
         // upper-cased too. toUpperCase uses the default locale; for example "ab1" becomes "AB1".
         invokeInsert(fb, offset, invokeTransform1(this.newText), attr);
      } catch (PatternSyntaxException e) {
         // Only prints the stack trace; the insert is dropped without informing the caller.
         invokePatternError(e);
      } catch (BadLocationException e) {
         invokeBadLocation(e);
      }

   }

   /**
    * Same pipeline as insertString, but it replaces length characters starting at offset. When
    * length is 0 it behaves as a plain insert at offset.
    */
   public void replace(FilterBypass fb, int offset, int length, String string, AttributeSet attr) {
      try {
         // the linked calls rethrow checked exceptions unchecked; this keeps the catch below legal
         if (false) {
            throw (BadLocationException) null;
         }
         this.newText = invokeTransform3Again(string,
               HiddenStrings.decode(""),
               HiddenStrings.decode(""));
         // The stored newText is upper-cased here, so a later insert or replace overwriting
         // newText cannot alter text already passed on.
         invokeReplace(fb, offset, length, invokeTransform1Again(this.newText), attr);
      } catch (PatternSyntaxException e) {
         invokePatternErrorAgain(e);
      } catch (BadLocationException e) {
         invokeBadLocationAgain(e);
      }

   }

   /**
    * Builds a constant call site for a virtual method on a class named by a decoded string. The
    * receiver is dropped from the requested type before the lookup, because findVirtual adds it
    * back. For a requested (String,String,String)String, the lookup uses (String,String)String,
    * and the handle it returns is again (String,String,String)String, which asType then matches
    * exactly. The array and the slot are only created while still null, so repeated calls return
    * the same site.
    */
   private static Object bootstrapVirtual5(Object caller, String name, MethodType type)
         throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      if (callSites == null)
         callSites = new Object[6];
      if (callSites[5] == null)
         callSites[5] = new ConstantCallSite(MethodHandles.lookup()
               .findVirtual(Class.forName(HiddenStrings.decode("")),
                     HiddenStrings.decode(""),
                     type.dropParameterTypes(0, 1))
               .asType(type));
      return callSites[5];
   }

   /**
    * Same construction as bootstrapVirtual5, cached in slot 3.
    */
   private static Object bootstrapVirtual3(Object caller, String name, MethodType type)
         throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      if (callSites == null)
         callSites = new Object[6];
      if (callSites[3] == null)
         callSites[3] = new ConstantCallSite(MethodHandles.lookup()
               .findVirtual(Class.forName(HiddenStrings.decode("")),
                     HiddenStrings.decode(""),
                     type.dropParameterTypes(0, 1))
               .asType(type));
      return callSites[3];
   }

   /**
    * Same construction, cached in slot 0.
    */
   private static Object bootstrapVirtual0(Object caller, String name, MethodType type)
         throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      if (callSites == null)
         callSites = new Object[6];
      if (callSites[0] == null)
         callSites[0] = new ConstantCallSite(MethodHandles.lookup()
               .findVirtual(Class.forName(HiddenStrings.decode("")),
                     HiddenStrings.decode(""),
                     type.dropParameterTypes(0, 1))
               .asType(type));
      return callSites[0];
   }

   /**
    * Same construction, cached in slot 2.
    */
   private static Object bootstrapVirtual2(Object caller, String name, MethodType type)
         throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      if (callSites == null)
         callSites = new Object[6];
      if (callSites[2] == null)
         callSites[2] = new ConstantCallSite(MethodHandles.lookup()
               .findVirtual(Class.forName(HiddenStrings.decode("")),
                     HiddenStrings.decode(""),
                     type.dropParameterTypes(0, 1))
               .asType(type));
      return callSites[2];
   }

   /**
    * Same construction, cached in slot 1.
    */
   private static Object bootstrapVirtual1(Object caller, String name, MethodType type)
         throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      if (callSites == null)
         callSites = new Object[6];
      if (callSites[1] == null)
         callSites[1] = new ConstantCallSite(MethodHandles.lookup()
               .findVirtual(Class.forName(HiddenStrings.decode("")),
                     HiddenStrings.decode(""),
                     type.dropParameterTypes(0, 1))
               .asType(type));
      return callSites[1];
   }

   /**
    * Same construction, cached in slot 4.
    */
   private static Object bootstrapVirtual4(Object caller, String name, MethodType type)
         throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      if (callSites == null)
         callSites = new Object[6];
      if (callSites[4] == null)
         callSites[4] = new ConstantCallSite(MethodHandles.lookup()
               .findVirtual(Class.forName(HiddenStrings.decode("")),
                     HiddenStrings.decode(""),
                     type.dropParameterTypes(0, 1))
               .asType(type));
      return callSites[4];
   }

   /**
    * Cell 0 is linked only on the first call. A LinkageError from linking is stored in the cell
    * but not thrown, so the direct replaceAll below still runs.
    */
   private static String invokeTransform3(String first, String second, String third) {
      Linkage linked = Linkage.cells.get(0);
      if (linked == null)
         try {
            linked = Linkage.keep(0,
                  Linkage.site(handleTransform3(), MethodHandles.lookup(), "",
                        typeTransform3()),
                  (LinkageError) null);
         } catch (LinkageError error) {
            linked = Linkage.keep(0, (Object) null, error);
         }

      try {
         return first.replaceAll(second, third);
      } catch (Throwable thrown) {
         // pass rethrows the original throwable unchanged, so a PatternSyntaxException reaches the
         // caller's catch unwrapped.
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 1 is shared by both replaceAll helpers. A failed lookup is converted by failure and
    * stored, and get rethrows it, so the same error repeats on every later call.
    */
   private static MethodHandle handleTransform3() {
      Linkage linked = Linkage.cells.get(1);
      if (linked == null)
         try {
            linked = Linkage.keep(1,
                  MethodHandles.lookup().findStatic(KL7Codebook$UppercaseDocumentFilter.class,
                        "", typeBootstrap()),
                  (LinkageError) null);
         } catch (ReflectiveOperationException failure) {
            linked = Linkage.keep(1, (Object) null,
                  Linkage.failure(failure));
         } catch (LinkageError error) {
            linked = Linkage.keep(1, (Object) null, error);
         }

      return (MethodHandle) linked.get();
   }

   private static MethodType typeBootstrap() {
      // Mirrors the (Object, String, MethodType) shape of the bootstrapVirtual methods.
      Class[] parameters = new Class[] { Object.class, String.class, MethodType.class };
      return MethodType.methodType(Object.class, parameters);
   }

   private static MethodType typeTransform3() {
      // Three String parameters and a String result, the shape of String.replaceAll with its
      // receiver as the first parameter.
      Class[] parameters = new Class[] { String.class, String.class, String.class };
      return MethodType.methodType(String.class, parameters);
   }

   /**
    * Cell 2 caches the linking attempt. The text is written through the bypass, which skips this
    * filter, so the insert does not recurse back into insertString.
    */
   private static void invokeInsert(FilterBypass bypass, int offset, String text, AttributeSet attributes) {
      Linkage linked = Linkage.cells.get(2);
      if (linked == null)
         try {
            linked = Linkage.keep(2,
                  Linkage.site(handleInsert(), MethodHandles.lookup(), "",
                        typeInsert()),
                  (LinkageError) null);
         } catch (LinkageError error) {
            linked = Linkage.keep(2, (Object) null, error);
         }

      try {
         bypass.insertString(offset, text, attributes);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodHandle handleInsert() {
      Linkage linked = Linkage.cells.get(3);
      if (linked == null)
         try {
            linked = Linkage.keep(3,
                  MethodHandles.lookup().findStatic(KL7Codebook$UppercaseDocumentFilter.class,
                        "", typeBootstrap()),
                  (LinkageError) null);
         } catch (ReflectiveOperationException failure) {
            linked = Linkage.keep(3, (Object) null,
                  Linkage.failure(failure));
         } catch (LinkageError error) {
            linked = Linkage.keep(3, (Object) null, error);
         }

      return (MethodHandle) linked.get();
   }

   private static MethodType typeInsert() {
      // The receiver bypass comes first, followed by the three arguments of
      // FilterBypass.insertString.
      Class[] parameters = new Class[] { FilterBypass.class, Integer.TYPE, String.class, AttributeSet.class };
      return MethodType.methodType(Void.TYPE, parameters);
   }

   /**
    * Cell 4 caches the linking attempt for the insert path; the replace path uses cell 13 instead.
    */
   private static String invokeTransform1(String text) {
      Linkage linked = Linkage.cells.get(4);
      if (linked == null)
         try {
            linked = Linkage.keep(4,
                  Linkage.site(handleTransform1(), MethodHandles.lookup(), "",
                        typeTransform1()),
                  (LinkageError) null);
         } catch (LinkageError error) {
            linked = Linkage.keep(4, (Object) null, error);
         }

      try {
         return text.toUpperCase();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodHandle handleTransform1() {
      Linkage linked = Linkage.cells.get(5);
      if (linked == null)
         try {
            linked = Linkage.keep(5,
                  MethodHandles.lookup().findStatic(KL7Codebook$UppercaseDocumentFilter.class,
                        "", typeBootstrap()),
                  (LinkageError) null);
         } catch (ReflectiveOperationException failure) {
            linked = Linkage.keep(5, (Object) null,
                  Linkage.failure(failure));
         } catch (LinkageError error) {
            linked = Linkage.keep(5, (Object) null, error);
         }

      return (MethodHandle) linked.get();
   }

   private static MethodType typeTransform1() {
      Class[] parameters = new Class[] { String.class };
      return MethodType.methodType(String.class, parameters);
   }

   /**
    * Cells 6 and 7 serve the pattern-error path of insertString. The error is printed to standard
    * error and then swallowed.
    */
   private static void invokePatternError(PatternSyntaxException exception) {
      Linkage linked = Linkage.cells.get(6);
      if (linked == null)
         try {
            linked = Linkage.keep(6,
                  Linkage.site(handlePatternError(), MethodHandles.lookup(), "",
                        typePatternError()),
                  (LinkageError) null);
         } catch (LinkageError error) {
            linked = Linkage.keep(6, (Object) null, error);
         }

      try {
         exception.printStackTrace();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodHandle handlePatternError() {
      Linkage linked = Linkage.cells.get(7);
      if (linked == null)
         try {
            linked = Linkage.keep(7,
                  MethodHandles.lookup().findStatic(KL7Codebook$UppercaseDocumentFilter.class,
                        "", typeBootstrap()),
                  (LinkageError) null);
         } catch (ReflectiveOperationException failure) {
            linked = Linkage.keep(7, (Object) null,
                  Linkage.failure(failure));
         } catch (LinkageError error) {
            linked = Linkage.keep(7, (Object) null, error);
         }

      return (MethodHandle) linked.get();
   }

   private static MethodType typePatternError() {
      Class[] parameters = new Class[] { PatternSyntaxException.class };
      return MethodType.methodType(Void.TYPE, parameters);
   }

   /**
    * Cell 8 caches linking for the bad-location path of insertString, and cell 9 caches its
    * handle. The exception comes from the bypass rejecting the offset.
    */
   private static void invokeBadLocation(BadLocationException exception) {
      Linkage linked = Linkage.cells.get(8);
      if (linked == null)
         try {
            linked = Linkage.keep(8,
                  Linkage.site(handleBadLocation(), MethodHandles.lookup(), "",
                        typeBadLocation()),
                  (LinkageError) null);
         } catch (LinkageError error) {
            linked = Linkage.keep(8, (Object) null, error);
         }

      try {
         exception.printStackTrace();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodHandle handleBadLocation() {
      Linkage linked = Linkage.cells.get(9);
      if (linked == null)
         try {
            linked = Linkage.keep(9,
                  MethodHandles.lookup().findStatic(KL7Codebook$UppercaseDocumentFilter.class,
                        "", typeBootstrap()),
                  (LinkageError) null);
         } catch (ReflectiveOperationException failure) {
            linked = Linkage.keep(9, (Object) null,
                  Linkage.failure(failure));
         } catch (LinkageError error) {
            linked = Linkage.keep(9, (Object) null, error);
         }

      return (MethodHandle) linked.get();
   }

   private static MethodType typeBadLocation() {
      Class[] parameters = new Class[] { BadLocationException.class };
      return MethodType.methodType(Void.TYPE, parameters);
   }

   /**
    * Replace-path copy of invokeTransform3 with its own cell 10, but sharing handle cell 1.
    */
   private static String invokeTransform3Again(String first, String second, String third) {
      Linkage linked = Linkage.cells.get(10);
      if (linked == null)
         try {
            linked = Linkage.keep(10,
                  Linkage.site(handleTransform3(), MethodHandles.lookup(), "",
                        typeTransform3()),
                  (LinkageError) null);
         } catch (LinkageError error) {
            linked = Linkage.keep(10, (Object) null, error);
         }

      try {
         return first.replaceAll(second, third);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 11 caches linking, and cell 12 holds the handle. The bypass writes the text without
    * passing it through this filter again.
    */
   private static void invokeReplace(FilterBypass bypass, int offset, int length, String text,
         AttributeSet attributes) {
      Linkage linked = Linkage.cells.get(11);
      if (linked == null)
         try {
            linked = Linkage.keep(11,
                  Linkage.site(handleReplace(), MethodHandles.lookup(), "",
                        typeReplace()),
                  (LinkageError) null);
         } catch (LinkageError error) {
            linked = Linkage.keep(11, (Object) null, error);
         }

      try {
         bypass.replace(offset, length, text, attributes);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodHandle handleReplace() {
      Linkage linked = Linkage.cells.get(12);
      if (linked == null)
         try {
            linked = Linkage.keep(12,
                  MethodHandles.lookup().findStatic(KL7Codebook$UppercaseDocumentFilter.class,
                        "", typeBootstrap()),
                  (LinkageError) null);
         } catch (ReflectiveOperationException failure) {
            linked = Linkage.keep(12, (Object) null,
                  Linkage.failure(failure));
         } catch (LinkageError error) {
            linked = Linkage.keep(12, (Object) null, error);
         }

      return (MethodHandle) linked.get();
   }

   private static MethodType typeReplace() {
      // The bypass comes first, then offset and length as ints, the text and the attributes.
      Class[] parameters = new Class[] { FilterBypass.class, Integer.TYPE, Integer.TYPE, String.class,
            AttributeSet.class };
      return MethodType.methodType(Void.TYPE, parameters);
   }

   /**
    * Replace-path copy of invokeTransform1, with cell 13 and shared handle cell 5.
    */
   private static String invokeTransform1Again(String text) {
      Linkage linked = Linkage.cells.get(13);
      if (linked == null)
         try {
            linked = Linkage.keep(13,
                  Linkage.site(handleTransform1(), MethodHandles.lookup(), "",
                        typeTransform1()),
                  (LinkageError) null);
         } catch (LinkageError error) {
            linked = Linkage.keep(13, (Object) null, error);
         }

      try {
         return text.toUpperCase();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Replace-path copy of invokePatternError, with cell 14 and shared handle cell 7.
    */
   private static void invokePatternErrorAgain(PatternSyntaxException exception) {
      Linkage linked = Linkage.cells.get(14);
      if (linked == null)
         try {
            linked = Linkage.keep(14,
                  Linkage.site(handlePatternError(), MethodHandles.lookup(), "",
                        typePatternError()),
                  (LinkageError) null);
         } catch (LinkageError error) {
            linked = Linkage.keep(14, (Object) null, error);
         }

      try {
         exception.printStackTrace();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Replace-path copy of invokeBadLocation, with cell 15 and shared handle cell 9.
    */
   private static void invokeBadLocationAgain(BadLocationException exception) {
      Linkage linked = Linkage.cells.get(15);
      if (linked == null)
         try {
            linked = Linkage.keep(15,
                  Linkage.site(handleBadLocation(), MethodHandles.lookup(), "",
                        typeBadLocation()),
                  (LinkageError) null);
         } catch (LinkageError error) {
            linked = Linkage.keep(15, (Object) null, error);
         }

      try {
         exception.printStackTrace();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   // Caches each linked call site (or the error from linking it) once per slot.
   private static final class Linkage {
      /**
       * The linked object, or null when linking failed.
       */
      final Object value;
      /**
       * Non-null only when linking failed. get gives this precedence over value.
       */
      final LinkageError error;
      /**
       * Sixteen cells, indices 0 to 15, each used by exactly one helper or shared handle lookup.
       */
      static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(16);

      Linkage(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      static Linkage keep(int cell, Object value, LinkageError error) {
         // The compare-and-set only installs into an empty cell. A thread that loses a race has
         // its own Linkage discarded.
         cells.compareAndSet(cell, (Linkage) null,
               new Linkage(value, error));
         // Reading the cell back after the compare-and-set makes every racing caller return the
         // same winning entry.
         return cells.get(cell);
      }

      /**
       * Rethrows a stored linking error on every call, so one failed lookup keeps failing the same
       * way.
       */
      Object get() {
         if (this.error != null) {
            throw this.error;
         } else {
            return this.value;
         }
      }

      /**
       * Invokes the bootstrap with the arguments (lookup, name, type). The result must be a
       * CallSite whose target type equals arguments[2], the requested MethodType; otherwise the
       * call throws ClassCastException or WrongMethodTypeException.
       */
      static Object site(MethodHandle bootstrap, Object... arguments) {
         try {
            Object made = bootstrap.invokeWithArguments(arguments);
            if (!(made instanceof CallSite)) {
               throw new ClassCastException();
            } else if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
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
       * Requires a bootstrap taking at least two parameters with a Lookup first. Its result is
       * passed through an identity handle for the class in arguments[2], so a result of the wrong
       * type fails there and is wrapped like any other exception.
       */
      static Object constant(MethodHandle bootstrap, Object... arguments) {
         try {
            if (bootstrap.type().parameterCount() < 2
                  || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
               throw new BootstrapMethodError();
            } else {
               return MethodHandles.identity((Class) arguments[2])
                     .invoke(bootstrap.invokeWithArguments(arguments));
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      /**
       * Maps a reflective failure to the matching LinkageError. For example, a
       * NoSuchMethodException with no cause becomes a NoSuchMethodError whose cause is that
       * exception.
       */
      static LinkageError failure(ReflectiveOperationException thrown) {
         // An existing LinkageError cause is returned as it is, without a new wrapper.
         if (thrown.getCause() instanceof LinkageError) {
            return (LinkageError) thrown.getCause();
         } else {
            // IncompatibleClassChangeError is the default for a reflective exception of any other
            // type, such as ClassNotFoundException. The checks below replace it for the three
            // recognised types.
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

            // The cause is the original exception's own cause when it has one, otherwise the
            // exception itself.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
         }
      }

      /**
       * Throws any throwable without declaring it: at the call sites T is inferred as
       * RuntimeException, so checked exceptions such as BadLocationException escape. The
       * RuntimeException return type lets callers write throw pass(x), although the method always
       * throws and never returns.
       */
      static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
         throw (T) thrown;
      }
   }
}
