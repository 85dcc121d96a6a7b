package gui;

import java.awt.EventQueue;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

/** Information window; a click hides it (and ends the program when it runs alone). */
public class Kl7Info extends JFrame {
	/**
	 * Unused unless the frame is serialized.
	 */
	static final long serialVersionUID = 1L;

	private boolean standAlone = false;
	final JTextArea textArea;

	public static void main(String[] args) {
		EventQueue.invokeLater(new Kl7InfoClosure());
	}

	Kl7Info() {
		setResizable(false);
		// Closing only hides the frame; it does not end the program, even when it runs alone.
		setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
		setBounds(40, 40, 500, 400);
		JPanel contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		// With no layout manager, every component needs its own setBounds.
		contentPane.setLayout(null);
		setContentPane(contentPane);
		// the text of this window is a hidden string of the program: it stays blank
		textArea = new JTextArea();
		textArea.setEditable(false);
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);
		JScrollPane scroll = new JScrollPane(textArea);
		// The scroll pane covers nearly all of the pane, so most clicks land on the text area, not
		// the pane.
		scroll.setBounds(5, 5, 484, 362);
		contentPane.add(scroll);
		// The same listener goes on the pane and on the text area, so a click on either reaches
		// it.
		Kl7Info$MListen listener = new Kl7Info$MListen(this, this);
		contentPane.addMouseListener(listener);
		textArea.addMouseListener(listener);
	}

	static void setStandAlone(Kl7Info info, boolean standAlone) {
		info.standAlone = standAlone;
	}

	static boolean isStandAlone(Kl7Info info) {
		return info.standAlone;
	}
}
