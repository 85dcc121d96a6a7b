/*
 * Builds a hidden, fixed-size window that holds a text to be typed into the simulator, with six
 * buttons along its bottom edge. Each button gets its own listener object, built with this window
 * and, for five of them, the text area. The listeners reach the window's state through the static
 * accessors at the end. The Start listener passes the text through convert and hands it to a
 * thread chosen by the machine's mode.
 */
package gui;

import java.awt.Font;
import java.io.FileInputStream;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;

import kl7.Box;

/**
 * Auto-type window: holds a text and types it into the simulator one
 * character at a time, in the machine's current mode.
 */
public class Kl7AutoType extends JFrame {

	static final long serialVersionUID = 1L;

	private final KL7Sim ksim;
	private Box box;

	/**
	 * Package-visible, so code in the package may change it; the listeners read it through
	 * getDelay.
	 */
	long delay = 100;					// ms between two typed characters

	JFileChooser fileChooser;
	private final Kl7AutoType$TxtFilter txtFilter;
	private FileInputStream fis;
	private final StringBuffer sb = new StringBuffer();

	private final JTextArea textArea;

	Kl7AutoType(KL7Sim sim) {
		ksim = sim;

		setResizable(false);
		setVisible(false);
		setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
		setBounds(40, 60, 530, 450);
		setTitle("Auto-type");

		JPanel contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		// With no layout manager, every child needs explicit bounds, so the sizes below must fit
		// inside the 530 by 450 frame.
		contentPane.setLayout(null);

		fileChooser = new JFileChooser();
		txtFilter = new Kl7AutoType$TxtFilter(this);
		fileChooser.setFileFilter(txtFilter);

		textArea = new JTextArea();
		textArea.setBorder(new BevelBorder(BevelBorder.LOWERED, null, null, null, null));
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);
		textArea.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 15));

		JScrollPane scrollText = new JScrollPane(textArea);
		scrollText.setBounds(5, 5, 519, 376);
		contentPane.add(scrollText);

		// The x positions step by 87 (84 wide plus a 3 gap): 5, 92, 179, 266, 353, 440, so the
		// last button ends at 524.
		addButton(contentPane, "Paste", 5, new Kl7AutoTypeClosure(this, textArea));
		addButton(contentPane, "Open", 92, new Kl7AutoTypeClosure2(this, textArea));
		addButton(contentPane, "Start", 179, new Kl7AutoTypeClosure3(this, textArea));
		addButton(contentPane, "Save", 266, new Kl7AutoTypeClosure6(this, textArea));
		addButton(contentPane, "Clear", 353, new Kl7AutoTypeClosure5(this, textArea));
		addButton(contentPane, "Close", 440, new Kl7AutoTypeClosure4(this));
	}

	private static void addButton(JPanel panel, String text, int x, java.awt.event.ActionListener listener) {
		JButton button = new JButton(text);
		button.setBounds(x, 393, 84, 29);
		button.addActionListener(listener);
		panel.add(button);
	}

	void setBox(Box box) {
		this.box = box;
	}

	/**
	 * What the machine can type: letters in upper case, figures and spaces (any
	 * white space becomes one space); everything else is dropped.
	 */
	String convert(String text) {
		// Each white-space character gives its own space, so runs are not merged: "Hi,\t2  u!"
		// becomes "HI 2  U". Letters outside A..Z, even after upper-casing, are dropped.
		StringBuilder out = new StringBuilder(text.length());
		for (char c : text.toUpperCase().toCharArray()) {
			if ((c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
				out.append(c);
			} else if (Character.isWhitespace(c)) {
				out.append(' ');
			}
		}
		return out.toString();
	}

	static KL7Sim getSim(Kl7AutoType at) {
		return at.ksim;
	}

	static long getDelay(Kl7AutoType at) {
		return at.delay;
	}

	static JFileChooser getFileChooser(Kl7AutoType at) {
		return at.fileChooser;
	}

	/**
	 * Returns the window itself, for use as the parent of its dialogs.
	 */
	static Kl7AutoType getDialogParent(Kl7AutoType at) {
		return at;
	}

	static void setFileStream(Kl7AutoType at, FileInputStream in) {
		at.fis = in;
	}

	static FileInputStream getFileStream(Kl7AutoType at) {
		return at.fis;
	}

	static StringBuffer getTextBuffer(Kl7AutoType at) {
		return at.sb;
	}
}
