/*
 * Models a ring of 36 notch bits, each 0 or 1, and answers which bit sits at an offset built from
 * a skip count plus the ring's alphabet and ring positions. A ring comes either from one of eleven
 * built-in tables picked by an ID from 1 to 11, or from a caller-supplied table that is checked
 * first; a bad ID or table in that second path prints a message to standard error and ends the JVM
 * with status -3. The two position setters keep each position in 0..35 by resetting any
 * out-of-range value to 0. All text output and formatting goes through small static wrappers, each
 * of which records a resolved call site or a linkage failure in its own slot of CallLinkage.cells
 * on first use and then makes the plain library call. A separate group of bootstrap methods fills
 * a lazily created shared cache of ConstantCallSite objects, one slot per method.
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
 * Java serialization writes the instance state (name, id, both positions, curNRing and ring);
 * static fields such as the base tables and the caches are never part of the serialized form.
 */
public class NotchRing implements Serializable {
	/**
	 * Serialized rings only read back while this value stays the same.
	 */
	private static final long serialVersionUID = -1930415341527190187L;
	String name;
	int id;
	/**
	 * Kept in 0..35 by setRingPos and added into the bump offset; it stays 0 unless set.
	 */
	byte ringPos;
	/**
	 * Kept in 0..35 by setAlphPos; every constructor leaves it at 0.
	 */
	byte alphPos = 0;
	/**
	 * Working copy of the 36 notch bits that bump reads; it stays null if the one-argument
	 * constructor gets an ID outside 1..11, and the no-argument constructor never sets it.
	 */
	int[] curNRing;
	/**
	 * Row 0 of ring, chosen by ID 1; the constructor reads 36 entries from whichever table the ID
	 * selects.
	 */
	static final int[] baseRing1 = { 1,0,0,0,1,0,0,0,0,1,0,0,0,1,1,0,1,0,1,0,0,0,1,1,0,0,1,1,0,0,1,1,0,0,0,1};
	static final int[] baseRing2 = { 0,0,1,1,0,1,0,1,0,0,0,1,0,1,1,0,0,0,1,0,0,1,1,0,0,1,0,1,0,0,0,1,0,0,1,1 };
	static final int[] baseRing3 = { 1,1,0,0,0,0,1,1,0,1,0,0,0,0,1,0,0,0,1,0,0,0,0,1,0,1,0,1,0,1,0,1,0,0,1,0 };
	static final int[] baseRing4 = { 1,0,1,0,0,0,1,0,0,1,0,0,0,1,1,0,0,1,0,1,0,0,0,0,1,1,1,0,0,1,1,1,0,1,0,0 };
	static final int[] baseRing5 = { 1,0,1,0,0,1,1,0,0,0,1,0,0,1,0,0,0,1,1,0,0,1,0,1,0,1,0,1,1,0,0,0,0,1,1,0 };
	static final int[] baseRing6 = { 0,0,0,0,0,1,1,1,0,0,1,1,0,0,0,1,0,1,0,0,0,1,1,0,1,1,0,1,1,0,0,1,0,0,0,1 };
	static final int[] baseRing7 = { 1,1,0,0,1,0,0,1,1,0,0,1,1,0,0,0,0,1,0,0,0,1,0,1,0,0,0,1,1,0,1,1,0,1,0,0 };
	static final int[] baseRing8 = { 0,0,1,1,1,0,0,1,0,0,0,1,0,1,0,1,1,0,0,1,1,1,0,0,1,0,1,0,0,0,0,1,1,0,1,1 };
	static final int[] baseRing9 = { 1,1,1,0,1,0,1,1,0,0,0,0,1,0,0,1,1,0,0,1,0,1,0,0,1,0,0,1,1,0,1,1,1,0,0,0 };
	static final int[] baseRing10 = { 0,1,0,0,0,0,0,1,0,1,1,0,0,1,1,1,0,1,0,0,0,1,0,0,0,1,0,0,1,1,0,0,1,1,1,0 };
	static final int[] baseRing11 = { 1,1,0,0,1,0,0,0,0,1,1,0,0,0,1,0,1,1,0,0,0,1,0,0,1,1,0,0,0,0,1,0,1,0,0,0 };
	/**
	 * After construction each row is the shared static table itself, not a copy, so writing into
	 * ring[i][j] would change that table for every instance.
	 */
	int[][] ring;
	// Call sites built by the bootstrap methods below, one slot each
	private static transient volatile Object[] cache;

	/**
	 * Gives only the eleven table rows; curNRing and name stay null and id stays 0.
	 */
	public NotchRing() {
		// The 36-wide rows made here are dropped at once, because each row is then replaced by a
		// reference to a static table.
		this.ring = new int[11][36];
		this.ring[0] = baseRing1;
		this.ring[1] = baseRing2;
		this.ring[2] = baseRing3;
		this.ring[3] = baseRing4;
		this.ring[4] = baseRing5;
		this.ring[5] = baseRing6;
		this.ring[6] = baseRing7;
		this.ring[7] = baseRing8;
		this.ring[8] = baseRing9;
		this.ring[9] = baseRing10;
		this.ring[10] = baseRing11;
	}
	
