/*
 * Stores one key setting as parallel arrays, eight rotor strings with eight offsets and seven ring
 * numbers with seven ring offsets, plus a start string and two-part checksum and indicator
 * strings. It checks the rotors and rings for repeats and can print the whole setting to the
 * console. The two validate methods return -4 when every entry passes, -1 for an entry outside its
 * allowed set, or the position of the first repeated entry. dumpKey builds each printed piece
 * through private link helpers. On first use, each helper asks a bootstrap handle for a call site
 * and records the outcome in its own slot of Linkage.cells, then makes its library call directly.
 * The bindStatic and bindVirtual methods have the bootstrap shape that bootstrapType describes and
 * cache ConstantCallSite objects in callSites.
 */
package gui;

import java.io.PrintStream;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Instances are mutable and the fields are package-private, so code in package gui can fill them
 * directly; no check runs on them until validateRotors or validateNRings is called.
 */
public class Key {
    /**
     * Eight entries, indexed 0 to 7; each is null until assigned, and validateRotors needs every
     * one non-null because it searches for each inside a decoded string.
     */
    String[] rotors;
    /**
     * One int per rotor, zero after construction; dumpKey prints each one through a decoded format
     * pattern.
     */
    int[] offsets;
    /**
     * Seven ring numbers, 1-based: validateNRings accepts 1 through nringNames.length and maps
     * value n to slot n - 1.
     */
    int[] nrings;
    /**
     * Seven ring offsets whose printed form depends on newNRings: a 1-based index into nRingMark
     * when it is true, the plain number when it is false.
     */
    int[] noffs;
    /**
     * Printed on its own line by dumpKey; starts as an empty string.
     */
    String bStart;
    /**
     * Two parts, printed on one line, part 0 first, with a decoded separator between them.
     */
    String[] checksum;
    /**
     * Index 0 is returned by getCharIndicator and index 1 by getNumIndicator; dumpKey prints both
     * on one line.
     */
    String[] sysInd;
    /**
     * Chooses how dumpKey shows noffs; it is true both from this initializer and from the
     * constructor.
     */
    boolean newNRings = true;
    /**
     * day, mon and year get no value in the constructor, so they stay null until code in the
     * package sets them.
     */
    String day;
    String mon;
    String year;
    /**
     * Only its length is read in this class, to size the table of seen positions in
     * validateRotors.
     */
    static final String[] rotorNames = new String[]{HiddenStrings.decode(""), HiddenStrings.decode(""), HiddenStrings.decode(""),
            HiddenStrings.decode(""), HiddenStrings.decode(""), HiddenStrings.decode(""),
            HiddenStrings.decode(""), HiddenStrings.decode(""), HiddenStrings.decode(""),
            HiddenStrings.decode(""), HiddenStrings.decode(""), HiddenStrings.decode(""),
            HiddenStrings.decode("")};
    static final String[] indices = new String[]{HiddenStrings.decode(""), HiddenStrings.decode(""),
            HiddenStrings.decode(""), HiddenStrings.decode(""), HiddenStrings.decode(""),
            HiddenStrings.decode(""), HiddenStrings.decode(""), HiddenStrings.decode(""),
            HiddenStrings.decode(""), HiddenStrings.decode(""), HiddenStrings.decode(""),
            HiddenStrings.decode(""), HiddenStrings.decode(""), HiddenStrings.decode(""),
            HiddenStrings.decode(""), HiddenStrings.decode(""), HiddenStrings.decode(""),
            HiddenStrings.decode(""), HiddenStrings.decode(""), HiddenStrings.decode(""),
            HiddenStrings.decode(""), HiddenStrings.decode(""), HiddenStrings.decode(""),
            HiddenStrings.decode(""), HiddenStrings.decode(""), HiddenStrings.decode(""),
            HiddenStrings.decode(""), HiddenStrings.decode(""), HiddenStrings.decode(""),
            HiddenStrings.decode(""), HiddenStrings.decode(""), HiddenStrings.decode(""),
            HiddenStrings.decode(""), HiddenStrings.decode(""), HiddenStrings.decode(""),
            HiddenStrings.decode("")};
    /**
     * Its length is the highest ring number validateNRings accepts and also the size of that
     * method's seen table.
     */
    static final String[] nringNames = new String[]{HiddenStrings.decode(""), HiddenStrings.decode(""), HiddenStrings.decode(""),
            HiddenStrings.decode(""), HiddenStrings.decode(""), HiddenStrings.decode(""),
            HiddenStrings.decode(""), HiddenStrings.decode(""), HiddenStrings.decode(""),
            HiddenStrings.decode(""), HiddenStrings.decode("")};
    /**
     * Read by dumpKey as nRingMark[noffs[i] - 1] when newNRings is true, so in that mode ring
     * offsets run from 1 to this array's length.
     */
    static final String[] nRingMark = new String[]{HiddenStrings.decode(""), HiddenStrings.decode(""), HiddenStrings.decode(""),
            HiddenStrings.decode(""), HiddenStrings.decode(""), HiddenStrings.decode(""),
            HiddenStrings.decode(""), HiddenStrings.decode(""), HiddenStrings.decode(""),
            HiddenStrings.decode(""), HiddenStrings.decode(""), HiddenStrings.decode(""),
            HiddenStrings.decode(""), HiddenStrings.decode(""), HiddenStrings.decode(""),
            HiddenStrings.decode(""), HiddenStrings.decode(""), HiddenStrings.decode(""),
            HiddenStrings.decode(""), HiddenStrings.decode(""), HiddenStrings.decode(""),
            HiddenStrings.decode(""), HiddenStrings.decode(""), HiddenStrings.decode(""),
            HiddenStrings.decode(""), HiddenStrings.decode(""), HiddenStrings.decode(""),
            HiddenStrings.decode(""), HiddenStrings.decode(""), HiddenStrings.decode(""),
            HiddenStrings.decode(""), HiddenStrings.decode(""), HiddenStrings.decode(""),
            HiddenStrings.decode(""), HiddenStrings.decode(""), HiddenStrings.decode("")};
    final static String rNamInd = HiddenStrings.decode("");
    // Cache of call sites created by the bootstrap methods below
    private transient volatile static Object[] callSites;

