/*
 * Opens a Kl7Clip window: run marks it stand-alone, shows it and fills its text area with a string
 * from HiddenStrings.decode, and prints the stack trace of any Exception on the way. Each of these
 * calls goes through a private static wrapper. On first use, the wrapper links a call site through
 * a bootstrap handle and records the outcome in a pair of CallLinkage cells: the even index holds
 * the call site, the odd index its bootstrap. It then makes the plain call. The linkStaticN and
 * linkVirtualN methods share the lazily created callSites array, and each fills one slot with a
 * ConstantCallSite.
 */
package gui;

import javax.swing.JTextArea;

/**
 * Runnable that creates a {@link Kl7Clip}, sets it up and fills its text area.
 */
class Kl7ClipClosure implements Runnable {

    /**
     * Order matters: the clip is configured and made visible before its text area is fetched, and
     * getTextArea runs before setText because it supplies setText's first argument.
     */
    @Override
    public void run() {
        // Only Exception is caught, so an Error (including a LinkageError rethrown by a bootstrap
        // helper) leaves run unhandled.
        try {
            var clip = new Kl7Clip();
            setStandAlone(clip, true);
            setVisible(clip, true);
            // The decoded string is passed as is; this method does not check it.
            setText(getTextArea(clip), HiddenStrings.decode(""));
        } catch (Exception e) {
            // Any checked or unchecked exception from the four steps ends here, and the remaining
            // steps are skipped.
            reportError(e);
        }
    }

    /**
     * Builds slot 2 once: it loads a class by its decoded name and finds a static method whose
     * type is exactly the requested one, so type must match that method's declared signature.
     */
    private static Object linkStatic2(final Object caller, final java.lang.String name, final java.lang.invoke.MethodType type)
            throws java.lang.ClassNotFoundException, java.lang.IllegalAccessException, java.lang.NoSuchMethodException {
        // The first link method to run allocates the shared five-slot array, one slot per link
        // method (indices 0 to 4).
        if (Kl7ClipClosure.callSites == null) {
            Kl7ClipClosure.callSites = new Object[5];
        }
        if (Kl7ClipClosure.callSites[2] == null) {
            // ConstantCallSite fixes the target permanently; asType(type) is a no-op here because
            // findStatic already used the same type.
            Kl7ClipClosure.callSites[2] = new java.lang.invoke.ConstantCallSite(java.lang.invoke.MethodHandles.lookup().findStatic(java.lang.Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type).asType(type));
        }
        return Kl7ClipClosure.callSites[2];
    }

