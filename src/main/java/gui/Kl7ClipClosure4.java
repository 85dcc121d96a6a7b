/*
 * Saves the text of a Kl7Clip's text area to a file the user picks in a save dialog. Afterwards,
 * unless the clip reports it is standalone, it asks the clip's KL7Sim to regainFocus.
 * actionPerformed drives the whole flow, and most calls it makes go through private static
 * wrappers. Each wrapper first records, in a numbered slot of Linkage.linkages, either a call site
 * or the LinkageError that stopped it, and then makes the call directly. A separate table,
 * callSites, holds up to twenty ConstantCallSites that the bootstrapStatic and bootstrapVirtual
 * methods create lazily.
 */
package gui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;

/**
 * ActionListener bound to one Kl7Clip; it keeps no other instance state, so repeated actions
 * behave alike.
 */
class Kl7ClipClosure4 implements ActionListener {

	/**
	 * Source of the file chooser, text area, standalone flag and simulator; each is fetched from
	 * it anew on every action.
	 */
	final Kl7Clip clip;

	Kl7ClipClosure4(Kl7Clip clip) {
		this.clip = clip;
	}

	/**
	 * Shows the save dialog, and only on APPROVE_OPTION opens the chosen file and writes the text
	 * area's content to it. Cancel does nothing and ERROR_OPTION shows an error dialog. Whatever
	 * the outcome, the focus step after the switch still runs.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {

		// The chooser is taken from the clip on each action, and the modal showSaveDialog blocks
		// until the user closes it.
		JFileChooser jfc = getFileChooser(this.clip);

		// With a null parent the dialog is not tied to any window of the clip.
		int chosen = showSaveDialog(jfc,null);

		switch (chosen) {

		case JFileChooser.APPROVE_OPTION:

			// The file is read from a chooser fetched from the clip a second time, so it reflects
			// the dialog's choice only if the clip returns the same chooser both times.
			File chosenFile = getSelectedFile(getFileChooserCopy(this.clip));
			// Declared outside the try so the finally block can close it; it stays null when the
			// constructor throws.
			PrintWriter o = null;
			try {
				// PrintWriter(File) creates or truncates the file and throws
				// FileNotFoundException, an IOException, when it cannot be opened. The later
				// println calls never throw IOException but set the writer's error flag, so the
				// catch below in effect covers only opening.
				o = new PrintWriter(chosenFile);
				// The content is read only after the file has opened, so a file that cannot be
				// opened leads straight to the error dialog.
				String content = getText(getTextArea(this.clip));
				// Long text is written in pieces of about 60 characters, split after a space
				if (length(content) > 60) {
					// begin marks the first unwritten character; end is where the search for the
					// next break space starts, 60 at first.
					int begin = 0, end = 60;
					// When the search start reaches or passes the length, the loop ends and the
					// remaining tail is written after it.
					while (end <= lengthAgain(content)) {
						// Example with 150 characters and spaces at 64 and 130: the first hit, 64,
						// writes [0,65) and sets begin to 65 and end to 124. The next hit, 130,
						// writes [65,131) and sets begin to 131 and end to 190, which ends the
						// loop. The tail [131,150) is then written after the loop.
						end = indexOf(content,' ', end);
						// indexOf gives -1 when no space follows, and since every search starts at
						// 60 or later, any hit is at least 60, so this test only separates found
						// from not found.
						if (end > 0) {
							// The end index passed is the space index plus one, so the break space
							// stays at the end of the chunk before println's line separator.
							writeChunk(o, substring(content,begin, end + 1));
							begin = end + 1;
							// The next search starts 60 past the break, which is 59 past the new
							// begin, so every chunk before the tail holds at least 60 characters.
							end = end + 60;
						} else {
							// No space follows end, so everything from begin on goes out as one
							// line after the loop.
							break;
						}
					}
					// Skips an empty tail, which occurs when the last break space was the final
					// character of the text.
					if (begin < lengthOnceMore(content))
						writeRest(o, substringFrom(content,begin));
				} else {
					// Text of 60 characters or fewer, empty text included, becomes a single line
					// followed by a line separator.
					writeText(o, content);
				}
			} catch (IOException e1) {

				// The message is built in the order first decoded text, file path, second decoded
				// text, exception message. A null message is appended by StringBuilder as the text
				// null.
				showMessageDialog(null, builderToString(append(appendSecond(appendThird(new StringBuilder(HiddenStrings.decode("")),
						getPath(chosenFile)),HiddenStrings.decode("")),getMessage(e1))),HiddenStrings.decode(""),
						JOptionPane.ERROR_MESSAGE);
				// showMessageDialog is modal, so the trace reaches standard error only after the
				// user dismisses the dialog.
				printStackTrace(e1);
			}
			finally {
				// o is still null when the constructor threw, so there is nothing to close. close
				// also flushes the buffered lines into the file.
				if (o != null) {
					close(o);
				}
			}
			break;
		case JFileChooser.CANCEL_OPTION:
			break;
		case JFileChooser.ERROR_OPTION:
			// Falls through into default, which only breaks, so control leaves the switch as it
			// would with a break here.
			showErrorDialog(null,HiddenStrings.decode(""),HiddenStrings.decode(""),JOptionPane.ERROR_MESSAGE);
		default:
			break;
		}

		// Reached after every dialog outcome, including cancel and a failed save.
		if (!isStandAlone(this.clip)) {
			KL7Sim k = getSimulator(this.clip);
			regainFocus(k);
		}
	}

	/**
	 * Reads slot 0 of Linkage.linkages; if it is empty, it builds a call site from
	 * showSaveDialogHandle with type (JFileChooser,Component)int and keeps it, or keeps the
	 * LinkageError that linking raised. The stored Linkage is not read again, and the dialog is
	 * shown by a direct call whether linking worked or not. Any Throwable from that call is
	 * rethrown unchanged through Linkage.pass. Every call wrapper below follows this pattern with
	 * its own slot.
	 */
	private static int showSaveDialog(JFileChooser chooser, Component parent) {
		Linkage link = Linkage.linkages.get(0);
		if (link == null) try {
			link = Linkage.keep(0, Linkage.site(showSaveDialogHandle(), MethodHandles.lookup(), "", showSaveDialogType()), null);
		} catch (LinkageError e) {
			link = Linkage.keep(0, null, e);
		}
		try {
			return chooser.showSaveDialog(parent);
		} catch (Throwable yak) {
			throw Linkage.pass(yak);
		}
	}

