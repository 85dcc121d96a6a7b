/*
 * Feeds a string into a KL7Sim one character at a time on a background task, pausing between
 * characters and marking the simulator busy while it runs. run calls encString, which fetches the
 * simulator and the delay from the owning Kl7AutoType through static helpers each time it needs
 * them. Each helper first links a call site and records it, or the linking error, in its own cell
 * of the nested Linkage class's shared AtomicReferenceArray, then makes the direct call and
 * rethrows any failure unchecked. The private static methods taking (caller, name, type) build
 * ConstantCallSites on demand, each keeping its result in its own slot of a nine-element array.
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
 * Each run walks the whole stored string from index 0; nothing records progress between runs.
 */
class Kl7AutoType$EncThread implements Runnable
{
	/**
	 * The characters to send, read through lengthOf and charAt on every pass; a null value fails
	 * at the first length check and the exception leaves run unchanged.
	 */
	private String text;
	/**
	 * Supplies the simulator and the per-character delay; both are fetched again at each use, so
	 * changes made on the owner during a run apply from the next character.
	 */
	final Kl7AutoType owner;

	/**
	 * Only stores the arguments; no work starts until run is called.
	 */
	public Kl7AutoType$EncThread(Kl7AutoType owner, String s) {
		this.owner = owner;
		this.text = s;
	}

	public void run() { encString(); }
	public void encString()
	{
		// Busy is set before the first character, so an empty string still flags the simulator:
		// the loop is skipped and busy is cleared again straight away.
		setBusy(simOf(owner), true);
		// The length is reread on each pass. For text "AB" and a delay of 100, the loop sends A,
		// sleeps 100 ms, checks the stop flag, sends B, sleeps again and ends after about 200 ms.
		for (int i = 0; i < lengthOf(text); i++) {
			sendEnc(simOf2(owner), charAt(text, i));
			try {
				currentThread(); sleep(delayOf(owner)); // pause between characters
			} catch (InterruptedException e) {
				// An interrupt during the pause clears busy here and leaves the loop; the clear
				// after the loop runs as well, so setBusy(false) is called twice on this path.
				setBusy2(simOf3(owner), false); break; }

			// The stop flag is checked only after a character has been sent and the pause has
			// passed, so a non-empty string sends its first character even if the simulator
			// already reports stopped.
			if (isStopped(simOf4(owner))) break;
		}
		// Reached after a normal finish, a stop or an interrupt, but not when a helper throws.
		setBusy3(simOf5(owner), false);
	}

	// lazily filled call sites, one slot per bootstrap method below
	private static transient volatile Object[] cache;

