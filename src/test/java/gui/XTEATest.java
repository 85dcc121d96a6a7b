/*
 * Exercises the XTEA cipher through its main method's printed report, a round trip of one
 * eight-byte block, and its counter mode. Counter-mode output is checked against the block cipher
 * applied by hand to each counter value, with the result XORed with the text.
 */
package gui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class XTEATest {
	@Test
	public void selfTestPrintsEqualLengthsForMessageCipherAndPlain() {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// System.out is swapped for a buffer so that main's output can be parsed, and it is put
		// back in finally even if main throws.
		System.setOut(new PrintStream(buffer, true));
		try {
			XTEA.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		String[] lines = buffer.toString().split("\\R");
		assertEquals(3, lines.length);
		// Only each line's trailing run of digits is kept, so a line ending in 24 gives "24".
		String length = lines[0].replaceAll(".*?(\\d+)$", "$1");
		assertEquals(length, lines[1].replaceAll(".*?(\\d+)$", "$1"));
		assertEquals(length, lines[2].replaceAll(".*?(\\d+)$", "$1"));
	}

	private static final byte[] KEY = "sixteen byte key".getBytes();

	/**
	 * Runs one block from offset zero through a fresh cipher in one direction.
	 */
	private static byte[] ecb(byte[] block, boolean decrypt) throws Exception {
		XTEA xtea = new XTEA();
		xtea.engineInit(KEY, decrypt);
		return xtea.engineCrypt(block, 0);
	}

	@Test
	public void decryptUndoesEncrypt() throws Exception {
		byte[] block = { 1, 2, 3, 4, 5, 6, 7, (byte) 0x88 };
		assertArrayEquals(block, ecb(ecb(block, false), true));
	}

	/** The CTR key stream is the block cipher over the counter: the IV, then the IV plus one, carried into the high word. */
	@Test
	public void ctrStreamEnciphersTheCounterFromTheIv() throws Exception {
		// Each pair is a starting counter and the counter after it, least significant byte first.
		// In the second pair the first five bytes are all 0xff, so adding one clears them and
		// carries into the sixth byte, which goes from 0 to 1.
		byte[][][] ivAndNext = {
			{ { 5, 0, 0, 0, (byte) 0x90, 1, 2, 3 }, { 6, 0, 0, 0, (byte) 0x90, 1, 2, 3 } },
			{ { -1, -1, -1, -1, (byte) 0xff, 0, 0, 0x7f }, { 0, 0, 0, 0, 0, 1, 0, 0x7f } } };
		for (byte[][] counters : ivAndNext) {
			XTEA xtea = new XTEA();
			xtea.engineInit(KEY, false);
			xtea.initCTR(counters[0]);
			byte[] text = "sixteen letters!".getBytes();
			byte[] cipher = xtea.encryptCTR(text);
			for (int block = 0; block < 2; block++) {
				byte[] stream = ecb(counters[block], false);
				for (int i = 0; i < 8; i++) {
					assertEquals((byte) (stream[i] ^ text[block * 8 + i]), cipher[block * 8 + i]);
				}
			}
			// Decryption must start from the same counter, so the IV is set again.
			xtea.initCTR(counters[0]);
			assertEquals("sixteen letters!", new String(xtea.decryptCTR(cipher)));
		}
	}
}
