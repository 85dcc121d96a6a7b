package gui;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import kl7.Box;
import kl7.BoxMode;
import kl7.Register;

/**
 * Types with the mouse on the on-screen keys of the simulator. Add it as MouseListener to each
 * key component; the component's name ({@code setName}) holds the key: its first character.
 * <p>
 * A press types the key once; when the simulator's repeat is on, a
 * {@link KL7Sim$SoftMouse$SoftMouseThread} types it at once and then every 300 ms while the button
 * is held, and the release stops it.
 */
class KL7Sim$SoftMouse extends MouseAdapter {
	private final KL7Sim sim;
	/**
	 * At most one repeating thread; stopRepeat ends it before a new one starts.
	 */
	private Thread repeater;

	KL7Sim$SoftMouse(KL7Sim sim) {
		this.sim = sim;
	}

	KL7Sim getSim() {
		return sim;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		char c = keyOf(e);
		if (c == 0) {
			return;
		}
		Box box = sim.getBox();
		// Mode and register are read at press time and handed to the thread, so changes while the
		// button is held do not reach it.
		BoxMode mode = box.getMode();
		Register register = box.getRegister();
		// Mode O types nothing, so no thread is started.
		if (mode == BoxMode.O) {
			return;
		}
		// Ends any repeat still running, such as one whose release never arrived.
		stopRepeat();
		if (sim.isRepeat()) {
			sim.setMouseDown(true);
			repeater = new Thread(new KL7Sim$SoftMouse$SoftMouseThread(this, c, mode, register));
			// Daemon, so a repeater left running does not keep the program alive.
			repeater.setDaemon(true);
			repeater.start();
		} else {
			sendKey(c, mode, register);
		}
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		stopRepeat();
	}

	private void stopRepeat() {
		sim.setMouseDown(false);
		Thread old = repeater;
		repeater = null;
		if (old != null) {
			old.interrupt();
			try {
				// The wait is bounded to 100 ms because this runs on the event thread.
				old.join(100);
			} catch (InterruptedException ex) {
				// The interrupt flag is set again so the caller still sees it.
				Thread.currentThread().interrupt();
			}
		}
	}

	/** The key of the clicked component: the first character of its name, upper case; 0 if none. */
	static char keyOf(MouseEvent e) {
		if (!(e.getSource() instanceof Component)) {
			return 0;
		}
		String name = ((Component) e.getSource()).getName();
		if (name == null || name.isEmpty()) {
			return 0;
		}
		// Upper case, so a name "q" types like "Q".
		return Character.toUpperCase(name.charAt(0));
	}

	/**
	 * Types one key as the keyboard does: mode P plain and E encipher (figures when the register is
	 * FIG), D decipher, O nothing. Runs on the event thread.
	 */
	void sendKey(final char c, final BoxMode mode, final Register register) {
		// Repeating threads call this off the event thread; the call is posted again with the same
		// arguments.
		if (!EventQueue.isDispatchThread()) {
			EventQueue.invokeLater(() -> sendKey(c, mode, register));
			return;
		}
		switch (mode) {
		case P:
			sim.sendPlain(register == Register.FIG ? sim.toFigure(c) : c);
			break;
		case E:
			sim.sendEnc(register == Register.FIG ? sim.toFigure(c) : c);
			break;
		case D:
			// Decipher takes the key as it is, with no figure mapping.
			sim.sendDec(c);
			break;
		default:
			return;
		}
		sim.updateDisplay();
	}
}
