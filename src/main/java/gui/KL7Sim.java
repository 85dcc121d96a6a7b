package gui;


import javax.swing.JFrame;
import javax.swing.JTextField;

import kl7.Box;
import kl7.BoxMode;
import kl7.Register;

// SKELETON: filled in by issue 3.
public class KL7Sim extends JFrame {
	static final long serialVersionUID = 1L;

	private Box box = new Box();
	private final JTextField outField = new JTextField();

	public static void main(String[] args) {
		// issue 3: EventQueue.invokeLater(new KL7SimClosure());
	}

	Box getBox() {
		return box;
	}

	void setBox(Box box) {
		this.box = box;
	}

	BoxMode getMode() {
		return BoxMode.O;
	}

	Register getRegister() {
		return Register.LET;
	}

	boolean isStopped() {
		return false;
	}

	void setStopped(boolean stopped) {
	}

	boolean isBusy() {
		return false;
	}

	void setBusy(boolean busy) {
	}

	void sendPlain(char c) {
	}

	void sendEnc(char c) {
	}

	void sendDec(char c) {
	}

	String getOutText() {
		return "";
	}

	void regainFocus() {
	}

	JTextField getOutField() {
		return outField;
	}

	// --- added on branch keypanels (ButtonHandler calls them on K4Panel.getSim); the lead writes the real ones ---
	void setChanged(String changed) {
	}

	void updateDisplay() {
	}
}