	public NotchRing(int ringID) {
		this();
		
		// ID k selects row k-1, e.g. 3 reads ring[2], which is baseRing3; any other ID leaves the
		// ring without curNRing or name and with id 0.
		if (ringID >= 1 && ringID <= 11) {
			this.curNRing = new int[36];

			// Copies element by element, so curNRing never aliases the shared static table.
			for (int i = 0; i < 36; i++) {
				this.curNRing[i] = this.ring[ringID - 1][i];
			}
			
			// The name comes from a decoded pattern filled with the boxed ID.
			this.name = format(HiddenStrings.decode(""), new Object[]{boxInt(ringID)});
			this.id = ringID;
			// ringPos is not touched here and keeps its default 0.
			this.alphPos = 0;
		}
	}

	/**
	 * Does not call this(), so ring stays null for rings made this way; only curNRing is used
	 * afterwards.
	 */
	public NotchRing(int ringID, int[] ringDef) {
		// The ID is checked before the table, so with both bad only the ID message is printed
		// before the exit with -3.
		if (ringID < 1 || ringID > 11) {
			printError(System.err, toText(appendText(appendName(appendInt(new StringBuilder(HiddenStrings.decode("")), ringID), HiddenStrings.decode("")), HiddenStrings.decode(""))));
			exitWith(-3);
		}

		// A null ringDef makes validateNRing throw NullPointerException before any message is
		// printed.
		if (!validateNRing(ringDef)) {
			printErrorAgain(System.err, toTextAgain(appendText2(appendText3(appendInt2(new StringBuilder(HiddenStrings.decode("")), ringID), HiddenStrings.decode("")), HiddenStrings.decode(""))));
			exitAgain(-3);
		}

		// The array is only allocated after both checks pass.
		this.curNRing = new int[36];
		this.id = ringID;

		this.name = formatName(HiddenStrings.decode(""), new Object[]{boxIntName(ringID)});

		// Copies the caller's values, so later changes to ringDef do not reach this ring.
		for (int i = 0; i < 36; i++) {
			this.curNRing[i] = ringDef[i];
		}

		this.alphPos = 0;
	}

	/**
	 * Accepts only an array of exactly 36 entries, each 0 or 1; a length of 35 fails before the
	 * loop runs, and a 2 anywhere fails at its first position.
	 */
	boolean validateNRing(int[] ringToVal) {
		if (ringToVal.length != 36) {
			return false;
		}

		for (int i = 0; i < 36; i++) {
			if (ringToVal[i] != 0 && ringToVal[i] != 1) {
				return false;
			}
		}

		return true;
	}

	public String getName() {
		return this.name;
	}

	int getRing() {
		return this.id;
	}
	
	/**
	 * An out-of-range value resets the position to 0 rather than wrapping: 36 gives 0, -1 gives 0,
	 * 35 is kept.
	 */
	void setRingPos(byte id) {
		if (id < 0 || id >= 36) {
			this.ringPos = 0;
			return;
		}
		
		this.ringPos = id;
	}
	
	byte getRingPos() {
		return this.ringPos;
	}

	/**
	 * Same rule as setRingPos: 40 gives 0, 7 is kept.
	 */
	void setAlphPos(byte id) {
		if (id < 0 || id >= 36) {
			this.alphPos = 0;
			return;
		}
		
		this.alphPos = id;
	}

	byte getAlphPos() {
		return this.alphPos;
	}

	// Notch bit at the position offset by the skips, alphabet and ring settings
	public int bump(byte nskips) {
		int bid = (nskips + this.alphPos + this.ringPos + 10) % 36;
		int letOut = this.curNRing[bid];

		return letOut;
	}

	/**
	 * Prints a header made of a decoded prefix, the name and a decoded suffix, then every bit
	 * through a decoded printf pattern, then a line end; it throws NullPointerException if
	 * curNRing was never set.
	 */
	public void dumpRing() {
		printText(System.out, toTextFinal(appendName2(appendName3(new StringBuilder(HiddenStrings.decode("")), this.name), HiddenStrings.decode(""))));

		for (int i = 0; i < 36; i++) {
			printfValue(System.out, HiddenStrings.decode(""), new Object[]{boxIntValue(this.curNRing[i])});
		}

		printlnOut(System.out);
	}

	/**
	 * Builds a call site for a static method found by a decoded class and method name with exactly
	 * the requested type; like the other bootstrap methods it ignores its lookup and name
	 * arguments and uses its own slot of cache.
	 */
	private static Object staticBootstrap3(Object lookup, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
		// The ten-slot array is shared by all bootstrap methods; the digit in each method's name
		// is its slot.
		if (cache == null) {
			cache = new Object[10];
		}

		if (cache[3] == null) {
			// asType(type) makes the handle's type match the requested type exactly, which
			// ConstantCallSite then fixes for good.
			cache[3] = new ConstantCallSite(MethodHandles.lookup().findStatic(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type).asType(type));
		}
		return cache[3];
	}

