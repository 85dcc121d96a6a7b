// Stands in for the decoder of hidden strings: it decodes nothing and hands each argument back unchanged.
public final class BoxTest$0 {
	public static String 噃(String s) {
		return s;
	}
}
