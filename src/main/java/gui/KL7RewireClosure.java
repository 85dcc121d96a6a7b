/*
 * Starts the KL7Rewire window as a stand-alone application: run builds a KL7Rewire, marks it
 * stand-alone, sets exit-on-close and shows it, and prints the stack trace of any Exception.
 * Before each of these calls, a helper resolves a call site once and caches it in a shared slot
 * table. The helper looks up a bootstrap handle in an odd slot and invokes it to build the site.
 * The result, or the LinkageError raised, is kept in the even slot below. The static bootstrap
 * methods build constant call sites over handles found by reflection and memoize them in a second,
 * four-element cache.
 */
package gui;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.swing.JFrame;

/**
 * cache holds the call sites made by the bootstrap methods at indexes 0 to 3, and is created on
 * the first bootstrap call.
 */
class KL7RewireClosure implements Runnable { private static transient volatile Object[] cache;
	@Override
	public void run() { try { KL7Rewire rewire = new KL7Rewire();
			setStandAlone(rewire, true);
			setDefaultCloseOperation(rewire, JFrame.EXIT_ON_CLOSE);
			setVisible(rewire, true); }
	    
	    catch (Exception ex) { reportFailure(ex); }


}


	/**
	 * Drops the leading receiver parameter from the requested type to look up a virtual method,
	 * then adapts the handle back to the full type with asType. caller and name are not used.
	 */
	private static Object virtual3(Object caller, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
		if ( cache == null ) cache = new Object[4];
	      if ( cache[3] == null) cache[3] = new ConstantCallSite(

	    		  MethodHandles.lookup().findVirtual(Class.forName( HiddenStrings.decode("")),  HiddenStrings.decode(""),  type.dropParameterTypes(0, 1)).asType(type)); 
	      return cache[3]; }

/**
 * Same as virtual3, memoized at cache[2].
 */
private static Object virtual2(Object caller, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
		if ( cache == null ) cache = new Object[4];
	      if ( cache[2] == null) cache[2] = new ConstantCallSite(

	    		  MethodHandles.lookup().findVirtual(Class.forName( HiddenStrings.decode("")),  HiddenStrings.decode(""),  type.dropParameterTypes(0, 1)).asType(type)); 
	      return cache[2]; }

/**
 * Same as virtual3, memoized at cache[0].
 */
private static Object virtual0(Object caller, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
		if ( cache == null ) cache = new Object[4];
	      if ( cache[0] == null) cache[0] = new ConstantCallSite(

	    		  MethodHandles.lookup().findVirtual(Class.forName( HiddenStrings.decode("")),  HiddenStrings.decode(""),  type.dropParameterTypes(0, 1)).asType(type)); 
	      return cache[0]; }

/**
 * The requested type is used unchanged because a static method has no receiver to drop; memoized
 * at cache[1].
 */
private static Object static1(Object caller, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
		if ( cache == null ) cache = new Object[4];
	      if ( cache[1] == null) cache[1] = new ConstantCallSite(

	    		  MethodHandles.lookup().findStatic(Class.forName( HiddenStrings.decode("")),  HiddenStrings.decode(""),  type).asType(type)); 
	      return cache[1]; }



/**
 * Slot 0 holds the call site. A LinkageError from firstHandle or site is stored rather than
 * thrown, so the direct call below still runs.
 */
private static void setStandAlone(KL7Rewire rewire, boolean standAlone){ Linkage linked = Linkage.cells.get(0);
	if (linked == null) { try { linked = Linkage.keep(0, Linkage.site(firstHandle(), MethodHandles.lookup(), "", rewireBooleanType()), null); }
	catch (LinkageError error) { linked = Linkage.keep(0, null, error); } }
	// Any Throwable from the call is rethrown unchanged through pass, without wrapping.
	try { KL7Rewire.setStandAlone(rewire, standAlone); }
	catch (Throwable thrown) { throw Linkage.pass(thrown); } }

/**
 * The bootstrap handle is looked up once into slot 1. A reflective failure is converted to its
 * LinkageError equivalent and stored, so every later call rethrows that same error from get.
 */
private static java.lang.invoke.MethodHandle firstHandle(){ Linkage linked = Linkage.cells.get(1);
	if (linked == null) { try { linked = Linkage.keep(1, MethodHandles.lookup().findStatic(KL7RewireClosure.class, "", bootstrapType()), null); }
	catch (ReflectiveOperationException error) { linked = Linkage.keep(1, null, Linkage.failure(error)); }
	catch (LinkageError error) { linked = Linkage.keep(1, null, error); } }
	return (MethodHandle) linked.get(); }

/**
 * Matches the (Object, String, MethodType) signature of the bootstrap methods above.
 */
private static MethodType bootstrapType() { return MethodType.methodType(Object.class, new Class[] { Object.class, String.class, MethodType.class } ); }

private static MethodType rewireBooleanType() { return MethodType.methodType(void.class, new Class[] {KL7Rewire.class, boolean.class } ); }



/**
 * Same pattern as setStandAlone, with the site in slot 2 and its bootstrap handle in slot 3.
 */
private static void setDefaultCloseOperation(KL7Rewire rewire, int operation){ Linkage linked = Linkage.cells.get(2);
	if (linked == null) { try { linked = Linkage.keep(2, Linkage.site(secondHandle(), MethodHandles.lookup(), "", rewireIntType()), null); }
	catch (LinkageError error) { linked = Linkage.keep(2, null, error); } }
	try { rewire.setDefaultCloseOperation(operation); }
	catch (Throwable thrown) { throw Linkage.pass(thrown); } }

private static java.lang.invoke.MethodHandle secondHandle(){ Linkage linked = Linkage.cells.get(3);
	if (linked == null) { try { linked = Linkage.keep(3, MethodHandles.lookup().findStatic(KL7RewireClosure.class, "", bootstrapType()), null); }
	catch (ReflectiveOperationException error) { linked = Linkage.keep(3, null, Linkage.failure(error)); }
	catch (LinkageError error) { linked = Linkage.keep(3, null, error); } }
	return (MethodHandle) linked.get(); }


private static MethodType rewireIntType() { return MethodType.methodType(void.class, new Class[] {KL7Rewire.class, int.class } ); }



/**
 * Slots 4 and 5; reuses rewireBooleanType because setVisible also takes one boolean.
 */
private static void setVisible(KL7Rewire rewire, boolean visible){ Linkage linked = Linkage.cells.get(4);
	if (linked == null) { try { linked = Linkage.keep(4, Linkage.site(thirdHandle(), MethodHandles.lookup(), "", rewireBooleanType()), null); }
	catch (LinkageError error) { linked = Linkage.keep(4, null, error); } }
	try { rewire.setVisible(visible); }
	catch (Throwable thrown) { throw Linkage.pass(thrown); } }

private static java.lang.invoke.MethodHandle thirdHandle(){ Linkage linked = Linkage.cells.get(5);
	if (linked == null) { try { linked = Linkage.keep(5, MethodHandles.lookup().findStatic(KL7RewireClosure.class, "", bootstrapType()), null); }
	catch (ReflectiveOperationException error) { linked = Linkage.keep(5, null, Linkage.failure(error)); }
	catch (LinkageError error) { linked = Linkage.keep(5, null, error); } }
	return (MethodHandle) linked.get(); }



/**
 * Slots 6 and 7; the site type has the Exception as its only parameter.
 */
private static void reportFailure(Exception input){ Linkage linked = Linkage.cells.get(6);
	if (linked == null) { try { linked = Linkage.keep(6, Linkage.site(failureHandle(), MethodHandles.lookup(), "", exceptionType()), null); }
	catch (LinkageError error) { linked = Linkage.keep(6, null, error); } }
	try { input.printStackTrace(); }
	catch (Throwable thrown) { throw Linkage.pass(thrown); } }

private static java.lang.invoke.MethodHandle failureHandle(){ Linkage linked = Linkage.cells.get(7);
	if (linked == null) { try { linked = Linkage.keep(7, MethodHandles.lookup().findStatic(KL7RewireClosure.class, "", bootstrapType()), null); }
	catch (ReflectiveOperationException error) { linked = Linkage.keep(7, null, Linkage.failure(error)); }
	catch (LinkageError error) { linked = Linkage.keep(7, null, error); } }
	return (MethodHandle) linked.get(); }


private static MethodType exceptionType() { return MethodType.methodType(void.class, new Class[] {Exception.class });
	}

// Caches each resolved call site or handle, or the linkage error raised while resolving it.
private static final class Linkage {
	/**
	 * One slot per cached entry; each slot is written at most once.
	 */
	static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(8);
	final Object value;
	final LinkageError error;
	
