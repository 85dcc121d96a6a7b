/*
 * Drives the message-key dialog of a fresh simulator window against that window's cipher box. Keys
 * go into the dialog's field one character at a time on the event thread, the set button is
 * clicked, and the box is then used to encipher or decipher. Both windows are disposed after each
 * test.
 */
package gui;

import static org.junit.Assert.*;

import java.awt.EventQueue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import kl7.Box;
import kl7.BoxMode;

public class MsgKeySetTest {
	private KL7Sim sim;
	private MsgKeySet ms;
	private Box box;

	@Before
	public void setUp() throws Exception {
		EventQueue.invokeAndWait(() -> {
			sim = new KL7Sim();
			ms = sim.getMsgKeySet();
			box = sim.getBox();
		});
	}

	@After
	public void tearDown() throws Exception {
		EventQueue.invokeAndWait(() -> {
			ms.dispose();
			sim.dispose();
		});
	}

	/** Types the characters one by one, as keys do. */
	private String type(String keys) throws Exception {
		EventQueue.invokeAndWait(() -> {
			for (char c : keys.toCharArray()) {
				// replaceSelection goes through the field's document as a keystroke does, so
				// whatever filter the field has acts on each character.
				ms.keyField.replaceSelection(String.valueOf(c));
			}
		});
		return ms.keyField.getText();
	}

	private void setKey(String keys) throws Exception {
		EventQueue.invokeAndWait(() -> {
			ms.keyField.setText("");
			ms.setVisible(true);
		});
		type(keys);
		EventQueue.invokeAndWait(() -> ms.btnSet.doClick());
		// Clicking the set button is expected to close the dialog.
		assertFalse(ms.isVisible());
	}

	@Test
	public void sameKeyDeciphersWhatItEnciphered() throws Exception {
		String plain = "ATTACKATDAWNXX";
		box.setMode(BoxMode.E);
		setKey("kqzmbrt");
		assertEquals("KQZMBRT", ms.keyField.getText());
		assertEquals(BoxMode.E, box.getMode());
		String cipher = box.encipher(plain);
		assertNotEquals(plain, cipher);
		box.setMode(BoxMode.D);
		setKey("KQZMBRT");
		assertEquals(BoxMode.D, box.getMode());
		assertEquals(plain, box.decipher(cipher));
	}

	@Test
	public void keyFilterTakesSevenLettersBesidesPluses() throws Exception {
		// An eighth letter is refused: "ABCDEFGH" leaves "ABCDEFG". A plus is still taken after
		// seven letters, but the X that follows it is not.
		assertEquals("ABCDEFG", type("ABCDEFGH"));
		assertEquals("ABCDEFG+", type("+X"));
		ms.keyField.setText("");
		assertEquals("+AB+CDEFG", type("+AB+CDEFGH"));
		ms.keyField.setText("");
		// Digits and minus signs are dropped.
		assertEquals("AB", type("A1B-"));
		ms.keyField.setText("");
		EventQueue.invokeAndWait(() -> {
			try {
				// One insert of ten lowercase letters must end up like typed keys: cut to the
				// first seven and upper-cased.
				ms.keyField.getDocument().insertString(0, "abcdefghij", null);
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
		assertEquals("ABCDEFG", ms.keyField.getText());
	}
}