	/**
	 * Resolves an instance method: the first parameter of the requested type is the receiver,
	 * which findVirtual's type leaves out, so it is dropped for the lookup and asType restores the
	 * full shape. Example: (PrintStream,String)void is looked up as (String)void.
	 */
	private static Object virtualBootstrap6(Object lookup, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
		if (cache == null) {
			cache = new Object[10];
		}

		// Once a slot is filled, later calls return the stored call site without another lookup.
		if (cache[6] == null) {
			cache[6] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
		}
		return cache[6];
	}

	/**
	 * Same virtual-method pattern as virtualBootstrap6, using slot 7.
	 */
	private static Object virtualBootstrap7(Object lookup, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
		if (cache == null) {
			cache = new Object[10];
		}

		if (cache[7] == null) {
			cache[7] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
		}
		return cache[7];
	}

	/**
	 * Same virtual-method pattern, using slot 5.
	 */
	private static Object virtualBootstrap5(Object lookup, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
		if (cache == null) {
			cache = new Object[10];
		}

		if (cache[5] == null) {
			cache[5] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
		}
		return cache[5];
	}

	/**
	 * Same static-method pattern as staticBootstrap3, using slot 2.
	 */
	private static Object staticBootstrap2(Object lookup, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
		if (cache == null) {
			cache = new Object[10];
		}

		if (cache[2] == null) {
			cache[2] = new ConstantCallSite(MethodHandles.lookup().findStatic(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type).asType(type));
		}
		return cache[2];
	}

	/**
	 * Same virtual-method pattern, using slot 9.
	 */
	private static Object virtualBootstrap9(Object lookup, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
		if (cache == null) {
			cache = new Object[10];
		}

		if (cache[9] == null) {
			cache[9] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
		}
		return cache[9];
	}

	/**
	 * Same virtual-method pattern, using slot 4.
	 */
	private static Object virtualBootstrap4(Object lookup, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
		if (cache == null) {
			cache = new Object[10];
		}

		if (cache[4] == null) {
			cache[4] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
		}
		return cache[4];
	}

	/**
	 * Same static-method pattern, using slot 0.
	 */
	private static Object staticBootstrap0(Object lookup, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
		if (cache == null) {
			cache = new Object[10];
		}

		if (cache[0] == null) {
			cache[0] = new ConstantCallSite(MethodHandles.lookup().findStatic(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type).asType(type));
		}
		return cache[0];
	}

	/**
	 * Same virtual-method pattern, using slot 1.
	 */
	private static Object virtualBootstrap1(Object lookup, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
		if (cache == null) {
			cache = new Object[10];
		}

		if (cache[1] == null) {
			cache[1] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
		}
		return cache[1];
	}

	/**
	 * Same virtual-method pattern, using slot 8.
	 */
	private static Object virtualBootstrap8(Object lookup, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
		if (cache == null) {
			cache = new Object[10];
		}

		if (cache[8] == null) {
			cache[8] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
		}
		return cache[8];
	}

