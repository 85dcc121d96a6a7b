/*
 * Tests the auto-type window, which takes text from its area, the clipboard or a file, converts it
 * to the machine's characters and types it into the simulator one letter per delay. open builds a
 * fresh KL7Sim, sets the box mode and shortens the delay. type fills the area, clicks Start and
 * waits until enough letters arrive. Outputs are compared with a fresh Box. The Esc test checks
 * that setStopped ends typing partway and that Start clears a stop left from before.
 */
package gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import kl7.Box;
import kl7.BoxMode;

public class Kl7AutoTypeTest {

	private static final String PLAIN = "PACK 12 JUGS AND ATTACK AT DAWN";

	private KL7Sim sim;
	private Kl7AutoType at;

	private void open(BoxMode mode, long delay) throws Exception {
		SwingUtilities.invokeAndWait(() -> sim = new KL7Sim());
		// The mode is set on the box directly, before any typing starts.
		sim.getBox().setMode(mode);
		at = sim.getAutoType();
		// A short delay between letters keeps the tests fast; the Esc test uses 30 so typing can
		// be caught midway.
		at.delay = delay;
	}

	@After
	public void dispose() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			at.dispose();
			sim.dispose();
		});
	}

	private static <T> T find(Container c, Class<T> type, String text) {
		for (Component k : c.getComponents()) {
			// The cast to AbstractButton happens only when text is given, so text must be null for
			// other types such as JTextArea.
			if (type.isInstance(k) && (text == null || text.equals(((AbstractButton) k).getText()))) {
				return type.cast(k);
			}
			if (k instanceof Container) {
				T t = find((Container) k, type, text);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	private JTextArea area() {
		return find(at.getContentPane(), JTextArea.class, null);
	}

	private void click(String name) throws Exception {
		AbstractButton b = find(at.getContentPane(), AbstractButton.class, name);
		SwingUtilities.invokeAndWait(b::doClick);
	}

	/** The output so far without the spaces (between cipher groups). */
	private String out() {
		String text = sim.getOutText();
		return text == null ? "" : text.replace(" ", "");
	}

	/** Waits (bounded) until the output has at least {@code length} letters, then a little for any surplus. */
	private void waitFor(int length) throws InterruptedException {
		// Polls every 5 ms, at most 400 times (about two seconds). The extra 40 ms lets any
		// surplus letters show up in the comparison.
		for (int i = 0; i < 400 && out().length() < length; i++) {
			Thread.sleep(5);
		}
		Thread.sleep(40);
	}

	private String type(BoxMode mode, String text, int letters) throws Exception {
		open(mode, 5);
		SwingUtilities.invokeAndWait(() -> area().setText(text));
		click("Start");
		waitFor(letters);
		return sim.getOutText();
	}

	private static String reference(String text) {
		Box box = new Box();
		box.setMode(BoxMode.E);
		return box.encipher(text);
	}

	@Test
	public void startEnciphersTheTextInGroupsOfFive() throws Exception {
		String cipher = reference(PLAIN);
		// Punctuation in the input is dropped, so this text must encipher as PLAIN does. The
		// output is grouped in fives separated by spaces.
		String got = type(BoxMode.E, "Pack 12 jugs, and attack at dawn!", cipher.length());
		assertEquals(cipher, got.replace(" ", ""));
		assertTrue(got.startsWith(cipher.substring(0, 5) + " " + cipher.substring(5, 10) + " "));
	}

	@Test
	public void startDeciphersTheCipherBack() throws Exception {
		// Deciphering the reference cipher gives PLAIN with its spaces back, so the wait counts
		// only its letters.
		assertEquals(PLAIN, type(BoxMode.D, reference(PLAIN), PLAIN.replace(" ", "").length()));
	}

	@Test
	public void startPrintsTheConvertedTextInModeP() throws Exception {
		// Letters are raised to capitals and the dash and full stop vanish, leaving four letters
		// and one space.
		assertEquals("AB CD", type(BoxMode.P, "ab c-d.", 4));
	}

	@Test
	public void escStopsTypingMidway() throws Exception {
		for (BoxMode mode : new BoxMode[] { BoxMode.E, BoxMode.D, BoxMode.P }) {
			open(mode, 30);
			sim.setStopped(true);               // an earlier Esc: Start clears it
			SwingUtilities.invokeAndWait(() -> area().setText(PLAIN));
			click("Start");
			// Waits for at least two letters, then stops. After 150 ms the count must lie between
			// 2 and the full length, and a further 60 ms must add nothing.
			for (int i = 0; i < 400 && out().length() < 2; i++) {
				Thread.sleep(2);
			}
			sim.setStopped(true);
			Thread.sleep(150);                  // several delays: the thread has ended
			int typed = out().length();
			assertTrue(mode + ": " + typed, typed >= 2 && typed < PLAIN.length());
			Thread.sleep(60);
			assertEquals(typed, out().length());
			dispose();
		}
	}

	@Test
	public void pasteConvertsTheClipboardText() throws Exception {
		open(BoxMode.P, 5);
		SwingUtilities.invokeAndWait(() -> Toolkit.getDefaultToolkit().getSystemClipboard()
				.setContents(new StringSelection("Hello, World 42!\n"), null));
		click("Paste");
		// Capitals, punctuation gone, and a single trailing space where "!\n" ended the text.
		assertEquals("HELLO WORLD 42 ", area().getText());
	}

	@Test
	public void openReadsTheChosenFileIntoTheArea() throws Exception {
		File f = File.createTempFile("autotype", ".txt");
		f.deleteOnExit();
		Files.write(f.toPath(), "ABC\nDE F\n".getBytes("UTF-8"));
		open(BoxMode.P, 5);
		// This chooser approves at once and returns the temp file, so Open runs without a dialog.
		at.fileChooser = new JFileChooser() {
			static final long serialVersionUID = 1L;
			@Override public int showOpenDialog(Component parent) { return APPROVE_OPTION; }
			@Override public File getSelectedFile() { return f; }
		};
		click("Open");
		// Line breaks are removed, so "ABC\nDE F\n" reads as "ABCDE F"; a second Open gives the
		// same text, not doubled.
		assertEquals("ABCDE F", area().getText());
		click("Open");                      // the buffer was emptied after the first read
		assertEquals("ABCDE F", area().getText());
	}

	@Test
	public void clearEmptiesAndCloseHides() throws Exception {
		open(BoxMode.P, 5);
		SwingUtilities.invokeAndWait(() -> area().setText("ABC"));
		click("Clear");
		assertEquals("", area().getText());
		SwingUtilities.invokeAndWait(() -> at.setVisible(true));
		click("Close");
		assertFalse(at.isVisible());
	}
}
