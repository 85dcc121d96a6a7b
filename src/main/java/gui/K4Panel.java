package gui;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import kl7.Box;
import kl7.BoxMode;

/**
 * The daily-key panel: the 8 rotors chosen from 13 with their alphabet offsets and the 7 notch rings
 * chosen from 11 with their offsets, as a Key holds them. The view is read from the machine when the
 * panel is shown (K4Panel$CListen); ButtonHandler serves its buttons.
 */
public class K4Panel extends JFrame {
	static final long serialVersionUID = 1L;
	static final int ROTORS = 8;
	static final int RINGS = 7;
	/**
	 * Offsets are combo indexes 0..35, so the index is the offset itself.
	 */
	static final int POSITIONS = 36;

	/** Names of the 13 rotors and the 11 notch rings (Key's tables). */
	static final String[] rotors = Key.rotorNames;
	static final String[] nrings = Key.nringNames;

	/** True when the Key holds the ring offsets as plain positions, false for the new ring marks (1..36). */
	boolean oldNrPos = false;

	private final KL7Sim sim;
	private Box box;
	private final Key key = new Key();
	private final JPanel contentPane;
	final JComboBox<String>[] rotorBox;
	final JComboBox<String>[] offsetBox;
	final JComboBox<String>[] ringBox;
	final JComboBox<String>[] ringOffsetBox;
	private final JTextField keyBox;
	/**
	 * The view CANCEL restores; the constructor, setBox and saveView set it, so it is never null
	 * once built.
	 */
	private int[][] savedView;

	@SuppressWarnings("unchecked")
	K4Panel(KL7Sim sim) {
		this.sim = sim;
		this.box = sim.getBox();
		setResizable(false);
		setVisible(false);
		setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
		setBounds(10, 30, 600, 290);
		setTitle("KL-7 daily key");
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		contentPane.setLayout(null);

		rotorBox = new JComboBox[ROTORS];
		offsetBox = new JComboBox[ROTORS];
		ringBox = new JComboBox[RINGS];
		ringOffsetBox = new JComboBox[RINGS];
		String[] rotorItems = items(rotors, 1);
		String[] ringItems = items(nrings, 1);
		// All names are null, so the items read "0".."35" and each item's index equals its text.
		String[] positions = items(new String[POSITIONS], 0);

		addLabel("Rotor", 10, 10);
		addLabel("Offset", 10, 45);
		addLabel("Ring", 10, 90);
		addLabel("Offset", 10, 125);
		// Columns sit 62 px apart and each combo is 58 wide, leaving a 4 px gap.
		for (int i = 0; i < ROTORS; i++) {
			rotorBox[i] = addCombo(rotorItems, 80 + i * 62, 10);
			offsetBox[i] = addCombo(positions, 80 + i * 62, 45);
		}
		for (int i = 0; i < RINGS; i++) {
			ringBox[i] = addCombo(ringItems, 80 + i * 62, 90);
			ringOffsetBox[i] = addCombo(positions, 80 + i * 62, 125);
		}

		addLabel("States", 10, 165);
		keyBox = new JTextField();
		keyBox.setBounds(80, 165, 240, 24);
		contentPane.add(keyBox);

		addButton("Set", K4Panel$ButtType.SET, 10);
		addButton("Save", K4Panel$ButtType.SAVE, 125);
		addButton("Load", K4Panel$ButtType.LOAD, 240);
		addButton("Delete", K4Panel$ButtType.DELETE, 355);
		addButton("Cancel", K4Panel$ButtType.CANCEL, 470);

		addComponentListener(new K4Panel$CListen(this));
		// Defaults go in first, because select skips values out of range and refreshPanel may
		// report such values.
		resetDisplay(this);
		refreshPanel();
		// Saved last, so CANCEL returns to what refreshPanel showed.
		saveView(this);
	}

	/** Item texts "number name" (number from first), so that blank names still give distinct items. */
	private static String[] items(String[] names, int first) {
		String[] items = new String[names.length];
		for (int i = 0; i < names.length; i++) {
			// A null name gives the number alone; with first 0, index 0 reads "0".
			items[i] = names[i] == null ? Integer.toString(i + first) : (i + first) + " " + names[i];
		}
		return items;
	}

	private void addLabel(String text, int x, int y) {
		JLabel label = new JLabel(text);
		label.setBounds(x, y, 65, 24);
		contentPane.add(label);
	}

	private JComboBox<String> addCombo(String[] items, int x, int y) {
		JComboBox<String> combo = new JComboBox<>(items);
		combo.setBounds(x, y, 58, 24);
		contentPane.add(combo);
		return combo;
	}

	private void addButton(String text, K4Panel$ButtType type, int x) {
		JButton button = new JButton(text);
		button.setBounds(x, 210, 105, 29);
		button.addActionListener(new ButtonHandler(this, type, this));
		contentPane.add(button);
	}

	void setBox(Box box) {
		this.box = box;
		refreshPanel();
		saveView(this);
	}

	/** Reads the machine's daily key and rotor states into the view (run when the panel is shown). */
	void refreshPanel() {
		// The Key's ring-mark mode follows oldNrPos before any key is filled.
		key.setNewNRings(!oldNrPos);
		// The rows are in the order getView returns: rotors, offsets, rings, ring offsets.
		setView(this, new int[][] { box.getRotors(), box.getOffsets(), box.getNRings(), box.getNRingOffsets() });
		keyBox.setText(box.getPositions());
	}

