package kl7;

/** The machine's modes: off, plain, encipher, decipher. */
public enum BoxMode {
	/**
	 * The simulator starts in O; the tests reach the other modes with the right arrow.
	 */
	O, P, E, D
}
