/*
 * Swing file filter for the codebook's file chooser. accept decides by File.isDirectory, and the
 * chooser label comes from HiddenStrings.decode. Each file call goes through a static helper that,
 * on first use, asks a bootstrap-shaped handle for a call site and records either that site or its
 * LinkageError in the shared Linkage.cells array, then makes the call directly. Cells 0 and 2 hold
 * call sites; cells 1 and 3 hold the bootstrap handles they are built from, so a site cell is
 * filled only after its handle cell. The bootstrapVirtual methods keep their own lazily built
 * constant call sites in bootstrapCache.
 */
package gui;

import java.io.File;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.swing.filechooser.FileFilter;

class KL7Codebook$TxtFilter extends FileFilter {
	/**
	 * The codebook window passed in at construction.
	 */
	final KL7Codebook owner;
	// Call sites built by the bootstrap methods, one slot per target
	private static transient volatile Object[] bootstrapCache;

	KL7Codebook$TxtFilter(KL7Codebook kl7Codebook) {
		this.owner = kl7Codebook;
	}

	@Override
	public boolean accept(File file) {
		// Runs before isDirectory, so cells 0 and 1 are linked first; the boolean returned comes
		// only from isDirectory.
		fileName(file);
		return isDirectory(file);
	}

	@Override
	public String getDescription() {
		// The label is produced by HiddenStrings.decode on every call; nothing is cached here.
		return HiddenStrings.decode("");
	}

	/**
	 * Has the (Object, String, MethodType) shape given by bootstrapType; the first two arguments
	 * are ignored, and slot 1 is built once and then returned. findVirtual wants the type without
	 * the receiver, so the leading parameter is dropped and asType restores it: for a call type
	 * (File)String the lookup uses ()String, and the site again has type (File)String, which
	 * Linkage.site compares with the requested type.
	 */
	private static Object bootstrapVirtual1(Object obj, String str, MethodType methodType)
			throws ClassNotFoundException, IllegalAccessException,
			NoSuchMethodException {
		if (bootstrapCache == null) {
			bootstrapCache = new Object[2];
		}
		if (bootstrapCache[1] == null) {
			MethodHandle virtualMH = MethodHandles.lookup().findVirtual(
					Class.forName(HiddenStrings.decode("")),
					HiddenStrings.decode(""),
					methodType.dropParameterTypes(0, 1));
			bootstrapCache[1] = new ConstantCallSite(
					virtualMH.asType(methodType));
		}
		return bootstrapCache[1];
	}

	/**
	 * Same scheme for slot 0; both methods share the two-slot array, so whichever runs first
	 * allocates it.
	 */
	private static Object bootstrapVirtual0(Object obj, String str, MethodType methodType)
			throws ClassNotFoundException, IllegalAccessException,
			NoSuchMethodException {
		if (bootstrapCache == null) {
			bootstrapCache = new Object[2];
		}
		if (bootstrapCache[0] == null) {
			MethodHandle virtualMH = MethodHandles.lookup().findVirtual(
					Class.forName(HiddenStrings.decode("")),
					HiddenStrings.decode(""),
					methodType.dropParameterTypes(0, 1));
			bootstrapCache[0] = new ConstantCallSite(
					virtualMH.asType(methodType));
		}
		return bootstrapCache[0];
	}

