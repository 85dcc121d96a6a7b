/*
 * Filters every insert and replace on a Swing text document. Incoming text is run through a regex
 * replaceAll whose pattern and replacement come from HiddenStrings.decode, and the result is
 * forwarded through the FilterBypass. A BadLocationException from the edit is printed as a stack
 * trace. Before each helper makes its direct call, it fills one cell of the static Linkage table
 * once, with a call site built from a bootstrap handle of this class or with the LinkageError
 * raised while building it. Exceptions from the direct calls are rethrown unchanged through
 * Linkage.pass.
 */
package gui;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Custom document filter
 */
class KL7Rewire$CustDocFilter extends DocumentFilter 
{
	/**
	 * Holds the most recently filtered text; every insertString and replace overwrites it, so
	 * concurrent edits through one filter share this value.
	 */
	String newText = "";
	/**
	 * Owning rewire window, fixed at construction.
	 */
	final KL7Rewire rewire;
	// Cache of the call sites made by the bootstrap methods
	private static transient volatile Object[] callSites;
	
	KL7Rewire$CustDocFilter(KL7Rewire rw)
	{
		this.rewire = rw;
	}
	
	@Override
	public void insertString(FilterBypass fb, int offset, String str
			, AttributeSet a) 
	{
		try {
			// Keeps the catch clause legal, since insertInto declares no checked exception; a real
			// BadLocationException reaches the catch through Linkage.pass.
			if (false) {
				throw (BadLocationException) null;
			}
			// The first decoded string is a regex and the second a replaceAll replacement, so a
			// "$" or "\" in the replacement has group or escape meaning.
			newText = textTransform(str, HiddenStrings.decode(""),
					HiddenStrings.decode(""));
			insertInto(fb, offset, newText, a);
		} catch (BadLocationException e1) {
			// The edit is dropped and only reported, so the document keeps its previous content
			// and Swing never sees the exception.
			reportInsertFailure(e1);
		}
	}

	@Override
	public void replace(FilterBypass fb, int offset, int length, String text
			, AttributeSet attrs)
	{
		try 
		{
			if (false) {
				throw (BadLocationException) null;
			}
			// Same transformation as insertString, but linked through its own cell 6.
			newText = replaceText(text, HiddenStrings.decode(""), HiddenStrings.decode(""));
			replaceInto(fb, offset, length, newText, attrs);
		} catch (BadLocationException e) {
			reportReplaceFailure(e);
		}
	}

	// Bootstrap methods: bind the instance method found by name as a constant call site
	private static Object bootstrapVirtual2(Object caller, String name, MethodType type) throws ClassNotFoundException,
			IllegalAccessException, NoSuchMethodException {
		// One four-slot array is shared by the four bootstrap methods, each owning the slot
		// matching its suffix; a slot is built once and then returned as is.
		if (callSites == null) {
			callSites = new Object[4];
		}
		if (callSites[2] == null) {
			// The requested type carries the receiver as its first parameter, so it is dropped for
			// findVirtual, which adds the receiver back. For a requested
			// (String,String,String)String, the lookup uses (String,String)String, and asType
			// restores the exact requested type.
			callSites[2] = new ConstantCallSite(MethodHandles.lookup()
					.findVirtual(Class.forName(HiddenStrings.decode("")),
					HiddenStrings.decode(""),
					type.dropParameterTypes(0, 1)).asType(type));
		}
		return callSites[2];
	}

	private static Object bootstrapVirtual3(Object caller, String name, MethodType type) throws ClassNotFoundException,
			IllegalAccessException, NoSuchMethodException {
		if (callSites == null) {
			callSites = new Object[4];
		}
		if (callSites[3] == null) {
			callSites[3] = new ConstantCallSite(MethodHandles.lookup()
					.findVirtual(Class.forName(HiddenStrings.decode("")),
					HiddenStrings.decode(""),
					type.dropParameterTypes(0, 1)).asType(type));
		}
		return callSites[3];
	}

	private static Object bootstrapVirtual1(Object caller, String name, MethodType type) throws ClassNotFoundException,
			IllegalAccessException, NoSuchMethodException {
		if (callSites == null) {
			callSites = new Object[4];
		}
		if (callSites[1] == null) {
			callSites[1] = new ConstantCallSite(MethodHandles.lookup()
					.findVirtual(Class.forName(HiddenStrings.decode("")),
					HiddenStrings.decode(""),
					type.dropParameterTypes(0, 1)).asType(type));
		}
		return callSites[1];
	}

	private static Object bootstrapVirtual0(Object caller, String name, MethodType type) throws ClassNotFoundException,
			IllegalAccessException, NoSuchMethodException {
		if (callSites == null) {
			callSites = new Object[4];
		}
		if (callSites[0] == null) {
			callSites[0] = new ConstantCallSite(MethodHandles.lookup()
					.findVirtual(Class.forName(HiddenStrings.decode("")),
					HiddenStrings.decode(""),
					type.dropParameterTypes(0, 1)).asType(type));
		}
		return callSites[0];
	}
	
