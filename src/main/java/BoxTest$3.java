// Stands in for the decoder of hidden strings: it decodes nothing and hands each argument back unchanged.
public final class BoxTest$3 {
	public static String 徻(String s) {
		return s;
	}
}
