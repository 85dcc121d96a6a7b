/*
 * Types a string into a KL7Sim on a background thread: run hands off to decString, which for each
 * character fetches the simulator from the owner, sends the character with sendDec, sleeps for the
 * owner's delay and then ends early if the simulator reports isStopped. An interrupt during the
 * pause clears the simulator's busy flag and ends the loop. Every call decString makes goes
 * through a private static wrapper. On first use, the wrapper tries to build a call site and
 * records it, or the LinkageError met while building it, in one of twenty shared Linkage cells,
 * then makes the plain call. The bind methods build ConstantCallSites and keep them in a separate
 * nine-slot static table.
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
 * Feeds the characters of a message to the KL-7 one at a time,
 * pausing between characters, and stops early when the KL-7
 * reports it is done or when the thread is interrupted.
 */
class Kl7AutoType$DecThread implements Runnable {

	private String 	s;		// The string to send to the KL-7
	
	final Kl7AutoType 
				owner;		// The object that supplied the string.
	
	/**
	 * The text is kept as given, so a null text fails with a NullPointerException on the first
	 * length call inside decString.
	 */
	public Kl7AutoType$DecThread( final Kl7AutoType owner, final String text) 
	{
		this.owner = owner;
		s = text;
	}

	@Override
	public void run() {
		// Runs on whichever thread executes this Runnable, so the pauses and the interrupt
		// handling in decString apply to that thread.
		decString();
	}

	/**
	 * Sends the string to the KL-7 one character at a time,
	 * waiting between characters.
	 */
	public void decString() 
	{
		// The length is read through the wrapper on every pass, so an empty string sends nothing
		// and returns at once.
		for( int i=0; i<length(s); i++)
		{
			// The simulator is fetched from the owner for each character rather than held across
			// iterations, so each send uses whatever getSim returns at that moment.
			final KL7Sim decoder = sink(owner);
			sendChar( decoder, charAt(s, i));
			
			try 
			{
				// The returned Thread is not kept; the sleep below is static and always pauses the
				// running thread.
				currentThread();
				// The pause length is read from the owner's getDelay for each character and is in
				// milliseconds; a negative value makes Thread.sleep throw
				// IllegalArgumentException, which is not caught here.
				sleep(delayOf(owner));
			} 
			catch (InterruptedException e) 
			{
				// Clears the busy flag on the simulator fetched at this moment, then returns
				// without the isStopped check.
				setBusy(sinkLast(owner), false);
				return;
			}
			
			// Checked only after the pause, so every character sent gets its full delay first; for
			// a four-character string where isStopped turns true after the second character, two
			// characters are sent.
			if( isStopped(sinkAgain(owner))) {
				break;
			}
		}
	}

