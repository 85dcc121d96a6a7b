/*
 * Builds a fixed-size Swing window holding an editable, word-wrapped text area, filled from a
 * KL7Sim's output text when one is passed in, with four buttons whose listeners are
 * Kl7ClipClosure2 to Kl7ClipClosure5 and a file chooser restricted by a Kl7Clip$TxtFilter. Many
 * JDK calls made while building the window go through a private static wrapper. Each wrapper first
 * fills its own slot in the shared Linkage.cells table, either with a call site produced by a
 * bootstrap handle or with the LinkageError that linking raised. It then performs the call
 * directly and rethrows any failure unchanged through Linkage.pass. Bootstrap handles sit in their
 * own slots of the same table, several are shared by more than one wrapper, and a separate family
 * of bind methods memoises ConstantCallSite objects in a 33-slot array. This class only ever calls
 * setVisible(false) and the frame ignores window-close requests, so showing and disposing of it is
 * left to whoever holds the instance.
 */
package gui;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.LayoutManager;
import java.awt.event.ActionListener;
import java.io.PrintStream;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.AbstractDocument;
import javax.swing.text.Document;
import javax.swing.text.DocumentFilter;

/**
 * Both constructors funnel through the no-argument one, so the final fields textArea, scrollText,
 * fileChooser and txtFilter are each assigned exactly once per instance, while only the KL7Sim
 * constructor sets ksim and txt.
 */
public class Kl7Clip extends JFrame {

	static final long serialVersionUID = 1525591L;

	/**
	 * Root panel of the frame; the constructor gives it a null layout, so each child appears only
	 * where its explicit setBounds call puts it and nothing is moved or resized when the text
	 * changes.
	 */
	private JPanel contentPane;
	
	/**
	 * Snapshot of the simulator's output taken once in the KL7Sim constructor; setTextArea
	 * replaces what the area shows but leaves this field as it was, and it stays null after the
	 * no-argument constructor.
	 */
	private String txt;
	
	/**
	 * Simulator supplied by the one-argument constructor; it stays null when the frame is built
	 * with the no-argument constructor, and getSim hands it out unchecked, so callers of getSim
	 * must allow for null.
	 */
	private KL7Sim ksim;
	/**
	 * Editable area shown inside scrollText; its document carries the UppercaseDocumentFilter
	 * installed in the constructor, so insertions made later, whether typed or set through
	 * setText, pass through that filter.
	 */
	private final JTextArea textArea;
	/**
	 * Viewport wrapper for textArea; it, not textArea, is the component added to contentPane and
	 * positioned there.
	 */
	private final JScrollPane scrollText;
	
	/**
	 * Created once in the constructor and returned by getFileChooser, so the same instance, with
	 * its current directory and filter, is reused every time.
	 */
	private final JFileChooser fileChooser;
	/**
	 * File filter built with a reference to this frame and made the chooser's active filter in the
	 * constructor.
	 */
	private final Kl7Clip$TxtFilter txtFilter;
	
	/**
	 * Plain 15-point font whose family name comes from HiddenStrings.decode; it is applied to
	 * textArea only, so the label and buttons keep the look-and-feel font.
	 */
	private Font font = new Font(HiddenStrings.decode(""),
																Font.PLAIN, 15);
	/**
	 * Read through isStandAlone; it starts false and only setStandAlone changes it, since neither
	 * constructor touches it.
	 */
	private boolean standAlone = false;

