/*
 * Implements the XTEA block cipher on 8-byte blocks with a 16-byte key and builds two stream
 * modes, counter and output feedback, on top of it. engineInit turns the key into four
 * little-endian subkeys and sets the direction engineCrypt runs in. initCTR or initOFB must then
 * load the first keystream block before encryptCTR or encryptOFB is called. Each mode keeps its
 * own keystream buffer and read position, so both can be used side by side on one instance. Both
 * XOR data byte by byte, which makes decryption the same call as encryption.
 */
package gui;

import java.security.InvalidKeyException;
import java.security.SecureRandom;

public class XTEA
{
  // Number of rounds. We always assume 64 rounds. Don't change this!
  private static final int ROUNDS = 64;

  // Cipher conventions
  static final int
    BLOCK_SIZE = 8, // Block size (bytes)
    KEY_SIZE   = 16; // Key size (bytes)

  // Miscellaneous constants
  private static final int
    DELTA = 0x9e3779b9, // Key schedule constant
    D_SUM = 0x8dde6e40; // Starting `sum' for decryption

  /**
   * Shared by all instances; only main draws key and IV bytes from it.
   */
  private static SecureRandom rnd = new SecureRandom();

  // Variables
  private int[] subKeys = new int[4]; // Subkeys

  /**
   * A 64-bit counter held as two words: index 1 is the low word, built from IV bytes 0 to 3, and
   * index 0 is the high word, from bytes 4 to 7, each little-endian.
   */
  private int[] ctrIv = new int[2];
  /**
   * Current keystream block for each mode; null until initCTR or initOFB runs, so the matching
   * encrypt method throws NullPointerException before that.
   */
  private byte[] ctrOut = null;
  private byte[] ofbOut = null;
  /**
   * Next unread byte of ctrOut or ofbOut, from 0 to 7; reaching 8 triggers a fresh block.
   */
  private int    ctrPos = 0;
  private int    ofbPos = 0;


  // Encryption/decryption flags
  private boolean decrypt = false;

  public XTEA()
  {
  }

  /**
   * Must run before initCTR or initOFB, since both encrypt a block at once. The stream modes use
   * the keystream in the direction set here, so both ends must pass the same flag; main passes
   * false.
   */
  public void engineInit(byte[] key, boolean decrypt)
    throws InvalidKeyException
  {
    if (key == null)
      throw new InvalidKeyException(HiddenStrings.decode(""));
    if (key.length != KEY_SIZE)
      throw new InvalidKeyException(HiddenStrings.decode(""));
    generateSubKeys(key);
    this.decrypt = decrypt;
  }

  /**
   * We do not support multi-block operations. Use the Mode of Operation
   * to run multiple blocks of input.
   */
  public byte[] engineCrypt(byte[] buf, int offset)
  {
    int i, y = 0, z = 0, sum = 0;

    // The 8-byte input block starts at `offset' and is read as two
    // little-endian words. The output is a new 8-byte block.
    y = buf[offset++] & 0x000000ff |
      (buf[offset++] & 0x000000ff) << 8 |
      (buf[offset++] & 0x000000ff) << 16 |
      buf[offset++] << 24;
    // The top byte needs no mask, because shifting it by 24 pushes its sign-extension bits out of
    // the word.
    z = buf[offset++] & 0x000000ff |
      (buf[offset++] & 0x000000ff) << 8 |
      (buf[offset++] & 0x000000ff) << 16 |
      buf[offset++] << 24;

    // Run the encryption/decryption algorithms for `n' rounds
    if (!decrypt)
      for (i=ROUNDS; i-- > 0; ) // Basic cycle start
	{
	  // Each half-round picks a subkey from the running sum: bits 0 and 1 here, bits 11 and 12 for
	  // z.
	  y += (z<<4 ^ z>>>5) + z ^ sum + // Round function
	    subKeys[sum&3];       // Key mixing schedule
	  sum += DELTA;           // Sum mutator
	  z += (y<<4 ^ y>>>5) + y ^ sum + // Round function
	    subKeys[sum>>11&3];   // Key mixing schedule
	} // Basic cycle end
    else
      for (sum=D_SUM, i=ROUNDS; i-->0; ) // Start cycle
	{
	  // Decryption starts from D_SUM, which is 64 times DELTA modulo 2^32, the sum that encryption
	  // ends with. It then undoes the half-rounds in reverse order, so ROUNDS and D_SUM must
	  // change together.
	  z -= (y<<4 ^ y>>>5) + y ^ sum + // Round function
	    subKeys[sum>>11&3];   // Key mixing schedule
	  sum -= DELTA;           // Sum mutator
	  y -= (z<<4 ^ z>>>5) + z ^ sum + // Round function
	    subKeys[sum&3];       // Key mixing schedule
	} // End cycle

    // Prepare the output block
    int outIndex = 0xffffffff;
    // KEY_SIZE / 2 is 8, one block. outIndex starts at -1 so the first pre-increment writes index
    // 0, and the words go out little-endian, as they were read.
    byte[] bbuf = new byte[KEY_SIZE / 2];
    bbuf[++outIndex] = (byte) (y);
    bbuf[++outIndex] = (byte) (y >>> 8);
    bbuf[++outIndex] = (byte) (y >>> 16);
    bbuf[++outIndex] = (byte) (y >>> 24);
    bbuf[++outIndex] = (byte) (z);
    bbuf[++outIndex] = (byte) (z >>> 8);
    bbuf[++outIndex] = (byte) (z >>> 16);
    bbuf[++outIndex] = (byte) (z >>> 24);
    return bbuf;
  }

