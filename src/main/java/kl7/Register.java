package kl7;

/** The keyboard's shift: letters or figures. */
public enum Register {
	/**
	 * In the simulator the up arrow sets FIG and the down arrow sets LET.
	 */
	LET, FIG
}
