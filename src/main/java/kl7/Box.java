package kl7;

import java.io.Serializable;
import java.util.Objects;

/**
 * The machine: a mode switch, the keyboard's shift, the daily key (8 of the 13 rotors with alphabet ring offsets, 7 of
 * the 11 notch rings with offsets), the rotor wirings and the cage. Only the letters A..Z pass the cage; lower case is
 * taken as upper case. What a letter means depends on the register: in LET, Z is the space, J the figure shift and every
 * other letter itself; in FIG, K is the letter shift, Q..P are the figures 1..0 and every other letter itself. E sends J
 * or K first only where the register of what it sent must change, and '{' and '}' only change it; D reads each letter
 * in the register it is in. So every text of letters, figures and spaces comes back whole; other signs are dropped.
 */
public class Box implements Serializable {
	private static final long serialVersionUID = 2L;
	/** In the figures register these letter keys give the figures below them, in this order. */
	private static final String FIGURE_KEYS = "QWERTYUIOP";
	private static final String FIGURES = "1234567890";
	private static final char SPACE = 'Z';
	private static final char FIG_SHIFT = 'J';
	private static final char LET_SHIFT = 'K';

	private BoxMode mode = BoxMode.O;
	private Register register = Register.LET;
	/**
	 * In E: the register that the letters sent so far leave the deciphering machine in; apart from the keyboard's shift,
	 * which Up and Down set before they send '{' or '}'.
	 */
	private Register sent = Register.LET;
	/**
	 * The default daily key must pass the same checks as setRotors: rotors distinct within 0..12,
	 * notch rings distinct within 1..11.
	 */
	private int[] rotors = { 0, 1, 2, 3, 4, 5, 6, 7 };
	private int[] offsets = new int[Cage.ROTORS];
	private int[] nrings = { 1, 2, 3, 4, 5, 6, 7 };
	private int[] noffs = new int[Cage.RINGS];
	private int[][] wirings = Rotor.ownWirings();
	private Cage cage;

	public Box() {
		// The positions all start at 0, shown as "AAAAAAAA".
		this.cage = newCage(new int[Cage.ROTORS]);
	}

	private Cage newCage(int[] positions) {
		return new Cage(this.wirings, this.rotors, this.offsets, this.nrings, this.noffs, positions);
	}

	public void setMode(BoxMode mode) {
		this.mode = Objects.requireNonNull(mode);
	}

	public BoxMode getMode() {
		return this.mode;
	}

	/** Turns the mode switch one step: O, P, E, D, then O again. */
	public void nextMode() {
		// This depends on the enum order O, P, E, D. For example, D (ordinal 3) goes to (3+1)%4 =
		// 0, which is O.
		this.mode = BoxMode.values()[(this.mode.ordinal() + 1) % BoxMode.values().length];
	}

	public void setRegister(Register register) {
		this.register = Objects.requireNonNull(register);
	}

	public Register getRegister() {
		return this.register;
	}

	/**
	 * In mode P only: the letters set the positions of the 7 moving rotors in order (other signs are skipped), and the
	 * register goes back to LET.
	 */
	public void setKey(String letters) {
		// In any other mode, or with null, the key is ignored and the register is not reset.
		if (this.mode != BoxMode.P || letters == null) {
			return;
		}
		// Both registers go back to LET, so the sending and receiving machines start alike.
		this.register = Register.LET;
		this.sent = Register.LET;
		int rotor = 0;
		// Only the first Cage.RINGS letters count. For "ab+c", the first three moving rotors go to
		// 0, 1, 2 and the others keep their positions.
		for (int i = 0; i < letters.length() && rotor < Cage.RINGS; i++) {
			char c = Character.toUpperCase(letters.charAt(i));
			if (c >= 'A' && c <= 'Z') {
				this.cage.setPosition(Cage.MOVING[rotor++], c - 'A');
			}
		}
	}

	/** The 8 positions as shown in the windows: A..Z for 0..25, 0..9 for 26..35. */
	public String getPositions() {
		StringBuilder shown = new StringBuilder();
		for (int p : this.cage.positions()) {
			// For example, 3 shows as 'D' and 27 as '1'.
			shown.append(p < 26 ? (char) ('A' + p) : (char) ('0' + p - 26));
		}
		return shown.toString();
	}

	/** O: nothing; P: the text unchanged; E: letters, spaces and figures enciphered, stepping after each; D: nothing. */
	public String encipher(String text) {
		return run(text, BoxMode.E);
	}

	/** O: nothing; P: the text unchanged; D: the letters deciphered and turned back, stepping after each; E: nothing. */
	public String decipher(String text) {
		return run(text, BoxMode.D);
	}

