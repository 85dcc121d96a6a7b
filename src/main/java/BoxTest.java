/*
 * Runs a Box from the command line or, with no arguments, through a fixed demonstration that
 * enciphers, deciphers, re-keys and enciphers a 45-piece buffer, printing each result. Apart from
 * constructors and HiddenStrings.decode, each call in main goes through a private wrapper. While
 * the wrapper's own cell in Linkage.cells is empty, it tries to link a call site and stores the
 * outcome, a value or a LinkageError; it then calls the receiver directly. The handleN helpers
 * cache bootstrap handles in shared cells, and bootstrapN builds ConstantCallSite objects cached
 * in callSites. Each keying runs setMode(P), setKey, setMode(E) in that order.
 */
import java.io.PrintStream;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import kl7.Box;
import kl7.BoxMode;

/**
 * Every member is static, so main needs no BoxTest instance; the only shared state is callSites
 * and Linkage.cells.
 */
public class BoxTest {
   /**
    * Created by whichever bootstrapN runs first and then shared by all fourteen of them, each
    * owning the slot whose index equals its number. Only the array reference is volatile; stores
    * into its elements are ordinary array writes.
    */
   private static transient volatile Object[] callSites;

   /**
    * A non-empty argument list is handled first and then ends the process through exit22(0), so
    * the demonstration further down runs only when args is empty.
    */
   public static void main(String[] args) {
      Box box = new Box();
      // args[0] is always taken as the key. With args {k}, the key k is set and echoed, a bare
      // line break is printed, and the process exits with status 0.
      if (args.length > 0) {
         println0(System.out, HiddenStrings.decode(""));
         // The box is put in BoxMode.P before setKey and switched to BoxMode.E right after. Every
         // keying in this method keeps that order, so a new keying path should follow it too.
         setMode1(box, BoxMode.P);
         setKey2(box, args[0]);
         setMode3(box, BoxMode.E);
         // The wrappers nest and run innermost first: the builder starts with decoded text,
         // append7 adds args[0], append6 adds more decoded text, and toString5 yields the line
         // that println4 prints.
         println4(System.out, toString5(append6(append7(new StringBuilder(HiddenStrings.decode("")), args[0]), HiddenStrings.decode(""))));
         if (args.length > 1) {
            // Counts the arguments after the key through the int overload append11. With args {k,
            // a, b}, it appends 3 - 1 = 2.
            println8(System.out, toString9(append10(append11(new StringBuilder(HiddenStrings.decode("")), args.length - 1), HiddenStrings.decode(""))));
            // Only an exact String.equals match of args[1] against the decoded marker selects
            // deciphering; any other second argument, including a near match, sends every argument
            // after the key to encipher.
            if (equals12(args[1], HiddenStrings.decode(""))) {
               println13(System.out, HiddenStrings.decode(""));
               // BoxMode.D is entered only after the P, setKey, E keying above, the same order the
               // demonstration uses before each decipher call.
               setMode14(box, BoxMode.D);

               // Starts at index 2, so the marker in args[1] is not deciphered. With args {k,
               // marker, x, y}, it deciphers x and then y, while the count printed earlier was 3
               // because the count includes the marker.
               for(int i = 2; i < args.length; ++i) {
                  String result = decipher15(box, args[i]);
                  // print, not println, so the results of successive arguments run together on one
                  // line that println20 ends after the loop.
                  print16(System.out, result);
               }
            } else {
               println17(System.out, HiddenStrings.decode(""));

               // Starts at index 1 because args[1] did not match the marker and is itself text to
               // encipher. With args {k, a, b}, both a and b are enciphered.
               for(int i = 1; i < args.length; ++i) {
                  String result = encipher18(box, args[i]);
                  print19(System.out, result);
               }
            }

            // Ends the line begun by the print calls. It also runs when the loop had nothing to
            // do, as with args {k, marker}, where the decipher loop starts at index 2 and stops at
            // once.
            println20(System.out);
         } else {
            // Only the key was given, so nothing is processed and just a line break is printed.
            println21(System.out);
         }

         // System.exit does not return normally, which keeps the argument path from falling
         // through into the demonstration below.
         exit22(0);
      }

      // The demonstration keys the box from decoded text, using the same P, setKey, E sequence as
      // the argument path.
      setMode23(box, BoxMode.P);
      setKey24(box, HiddenStrings.decode(""));
      setMode25(box, BoxMode.E);
      String input = HiddenStrings.decode("");
      // input is enciphered here and again by encipher49 under the second keying, so both printed
      // outputs come from the same text.
      String output = encipher26(box, input);
      println27(System.out, HiddenStrings.decode(""));
      // Echoes input between two pieces of decoded text; the next line prints the enciphered
      // output the same way.
      println28(System.out, toString29(append30(append31(new StringBuilder(HiddenStrings.decode("")), input), HiddenStrings.decode(""))));
      println32(System.out, toString33(append34(append35(new StringBuilder(HiddenStrings.decode("")), output), HiddenStrings.decode(""))));
      println36(System.out, HiddenStrings.decode(""));
      // Re-keys with a fresh P, setKey, E sequence and only then switches to D at setMode40,
      // rather than switching the mode directly from the state encipher26 left behind.
      setMode37(box, BoxMode.P);
      setKey38(box, HiddenStrings.decode(""));
      setMode39(box, BoxMode.E);
      setMode40(box, BoxMode.D);
      // Deciphers output, the string returned by encipher26, into roundTrip, which is printed
      // below.
      String roundTrip = decipher41(box, output);
      println42(System.out, toString43(append44(append45(new StringBuilder(HiddenStrings.decode("")), roundTrip), HiddenStrings.decode(""))));
      // Second keying, in the same P, setKey, E order, before the same input is enciphered again.
      setMode46(box, BoxMode.P);
      setKey47(box, HiddenStrings.decode(""));
      setMode48(box, BoxMode.E);
      String secondOutput = encipher49(box, input);
      println50(System.out, HiddenStrings.decode(""));
      println51(System.out, toString52(append53(append54(new StringBuilder(HiddenStrings.decode("")), input), HiddenStrings.decode(""))));
      println55(System.out, toString56(append57(append58(new StringBuilder(HiddenStrings.decode("")), secondOutput), HiddenStrings.decode(""))));
      println59(System.out, HiddenStrings.decode(""));
      // Repeats the re-key-then-D sequence used before decipher41, this time ahead of deciphering
      // secondOutput.
      setMode60(box, BoxMode.P);
      setKey61(box, HiddenStrings.decode(""));
      setMode62(box, BoxMode.E);
      setMode63(box, BoxMode.D);
      String secondRoundTrip = decipher64(box, secondOutput);
      println65(System.out, toString66(append67(append68(new StringBuilder(HiddenStrings.decode("")), secondRoundTrip), HiddenStrings.decode(""))));
      // Final section: the box is keyed again, then a longer input built by repetition is
      // enciphered.
      setMode69(box, BoxMode.P);
      setKey70(box, HiddenStrings.decode(""));
      setMode71(box, BoxMode.E);
      // A StringBuffer rather than a StringBuilder, so its append and toString go through separate
      // wrappers with their own site types, type11 and type12.
      StringBuffer buffer = new StringBuffer();

      // Appends the same decoded piece 45 times. If that piece had length 2, for example, the
      // buffer would hold 90 characters.
      for(int i = 0; i < 45; ++i) {
         append72(buffer, HiddenStrings.decode(""));
      }

      // The buffer is converted here for enciphering and again by toString80 for the echo. Nothing
      // is appended in between, so both conversions see the same content.
      String bufferOutput = encipher73(box, toString74(buffer));
      println75(System.out, HiddenStrings.decode(""));
      println76(System.out, toString77(append78(append79(new StringBuilder(HiddenStrings.decode("")), toString80(buffer)), HiddenStrings.decode(""))));
      // bufferOutput is printed last. main then returns normally, since only the argument path
      // calls exit.
      println81(System.out, toString82(append83(append84(new StringBuilder(HiddenStrings.decode("")), bufferOutput), HiddenStrings.decode(""))));
   }

