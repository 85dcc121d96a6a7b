package gui;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * A password-seeded random source: XTEA in OFB mode, keyed from the password, gives the bytes.
 * The same password always gives the same sequence.
 */
public class RndXtea extends SecureRandom {
	static final long serialVersionUID = 1L;

	/**
	 * Transient, so the cipher state is never serialized.
	 */
	private final transient XTEA xtea = new XTEA();
	private boolean seeded = false;

	public RndXtea() {
		super();
	}

	/** Restarts the sequence from a password: a SHA-256 of it gives the XTEA key and the OFB start block. */
	public synchronized void setPassword(String password) {
		byte[] hash;
		try {
			// The key and start block are cut from the 32 bytes of the hash. KEY_SIZE plus
			// BLOCK_SIZE must not exceed 32; with XTEA's 16 and 8 they take bytes 0..23.
			hash = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide SHA-256, so this is not expected.
			throw new IllegalStateException(e);
		}
		byte[] key = new byte[XTEA.KEY_SIZE];
		byte[] iv = new byte[XTEA.BLOCK_SIZE];
		System.arraycopy(hash, 0, key, 0, key.length);
		System.arraycopy(hash, key.length, iv, 0, iv.length);
		try {
			xtea.engineInit(key, false);
		} catch (InvalidKeyException e) {
			throw new IllegalStateException(e);
		}
		xtea.initOFB(iv);
		seeded = true;
	}

	/** Fills the array with the next key-stream bytes; SecureRandom's next(int), nextInt() … draw from here. */
	@Override
	public synchronized void nextBytes(byte[] bytes) {
		// Until setPassword is called, nothing is drawn, rather than falling back to system
		// randomness.
		if (!seeded) {
			throw new IllegalStateException("no password set");
		}
		// In OFB, enciphering zeros returns the bare key stream.
		byte[] stream = xtea.encryptOFB(new byte[bytes.length]);
		System.arraycopy(stream, 0, bytes, 0, bytes.length);
	}
}