	/**
	 * Looks up, once, a static method of this class with the signature from handleType and keeps
	 * it in slot 1. A ReflectiveOperationException becomes a LinkageError via Linkage.failure.
	 * link.get() then returns the handle or throws the stored error on every call, and the calling
	 * wrapper's LinkageError catch records that error in its own slot.
	 */
	private static MethodHandle showSaveDialogHandle() {
		Linkage link = Linkage.linkages.get(1);
		if (link == null) try {
			link = Linkage.keep(1, MethodHandles.lookup().findStatic(Kl7ClipClosure4.class, "", handleType()), null);
		} catch (ReflectiveOperationException e) {
			link = Linkage.keep(1, null, Linkage.failure(e));
		} catch (LinkageError e) {
			link = Linkage.keep(1, null, e);
		}
		return (MethodHandle) link.get();
	}

	// Type of the bootstrap methods below
	private static MethodType handleType() {
		// The order matters because Linkage.site passes lookup, name and type by position into
		// these three parameters.
		Class<?>[] MT = {Object.class, String.class, MethodType.class};
		return MethodType.methodType(Object.class, MT);
	}

	/**
	 * The target type Linkage.site checks for slot 0: the chooser comes first as receiver, then
	 * the parent, and the result is the dialog's int option.
	 */
	private static MethodType showSaveDialogType() {
		Class<?>[] MT = {JFileChooser.class, Component.class};
		return MethodType.methodType(int.class, MT);
	}

/**
 * Shared cache for the bootstrap methods, created on first use with twenty entries. Each method
 * uses the index in its name, 0 to 19. A filled entry is returned as is on later calls, whatever
 * name or type is passed then.
 */
private static transient volatile Object[] callSites;

/**
 * Static-target bootstrap: it loads a class and finds a static method of exactly the requested
 * type, both named by decoded strings, and fixes the handle in a ConstantCallSite in entry 1. The
 * lookup and name arguments play no part; only type shapes the result.
 */
private static Object bootstrapStatic1(Object lookup, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      if (callSites == null) {
        callSites = new Object[20];
      }
      if (callSites[1] == null) {
        callSites[1] = new ConstantCallSite(MethodHandles.lookup().findStatic(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type).asType(type));
      }
      return callSites[1];
    }

/**
 * Virtual-target bootstrap for entry 16. The requested type carries the receiver as its first
 * parameter, so dropParameterTypes(0, 1) removes it for findVirtual, and asType(type) restores it.
 * For example, (String,int,int)int is looked up as (int,int)int, and the handle then takes the
 * String receiver back in front.
 */
private static Object bootstrapVirtual16(Object lookup, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      if (callSites == null) {
        callSites = new Object[20];
      }
      if (callSites[16] == null) {
        callSites[16] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
      }
      return callSites[16];
    }

/**
 * Same virtual lookup as bootstrapVirtual16, cached in entry 13.
 */
private static Object bootstrapVirtual13(Object lookup, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      if (callSites == null) {
        callSites = new Object[20];
      }
      if (callSites[13] == null) {
        callSites[13] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
      }
      return callSites[13];
    }

/**
 * Same virtual lookup, cached in entry 12.
 */
private static Object bootstrapVirtual12(Object lookup, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      if (callSites == null) {
        callSites = new Object[20];
      }
      if (callSites[12] == null) {
        callSites[12] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
      }
      return callSites[12];
    }

/**
 * Same virtual lookup, cached in entry 15.
 */
private static Object bootstrapVirtual15(Object lookup, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      if (callSites == null) {
        callSites = new Object[20];
      }
      if (callSites[15] == null) {
        callSites[15] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
      }
      return callSites[15];
    }

/**
 * Same static lookup as bootstrapStatic1, cached in entry 8.
 */
private static Object bootstrapStatic8(Object lookup, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      if (callSites == null) {
        callSites = new Object[20];
      }
      if (callSites[8] == null) {
        callSites[8] = new ConstantCallSite(MethodHandles.lookup().findStatic(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type).asType(type));
      }
      return callSites[8];
    }

/**
 * Same virtual lookup, cached in entry 11.
 */
private static Object bootstrapVirtual11(Object lookup, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      if (callSites == null) {
        callSites = new Object[20];
      }
      if (callSites[11] == null) {
        callSites[11] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
      }
      return callSites[11];
    }

/**
 * Same virtual lookup, cached in entry 14.
 */
private static Object bootstrapVirtual14(Object lookup, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      if (callSites == null) {
        callSites = new Object[20];
      }
      if (callSites[14] == null) {
        callSites[14] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
      }
      return callSites[14];
    }

/**
 * Same virtual lookup, cached in entry 10.
 */
private static Object bootstrapVirtual10(Object lookup, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      if (callSites == null) {
        callSites = new Object[20];
      }
      if (callSites[10] == null) {
        callSites[10] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
      }
      return callSites[10];
    }

/**
 * Same static lookup, cached in entry 3.
 */
private static Object bootstrapStatic3(Object lookup, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      if (callSites == null) {
        callSites = new Object[20];
      }
      if (callSites[3] == null) {
        callSites[3] = new ConstantCallSite(MethodHandles.lookup().findStatic(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type).asType(type));
      }
      return callSites[3];
    }

/**
 * Same static lookup, cached in entry 7.
 */
private static Object bootstrapStatic7(Object lookup, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      if (callSites == null) {
        callSites = new Object[20];
      }
      if (callSites[7] == null) {
        callSites[7] = new ConstantCallSite(MethodHandles.lookup().findStatic(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type).asType(type));
      }
      return callSites[7];
    }

/**
 * Same static lookup, cached in entry 18.
 */
private static Object bootstrapStatic18(Object lookup, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      if (callSites == null) {
        callSites = new Object[20];
      }
      if (callSites[18] == null) {
        callSites[18] = new ConstantCallSite(MethodHandles.lookup().findStatic(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type).asType(type));
      }
      return callSites[18];
    }

/**
 * Same virtual lookup, cached in entry 6.
 */
private static Object bootstrapVirtual6(Object lookup, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      if (callSites == null) {
        callSites = new Object[20];
      }
      if (callSites[6] == null) {
        callSites[6] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
      }
      return callSites[6];
    }

/**
 * Same virtual lookup, cached in entry 4.
 */
private static Object bootstrapVirtual4(Object lookup, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      if (callSites == null) {
        callSites = new Object[20];
      }
      if (callSites[4] == null) {
        callSites[4] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
      }
      return callSites[4];
    }

/**
 * Same virtual lookup, cached in entry 2.
 */
private static Object bootstrapVirtual2(Object lookup, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      if (callSites == null) {
        callSites = new Object[20];
      }
      if (callSites[2] == null) {
        callSites[2] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
      }
      return callSites[2];
    }

/**
 * Same virtual lookup, cached in entry 19.
 */
private static Object bootstrapVirtual19(Object lookup, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      if (callSites == null) {
        callSites = new Object[20];
      }
      if (callSites[19] == null) {
        callSites[19] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
      }
      return callSites[19];
    }

/**
 * Same virtual lookup, cached in entry 17.
 */
private static Object bootstrapVirtual17(Object lookup, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      if (callSites == null) {
        callSites = new Object[20];
      }
      if (callSites[17] == null) {
        callSites[17] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
      }
      return callSites[17];
    }

/**
 * Same virtual lookup, cached in entry 9.
 */
private static Object bootstrapVirtual9(Object lookup, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      if (callSites == null) {
        callSites = new Object[20];
      }
      if (callSites[9] == null) {
        callSites[9] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
      }
      return callSites[9];
    }

/**
 * Same virtual lookup, cached in entry 5.
 */
private static Object bootstrapVirtual5(Object lookup, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      if (callSites == null) {
        callSites = new Object[20];
      }
      if (callSites[5] == null) {
        callSites[5] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
      }
      return callSites[5];
    }

/**
 * Same virtual lookup, cached in entry 0.
 */
private static Object bootstrapVirtual0(Object lookup, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      if (callSites == null) {
        callSites = new Object[20];
      }
      if (callSites[0] == null) {
        callSites[0] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
      }
      return callSites[0];
    }