	/**
	 * Hands a new Kl7ClipClosure to launch, which queues it on the AWT event dispatch thread with
	 * EventQueue.invokeLater, so main returns at once and the closure runs later on that thread.
	 */
	public static void main(String[] args) {
		launch(new Kl7ClipClosure());
	}


/**
 * Builds the whole window through this() first, which is needed because textArea must exist before
 * setAreaText fills it; then keeps the simulator and shows its output text. A null ks makes
 * readText fail with a NullPointerException, rethrown unchanged, after the window has already been
 * built.
 */
public Kl7Clip(KL7Sim ks) {
	this();
	ksim=ks;
	txt = readText(ks);
	// The text reaches the document through setText, which replaces the document content, so it
	// also passes through the document filter installed by this().
	setAreaText(textArea, txt);
}
	
/**
 * Creates the hidden window and its components in a fixed order: look and feel first, so every
 * component created afterwards picks up its UI delegates, then frame settings, panel, label,
 * chooser, text area, scroll pane, document filter and the four buttons.
 */
public Kl7Clip() {
	
	// The look-and-feel class name comes from HiddenStrings.decode; checked exceptions from
	// UIManager, such as ClassNotFoundException, reach the catch below as their original type
	// because Linkage.pass rethrows them without wrapping.
	try { setLookAndFeel(HiddenStrings.decode("")); }
	catch (Exception ex) {
		// Writes one line to standard error made of a prefix from HiddenStrings.decode followed by
		// the exception message; when getMessage returns null, StringBuilder.append adds the four
		// characters null instead.
		printLine(System.err, buildString(appendText(new StringBuilder(HiddenStrings.decode("")), describeError(ex))));
		// The stack trace goes to the same stream as the message line, so both appear together on
		// System.err.
		printError(ex, System.err);
		// Status -2 ends the JVM, so a look-and-feel failure never returns a half-built frame to
		// the caller.
		exitWith(-2);
	}
	
	// The size stays fixed because the absolute child coordinates below are not recomputed when
	// the window changes size.
	setResizable(false);
	
	// the frame does not close itself
	setVisible(false);
	// DO_NOTHING_ON_CLOSE leaves window-closing events to registered WindowListeners, and none is
	// added in this class, so the frame stays up until code hides or disposes it.
	setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
	// Window at screen position (10, 30), 530 wide and 450 tall; inside it the lowest children,
	// the buttons, end at y = 393 + 29 = 422 in content-panel coordinates.
	setBounds(10, 30, 530, 450);
	setTitle(HiddenStrings.decode(""));
	
	contentPane = new JPanel();
	// A 5-pixel empty border on every side; the x = 5 offsets of the label, scroll pane and
	// leftmost button line up with it.
	setPanelBorder(contentPane, new EmptyBorder(5, 5, 5, 5));
	setContentPane(contentPane);
	// Null layout means absolute positioning: every child below gets its own setBounds, and a
	// child added without bounds would have zero size and not show.
	setPanelLayout(contentPane, null);
	
	
	// Placed in the 16-pixel strip above the scroll pane, y 5 to 21, and hidden straight away;
	// because its bounds are already set, making it visible later is all it takes to show it.
	JLabel lblCh = new JLabel(HiddenStrings.decode(""));
	setLabelBounds(lblCh, 5, 5, 450, 16);
	setLabelVisible(lblCh, false);
	addToPanel(contentPane, lblCh);
	
	
	// The filter is set here so it is already the active one whenever the chooser is first opened.
	fileChooser = new JFileChooser();
	txtFilter = new Kl7Clip$TxtFilter(this);
	setChooserFilter(fileChooser, txtFilter);
	
	textArea = new JTextArea();
	// A lowered bevel with null colours, so BevelBorder derives its highlight and shadow colours
	// from the text area's own background.
	setAreaBorder(textArea, new BevelBorder(BevelBorder.LOWERED, null,
																					null, null, null));
	// Line wrap together with word wrap breaks long lines at word boundaries within the visible
	// width, which is why the scroll pane below never needs a horizontal bar.
	setAreaLineWrap(textArea, true);
	setAreaWrapStyle(textArea, true);
	setAreaEditable(textArea, true);
	setAreaOpaque(textArea, true);
	// Applies the same Font object held in the field; assigning a new font to the field later
	// would not reach the area without another setFont call.
	setAreaFont(textArea, font);
	
	
	// The scroll pane takes textArea as its viewport view at construction, so textArea itself is
	// never added to the panel.
	scrollText = new JScrollPane(textArea);
	setScrollAutoscrolls(scrollText, true);
	// Occupies x 5 to 524 and y 21 to 381, leaving a 12-pixel gap before the button row at y =
	// 393; its right edge at 524 is also where btnClose ends, 429 + 95.
	setScrollBounds(scrollText, 5, 21, 519, 360);
	// Wrapped lines never exceed the viewport width, so no horizontal bar is needed; the vertical
	// bar appears only once the text is taller than the 360-pixel pane.
	setScrollHorizontalPolicy(scrollText, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
	setScrollVerticalPolicy(scrollText, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
	// The constraint object comes from HiddenStrings.decode; with the null layout no layout
	// manager receives it, so placement still comes from the bounds set above.
	addToPanelConstrained(contentPane, scrollText, HiddenStrings.decode(""));
	
	
	UppercaseDocumentFilter filter = new UppercaseDocumentFilter();
	// The cast assumes the area's document is an AbstractDocument, which holds for the
	// PlainDocument a JTextArea creates by default; a different document class would fail here
	// with ClassCastException.
	setDocumentFilter((AbstractDocument) getAreaDocument(textArea), filter);
	
	// Button row, left to right: btnClear spans x 5 to 73, btnCopy 129 to 247, btnSave 303 to 405
	// and btnClose 429 to 524, all at y 393 and 29 pixels high.
	JButton btnCopy = new JButton(HiddenStrings.decode(""));
	setButtonBounds(btnCopy, 129, 393, 118, 29);
	// Each of the four listeners is constructed with this frame as its argument, and each button
	// receives exactly one listener.
	addButtonListener(btnCopy, new Kl7ClipClosure2(this));
	addToPanel2(contentPane, btnCopy);
	
	JButton btnClose = new JButton(HiddenStrings.decode(""));
	setButtonBounds2(btnClose, 429, 393, 95, 29);
	addButtonListener2(btnClose, new Kl7ClipClosure3(this));
	addToPanel3(contentPane, btnClose);
	
	JButton btnSave = new JButton(HiddenStrings.decode(""));
	setButtonBounds3(btnSave, 303, 393, 102, 29);
	addButtonListener3(btnSave, new Kl7ClipClosure4(this));
	addToPanel4(contentPane, btnSave);
	
	JButton btnClear = new JButton(HiddenStrings.decode(""));
	// CENTER_ALIGNMENT is 0.5f; alignmentX is a hint read by layout managers such as BoxLayout.
	setButtonAlignment(btnClear, Component.CENTER_ALIGNMENT);
	// Tool tip text comes from HiddenStrings.decode and appears when the pointer rests on the
	// button.
	setButtonToolTip(btnClear, HiddenStrings.decode(""));
	// The narrowest button, 68 pixels wide, flush with the left border at x = 5.
	setButtonBounds4(btnClear, 5, 393, 68, 29);
	addButtonListener4(btnClear, new Kl7ClipClosure5(this));
	addToPanel5(contentPane, btnClear);
	
	
}

/**
 * Replaces the whole text of the area, passing it through the UppercaseDocumentFilter on the
 * document; the txt field keeps its earlier value.
 */
public void setTextArea(String s) {
	setAreaText2(textArea, s);
}

/**
 * These package-level static accessors let other classes in package gui read and set the private
 * instance fields of a given frame without widening those fields' access.
 */
static void setStandAlone(Kl7Clip clip, boolean standAlone) {
	clip.standAlone = standAlone;
}

/**
 * Returns the live text area, not a copy, so callers act directly on what the window shows.
 */
static JTextArea getTextArea(Kl7Clip clip) {
	return clip.textArea;
}

static boolean isStandAlone(Kl7Clip clip) {
	return clip.standAlone;
}

static KL7Sim getSim(Kl7Clip clip) {
	return clip.ksim;
}

/**
 * Returns the single chooser created in the constructor.
 */
static JFileChooser getFileChooser(Kl7Clip clip) {
	return clip.fileChooser;
}


/**
 * Memo of call sites for the bind methods; each bind method owns one fixed slot from 0 to 32, and
 * the array itself is created lazily by whichever bind method runs first.
 */
private static transient volatile Object[] cache;

// Bootstrap methods: each binds a decoded class member once and caches the call site.
private static Object bindVirtual20(Object n, String r, MethodType mt) throws ClassNotFoundException,
		IllegalAccessException, NoSuchMethodException {
// Creates the shared 33-slot array on first use; every bind method repeats this check because any
// of them may be the first to run.
if (cache == null) {
	cache = new Object[33];
	}
// Linking happens only while slot 20 is still empty; later calls return the stored call site
// whatever mt they pass.
if (cache[20] == null) {
	MethodHandles.Lookup lk = MethodHandles.lookup();
	// Loads the target class by the name HiddenStrings.decode returns; an unknown name raises
	// ClassNotFoundException out of this method and leaves the slot empty.
	Class<?> k = Class.forName(HiddenStrings.decode(""));
	// mt is the call-site type with the receiver as its first parameter, while findVirtual wants
	// the method type without it, so the first parameter is dropped: a site type (JTextArea,
	// String)void is looked up as (String)void.
	MethodHandle mh = lk.findVirtual(k, HiddenStrings.decode(""), mt.dropParameterTypes(0, 1));
	// findVirtual returns a handle whose first parameter is the looked-up class; asType converts
	// it back to exactly mt, so the receiver matches the call site, for example (JTextArea,
	// String)void again.
	mh = mh.asType(mt);
	// A ConstantCallSite never changes its target, so keeping it in the slot is enough for every
	// later call.
	cache[20] = new ConstantCallSite(mh);
	}
return cache[20];
}
/**
 * Slot 14; when findVirtual finds no matching method it throws NoSuchMethodException before
 * anything is stored, so the slot stays empty and the next call tries again.
 */
private static Object bindVirtual14(Object n, String r, MethodType mt) throws ClassNotFoundException,
		IllegalAccessException, NoSuchMethodException {
if (cache == null) {
	cache = new Object[33];
	}
if (cache[14] == null) {
	MethodHandles.Lookup lk = MethodHandles.lookup();
	Class<?> k = Class.forName(HiddenStrings.decode(""));
	MethodHandle mh = lk.findVirtual(k, HiddenStrings.decode(""), mt.dropParameterTypes(0, 1));
	mh = mh.asType(mt);
	cache[14] = new ConstantCallSite(mh);
	}
return cache[14];
}
/**
 * Slot 26; IllegalAccessException is thrown when the member exists but the lookup of this class
 * may not access it.
 */
private static Object bindVirtual26(Object n, String r, MethodType mt) throws ClassNotFoundException,
		IllegalAccessException, NoSuchMethodException {
if (cache == null) {
	cache = new Object[33];
	}
if (cache[26] == null) {
	MethodHandles.Lookup lk = MethodHandles.lookup();
	Class<?> k = Class.forName(HiddenStrings.decode(""));
	MethodHandle mh = lk.findVirtual(k, HiddenStrings.decode(""), mt.dropParameterTypes(0, 1));
	mh = mh.asType(mt);
	cache[26] = new ConstantCallSite(mh);
	}
return cache[26];
}
/**
 * Slot 28; asType throws WrongMethodTypeException if the found method's types cannot be converted
 * to mt.
 */
private static Object bindVirtual28(Object n, String r, MethodType mt) throws ClassNotFoundException,
		IllegalAccessException, NoSuchMethodException {
if (cache == null) {
	cache = new Object[33];
	}
if (cache[28] == null) {
	MethodHandles.Lookup lk = MethodHandles.lookup();
	Class<?> k = Class.forName(HiddenStrings.decode(""));
	MethodHandle mh = lk.findVirtual(k, HiddenStrings.decode(""), mt.dropParameterTypes(0, 1));
	mh = mh.asType(mt);
	cache[28] = new ConstantCallSite(mh);
	}
return cache[28];
}
/**
 * Slot 3 of this bind cache, which is independent of slot 3 of Linkage.cells; the two tables are
 * indexed separately.
 */
private static Object bindVirtual3(Object n, String r, MethodType mt) throws ClassNotFoundException,
		IllegalAccessException, NoSuchMethodException {
if (cache == null) {
	cache = new Object[33];
	}
if (cache[3] == null) {
	MethodHandles.Lookup lk = MethodHandles.lookup();
	Class<?> k = Class.forName(HiddenStrings.decode(""));
	MethodHandle mh = lk.findVirtual(k, HiddenStrings.decode(""), mt.dropParameterTypes(0, 1));
	mh = mh.asType(mt);
	cache[3] = new ConstantCallSite(mh);
	}
return cache[3];
}
private static Object bindVirtual21(Object n, String r, MethodType mt) throws ClassNotFoundException,
		IllegalAccessException, NoSuchMethodException {
if (cache == null) {
	cache = new Object[33];
	}
if (cache[21] == null) {
	MethodHandles.Lookup lk = MethodHandles.lookup();
	Class<?> k = Class.forName(HiddenStrings.decode(""));
	MethodHandle mh = lk.findVirtual(k, HiddenStrings.decode(""), mt.dropParameterTypes(0, 1));
	mh = mh.asType(mt);
	cache[21] = new ConstantCallSite(mh);
	}
return cache[21];
}
/**
 * Slot 31, next to bindStatic32, which holds the last slot of the array.
 */
private static Object bindVirtual31(Object n, String r, MethodType mt) throws ClassNotFoundException,
		IllegalAccessException, NoSuchMethodException {
if (cache == null) {
	cache = new Object[33];
	}
if (cache[31] == null) {
	MethodHandles.Lookup lk = MethodHandles.lookup();
	Class<?> k = Class.forName(HiddenStrings.decode(""));
	MethodHandle mh = lk.findVirtual(k, HiddenStrings.decode(""), mt.dropParameterTypes(0, 1));
	mh = mh.asType(mt);
	cache[31] = new ConstantCallSite(mh);
	}
return cache[31];
}
private static Object bindVirtual9(Object n, String r, MethodType mt) throws ClassNotFoundException,
		IllegalAccessException, NoSuchMethodException {
if (cache == null) {
	cache = new Object[33];
	}
if (cache[9] == null) {
	MethodHandles.Lookup lk = MethodHandles.lookup();
	Class<?> k = Class.forName(HiddenStrings.decode(""));
	MethodHandle mh = lk.findVirtual(k, HiddenStrings.decode(""), mt.dropParameterTypes(0, 1));
	mh = mh.asType(mt);
	cache[9] = new ConstantCallSite(mh);
	}
return cache[9];
}
private static Object bindVirtual6(Object n, String r, MethodType mt) throws ClassNotFoundException,
		IllegalAccessException, NoSuchMethodException {
if (cache == null) {
	cache = new Object[33];
	}
if (cache[6] == null) {
	MethodHandles.Lookup lk = MethodHandles.lookup();
	Class<?> k = Class.forName(HiddenStrings.decode(""));
	MethodHandle mh = lk.findVirtual(k, HiddenStrings.decode(""), mt.dropParameterTypes(0, 1));
	mh = mh.asType(mt);
	cache[6] = new ConstantCallSite(mh);
	}
return cache[6];
}
private static Object bindVirtual11(Object n, String r, MethodType mt) throws ClassNotFoundException,
		IllegalAccessException, NoSuchMethodException {
if (cache == null) {
	cache = new Object[33];
	}
if (cache[11] == null) {
	MethodHandles.Lookup lk = MethodHandles.lookup();
	Class<?> k = Class.forName(HiddenStrings.decode(""));
	MethodHandle mh = lk.findVirtual(k, HiddenStrings.decode(""), mt.dropParameterTypes(0, 1));
	mh = mh.asType(mt);
	cache[11] = new ConstantCallSite(mh);
	}
return cache[11];
}
/**
 * Static variant memoised in slot 8: there is no receiver to drop, so the member is looked up with
 * the full mt, and asType with an equal type leaves the handle unchanged.
 */
private static Object bindStatic8(Object n, String r, MethodType mt) throws ClassNotFoundException,
		IllegalAccessException, NoSuchMethodException {
if (cache == null) {
	cache = new Object[33];
	}
if (cache[8] == null) {
	MethodHandles.Lookup lk = MethodHandles.lookup();
	Class<?> k = Class.forName(HiddenStrings.decode(""));
	MethodHandle mh = lk.findStatic(k, HiddenStrings.decode(""), mt);
	mh = mh.asType(mt);
	cache[8] = new ConstantCallSite(mh);
	}
return cache[8];
}
private static Object bindVirtual30(Object n, String r, MethodType mt) throws ClassNotFoundException,
		IllegalAccessException, NoSuchMethodException {
if (cache == null) {
	cache = new Object[33];
	}
if (cache[30] == null) {
	MethodHandles.Lookup lk = MethodHandles.lookup();
	Class<?> k = Class.forName(HiddenStrings.decode(""));
	MethodHandle mh = lk.findVirtual(k, HiddenStrings.decode(""), mt.dropParameterTypes(0, 1));
	mh = mh.asType(mt);
	cache[30] = new ConstantCallSite(mh);
	}
return cache[30];
}
private static Object bindVirtual25(Object n, String r, MethodType mt) throws ClassNotFoundException,
		IllegalAccessException, NoSuchMethodException {
if (cache == null) {
	cache = new Object[33];
	}
if (cache[25] == null) {
	MethodHandles.Lookup lk = MethodHandles.lookup();
	Class<?> k = Class.forName(HiddenStrings.decode(""));
	MethodHandle mh = lk.findVirtual(k, HiddenStrings.decode(""), mt.dropParameterTypes(0, 1));
	mh = mh.asType(mt);
	cache[25] = new ConstantCallSite(mh);
	}
return cache[25];
}
private static Object bindVirtual16(Object n, String r, MethodType mt) throws ClassNotFoundException,
		IllegalAccessException, NoSuchMethodException {
if (cache == null) {
	cache = new Object[33];
	}
if (cache[16] == null) {
	MethodHandles.Lookup lk = MethodHandles.lookup();
	Class<?> k = Class.forName(HiddenStrings.decode(""));
	MethodHandle mh = lk.findVirtual(k, HiddenStrings.decode(""), mt.dropParameterTypes(0, 1));
	mh = mh.asType(mt);
	cache[16] = new ConstantCallSite(mh);
	}
return cache[16];
}
private static Object bindVirtual4(Object n, String r, MethodType mt) throws ClassNotFoundException,
		IllegalAccessException, NoSuchMethodException {
if (cache == null) {
	cache = new Object[33];
	}
if (cache[4] == null) {
	MethodHandles.Lookup lk = MethodHandles.lookup();
	Class<?> k = Class.forName(HiddenStrings.decode(""));
	MethodHandle mh = lk.findVirtual(k, HiddenStrings.decode(""), mt.dropParameterTypes(0, 1));
	mh = mh.asType(mt);
	cache[4] = new ConstantCallSite(mh);
	}
return cache[4];
}
/**
 * Static variant using slot 32, the highest index of the 33-slot array.
 */
private static Object bindStatic32(Object n, String r, MethodType mt) throws ClassNotFoundException,
		IllegalAccessException, NoSuchMethodException {
if (cache == null) {
	cache = new Object[33];
	}
if (cache[32] == null) {
	MethodHandles.Lookup lk = MethodHandles.lookup();
	Class<?> k = Class.forName(HiddenStrings.decode(""));
	MethodHandle mh = lk.findStatic(k, HiddenStrings.decode(""), mt);
	mh = mh.asType(mt);
	cache[32] = new ConstantCallSite(mh);
	}
return cache[32];
}
private static Object bindVirtual15(Object n, String r, MethodType mt) throws ClassNotFoundException,
		IllegalAccessException, NoSuchMethodException {
if (cache == null) {
	cache = new Object[33];
	}
if (cache[15] == null) {
	MethodHandles.Lookup lk = MethodHandles.lookup();
	Class<?> k = Class.forName(HiddenStrings.decode(""));
	MethodHandle mh = lk.findVirtual(k, HiddenStrings.decode(""), mt.dropParameterTypes(0, 1));
	mh = mh.asType(mt);
	cache[15] = new ConstantCallSite(mh);
	}
return cache[15];
}
private static Object bindVirtual18(Object n, String r, MethodType mt) throws ClassNotFoundException,
		IllegalAccessException, NoSuchMethodException {
if (cache == null) {
	cache = new Object[33];
	}
if (cache[18] == null) {
	MethodHandles.Lookup lk = MethodHandles.lookup();
	Class<?> k = Class.forName(HiddenStrings.decode(""));
	MethodHandle mh = lk.findVirtual(k, HiddenStrings.decode(""), mt.dropParameterTypes(0, 1));
	mh = mh.asType(mt);
	cache[18] = new ConstantCallSite(mh);
	}
return cache[18];
}
private static Object bindVirtual10(Object n, String r, MethodType mt) throws ClassNotFoundException,
		IllegalAccessException, NoSuchMethodException {
if (cache == null) {
	cache = new Object[33];
	}
if (cache[10] == null) {
	MethodHandles.Lookup lk = MethodHandles.lookup();
	Class<?> k = Class.forName(HiddenStrings.decode(""));
	MethodHandle mh = lk.findVirtual(k, HiddenStrings.decode(""), mt.dropParameterTypes(0, 1));
	mh = mh.asType(mt);
	cache[10] = new ConstantCallSite(mh);
	}
return cache[10];
}
private static Object bindVirtual13(Object n, String r, MethodType mt) throws ClassNotFoundException,
		IllegalAccessException, NoSuchMethodException {
if (cache == null) {
	cache = new Object[33];
	}
if (cache[13] == null) {
	MethodHandles.Lookup lk = MethodHandles.lookup();
	Class<?> k = Class.forName(HiddenStrings.decode(""));
	MethodHandle mh = lk.findVirtual(k, HiddenStrings.decode(""), mt.dropParameterTypes(0, 1));
	mh = mh.asType(mt);
	cache[13] = new ConstantCallSite(mh);
	}
return cache[13];
}
private static Object bindVirtual23(Object n, String r, MethodType mt) throws ClassNotFoundException,
		IllegalAccessException, NoSuchMethodException {
if (cache == null) {
	cache = new Object[33];
	}
if (cache[23] == null) {
	MethodHandles.Lookup lk = MethodHandles.lookup();
	Class<?> k = Class.forName(HiddenStrings.decode(""));
	MethodHandle mh = lk.findVirtual(k, HiddenStrings.decode(""), mt.dropParameterTypes(0, 1));
	mh = mh.asType(mt);
	cache[23] = new ConstantCallSite(mh);
	}
return cache[23];
}
private static Object bindVirtual27(Object n, String r, MethodType mt) throws ClassNotFoundException,
		IllegalAccessException, NoSuchMethodException {
if (cache == null) {
	cache = new Object[33];
	}
if (cache[27] == null) {
	MethodHandles.Lookup lk = MethodHandles.lookup();
	Class<?> k = Class.forName(HiddenStrings.decode(""));
	MethodHandle mh = lk.findVirtual(k, HiddenStrings.decode(""), mt.dropParameterTypes(0, 1));
	mh = mh.asType(mt);
	cache[27] = new ConstantCallSite(mh);
	}
return cache[27];
}
private static Object bindVirtual2(Object n, String r, MethodType mt) throws ClassNotFoundException,
		IllegalAccessException, NoSuchMethodException {
if (cache == null) {
	cache = new Object[33];
	}
if (cache[2] == null) {
	MethodHandles.Lookup lk = MethodHandles.lookup();
	Class<?> k = Class.forName(HiddenStrings.decode(""));
	MethodHandle mh = lk.findVirtual(k, HiddenStrings.decode(""), mt.dropParameterTypes(0, 1));
	mh = mh.asType(mt);
	cache[2] = new ConstantCallSite(mh);
	}
return cache[2];
}
/**
 * Static variant using slot 7; a static method with the right name but a different type still
 * fails with NoSuchMethodException.
 */
private static Object bindStatic7(Object n, String r, MethodType mt) throws ClassNotFoundException,
		IllegalAccessException, NoSuchMethodException {
if (cache == null) {
	cache = new Object[33];
	}
if (cache[7] == null) {
	MethodHandles.Lookup lk = MethodHandles.lookup();
	Class<?> k = Class.forName(HiddenStrings.decode(""));
	MethodHandle mh = lk.findStatic(k, HiddenStrings.decode(""), mt);
	mh = mh.asType(mt);
	cache[7] = new ConstantCallSite(mh);
	}
return cache[7];
}
private static Object bindVirtual17(Object n, String r, MethodType mt) throws ClassNotFoundException,
		IllegalAccessException, NoSuchMethodException {
if (cache == null) {
	cache = new Object[33];
	}
if (cache[17] == null) {
	MethodHandles.Lookup lk = MethodHandles.lookup();
	Class<?> k = Class.forName(HiddenStrings.decode(""));
	MethodHandle mh = lk.findVirtual(k, HiddenStrings.decode(""), mt.dropParameterTypes(0, 1));
	mh = mh.asType(mt);
	cache[17] = new ConstantCallSite(mh);
	}
return cache[17];
}
private static Object bindVirtual19(Object n, String r, MethodType mt) throws ClassNotFoundException,
		IllegalAccessException, NoSuchMethodException {
if (cache == null) {
	cache = new Object[33];
	}
if (cache[19] == null) {
	MethodHandles.Lookup lk = MethodHandles.lookup();
	Class<?> k = Class.forName(HiddenStrings.decode(""));
	MethodHandle mh = lk.findVirtual(k, HiddenStrings.decode(""), mt.dropParameterTypes(0, 1));
	mh = mh.asType(mt);
	cache[19] = new ConstantCallSite(mh);
	}
return cache[19];
}
/**
 * Slot 0, the lowest index; its handle is built the same way as the other virtual bindings.
 */
private static Object bindVirtual0(Object n, String r, MethodType mt) throws ClassNotFoundException,
		IllegalAccessException, NoSuchMethodException {
if (cache == null) {
	cache = new Object[33];
	}
if (cache[0] == null) {
	MethodHandles.Lookup lk = MethodHandles.lookup();
	Class<?> k = Class.forName(HiddenStrings.decode(""));
	MethodHandle mh = lk.findVirtual(k, HiddenStrings.decode(""), mt.dropParameterTypes(0, 1));
	mh = mh.asType(mt);
	cache[0] = new ConstantCallSite(mh);
	}
return cache[0];
}
private static Object bindVirtual24(Object n, String r, MethodType mt) throws ClassNotFoundException,
		IllegalAccessException, NoSuchMethodException {
if (cache == null) {
	cache = new Object[33];
	}
if (cache[24] == null) {
	MethodHandles.Lookup lk = MethodHandles.lookup();
	Class<?> k = Class.forName(HiddenStrings.decode(""));
	MethodHandle mh = lk.findVirtual(k, HiddenStrings.decode(""), mt.dropParameterTypes(0, 1));
	mh = mh.asType(mt);
	cache[24] = new ConstantCallSite(mh);
	}
return cache[24];
}
private static Object bindVirtual12(Object n, String r, MethodType mt) throws ClassNotFoundException,
		IllegalAccessException, NoSuchMethodException {
if (cache == null) {
	cache = new Object[33];
	}
if (cache[12] == null) {
	MethodHandles.Lookup lk = MethodHandles.lookup();
	Class<?> k = Class.forName(HiddenStrings.decode(""));
	MethodHandle mh = lk.findVirtual(k, HiddenStrings.decode(""), mt.dropParameterTypes(0, 1));
	mh = mh.asType(mt);
	cache[12] = new ConstantCallSite(mh);
	}
return cache[12];
}
private static Object bindVirtual5(Object n, String r, MethodType mt) throws ClassNotFoundException,
		IllegalAccessException, NoSuchMethodException {
if (cache == null) {
	cache = new Object[33];
	}
if (cache[5] == null) {
	MethodHandles.Lookup lk = MethodHandles.lookup();
	Class<?> k = Class.forName(HiddenStrings.decode(""));
	MethodHandle mh = lk.findVirtual(k, HiddenStrings.decode(""), mt.dropParameterTypes(0, 1));
	mh = mh.asType(mt);
	cache[5] = new ConstantCallSite(mh);
	}
return cache[5];
}
private static Object bindVirtual1(Object n, String r, MethodType mt) throws ClassNotFoundException,
		IllegalAccessException, NoSuchMethodException {
if (cache == null) {
	cache = new Object[33];
	}
if (cache[1] == null) {
	MethodHandles.Lookup lk = MethodHandles.lookup();
	Class<?> k = Class.forName(HiddenStrings.decode(""));
	MethodHandle mh = lk.findVirtual(k, HiddenStrings.decode(""), mt.dropParameterTypes(0, 1));
	mh = mh.asType(mt);
	cache[1] = new ConstantCallSite(mh);
	}
return cache[1];
}
private static Object bindVirtual22(Object n, String r, MethodType mt) throws ClassNotFoundException,
		IllegalAccessException, NoSuchMethodException {
if (cache == null) {
	cache = new Object[33];
	}
if (cache[22] == null) {
	MethodHandles.Lookup lk = MethodHandles.lookup();
	Class<?> k = Class.forName(HiddenStrings.decode(""));
	MethodHandle mh = lk.findVirtual(k, HiddenStrings.decode(""), mt.dropParameterTypes(0, 1));
	mh = mh.asType(mt);
	cache[22] = new ConstantCallSite(mh);
	}
return cache[22];
}
private static Object bindVirtual29(Object n, String r, MethodType mt) throws ClassNotFoundException,
		IllegalAccessException, NoSuchMethodException {
if (cache == null) {
	cache = new Object[33];
	}
if (cache[29] == null) {
	MethodHandles.Lookup lk = MethodHandles.lookup();
	Class<?> k = Class.forName(HiddenStrings.decode(""));
	MethodHandle mh = lk.findVirtual(k, HiddenStrings.decode(""), mt.dropParameterTypes(0, 1));
	mh = mh.asType(mt);
	cache[29] = new ConstantCallSite(mh);
	}
return cache[29];
}

// Call sites: each links lazily through its bootstrap method and then invokes the bound target.
private static void launch(Runnable task) {
// Slot 0 holds this call's linkage record; it is filled on the first call only, and a LinkageError
// raised while linking is stored instead of being thrown.
Linkage l = Linkage.cells.get(0);
if (l == null) {
	try {
		// Linkage.site runs the bootstrap handle with this class's lookup, an empty name and the
		// site type (Runnable)void, and accepts only a CallSite whose target has exactly that
		// type.
		l = Linkage.keep(0, Linkage.site(bootstrap0(), MethodHandles.lookup(), "", siteType1()), null);
		}
	 catch (LinkageError e1) {
		// A failed link is recorded with a null value, so the slot is no longer empty and linking
		// is not retried on later calls.
		l = Linkage.keep(0, null, e1);
		}
	}
try {
	// The Runnable is queued on the event dispatch thread and runs after the events already queued
	// there.
	EventQueue.invokeLater(task);
	} catch (Throwable cause) {
	// pass never returns normally; the throw in front only tells the compiler that this branch
	// ends here.
	throw Linkage.pass(cause);
	}
}
/**
 * Resolves a static method of this class with the bootstrap shape (Object, String,
 * MethodType)Object and records it in slot 1, so the lookup runs only while that slot is empty.
 */
private static MethodHandle bootstrap0() {
Linkage l = Linkage.cells.get(1);
if (l == null) {
	try {
		l = Linkage.keep(1, MethodHandles.lookup().findStatic(Kl7Clip.class, "", bootstrapType()), null);
		}
	 catch (ReflectiveOperationException ex) {
		// Reflective lookup failures are turned into the matching LinkageError, for example
		// NoSuchMethodException into NoSuchMethodError, so the caller's catch of LinkageError
		// records them in its own slot.
		l = Linkage.keep(1, null, Linkage.failure(ex));
		}
	 catch (LinkageError e1) {
		l = Linkage.keep(1, null, e1);
		}
	}
// get() either returns the stored handle or throws the stored error; the cast holds because only
// findStatic results are stored with a null error here.
return (MethodHandle) l.get();
}
/**
 * Shape every bootstrap handle must have: (Object, String, MethodType) returning Object, matching
 * the three arguments Linkage.site passes, with the Lookup accepted as a plain Object; the bind
 * methods have this same parameter list.
 */
private static MethodType bootstrapType() {
Class<?>[] s = new Class<?>[3];

s[0] = Object.class;
s[1] = String.class;
s[2] = MethodType.class;
return MethodType.methodType(Object.class, s);
}
/**
 * (Runnable)void, the type of the invokeLater call site: a static call, so no receiver parameter
 * comes first.
 */
private static MethodType siteType1() {
Class<?>[] s = new Class<?>[1];
s[0] = Runnable.class;
return MethodType.methodType(Void.TYPE, s);
}

/**
 * Record in slot 2, bootstrap handle in slot 3; a null sim fails at the getOutText call and the
 * NullPointerException propagates unchanged through Linkage.pass.
 */
private static String readText(KL7Sim sim) {
Linkage l = Linkage.cells.get(2);
if (l == null) {
	try {
		l = Linkage.keep(2, Linkage.site(bootstrap1(), MethodHandles.lookup(), "", siteType2()), null);
		}
	 catch (LinkageError e1) {
		l = Linkage.keep(2, null, e1);
		}
	}
try {
	return sim.getOutText();
	} catch (Throwable cause) {
	throw Linkage.pass(cause);
	}
}
/**
 * Slot 3; the same lookup as bootstrap0 but recorded separately, so a failure of this handle is
 * kept apart from the others.
 */
private static MethodHandle bootstrap1() {
Linkage l = Linkage.cells.get(3);
if (l == null) {
	try {
		l = Linkage.keep(3, MethodHandles.lookup().findStatic(Kl7Clip.class, "", bootstrapType()), null);
		}
	 catch (ReflectiveOperationException ex) {
		l = Linkage.keep(3, null, Linkage.failure(ex));
		}
	 catch (LinkageError e1) {
		l = Linkage.keep(3, null, e1);
		}
	}
return (MethodHandle) l.get();
}
/**
 * (KL7Sim)String: the receiver comes first, then the return type of getOutText.
 */
private static MethodType siteType2() {
Class<?>[] s = new Class<?>[1];
s[0] = KL7Sim.class;
return MethodType.methodType(String.class, s);
}

/**
 * Slots 4 and 5; called only from the KL7Sim constructor, while setTextArea goes through
 * setAreaText2, which records in slot 76 but reuses this wrapper's bootstrap handle.
 */
private static void setAreaText(JTextArea area, String text) {
Linkage l = Linkage.cells.get(4);
if (l == null) {
	try {
		l = Linkage.keep(4, Linkage.site(bootstrap2(), MethodHandles.lookup(), "", siteType3()), null);
		}
	 catch (LinkageError e1) {
		l = Linkage.keep(4, null, e1);
		}
	}
try {
	area.setText(text);
	} catch (Throwable cause) {
	throw Linkage.pass(cause);
	}
}
private static MethodHandle bootstrap2() {
Linkage l = Linkage.cells.get(5);
if (l == null) {
	try {
		l = Linkage.keep(5, MethodHandles.lookup().findStatic(Kl7Clip.class, "", bootstrapType()), null);
		}
	 catch (ReflectiveOperationException ex) {
		l = Linkage.keep(5, null, Linkage.failure(ex));
		}
	 catch (LinkageError e1) {
		l = Linkage.keep(5, null, e1);
		}
	}
return (MethodHandle) l.get();
}
/**
 * (JTextArea, String)void, shared with setAreaText2.
 */
private static MethodType siteType3() {
Class<?>[] s = new Class<?>[2];
s[0] = JTextArea.class;
s[1] = String.class;
return MethodType.methodType(Void.TYPE, s);
}

/**
 * Slots 6 and 7; UIManager.setLookAndFeel throws checked exceptions, yet this method declares
 * none, because Linkage.pass lets them escape unchanged to the constructor's catch.
 */
private static void setLookAndFeel(String name) {
Linkage l = Linkage.cells.get(6);
if (l == null) {
	try {
		l = Linkage.keep(6, Linkage.site(bootstrap3(), MethodHandles.lookup(), "", siteType4()), null);
		}
	 catch (LinkageError e1) {
		l = Linkage.keep(6, null, e1);
		}
	}
try {
	UIManager.setLookAndFeel(name);
	} catch (Throwable cause) {
	throw Linkage.pass(cause);
	}
}
private static MethodHandle bootstrap3() {
Linkage l = Linkage.cells.get(7);
if (l == null) {
	try {
		l = Linkage.keep(7, MethodHandles.lookup().findStatic(Kl7Clip.class, "", bootstrapType()), null);
		}
	 catch (ReflectiveOperationException ex) {
		l = Linkage.keep(7, null, Linkage.failure(ex));
		}
	 catch (LinkageError e1) {
		l = Linkage.keep(7, null, e1);
		}
	}
return (MethodHandle) l.get();
}
/**
 * (String)void: a static call, so unlike the virtual site types there is no receiver parameter.
 */
private static MethodType siteType4() {
Class<?>[] s = new Class<?>[1];
s[0] = String.class;
return MethodType.methodType(Void.TYPE, s);
}

/**
 * Slots 8 and 9; prints the line followed by the platform line separator.
 */
private static void printLine(PrintStream stream, String line) {
Linkage l = Linkage.cells.get(8);
if (l == null) {
	try {
		l = Linkage.keep(8, Linkage.site(bootstrap4(), MethodHandles.lookup(), "", siteType5()), null);
		}
	 catch (LinkageError e1) {
		l = Linkage.keep(8, null, e1);
		}
	}
try {
	stream.println(line);
	} catch (Throwable cause) {
	throw Linkage.pass(cause);
	}
}
private static MethodHandle bootstrap4() {
Linkage l = Linkage.cells.get(9);
if (l == null) {
	try {
		l = Linkage.keep(9, MethodHandles.lookup().findStatic(Kl7Clip.class, "", bootstrapType()), null);
		}
	 catch (ReflectiveOperationException ex) {
		l = Linkage.keep(9, null, Linkage.failure(ex));
		}
	 catch (LinkageError e1) {
		l = Linkage.keep(9, null, e1);
		}
	}
return (MethodHandle) l.get();
}
/**
 * (PrintStream, String)void: the stream is the receiver, the line its single argument.
 */
private static MethodType siteType5() {
Class<?>[] s = new Class<?>[2];
s[0] = PrintStream.class;
s[1] = String.class;
return MethodType.methodType(Void.TYPE, s);
}

/**
 * Slots 10 and 11; returns the builder's current content as a new String, leaving the builder
 * usable.
 */
private static String buildString(StringBuilder builder) {
Linkage l = Linkage.cells.get(10);
if (l == null) {
	try {
		l = Linkage.keep(10, Linkage.site(bootstrap5(), MethodHandles.lookup(), "", siteType6()), null);
		}
	 catch (LinkageError e1) {
		l = Linkage.keep(10, null, e1);
		}
	}
try {
	return builder.toString();
	} catch (Throwable cause) {
	throw Linkage.pass(cause);
	}
}
private static MethodHandle bootstrap5() {
Linkage l = Linkage.cells.get(11);
if (l == null) {
	try {
		l = Linkage.keep(11, MethodHandles.lookup().findStatic(Kl7Clip.class, "", bootstrapType()), null);
		}
	 catch (ReflectiveOperationException ex) {
		l = Linkage.keep(11, null, Linkage.failure(ex));
		}
	 catch (LinkageError e1) {
		l = Linkage.keep(11, null, e1);
		}
	}
return (MethodHandle) l.get();
}
private static MethodType siteType6() {
Class<?>[] s = new Class<?>[1];
s[0] = StringBuilder.class;
return MethodType.methodType(String.class, s);
}

/**
 * Slots 12 and 13; returns the same builder it was given, which lets the constructor nest this
 * call directly inside buildString.
 */
private static StringBuilder appendText(StringBuilder builder, String text) {
Linkage l = Linkage.cells.get(12);
if (l == null) {
	try {
		l = Linkage.keep(12, Linkage.site(bootstrap6(), MethodHandles.lookup(), "", siteType7()), null);
		}
	 catch (LinkageError e1) {
		l = Linkage.keep(12, null, e1);
		}
	}
try {
	return builder.append(text);
	} catch (Throwable cause) {
	throw Linkage.pass(cause);
	}
}
private static MethodHandle bootstrap6() {
Linkage l = Linkage.cells.get(13);
if (l == null) {
	try {
		l = Linkage.keep(13, MethodHandles.lookup().findStatic(Kl7Clip.class, "", bootstrapType()), null);
		}
	 catch (ReflectiveOperationException ex) {
		l = Linkage.keep(13, null, Linkage.failure(ex));
		}
	 catch (LinkageError e1) {
		l = Linkage.keep(13, null, e1);
		}
	}
return (MethodHandle) l.get();
}
/**
 * (StringBuilder, String)StringBuilder: receiver, argument, and the builder that append returns.
 */
private static MethodType siteType7() {
Class<?>[] s = new Class<?>[2];
s[0] = StringBuilder.class;
s[1] = String.class;
return MethodType.methodType(StringBuilder.class, s);
}

/**
 * Slots 14 and 15; the result may be null for exceptions created without a message.
 */
private static String describeError(Exception e) {
Linkage l = Linkage.cells.get(14);
if (l == null) {
	try {
		l = Linkage.keep(14, Linkage.site(bootstrap7(), MethodHandles.lookup(), "", siteType8()), null);
		}
	 catch (LinkageError e1) {
		l = Linkage.keep(14, null, e1);
		}
	}
try {
	return e.getMessage();
	} catch (Throwable cause) {
	throw Linkage.pass(cause);
	}
}
private static MethodHandle bootstrap7() {
Linkage l = Linkage.cells.get(15);
if (l == null) {
	try {
		l = Linkage.keep(15, MethodHandles.lookup().findStatic(Kl7Clip.class, "", bootstrapType()), null);
		}
	 catch (ReflectiveOperationException ex) {
		l = Linkage.keep(15, null, Linkage.failure(ex));
		}
	 catch (LinkageError e1) {
		l = Linkage.keep(15, null, e1);
		}
	}
return (MethodHandle) l.get();
}
private static MethodType siteType8() {
Class<?>[] s = new Class<?>[1];
s[0] = Exception.class;
return MethodType.methodType(String.class, s);
}

/**
 * Slots 16 and 17; the argument order is exception then stream, the reverse of printLine's stream
 * then text.
 */
private static void printError(Exception e, PrintStream ps) {
Linkage l = Linkage.cells.get(16);
if (l == null) {
	try {
		l = Linkage.keep(16, Linkage.site(bootstrap8(), MethodHandles.lookup(), "", siteType9()), null);
		}
	 catch (LinkageError e1) {
		l = Linkage.keep(16, null, e1);
		}
	}
try {
	e.printStackTrace(ps);
	} catch (Throwable cause) {
	throw Linkage.pass(cause);
	}
}
private static MethodHandle bootstrap8() {
Linkage l = Linkage.cells.get(17);
if (l == null) {
	try {
		l = Linkage.keep(17, MethodHandles.lookup().findStatic(Kl7Clip.class, "", bootstrapType()), null);
		}
	 catch (ReflectiveOperationException ex) {
		l = Linkage.keep(17, null, Linkage.failure(ex));
		}
	 catch (LinkageError e1) {
		l = Linkage.keep(17, null, e1);
		}
	}
return (MethodHandle) l.get();
}
private static MethodType siteType9() {
Class<?>[] s = new Class<?>[2];
s[0] = Exception.class;
s[1] = PrintStream.class;
return MethodType.methodType(Void.TYPE, s);
}

/**
 * Slots 18 and 19; System.exit does not return normally, so nothing placed after a call to this
 * runs.
 */
private static void exitWith(int status) {
Linkage l = Linkage.cells.get(18);
if (l == null) {
	try {
		l = Linkage.keep(18, Linkage.site(bootstrap9(), MethodHandles.lookup(), "", siteType10()), null);
		}
	 catch (LinkageError e1) {
		l = Linkage.keep(18, null, e1);
		}
	}
try {
	System.exit(status);
	} catch (Throwable cause) {
	throw Linkage.pass(cause);
	}
}
private static MethodHandle bootstrap9() {
Linkage l = Linkage.cells.get(19);
if (l == null) {
	try {
		l = Linkage.keep(19, MethodHandles.lookup().findStatic(Kl7Clip.class, "", bootstrapType()), null);
		}
	 catch (ReflectiveOperationException ex) {
		l = Linkage.keep(19, null, Linkage.failure(ex));
		}
	 catch (LinkageError e1) {
		l = Linkage.keep(19, null, e1);
		}
	}
return (MethodHandle) l.get();
}
/**
 * Integer.TYPE is the class object of primitive int, so the site type is (int)void.
 */
private static MethodType siteType10() {
Class<?>[] s = new Class<?>[1];
s[0] = Integer.TYPE;
return MethodType.methodType(Void.TYPE, s);
}

/**
 * Slots 20 and 21; used for the content panel's empty border.
 */
private static void setPanelBorder(JPanel panel, Border border) {
Linkage l = Linkage.cells.get(20);
if (l == null) {
	try {
		l = Linkage.keep(20, Linkage.site(bootstrap10(), MethodHandles.lookup(), "", siteType11()), null);
		}
	 catch (LinkageError e1) {
		l = Linkage.keep(20, null, e1);
		}
	}
try {
	panel.setBorder(border);
	} catch (Throwable cause) {
	throw Linkage.pass(cause);
	}
}
private static MethodHandle bootstrap10() {
Linkage l = Linkage.cells.get(21);
if (l == null) {
	try {
		l = Linkage.keep(21, MethodHandles.lookup().findStatic(Kl7Clip.class, "", bootstrapType()), null);
		}
	 catch (ReflectiveOperationException ex) {
		l = Linkage.keep(21, null, Linkage.failure(ex));
		}
	 catch (LinkageError e1) {
		l = Linkage.keep(21, null, e1);
		}
	}
return (MethodHandle) l.get();
}
private static MethodType siteType11() {
Class<?>[] s = new Class<?>[2];
s[0] = JPanel.class;
s[1] = Border.class;
return MethodType.methodType(Void.TYPE, s);
}

/**
 * Slots 22 and 23; the constructor passes null here, which removes the panel's layout manager.
 */
private static void setPanelLayout(JPanel panel, LayoutManager layout) {
Linkage l = Linkage.cells.get(22);
if (l == null) {
	try {
		l = Linkage.keep(22, Linkage.site(bootstrap11(), MethodHandles.lookup(), "", siteType12()), null);
		}
	 catch (LinkageError e1) {
		l = Linkage.keep(22, null, e1);
		}
	}
try {
	panel.setLayout(layout);
	} catch (Throwable cause) {
	throw Linkage.pass(cause);
	}
}
private static MethodHandle bootstrap11() {
Linkage l = Linkage.cells.get(23);
if (l == null) {
	try {
		l = Linkage.keep(23, MethodHandles.lookup().findStatic(Kl7Clip.class, "", bootstrapType()), null);
		}
	 catch (ReflectiveOperationException ex) {
		l = Linkage.keep(23, null, Linkage.failure(ex));
		}
	 catch (LinkageError e1) {
		l = Linkage.keep(23, null, e1);
		}
	}
return (MethodHandle) l.get();
}
private static MethodType siteType12() {
Class<?>[] s = new Class<?>[2];
s[0] = JPanel.class;
s[1] = LayoutManager.class;
return MethodType.methodType(Void.TYPE, s);
}

/**
 * Slots 24 and 25; sets position and size in the parent's coordinates in one call.
 */
private static void setLabelBounds(JLabel label, int x, int y, int width, int height) {
Linkage l = Linkage.cells.get(24);
if (l == null) {
	try {
		l = Linkage.keep(24, Linkage.site(bootstrap12(), MethodHandles.lookup(), "", siteType13()), null);
		}
	 catch (LinkageError e1) {
		l = Linkage.keep(24, null, e1);
		}
	}
try {
	label.setBounds(x, y, width, height);
	} catch (Throwable cause) {
	throw Linkage.pass(cause);
	}
}
private static MethodHandle bootstrap12() {
Linkage l = Linkage.cells.get(25);
if (l == null) {
	try {
		l = Linkage.keep(25, MethodHandles.lookup().findStatic(Kl7Clip.class, "", bootstrapType()), null);
		}
	 catch (ReflectiveOperationException ex) {
		l = Linkage.keep(25, null, Linkage.failure(ex));
		}
	 catch (LinkageError e1) {
		l = Linkage.keep(25, null, e1);
		}
	}
return (MethodHandle) l.get();
}
/**
 * (JLabel, int, int, int, int)void: the receiver followed by x, y, width and height.
 */
private static MethodType siteType13() {
Class<?>[] s = new Class<?>[5];
s[0] = JLabel.class;
s[1] = Integer.TYPE;
s[2] = Integer.TYPE;
s[3] = Integer.TYPE;
s[4] = Integer.TYPE;
return MethodType.methodType(Void.TYPE, s);
}

/**
 * Slots 26 and 27; the constructor passes false, so the label starts hidden.
 */
private static void setLabelVisible(JLabel label, boolean visible) {
Linkage l = Linkage.cells.get(26);
if (l == null) {
	try {
		l = Linkage.keep(26, Linkage.site(bootstrap13(), MethodHandles.lookup(), "", siteType14()), null);
		}
	 catch (LinkageError e1) {
		l = Linkage.keep(26, null, e1);
		}
	}
try {
	label.setVisible(visible);
	} catch (Throwable cause) {
	throw Linkage.pass(cause);
	}
}
private static MethodHandle bootstrap13() {
Linkage l = Linkage.cells.get(27);
if (l == null) {
	try {
		l = Linkage.keep(27, MethodHandles.lookup().findStatic(Kl7Clip.class, "", bootstrapType()), null);
		}
	 catch (ReflectiveOperationException ex) {
		l = Linkage.keep(27, null, Linkage.failure(ex));
		}
	 catch (LinkageError e1) {
		l = Linkage.keep(27, null, e1);
		}
	}
return (MethodHandle) l.get();
}
private static MethodType siteType14() {
Class<?>[] s = new Class<?>[2];
s[0] = JLabel.class;
s[1] = Boolean.TYPE;
return MethodType.methodType(Void.TYPE, s);
}

/**
 * Slots 28 and 29; bootstrap14 in slot 29 is shared with addToPanel2 to addToPanel5, so its handle
 * is looked up once for all five. Returns the component Container.add was given.
 */
private static Component addToPanel(JPanel panel, Component comp) {
Linkage l = Linkage.cells.get(28);
if (l == null) {
	try {
		l = Linkage.keep(28, Linkage.site(bootstrap14(), MethodHandles.lookup(), "", siteType15()), null);
		}
	 catch (LinkageError e1) {
		l = Linkage.keep(28, null, e1);
		}
	}
try {
	return panel.add(comp);
	} catch (Throwable cause) {
	throw Linkage.pass(cause);
	}
}
private static MethodHandle bootstrap14() {
Linkage l = Linkage.cells.get(29);
if (l == null) {
	try {
		l = Linkage.keep(29, MethodHandles.lookup().findStatic(Kl7Clip.class, "", bootstrapType()), null);
		}
	 catch (ReflectiveOperationException ex) {
		l = Linkage.keep(29, null, Linkage.failure(ex));
		}
	 catch (LinkageError e1) {
		l = Linkage.keep(29, null, e1);
		}
	}
return (MethodHandle) l.get();
}
/**
 * (JPanel, Component)Component, reused by the four other addToPanel wrappers.
 */
private static MethodType siteType15() {
Class<?>[] s = new Class<?>[2];
s[0] = JPanel.class;
s[1] = Component.class;
return MethodType.methodType(Component.class, s);
}

/**
 * Slots 30 and 31; setFileFilter makes the given filter the chooser's current one.
 */
private static void setChooserFilter(JFileChooser chooser, FileFilter filter) {
Linkage l = Linkage.cells.get(30);
if (l == null) {
	try {
		l = Linkage.keep(30, Linkage.site(bootstrap15(), MethodHandles.lookup(), "", siteType16()), null);
		}
	 catch (LinkageError e1) {
		l = Linkage.keep(30, null, e1);
		}
	}
try {
	chooser.setFileFilter(filter);
	} catch (Throwable cause) {
	throw Linkage.pass(cause);
	}
}
private static MethodHandle bootstrap15() {
Linkage l = Linkage.cells.get(31);
if (l == null) {
	try {
		l = Linkage.keep(31, MethodHandles.lookup().findStatic(Kl7Clip.class, "", bootstrapType()), null);
		}
	 catch (ReflectiveOperationException ex) {
		l = Linkage.keep(31, null, Linkage.failure(ex));
		}
	 catch (LinkageError e1) {
		l = Linkage.keep(31, null, e1);
		}
	}
return (MethodHandle) l.get();
}
private static MethodType siteType16() {
Class<?>[] s = new Class<?>[2];
s[0] = JFileChooser.class;
s[1] = FileFilter.class;
return MethodType.methodType(Void.TYPE, s);
}

/**
 * Slots 32 and 33; sets the bevel border on the text area itself, inside the scroll pane.
 */
private static void setAreaBorder(JTextArea area, Border border) {
Linkage l = Linkage.cells.get(32);
if (l == null) {
	try {
		l = Linkage.keep(32, Linkage.site(bootstrap16(), MethodHandles.lookup(), "", siteType17()), null);
		}
	 catch (LinkageError e1) {
		l = Linkage.keep(32, null, e1);
		}
	}
try {
	area.setBorder(border);
	} catch (Throwable cause) {
	throw Linkage.pass(cause);
	}
}
private static MethodHandle bootstrap16() {
Linkage l = Linkage.cells.get(33);
if (l == null) {
	try {
		l = Linkage.keep(33, MethodHandles.lookup().findStatic(Kl7Clip.class, "", bootstrapType()), null);
		}
	 catch (ReflectiveOperationException ex) {
		l = Linkage.keep(33, null, Linkage.failure(ex));
		}
	 catch (LinkageError e1) {
		l = Linkage.keep(33, null, e1);
		}
	}
return (MethodHandle) l.get();
}
private static MethodType siteType17() {
Class<?>[] s = new Class<?>[2];
s[0] = JTextArea.class;
s[1] = Border.class;
return MethodType.methodType(Void.TYPE, s);
}

/**
 * Slots 34 and 35; with line wrap on, text never extends past the visible width.
 */
private static void setAreaLineWrap(JTextArea area, boolean flag) {
Linkage l = Linkage.cells.get(34);
if (l == null) {
	try {
		l = Linkage.keep(34, Linkage.site(bootstrap17(), MethodHandles.lookup(), "", siteType18()), null);
		}
	 catch (LinkageError e1) {
		l = Linkage.keep(34, null, e1);
		}
	}
try {
	area.setLineWrap(flag);
	} catch (Throwable cause) {
	throw Linkage.pass(cause);
	}
}
private static MethodHandle bootstrap17() {
Linkage l = Linkage.cells.get(35);
if (l == null) {
	try {
		l = Linkage.keep(35, MethodHandles.lookup().findStatic(Kl7Clip.class, "", bootstrapType()), null);
		}
	 catch (ReflectiveOperationException ex) {
		l = Linkage.keep(35, null, Linkage.failure(ex));
		}
	 catch (LinkageError e1) {
		l = Linkage.keep(35, null, e1);
		}
	}
return (MethodHandle) l.get();
}
/**
 * (JTextArea, boolean)void, shared by the line-wrap, wrap-style, editable and opaque wrappers,
 * each of which still has its own bootstrap slot.
 */
private static MethodType siteType18() {
Class<?>[] s = new Class<?>[2];
s[0] = JTextArea.class;
s[1] = Boolean.TYPE;
return MethodType.methodType(Void.TYPE, s);
}

/**
 * Slots 36 and 37; word wrapping only has a visible effect while line wrap is on.
 */
private static void setAreaWrapStyle(JTextArea area, boolean flag) {
Linkage l = Linkage.cells.get(36);
if (l == null) {
	try {
		l = Linkage.keep(36, Linkage.site(bootstrap18(), MethodHandles.lookup(), "", siteType18()), null);
		}
	 catch (LinkageError e1) {
		l = Linkage.keep(36, null, e1);
		}
	}
try {
	area.setWrapStyleWord(flag);
	} catch (Throwable cause) {
	throw Linkage.pass(cause);
	}
}
private static MethodHandle bootstrap18() {
Linkage l = Linkage.cells.get(37);
if (l == null) {
	try {
		l = Linkage.keep(37, MethodHandles.lookup().findStatic(Kl7Clip.class, "", bootstrapType()), null);
		}
	 catch (ReflectiveOperationException ex) {
		l = Linkage.keep(37, null, Linkage.failure(ex));
		}
	 catch (LinkageError e1) {
		l = Linkage.keep(37, null, e1);
		}
	}
return (MethodHandle) l.get();
}

/**
 * Slots 38 and 39; an editable area accepts typing, which then passes through the document filter.
 */
private static void setAreaEditable(JTextArea area, boolean flag) {
Linkage l = Linkage.cells.get(38);
if (l == null) {
	try {
		l = Linkage.keep(38, Linkage.site(bootstrap19(), MethodHandles.lookup(), "", siteType18()), null);
		}
	 catch (LinkageError e1) {
		l = Linkage.keep(38, null, e1);
		}
	}
try {
	area.setEditable(flag);
	} catch (Throwable cause) {
	throw Linkage.pass(cause);
	}
}
private static MethodHandle bootstrap19() {
Linkage l = Linkage.cells.get(39);
if (l == null) {
	try {
		l = Linkage.keep(39, MethodHandles.lookup().findStatic(Kl7Clip.class, "", bootstrapType()), null);
		}
	 catch (ReflectiveOperationException ex) {
		l = Linkage.keep(39, null, Linkage.failure(ex));
		}
	 catch (LinkageError e1) {
		l = Linkage.keep(39, null, e1);
		}
	}
return (MethodHandle) l.get();
}

/**
 * Slots 40 and 41; an opaque component paints its whole background.
 */
private static void setAreaOpaque(JTextArea area, boolean flag) {
Linkage l = Linkage.cells.get(40);
if (l == null) {
	try {
		l = Linkage.keep(40, Linkage.site(bootstrap20(), MethodHandles.lookup(), "", siteType18()), null);
		}
	 catch (LinkageError e1) {
		l = Linkage.keep(40, null, e1);
		}
	}
try {
	area.setOpaque(flag);
	} catch (Throwable cause) {
	throw Linkage.pass(cause);
	}
}
private static MethodHandle bootstrap20() {
Linkage l = Linkage.cells.get(41);
if (l == null) {
	try {
		l = Linkage.keep(41, MethodHandles.lookup().findStatic(Kl7Clip.class, "", bootstrapType()), null);
		}
	 catch (ReflectiveOperationException ex) {
		l = Linkage.keep(41, null, Linkage.failure(ex));
		}
	 catch (LinkageError e1) {
		l = Linkage.keep(41, null, e1);
		}
	}
return (MethodHandle) l.get();
}

/**
 * Slots 42 and 43; the font affects the area's line height and so how much text fits in the
 * 360-pixel pane.
 */
private static void setAreaFont(JTextArea area, Font font) {
Linkage l = Linkage.cells.get(42);
if (l == null) {
	try {
		l = Linkage.keep(42, Linkage.site(bootstrap21(), MethodHandles.lookup(), "", siteType19()), null);
		}
	 catch (LinkageError e1) {
		l = Linkage.keep(42, null, e1);
		}
	}
try {
	area.setFont(font);
	} catch (Throwable cause) {
	throw Linkage.pass(cause);
	}
}
private static MethodHandle bootstrap21() {
Linkage l = Linkage.cells.get(43);
if (l == null) {
	try {
		l = Linkage.keep(43, MethodHandles.lookup().findStatic(Kl7Clip.class, "", bootstrapType()), null);
		}
	 catch (ReflectiveOperationException ex) {
		l = Linkage.keep(43, null, Linkage.failure(ex));
		}
	 catch (LinkageError e1) {
		l = Linkage.keep(43, null, e1);
		}
	}
return (MethodHandle) l.get();
}
private static MethodType siteType19() {
Class<?>[] s = new Class<?>[2];
s[0] = JTextArea.class;
s[1] = Font.class;
return MethodType.methodType(Void.TYPE, s);
}

/**
 * Slots 44 and 45; turns on autoscrolling for the scroll pane component itself.
 */
private static void setScrollAutoscrolls(JScrollPane pane, boolean flag) {
Linkage l = Linkage.cells.get(44);
if (l == null) {
	try {
		l = Linkage.keep(44, Linkage.site(bootstrap22(), MethodHandles.lookup(), "", siteType20()), null);
		}
	 catch (LinkageError e1) {
		l = Linkage.keep(44, null, e1);
		}
	}
try {
	pane.setAutoscrolls(flag);
	} catch (Throwable cause) {
	throw Linkage.pass(cause);
	}
}
private static MethodHandle bootstrap22() {
Linkage l = Linkage.cells.get(45);
if (l == null) {
	try {
		l = Linkage.keep(45, MethodHandles.lookup().findStatic(Kl7Clip.class, "", bootstrapType()), null);
		}
	 catch (ReflectiveOperationException ex) {
		l = Linkage.keep(45, null, Linkage.failure(ex));
		}
	 catch (LinkageError e1) {
		l = Linkage.keep(45, null, e1);
		}
	}
return (MethodHandle) l.get();
}
private static MethodType siteType20() {
Class<?>[] s = new Class<?>[2];
s[0] = JScrollPane.class;
s[1] = Boolean.TYPE;
return MethodType.methodType(Void.TYPE, s);
}

/**
 * Slots 46 and 47; same shape as setLabelBounds but a separate site type because the receiver
 * class differs.
 */
private static void setScrollBounds(JScrollPane pane, int x, int y, int width, int height) {
Linkage l = Linkage.cells.get(46);
if (l == null) {
	try {
		l = Linkage.keep(46, Linkage.site(bootstrap23(), MethodHandles.lookup(), "", siteType21()), null);
		}
	 catch (LinkageError e1) {
		l = Linkage.keep(46, null, e1);
		}
	}
try {
	pane.setBounds(x, y, width, height);
	} catch (Throwable cause) {
	throw Linkage.pass(cause);
	}
}
private static MethodHandle bootstrap23() {
Linkage l = Linkage.cells.get(47);
if (l == null) {
	try {
		l = Linkage.keep(47, MethodHandles.lookup().findStatic(Kl7Clip.class, "", bootstrapType()), null);
		}
	 catch (ReflectiveOperationException ex) {
		l = Linkage.keep(47, null, Linkage.failure(ex));
		}
	 catch (LinkageError e1) {
		l = Linkage.keep(47, null, e1);
		}
	}
return (MethodHandle) l.get();
}
private static MethodType siteType21() {
Class<?>[] s = new Class<?>[5];
s[0] = JScrollPane.class;
s[1] = Integer.TYPE;
s[2] = Integer.TYPE;
s[3] = Integer.TYPE;
s[4] = Integer.TYPE;
return MethodType.methodType(Void.TYPE, s);
}

/**
 * Slots 48 and 49; value must be one of the JScrollPane HORIZONTAL_SCROLLBAR constants, since
 * JScrollPane rejects other values with IllegalArgumentException.
 */
private static void setScrollHorizontalPolicy(JScrollPane pane, int value) {
Linkage l = Linkage.cells.get(48);
if (l == null) {
	try {
		l = Linkage.keep(48, Linkage.site(bootstrap24(), MethodHandles.lookup(), "", siteType22()), null);
		}
	 catch (LinkageError e1) {
		l = Linkage.keep(48, null, e1);
		}
	}
try {
	pane.setHorizontalScrollBarPolicy(value);
	} catch (Throwable cause) {
	throw Linkage.pass(cause);
	}
}
private static MethodHandle bootstrap24() {
Linkage l = Linkage.cells.get(49);
if (l == null) {
	try {
		l = Linkage.keep(49, MethodHandles.lookup().findStatic(Kl7Clip.class, "", bootstrapType()), null);
		}
	 catch (ReflectiveOperationException ex) {
		l = Linkage.keep(49, null, Linkage.failure(ex));
		}
	 catch (LinkageError e1) {
		l = Linkage.keep(49, null, e1);
		}
	}
return (MethodHandle) l.get();
}
private static MethodType siteType22() {
Class<?>[] s = new Class<?>[2];
s[0] = JScrollPane.class;
s[1] = Integer.TYPE;
return MethodType.methodType(Void.TYPE, s);
}

/**
 * Slots 50 and 51; reuses siteType22, as the vertical and horizontal policy setters have the same
 * type.
 */
private static void setScrollVerticalPolicy(JScrollPane pane, int value) {
Linkage l = Linkage.cells.get(50);
if (l == null) {
	try {
		l = Linkage.keep(50, Linkage.site(bootstrap25(), MethodHandles.lookup(), "", siteType22()), null);
		}
	 catch (LinkageError e1) {
		l = Linkage.keep(50, null, e1);
		}
	}
try {
	pane.setVerticalScrollBarPolicy(value);
	} catch (Throwable cause) {
	throw Linkage.pass(cause);
	}
}
private static MethodHandle bootstrap25() {
Linkage l = Linkage.cells.get(51);
if (l == null) {
	try {
		l = Linkage.keep(51, MethodHandles.lookup().findStatic(Kl7Clip.class, "", bootstrapType()), null);
		}
	 catch (ReflectiveOperationException ex) {
		l = Linkage.keep(51, null, Linkage.failure(ex));
		}
	 catch (LinkageError e1) {
		l = Linkage.keep(51, null, e1);
		}
	}
return (MethodHandle) l.get();
}

/**
 * Slots 52 and 53; the constraint object is forwarded as is to Container.add.
 */
private static void addToPanelConstrained(JPanel panel, Component comp, Object constraints) {
Linkage l = Linkage.cells.get(52);
if (l == null) {
	try {
		l = Linkage.keep(52, Linkage.site(bootstrap26(), MethodHandles.lookup(), "", siteType23()), null);
		}
	 catch (LinkageError e1) {
		l = Linkage.keep(52, null, e1);
		}
	}
try {
	panel.add(comp, constraints);
	} catch (Throwable cause) {
	throw Linkage.pass(cause);
	}
}
private static MethodHandle bootstrap26() {
Linkage l = Linkage.cells.get(53);
if (l == null) {
	try {
		l = Linkage.keep(53, MethodHandles.lookup().findStatic(Kl7Clip.class, "", bootstrapType()), null);
		}
	 catch (ReflectiveOperationException ex) {
		l = Linkage.keep(53, null, Linkage.failure(ex));
		}
	 catch (LinkageError e1) {
		l = Linkage.keep(53, null, e1);
		}
	}
return (MethodHandle) l.get();
}
private static MethodType siteType23() {
Class<?>[] s = new Class<?>[3];
s[0] = JPanel.class;
s[1] = Component.class;
s[2] = Object.class;
return MethodType.methodType(Void.TYPE, s);
}

/**
 * Slots 54 and 55; replaces any filter the document already had, and passing null would remove it.
 */
private static void setDocumentFilter(AbstractDocument doc, DocumentFilter filter) {
Linkage l = Linkage.cells.get(54);
if (l == null) {
	try {
		l = Linkage.keep(54, Linkage.site(bootstrap27(), MethodHandles.lookup(), "", siteType24()), null);
		}
	 catch (LinkageError e1) {
		l = Linkage.keep(54, null, e1);
		}
	}
try {
	doc.setDocumentFilter(filter);
	} catch (Throwable cause) {
	throw Linkage.pass(cause);
	}
}
private static MethodHandle bootstrap27() {
Linkage l = Linkage.cells.get(55);
if (l == null) {
	try {
		l = Linkage.keep(55, MethodHandles.lookup().findStatic(Kl7Clip.class, "", bootstrapType()), null);
		}
	 catch (ReflectiveOperationException ex) {
		l = Linkage.keep(55, null, Linkage.failure(ex));
		}
	 catch (LinkageError e1) {
		l = Linkage.keep(55, null, e1);
		}
	}
return (MethodHandle) l.get();
}
private static MethodType siteType24() {
Class<?>[] s = new Class<?>[2];
s[0] = AbstractDocument.class;
s[1] = DocumentFilter.class;
return MethodType.methodType(Void.TYPE, s);
}

/**
 * Slots 56 and 57; the static return type is Document, so the caller casts the result to
 * AbstractDocument.
 */
private static Document getAreaDocument(JTextArea area) {
Linkage l = Linkage.cells.get(56);
if (l == null) {
	try {
		l = Linkage.keep(56, Linkage.site(bootstrap28(), MethodHandles.lookup(), "", siteType25()), null);
		}
	 catch (LinkageError e1) {
		l = Linkage.keep(56, null, e1);
		}
	}
try {
	return area.getDocument();
	} catch (Throwable cause) {
	throw Linkage.pass(cause);
	}
}
private static MethodHandle bootstrap28() {
Linkage l = Linkage.cells.get(57);
if (l == null) {
	try {
		l = Linkage.keep(57, MethodHandles.lookup().findStatic(Kl7Clip.class, "", bootstrapType()), null);
		}
	 catch (ReflectiveOperationException ex) {
		l = Linkage.keep(57, null, Linkage.failure(ex));
		}
	 catch (LinkageError e1) {
		l = Linkage.keep(57, null, e1);
		}
	}
return (MethodHandle) l.get();
}
private static MethodType siteType25() {
Class<?>[] s = new Class<?>[1];
s[0] = JTextArea.class;
return MethodType.methodType(Document.class, s);
}

/**
 * Slots 58 and 59; bootstrap29 in slot 59 is shared with setButtonBounds2 to setButtonBounds4.
 */
private static void setButtonBounds(JButton button, int x, int y, int width, int height) {
Linkage l = Linkage.cells.get(58);
if (l == null) {
	try {
		l = Linkage.keep(58, Linkage.site(bootstrap29(), MethodHandles.lookup(), "", siteType26()), null);
		}
	 catch (LinkageError e1) {
		l = Linkage.keep(58, null, e1);
		}
	}
try {
	button.setBounds(x, y, width, height);
	} catch (Throwable cause) {
	throw Linkage.pass(cause);
	}
}
private static MethodHandle bootstrap29() {
Linkage l = Linkage.cells.get(59);
if (l == null) {
	try {
		l = Linkage.keep(59, MethodHandles.lookup().findStatic(Kl7Clip.class, "", bootstrapType()), null);
		}
	 catch (ReflectiveOperationException ex) {
		l = Linkage.keep(59, null, Linkage.failure(ex));
		}
	 catch (LinkageError e1) {
		l = Linkage.keep(59, null, e1);
		}
	}
return (MethodHandle) l.get();
}
private static MethodType siteType26() {
Class<?>[] s = new Class<?>[5];
s[0] = JButton.class;
s[1] = Integer.TYPE;
s[2] = Integer.TYPE;
s[3] = Integer.TYPE;
s[4] = Integer.TYPE;
return MethodType.methodType(Void.TYPE, s);
}

/**
 * Slots 60 and 61; bootstrap30 is shared with the other three listener wrappers. Listeners
 * accumulate, so adding the same one twice would make it fire twice.
 */
private static void addButtonListener(JButton button, ActionListener lst) {
Linkage l = Linkage.cells.get(60);
if (l == null) {
	try {
		l = Linkage.keep(60, Linkage.site(bootstrap30(), MethodHandles.lookup(), "", siteType27()), null);
		}
	 catch (LinkageError e1) {
		l = Linkage.keep(60, null, e1);
		}
	}
try {
	button.addActionListener(lst);
	} catch (Throwable cause) {
	throw Linkage.pass(cause);
	}
}
private static MethodHandle bootstrap30() {
Linkage l = Linkage.cells.get(61);
if (l == null) {
	try {
		l = Linkage.keep(61, MethodHandles.lookup().findStatic(Kl7Clip.class, "", bootstrapType()), null);
		}
	 catch (ReflectiveOperationException ex) {
		l = Linkage.keep(61, null, Linkage.failure(ex));
		}
	 catch (LinkageError e1) {
		l = Linkage.keep(61, null, e1);
		}
	}
return (MethodHandle) l.get();
}
private static MethodType siteType27() {
Class<?>[] s = new Class<?>[2];
s[0] = JButton.class;
s[1] = ActionListener.class;
return MethodType.methodType(Void.TYPE, s);
}

/**
 * Own record in slot 62, reusing bootstrap14 and siteType15 from addToPanel.
 */
private static Component addToPanel2(JPanel panel, Component comp) {
Linkage l = Linkage.cells.get(62);
if (l == null) {
	try {
		l = Linkage.keep(62, Linkage.site(bootstrap14(), MethodHandles.lookup(), "", siteType15()), null);
		}
	 catch (LinkageError e1) {
		l = Linkage.keep(62, null, e1);
		}
	}
try {
	return panel.add(comp);
	} catch (Throwable cause) {
	throw Linkage.pass(cause);
	}
}

/**
 * Own record in slot 63, reusing bootstrap29 and siteType26; used for btnClose.
 */
private static void setButtonBounds2(JButton button, int x, int y, int width, int height) {
Linkage l = Linkage.cells.get(63);
if (l == null) {
	try {
		l = Linkage.keep(63, Linkage.site(bootstrap29(), MethodHandles.lookup(), "", siteType26()), null);
		}
	 catch (LinkageError e1) {
		l = Linkage.keep(63, null, e1);
		}
	}
try {
	button.setBounds(x, y, width, height);
	} catch (Throwable cause) {
	throw Linkage.pass(cause);
	}
}

/**
 * Own record in slot 64, reusing bootstrap30 and siteType27; used for btnClose.
 */
private static void addButtonListener2(JButton button, ActionListener lst) {
Linkage l = Linkage.cells.get(64);
if (l == null) {
	try {
		l = Linkage.keep(64, Linkage.site(bootstrap30(), MethodHandles.lookup(), "", siteType27()), null);
		}
	 catch (LinkageError e1) {
		l = Linkage.keep(64, null, e1);
		}
	}
try {
	button.addActionListener(lst);
	} catch (Throwable cause) {
	throw Linkage.pass(cause);
	}
}

/**
 * Own record in slot 65, reusing bootstrap14; adds btnClose.
 */
private static Component addToPanel3(JPanel panel, Component comp) {
Linkage l = Linkage.cells.get(65);
if (l == null) {
	try {
		l = Linkage.keep(65, Linkage.site(bootstrap14(), MethodHandles.lookup(), "", siteType15()), null);
		}
	 catch (LinkageError e1) {
		l = Linkage.keep(65, null, e1);
		}
	}
try {
	return panel.add(comp);
	} catch (Throwable cause) {
	throw Linkage.pass(cause);
	}
}

/**
 * Own record in slot 66; used for btnSave.
 */
private static void setButtonBounds3(JButton button, int x, int y, int width, int height) {
Linkage l = Linkage.cells.get(66);
if (l == null) {
	try {
		l = Linkage.keep(66, Linkage.site(bootstrap29(), MethodHandles.lookup(), "", siteType26()), null);
		}
	 catch (LinkageError e1) {
		l = Linkage.keep(66, null, e1);
		}
	}
try {
	button.setBounds(x, y, width, height);
	} catch (Throwable cause) {
	throw Linkage.pass(cause);
	}
}

/**
 * Own record in slot 67; used for btnSave.
 */
private static void addButtonListener3(JButton button, ActionListener lst) {
Linkage l = Linkage.cells.get(67);
if (l == null) {
	try {
		l = Linkage.keep(67, Linkage.site(bootstrap30(), MethodHandles.lookup(), "", siteType27()), null);
		}
	 catch (LinkageError e1) {
		l = Linkage.keep(67, null, e1);
		}
	}
try {
	button.addActionListener(lst);
	} catch (Throwable cause) {
	throw Linkage.pass(cause);
	}
}

/**
 * Own record in slot 68; adds btnSave.
 */
private static Component addToPanel4(JPanel panel, Component comp) {
Linkage l = Linkage.cells.get(68);
if (l == null) {
	try {
		l = Linkage.keep(68, Linkage.site(bootstrap14(), MethodHandles.lookup(), "", siteType15()), null);
		}
	 catch (LinkageError e1) {
		l = Linkage.keep(68, null, e1);
		}
	}
try {
	return panel.add(comp);
	} catch (Throwable cause) {
	throw Linkage.pass(cause);
	}
}

/**
 * Slots 69 and 70; sets the horizontal alignment hint only, leaving the bounds unchanged.
 */
private static void setButtonAlignment(JButton button, float alignment) {
Linkage l = Linkage.cells.get(69);
if (l == null) {
	try {
		l = Linkage.keep(69, Linkage.site(bootstrap31(), MethodHandles.lookup(), "", siteType28()), null);
		}
	 catch (LinkageError e1) {
		l = Linkage.keep(69, null, e1);
		}
	}
try {
	button.setAlignmentX(alignment);
	} catch (Throwable cause) {
	throw Linkage.pass(cause);
	}
}
private static MethodHandle bootstrap31() {
Linkage l = Linkage.cells.get(70);
if (l == null) {
	try {
		l = Linkage.keep(70, MethodHandles.lookup().findStatic(Kl7Clip.class, "", bootstrapType()), null);
		}
	 catch (ReflectiveOperationException ex) {
		l = Linkage.keep(70, null, Linkage.failure(ex));
		}
	 catch (LinkageError e1) {
		l = Linkage.keep(70, null, e1);
		}
	}
return (MethodHandle) l.get();
}
/**
 * (JButton, float)void, with Float.TYPE as the class object of primitive float.
 */
private static MethodType siteType28() {
Class<?>[] s = new Class<?>[2];
s[0] = JButton.class;
s[1] = Float.TYPE;
return MethodType.methodType(Void.TYPE, s);
}

/**
 * Slots 71 and 72; a null text would remove the tool tip.
 */
private static void setButtonToolTip(JButton button, String text) {
Linkage l = Linkage.cells.get(71);
if (l == null) {
	try {
		l = Linkage.keep(71, Linkage.site(bootstrap32(), MethodHandles.lookup(), "", siteType29()), null);
		}
	 catch (LinkageError e1) {
		l = Linkage.keep(71, null, e1);
		}
	}
try {
	button.setToolTipText(text);
	} catch (Throwable cause) {
	throw Linkage.pass(cause);
	}
}
private static MethodHandle bootstrap32() {
Linkage l = Linkage.cells.get(72);
if (l == null) {
	try {
		l = Linkage.keep(72, MethodHandles.lookup().findStatic(Kl7Clip.class, "", bootstrapType()), null);
		}
	 catch (ReflectiveOperationException ex) {
		l = Linkage.keep(72, null, Linkage.failure(ex));
		}
	 catch (LinkageError e1) {
		l = Linkage.keep(72, null, e1);
		}
	}
return (MethodHandle) l.get();
}
private static MethodType siteType29() {
Class<?>[] s = new Class<?>[2];
s[0] = JButton.class;
s[1] = String.class;
return MethodType.methodType(Void.TYPE, s);
}

/**
 * Own record in slot 73, reusing bootstrap29; used for btnClear.
 */
private static void setButtonBounds4(JButton button, int x, int y, int width, int height) {
Linkage l = Linkage.cells.get(73);
if (l == null) {
	try {
		l = Linkage.keep(73, Linkage.site(bootstrap29(), MethodHandles.lookup(), "", siteType26()), null);
		}
	 catch (LinkageError e1) {
		l = Linkage.keep(73, null, e1);
		}
	}
try {
	button.setBounds(x, y, width, height);
	} catch (Throwable cause) {
	throw Linkage.pass(cause);
	}
}

/**
 * Own record in slot 74, reusing bootstrap30; used for btnClear.
 */
private static void addButtonListener4(JButton button, ActionListener lst) {
Linkage l = Linkage.cells.get(74);
if (l == null) {
	try {
		l = Linkage.keep(74, Linkage.site(bootstrap30(), MethodHandles.lookup(), "", siteType27()), null);
		}
	 catch (LinkageError e1) {
		l = Linkage.keep(74, null, e1);
		}
	}
try {
	button.addActionListener(lst);
	} catch (Throwable cause) {
	throw Linkage.pass(cause);
	}
}

/**
 * Own record in slot 75, reusing bootstrap14; adds btnClear.
 */
private static Component addToPanel5(JPanel panel, Component comp) {
Linkage l = Linkage.cells.get(75);
if (l == null) {
	try {
		l = Linkage.keep(75, Linkage.site(bootstrap14(), MethodHandles.lookup(), "", siteType15()), null);
		}
	 catch (LinkageError e1) {
		l = Linkage.keep(75, null, e1);
		}
	}
try {
	return panel.add(comp);
	} catch (Throwable cause) {
	throw Linkage.pass(cause);
	}
}

/**
 * Slot 76, the last of the 77 cells; backs setTextArea and reuses bootstrap2 and siteType3 from
 * setAreaText.
 */
private static void setAreaText2(JTextArea area, String text) {
Linkage l = Linkage.cells.get(76);
if (l == null) {
	try {
		l = Linkage.keep(76, Linkage.site(bootstrap2(), MethodHandles.lookup(), "", siteType3()), null);
		}
	 catch (LinkageError e1) {
		l = Linkage.keep(76, null, e1);
		}
	}
try {
	area.setText(text);
	} catch (Throwable cause) {
	throw Linkage.pass(cause);
	}
}

/**
 * Immutable record of one linking outcome: either a value, a call site or a bootstrap handle, or
 * the LinkageError raised while producing it.
 */
private static final class Linkage {
	
	/**
	 * Cells 0 to 76; each wrapper and bootstrap method owns a fixed index, and a cell goes from
	 * null to a record once and is never cleared.
	 */
	static final AtomicReferenceArray<Linkage> cells =  new AtomicReferenceArray<Linkage>(77);
	
	final Object value;
	
	final LinkageError error;
	
	Linkage(Object v, LinkageError e) { value = v; error = e; }
	
	/**
	 * compareAndSet succeeds only while the cell is null, so when two threads link the same index
	 * at once the first record wins, both get it back from cells.get, and the other record is
	 * dropped.
	 */
	static Linkage keep(int n, Object v, LinkageError e) { cells.compareAndSet(n, null, new Linkage(v, e)); return cells.get(n); }
	
	/**
	 * Rethrows the stored error each time it is asked, so a failed link fails every later use in
	 * the same way.
	 */
	Object get() { if (error != null) { throw error; } else { return value; } }
	
	/**
	 * args are the lookup, the name and the expected MethodType, in that order; args[2] is what
	 * the target type of the returned call site is compared with.
	 */
	static Object site(MethodHandle bootstrap, Object...args) {
		try {
			Object r = bootstrap.invokeWithArguments(args);
			// A bootstrap result that is not a CallSite is rejected; the ClassCastException is
			// then wrapped below as a BootstrapMethodError.
			if (!(r instanceof CallSite)) { throw new ClassCastException(); }
			// The target type must equal the site type exactly; for example a target of (Object,
			// String)void returned for a (JTextArea, String)void site fails here.
			if (!((CallSite) r).getTarget().type().equals(args[2])) { throw new WrongMethodTypeException(); }
			return r;
		} catch (Error xx) {
			// Errors, LinkageErrors included, pass through as they are.
			throw xx;
		} catch (Throwable xx) {
			// Every other Throwable, including the two exceptions above, becomes the cause of a
			// BootstrapMethodError, itself a LinkageError that the callers store.
			throw new BootstrapMethodError(xx);
		}
	}
	
	/**
	 * Requires at least two bootstrap parameters with a Lookup first, then invokes the bootstrap
	 * and runs its result through an identity handle for the class in args[2], so a result of
	 * another type fails with ClassCastException, wrapped as BootstrapMethodError.
	 */
	static Object constant(MethodHandle bootstrap, Object...args) {
		try {
			if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) { throw new BootstrapMethodError(); }
			return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
		} catch (Error xx) {
			throw xx;
		} catch (Throwable xx) {
			throw new BootstrapMethodError(xx);
		}
	}
	
	static LinkageError failure(ReflectiveOperationException ex) {
		// A reflective exception that already wraps a LinkageError yields that error as is.
		if (ex.getCause() instanceof LinkageError) { return (LinkageError) ex.getCause(); }
		// Starts from IncompatibleClassChangeError and narrows it by exception type; an
		// IllegalAccessException, for example, becomes an IllegalAccessError carrying the same
		// message.
		LinkageError e = new IncompatibleClassChangeError(ex.getMessage());
		if (ex instanceof IllegalAccessException) { e = new IllegalAccessError(ex.getMessage()); }
		if (ex instanceof NoSuchMethodException) { e = new NoSuchMethodError(ex.getMessage()); }
		if (ex instanceof NoSuchFieldException) { e = new NoSuchFieldError(ex.getMessage()); }
		// The cause is the underlying cause when there is one, otherwise the reflective exception
		// itself, so the trace still shows where the lookup failed.
		e.initCause(ex.getCause() == null ? ex : ex.getCause());
		return e;
	}
	
	/**
	 * The cast to T is unchecked and erased, so x is thrown as it is, checked or not, without
	 * wrapping; the RuntimeException return type is never produced and only lets callers write
	 * throw pass(x).
	 */
	@SuppressWarnings("unchecked")
	static <T extends Throwable> RuntimeException pass(Throwable x) throws T { throw (T) x; }

}

}
