package gui;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class XTEATest {
	@Test
	public void selfTestPrintsEqualLengthsForMessageCipherAndPlain() {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			XTEA.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		String[] lines = buffer.toString().split("\\R");
		assertEquals(3, lines.length);
		String length = lines[0].replaceAll(".*?(\\d+)$", "$1");
		assertEquals(length, lines[1].replaceAll(".*?(\\d+)$", "$1"));
		assertEquals(length, lines[2].replaceAll(".*?(\\d+)$", "$1"));
	}
}