	/**
	 * Uses slot 2 and links through getFileChooserHandle with type (Kl7Clip)JFileChooser, then
	 * calls Kl7Clip.getFileChooser directly.
	 */
	private static JFileChooser getFileChooser(Kl7Clip owner) {
		Linkage link = Linkage.linkages.get(2);
		if (link == null) try {
			link = Linkage.keep(2, Linkage.site(getFileChooserHandle(), MethodHandles.lookup(), "", getFileChooserType()), null);
		} catch (LinkageError e) {
			link = Linkage.keep(2, null, e);
		}
		try {
			return Kl7Clip.getFileChooser(owner);
		} catch (Throwable yak) {
			throw Linkage.pass(yak);
		}
	}

	/**
	 * Slot 3 handle, shared by getFileChooser and getFileChooserCopy, so a stored failure here is
	 * also recorded in whichever of slots 2 and 8 is still empty when its wrapper runs.
	 */
	private static MethodHandle getFileChooserHandle() {
		Linkage link = Linkage.linkages.get(3);
		if (link == null) try {
			link = Linkage.keep(3, MethodHandles.lookup().findStatic(Kl7ClipClosure4.class, "", handleType()), null);
		} catch (ReflectiveOperationException e) {
			link = Linkage.keep(3, null, Linkage.failure(e));
		} catch (LinkageError e) {
			link = Linkage.keep(3, null, e);
		}
		return (MethodHandle) link.get();
	}

	/**
	 * Shared by both chooser getters.
	 */
	private static MethodType getFileChooserType() {
		Class<?>[] MT = {Kl7Clip.class};
		return MethodType.methodType(JFileChooser.class, MT);
	}

	/**
	 * Uses slot 4 and shares its handle and type with showMessageDialog, which uses slot 27.
	 */
	private static void showErrorDialog(Component parent, Object message, String title, int messageType) {
		Linkage link = Linkage.linkages.get(4);
		if (link == null) try {
			link = Linkage.keep(4, Linkage.site(showMessageDialogHandle(), MethodHandles.lookup(), "", showMessageDialogType()), null);
		} catch (LinkageError e) {
			link = Linkage.keep(4, null, e);
		}
		try {
			JOptionPane.showMessageDialog(parent, message, title, messageType);
		} catch (Throwable yak) {
			throw Linkage.pass(yak);
		}
	}

	/**
	 * Slot 5 handle, reached from both message dialog wrappers.
	 */
	private static MethodHandle showMessageDialogHandle() {
		Linkage link = Linkage.linkages.get(5);
		if (link == null) try {
			link = Linkage.keep(5, MethodHandles.lookup().findStatic(Kl7ClipClosure4.class, "", handleType()), null);
		} catch (ReflectiveOperationException e) {
			link = Linkage.keep(5, null, Linkage.failure(e));
		} catch (LinkageError e) {
			link = Linkage.keep(5, null, e);
		}
		return (MethodHandle) link.get();
	}

	/**
	 * Matches the four parameters of JOptionPane.showMessageDialog, with a void return.
	 */
	private static MethodType showMessageDialogType() {
		Class<?>[] MT = {Component.class, Object.class, String.class,
				int.class};
		return MethodType.methodType(void.class, MT);
	}

	/**
	 * Uses slot 6. A null chooser fails in the direct call with NullPointerException, which
	 * Linkage.pass rethrows as is.
	 */
	private static File getSelectedFile(JFileChooser chooser) {
		Linkage link = Linkage.linkages.get(6);
		if (link == null) try {
			link = Linkage.keep(6, Linkage.site(getSelectedFileHandle(), MethodHandles.lookup(), "", getSelectedFileType()), null);
		} catch (LinkageError e) {
			link = Linkage.keep(6, null, e);
		}
		try {
			return chooser.getSelectedFile();
		} catch (Throwable yak) {
			throw Linkage.pass(yak);
		}
	}

	/**
	 * Slot 7 handle for getSelectedFile.
	 */
	private static MethodHandle getSelectedFileHandle() {
		Linkage link = Linkage.linkages.get(7);
		if (link == null) try {
			link = Linkage.keep(7, MethodHandles.lookup().findStatic(Kl7ClipClosure4.class, "", handleType()), null);
		} catch (ReflectiveOperationException e) {
			link = Linkage.keep(7, null, Linkage.failure(e));
		} catch (LinkageError e) {
			link = Linkage.keep(7, null, e);
		}
		return (MethodHandle) link.get();
	}

