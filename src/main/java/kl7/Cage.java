package kl7;

import java.io.Serializable;

/**
 * The rotor cage: 8 rotors in a row (the fourth stands still), a notch ring on each of the 7 moving rotors and the
 * base plate that lets letters in and out. A signal that leaves on one of the 10 positions without a letter enters
 * the cage again at that position until it comes out on a letter, so deciphering (the inverse path with the same
 * steps) undoes enciphering exactly.
 */
class Cage implements Serializable {
	/**
	 * Position of a ring in rings matches its moving rotor's place in MOVING.
	 */
	private static final long serialVersionUID = 1L;
	static final int ROTORS = 8;
	static final int RINGS = 7;
	/** The rotors that carry notch rings and step; rotor 3 stands still. */
	static final int[] MOVING = { 0, 1, 2, 4, 5, 6, 7 };

	final Rotor[] rotors = new Rotor[ROTORS];
	final NotchRing[] rings = new NotchRing[RINGS];
	final BasePlate plate = new BasePlate();
	/** Times a signal came out on a position without a letter and went round again. */
	int reentries;

	/**
	 * wirings is indexed by rotor number; every other array is indexed by cage slot or ring index.
	 */
	Cage(int[][] wirings, int[] rotorNos, int[] offsets, int[] ringIds, int[] ringOffsets, int[] positions) {
		for (int i = 0; i < ROTORS; i++) {
			this.rotors[i] = new Rotor(rotorNos[i], wirings[rotorNos[i]], offsets[i], positions[i]);
		}
		for (int k = 0; k < RINGS; k++) {
			this.rings[k] = new NotchRing(ringIds[k]);
			this.rings[k].setRingPos((byte) ringOffsets[k]);
		}
		// Rings must show their rotors' starting positions before the first step reads them.
		syncRings();
	}

	private void syncRings() {
		for (int k = 0; k < RINGS; k++) {
			// Ring k rides on rotor MOVING[k], so ring 3 follows rotor 4 and the still rotor 3 has
			// no ring.
			this.rings[k].setAlphPos((byte) this.rotors[MOVING[k]].position);
		}
	}

	int[] positions() {
		int[] p = new int[ROTORS];
		for (int i = 0; i < ROTORS; i++) {
			p[i] = this.rotors[i].position;
		}
		return p;
	}

	void setPosition(int rotor, int position) {
		// Without the resync, the next step would read notches for the old position.
		this.rotors[rotor].position = position;
		syncRings();
	}

	private int forward(int p) {
		for (Rotor r : this.rotors) {
			p = r.forward(p);
		}
		return p;
	}

	private int backward(int p) {
		// Reverse order with each rotor's inverse, so backward undoes forward at the same
		// positions.
		for (int i = ROTORS - 1; i >= 0; i--) {
			p = this.rotors[i].backward(p);
		}
		return p;
	}

	/** One letter A..Z through the cage, from the keyboard side. */
	char encipher(char letter) {
		int p = this.plate.enterCage((byte) letter);
		while (true) {
			p = forward(p);
			// Letters come out at 'A' or above; anything lower is a position without a letter, and
			// the signal goes round again from there.
			byte out = this.plate.leaveCage((byte) p);
			if (out >= 'A') {
				return (char) out;
			}
			// The loop ends only when a letter comes out.
			this.reentries++;
		}
	}

	/** One letter A..Z back through the cage: the inverse of {@link #encipher} at the same positions. */
	char decipher(char letter) {
		int p = this.plate.enterCage((byte) letter);
		while (true) {
			p = backward(p);
			byte out = this.plate.leaveCage((byte) p);
			if (out >= 'A') {
				return (char) out;
			}
			this.reentries++;
		}
	}

	/**
	 * Steps after each letter. The first moving rotor always steps, by two when the last notch ring shows a notch;
	 * each other moving rotor steps when the notch ring of the moving rotor before it shows a notch. All rings are read
	 * before any rotor moves.
	 */
	void step() {
		int[] moves = new int[RINGS];
		// The first moving rotor moves 1 plus the reading of the last ring, which is 2 when that
		// ring shows a notch.
		moves[0] = 1 + this.rings[RINGS - 1].bump((byte) 0);
		for (int k = 1; k < RINGS; k++) {
			moves[k] = this.rings[k - 1].bump((byte) 0);
		}
		// Every ring is read before any rotor moves, so one rotor stepping cannot change what the
		// next rotor reads.
		for (int k = 0; k < RINGS; k++) {
			this.rotors[MOVING[k]].step(moves[k]);
		}
		// Rings now follow the new rotor positions.
		syncRings();
	}
}