	private static String textTransform(String source, String keyGroup, String codeGroup) {
		// Cell 0 is filled only on the first call; later calls skip straight to the replacement.
		Linkage linked = Linkage.cells.get(0);
		if (linked == null) {
			try {
				linked = Linkage.keep(0, Linkage.site(transformBootstrap(), MethodHandles.lookup(), "", transformType()), null);
			} catch (LinkageError error) {
				// Storing the error stops later calls from retrying the link, and the replacement
				// still runs.
				linked = Linkage.keep(0, null, error);
			}
		}
		try {
			// A null source raises NullPointerException, which passes out unchanged.
			return source.replaceAll(keyGroup, codeGroup);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static MethodHandle transformBootstrap() {
		// Cell 1 caches the bootstrap handle shared by textTransform and replaceText.
		Linkage linked = Linkage.cells.get(1);
		if (linked == null) {
			try {
				linked = Linkage.keep(1,
						MethodHandles.lookup().findStatic(KL7Rewire$CustDocFilter.class, "", bootstrapType()), null);
			} catch (ReflectiveOperationException error) {
				// The reflective failure is turned into the matching LinkageError before being
				// stored.
				linked = Linkage.keep(1, null, Linkage.failure(error));
			} catch (LinkageError error) {
				linked = Linkage.keep(1, null, error);
			}
		}
		// Rethrows a stored error on every call, so a failed lookup fails each caller the same
		// way.
		return (MethodHandle) linked.get();
	}

	private static MethodType bootstrapType() {
		// Matches the (Object, String, MethodType)Object shape of the bootstrapVirtual methods.
		Class<?>[] parameters = {Object.class, String.class, MethodType.class};
		return MethodType.methodType(Object.class, parameters);
	}

	private static MethodType transformType() {
		Class<?>[] parameters = {String.class, String.class, String.class};
		return MethodType.methodType(String.class, parameters);
	}

	private static void insertInto(FilterBypass fb, int offset, String text, AttributeSet attrs) {
		// Cell 2 holds the insert call site; its bootstrap handle is in cell 3.
		Linkage linked = Linkage.cells.get(2);
		if (linked == null) {
			try {
				linked = Linkage.keep(2, Linkage.site(insertBootstrap(), MethodHandles.lookup(), "", insertType()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(2, null, error);
			}
		}
		try {
			// A bad offset raises BadLocationException, which escapes undeclared to insertString's
			// catch.
			fb.insertString(offset, text, attrs);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static MethodHandle insertBootstrap() {
		Linkage linked = Linkage.cells.get(3);
		if (linked == null) {
			try {
				linked = Linkage.keep(3,
						MethodHandles.lookup().findStatic(KL7Rewire$CustDocFilter.class, "", bootstrapType()), null);
			} catch (ReflectiveOperationException error) {
				linked = Linkage.keep(3, null, Linkage.failure(error));
			} catch (LinkageError error) {
				linked = Linkage.keep(3, null, error);
			}
		}
		return (MethodHandle) linked.get();
	}

	private static MethodType insertType() {
		// The FilterBypass receiver comes first, followed by the insertString arguments.
		Class<?>[] parameters = {FilterBypass.class, int.class, String.class, AttributeSet.class};
		return MethodType.methodType(void.class, parameters);
	}

	private static void reportInsertFailure(BadLocationException e) {
		// Cell 4 holds the insert failure site; its bootstrap handle in cell 5 is shared with
		// reportReplaceFailure.
		Linkage linked = Linkage.cells.get(4);
		if (linked == null) {
			try {
				linked = Linkage.keep(4, Linkage.site(failureBootstrap(), MethodHandles.lookup(), "", failureType()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(4, null, error);
			}
		}
		try {
			e.printStackTrace();
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static MethodHandle failureBootstrap() {
		Linkage linked = Linkage.cells.get(5);
		if (linked == null) {
			try {
				linked = Linkage.keep(5,
						MethodHandles.lookup().findStatic(KL7Rewire$CustDocFilter.class, "", bootstrapType()), null);
			} catch (ReflectiveOperationException error) {
				linked = Linkage.keep(5, null, Linkage.failure(error));
			} catch (LinkageError error) {
				linked = Linkage.keep(5, null, error);
			}
		}
		return (MethodHandle) linked.get();
	}

	private static MethodType failureType() {
		// The single parameter is the exception whose stack trace is printed.
		Class<?>[] parameters = {BadLocationException.class};
		return MethodType.methodType(void.class, parameters);
	}

	private static String replaceText(String currentText, String prefix, String suffix) {
		// Cell 6 reuses the transform bootstrap in cell 1 but keeps its own call site.
		Linkage linked = Linkage.cells.get(6);
		if (linked == null) {
			try {
				linked = Linkage.keep(6, Linkage.site(transformBootstrap(), MethodHandles.lookup(), "", transformType()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(6, null, error);
			}
		}
		try {
			return currentText.replaceAll(prefix, suffix);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static void replaceInto(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) {
		// Cell 7 holds the replace call site; its bootstrap handle is in cell 8.
		Linkage linked = Linkage.cells.get(7);
		if (linked == null) {
			try {
				linked = Linkage.keep(7, Linkage.site(replaceBootstrap(), MethodHandles.lookup(), "", replaceType()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(7, null, error);
			}
		}
		try {
			// The length characters at offset are swapped for text, and any failure escapes
			// through Linkage.pass.
			fb.replace(offset, length, text, attrs);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static MethodHandle replaceBootstrap() {
		Linkage linked = Linkage.cells.get(8);
		if (linked == null) {
			try {
				linked = Linkage.keep(8,
						MethodHandles.lookup().findStatic(KL7Rewire$CustDocFilter.class, "", bootstrapType()), null);
			} catch (ReflectiveOperationException error) {
				linked = Linkage.keep(8, null, Linkage.failure(error));
			} catch (LinkageError error) {
				linked = Linkage.keep(8, null, error);
			}
		}
		return (MethodHandle) linked.get();
	}

	private static MethodType replaceType() {
		// Receiver first, then offset, length, text and attributes, matching FilterBypass.replace.
		Class<?>[] parameters = {FilterBypass.class, int.class, int.class, String.class,
				AttributeSet.class};
		return MethodType.methodType(void.class, parameters);
	}

	private static void reportReplaceFailure(BadLocationException e) {
		// Cell 9 shares the failure bootstrap handle in cell 5 with reportInsertFailure.
		Linkage linked = Linkage.cells.get(9);
		if (linked == null) {
			try {
				linked = Linkage.keep(9, Linkage.site(failureBootstrap(), MethodHandles.lookup(), "", failureType()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(9, null, error);
			}
		}
		try {
			e.printStackTrace();
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Lazily linked call sites; each call site or bootstrap method handle takes one cell
	 */
	private static final class Linkage
	{
		/**
		 * Ten cells, indexed 0 to 9 by the helpers above; each is written at most once.
		 */
		static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(10);
		final Object value;
		final LinkageError error;

		Linkage(Object value, LinkageError error) {
			this.value = value;
			this.error = error;
		}

		/**
		 * Only the first writer to a cell wins; a losing concurrent caller gets the winner's entry
		 * back, not its own.
		 */
		static Linkage keep(int cell, Object value, LinkageError error) {
			cells.compareAndSet(cell, null, new Linkage(value, error));
			return cells.get(cell);
		}

		/**
		 * A stored error takes precedence, so value is returned only when linking succeeded.
		 */
		Object get() {
			if (error != null) {
				throw error;
			}
			return value;
		}

		/**
		 * Arguments are lookup, name and type, and the bootstrap must return a CallSite whose
		 * target type equals that type exactly.
		 */
		static Object site(MethodHandle bootstrap, Object... arguments) {
			try {
				Object made = bootstrap.invokeWithArguments(arguments);
				if (!(made instanceof CallSite)) {
					throw new ClassCastException();
				}
				if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
					throw new WrongMethodTypeException();
				}
				return made;
			} catch (Error error) {
				// Errors pass through as they are, and any other throwable is wrapped as a
				// BootstrapMethodError.
				throw error;
			} catch (Throwable thrown) {
				throw new BootstrapMethodError(thrown);
			}
		}

		/**
		 * Requires a bootstrap taking a Lookup first and at least two parameters, and converts its
		 * result to the class in arguments[2].
		 */
		static Object constant(MethodHandle bootstrap, Object... arguments) {
			try {
				if (bootstrap.type().parameterCount() < 2
						|| bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
					throw new BootstrapMethodError();
				}
				// The identity handle for that class casts the result, so a mismatched value
				// raises ClassCastException, which is then wrapped below.
				return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
			} catch (Error error) {
				throw error;
			} catch (Throwable thrown) {
				throw new BootstrapMethodError(thrown);
			}
		}

		/**
		 * A cause that is already a LinkageError is returned directly. Otherwise
		 * IllegalAccessException, NoSuchMethodException and NoSuchFieldException map to their
		 * matching Error, and anything else, such as ClassNotFoundException, maps to
		 * IncompatibleClassChangeError.
		 */
		static LinkageError failure(ReflectiveOperationException thrown) {
			if (thrown.getCause() instanceof LinkageError) {
				return (LinkageError) thrown.getCause();
			}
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
			// The new error's cause is the original cause when there is one, otherwise the
			// exception itself.
			error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
			return error;
		}

		/**
		 * Erasure turns the cast into a no-op, so checked exceptions escape undeclared; the
		 * RuntimeException return type lets callers write "throw pass(x)" to end a block.
		 */
		@SuppressWarnings("unchecked")
		static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
			throw (T) thrown;
		}
	}

}
