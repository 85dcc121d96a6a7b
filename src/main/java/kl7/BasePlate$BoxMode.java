package kl7;

// Stands in for the decoder of hidden strings: it decodes nothing and hands each argument back unchanged.
public final class BasePlate$BoxMode {
	public static String 覿(String s) {
		return s;
	}
}