  private void generateSubKeys(byte[] key)
  {
    int i;

    for (i=0; i<4; i++) {
      // Key bytes 0 to 3 become subKeys[0], least significant byte first, and so on for each group
      // of four.
      subKeys[i] =
        key[i*4+0] & 0x000000ff |
        (key[i*4+1] & 0x000000ff) << 8 |
        (key[i*4+2] & 0x000000ff) << 16 |
        (key[i*4+3] & 0x000000ff) << 24;
    }
  }

  public void initCTR(byte[] iv) {
    ctrIv[0] = 0;
    ctrIv[1] = 0;
    // A null IV leaves the counter at zero. Otherwise bytes are taken from the last one down, each
    // shifted in at the bottom, so earlier bytes end up lower.
    if (iv != null)
    for (int i = iv.length - 1; i >= 0; i--) {
      ctrIv[i < 4 ? 1 : 0] = ctrIv[i < 4 ? 1 : 0] << 8;
      ctrIv[i < 4 ? 1 : 0] += iv[i] & 0x000000ff;
    }
    _calcCTRBUF();
  }
  
  public void initOFB(byte[] iv) {
    if (iv == null) {
      iv = new byte[BLOCK_SIZE];
      for (int i = 0; i < iv.length; i++) iv[i] = 0;
    }
    // The first OFB block is E(IV), and each later block is E(previous block).
    ofbOut = engineCrypt(iv, 0);
    ofbPos = 0;
  }
  
  private void _calcOFBBUF() {
    ofbOut = engineCrypt(ofbOut, 0);
    ofbPos = 0;
  }
  private byte _nextOFBByte() {
    byte re = ofbOut[ofbPos];
    ofbPos++;
    // The next block is made right after the eighth byte is read, so the buffer is full on every
    // read.
    if (ofbPos >= ofbOut.length) {
      _calcOFBBUF();
    }
    return re;
  }
  
  private void _calcCTRBUF() {
    byte[] ctr = new byte[BLOCK_SIZE];
    for (int i = 0; i < BLOCK_SIZE; i++) ctr[i] = (byte) (ctrIv[i < 4 ? 1 : 0] >>> (i % 4 * 8));
    // The counter is encrypted before it is incremented, so the first block uses the IV value
    // itself.
    ctrOut = engineCrypt(ctr, 0);
    ctrIv[1] = ctrIv[1] + 1;
    // Carry: low 0xFFFFFFFF with high 0 becomes low 0 with high 1.
    if (ctrIv[1] == 0) {
      ctrIv[0] = ctrIv[0] + 1;
      ctrIv[1] = 0;
    }
    ctrPos = 0;
  }
  
