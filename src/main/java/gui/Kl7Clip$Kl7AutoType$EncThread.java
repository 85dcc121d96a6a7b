package gui;

// Stands in for the decoder of hidden strings: it decodes nothing and hands each argument back unchanged.
public final class Kl7Clip$Kl7AutoType$EncThread {
	public static String 刘(String s) {
		return s;
	}
	public static String decode(String s) {
		return s;
	}
	public static String decrypt(String s) {
		return s;
	}
	public static String unscramble(String s) {
		return s;
	}
}
