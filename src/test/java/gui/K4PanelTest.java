/*
 * Drives the K4Panel dialog of the simulator on the Swing event thread against a Box preset with a
 * known machine key, and checks which buttons keep, change or reset that key. Plain clicks go
 * through EventQueue.invokeAndWait. Buttons that open a JOptionPane are clicked with invokeLater,
 * so the test thread can find the modal pane and answer it. The last test calls Key.validateNRings
 * directly.
 */
package gui;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import kl7.Box;
import kl7.BoxMode;

public class K4PanelTest {
	/**
	 * The key set in setUp: eight rotor numbers and eight offsets, then seven ring numbers and
	 * seven ring offsets. The tests compare the box against these arrays after each action.
	 */
	static final int[] R1 = { 12, 3, 5, 0, 9, 1, 7, 11 }, O1 = { 1, 2, 3, 4, 5, 6, 7, 35 };
	static final int[] N1 = { 11, 2, 4, 6, 8, 10, 1 }, NO1 = { 0, 9, 8, 7, 6, 5, 4 };

	private KL7Sim sim;
	private K4Panel kp;
	private Box box;

	@Before
	public void setUp() throws Exception {
		EventQueue.invokeAndWait(() -> {
			sim = new KL7Sim();
			kp = new K4Panel(sim);
			box = new Box();
			box.setRotors(R1, O1, N1, NO1);
			kp.setBox(box);
			kp.setVisible(true);
		});
		// An empty task queued behind setUp's work lets events posted while showing the panel run
		// before the test starts.
		EventQueue.invokeAndWait(() -> { });
	}

	@After
	public void tearDown() throws Exception {
		EventQueue.invokeAndWait(() -> {
			kp.dispose();
			sim.dispose();
		});
	}