	/**
	 * The chooser is the only parameter, and the result is the selected File.
	 */
	private static MethodType getSelectedFileType() {
		Class<?>[] MT = {JFileChooser.class};
		return MethodType.methodType(File.class, MT);
	}

	/**
	 * Uses slot 8 and makes the same call as getFileChooser, so this call position keeps a Linkage
	 * of its own.
	 */
	private static JFileChooser getFileChooserCopy(Kl7Clip owner) {
		Linkage link = Linkage.linkages.get(8);
		if (link == null) try {
			link = Linkage.keep(8, Linkage.site(getFileChooserHandle(), MethodHandles.lookup(), "", getFileChooserType()), null);
		} catch (LinkageError e) {
			link = Linkage.keep(8, null, e);
		}
		try {
			return Kl7Clip.getFileChooser(owner);
		} catch (Throwable yak) {
			throw Linkage.pass(yak);
		}
	}

	/**
	 * Uses slot 9 and returns the area's whole text, line breaks included.
	 */
	private static String getText(JTextArea area) {
		Linkage link = Linkage.linkages.get(9);
		if (link == null) try {
			link = Linkage.keep(9, Linkage.site(getTextHandle(), MethodHandles.lookup(), "", getTextType()), null);
		} catch (LinkageError e) {
			link = Linkage.keep(9, null, e);
		}
		try {
			return area.getText();
		} catch (Throwable yak) {
			throw Linkage.pass(yak);
		}
	}

	/**
	 * Slot 10 handle for getText.
	 */
	private static MethodHandle getTextHandle() {
		Linkage link = Linkage.linkages.get(10);
		if (link == null) try {
			link = Linkage.keep(10, MethodHandles.lookup().findStatic(Kl7ClipClosure4.class, "", handleType()), null);
		} catch (ReflectiveOperationException e) {
			link = Linkage.keep(10, null, Linkage.failure(e));
		} catch (LinkageError e) {
			link = Linkage.keep(10, null, e);
		}
		return (MethodHandle) link.get();
	}

	private static MethodType getTextType() {
		Class<?>[] MT = {JTextArea.class};
		return MethodType.methodType(String.class, MT);
	}

	/**
	 * Uses slot 11 and calls Kl7Clip.getTextArea directly.
	 */
	private static JTextArea getTextArea(Kl7Clip owner) {
		Linkage link = Linkage.linkages.get(11);
		if (link == null) try {
			link = Linkage.keep(11, Linkage.site(getTextAreaHandle(), MethodHandles.lookup(), "", getTextAreaType()), null);
		} catch (LinkageError e) {
			link = Linkage.keep(11, null, e);
		}
		try {
			return Kl7Clip.getTextArea(owner);
		} catch (Throwable yak) {
			throw Linkage.pass(yak);
		}
	}

	/**
	 * Slot 12 handle for getTextArea.
	 */
	private static MethodHandle getTextAreaHandle() {
		Linkage link = Linkage.linkages.get(12);
		if (link == null) try {
			link = Linkage.keep(12, MethodHandles.lookup().findStatic(Kl7ClipClosure4.class, "", handleType()), null);
		} catch (ReflectiveOperationException e) {
			link = Linkage.keep(12, null, Linkage.failure(e));
		} catch (LinkageError e) {
			link = Linkage.keep(12, null, e);
		}
		return (MethodHandle) link.get();
	}

	private static MethodType getTextAreaType() {
		Class<?>[] MT = {Kl7Clip.class};
		return MethodType.methodType(JTextArea.class, MT);
	}

	/**
	 * Uses slot 13. lengthAgain, in slot 15, and lengthOnceMore, in slot 22, make the same call,
	 * and all three link through lengthHandle in slot 14.
	 */
	private static int length(String text) {
		Linkage link = Linkage.linkages.get(13);
		if (link == null) try {
			link = Linkage.keep(13, Linkage.site(lengthHandle(), MethodHandles.lookup(), "", lengthType()), null);
		} catch (LinkageError e) {
			link = Linkage.keep(13, null, e);
		}
		try {
			return text.length();
		} catch (Throwable yak) {
			throw Linkage.pass(yak);
		}
	}

	/**
	 * Slot 14 handle, shared by the three length wrappers.
	 */
	private static MethodHandle lengthHandle() {
		Linkage link = Linkage.linkages.get(14);
		if (link == null) try {
			link = Linkage.keep(14, MethodHandles.lookup().findStatic(Kl7ClipClosure4.class, "", handleType()), null);
		} catch (ReflectiveOperationException e) {
			link = Linkage.keep(14, null, Linkage.failure(e));
		} catch (LinkageError e) {
			link = Linkage.keep(14, null, e);
		}
		return (MethodHandle) link.get();
	}

	private static MethodType lengthType() {
		Class<?>[] MT = {String.class};
		return MethodType.methodType(int.class, MT);
	}

	/**
	 * Uses slot 15 and serves the loop test, so it runs on every pass of the chunking loop.
	 */
	private static int lengthAgain(String text) {
		Linkage link = Linkage.linkages.get(15);
		if (link == null) try {
			link = Linkage.keep(15, Linkage.site(lengthHandle(), MethodHandles.lookup(), "", lengthType()), null);
		} catch (LinkageError e) {
			link = Linkage.keep(15, null, e);
		}
		try {
			return text.length();
		} catch (Throwable yak) {
			throw Linkage.pass(yak);
		}
	}

	/**
	 * Uses slot 16. A fromIndex at or past the length yields -1 rather than an exception, which is
	 * what ends the chunking loop.
	 */
	private static int indexOf(String text, int ch, int fromIndex) {
		Linkage link = Linkage.linkages.get(16);
		if (link == null) try {
			link = Linkage.keep(16, Linkage.site(indexOfHandle(), MethodHandles.lookup(), "", indexOfType()), null);
		} catch (LinkageError e) {
			link = Linkage.keep(16, null, e);
		}
		try {
			return text.indexOf(ch, fromIndex);
		} catch (Throwable yak) {
			throw Linkage.pass(yak);
		}
	}

