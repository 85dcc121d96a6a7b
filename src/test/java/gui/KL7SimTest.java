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
		return sim.getKeyListeners()[0];
	}

	private void press(int code, char c) {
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
		while (sim.getBox().getMode() != mode) {
			press(KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED);
		}
	}

	private static String reference(BoxMode mode, String text) {
		Box box = new Box();
		box.setMode(mode);
		return mode == BoxMode.E ? box.encipher(text) : box.decipher(text);
	}

	private String letters() {
		return sim.getOutText() == null ? "" : sim.getOutText().replace(" ", "");
	}

	@Test
	public void startsFromMainAndEnciphersTypedLetters() throws Exception {
		SwingUtilities.invokeAndWait(new KL7SimClosure());
		for (Frame frame : Frame.getFrames()) {
			if (frame instanceof KL7Sim && frame.isShowing()) {
				sim = (KL7Sim) frame;
			}
		}
		assertEquals(BoxMode.O, sim.getBox().getMode());
		type("AB");
		assertEquals("", letters());
		modeTo(BoxMode.E);
		String start = sim.getBox().getPositions();
		type("attackatdawn");
		assertEquals(reference(BoxMode.E, "ATTACKATDAWN"), letters());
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
	public void plainModePrintsAsTypedAndShiftsRegister() throws Exception {
		newSim();
		modeTo(BoxMode.P);
		type("ab");
		assertEquals("AB", sim.getOutField().getText());
		press(KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED);
		assertEquals(Register.FIG, sim.getBox().getRegister());
		press(KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED);
		assertEquals(Register.LET, sim.getBox().getRegister());
		keys().keyTyped(new KeyEvent(sim, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, (char) KeyEvent.VK_DELETE));
		assertNull(sim.getOutText());
		assertEquals("", sim.getOutField().getText());
	}

	@Test
	public void f3TurnsRepeatOnAndAHeldKeyRepeats() throws Exception {
		newSim();
		modeTo(BoxMode.P);
		pressAndClose(KeyEvent.VK_F3);
		assertTrue(sim.isRepeat());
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

	private static JButton find(Container c, String name) {
		for (Component k : c.getComponents()) {
			if (k instanceof JButton && name.equals(((JButton) k).getText())) {
				return (JButton) k;
			}
		}
		throw new AssertionError(name);
	}
}
