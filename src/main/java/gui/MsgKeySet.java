package gui;

import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.text.AbstractDocument;

import kl7.Box;

/**
 * The message-key window: the user types the message key (upper-case letters, at most 7 besides '+',
 * kept by KeyDocumentFilter) and Set puts the machine's rotors to it.
 */
public class MsgKeySet extends JFrame {
	static final long serialVersionUID = 1L;

	/** A message key: at most 7 letters, '+' anywhere besides them. */
	private static final Pattern KEY_PATTERN = Pattern.compile("\\+*(?:[A-Z]\\+*){0,7}");

	private final KL7Sim sim;
	private Box box;
	private final JPanel contentPane;
	final JTextField keyField;
	final JButton btnSet;

	MsgKeySet(KL7Sim sim) {
		this.sim = sim;
		this.box = sim.getBox();
		setResizable(false);
		// The window starts hidden; whatever owns it must show it.
		setVisible(false);
		setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
		setBounds(10, 30, 300, 130);
		setTitle("KL-7 message key");
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		contentPane.setLayout(null);

		JLabel lblKey = new JLabel("Key");
		lblKey.setBounds(10, 10, 60, 24);
		contentPane.add(lblKey);

		keyField = new JTextField();
		keyField.setBounds(80, 10, 200, 24);
		((AbstractDocument) keyField.getDocument()).setDocumentFilter(new KeyDocumentFilter(this));
		// Enter in the field does the same as the Set button.
		keyField.addActionListener(e -> setKey());
		contentPane.add(keyField);

		btnSet = new JButton("Set");
		btnSet.setBounds(80, 50, 95, 29);
		btnSet.addActionListener(e -> setKey());
		contentPane.add(btnSet);

		JButton btnCancel = new JButton("Cancel");
		btnCancel.setBounds(185, 50, 95, 29);
		// Cancel leaves the machine untouched: the window hides and regainFocus is called on sim,
		// as after Set.
		btnCancel.addActionListener(e -> {
			setVisible(false);
			sim.regainFocus();
		});
		contentPane.add(btnCancel);
	}

	/** The rule KeyDocumentFilter checks the whole key against. */
	static Pattern getKeyPattern() {
		return KEY_PATTERN;
	}

	void setBox(Box box) {
		this.box = box;
	}

	/** Set: the machine keeps the typed key and its rotors go to it; the mode stays as it was. */
	private void setKey() {
		String key = keyField.getText();
		// An empty key does nothing, and the window stays open.
		if (key.isEmpty()) {
			return;
		}
		sim.setMsgKey(key);
		setVisible(false);
		sim.regainFocus();
	}
}
