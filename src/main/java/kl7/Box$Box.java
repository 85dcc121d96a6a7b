package kl7;

// Stands in for the decoder of hidden strings: it decodes nothing and hands each argument back unchanged.
public final class Box$Box {
	public static String ᵋ(String s) {
		return s;
	}
}
