/*
 * Exercises the rewiring window, which writes a file of 13 rotor wirings drawn either at random or
 * from a password. generate clicks the source button, optionally types the password, puts the
 * output path in the file field and clicks Generate, all on the event thread. The file is then
 * read back with readWirings, which returns null for the wrong line count, bad numbers or a
 * missing file. RndXtea is checked separately as a password-keyed number source.
 */
package gui;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.EventQueue;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class KL7RewireTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private KL7Rewire rw;

	@Before
	public void setUp() throws Exception {
		EventQueue.invokeAndWait(() -> rw = new KL7Rewire());
	}

	@After
	public void tearDown() throws Exception {
		EventQueue.invokeAndWait(() -> rw.dispose());
	}

	private void click(String text) throws Exception {
		EventQueue.invokeAndWait(() -> {
			// Only direct children of the content pane are searched. A fail inside the task
			// reaches the test as an exception from invokeAndWait.
			for (Component c : rw.getContentPane().getComponents()) {
				if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
					((AbstractButton) c).doClick();
					return;
				}
			}
			fail("no button " + text);
		});
	}

	/** Types the output path into the file field (the text field that is not the password field). */
	private void setFile(File f) throws Exception {
		EventQueue.invokeAndWait(() -> {
			for (Component c : rw.getContentPane().getComponents()) {
				// The password field would also pass the instanceof check, so it is skipped by
				// identity.
				if (c instanceof JTextField && c != KL7Rewire.getPwdField(rw)) {
					((JTextField) c).setText(f.getPath());
				}
			}
		});
	}

	private File generate(String source, String password) throws Exception {
		File f = tmp.newFile();
		click(source);
		if (password != null) {
			EventQueue.invokeAndWait(() -> KL7Rewire.getPwdField(rw).setText(password));
		}
		setFile(f);
		EventQueue.invokeAndWait(() -> rw.setVisible(true));
		click("Generate");
		// A successful Generate is expected to hide the window.
		assertFalse(rw.isVisible());
		return f;
	}

	@Test
	public void rndWritesWiringFile() throws Exception {
		File f = generate("Random", null);
		int[][] w = KL7Rewire.readWirings(f);
		assertNotNull(w);
		assertEquals(13, w.length);
		assertEquals(13, Files.readAllLines(f.toPath()).size());
		// Two random runs are expected to give different wirings.
		assertFalse(Arrays.deepEquals(w, KL7Rewire.readWirings(generate("Random", null))));
	}

	@Test
	public void pwdSameWordSameFile() throws Exception {
		File a = generate("Password", "tiger");
		// The password field is empty again after Generate.
		assertEquals("", KL7Rewire.getPwdField(rw).getText());
		File b = generate("Password", "tiger");
		File c = generate("Password", "lion");
		assertNotNull(KL7Rewire.readWirings(a));
		// The same password gives byte-identical files, and another password gives a different
		// file.
		assertArrayEquals(Files.readAllBytes(a.toPath()), Files.readAllBytes(b.toPath()));
		assertFalse(Arrays.equals(Files.readAllBytes(a.toPath()), Files.readAllBytes(c.toPath())));
	}

	@Test
	public void rndLocksPasswordField() throws Exception {
		click("Password");
		// Password makes the field editable; Random then locks it and clears the typed text.
		assertTrue(KL7Rewire.getPwdField(rw).isEditable());
		EventQueue.invokeAndWait(() -> KL7Rewire.getPwdField(rw).setText("x"));
		click("Random");
		assertFalse(KL7Rewire.getPwdField(rw).isEditable());
		assertEquals("", KL7Rewire.getPwdField(rw).getText());
	}

	@Test
	public void cancelHides() throws Exception {
		EventQueue.invokeAndWait(() -> rw.setVisible(true));
		click("Cancel");
		assertFalse(rw.isVisible());
	}

	private File write(String text) throws Exception {
		File f = tmp.newFile();
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return f;
	}

	@Test
	public void readWiringsRefusesNonWirings() throws Exception {
		// Builds the identity wiring 0 1 ... 35 as one line. Thirteen copies are accepted, so each
		// rejection below comes from the one change made.
		StringBuilder id = new StringBuilder();
		for (int i = 0; i < 36; i++) {
			id.append(i).append(' ');
		}
		String line = id.toString().trim() + "\n";
		assertNotNull(KL7Rewire.readWirings(write(line.repeat(13))));
		assertNull(KL7Rewire.readWirings(write(line.repeat(12))));
		assertNull(KL7Rewire.readWirings(write(line.repeat(14))));
		// 34 in place of 35 repeats a value, 36 is out of range, x is not a number, and dropping "
		// 35" leaves only 35 numbers.
		assertNull(KL7Rewire.readWirings(write(line.repeat(12) + line.replace("35", "34"))));
		assertNull(KL7Rewire.readWirings(write(line.repeat(12) + line.replace("35", "36"))));
		assertNull(KL7Rewire.readWirings(write(line.repeat(12) + line.replace("35", "x"))));
		assertNull(KL7Rewire.readWirings(write(line.repeat(12) + line.replace(" 35", ""))));
		assertNull(KL7Rewire.readWirings(new File(tmp.getRoot(), "missing")));
	}

	@Test
	public void rndXteaIsDeterministic() {
		// Two generators keyed with the same password give the same 20 ints. Setting the password
		// again restarts the sequence, and another password gives a different first value.
		RndXtea a = new RndXtea(), b = new RndXtea();
		a.setPassword("secret");
		b.setPassword("secret");
		int[] x = new int[20], y = new int[20];
		for (int i = 0; i < 20; i++) {
			x[i] = a.nextInt();
			y[i] = b.nextInt();
		}
		assertArrayEquals(x, y);
		a.setPassword("secret");
		assertEquals(x[0], a.nextInt());
		b.setPassword("other");
		assertNotEquals(x[0], b.nextInt());
	}

	/**
	 * nextInt before any setPassword must throw IllegalStateException.
	 */
	@Test(expected = IllegalStateException.class)
	public void rndXteaNeedsPassword() {
		new RndXtea().nextInt();
	}
}