	/**
	 * Slot 17 handle for indexOf.
	 */
	private static MethodHandle indexOfHandle() {
		Linkage link = Linkage.linkages.get(17);
		if (link == null) try {
			link = Linkage.keep(17, MethodHandles.lookup().findStatic(Kl7ClipClosure4.class, "", handleType()), null);
		} catch (ReflectiveOperationException e) {
			link = Linkage.keep(17, null, Linkage.failure(e));
		} catch (LinkageError e) {
			link = Linkage.keep(17, null, e);
		}
		return (MethodHandle) link.get();
	}

	/**
	 * The String receiver comes first, then the character and the start index.
	 */
	private static MethodType indexOfType() {
		Class<?>[] MT = {String.class, int.class, int.class};
		return MethodType.methodType(int.class, MT);
	}

	/**
	 * Uses slot 18. println follows each chunk with the platform line separator.
	 */
	private static void writeChunk(PrintWriter writer, String text) {
		Linkage link = Linkage.linkages.get(18);
		if (link == null) try {
			link = Linkage.keep(18, Linkage.site(writeChunkHandle(), MethodHandles.lookup(), "", writeChunkType()), null);
		} catch (LinkageError e) {
			link = Linkage.keep(18, null, e);
		}
		try {
			writer.println(text);
		} catch (Throwable yak) {
			throw Linkage.pass(yak);
		}
	}

	/**
	 * Slot 19 handle, shared by writeChunk, writeRest and writeText.
	 */
	private static MethodHandle writeChunkHandle() {
		Linkage link = Linkage.linkages.get(19);
		if (link == null) try {
			link = Linkage.keep(19, MethodHandles.lookup().findStatic(Kl7ClipClosure4.class, "", handleType()), null);
		} catch (ReflectiveOperationException e) {
			link = Linkage.keep(19, null, Linkage.failure(e));
		} catch (LinkageError e) {
			link = Linkage.keep(19, null, e);
		}
		return (MethodHandle) link.get();
	}

	/**
	 * The writer comes first, then the text; there is no return value.
	 */
	private static MethodType writeChunkType() {
		Class<?>[] MT = {PrintWriter.class, String.class};
		return MethodType.methodType(void.class, MT);
	}

	/**
	 * Uses slot 20. The end index is exclusive, which is why the caller adds one to keep the
	 * space.
	 */
	private static String substring(String text, int newBegin, int newEnd) {
		Linkage link = Linkage.linkages.get(20);
		if (link == null) try {
			link = Linkage.keep(20, Linkage.site(substringHandle(), MethodHandles.lookup(), "", substringType()), null);
		} catch (LinkageError e) {
			link = Linkage.keep(20, null, e);
		}
		try {
			return text.substring(newBegin, newEnd);
		} catch (Throwable yak) {
			throw Linkage.pass(yak);
		}
	}

	/**
	 * Slot 21 handle for substring.
	 */
	private static MethodHandle substringHandle() {
		Linkage link = Linkage.linkages.get(21);
		if (link == null) try {
			link = Linkage.keep(21, MethodHandles.lookup().findStatic(Kl7ClipClosure4.class, "", handleType()), null);
		} catch (ReflectiveOperationException e) {
			link = Linkage.keep(21, null, Linkage.failure(e));
		} catch (LinkageError e) {
			link = Linkage.keep(21, null, e);
		}
		return (MethodHandle) link.get();
	}

	private static MethodType substringType() {
		Class<?>[] MT = {String.class, int.class, int.class};
		return MethodType.methodType(String.class, MT);
	}

	/**
	 * Uses slot 22 and serves the tail check after the loop.
	 */
	private static int lengthOnceMore(String text) {
		Linkage link = Linkage.linkages.get(22);
		if (link == null) try {
			link = Linkage.keep(22, Linkage.site(lengthHandle(), MethodHandles.lookup(), "", lengthType()), null);
		} catch (LinkageError e) {
			link = Linkage.keep(22, null, e);
		}
		try {
			return text.length();
		} catch (Throwable yak) {
			throw Linkage.pass(yak);
		}
	}

	/**
	 * Uses slot 23 and writes the tail left after the last break.
	 */
	private static void writeRest(PrintWriter writer, String text) {
		Linkage link = Linkage.linkages.get(23);
		if (link == null) try {
			link = Linkage.keep(23, Linkage.site(writeChunkHandle(), MethodHandles.lookup(), "", writeChunkType()), null);
		} catch (LinkageError e) {
			link = Linkage.keep(23, null, e);
		}
		try {
			writer.println(text);
		} catch (Throwable yak) {
			throw Linkage.pass(yak);
		}
	}

	/**
	 * Uses slot 24 and returns the text from beginIndex to its end. The caller calls it only when
	 * beginIndex is below the length, so the tail is never empty.
	 */
	private static String substringFrom(String text, int beginIndex) {
		Linkage link = Linkage.linkages.get(24);
		if (link == null) try {
			link = Linkage.keep(24, Linkage.site(substringFromHandle(), MethodHandles.lookup(), "", substringFromType()), null);
		} catch (LinkageError e) {
			link = Linkage.keep(24, null, e);
		}
		try {
			return text.substring(beginIndex);
		} catch (Throwable yak) {
			throw Linkage.pass(yak);
		}
	}

	/**
	 * Slot 25 handle for substringFrom.
	 */
	private static MethodHandle substringFromHandle() {
		Linkage link = Linkage.linkages.get(25);
		if (link == null) try {
			link = Linkage.keep(25, MethodHandles.lookup().findStatic(Kl7ClipClosure4.class, "", handleType()), null);
		} catch (ReflectiveOperationException e) {
			link = Linkage.keep(25, null, Linkage.failure(e));
		} catch (LinkageError e) {
			link = Linkage.keep(25, null, e);
		}
		return (MethodHandle) link.get();
	}

	private static MethodType substringFromType() {
		Class<?>[] MT = {String.class, int.class};
		return MethodType.methodType(String.class, MT);
	}

