package gui;

// Stands in for the decoder of hidden strings: it decodes nothing and hands each argument back unchanged.
final class HiddenStrings {
	/**
	 * Returns its argument as given, so null comes back as null.
	 */
	static String decode(String s) {
		return s;
	}
}
