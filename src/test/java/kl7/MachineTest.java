/*
 * Tests the kl7 machine model directly, without the GUI. Most tests build a Box with one fixed
 * daily key of eight rotors, their offsets, seven notch rings and ring offsets. A message key is
 * then set in mode P, and the box is switched to E to encipher or to D to decipher. Other tests
 * probe the cage, a notch ring, the base plate and saved state on their own, and check that bad
 * wirings and repeated rotors are refused.
 */
package kl7;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class MachineTest {
	/**
	 * Rotor numbers must differ (see dailyKeyRotorsMustDiffer). Offsets run from 0 to 35, because
	 * positions wrap at 36.
	 */
	static final int[] ROTORS = { 12, 3, 7, 0, 9, 5, 11, 1 };
	static final int[] OFFSETS = { 5, 0, 35, 17, 2, 9, 30, 4 };
	static final int[] RINGS = { 11, 4, 2, 9, 6, 1, 8 };
	static final int[] RING_OFFSETS = { 3, 33, 0, 20, 7, 14, 1 };

	static Box box(String key, BoxMode mode) {
		Box box = new Box();
		box.setRotors(ROTORS, OFFSETS, RINGS, RING_OFFSETS);
		// Setting a key outside mode P leaves the positions unchanged (see the mode test), so the
		// key is set in P before the wanted mode is chosen.
		box.setMode(BoxMode.P);
		box.setKey(key);
		box.setMode(mode);
		return box;
	}

	static String text(int length) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; s.length() < length; i++) {
			// Letters step by seven through the alphabet and shift by one more every 26 letters,
			// with a space after the first letter and after every fifth letter from there: "a
			// hovcj q…". When a space follows the last letter, the text can be one longer than
			// asked.
			s.append((char) ('a' + (i * 7 + i / 26) % 26)).append(i % 5 == 0 ? " " : "");
		}
		return s.toString();
	}

	@Test
	public void decipherUndoesEncipherOverALongText() {
		String plain = text(3000).toUpperCase();
		String cipher = box("QUIET", BoxMode.E).encipher(plain);
		assertTrue(cipher.matches("[A-Z]+"));
		// The cipher has no spaces, so the plain text is compared without them, while deciphering
		// must bring the spaces back.
		assertNotEquals(plain.replace(" ", ""), cipher);
		assertEquals(plain, box("QUIET", BoxMode.D).decipher(cipher));
		// One changed key letter must give a different text.
		assertNotEquals(plain, box("QUIEU", BoxMode.D).decipher(cipher));
	}

	private static String roundTrip(String plain) {
		return box("QUIET", BoxMode.D).decipher(box("QUIET", BoxMode.E).encipher(plain));
	}

	@Test
	public void spacesFiguresAndShiftsGoAsLettersAndTurnBackInTheirRegister() {
		Box e = box("QUIET", BoxMode.E);
		// The period and the braces do not come back on deciphering. Afterward the encipherer is
		// in the letter register and the decipherer in figures.
		String cipher = e.encipher("Meet at 1200. {34}} no 5");
		assertTrue(cipher.matches("[A-Z]{25}"));
		assertEquals(Register.LET, e.getRegister());
		Box d = box("QUIET", BoxMode.D);
		assertEquals("MEET AT 1200 34 NO 5", d.decipher(cipher));
		assertEquals(Register.FIG, d.getRegister());
		d.setMode(BoxMode.P);
		d.setKey("QUIET");
		// Setting a key in mode P puts the register back to letters.
		assertEquals(Register.LET, d.getRegister());
		assertEquals("JAZZ 4 KIDS 99 K", roundTrip("JAZZ 4 KIDS 99 K"));
		assertEquals("12 34", roundTrip("{12 34"));
		// Braces never reappear, repeated ones included.
		assertEquals("1A", roundTrip("{1{{A"));
	}

	@Test
	public void rotorsStepSoTheSameLetterGivesOthers() {
		Box box = box("AAAAAAAA", BoxMode.E);
		String before = box.getPositions();
		Set<Character> seen = new HashSet<>();
		for (char c : box.encipher("A".repeat(100)).toCharArray()) {
			seen.add(c);
		}
		assertTrue(seen.size() > 15);
		assertNotEquals(before, box.getPositions());
		// The fourth position is expected to stay at A while the others move.
		assertEquals('A', box.getPositions().charAt(3));
	}

	@Test
	public void modeOGivesNothingAndPPassesTextAndSetsTheKey() {
		Box box = new Box();
		// A new Box starts in mode O, where encipher gives empty text and setKey changes nothing.
		assertEquals(BoxMode.O, box.getMode());
		assertEquals("", box.encipher("ABC"));
		box.setKey("XYZ");
		assertEquals("AAAAAAAA", box.getPositions());
		box.nextMode();
		assertEquals(BoxMode.P, box.getMode());
		assertEquals("Hello, 12!", box.encipher("Hello, 12!"));
		assertEquals("Hello, 12!", box.decipher("Hello, 12!"));
		// Traced: plus and minus are dropped and letters are upper-cased. The fourth position
		// stays at A, so x, y and z fill the first three positions, u, v, w and x fill the last
		// four, and q is left over.
		box.setKey("x+y-zuvwxq");
		assertEquals("XYZAUVWX", box.getPositions());
		box.nextMode();
		// In the mode after P, decipher gives empty text and a new key is ignored.
		assertEquals("", box.decipher("ABC"));
		box.setKey("BBB");
		assertEquals("XYZAUVWX", box.getPositions());
		box.nextMode();
		box.nextMode();
		assertEquals(BoxMode.O, box.getMode());
	}

	@Test
	public void signalsReenterThroughPositionsWithoutLetters() {
		// Only 26 of the 36 positions carry letters (see the base plate test), so some signals are
		// expected to be counted in reentries while every letter still deciphers back and all 26
		// outputs differ.
		Cage cage = new Cage(Rotor.ownWirings(), ROTORS, OFFSETS, RINGS, RING_OFFSETS, new int[8]);
		Set<Character> out = new HashSet<>();
		for (char c = 'A'; c <= 'Z'; c++) {
			char e = cage.encipher(c);
			assertEquals(c, cage.decipher(e));
			out.add(e);
		}
		assertEquals(26, out.size());
		assertTrue(cage.reentries > 0);
	}

	@Test
	public void notchRingBumpReadsItsPatternAtTheOffsetPositions() {
		NotchRing ring = new NotchRing(1);
		// All three expectations fit the index (10 + alphabet position + ring position + argument)
		// mod 36, if a new ring starts at zero for both positions: 10 + 20 + 6 + 0 = 36 gives 0.
		assertEquals(NotchRing.baseRing1[10], ring.bump((byte) 0));
		ring.setAlphPos((byte) 20);
		ring.setRingPos((byte) 6);
		assertEquals(NotchRing.baseRing1[0], ring.bump((byte) 0));
		assertEquals(NotchRing.baseRing1[5], ring.bump((byte) 5));
		ring.setAlphPos((byte) 36);
		// Positions wrap at 36, so setting 36 reads back 0.
		assertEquals(0, ring.getAlphPos());
	}

	@Test
	public void basePlateMapsLettersInAndOutAndOtherPositionsToThemselves() {
		BasePlate plate = new BasePlate();
		Set<Integer> positions = new HashSet<>();
		for (char c = 'A'; c <= 'Z'; c++) {
			byte p = plate.enterCage((byte) c);
			assertEquals(c, plate.leaveCage(p));
			positions.add((int) p);
		}
		int others = 0;
		// The 10 positions that no letter enters through must leave as themselves.
		for (int p = 0; p < 36; p++) {
			if (!positions.contains(p)) {
				assertEquals(p, plate.leaveCage((byte) p));
				others++;
			}
		}
		assertEquals(10, others);
	}

	@Test
	public void savedStateCarriesSettingsButNotWiringsIntoANewBox() {
		Box old = box("KEYS", BoxMode.E);
		int[][] rewired = old.getWirings();
		rewired[12] = rewired[0].clone();
		// rewired[12] was already overwritten, so the old row 12 is fetched anew to complete the
		// swap of rotors 0 and 12.
		rewired[0] = old.getWirings()[12];
		old.setWirings(rewired);
		old.encipher("SOMETEXT");
		old.setRegister(Register.FIG);
		SavedState state = new SavedState(old);
		state.save();
		Box fresh = new Box();
		state.setBox(fresh);
		// Restoring into a fresh box copies positions, mode, register and ring offsets, but the
		// fresh box keeps its default wirings.
		state.restore();
		assertEquals(old.getPositions(), fresh.getPositions());
		assertEquals(BoxMode.E, fresh.getMode());
		assertEquals(Register.FIG, fresh.getRegister());
		assertArrayEquals(RING_OFFSETS, fresh.getNRingOffsets());
		assertArrayEquals(new Box().getWirings(), fresh.getWirings());
		state.setBox(old);
		// Once the old box has the same default wirings and its saved settings back, both boxes
		// must encipher alike.
		old.setWirings(fresh.getWirings());
		state.restore();
		assertEquals(old.encipher("MORETEXT"), fresh.encipher("MORETEXT"));
	}

	@Test(expected = IllegalArgumentException.class)
	public void rewiringMustBePermutations() {
		int[][] w = new Box().getWirings();
		// A duplicated entry keeps row 5 from being a permutation.
		w[5][0] = w[5][1];
		new Box().setWirings(w);
	}

	@Test(expected = IllegalArgumentException.class)
	public void dailyKeyRotorsMustDiffer() {
		// Rotor 0 is chosen twice.
		new Box().setRotors(new int[] { 0, 0, 1, 2, 3, 4, 5, 6 }, OFFSETS, RINGS, RING_OFFSETS);
	}
}