	/**
	 * Uses slot 26 and writes short text whole.
	 */
	private static void writeText(PrintWriter writer, String text) {
		Linkage link = Linkage.linkages.get(26);
		if (link == null) try {
			link = Linkage.keep(26, Linkage.site(writeChunkHandle(), MethodHandles.lookup(), "", writeChunkType()), null);
		} catch (LinkageError e) {
			link = Linkage.keep(26, null, e);
		}
		try {
			writer.println(text);
		} catch (Throwable yak) {
			throw Linkage.pass(yak);
		}
	}

	/**
	 * Uses slot 27. The dialog is modal, so the IOException handler waits here until the user
	 * dismisses it.
	 */
	private static void showMessageDialog(Component parent, Object message, String title, int messageType) {
		Linkage link = Linkage.linkages.get(27);
		if (link == null) try {
			link = Linkage.keep(27, Linkage.site(showMessageDialogHandle(), MethodHandles.lookup(), "", showMessageDialogType()), null);
		} catch (LinkageError e) {
			link = Linkage.keep(27, null, e);
		}
		try {
			JOptionPane.showMessageDialog(parent, message, title, messageType);
		} catch (Throwable yak) {
			throw Linkage.pass(yak);
		}
	}

	/**
	 * Uses slot 28 and turns the finished message builder into the dialog text.
	 */
	private static String builderToString(StringBuilder builder) {
		Linkage link = Linkage.linkages.get(28);
		if (link == null) try {
			link = Linkage.keep(28, Linkage.site(builderToStringHandle(), MethodHandles.lookup(), "", builderToStringType()), null);
		} catch (LinkageError e) {
			link = Linkage.keep(28, null, e);
		}
		try {
			return builder.toString();
		} catch (Throwable yak) {
			throw Linkage.pass(yak);
		}
	}

	/**
	 * Slot 29 handle for builderToString.
	 */
	private static MethodHandle builderToStringHandle() {
		Linkage link = Linkage.linkages.get(29);
		if (link == null) try {
			link = Linkage.keep(29, MethodHandles.lookup().findStatic(Kl7ClipClosure4.class, "", handleType()), null);
		} catch (ReflectiveOperationException e) {
			link = Linkage.keep(29, null, Linkage.failure(e));
		} catch (LinkageError e) {
			link = Linkage.keep(29, null, e);
		}
		return (MethodHandle) link.get();
	}

	private static MethodType builderToStringType() {
		Class<?>[] MT = {StringBuilder.class};
		return MethodType.methodType(String.class, MT);
	}

	/**
	 * Uses slot 30. append returns the same builder, which lets actionPerformed nest the three
	 * append wrappers.
	 */
	private static StringBuilder append(StringBuilder builder, String text) {
		Linkage link = Linkage.linkages.get(30);
		if (link == null) try {
			link = Linkage.keep(30, Linkage.site(appendHandle(), MethodHandles.lookup(), "", appendType()), null);
		} catch (LinkageError e) {
			link = Linkage.keep(30, null, e);
		}
		try {
			return builder.append(text);
		} catch (Throwable yak) {
			throw Linkage.pass(yak);
		}
	}

	/**
	 * Slot 31 handle, shared by append, appendSecond and appendThird.
	 */
	private static MethodHandle appendHandle() {
		Linkage link = Linkage.linkages.get(31);
		if (link == null) try {
			link = Linkage.keep(31, MethodHandles.lookup().findStatic(Kl7ClipClosure4.class, "", handleType()), null);
		} catch (ReflectiveOperationException e) {
			link = Linkage.keep(31, null, Linkage.failure(e));
		} catch (LinkageError e) {
			link = Linkage.keep(31, null, e);
		}
		return (MethodHandle) link.get();
	}

	private static MethodType appendType() {
		Class<?>[] MT = {StringBuilder.class, String.class};
		return MethodType.methodType(StringBuilder.class, MT);
	}

	/**
	 * Uses slot 32. In actionPerformed it runs after appendThird and before append, adding the
	 * second decoded text.
	 */
	private static StringBuilder appendSecond(StringBuilder builder, String text) {
		Linkage link = Linkage.linkages.get(32);
		if (link == null) try {
			link = Linkage.keep(32, Linkage.site(appendHandle(), MethodHandles.lookup(), "", appendType()), null);
		} catch (LinkageError e) {
			link = Linkage.keep(32, null, e);
		}
		try {
			return builder.append(text);
		} catch (Throwable yak) {
			throw Linkage.pass(yak);
		}
	}

	/**
	 * Uses slot 33. It is the innermost call of the chain, so it runs first and adds the file
	 * path.
	 */
	private static StringBuilder appendThird(StringBuilder builder, String text) {
		Linkage link = Linkage.linkages.get(33);
		if (link == null) try {
			link = Linkage.keep(33, Linkage.site(appendHandle(), MethodHandles.lookup(), "", appendType()), null);
		} catch (LinkageError e) {
			link = Linkage.keep(33, null, e);
		}
		try {
			return builder.append(text);
		} catch (Throwable yak) {
			throw Linkage.pass(yak);
		}
	}

	/**
	 * Uses slot 34 and returns the path as the File was built, not resolved to an absolute path.
	 */
	private static String getPath(File file) {
		Linkage link = Linkage.linkages.get(34);
		if (link == null) try {
			link = Linkage.keep(34, Linkage.site(getPathHandle(), MethodHandles.lookup(), "", getPathType()), null);
		} catch (LinkageError e) {
			link = Linkage.keep(34, null, e);
		}
		try {
			return file.getPath();
		} catch (Throwable yak) {
			throw Linkage.pass(yak);
		}
	}

	/**
	 * Slot 35 handle for getPath.
	 */
	private static MethodHandle getPathHandle() {
		Linkage link = Linkage.linkages.get(35);
		if (link == null) try {
			link = Linkage.keep(35, MethodHandles.lookup().findStatic(Kl7ClipClosure4.class, "", handleType()), null);
		} catch (ReflectiveOperationException e) {
			link = Linkage.keep(35, null, Linkage.failure(e));
		} catch (LinkageError e) {
			link = Linkage.keep(35, null, e);
		}
		return (MethodHandle) link.get();
	}

	private static MethodType getPathType() {
		Class<?>[] MT = {File.class};
		return MethodType.methodType(String.class, MT);
	}