	/**
	 * The first call from any bind method allocates the nine-slot table, and each method owns the
	 * slot named by its digit. For a virtual target, the view type's first parameter is the
	 * receiver, so it is dropped before findVirtual, which puts the receiver back. For example, a
	 * view (T,char)void is looked up as (char)void. asType then fits the handle to the exact view.
	 * The resulting constant site is cached so later calls skip the lookup.
	 */
	private static Object bindVirtual7(Object caller, String name, MethodType viewType)
			throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
		if (cache == null) {
			cache = new Object[9];
		}
		if (cache[7] != null) {
			return cache[7];
		}
		final MethodHandle rawMh = MethodHandles.lookup()
				.findVirtual(Class.forName(HiddenStrings.decode("")),
						HiddenStrings.decode(""), viewType.dropParameterTypes(0, 1));
		// asType converts argument and return types by the usual method handle rules and throws
		// WrongMethodTypeException when no such conversion exists.
		final MethodHandle viewMh = rawMh.asType(viewType);
		final CallSite site = new ConstantCallSite(viewMh);
		cache[7] = site;
		return site;
	}

	/**
	 * Same steps as bindVirtual7, cached in slot 2.
	 */
	private static Object bindVirtual2(Object caller, String name, MethodType viewType)
			throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
		if (cache == null) {
			cache = new Object[9];
		}
		if (cache[2] != null) {
			return cache[2];
		}
		final MethodHandle rawMh = MethodHandles.lookup()
				.findVirtual(Class.forName(HiddenStrings.decode("")),
						HiddenStrings.decode(""), viewType.dropParameterTypes(0, 1));
		final MethodHandle viewMh = rawMh.asType(viewType);
		final CallSite site = new ConstantCallSite(viewMh);
		cache[2] = site;
		return site;
	}

	/**
	 * Static counterpart of the virtual binders: with no receiver to drop, the full view type goes
	 * to findStatic. Cached in slot 8.
	 */
	private static Object bindStatic8(Object caller, String name, MethodType viewType)
			throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
		if (cache == null) {
			cache = new Object[9];
		}
		if (cache[8] != null) {
			return cache[8];
		}
		final MethodHandle rawMh = MethodHandles.lookup()
				.findStatic(Class.forName(HiddenStrings.decode("")),
						HiddenStrings.decode(""), viewType);
		final MethodHandle viewMh = rawMh.asType(viewType);
		final CallSite site = new ConstantCallSite(viewMh);
		cache[8] = site;
		return site;
	}

	/**
	 * Same steps as bindVirtual7, cached in slot 5.
	 */
	private static Object bindVirtual5(Object caller, String name, MethodType viewType)
			throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
		if (cache == null) {
			cache = new Object[9];
		}
		if (cache[5] != null) {
			return cache[5];
		}
		final MethodHandle rawMh = MethodHandles.lookup()
				.findVirtual(Class.forName(HiddenStrings.decode("")),
						HiddenStrings.decode(""), viewType.dropParameterTypes(0, 1));
		final MethodHandle viewMh = rawMh.asType(viewType);
		final CallSite site = new ConstantCallSite(viewMh);
		cache[5] = site;
		return site;
	}

	/**
	 * Same steps as bindVirtual7, cached in slot 3.
	 */
	private static Object bindVirtual3(Object caller, String name, MethodType viewType)
			throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
		if (cache == null) {
			cache = new Object[9];
		}
		if (cache[3] != null) {
			return cache[3];
		}
		final MethodHandle rawMh = MethodHandles.lookup()
				.findVirtual(Class.forName(HiddenStrings.decode("")),
						HiddenStrings.decode(""), viewType.dropParameterTypes(0, 1));
		final MethodHandle viewMh = rawMh.asType(viewType);
		final CallSite site = new ConstantCallSite(viewMh);
		cache[3] = site;
		return site;
	}

	/**
	 * Same steps as bindStatic8, cached in slot 6.
	 */
	private static Object bindStatic6(Object caller, String name, MethodType viewType)
			throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
		if (cache == null) {
			cache = new Object[9];
		}
		if (cache[6] != null) {
			return cache[6];
		}
		final MethodHandle rawMh = MethodHandles.lookup()
				.findStatic(Class.forName(HiddenStrings.decode("")),
						HiddenStrings.decode(""), viewType);
		final MethodHandle viewMh = rawMh.asType(viewType);
		final CallSite site = new ConstantCallSite(viewMh);
		cache[6] = site;
		return site;
	}

	/**
	 * Same steps as bindStatic8, cached in slot 1.
	 */
	private static Object bindStatic1(Object caller, String name, MethodType viewType)
			throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
		if (cache == null) {
			cache = new Object[9];
		}
		if (cache[1] != null) {
			return cache[1];
		}
		final MethodHandle rawMh = MethodHandles.lookup()
				.findStatic(Class.forName(HiddenStrings.decode("")),
						HiddenStrings.decode(""), viewType);
		final MethodHandle viewMh = rawMh.asType(viewType);
		final CallSite site = new ConstantCallSite(viewMh);
		cache[1] = site;
		return site;
	}

	/**
	 * Same steps as bindVirtual7, cached in slot 4.
	 */
	private static Object bindVirtual4(Object caller, String name, MethodType viewType)
			throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
		if (cache == null) {
			cache = new Object[9];
		}
		if (cache[4] != null) {
			return cache[4];
		}
		final MethodHandle rawMh = MethodHandles.lookup()
				.findVirtual(Class.forName(HiddenStrings.decode("")),
						HiddenStrings.decode(""), viewType.dropParameterTypes(0, 1));
		final MethodHandle viewMh = rawMh.asType(viewType);
		final CallSite site = new ConstantCallSite(viewMh);
		cache[4] = site;
		return site;
	}

	/**
	 * Same steps as bindStatic8, cached in slot 0.
	 */
	private static Object bindStatic0(Object caller, String name, MethodType viewType)
			throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
		if (cache == null) {
			cache = new Object[9];
		}
		if (cache[0] != null) {
			return cache[0];
		}
		final MethodHandle rawMh = MethodHandles.lookup()
				.findStatic(Class.forName(HiddenStrings.decode("")),
						HiddenStrings.decode(""), viewType);
		final MethodHandle viewMh = rawMh.asType(viewType);
		final CallSite site = new ConstantCallSite(viewMh);
		cache[0] = site;
		return site;
	}

	/**
	 * The first call fills cell 0 with a call site built from the handle in cell 1, or with the
	 * LinkageError that building it raised. Later calls find the cell set and skip this step.
	 */
	private static int length(final String value)
	{
		Linkage linked = Linkage.cells.get(0);
		if( linked == null ) {
			try {
				linked = Linkage.keep(0,Linkage.site(lengthHandle(),MethodHandles.lookup(),"",lengthType()),null);
			} catch( LinkageError error ) {
				linked = Linkage.keep(0,null,error);
			}
		}
		try
		{
			// The result always comes from this direct call, whatever cell 0 holds. Any throwable,
			// such as a NullPointerException for a null string, is rethrown unchanged through
			// pass.
			return value.length();
		}
		catch( Throwable error )
		{
			throw Linkage.pass(error);
		}
	}

	/**
	 * Looks up a static method of this class with the bootstrap shape and records it in cell 1. A
	 * reflective failure is turned into a LinkageError by failure and recorded instead, so the
	 * lookup is attempted only until a cell is set.
	 */
	private static MethodHandle lengthHandle()
	{
		Linkage linked = Linkage.cells.get(1);
		if( linked == null ) {
			try {
				linked = Linkage.keep(1,MethodHandles.lookup().findStatic(Kl7AutoType$DecThread.class,"",bootstrapType()),null);
			} catch( ReflectiveOperationException error ) {
				linked = Linkage.keep(1,null,Linkage.failure(error));
			} catch( LinkageError error ) {
				linked = Linkage.keep(1,null,error);
			}
		}
		// get throws a recorded error. The caller catches it as a LinkageError and records it in
		// its own cell as well.
		return (MethodHandle) linked.get();
	}

	/**
	 * Shape shared by every handle lookup: a caller object, a name and the expected site type,
	 * returning an Object that site then checks is a CallSite.
	 */
	private static MethodType bootstrapType()
	{
		Class<?>[] types = { Object.class , String.class , MethodType.class };
		return MethodType.methodType(Object.class,types);
	}

	/**
	 * Expected site type for length; site rejects a bootstrap result whose target type is not
	 * exactly (String)int.
	 */
	private static MethodType lengthType()
	{
		Class<?>[] types = { String.class };
		return MethodType.methodType(int.class,types);
	}

	/**
	 * Same two-cell pattern as length, using cells 2 and 3. A null simulator surfaces as a
	 * NullPointerException from the sendDec call.
	 */
	private static void sendChar(final KL7Sim value, final char literal)
	{
		Linkage linked = Linkage.cells.get(2);
		if( linked == null ) {
			try {
				linked = Linkage.keep(2,Linkage.site(sendCharHandle(),MethodHandles.lookup(),"",sendCharType()),null);
			} catch( LinkageError error ) {
				linked = Linkage.keep(2,null,error);
			}
		}
		try
		{
			value.sendDec(literal);
		}
		catch( Throwable error )
		{
			throw Linkage.pass(error);
		}
	}

	private static MethodHandle sendCharHandle()
	{
		Linkage linked = Linkage.cells.get(3);
		if( linked == null ) {
			try {
				linked = Linkage.keep(3,MethodHandles.lookup().findStatic(Kl7AutoType$DecThread.class,"",bootstrapType()),null);
			} catch( ReflectiveOperationException error ) {
				linked = Linkage.keep(3,null,Linkage.failure(error));
			} catch( LinkageError error ) {
				linked = Linkage.keep(3,null,error);
			}
		}
		return (MethodHandle) linked.get();
	}

	private static MethodType sendCharType()
	{
		Class<?>[] types = { KL7Sim.class , char.class };
		return MethodType.methodType(void.class,types);
	}

	/**
	 * Cells 4 and 5; the simulator comes from the owner's static getSim accessor.
	 */
	private static KL7Sim sink(final Kl7AutoType value)
	{
		Linkage linked = Linkage.cells.get(4);
		if( linked == null ) {
			try {
				linked = Linkage.keep(4,Linkage.site(sinkHandle(),MethodHandles.lookup(),"",sinkType()),null);
			} catch( LinkageError error ) {
				linked = Linkage.keep(4,null,error);
			}
		}
		try
		{
			return Kl7AutoType.getSim(value);
		}
		catch( Throwable error )
		{
			throw Linkage.pass(error);
		}
	}

	private static MethodHandle sinkHandle()
	{
		Linkage linked = Linkage.cells.get(5);
		if( linked == null ) {
			try {
				linked = Linkage.keep(5,MethodHandles.lookup().findStatic(Kl7AutoType$DecThread.class,"",bootstrapType()),null);
			} catch( ReflectiveOperationException error ) {
				linked = Linkage.keep(5,null,Linkage.failure(error));
			} catch( LinkageError error ) {
				linked = Linkage.keep(5,null,error);
			}
		}
		return (MethodHandle) linked.get();
	}

	private static MethodType sinkType()
	{
		Class<?>[] types = { Kl7AutoType.class };
		return MethodType.methodType(KL7Sim.class,types);
	}

	/**
	 * Cells 6 and 7. An index outside 0 to length-1 throws StringIndexOutOfBoundsException
	 * unchanged, though decString's loop bounds keep the index inside that range.
	 */
	private static char charAt(final String value, final int literal)
	{
		Linkage linked = Linkage.cells.get(6);
		if( linked == null ) {
			try {
				linked = Linkage.keep(6,Linkage.site(charAtHandle(),MethodHandles.lookup(),"",charAtType()),null);
			} catch( LinkageError error ) {
				linked = Linkage.keep(6,null,error);
			}
		}
		try
		{
			return value.charAt(literal);
		}
		catch( Throwable error )
		{
			throw Linkage.pass(error);
		}
	}

	private static MethodHandle charAtHandle()
	{
		Linkage linked = Linkage.cells.get(7);
		if( linked == null ) {
			try {
				linked = Linkage.keep(7,MethodHandles.lookup().findStatic(Kl7AutoType$DecThread.class,"",bootstrapType()),null);
			} catch( ReflectiveOperationException error ) {
				linked = Linkage.keep(7,null,Linkage.failure(error));
			} catch( LinkageError error ) {
				linked = Linkage.keep(7,null,error);
			}
		}
		return (MethodHandle) linked.get();
	}

	private static MethodType charAtType()
	{
		Class<?>[] types = { String.class , int.class };
		return MethodType.methodType(char.class,types);
	}

	/**
	 * Cells 8 and 9; the pattern matches length, with an empty parameter list.
	 */
	private static Thread currentThread()
	{
		Linkage linked = Linkage.cells.get(8);
		if( linked == null ) {
			try {
				linked = Linkage.keep(8,Linkage.site(currentThreadHandle(),MethodHandles.lookup(),"",currentThreadType()),null);
			} catch( LinkageError error ) {
				linked = Linkage.keep(8,null,error);
			}
		}
		try
		{
			return Thread.currentThread();
		}
		catch( Throwable error )
		{
			throw Linkage.pass(error);
		}
	}

	private static MethodHandle currentThreadHandle()
	{
		Linkage linked = Linkage.cells.get(9);
		if( linked == null ) {
			try {
				linked = Linkage.keep(9,MethodHandles.lookup().findStatic(Kl7AutoType$DecThread.class,"",bootstrapType()),null);
			} catch( ReflectiveOperationException error ) {
				linked = Linkage.keep(9,null,Linkage.failure(error));
			} catch( LinkageError error ) {
				linked = Linkage.keep(9,null,error);
			}
		}
		return (MethodHandle) linked.get();
	}

	private static MethodType currentThreadType()
	{
		Class<?>[] types = {};
		return MethodType.methodType(Thread.class,types);
	}

	/**
	 * Cells 10 and 11. Because pass rethrows the caught throwable itself, an InterruptedException
	 * leaves here with its type intact and reaches decString's catch block.
	 */
	private static void sleep(final long value) throws InterruptedException
	{
		Linkage linked = Linkage.cells.get(10);
		if( linked == null ) {
			try {
				linked = Linkage.keep(10,Linkage.site(sleepHandle(),MethodHandles.lookup(),"",sleepType()),null);
			} catch( LinkageError error ) {
				linked = Linkage.keep(10,null,error);
			}
		}
		try
		{
			Thread.sleep(value);
		}
		catch( Throwable error )
		{
			throw Linkage.pass(error);
		}
	}

	private static MethodHandle sleepHandle()
	{
		Linkage linked = Linkage.cells.get(11);
		if( linked == null ) {
			try {
				linked = Linkage.keep(11,MethodHandles.lookup().findStatic(Kl7AutoType$DecThread.class,"",bootstrapType()),null);
			} catch( ReflectiveOperationException error ) {
				linked = Linkage.keep(11,null,Linkage.failure(error));
			} catch( LinkageError error ) {
				linked = Linkage.keep(11,null,error);
			}
		}
		return (MethodHandle) linked.get();
	}

	private static MethodType sleepType()
	{
		Class<?>[] types = { long.class };
		return MethodType.methodType(void.class,types);
	}

	/**
	 * Cells 12 and 13; returns the owner's getDelay value, which decString uses as the pause in
	 * milliseconds.
	 */
	private static long delayOf(final Kl7AutoType value)
	{
		Linkage linked = Linkage.cells.get(12);
		if( linked == null ) {
			try {
				linked = Linkage.keep(12,Linkage.site(delayHandle(),MethodHandles.lookup(),"",delayType()),null);
			} catch( LinkageError error ) {
				linked = Linkage.keep(12,null,error);
			}
		}
		try
		{
			return Kl7AutoType.getDelay(value);
		}
		catch( Throwable error )
		{
			throw Linkage.pass(error);
		}
	}

	private static MethodHandle delayHandle()
	{
		Linkage linked = Linkage.cells.get(13);
		if( linked == null ) {
			try {
				linked = Linkage.keep(13,MethodHandles.lookup().findStatic(Kl7AutoType$DecThread.class,"",bootstrapType()),null);
			} catch( ReflectiveOperationException error ) {
				linked = Linkage.keep(13,null,Linkage.failure(error));
			} catch( LinkageError error ) {
				linked = Linkage.keep(13,null,error);
			}
		}
		return (MethodHandle) linked.get();
	}

	private static MethodType delayType()
	{
		Class<?>[] types = { Kl7AutoType.class };
		return MethodType.methodType(long.class,types);
	}

	/**
	 * Cells 14 and 15; passes the flag straight to the simulator's setBusy.
	 */
	private static void setBusy(final KL7Sim value, final boolean literal)
	{
		Linkage linked = Linkage.cells.get(14);
		if( linked == null ) {
			try {
				linked = Linkage.keep(14,Linkage.site(setActiveHandle(),MethodHandles.lookup(),"",setActiveType()),null);
			} catch( LinkageError error ) {
				linked = Linkage.keep(14,null,error);
			}
		}
		try
		{
			value.setBusy(literal);
		}
		catch( Throwable error )
		{
			throw Linkage.pass(error);
		}
	}

	private static MethodHandle setActiveHandle()
	{
		Linkage linked = Linkage.cells.get(15);
		if( linked == null ) {
			try {
				linked = Linkage.keep(15,MethodHandles.lookup().findStatic(Kl7AutoType$DecThread.class,"",bootstrapType()),null);
			} catch( ReflectiveOperationException error ) {
				linked = Linkage.keep(15,null,Linkage.failure(error));
			} catch( LinkageError error ) {
				linked = Linkage.keep(15,null,error);
			}
		}
		return (MethodHandle) linked.get();
	}

	private static MethodType setActiveType()
	{
		Class<?>[] types = { KL7Sim.class , boolean.class };
		return MethodType.methodType(void.class,types);
	}

	/**
	 * Same fetch as sink, with its own cell 16 but the handle from sinkHandle's cell 5. A failure
	 * already recorded there is therefore reported here too.
	 */
	private static KL7Sim sinkLast(final Kl7AutoType value)
	{
		Linkage linked = Linkage.cells.get(16);
		if( linked == null ) {
			try {
				linked = Linkage.keep(16,Linkage.site(sinkHandle(),MethodHandles.lookup(),"",sinkType()),null);
			} catch( LinkageError error ) {
				linked = Linkage.keep(16,null,error);
			}
		}
		try
		{
			return Kl7AutoType.getSim(value);
		}
		catch( Throwable error )
		{
			throw Linkage.pass(error);
		}
	}

	/**
	 * Cells 17 and 18; a true result makes decString leave its loop after the current pause.
	 */
	private static boolean isStopped(final KL7Sim value)
	{
		Linkage linked = Linkage.cells.get(17);
		if( linked == null ) {
			try {
				linked = Linkage.keep(17,Linkage.site(isDoneHandle(),MethodHandles.lookup(),"",isDoneType()),null);
			} catch( LinkageError error ) {
				linked = Linkage.keep(17,null,error);
			}
		}
		try
		{
			return value.isStopped();
		}
		catch( Throwable error )
		{
			throw Linkage.pass(error);
		}
	}

	private static MethodHandle isDoneHandle()
	{
		Linkage linked = Linkage.cells.get(18);
		if( linked == null ) {
			try {
				linked = Linkage.keep(18,MethodHandles.lookup().findStatic(Kl7AutoType$DecThread.class,"",bootstrapType()),null);
			} catch( ReflectiveOperationException error ) {
				linked = Linkage.keep(18,null,Linkage.failure(error));
			} catch( LinkageError error ) {
				linked = Linkage.keep(18,null,error);
			}
		}
		return (MethodHandle) linked.get();
	}

	private static MethodType isDoneType()
	{
		Class<?>[] types = { KL7Sim.class };
		return MethodType.methodType(boolean.class,types);
	}

	/**
	 * Same fetch as sinkLast, recorded in cell 19.
	 */
	private static KL7Sim sinkAgain(final Kl7AutoType value)
	{
		Linkage linked = Linkage.cells.get(19);
		if( linked == null ) {
			try {
				linked = Linkage.keep(19,Linkage.site(sinkHandle(),MethodHandles.lookup(),"",sinkType()),null);
			} catch( LinkageError error ) {
				linked = Linkage.keep(19,null,error);
			}
		}
		try
		{
			return Kl7AutoType.getSim(value);
		}
		catch( Throwable error )
		{
			throw Linkage.pass(error);
		}
	}

	/**
	 * One slot per bind method. It is volatile so that a table written by one thread is visible to
	 * others.
	 */
	private static transient volatile Object[] cache;

	/**
	 * One recorded outcome for a cell: either a value, or the LinkageError met while producing it.
	 */
	private static final class Linkage {
		/**
		 * Twenty cells, indices 0 to 19, each owned by one wrapper or handle method above. Once
		 * set, a cell is never replaced.
		 */
		static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<Linkage>(20);
		final Object value;
		final LinkageError error;

		Linkage(Object value, LinkageError error) {
			this.value = value;
			this.error = error;
		}

		/**
		 * compareAndSet lets only the first writer fill an empty cell. Because the method returns
		 * the cell's content rather than fresh, racing threads all get the same outcome. If two
		 * threads race on cell 4, the losing thread's Linkage is dropped and it receives the
		 * winner's.
		 */
		static Linkage keep(int cell, Object value, LinkageError error) {
			final Linkage fresh = new Linkage(value,error);
			cells.compareAndSet(cell,null,fresh);
			return cells.get(cell);
		}

		/**
		 * Rethrows the recorded failure on every call, so a lookup that failed once is never
		 * retried.
		 */
		Object get() {
			if( error != null ) {
				throw error;
			}
			return value;
		}

		/**
		 * Invokes the bootstrap with (caller, name, type) and accepts only a CallSite whose target
		 * type equals args[2]. Errors, LinkageErrors included, propagate as they are. Any other
		 * throwable, including the ClassCastException or WrongMethodTypeException raised here, is
		 * wrapped in BootstrapMethodError.
		 */
		static Object site(MethodHandle bootstrap, Object ... args) {
			try {
				final Object made = bootstrap.invokeWithArguments(args);
				if( !(made instanceof CallSite) ) {
					throw new ClassCastException();
				}
				if( !((CallSite) made).getTarget().type().equals(args[2]) ) {
					throw new WrongMethodTypeException();
				}
				return made;
			}
			catch( Error bad ) {
				throw bad;
			}
			catch( Throwable bad ) {
				throw new BootstrapMethodError(bad);
			}
		}

		/**
		 * Requires a bootstrap with at least two parameters, the first of which is a Lookup. It
		 * runs the bootstrap and passes the result through an identity handle for the class in
		 * args[2]. A result that cannot be converted to that class fails with ClassCastException,
		 * which is wrapped in BootstrapMethodError.
		 */
		static Object constant(MethodHandle bootstrap, Object ... args) {
			try {
				if( bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class ) {
					throw new BootstrapMethodError();
				}
				return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
			}
			catch( Error bad ) {
				throw bad;
			}
			catch( Throwable bad ) {
				throw new BootstrapMethodError(bad);
			}
		}

		/**
		 * Maps a reflective failure to a matching LinkageError. A LinkageError cause is returned
		 * as it is. IllegalAccessException, NoSuchMethodException and NoSuchFieldException become
		 * IllegalAccessError, NoSuchMethodError and NoSuchFieldError. Anything else, such as
		 * ClassNotFoundException, becomes IncompatibleClassChangeError.
		 */
		static LinkageError failure(ReflectiveOperationException error) {
			if( error.getCause() instanceof LinkageError ) {
				return (LinkageError) error.getCause();
			}
			LinkageError made = new IncompatibleClassChangeError(error.getMessage());
			if( error instanceof IllegalAccessException ) {
				made = new IllegalAccessError(error.getMessage());
			}
			if( error instanceof NoSuchMethodException ) {
				made = new NoSuchMethodError(error.getMessage());
			}
			if( error instanceof NoSuchFieldException ) {
				made = new NoSuchFieldError(error.getMessage());
			}
			// Keeps the source in the cause chain: a NoSuchMethodException with no cause becomes a
			// NoSuchMethodError whose cause is that exception.
			made.initCause(error.getCause() == null ? error : error.getCause());
			return made;
		}

		/**
		 * Rethrows any throwable without wrapping it. The cast to T is erased, so checked
		 * exceptions escape without a throws clause. The declared RuntimeException is never
		 * returned; it only lets callers write throw pass(error) so the compiler sees that path
		 * end.
		 */
		static <T extends Throwable> RuntimeException pass(Throwable error) throws T {
			throw (T) error;
		}
	}
}