	Linkage(Object value, LinkageError error) { this.value = value;  this.error = error; }
	
	/**
	 * compareAndSet installs the entry only while the slot is empty, then the slot is reread.
	 * Threads racing on first use therefore all get the first stored entry, and later values are
	 * dropped.
	 */
	static Linkage keep(int slot, Object value, LinkageError error) { cells.compareAndSet(slot, null, new Linkage(value, error));
	return cells.get(slot); }
	
	/**
	 * A failed resolution is rethrown on every read and never retried.
	 */
	Object get() { if (error != null) throw error; else return value; }
	
	/**
	 * args are lookup, name and type. The result must be a CallSite whose target type equals
	 * args[2], e.g. (KL7Rewire, boolean)void for setStandAlone. Errors pass through; any other
	 * throwable becomes a BootstrapMethodError.
	 */
	static Object site(MethodHandle boot, Object... args) { try { Object out = boot.invokeWithArguments(args);
	if (!(out instanceof CallSite)) throw new ClassCastException();
	if (!((CallSite) out).getTarget().type().equals(args[2])) throw new WrongMethodTypeException();
	return out; } catch (Error e) { throw e; } catch (Throwable t) { throw new BootstrapMethodError(t);
	} }
	
	/**
	 * Accepts only a bootstrap with at least two parameters whose first is a Lookup. Its result
	 * goes through an identity handle of type args[2], which casts it to that class.
	 */
	static Object constant(MethodHandle boot, Object... args) { try { if (boot.type().parameterCount() >= 2 && boot.type().parameterType(0) == MethodHandles.Lookup.class)
	return MethodHandles.identity((Class<?>) args[2]).invoke(boot.invokeWithArguments(args));
	else throw new BootstrapMethodError(); } catch (Error e) { throw e; } catch (Throwable t) { throw new BootstrapMethodError(t);
	} }
	
	/**
	 * A cause that is already a LinkageError is returned as is. Otherwise, e.g.
	 * NoSuchMethodException becomes NoSuchMethodError, IllegalAccessException becomes
	 * IllegalAccessError, and other types become IncompatibleClassChangeError.
	 */
	static LinkageError failure(ReflectiveOperationException failure) { if (failure.getCause() instanceof LinkageError) return (LinkageError) failure.getCause();
	LinkageError e = new IncompatibleClassChangeError(failure.getMessage());
	if (failure instanceof IllegalAccessException) e = new IllegalAccessError(failure.getMessage());
	if (failure instanceof NoSuchMethodException) e = new NoSuchMethodError(failure.getMessage());
	if (failure instanceof NoSuchFieldException) e = new NoSuchFieldError(failure.getMessage());
	// The new error's cause is the original cause when present, otherwise the exception itself.
	e.initCause(failure.getCause() == null ? failure : failure.getCause());
	return e;
	}
	/**
	 * Erasure makes the cast a no-op, so checked throwables leave without being declared. The
	 * RuntimeException return type only lets callers write throw pass(...).
	 */
	static <T extends Throwable> RuntimeException pass(Throwable error) throws T { throw (T) error;
	}
	}}
