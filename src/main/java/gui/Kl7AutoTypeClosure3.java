package gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextArea;

/** Start button: types the text in the machine's mode on a new thread (nothing in mode O). */
class Kl7AutoTypeClosure3 implements ActionListener {
	final Kl7AutoType owner;
	private final JTextArea textArea;

	Kl7AutoTypeClosure3(Kl7AutoType owner, JTextArea textArea) {
		this.owner = owner;
		this.textArea = textArea;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		KL7Sim sim = Kl7AutoType.getSim(owner);
		// The text is converted once, here, so edits made after Start do not change a run in
		// progress.
		String text = owner.convert(textArea.getText());
		Runnable typist;
		switch (sim.getBox().getMode()) {
			case E:
				typist = new Kl7AutoType$EncThread(owner, text);
				break;
			case D:
				typist = new Kl7AutoType$DecThread(owner, text);
				break;
			case P:
				typist = new Kl7AutoType$PlainThread(owner, text);
				break;
			// Mode O and any other mode start nothing and leave the stop flag unchanged.
			default:
				return;
		}
		sim.setStopped(false);		// an earlier Esc must not stop this run
		// Typing runs off the event thread, so the window keeps responding between characters.
		new Thread(typist).start();
		sim.regainFocus();			// so that Esc reaches the simulator
	}
}
