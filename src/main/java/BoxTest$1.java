// Stands in for the decoder of hidden strings: it decodes nothing and hands each argument back unchanged.
public final class BoxTest$1 {
	public static String 䵭(String s) {
		return s;
	}
}
