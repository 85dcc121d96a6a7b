/*
 * Runs BoxTest's command-line entry point in the same JVM, with standard output captured and
 * System.exit turned into an ExitTrap.Exit, then checks the exit status and the last printed line.
 * The encipher test feeds the printed cipher back as a third argument and expects the original
 * text as the last line.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

import gui.ExitTrap;

public class BoxTestTest {
	/** Runs BoxTest.main, returns its output; -1 in exit[0] when it did not exit. */
	static String run(int[] exit, String... args) {
		// The current output stream and security manager are kept so the finally block can put
		// both back, whether main returns, exits or throws.
		PrintStream out = System.out;
		SecurityManager manager = System.getSecurityManager();
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// -1 marks that main returned without calling System.exit; a real status overwrites it in
		// the catch.
		exit[0] = -1;
		System.setOut(new PrintStream(buffer, true));
		System.setSecurityManager(new ExitTrap());
		try {
			BoxTest.main(args);
		} catch (ExitTrap.Exit e) {
			exit[0] = e.status;
		} finally {
			System.setSecurityManager(manager);
			System.setOut(out);
		}
		return buffer.toString();
	}

	static String lastLine(String output) {
		// trim drops the trailing newline so the last element of the \R split is the last printed
		// line.
		String[] lines = output.trim().split("\\R");
		return lines[lines.length - 1].trim();
	}

	@Test
	public void enciphersWordsThenDeciphersThemBack() {
		int[] exit = new int[1];
		String cipher = lastLine(run(exit, "QWERTYU", "ATTACK AT 1200"));
		assertEquals(0, exit[0]);
		assertTrue(cipher.matches("[A-Z]{15}"));
		// The same key, an empty second argument and the cipher must print the original text as
		// the last line.
		assertEquals("ATTACK AT 1200", lastLine(run(exit, "QWERTYU", "", cipher)));
		assertEquals(0, exit[0]);
	}

	@Test
	public void withoutArgumentsRunsItsRoundTripsAndReturns() {
		int[] exit = new int[1];
		run(exit);
		// -1 means main returned normally instead of calling System.exit.
		assertEquals(-1, exit[0]);
	}
}