    /**
     * Builds slot 3 once for an instance method; type includes the receiver as its first
     * parameter.
     */
    private static Object linkVirtual3(final Object caller, final java.lang.String name, final java.lang.invoke.MethodType type)
            throws java.lang.ClassNotFoundException, java.lang.IllegalAccessException, java.lang.NoSuchMethodException {
        if (Kl7ClipClosure.callSites == null) {
            Kl7ClipClosure.callSites = new Object[5];
        }
        if (Kl7ClipClosure.callSites[3] == null) {
            // The receiver is dropped before findVirtual, because findVirtual adds it back. For
            // example (Foo,int)void is looked up as (int)void, and asType restores (Foo,int)void.
            Kl7ClipClosure.callSites[3] = new java.lang.invoke.ConstantCallSite(java.lang.invoke.MethodHandles.lookup().findVirtual(java.lang.Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
        }
        return Kl7ClipClosure.callSites[3];
    }

    /**
     * Same as linkStatic2 but caches into slot 4.
     */
    private static Object linkStatic4(final Object caller, final java.lang.String name, final java.lang.invoke.MethodType type)
            throws java.lang.ClassNotFoundException, java.lang.IllegalAccessException, java.lang.NoSuchMethodException {
        if (Kl7ClipClosure.callSites == null) {
            Kl7ClipClosure.callSites = new Object[5];
        }
        if (Kl7ClipClosure.callSites[4] == null) {
            Kl7ClipClosure.callSites[4] = new java.lang.invoke.ConstantCallSite(java.lang.invoke.MethodHandles.lookup().findStatic(java.lang.Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type).asType(type));
        }
        return Kl7ClipClosure.callSites[4];
    }

    /**
     * Same as linkVirtual3 but caches into slot 0.
     */
    private static Object linkVirtual0(final Object caller, final java.lang.String name, final java.lang.invoke.MethodType type)
            throws java.lang.ClassNotFoundException, java.lang.IllegalAccessException, java.lang.NoSuchMethodException {
        if (Kl7ClipClosure.callSites == null) {
            Kl7ClipClosure.callSites = new Object[5];
        }
        if (Kl7ClipClosure.callSites[0] == null) {
            Kl7ClipClosure.callSites[0] = new java.lang.invoke.ConstantCallSite(java.lang.invoke.MethodHandles.lookup().findVirtual(java.lang.Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
        }
        return Kl7ClipClosure.callSites[0];
    }

    /**
     * Same as linkVirtual3 but caches into slot 1.
     */
    private static Object linkVirtual1(final Object caller, final java.lang.String name, final java.lang.invoke.MethodType type)
            throws java.lang.ClassNotFoundException, java.lang.IllegalAccessException, java.lang.NoSuchMethodException {
        if (Kl7ClipClosure.callSites == null) {
            Kl7ClipClosure.callSites = new Object[5];
        }
        if (Kl7ClipClosure.callSites[1] == null) {
            Kl7ClipClosure.callSites[1] = new java.lang.invoke.ConstantCallSite(java.lang.invoke.MethodHandles.lookup().findVirtual(java.lang.Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
        }
        return Kl7ClipClosure.callSites[1];
    }

    /**
     * Shared by all five link methods; volatile makes a filled array visible to other threads once
     * assigned.
     */
    private static transient volatile Object[] callSites;

    /**
     * Caches a linked call site or method handle per cell, or the linkage error raised while linking it.
     */
    private static final class CallLinkage {

        /**
         * Ten cells, used in pairs: 0/1 setStandAlone, 2/3 setVisible, 4/5 setText, 6/7
         * getTextArea, 8/9 reportError, with the odd cell holding that pair's bootstrap handle.
         */
        static final java.util.concurrent.atomic.AtomicReferenceArray<CallLinkage> cells
                = new java.util.concurrent.atomic.AtomicReferenceArray(10);

        /**
         * Null whenever error is set.
         */
        final Object value;

        final java.lang.LinkageError error;

        /**
         * A record is immutable once built, so a cell's outcome never changes after it is
         * published.
         */
        CallLinkage(final Object value, final java.lang.LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * The first record stored in a cell wins; a later caller's record is dropped, and every
         * caller gets back whatever the cell now holds, so racing threads all see one outcome.
         */
        static CallLinkage keep(final int index, final Object value,
                final java.lang.LinkageError error) {
            cells.compareAndSet(index, null, new CallLinkage(value, error));
            return cells.get(index);
        }

        /**
         * An error takes precedence over the value, so a failed link fails again on every later
         * get rather than yielding null.
         */
        Object get() {
            if (this.error != null)
                throw this.error;
            return this.value;
        }

        /**
         * Invokes bootstrap with (lookup, name, type) and returns its result only if it is a
         * CallSite whose target has exactly the type in arguments[2].
         */
        static Object site(final java.lang.invoke.MethodHandle bootstrap, final Object... arguments) {
            try {
                final java.lang.Object made = bootstrap.invokeWithArguments(arguments);
                // A non-CallSite result raises ClassCastException, which the second catch turns
                // into a BootstrapMethodError.
                if (!(made instanceof java.lang.invoke.CallSite))
                    throw new java.lang.ClassCastException();
                // For example, a site typed (Kl7Clip,boolean)void checked against
                // (JTextArea,String)void fails here with WrongMethodTypeException, which is also
                // wrapped.
                if (!(((java.lang.invoke.CallSite) made).getTarget().type().equals(arguments[2])))
                    throw new java.lang.invoke.WrongMethodTypeException();
                return made;
            } catch (final java.lang.Error failed) {
                throw failed;
            } catch (final java.lang.Throwable failed) {
                throw new java.lang.BootstrapMethodError(failed);
            }
        }

        /**
         * Runs a bootstrap that yields a constant, then casts the result to the Class in
         * arguments[2] through an identity handle, so a wrong type fails as a ClassCastException
         * wrapped below.
         */
        static Object constant(final java.lang.invoke.MethodHandle bootstrap, final Object... arguments) {
            try {
                // The bootstrap must take at least two parameters, the first a Lookup; otherwise
                // it fails at once.
                if ((bootstrap.type().parameterCount() < 2) || (!(bootstrap.type().parameterType(0) == java.lang.invoke.MethodHandles.Lookup.class)))
                    throw new BootstrapMethodError();
                return java.lang.invoke.MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap
                        .invokeWithArguments(arguments));
            } catch (final java.lang.Error failed) {
                throw failed;
            } catch (final java.lang.Throwable failed) {
                throw new java.lang.BootstrapMethodError(failed);
            }
        }

        /**
         * Turns a reflective lookup failure into the matching LinkageError. For example,
         * NoSuchMethodException becomes NoSuchMethodError, and ClassNotFoundException falls to the
         * IncompatibleClassChangeError default.
         */
        static java.lang.LinkageError failure(final java.lang.ReflectiveOperationException exception) {
            // A cause that is already a LinkageError is returned unchanged rather than wrapped
            // again.
            if (exception.getCause() instanceof java.lang.LinkageError)
                return (java.lang.LinkageError) exception.getCause();
            java.lang.LinkageError error
                    = new java.lang.IncompatibleClassChangeError(exception.getMessage());
            if (exception instanceof java.lang.IllegalAccessException)
                error = new java.lang.IllegalAccessError(exception.getMessage());
            if (exception instanceof java.lang.NoSuchMethodException)
                error = new java.lang.NoSuchMethodError(exception.getMessage());
            if (exception instanceof java.lang.NoSuchFieldException)
                error = new java.lang.NoSuchFieldError(exception.getMessage());
            // The cause chain points at the original cause when there is one, otherwise at the
            // exception itself.
            error.initCause(exception.getCause() == null ? exception : exception.getCause());
            return error;
        }

        /**
         * Generic erasure makes this cast unchecked, so any Throwable, checked or not, is thrown
         * without being declared; the RuntimeException return type only lets callers write throw
         * pass(e), since it never returns.
         */
        static <T extends java.lang.Throwable> java.lang.RuntimeException pass(final java.lang.Throwable throwable) throws T {
            throw (T) throwable;
        }
    }

    /**
     * Resolves and caches in cell 1 the bootstrap handle used for setStandAlone; a failed lookup
     * is cached too, so every later call rethrows the same error.
     */
    private static java.lang.invoke.MethodHandle initClipBootstrap() {
        Kl7ClipClosure.CallLinkage cached
                = Kl7ClipClosure.CallLinkage.cells.get(1);
        if (cached == null) {
            java.lang.LinkageError failure = null;
            java.lang.invoke.MethodHandle resolved = null;
            try {
                // The handle must be a static method of this class with the bootstrap shape given
                // by bootstrapType.
                resolved = java.lang.invoke.MethodHandles.lookup().findStatic(Kl7ClipClosure.class, "", Kl7ClipClosure.bootstrapType());
            } catch (final java.lang.ReflectiveOperationException ex) {
                failure = CallLinkage.failure(ex);
            } catch (final java.lang.LinkageError ex) {
                failure = ex;
            }
            cached = Kl7ClipClosure.CallLinkage.keep(1, resolved, failure);
        }
        return (java.lang.invoke.MethodHandle) cached.get();
    }

    /**
     * (Object, String, MethodType) returning Object: the same shape as the linkStaticN and
     * linkVirtualN methods.
     */
    private static java.lang.invoke.MethodType bootstrapType() {
        return java.lang.invoke.MethodType.methodType(java.lang.Object.class, java.lang.Object.class, java.lang.String.class, java.lang.invoke.MethodType.class);
    }

    /**
     * On first use this fills cell 0, then calls Kl7Clip.setStandAlone directly and rethrows
     * anything it raises unchanged.
     */
    private static void setStandAlone(final Kl7Clip clip, final boolean standAlone) {
        Kl7ClipClosure.CallLinkage cached
                = Kl7ClipClosure.CallLinkage.cells.get(0);
        if (cached == null) {
            java.lang.LinkageError failure = null;
            java.lang.invoke.CallSite resolved = null;
            try {
                // A bootstrap lookup failure rethrown by initClipBootstrap is a LinkageError, so
                // it is caught just below and stored in cell 0 instead of escaping.
                resolved = ((java.lang.invoke.CallSite) CallLinkage.site(initClipBootstrap(), java.lang.invoke.MethodHandles.lookup(), "", initClipType()));
            } catch (final java.lang.LinkageError ex) {
                failure = ex;
            }
            // Whoever fills cell 0 first decides its content, so the linking runs at most once per
            // successful store.
            cached = Kl7ClipClosure.CallLinkage.keep(0, resolved, failure);
        }
        try {
            Kl7Clip.setStandAlone(clip, standAlone);
        } catch (final java.lang.Throwable error) {
            // Rethrown unwrapped so callers see the original exception type.
            throw CallLinkage.<java.lang.RuntimeException>pass(error);
        }
    }

    /**
     * (Kl7Clip, boolean) returning void; setStandAlone and setVisible both link against this type.
     */
    private static java.lang.invoke.MethodType initClipType() {
        return java.lang.invoke.MethodType.methodType(void.class, Kl7Clip.class, boolean.class);
    }

    /**
     * Same as initClipBootstrap, but for setVisible's bootstrap in cell 3.
     */
    private static java.lang.invoke.MethodHandle prepareClipBootstrap() {
        Kl7ClipClosure.CallLinkage cached
                = Kl7ClipClosure.CallLinkage.cells.get(3);
        if (cached == null) {
            java.lang.LinkageError failure = null;
            java.lang.invoke.MethodHandle resolved = null;
            try {
                resolved = java.lang.invoke.MethodHandles.lookup().findStatic(Kl7ClipClosure.class, "", Kl7ClipClosure.bootstrapType());
            } catch (final java.lang.ReflectiveOperationException ex) {
                failure = CallLinkage.failure(ex);
            } catch (final java.lang.LinkageError ex) {
                failure = ex;
            }
            cached = Kl7ClipClosure.CallLinkage.keep(3, resolved, failure);
        }
        return (java.lang.invoke.MethodHandle) cached.get();
    }

    /**
     * Fills cell 2 on first use, then calls clip.setVisible directly.
     */
    private static void setVisible(final Kl7Clip clip, final boolean visible) {
        Kl7ClipClosure.CallLinkage cached
                = Kl7ClipClosure.CallLinkage.cells.get(2);
        if (cached == null) {
            java.lang.LinkageError failure = null;
            java.lang.invoke.CallSite resolved = null;
            try {
                // Uses the setVisible bootstrap from cell 3 with the shared (Kl7Clip, boolean)
                // type.
                resolved = ((java.lang.invoke.CallSite) CallLinkage.site(prepareClipBootstrap(), java.lang.invoke.MethodHandles.lookup(), "", initClipType()));
            } catch (final java.lang.LinkageError ex) {
                failure = ex;
            }
            cached = Kl7ClipClosure.CallLinkage.keep(2, resolved, failure);
        }
        try {
            clip.setVisible(visible);
        } catch (final java.lang.Throwable error) {
            throw CallLinkage.<java.lang.RuntimeException>pass(error);
        }
    }

    /**
     * Same caching pattern, but for setText's bootstrap in cell 5.
     */
    private static java.lang.invoke.MethodHandle setTextBootstrap() {
        Kl7ClipClosure.CallLinkage cached
                = Kl7ClipClosure.CallLinkage.cells.get(5);
        if (cached == null) {
            java.lang.LinkageError failure = null;
            java.lang.invoke.MethodHandle resolved = null;
            try {
                resolved = java.lang.invoke.MethodHandles.lookup().findStatic(Kl7ClipClosure.class, "", Kl7ClipClosure.bootstrapType());
            } catch (final java.lang.ReflectiveOperationException ex) {
                failure = CallLinkage.failure(ex);
            } catch (final java.lang.LinkageError ex) {
                failure = ex;
            }
            cached = Kl7ClipClosure.CallLinkage.keep(5, resolved, failure);
        }
        return (java.lang.invoke.MethodHandle) cached.get();
    }

    /**
     * (JTextArea, String) returning void, the receiver first.
     */
    private static java.lang.invoke.MethodType setTextType() {
        return java.lang.invoke.MethodType.methodType(void.class, JTextArea.class, java.lang.String.class);
    }

    /**
     * Fills cell 4 on first use, then calls area.setText directly; a null area ends in a
     * NullPointerException passed on unchanged.
     */
    private static void setText(final JTextArea area, final java.lang.String text) {
        Kl7ClipClosure.CallLinkage cached
                = Kl7ClipClosure.CallLinkage.cells.get(4);
        if (cached == null) {
            java.lang.LinkageError failure = null;
            java.lang.invoke.CallSite resolved = null;
            try {
                resolved = ((java.lang.invoke.CallSite) CallLinkage.site(setTextBootstrap(), java.lang.invoke.MethodHandles.lookup(), "", setTextType()));
            } catch (final java.lang.LinkageError ex) {
                failure = ex;
            }
            cached = Kl7ClipClosure.CallLinkage.keep(4, resolved, failure);
        }
        try {
            area.setText(text);
        } catch (final java.lang.Throwable error) {
            throw CallLinkage.<java.lang.RuntimeException>pass(error);
        }
    }

    /**
     * Same caching pattern, but for getTextArea's bootstrap in cell 7.
     */
    private static java.lang.invoke.MethodHandle getTextAreaBootstrap() {
        Kl7ClipClosure.CallLinkage cached
                = Kl7ClipClosure.CallLinkage.cells.get(7);
        if (cached == null) {
            java.lang.LinkageError failure = null;
            java.lang.invoke.MethodHandle resolved = null;
            try {
                resolved = java.lang.invoke.MethodHandles.lookup().findStatic(Kl7ClipClosure.class, "", Kl7ClipClosure.bootstrapType());
            } catch (final java.lang.ReflectiveOperationException ex) {
                failure = CallLinkage.failure(ex);
            } catch (final java.lang.LinkageError ex) {
                failure = ex;
            }
            cached = Kl7ClipClosure.CallLinkage.keep(7, resolved, failure);
        }
        return (java.lang.invoke.MethodHandle) cached.get();
    }

    /**
     * (Kl7Clip) returning JTextArea; the empty array adds no further parameters.
     */
    private static java.lang.invoke.MethodType getTextAreaType() {
        return java.lang.invoke.MethodType.methodType(JTextArea.class, Kl7Clip.class, new Class<?>[0]);
    }

    /**
     * Fills cell 6 on first use, then returns Kl7Clip.getTextArea(clip) directly.
     */
    private static JTextArea getTextArea(final Kl7Clip clip) {
        Kl7ClipClosure.CallLinkage cached
                = Kl7ClipClosure.CallLinkage.cells.get(6);
        if (cached == null) {
            java.lang.LinkageError failure = null;
            java.lang.invoke.CallSite resolved = null;
            try {
                resolved = ((java.lang.invoke.CallSite) CallLinkage.site(getTextAreaBootstrap(), java.lang.invoke.MethodHandles.lookup(), "", getTextAreaType()));
            } catch (final java.lang.LinkageError ex) {
                failure = ex;
            }
            cached = Kl7ClipClosure.CallLinkage.keep(6, resolved, failure);
        }
        try {
            return Kl7Clip.getTextArea(clip);
        } catch (final java.lang.Throwable error) {
            throw CallLinkage.<java.lang.RuntimeException>pass(error);
        }
    }

    /**
     * Same caching pattern, but for reportError's bootstrap in cell 9.
     */
    private static java.lang.invoke.MethodHandle reportErrorBootstrap() {
        Kl7ClipClosure.CallLinkage cached
                = Kl7ClipClosure.CallLinkage.cells.get(9);
        if (cached == null) {
            java.lang.LinkageError failure = null;
            java.lang.invoke.MethodHandle resolved = null;
            try {
                resolved = java.lang.invoke.MethodHandles.lookup().findStatic(Kl7ClipClosure.class, "", Kl7ClipClosure.bootstrapType());
            } catch (final java.lang.ReflectiveOperationException ex) {
                failure = CallLinkage.failure(ex);
            } catch (final java.lang.LinkageError ex) {
                failure = ex;
            }
            cached = Kl7ClipClosure.CallLinkage.keep(9, resolved, failure);
        }
        return (java.lang.invoke.MethodHandle) cached.get();
    }

    /**
     * (Exception) returning void.
     */
    private static java.lang.invoke.MethodType reportErrorType() {
        return java.lang.invoke.MethodType.methodType(void.class, java.lang.Exception.class, new Class<?>[0]);
    }

    /**
     * Fills cell 8 on first use, then prints the exception's stack trace to standard error.
     */
    private static void reportError(final java.lang.Exception exception) {
        Kl7ClipClosure.CallLinkage cached
                = Kl7ClipClosure.CallLinkage.cells.get(8);
        if (cached == null) {
            java.lang.LinkageError failure = null;
            java.lang.invoke.CallSite resolved = null;
            try {
                resolved = ((java.lang.invoke.CallSite) CallLinkage.site(reportErrorBootstrap(), java.lang.invoke.MethodHandles.lookup(), "", reportErrorType()));
            } catch (final java.lang.LinkageError ex) {
                failure = ex;
            }
            cached = Kl7ClipClosure.CallLinkage.keep(8, resolved, failure);
        }
        try {
            // If linking above threw a non-LinkageError Error, this line is never reached and that
            // Error escapes run.
            exception.printStackTrace();
        } catch (final java.lang.Throwable error) {
            throw CallLinkage.<java.lang.RuntimeException>pass(error);
        }
    }
}
