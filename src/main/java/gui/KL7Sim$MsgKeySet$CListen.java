package gui;

// Stands in for the decoder of hidden strings: it decodes nothing and hands each argument back unchanged.
public final class KL7Sim$MsgKeySet$CListen {
	public static String 蛭(String s) {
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
