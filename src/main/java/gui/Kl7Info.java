package gui;

import javax.swing.JFrame;

// SKELETON: written by its own issue.
public class Kl7Info extends JFrame {
	static final long serialVersionUID = 1L;

	Kl7Info() {
	}
}
