package gui;

/** The buttons of the daily-key panel, served by ButtonHandler. */
enum K4Panel$ButtType {
	/**
	 * The constructor adds one button for each of these five constants.
	 */
	SET, DELETE, SAVE, CANCEL, LOAD
}
