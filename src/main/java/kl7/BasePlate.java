/*
 * Builds a 36-position substitution table between positions 0 to 35 and byte codes, plus its
 * inverse, and maps bytes through it both ways. Both constructors fill the fixed basePlate array;
 * the no-argument one derives currPlate from it, the String one from text that passes a
 * regular-expression check. reverseMap is filled in step, so enterCage (code to position) and
 * leaveCage (position to code) undo each other for codes stored once. validatePlate and dumpPlate
 * report on the tables, and each small static helper links a call site in a shared CallLink cell
 * once before making one plain library call.
 */
package kl7;

import java.io.PrintStream;
import java.io.Serializable;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Instances are Serializable, so basePlate, currPlate, reverseMap and both strings form the
 * serialized state; bootstrapSlots is static and is never written with an instance.
 */
public class BasePlate implements Serializable {
   /**
    * Fixed stream version id; a different value here makes streams written with this one fail to
    * deserialize with InvalidClassException.
    */
   private static final long serialVersionUID = 8211640577341033353L;

   /**
    * Built-in table of 36 entries, filled the same way by both constructors; only the no-argument
    * constructor reads it back. The reference is final but the bytes stay writable.
    */
   final byte[] basePlate;

   /**
    * Assigned from HiddenStrings.decode twice in each constructor, before and after basePlate is
    * filled; no method in this class reads it.
    */
   String basePlateVNew;

   /**
    * Set the same way as basePlateVNew, from HiddenStrings.decode in both constructors.
    */
   String basePlateVal;

   /**
    * Forward table: the index is a position 0 to 35, the value is the code leaveCage returns.
    * Letter positions hold the letter's code; the rest hold their own position number.
    */
   byte[] currPlate;

   /**
    * Inverse table with 256 entries indexed by code, holding the position that produces that code
    * or -1 when none does; enterCage reads it directly.
    */
   byte[] reverseMap;

   /**
    * Slot N holds the ConstantCallSite made by bootstrapSlotN, created on that method's first call
    * and returned unchanged afterwards.
    */
   private static transient volatile Object[] bootstrapSlots;

   /**
    * Builds the tables from the built-in basePlate: each letter entry keeps its code, every other
    * entry becomes an identity mapping for its position.
    */
   public BasePlate() {
      this.basePlateVal = HiddenStrings.decode("");
      this.basePlateVNew = HiddenStrings.decode("");
      // The char literal '$' has value 36, so this allocates one byte per position, matching the
      // 36-step loops below.
      this.basePlate = new byte['$'];
      // Index 2 is never assigned in this sequence, so it keeps the default 0 and is handled as a
      // non-letter by the loop below.
      this.basePlate[0] = 81;
      this.basePlate[1] = 80;
      this.basePlate[3] = 78;
      this.basePlate[4] = 70;
      this.basePlate[5] = 67;
      this.basePlate[6] = 3;
      this.basePlate[7] = 89;
      this.basePlate[8] = 79;
      this.basePlate[9] = 77;
      this.basePlate[10] = 9;
      this.basePlate[11] = 71;
      this.basePlate[12] = 82;
      this.basePlate[13] = 8;
      this.basePlate[14] = 85;
      this.basePlate[15] = 73;
      this.basePlate[16] = 7;
      this.basePlate[17] = 66;
      this.basePlate[18] = 72;
      this.basePlate[19] = 2;
      this.basePlate[20] = 86;
      this.basePlate[21] = 84;
      this.basePlate[22] = 87;
      this.basePlate[23] = 6;
      this.basePlate[24] = 88;
      this.basePlate[25] = 83;
      this.basePlate[26] = 4;
      this.basePlate[27] = 74;
      this.basePlate[28] = 76;
      this.basePlate[29] = 90;
      this.basePlate[30] = 5;
      this.basePlate[31] = 68;
      this.basePlate[32] = 75;
      this.basePlate[33] = 69;
      this.basePlate[34] = 65;
      this.basePlate[35] = 1;
      // The strings are reassigned with the same decode calls used at the top of the constructor.
      this.basePlateVNew = HiddenStrings.decode("");
      this.basePlateVal = HiddenStrings.decode("");
      this.currPlate = null;
      // Sized 256 so that any byte code from 0 to 255 can serve as an index; negative bytes fall
      // outside it.
      this.reverseMap = new byte[256];
      this.currPlate = new byte['$'];

      int i;
      // -1 marks a code that no position produces, which is what enterCage then returns for that
      // code.
      for (i = 0; i < 256; ++i) {
         this.reverseMap[i] = -1;
      }

      // For a letter code c at position i, currPlate[i] = c and reverseMap[c] = i; for a
      // non-letter the stored value is ignored and position i maps to itself, e.g. i = 10 gives
      // currPlate[10] = 10 and reverseMap[10] = 10.
      for (i = 0; i < 36; ++i) {
         if (isLetter0(this.basePlate[i])) {
            this.currPlate[i] = this.basePlate[i];
            // A negative byte can't reach this index, because Character.isLetter is false for
            // negative code points.
            this.reverseMap[this.basePlate[i]] = (byte)i;
         } else {
            this.currPlate[i] = (byte)i;
            this.reverseMap[i] = (byte)i;
         }
      }

   }

   /**
    * Builds the tables from a 36-character description: letters map their position to their own
    * code, digits make their position map to itself. Text failing the pattern check is reported on
    * System.err and rejected with an IllegalArgumentException carrying the text.
    */
   public BasePlate(String plateText) {
      this.basePlateVal = HiddenStrings.decode("");
      this.basePlateVNew = HiddenStrings.decode("");
      this.basePlate = new byte['$'];
      this.basePlate[0] = 81;
      this.basePlate[1] = 80;
      this.basePlate[3] = 78;
      this.basePlate[4] = 70;
      this.basePlate[5] = 67;
      this.basePlate[6] = 3;
      this.basePlate[7] = 89;
      this.basePlate[8] = 79;
      this.basePlate[9] = 77;
      this.basePlate[10] = 9;
      this.basePlate[11] = 71;
      this.basePlate[12] = 82;
      this.basePlate[13] = 8;
      this.basePlate[14] = 85;
      this.basePlate[15] = 73;
      this.basePlate[16] = 7;
      this.basePlate[17] = 66;
      this.basePlate[18] = 72;
      this.basePlate[19] = 2;
      this.basePlate[20] = 86;
      this.basePlate[21] = 84;
      this.basePlate[22] = 87;
      this.basePlate[23] = 6;
      this.basePlate[24] = 88;
      this.basePlate[25] = 83;
      this.basePlate[26] = 4;
      this.basePlate[27] = 74;
      this.basePlate[28] = 76;
      this.basePlate[29] = 90;
      this.basePlate[30] = 5;
      this.basePlate[31] = 68;
      this.basePlate[32] = 75;
      this.basePlate[33] = 69;
      this.basePlate[34] = 65;
      this.basePlate[35] = 1;
      this.basePlateVNew = HiddenStrings.decode("");
      this.basePlateVal = HiddenStrings.decode("");
      this.currPlate = null;
      this.currPlate = new byte['$'];
      this.reverseMap = new byte[256];
      // String.matches requires the whole text to match the decoded pattern, not just a part of
      // it; a null plateText throws NullPointerException here.
      if (!matchesPlate1(plateText, HiddenStrings.decode(""))) {
         // The message is the decoded prefix, the rejected text, then the decoded suffix, printed
         // before the exception so it appears even if the caller swallows the exception.
         printLine2(
            System.err,
            sbToString3(appendText4(appendText5(new StringBuilder(HiddenStrings.decode("")), plateText), HiddenStrings.decode("")))
         );
         throw new IllegalArgumentException(plateText);
      } else {
         // Same -1 sentinel fill as the other constructor; it must precede the loop, which writes
         // only the codes actually used.
         for (int i = 0; i < 256; ++i) {
            this.reverseMap[i] = -1;
         }

         for (int i = 0; i < 36; ++i) {
            // charAt throws StringIndexOutOfBoundsException if the text is shorter than 36
            // characters; characters after position 35 are never read.
            char c = charAtIndex6(plateText, i);
            // A letter stores its char code cut to a byte, so a letter above code 127 can turn
            // negative and make the reverseMap store below throw ArrayIndexOutOfBoundsException.
            if (isLetter7(c)) {
               this.currPlate[i] = (byte)c;
            } else if (isDigit8(c)) {
               this.currPlate[i] = (byte)i;
            }

            // Runs for every position; when a character is neither letter nor digit, currPlate[i]
            // stays 0, so reverseMap[0] is overwritten with i. When two positions store the same
            // code, the later position wins.
            this.reverseMap[this.currPlate[i]] = (byte)i;
         }

         // A failed check only prints a message; the object is still constructed with the tables
         // as built.
         if (!this.validatePlate(this.currPlate)) {
            printLine9(
               System.err, sbToString10(appendText11(appendText12(new StringBuilder(HiddenStrings.decode("")), plateText), HiddenStrings.decode("")))
            );
         }
      }
   }

