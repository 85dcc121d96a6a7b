package kl7;

import java.io.Serializable;

/**
 * The settings of a Box (mode, shift, daily key, rotor positions), kept to be put back after the box was rewired (F7)
 * or into a new Box (F8). The wirings are not kept: they are what F7 and F8 change.
 */
public class SavedState implements Serializable {
	private static final long serialVersionUID = 2L;

	/**
	 * The box that save reads and restore writes; setBox points this at a new Box.
	 */
	private Box box;
	private BoxMode mode;
	private Register register;
	private int[] rotors;
	private int[] offsets;
	private int[] nrings;
	private int[] noffs;
	private int[] positions;

	public SavedState(Box box) {
		this.box = box;
	}

	public void save() {
		this.mode = this.box.getMode();
		this.register = this.box.getRegister();
		this.rotors = this.box.getRotors();
		this.offsets = this.box.getOffsets();
		this.nrings = this.box.getNRings();
		this.noffs = this.box.getNRingOffsets();
		this.positions = this.box.positions();
	}

	/** Puts the saved settings into the box; does nothing before the first save. */
	public void restore() {
		// mode stays null until the first save.
		if (this.mode == null) {
			return;
		}
		// The key comes first, so the positions land on the rotors just chosen.
		this.box.setRotors(this.rotors, this.offsets, this.nrings, this.noffs);
		this.box.setPositions(this.positions);
		this.box.setMode(this.mode);
		this.box.setRegister(this.register);
	}

	public void setBox(Box box) {
		this.box = box;
	}
}
