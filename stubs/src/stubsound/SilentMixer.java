// Stand-in for a sound device: a mixer that offers only silent clips (see SilentMixerProvider).
package stubsound;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.Mixer;

class SilentMixer extends SilentLine implements Mixer {
	private static final Line.Info CLIP = new Line.Info(Clip.class);
	private final Mixer.Info info = new Mixer.Info("Silent", "stubs", "Silent stand-in mixer", "1") {
	};

	public Mixer.Info getMixerInfo() {
		return info;
	}

	public Line.Info[] getSourceLineInfo() {
		return new Line.Info[] { CLIP };
	}

	public Line.Info[] getTargetLineInfo() {
		return new Line.Info[0];
	}

	public Line.Info[] getSourceLineInfo(Line.Info wanted) {
		return isLineSupported(wanted) ? getSourceLineInfo() : new Line.Info[0];
	}

	public Line.Info[] getTargetLineInfo(Line.Info wanted) {
		return new Line.Info[0];
	}

	public boolean isLineSupported(Line.Info wanted) {
		return wanted.getLineClass().isAssignableFrom(Clip.class);
	}

	public Line getLine(Line.Info wanted) throws LineUnavailableException {
		if (!isLineSupported(wanted)) {
			throw new IllegalArgumentException("only clips");
		}
		return new SilentClip();
	}

	public int getMaxLines(Line.Info wanted) {
		return isLineSupported(wanted) ? AudioSystem.NOT_SPECIFIED : 0;
	}

	public Line[] getSourceLines() {
		// Clips handed out are not tracked, so this stays empty even while one is open, unlike a
		// real mixer.
		return new Line[0];
	}

	public Line[] getTargetLines() {
		return new Line[0];
	}

	public void synchronize(Line[] lines, boolean maintainSync) {
		throw new IllegalArgumentException("no synchronization");
	}

	public void unsynchronize(Line[] lines) {
	}

	public boolean isSynchronizationSupported(Line[] lines, boolean maintainSync) {
		return false;
	}

	public Line.Info getLineInfo() {
		return new Line.Info(Mixer.class);
	}

	public void open() {
	}

	public void close() {
	}

	/**
	 * Always true here, even before open or after close, unlike a real mixer.
	 */
	public boolean isOpen() {
		return true;
	}
}
