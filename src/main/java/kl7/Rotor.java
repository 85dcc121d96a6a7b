package kl7;

import java.io.Serializable;
import java.util.Random;

/** One rotor: a wiring of 36 contacts, an alphabet ring offset and a position (both 0..35). */
class Rotor implements Serializable {
	private static final long serialVersionUID = 1L;
	static final int SIZE = 36;
	static final int COUNT = 13;

	final int number;
	final int[] wiring;
	final int[] inverse;
	final int offset;
	int position;

	Rotor(int number, int[] wiring, int offset, int position) {
		this.number = number;
		// The clone means later changes to the caller's array cannot alter this rotor.
		this.wiring = wiring.clone();
		this.inverse = new int[SIZE];
		for (int i = 0; i < SIZE; i++) {
			// The wiring must be a permutation of 0..35 (see isPermutation) for inverse to undo
			// it.
			this.inverse[wiring[i]] = i;
		}
		this.offset = offset;
		this.position = position;
	}

	/** The project's own 13 wirings: shuffles of 0..35 drawn from a fixed seed, the same on every run. */
	static int[][] ownWirings() {
		// The same seed gives the same java.util.Random sequence, so these wirings never change
		// between runs.
		Random random = new Random(1953L);
		int[][] wirings = new int[COUNT][SIZE];
		for (int[] w : wirings) {
			for (int i = 0; i < SIZE; i++) {
				w[i] = i;
			}
			// Each pass swaps w[i] with a random index from 0..i, which keeps w a permutation.
			for (int i = SIZE - 1; i > 0; i--) {
				int j = random.nextInt(i + 1);
				int t = w[i];
				w[i] = w[j];
				w[j] = t;
			}
		}
		return wirings;
	}

	static boolean isPermutation(int[] w) {
		if (w == null || w.length != SIZE) {
			return false;
		}
		boolean[] seen = new boolean[SIZE];
		for (int v : w) {
			if (v < 0 || v >= SIZE || seen[v]) {
				return false;
			}
			seen[v] = true;
		}
		return true;
	}

	/** How far the wiring core stands turned: the position read on the alphabet ring less its offset. */
	private int shift() {
		// Adding SIZE keeps the result non-negative; for example, position 2 and offset 5 give (2
		// - 5 + 36) % 36 = 33.
		return (this.position - this.offset + SIZE) % SIZE;
	}

	int forward(int in) {
		int s = shift();
		// With s = 2, input 34 meets the wiring at contact 0, and the output is turned back by s.
		return (this.wiring[(in + s) % SIZE] - s + SIZE) % SIZE;
	}

	int backward(int out) {
		int s = shift();
		return (this.inverse[(out + s) % SIZE] - s + SIZE) % SIZE;
	}

	void step(int count) {
		// The position wraps; for example, 35 stepped by 2 gives 1.
		this.position = (this.position + count) % SIZE;
	}
}
