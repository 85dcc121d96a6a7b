package gui;

import java.awt.AWTEvent;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.Timer;

/**
 * Suppresses key auto-repeat for the whole application, so that holding a key down gives one
 * KEY_PRESSED, one KEY_TYPED and one KEY_RELEASED.
 * <p>
 * Installed once on the default Toolkit with {@link #install()}. Each KEY_RELEASED is held back
 * by a short Swing Timer ({@link RepeatingKeyEventsFixer$ReleasedAction}). A KEY_PRESSED of the
 * same key before the timer fires was auto-repeat (the X11 kind: release/press pairs): both are
 * swallowed. A KEY_PRESSED or KEY_TYPED of a key that is still down (the kind without releases)
 * is swallowed too. When the timer fires, the release is posted again as a
 * {@link RepeatingKeyEventsFixer$RepostedKeyEvent}, which passes.
 */
public class RepeatingKeyEventsFixer implements AWTEventListener {

	/** Delay, in ms, for which a key release is held back. */
	static final int RELEASE_DELAY = 10;

	/** Held-back releases, by key code. */
	private final Map<Integer, RepeatingKeyEventsFixer$ReleasedAction> pendingReleases = new HashMap<>();
	/** Key codes of the keys that are down. */
	private final Set<Integer> keyCodesDown = new HashSet<>();
	/** Characters typed by the key that is down. */
	private final Set<Character> keyCharsDown = new HashSet<>();

	/** Starts filtering the key events of the application. */
	public void install() {
		// Focus events are needed too, so that losing focus can clear the keys held down.
		Toolkit.getDefaultToolkit().addAWTEventListener(this,
				AWTEvent.KEY_EVENT_MASK | AWTEvent.FOCUS_EVENT_MASK);
	}

	/** Stops filtering. */
	public void remove() {
		Toolkit.getDefaultToolkit().removeAWTEventListener(this);
	}

	@Override
	public void eventDispatched(AWTEvent event) {
		if (event instanceof FocusEvent) {
			// focus left the application: its releases may never come
			FocusEvent focus = (FocusEvent) event;
			// A null opposite component means focus went outside this application, so releases may
			// never come. Held-back releases are not dropped here.
			if (focus.getID() == FocusEvent.FOCUS_LOST && focus.getOppositeComponent() == null) {
				keyCodesDown.clear();
				keyCharsDown.clear();
			}
			return;
		}
		if (!(event instanceof KeyEvent) || event instanceof RepeatingKeyEventsFixer$RepostedKeyEvent) {
			return;
		}
		KeyEvent key = (KeyEvent) event;
		// Events consumed elsewhere are left alone.
		if (key.isConsumed()) {
			return;
		}
		Integer code = Integer.valueOf(key.getKeyCode());
		switch (key.getID()) {
		case KeyEvent.KEY_PRESSED: {
			RepeatingKeyEventsFixer$ReleasedAction pending = pendingReleases.get(code);
			if (pending != null) {
				// release and press in quick succession: auto-repeat
				pending.cancel();
				key.consume();
				return;
			}
			// add returns false when the code is already there, which is the repeat without
			// releases.
			if (!keyCodesDown.add(code)) {
				// pressed again without a release: auto-repeat
				key.consume();
				return;
			}
			// only the last key pressed repeats
			keyCharsDown.clear();
			return;
		}
		case KeyEvent.KEY_TYPED:
			// Only the first KEY_TYPED of each character passes until the next new press or loss
			// of focus.
			if (!keyCharsDown.add(Character.valueOf(key.getKeyChar()))) {
				key.consume();
			}
			return;
		case KeyEvent.KEY_RELEASED: {
			RepeatingKeyEventsFixer$ReleasedAction pending = pendingReleases.get(code);
			if (pending != null) {
				pending.cancel();
			}
			// A new one-shot timer is made for each release. Swing fires it on the event dispatch
			// thread, the same thread that delivers these events, so the maps are only touched
			// from that thread.
			Timer timer = new Timer(RELEASE_DELAY, null);
			timer.setRepeats(false);
			RepeatingKeyEventsFixer$ReleasedAction action = new RepeatingKeyEventsFixer$ReleasedAction(this, key,
					timer);
			timer.addActionListener(action);
			// This replaces the earlier entry for this code, whose timer was cancelled above.
			pendingReleases.put(code, action);
			timer.start();
			// The original release is swallowed now; the copy is posted when the timer fires.
			key.consume();
			return;
		}
		default:
			return;
		}
	}

	/**
	 * These accessors let the timer action reach the state.
	 */
	static Map<Integer, RepeatingKeyEventsFixer$ReleasedAction> pendingReleases(RepeatingKeyEventsFixer fixer) {
		return fixer.pendingReleases;
	}

	static Set<Integer> keyCodesDown(RepeatingKeyEventsFixer fixer) {
		return fixer.keyCodesDown;
	}

	static Set<Character> keyCharsDown(RepeatingKeyEventsFixer fixer) {
		return fixer.keyCharsDown;
	}
}