   /**
    * Scans the 36 entries in order and returns false at once on a repeated value. An out-of-range
    * non-letter, or a letter whose upper-case form is missing from the decoded set, ends the scan
    * with false. Otherwise each passing letter and each value 0 to 9 sets the flag to true, while
    * values 10 to 35 leave it as it was, so the result is the flag after the last entry that set
    * it. Every false result except the duplicate case also prints a closing message.
    */
   boolean validatePlate(byte[] plate) {
      boolean valid = false;
      // Indexed by code; -1 means not yet met. It is read only after the range check, so the index
      // is 0 to 35 or a non-negative letter code.
      byte[] seen = new byte[256];

      int i;
      for (i = 0; i < 256; ++i) {
         seen[i] = -1;
      }

      // This sets only the starting flag; the loop still runs to 36 and reassigns it, and an array
      // shorter than 36 throws ArrayIndexOutOfBoundsException when plate[i] is read.
      if (plate.length != 36) {
         valid = false;
      }

      for (i = 0; i < 36; ++i) {
         // Accepts a position number 0 to 35 or a letter code; negative non-letters and
         // non-letters above 35 are reported with their position and stop the scan.
         if ((plate[i] < 0 || plate[i] > 35) && !isLetter13(plate[i])) {
            // The message combines the boxed byte rendered through the decoded format string, a
            // decoded separator, and the index i.
            printLine14(
               System.err,
               sbToString15(
                  appendInt16(
                     appendText17(appendText18(new StringBuilder(HiddenStrings.decode("")), formatText19(HiddenStrings.decode(""), new Object[]{boxByte20(plate[i])})), HiddenStrings.decode("")),
                     i
                  )
               )
            );
            valid = false;
            break;
         }

         // Example: a plate holding 5 at positions 3 and 9 records seen[5] = 5 at i = 3, then at i
         // = 9 finds seen[5] is not -1, prints the character and index, and returns false.
         if (seen[plate[i]] != -1) {
            printLine21(
               System.err,
               sbToString22(appendInt23(appendText24(appendChar25(new StringBuilder(HiddenStrings.decode("")), (char)plate[i]), HiddenStrings.decode("")), i))
            );
            // Returns directly, so the closing message at the end is not printed for duplicates.
            return false;
         }

         // The stored value is the code itself, never -1, because only non-negative codes get this
         // far.
         seen[plate[i]] = plate[i];
         if (isLetter26(plate[i])) {
            // Upper-casing first makes the membership test case-insensitive, e.g. a lowercase q is
            // looked up as Q.
            byte mapped = (byte)toUpperCase27(plate[i]);
            // indexOf returns -1 when the code is absent from the decoded set; that stops the scan
            // with false.
            if (indexOfChar28(HiddenStrings.decode(""), mapped) == -1) {
               valid = false;
               break;
            }

            valid = true;
         } else if (plate[i] < 10 && plate[i] >= 0) {
            valid = true;
         }
      }

      if (!valid) {
         // Printed once for any false result reached by finishing the loop or breaking out of it.
         printLine29(System.err, HiddenStrings.decode(""));
      }

      return valid;
   }

   /**
    * Checks the current forward table; the String constructor runs the same check right after
    * building it.
    */
   public boolean validateThisPlate() {
      return this.validatePlate(this.currPlate);
   }

   /**
    * Maps a code back to its position, or -1 if no position produces it. A negative byte throws
    * ArrayIndexOutOfBoundsException since the array is indexed directly. Example: if currPlate[4]
    * holds code c, enterCage(c) returns 4.
    */
   public byte enterCage(byte b) {
      return this.reverseMap[b];
   }

   /**
    * Maps a position 0 to 35 to its code; leaveCage(enterCage(c)) returns c for every code that
    * occurs in currPlate. Any b outside 0 to 35 throws ArrayIndexOutOfBoundsException.
    */
   public byte leaveCage(byte b) {
      return this.currPlate[b];
   }

   /**
    * Prints to System.out a header, every position with its code on one line, then a second header
    * and every mapped code with its position, ending with a final line. Entries of reverseMap
    * equal to -1 are skipped, so only codes some position produces appear.
    */
   public void dumpPlate() {
      printText30(System.out, HiddenStrings.decode(""));

      int i;
      for (i = 0; i < 36; ++i) {
         // print, not println, keeps all 36 pairs on one line; each pair is the index, a decoded
         // separator, the code as a signed number, and a decoded trailer.
         printText31(System.out, sbToString32(appendText33(appendInt34(appendText35(new StringBuilder(intToString36(i)), HiddenStrings.decode("")), this.currPlate[i]), HiddenStrings.decode(""))));
      }

      // Ends the forward-table line before the reverse listing starts.
      printNewLine37(System.out);
      printText38(System.out, HiddenStrings.decode(""));

      for (i = 0; i < 256; ++i) {
         // Scans all 256 codes, but at most 36 entries print, since only the 36 construction steps
         // write values other than -1.
         if (this.reverseMap[i] != -1) {
            printText39(System.out, sbToString40(appendText41(appendInt42(appendText43(new StringBuilder(intToString44(i)), HiddenStrings.decode("")), this.reverseMap[i]), HiddenStrings.decode(""))));
         }
      }

      // Closes the dump with a decoded text and a line break.
      printLine45(System.out, HiddenStrings.decode(""));
   }

   // Bootstrap methods: each caches a constant call site bound to its target in one slot.
   private static Object bootstrapSlot7(Object caller, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      // Allocated on first use with 17 slots, indexes 0 to 16, the one array serving every
      // bootstrapSlotN.
      if (bootstrapSlots == null) {
         bootstrapSlots = new Object[17];
      }

      // Built once; later calls for slot 7 return the stored object without another lookup. Class
      // and method name come from HiddenStrings.decode, and the caller and name arguments are not
      // consulted.
      if (bootstrapSlots[7] == null) {
         // findStatic uses the requested type as is, since a static target's parameters line up
         // with the call site's; asType then yields that same type.
         bootstrapSlots[7] = new ConstantCallSite(
            MethodHandles.lookup()
               .findStatic(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type)
               .asType(type)
         );
      }

      // Returned as Object; CallLink.site checks it is a CallSite whose target has the requested
      // type.
      return bootstrapSlots[7];
   }

