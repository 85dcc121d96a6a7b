package kl7;

import java.io.Serializable;

// SKELETON: filled in by issue 2.
public class Box implements Serializable {
	private static final long serialVersionUID = 1L;

	public Box() {
	}

	public void setMode(BoxMode mode) {
	}

	public BoxMode getMode() {
		return BoxMode.O;
	}

	public void nextMode() {
	}

	public void setRegister(Register register) {
	}

	public Register getRegister() {
		return Register.LET;
	}

	public void setKey(String letters) {
	}

	public String getPositions() {
		return "";
	}

	public String encipher(String text) {
		return text;
	}

	public String decipher(String text) {
		return text;
	}

	public void setRotors(int[] rotors, int[] offsets, int[] nrings, int[] noffs) {
	}

	public int[] getRotors() {
		return new int[8];
	}

	public int[] getOffsets() {
		return new int[8];
	}

	public int[] getNRings() {
		return new int[7];
	}

	public int[] getNRingOffsets() {
		return new int[7];
	}

	public void setWirings(int[][] wirings) {
	}

	public int[][] getWirings() {
		return new int[13][36];
	}
}
