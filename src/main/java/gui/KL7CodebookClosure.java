/*
 * Startup task for the codebook window. run turns on look-and-feel frame decoration, builds a
 * KL7Codebook, makes closing it exit the program and shows it; any Exception on the way is
 * printed, and the process exits with status -1. Each of the five Swing or System calls goes
 * through a helper that links a call site into an even Linkage cell (0, 2, 4, 6, 8) on first use.
 * Each site is built from a bootstrap handle held in the next odd cell; a LinkageError is stored
 * instead if linking fails, and the helper then makes the call directly. The bootstrapStatic and
 * bootstrapVirtual methods share a five-slot bootstrapCache of constant call sites.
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

class KL7CodebookClosure implements Runnable {
	// Call sites built by the bootstrap methods, one slot per target
	private static transient volatile Object[] bootstrapCache;

	@Override
	public void run() {
		try {
			// Must come before the frame is built, because the decoration default applies only to
			// JFrames created after it is set; in the other order this window would keep native
			// decorations.
			setDefaultLookAndFeelDecorated(true);
			KL7Codebook kl7Codebook = new KL7Codebook();
			// EXIT_ON_CLOSE ends the JVM when the user closes this window.
			setDefaultCloseOperation(kl7Codebook, JFrame.EXIT_ON_CLOSE);
			setVisible(kl7Codebook, true);
		} catch (Exception exception) {
			// Only Exceptions reach here, including checked ones rethrown through Linkage.pass;
			// Errors raised by the calls are not caught and leave run.
			reportError(exception);
			// A nonzero status signals abnormal termination to the launching process.
			exit(-1);
		}
	}

	/**
	 * findStatic takes the full call type because there is no receiver to drop; slot 4 is built
	 * once and reused. obj and str are not read.
	 */
	private static Object bootstrapStatic4(Object obj, String str, MethodType methodType)
			throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
		if (bootstrapCache == null) {
			bootstrapCache = new Object[5];
		}
		if (bootstrapCache[4] == null) {
			MethodHandle staticMH = MethodHandles.lookup().findStatic(Class.forName(HiddenStrings.decode("")),
					HiddenStrings.decode(""), methodType);
			bootstrapCache[4] = new ConstantCallSite(staticMH.asType(methodType));
		}
		return bootstrapCache[4];
	}

	/**
	 * The receiver parameter is dropped for findVirtual and then added back by asType: for a call
	 * type such as (KL7Codebook, boolean)void, the lookup is by (boolean)void.
	 */
	private static Object bootstrapVirtual0(Object obj, String str, MethodType methodType)
			throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
		if (bootstrapCache == null) {
			bootstrapCache = new Object[5];
		}
		if (bootstrapCache[0] == null) {
			MethodHandle virtualMH = MethodHandles.lookup().findVirtual(
					Class.forName(HiddenStrings.decode("")),
					HiddenStrings.decode(""), methodType.dropParameterTypes(0, 1));
			bootstrapCache[0] = new ConstantCallSite(virtualMH.asType(methodType));
		}
		return bootstrapCache[0];
	}

	/**
	 * Same scheme as bootstrapStatic4, for slot 3; any of these methods may be the first to
	 * allocate the shared array.
	 */
	private static Object bootstrapStatic3(Object obj, String str, MethodType methodType)
			throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
		if (bootstrapCache == null) {
			bootstrapCache = new Object[5];
		}
		if (bootstrapCache[3] == null) {
			MethodHandle staticMH = MethodHandles.lookup().findStatic(Class.forName(HiddenStrings.decode("")),
					HiddenStrings.decode(""), methodType);
			bootstrapCache[3] = new ConstantCallSite(staticMH.asType(methodType));
		}
		return bootstrapCache[3];
	}

	/**
	 * Same scheme as bootstrapVirtual0, for slot 1.
	 */
	private static Object bootstrapVirtual1(Object obj, String str, MethodType methodType)
			throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
		if (bootstrapCache == null) {
			bootstrapCache = new Object[5];
		}
		if (bootstrapCache[1] == null) {
			MethodHandle virtualMH = MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")),
					HiddenStrings.decode(""), methodType.dropParameterTypes(0, 1));
			bootstrapCache[1] = new ConstantCallSite(virtualMH.asType(methodType));
		}
		return bootstrapCache[1];
	}

	/**
	 * Same scheme as bootstrapVirtual0, for slot 2.
	 */
	private static Object bootstrapVirtual2(Object obj, String str, MethodType methodType)
			throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
		if (bootstrapCache == null) {
			bootstrapCache = new Object[5];
		}
		if (bootstrapCache[2] == null) {
			MethodHandle virtualMH = MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")),
					HiddenStrings.decode(""), methodType.dropParameterTypes(0, 1));
			bootstrapCache[2] = new ConstantCallSite(virtualMH.asType(methodType));
		}
		return bootstrapCache[2];
	}

	/**
	 * Links cell 0 from the handle in cell 1, checked against startupType. A stored link failure
	 * is never rethrown here, so the JFrame call goes ahead either way.
	 */
	private static void setDefaultLookAndFeelDecorated(boolean value) {
		Linkage linkage = Linkage.cells.get(0);
		if (linkage == null) {
			try {
				linkage = Linkage.keep(0,
						Linkage.site(handleStartup(), MethodHandles.lookup(), "",
								startupType()),
						null);
			} catch (LinkageError linkageError) {
				linkage = Linkage.keep(0, null, linkageError);
			}
		}
		try {
			javax.swing.JFrame.setDefaultLookAndFeelDecorated(value);
		} catch (Throwable thrown) {
			// Rethrows the same throwable without wrapping it.
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Resolves this class's empty-named static bootstrap method once, into cell 1; later calls
	 * return the same handle or rethrow the same stored error.
	 */
	private static MethodHandle handleStartup() {
		Linkage linkage = Linkage.cells.get(1);
		if (linkage == null) {
			try {
				linkage = Linkage.keep(1,
						MethodHandles.lookup().findStatic(KL7CodebookClosure.class, "",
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
	 * (Object, String, MethodType) returning Object, matching the bootstrap methods above.
	 */
	private static MethodType bootstrapType() {
		Class<?>[] parameters = new Class[3];
		parameters[0] = Object.class;
		parameters[1] = String.class;
		parameters[2] = MethodType.class;
		return MethodType.methodType(Object.class, parameters);
	}

	/**
	 * (boolean)void, the type Linkage.site requires of cell 0's site.
	 */
	private static MethodType startupType() {
		Class<?>[] parameters = new Class[1];
		parameters[0] = Boolean.TYPE;
		return MethodType.methodType(Void.TYPE, parameters);
	}

	/**
	 * Uses cells 2 and 3. configureType puts the window first, in the receiver-first shape that
	 * the bootstrapVirtual methods build.
	 */
	private static void setDefaultCloseOperation(KL7Codebook kl7Codebook, int value) {
		Linkage linkage = Linkage.cells.get(2);
		if (linkage == null) {
			try {
				linkage = Linkage.keep(2,
						Linkage.site(handleConfigure(), MethodHandles.lookup(), "",
								configureType()),
						null);
			} catch (LinkageError linkageError) {
				linkage = Linkage.keep(2, null, linkageError);
			}
		}
		try {
			kl7Codebook.setDefaultCloseOperation(value);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static MethodHandle handleConfigure() {
		Linkage linkage = Linkage.cells.get(3);
		if (linkage == null) {
			try {
				linkage = Linkage.keep(3,
						MethodHandles.lookup().findStatic(KL7CodebookClosure.class, "",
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

	private static MethodType configureType() {
		Class<?>[] parameters = new Class[2];
		parameters[0] = KL7Codebook.class;
		parameters[1] = Integer.TYPE;
		return MethodType.methodType(Void.TYPE, parameters);
	}

	/**
	 * Uses cells 4 and 5; run shows the frame only after the close operation is set.
	 */
	private static void setVisible(KL7Codebook kl7Codebook, boolean value) {
		Linkage linkage = Linkage.cells.get(4);
		if (linkage == null) {
			try {
				linkage = Linkage.keep(4,
						Linkage.site(handleActivate(), MethodHandles.lookup(), "",
								activateType()),
						null);
			} catch (LinkageError linkageError) {
				linkage = Linkage.keep(4, null, linkageError);
			}
		}
		try {
			kl7Codebook.setVisible(value);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static MethodHandle handleActivate() {
		Linkage linkage = Linkage.cells.get(5);
		if (linkage == null) {
			try {
				linkage = Linkage.keep(5,
						MethodHandles.lookup().findStatic(KL7CodebookClosure.class, "",
								bootstrapType()),
						null);
			} catch (ReflectiveOperationException reflectiveOperationException) {
				linkage = Linkage.keep(5, null, Linkage.failure(reflectiveOperationException));
			} catch (LinkageError linkageError) {
				linkage = Linkage.keep(5, null, linkageError);
			}
		}
		return (MethodHandle) linkage.get();
	}

	private static MethodType activateType() {
		Class<?>[] parameters = new Class[2];
		parameters[0] = KL7Codebook.class;
		parameters[1] = Boolean.TYPE;
		return MethodType.methodType(Void.TYPE, parameters);
	}

	/**
	 * Uses cells 6 and 7; the trace is printed to standard error.
	 */
	private static void reportError(Exception exception) {
		Linkage linkage = Linkage.cells.get(6);
		if (linkage == null) {
			try {
				linkage = Linkage.keep(6,
						Linkage.site(handleReport(), MethodHandles.lookup(), "",
								reportType()),
						null);
			} catch (LinkageError linkageError) {
				linkage = Linkage.keep(6, null, linkageError);
			}
		}
		try {
			exception.printStackTrace();
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static MethodHandle handleReport() {
		Linkage linkage = Linkage.cells.get(7);
		if (linkage == null) {
			try {
				linkage = Linkage.keep(7,
						MethodHandles.lookup().findStatic(KL7CodebookClosure.class, "",
								bootstrapType()),
						null);
			} catch (ReflectiveOperationException reflectiveOperationException) {
				linkage = Linkage.keep(7, null, Linkage.failure(reflectiveOperationException));
			} catch (LinkageError linkageError) {
				linkage = Linkage.keep(7, null, linkageError);
			}
		}
		return (MethodHandle) linkage.get();
	}

	private static MethodType reportType() {
		Class<?>[] parameters = new Class[1];
		parameters[0] = Exception.class;
		return MethodType.methodType(Void.TYPE, parameters);
	}

	/**
	 * Uses cells 8 and 9. System.exit does not return normally, so the catch only sees a throwable
	 * raised before shutdown, such as a SecurityException under a security manager.
	 */
	private static void exit(int status) {
		Linkage linkage = Linkage.cells.get(8);
		if (linkage == null) {
			try {
				linkage = Linkage.keep(8,
						Linkage.site(handleExit(), MethodHandles.lookup(), "",
								exitType()),
						null);
			} catch (LinkageError linkageError) {
				linkage = Linkage.keep(8, null, linkageError);
			}
		}
		try {
			System.exit(status);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static MethodHandle handleExit() {
		Linkage linkage = Linkage.cells.get(9);
		if (linkage == null) {
			try {
				linkage = Linkage.keep(9,
						MethodHandles.lookup().findStatic(KL7CodebookClosure.class, "",
								bootstrapType()),
						null);
			} catch (ReflectiveOperationException reflectiveOperationException) {
				linkage = Linkage.keep(9, null, Linkage.failure(reflectiveOperationException));
			} catch (LinkageError linkageError) {
				linkage = Linkage.keep(9, null, linkageError);
			}
		}
		return (MethodHandle) linkage.get();
	}

	private static MethodType exitType() {
		Class<?>[] parameters = new Class[1];
		parameters[0] = Integer.TYPE;
		return MethodType.methodType(Void.TYPE, parameters);
	}

	// Links each call site once and caches either its result or its linkage error
	private static final class Linkage {
		/**
		 * Ten slots: even indices hold the call sites for the five calls, odd ones the bootstrap
		 * handles they come from.
		 */
		static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<Linkage>(10);
		final LinkageError error;
		final Object value;

		Linkage(Object obj, LinkageError linkageError) {
			this.value = obj;
			this.error = linkageError;
		}

		static Linkage keep(int cell, Object obj, LinkageError linkageError) {
			// The first entry installed wins; a racing thread gets that entry back, not its own.
			cells.compareAndSet(cell, null, new Linkage(obj, linkageError));
			return cells.get(cell);
		}

		/**
		 * Rethrows the stored error on every call once linking has failed.
		 */
		Object get() {
			if (this.error != null) {
				throw this.error;
			}
			return this.value;
		}

		/**
		 * Accepts only a CallSite whose target type equals the requested type in arguments[2]. A
		 * non-Error failure is wrapped in BootstrapMethodError so that the helpers' LinkageError
		 * catch receives it.
		 */
		static Object site(MethodHandle methodHandle, Object... arguments) {
			try {
				Object made = methodHandle.invokeWithArguments(arguments);
				if (!(made instanceof CallSite)) {
					throw new ClassCastException();
				}
				if (!((CallSite) made).getTarget().type()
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
		 * Requires a Lookup as the first of at least two parameters; the result is converted
		 * through identity for the class in arguments[2].
		 */
		static Object constant(MethodHandle methodHandle, Object... arguments) {
			try {
				if (methodHandle.type().parameterCount() < 2
						|| methodHandle.type().parameterType(0) != MethodHandles.Lookup.class) {
					throw new BootstrapMethodError();
				}
				return MethodHandles.identity((Class<?>) arguments[2])
						.invoke(methodHandle.invokeWithArguments(arguments));
			} catch (Error error) {
				throw error;
			} catch (Throwable thrown) {
				throw new BootstrapMethodError(thrown);
			}
		}

		/**
		 * Chooses the Error matching the reflective failure, defaulting to
		 * IncompatibleClassChangeError. The original cause, or the exception itself when it has
		 * none, becomes the new error's cause.
		 */
		static LinkageError failure(ReflectiveOperationException reflectiveOperationException) {
			if (reflectiveOperationException.getCause() instanceof LinkageError) {
				return (LinkageError) reflectiveOperationException.getCause();
			}
			LinkageError incompatibleClassChangeError = new IncompatibleClassChangeError(reflectiveOperationException.getMessage());
			if (reflectiveOperationException instanceof IllegalAccessException) {
				incompatibleClassChangeError = new IllegalAccessError(reflectiveOperationException.getMessage());
			}
			if (reflectiveOperationException instanceof NoSuchMethodException) {
				incompatibleClassChangeError = new NoSuchMethodError(reflectiveOperationException.getMessage());
			}
			if (reflectiveOperationException instanceof NoSuchFieldException) {
				incompatibleClassChangeError = new NoSuchFieldError(reflectiveOperationException.getMessage());
			}
			incompatibleClassChangeError.initCause(
					reflectiveOperationException.getCause() == null ? reflectiveOperationException
							: reflectiveOperationException.getCause());
			return incompatibleClassChangeError;
		}

		// Rethrows any throwable without declaring it
		@SuppressWarnings("unchecked")
		static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
			// The unchecked cast lets checked exceptions escape undeclared; nothing is converted
			// at run time.
			throw (T) thrown;
		}
	}
}