   /**
    * Resolves a virtual method for slot 11. The call-site type carries the receiver as its first
    * parameter, so it is dropped for findVirtual, whose handle adds the receiver back;
    * asType(type) then matches the site exactly.
    */
   private static Object bootstrapSlot11(Object caller, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      if (bootstrapSlots == null) {
         bootstrapSlots = new Object[17];
      }

      if (bootstrapSlots[11] == null) {
         bootstrapSlots[11] = new ConstantCallSite(
            MethodHandles.lookup()
               .findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1))
               .asType(type)
         );
      }

      return bootstrapSlots[11];
   }

   /**
    * Same virtual pattern as slot 11, stored in slot 6; a Class.forName failure surfaces as
    * ClassNotFoundException, which CallLink.site wraps in BootstrapMethodError.
    */
   private static Object bootstrapSlot6(Object caller, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      if (bootstrapSlots == null) {
         bootstrapSlots = new Object[17];
      }

      if (bootstrapSlots[6] == null) {
         bootstrapSlots[6] = new ConstantCallSite(
            MethodHandles.lookup()
               .findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1))
               .asType(type)
         );
      }

      return bootstrapSlots[6];
   }

   /**
    * Virtual lookup for slot 10; findVirtual throws NoSuchMethodException when the decoded class
    * has no matching instance method, and IllegalAccessException when this class's lookup may not
    * reach it.
    */
   private static Object bootstrapSlot10(Object caller, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      if (bootstrapSlots == null) {
         bootstrapSlots = new Object[17];
      }

      if (bootstrapSlots[10] == null) {
         bootstrapSlots[10] = new ConstantCallSite(
            MethodHandles.lookup()
               .findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1))
               .asType(type)
         );
      }

      return bootstrapSlots[10];
   }

   /**
    * Virtual lookup kept in slot 3; if any lookup step throws, the slot stays null and the next
    * call tries again.
    */
   private static Object bootstrapSlot3(Object caller, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      if (bootstrapSlots == null) {
         bootstrapSlots = new Object[17];
      }

      if (bootstrapSlots[3] == null) {
         bootstrapSlots[3] = new ConstantCallSite(
            MethodHandles.lookup()
               .findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1))
               .asType(type)
         );
      }

      return bootstrapSlots[3];
   }

   /**
    * Virtual lookup for slot 16, the highest index, which is why the array has 17 entries.
    */
   private static Object bootstrapSlot16(Object caller, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      if (bootstrapSlots == null) {
         bootstrapSlots = new Object[17];
      }

      if (bootstrapSlots[16] == null) {
         bootstrapSlots[16] = new ConstantCallSite(
            MethodHandles.lookup()
               .findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1))
               .asType(type)
         );
      }

      return bootstrapSlots[16];
   }

   /**
    * Static lookup for slot 14; the whole site type is the target's type, with no receiver to
    * drop.
    */
   private static Object bootstrapSlot14(Object caller, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      if (bootstrapSlots == null) {
         bootstrapSlots = new Object[17];
      }

      if (bootstrapSlots[14] == null) {
         bootstrapSlots[14] = new ConstantCallSite(
            MethodHandles.lookup().findStatic(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type).asType(type)
         );
      }

      return bootstrapSlots[14];
   }

   /**
    * Static lookup for slot 2; a ConstantCallSite's target can never be replaced, so the first
    * handle found here is the one every later call gets.
    */
   private static Object bootstrapSlot2(Object caller, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      if (bootstrapSlots == null) {
         bootstrapSlots = new Object[17];
      }

      if (bootstrapSlots[2] == null) {
         bootstrapSlots[2] = new ConstantCallSite(
            MethodHandles.lookup().findStatic(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type).asType(type)
         );
      }

      return bootstrapSlots[2];
   }

   /**
    * Virtual lookup for slot 5; dropParameterTypes(0, 1) removes one leading parameter, so the
    * site type must have at least one or it throws IndexOutOfBoundsException.
    */
   private static Object bootstrapSlot5(Object caller, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      if (bootstrapSlots == null) {
         bootstrapSlots = new Object[17];
      }

      if (bootstrapSlots[5] == null) {
         bootstrapSlots[5] = new ConstantCallSite(
            MethodHandles.lookup()
               .findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1))
               .asType(type)
         );
      }

      return bootstrapSlots[5];
   }

   /**
    * Virtual lookup for slot 1, with the same steps as slot 11.
    */
   private static Object bootstrapSlot1(Object caller, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      if (bootstrapSlots == null) {
         bootstrapSlots = new Object[17];
      }

      if (bootstrapSlots[1] == null) {
         bootstrapSlots[1] = new ConstantCallSite(
            MethodHandles.lookup()
               .findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1))
               .asType(type)
         );
      }

      return bootstrapSlots[1];
   }

   /**
    * Virtual lookup for slot 0; the stored object is what gets returned, so repeated calls hand
    * back the same instance.
    */
   private static Object bootstrapSlot0(Object caller, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      if (bootstrapSlots == null) {
         bootstrapSlots = new Object[17];
      }

      if (bootstrapSlots[0] == null) {
         bootstrapSlots[0] = new ConstantCallSite(
            MethodHandles.lookup()
               .findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1))
               .asType(type)
         );
      }

      return bootstrapSlots[0];
   }

   /**
    * Static lookup stored in slot 15.
    */
   private static Object bootstrapSlot15(Object caller, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      if (bootstrapSlots == null) {
         bootstrapSlots = new Object[17];
      }

      if (bootstrapSlots[15] == null) {
         bootstrapSlots[15] = new ConstantCallSite(
            MethodHandles.lookup().findStatic(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type).asType(type)
         );
      }

      return bootstrapSlots[15];
   }

   /**
    * Static lookup for slot 9; findStatic throws IllegalAccessException if the decoded method is
    * not static.
    */
   private static Object bootstrapSlot9(Object caller, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      if (bootstrapSlots == null) {
         bootstrapSlots = new Object[17];
      }

      if (bootstrapSlots[9] == null) {
         bootstrapSlots[9] = new ConstantCallSite(
            MethodHandles.lookup().findStatic(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type).asType(type)
         );
      }

      return bootstrapSlots[9];
   }

   /**
    * Static lookup stored in slot 12.
    */
   private static Object bootstrapSlot12(Object caller, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      if (bootstrapSlots == null) {
         bootstrapSlots = new Object[17];
      }

      if (bootstrapSlots[12] == null) {
         bootstrapSlots[12] = new ConstantCallSite(
            MethodHandles.lookup().findStatic(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type).asType(type)
         );
      }

      return bootstrapSlots[12];
   }

   /**
    * Static lookup stored in slot 8.
    */
   private static Object bootstrapSlot8(Object caller, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      if (bootstrapSlots == null) {
         bootstrapSlots = new Object[17];
      }

      if (bootstrapSlots[8] == null) {
         bootstrapSlots[8] = new ConstantCallSite(
            MethodHandles.lookup().findStatic(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type).asType(type)
         );
      }

      return bootstrapSlots[8];
   }

   /**
    * Virtual lookup stored in slot 4.
    */
   private static Object bootstrapSlot4(Object caller, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      if (bootstrapSlots == null) {
         bootstrapSlots = new Object[17];
      }

      if (bootstrapSlots[4] == null) {
         bootstrapSlots[4] = new ConstantCallSite(
            MethodHandles.lookup()
               .findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1))
               .asType(type)
         );
      }

      return bootstrapSlots[4];
   }

   /**
    * Virtual lookup for slot 13; findVirtual throws IllegalAccessException for a static method, so
    * each slot's lookup kind must match its target.
    */
   private static Object bootstrapSlot13(Object caller, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      if (bootstrapSlots == null) {
         bootstrapSlots = new Object[17];
      }

      if (bootstrapSlots[13] == null) {
         bootstrapSlots[13] = new ConstantCallSite(
            MethodHandles.lookup()
               .findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1))
               .asType(type)
         );
      }

      return bootstrapSlots[13];
   }

   /**
    * On first use links cell 0 through CallLink.site with the bootstrap handle from
    * handleIsValidSlot0, this class's lookup, an empty name and the (int)boolean type; a
    * LinkageError, including a BootstrapMethodError from site or an error cached by the handle
    * method, is stored in the cell instead. Then Character.isLetter runs directly on the int code
    * point.
    */
   private static boolean isLetter0(int value) {
      CallLink linked = CallLink.cells.get(0);
      // Once the cell is non-null, whether it holds a call site or an error, linking is skipped
      // and the direct call below runs.
      if (linked == null) {
         try {
            // keep may return a result another thread stored first; that stored result is what the
            // cell keeps.
            linked = CallLink.keep(0, CallLink.site(handleIsValidSlot0(), MethodHandles.lookup(), "", typeIsValidSlot1()), null);
         } catch (LinkageError error) {
            linked = CallLink.keep(0, null, error);
         }
      }
      try {
         return Character.isLetter(value);
      } catch (Throwable thrown) {
         // pass rethrows the original throwable unchanged, so callers see the library's own
         // exception type rather than a wrapper.
         throw CallLink.pass(thrown);
      }
   }

   /**
    * Looks up, once, a static method of this class with the bootstrap shape (Object, String,
    * MethodType)Object under an empty name. A ReflectiveOperationException becomes a LinkageError
    * through CallLink.failure and is cached, so get() rethrows that same error on every later
    * call; isLetter0, isLetter13 and isLetter26 all reuse this handle.
    */
   private static MethodHandle handleIsValidSlot0() {
      CallLink linked = CallLink.cells.get(1);
      if (linked == null) {
         try {
            linked = CallLink.keep(1, MethodHandles.lookup().findStatic(BasePlate.class, "", typeBootstrap0()), null);
         } catch (ReflectiveOperationException error) {
            linked = CallLink.keep(1, null, CallLink.failure(error));
         } catch (LinkageError error) {
            linked = CallLink.keep(1, null, error);
         }
      }
      // get either returns the handle or throws the cached LinkageError, which the callers' catch
      // (LinkageError) blocks then store in their own cells.
      return (MethodHandle) linked.get();
   }

   /**
    * The shape every bootstrapSlotN has: caller, name and call-site type in, call site out as
    * Object.
    */
   private static MethodType typeBootstrap0() {
      return MethodType.methodType(Object.class, new Class[]{Object.class, String.class, MethodType.class});
   }

   /**
    * Call-site type for the int code-point letter test.
    */
   private static MethodType typeIsValidSlot1() {
      return MethodType.methodType(boolean.class, new Class[]{int.class});
   }

   /**
    * Same linking step on cell 2, then String.matches, which compiles the pattern on every call
    * and throws PatternSyntaxException for a malformed one; pass lets that propagate unchanged.
    */
   private static boolean matchesPlate1(String text, String pattern) {
      CallLink linked = CallLink.cells.get(2);
      if (linked == null) {
         try {
            linked = CallLink.keep(2, CallLink.site(handleMatchesPlate1(), MethodHandles.lookup(), "", typeMatchesPlate2()), null);
         } catch (LinkageError error) {
            linked = CallLink.keep(2, null, error);
         }
      }
      try {
         return text.matches(pattern);
      } catch (Throwable thrown) {
         throw CallLink.pass(thrown);
      }
   }

   /**
    * Bootstrap handle for cell 2's site, cached in cell 3, with the same lookup and error handling
    * as handleIsValidSlot0.
    */
   private static MethodHandle handleMatchesPlate1() {
      CallLink linked = CallLink.cells.get(3);
      if (linked == null) {
         try {
            linked = CallLink.keep(3, MethodHandles.lookup().findStatic(BasePlate.class, "", typeBootstrap0()), null);
         } catch (ReflectiveOperationException error) {
            linked = CallLink.keep(3, null, CallLink.failure(error));
         } catch (LinkageError error) {
            linked = CallLink.keep(3, null, error);
         }
      }
      return (MethodHandle) linked.get();
   }

   /**
    * Receiver string first, then the pattern.
    */
   private static MethodType typeMatchesPlate2() {
      return MethodType.methodType(boolean.class, new Class[]{String.class, String.class});
   }

   /**
    * Links cell 4, then println to the given stream; printLine9, printLine14, printLine21,
    * printLine29 and printLine45 share this handle and type but own separate cells.
    */
   private static void printLine2(PrintStream stream, String text) {
      CallLink linked = CallLink.cells.get(4);
      if (linked == null) {
         try {
            linked = CallLink.keep(4, CallLink.site(handlePrintLine2(), MethodHandles.lookup(), "", typePrintLine3()), null);
         } catch (LinkageError error) {
            linked = CallLink.keep(4, null, error);
         }
      }
      try {
         stream.println(text);
      } catch (Throwable thrown) {
         throw CallLink.pass(thrown);
      }
   }

   /**
    * Cached in cell 5 and reused by every println helper.
    */
   private static MethodHandle handlePrintLine2() {
      CallLink linked = CallLink.cells.get(5);
      if (linked == null) {
         try {
            linked = CallLink.keep(5, MethodHandles.lookup().findStatic(BasePlate.class, "", typeBootstrap0()), null);
         } catch (ReflectiveOperationException error) {
            linked = CallLink.keep(5, null, CallLink.failure(error));
         } catch (LinkageError error) {
            linked = CallLink.keep(5, null, error);
         }
      }
      return (MethodHandle) linked.get();
   }

   /**
    * Stream first, then the text; the print helpers use this same type.
    */
   private static MethodType typePrintLine3() {
      return MethodType.methodType(void.class, new Class[]{PrintStream.class, String.class});
   }

   /**
    * Links cell 6, then returns the builder's contents as a new String.
    */
   private static String sbToString3(StringBuilder builder) {
      CallLink linked = CallLink.cells.get(6);
      if (linked == null) {
         try {
            linked = CallLink.keep(6, CallLink.site(handleSbToString3(), MethodHandles.lookup(), "", typeSbToString4()), null);
         } catch (LinkageError error) {
            linked = CallLink.keep(6, null, error);
         }
      }
      try {
         return builder.toString();
      } catch (Throwable thrown) {
         throw CallLink.pass(thrown);
      }
   }

   /**
    * Cell 7 caches this handle for every toString helper.
    */
   private static MethodHandle handleSbToString3() {
      CallLink linked = CallLink.cells.get(7);
      if (linked == null) {
         try {
            linked = CallLink.keep(7, MethodHandles.lookup().findStatic(BasePlate.class, "", typeBootstrap0()), null);
         } catch (ReflectiveOperationException error) {
            linked = CallLink.keep(7, null, CallLink.failure(error));
         } catch (LinkageError error) {
            linked = CallLink.keep(7, null, error);
         }
      }
      return (MethodHandle) linked.get();
   }

   private static MethodType typeSbToString4() {
      return MethodType.methodType(String.class, new Class[]{StringBuilder.class});
   }

   /**
    * Links cell 8, then appends and returns the same builder, which lets the constructor nest
    * these calls; appending a null String writes the four characters null.
    */
   private static StringBuilder appendText4(StringBuilder builder, String text) {
      CallLink linked = CallLink.cells.get(8);
      if (linked == null) {
         try {
            linked = CallLink.keep(8, CallLink.site(handleAppendText4(), MethodHandles.lookup(), "", typeAppendText5()), null);
         } catch (LinkageError error) {
            linked = CallLink.keep(8, null, error);
         }
      }
      try {
         return builder.append(text);
      } catch (Throwable thrown) {
         throw CallLink.pass(thrown);
      }
   }

   /**
    * Cell 9; every String-append helper links through this handle.
    */
   private static MethodHandle handleAppendText4() {
      CallLink linked = CallLink.cells.get(9);
      if (linked == null) {
         try {
            linked = CallLink.keep(9, MethodHandles.lookup().findStatic(BasePlate.class, "", typeBootstrap0()), null);
         } catch (ReflectiveOperationException error) {
            linked = CallLink.keep(9, null, CallLink.failure(error));
         } catch (LinkageError error) {
            linked = CallLink.keep(9, null, error);
         }
      }
      return (MethodHandle) linked.get();
   }

   private static MethodType typeAppendText5() {
      return MethodType.methodType(StringBuilder.class, new Class[]{StringBuilder.class, String.class});
   }

   /**
    * Shares cell 9's handle with appendText4 but records its own site in cell 10, so the two link
    * independently.
    */
   private static StringBuilder appendText5(StringBuilder builder, String text) {
      CallLink linked = CallLink.cells.get(10);
      if (linked == null) {
         try {
            linked = CallLink.keep(10, CallLink.site(handleAppendText4(), MethodHandles.lookup(), "", typeAppendText5()), null);
         } catch (LinkageError error) {
            linked = CallLink.keep(10, null, error);
         }
      }
      try {
         return builder.append(text);
      } catch (Throwable thrown) {
         throw CallLink.pass(thrown);
      }
   }

   /**
    * Links cell 11, then reads one UTF-16 unit; an index outside the text throws
    * StringIndexOutOfBoundsException, passed through unchanged.
    */
   private static char charAtIndex6(String text, int index) {
      CallLink linked = CallLink.cells.get(11);
      if (linked == null) {
         try {
            linked = CallLink.keep(11, CallLink.site(handleCharAt6(), MethodHandles.lookup(), "", typeCharAt7()), null);
         } catch (LinkageError error) {
            linked = CallLink.keep(11, null, error);
         }
      }
      try {
         return text.charAt(index);
      } catch (Throwable thrown) {
         throw CallLink.pass(thrown);
      }
   }

   private static MethodHandle handleCharAt6() {
      CallLink linked = CallLink.cells.get(12);
      if (linked == null) {
         try {
            linked = CallLink.keep(12, MethodHandles.lookup().findStatic(BasePlate.class, "", typeBootstrap0()), null);
         } catch (ReflectiveOperationException error) {
            linked = CallLink.keep(12, null, CallLink.failure(error));
         } catch (LinkageError error) {
            linked = CallLink.keep(12, null, error);
         }
      }
      return (MethodHandle) linked.get();
   }

   private static MethodType typeCharAt7() {
      return MethodType.methodType(char.class, new Class[]{String.class, int.class});
   }

   /**
    * Char form of the letter test, covering single UTF-16 units only; the String constructor
    * applies it to each plate character.
    */
   private static boolean isLetter7(char c) {
      CallLink linked = CallLink.cells.get(13);
      if (linked == null) {
         try {
            linked = CallLink.keep(13, CallLink.site(handleIsPlateChar7(), MethodHandles.lookup(), "", typeIsPlateChar8()), null);
         } catch (LinkageError error) {
            linked = CallLink.keep(13, null, error);
         }
      }
      try {
         return Character.isLetter(c);
      } catch (Throwable thrown) {
         throw CallLink.pass(thrown);
      }
   }

   private static MethodHandle handleIsPlateChar7() {
      CallLink linked = CallLink.cells.get(14);
      if (linked == null) {
         try {
            linked = CallLink.keep(14, MethodHandles.lookup().findStatic(BasePlate.class, "", typeBootstrap0()), null);
         } catch (ReflectiveOperationException error) {
            linked = CallLink.keep(14, null, CallLink.failure(error));
         } catch (LinkageError error) {
            linked = CallLink.keep(14, null, error);
         }
      }
      return (MethodHandle) linked.get();
   }

   private static MethodType typeIsPlateChar8() {
      return MethodType.methodType(boolean.class, new Class[]{char.class});
   }

   /**
    * Links cell 15 through the char-test type shared with isLetter7, with its own handle cached in
    * cell 16. Character.isDigit is true for any Unicode decimal digit, not only 0 to 9.
    */
   private static boolean isDigit8(char c) {
      CallLink linked = CallLink.cells.get(15);
      if (linked == null) {
         try {
            linked = CallLink.keep(15, CallLink.site(handleIsPlateChar8(), MethodHandles.lookup(), "", typeIsPlateChar8()), null);
         } catch (LinkageError error) {
            linked = CallLink.keep(15, null, error);
         }
      }
      try {
         return Character.isDigit(c);
      } catch (Throwable thrown) {
         throw CallLink.pass(thrown);
      }
   }

   private static MethodHandle handleIsPlateChar8() {
      CallLink linked = CallLink.cells.get(16);
      if (linked == null) {
         try {
            linked = CallLink.keep(16, MethodHandles.lookup().findStatic(BasePlate.class, "", typeBootstrap0()), null);
         } catch (ReflectiveOperationException error) {
            linked = CallLink.keep(16, null, CallLink.failure(error));
         } catch (LinkageError error) {
            linked = CallLink.keep(16, null, error);
         }
      }
      return (MethodHandle) linked.get();
   }

   /**
    * Cell 17; prints the report for a constructed plate that failed validatePlate.
    */
   private static void printLine9(PrintStream stream, String text) {
      CallLink linked = CallLink.cells.get(17);
      if (linked == null) {
         try {
            linked = CallLink.keep(17, CallLink.site(handlePrintLine2(), MethodHandles.lookup(), "", typePrintLine3()), null);
         } catch (LinkageError error) {
            linked = CallLink.keep(17, null, error);
         }
      }
      try {
         stream.println(text);
      } catch (Throwable thrown) {
         throw CallLink.pass(thrown);
      }
   }

   /**
    * Cell 18; turns that report's builder into the printed text.
    */
   private static String sbToString10(StringBuilder builder) {
      CallLink linked = CallLink.cells.get(18);
      if (linked == null) {
         try {
            linked = CallLink.keep(18, CallLink.site(handleSbToString3(), MethodHandles.lookup(), "", typeSbToString4()), null);
         } catch (LinkageError error) {
            linked = CallLink.keep(18, null, error);
         }
      }
      try {
         return builder.toString();
      } catch (Throwable thrown) {
         throw CallLink.pass(thrown);
      }
   }

   /**
    * Cell 19; appends the decoded suffix of the validation-failure message.
    */
   private static StringBuilder appendText11(StringBuilder builder, String text) {
      CallLink linked = CallLink.cells.get(19);
      if (linked == null) {
         try {
            linked = CallLink.keep(19, CallLink.site(handleAppendText4(), MethodHandles.lookup(), "", typeAppendText5()), null);
         } catch (LinkageError error) {
            linked = CallLink.keep(19, null, error);
         }
      }
      try {
         return builder.append(text);
      } catch (Throwable thrown) {
         throw CallLink.pass(thrown);
      }
   }

   /**
    * Cell 20; appends plateText to the decoded prefix of that message.
    */
   private static StringBuilder appendText12(StringBuilder builder, String text) {
      CallLink linked = CallLink.cells.get(20);
      if (linked == null) {
         try {
            linked = CallLink.keep(20, CallLink.site(handleAppendText4(), MethodHandles.lookup(), "", typeAppendText5()), null);
         } catch (LinkageError error) {
            linked = CallLink.keep(20, null, error);
         }
      }
      try {
         return builder.append(text);
      } catch (Throwable thrown) {
         throw CallLink.pass(thrown);
      }
   }

   /**
    * Cell 21; the letter test validatePlate applies to values outside 0 to 35, sharing cell 1's
    * handle.
    */
   private static boolean isLetter13(int value) {
      CallLink linked = CallLink.cells.get(21);
      if (linked == null) {
         try {
            linked = CallLink.keep(21, CallLink.site(handleIsValidSlot0(), MethodHandles.lookup(), "", typeIsValidSlot1()), null);
         } catch (LinkageError error) {
            linked = CallLink.keep(21, null, error);
         }
      }
      try {
         return Character.isLetter(value);
      } catch (Throwable thrown) {
         throw CallLink.pass(thrown);
      }
   }

   /**
    * Cell 22; prints the out-of-range report.
    */
   private static void printLine14(PrintStream stream, String text) {
      CallLink linked = CallLink.cells.get(22);
      if (linked == null) {
         try {
            linked = CallLink.keep(22, CallLink.site(handlePrintLine2(), MethodHandles.lookup(), "", typePrintLine3()), null);
         } catch (LinkageError error) {
            linked = CallLink.keep(22, null, error);
         }
      }
      try {
         stream.println(text);
      } catch (Throwable thrown) {
         throw CallLink.pass(thrown);
      }
   }

   /**
    * Cell 23; builds the out-of-range report text.
    */
   private static String sbToString15(StringBuilder builder) {
      CallLink linked = CallLink.cells.get(23);
      if (linked == null) {
         try {
            linked = CallLink.keep(23, CallLink.site(handleSbToString3(), MethodHandles.lookup(), "", typeSbToString4()), null);
         } catch (LinkageError error) {
            linked = CallLink.keep(23, null, error);
         }
      }
      try {
         return builder.toString();
      } catch (Throwable thrown) {
         throw CallLink.pass(thrown);
      }
   }

   /**
    * Links cell 24, then appends the decimal form of the int, with a leading minus for negatives.
    */
   private static StringBuilder appendInt16(StringBuilder builder, int value) {
      CallLink linked = CallLink.cells.get(24);
      if (linked == null) {
         try {
            linked = CallLink.keep(24, CallLink.site(handleAppendInt8(), MethodHandles.lookup(), "", typeAppendInt8()), null);
         } catch (LinkageError error) {
            linked = CallLink.keep(24, null, error);
         }
      }
      try {
         return builder.append(value);
      } catch (Throwable thrown) {
         throw CallLink.pass(thrown);
      }
   }

   /**
    * Cell 25; shared by appendInt16, appendInt23, appendInt34 and appendInt42.
    */
   private static MethodHandle handleAppendInt8() {
      CallLink linked = CallLink.cells.get(25);
      if (linked == null) {
         try {
            linked = CallLink.keep(25, MethodHandles.lookup().findStatic(BasePlate.class, "", typeBootstrap0()), null);
         } catch (ReflectiveOperationException error) {
            linked = CallLink.keep(25, null, CallLink.failure(error));
         } catch (LinkageError error) {
            linked = CallLink.keep(25, null, error);
         }
      }
      return (MethodHandle) linked.get();
   }

   private static MethodType typeAppendInt8() {
      return MethodType.methodType(StringBuilder.class, new Class[]{StringBuilder.class, int.class});
   }

   /**
    * Cell 26; appends the decoded text between the formatted value and the index.
    */
   private static StringBuilder appendText17(StringBuilder builder, String text) {
      CallLink linked = CallLink.cells.get(26);
      if (linked == null) {
         try {
            linked = CallLink.keep(26, CallLink.site(handleAppendText4(), MethodHandles.lookup(), "", typeAppendText5()), null);
         } catch (LinkageError error) {
            linked = CallLink.keep(26, null, error);
         }
      }
      try {
         return builder.append(text);
      } catch (Throwable thrown) {
         throw CallLink.pass(thrown);
      }
   }

   /**
    * Cell 27; appends the formatted value to the decoded prefix.
    */
   private static StringBuilder appendText18(StringBuilder builder, String text) {
      CallLink linked = CallLink.cells.get(27);
      if (linked == null) {
         try {
            linked = CallLink.keep(27, CallLink.site(handleAppendText4(), MethodHandles.lookup(), "", typeAppendText5()), null);
         } catch (LinkageError error) {
            linked = CallLink.keep(27, null, error);
         }
      }
      try {
         return builder.append(text);
      } catch (Throwable thrown) {
         throw CallLink.pass(thrown);
      }
   }

   /**
    * Links cell 28, then String.format with the default locale; a format string that does not fit
    * its arguments throws an IllegalFormatException, passed through unchanged.
    */
   private static String formatText19(String format, Object[] args) {
      CallLink linked = CallLink.cells.get(28);
      if (linked == null) {
         try {
            linked = CallLink.keep(28, CallLink.site(handleFormatText19(), MethodHandles.lookup(), "", typeFormatText20()), null);
         } catch (LinkageError error) {
            linked = CallLink.keep(28, null, error);
         }
      }
      try {
         return String.format(format, args);
      } catch (Throwable thrown) {
         throw CallLink.pass(thrown);
      }
   }

   /**
    * Cell 29 caches this handle for the format helper.
    */
   private static MethodHandle handleFormatText19() {
      CallLink linked = CallLink.cells.get(29);
      if (linked == null) {
         try {
            linked = CallLink.keep(29, MethodHandles.lookup().findStatic(BasePlate.class, "", typeBootstrap0()), null);
         } catch (ReflectiveOperationException error) {
            linked = CallLink.keep(29, null, CallLink.failure(error));
         } catch (LinkageError error) {
            linked = CallLink.keep(29, null, error);
         }
      }
      return (MethodHandle) linked.get();
   }

   /**
    * Varargs appear as a plain Object[] parameter in the site type.
    */
   private static MethodType typeFormatText20() {
      return MethodType.methodType(String.class, new Class[]{String.class, Object[].class});
   }

   /**
    * Links cell 30, then boxes the byte; Byte.valueOf returns cached instances for every byte
    * value.
    */
   private static Byte boxByte20(byte value) {
      CallLink linked = CallLink.cells.get(30);
      if (linked == null) {
         try {
            linked = CallLink.keep(30, CallLink.site(handleBoxByte20(), MethodHandles.lookup(), "", typeBoxByte21()), null);
         } catch (LinkageError error) {
            linked = CallLink.keep(30, null, error);
         }
      }
      try {
         return Byte.valueOf(value);
      } catch (Throwable thrown) {
         throw CallLink.pass(thrown);
      }
   }

   private static MethodHandle handleBoxByte20() {
      CallLink linked = CallLink.cells.get(31);
      if (linked == null) {
         try {
            linked = CallLink.keep(31, MethodHandles.lookup().findStatic(BasePlate.class, "", typeBootstrap0()), null);
         } catch (ReflectiveOperationException error) {
            linked = CallLink.keep(31, null, CallLink.failure(error));
         } catch (LinkageError error) {
            linked = CallLink.keep(31, null, error);
         }
      }
      return (MethodHandle) linked.get();
   }

   private static MethodType typeBoxByte21() {
      return MethodType.methodType(Byte.class, new Class[]{byte.class});
   }

   /**
    * Cell 32; prints the duplicate report.
    */
   private static void printLine21(PrintStream stream, String text) {
      CallLink linked = CallLink.cells.get(32);
      if (linked == null) {
         try {
            linked = CallLink.keep(32, CallLink.site(handlePrintLine2(), MethodHandles.lookup(), "", typePrintLine3()), null);
         } catch (LinkageError error) {
            linked = CallLink.keep(32, null, error);
         }
      }
      try {
         stream.println(text);
      } catch (Throwable thrown) {
         throw CallLink.pass(thrown);
      }
   }

   /**
    * Cell 33; builds the duplicate report text.
    */
   private static String sbToString22(StringBuilder builder) {
      CallLink linked = CallLink.cells.get(33);
      if (linked == null) {
         try {
            linked = CallLink.keep(33, CallLink.site(handleSbToString3(), MethodHandles.lookup(), "", typeSbToString4()), null);
         } catch (LinkageError error) {
            linked = CallLink.keep(33, null, error);
         }
      }
      try {
         return builder.toString();
      } catch (Throwable thrown) {
         throw CallLink.pass(thrown);
      }
   }

   /**
    * Cell 34; appends the duplicate's index.
    */
   private static StringBuilder appendInt23(StringBuilder builder, int value) {
      CallLink linked = CallLink.cells.get(34);
      if (linked == null) {
         try {
            linked = CallLink.keep(34, CallLink.site(handleAppendInt8(), MethodHandles.lookup(), "", typeAppendInt8()), null);
         } catch (LinkageError error) {
            linked = CallLink.keep(34, null, error);
         }
      }
      try {
         return builder.append(value);
      } catch (Throwable thrown) {
         throw CallLink.pass(thrown);
      }
   }

   /**
    * Cell 35; appends the decoded text after the duplicated character.
    */
   private static StringBuilder appendText24(StringBuilder builder, String text) {
      CallLink linked = CallLink.cells.get(35);
      if (linked == null) {
         try {
            linked = CallLink.keep(35, CallLink.site(handleAppendText4(), MethodHandles.lookup(), "", typeAppendText5()), null);
         } catch (LinkageError error) {
            linked = CallLink.keep(35, null, error);
         }
      }
      try {
         return builder.append(text);
      } catch (Throwable thrown) {
         throw CallLink.pass(thrown);
      }
   }

   /**
    * Links cell 36, then appends one char; validatePlate passes the plate value cast to char, so
    * the character for that code is printed rather than its number.
    */
   private static StringBuilder appendChar25(StringBuilder builder, char c) {
      CallLink linked = CallLink.cells.get(36);
      if (linked == null) {
         try {
            linked = CallLink.keep(36, CallLink.site(handleAppendChar25(), MethodHandles.lookup(), "", typeAppendChar26()), null);
         } catch (LinkageError error) {
            linked = CallLink.keep(36, null, error);
         }
      }
      try {
         return builder.append(c);
      } catch (Throwable thrown) {
         throw CallLink.pass(thrown);
      }
   }

   /**
    * Cell 37 caches the char-append handle.
    */
   private static MethodHandle handleAppendChar25() {
      CallLink linked = CallLink.cells.get(37);
      if (linked == null) {
         try {
            linked = CallLink.keep(37, MethodHandles.lookup().findStatic(BasePlate.class, "", typeBootstrap0()), null);
         } catch (ReflectiveOperationException error) {
            linked = CallLink.keep(37, null, CallLink.failure(error));
         } catch (LinkageError error) {
            linked = CallLink.keep(37, null, error);
         }
      }
      return (MethodHandle) linked.get();
   }

   private static MethodType typeAppendChar26() {
      return MethodType.methodType(StringBuilder.class, new Class[]{StringBuilder.class, char.class});
   }

   /**
    * Cell 38; the letter test deciding whether the upper-case membership check applies.
    */
   private static boolean isLetter26(int value) {
      CallLink linked = CallLink.cells.get(38);
      if (linked == null) {
         try {
            linked = CallLink.keep(38, CallLink.site(handleIsValidSlot0(), MethodHandles.lookup(), "", typeIsValidSlot1()), null);
         } catch (LinkageError error) {
            linked = CallLink.keep(38, null, error);
         }
      }
      try {
         return Character.isLetter(value);
      } catch (Throwable thrown) {
         throw CallLink.pass(thrown);
      }
   }

   /**
    * Links cell 39, then the int code-point form of Character.toUpperCase; values with no
    * upper-case form come back unchanged, and the caller casts the result to byte.
    */
   private static int toUpperCase27(int value) {
      CallLink linked = CallLink.cells.get(39);
      if (linked == null) {
         try {
            linked = CallLink.keep(39, CallLink.site(handleMapCode27(), MethodHandles.lookup(), "", typeMapCode28()), null);
         } catch (LinkageError error) {
            linked = CallLink.keep(39, null, error);
         }
      }
      try {
         return Character.toUpperCase(value);
      } catch (Throwable thrown) {
         throw CallLink.pass(thrown);
      }
   }

   /**
    * Cell 40 caches this handle.
    */
   private static MethodHandle handleMapCode27() {
      CallLink linked = CallLink.cells.get(40);
      if (linked == null) {
         try {
            linked = CallLink.keep(40, MethodHandles.lookup().findStatic(BasePlate.class, "", typeBootstrap0()), null);
         } catch (ReflectiveOperationException error) {
            linked = CallLink.keep(40, null, CallLink.failure(error));
         } catch (LinkageError error) {
            linked = CallLink.keep(40, null, error);
         }
      }
      return (MethodHandle) linked.get();
   }

   private static MethodType typeMapCode28() {
      return MethodType.methodType(int.class, new Class[]{int.class});
   }

   /**
    * Links cell 41, then String.indexOf on a code point, returning the first index or -1.
    */
   private static int indexOfChar28(String text, int c) {
      CallLink linked = CallLink.cells.get(41);
      if (linked == null) {
         try {
            linked = CallLink.keep(41, CallLink.site(handleIndexOfChar28(), MethodHandles.lookup(), "", typeIndexOfChar29()), null);
         } catch (LinkageError error) {
            linked = CallLink.keep(41, null, error);
         }
      }
      try {
         return text.indexOf(c);
      } catch (Throwable thrown) {
         throw CallLink.pass(thrown);
      }
   }

   private static MethodHandle handleIndexOfChar28() {
      CallLink linked = CallLink.cells.get(42);
      if (linked == null) {
         try {
            linked = CallLink.keep(42, MethodHandles.lookup().findStatic(BasePlate.class, "", typeBootstrap0()), null);
         } catch (ReflectiveOperationException error) {
            linked = CallLink.keep(42, null, CallLink.failure(error));
         } catch (LinkageError error) {
            linked = CallLink.keep(42, null, error);
         }
      }
      return (MethodHandle) linked.get();
   }

   private static MethodType typeIndexOfChar29() {
      return MethodType.methodType(int.class, new Class[]{String.class, int.class});
   }

   /**
    * Cell 43; prints the closing failure line of validatePlate.
    */
   private static void printLine29(PrintStream stream, String text) {
      CallLink linked = CallLink.cells.get(43);
      if (linked == null) {
         try {
            linked = CallLink.keep(43, CallLink.site(handlePrintLine2(), MethodHandles.lookup(), "", typePrintLine3()), null);
         } catch (LinkageError error) {
            linked = CallLink.keep(43, null, error);
         }
      }
      try {
         stream.println(text);
      } catch (Throwable thrown) {
         throw CallLink.pass(thrown);
      }
   }

   /**
    * Links cell 44 with the same (PrintStream, String)void type as the println helpers but a
    * separate handle in cell 45, then prints without a line break.
    */
   private static void printText30(PrintStream stream, String text) {
      CallLink linked = CallLink.cells.get(44);
      if (linked == null) {
         try {
            linked = CallLink.keep(44, CallLink.site(handlePrintLine14(), MethodHandles.lookup(), "", typePrintLine3()), null);
         } catch (LinkageError error) {
            linked = CallLink.keep(44, null, error);
         }
      }
      try {
         stream.print(text);
      } catch (Throwable thrown) {
         throw CallLink.pass(thrown);
      }
   }

   /**
    * Cell 45; shared by printText30, printText31, printText38 and printText39.
    */
   private static MethodHandle handlePrintLine14() {
      CallLink linked = CallLink.cells.get(45);
      if (linked == null) {
         try {
            linked = CallLink.keep(45, MethodHandles.lookup().findStatic(BasePlate.class, "", typeBootstrap0()), null);
         } catch (ReflectiveOperationException error) {
            linked = CallLink.keep(45, null, CallLink.failure(error));
         } catch (LinkageError error) {
            linked = CallLink.keep(45, null, error);
         }
      }
      return (MethodHandle) linked.get();
   }

   /**
    * Cell 46; prints one forward-table pair per call.
    */
   private static void printText31(PrintStream stream, String text) {
      CallLink linked = CallLink.cells.get(46);
      if (linked == null) {
         try {
            linked = CallLink.keep(46, CallLink.site(handlePrintLine14(), MethodHandles.lookup(), "", typePrintLine3()), null);
         } catch (LinkageError error) {
            linked = CallLink.keep(46, null, error);
         }
      }
      try {
         stream.print(text);
      } catch (Throwable thrown) {
         throw CallLink.pass(thrown);
      }
   }

   /**
    * Cell 47; builds each forward-table pair.
    */
   private static String sbToString32(StringBuilder builder) {
      CallLink linked = CallLink.cells.get(47);
      if (linked == null) {
         try {
            linked = CallLink.keep(47, CallLink.site(handleSbToString3(), MethodHandles.lookup(), "", typeSbToString4()), null);
         } catch (LinkageError error) {
            linked = CallLink.keep(47, null, error);
         }
      }
      try {
         return builder.toString();
      } catch (Throwable thrown) {
         throw CallLink.pass(thrown);
      }
   }

   /**
    * Cell 48; appends the decoded trailer after the code.
    */
   private static StringBuilder appendText33(StringBuilder builder, String text) {
      CallLink linked = CallLink.cells.get(48);
      if (linked == null) {
         try {
            linked = CallLink.keep(48, CallLink.site(handleAppendText4(), MethodHandles.lookup(), "", typeAppendText5()), null);
         } catch (LinkageError error) {
            linked = CallLink.keep(48, null, error);
         }
      }
      try {
         return builder.append(text);
      } catch (Throwable thrown) {
         throw CallLink.pass(thrown);
      }
   }

   /**
    * Cell 49; appends the code, a signed byte widened to int.
    */
   private static StringBuilder appendInt34(StringBuilder builder, int value) {
      CallLink linked = CallLink.cells.get(49);
      if (linked == null) {
         try {
            linked = CallLink.keep(49, CallLink.site(handleAppendInt8(), MethodHandles.lookup(), "", typeAppendInt8()), null);
         } catch (LinkageError error) {
            linked = CallLink.keep(49, null, error);
         }
      }
      try {
         return builder.append(value);
      } catch (Throwable thrown) {
         throw CallLink.pass(thrown);
      }
   }

   /**
    * Cell 50; appends the decoded separator after the index.
    */
   private static StringBuilder appendText35(StringBuilder builder, String text) {
      CallLink linked = CallLink.cells.get(50);
      if (linked == null) {
         try {
            linked = CallLink.keep(50, CallLink.site(handleAppendText4(), MethodHandles.lookup(), "", typeAppendText5()), null);
         } catch (LinkageError error) {
            linked = CallLink.keep(50, null, error);
         }
      }
      try {
         return builder.append(text);
      } catch (Throwable thrown) {
         throw CallLink.pass(thrown);
      }
   }

   /**
    * Links cell 51, then the decimal text of the int; dumpPlate uses it as a builder's starting
    * content.
    */
   private static String intToString36(int value) {
      CallLink linked = CallLink.cells.get(51);
      if (linked == null) {
         try {
            linked = CallLink.keep(51, CallLink.site(handleIntToString36(), MethodHandles.lookup(), "", typeIntToString37()), null);
         } catch (LinkageError error) {
            linked = CallLink.keep(51, null, error);
         }
      }
      try {
         return Integer.toString(value);
      } catch (Throwable thrown) {
         throw CallLink.pass(thrown);
      }
   }

   private static MethodHandle handleIntToString36() {
      CallLink linked = CallLink.cells.get(52);
      if (linked == null) {
         try {
            linked = CallLink.keep(52, MethodHandles.lookup().findStatic(BasePlate.class, "", typeBootstrap0()), null);
         } catch (ReflectiveOperationException error) {
            linked = CallLink.keep(52, null, CallLink.failure(error));
         } catch (LinkageError error) {
            linked = CallLink.keep(52, null, error);
         }
      }
      return (MethodHandle) linked.get();
   }

   private static MethodType typeIntToString37() {
      return MethodType.methodType(String.class, new Class[]{int.class});
   }

   /**
    * Links cell 53 with the (PrintStream)void type, then writes only the line separator.
    */
   private static void printNewLine37(PrintStream stream) {
      CallLink linked = CallLink.cells.get(53);
      if (linked == null) {
         try {
            linked = CallLink.keep(53, CallLink.site(handlePrintNewLine37(), MethodHandles.lookup(), "", typePrintNewLine38()), null);
         } catch (LinkageError error) {
            linked = CallLink.keep(53, null, error);
         }
      }
      try {
         stream.println();
      } catch (Throwable thrown) {
         throw CallLink.pass(thrown);
      }
   }

   private static MethodHandle handlePrintNewLine37() {
      CallLink linked = CallLink.cells.get(54);
      if (linked == null) {
         try {
            linked = CallLink.keep(54, MethodHandles.lookup().findStatic(BasePlate.class, "", typeBootstrap0()), null);
         } catch (ReflectiveOperationException error) {
            linked = CallLink.keep(54, null, CallLink.failure(error));
         } catch (LinkageError error) {
            linked = CallLink.keep(54, null, error);
         }
      }
      return (MethodHandle) linked.get();
   }

   private static MethodType typePrintNewLine38() {
      return MethodType.methodType(void.class, new Class[]{PrintStream.class});
   }

   /**
    * Cell 55; prints the header before the reverse listing.
    */
   private static void printText38(PrintStream stream, String text) {
      CallLink linked = CallLink.cells.get(55);
      if (linked == null) {
         try {
            linked = CallLink.keep(55, CallLink.site(handlePrintLine14(), MethodHandles.lookup(), "", typePrintLine3()), null);
         } catch (LinkageError error) {
            linked = CallLink.keep(55, null, error);
         }
      }
      try {
         stream.print(text);
      } catch (Throwable thrown) {
         throw CallLink.pass(thrown);
      }
   }

   /**
    * Cell 56; prints one code-to-position pair.
    */
   private static void printText39(PrintStream stream, String text) {
      CallLink linked = CallLink.cells.get(56);
      if (linked == null) {
         try {
            linked = CallLink.keep(56, CallLink.site(handlePrintLine14(), MethodHandles.lookup(), "", typePrintLine3()), null);
         } catch (LinkageError error) {
            linked = CallLink.keep(56, null, error);
         }
      }
      try {
         stream.print(text);
      } catch (Throwable thrown) {
         throw CallLink.pass(thrown);
      }
   }

   /**
    * Cell 57; builds each reverse pair.
    */
   private static String sbToString40(StringBuilder builder) {
      CallLink linked = CallLink.cells.get(57);
      if (linked == null) {
         try {
            linked = CallLink.keep(57, CallLink.site(handleSbToString3(), MethodHandles.lookup(), "", typeSbToString4()), null);
         } catch (LinkageError error) {
            linked = CallLink.keep(57, null, error);
         }
      }
      try {
         return builder.toString();
      } catch (Throwable thrown) {
         throw CallLink.pass(thrown);
      }
   }

   private static StringBuilder appendText41(StringBuilder builder, String text) {
      CallLink linked = CallLink.cells.get(58);
      if (linked == null) {
         try {
            linked = CallLink.keep(58, CallLink.site(handleAppendText4(), MethodHandles.lookup(), "", typeAppendText5()), null);
         } catch (LinkageError error) {
            linked = CallLink.keep(58, null, error);
         }
      }
      try {
         return builder.append(text);
      } catch (Throwable thrown) {
         throw CallLink.pass(thrown);
      }
   }

   private static StringBuilder appendInt42(StringBuilder builder, int value) {
      CallLink linked = CallLink.cells.get(59);
      if (linked == null) {
         try {
            linked = CallLink.keep(59, CallLink.site(handleAppendInt8(), MethodHandles.lookup(), "", typeAppendInt8()), null);
         } catch (LinkageError error) {
            linked = CallLink.keep(59, null, error);
         }
      }
      try {
         return builder.append(value);
      } catch (Throwable thrown) {
         throw CallLink.pass(thrown);
      }
   }

   private static StringBuilder appendText43(StringBuilder builder, String text) {
      CallLink linked = CallLink.cells.get(60);
      if (linked == null) {
         try {
            linked = CallLink.keep(60, CallLink.site(handleAppendText4(), MethodHandles.lookup(), "", typeAppendText5()), null);
         } catch (LinkageError error) {
            linked = CallLink.keep(60, null, error);
         }
      }
      try {
         return builder.append(text);
      } catch (Throwable thrown) {
         throw CallLink.pass(thrown);
      }
   }

   /**
    * Cell 61; reuses the handle cached in cell 52 for the reverse listing's code text.
    */
   private static String intToString44(int value) {
      CallLink linked = CallLink.cells.get(61);
      if (linked == null) {
         try {
            linked = CallLink.keep(61, CallLink.site(handleIntToString36(), MethodHandles.lookup(), "", typeIntToString37()), null);
         } catch (LinkageError error) {
            linked = CallLink.keep(61, null, error);
         }
      }
      try {
         return Integer.toString(value);
      } catch (Throwable thrown) {
         throw CallLink.pass(thrown);
      }
   }

   /**
    * Cell 62, the last of the 63 cells; closes dumpPlate.
    */
   private static void printLine45(PrintStream stream, String text) {
      CallLink linked = CallLink.cells.get(62);
      if (linked == null) {
         try {
            linked = CallLink.keep(62, CallLink.site(handlePrintLine2(), MethodHandles.lookup(), "", typePrintLine3()), null);
         } catch (LinkageError error) {
            linked = CallLink.keep(62, null, error);
         }
      }
      try {
         stream.println(text);
      } catch (Throwable thrown) {
         throw CallLink.pass(thrown);
      }
   }

   // Caches one linked call site or method handle (or its linkage error) per cell.
   private static final class CallLink {
      /**
       * 63 cells, indexes 0 to 62, one per helper site or handle; AtomicReferenceArray gives each
       * cell its own atomic compare-and-set.
       */
      static final AtomicReferenceArray<CallLink> cells = new AtomicReferenceArray(63);
      /**
       * Exactly one of value and error is meaningful: value is a call site or method handle when
       * error is null.
       */
      final Object value;
      final LinkageError error;

      CallLink(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      /**
       * First writer wins: compareAndSet stores only into an empty cell, and the read afterwards
       * returns whatever ended up there, so racing threads all get the same CallLink.
       */
      static CallLink keep(int cell, Object value, LinkageError error) {
         cells.compareAndSet(cell, null, new CallLink(value, error));
         return cells.get(cell);
      }

      /**
       * Rethrows the stored LinkageError each time, so a failed link fails the same way on every
       * later read.
       */
      Object get() {
         if (this.error != null) {
            throw this.error;
         } else {
            return this.value;
         }
      }

      /**
       * Invokes the bootstrap with (lookup, name, type) and accepts only a CallSite whose target
       * type equals the requested type, the third argument. Errors pass through; any other
       * throwable, including the ClassCastException and WrongMethodTypeException raised here, is
       * wrapped in BootstrapMethodError so the callers' catch (LinkageError) blocks catch it.
       */
      static Object site(MethodHandle bootstrap, Object... arguments) {
         try {
            Object made;
            if (!((made = bootstrap.invokeWithArguments(arguments)) instanceof CallSite)) {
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

      static Object constant(MethodHandle bootstrap, Object... arguments) {
         try {
            // Requires a bootstrap with at least two parameters and a Lookup first; anything else
            // throws BootstrapMethodError.
            if (bootstrap.type().parameterCount() >= 2 && bootstrap.type().parameterType(0) == MethodHandles.Lookup.class) {
               // identity((Class) arguments[2]) checks the bootstrap result against the requested
               // class, converting it as invoke allows, so the third argument must be a Class.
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
       * Converts a reflective failure to a matching LinkageError. Example: a NoSuchMethodException
       * with no cause becomes a NoSuchMethodError with the same message and the exception as its
       * cause; a cause that is already a LinkageError is returned as it is.
       */
      static LinkageError failure(ReflectiveOperationException thrown) {
         LinkageError error;
         if (thrown.getCause() instanceof LinkageError) {
            error = (LinkageError)thrown.getCause();
         } else {
            // Default for other subtypes such as ClassNotFoundException; the three checks below
            // replace it for their matching types.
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

            // Keeps the deeper cause when there is one, otherwise the exception itself.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
         }

         return error;
      }

      /**
       * Throws any throwable, checked or not, without wrapping: the cast to T is erased, so
       * nothing checks it at run time. The declared return type lets callers write throw pass(x);
       * it never actually returns.
       */
      static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
         throw (T)thrown;
      }
   }
}
