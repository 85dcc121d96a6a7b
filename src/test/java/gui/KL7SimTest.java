/*
 * Drives the simulator window KL7Sim by calling its first key listener and its mouse listeners
 * directly, and compares its output with a Box in its default state. Helpers type text, turn the
 * mode with the right-arrow key, close the dialogs a key opens and pick a file in F7's chooser.
 * The tests cover enciphering and deciphering, the letter and figure shift, F3 key repeat, F8's
 * new box and F7 loading a wiring file. They also cover the on-screen keys, the sound button, exit
 * and the labels that open other windows. tearDown disposes every frame so no window carries over.
 */
package gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import kl7.Box;
import kl7.BoxMode;
import kl7.Register;

public class KL7SimTest {
	private KL7Sim sim;

	@After
	public void tearDown() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (Frame frame : Frame.getFrames()) {
				frame.dispose();
			}
		});
	}

	private KL7Sim newSim() throws Exception {
		SwingUtilities.invokeAndWait(() -> sim = new KL7Sim());
		return sim;
	}

	private KeyListener keys() {
		// Only the first registered key listener receives the simulated events.
		return sim.getKeyListeners()[0];
	}

	private void press(int code, char c) {
		// The listener is called directly on the test thread, bypassing the event queue.
		keys().keyPressed(new KeyEvent(sim, KeyEvent.KEY_PRESSED, 0, 0, code, c));
	}

	private void type(String text) {
		for (char c : text.toCharArray()) {
			press(KeyEvent.getExtendedKeyCodeForChar(c), c);
			keys().keyReleased(new KeyEvent(sim, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.getExtendedKeyCodeForChar(c), c));
		}
	}

	/** Presses a key whose action shows a message, and closes the message when it comes. */
	private void pressAndClose(int code) throws Exception {
		// The press runs on its own thread because its handler blocks in a modal message.
		// Meanwhile this thread disposes any showing JDialog every 20 ms until the press returns.
		Thread key = new Thread(() -> press(code, KeyEvent.CHAR_UNDEFINED));
		key.start();
		while (key.isAlive()) {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					SwingUtilities.invokeAndWait(w::dispose);
				}
			}
			key.join(20);
		}
	}

	private void modeTo(BoxMode mode) {
		// The loop ends only if repeated right-arrow presses reach the wanted mode.
		while (sim.getBox().getMode() != mode) {
			press(KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED);
		}
	}

	private static String reference(BoxMode mode, String text) {
		Box box = new Box();
		box.setMode(mode);
		// The expected output comes from a fresh Box. Matching it requires the simulator's box to
		// start from the same settings.
		return mode == BoxMode.E ? box.encipher(text) : box.decipher(text);
	}

	private String letters() {
		// Output without the spaces placed between groups; null output counts as empty.
		return sim.getOutText() == null ? "" : sim.getOutText().replace(" ", "");
	}

	@Test
	public void startsFromMainAndEnciphersTypedLetters() throws Exception {
		// The program is started through KL7SimClosure on the event thread, and the showing KL7Sim
		// frame is picked from the frame list.
		SwingUtilities.invokeAndWait(new KL7SimClosure());
		for (Frame frame : Frame.getFrames()) {
			if (frame instanceof KL7Sim && frame.isShowing()) {
				sim = (KL7Sim) frame;
			}
		}
		// The machine starts in mode O, where typed letters give no output.
		assertEquals(BoxMode.O, sim.getBox().getMode());
		type("AB");
		assertEquals("", letters());
		modeTo(BoxMode.E);
		String start = sim.getBox().getPositions();
		type("attackatdawn");
		assertEquals(reference(BoxMode.E, "ATTACKATDAWN"), letters());
		// Positions advance while enciphering, and the output field groups the letters with
		// spaces.
		assertNotEquals(start, sim.getBox().getPositions());
		assertTrue(sim.getOutField().getText().contains(" "));
	}

	@Test
	public void decipheringFromTheSameSettingsGivesTheTextBack() throws Exception {
		String cipher = reference(BoxMode.E, "ROTORSTEPSONEVERYLETTER");
		newSim();
		modeTo(BoxMode.D);
		type(cipher);
		assertEquals("ROTORSTEPSONEVERYLETTER", letters());
	}

	@Test
	public void spaceAndFiguresTypedInEComeBackInD() throws Exception {
		newSim();
		modeTo(BoxMode.E);
		// The text with its space, the shift up, the figure 9 and the shift down give thirteen
		// cipher letters in all.
		type("jazz k");
		press(KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED);
		type("9");
		press(KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED);
		String cipher = letters();
		assertTrue(cipher.matches("[A-Z]{13}"));
		// Home brings the rotors back to where enciphering started, as the F7 test relies on.
		// Delete as a typed character empties the output, so deciphering starts from nothing.
		press(KeyEvent.VK_HOME, KeyEvent.CHAR_UNDEFINED);
		keys().keyTyped(new KeyEvent(sim, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, (char) KeyEvent.VK_DELETE));
		modeTo(BoxMode.D);
		// Twelve cipher letters leave the box in figures. After the down arrow the last letter is
		// typed, and the output reads "JAZZ K9" with the register back in letters.
		type(cipher.substring(0, 12));
		assertEquals(Register.FIG, sim.getBox().getRegister());
		press(KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED);
		type(cipher.substring(12));
		assertEquals("JAZZ K9", sim.getOutText());
		assertEquals(Register.LET, sim.getBox().getRegister());
	}

	@Test
	public void plainModePrintsAsTypedAndShiftsRegister() throws Exception {
		newSim();
		modeTo(BoxMode.P);
		type("ab");
		assertEquals("AB", sim.getOutField().getText());
		press(KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED);
		assertEquals(Register.FIG, sim.getBox().getRegister());
		press(KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED);
		assertEquals(Register.LET, sim.getBox().getRegister());
		// Delete as a typed character empties both the output text, now null, and the output
		// field.
		keys().keyTyped(new KeyEvent(sim, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, (char) KeyEvent.VK_DELETE));
		assertNull(sim.getOutText());
		assertEquals("", sim.getOutField().getText());
	}

	@Test
	public void f3TurnsRepeatOnAndAHeldKeyRepeats() throws Exception {
		newSim();
		modeTo(BoxMode.P);
		// F3 shows a message, so it goes through pressAndClose.
		pressAndClose(KeyEvent.VK_F3);
		assertTrue(sim.isRepeat());
		// K is held 400 ms before release. With repeat on, the repeat thread adds more Ks, waited
		// for up to one second after release.
		press(KeyEvent.VK_K, 'K');
		Thread.sleep(400);
		keys().keyReleased(new KeyEvent(sim, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_K, 'K'));
		sim.getRepeatThread().join(1000);
		assertTrue(letters(), letters().matches("KK+"));
		pressAndClose(KeyEvent.VK_F3);
		assertFalse(sim.isRepeat());
	}

	@Test
	public void f8PutsANewBoxWithTheSameSettings() throws Exception {
		newSim();
		modeTo(BoxMode.E);
		type("MOVE");
		Box old = sim.getBox();
		String positions = old.getPositions();
		// F8 replaces the Box object but carries over its positions and mode.
		pressAndClose(KeyEvent.VK_F8);
		assertNotSame(old, sim.getBox());
		assertEquals(positions, sim.getBox().getPositions());
		assertEquals(BoxMode.E, sim.getBox().getMode());
	}

	@Test
	public void onScreenKeyTypesWhenClicked() throws Exception {
		newSim();
		modeTo(BoxMode.P);
		JButton q = find(sim.getContentPane(), "Q");
		// A press and release on the on-screen Q button; the empty invokeAndWait lets work the
		// listeners queued run before the check.
		for (java.awt.event.MouseListener l : q.getMouseListeners()) {
			l.mousePressed(new MouseEvent(q, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false));
			l.mouseReleased(new MouseEvent(q, MouseEvent.MOUSE_RELEASED, 0, 0, 1, 1, 1, false));
		}
		SwingUtilities.invokeAndWait(() -> { });
		assertEquals("Q", letters());
	}

	@Test
	public void soundButtonTurnsTheMachineSoundOnAndOff() throws Exception {
		newSim();
		modeTo(BoxMode.P);
		// Each click toggles sound, and soundRun must run only while sound is on.
		SwingUtilities.invokeAndWait(sim.getSoundButton()::doClick);
		assertTrue(sim.isSoundOn());
		assertTrue(sim.soundRun.isRunning());
		SwingUtilities.invokeAndWait(sim.getSoundButton()::doClick);
		assertFalse(sim.isSoundOn());
		assertFalse(sim.soundRun.isRunning());
	}

	@Test
	public void exitEndsTheProgram() throws Exception {
		newSim();
		SecurityManager manager = System.getSecurityManager();
		// ExitTrap turns System.exit into an exception. The finally block restores the earlier
		// manager, and reaching the final throw means no exit happened.
		System.setSecurityManager(new ExitTrap());
		try {
			find(sim.getContentPane(), "EXIT").getActionListeners()[0].actionPerformed(null);
		} catch (ExitTrap.Exit e) {
			assertEquals(0, e.status);
			return;
		} finally {
			System.setSecurityManager(manager);
		}
		throw new AssertionError("did not exit");
	}

	private void click(Component c) {
		for (java.awt.event.MouseListener l : c.getMouseListeners()) {
			l.mouseClicked(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
		}
	}

	@Test
	public void labelsOpenTheKeyWindowsAndTurnTheMode() throws Exception {
		newSim();
		// In the starting mode O the key and auto-type labels open nothing, while K4 opens at
		// once. One click on the mode label moves to P, after which both windows open.
		click(sim.getKeyLabel());
		click(sim.getAutoLabel());
		assertFalse(sim.getMsgKeySet().isVisible() || sim.getAutoType().isVisible());
		click(sim.getK4Label());
		assertTrue(sim.getK4Panel().isVisible());
		click(sim.getModeLabel());
		assertEquals(BoxMode.P, sim.getBox().getMode());
		click(sim.getKeyLabel());
		assertTrue(sim.getMsgKeySet().isVisible());
		click(sim.getAutoLabel());
		assertTrue(sim.getAutoType().isVisible());
	}

	@Test
	public void helpKeyAndLabelsOpenInfoAndCodebook() throws Exception {
		newSim();
		press(KeyEvent.VK_F1, KeyEvent.CHAR_UNDEFINED);
		assertTrue(sim.getInfo().isVisible());
		// A click on the info window's content hides it.
		click(sim.getInfo().getContentPane());
		assertFalse(sim.getInfo().isVisible());
		click(sim.getInfoLabel());
		assertTrue(sim.getInfo().isVisible());
		press(KeyEvent.VK_F2, KeyEvent.CHAR_UNDEFINED);
		assertTrue(sim.getCodebook().isVisible());
		SwingUtilities.invokeAndWait(() -> find(sim.getContentPane(), "REWIRE").doClick());
		assertTrue(sim.getRewire().isVisible());
	}

	/** F7 with the file chosen in its chooser; the message that follows is closed. */
	private void loadWith(java.io.File file) throws Exception {
		// Like pressAndClose, but a dialog holding a JFileChooser is answered with the given file;
		// any other dialog is disposed.
		Thread key = new Thread(() -> press(KeyEvent.VK_F7, KeyEvent.CHAR_UNDEFINED));
		key.start();
		while (key.isAlive()) {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					javax.swing.JFileChooser chooser = findChooser((JDialog) w);
					SwingUtilities.invokeAndWait(chooser == null ? w::dispose : () -> {
						chooser.setSelectedFile(file);
						chooser.approveSelection();
					});
				}
			}
			key.join(20);
		}
	}

	private static javax.swing.JFileChooser findChooser(Container c) {
		for (Component k : c.getComponents()) {
			if (k instanceof javax.swing.JFileChooser) {
				return (javax.swing.JFileChooser) k;
			}
			if (k instanceof Container && findChooser((Container) k) != null) {
				return findChooser((Container) k);
			}
		}
		return null;
	}

	@Test
	public void f7LoadsAWiringFileAndF8GoesBackToTheOwnWirings() throws Exception {
		java.io.File wiring = java.io.File.createTempFile("wiring", ".txt");
		wiring.deleteOnExit();
		// Writes 13 wirings from a Random seeded with 7 to a temporary file.
		KL7Rewire.writeWirings(wiring, KL7Rewire.makeWirings(new java.util.Random(7)));
		newSim();
		// A missing file leaves the title empty; the real file puts its name in the title.
		loadWith(new java.io.File(wiring.getPath() + ".none"));
		assertTrue(sim.getTitle().isEmpty());
		loadWith(wiring);
		assertEquals(wiring.getName(), sim.getTitle());
		modeTo(BoxMode.E);
		String own = reference(BoxMode.E, "WIREDMESSAGE");
		type("WIREDMESSAGE");
		String cipher = letters();
		// The loaded wirings must change the cipher of the same text.
		assertNotEquals(own, cipher);
		modeTo(BoxMode.D);
		press(KeyEvent.VK_HOME, KeyEvent.CHAR_UNDEFINED);
		type(cipher);
		// After Home, the deciphered text is appended after the cipher letters already in the
		// output.
		assertEquals("WIREDMESSAGE", letters().substring(cipher.length()));
		// F8 goes back to the project's own wirings and empties the title. After Home and clearing
		// the output, the same text enciphers as the reference Box does.
		pressAndClose(KeyEvent.VK_F8);
		assertTrue(sim.getTitle().isEmpty());
		press(KeyEvent.VK_HOME, KeyEvent.CHAR_UNDEFINED);
		modeTo(BoxMode.E);
		keys().keyTyped(new KeyEvent(sim, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, (char) KeyEvent.VK_DELETE));
		type("WIREDMESSAGE");
		assertEquals(own, letters());
	}

	private static JButton find(Container c, String name) {
		for (Component k : c.getComponents()) {
			if (k instanceof JButton && name.equals(((JButton) k).getText())) {
				return (JButton) k;
			}
		}
		throw new AssertionError(name);
	}
}
