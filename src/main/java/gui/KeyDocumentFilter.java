/*
 * A Swing DocumentFilter that cleans and limits text typed into a key field. Inserted and
 * replacing text first has every match of a pattern from HiddenStrings.decode removed, is then
 * upper-cased, and only then reaches the document through the FilterBypass. After an insert, the
 * document is cut back from its end; after a replace, the whole text must fully match
 * MsgKeySet.getKeyPattern() or it loses its last character. Each library call goes through a
 * static wrapper that first records, in its own numbered Linkage cell, the outcome of linking a
 * call site, then makes the call directly and rethrows any failure unchanged. The cells are
 * static, so all filter instances share them and each is filled at most once.
 */
package gui;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.DocumentFilter;

/**
 * Instances hold no document state of their own; the FilterBypass passed to each override is the
 * only route to the document, so every change here skips other filters.
 */
class KeyDocumentFilter extends DocumentFilter {

    /**
     * Holds the text of the latest insert or replace after pattern removal and before
     * upper-casing; each call overwrites it, so it reflects only the most recent edit.
     */
    String newText = "";
    final MsgKeySet owner;
    KeyDocumentFilter(MsgKeySet owner) { this.owner = owner; }

    /**
     * Inserts the cleaned text at the caller's offset, then trims the whole document from its end.
     * The trim counts only '+' characters in the text just inserted, not those already in the
     * document.
     */
    @Override
    public void insertString(FilterBypass fb, int offset, String str, AttributeSet attr) {
        try {
            // the call sites rethrow checked exceptions unchecked; this keeps the catch below legal
            if (false) {
                throw (BadLocationException) null;
            }
            // String.replaceAll treats the decoded value as a regular expression; an invalid
            // expression throws PatternSyntaxException, which the first catch below handles.
            newText = transformText(str, HiddenStrings.decode(""), "");
            // Upper-casing follows pattern removal, so the pattern is applied to the caller's
            // original letter case.
            final String cleaned = prepareText(newText);
            // The insertion happens before any length check, so the limit is enforced by removing
            // text afterwards, not by refusing the insert.
            insertInto(fb, offset, cleaned, attr);
            // The full document length after insertion, including characters that were there
            // before this call.
            int noPlusLength = getDocument(fb).getLength();
            // '+' characters of the inserted text don't count toward the limit
            for (int index = indexOfChar(cleaned, '+', 0); index >= 0; index = nextIndexOfChar(cleaned, '+', index + 1)) {
                noPlusLength--;
            }
            // Example: a document of 5 characters receives "AB+C", giving length 9; one '+' makes
            // noPlusLength 8, so remove is 1 and the last character is deleted.
            if (noPlusLength > 7) {
                final int remove = noPlusLength - 7;
                // Removal always starts at the end of the document, so when inserting in the
                // middle, characters that were already present at the tail are the ones lost.
                removeRange(fb, getDocument(fb).getLength() - remove, remove);
            }
        } catch (final PatternSyntaxException pse) {
            // Reached when the decoded pattern fails to compile; the document is left unchanged
            // because the insert had not happened yet.
            reportPatternError(pse);
        } catch (final BadLocationException ble) {
            // Raised by the bypass when an offset or range lies outside the document; it is only
            // printed, so the edit may stay partly applied.
            reportInsertError(ble);
        }
    }

    /**
     * Replaces the range with cleaned text, then checks the entire document against the key
     * pattern. At most one character is removed, and the shortened text is not checked again.
     */
    @Override
    public void replace(FilterBypass fb, int offset, int length, String str, AttributeSet attrs) {
        try {
            // Same removal as on insert, but through cell 17 instead of cell 0; only a
            // PatternSyntaxException from here escapes this method, since just
            // BadLocationException is caught.
            newText = transformReplacement(str, HiddenStrings.decode(""), "");
            final String cleaned = prepareReplacement(newText);
            // The bypass both deletes the length characters at offset and inserts the cleaned
            // text, so an empty cleaned string acts as a pure deletion.
            replaceInto(fb, offset, length, cleaned, attrs);
            // Length and text are read through two separate wrappers, cells 21 and 22, each
            // returning the bypass's document.
            final int docLength = getDocumentForReplace(fb).getLength();
            final Document document = getDocumentForText(fb);
            // Matcher.matches requires the pattern to cover the whole text, not just a prefix; for
            // example, with a pattern that accepted only letters, "AB1" would fail even though
            // "AB" matches.
            final boolean matches = matches(matcherOf(compiledPattern(), document.getText(0, docLength)));
            // A full match leaves the edit exactly as applied.
            if (matches) {
                return;
            }
            // drop the last character when the text no longer matches
            removeTail(fb, docLength - 1, 1);
        } catch (final BadLocationException ble) {
            // Printed only; a failed removal leaves the non-matching text in the document.
            reportReplaceError(ble);
        }
    }