	/**
	 * Uses slot 36. The message may be null.
	 */
	private static String getMessage(IOException exception) {
		Linkage link = Linkage.linkages.get(36);
		if (link == null) try {
			link = Linkage.keep(36, Linkage.site(getMessageHandle(), MethodHandles.lookup(), "", getMessageType()), null);
		} catch (LinkageError e) {
			link = Linkage.keep(36, null, e);
		}
		try {
			return exception.getMessage();
		} catch (Throwable yak) {
			throw Linkage.pass(yak);
		}
	}

	/**
	 * Slot 37 handle for getMessage.
	 */
	private static MethodHandle getMessageHandle() {
		Linkage link = Linkage.linkages.get(37);
		if (link == null) try {
			link = Linkage.keep(37, MethodHandles.lookup().findStatic(Kl7ClipClosure4.class, "", handleType()), null);
		} catch (ReflectiveOperationException e) {
			link = Linkage.keep(37, null, Linkage.failure(e));
		} catch (LinkageError e) {
			link = Linkage.keep(37, null, e);
		}
		return (MethodHandle) link.get();
	}

	private static MethodType getMessageType() {
		Class<?>[] MT = {IOException.class};
		return MethodType.methodType(String.class, MT);
	}

	/**
	 * Uses slot 38 and prints the trace to standard error.
	 */
	private static void printStackTrace(IOException exception) {
		Linkage link = Linkage.linkages.get(38);
		if (link == null) try {
			link = Linkage.keep(38, Linkage.site(printStackTraceHandle(), MethodHandles.lookup(), "", printStackTraceType()), null);
		} catch (LinkageError e) {
			link = Linkage.keep(38, null, e);
		}
		try {
			exception.printStackTrace();
		} catch (Throwable yak) {
			throw Linkage.pass(yak);
		}
	}

	/**
	 * Slot 39 handle for printStackTrace.
	 */
	private static MethodHandle printStackTraceHandle() {
		Linkage link = Linkage.linkages.get(39);
		if (link == null) try {
			link = Linkage.keep(39, MethodHandles.lookup().findStatic(Kl7ClipClosure4.class, "", handleType()), null);
		} catch (ReflectiveOperationException e) {
			link = Linkage.keep(39, null, Linkage.failure(e));
		} catch (LinkageError e) {
			link = Linkage.keep(39, null, e);
		}
		return (MethodHandle) link.get();
	}

	private static MethodType printStackTraceType() {
		Class<?>[] MT = {IOException.class};
		return MethodType.methodType(void.class, MT);
	}

	/**
	 * Uses slot 40. PrintWriter.close flushes first and does not throw IOException, so closing in
	 * finally cannot raise one.
	 */
	private static void close(PrintWriter writer) {
		Linkage link = Linkage.linkages.get(40);
		if (link == null) try {
			link = Linkage.keep(40, Linkage.site(closeHandle(), MethodHandles.lookup(), "", closeType()), null);
		} catch (LinkageError e) {
			link = Linkage.keep(40, null, e);
		}
		try {
			writer.close();
		} catch (Throwable yak) {
			throw Linkage.pass(yak);
		}
	}

	/**
	 * Slot 41 handle for close.
	 */
	private static MethodHandle closeHandle() {
		Linkage link = Linkage.linkages.get(41);
		if (link == null) try {
			link = Linkage.keep(41, MethodHandles.lookup().findStatic(Kl7ClipClosure4.class, "", handleType()), null);
		} catch (ReflectiveOperationException e) {
			link = Linkage.keep(41, null, Linkage.failure(e));
		} catch (LinkageError e) {
			link = Linkage.keep(41, null, e);
		}
		return (MethodHandle) link.get();
	}

	private static MethodType closeType() {
		Class<?>[] MT = {PrintWriter.class};
		return MethodType.methodType(void.class, MT);
	}

	/**
	 * Uses slot 42, links through isSimulatorClosedHandle with type (Kl7Clip)boolean, then calls
	 * Kl7Clip.isStandAlone directly.
	 */
	private static boolean isStandAlone(Kl7Clip owner) {
		Linkage link = Linkage.linkages.get(42);
		if (link == null) try {
			link = Linkage.keep(42, Linkage.site(isSimulatorClosedHandle(), MethodHandles.lookup(), "", isSimulatorClosedType()), null);
		} catch (LinkageError e) {
			link = Linkage.keep(42, null, e);
		}
		try {
			return Kl7Clip.isStandAlone(owner);
		} catch (Throwable yak) {
			throw Linkage.pass(yak);
		}
	}

	/**
	 * Slot 43 handle for isStandAlone.
	 */
	private static MethodHandle isSimulatorClosedHandle() {
		Linkage link = Linkage.linkages.get(43);
		if (link == null) try {
			link = Linkage.keep(43, MethodHandles.lookup().findStatic(Kl7ClipClosure4.class, "", handleType()), null);
		} catch (ReflectiveOperationException e) {
			link = Linkage.keep(43, null, Linkage.failure(e));
		} catch (LinkageError e) {
			link = Linkage.keep(43, null, e);
		}
		return (MethodHandle) link.get();
	}

	private static MethodType isSimulatorClosedType() {
		Class<?>[] MT = {Kl7Clip.class};
		return MethodType.methodType(boolean.class, MT);
	}

	/**
	 * Uses slot 44 and links through disposeSimulatorHandle with type (KL7Sim)void, then calls
	 * regainFocus on the simulator directly. A null simulator fails there with
	 * NullPointerException.
	 */
	private static void regainFocus(KL7Sim simulator) {
		Linkage link = Linkage.linkages.get(44);
		if (link == null) try {
			link = Linkage.keep(44, Linkage.site(disposeSimulatorHandle(), MethodHandles.lookup(), "", disposeSimulatorType()), null);
		} catch (LinkageError e) {
			link = Linkage.keep(44, null, e);
		}
		try {
			simulator.regainFocus();
		} catch (Throwable yak) {
			throw Linkage.pass(yak);
		}
	}

	/**
	 * Slot 45 handle for regainFocus.
	 */
	private static MethodHandle disposeSimulatorHandle() {
		Linkage link = Linkage.linkages.get(45);
		if (link == null) try {
			link = Linkage.keep(45, MethodHandles.lookup().findStatic(Kl7ClipClosure4.class, "", handleType()), null);
		} catch (ReflectiveOperationException e) {
			link = Linkage.keep(45, null, Linkage.failure(e));
		} catch (LinkageError e) {
			link = Linkage.keep(45, null, e);
		}
		return (MethodHandle) link.get();
	}