	/**
	 * Fills cell 0 once. A LinkageError from fetching the bootstrap handle or from Linkage.site is
	 * stored rather than thrown, so a failed link never stops the lookup that follows.
	 */
	private static String fileName(File file) {
		Linkage linkage = Linkage.cells.get(0);
		if (linkage == null) {
			try {
				linkage = Linkage.keep(0,
						Linkage.site(handleFileName(), MethodHandles.lookup(),
								"",
								fileNameType()),
						null);
			} catch (LinkageError linkageError) {
				linkage = Linkage.keep(0, null, linkageError);
			}
		}
		try {
			return file.getName();
		} catch (Throwable thrown) {
			// pass rethrows the original throwable unchanged, checked or not, so callers see
			// exactly what getName raised.
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Resolves this class's static method with an empty name and the bootstrap type once, into
	 * cell 1. failure turns a reflective failure into the matching LinkageError; get then rethrows
	 * that stored error on this and every later call, and fileName catches it during its own
	 * linking.
	 */
	private static MethodHandle handleFileName() {
		Linkage linkage = Linkage.cells.get(1);
		if (linkage == null) {
			try {
				linkage = Linkage.keep(1,
						MethodHandles.lookup().findStatic(KL7Codebook$TxtFilter.class, "",
								bootstrapType()),
						null);
			} catch (ReflectiveOperationException reflectiveOperationException) {
				linkage = Linkage.keep(1, null, Linkage.failure(reflectiveOperationException));
			} catch (LinkageError linkageError) {
				linkage = Linkage.keep(1, null, linkageError);
			}
		}
		return (MethodHandle) linkage.get();
	}

	/**
	 * (Object, String, MethodType) returning Object, the signature the bootstrapVirtual methods
	 * declare.
	 */
	private static MethodType bootstrapType() {
		Class<?>[] parameters = new Class[3];
		parameters[0] = Object.class;
		parameters[1] = String.class;
		parameters[2] = MethodType.class;
		return MethodType.methodType(Object.class, parameters);
	}

	/**
	 * (File)String; Linkage.site rejects a site whose target type differs from this.
	 */
	private static MethodType fileNameType() {
		Class<?>[] parameters = new Class[1];
		parameters[0] = File.class;
		return MethodType.methodType(String.class, parameters);
	}

	/**
	 * Same pattern as fileName, using cells 2 and 3.
	 */
	private static boolean isDirectory(File file) {
		Linkage linkage = Linkage.cells.get(2);
		if (linkage == null) {
			try {
				linkage = Linkage.keep(2,
						Linkage.site(handleIsTxt(), MethodHandles.lookup(), "",
								isTxtType()),
						null);
			} catch (LinkageError linkageError) {
				linkage = Linkage.keep(2, null, linkageError);
			}
		}
		try {
			return file.isDirectory();
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static MethodHandle handleIsTxt() {
		Linkage linkage = Linkage.cells.get(3);
		if (linkage == null) {
			try {
				linkage = Linkage.keep(3,
						MethodHandles.lookup().findStatic(KL7Codebook$TxtFilter.class, "",
								bootstrapType()),
						null);
			} catch (ReflectiveOperationException reflectiveOperationException) {
				linkage = Linkage.keep(3, null, Linkage.failure(reflectiveOperationException));
			} catch (LinkageError linkageError) {
				linkage = Linkage.keep(3, null, linkageError);
			}
		}
		return (MethodHandle) linkage.get();
	}

	/**
	 * Boolean.TYPE is primitive boolean, so a site typed to return a boxed Boolean would fail the
	 * equality check in Linkage.site.
	 */
	private static MethodType isTxtType() {
		Class<?>[] parameters = new Class[1];
		parameters[0] = File.class;
		return MethodType.methodType(Boolean.TYPE, parameters);
	}

	// Links each call site once and caches either its result or its linkage error
	private static final class Linkage {
		/**
		 * Four slots, each written at most once.
		 */
		static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(4);
		final Object value;
		final LinkageError error;

		Linkage(Object obj, LinkageError linkageError) {
			value = obj;
			error = linkageError;
		}

		static Linkage keep(int cell, Object obj, LinkageError linkageError) {
			// compareAndSet only fills an empty slot, so in a race the first entry wins and every
			// racer returns that same entry.
			cells.compareAndSet(cell, null, new Linkage(obj, linkageError));
			return cells.get(cell);
		}

		/**
		 * A failed link stays failed: every call rethrows the same stored error object.
		 */
		Object get() {
			if (error != null) {
				throw error;
			}
			return value;
		}

		/**
		 * arguments are (lookup, name, type). Errors pass through as they are and any other
		 * throwable becomes a BootstrapMethodError, so callers need to catch only LinkageError.
		 */
		static Object site(MethodHandle methodHandle, Object... arguments) {
			try {
				Object made = methodHandle.invokeWithArguments(
						arguments);
				if (!(made instanceof CallSite)) {
					throw new ClassCastException();
				}
				if (!((CallSite) made).getTarget()
						.type()
						.equals(arguments[2])) {
					throw new WrongMethodTypeException();
				}
				return made;
			} catch (Error error) {
				throw error;
			} catch (Throwable thrown) {
				throw new BootstrapMethodError(thrown);
			}
		}

		/**
		 * Requires at least two parameters with a Lookup first; identity for the class in
		 * arguments[2] applies that type's conversion to the bootstrap result.
		 */
		static Object constant(MethodHandle methodHandle, Object... arguments) {
			try {
				if (methodHandle.type()
						.parameterCount() < 2 ||
						methodHandle.type()
								.parameterType(
										0) != MethodHandles.Lookup.class) {
					throw new BootstrapMethodError();
				}
				return MethodHandles.identity((Class<?>)
						arguments[2]).invoke(methodHandle.invokeWithArguments(
								arguments));
			} catch (Error error) {
				throw error;
			} catch (Throwable thrown) {
				throw new BootstrapMethodError(thrown);
			}
		}

		/**
		 * For example, NoSuchMethodException becomes NoSuchMethodError with the same message. A
		 * cause that is already a LinkageError is returned as is; otherwise the new error's cause
		 * is the original cause, or the exception itself when it has none.
		 */
		static LinkageError failure(ReflectiveOperationException reflectiveOperationException) {
			if (reflectiveOperationException.getCause() instanceof LinkageError) {
				return (LinkageError) reflectiveOperationException.getCause();
			}
			LinkageError incompatibleClassChangeError = new IncompatibleClassChangeError(
					reflectiveOperationException.getMessage());
			if (reflectiveOperationException instanceof IllegalAccessException) {
				incompatibleClassChangeError = new IllegalAccessError(
						reflectiveOperationException.getMessage());
			}
			if (reflectiveOperationException instanceof NoSuchMethodException) {
				incompatibleClassChangeError = new NoSuchMethodError(
						reflectiveOperationException.getMessage());
			}
			if (reflectiveOperationException instanceof NoSuchFieldException) {
				incompatibleClassChangeError = new NoSuchFieldError(
						reflectiveOperationException.getMessage());
			}
			(incompatibleClassChangeError).initCause(
					reflectiveOperationException.getCause() == null ? reflectiveOperationException
							: reflectiveOperationException.getCause());
			return incompatibleClassChangeError;
		}

		// Rethrows any throwable without declaring it
		@SuppressWarnings("unchecked")
		static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
			// T is inferred as RuntimeException at each call site, so no throws clause is needed;
			// the unchecked cast does nothing at run time, and the return type only lets callers
			// write throw pass(...).
			throw (T) thrown;
		}
	}
}