  private byte _nextCTRByte() {
    byte re = ctrOut[ctrPos];
    ctrPos++;
    if (ctrPos >= ctrOut.length) {
      _calcCTRBUF();
    }
    return re;
  }
  
  public byte[] encryptCTR(byte[] src) {
    if (src == null) throw new IllegalArgumentException(HiddenStrings.decode(""));
    byte[] re = new byte[src.length];
    for (int i = 0; i < src.length; i++) {
      // The keystream position carries over between calls, so splitting a message across calls
      // gives the same bytes as one call.
      re[i] = (byte)((_nextCTRByte() ^ src[i]) & 0x000000ff);
    }
    return re;
  }

  public byte[] decryptCTR(byte[] src) {
    // XOR with the same keystream undoes itself, so the caller must re-run initCTR with the same
    // IV before decrypting.
    return encryptCTR(src);
  }
  
  public byte[] encryptOFB(byte[] src) {
    if (src == null) throw new IllegalArgumentException(HiddenStrings.decode(""));
    byte[] re = new byte[src.length];
    for (int i = 0; i < src.length; i++) { 
      re[i] = (byte)((_nextOFBByte() ^ src[i]) & 0x000000ff);
    }  
    return re;
  }
  
  public byte[] decryptOFB(byte[] src) {
    return encryptOFB(src);
  }

  private byte[] addPKCS7(byte[] src) {
    // div is 1 to 8: a 13-byte input gets three bytes of value 3, making 16, and a 16-byte input
    // gets a whole extra block of eights.
    int div = BLOCK_SIZE - src.length % BLOCK_SIZE;
    byte[] re = new byte[src.length + div];
    int is = 0;
    for (is = 0; is < src.length; is++) 
      re[is] = src[is];
    if (div > 0) {
      byte newb = (byte)(div & 0x000000ff);
      while (is < src.length + div) {
        re[is] = newb;
        is = is + 1;
      }
    } else {
      return re;
    }
    return re;
  }
  
  private byte[] removePKCS7(byte[] src) {
    int ilen = src.length;
    // The pad length is read from the last byte; values outside 1 to 8, or a mismatch among the
    // bytes checked below, return the input unchanged.
    byte clen = src[ilen - 1];
    if (clen <= 0) return src;
    if (clen > BLOCK_SIZE) return src;
    int ii = ilen - 1;
    while (ii > (ilen - clen)) {
      if (src[ii] != clen) {
        return src;
      }
      ii--;
    }
    byte[] re = new byte[ilen - clen];
    for (int i = 0; i < ilen - clen; i++) {
      re[i] = src[i];
    }
    return re;
  }

  // hex representation
  static final String HEXES = HiddenStrings.decode("");
  public static String getHex( byte [] raw ) {
    if ( raw == null ) {
      return null;
    }
    final StringBuilder hex = new StringBuilder( 2 * raw.length );
    for ( final byte b : raw ) {
      // Each byte gives two characters, high nibble first, each nibble indexing HEXES.
      hex.append(HEXES.charAt((b & 0xF0) >> 4)).append(HEXES.charAt((b & 0x0F)));
   }
   return hex.toString();
  }

  public static void main(String[] args) {
    XTEA xtea = new XTEA();
    byte[] keyB = new byte[XTEA.KEY_SIZE];
    byte[] ivB  = new byte[XTEA.BLOCK_SIZE];
    String msg  = HiddenStrings.decode("");
    rnd.nextBytes(keyB);
    rnd.nextBytes(ivB);
    try {
    	xtea.engineInit(keyB, false);
    	xtea.initOFB(ivB);
    	byte[] se = xtea.encryptOFB(msg.getBytes());
    	// Re-initialising with the same IV replays the keystream from its start for decryption.
    	xtea.initOFB(ivB);
    	byte[] sd = xtea.decryptOFB(se);
    	System.out.println(HiddenStrings.decode("") + msg + HiddenStrings.decode("") + msg.length());
        System.out.println(HiddenStrings.decode("") + getHex(se) + HiddenStrings.decode("") + se.length);
        System.out.println(HiddenStrings.decode("") + new String(sd) + HiddenStrings.decode("") + sd.length);
    } catch (InvalidKeyException e) {
      e.printStackTrace();
      System.exit(-2);
    }
  }
}
