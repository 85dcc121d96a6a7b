/*
 * Makes a codebook of random daily keys for a span of days, shows it as text, and saves it to a
 * file or loads it back. The lists keys and rotorNumbers run in parallel: entry k of each belongs
 * to the same day, add appends to both at once, and text writes one line per index from both. make
 * and load clear both lists before filling them, and load copies the old lists first so that any
 * failure can restore them.
 */
package gui;

import java.awt.EventQueue;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.text.AbstractDocument;

import kl7.Box;

/**
 * Makes a codebook of daily keys for a span of days, saves it to a text file or loads one back.
 * File: lines starting with '#' are comments; every other line is one day, seven fields split by
 * tabs: date (yyyy-mm-dd), 8 rotor numbers (1-13), 8 rotor offsets (0-35), 7 notch ring ids (1-11),
 * 7 notch ring offsets (1-36), letter indicator, number indicator. Numbers in a field are split by spaces.
 */
public class KL7Codebook extends JFrame {
	static final long serialVersionUID = 1L;

	/**
	 * makeFromFields refuses a day count outside 1..366.
	 */
	static final int MAX_DAYS = 366;
	/**
	 * The header starts with '#', so load skips it as a comment when a saved file is read back.
	 */
	private static final String HEADER = "# date\trotors\toffsets\tnotch rings\tring offsets\tindicators";

	private Box box;
	private final SecureRandom random = new SecureRandom();
	/** the codebook: one key a day, and the rotor numbers (1-13) of each key */
	final List<Key> keys = new ArrayList<>();
	/**
	 * Key holds rotor names, not numbers, so text reads this list to write the 1-based rotor
	 * numbers; it must stay as long as keys.
	 */
	final List<int[]> rotorNumbers = new ArrayList<>();

	final JTextField fromField;
	final JTextField daysField;
	final JTextArea textArea;
	final JLabel status;
	final JButton btnMake;
	final JButton btnSave;
	final JButton btnLoad;
	final JButton btnClose;
	private final JFileChooser fileChooser;

	public static void main(String[] args) {
		EventQueue.invokeLater(new KL7CodebookClosure());
	}

	KL7Codebook() {
		setResizable(false);
		setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
		setBounds(20, 40, 700, 460);
		setTitle("KL-7 codebook");
		JPanel contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		contentPane.setLayout(null);
		setContentPane(contentPane);

		KL7Codebook$UppercaseDocumentFilter filter = new KL7Codebook$UppercaseDocumentFilter(this);
		JLabel lblFrom = new JLabel("From (yyyy-mm-dd)");
		lblFrom.setBounds(5, 8, 130, 20);
		contentPane.add(lblFrom);
		// The default is today's date in ISO form, which LocalDate.parse accepts as it stands.
		fromField = new JTextField(LocalDate.now().toString());
		((AbstractDocument) fromField.getDocument()).setDocumentFilter(filter);
		fromField.setBounds(135, 5, 110, 26);
		contentPane.add(fromField);
		JLabel lblDays = new JLabel("Days");
		lblDays.setBounds(260, 8, 40, 20);
		contentPane.add(lblDays);
		daysField = new JTextField("31");
		((AbstractDocument) daysField.getDocument()).setDocumentFilter(filter);
		daysField.setBounds(300, 5, 50, 26);
		contentPane.add(daysField);

		textArea = new JTextArea();
		textArea.setEditable(false);
		JScrollPane scroll = new JScrollPane(textArea);
		scroll.setBounds(5, 38, 684, 320);
		contentPane.add(scroll);
		status = new JLabel(" ");
		status.setBounds(5, 362, 684, 20);
		contentPane.add(status);

		fileChooser = new JFileChooser();
		fileChooser.setFileFilter(new KL7Codebook$TxtFilter(this));

		btnMake = new JButton("Make");
		btnMake.setBounds(5, 390, 100, 29);
		btnMake.addActionListener(e -> makeFromFields());
		contentPane.add(btnMake);
		btnSave = new JButton("Save");
		btnSave.setBounds(115, 390, 100, 29);
		btnSave.addActionListener(e -> {
			// Cancelling the dialog writes nothing and leaves the status as it was.
			if (fileChooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
				save(fileChooser.getSelectedFile());
			}
		});
		contentPane.add(btnSave);
		btnLoad = new JButton("Load");
		btnLoad.setBounds(225, 390, 100, 29);
		btnLoad.addActionListener(e -> {
			if (fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
				load(fileChooser.getSelectedFile());
			}
		});
		contentPane.add(btnLoad);
		btnClose = new JButton("Close");
		btnClose.setBounds(589, 390, 100, 29);
		// follows the close operation: the launcher makes it exit, inside the simulator it hides
		btnClose.addActionListener(e -> dispatchEvent(
				new java.awt.event.WindowEvent(this, java.awt.event.WindowEvent.WINDOW_CLOSING)));
		contentPane.add(btnClose);
	}