   /**
    * Builds the call site for slot 5 once. It loads a class and finds a virtual method, both named
    * by decoded text, searching with type minus its first parameter because findVirtual adds the
    * receiver back as a leading parameter. asType adapts the handle to exactly type, so the
    * ConstantCallSite target type equals the type that Linkage.site checks.
    */
   private static Object bootstrap5(Object caller, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      // The first builder to run creates the shared 14-slot array; each builder repeats this check
      // because any of them may run first.
      if (callSites == null) {
         callSites = new Object[14];
      }

      // Only the first request resolves anything. Later requests return the stored site whatever
      // name and type they pass, so the type given on the first request decides the target's type
      // for good.
      if (callSites[5] == null) {
         MethodHandles.Lookup lookup = MethodHandles.lookup();
         // For a requested type (Box, String)String, the search uses (String)String. findVirtual
         // returns a handle whose leading parameter is the loaded class, and asType converts that
         // parameter to Box. A lookup failure throws before the store, leaving the slot empty.
         callSites[5] = new ConstantCallSite(lookup.findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
      }

      // Returned as Object so the method has the (Object, String, MethodType)Object shape that
      // type0 describes.
      return callSites[5];
   }

   /**
    * Slot 6 builder with the same steps as bootstrap5. Lookup exceptions propagate unchanged and
    * nothing is stored in callSites[6] when one occurs, so the next request tries again.
    */
   private static Object bootstrap6(Object caller, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      if (callSites == null) {
         callSites = new Object[14];
      }

      if (callSites[6] == null) {
         MethodHandles.Lookup lookup = MethodHandles.lookup();
         callSites[6] = new ConstantCallSite(lookup.findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
      }

      return callSites[6];
   }

   /**
    * Slot 4 builder. Because asType runs before the store, a conversion that throws
    * WrongMethodTypeException also leaves the slot empty.
    */
   private static Object bootstrap4(Object caller, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      if (callSites == null) {
         callSites = new Object[14];
      }

      if (callSites[4] == null) {
         MethodHandles.Lookup lookup = MethodHandles.lookup();
         callSites[4] = new ConstantCallSite(lookup.findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
      }

      return callSites[4];
   }

   /**
    * Slot 1 builder. The lookup is MethodHandles.lookup() taken inside BoxTest, so access to the
    * loaded class and method is checked from BoxTest's point of view.
    */
   private static Object bootstrap1(Object caller, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      if (callSites == null) {
         callSites = new Object[14];
      }

      if (callSites[1] == null) {
         MethodHandles.Lookup lookup = MethodHandles.lookup();
         callSites[1] = new ConstantCallSite(lookup.findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
      }

      return callSites[1];
   }

   /**
    * Slot 3 builder. A ConstantCallSite never changes its target, so once the slot is filled,
    * every later request for slot 3 yields the same resolved method.
    */
   private static Object bootstrap3(Object caller, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      if (callSites == null) {
         callSites = new Object[14];
      }

      if (callSites[3] == null) {
         MethodHandles.Lookup lookup = MethodHandles.lookup();
         callSites[3] = new ConstantCallSite(lookup.findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
      }

      return callSites[3];
   }

   /**
    * Slot 13, the highest index the 14-element array holds. A fifteenth builder would need the
    * array size raised in every builder, since each one may be the one that creates the array.
    */
   private static Object bootstrap13(Object caller, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      if (callSites == null) {
         callSites = new Object[14];
      }

      if (callSites[13] == null) {
         MethodHandles.Lookup lookup = MethodHandles.lookup();
         callSites[13] = new ConstantCallSite(lookup.findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
      }

      return callSites[13];
   }

   /**
    * Unlike the other builders, slot 9 uses findStatic with the full type, because a static target
    * takes no receiver to drop. The asType call therefore leaves the handle's type unchanged.
    */
   private static Object bootstrap9(Object caller, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      if (callSites == null) {
         callSites = new Object[14];
      }

      if (callSites[9] == null) {
         MethodHandles.Lookup lookup = MethodHandles.lookup();
         callSites[9] = new ConstantCallSite(lookup.findStatic(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type).asType(type));
      }

      return callSites[9];
   }

   /**
    * Slot 11 builder. Class.forName loads and initializes the named class through BoxTest's class
    * loader, so any static initializer of that class runs on the first request.
    */
   private static Object bootstrap11(Object caller, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      if (callSites == null) {
         callSites = new Object[14];
      }

      if (callSites[11] == null) {
         MethodHandles.Lookup lookup = MethodHandles.lookup();
         callSites[11] = new ConstantCallSite(lookup.findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
      }

      return callSites[11];
   }

   /**
    * Slot 10 builder. The method is chosen by the decoded class and method names together with the
    * parameter types left after the receiver is removed, so overloads such as append(String) and
    * append(int) are told apart by those types.
    */
   private static Object bootstrap10(Object caller, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      if (callSites == null) {
         callSites = new Object[14];
      }

      if (callSites[10] == null) {
         MethodHandles.Lookup lookup = MethodHandles.lookup();
         callSites[10] = new ConstantCallSite(lookup.findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
      }

      return callSites[10];
   }

   /**
    * Slot 8 builder. findVirtual also finds methods the loaded class inherits, and the resulting
    * handle dispatches on the receiver's run-time class.
    */
   private static Object bootstrap8(Object caller, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      if (callSites == null) {
         callSites = new Object[14];
      }

      if (callSites[8] == null) {
         MethodHandles.Lookup lookup = MethodHandles.lookup();
         callSites[8] = new ConstantCallSite(lookup.findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
      }

      return callSites[8];
   }

   /**
    * Slot 0 builder. The return type stays in the search type, so a method matches only if its
    * declared return type equals the requested one before asType is applied.
    */
   private static Object bootstrap0(Object caller, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      if (callSites == null) {
         callSites = new Object[14];
      }

      if (callSites[0] == null) {
         MethodHandles.Lookup lookup = MethodHandles.lookup();
         callSites[0] = new ConstantCallSite(lookup.findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
      }

      return callSites[0];
   }

   /**
    * Slot 2 builder. findVirtual's handle already has a leading receiver parameter, so dropping
    * exactly one parameter keeps the final arity equal to type's.
    */
   private static Object bootstrap2(Object caller, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      if (callSites == null) {
         callSites = new Object[14];
      }

      if (callSites[2] == null) {
         MethodHandles.Lookup lookup = MethodHandles.lookup();
         callSites[2] = new ConstantCallSite(lookup.findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
      }

      return callSites[2];
   }

   /**
    * Slot 7 builder. A primitive such as int in the requested type stays primitive in the search
    * type, so the target must declare the primitive, not its box.
    */
   private static Object bootstrap7(Object caller, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      if (callSites == null) {
         callSites = new Object[14];
      }

      if (callSites[7] == null) {
         MethodHandles.Lookup lookup = MethodHandles.lookup();
         callSites[7] = new ConstantCallSite(lookup.findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
      }

      return callSites[7];
   }

   /**
    * Slot 12 builder. Like the others, it declares the checked lookup exceptions instead of
    * converting them, leaving that to a caller such as Linkage.site, which wraps non-Error
    * throwables in BootstrapMethodError.
    */
   private static Object bootstrap12(Object caller, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      if (callSites == null) {
         callSites = new Object[14];
      }

      if (callSites[12] == null) {
         MethodHandles.Lookup lookup = MethodHandles.lookup();
         callSites[12] = new ConstantCallSite(lookup.findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
      }

      return callSites[12];
   }

   // Holds either a resolved linkage value or the error raised while resolving it, one per cell.
   private static final class Linkage {
      /**
       * One cell per wrapper and per handle helper, using indices 0 through 98.
       * AtomicReferenceArray throws IndexOutOfBoundsException for any index outside that range, so
       * a new wrapper needs both a fresh index and a larger size.
       */
      static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(99);
      /**
       * The shown callers pass either a value with a null error or a null value with an error,
       * never both.
       */
      final Object value;
      final LinkageError error;

      Linkage(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      /**
       * compareAndSet installs only into an empty cell, and the following get returns whatever the
       * cell then holds. When two threads race, the loser receives the winner's Linkage and its
       * own result is dropped; a stored outcome is never replaced.
       */
      static Linkage keep(int cell, Object value, LinkageError error) {
         cells.compareAndSet(cell, null, new Linkage(value, error));
         return cells.get(cell);
      }

      /**
       * A stored error is rethrown on every call as the same LinkageError object, so a failed link
       * is never retried through this cell.
       */
      Object get() {
         if (this.error != null) {
            throw this.error;
         } else {
            return this.value;
         }
      }

      /**
       * arguments are the lookup, a name and the expected MethodType, in that order; index 2 is
       * compared with the type of the returned site's target.
       */
      static Object site(MethodHandle bootstrap, Object... arguments) {
         try {
            Object made = bootstrap.invokeWithArguments(arguments);
            // These checks throw inside the try, so a result that is not a CallSite, or a type
            // mismatch, leaves this method as a BootstrapMethodError from the last catch, not as
            // the exception created here.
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
       * Produces a constant instead of a call site. It requires a handle with at least two
       * parameters whose first is a Lookup, invokes it, and passes the result through identity for
       * the class in arguments[2].
       */
      static Object constant(MethodHandle bootstrap, Object... arguments) {
         try {
            if (bootstrap.type().parameterCount() >= 2 && bootstrap.type().parameterType(0) == MethodHandles.Lookup.class) {
               // invoke on the identity handle converts the Object result to that class, so a
               // value of the wrong type raises ClassCastException, which the catch below wraps.
               // For a primitive class, the result is unboxed.
               return MethodHandles.identity((Class<?>)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } else {
               // This Error is created inside the try and leaves through the first catch
               // unchanged.
               throw new BootstrapMethodError();
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      /**
       * Maps a reflective failure to a LinkageError. A LinkageError cause is returned as is.
       * Otherwise IllegalAccessException becomes IllegalAccessError, NoSuchMethodException becomes
       * NoSuchMethodError, NoSuchFieldException becomes NoSuchFieldError, and any other kind, such
       * as ClassNotFoundException, becomes IncompatibleClassChangeError.
       */
      static LinkageError failure(ReflectiveOperationException thrown) {
         if (thrown.getCause() instanceof LinkageError) {
            return (LinkageError)thrown.getCause();
         } else {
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

            // The new error's cause is the original cause when there is one, and otherwise the
            // exception itself. A NoSuchMethodException with no cause yields a NoSuchMethodError
            // whose getCause() is that exception.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
         }
      }

      // Rethrows any throwable without it having to be declared.
      @SuppressWarnings("unchecked")
      static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
         // The cast to T is erased, so nothing is checked at run time and checked exceptions leave
         // the wrappers unwrapped. The declared RuntimeException return lets callers write throw
         // Linkage.pass(x), although the method never returns.
         throw (T)thrown;
      }
   }
   
   /**
    * Wrappers like this one first make sure their cell, here cell 0, holds a linking outcome, then
    * perform the call on receiver directly. Linking runs only while the cell is empty; after that,
    * the wrapper costs one array read before the call.
    */
   private static void println0(PrintStream receiver, String argument) {
      Linkage linked = Linkage.cells.get(0);
      if (linked == null) {
         try {
            // handle0() is evaluated first, so a failure already stored in its cell surfaces here
            // as a LinkageError and is recorded in cell 0 as well.
            linked = Linkage.keep(0, Linkage.site(handle0(), MethodHandles.lookup(), "", type1()), null);
         } catch (LinkageError error) {
            // The failure is kept rather than thrown, so the println below still runs when linking
            // failed.
            linked = Linkage.keep(0, null, error);
         }
      }

      // Whatever println throws is rethrown as is through pass; the wrapper adds no wrapping of
      // its own.
      try {
         receiver.println(argument);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Resolves a static BoxTest method of the bootstrap shape once and keeps it in cell 1. Every
    * println(String) wrapper shares this cell, so the lookup runs at most once for all of them.
    */
   private static MethodHandle handle0() {
      Linkage linked = Linkage.cells.get(1);
      if (linked == null) {
         try {
            // findStatic needs an exact match with type0, the (Object, String, MethodType)Object
            // signature that every bootstrapN method declares.
            linked = Linkage.keep(1, MethodHandles.lookup().findStatic(BoxTest.class, "", type0()), null);
         } catch (ReflectiveOperationException error) {
            // Reflective failures such as NoSuchMethodException are converted by failure before
            // they are stored, so the error path always leaves a LinkageError in cell 1.
            linked = Linkage.keep(1, null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(1, null, error);
         }
      }

      // get rethrows a stored failure each time, so every later caller of handle0 sees the same
      // error without a new lookup.
      return (MethodHandle)linked.get();
   }

   /**
    * The bootstrap signature: a caller object, a name and the requested type, returning the site
    * as Object.
    */
   private static MethodType type0() {
      Class[] parameters = new Class[]{Object.class, String.class, MethodType.class};
      return MethodType.methodType(Object.class, parameters);
   }

   /**
    * Site type for printing one String: the PrintStream receiver first, then the argument,
    * returning void.
    */
   private static MethodType type1() {
      Class[] parameters = new Class[]{PrintStream.class, String.class};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   /**
    * Links through cell 2 with handle1 and type2, whose Box receiver and BoxMode argument match
    * setMode.
    */
   private static void setMode1(Box receiver, BoxMode argument) {
      Linkage linked = Linkage.cells.get(2);
      if (linked == null) {
         try {
            linked = Linkage.keep(2, Linkage.site(handle1(), MethodHandles.lookup(), "", type2()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(2, null, error);
         }
      }

      try {
         receiver.setMode(argument);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 3 holds the handle shared by every setMode wrapper. A failure stored here reaches each
    * of them while its own cell is still empty.
    */
   private static MethodHandle handle1() {
      Linkage linked = Linkage.cells.get(3);
      if (linked == null) {
         try {
            linked = Linkage.keep(3, MethodHandles.lookup().findStatic(BoxTest.class, "", type0()), null);
         } catch (ReflectiveOperationException error) {
            linked = Linkage.keep(3, null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(3, null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   /**
    * (Box, BoxMode) returning void: setMode with its receiver as the leading parameter.
    */
   private static MethodType type2() {
      Class[] parameters = new Class[]{Box.class, BoxMode.class};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   /**
    * Cell 4 records linking for setKey with type3; the key string then goes straight to
    * receiver.setKey.
    */
   private static void setKey2(Box receiver, String argument) {
      Linkage linked = Linkage.cells.get(4);
      if (linked == null) {
         try {
            linked = Linkage.keep(4, Linkage.site(handle2(), MethodHandles.lookup(), "", type3()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(4, null, error);
         }
      }

      try {
         receiver.setKey(argument);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 5, shared by the six setKey wrappers: setKey2, setKey24, setKey38, setKey47, setKey61
    * and setKey70.
    */
   private static MethodHandle handle2() {
      Linkage linked = Linkage.cells.get(5);
      if (linked == null) {
         try {
            linked = Linkage.keep(5, MethodHandles.lookup().findStatic(BoxTest.class, "", type0()), null);
         } catch (ReflectiveOperationException error) {
            linked = Linkage.keep(5, null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(5, null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   /**
    * (Box, String) returning void, matching setKey with its receiver first.
    */
   private static MethodType type3() {
      Class[] parameters = new Class[]{Box.class, String.class};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   /**
    * Same handle and type as setMode1 but its own cell 6. Cells belong to call positions in main
    * rather than to methods, so the same method is linked once per position.
    */
   private static void setMode3(Box receiver, BoxMode argument) {
      Linkage linked = Linkage.cells.get(6);
      if (linked == null) {
         try {
            linked = Linkage.keep(6, Linkage.site(handle1(), MethodHandles.lookup(), "", type2()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(6, null, error);
         }
      }


      try {
         receiver.setMode(argument);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 7; prints the line that echoes the key.
    */
   private static void println4(PrintStream receiver, String argument) {
      Linkage linked = Linkage.cells.get(7);
      if (linked == null) {
         try {
            linked = Linkage.keep(7, Linkage.site(handle0(), MethodHandles.lookup(), "", type1()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(7, null, error);
         }
      }


      try {
         receiver.println(argument);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 8 with handle3 and type4; turns the nested builder into the printed String.
    */
   private static String toString5(StringBuilder receiver) {
      Linkage linked = Linkage.cells.get(8);
      if (linked == null) {
         try {
            linked = Linkage.keep(8, Linkage.site(handle3(), MethodHandles.lookup(), "", type4()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(8, null, error);
         }
      }


      try {
         return receiver.toString();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 9, shared by every StringBuilder.toString wrapper.
    */
   private static MethodHandle handle3() {
      Linkage linked = Linkage.cells.get(9);
      if (linked == null) {
         try {
            linked = Linkage.keep(9, MethodHandles.lookup().findStatic(BoxTest.class, "", type0()), null);
         } catch (ReflectiveOperationException error) {
            linked = Linkage.keep(9, null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(9, null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   /**
    * (StringBuilder) returning String: toString with the builder as receiver and no other
    * argument.
    */
   private static MethodType type4() {
      Class[] parameters = new Class[]{StringBuilder.class};
      return MethodType.methodType(String.class, parameters);
   }

   /**
    * Cell 10; the outer append that adds the closing text. It returns the builder it was given,
    * which is why the calls can nest.
    */
   private static StringBuilder append6(StringBuilder receiver, String argument) {
      Linkage linked = Linkage.cells.get(10);
      if (linked == null) {
         try {
            linked = Linkage.keep(10, Linkage.site(handle4(), MethodHandles.lookup(), "", type5()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(10, null, error);
         }
      }


      try {
         return receiver.append(argument);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 11, shared by all String appends on StringBuilder; the int append uses handle5 instead.
    */
   private static MethodHandle handle4() {
      Linkage linked = Linkage.cells.get(11);
      if (linked == null) {
         try {
            linked = Linkage.keep(11, MethodHandles.lookup().findStatic(BoxTest.class, "", type0()), null);
         } catch (ReflectiveOperationException error) {
            linked = Linkage.keep(11, null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(11, null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   /**
    * (StringBuilder, String) returning StringBuilder, which selects append(String) among the
    * overloads.
    */
   private static MethodType type5() {
      Class[] parameters = new Class[]{StringBuilder.class, String.class};
      return MethodType.methodType(StringBuilder.class, parameters);
   }

   /**
    * Cell 12; the inner append, run first, which adds args[0] after the opening text.
    */
   private static StringBuilder append7(StringBuilder receiver, String argument) {
      Linkage linked = Linkage.cells.get(12);
      if (linked == null) {
         try {
            linked = Linkage.keep(12, Linkage.site(handle4(), MethodHandles.lookup(), "", type5()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(12, null, error);
         }
      }


      try {
         return receiver.append(argument);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 13; prints the line with the argument count.
    */
   private static void println8(PrintStream receiver, String argument) {
      Linkage linked = Linkage.cells.get(13);
      if (linked == null) {
         try {
            linked = Linkage.keep(13, Linkage.site(handle0(), MethodHandles.lookup(), "", type1()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(13, null, error);
         }
      }


      try {
         receiver.println(argument);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 14; converts the count line once both appends have run, since its argument is the
    * builder they return.
    */
   private static String toString9(StringBuilder receiver) {
      Linkage linked = Linkage.cells.get(14);
      if (linked == null) {
         try {
            linked = Linkage.keep(14, Linkage.site(handle3(), MethodHandles.lookup(), "", type4()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(14, null, error);
         }
      }


      try {
         return receiver.toString();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 15; the outer append that adds text after the count.
    */
   private static StringBuilder append10(StringBuilder receiver, String argument) {
      Linkage linked = Linkage.cells.get(15);
      if (linked == null) {
         try {
            linked = Linkage.keep(15, Linkage.site(handle4(), MethodHandles.lookup(), "", type5()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(15, null, error);
         }
      }


      try {
         return receiver.append(argument);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 16 with handle5 and type6. The argument is an int, so this site cannot share handle4's
    * String signature.
    */
   private static StringBuilder append11(StringBuilder receiver, int argument) {
      Linkage linked = Linkage.cells.get(16);
      if (linked == null) {
         try {
            linked = Linkage.keep(16, Linkage.site(handle5(), MethodHandles.lookup(), "", type6()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(16, null, error);
         }
      }


      try {
         return receiver.append(argument);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 17; only append11 uses this handle.
    */
   private static MethodHandle handle5() {
      Linkage linked = Linkage.cells.get(17);
      if (linked == null) {
         try {
            linked = Linkage.keep(17, MethodHandles.lookup().findStatic(BoxTest.class, "", type0()), null);
         } catch (ReflectiveOperationException error) {
            linked = Linkage.keep(17, null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(17, null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   /**
    * Integer.TYPE is the primitive int class, so the site type names append(int) rather than
    * append(Integer) or append(Object).
    */
   private static MethodType type6() {
      Class[] parameters = new Class[]{StringBuilder.class, Integer.TYPE};
      return MethodType.methodType(StringBuilder.class, parameters);
   }

   /**
    * Cell 18; returns true only for an exact match with the decoded marker, and that result
    * selects the decipher branch.
    */
   private static boolean equals12(String receiver, Object argument) {
      Linkage linked = Linkage.cells.get(18);
      if (linked == null) {
         try {
            linked = Linkage.keep(18, Linkage.site(handle6(), MethodHandles.lookup(), "", type7()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(18, null, error);
         }
      }


      try {
         return receiver.equals(argument);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 19; only equals12 uses this handle.
    */
   private static MethodHandle handle6() {
      Linkage linked = Linkage.cells.get(19);
      if (linked == null) {
         try {
            linked = Linkage.keep(19, MethodHandles.lookup().findStatic(BoxTest.class, "", type0()), null);
         } catch (ReflectiveOperationException error) {
            linked = Linkage.keep(19, null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(19, null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   /**
    * The argument is typed Object, as String.equals takes it, and Boolean.TYPE makes the result a
    * primitive boolean.
    */
   private static MethodType type7() {
      Class[] parameters = new Class[]{String.class, Object.class};
      return MethodType.methodType(Boolean.TYPE, parameters);
   }

   /**
    * Cell 20; prints the announcement for the decipher branch before the mode switch.
    */
   private static void println13(PrintStream receiver, String argument) {
      Linkage linked = Linkage.cells.get(20);
      if (linked == null) {
         try {
            linked = Linkage.keep(20, Linkage.site(handle0(), MethodHandles.lookup(), "", type1()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(20, null, error);
         }
      }


      try {
         receiver.println(argument);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 21; switches the box to BoxMode.D for the decipher loop.
    */
   private static void setMode14(Box receiver, BoxMode argument) {
      Linkage linked = Linkage.cells.get(21);
      if (linked == null) {
         try {
            linked = Linkage.keep(21, Linkage.site(handle1(), MethodHandles.lookup(), "", type2()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(21, null, error);
         }
      }


      try {
         receiver.setMode(argument);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 22 with handle7. It is called once per argument from index 2 on, and only the first call
    * does any linking.
    */
   private static String decipher15(Box receiver, String argument) {
      Linkage linked = Linkage.cells.get(22);
      if (linked == null) {
         try {
            linked = Linkage.keep(22, Linkage.site(handle7(), MethodHandles.lookup(), "", type8()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(22, null, error);
         }
      }


      try {
         return receiver.decipher(argument);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 23, shared by decipher15, decipher41 and decipher64.
    */
   private static MethodHandle handle7() {
      Linkage linked = Linkage.cells.get(23);
      if (linked == null) {
         try {
            linked = Linkage.keep(23, MethodHandles.lookup().findStatic(BoxTest.class, "", type0()), null);
         } catch (ReflectiveOperationException error) {
            linked = Linkage.keep(23, null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(23, null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   /**
    * (Box, String) returning String. The encipher and decipher wrappers both use this type and
    * differ only in their handles, handle9 and handle7.
    */
   private static MethodType type8() {
      Class[] parameters = new Class[]{Box.class, String.class};
      return MethodType.methodType(String.class, parameters);
   }

   /**
    * Cell 24; takes the same type1 as println but uses handle8, and prints without a line break so
    * the deciphered pieces join.
    */
   private static void print16(PrintStream receiver, String argument) {
      Linkage linked = Linkage.cells.get(24);
      if (linked == null) {
         try {
            linked = Linkage.keep(24, Linkage.site(handle8(), MethodHandles.lookup(), "", type1()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(24, null, error);
         }
      }


      try {
         receiver.print(argument);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 25, shared by print16 and print19.
    */
   private static MethodHandle handle8() {
      Linkage linked = Linkage.cells.get(25);
      if (linked == null) {
         try {
            linked = Linkage.keep(25, MethodHandles.lookup().findStatic(BoxTest.class, "", type0()), null);
         } catch (ReflectiveOperationException error) {
            linked = Linkage.keep(25, null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(25, null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   /**
    * Cell 26; prints the announcement for the encipher branch.
    */
   private static void println17(PrintStream receiver, String argument) {
      Linkage linked = Linkage.cells.get(26);
      if (linked == null) {
         try {
            linked = Linkage.keep(26, Linkage.site(handle0(), MethodHandles.lookup(), "", type1()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(26, null, error);
         }
      }


      try {
         receiver.println(argument);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 27; enciphers each argument from index 1 on.
    */
   private static String encipher18(Box receiver, String argument) {
      Linkage linked = Linkage.cells.get(27);
      if (linked == null) {
         try {
            linked = Linkage.keep(27, Linkage.site(handle9(), MethodHandles.lookup(), "", type8()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(27, null, error);
         }
      }


      try {
         return receiver.encipher(argument);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 28, shared by encipher18, encipher26, encipher49 and encipher73.
    */
   private static MethodHandle handle9() {
      Linkage linked = Linkage.cells.get(28);
      if (linked == null) {
         try {
            linked = Linkage.keep(28, MethodHandles.lookup().findStatic(BoxTest.class, "", type0()), null);
         } catch (ReflectiveOperationException error) {
            linked = Linkage.keep(28, null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(28, null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   /**
    * Cell 29; prints each enciphered piece with no separator.
    */
   private static void print19(PrintStream receiver, String argument) {
      Linkage linked = Linkage.cells.get(29);
      if (linked == null) {
         try {
            linked = Linkage.keep(29, Linkage.site(handle8(), MethodHandles.lookup(), "", type1()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(29, null, error);
         }
      }


      try {
         receiver.print(argument);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 30 with type9 and handle10; ends the line after either loop.
    */
   private static void println20(PrintStream receiver) {
      Linkage linked = Linkage.cells.get(30);
      if (linked == null) {
         try {
            linked = Linkage.keep(30, Linkage.site(handle10(), MethodHandles.lookup(), "", type9()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(30, null, error);
         }
      }


      try {
         receiver.println();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 31, shared by println20 and println21.
    */
   private static MethodHandle handle10() {
      Linkage linked = Linkage.cells.get(31);
      if (linked == null) {
         try {
            linked = Linkage.keep(31, MethodHandles.lookup().findStatic(BoxTest.class, "", type0()), null);
         } catch (ReflectiveOperationException error) {
            linked = Linkage.keep(31, null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(31, null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   /**
    * Only the receiver and a void result: the no-argument println.
    */
   private static MethodType type9() {
      Class[] parameters = new Class[]{PrintStream.class};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   /**
    * Cell 32; the lone line break printed when only a key was given.
    */
   private static void println21(PrintStream receiver) {
      Linkage linked = Linkage.cells.get(32);
      if (linked == null) {
         try {
            linked = Linkage.keep(32, Linkage.site(handle10(), MethodHandles.lookup(), "", type9()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(32, null, error);
         }
      }


      try {
         receiver.println();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 33 with type10, which has no receiver because System.exit is static. The call does not
    * return normally, so the catch sees only what is thrown before the process ends.
    */
   private static void exit22(int argument) {
      Linkage linked = Linkage.cells.get(33);
      if (linked == null) {
         try {
            linked = Linkage.keep(33, Linkage.site(handle11(), MethodHandles.lookup(), "", type10()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(33, null, error);
         }
      }


      try {
         System.exit(argument);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 34; only exit22 uses this handle.
    */
   private static MethodHandle handle11() {
      Linkage linked = Linkage.cells.get(34);
      if (linked == null) {
         try {
            linked = Linkage.keep(34, MethodHandles.lookup().findStatic(BoxTest.class, "", type0()), null);
         } catch (ReflectiveOperationException error) {
            linked = Linkage.keep(34, null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(34, null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   /**
    * One primitive int parameter and a void result.
    */
   private static MethodType type10() {
      Class[] parameters = new Class[]{Integer.TYPE};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   /**
    * Cell 35; the first step of the demonstration's first keying.
    */
   private static void setMode23(Box receiver, BoxMode argument) {
      Linkage linked = Linkage.cells.get(35);
      if (linked == null) {
         try {
            linked = Linkage.keep(35, Linkage.site(handle1(), MethodHandles.lookup(), "", type2()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(35, null, error);
         }
      }


      try {
         receiver.setMode(argument);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 36; sets the key used by encipher26.
    */
   private static void setKey24(Box receiver, String argument) {
      Linkage linked = Linkage.cells.get(36);
      if (linked == null) {
         try {
            linked = Linkage.keep(36, Linkage.site(handle2(), MethodHandles.lookup(), "", type3()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(36, null, error);
         }
      }


      try {
         receiver.setKey(argument);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 37; completes the keying before encipher26.
    */
   private static void setMode25(Box receiver, BoxMode argument) {
      Linkage linked = Linkage.cells.get(37);
      if (linked == null) {
         try {
            linked = Linkage.keep(37, Linkage.site(handle1(), MethodHandles.lookup(), "", type2()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(37, null, error);
         }
      }


      try {
         receiver.setMode(argument);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 38; its result is printed and later fed to decipher41.
    */
   private static String encipher26(Box receiver, String argument) {
      Linkage linked = Linkage.cells.get(38);
      if (linked == null) {
         try {
            linked = Linkage.keep(38, Linkage.site(handle9(), MethodHandles.lookup(), "", type8()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(38, null, error);
         }
      }


      try {
         return receiver.encipher(argument);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 39; prints the heading of the first result block.
    */
   private static void println27(PrintStream receiver, String argument) {
      Linkage linked = Linkage.cells.get(39);
      if (linked == null) {
         try {
            linked = Linkage.keep(39, Linkage.site(handle0(), MethodHandles.lookup(), "", type1()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(39, null, error);
         }
      }


      try {
         receiver.println(argument);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 40; prints the input echo that toString29 builds from append31 and then append30.
    */
   private static void println28(PrintStream receiver, String argument) {
      Linkage linked = Linkage.cells.get(40);
      if (linked == null) {
         try {
            linked = Linkage.keep(40, Linkage.site(handle0(), MethodHandles.lookup(), "", type1()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(40, null, error);
         }
      }


      try {
         receiver.println(argument);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 41; runs after both appends, since its argument is the builder they return.
    */
   private static String toString29(StringBuilder receiver) {
      Linkage linked = Linkage.cells.get(41);
      if (linked == null) {
         try {
            linked = Linkage.keep(41, Linkage.site(handle3(), MethodHandles.lookup(), "", type4()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(41, null, error);
         }
      }


      try {
         return receiver.toString();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 42; the outer append, adding the closing text after input.
    */
   private static StringBuilder append30(StringBuilder receiver, String argument) {
      Linkage linked = Linkage.cells.get(42);
      if (linked == null) {
         try {
            linked = Linkage.keep(42, Linkage.site(handle4(), MethodHandles.lookup(), "", type5()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(42, null, error);
         }
      }


      try {
         return receiver.append(argument);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 43; the inner append, run first, placing input after the opening text.
    */
   private static StringBuilder append31(StringBuilder receiver, String argument) {
      Linkage linked = Linkage.cells.get(43);
      if (linked == null) {
         try {
            linked = Linkage.keep(43, Linkage.site(handle4(), MethodHandles.lookup(), "", type5()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(43, null, error);
         }
      }


      try {
         return receiver.append(argument);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 44; prints the line holding the enciphered output.
    */
   private static void println32(PrintStream receiver, String argument) {
      Linkage linked = Linkage.cells.get(44);
      if (linked == null) {
         try {
            linked = Linkage.keep(44, Linkage.site(handle0(), MethodHandles.lookup(), "", type1()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(44, null, error);
         }
      }


      try {
         receiver.println(argument);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 45; converts the output line once append35 and append34 have run.
    */
   private static String toString33(StringBuilder receiver) {
      Linkage linked = Linkage.cells.get(45);
      if (linked == null) {
         try {
            linked = Linkage.keep(45, Linkage.site(handle3(), MethodHandles.lookup(), "", type4()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(45, null, error);
         }
      }


      try {
         return receiver.toString();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 46; the outer append, closing the output line.
    */
   private static StringBuilder append34(StringBuilder receiver, String argument) {
      Linkage linked = Linkage.cells.get(46);
      if (linked == null) {
         try {
            linked = Linkage.keep(46, Linkage.site(handle4(), MethodHandles.lookup(), "", type5()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(46, null, error);
         }
      }


      try {
         return receiver.append(argument);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 47; the inner append, placing output after the opening text.
    */
   private static StringBuilder append35(StringBuilder receiver, String argument) {
      Linkage linked = Linkage.cells.get(47);
      if (linked == null) {
         try {
            linked = Linkage.keep(47, Linkage.site(handle4(), MethodHandles.lookup(), "", type5()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(47, null, error);
         }
      }


      try {
         return receiver.append(argument);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 48; prints the heading before the first round trip.
    */
   private static void println36(PrintStream receiver, String argument) {
      Linkage linked = Linkage.cells.get(48);
      if (linked == null) {
         try {
            linked = Linkage.keep(48, Linkage.site(handle0(), MethodHandles.lookup(), "", type1()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(48, null, error);
         }
      }


      try {
         receiver.println(argument);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 49; starts the re-keying that comes before decipher41.
    */
   private static void setMode37(Box receiver, BoxMode argument) {
      Linkage linked = Linkage.cells.get(49);
      if (linked == null) {
         try {
            linked = Linkage.keep(49, Linkage.site(handle1(), MethodHandles.lookup(), "", type2()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(49, null, error);
         }
      }


      try {
         receiver.setMode(argument);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 50; sets the key for the first round trip.
    */
   private static void setKey38(Box receiver, String argument) {
      Linkage linked = Linkage.cells.get(50);
      if (linked == null) {
         try {
            linked = Linkage.keep(50, Linkage.site(handle2(), MethodHandles.lookup(), "", type3()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(50, null, error);
         }
      }


      try {
         receiver.setKey(argument);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 51; BoxMode.E is set even though D follows at once, keeping the P, setKey, E order used
    * at every keying.
    */
   private static void setMode39(Box receiver, BoxMode argument) {
      Linkage linked = Linkage.cells.get(51);
      if (linked == null) {
         try {
            linked = Linkage.keep(51, Linkage.site(handle1(), MethodHandles.lookup(), "", type2()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(51, null, error);
         }
      }


      try {
         receiver.setMode(argument);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 52; switches to BoxMode.D so that decipher41 runs in that mode.
    */
   private static void setMode40(Box receiver, BoxMode argument) {
      Linkage linked = Linkage.cells.get(52);
      if (linked == null) {
         try {
            linked = Linkage.keep(52, Linkage.site(handle1(), MethodHandles.lookup(), "", type2()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(52, null, error);
         }
      }


      try {
         receiver.setMode(argument);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 53; deciphers output into roundTrip.
    */
   private static String decipher41(Box receiver, String argument) {
      Linkage linked = Linkage.cells.get(53);
      if (linked == null) {
         try {
            linked = Linkage.keep(53, Linkage.site(handle7(), MethodHandles.lookup(), "", type8()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(53, null, error);
         }
      }


      try {
         return receiver.decipher(argument);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 54; prints roundTrip between two pieces of decoded text.
    */
   private static void println42(PrintStream receiver, String argument) {
      Linkage linked = Linkage.cells.get(54);
      if (linked == null) {
         try {
            linked = Linkage.keep(54, Linkage.site(handle0(), MethodHandles.lookup(), "", type1()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(54, null, error);
         }
      }


      try {
         receiver.println(argument);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 55; converts the roundTrip line after its two appends.
    */
   private static String toString43(StringBuilder receiver) {
      Linkage linked = Linkage.cells.get(55);
      if (linked == null) {
         try {
            linked = Linkage.keep(55, Linkage.site(handle3(), MethodHandles.lookup(), "", type4()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(55, null, error);
         }
      }


      try {
         return receiver.toString();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 56; the outer append, closing the roundTrip line.
    */
   private static StringBuilder append44(StringBuilder receiver, String argument) {
      Linkage linked = Linkage.cells.get(56);
      if (linked == null) {
         try {
            linked = Linkage.keep(56, Linkage.site(handle4(), MethodHandles.lookup(), "", type5()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(56, null, error);
         }
      }


      try {
         return receiver.append(argument);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 57; the inner append, placing roundTrip after the opening text.
    */
   private static StringBuilder append45(StringBuilder receiver, String argument) {
      Linkage linked = Linkage.cells.get(57);
      if (linked == null) {
         try {
            linked = Linkage.keep(57, Linkage.site(handle4(), MethodHandles.lookup(), "", type5()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(57, null, error);
         }
      }


      try {
         return receiver.append(argument);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 58; begins the second keying.
    */
   private static void setMode46(Box receiver, BoxMode argument) {
      Linkage linked = Linkage.cells.get(58);
      if (linked == null) {
         try {
            linked = Linkage.keep(58, Linkage.site(handle1(), MethodHandles.lookup(), "", type2()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(58, null, error);
         }
      }


      try {
         receiver.setMode(argument);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 59; sets the second demonstration key.
    */
   private static void setKey47(Box receiver, String argument) {
      Linkage linked = Linkage.cells.get(59);
      if (linked == null) {
         try {
            linked = Linkage.keep(59, Linkage.site(handle2(), MethodHandles.lookup(), "", type3()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(59, null, error);
         }
      }


      try {
         receiver.setKey(argument);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 60; completes the second keying before encipher49.
    */
   private static void setMode48(Box receiver, BoxMode argument) {
      Linkage linked = Linkage.cells.get(60);
      if (linked == null) {
         try {
            linked = Linkage.keep(60, Linkage.site(handle1(), MethodHandles.lookup(), "", type2()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(60, null, error);
         }
      }


      try {
         receiver.setMode(argument);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 61; enciphers the same input as encipher26, producing secondOutput.
    */
   private static String encipher49(Box receiver, String argument) {
      Linkage linked = Linkage.cells.get(61);
      if (linked == null) {
         try {
            linked = Linkage.keep(61, Linkage.site(handle9(), MethodHandles.lookup(), "", type8()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(61, null, error);
         }
      }


      try {
         return receiver.encipher(argument);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 62; prints the heading of the second result block.
    */
   private static void println50(PrintStream receiver, String argument) {
      Linkage linked = Linkage.cells.get(62);
      if (linked == null) {
         try {
            linked = Linkage.keep(62, Linkage.site(handle0(), MethodHandles.lookup(), "", type1()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(62, null, error);
         }
      }


      try {
         receiver.println(argument);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 63; prints the input echo again for the second block.
    */
   private static void println51(PrintStream receiver, String argument) {
      Linkage linked = Linkage.cells.get(63);
      if (linked == null) {
         try {
            linked = Linkage.keep(63, Linkage.site(handle0(), MethodHandles.lookup(), "", type1()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(63, null, error);
         }
      }


      try {
         receiver.println(argument);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 64; converts that echo after append54 and append53.
    */
   private static String toString52(StringBuilder receiver) {
      Linkage linked = Linkage.cells.get(64);
      if (linked == null) {
         try {
            linked = Linkage.keep(64, Linkage.site(handle3(), MethodHandles.lookup(), "", type4()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(64, null, error);
         }
      }


      try {
         return receiver.toString();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 65; the outer append, closing the second input echo.
    */
   private static StringBuilder append53(StringBuilder receiver, String argument) {
      Linkage linked = Linkage.cells.get(65);
      if (linked == null) {
         try {
            linked = Linkage.keep(65, Linkage.site(handle4(), MethodHandles.lookup(), "", type5()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(65, null, error);
         }
      }


      try {
         return receiver.append(argument);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 66; the inner append, placing input after the opening text.
    */
   private static StringBuilder append54(StringBuilder receiver, String argument) {
      Linkage linked = Linkage.cells.get(66);
      if (linked == null) {
         try {
            linked = Linkage.keep(66, Linkage.site(handle4(), MethodHandles.lookup(), "", type5()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(66, null, error);
         }
      }


      try {
         return receiver.append(argument);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 67; prints the line holding secondOutput.
    */
   private static void println55(PrintStream receiver, String argument) {
      Linkage linked = Linkage.cells.get(67);
      if (linked == null) {
         try {
            linked = Linkage.keep(67, Linkage.site(handle0(), MethodHandles.lookup(), "", type1()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(67, null, error);
         }
      }


      try {
         receiver.println(argument);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 68; converts the secondOutput line.
    */
   private static String toString56(StringBuilder receiver) {
      Linkage linked = Linkage.cells.get(68);
      if (linked == null) {
         try {
            linked = Linkage.keep(68, Linkage.site(handle3(), MethodHandles.lookup(), "", type4()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(68, null, error);
         }
      }


      try {
         return receiver.toString();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 69; the outer append, closing the secondOutput line.
    */
   private static StringBuilder append57(StringBuilder receiver, String argument) {
      Linkage linked = Linkage.cells.get(69);
      if (linked == null) {
         try {
            linked = Linkage.keep(69, Linkage.site(handle4(), MethodHandles.lookup(), "", type5()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(69, null, error);
         }
      }


      try {
         return receiver.append(argument);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 70; the inner append, placing secondOutput.
    */
   private static StringBuilder append58(StringBuilder receiver, String argument) {
      Linkage linked = Linkage.cells.get(70);
      if (linked == null) {
         try {
            linked = Linkage.keep(70, Linkage.site(handle4(), MethodHandles.lookup(), "", type5()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(70, null, error);
         }
      }


      try {
         return receiver.append(argument);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 71; prints the heading before the second round trip.
    */
   private static void println59(PrintStream receiver, String argument) {
      Linkage linked = Linkage.cells.get(71);
      if (linked == null) {
         try {
            linked = Linkage.keep(71, Linkage.site(handle0(), MethodHandles.lookup(), "", type1()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(71, null, error);
         }
      }


      try {
         receiver.println(argument);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 72; starts the re-keying before decipher64.
    */
   private static void setMode60(Box receiver, BoxMode argument) {
      Linkage linked = Linkage.cells.get(72);
      if (linked == null) {
         try {
            linked = Linkage.keep(72, Linkage.site(handle1(), MethodHandles.lookup(), "", type2()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(72, null, error);
         }
      }


      try {
         receiver.setMode(argument);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 73; sets the key for the second round trip.
    */
   private static void setKey61(Box receiver, String argument) {
      Linkage linked = Linkage.cells.get(73);
      if (linked == null) {
         try {
            linked = Linkage.keep(73, Linkage.site(handle2(), MethodHandles.lookup(), "", type3()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(73, null, error);
         }
      }


      try {
         receiver.setKey(argument);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 74; BoxMode.E, immediately followed by the switch to D.
    */
   private static void setMode62(Box receiver, BoxMode argument) {
      Linkage linked = Linkage.cells.get(74);
      if (linked == null) {
         try {
            linked = Linkage.keep(74, Linkage.site(handle1(), MethodHandles.lookup(), "", type2()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(74, null, error);
         }
      }


      try {
         receiver.setMode(argument);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 75; switches to BoxMode.D so that decipher64 runs in that mode.
    */
   private static void setMode63(Box receiver, BoxMode argument) {
      Linkage linked = Linkage.cells.get(75);
      if (linked == null) {
         try {
            linked = Linkage.keep(75, Linkage.site(handle1(), MethodHandles.lookup(), "", type2()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(75, null, error);
         }
      }


      try {
         receiver.setMode(argument);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 76; deciphers secondOutput into secondRoundTrip.
    */
   private static String decipher64(Box receiver, String argument) {
      Linkage linked = Linkage.cells.get(76);
      if (linked == null) {
         try {
            linked = Linkage.keep(76, Linkage.site(handle7(), MethodHandles.lookup(), "", type8()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(76, null, error);
         }
      }


      try {
         return receiver.decipher(argument);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 77; prints secondRoundTrip between two pieces of decoded text.
    */
   private static void println65(PrintStream receiver, String argument) {
      Linkage linked = Linkage.cells.get(77);
      if (linked == null) {
         try {
            linked = Linkage.keep(77, Linkage.site(handle0(), MethodHandles.lookup(), "", type1()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(77, null, error);
         }
      }


      try {
         receiver.println(argument);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 78; converts the secondRoundTrip line.
    */
   private static String toString66(StringBuilder receiver) {
      Linkage linked = Linkage.cells.get(78);
      if (linked == null) {
         try {
            linked = Linkage.keep(78, Linkage.site(handle3(), MethodHandles.lookup(), "", type4()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(78, null, error);
         }
      }


      try {
         return receiver.toString();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 79; the outer append, closing that line.
    */
   private static StringBuilder append67(StringBuilder receiver, String argument) {
      Linkage linked = Linkage.cells.get(79);
      if (linked == null) {
         try {
            linked = Linkage.keep(79, Linkage.site(handle4(), MethodHandles.lookup(), "", type5()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(79, null, error);
         }
      }


      try {
         return receiver.append(argument);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 80; the inner append, placing secondRoundTrip.
    */
   private static StringBuilder append68(StringBuilder receiver, String argument) {
      Linkage linked = Linkage.cells.get(80);
      if (linked == null) {
         try {
            linked = Linkage.keep(80, Linkage.site(handle4(), MethodHandles.lookup(), "", type5()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(80, null, error);
         }
      }


      try {
         return receiver.append(argument);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 81; begins the final keying before the buffer is enciphered.
    */
   private static void setMode69(Box receiver, BoxMode argument) {
      Linkage linked = Linkage.cells.get(81);
      if (linked == null) {
         try {
            linked = Linkage.keep(81, Linkage.site(handle1(), MethodHandles.lookup(), "", type2()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(81, null, error);
         }
      }


      try {
         receiver.setMode(argument);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 82; sets the final key.
    */
   private static void setKey70(Box receiver, String argument) {
      Linkage linked = Linkage.cells.get(82);
      if (linked == null) {
         try {
            linked = Linkage.keep(82, Linkage.site(handle2(), MethodHandles.lookup(), "", type3()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(82, null, error);
         }
      }


      try {
         receiver.setKey(argument);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 83; completes the final keying with BoxMode.E.
    */
   private static void setMode71(Box receiver, BoxMode argument) {
      Linkage linked = Linkage.cells.get(83);
      if (linked == null) {
         try {
            linked = Linkage.keep(83, Linkage.site(handle1(), MethodHandles.lookup(), "", type2()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(83, null, error);
         }
      }


      try {
         receiver.setMode(argument);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 84 with handle12 and type11. It is called 45 times in the loop; only the first call
    * links, and the other 44 find the cell filled.
    */
   private static StringBuffer append72(StringBuffer receiver, String argument) {
      Linkage linked = Linkage.cells.get(84);
      if (linked == null) {
         try {
            linked = Linkage.keep(84, Linkage.site(handle12(), MethodHandles.lookup(), "", type11()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(84, null, error);
         }
      }


      try {
         return receiver.append(argument);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 85; only append72 uses this handle.
    */
   private static MethodHandle handle12() {
      Linkage linked = Linkage.cells.get(85);
      if (linked == null) {
         try {
            linked = Linkage.keep(85, MethodHandles.lookup().findStatic(BoxTest.class, "", type0()), null);
         } catch (ReflectiveOperationException error) {
            linked = Linkage.keep(85, null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(85, null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   /**
    * (StringBuffer, String) returning StringBuffer; append(String) on the buffer, separate from
    * the StringBuilder form in type5.
    */
   private static MethodType type11() {
      Class[] parameters = new Class[]{StringBuffer.class, String.class};
      return MethodType.methodType(StringBuffer.class, parameters);
   }

   /**
    * Cell 86; enciphers the buffer's whole content as a single string.
    */
   private static String encipher73(Box receiver, String argument) {
      Linkage linked = Linkage.cells.get(86);
      if (linked == null) {
         try {
            linked = Linkage.keep(86, Linkage.site(handle9(), MethodHandles.lookup(), "", type8()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(86, null, error);
         }
      }


      try {
         return receiver.encipher(argument);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 87 with handle13 and type12; supplies the string passed to encipher73.
    */
   private static String toString74(StringBuffer receiver) {
      Linkage linked = Linkage.cells.get(87);
      if (linked == null) {
         try {
            linked = Linkage.keep(87, Linkage.site(handle13(), MethodHandles.lookup(), "", type12()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(87, null, error);
         }
      }


      try {
         return receiver.toString();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 88, shared by toString74 and toString80.
    */
   private static MethodHandle handle13() {
      Linkage linked = Linkage.cells.get(88);
      if (linked == null) {
         try {
            linked = Linkage.keep(88, MethodHandles.lookup().findStatic(BoxTest.class, "", type0()), null);
         } catch (ReflectiveOperationException error) {
            linked = Linkage.keep(88, null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(88, null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   /**
    * (StringBuffer) returning String: toString on the buffer as receiver.
    */
   private static MethodType type12() {
      Class[] parameters = new Class[]{StringBuffer.class};
      return MethodType.methodType(String.class, parameters);
   }

   /**
    * Cell 89; prints the heading of the buffer block.
    */
   private static void println75(PrintStream receiver, String argument) {
      Linkage linked = Linkage.cells.get(89);
      if (linked == null) {
         try {
            linked = Linkage.keep(89, Linkage.site(handle0(), MethodHandles.lookup(), "", type1()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(89, null, error);
         }
      }


      try {
         receiver.println(argument);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 90; prints the buffer echo that toString77 assembles.
    */
   private static void println76(PrintStream receiver, String argument) {
      Linkage linked = Linkage.cells.get(90);
      if (linked == null) {
         try {
            linked = Linkage.keep(90, Linkage.site(handle0(), MethodHandles.lookup(), "", type1()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(90, null, error);
         }
      }


      try {
         receiver.println(argument);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 91; converts the buffer echo after append79 and append78.
    */
   private static String toString77(StringBuilder receiver) {
      Linkage linked = Linkage.cells.get(91);
      if (linked == null) {
         try {
            linked = Linkage.keep(91, Linkage.site(handle3(), MethodHandles.lookup(), "", type4()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(91, null, error);
         }
      }


      try {
         return receiver.toString();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 92; the outer append, closing the buffer echo.
    */
   private static StringBuilder append78(StringBuilder receiver, String argument) {
      Linkage linked = Linkage.cells.get(92);
      if (linked == null) {
         try {
            linked = Linkage.keep(92, Linkage.site(handle4(), MethodHandles.lookup(), "", type5()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(92, null, error);
         }
      }


      try {
         return receiver.append(argument);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 93; the inner append, placing the string from toString80 after the opening text.
    */
   private static StringBuilder append79(StringBuilder receiver, String argument) {
      Linkage linked = Linkage.cells.get(93);
      if (linked == null) {
         try {
            linked = Linkage.keep(93, Linkage.site(handle4(), MethodHandles.lookup(), "", type5()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(93, null, error);
         }
      }


      try {
         return receiver.append(argument);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 94; converts the unchanged buffer a second time for the echo.
    */
   private static String toString80(StringBuffer receiver) {
      Linkage linked = Linkage.cells.get(94);
      if (linked == null) {
         try {
            linked = Linkage.keep(94, Linkage.site(handle13(), MethodHandles.lookup(), "", type12()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(94, null, error);
         }
      }


      try {
         return receiver.toString();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 95; prints the line holding bufferOutput.
    */
   private static void println81(PrintStream receiver, String argument) {
      Linkage linked = Linkage.cells.get(95);
      if (linked == null) {
         try {
            linked = Linkage.keep(95, Linkage.site(handle0(), MethodHandles.lookup(), "", type1()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(95, null, error);
         }
      }


      try {
         receiver.println(argument);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 96; converts the bufferOutput line.
    */
   private static String toString82(StringBuilder receiver) {
      Linkage linked = Linkage.cells.get(96);
      if (linked == null) {
         try {
            linked = Linkage.keep(96, Linkage.site(handle3(), MethodHandles.lookup(), "", type4()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(96, null, error);
         }
      }


      try {
         return receiver.toString();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 97; the outer append, closing the bufferOutput line.
    */
   private static StringBuilder append83(StringBuilder receiver, String argument) {
      Linkage linked = Linkage.cells.get(97);
      if (linked == null) {
         try {
            linked = Linkage.keep(97, Linkage.site(handle4(), MethodHandles.lookup(), "", type5()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(97, null, error);
         }
      }


      try {
         return receiver.append(argument);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 98, the last of the 99 cells; the inner append, placing bufferOutput after the opening
    * text.
    */
   private static StringBuilder append84(StringBuilder receiver, String argument) {
      Linkage linked = Linkage.cells.get(98);
      if (linked == null) {
         try {
            linked = Linkage.keep(98, Linkage.site(handle4(), MethodHandles.lookup(), "", type5()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(98, null, error);
         }
      }


      try {
         return receiver.append(argument);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }
    
}
