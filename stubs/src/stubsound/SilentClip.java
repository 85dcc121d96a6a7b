// Stand-in for a sound device: a Clip that keeps its data, position and state but plays nothing
// (see SilentMixerProvider).
package stubsound;

import java.io.IOException;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;

class SilentClip extends SilentLine implements Clip {
	private AudioFormat format;
	private int frames;
	private int position;
	private boolean open;
	private boolean running;

	public void open(AudioFormat format, byte[] data, int offset, int size) throws LineUnavailableException {
		this.format = format;
		this.frames = size / Math.max(1, format.getFrameSize());
		this.open = true;
	}

	public void open(AudioInputStream stream) throws LineUnavailableException, IOException {
		byte[] data = stream.readAllBytes();
		open(stream.getFormat(), data, 0, data.length);
	}

	public int getFrameLength() {
		return frames;
	}

	public long getMicrosecondLength() {
		return format == null ? 0 : (long) (frames * 1000000L / format.getFrameRate());
	}

	public void setFramePosition(int frame) {
		position = frame;
	}

	public void setMicrosecondPosition(long microseconds) {
		position = format == null ? 0 : (int) (microseconds * format.getFrameRate() / 1000000L);
	}

	/**
	 * Loop points, including invalid ones, are ignored here, while a real Clip throws
	 * IllegalArgumentException for points it cannot set.
	 */
	public void setLoopPoints(int start, int end) {
	}

	public void loop(int count) {
		running = open;
	}

	public void drain() {
	}

	public void flush() {
	}

	/**
	 * The position never advances, so unlike a real clip this one never ends by itself and stays
	 * running until stop or close.
	 */
	public void start() {
		running = open;
	}

	public void stop() {
		running = false;
	}

	public boolean isRunning() {
		return running;
	}

	public boolean isActive() {
		return running;
	}

	public AudioFormat getFormat() {
		return format;
	}

	public int getBufferSize() {
		return format == null ? 0 : frames * format.getFrameSize();
	}

	public int available() {
		return 0;
	}

	public int getFramePosition() {
		return position;
	}

	public long getLongFramePosition() {
		return position;
	}

	public long getMicrosecondPosition() {
		return format == null ? 0 : (long) (position * 1000000L / format.getFrameRate());
	}

	public float getLevel() {
		return AudioSystem.NOT_SPECIFIED;
	}

	public DataLine.Info getLineInfo() {
		return new DataLine.Info(Clip.class, format);
	}

	public void open() {
		open = true;
	}

	public void close() {
		open = false;
		running = false;
	}

	public boolean isOpen() {
		return open;
	}
}
