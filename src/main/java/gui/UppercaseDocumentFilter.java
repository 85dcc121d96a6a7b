/*
 * Upper-cases text on its way into a Swing document. insertString and replace each run the
 * incoming string through a regex replaceAll, upper-case the result, and pass it on through the
 * filter bypass. Each helper first resolves a call site through a bootstrap handle the first time
 * it runs and records the outcome in a shared AtomicReferenceArray of Linkage cells. It then
 * performs its operation directly, rethrowing any throwable unchanged through Linkage.pass, so
 * checked exceptions from the bypass reach the overriding methods undeclared. The linkSlot methods
 * separately cache ConstantCallSite objects in a static array of six slots.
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

class UppercaseDocumentFilter extends DocumentFilter {
	/**
	 * Holds the filtered but not yet upper-cased text of the latest insert or replace; both
	 * overrides overwrite it, so it carries no per-call state.
	 */
	String newText="";
	/**
	 * Created with six slots by whichever linkSlot method runs first; slot N is filled only by
	 * linkSlotN.
	 */
	private static transient volatile Object[] callSites;

	@Override
	public void insertString(DocumentFilter.FilterBypass fb, int offset,
			String string, AttributeSet attr) {
		try {
			// A catch clause for a checked exception compiles only if the try body can throw it,
			// and this statement supplies that; the real BadLocationException arrives undeclared
			// from insertText via Linkage.pass.
			if (false) {
				throw (BadLocationException) null;
			}
			// On an insert the regex is applied before upper-casing, so a pattern sees the text as
			// typed, in its original case.
			newText=filterText(string,HiddenStrings.decode(""),HiddenStrings.decode(""));
			insertText(fb, offset, toUpperText(newText), attr);
		} catch (PatternSyntaxException px) {
			// A malformed pattern is printed and nothing is inserted, so the document stays
			// unchanged.
			handlePatternError(px);
		} catch (BadLocationException ble) {
			handleBadLocation(ble);
		}
	}

	@Override
	public void replace(DocumentFilter.FilterBypass fb, int offset, int length,
			String text, AttributeSet attr) {
		try {
			// Same compile-time device as in insertString; there is no PatternSyntaxException
			// handler here, so a pattern error propagates to the caller of replace.
			if (false) {
				throw (BadLocationException) null;
			}
			newText=filterReplacement(text,HiddenStrings.decode(""),HiddenStrings.decode(""));
			replaceText(fb, offset, length, toUpperText(newText), attr);
		} catch (BadLocationException ble) {
			handleBadLocationAgain(ble);
		}
	}

	/**
	 * Builds, once per slot, a ConstantCallSite for a virtual method of a class loaded by name;
	 * its signature matches bootstrapType, so it can serve as a bootstrap handle.
	 */
	private static Object linkSlot2(Object lookup, String method, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
		if (callSites == null)
			callSites = new Object[6];
		if (callSites[2] == null)
			callSites[2] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
		return callSites[2];
	}

	private static Object linkSlot5(Object lookup, String method, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
		if (callSites == null)
			callSites = new Object[6];
		if (callSites[5] == null)
			callSites[5] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
		return callSites[5];
	}

	private static Object linkSlot4(Object lookup, String method, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
		if (callSites == null)
			callSites = new Object[6];
		if (callSites[4] == null)
			callSites[4] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
		return callSites[4];
	}

	private static Object linkSlot0(Object lookup, String method, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
		if (callSites == null)
			callSites = new Object[6];
		if (callSites[0] == null)
			callSites[0] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
		return callSites[0];
	}

	private static Object linkSlot1(Object lookup, String method, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
		if (callSites == null)
			callSites = new Object[6];
		if (callSites[1] == null)
			callSites[1] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
		return callSites[1];
	}

	private static Object linkSlot3(Object lookup, String method, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
		if (callSites == null)
			callSites = new Object[6];
		if (callSites[3] == null)
			callSites[3] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
		return callSites[3];
	}

	// Each call below lazily links a call site once and caches it (or the linkage error) in Linkage.cells.
	private static String filterText(String original, String regex,
			String replacement) {
		// Cell 0 belongs to this method alone; filterReplacement resolves the same bootstrap
		// handle but records its result in cell 10.
		Linkage linked = Linkage.cells.get(0);
		if (linked == null) {
			try {
				// A failure in filterHandle or in Linkage.site surfaces as a LinkageError and is
				// recorded below, so a failed link does not stop the replacement itself.
				linked = Linkage.keep(0, Linkage.site(filterHandle(), MethodHandles.lookup(), "", filterType()), null);
			} catch (LinkageError linkageError) {
				linked = Linkage.keep(0, null, linkageError);
			}
		}
		try {
			// With a null regex or replacement, replaceAll throws, and that is rethrown unchanged
			// below.
			return original.replaceAll(regex, replacement);
		} catch (Throwable thrown) {
			// pass rethrows the original throwable without wrapping, so a PatternSyntaxException
			// reaches insertString's handler as itself.
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Shared by filterText and filterReplacement, so both resolve through the one handle cached in
	 * cell 1.
	 */
	private static MethodHandle filterHandle() {
		Linkage linked = Linkage.cells.get(1);
		if (linked == null) {
			try {
				linked = Linkage.keep(1, MethodHandles.lookup().findStatic(UppercaseDocumentFilter.class, "", bootstrapType()), null);
			} catch (ReflectiveOperationException reflectiveOperationException) {
				linked = Linkage.keep(1, null, Linkage.failure(reflectiveOperationException));
			} catch (LinkageError linkageError) {
				linked = Linkage.keep(1, null, linkageError);
			}
		}
		// A stored error is thrown again on every call, so a handle lookup that failed once fails
		// the same way later, without retrying.
		return (MethodHandle) linked.get();
	}

	/**
	 * Matches the (Object, String, MethodType) -> Object shape of the linkSlot methods.
	 */
	private static MethodType bootstrapType() {
		Class<?>[] parameters = { Object.class, String.class, MethodType.class };
		return MethodType.methodType(Object.class, parameters);
	}

	private static MethodType filterType() {
		Class<?>[] parameters = { String.class, String.class, String.class };
		return MethodType.methodType(String.class, parameters);
	}

	private static void insertText(DocumentFilter.FilterBypass fb,
			int offset, String text, AttributeSet attr) {
		// Cells 2 and 3 pair the insert call site with its bootstrap handle, following the same
		// two-cell scheme as the filter helpers.
		Linkage linked = Linkage.cells.get(2);
		if (linked == null) {
			try {
				linked = Linkage.keep(2, Linkage.site(insertHandle(), MethodHandles.lookup(), "", insertType()), null);
			} catch (LinkageError linkageError) {
				linked = Linkage.keep(2, null, linkageError);
			}
		}
		try {
			// A BadLocationException from the bypass leaves through pass undeclared and is caught
			// in insertString.
			fb.insertString(offset, text, attr);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static MethodHandle insertHandle() {
		Linkage linked = Linkage.cells.get(3);
		if (linked == null) {
			try {
				linked = Linkage.keep(3, MethodHandles.lookup().findStatic(UppercaseDocumentFilter.class, "", bootstrapType()), null);
			} catch (ReflectiveOperationException reflectiveOperationException) {
				linked = Linkage.keep(3, null, Linkage.failure(reflectiveOperationException));
			} catch (LinkageError linkageError) {
				linked = Linkage.keep(3, null, linkageError);
			}
		}
		return (MethodHandle) linked.get();
	}

	private static MethodType insertType() {
		Class<?>[] parameters = { DocumentFilter.FilterBypass.class, int.class, String.class, AttributeSet.class };
		return MethodType.methodType(void.class, parameters);
	}

	private static String toUpperText(String original) {
		Linkage linked = Linkage.cells.get(4);
		if (linked == null) {
			try {
				linked = Linkage.keep(4, Linkage.site(upperHandle(), MethodHandles.lookup(), "", upperType()), null);
			} catch (LinkageError linkageError) {
				linked = Linkage.keep(4, null, linkageError);
			}
		}
		try {
			// toUpperCase() uses the default locale, so the result can vary by platform locale.
			return original.toUpperCase();
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static MethodHandle upperHandle() {
		Linkage linked = Linkage.cells.get(5);
		if (linked == null) {
			try {
				linked = Linkage.keep(5, MethodHandles.lookup().findStatic(UppercaseDocumentFilter.class, "", bootstrapType()), null);
			} catch (ReflectiveOperationException reflectiveOperationException) {
				linked = Linkage.keep(5, null, Linkage.failure(reflectiveOperationException));
			} catch (LinkageError linkageError) {
				linked = Linkage.keep(5, null, linkageError);
			}
		}
		return (MethodHandle) linked.get();
	}

	private static MethodType upperType() {
		Class<?>[] parameters = { String.class };
		return MethodType.methodType(String.class, parameters);
	}

	private static void handlePatternError(PatternSyntaxException px) {
		Linkage linked = Linkage.cells.get(6);
		if (linked == null) {
			try {
				linked = Linkage.keep(6, Linkage.site(patternErrorHandle(), MethodHandles.lookup(), "", patternErrorType()), null);
			} catch (LinkageError linkageError) {
				linked = Linkage.keep(6, null, linkageError);
			}
		}
		try {
			// Only prints the trace; the caller inserts nothing after a pattern error.
			px.printStackTrace();
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static MethodHandle patternErrorHandle() {
		Linkage linked = Linkage.cells.get(7);
		if (linked == null) {
			try {
				linked = Linkage.keep(7, MethodHandles.lookup().findStatic(UppercaseDocumentFilter.class, "", bootstrapType()), null);
			} catch (ReflectiveOperationException reflectiveOperationException) {
				linked = Linkage.keep(7, null, Linkage.failure(reflectiveOperationException));
			} catch (LinkageError linkageError) {
				linked = Linkage.keep(7, null, linkageError);
			}
		}
		return (MethodHandle) linked.get();
	}

	private static MethodType patternErrorType() {
		Class<?>[] parameters = { PatternSyntaxException.class };
		return MethodType.methodType(void.class, parameters);
	}

	private static void handleBadLocation(BadLocationException ble) {
		Linkage linked = Linkage.cells.get(8);
		if (linked == null) {
			try {
				linked = Linkage.keep(8, Linkage.site(badLocationHandle(), MethodHandles.lookup(), "", badLocationType()), null);
			} catch (LinkageError linkageError) {
				linked = Linkage.keep(8, null, linkageError);
			}
		}
		try {
			ble.printStackTrace();
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Shared by handleBadLocation and handleBadLocationAgain, so both call sites link against the
	 * handle cached in cell 9.
	 */
	private static MethodHandle badLocationHandle() {
		Linkage linked = Linkage.cells.get(9);
		if (linked == null) {
			try {
				linked = Linkage.keep(9, MethodHandles.lookup().findStatic(UppercaseDocumentFilter.class, "", bootstrapType()), null);
			} catch (ReflectiveOperationException reflectiveOperationException) {
				linked = Linkage.keep(9, null, Linkage.failure(reflectiveOperationException));
			} catch (LinkageError linkageError) {
				linked = Linkage.keep(9, null, linkageError);
			}
		}
		return (MethodHandle) linked.get();
	}

	private static MethodType badLocationType() {
		Class<?>[] parameters = { BadLocationException.class };
		return MethodType.methodType(void.class, parameters);
	}

	private static String filterReplacement(String original, String regex,
			String replacement) {
		Linkage linked = Linkage.cells.get(10);
		if (linked == null) {
			try {
				linked = Linkage.keep(10, Linkage.site(filterHandle(), MethodHandles.lookup(), "", filterType()), null);
			} catch (LinkageError linkageError) {
				linked = Linkage.keep(10, null, linkageError);
			}
		}
		try {
			return original.replaceAll(regex, replacement);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static void replaceText(DocumentFilter.FilterBypass fb,
			int offset, int length, String text, AttributeSet attr) {
		Linkage linked = Linkage.cells.get(11);
		if (linked == null) {
			try {
				linked = Linkage.keep(11, Linkage.site(replaceHandle(), MethodHandles.lookup(), "", replaceType()), null);
			} catch (LinkageError linkageError) {
				linked = Linkage.keep(11, null, linkageError);
			}
		}
		try {
			fb.replace(offset, length, text, attr);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static MethodHandle replaceHandle() {
		Linkage linked = Linkage.cells.get(12);
		if (linked == null) {
			try {
				linked = Linkage.keep(12, MethodHandles.lookup().findStatic(UppercaseDocumentFilter.class, "", bootstrapType()), null);
			} catch (ReflectiveOperationException reflectiveOperationException) {
				linked = Linkage.keep(12, null, Linkage.failure(reflectiveOperationException));
			} catch (LinkageError linkageError) {
				linked = Linkage.keep(12, null, linkageError);
			}
		}
		return (MethodHandle) linked.get();
	}

	private static MethodType replaceType() {
		Class<?>[] parameters = { DocumentFilter.FilterBypass.class, int.class, int.class, String.class,
				AttributeSet.class };
		return MethodType.methodType(void.class, parameters);
	}

	private static void handleBadLocationAgain(BadLocationException ble) {
		// Uses cell 14 rather than cell 8, so each override's bad-location handler records its own
		// call site while sharing one bootstrap handle.
		Linkage linked = Linkage.cells.get(14);
		if (linked == null) {
			try {
				linked = Linkage.keep(14, Linkage.site(badLocationHandle(), MethodHandles.lookup(), "", badLocationType()), null);
			} catch (LinkageError linkageError) {
				linked = Linkage.keep(14, null, linkageError);
			}
		}
		try {
			ble.printStackTrace();
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static final class Linkage {
		/**
		 * Fifteen cells, indexed by the constants passed to keep and get; once set, a cell is
		 * never cleared.
		 */
		static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(15);
		final Object value;
		final LinkageError error;

		Linkage(Object value, LinkageError error) {
			this.value = value;
			this.error = error;
		}

		static Linkage keep(int cell, Object value, LinkageError error) {
			// Only the first store into a cell wins; reading the cell back means racing threads
			// all return that same Linkage, whether it holds a value or an error.
			cells.compareAndSet(cell, null, new Linkage(value, error));
			return cells.get(cell);
		}

		Object get() {
			// The error is rethrown as the same instance, not a new one.
			if (error != null)
				throw error;
			return value;
		}

		/**
		 * args is (lookup, name, type), invoked as the bootstrap's three arguments; the result
		 * must be a CallSite whose target type equals the requested type.
		 */
		static Object site(MethodHandle boot, Object... args) {
			try {
				Object site = boot.invokeWithArguments(args);
				if (!(site instanceof CallSite))
					throw new ClassCastException();
				// args[2] is the MethodType; for the filter helpers it must equal
				// (String,String,String)String exactly, or WrongMethodTypeException is thrown and
				// wrapped below.
				if (!((CallSite) site).getTarget().type().equals(args[2]))
					throw new WrongMethodTypeException();
				return site;
			} catch (Error error) {
				throw error;
			} catch (Throwable thr) {
				throw new BootstrapMethodError(thr);
			}
		}

		/**
		 * Accepts only a bootstrap whose first parameter is a Lookup and which takes at least two
		 * parameters; the result is passed through an identity handle for the class in args[2].
		 */
		static Object constant(MethodHandle boot, Object... args) {
			try {
				if (boot.type().parameterCount() < 2 || boot.type().parameterType(0) != MethodHandles.Lookup.class)
					throw new BootstrapMethodError();
				// Invoking an identity of args[2] casts the bootstrap's result to that class, so a
				// mismatched result fails here and is wrapped as BootstrapMethodError.
				return MethodHandles.identity((Class<?>) args[2]).invoke(boot.invokeWithArguments(args));
			} catch (Error error) {
				throw error;
			} catch (Throwable thr) {
				throw new BootstrapMethodError(thr);
			}
		}

		/**
		 * Converts a reflective failure into the matching LinkageError; a NoSuchMethodException
		 * with no cause becomes a NoSuchMethodError whose cause is that exception, and an unlisted
		 * kind becomes IncompatibleClassChangeError.
		 */
		static LinkageError failure(ReflectiveOperationException cause) {
			if (cause.getCause() instanceof LinkageError)
				return (LinkageError) cause.getCause();
			LinkageError linkageError = new IncompatibleClassChangeError(cause.getMessage());
			if (cause instanceof IllegalAccessException)
				linkageError = new IllegalAccessError(cause.getMessage());
			if (cause instanceof NoSuchMethodException)
				linkageError = new NoSuchMethodError(cause.getMessage());
			if (cause instanceof NoSuchFieldException)
				linkageError = new NoSuchFieldError(cause.getMessage());
			// The deepest cause available is attached, so a wrapped error keeps the underlying
			// throwable rather than the reflective wrapper.
			linkageError.initCause((cause.getCause() == null) ? cause : cause.getCause());
			return linkageError;
		}

		@SuppressWarnings("unchecked")
		static <T extends Throwable> RuntimeException pass(Throwable ex) throws T {
			throw (T) ex;
		}
	}
}