    // bootstrap methods: each links one call site once and keeps it in the cache
    private static Object bootstrapVirtual1(Object lookup, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        if (cache == null) cache = new Object[12];
        if (cache[1] == null) cache[1] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
        return cache[1];
    }

    private static Object bootstrapVirtual4(Object lookup, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        if (cache == null) cache = new Object[12];
        if (cache[4] == null) cache[4] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
        return cache[4];
    }

    private static Object bootstrapVirtual6(Object lookup, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        if (cache == null) cache = new Object[12];
        if (cache[6] == null) cache[6] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
        return cache[6];
    }

    private static Object bootstrapVirtual9(Object lookup, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        if (cache == null) cache = new Object[12];
        if (cache[9] == null) cache[9] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
        return cache[9];
    }

    private static Object bootstrapVirtual7(Object lookup, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        if (cache == null) cache = new Object[12];
        if (cache[7] == null) cache[7] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
        return cache[7];
    }

    private static Object bootstrapVirtual11(Object lookup, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        if (cache == null) cache = new Object[12];
        if (cache[11] == null) cache[11] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
        return cache[11];
    }

    private static Object bootstrapVirtual8(Object lookup, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        if (cache == null) cache = new Object[12];
        if (cache[8] == null) cache[8] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
        return cache[8];
    }

    private static Object bootstrapVirtual3(Object lookup, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        if (cache == null) cache = new Object[12];
        if (cache[3] == null) cache[3] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
        return cache[3];
    }

    private static Object bootstrapVirtual10(Object lookup, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        if (cache == null) cache = new Object[12];
        if (cache[10] == null) cache[10] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
        return cache[10];
    }

    private static Object bootstrapVirtual2(Object lookup, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        if (cache == null) cache = new Object[12];
        if (cache[2] == null) cache[2] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
        return cache[2];
    }

    private static Object bootstrapVirtual5(Object lookup, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        if (cache == null) cache = new Object[12];
        if (cache[5] == null) cache[5] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
        return cache[5];
    }

    private static Object bootstrapStatic0(Object lookup, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        if (cache == null) cache = new Object[12];
        if (cache[0] == null) cache[0] = new ConstantCallSite(MethodHandles.lookup().findStatic(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type).asType(type));
        return cache[0];
    }

