package gui;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Insets;
import java.io.BufferedInputStream;
import java.io.File;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;

import kl7.Box;
import kl7.BoxMode;
import kl7.Register;

/**
 * The main window: the machine's keyboard, its output, its rotor positions, mode and register, and
 * the labels and buttons that open the side windows.
 */
public class KL7Sim extends JFrame {
	static final long serialVersionUID = 1L;

	/** The output field shows at most this many of the last characters. */
	private static final int SHOWN = 40;

	private Box box = new Box();
	/**
	 * The display reads the Box's mode and register, not these two fields.
	 */
	private BoxMode mode = BoxMode.O;
	private Register register = Register.LET;
	/** The machine's whole output since the last clearing; null once cleared. */
	private String outText;
	/** Marks a change of the machine's set-up; cleared after a new key or a reset. */
	private String changed;
	/** The message key last set; applied again when the machine changes. */
	private String msgKey;
	/**
	 * Characters in the current cipher group, 0..5; sendEnc puts a space before the sixth.
	 */
	private int count;
	private boolean stopped;
	private boolean busy;
	private boolean repeat;
	private boolean loaded;
	private boolean soundOn;
	/**
	 * Volatile because SoftMouse sets it on the event thread while its repeating thread may run.
	 */
	private volatile boolean mouseDown;
	private Thread repeatThread;

	/**
	 * Stays null when no clip can be had; updateSound checks for that.
	 */
	Clip soundRun;

	private final JPanel contentPane;
	private final JTextField outField;
	private final JLabel k4Label;
	private final JLabel keyLabel;
	private final JLabel modeLabel;
	private final JLabel autoLabel;
	private final JLabel infoLabel;
	private final JLabel bookLabel;
	private final JLabel posLabel;
	private final JLabel regLabel;
	private final JButton soundButton;

	private final K4Panel k4Panel;
	private final MsgKeySet msgKeySet;
	private final Kl7AutoType autoType;
	private final KL7Codebook codebook;
	private final KL7Rewire rewire;
	private final Kl7Info info;
	private Kl7Clip clip;

	public static void main(String[] args) {
		EventQueue.invokeLater(new KL7SimClosure());
	}

