package kl7;

import java.io.Serializable;

// SKELETON: filled in by issue 2.
public class SavedState implements Serializable {
	private static final long serialVersionUID = 1L;

	public SavedState(Box box) {
	}

	public void save() {
	}

	public void restore() {
	}

	public void setBox(Box box) {
	}
}