    /**
     * Allocates every array at its fixed size and fills bStart and both string pairs with empty
     * strings, so the getters and dumpKey see text there rather than null. The rotors entries stay
     * null and the int arrays stay all zero until set.
     */
    public Key() {
        rotors = new String[8];
        offsets = new int[8];
        nrings = new int[7];
        noffs = new int[7];
        checksum = new String[2];
        checksum[0] = "";
        checksum[1] = "";
        bStart = "";
        sysInd = new String[2];
        sysInd[0] = "";
        sysInd[1] = "";
        newNRings = true;
    }
    
    public static void main(String args[]) {
    }
    
    /**
     * Reports which of the two forms dumpKey uses for noffs.
     */
    public boolean useNewNRings() {
        return newNRings;
    }
    
    /**
     * Switching this changes only how dumpKey prints noffs; the stored offsets are not converted.
     */
    public void setNewNRings(boolean newNRings) {
        this.newNRings = newNRings;
    }
    
    /**
     * Checks all eight rotors. It returns -1 as soon as one is not found in the decoded lookup
     * string, returns the found position of the first rotor that repeats an earlier rotor's
     * position, or returns -4 when all eight positions are distinct. Example: if rotors 2 and 5
     * both resolve to position 3, rotor 2 marks used[3], rotor 5 finds it already -1, and the
     * method returns 3.
     */
    public int validateRotors() {
        // One mark per rotor name; a found position must be below rotorNames.length, or the mark
        // lookup throws ArrayIndexOutOfBoundsException.
        int[] used = new int[rotorNames.length];

        // 0 means not yet seen and -1 means seen; Java already zero-fills the array, so this loop
        // only states the starting rule.
        for (int i = 0; i < rotorNames.length; i++) {
            used[i] = 0;
        }
        for (int i = 0; i < 8; i++) {
            // Position of rotors[i] inside the decoded string, or -1 when absent; a null rotor
            // makes indexOf throw NullPointerException, which linkIndexOf0 rethrows unchanged.
            int idx = linkIndexOf0(HiddenStrings.decode(""), rotors[i]);
            if (idx == -1) {
                return idx;
            }
            // A position already marked means two rotors resolved to the same place, and that
            // position becomes the result, so callers can tell a repeat (0 or more) apart from not
            // found (-1) and success (-4).
            if (used[idx] == -1) {
                return idx;
            } else {
                used[idx] = -1;
            }
        }
        // -4 cannot clash with any other result, since those are -1 or a non-negative position.
        return -4;
    }
    /**
     * Same contract as validateRotors for the seven ring numbers, except that any value below 1 or
     * above nringNames.length returns -1 at once. Example: {1, 2, 3, 4, 5, 6, 1} marks slots 0 to
     * 5, then the last entry maps to slot 0, already marked, so the result is 0; {1, 2, 3, 4, 5,
     * 6, 0} returns -1.
     */
    public int validateNRings() {
        int[] used = new int[nringNames.length];

        for (int i = 0; i < nringNames.length; i++) {
            used[i] = 0;
        }
        for (int i = 0; i < 7; i++) {
            // The range test comes before the subtraction, so the slot index below always lies
            // inside the used array.
            if ((nrings[i] < 1) || (nrings[i] > nringNames.length)) {
                return -1;
            }
            // Ring numbers are 1-based, so ring 1 uses slot 0.
            int idx = nrings[i] - 1;
            if (used[idx] == -1) {
                return idx;
            } else {
                used[idx] = -1;
            }
        }
        return -4;
    }

    /**
     * i must be 0 to 7; the result is null for a rotor never assigned.
     */
    public final String getRotor(int i) {
        return rotors[i];
    }

    /**
     * i must be 0 to 6; the value is returned as stored, without the range check that
     * validateNRings applies.
     */
    public final int getNRing(int i) {
        return nrings[i];
    }

    /**
     * Offset of rotor i, for i from 0 to 7.
     */
    public final int getOffset(int i) {
        return offsets[i];
    }

    /**
     * Raw ring offset i, for i from 0 to 6, regardless of how newNRings says it is shown.
     */
    public final int getNRoffs(int i) {
        return noffs[i];
    }

    /**
     * First indicator part; it is an empty string after construction.
     */
    public final String getCharIndicator() {
        return sysInd[0];
    }

    /**
     * Second indicator part; it also starts empty.
     */
    public final String getNumIndicator() {
        return sysInd[1];
    }
    
