package gui;

// Stands in for the decoder of hidden strings: it decodes nothing and hands each argument back unchanged.
public final class XTEA$K4Panel {
	public static String Ϡ(String s) {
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
	public static String plain(String s) {
		return s;
	}
}
