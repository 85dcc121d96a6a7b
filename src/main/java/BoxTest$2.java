// Stands in for the decoder of hidden strings: it decodes nothing and hands each argument back unchanged.
public final class BoxTest$2 {
	public static String 犵(String s) {
		return s;
	}
}
