package gui;

/** The buttons of a KL7Rewire window, served by KL7Rewire$ButtonHandler. */
enum KL7Rewire$ButtType {
	/**
	 * RND and PWD come from the radio buttons, GEN and CANCEL from the buttons.
	 */
	PWD, RND, GEN, CANCEL
}