	/**
	 * Returns String.format(format, args). While cell 0 is empty it first builds a call site from
	 * concatHandle and records it, or records the LinkageError it hits, so a failed link does not
	 * stop formatting.
	 */
	private static String format(String format, Object[] args) {
		CallLinkage linked = CallLinkage.cells.get(0);
		if (linked == null) {
			try {
				linked = CallLinkage.keep(0, CallLinkage.site(concatHandle(), MethodHandles.lookup(), "", concatType()), null);
			} catch (LinkageError e) {
				linked = CallLinkage.keep(0, null, e);
			}
		}

		try {
			return String.format(format, args);
		} catch (Throwable linkageInternalError) {
			// Exceptions from String.format, such as IllegalFormatException, reach the caller
			// unchanged and unwrapped.
			throw CallLinkage.pass(linkageInternalError);
		}
	}
	/**
	 * Looks up, once, a static NotchRing method of bootstrapType shape and keeps it in cell 1. If
	 * the lookup fails, the failure is stored as a LinkageError and get() rethrows that same error
	 * on this call and on every later one.
	 */
	private static MethodHandle concatHandle() {
		CallLinkage linked = CallLinkage.cells.get(1);
		if (linked == null) {
			try {
				linked = CallLinkage.keep(1, MethodHandles.lookup().findStatic(NotchRing.class, "", bootstrapType()), null);
			} catch (ReflectiveOperationException e) {
				linked = CallLinkage.keep(1, null, CallLinkage.failure(e));
			} catch (LinkageError e) {
				linked = CallLinkage.keep(1, null, e);
			}
		}

		return (MethodHandle)linked.get();
	}
	/**
	 * Matches the (Object, String, MethodType) to Object shape of the bootstrap methods above.
	 */
	private static MethodType bootstrapType() {
		return MethodType.methodType(Object.class, new Class<?>[] { Object.class, String.class, MethodType.class });
	}
	/**
	 * Same shape as format and formatName, and used as the expected call-site type that site
	 * checks against.
	 */
	private static MethodType concatType() {
		return MethodType.methodType(String.class, new Class<?>[] { String.class, Object[].class });
	}
	/**
	 * Returns Integer.valueOf(value), after recording the cell 2 link on first use.
	 */
	private static Integer boxInt(int value) {
		CallLinkage linked = CallLinkage.cells.get(2);
		if (linked == null) {
			try {
				linked = CallLinkage.keep(2, CallLinkage.site(boxIntHandle(), MethodHandles.lookup(), "", boxIntType()), null);
			} catch (LinkageError e) {
				linked = CallLinkage.keep(2, null, e);
			}
		}

		try {
			return Integer.valueOf(value);
		} catch (Throwable linkageInternalError) {
			throw CallLinkage.pass(linkageInternalError);
		}
	}
	/**
	 * Cell 3 is shared by boxInt, boxIntName and boxIntValue, so the lookup runs once for all
	 * three.
	 */
	private static MethodHandle boxIntHandle() {
		CallLinkage linked = CallLinkage.cells.get(3);
		if (linked == null) {
			try {
				linked = CallLinkage.keep(3, MethodHandles.lookup().findStatic(NotchRing.class, "", bootstrapType()), null);
			} catch (ReflectiveOperationException e) {
				linked = CallLinkage.keep(3, null, CallLinkage.failure(e));
			} catch (LinkageError e) {
				linked = CallLinkage.keep(3, null, e);
			}
		}

		return (MethodHandle)linked.get();
	}
	/**
	 * Expected type for the boxing wrappers: int in, Integer out.
	 */
	private static MethodType boxIntType() {
		return MethodType.methodType(Integer.class, new Class<?>[] { Integer.TYPE });
	}
	/**
	 * Prints text plus a line end to the given stream; cell 4 holds its link.
	 */
	private static void printError(PrintStream stream, String text) {
		CallLinkage linked = CallLinkage.cells.get(4);
		if (linked == null) {
			try {
				linked = CallLinkage.keep(4, CallLinkage.site(printHandle(), MethodHandles.lookup(), "", printType()), null);
			} catch (LinkageError e) {
				linked = CallLinkage.keep(4, null, e);
			}
		}

		try {
			stream.println(text);
		} catch (Throwable linkageInternalError) {
			throw CallLinkage.pass(linkageInternalError);
		}
	}
	/**
	 * Cell 5 is shared by printError and printErrorAgain, and printText also links against
	 * printType.
	 */
	private static MethodHandle printHandle() {
		CallLinkage linked = CallLinkage.cells.get(5);
		if (linked == null) {
			try {
				linked = CallLinkage.keep(5, MethodHandles.lookup().findStatic(NotchRing.class, "", bootstrapType()), null);
			} catch (ReflectiveOperationException e) {
				linked = CallLinkage.keep(5, null, CallLinkage.failure(e));
			} catch (LinkageError e) {
				linked = CallLinkage.keep(5, null, e);
			}
		}

		return (MethodHandle)linked.get();
	}
	/**
	 * The stream comes first in the type, in the same place as the receiver that the virtual
	 * bootstraps drop.
	 */
	private static MethodType printType() {
		return MethodType.methodType(Void.TYPE, new Class<?>[] { PrintStream.class, String.class });
	}
	/**
	 * Returns builder.toString(); cell 6 holds its link, and cell 7 holds the handle it shares
	 * with toTextAgain and toTextFinal.
	 */
	private static String toText(StringBuilder builder) {
		CallLinkage linked = CallLinkage.cells.get(6);
		if (linked == null) {
			try {
				linked = CallLinkage.keep(6, CallLinkage.site(toTextHandle(), MethodHandles.lookup(), "", toTextType()), null);
			} catch (LinkageError e) {
				linked = CallLinkage.keep(6, null, e);
			}
		}

		try {
			return builder.toString();
		} catch (Throwable linkageInternalError) {
			throw CallLinkage.pass(linkageInternalError);
		}
	}
	private static MethodHandle toTextHandle() {
		CallLinkage linked = CallLinkage.cells.get(7);
		if (linked == null) {
			try {
				linked = CallLinkage.keep(7, MethodHandles.lookup().findStatic(NotchRing.class, "", bootstrapType()), null);
			} catch (ReflectiveOperationException e) {
				linked = CallLinkage.keep(7, null, CallLinkage.failure(e));
			} catch (LinkageError e) {
				linked = CallLinkage.keep(7, null, e);
			}
		}

		return (MethodHandle)linked.get();
	}
	private static MethodType toTextType() {
		return MethodType.methodType(String.class, new Class<?>[] { StringBuilder.class });
	}
	/**
	 * Appends text and returns the same builder, so calls can nest; appendName, appendText2,
	 * appendText3, appendName2 and appendName3 do the same through their own cells and the shared
	 * cell 9 handle.
	 */
	private static StringBuilder appendText(StringBuilder builder, String text) {
		CallLinkage linked = CallLinkage.cells.get(8);
		if (linked == null) {
			try {
				linked = CallLinkage.keep(8, CallLinkage.site(appendHandle(), MethodHandles.lookup(), "", appendType()), null);
			} catch (LinkageError e) {
				linked = CallLinkage.keep(8, null, e);
			}
		}

		try {
			return builder.append(text);
		} catch (Throwable linkageInternalError) {
			throw CallLinkage.pass(linkageInternalError);
		}
	}
	private static MethodHandle appendHandle() {
		CallLinkage linked = CallLinkage.cells.get(9);
		if (linked == null) {
			try {
				linked = CallLinkage.keep(9, MethodHandles.lookup().findStatic(NotchRing.class, "", bootstrapType()), null);
			} catch (ReflectiveOperationException e) {
				linked = CallLinkage.keep(9, null, CallLinkage.failure(e));
			} catch (LinkageError e) {
				linked = CallLinkage.keep(9, null, e);
			}
		}

		return (MethodHandle)linked.get();
	}
	/**
	 * The builder is both the first parameter and the result, matching the builder returned by
	 * append.
	 */
	private static MethodType appendType() {
		return MethodType.methodType(StringBuilder.class, new Class<?>[] { StringBuilder.class, String.class });
	}
	private static StringBuilder appendName(StringBuilder builder, String text) {
		CallLinkage linked = CallLinkage.cells.get(10);
		if (linked == null) {
			try {
				linked = CallLinkage.keep(10, CallLinkage.site(appendHandle(), MethodHandles.lookup(), "", appendType()), null);
			} catch (LinkageError e) {
				linked = CallLinkage.keep(10, null, e);
			}
		}

		try {
			return builder.append(text);
		} catch (Throwable linkageInternalError) {
			throw CallLinkage.pass(linkageInternalError);
		}
	}
	/**
	 * Appends the decimal form of value, e.g. 12 appends the characters 1 and 2; cells 11 and 12.
	 */
	private static StringBuilder appendInt(StringBuilder builder, int value) {
		CallLinkage linked = CallLinkage.cells.get(11);
		if (linked == null) {
			try {
				linked = CallLinkage.keep(11, CallLinkage.site(appendIntHandle(), MethodHandles.lookup(), "", appendIntType()), null);
			} catch (LinkageError e) {
				linked = CallLinkage.keep(11, null, e);
			}
		}

		try {
			return builder.append(value);
		} catch (Throwable linkageInternalError) {
			throw CallLinkage.pass(linkageInternalError);
		}
	}
	private static MethodHandle appendIntHandle() {
		CallLinkage linked = CallLinkage.cells.get(12);
		if (linked == null) {
			try {
				linked = CallLinkage.keep(12, MethodHandles.lookup().findStatic(NotchRing.class, "", bootstrapType()), null);
			} catch (ReflectiveOperationException e) {
				linked = CallLinkage.keep(12, null, CallLinkage.failure(e));
			} catch (LinkageError e) {
				linked = CallLinkage.keep(12, null, e);
			}
		}

		return (MethodHandle)linked.get();
	}
	private static MethodType appendIntType() {
		return MethodType.methodType(StringBuilder.class, new Class<?>[] { StringBuilder.class, Integer.TYPE });
	}
	/**
	 * System.exit does not return normally, so once the link step passes, the code after the call
	 * in the constructor does not run.
	 */
	private static void exitWith(int code) {
		CallLinkage linked = CallLinkage.cells.get(13);
		if (linked == null) {
			try {
				linked = CallLinkage.keep(13, CallLinkage.site(exitHandle(), MethodHandles.lookup(), "", exitType()), null);
			} catch (LinkageError e) {
				linked = CallLinkage.keep(13, null, e);
			}
		}

		try {
			System.exit(code);
		} catch (Throwable linkageInternalError) {
			throw CallLinkage.pass(linkageInternalError);
		}
	}
	private static MethodHandle exitHandle() {
		CallLinkage linked = CallLinkage.cells.get(14);
		if (linked == null) {
			try {
				linked = CallLinkage.keep(14, MethodHandles.lookup().findStatic(NotchRing.class, "", bootstrapType()), null);
			} catch (ReflectiveOperationException e) {
				linked = CallLinkage.keep(14, null, CallLinkage.failure(e));
			} catch (LinkageError e) {
				linked = CallLinkage.keep(14, null, e);
			}
		}

		return (MethodHandle)linked.get();
	}
	/**
	 * int in, void out, the shape of System.exit.
	 */
	private static MethodType exitType() {
		return MethodType.methodType(Void.TYPE, new Class<?>[] { Integer.TYPE });
	}
	/**
	 * Same as printError, but recorded in cell 15.
	 */
	private static void printErrorAgain(PrintStream stream, String text) {
		CallLinkage linked = CallLinkage.cells.get(15);
		if (linked == null) {
			try {
				linked = CallLinkage.keep(15, CallLinkage.site(printHandle(), MethodHandles.lookup(), "", printType()), null);
			} catch (LinkageError e) {
				linked = CallLinkage.keep(15, null, e);
			}
		}

		try {
			stream.println(text);
		} catch (Throwable linkageInternalError) {
			throw CallLinkage.pass(linkageInternalError);
		}
	}
	/**
	 * Same as toText, but recorded in cell 16.
	 */
	private static String toTextAgain(StringBuilder builder) {
		CallLinkage linked = CallLinkage.cells.get(16);
		if (linked == null) {
			try {
				linked = CallLinkage.keep(16, CallLinkage.site(toTextHandle(), MethodHandles.lookup(), "", toTextType()), null);
			} catch (LinkageError e) {
				linked = CallLinkage.keep(16, null, e);
			}
		}

		try {
			return builder.toString();
		} catch (Throwable linkageInternalError) {
			throw CallLinkage.pass(linkageInternalError);
		}
	}
	private static StringBuilder appendText2(StringBuilder builder, String text) {
		CallLinkage linked = CallLinkage.cells.get(17);
		if (linked == null) {
			try {
				linked = CallLinkage.keep(17, CallLinkage.site(appendHandle(), MethodHandles.lookup(), "", appendType()), null);
			} catch (LinkageError e) {
				linked = CallLinkage.keep(17, null, e);
			}
		}

		try {
			return builder.append(text);
		} catch (Throwable linkageInternalError) {
			throw CallLinkage.pass(linkageInternalError);
		}
	}
	private static StringBuilder appendText3(StringBuilder builder, String text) {
		CallLinkage linked = CallLinkage.cells.get(18);
		if (linked == null) {
			try {
				linked = CallLinkage.keep(18, CallLinkage.site(appendHandle(), MethodHandles.lookup(), "", appendType()), null);
			} catch (LinkageError e) {
				linked = CallLinkage.keep(18, null, e);
			}
		}

		try {
			return builder.append(text);
		} catch (Throwable linkageInternalError) {
			throw CallLinkage.pass(linkageInternalError);
		}
	}
	/**
	 * Same as appendInt, but recorded in cell 19.
	 */
	private static StringBuilder appendInt2(StringBuilder builder, int value) {
		CallLinkage linked = CallLinkage.cells.get(19);
		if (linked == null) {
			try {
				linked = CallLinkage.keep(19, CallLinkage.site(appendIntHandle(), MethodHandles.lookup(), "", appendIntType()), null);
			} catch (LinkageError e) {
				linked = CallLinkage.keep(19, null, e);
			}
		}

		try {
			return builder.append(value);
		} catch (Throwable linkageInternalError) {
			throw CallLinkage.pass(linkageInternalError);
		}
	}
	/**
	 * Same as exitWith, but recorded in cell 20.
	 */
	private static void exitAgain(int code) {
		CallLinkage linked = CallLinkage.cells.get(20);
		if (linked == null) {
			try {
				linked = CallLinkage.keep(20, CallLinkage.site(exitHandle(), MethodHandles.lookup(), "", exitType()), null);
			} catch (LinkageError e) {
				linked = CallLinkage.keep(20, null, e);
			}
		}

		try {
			System.exit(code);
		} catch (Throwable linkageInternalError) {
			throw CallLinkage.pass(linkageInternalError);
		}
	}
	/**
	 * Same as format, but recorded in cell 21, so the two-argument constructor's name has its own
	 * link record.
	 */
	private static String formatName(String format, Object[] args) {
		CallLinkage linked = CallLinkage.cells.get(21);
		if (linked == null) {
			try {
				linked = CallLinkage.keep(21, CallLinkage.site(concatHandle(), MethodHandles.lookup(), "", concatType()), null);
			} catch (LinkageError e) {
				linked = CallLinkage.keep(21, null, e);
			}
		}

		try {
			return String.format(format, args);
		} catch (Throwable linkageInternalError) {
			throw CallLinkage.pass(linkageInternalError);
		}
	}
	/**
	 * Same as boxInt, but recorded in cell 22.
	 */
	private static Integer boxIntName(int value) {
		CallLinkage linked = CallLinkage.cells.get(22);
		if (linked == null) {
			try {
				linked = CallLinkage.keep(22, CallLinkage.site(boxIntHandle(), MethodHandles.lookup(), "", boxIntType()), null);
			} catch (LinkageError e) {
				linked = CallLinkage.keep(22, null, e);
			}
		}

		try {
			return Integer.valueOf(value);
		} catch (Throwable linkageInternalError) {
			throw CallLinkage.pass(linkageInternalError);
		}
	}
	/**
	 * Writes text with no line end, unlike printError; cells 23 and 24.
	 */
	private static void printText(PrintStream stream, String text) {
		CallLinkage linked = CallLinkage.cells.get(23);
		if (linked == null) {
			try {
				linked = CallLinkage.keep(23, CallLinkage.site(printTextHandle(), MethodHandles.lookup(), "", printType()), null);
			} catch (LinkageError e) {
				linked = CallLinkage.keep(23, null, e);
			}
		}

		try {
			stream.print(text);
		} catch (Throwable linkageInternalError) {
			throw CallLinkage.pass(linkageInternalError);
		}
	}
	private static MethodHandle printTextHandle() {
		CallLinkage linked = CallLinkage.cells.get(24);
		if (linked == null) {
			try {
				linked = CallLinkage.keep(24, MethodHandles.lookup().findStatic(NotchRing.class, "", bootstrapType()), null);
			} catch (ReflectiveOperationException e) {
				linked = CallLinkage.keep(24, null, CallLinkage.failure(e));
			} catch (LinkageError e) {
				linked = CallLinkage.keep(24, null, e);
			}
		}

		return (MethodHandle)linked.get();
	}
	/**
	 * Same as toText, but recorded in cell 25.
	 */
	private static String toTextFinal(StringBuilder builder) {
		CallLinkage linked = CallLinkage.cells.get(25);
		if (linked == null) {
			try {
				linked = CallLinkage.keep(25, CallLinkage.site(toTextHandle(), MethodHandles.lookup(), "", toTextType()), null);
			} catch (LinkageError e) {
				linked = CallLinkage.keep(25, null, e);
			}
		}

		try {
			return builder.toString();
		} catch (Throwable linkageInternalError) {
			throw CallLinkage.pass(linkageInternalError);
		}
	}
	private static StringBuilder appendName2(StringBuilder builder, String text) {
		CallLinkage linked = CallLinkage.cells.get(26);
		if (linked == null) {
			try {
				linked = CallLinkage.keep(26, CallLinkage.site(appendHandle(), MethodHandles.lookup(), "", appendType()), null);
			} catch (LinkageError e) {
				linked = CallLinkage.keep(26, null, e);
			}
		}

		try {
			return builder.append(text);
		} catch (Throwable linkageInternalError) {
			throw CallLinkage.pass(linkageInternalError);
		}
	}
	private static StringBuilder appendName3(StringBuilder builder, String text) {
		CallLinkage linked = CallLinkage.cells.get(27);
		if (linked == null) {
			try {
				linked = CallLinkage.keep(27, CallLinkage.site(appendHandle(), MethodHandles.lookup(), "", appendType()), null);
			} catch (LinkageError e) {
				linked = CallLinkage.keep(27, null, e);
			}
		}

		try {
			return builder.append(text);
		} catch (Throwable linkageInternalError) {
			throw CallLinkage.pass(linkageInternalError);
		}
	}
	/**
	 * Returns the stream from printf, so calls could chain; cells 28 and 29.
	 */
	private static PrintStream printfValue(PrintStream stream, String fmt, Object[] args) {
		CallLinkage linked = CallLinkage.cells.get(28);
		if (linked == null) {
			try {
				linked = CallLinkage.keep(28, CallLinkage.site(printfHandle(), MethodHandles.lookup(), "", printfType()), null);
			} catch (LinkageError e) {
				linked = CallLinkage.keep(28, null, e);
			}
		}

		try {
			return stream.printf(fmt, args);
		} catch (Throwable linkageInternalError) {
			throw CallLinkage.pass(linkageInternalError);
		}
	}
	private static MethodHandle printfHandle() {
		CallLinkage linked = CallLinkage.cells.get(29);
		if (linked == null) {
			try {
				linked = CallLinkage.keep(29, MethodHandles.lookup().findStatic(NotchRing.class, "", bootstrapType()), null);
			} catch (ReflectiveOperationException e) {
				linked = CallLinkage.keep(29, null, CallLinkage.failure(e));
			} catch (LinkageError e) {
				linked = CallLinkage.keep(29, null, e);
			}
		}

		return (MethodHandle)linked.get();
	}
	/**
	 * The stream comes first, then the pattern and the argument array.
	 */
	private static MethodType printfType() {
		return MethodType.methodType(PrintStream.class, new Class<?>[] { PrintStream.class, String.class, Object[].class });
	}
	/**
	 * Same as boxInt, but recorded in cell 30.
	 */
	private static Integer boxIntValue(int value) {
		CallLinkage linked = CallLinkage.cells.get(30);
		if (linked == null) {
			try {
				linked = CallLinkage.keep(30, CallLinkage.site(boxIntHandle(), MethodHandles.lookup(), "", boxIntType()), null);
			} catch (LinkageError e) {
				linked = CallLinkage.keep(30, null, e);
			}
		}

		try {
			return Integer.valueOf(value);
		} catch (Throwable linkageInternalError) {
			throw CallLinkage.pass(linkageInternalError);
		}
	}
	/**
	 * Ends the current line on the stream; cells 31 and 32.
	 */
	private static void printlnOut(PrintStream stream) {
		CallLinkage linked = CallLinkage.cells.get(31);
		if (linked == null) {
			try {
				linked = CallLinkage.keep(31, CallLinkage.site(printlnHandle(), MethodHandles.lookup(), "", printlnType()), null);
			} catch (LinkageError e) {
				linked = CallLinkage.keep(31, null, e);
			}
		}

		try {
			stream.println();
		} catch (Throwable linkageInternalError) {
			throw CallLinkage.pass(linkageInternalError);
		}
	}
	private static MethodHandle printlnHandle() {
		CallLinkage linked = CallLinkage.cells.get(32);
		if (linked == null) {
			try {
				linked = CallLinkage.keep(32, MethodHandles.lookup().findStatic(NotchRing.class, "", bootstrapType()), null);
			} catch (ReflectiveOperationException e) {
				linked = CallLinkage.keep(32, null, CallLinkage.failure(e));
			} catch (LinkageError e) {
				linked = CallLinkage.keep(32, null, e);
			}
		}

		return (MethodHandle)linked.get();
	}
	private static MethodType printlnType() {
		return MethodType.methodType(Void.TYPE, new Class<?>[] { PrintStream.class });
	}
	// Holds the resolved value or the linkage failure of each cell, set once
	private static final class CallLinkage {
		/**
		 * 33 cells, indices 0 to 32, one per wrapper or handle method above; a new wrapper needs a
		 * new index and a larger array.
		 */
		static final AtomicReferenceArray<CallLinkage> cells = new AtomicReferenceArray<>(33);
		final Object value;
		final LinkageError error;