	/**
	 * Bootstrap for slot 3 that looks up an instance method and wraps it in a ConstantCallSite.
	 * findVirtual wants the type without the receiver, so the first parameter is dropped for the
	 * lookup and asType restores the full site type; a site typed (KL7Sim, boolean)void is looked
	 * up as (boolean)void.
	 */
	private static Object virtual3(Object caller, String name, MethodType type)
			throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
		// The array is created by whichever bootstrap runs first; it has one slot for each index 0
		// to 8.
		if (cache == null) {
			cache = new Object[9];
		}
		// A later call that finds the slot set returns the stored site without repeating the class
		// load or lookup.
		if (cache[3] == null) {
			cache[3] = new ConstantCallSite(MethodHandles.lookup()
					.findVirtual(Class.forName(HiddenStrings.decode("")),
					HiddenStrings.decode(""),
					type.dropParameterTypes(0, 1)).asType(type));
		}
		return cache[3];
	}

	/**
	 * Same pattern as virtual3, keeping its site in slot 2.
	 */
	private static Object virtual2(Object caller, String name, MethodType type)
			throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
		if (cache == null) {
			cache = new Object[9];
		}
		if (cache[2] == null) {
			cache[2] = new ConstantCallSite(MethodHandles.lookup()
					.findVirtual(Class.forName(HiddenStrings.decode("")),
					HiddenStrings.decode(""),
					type.dropParameterTypes(0, 1)).asType(type));
		}
		return cache[2];
	}

	/**
	 * Static variant for slot 5: findStatic takes the site type unchanged, since there is no
	 * receiver to drop.
	 */
	private static Object static5(Object caller, String name, MethodType type)
			throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
		if (cache == null) {
			cache = new Object[9];
		}
		if (cache[5] == null) {
			cache[5] = new ConstantCallSite(MethodHandles.lookup()
					.findStatic(Class.forName(HiddenStrings.decode("")),
					HiddenStrings.decode(""),
					type).asType(type));
		}
		return cache[5];
	}

	/**
	 * Same pattern as virtual3, keeping its site in slot 7.
	 */
	private static Object virtual7(Object caller, String name, MethodType type)
			throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
		if (cache == null) {
			cache = new Object[9];
		}
		if (cache[7] == null) {
			cache[7] = new ConstantCallSite(MethodHandles.lookup()
					.findVirtual(Class.forName(HiddenStrings.decode("")),
					HiddenStrings.decode(""),
					type.dropParameterTypes(0, 1)).asType(type));
		}
		return cache[7];
	}

	/**
	 * Same pattern as virtual3, keeping its site in slot 8.
	 */
	private static Object virtual8(Object caller, String name, MethodType type)
			throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
		if (cache == null) {
			cache = new Object[9];
		}
		if (cache[8] == null) {
			cache[8] = new ConstantCallSite(MethodHandles.lookup()
					.findVirtual(Class.forName(HiddenStrings.decode("")),
					HiddenStrings.decode(""),
					type.dropParameterTypes(0, 1)).asType(type));
		}
		return cache[8];
	}

	/**
	 * Static variant for slot 0, built as in static5.
	 */
	private static Object static0(Object caller, String name, MethodType type)
			throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
		if (cache == null) {
			cache = new Object[9];
		}
		if (cache[0] == null) {
			cache[0] = new ConstantCallSite(MethodHandles.lookup()
					.findStatic(Class.forName(HiddenStrings.decode("")),
					HiddenStrings.decode(""), type).asType(type));
		}
		return cache[0];
	}

	/**
	 * Static variant for slot 1, built as in static5.
	 */
	private static Object static1(Object caller, String name, MethodType type)
			throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
		if (cache == null) {
			cache = new Object[9];
		}
		if (cache[1] == null) {
			cache[1] = new ConstantCallSite(MethodHandles.lookup()
					.findStatic(Class.forName(HiddenStrings.decode("")),
					HiddenStrings.decode(""), type).asType(type));
		}
		return cache[1];
	}

	/**
	 * Same pattern as virtual3, keeping its site in slot 4.
	 */
	private static Object virtual4(Object caller, String name, MethodType type)
			throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
		if (cache == null) {
			cache = new Object[9];
		}
		if (cache[4] == null) {
			cache[4] = new ConstantCallSite(MethodHandles.lookup()
					.findVirtual(Class.forName(HiddenStrings.decode("")),
					HiddenStrings.decode(""),
					type.dropParameterTypes(0, 1)).asType(type));
		}
		return cache[4];
	}

	/**
	 * Static variant for slot 6, built as in static5.
	 */
	private static Object static6(Object caller, String name, MethodType type)
			throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
		if (cache == null) {
			cache = new Object[9];
		}
		if (cache[6] == null) {
			cache[6] = new ConstantCallSite(MethodHandles.lookup()
					.findStatic(Class.forName(HiddenStrings.decode("")),
					HiddenStrings.decode(""), type).asType(type));
		}
		return cache[6];
	}

	/**
	 * Sets the simulator's busy flag. On first use it links a site from setSimFlagBootstrap into
	 * cell 0, then sets the flag by a direct call.
	 */
	private static void setBusy(KL7Sim sim, boolean flag) {
		Linkage linked = Linkage.cells.get(0);
		if (linked == null) {
			try {
				// keep writes only into an empty cell, so when two threads race the first stored
				// entry wins and both go on with it.
				linked = Linkage.keep(0, Linkage.site(setSimFlagBootstrap(), MethodHandles.lookup(), "", setSimFlagType()), null);
			} catch (LinkageError error) {
				// A linking failure is recorded instead of thrown, so the call below still runs.
				linked = Linkage.keep(0, null, error);
			}
		}
		try {
			sim.setBusy(flag);
		} catch (Throwable thrown) {
			// pass rethrows the original throwable without wrapping; the throw keyword is there so
			// the compiler sees the method end.
			throw Linkage.<RuntimeException>pass(thrown);
		}
	}

	/**
	 * Type (KL7Sim, boolean)void; site compares the linked target against exactly this type.
	 */
	private static MethodType setSimFlagType() {
		Class<?>[] arr = {KL7Sim.class, boolean.class};
		return MethodType.methodType((Class<?>)void.class, arr);
	}

	/**
	 * Resolves the bootstrap handle into cell 1 once and returns it. If resolving failed, get
	 * rethrows the stored LinkageError on each call, and the calling helper catches it and records
	 * it in its own cell.
	 */
	private static MethodHandle setSimFlagBootstrap() {
		Linkage linked = Linkage.cells.get(1);
		if (linked == null) {
			try {
				linked = Linkage.keep(1, MethodHandles.lookup().findStatic(Kl7AutoType$EncThread.class, "", bootstrapType()), null);
			} catch (ReflectiveOperationException error) {
				// failure turns the reflective exception into the matching LinkageError subtype
				// before it is stored.
				linked = Linkage.keep(1, null, Linkage.failure(error));
			} catch (LinkageError error) {
				linked = Linkage.keep(1, null, error);
			}
		}
		return (MethodHandle) linked.get();
	}

	/**
	 * (Object, String, MethodType)Object, the signature of the slot-filling methods above; site
	 * passes a Lookup, a name and a MethodType in that order.
	 */
	private static MethodType bootstrapType() {
		Class<?>[] arr = {Object.class, String.class, MethodType.class};
		return MethodType.methodType((Class<?>)Object.class, arr);
	}

	/**
	 * Returns the owner's simulator through Kl7AutoType.getSim after linking cell 2; simOf2 to
	 * simOf5 repeat this with cells 8, 18, 21 and 23, one per call point in encString.
	 */
	private static KL7Sim simOf(Kl7AutoType autoType) {
		Linkage linked = Linkage.cells.get(2);
		if (linked == null) {
			try {
				linked = Linkage.keep(2, Linkage.site(simOfBootstrap(), MethodHandles.lookup(), "", simOfType()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(2, null, error);
			}
		}
		try {
			return Kl7AutoType.getSim(autoType);
		} catch (Throwable thrown) {
			throw Linkage.<RuntimeException>pass(thrown);
		}
	}

	/**
	 * Shared by all five simulator getters, so the handle in cell 3 is resolved once for all of
	 * them.
	 */
	private static MethodHandle simOfBootstrap() {
		Linkage linked = Linkage.cells.get(3);
		if (linked == null) {
			try {
				linked = Linkage.keep(3, MethodHandles.lookup().findStatic(Kl7AutoType$EncThread.class, "", bootstrapType()), null);
			} catch (ReflectiveOperationException error) {
				linked = Linkage.keep(3, null, Linkage.failure(error));
			} catch (LinkageError error) {
				linked = Linkage.keep(3, null, error);
			}
		}
		return (MethodHandle) linked.get();
	}

	private static MethodType simOfType() {
		Class<?>[] arr = {Kl7AutoType.class};
		return MethodType.methodType((Class<?>)KL7Sim.class, arr);
	}

	/**
	 * Returns the string length after linking cell 4, with its bootstrap in cell 5.
	 */
	private static int lengthOf(String str) {
		Linkage linked = Linkage.cells.get(4);
		if (linked == null) {
			try {
				linked = Linkage.keep(4, Linkage.site(lengthOfBootstrap(), MethodHandles.lookup(), "", lengthOfType()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(4, null, error);
			}
		}
		try {
			// A null string throws here, and the exception reaches encString unchanged.
			return str.length();
		} catch (Throwable thrown) {
			throw Linkage.<RuntimeException>pass(thrown);
		}
	}

	private static MethodHandle lengthOfBootstrap() {
		Linkage linked = Linkage.cells.get(5);
		if (linked == null) {
			try {
				linked = Linkage.keep(5, MethodHandles.lookup().findStatic(Kl7AutoType$EncThread.class, "", bootstrapType()), null);
			} catch (ReflectiveOperationException error) {
				linked = Linkage.keep(5, null, Linkage.failure(error));
			} catch (LinkageError error) {
				linked = Linkage.keep(5, null, error);
			}
		}
		return (MethodHandle) linked.get();
	}

	private static MethodType lengthOfType() {
		Class<?>[] arr = {String.class};
		return MethodType.methodType((Class<?>)int.class, arr);
	}

	/**
	 * Hands one character to the simulator; cell 6 holds its link, built from the bootstrap kept
	 * in cell 7.
	 */
	private static void sendEnc(KL7Sim sim, char c) {
		Linkage linked = Linkage.cells.get(6);
		if (linked == null) {
			try {
				linked = Linkage.keep(6, Linkage.site(appendCharBootstrap(), MethodHandles.lookup(), "", appendCharType()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(6, null, error);
			}
		}
		try {
			sim.sendEnc(c);
		} catch (Throwable thrown) {
			throw Linkage.<RuntimeException>pass(thrown);
		}
	}

	/**
	 * Type (KL7Sim, char)void, matching the receiver and the single character argument.
	 */
	private static MethodType appendCharType() {
		Class<?>[] arr = {KL7Sim.class, char.class};
		return MethodType.methodType((Class<?>)void.class, arr);
	}

	private static MethodHandle appendCharBootstrap() {
		Linkage linked = Linkage.cells.get(7);
		if (linked == null) {
			try {
				linked = Linkage.keep(7, MethodHandles.lookup().findStatic(Kl7AutoType$EncThread.class, "", bootstrapType()), null);
			} catch (ReflectiveOperationException error) {
				linked = Linkage.keep(7, null, Linkage.failure(error));
			} catch (LinkageError error) {
				linked = Linkage.keep(7, null, error);
			}
		}
		return (MethodHandle) linked.get();
	}

	/**
	 * Fetches the simulator for each character sent, so a simulator swapped on the owner mid-run
	 * receives the remaining characters.
	 */
	private static KL7Sim simOf2(Kl7AutoType autoType) {
		Linkage linked = Linkage.cells.get(8);
		if (linked == null) {
			try {
				linked = Linkage.keep(8, Linkage.site(simOfBootstrap(), MethodHandles.lookup(), "", simOfType()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(8, null, error);
			}
		}
		try {
			return Kl7AutoType.getSim(autoType);
		} catch (Throwable thrown) {
			throw Linkage.<RuntimeException>pass(thrown);
		}
	}

	/**
	 * The loop bound keeps i between 0 and length minus 1, so charAt stays in range; links cell 9
	 * with its bootstrap in cell 10.
	 */
	private static char charAt(String str, int i) {
		Linkage linked = Linkage.cells.get(9);
		if (linked == null) {
			try {
				linked = Linkage.keep(9, Linkage.site(charAtBootstrap(), MethodHandles.lookup(), "", charAtType()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(9, null, error);
			}
		}
		try {
			return str.charAt(i);
		} catch (Throwable thrown) {
			throw Linkage.<RuntimeException>pass(thrown);
		}
	}

	private static MethodHandle charAtBootstrap() {
		Linkage linked = Linkage.cells.get(10);
		if (linked == null) {
			try {
				linked = Linkage.keep(10, MethodHandles.lookup().findStatic(Kl7AutoType$EncThread.class, "", bootstrapType()), null);
			} catch (ReflectiveOperationException error) {
				linked = Linkage.keep(10, null, Linkage.failure(error));
			} catch (LinkageError error) {
				linked = Linkage.keep(10, null, error);
			}
		}
		return (MethodHandle) linked.get();
	}

	private static MethodType charAtType() {
		Class<?>[] arr = {String.class, int.class};
		return MethodType.methodType((Class<?>)char.class, arr);
	}

	private static MethodType currentThreadType() {
		Class<?>[] arr = {};
		return MethodType.methodType((Class<?>)Thread.class, arr);
	}

	/**
	 * Returns the calling thread after linking cell 11, whose bootstrap sits in cell 12.
	 */
	private static Thread currentThread() {
		Linkage linked = Linkage.cells.get(11);
		if (linked == null) {
			try {
				linked = Linkage.keep(11, Linkage.site(currentThreadBootstrap(), MethodHandles.lookup(), "", currentThreadType()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(11, null, error);
			}
		}
		try {
			return Thread.currentThread();
		} catch (Throwable thrown) {
			throw Linkage.<RuntimeException>pass(thrown);
		}
	}

	private static MethodHandle currentThreadBootstrap() {
		Linkage linked = Linkage.cells.get(12);
		if (linked == null) {
			try {
				linked = Linkage.keep(12, MethodHandles.lookup().findStatic(Kl7AutoType$EncThread.class, "", bootstrapType()), null);
			} catch (ReflectiveOperationException error) {
				linked = Linkage.keep(12, null, Linkage.failure(error));
			} catch (LinkageError error) {
				linked = Linkage.keep(12, null, error);
			}
		}
		return (MethodHandle) linked.get();
	}

	/**
	 * InterruptedException from Thread.sleep is caught as a Throwable and rethrown unchanged by
	 * pass, so it still reaches the catch clause in encString; the throws clause lets that caller
	 * catch it.
	 */
	private static void sleep(long millis) throws InterruptedException {
		Linkage linked = Linkage.cells.get(13);
		if (linked == null) {
			try {
				linked = Linkage.keep(13, Linkage.site(sleepBootstrap(), MethodHandles.lookup(), "", sleepType()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(13, null, error);
			}
		}
		try {
			Thread.sleep(millis);
		} catch (Throwable thrown) {
			throw Linkage.<RuntimeException>pass(thrown);
		}
	}

	private static MethodHandle sleepBootstrap() {
		Linkage linked = Linkage.cells.get(14);
		if (linked == null) {
			try {
				linked = Linkage.keep(14, MethodHandles.lookup().findStatic(Kl7AutoType$EncThread.class, "", bootstrapType()), null);
			} catch (ReflectiveOperationException error) {
				linked = Linkage.keep(14, null, Linkage.failure(error));
			} catch (LinkageError error) {
				linked = Linkage.keep(14, null, error);
			}
		}
		return (MethodHandle) linked.get();
	}

	private static MethodType sleepType() {
		Class<?>[] arr = {long.class};
		return MethodType.methodType((Class<?>)void.class, arr);
	}

	/**
	 * Reads the pause length from the owner through Kl7AutoType.getDelay and passes it to
	 * Thread.sleep as milliseconds; zero gives no real pause, and a negative value makes sleep
	 * throw IllegalArgumentException, which propagates out of run.
	 */
	private static long delayOf(Kl7AutoType autoType) {
		Linkage linked = Linkage.cells.get(15);
		if (linked == null) {
			try {
				linked = Linkage.keep(15, Linkage.site(delayOfBootstrap(), MethodHandles.lookup(), "", delayOfType()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(15, null, error);
			}
		}
		try {
			return Kl7AutoType.getDelay(autoType);
		} catch (Throwable thrown) {
			throw Linkage.<RuntimeException>pass(thrown);
		}
	}

	private static MethodHandle delayOfBootstrap() {
		Linkage linked = Linkage.cells.get(16);
		if (linked == null) {
			try {
				linked = Linkage.keep(16, MethodHandles.lookup().findStatic(Kl7AutoType$EncThread.class, "", bootstrapType()), null);
			} catch (ReflectiveOperationException error) {
				linked = Linkage.keep(16, null, Linkage.failure(error));
			} catch (LinkageError error) {
				linked = Linkage.keep(16, null, error);
			}
		}
		return (MethodHandle) linked.get();
	}

	private static MethodType delayOfType() {
		Class<?>[] arr = {Kl7AutoType.class};
		return MethodType.methodType((Class<?>)long.class, arr);
	}

	/**
	 * Same as setBusy but linked through cell 17; called only on the interrupt path of encString.
	 */
	private static void setBusy2(KL7Sim sim, boolean flag) {
		Linkage linked = Linkage.cells.get(17);
		if (linked == null) {
			try {
				linked = Linkage.keep(17, Linkage.site(setSimFlagBootstrap(), MethodHandles.lookup(), "", setSimFlagType()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(17, null, error);
			}
		}
		try {
			sim.setBusy(flag);
		} catch (Throwable thrown) {
			throw Linkage.<RuntimeException>pass(thrown);
		}
	}

	/**
	 * Fetches the simulator for the interrupt path, linked through cell 18.
	 */
	private static KL7Sim simOf3(Kl7AutoType autoType) {
		Linkage linked = Linkage.cells.get(18);
		if (linked == null) {
			try {
				linked = Linkage.keep(18, Linkage.site(simOfBootstrap(), MethodHandles.lookup(), "", simOfType()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(18, null, error);
			}
		}
		try {
			return Kl7AutoType.getSim(autoType);
		} catch (Throwable thrown) {
			throw Linkage.<RuntimeException>pass(thrown);
		}
	}

	/**
	 * Asks the simulator whether it has stopped, linking cell 19 with its bootstrap in cell 20.
	 */
	private static boolean isStopped(KL7Sim sim) {
		Linkage linked = Linkage.cells.get(19);
		if (linked == null) {
			try {
				linked = Linkage.keep(19, Linkage.site(isDoneBootstrap(), MethodHandles.lookup(), "", isDoneType()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(19, null, error);
			}
		}
		try {
			return sim.isStopped();
		} catch (Throwable thrown) {
			throw Linkage.<RuntimeException>pass(thrown);
		}
	}

	private static MethodHandle isDoneBootstrap() {
		Linkage linked = Linkage.cells.get(20);
		if (linked == null) {
			try {
				linked = Linkage.keep(20, MethodHandles.lookup().findStatic(Kl7AutoType$EncThread.class, "", bootstrapType()), null);
			} catch (ReflectiveOperationException error) {
				linked = Linkage.keep(20, null, Linkage.failure(error));
			} catch (LinkageError error) {
				linked = Linkage.keep(20, null, error);
			}
		}
		return (MethodHandle) linked.get();
	}

	/**
	 * Type (KL7Sim)boolean: the receiver only, returning the stop flag.
	 */
	private static MethodType isDoneType() {
		Class<?>[] arr = {KL7Sim.class};
		return MethodType.methodType((Class<?>)boolean.class, arr);
	}

	private static KL7Sim simOf4(Kl7AutoType autoType) {
		Linkage linked = Linkage.cells.get(21);
		if (linked == null) {
			try {
				linked = Linkage.keep(21, Linkage.site(simOfBootstrap(), MethodHandles.lookup(), "", simOfType()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(21, null, error);
			}
		}
		try {
			return Kl7AutoType.getSim(autoType);
		} catch (Throwable thrown) {
			throw Linkage.<RuntimeException>pass(thrown);
		}
	}

	/**
	 * Clears busy after the loop, linked through cell 22.
	 */
	private static void setBusy3(KL7Sim sim, boolean flag) {
		Linkage linked = Linkage.cells.get(22);
		if (linked == null) {
			try {
				linked = Linkage.keep(22, Linkage.site(setSimFlagBootstrap(), MethodHandles.lookup(), "", setSimFlagType()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(22, null, error);
			}
		}
		try {
			sim.setBusy(flag);
		} catch (Throwable thrown) {
			throw Linkage.<RuntimeException>pass(thrown);
		}
	}

	/**
	 * Fetches the simulator for the final busy clear, linked through cell 23.
	 */
	private static KL7Sim simOf5(Kl7AutoType autoType) {
		Linkage linked = Linkage.cells.get(23);
		if (linked == null) {
			try {
				linked = Linkage.keep(23, Linkage.site(simOfBootstrap(), MethodHandles.lookup(), "", simOfType()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(23, null, error);
			}
		}
		try {
			return Kl7AutoType.getSim(autoType);
		} catch (Throwable thrown) {
			throw Linkage.<RuntimeException>pass(thrown);
		}
	}

	// Holds, per cell, either a linked value or the error raised while linking it.
	private static final class Linkage
	{
		/**
		 * 24 cells for indices 0 to 23, each owned by one helper; a null entry means not yet
		 * linked, and a set entry is never replaced because keep only writes into empty cells.
		 */
		static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<Linkage>(24);
		/**
		 * Callers pass either a site with a null error or a null site with an error.
		 */
		final Object value;
		final LinkageError error;

		Linkage(Object value, LinkageError error) {
			this.value = value;
			this.error = error;
		}

		/**
		 * Returns whatever the cell holds after the attempt: the new entry, or one stored first by
		 * another thread.
		 */
		static Linkage keep(int num, Object site, LinkageError error) {
			Linkage nw = new Linkage(site, error);
			cells.compareAndSet(num, null, nw);
			return cells.get(num);
		}

		/**
		 * A failed link is rethrown each time it is read, so a recorded failure is not retried.
		 */
		Object get() {
			if (error != null) throw error;
			else return value;
		}

		/**
		 * Maps a reflective exception to a LinkageError. A NoSuchMethodException with no cause
		 * becomes a NoSuchMethodError with the same message and the exception as its cause; a
		 * cause that is already a LinkageError is returned as is.
		 */
		static LinkageError failure(ReflectiveOperationException e) {
			LinkageError linkError;
			if (e.getCause() instanceof LinkageError) return (LinkageError)e.getCause();
			else linkError = new IncompatibleClassChangeError(e.getMessage());
			if (e instanceof IllegalAccessException) linkError = new IllegalAccessError(e.getMessage());
			if (e instanceof NoSuchMethodException) linkError = new NoSuchMethodError(e.getMessage());
			if (e instanceof NoSuchFieldException) linkError = new NoSuchFieldError(e.getMessage());
			// The error is always newly created at this point, so initCause cannot find a cause
			// already set.
			linkError.initCause((e.getCause() == null) ? e : e.getCause());
			return linkError;
		}

		/**
		 * Runs a bootstrap with (lookup, name, type) and accepts its result only if it is a
		 * CallSite whose target type equals the requested type in arguments[2].
		 */
		static Object site(MethodHandle bootstrap, Object... arguments) {
			try {
				Object o = bootstrap.invokeWithArguments(arguments);
				if (o instanceof CallSite) {
					if (((CallSite)o).getTarget().type().equals(arguments[2])) return o;
					else throw new WrongMethodTypeException();
				} else throw new ClassCastException();
			} catch (Error thr) {
				// Errors, such as a rethrown LinkageError, pass through unchanged; everything
				// else, including the WrongMethodTypeException and ClassCastException thrown just
				// above, is wrapped in BootstrapMethodError.
				throw thr;
			} catch (Throwable t) {
				throw new BootstrapMethodError(t);
			}
		}

		/**
		 * Like site but for a bootstrap that yields a value. It must take at least two parameters
		 * with a Lookup first, and its result is converted to the class in arguments[2] through an
		 * identity handle, so a value of the wrong class fails with ClassCastException wrapped in
		 * BootstrapMethodError.
		 */
		static Object constant(MethodHandle bootstrap, Object... arguments) {
			try {
				if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) throw
					new BootstrapMethodError();
				else return MethodHandles.identity((Class<?>)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
			} catch (Error e) {
				throw e;
			} catch (Throwable t) {
				throw new BootstrapMethodError(t);
			}
		}

		/**
		 * The cast to T, inferred as RuntimeException by callers, lets any throwable, checked ones
		 * included, leave methods that do not declare it; the cast is erased, so the original
		 * object is thrown as is.
		 */
		@SuppressWarnings("unchecked")
		static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
			throw (T) t;
		}
	}
}