	void setBox(Box box) {
		this.box = box;
	}

	/** Make button: reads the first day and the number of days from the fields. */
	void makeFromFields() {
		LocalDate from;
		int days;
		try {
			from = LocalDate.parse(fromField.getText().trim());
		} catch (DateTimeParseException e) {
			status.setText("Bad date: " + fromField.getText());
			return;
		}
		try {
			days = Integer.parseInt(daysField.getText().trim());
		} catch (NumberFormatException e) {
			// Text that is not a number becomes 0, so it gets the same range message as a count
			// that is out of range.
			days = 0;
		}
		if (days < 1 || days > MAX_DAYS) {
			status.setText("Days: 1 to " + MAX_DAYS);
			return;
		}
		make(from, days);
		status.setText(days + " keys made");
	}

	/** Makes one random key a day from the given day on. */
	void make(LocalDate from, int days) {
		// Both lists are cleared together so their indexes stay aligned.
		keys.clear();
		rotorNumbers.clear();
		for (int d = 0; d < days; d++) {
			// Rotors are 8 distinct numbers from 1..Key.rotorNames.length; notch rings are 7
			// distinct ones from 1..Key.nringNames.length.
			int[] rotors = pick(Key.rotorNames.length, 8);
			int[] offsets = new int[8];
			int[] nrings = pick(Key.nringNames.length, 7);
			int[] noffs = new int[7];
			for (int i = 0; i < 8; i++) {
				// Rotor offsets run 0..35, while ring offsets run 1..36 in the next loop, matching
				// the ranges that load accepts.
				offsets[i] = random.nextInt(36);
			}
			for (int i = 0; i < 7; i++) {
				noffs[i] = 1 + random.nextInt(36);
			}
			add(from.plusDays(d), rotors, offsets, nrings, noffs,
					randomText("ABCDEFGHIJKLMNOPQRSTUVWXYZ", 5), randomText("0123456789", 5));
		}
		textArea.setText(text());
	}

	/** n distinct numbers of 1..range, in random order */
	private int[] pick(int range, int n) {
		int[] all = new int[range];
		for (int i = 0; i < range; i++) {
			all[i] = i + 1;
		}
		for (int i = 0; i < n; i++) {
			// This is a partial Fisher-Yates shuffle: only the first n places get settled, each
			// swapped with a random place from i to the end. It needs n <= range, because at i ==
			// range the bound to nextInt would be 0 and nextInt throws.
			int j = i + random.nextInt(range - i);
			int t = all[i];
			all[i] = all[j];
			all[j] = t;
		}
		int[] chosen = new int[n];
		System.arraycopy(all, 0, chosen, 0, n);
		return chosen;
	}

