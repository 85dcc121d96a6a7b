package gui;

import java.awt.EventQueue;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.text.AbstractDocument;

/**
 * Makes a new set of rotor wirings (13 permutations of the 36 positions) from a random or a
 * password-seeded source and writes it to a text file: one line per rotor, the 36 positions as
 * numbers 0..35 separated by spaces. The main window loads such a file with F7.
 */
public class KL7Rewire extends JFrame {
	static final long serialVersionUID = 1L;
	static final int ROTORS = 13;
	static final int POSITIONS = 36;

	private final JPanel contentPane;
	private final JTextField pwdField;
	private final JTextField fileField;
	private final JFileChooser fileChooser;
	/**
	 * Not final: setRandom replaces it; when it is an RndXtea, generate gives it the password
	 * before use.
	 */
	private SecureRandom random = new SecureRandom();
	/**
	 * close exits when true and only hides when false.
	 */
	private boolean standAlone = false;

	public static void main(String[] args) {
		EventQueue.invokeLater(new KL7RewireClosure());
	}

	KL7Rewire() {
		setResizable(false);
		setVisible(false);
		setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
		setBounds(10, 30, 420, 190);
		setTitle("KL-7 rewire");
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		contentPane.setLayout(null);

		fileChooser = new JFileChooser();
		fileChooser.setFileFilter(new TxtFilter(this));

		JRadioButton rbRnd = new JRadioButton("Random", true);
		rbRnd.setBounds(10, 10, 120, 24);
		rbRnd.addActionListener(new KL7Rewire$ButtonHandler(this, KL7Rewire$ButtType.RND));
		contentPane.add(rbRnd);

		JRadioButton rbPwd = new JRadioButton("Password");
		rbPwd.setBounds(10, 40, 120, 24);
		rbPwd.addActionListener(new KL7Rewire$ButtonHandler(this, KL7Rewire$ButtType.PWD));
		contentPane.add(rbPwd);

		// The group lets only one of Random and Password be selected.
		ButtonGroup group = new ButtonGroup();
		group.add(rbRnd);
		group.add(rbPwd);

		pwdField = new JTextField();
		pwdField.setBounds(140, 40, 260, 24);
		// Starts read-only, matching Random being selected first.
		pwdField.setEditable(false);
		((AbstractDocument) pwdField.getDocument()).setDocumentFilter(new KL7Rewire$CustDocFilter(this));
		contentPane.add(pwdField);

		JLabel lblFile = new JLabel("File");
		lblFile.setBounds(14, 75, 116, 24);
		contentPane.add(lblFile);

		fileField = new JTextField();
		fileField.setBounds(140, 75, 260, 24);
		contentPane.add(fileField);

		JButton btnGen = new JButton("Generate");
		btnGen.setBounds(140, 115, 120, 29);
		btnGen.addActionListener(new KL7Rewire$ButtonHandler(this, KL7Rewire$ButtType.GEN));
		contentPane.add(btnGen);

		JButton btnCancel = new JButton("Cancel");
		btnCancel.setBounds(280, 115, 120, 29);
		btnCancel.addActionListener(new KL7Rewire$ButtonHandler(this, KL7Rewire$ButtType.CANCEL));
		contentPane.add(btnCancel);
	}

	/** The output file: the file field's path, else one picked in the chooser (null when cancelled). */
	private File outputFile() {
		String name = fileField.getText().trim();
		// A typed path is used without a dialog; an existing file is overwritten.
		if (!name.isEmpty()) {
			return new File(name);
		}
		if (fileChooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
			return null;
		}
		File file = fileChooser.getSelectedFile();
		// The chosen path is written back, so the next Generate reuses it without asking.
		fileField.setText(file.getPath());
		return file;
	}

