package gui;

import java.awt.Component;
import java.awt.event.KeyEvent;

/**
 * A key release that {@link RepeatingKeyEventsFixer} held back and posts again; the fixer lets
 * events of this class through.
 */
public class RepeatingKeyEventsFixer$RepostedKeyEvent extends KeyEvent {
	static final long serialVersionUID = 1L;

	public RepeatingKeyEventsFixer$RepostedKeyEvent(Component source, int id, long when, int modifiers,
			int keyCode, char keyChar, int keyLocation) {
		// The fields are those of a plain KeyEvent. Only the class marks it, and eventDispatched
		// checks the class before anything else.
		super(source, id, when, modifiers, keyCode, keyChar, keyLocation);
	}
}