	public KL7Sim() {
		setResizable(false);
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setBounds(10, 10, 460, 330);

		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		contentPane.setLayout(null);
		setContentPane(contentPane);

		k4Label = addLabel("K4", 5, 5, 60);
		keyLabel = addLabel("KEY", 70, 5, 60);
		modeLabel = addLabel("", 135, 5, 60);
		autoLabel = addLabel("AUTO", 200, 5, 60);
		regLabel = addLabel("", 265, 5, 40);
		infoLabel = addLabel("?", 310, 5, 20);
		bookLabel = addLabel("BOOK", 335, 5, 60);
		posLabel = addLabel("", 5, 35, 320);
		posLabel.setFont(new Font(Font.MONOSPACED, Font.BOLD, 18));

		ImageIcon soundOff = new ImageIcon(KL7Sim.class.getResource("soundoff.png"));
		ImageIcon soundOn = new ImageIcon(KL7Sim.class.getResource("soundon.png"));
		soundButton = new JButton(soundOff);
		soundButton.setBounds(407, 1, 46, 24);
		soundButton.setFocusable(false);
		soundButton.addActionListener(new KL7SimClosure7(this, soundOff, soundOn));
		contentPane.add(soundButton);
		// A failure is only printed; the window opens without sound.
		try {
			soundRun = AudioSystem.getClip();
			soundRun.open(AudioSystem.getAudioInputStream(
					new BufferedInputStream(KL7Sim.class.getResourceAsStream("run.wav"))));
		} catch (Exception ex) {
			System.err.println("No sound: " + ex);
		}

		outField = new JTextField();
		outField.setEditable(false);
		outField.setFocusable(false);
		outField.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 16));
		outField.setBorder(new BevelBorder(BevelBorder.LOWERED));
		outField.setBounds(5, 65, 448, 28);
		contentPane.add(outField);

		KL7Sim$SoftMouse mouse = new KL7Sim$SoftMouse(this);
		String rows = "QWERTYUIOPASDFGHJKLZXCVBNM";
		for (int i = 0; i < rows.length(); i++) {
			// Ten keys on the top row, nine in the middle, seven below; 'D' (i 12) is row 1,
			// column 2.
			int row = i < 10 ? 0 : i < 19 ? 1 : 2;
			int col = i < 10 ? i : i < 19 ? i - 10 : i - 19;
			JButton key = new JButton(String.valueOf(rows.charAt(i)));
			// SoftMouse reads the key from the first character of the name.
			key.setName(key.getText());
			key.setMargin(new Insets(0, 0, 0, 0));
			// Keys and buttons take no focus, so typing stays with the frame's KeyListener.
			key.setFocusable(false);
			// Each row shifts 20 px right; keys are 42 wide and 44 apart, so 'D' sits at x 116, y
			// 149.
			key.setBounds(8 + row * 20 + col * 44, 105 + row * 44, 42, 40);
			key.addMouseListener(mouse);
			contentPane.add(key);
		}

		JButton rewireButton = new JButton("REWIRE");
		rewireButton.setFocusable(false);
		rewireButton.setBounds(5, 245, 100, 29);
		rewireButton.addActionListener(new KL7SimClosure9(this));
		contentPane.add(rewireButton);

		JButton exitButton = new JButton("EXIT");
		exitButton.setFocusable(false);
		exitButton.setBounds(353, 245, 100, 29);
		exitButton.addActionListener(new KL7SimClosure4(this));
		contentPane.add(exitButton);

		// K4Panel reads getBox() while it is built, which works because box is set at declaration.
		k4Panel = new K4Panel(this);
		msgKeySet = new MsgKeySet(this);
		autoType = new Kl7AutoType(this);
		codebook = new KL7Codebook();
		rewire = new KL7Rewire();
		info = new Kl7Info();

		KL7Sim$MListen labels = new KL7Sim$MListen(this, k4Panel, msgKeySet, autoType);
		k4Label.addMouseListener(labels);
		keyLabel.addMouseListener(labels);
		modeLabel.addMouseListener(labels);
		autoLabel.addMouseListener(labels);
		KL7Sim$MSimpleListener simple = new KL7Sim$MSimpleListener(this);
		outField.addMouseListener(simple);
		infoLabel.addMouseListener(simple);
		bookLabel.addMouseListener(simple);
		posLabel.addMouseListener(new KL7SimClosure3(this));

		// The frame must be focusable for its KeyListener to get keys.
		setFocusable(true);
		addKeyListener(new KL7Sim$KeyboardInput(this));
		updateDisplay();
	}

	private JLabel addLabel(String text, int x, int y, int width) {
		JLabel label = new JLabel(text);
		label.setBounds(x, y, width, 24);
		label.setForeground(Color.DARK_GRAY);
		contentPane.add(label);
		return label;
	}

	/** Shows the machine's state: rotor positions, mode, register and the last part of the output. */
	void updateDisplay() {
		posLabel.setText(box.getPositions());
		modeLabel.setText(box.getMode().name());
		regLabel.setText(box.getRegister().name());
		String text = outText == null ? "" : outText;
		// At most the last 40 characters; with 55 the field shows from index 15.
		outField.setText(text.substring(Math.max(0, text.length() - SHOWN)));
	}

	/** Shows the mode switch's new place and starts or stops the machine's sound with it. */
	void updateMode() {
		updateSound();
		updateDisplay();
	}

	void updateSound() {
		if (soundRun == null) {
			return;
		}
		if (soundOn && box.getMode() != BoxMode.O) {
			// Checked so a clip already looping is not started again.
			if (!soundRun.isRunning()) {
				soundRun.loop(Clip.LOOP_CONTINUOUSLY);
			}
		} else {
			soundRun.stop();
		}
	}

	/** Types one character in mode P: it is printed as it is. */
	void sendPlain(char c) {
		print(Character.toUpperCase(c));
	}

	/** Types one character in mode E: what the machine gives is printed in groups of five. */
	void sendEnc(char c) {
		String out = box.encipher(String.valueOf(c));
		for (int i = 0; i < out.length(); i++) {
			// The space is printed before the sixth character, so a group never ends in a space:
			// "ABCDEFG" gives "ABCDE FG".
			if (count == 5) {
				print(' ');
				count = 0;
			}
			print(out.charAt(i));
			count++;
		}
	}

	/** Types one character in mode D: what the machine gives is printed. */
	void sendDec(char c) {
		String out = box.decipher(String.valueOf(c));
		for (int i = 0; i < out.length(); i++) {
			print(out.charAt(i));
		}
	}

	/** In the figures register a letter key gives its figure. */
	char toFigure(char c) {
		return Box.toFigure(Character.toUpperCase(c));
	}

	private void print(char c) {
		// Output that was cleared to null starts afresh.
		outText = (outText == null ? "" : outText) + c;
		updateDisplay();
	}

	/** Ends a message: the next cipher group starts afresh, after a gap. */
	void finishMessage() {
		if (outText != null && !outText.isEmpty()) {
			// The gap is added only after some output; count is reset so the next message's groups
			// start full.
			outText += "  ";
		}
		count = 0;
		updateDisplay();
	}

	/** Sets the rotors back to the message key, or to the start when none was set. */
	void resetPositions() {
		setMsgKey(msgKey);
	}

	/** Turns the mode switch one place back. */
	void modeLeft() {
		BoxMode[] modes = BoxMode.values();
		// Adding the length first keeps the index positive: ordinal 0 steps to the last mode.
		box.setMode(modes[(box.getMode().ordinal() + modes.length - 1) % modes.length]);
		updateMode();
	}

	/** Turns the mode switch one place on. */
	void modeRight() {
		box.nextMode();
		updateMode();
	}

	void showInfo() {
		info.setVisible(true);
	}

	void showCodebook() {
		codebook.setVisible(true);
	}

	/** Loads a wiring file made by the rewiring window into the machine; the title names it. */
	boolean loadWiring(File file) {
		int[][] wirings = KL7Rewire.readWirings(file);
		// An unreadable file leaves the machine's wirings as they were.
		if (wirings == null) {
			return false;
		}
		box.setWirings(wirings);
		setTitle(file.getName());
		return true;
	}

	String getMsgKey() {
		return msgKey;
	}

	/** Keeps the message key and sets the rotors from it (null: all rotors to A). */
	void setMsgKey(String key) {
		msgKey = key;
		BoxMode was = box.getMode();
		box.setMode(BoxMode.P);
		// The key is set in mode P and the former mode put back; K4Panel's LOAD does the same.
		box.setKey(key == null ? "AAAAAAA" : key);
		box.setMode(was);
		updateDisplay();
	}

	/** The title without a loaded wiring file: none. */
	String getDefaultTitle() {
		return "";
	}

	void setChanged(String changed) {
		this.changed = changed;
	}

	/** Gives the keyboard back to the main window once a side window has acted. */
	void regainFocus() {
		toFront();
		// Needed so the frame's KeyListener gets the keys again.
		requestFocus();
		updateDisplay();
	}

	Box getBox() {
		return box;
	}

	void setBox(Box box) {
		this.box = box;
	}

	BoxMode getMode() {
		return mode;
	}

	void setMode(BoxMode mode) {
		this.mode = mode;
	}

	Register getRegister() {
		return register;
	}

	void setRegister(Register register) {
		this.register = register;
	}

	boolean isStopped() {
		return stopped;
	}

	void setStopped(boolean stopped) {
		this.stopped = stopped;
	}

	void setBusy(boolean busy) {
		this.busy = busy;
	}

	boolean isRepeat() {
		return repeat;
	}

	void setRepeat(boolean repeat) {
		this.repeat = repeat;
	}

	void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}

	boolean isSoundOn() {
		return soundOn;
	}

	void setSoundOn(boolean soundOn) {
		this.soundOn = soundOn;
	}

	Thread getRepeatThread() {
		return repeatThread;
	}

	void setRepeatThread(Thread repeatThread) {
		this.repeatThread = repeatThread;
	}

	void setCount(int count) {
		this.count = count;
	}

	String getOutText() {
		return outText;
	}

	void setOutText(String outText) {
		this.outText = outText;
	}

	JPanel getMainPanel() {
		return contentPane;
	}

	boolean isMouseDown() {
		return mouseDown;
	}

	void setMouseDown(boolean mouseDown) {
		this.mouseDown = mouseDown;
	}

	JTextField getOutField() {
		return outField;
	}

	JButton getSoundButton() {
		return soundButton;
	}

	JLabel getK4Label() {
		return k4Label;
	}

	JLabel getKeyLabel() {
		return keyLabel;
	}

	JLabel getModeLabel() {
		return modeLabel;
	}

	JLabel getAutoLabel() {
		return autoLabel;
	}

	JLabel getInfoLabel() {
		return infoLabel;
	}

	JLabel getBookLabel() {
		return bookLabel;
	}

	K4Panel getK4Panel() {
		return k4Panel;
	}

	MsgKeySet getMsgKeySet() {
		return msgKeySet;
	}

	Kl7AutoType getAutoType() {
		return autoType;
	}

	KL7Codebook getCodebook() {
		return codebook;
	}

	KL7Rewire getRewire() {
		return rewire;
	}

	Kl7Info getInfo() {
		return info;
	}

	Kl7Clip getClip() {
		// Built on first use; the listener is added only once, with it.
		if (clip == null) {
			clip = new Kl7Clip(this);
			clip.addComponentListener(new KL7SimClosure2(this));
		}
		return clip;
	}
}
