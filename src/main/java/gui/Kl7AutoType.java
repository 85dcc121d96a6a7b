package gui;

import javax.swing.JFrame;

import kl7.Box;

// SKELETON: written by its own issue.
public class Kl7AutoType extends JFrame {
	static final long serialVersionUID = 1L;

	Kl7AutoType(KL7Sim sim) {
	}

	void setBox(Box box) {
	}

	String convert(String text) {
		return text;
	}
}