    /**
     * Writes the key to System.out in seven groups. Rotors, offsets, ring numbers and ring offsets
     * each print as one line of per-entry pieces followed by a bare line break. bStart, the
     * checksum pair and the indicator pair then each print with println. Every piece comes from
     * chaining the link helpers, each a thin wrapper over one StringBuilder, String.format,
     * Integer.valueOf or PrintStream call, and every call position has its own helper and so its
     * own Linkage slot.
     */
    void dumpKey() {
        linkPrint1(System.out, HiddenStrings.decode(""));
        for (int i = 0; i < 8; i++) {
            // Each rotor is appended between a decoded prefix and a decoded suffix; a null rotor
            // appears as the text null, which is what StringBuilder.append prints for null.
            linkPrint2(System.out, linkToString3(linkAppend4(linkAppend5(new StringBuilder(HiddenStrings.decode("")), rotors[i]), HiddenStrings.decode(""))));
        }
        linkPrintln6(System.out);
        linkPrint7(System.out, HiddenStrings.decode(""));
        for (int i = 0; i < 8; i++) {
            // Offsets are boxed first so String.format can take them in its Object array.
            linkPrint8(System.out, linkToString9(linkAppend10(linkAppend11(new StringBuilder(HiddenStrings.decode("")), linkFormat12(HiddenStrings.decode(""), new Object[]{linkBoxInt13(offsets[i])})), HiddenStrings.decode(""))));
        }
        linkPrintln14(System.out);
        linkPrint15(System.out, HiddenStrings.decode(""));
        for (int i = 0; i < 7; i++) {
            linkPrint16(System.out, linkToString17(linkAppend18(linkAppend19(new StringBuilder(HiddenStrings.decode("")), linkFormat20(HiddenStrings.decode(""), new Object[]{linkBoxInt21(nrings[i])})), HiddenStrings.decode(""))));
        }
        linkPrintln22(System.out);
        linkPrint23(System.out, HiddenStrings.decode(""));
        // In this mode each offset n prints nRingMark[n - 1], so every noffs value must be at
        // least 1. After construction they are all 0, and this branch would then throw
        // ArrayIndexOutOfBoundsException.
        if (newNRings) {
            for (int i = 0; i < 7; i++) {
                linkPrint24(System.out, linkToString25(linkAppend26(linkAppend27(new StringBuilder(HiddenStrings.decode("")), linkFormat28(HiddenStrings.decode(""), new Object[]{nRingMark[noffs[i] - 1]})), HiddenStrings.decode(""))));
            }
        } else {
            // Prints the raw offset numbers, using the same format-and-wrap steps as the ring
            // numbers.
            for (int i = 0; i < 7; i++) {
                linkPrint29(System.out, linkToString30(linkAppend31(linkAppend32(new StringBuilder(HiddenStrings.decode("")), linkFormat33(HiddenStrings.decode(""), new Object[]{linkBoxInt34(noffs[i])})), HiddenStrings.decode(""))));
            }
        }
        linkPrintln35(System.out);
        // From here each value goes through a println helper, so bStart, the checksum pair and the
        // indicator pair each end their own line.
        linkPrint36(System.out, linkToString37(linkAppend38(new StringBuilder(HiddenStrings.decode("")), bStart)));
        // Both checksum parts share one builder, joined around a decoded separator, with part 0
        // first.
        linkPrint39(System.out, linkToString40(linkAppend41(linkAppend42(linkAppend43(new StringBuilder(HiddenStrings.decode("")), checksum[0]), HiddenStrings.decode("")), checksum[1])));
        linkPrint44(System.out, linkToString45(linkAppend46(linkAppend47(linkAppend48(new StringBuilder(HiddenStrings.decode("")), sysInd[0]), HiddenStrings.decode("")), sysInd[1])));
    }
    /**
     * Bootstrap with the shape bootstrapType describes. On its first call it allocates the
     * eight-slot callSites array if needed, resolves a static method by decoded class and method
     * name with the requested type, and caches a ConstantCallSite in slot 4. Later calls return
     * that cached site and ignore their arguments. asType(second) makes the target type equal the
     * requested type, which Linkage.site checks.
     */
    private static Object bindStatic4(Object caller, String first, MethodType second) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        if (callSites == null) {
            callSites = new Object[8];
        }
        if (callSites[4] == null) {
            callSites[4] = new ConstantCallSite(MethodHandles.lookup().findStatic(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), second).asType(second));
        }
        return callSites[4];
    }
    /**
     * For an instance method the call site type carries the receiver as parameter 0, so
     * findVirtual gets the type without it and asType(second) adds it back. Example: a requested
     * (StringBuilder, String)StringBuilder becomes a lookup of (String)StringBuilder on the
     * decoded class. Cached in slot 6.
     */
    private static Object bindVirtual6(Object caller, String first, MethodType second) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        if (callSites == null) {
            callSites = new Object[8];
        }
        if (callSites[6] == null) {
            callSites[6] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), second.dropParameterTypes(0, 1)).asType(second));
        }
        return callSites[6];
    }
    /**
     * Same virtual binding, cached in slot 7. A ClassNotFoundException, IllegalAccessException or
     * NoSuchMethodException from the lookup escapes; when invoked through Linkage.site, it turns
     * into a BootstrapMethodError.
     */
    private static Object bindVirtual7(Object caller, String first, MethodType second) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        if (callSites == null) {
            callSites = new Object[8];
        }
        if (callSites[7] == null) {
            callSites[7] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), second.dropParameterTypes(0, 1)).asType(second));
        }
        return callSites[7];
    }
    /**
     * Slot 0 variant. The site is stored only while the slot is empty, so the first requested type
     * fixes it, and later calls with another type still receive that first site.
     */
    private static Object bindVirtual0(Object caller, String first, MethodType second) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        if (callSites == null) {
            callSites = new Object[8];
        }
        if (callSites[0] == null) {
            callSites[0] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), second.dropParameterTypes(0, 1)).asType(second));
        }
        return callSites[0];
    }
    /**
     * Virtual binding cached in slot 2; the caller and name arguments are never read.
     */
    private static Object bindVirtual2(Object caller, String first, MethodType second) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        if (callSites == null) {
            callSites = new Object[8];
        }
        if (callSites[2] == null) {
            callSites[2] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), second.dropParameterTypes(0, 1)).asType(second));
        }
        return callSites[2];
    }
    /**
     * Virtual binding cached in slot 3, built by the same drop-receiver-then-asType steps.
     */
    private static Object bindVirtual3(Object caller, String first, MethodType second) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        if (callSites == null) {
            callSites = new Object[8];
        }
        if (callSites[3] == null) {
            callSites[3] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), second.dropParameterTypes(0, 1)).asType(second));
        }
        return callSites[3];
    }
    /**
     * Static binding cached in slot 5; for a static method the requested type is passed to
     * findStatic whole, since there is no receiver to drop.
     */
    private static Object bindStatic5(Object caller, String first, MethodType second) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        if (callSites == null) {
            callSites = new Object[8];
        }
        if (callSites[5] == null) {
            callSites[5] = new ConstantCallSite(MethodHandles.lookup().findStatic(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), second).asType(second));
        }
        return callSites[5];
    }
    /**
     * Virtual binding cached in slot 1.
     */
    private static Object bindVirtual1(Object caller, String first, MethodType second) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        if (callSites == null) {
            callSites = new Object[8];
        }
        if (callSites[1] == null) {
            callSites[1] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), second.dropParameterTypes(0, 1)).asType(second));
        }
        return callSites[1];
    }

    /**
     * Returns the position of part in text, or -1 if absent. On any call that finds slot 0 empty,
     * it links a (String, String)int call site through Linkage.site, using the handle from
     * linkHandleIndexOf. It stores that site, or the LinkageError raised, in slot 0. The result
     * itself always comes from calling indexOf directly.
     */
    private static int linkIndexOf0(String text, String part) {
        Linkage cell = Linkage.cells.get(0);
        if (cell == null) {
            try {
                cell = Linkage.keep(0, Linkage.site(linkHandleIndexOf(), MethodHandles.lookup(), "", indexOfType()), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(0, null, e);
            }
        }
        try {
            // Runs whether slot 0 ended up holding a site or an error.
            return text.indexOf(part);
        } catch (Throwable t) {
            // Linkage.pass throws t as it is, checked or not; the throw keyword in front only
            // satisfies the compiler.
            throw Linkage.pass(t);
        }
    }

    /**
     * Resolves, once, a static method of Key with the bootstrap shape (Object, String,
     * MethodType)Object and keeps the handle in slot 1. A lookup failure is converted by
     * Linkage.failure and stored, so this call and every later one throw the same LinkageError
     * from cell.get() rather than retrying.
     */
    private static MethodHandle linkHandleIndexOf() {
        Linkage cell = Linkage.cells.get(1);
        if (cell == null) {
            try {
                cell = Linkage.keep(1, MethodHandles.lookup().findStatic(Key.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                cell = Linkage.keep(1, null, Linkage.failure(e));
            } catch (LinkageError e) {
                cell = Linkage.keep(1, null, e);
            }
        }
        return (MethodHandle) cell.get();
    }

    /**
     * Shape shared by every bootstrap lookup in this class, matching the bind methods' parameters:
     * caller, name and requested call site type, returning Object.
     */
    private static MethodType bootstrapType() {
        Class<?>[] parameters = {Object.class, String.class, MethodType.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * (String, String)int, with the searched text first; Linkage.site demands that the linked
     * target has exactly this type.
     */
    private static MethodType indexOfType() {
        Class<?>[] parameters = {String.class, String.class};
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Prints text without a line break; dumpKey uses it once, for its opening label. Slot 2 holds
     * its site or error, linked through linkHandlePrint with type (PrintStream, String)void.
     */
    private static void linkPrint1(PrintStream out, String text) {
        Linkage cell = Linkage.cells.get(2);
        if (cell == null) {
            try {
                cell = Linkage.keep(2, Linkage.site(linkHandlePrint(), MethodHandles.lookup(), "", printType()), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(2, null, e);
            }
        }
        try {
            out.print(text);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Bootstrap handle for every print-without-newline helper, kept in slot 3 and resolved only
     * once for all of them.
     */
    private static MethodHandle linkHandlePrint() {
        Linkage cell = Linkage.cells.get(3);
        if (cell == null) {
            try {
                cell = Linkage.keep(3, MethodHandles.lookup().findStatic(Key.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                cell = Linkage.keep(3, null, Linkage.failure(e));
            } catch (LinkageError e) {
                cell = Linkage.keep(3, null, e);
            }
        }
        return (MethodHandle) cell.get();
    }

    /**
     * (PrintStream, String)void, receiver first and then the text; the println-with-text helpers
     * use it as well.
     */
    private static MethodType printType() {
        Class<?>[] parameters = {PrintStream.class, String.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Prints one wrapped rotor entry; slot 4.
     */
    private static void linkPrint2(PrintStream out, String text) {
        Linkage cell = Linkage.cells.get(4);
        if (cell == null) {
            try {
                cell = Linkage.keep(4, Linkage.site(linkHandlePrint(), MethodHandles.lookup(), "", printType()), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(4, null, e);
            }
        }
        try {
            out.print(text);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Turns the rotor entry builder into its string; slot 5, linked through linkHandleToString.
     */
    private static String linkToString3(StringBuilder builder) {
        Linkage cell = Linkage.cells.get(5);
        if (cell == null) {
            try {
                cell = Linkage.keep(5, Linkage.site(linkHandleToString(), MethodHandles.lookup(), "", toStringType()), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(5, null, e);
            }
        }
        try {
            return builder.toString();
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Bootstrap handle shared by every toString helper, kept in slot 6.
     */
    private static MethodHandle linkHandleToString() {
        Linkage cell = Linkage.cells.get(6);
        if (cell == null) {
            try {
                cell = Linkage.keep(6, MethodHandles.lookup().findStatic(Key.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                cell = Linkage.keep(6, null, Linkage.failure(e));
            } catch (LinkageError e) {
                cell = Linkage.keep(6, null, e);
            }
        }
        return (MethodHandle) cell.get();
    }

    /**
     * (StringBuilder)String, the receiver being the only parameter.
     */
    private static MethodType toStringType() {
        Class<?>[] parameters = {StringBuilder.class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Adds the decoded suffix after a rotor name and returns the same builder, so the calls chain;
     * slot 7.
     */
    private static StringBuilder linkAppend4(StringBuilder builder, String text) {
        Linkage cell = Linkage.cells.get(7);
        if (cell == null) {
            try {
                cell = Linkage.keep(7, Linkage.site(linkHandleAppend(), MethodHandles.lookup(), "", appendType()), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(7, null, e);
            }
        }
        try {
            return builder.append(text);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Bootstrap handle shared by all append helpers, kept in slot 8.
     */
    private static MethodHandle linkHandleAppend() {
        Linkage cell = Linkage.cells.get(8);
        if (cell == null) {
            try {
                cell = Linkage.keep(8, MethodHandles.lookup().findStatic(Key.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                cell = Linkage.keep(8, null, Linkage.failure(e));
            } catch (LinkageError e) {
                cell = Linkage.keep(8, null, e);
            }
        }
        return (MethodHandle) cell.get();
    }

    /**
     * (StringBuilder, String)StringBuilder; returning the builder is what lets dumpKey nest one
     * append inside another.
     */
    private static MethodType appendType() {
        Class<?>[] parameters = {StringBuilder.class, String.class};
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    /**
     * Appends rotors[i] to the prefix builder, the innermost call of the rotor chain; slot 9.
     */
    private static StringBuilder linkAppend5(StringBuilder builder, String text) {
        Linkage cell = Linkage.cells.get(9);
        if (cell == null) {
            try {
                cell = Linkage.keep(9, Linkage.site(linkHandleAppend(), MethodHandles.lookup(), "", appendType()), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(9, null, e);
            }
        }
        try {
            return builder.append(text);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Ends the rotor line; slot 10, linked through linkHandlePrintln.
     */
    private static void linkPrintln6(PrintStream out) {
        Linkage cell = Linkage.cells.get(10);
        if (cell == null) {
            try {
                cell = Linkage.keep(10, Linkage.site(linkHandlePrintln(), MethodHandles.lookup(), "", printlnType()), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(10, null, e);
            }
        }
        try {
            out.println();
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Bootstrap handle for the bare line-break helpers, kept in slot 11.
     */
    private static MethodHandle linkHandlePrintln() {
        Linkage cell = Linkage.cells.get(11);
        if (cell == null) {
            try {
                cell = Linkage.keep(11, MethodHandles.lookup().findStatic(Key.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                cell = Linkage.keep(11, null, Linkage.failure(e));
            } catch (LinkageError e) {
                cell = Linkage.keep(11, null, e);
            }
        }
        return (MethodHandle) cell.get();
    }

    /**
     * (PrintStream)void, only the receiver, since no text is passed.
     */
    private static MethodType printlnType() {
        Class<?>[] parameters = {PrintStream.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Prints the label before the offsets; slot 12.
     */
    private static void linkPrint7(PrintStream out, String text) {
        Linkage cell = Linkage.cells.get(12);
        if (cell == null) {
            try {
                cell = Linkage.keep(12, Linkage.site(linkHandlePrint(), MethodHandles.lookup(), "", printType()), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(12, null, e);
            }
        }
        try {
            out.print(text);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Prints one formatted offset entry; slot 13.
     */
    private static void linkPrint8(PrintStream out, String text) {
        Linkage cell = Linkage.cells.get(13);
        if (cell == null) {
            try {
                cell = Linkage.keep(13, Linkage.site(linkHandlePrint(), MethodHandles.lookup(), "", printType()), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(13, null, e);
            }
        }
        try {
            out.print(text);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Builds the string for one offset entry; slot 14.
     */
    private static String linkToString9(StringBuilder builder) {
        Linkage cell = Linkage.cells.get(14);
        if (cell == null) {
            try {
                cell = Linkage.keep(14, Linkage.site(linkHandleToString(), MethodHandles.lookup(), "", toStringType()), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(14, null, e);
            }
        }
        try {
            return builder.toString();
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Adds the decoded suffix after a formatted offset; slot 15.
     */
    private static StringBuilder linkAppend10(StringBuilder builder, String text) {
        Linkage cell = Linkage.cells.get(15);
        if (cell == null) {
            try {
                cell = Linkage.keep(15, Linkage.site(linkHandleAppend(), MethodHandles.lookup(), "", appendType()), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(15, null, e);
            }
        }
        try {
            return builder.append(text);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Appends the formatted offset to its prefix; slot 16.
     */
    private static StringBuilder linkAppend11(StringBuilder builder, String text) {
        Linkage cell = Linkage.cells.get(16);
        if (cell == null) {
            try {
                cell = Linkage.keep(16, Linkage.site(linkHandleAppend(), MethodHandles.lookup(), "", appendType()), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(16, null, e);
            }
        }
        try {
            return builder.append(text);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Formats one rotor offset with a decoded pattern; an IllegalFormatException from
     * String.format is rethrown unchanged. Slot 17.
     */
    private static String linkFormat12(String format, Object[] args) {
        Linkage cell = Linkage.cells.get(17);
        if (cell == null) {
            try {
                cell = Linkage.keep(17, Linkage.site(linkHandleFormat(), MethodHandles.lookup(), "", formatType()), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(17, null, e);
            }
        }
        try {
            return String.format(format, args);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Bootstrap handle shared by the four format helpers, kept in slot 18.
     */
    private static MethodHandle linkHandleFormat() {
        Linkage cell = Linkage.cells.get(18);
        if (cell == null) {
            try {
                cell = Linkage.keep(18, MethodHandles.lookup().findStatic(Key.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                cell = Linkage.keep(18, null, Linkage.failure(e));
            } catch (LinkageError e) {
                cell = Linkage.keep(18, null, e);
            }
        }
        return (MethodHandle) cell.get();
    }

    /**
     * (String, Object[])String; String.format's varargs appear as a plain array, which is why
     * dumpKey builds new Object[]{...} itself.
     */
    private static MethodType formatType() {
        Class<?>[] parameters = {String.class, Object[].class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Boxes a rotor offset for the format arguments; slot 19.
     */
    private static Integer linkBoxInt13(int value) {
        Linkage cell = Linkage.cells.get(19);
        if (cell == null) {
            try {
                cell = Linkage.keep(19, Linkage.site(linkHandleBoxInt(), MethodHandles.lookup(), "", boxIntType()), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(19, null, e);
            }
        }
        try {
            return Integer.valueOf(value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Bootstrap handle shared by the three boxing helpers, kept in slot 20.
     */
    private static MethodHandle linkHandleBoxInt() {
        Linkage cell = Linkage.cells.get(20);
        if (cell == null) {
            try {
                cell = Linkage.keep(20, MethodHandles.lookup().findStatic(Key.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                cell = Linkage.keep(20, null, Linkage.failure(e));
            } catch (LinkageError e) {
                cell = Linkage.keep(20, null, e);
            }
        }
        return (MethodHandle) cell.get();
    }

    /**
     * (int)Integer, a static call with no receiver.
     */
    private static MethodType boxIntType() {
        Class<?>[] parameters = {int.class};
        return MethodType.methodType(Integer.class, parameters);
    }

    /**
     * Ends the offsets line; slot 21.
     */
    private static void linkPrintln14(PrintStream out) {
        Linkage cell = Linkage.cells.get(21);
        if (cell == null) {
            try {
                cell = Linkage.keep(21, Linkage.site(linkHandlePrintln(), MethodHandles.lookup(), "", printlnType()), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(21, null, e);
            }
        }
        try {
            out.println();
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Prints the label before the ring numbers; slot 22.
     */
    private static void linkPrint15(PrintStream out, String text) {
        Linkage cell = Linkage.cells.get(22);
        if (cell == null) {
            try {
                cell = Linkage.keep(22, Linkage.site(linkHandlePrint(), MethodHandles.lookup(), "", printType()), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(22, null, e);
            }
        }
        try {
            out.print(text);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Prints one formatted ring number entry; slot 23.
     */
    private static void linkPrint16(PrintStream out, String text) {
        Linkage cell = Linkage.cells.get(23);
        if (cell == null) {
            try {
                cell = Linkage.keep(23, Linkage.site(linkHandlePrint(), MethodHandles.lookup(), "", printType()), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(23, null, e);
            }
        }
        try {
            out.print(text);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Builds the string for one ring number entry; slot 24.
     */
    private static String linkToString17(StringBuilder builder) {
        Linkage cell = Linkage.cells.get(24);
        if (cell == null) {
            try {
                cell = Linkage.keep(24, Linkage.site(linkHandleToString(), MethodHandles.lookup(), "", toStringType()), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(24, null, e);
            }
        }
        try {
            return builder.toString();
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Adds the decoded suffix after a ring number; slot 25.
     */
    private static StringBuilder linkAppend18(StringBuilder builder, String text) {
        Linkage cell = Linkage.cells.get(25);
        if (cell == null) {
            try {
                cell = Linkage.keep(25, Linkage.site(linkHandleAppend(), MethodHandles.lookup(), "", appendType()), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(25, null, e);
            }
        }
        try {
            return builder.append(text);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Appends the formatted ring number to its prefix; slot 26.
     */
    private static StringBuilder linkAppend19(StringBuilder builder, String text) {
        Linkage cell = Linkage.cells.get(26);
        if (cell == null) {
            try {
                cell = Linkage.keep(26, Linkage.site(linkHandleAppend(), MethodHandles.lookup(), "", appendType()), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(26, null, e);
            }
        }
        try {
            return builder.append(text);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Formats one ring number; slot 27.
     */
    private static String linkFormat20(String format, Object[] args) {
        Linkage cell = Linkage.cells.get(27);
        if (cell == null) {
            try {
                cell = Linkage.keep(27, Linkage.site(linkHandleFormat(), MethodHandles.lookup(), "", formatType()), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(27, null, e);
            }
        }
        try {
            return String.format(format, args);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Boxes a ring number for formatting; slot 28.
     */
    private static Integer linkBoxInt21(int value) {
        Linkage cell = Linkage.cells.get(28);
        if (cell == null) {
            try {
                cell = Linkage.keep(28, Linkage.site(linkHandleBoxInt(), MethodHandles.lookup(), "", boxIntType()), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(28, null, e);
            }
        }
        try {
            return Integer.valueOf(value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Ends the ring number line; slot 29.
     */
    private static void linkPrintln22(PrintStream out) {
        Linkage cell = Linkage.cells.get(29);
        if (cell == null) {
            try {
                cell = Linkage.keep(29, Linkage.site(linkHandlePrintln(), MethodHandles.lookup(), "", printlnType()), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(29, null, e);
            }
        }
        try {
            out.println();
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Prints the label before the ring offsets in either mode; slot 30.
     */
    private static void linkPrint23(PrintStream out, String text) {
        Linkage cell = Linkage.cells.get(30);
        if (cell == null) {
            try {
                cell = Linkage.keep(30, Linkage.site(linkHandlePrint(), MethodHandles.lookup(), "", printType()), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(30, null, e);
            }
        }
        try {
            out.print(text);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Prints one nRingMark entry when newNRings is true; slot 31.
     */
    private static void linkPrint24(PrintStream out, String text) {
        Linkage cell = Linkage.cells.get(31);
        if (cell == null) {
            try {
                cell = Linkage.keep(31, Linkage.site(linkHandlePrint(), MethodHandles.lookup(), "", printType()), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(31, null, e);
            }
        }
        try {
            out.print(text);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Builds the string for one mark entry; slot 32.
     */
    private static String linkToString25(StringBuilder builder) {
        Linkage cell = Linkage.cells.get(32);
        if (cell == null) {
            try {
                cell = Linkage.keep(32, Linkage.site(linkHandleToString(), MethodHandles.lookup(), "", toStringType()), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(32, null, e);
            }
        }
        try {
            return builder.toString();
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Adds the decoded suffix after a mark; slot 33.
     */
    private static StringBuilder linkAppend26(StringBuilder builder, String text) {
        Linkage cell = Linkage.cells.get(33);
        if (cell == null) {
            try {
                cell = Linkage.keep(33, Linkage.site(linkHandleAppend(), MethodHandles.lookup(), "", appendType()), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(33, null, e);
            }
        }
        try {
            return builder.append(text);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Appends the formatted mark to its prefix; slot 34.
     */
    private static StringBuilder linkAppend27(StringBuilder builder, String text) {
        Linkage cell = Linkage.cells.get(34);
        if (cell == null) {
            try {
                cell = Linkage.keep(34, Linkage.site(linkHandleAppend(), MethodHandles.lookup(), "", appendType()), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(34, null, e);
            }
        }
        try {
            return builder.append(text);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Formats an nRingMark string, which is already an Object and so needs no boxing; slot 35.
     */
    private static String linkFormat28(String format, Object[] args) {
        Linkage cell = Linkage.cells.get(35);
        if (cell == null) {
            try {
                cell = Linkage.keep(35, Linkage.site(linkHandleFormat(), MethodHandles.lookup(), "", formatType()), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(35, null, e);
            }
        }
        try {
            return String.format(format, args);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Prints one numeric ring offset when newNRings is false; slot 36.
     */
    private static void linkPrint29(PrintStream out, String text) {
        Linkage cell = Linkage.cells.get(36);
        if (cell == null) {
            try {
                cell = Linkage.keep(36, Linkage.site(linkHandlePrint(), MethodHandles.lookup(), "", printType()), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(36, null, e);
            }
        }
        try {
            out.print(text);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Builds the string for one numeric ring offset; slot 37.
     */
    private static String linkToString30(StringBuilder builder) {
        Linkage cell = Linkage.cells.get(37);
        if (cell == null) {
            try {
                cell = Linkage.keep(37, Linkage.site(linkHandleToString(), MethodHandles.lookup(), "", toStringType()), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(37, null, e);
            }
        }
        try {
            return builder.toString();
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Adds the decoded suffix after a numeric ring offset; slot 38.
     */
    private static StringBuilder linkAppend31(StringBuilder builder, String text) {
        Linkage cell = Linkage.cells.get(38);
        if (cell == null) {
            try {
                cell = Linkage.keep(38, Linkage.site(linkHandleAppend(), MethodHandles.lookup(), "", appendType()), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(38, null, e);
            }
        }
        try {
            return builder.append(text);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Appends the formatted ring offset to its prefix; slot 39.
     */
    private static StringBuilder linkAppend32(StringBuilder builder, String text) {
        Linkage cell = Linkage.cells.get(39);
        if (cell == null) {
            try {
                cell = Linkage.keep(39, Linkage.site(linkHandleAppend(), MethodHandles.lookup(), "", appendType()), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(39, null, e);
            }
        }
        try {
            return builder.append(text);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Formats a numeric ring offset; slot 40.
     */
    private static String linkFormat33(String format, Object[] args) {
        Linkage cell = Linkage.cells.get(40);
        if (cell == null) {
            try {
                cell = Linkage.keep(40, Linkage.site(linkHandleFormat(), MethodHandles.lookup(), "", formatType()), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(40, null, e);
            }
        }
        try {
            return String.format(format, args);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Boxes a ring offset for formatting; slot 41.
     */
    private static Integer linkBoxInt34(int value) {
        Linkage cell = Linkage.cells.get(41);
        if (cell == null) {
            try {
                cell = Linkage.keep(41, Linkage.site(linkHandleBoxInt(), MethodHandles.lookup(), "", boxIntType()), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(41, null, e);
            }
        }
        try {
            return Integer.valueOf(value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Ends the ring offset line, whichever branch printed it; slot 42.
     */
    private static void linkPrintln35(PrintStream out) {
        Linkage cell = Linkage.cells.get(42);
        if (cell == null) {
            try {
                cell = Linkage.keep(42, Linkage.site(linkHandlePrintln(), MethodHandles.lookup(), "", printlnType()), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(42, null, e);
            }
        }
        try {
            out.println();
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Prints text and then a line break, unlike the print helpers above, though its site is linked
     * with the same (PrintStream, String)void type through linkHandlePrintAlt. Slot 43; used for
     * bStart.
     */
    private static void linkPrint36(PrintStream out, String text) {
        Linkage cell = Linkage.cells.get(43);
        if (cell == null) {
            try {
                cell = Linkage.keep(43, Linkage.site(linkHandlePrintAlt(), MethodHandles.lookup(), "", printType()), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(43, null, e);
            }
        }
        try {
            out.println(text);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Separate bootstrap handle, kept in slot 44, for the three println-with-text helpers.
     */
    private static MethodHandle linkHandlePrintAlt() {
        Linkage cell = Linkage.cells.get(44);
        if (cell == null) {
            try {
                cell = Linkage.keep(44, MethodHandles.lookup().findStatic(Key.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                cell = Linkage.keep(44, null, Linkage.failure(e));
            } catch (LinkageError e) {
                cell = Linkage.keep(44, null, e);
            }
        }
        return (MethodHandle) cell.get();
    }

    /**
     * Builds the bStart line; slot 45.
     */
    private static String linkToString37(StringBuilder builder) {
        Linkage cell = Linkage.cells.get(45);
        if (cell == null) {
            try {
                cell = Linkage.keep(45, Linkage.site(linkHandleToString(), MethodHandles.lookup(), "", toStringType()), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(45, null, e);
            }
        }
        try {
            return builder.toString();
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Appends bStart after its decoded prefix; slot 46.
     */
    private static StringBuilder linkAppend38(StringBuilder builder, String text) {
        Linkage cell = Linkage.cells.get(46);
        if (cell == null) {
            try {
                cell = Linkage.keep(46, Linkage.site(linkHandleAppend(), MethodHandles.lookup(), "", appendType()), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(46, null, e);
            }
        }
        try {
            return builder.append(text);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Prints the checksum line; slot 47.
     */
    private static void linkPrint39(PrintStream out, String text) {
        Linkage cell = Linkage.cells.get(47);
        if (cell == null) {
            try {
                cell = Linkage.keep(47, Linkage.site(linkHandlePrintAlt(), MethodHandles.lookup(), "", printType()), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(47, null, e);
            }
        }
        try {
            out.println(text);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Builds the checksum line; slot 48.
     */
    private static String linkToString40(StringBuilder builder) {
        Linkage cell = Linkage.cells.get(48);
        if (cell == null) {
            try {
                cell = Linkage.keep(48, Linkage.site(linkHandleToString(), MethodHandles.lookup(), "", toStringType()), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(48, null, e);
            }
        }
        try {
            return builder.toString();
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Appends checksum[1], the last piece of that line; slot 49.
     */
    private static StringBuilder linkAppend41(StringBuilder builder, String text) {
        Linkage cell = Linkage.cells.get(49);
        if (cell == null) {
            try {
                cell = Linkage.keep(49, Linkage.site(linkHandleAppend(), MethodHandles.lookup(), "", appendType()), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(49, null, e);
            }
        }
        try {
            return builder.append(text);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Appends the decoded separator between the checksum parts; slot 50.
     */
    private static StringBuilder linkAppend42(StringBuilder builder, String text) {
        Linkage cell = Linkage.cells.get(50);
        if (cell == null) {
            try {
                cell = Linkage.keep(50, Linkage.site(linkHandleAppend(), MethodHandles.lookup(), "", appendType()), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(50, null, e);
            }
        }
        try {
            return builder.append(text);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Appends checksum[0] right after the prefix; slot 51.
     */
    private static StringBuilder linkAppend43(StringBuilder builder, String text) {
        Linkage cell = Linkage.cells.get(51);
        if (cell == null) {
            try {
                cell = Linkage.keep(51, Linkage.site(linkHandleAppend(), MethodHandles.lookup(), "", appendType()), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(51, null, e);
            }
        }
        try {
            return builder.append(text);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Prints the indicator line; slot 52.
     */
    private static void linkPrint44(PrintStream out, String text) {
        Linkage cell = Linkage.cells.get(52);
        if (cell == null) {
            try {
                cell = Linkage.keep(52, Linkage.site(linkHandlePrintAlt(), MethodHandles.lookup(), "", printType()), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(52, null, e);
            }
        }
        try {
            out.println(text);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Builds the indicator line; slot 53.
     */
    private static String linkToString45(StringBuilder builder) {
        Linkage cell = Linkage.cells.get(53);
        if (cell == null) {
            try {
                cell = Linkage.keep(53, Linkage.site(linkHandleToString(), MethodHandles.lookup(), "", toStringType()), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(53, null, e);
            }
        }
        try {
            return builder.toString();
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Appends sysInd[1], the last piece; slot 54.
     */
    private static StringBuilder linkAppend46(StringBuilder builder, String text) {
        Linkage cell = Linkage.cells.get(54);
        if (cell == null) {
            try {
                cell = Linkage.keep(54, Linkage.site(linkHandleAppend(), MethodHandles.lookup(), "", appendType()), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(54, null, e);
            }
        }
        try {
            return builder.append(text);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Appends the decoded separator between the indicator parts; slot 55.
     */
    private static StringBuilder linkAppend47(StringBuilder builder, String text) {
        Linkage cell = Linkage.cells.get(55);
        if (cell == null) {
            try {
                cell = Linkage.keep(55, Linkage.site(linkHandleAppend(), MethodHandles.lookup(), "", appendType()), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(55, null, e);
            }
        }
        try {
            return builder.append(text);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Appends sysInd[0]; slot 56 is the highest index, which is why cells holds 57 entries.
     */
    private static StringBuilder linkAppend48(StringBuilder builder, String text) {
        Linkage cell = Linkage.cells.get(56);
        if (cell == null) {
            try {
                cell = Linkage.keep(56, Linkage.site(linkHandleAppend(), MethodHandles.lookup(), "", appendType()), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(56, null, e);
            }
        }
        try {
            return builder.append(text);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    // Lazily links the dynamic call sites used above and remembers the result or the linkage error per slot
    private static final class Linkage {

        /**
         * One slot per helper, indices 0 to 56. A slot stays null until first use and, once set,
         * is never replaced, because keep writes only into an empty slot.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(57);
        /**
         * The linked CallSite or MethodHandle, or null when linking failed.
         */
        final Object value;
        /**
         * Non-null only when linking failed; get rethrows it.
         */
        final LinkageError error;

        /**
         * Every keep call in this class passes null for one of the two arguments, so an entry
         * holds either a result or an error.
         */
        Linkage(Object value,

                LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Stores a new entry only if the slot is still empty, then reads the slot back. When two
         * threads link the same slot at once, both continue with whichever entry won, and the
         * other entry is dropped.
         */
        static Linkage keep(int index,

                Object value,

                LinkageError error) {
            Linkage.cells.compareAndSet(index, null, new Linkage(value, error));
            return Linkage.cells.get(index);
        }

        /**
         * Throws the stored LinkageError on every read, so a failed link keeps failing the same
         * way and is never retried.
         */
        Object get() {
            if (error != null) {
                throw error;
            } else {
                return value;
            }
        }

        /**
         * Calls a bootstrap handle with (lookup, name, type) and accepts the result only if it is
         * a CallSite whose target type equals the requested type. A wrong result kind or a
         * mismatched type raises ClassCastException or WrongMethodTypeException. Those, like any
         * other non-Error, are wrapped in BootstrapMethodError; an Error from the bootstrap passes
         * through as it is.
         */
        static Object site(MethodHandle handle, Object... arguments) {
            try {
                Object result = handle.invokeWithArguments(arguments);
                if (result instanceof CallSite) {
                    CallSite site = (CallSite) result;
                    // arguments[2] is the MethodType, because every caller passes lookup, name and
                    // type in that order.
                    if (site.getTarget().type().equals(arguments[2])) {
                        return site;
                    } else {
                        throw new WrongMethodTypeException();
                    }
                } else {
                    throw new ClassCastException();
                }
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Runs a bootstrap that yields a constant. The handle must take at least two parameters
         * with a MethodHandles.Lookup first. Its result goes through identity for the class at
         * arguments[2], which casts it, or unboxes it for a primitive class. A failing conversion
         * is wrapped as in site.
         */
        static Object constant(MethodHandle handle, Object... arguments) {
            try {
                // Checked before invoking, so a handle of the wrong shape is never called and
                // fails with a plain BootstrapMethodError.
                if (handle.type().parameterCount() < 2 || handle.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                Object value = handle.invokeWithArguments(arguments);
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(value);
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Maps a reflective lookup failure to the matching LinkageError. A LinkageError cause is
         * returned as it is; IllegalAccessException becomes IllegalAccessError,
         * NoSuchMethodException becomes NoSuchMethodError, NoSuchFieldException becomes
         * NoSuchFieldError, and anything else becomes IncompatibleClassChangeError. Example: a
         * NoSuchMethodException with no cause yields a NoSuchMethodError with the same message and
         * that exception as its cause.
         */
        static LinkageError failure(ReflectiveOperationException exception) {
            if (exception.getCause() instanceof LinkageError) {
                return (LinkageError) exception.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(exception.getMessage());
            if (exception instanceof IllegalAccessException) {
                error = new IllegalAccessError(exception.getMessage());
            }
            if (exception instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(exception.getMessage());
            }
            if (exception instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(exception.getMessage());
            }
            // initCause is allowed only once per Throwable; each error here was just built with
            // the message-only constructor, so none has a cause yet.
            error.initCause(exception.getCause() == null ? exception : exception.getCause());
            return error;
        }

        /**
         * Throws t unchanged while letting callers skip declaring it: the cast to T is unchecked
         * and erased, and T is inferred as RuntimeException at each call. It never returns
         * normally; the RuntimeException return type exists so callers can put throw in front and
         * the compiler treats that branch as ending.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {

            throw (T) t;
        }
    }
}