    /**
     * Returns text with every match of regex replaced by replacement. Cell 0 first records the
     * outcome of linking through siteHandle0 with type siteType1; a LinkageError is stored instead
     * of thrown, so linking problems never stop the call below.
     */
    private static String transformText(String text, String regex, String replacement) {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                // Linkage.keep stores only the first value for the cell, so if two threads link at
                // once, both continue with whichever Linkage was stored first.
                linked = Linkage.keep(0, Linkage.site(siteHandle0(), MethodHandles.lookup(), "", siteType1()), null);
            } catch (final LinkageError error) {
                linked = Linkage.keep(0, null, error);
            }
        }
        // Linkage.pass rethrows whatever replaceAll throws without wrapping it, so callers see the
        // original exception type.
        try {
            return text.replaceAll(regex, replacement);
        } catch (final Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Looks up a static method of this class with the three-argument shape of siteType0, caching
     * the handle or the error in cell 1; get() rethrows a stored error on every call.
     */
    private static MethodHandle siteHandle0() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                // A ReflectiveOperationException is converted by Linkage.failure into the matching
                // LinkageError, so every failure ends up stored in the cell.
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(KeyDocumentFilter.class, "", siteType0()), null);
            } catch (final ReflectiveOperationException cause) {
                linked = Linkage.keep(1, null, Linkage.failure(cause));
            } catch (final LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle)linked.get();
    }
    /**
     * The (Object, String, MethodType) to Object shape used for every siteHandle lookup, matching
     * the three values passed to Linkage.site: a lookup, a name and a call type.
     */
    private static MethodType siteType0() {
        return MethodType.methodType(Object.class, new Class<?>[] { Object.class, String.class, MethodType.class });
    }
    /**
     * Receiver first, then regex and replacement, mirroring String.replaceAll on the string
     * itself.
     */
    private static MethodType siteType1() {
        return MethodType.methodType(String.class, new Class<?>[] { String.class, String.class, String.class });
    }

    /**
     * Forwards to the bypass so the insertion runs without calling this filter again; cell 2
     * records linking with siteType2.
     */
    private static void insertInto(FilterBypass bypass, int offset, String text, AttributeSet attributes) {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2, Linkage.site(siteHandle1(), MethodHandles.lookup(), "", siteType2()), null);
            } catch (final LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        try {
            bypass.insertString(offset, text, attributes);
        } catch (final Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Cell 3 holds the handle used to link the insertInto site, in the same way as siteHandle0.
     */
    private static MethodHandle siteHandle1() {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3, MethodHandles.lookup().findStatic(KeyDocumentFilter.class, "", siteType0()), null);
            } catch (final ReflectiveOperationException cause) {
                linked = Linkage.keep(3, null, Linkage.failure(cause));
            } catch (final LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        return (MethodHandle)linked.get();
    }
    /**
     * Void call on the bypass with offset, text and attributes, the same order as
     * FilterBypass.insertString.
     */
    private static MethodType siteType2() {
        return MethodType.methodType(void.class, new Class<?>[] { FilterBypass.class, int.class, String.class, AttributeSet.class });
    }

    /**
     * Upper-cases in the default locale, so results can differ by locale; in a Turkish locale, for
     * example, 'i' becomes a dotted capital I. Cell 4 records linking.
     */
    private static String prepareText(String text) {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4, Linkage.site(siteHandle2(), MethodHandles.lookup(), "", siteType3()), null);
            } catch (final LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        try {
            return text.toUpperCase();
        } catch (final Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Shared by prepareText (cell 4) and prepareReplacement (cell 20); the handle itself is cached
     * once in cell 5.
     */
    private static MethodHandle siteHandle2() {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5, MethodHandles.lookup().findStatic(KeyDocumentFilter.class, "", siteType0()), null);
            } catch (final ReflectiveOperationException cause) {
                linked = Linkage.keep(5, null, Linkage.failure(cause));
            } catch (final LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }
        return (MethodHandle)linked.get();
    }
    /**
     * A one-argument call on the string itself, returning a String.
     */
    private static MethodType siteType3() {
        return MethodType.methodType(String.class, new Class<?>[] { String.class });
    }

    /**
     * Returns the document behind the bypass; the insert path calls it twice, once before and once
     * while trimming, and both calls share cell 6.
     */
    private static Document getDocument(FilterBypass bypass) {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6, Linkage.site(siteHandle3(), MethodHandles.lookup(), "", siteType4()), null);
            } catch (final LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }
        }
        try {
            return bypass.getDocument();
        } catch (final Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Cached in cell 7 and reused by all three document getters, cells 6, 21 and 22.
     */
    private static MethodHandle siteHandle3() {
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage.keep(7, MethodHandles.lookup().findStatic(KeyDocumentFilter.class, "", siteType0()), null);
            } catch (final ReflectiveOperationException cause) {
                linked = Linkage.keep(7, null, Linkage.failure(cause));
            } catch (final LinkageError error) {
                linked = Linkage.keep(7, null, error);
            }
        }
        return (MethodHandle)linked.get();
    }
    /**
     * Takes the bypass and returns its Document.
     */
    private static MethodType siteType4() {
        return MethodType.methodType(Document.class, new Class<?>[] { FilterBypass.class });
    }

    /**
     * Returns the first index of character at or after from, or -1 when there is none, which ends
     * the counting loop in insertString.
     */
    private static int indexOfChar(String text, int character, int from) {
        Linkage linked = Linkage.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage.keep(8, Linkage.site(siteHandle4(), MethodHandles.lookup(), "", siteType5()), null);
            } catch (final LinkageError error) {
                linked = Linkage.keep(8, null, error);
            }
        }
        try {
            return text.indexOf(character, from);
        } catch (final Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Cell 9; shared by indexOfChar and nextIndexOfChar, which make the same indexOf call.
     */
    private static MethodHandle siteHandle4() {
        Linkage linked = Linkage.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage.keep(9, MethodHandles.lookup().findStatic(KeyDocumentFilter.class, "", siteType0()), null);
            } catch (final ReflectiveOperationException cause) {
                linked = Linkage.keep(9, null, Linkage.failure(cause));
            } catch (final LinkageError error) {
                linked = Linkage.keep(9, null, error);
            }
        }
        return (MethodHandle)linked.get();
    }
    /**
     * String receiver, then the character as an int and the start index, returning the found
     * index.
     */
    private static MethodType siteType5() {
        return MethodType.methodType(int.class, new Class<?>[] { String.class, int.class, int.class });
    }

    /**
     * Continues the search after each hit; callers pass the previous index plus one. For example,
     * in "A+B+" the hits are 1 and then 3, after which -1 ends the loop.
     */
    private static int nextIndexOfChar(String text, int character, int from) {
        Linkage linked = Linkage.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage.keep(10, Linkage.site(siteHandle4(), MethodHandles.lookup(), "", siteType5()), null);
            } catch (final LinkageError error) {
                linked = Linkage.keep(10, null, error);
            }
        }
        try {
            return text.indexOf(character, from);
        } catch (final Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Removes length characters starting at offset through the bypass; the offset must lie inside
     * the document, or a BadLocationException passes through unchanged.
     */
    private static void removeRange(FilterBypass bypass, int offset, int length) {
        Linkage linked = Linkage.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage.keep(11, Linkage.site(siteHandle5(), MethodHandles.lookup(), "", siteType6()), null);
            } catch (final LinkageError error) {
                linked = Linkage.keep(11, null, error);
            }
        }
        try {
            bypass.remove(offset, length);
        } catch (final Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Cell 12; used by both removeRange (cell 11) and removeTail (cell 29), whose bypass calls are
     * identical.
     */
    private static MethodHandle siteHandle5() {
        Linkage linked = Linkage.cells.get(12);
        if (linked == null) {
            try {
                linked = Linkage.keep(12, MethodHandles.lookup().findStatic(KeyDocumentFilter.class, "", siteType0()), null);
            } catch (final ReflectiveOperationException cause) {
                linked = Linkage.keep(12, null, Linkage.failure(cause));
            } catch (final LinkageError error) {
                linked = Linkage.keep(12, null, error);
            }
        }
        return (MethodHandle)linked.get();
    }
    /**
     * Bypass, then offset and length, with no return value.
     */
    private static MethodType siteType6() {
        return MethodType.methodType(void.class, new Class<?>[] { FilterBypass.class, int.class, int.class });
    }

    /**
     * Prints the pattern error's stack trace to standard error; cell 13 records linking.
     */
    private static void reportPatternError(PatternSyntaxException exception) {
        Linkage linked = Linkage.cells.get(13);
        if (linked == null) {
            try {
                linked = Linkage.keep(13, Linkage.site(siteHandle6(), MethodHandles.lookup(), "", siteType7()), null);
            } catch (final LinkageError error) {
                linked = Linkage.keep(13, null, error);
            }
        }
        try {
            exception.printStackTrace();
        } catch (final Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Cell 14 caches the handle for the pattern-error report site.
     */
    private static MethodHandle siteHandle6() {
        Linkage linked = Linkage.cells.get(14);
        if (linked == null) {
            try {
                linked = Linkage.keep(14, MethodHandles.lookup().findStatic(KeyDocumentFilter.class, "", siteType0()), null);
            } catch (final ReflectiveOperationException cause) {
                linked = Linkage.keep(14, null, Linkage.failure(cause));
            } catch (final LinkageError error) {
                linked = Linkage.keep(14, null, error);
            }
        }
        return (MethodHandle)linked.get();
    }
    /**
     * Accepts only a PatternSyntaxException, matching the catch in insertString.
     */
    private static MethodType siteType7() {
        return MethodType.methodType(void.class, new Class<?>[] { PatternSyntaxException.class });
    }

    /**
     * Prints the insert failure; it shares its linking handle with reportReplaceError.
     */
    private static void reportInsertError(BadLocationException exception) {
        Linkage linked = Linkage.cells.get(15);
        if (linked == null) {
            try {
                linked = Linkage.keep(15, Linkage.site(siteHandle7(), MethodHandles.lookup(), "", siteType8()), null);
            } catch (final LinkageError error) {
                linked = Linkage.keep(15, null, error);
            }
        }
        try {
            exception.printStackTrace();
        } catch (final Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Cell 16; reused by cells 15 and 30, since both report sites print a BadLocationException.
     */
    private static MethodHandle siteHandle7() {
        Linkage linked = Linkage.cells.get(16);
        if (linked == null) {
            try {
                linked = Linkage.keep(16, MethodHandles.lookup().findStatic(KeyDocumentFilter.class, "", siteType0()), null);
            } catch (final ReflectiveOperationException cause) {
                linked = Linkage.keep(16, null, Linkage.failure(cause));
            } catch (final LinkageError error) {
                linked = Linkage.keep(16, null, error);
            }
        }
        return (MethodHandle)linked.get();
    }
    /**
     * One BadLocationException argument and no result.
     */
    private static MethodType siteType8() {
        return MethodType.methodType(void.class, new Class<?>[] { BadLocationException.class });
    }

    /**
     * The same call as transformText, kept in its own cell 17 so the replace path links separately
     * from the insert path.
     */
    private static String transformReplacement(String text, String regex, String replacement) {
        Linkage linked = Linkage.cells.get(17);
        if (linked == null) {
            try {
                linked = Linkage.keep(17, Linkage.site(siteHandle0(), MethodHandles.lookup(), "", siteType1()), null);
            } catch (final LinkageError error) {
                linked = Linkage.keep(17, null, error);
            }
        }
        try {
            return text.replaceAll(regex, replacement);
        } catch (final Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Applies the replacement through the bypass, so this filter is not entered again; cell 18
     * records linking.
     */
    private static void replaceInto(FilterBypass bypass, int offset, int length, String text, AttributeSet attributes) {
        Linkage linked = Linkage.cells.get(18);
        if (linked == null) {
            try {
                linked = Linkage.keep(18, Linkage.site(siteHandle8(), MethodHandles.lookup(), "", siteType9()), null);
            } catch (final LinkageError error) {
                linked = Linkage.keep(18, null, error);
            }
        }
        try {
            bypass.replace(offset, length, text, attributes);
        } catch (final Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Cell 19 holds the handle for the replace site.
     */
    private static MethodHandle siteHandle8() {
        Linkage linked = Linkage.cells.get(19);
        if (linked == null) {
            try {
                linked = Linkage.keep(19, MethodHandles.lookup().findStatic(KeyDocumentFilter.class, "", siteType0()), null);
            } catch (final ReflectiveOperationException cause) {
                linked = Linkage.keep(19, null, Linkage.failure(cause));
            } catch (final LinkageError error) {
                linked = Linkage.keep(19, null, error);
            }
        }
        return (MethodHandle)linked.get();
    }
    /**
     * Mirrors FilterBypass.replace, with the bypass prepended as the receiver.
     */
    private static MethodType siteType9() {
        return MethodType.methodType(void.class, new Class<?>[] { FilterBypass.class, int.class, int.class, String.class, AttributeSet.class });
    }

    /**
     * Identical to prepareText apart from its cell, so insert and replace upper-case in the same
     * way.
     */
    private static String prepareReplacement(String text) {
        Linkage linked = Linkage.cells.get(20);
        if (linked == null) {
            try {
                linked = Linkage.keep(20, Linkage.site(siteHandle2(), MethodHandles.lookup(), "", siteType3()), null);
            } catch (final LinkageError error) {
                linked = Linkage.keep(20, null, error);
            }
        }
        try {
            return text.toUpperCase();
        } catch (final Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Provides the length checked in replace; it returns the same document as getDocumentForText.
     */
    private static Document getDocumentForReplace(FilterBypass bypass) {
        Linkage linked = Linkage.cells.get(21);
        if (linked == null) {
            try {
                linked = Linkage.keep(21, Linkage.site(siteHandle3(), MethodHandles.lookup(), "", siteType4()), null);
            } catch (final LinkageError error) {
                linked = Linkage.keep(21, null, error);
            }
        }
        try {
            return bypass.getDocument();
        } catch (final Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Provides the document whose full text, from offset 0 to its length, is matched against the
     * key pattern.
     */
    private static Document getDocumentForText(FilterBypass bypass) {
        Linkage linked = Linkage.cells.get(22);
        if (linked == null) {
            try {
                linked = Linkage.keep(22, Linkage.site(siteHandle3(), MethodHandles.lookup(), "", siteType4()), null);
            } catch (final LinkageError error) {
                linked = Linkage.keep(22, null, error);
            }
        }
        try {
            return bypass.getDocument();
        } catch (final Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Returns true only if the whole input matches; matches() also resets the matcher's state.
     */
    private static boolean matches(Matcher matcher) {
        Linkage linked = Linkage.cells.get(23);
        if (linked == null) {
            try {
                linked = Linkage.keep(23, Linkage.site(siteHandle9(), MethodHandles.lookup(), "", siteType10()), null);
            } catch (final LinkageError error) {
                linked = Linkage.keep(23, null, error);
            }
        }
        try {
            return matcher.matches();
        } catch (final Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Cell 24 caches the handle for the match site.
     */
    private static MethodHandle siteHandle9() {
        Linkage linked = Linkage.cells.get(24);
        if (linked == null) {
            try {
                linked = Linkage.keep(24, MethodHandles.lookup().findStatic(KeyDocumentFilter.class, "", siteType0()), null);
            } catch (final ReflectiveOperationException cause) {
                linked = Linkage.keep(24, null, Linkage.failure(cause));
            } catch (final LinkageError error) {
                linked = Linkage.keep(24, null, error);
            }
        }
        return (MethodHandle)linked.get();
    }
    /**
     * Matcher receiver, returning boolean.
     */
    private static MethodType siteType10() {
        return MethodType.methodType(boolean.class, new Class<?>[] { Matcher.class });
    }

    /**
     * Creates a fresh Matcher over the input; the document text here is a String, which satisfies
     * CharSequence.
     */
    private static Matcher matcherOf(Pattern pattern, CharSequence input) {
        Linkage linked = Linkage.cells.get(25);
        if (linked == null) {
            try {
                linked = Linkage.keep(25, Linkage.site(siteHandle10(), MethodHandles.lookup(), "", siteType11()), null);
            } catch (final LinkageError error) {
                linked = Linkage.keep(25, null, error);
            }
        }
        try {
            return pattern.matcher(input);
        } catch (final Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Cell 26 caches the handle for the matcher site.
     */
    private static MethodHandle siteHandle10() {
        Linkage linked = Linkage.cells.get(26);
        if (linked == null) {
            try {
                linked = Linkage.keep(26, MethodHandles.lookup().findStatic(KeyDocumentFilter.class, "", siteType0()), null);
            } catch (final ReflectiveOperationException cause) {
                linked = Linkage.keep(26, null, Linkage.failure(cause));
            } catch (final LinkageError error) {
                linked = Linkage.keep(26, null, error);
            }
        }
        return (MethodHandle)linked.get();
    }
    /**
     * Pattern receiver and the input sequence, returning a Matcher.
     */
    private static MethodType siteType11() {
        return MethodType.methodType(Matcher.class, new Class<?>[] { Pattern.class, CharSequence.class });
    }

    /**
     * Obtains the key pattern from MsgKeySet on each replace; it is not cached here.
     */
    private static Pattern compiledPattern() {
        Linkage linked = Linkage.cells.get(27);
        if (linked == null) {
            try {
                linked = Linkage.keep(27, Linkage.site(siteHandle11(), MethodHandles.lookup(), "", siteType12()), null);
            } catch (final LinkageError error) {
                linked = Linkage.keep(27, null, error);
            }
        }
        try {
            return MsgKeySet.getKeyPattern();
        } catch (final Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Cell 28 caches the handle for the pattern-getter site.
     */
    private static MethodHandle siteHandle11() {
        Linkage linked = Linkage.cells.get(28);
        if (linked == null) {
            try {
                linked = Linkage.keep(28, MethodHandles.lookup().findStatic(KeyDocumentFilter.class, "", siteType0()), null);
            } catch (final ReflectiveOperationException cause) {
                linked = Linkage.keep(28, null, Linkage.failure(cause));
            } catch (final LinkageError error) {
                linked = Linkage.keep(28, null, error);
            }
        }
        return (MethodHandle)linked.get();
    }
    /**
     * No parameters, matching a static getter that returns a Pattern.
     */
    private static MethodType siteType12() {
        return MethodType.methodType(java.util.regex.Pattern.class, new Class<?>[] { });
    }

    /**
     * Deletes the last character after a failed match, called with the document length minus one
     * and a length of 1.
     */
    private static void removeTail(FilterBypass bypass, int offset, int length) {
        Linkage linked = Linkage.cells.get(29);
        if (linked == null) {
            try {
                linked = Linkage.keep(29, Linkage.site(siteHandle5(), MethodHandles.lookup(), "", siteType6()), null);
            } catch (final LinkageError error) {
                linked = Linkage.keep(29, null, error);
            }
        }
        try {
            bypass.remove(offset, length);
        } catch (final Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Prints a failure from the replace path; cell 30 records linking.
     */
    private static void reportReplaceError(BadLocationException exception) {
        Linkage linked = Linkage.cells.get(30);
        if (linked == null) {
            try {
                linked = Linkage.keep(30, Linkage.site(siteHandle7(), MethodHandles.lookup(), "", siteType8()), null);
            } catch (final LinkageError error) {
                linked = Linkage.keep(30, null, error);
            }
        }
        try {
            exception.printStackTrace();
        } catch (final Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    // one cell per call site: the linked value, or the error its linking raised
    private static final class Linkage {
        /**
         * The linked object on success; it is null when error is set.
         */
        final Object value;
        /**
         * Holds the linking failure; when set, get() rethrows it each time it is called.
         */
        final LinkageError error;
        /**
         * Thirty-one slots, indices 0 to 30, one for each wrapper and handle cell used above; an
         * index outside this range throws IndexOutOfBoundsException.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(31);
        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }
        /**
         * The compare-and-set succeeds only while the slot is empty, so the first stored value
         * wins and later results, even different ones, are discarded in its favour.
         */
        static Linkage keep(int index, Object value, LinkageError error) {
            cells.compareAndSet(index, null, new Linkage(value, error));
            return cells.get(index);
        }
        /**
         * Success and failure are both stored permanently, so a cell that failed keeps failing
         * without another lookup.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }
        /**
         * args must be a lookup, a name and a MethodType, in that order; the bootstrap's result
         * must be a CallSite whose target type equals that MethodType exactly.
         */
        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                // invokeWithArguments adapts the Object array to the handle's parameters, throwing
                // WrongMethodTypeException if the count does not fit.
                final Object out = bootstrap.invokeWithArguments(args);
                if (!(out instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // args[2] is the MethodType the caller requested; a site linked to any other type
                // is rejected.
                if (!((CallSite)out).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return out;
            } catch (final Error error) {
                // Errors, including the two type-check failures' wrappers and any LinkageError,
                // are rethrown unchanged.
                throw error;
            } catch (final Throwable cause) {
                // Checked and unchecked exceptions, such as the ClassCastException above, are
                // wrapped so callers need only catch LinkageError.
                throw new BootstrapMethodError(cause);
            }
        }
        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class)args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (final Error error) {
                throw error;
            } catch (final Throwable cause) {
                throw new BootstrapMethodError(cause);
            }
        }
        /**
         * Maps a reflection failure to its LinkageError counterpart so cells store one kind of
         * failure.
         */
        static LinkageError failure(ReflectiveOperationException cause) {
            // An existing LinkageError cause is returned as is, keeping its original type and
            // stack.
            if (cause.getCause() instanceof LinkageError) {
                return (LinkageError) cause.getCause();
            }
            // IncompatibleClassChangeError is the fallback; the checks below replace it for three
            // specific exception types.
            LinkageError error = new IncompatibleClassChangeError(cause.getMessage());
            if (cause instanceof IllegalAccessException) {
                error = new IllegalAccessError(cause.getMessage());
            }
            if (cause instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(cause.getMessage());
            }
            if (cause instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(cause.getMessage());
            }
            // The new error's cause is the underlying cause when there is one, otherwise the
            // reflective exception itself.
            error.initCause(cause.getCause() == null ? cause : cause.getCause());
            return error;
        }
        /**
         * Throws thrown unchanged; at call sites T is inferred as RuntimeException, so checked
         * exceptions pass without being declared, and the RuntimeException return type lets
         * callers write throw pass(...).
         */
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    private static transient volatile Object[] cache;
}