	private AbstractButton button(String text) {
		for (Component c : kp.getContentPane().getComponents()) {
			if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
				return (AbstractButton) c;
			}
		}
		throw new AssertionError("no button " + text);
	}

	private void click(String text) throws Exception {
		EventQueue.invokeAndWait(() -> button(text).doClick());
	}

	/** Clicks on the event thread and answers the option pane that the click opens (fails if none). */
	private void clickAnswering(String text, Object answer) throws Exception {
		AtomicBoolean done = new AtomicBoolean();
		// invokeLater, not invokeAndWait: the click blocks inside the modal option pane, so
		// waiting for it here would never return before the pane is answered.
		EventQueue.invokeLater(() -> {
			button(text).doClick();
			done.set(true);
		});
		JOptionPane pane = null;
		// Polls up to 200 times at 20 ms, about four seconds, for a showing JDialog that holds a
		// JOptionPane.
		for (int i = 0; i < 200 && pane == null; i++) {
			Thread.sleep(20);
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					pane = find(w);
				}
			}
		}
		assertNotNull("no message shown", pane);
		JOptionPane shown = pane;
		// Setting the value closes the pane, which lets the click's handler go on. done turns true
		// once doClick returns, and that is again waited for at most about four seconds.
		EventQueue.invokeAndWait(() -> shown.setValue(answer));
		for (int i = 0; i < 200 && !done.get(); i++) {
			Thread.sleep(20);
		}
		assertTrue(done.get());
	}

	private static JOptionPane find(Container c) {
		for (Component k : c.getComponents()) {
			if (k instanceof JOptionPane) {
				return (JOptionPane) k;
			}
			// Depth-first search; the first recursive call only tests that a pane exists below,
			// the second returns it.
			if (k instanceof Container && find((Container) k) != null) {
				return find((Container) k);
			}
		}
		return null;
	}

	private void assertMachineKey(int[] r, int[] o, int[] n, int[] no) {
		assertArrayEquals(r, box.getRotors());
		assertArrayEquals(o, box.getOffsets());
		assertArrayEquals(n, box.getNRings());
		assertArrayEquals(no, box.getNRingOffsets());
	}

	private int rotorInView(int i) {
		// The selected index is compared with rotor numbers as the box stores them, e.g. 12 for
		// R1[0].
		return kp.rotorBox[i].getSelectedIndex();
	}

	@Test
	public void setReportsRepeatedRotorAndKeepsKey() throws Exception {
		// Index 12 in position 1 repeats R1[0], so Set must show a message, stay open and leave
		// the key unchanged.
		EventQueue.invokeAndWait(() -> kp.rotorBox[1].setSelectedIndex(12));
		clickAnswering("Set", JOptionPane.OK_OPTION);
		assertTrue(kp.isVisible());
		assertMachineKey(R1, O1, N1, NO1);
	}

	@Test
	public void saveRefusedKeepsNothing() throws Exception {
		// Rotor 3 in position 0 repeats R1[1], so Save is refused; Cancel then brings the view of
		// position 0 back to 12.
		EventQueue.invokeAndWait(() -> kp.rotorBox[0].setSelectedIndex(3));
		clickAnswering("Save", JOptionPane.OK_OPTION);
		assertTrue(kp.isVisible());
		click("Cancel");
		assertEquals(12, rotorInView(0));
	}

	@Test
	public void deleteConfirmedResetsMachineKey() throws Exception {
		// Confirming Delete closes the panel and resets the box to rotors 0..7 with zero offsets
		// and rings 1..7 with zero offsets; position 7 then shows 7.
		clickAnswering("Delete", JOptionPane.OK_OPTION);
		assertFalse(kp.isVisible());
		assertMachineKey(new int[] { 0, 1, 2, 3, 4, 5, 6, 7 }, new int[8], new int[] { 1, 2, 3, 4, 5, 6, 7 }, new int[7]);
		assertEquals(7, rotorInView(7));
	}

	@Test
	public void deleteDeclinedKeepsKey() throws Exception {
		// Declining still closes the panel but keeps the key, so position 7 still shows R1[7]=11.
		clickAnswering("Delete", JOptionPane.CANCEL_OPTION);
		assertFalse(kp.isVisible());
		assertMachineKey(R1, O1, N1, NO1);
		assertEquals(11, rotorInView(7));
	}

	@Test
	public void cancelRestoresSavedKey() throws Exception {
		// Rotor and ring in view are changed and the text cleared as a valid Set would do. Cancel
		// must bring back rotor 12 and ring index 10, which goes with N1[0]=11.
		EventQueue.invokeAndWait(() -> {
			kp.rotorBox[0].setSelectedIndex(2);
			kp.ringBox[0].setSelectedIndex(2);
			K4Panel.eraseText(kp); // what Set does once the key is valid
		});
		click("Cancel");
		assertFalse(kp.isVisible());
		assertEquals(12, rotorInView(0));
		assertEquals(10, kp.ringBox[0].getSelectedIndex());
		assertMachineKey(R1, O1, N1, NO1);
	}

	@Test
	public void loadSetsStatesTyped() throws Exception {
		// Mode E is set first to show that Load changes only the positions. They must equal those
		// of a reference Box with the same key set to QWERTYU in mode P, and the key field then
		// shows them.
		box.setMode(BoxMode.E);
		EventQueue.invokeAndWait(() -> K4Panel.getKeyBox(kp).setText("QWERTYU"));
		click("Load");
		assertFalse(kp.isVisible());
		assertEquals(BoxMode.E, box.getMode());
		Box ref = new Box();
		ref.setRotors(R1, O1, N1, NO1);
		ref.setMode(BoxMode.P);
		ref.setKey("QWERTYU");
		assertEquals(ref.getPositions(), box.getPositions());
		assertEquals(box.getPositions(), K4Panel.getKeyBox(kp).getText());
	}

	private static Key rings(int... n) {
		Key k = new Key();
		k.nrings = n;
		return k;
	}

	@Test
	public void validateNRings() {
		// A valid set gives -4. A repeated ring gives the index of its second use: the second 5 is
		// at index 4. Both 0 and 12 give -1.
		assertEquals(-4, rings(11, 2, 4, 6, 8, 10, 1).validateNRings());
		assertEquals(4, rings(1, 5, 3, 4, 5, 6, 7).validateNRings());
		assertEquals(-1, rings(1, 2, 3, 0, 5, 6, 7).validateNRings());
		assertEquals(-1, rings(1, 2, 3, 12, 5, 6, 7).validateNRings());
	}
}