	/** The view as rotors 0..12, offsets 0..35, notch rings 1..11, ring offsets 0..35 (the Box's terms). */
	private static int[][] getView(K4Panel p) {
		int[][] view = { new int[ROTORS], new int[ROTORS], new int[RINGS], new int[RINGS] };
		for (int i = 0; i < ROTORS; i++) {
			view[0][i] = p.rotorBox[i].getSelectedIndex();
			view[1][i] = p.offsetBox[i].getSelectedIndex();
		}
		for (int i = 0; i < RINGS; i++) {
			// Ring ids are 1..11 while combo indexes start at 0; setView takes the 1 off again.
			view[2][i] = p.ringBox[i].getSelectedIndex() + 1;
			view[3][i] = p.ringOffsetBox[i].getSelectedIndex();
		}
		return view;
	}

	private static void setView(K4Panel p, int[][] view) {
		for (int i = 0; i < ROTORS; i++) {
			select(p.rotorBox[i], view[0][i]);
			select(p.offsetBox[i], view[1][i]);
		}
		for (int i = 0; i < RINGS; i++) {
			select(p.ringBox[i], view[2][i] - 1);
			select(p.ringOffsetBox[i], view[3][i]);
		}
	}

	/** Selects an item; a value out of range leaves the choice as it is. */
	private static void select(JComboBox<String> combo, int index) {
		// An index of -1 would clear the choice and other values outside the list would throw, so
		// both are skipped.
		if (index >= 0 && index < combo.getItemCount()) {
			combo.setSelectedIndex(index);
		}
	}

	/** Puts the view into the Key in its own terms: rotor names, and ring marks 1..36 unless oldNrPos. */
	private static void fillKey(K4Panel p) {
		int[][] view = getView(p);
		p.key.setNewNRings(!p.oldNrPos);
		for (int i = 0; i < ROTORS; i++) {
			p.key.rotors[i] = rotors[view[0][i]];
			p.key.offsets[i] = view[1][i];
		}
		for (int i = 0; i < RINGS; i++) {
			p.key.nrings[i] = view[2][i];
			// Ring marks are 1..36, so combo index 0 gives mark 1; in old mode the index stays as
			// it is.
			p.key.noffs[i] = p.oldNrPos ? view[3][i] : view[3][i] + 1;
		}
	}

	private static void apply(K4Panel p, int[][] view) {
		p.box.setRotors(view[0], view[1], view[2], view[3]);
	}

	/** -4 when the 8 rotors differ, else the index (into rotors[]) of a repeated rotor. */
	static int getRotorPositionFromMapp(K4Panel p) {
		// The Key is filled first, so the check sees the combos' current choices.
		fillKey(p);
		return p.key.validateRotors();
	}

	/** -4 when the 7 notch rings differ, else the index (into nrings[]) of a repeated ring. */
	static int getRingNunberFromMapp(K4Panel p) {
		// The Key is filled first, so the check sees the combos' current choices.
		fillKey(p);
		return p.key.validateNRings();
	}

	/** SET, SAVE and DELETE: the machine takes the key in view; the states shown so far are erased. */
	static void eraseText(K4Panel p) {
		apply(p, getView(p));
		// The states shown were read before the new key, so the box is emptied.
		p.keyBox.setText("");
	}

	static JTextField getKeyBox(K4Panel p) {
		return p.keyBox;
	}

	static KL7Sim getSim(K4Panel p) {
		return p.sim;
	}

	/** The view back to rotors 1..8, notch rings 1..7, all offsets 0. */
	static void resetDisplay(K4Panel p) {
		int[][] view = { new int[ROTORS], new int[ROTORS], new int[RINGS], new int[RINGS] };
		for (int i = 0; i < ROTORS; i++) {
			// Rotor index i is item i+1 in the combo; offsets stay 0 from array creation.
			view[0][i] = i;
		}
		for (int i = 0; i < RINGS; i++) {
			// Ring ids are 1-based, so rings 1..7.
			view[2][i] = i + 1;
		}
		setView(p, view);
		p.keyBox.setText("");
	}

	static void finishedWithMessage(K4Panel p) {
		p.sim.regainFocus();
	}

	/** SAVE: the key in view becomes the one that CANCEL restores. */
	static void saveView(K4Panel p) {
		// getView builds fresh arrays, so later edits to the combos leave the saved key unchanged.
		p.savedView = getView(p);
	}

	/** CANCEL: the saved key back into the view and the machine. */
	static void loadView(K4Panel p) {
		setView(p, p.savedView);
		apply(p, p.savedView);
	}

	/** LOAD: the machine's rotors take the states typed in the states box (as a message gives them). */
	static void refreshCurrentStatesFromMessage(K4Panel p) {
		String states = p.keyBox.getText().trim();
		if (!states.isEmpty()) {
			BoxMode mode = p.box.getMode();
			// The key is set in mode P and the former mode put back, as KL7Sim.setMsgKey does.
			p.box.setMode(BoxMode.P);
			p.box.setKey(states);
			p.box.setMode(mode);
		}
		// Runs even on empty input, which then only shows the current states.
		p.keyBox.setText(p.box.getPositions());
	}
}
