/*
 * Checks the codebook window without showing it. make fills the from and days fields and clicks
 * Make, after which keys and rotorNumbers hold one entry per day. The tests cover save and load
 * through a temporary file and the ranges every generated key keeps. They also check that bad
 * dates, counts and files are refused, and that a failed load leaves the current book as it was.
 */
package gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class KL7CodebookTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private KL7Codebook make(String from, String days) {
		KL7Codebook book = new KL7Codebook();
		book.fromField.setText(from);
		book.daysField.setText(days);
		book.btnMake.doClick();
		return book;
	}

	@Test
	public void makeSaveAndLoadBack() throws Exception {
		// Five days starting two days before the end of a leap-year February: index 2 is the 29th,
		// index 3 falls in month 03, and the fifth day's date followed by a tab appears in the
		// text.
		KL7Codebook book = make("2024-02-27", "5");
		assertEquals(5, book.keys.size());
		File file = tmp.newFile("book.txt");
		// what the Save and Load buttons do with the file chosen in their JFileChooser
		assertTrue(book.save(file));
		KL7Codebook loaded = new KL7Codebook();
		assertTrue(loaded.load(file));
		assertEquals(book.text(), loaded.text());
		// The saved file is exactly text() in UTF-8, and after load both text() and the text area
		// show it.
		assertEquals(book.text(), new String(Files.readAllBytes(file.toPath()), "UTF-8"));
		assertEquals(book.text(), loaded.textArea.getText());
		assertEquals("2024", loaded.keys.get(2).year);
		assertEquals("29", loaded.keys.get(2).day);
		assertEquals("03", loaded.keys.get(3).mon);
		assertTrue(book.text().contains("2024-03-02\t"));
	}

	@Test
	public void generatedKeysAreValid() {
		// Forty days from today. Each key must have eight distinct rotors in 1..13, offsets in
		// 0..35, rings that validateNRings accepts and ring offsets in 1..36. Each also needs a
		// five-letter and a five-digit indicator.
		KL7Codebook book = make(LocalDate.now().toString(), "40");
		assertEquals(40, book.keys.size());
		for (int k = 0; k < 40; k++) {
			Key key = book.keys.get(k);
			int[] rotors = book.rotorNumbers.get(k);
			assertEquals(8, rotors.length);
			assertTrue(KL7Codebook.distinct(rotors));
			for (int i = 0; i < 8; i++) {
				assertTrue(rotors[i] >= 1 && rotors[i] <= 13);
				assertTrue(key.offsets[i] >= 0 && key.offsets[i] < 36);
			}
			assertEquals(-4, key.validateNRings());
			for (int i = 0; i < 7; i++) {
				assertTrue(key.noffs[i] >= 1 && key.noffs[i] <= 36);
			}
			assertTrue(key.sysInd[0].matches("[A-Z]{5}"));
			assertTrue(key.sysInd[1].matches("[0-9]{5}"));
		}
	}

	@Test
	public void badInputMakesNothing() {
		// A month 13, a zero count and a non-number each leave keys empty; an empty book refuses
		// to save.
		assertTrue(make("2024-13-01", "5").keys.isEmpty());
		assertTrue(make("2024-01-01", "0").keys.isEmpty());
		assertTrue(make("2024-01-01", "x").keys.isEmpty());
		assertFalse(new KL7Codebook().save(new File(tmp.getRoot(), "empty.txt")));
	}

	private File write(String name, String text) throws Exception {
		File file = tmp.newFile(name);
		Files.write(file.toPath(), text.getBytes("UTF-8"));
		return file;
	}

	@Test
	public void loadRejectsBadFilesAndKeepsTheBook() throws Exception {
		KL7Codebook book = make("2024-01-01", "2");
		String before = book.text();
		// Each bad file differs from the good one in one field: a repeated rotor 7, a repeated
		// ring 6, or rotor 14 above 13. An empty file also fails.
		String rest = "\t0 0 0 0 0 0 0 0\t";
		assertFalse(book.load(write("rotors.txt", "2024-01-01\t1 2 3 4 5 6 7 7" + rest + "1 2 3 4 5 6 7\t1 1 1 1 1 1 1\tA\t1\n")));
		assertFalse(book.load(write("rings.txt", "2024-01-01\t1 2 3 4 5 6 7 8" + rest + "1 2 3 4 5 6 6\t1 1 1 1 1 1 1\tA\t1\n")));
		assertFalse(book.load(write("range.txt", "2024-01-01\t1 2 3 4 5 6 7 14" + rest + "1 2 3 4 5 6 7\t1 1 1 1 1 1 1\tA\t1\n")));
		assertFalse(book.load(tmp.newFile("blank.txt")));
		assertEquals(before, book.text());
		// After four failed loads the text is unchanged; the good line replaces the two-day book
		// with one key whose last rotor is 13.
		assertTrue(book.load(write("good.txt", "2024-01-01\t1 2 3 4 5 6 7 13" + rest + "1 2 3 4 5 6 11\t1 1 1 1 1 1 36\tA\t1\n")));
		assertEquals(1, book.keys.size());
		assertEquals(13, book.rotorNumbers.get(0)[7]);
	}
}
