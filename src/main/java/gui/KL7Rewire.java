package gui;

import javax.swing.JFrame;

// SKELETON: written by its own issue.
public class KL7Rewire extends JFrame {
	static final long serialVersionUID = 1L;

	KL7Rewire() {
	}

	static int[][] readWirings(java.io.File file) {
		return null;
	}
}