	private String run(String text, BoxMode wanted) {
		// The checks run in this order: null or O gives "", P echoes the text in both directions,
		// and the other cipher mode gives "".
		if (text == null || this.mode == BoxMode.O) {
			return "";
		}
		if (this.mode == BoxMode.P) {
			return text;
		}
		if (this.mode != wanted) {
			return "";
		}
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			char c = Character.toUpperCase(text.charAt(i));
			boolean letter = c >= 'A' && c <= 'Z';
			int figure = FIGURES.indexOf(c);
			// When deciphering, only letters count; everything else is dropped.
			if (wanted == BoxMode.D) {
				if (letter) {
					untype(step(c, false), out);
				}
				continue;
			}
			// For example, ' ' sends Z, '3' sends E, and a letter sends itself. Any other sign
			// gives 0, but '{' and '}' still pass, to change the register.
			char send = c == ' ' ? SPACE : figure >= 0 ? FIGURE_KEYS.charAt(figure) : letter ? c : 0;
			if (send == 0 && c != '{' && c != '}') {
				continue;
			}
			// A literal J or Z needs FIG, where those letters mean themselves; the space needs
			// LET, where Z means the space. For example, "A1" sends A, J, Q: three steps.
			Register need = c == '{' || figure >= 0 || c == FIG_SHIFT || c == SPACE ? Register.FIG : Register.LET;
			if (need != this.sent) {
				this.sent = need;
				// The shift letter is enciphered and steps the rotors like any other letter.
				out.append(step(need == Register.FIG ? FIG_SHIFT : LET_SHIFT, true));
			}
			if (send != 0) {
				out.append(step(send, true));
			}
		}
		return out.toString();
	}

	/** One letter through the cage, then the rotors step. */
	private char step(char letter, boolean encipher) {
		// The letter goes through the cage before the step. Both machines must keep this order for
		// their rotors to stay aligned.
		char out = encipher ? this.cage.encipher(letter) : this.cage.decipher(letter);
		this.cage.step();
		return out;
	}

	/** The figure of a letter key (upper case) in the figures register; other signs stay as they are. */
	public static char toFigure(char c) {
		int at = FIGURE_KEYS.indexOf(c);
		return at < 0 ? c : FIGURES.charAt(at);
	}

	/** What a deciphered letter gives in the register: a space, a turn of the register, or the letter (or figure). */
	private void untype(char c, StringBuilder out) {
		// In FIG, K turns the register to LET; in LET, J turns it to FIG. Z gives a space only in
		// LET; in FIG it stays 'Z'.
		boolean fig = this.register == Register.FIG;
		if (c == (fig ? LET_SHIFT : FIG_SHIFT)) {
			this.register = fig ? Register.LET : Register.FIG;
		} else if (!fig && c == SPACE) {
			out.append(' ');
		} else {
			out.append(fig ? toFigure(c) : c);
		}
	}

	/** The daily key; the rotors keep the positions they show. Throws IllegalArgumentException on a bad key. */
	public void setRotors(int[] rotors, int[] offsets, int[] nrings, int[] noffs) {
		// All four arrays are checked before any is stored, so a bad key leaves the box unchanged.
		check(rotors, Cage.ROTORS, 0, Rotor.COUNT - 1, true);
		check(offsets, Cage.ROTORS, 0, Rotor.SIZE - 1, false);
		check(nrings, Cage.RINGS, 1, 11, true);
		check(noffs, Cage.RINGS, 0, Rotor.SIZE - 1, false);
		this.rotors = rotors.clone();
		this.offsets = offsets.clone();
		this.nrings = nrings.clone();
		this.noffs = noffs.clone();
		// A new cage takes the new key, carrying over the current positions.
		this.cage = newCage(this.cage.positions());
	}

	private static void check(int[] values, int length, int min, int max, boolean distinct) {
		if (values == null || values.length != length) {
			throw new IllegalArgumentException("need " + length + " values");
		}
		// The range test comes before seen[v], so no out-of-range index is read. Values checked
		// without distinct only need the range.
		boolean[] seen = new boolean[max + 1];
		for (int v : values) {
			if (v < min || v > max || (distinct && seen[v])) {
				throw new IllegalArgumentException("bad value " + v);
			}
			seen[v] = true;
		}
	}

	public int[] getRotors() {
		// The getters return copies, so callers cannot change the key without going through
		// setRotors.
		return this.rotors.clone();
	}

	public int[] getOffsets() {
		return this.offsets.clone();
	}

	public int[] getNRings() {
		return this.nrings.clone();
	}

	public int[] getNRingOffsets() {
		return this.noffs.clone();
	}

	/** New wirings for the 13 rotors (each a permutation of 0..35); positions and key stay. */
	public void setWirings(int[][] wirings) {
		if (wirings == null || wirings.length != Rotor.COUNT) {
			throw new IllegalArgumentException("need " + Rotor.COUNT + " wirings");
		}
		// Every wiring is checked before any is stored.
		int[][] copy = new int[Rotor.COUNT][];
		for (int i = 0; i < Rotor.COUNT; i++) {
			if (!Rotor.isPermutation(wirings[i])) {
				throw new IllegalArgumentException("wiring " + i + " is not a permutation of 0..35");
			}
			copy[i] = wirings[i].clone();
		}
		this.wirings = copy;
		this.cage = newCage(this.cage.positions());
	}

	public int[][] getWirings() {
		int[][] copy = new int[Rotor.COUNT][];
		for (int i = 0; i < Rotor.COUNT; i++) {
			copy[i] = this.wirings[i].clone();
		}
		return copy;
	}

	int[] positions() {
		return this.cage.positions();
	}

	void setPositions(int[] positions) {
		// No range check here; the array must hold at least Cage.ROTORS entries.
		for (int i = 0; i < Cage.ROTORS; i++) {
			this.cage.setPosition(i, positions[i]);
		}
	}
}