	private static MethodType disposeSimulatorType() {
		Class<?>[] MT = {KL7Sim.class};
		return MethodType.methodType(void.class, MT);
	}

	/**
	 * Uses slot 46. The simulator is fetched only on the non-standalone branch of actionPerformed.
	 */
	private static KL7Sim getSimulator(Kl7Clip owner) {
		Linkage link = Linkage.linkages.get(46);
		if (link == null) try {
			link = Linkage.keep(46, Linkage.site(getSimulatorHandle(), MethodHandles.lookup(), "", getSimulatorType()), null);
		} catch (LinkageError e) {
			link = Linkage.keep(46, null, e);
		}
		try {
			return Kl7Clip.getSim(owner);
		} catch (Throwable yak) {
			throw Linkage.pass(yak);
		}
	}

	/**
	 * Slot 47 handle, the highest index in linkages.
	 */
	private static MethodHandle getSimulatorHandle() {
		Linkage link = Linkage.linkages.get(47);
		if (link == null) try {
			link = Linkage.keep(47, MethodHandles.lookup().findStatic(Kl7ClipClosure4.class, "", handleType()), null);
		} catch (ReflectiveOperationException e) {
			link = Linkage.keep(47, null, Linkage.failure(e));
		} catch (LinkageError e) {
			link = Linkage.keep(47, null, e);
		}
		return (MethodHandle) link.get();
	}

	private static MethodType getSimulatorType() {
		Class<?>[] MT = {Kl7Clip.class};
		return MethodType.methodType(KL7Sim.class, MT);
	}

	/**
	 * One resolved link: either a value or the LinkageError that stopped it. A failed link is
	 * therefore remembered and rethrown instead of retried.
	 */
	private final static class Linkage {
	    final Object value;
	    final LinkageError error;
	   
	    Linkage(Object value, LinkageError error) {
	      this.value = value;
	      this.error = error;
	    }
	   
	    /**
	     * Forty-eight slots, indexes 0 to 47, each used by exactly one wrapper or handle method of
	     * this class. A slot never changes once it is set.
	     */
	    static final AtomicReferenceArray<Linkage> linkages = new AtomicReferenceArray<Linkage>(48);
	   
	    static Linkage keep(int index, Object value, LinkageError error) {
	      // compareAndSet writes only into an empty slot, and the slot is read back afterwards.
	      // When two threads race, both therefore get the Linkage that won, even if their own was
	      // discarded.
	      linkages.compareAndSet(index, null, new Linkage(value, error));
	      return linkages.get(index);
	    }
	   
	    /**
	     * Rethrows the stored error on every call, so a failed lookup fails the same way each time
	     * it is asked for.
	     */
	    Object get() {
	      if (error != null) {
	        throw error;
	      }
	      return value;
	    }
	   
	    /**
	     * Runs a bootstrap handle with the arguments lookup, name and type, then checks that the
	     * result is a CallSite whose target type equals that type. The ClassCastException and
	     * WrongMethodTypeException raised on a failed check are caught by the Throwable clause and
	     * leave as BootstrapMethodError. Errors from the bootstrap itself pass through unchanged.
	     */
	    static Object site(MethodHandle bootstrapMethod, Object... arguments) {
	     try {
	       Object returnValue = bootstrapMethod.invokeWithArguments(arguments);
	       if (!(returnValue instanceof CallSite)) {
	         throw new ClassCastException();
	       }
	       CallSite callSite = (CallSite) returnValue;
	       // arguments[2] is the MethodType each wrapper passes, for example
	       // (JFileChooser,Component)int for slot 0.
	       if (!callSite.getTarget().type().equals(arguments[2])) {
	         throw new WrongMethodTypeException();
	       }
	       return returnValue;
	     } catch (Error e) {
	       throw e;
	     } catch (Throwable t) {
	       throw new BootstrapMethodError(t);
	     }
	   }
	   
	    /**
	     * The bootstrap must take at least two parameters, the first of them MethodHandles.Lookup.
	     * Its result goes through an identity handle for the class in arguments[2], which casts
	     * it, or unboxes it for a primitive class. A mismatch raises ClassCastException, which
	     * leaves wrapped as BootstrapMethodError.
	     */
	    static Object constant(MethodHandle bootstrapMethod, Object... arguments) {
	      try {
	        if (bootstrapMethod.type().parameterCount() < 2 || bootstrapMethod.type().parameterType(0) != MethodHandles.Lookup.class) {
	        throw new BootstrapMethodError();
	        }
	        return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrapMethod.invokeWithArguments(arguments));
	      } catch (Error e) {
	        throw e;
	      } catch (Throwable t) {
	        throw new BootstrapMethodError(t);
	      }
	    }
	   
	    /**
	     * A LinkageError cause is returned as is. Otherwise IllegalAccessException maps to
	     * IllegalAccessError, NoSuchMethodException to NoSuchMethodError and NoSuchFieldException
	     * to NoSuchFieldError. Anything else, ClassNotFoundException for example, becomes
	     * IncompatibleClassChangeError. The new error's cause is the original cause, or the
	     * exception itself when it has none.
	     */
	    static LinkageError failure(ReflectiveOperationException e) {
			if (e.getCause() instanceof LinkageError) {
	        return (LinkageError) e.getCause();
	      }
	      LinkageError error = new IncompatibleClassChangeError(e.getMessage());
	      if (e instanceof IllegalAccessException) {
	        error = new IllegalAccessError(e.getMessage());
	      }
	      if (e instanceof NoSuchMethodException) {
	        error = new NoSuchMethodError(e.getMessage());
	      }
	      if (e instanceof NoSuchFieldException) {
	        error = new NoSuchFieldError(e.getMessage());
	      }
	      error.initCause(e.getCause() == null ? e : e.getCause());
	      return error;
	    }
	   
	    /**
	     * Throws e without wrapping: T is inferred as RuntimeException at each call site, so
	     * checked exceptions get past the compiler. The RuntimeException return type is never
	     * produced; it lets callers write throw pass(e) so the compiler sees that branch end.
	     */
	    static <T extends Throwable> RuntimeException pass(Throwable e) throws T {
	      throw (T) e;
	    }
	  }
}
