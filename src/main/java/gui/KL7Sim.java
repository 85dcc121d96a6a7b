package gui;


import java.io.File;

import javax.sound.sampled.Clip;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import kl7.Box;
import kl7.BoxMode;
import kl7.Register;

// SKELETON: filled in by issue 3.
public class KL7Sim extends JFrame {
	static final long serialVersionUID = 1L;

	private Box box = new Box();
	private final JTextField outField = new JTextField();

	// STUBS for simside (KL7SimClosure*, MListen, MSimpleListener, SoftMouse): the lead writes the real ones.
	Clip soundRun;
	private final JPanel mainPanel = new JPanel();
	private final JButton soundButton = new JButton();
	private final JLabel k4Label = new JLabel();
	private final JLabel keyLabel = new JLabel();
	private final JLabel modeLabel = new JLabel();
	private final JLabel autoLabel = new JLabel();
	private final JLabel simpleLabel1 = new JLabel();
	private final JLabel simpleLabel2 = new JLabel();
	private String outText;
	private boolean soundOn;
	private volatile boolean mouseDown;
	private boolean repeatOn;

	public static void main(String[] args) {
		// issue 3: EventQueue.invokeLater(new KL7SimClosure());
	}

	Box getBox() {
		return box;
	}

	void setBox(Box box) {
		this.box = box;
	}

	BoxMode getMode() {
		return BoxMode.O;
	}

	Register getRegister() {
		return Register.LET;
	}

	boolean isStopped() {
		return false;
	}

	void setStopped(boolean stopped) {
	}

	boolean isBusy() {
		return false;
	}

	void setBusy(boolean busy) {
	}

	void sendPlain(char c) {
	}

	void sendEnc(char c) {
	}

	void sendDec(char c) {
	}

	String getOutText() {
		return "";
	}

	void regainFocus() {
	}

	JTextField getOutField() {
		return outField;
	}

	// --- stubs added on branch simside ---

	void setOutText(String text) {
		outText = text;
	}

	JPanel getMainPanel() {
		return mainPanel;
	}

	void updateDisplay() {
	}

	void updateMode() {
	}

	KL7Rewire getRewire() {
		return null;
	}

	boolean isSoundOn() {
		return soundOn;
	}

	void setSoundOn(boolean on) {
		soundOn = on;
	}

	JButton getSoundButton() {
		return soundButton;
	}

	void updateSound() {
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

	JLabel getSimpleLabel1() {
		return simpleLabel1;
	}

	JLabel getSimpleLabel2() {
		return simpleLabel2;
	}

	void runSimpleAction1() {
	}

	void runSimpleAction2() {
	}

	boolean isMouseDown() {
		return mouseDown;
	}

	void setMouseDown(boolean down) {
		mouseDown = down;
	}

	boolean isRepeatOn() {
		return repeatOn;
	}

	char toFigure(char c) {
		return c;
	}

	void setChanged(String changed) {
	}

	// --- stubs added on branch keys (KL7Sim$KeyboardInput, CharThread): the lead writes the real ones ---

	private BoxMode mode = BoxMode.O;
	private Register register = Register.LET;
	private Thread repeatThread;
	private boolean repeat;
	private boolean loaded;
	private int count;
	private String inText;
	private String msgKey;
	private String wiringName;

	void setMode(BoxMode mode) {
		this.mode = mode;
	}

	void setRegister(Register register) {
		this.register = register;
	}

	void setInText(String text) {
		inText = text;
	}

	void setCount(int count) {
		this.count = count;
	}

	void finishMessage() {
	}

	void resetPositions() {
	}

	void modeLeft() {
	}

	void modeRight() {
	}

	void showHelp() {
	}

	void showAbout() {
	}

	Thread getRepeatThread() {
		return repeatThread;
	}

	void setRepeatThread(Thread thread) {
		repeatThread = thread;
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

	boolean loadWiring(File file) {
		return false;
	}

	String getMsgKey() {
		return msgKey;
	}

	void setMsgKey(String key) {
		msgKey = key;
	}

	void setWiringName(String name) {
		wiringName = name;
	}

	String getDefaultTitle() {
		return "";
	}

	void setTitleText(String text) {
	}

	K4Panel getK4Panel() {
		return null;
	}

	MsgKeySet getMsgKeySet() {
		return null;
	}

	Kl7AutoType getAutoType() {
		return null;
	}

	KL7Codebook getCodebook() {
		return null;
	}

	Kl7Clip getClip() {
		return null;
	}
}