		CallLinkage(Object value, LinkageError error) {
			this.value = value;
			this.error = error;
		}

		/**
		 * compareAndSet only succeeds while the cell is empty, so when two threads race, both get
		 * back the first record stored and the loser's record is discarded.
		 */
		static CallLinkage keep(int key, Object value, LinkageError error) {
			cells.compareAndSet(key, null, new CallLinkage(value, error));
			return cells.get(key);
		}

		/**
		 * A stored error is rethrown as the same object on every call, so one failed lookup fails
		 * every later use of that cell.
		 */
		Object get() {
			if (this.error != null) {
				throw this.error;
			}
			return this.value;
		}

		/**
		 * Calls the handle with (lookup, name, type). The result must be a CallSite whose target
		 * type equals args[2], the requested type; for boxInt that is (int)Integer. Errors pass
		 * through as they are, and any other Throwable is wrapped in BootstrapMethodError.
		 */
		static Object site(MethodHandle handle, Object... args) {
			try {
				Object result = handle.invokeWithArguments(args);
				if (!(result instanceof CallSite)) {
					throw new ClassCastException();
				}
				if (!((CallSite)result).getTarget().type().equals(args[2])) {
					throw new WrongMethodTypeException();
				}
				return result;
			} catch (Error e) {
				throw e;
			} catch (Throwable t) {
				throw new BootstrapMethodError(t);
			}
		}