	private String randomText(String chars, int length) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < length; i++) {
			sb.append(chars.charAt(random.nextInt(chars.length())));
		}
		return sb.toString();
	}

	private void add(LocalDate date, int[] rotors, int[] offsets, int[] nrings, int[] noffs,
			String charInd, String numInd) {
		Key key = new Key();
		for (int i = 0; i < 8; i++) {
			// Rotor numbers are 1-based, so number 1 selects rotorNames[0].
			key.rotors[i] = Key.rotorNames[rotors[i] - 1];
		}
		// The Key takes these arrays as they are, so it shares them with the caller, and rotors is
		// shared with rotorNumbers.
		key.offsets = offsets;
		key.nrings = nrings;
		key.noffs = noffs;
		key.sysInd[0] = charInd;
		key.sysInd[1] = numInd;
		// Day and month are padded to two digits so that text forms yyyy-mm-dd; day 5 becomes
		// "05".
		key.day = String.format("%02d", date.getDayOfMonth());
		key.mon = String.format("%02d", date.getMonthValue());
		key.year = String.valueOf(date.getYear());
		keys.add(key);
		rotorNumbers.add(rotors);
	}

	/** The codebook as the file holds it. */
	String text() {
		StringBuilder sb = new StringBuilder(HEADER).append('\n');
		for (int k = 0; k < keys.size(); k++) {
			Key key = keys.get(k);
			sb.append(key.year).append('-').append(key.mon).append('-').append(key.day)
					.append('\t').append(join(rotorNumbers.get(k)))
					.append('\t').append(join(key.offsets))
					.append('\t').append(join(key.nrings))
					.append('\t').append(join(key.noffs))
					.append('\t').append(key.sysInd[0])
					.append('\t').append(key.sysInd[1]).append('\n');
		}
		return sb.toString();
	}

	private static String join(int[] values) {
		StringBuilder sb = new StringBuilder();
		for (int v : values) {
			// A space goes only before values after the first, so {3, 1, 2} becomes "3 1 2".
			sb.append(sb.length() == 0 ? "" : " ").append(v);
		}
		return sb.toString();
	}

	/** Writes the codebook to the file (what Save does with the chosen file). */
	boolean save(File file) {
		// An empty codebook writes no file and returns false.
		if (keys.isEmpty()) {
			status.setText("Nothing to save");
			return false;
		}
		try {
			Files.write(file.toPath(), text().getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			status.setText("Not saved: " + e.getMessage());
			return false;
		}
		status.setText("Saved " + file.getName());
		return true;
	}

	/** Reads a codebook from the file (what Load does with the chosen file); keeps the old one on failure. */
	boolean load(File file) {
		List<Key> oldKeys = new ArrayList<>(keys);
		List<int[]> oldRotors = new ArrayList<>(rotorNumbers);
		keys.clear();
		rotorNumbers.clear();
		int lineNo = 0;
		try {
			// lineNo counts comment and blank lines as well, so the number in the error message is
			// the line's place in the file.
			for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
				lineNo++;
				if (line.isBlank() || line.startsWith("#")) {
					continue;
				}
				// A limit of -1 keeps trailing empty fields. A line ending in a tab therefore
				// still counts its empty last field and can pass the check for 7 fields.
				String[] f = line.split("\t", -1);
				if (f.length != 7) {
					throw new IllegalArgumentException("fields");
				}
				int[] rotors = numbers(f[1], 8, 1, Key.rotorNames.length);
				int[] nrings = numbers(f[3], 7, 1, Key.nringNames.length);
				// Rotors are checked here. Notch rings are checked through Key.validateNRings
				// after add, which must return -4 when all rings differ. The bad key is already in
				// the list at that point, but the catch puts the old lists back.
				if (!distinct(rotors)) {
					throw new IllegalArgumentException("rotors");
				}
				add(LocalDate.parse(f[0]), rotors, numbers(f[2], 8, 0, 35), nrings,
						numbers(f[4], 7, 1, 36), f[5], f[6]);
				if (keys.get(keys.size() - 1).validateNRings() != -4) {
					throw new IllegalArgumentException("notch rings");
				}
			}
			if (keys.isEmpty()) {
				throw new IllegalArgumentException("no keys");
			}
		} catch (IOException | RuntimeException e) {
			keys.clear();
			keys.addAll(oldKeys);
			rotorNumbers.clear();
			rotorNumbers.addAll(oldRotors);
			status.setText("Not a codebook: " + file.getName() + " line " + lineNo);
			return false;
		}
		textArea.setText(text());
		status.setText(keys.size() + " keys loaded");
		return true;
	}

	private static int[] numbers(String field, int count, int min, int max) {
		// The split happens on runs of spaces after trimming, so " 1  2 " gives two parts. An
		// empty field gives one empty part, which fails the count check, or parseInt when count is
		// 1.
		String[] parts = field.trim().split(" +");
		if (parts.length != count) {
			throw new IllegalArgumentException(field);
		}
		int[] values = new int[count];
		for (int i = 0; i < count; i++) {
			values[i] = Integer.parseInt(parts[i]);
			if (values[i] < min || values[i] > max) {
				throw new IllegalArgumentException(field);
			}
		}
		return values;
	}

	/**
	 * Compares every pair, which is enough for the 8 rotor numbers it checks.
	 */
	static boolean distinct(int[] values) {
		for (int i = 0; i < values.length; i++) {
			for (int j = i + 1; j < values.length; j++) {
				if (values[i] == values[j]) {
					return false;
				}
			}
		}
		return true;
	}
}
