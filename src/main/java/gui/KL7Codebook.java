package gui;

import javax.swing.JFrame;

import kl7.Box;

// SKELETON: written by its own issue.
public class KL7Codebook extends JFrame {
	static final long serialVersionUID = 1L;

	KL7Codebook() {
	}

	void setBox(Box box) {
	}
}
