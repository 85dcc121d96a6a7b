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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Test;

import kl7.Box;
import kl7.BoxMode;

public class Kl7AutoTypeTest {

	/** A simulator that records what reaches it: the mode letter before each character. */
	static class RecSim extends KL7Sim {
		static final long serialVersionUID = 1L;
		final StringBuffer got = new StringBuffer();
		final List<Boolean> busy = new ArrayList<>();
		volatile boolean stopped;
		int stopAt = -1;                    // characters after which "Esc" is pressed
		private int count;
		private final Box box;

		RecSim(BoxMode mode) {
			box = new Box() {
				static final long serialVersionUID = 1L;
				@Override public BoxMode getMode() { return mode; }
			};
		}
		@Override Box getBox() { return box; }
		@Override void sendPlain(char c) { take('P', c); }
		@Override void sendEnc(char c) { take('E', c); }
		@Override void sendDec(char c) { take('D', c); }
		@Override boolean isStopped() { return stopped; }
		@Override void setStopped(boolean s) { stopped = s; }
		@Override synchronized void setBusy(boolean b) { busy.add(b); }
		private synchronized void take(char mode, char c) {
			got.append(mode).append(c);
			if (++count == stopAt) {
				stopped = true;
			}
		}
	}

	private static Kl7AutoType window(KL7Sim sim) {
		Kl7AutoType at = new Kl7AutoType(sim);
		at.delay = 5;
		return at;
	}

	private static <T> T find(Container c, Class<T> type, String text) {
		for (Component k : c.getComponents()) {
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

	private static JTextArea area(Kl7AutoType at) {
		return find(at.getContentPane(), JTextArea.class, null);
	}

	private static void click(Kl7AutoType at, String name) throws Exception {
		AbstractButton b = find(at.getContentPane(), AbstractButton.class, name);
		SwingUtilities.invokeAndWait(b::doClick);
	}

	private static void waitFor(RecSim sim, int length) throws InterruptedException {
		for (int i = 0; i < 400 && sim.got.length() < length; i++) {
			Thread.sleep(5);
		}
		Thread.sleep(40);                   // time for characters that should not come
	}

	private static void assertTyped(String expected, BoxMode mode, String text) throws Exception {
		RecSim sim = new RecSim(mode);
		Kl7AutoType at = window(sim);
		area(at).setText(text);
		click(at, "Start");
		waitFor(sim, expected.length());
		assertEquals(expected, sim.got.toString());
	}

	@Test
	public void startTypesTheTextInTheMachinesMode() throws Exception {
		assertTyped("EAEBE EC", BoxMode.E, "ab c");
		assertTyped("DXDY", BoxMode.D, "XY");
		assertTyped("PKPL", BoxMode.P, "kl");
		assertTyped("", BoxMode.O, "ABC");
	}

	@Test
	public void startDropsWhatTheMachineCannotType() throws Exception {
		assertTyped("PAPBPC", BoxMode.P, "a-b.c!");
	}

	@Test
	public void encipheringMarksTheSimulatorBusyWhileTyping() throws Exception {
		RecSim sim = new RecSim(BoxMode.E);
		Kl7AutoType at = window(sim);
		area(at).setText("ABC");
		click(at, "Start");
		waitFor(sim, 6);
		assertEquals(Arrays.asList(true, false), sim.busy);
	}

	@Test
	public void escStopsTypingMidway() throws Exception {
		for (BoxMode mode : new BoxMode[] { BoxMode.E, BoxMode.D, BoxMode.P }) {
			RecSim sim = new RecSim(mode);
			sim.stopAt = 2;
			sim.stopped = true;             // an earlier Esc: Start clears it
			Kl7AutoType at = window(sim);
			area(at).setText("ABCDEF");
			click(at, "Start");
			waitFor(sim, 4);
			String m = mode.name();
			assertEquals(m + "A" + m + "B", sim.got.toString());
		}
	}

	@Test
	public void interruptStopsEncipheringAndClearsBusy() throws Exception {
		RecSim sim = new RecSim(BoxMode.E);
		Kl7AutoType at = window(sim);
		at.delay = 10000;
		Thread t = new Thread(new Kl7AutoType$EncThread(at, "ABC"));
		t.start();
		waitFor(sim, 2);
		t.interrupt();
		t.join(2000);
		assertFalse(t.isAlive());
		assertEquals("EA", sim.got.toString());
		assertTrue(sim.busy.get(0));
		assertFalse(sim.busy.get(sim.busy.size() - 1));
	}

	@Test
	public void pasteConvertsTheClipboardText() throws Exception {
		Kl7AutoType at = window(new RecSim(BoxMode.P));
		SwingUtilities.invokeAndWait(() -> Toolkit.getDefaultToolkit().getSystemClipboard()
				.setContents(new StringSelection("Hello, World 42!\n"), null));
		click(at, "Paste");
		assertEquals("HELLO WORLD  ", area(at).getText());
	}

	@Test
	public void openReadsTheChosenFileIntoTheArea() throws Exception {
		File f = File.createTempFile("autotype", ".txt");
		f.deleteOnExit();
		Files.write(f.toPath(), "ABC\nDE F\n".getBytes("UTF-8"));
		Kl7AutoType at = window(new RecSim(BoxMode.P));
		at.fileChooser = new JFileChooser() {
			static final long serialVersionUID = 1L;
			@Override public int showOpenDialog(Component parent) { return APPROVE_OPTION; }
			@Override public File getSelectedFile() { return f; }
		};
		click(at, "Open");
		assertEquals("ABCDE F", area(at).getText());
		click(at, "Open");                  // the buffer was emptied after the first read
		assertEquals("ABCDE F", area(at).getText());
	}

	@Test
	public void clearEmptiesAndCloseHides() throws Exception {
		Kl7AutoType at = window(new RecSim(BoxMode.P));
		area(at).setText("ABC");
		click(at, "Clear");
		assertEquals("", area(at).getText());
		SwingUtilities.invokeAndWait(() -> at.setVisible(true));
		click(at, "Close");
		assertFalse(at.isVisible());
	}
}