	/** 13 permutations of 0..35, each shuffled (Fisher-Yates) with the given source. */
	static int[][] makeWirings(Random rnd) {
		int[][] wirings = new int[ROTORS][POSITIONS];
		// Rotors are shuffled in order 0..12 from one source, so the same source state gives the
		// same set.
		for (int[] w : wirings) {
			for (int i = 0; i < POSITIONS; i++) {
				w[i] = i;
			}
			// j runs over 0..i, so with a uniform source every order of the 36 is equally likely.
			for (int i = POSITIONS - 1; i > 0; i--) {
				int j = rnd.nextInt(i + 1);
				int t = w[i];
				w[i] = w[j];
				w[j] = t;
			}
		}
		return wirings;
	}

	static void writeWirings(File file, int[][] wirings) throws IOException {
		List<String> lines = new ArrayList<>();
		for (int[] w : wirings) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < w.length; i++) {
				// Single spaces; readWirings splits on any whitespace, so this reads back.
				sb.append(i == 0 ? "" : " ").append(w[i]);
			}
			lines.add(sb.toString());
		}
		Files.write(file.toPath(), lines, StandardCharsets.UTF_8);
	}

	/**
	 * Reads a wiring file: 13 non-blank lines, each 36 numbers that are a permutation of 0..35.
	 *
	 * @return int[13][36], or null when the file is unreadable or not a wiring
	 */
	static int[][] readWirings(File file) {
		List<String> lines;
		try {
			lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
		} catch (IOException | RuntimeException e) {
			return null;
		}
		int[][] wirings = new int[ROTORS][];
		int n = 0;
		for (String line : lines) {
			// Blank lines are skipped anywhere and are not counted.
			if (line.trim().isEmpty()) {
				continue;
			}
			// A fourteenth non-blank line makes the file invalid.
			if (n == ROTORS) {
				return null;
			}
			String[] parts = line.trim().split("\\s+");
			if (parts.length != POSITIONS) {
				return null;
			}
			int[] w = new int[POSITIONS];
			boolean[] seen = new boolean[POSITIONS];
			for (int i = 0; i < POSITIONS; i++) {
				try {
					w[i] = Integer.parseInt(parts[i]);
				} catch (NumberFormatException e) {
					return null;
				}
				// The range test comes before seen[] is indexed; 36 numbers in range with no
				// repeat are a permutation.
				if (w[i] < 0 || w[i] >= POSITIONS || seen[w[i]]) {
					return null;
				}
				seen[w[i]] = true;
			}
			wirings[n++] = w;
		}
		// Fewer than 13 lines also gives null.
		return n == ROTORS ? wirings : null;
	}

	/** GEN: seeds a password source, makes the wirings and writes them; false when nothing was written. */
	static boolean generate(KL7Rewire rw) {
		if (rw.random instanceof RndXtea) {
			String pwd = rw.pwdField.getText();
			// Checked before outputFile, so an empty password stops before any dialog.
			if (pwd.isEmpty()) {
				JOptionPane.showMessageDialog(rw, "Enter a password.", "Rewire", JOptionPane.ERROR_MESSAGE);
				return false;
			}
			((RndXtea) rw.random).setPassword(pwd);
		}
		File file = rw.outputFile();
		// A cancelled chooser writes nothing.
		if (file == null) {
			return false;
		}
		try {
			writeWirings(file, makeWirings(rw.random));
		} catch (IOException e) {
			JOptionPane.showMessageDialog(rw, "Cannot write " + file, "Rewire", JOptionPane.ERROR_MESSAGE);
			return false;
		}
		return true;
	}

	/** Closes the window: exits with the status when standalone, else hides it. */
	static void close(KL7Rewire rw, int status) {
		if (rw.standAlone) {
			// System.exit does not return, so only a window that is not standalone is hidden.
			System.exit(status);
		}
		rw.setVisible(false);
	}

	static void setStandAlone(KL7Rewire rw, boolean standAlone) {
		rw.standAlone = standAlone;
	}

	static JTextField getPwdField(KL7Rewire rw) {
		return rw.pwdField;
	}

	static void setRandom(KL7Rewire rw, SecureRandom random) {
		rw.random = random;
	}
}
