package gui;

import javax.swing.JFrame;

import kl7.Box;

// SKELETON: written by its own issue.
public class MsgKeySet extends JFrame {
	static final long serialVersionUID = 1L;

	MsgKeySet(KL7Sim sim) {
	}

	void setBox(Box box) {
	}
}
