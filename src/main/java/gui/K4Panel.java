package gui;

import javax.swing.JFrame;

import kl7.Box;

// SKELETON: written by its own issue.
public class K4Panel extends JFrame {
	static final long serialVersionUID = 1L;

	K4Panel(KL7Sim sim) {
	}

	void setBox(Box box) {
	}
}