		/**
		 * Requires a handle with at least two parameters, the first of type MethodHandles.Lookup;
		 * otherwise it throws BootstrapMethodError before calling anything.
		 */
		static Object constant(MethodHandle handle, Object... args) {
			try {
				if (handle.type().parameterCount() < 2 || handle.type().parameterType(0) != MethodHandles.Lookup.class) {
					throw new BootstrapMethodError();
				}
				// Passing the result through the identity handle for the class in args[2] converts
				// it to that type, so a result of another reference type fails there and is
				// wrapped like any other non-Error throwable.
				return MethodHandles.identity((Class<?>)args[2]).invoke(handle.invokeWithArguments(args));
			} catch (Error e) {
				throw e;
			} catch (Throwable t) {
				throw new BootstrapMethodError(t);
			}
		}

		/**
		 * Turns a reflective lookup failure into the matching LinkageError. Example: a
		 * NoSuchMethodException with no cause becomes a NoSuchMethodError with the same message
		 * whose cause is that exception.
		 */
		static LinkageError failure(ReflectiveOperationException e) {
			// A LinkageError cause is returned as it is, with no new wrapper.
			if (e.getCause() instanceof LinkageError) {
				return (LinkageError)e.getCause();
			}
			// IncompatibleClassChangeError is the fallback for any ReflectiveOperationException
			// not matched by the three checks below.
			LinkageError replacement = new IncompatibleClassChangeError(e.getMessage());
			if (e instanceof IllegalAccessException) {
				replacement = new IllegalAccessError(e.getMessage());
			}
			if (e instanceof NoSuchMethodException) {
				replacement = new NoSuchMethodError(e.getMessage());
			}
			if (e instanceof NoSuchFieldException) {
				replacement = new NoSuchFieldError(e.getMessage());
			}
			// The cause is the original exception's cause if there is one, otherwise the exception
			// itself.
			replacement.initCause(e.getCause() == null ? e : e.getCause());
			return replacement;
		}

		/**
		 * Rethrows any Throwable, checked ones included, without declaring it, since the cast to T
		 * is erased at runtime. The RuntimeException return type lets callers write throw pass(t),
		 * so the compiler treats the catch block as ending there.
		 */
		static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
			throw (T)t;
		}
	}
}
