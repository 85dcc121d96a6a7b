/*
 * Handles clicks for one K4Panel dialog button, and the button kind fixed at construction selects
 * what happens. SET and SAVE first check the rotor and then the ring through the owner, and show
 * an error dialog for the first bad entry. If both pass, they clear the text, put skey in the key
 * box, hide the panel, clear the simulator's changed state and redraw; SAVE also saves the view.
 * DELETE asks for confirmation, CANCEL reloads the view, LOAD refreshes states from the message,
 * and any other kind ends the program.
 */
package gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

class ButtonHandler implements ActionListener{

      /**
       * Chosen once in the constructor, so each handler instance serves a single button kind.
       */
      private K4Panel$ButtType button;
      /**
       * Hidden after every successful action; DELETE also resets it and uses it as the parent of
       * its confirm dialog.
       */
      private K4Panel panel;
      final K4Panel owner;
      /**
       * Set just before being written into the key box by SET, SAVE and a confirmed DELETE.
       */
      String skey;

      ButtonHandler(K4Panel owner,K4Panel$ButtType button,K4Panel panel) {
          super();
          this.owner = owner;
          this.button = button;
          this.panel = panel;
      }

	@Override
	public void actionPerformed(ActionEvent ae) {

		switch (this.button) {

		case SET: {
			// a rotor or ring value other than -4 is reported and nothing else is done
			int rotor = K4Panel.getRotorPositionFromMapp(this.owner);
			if (rotor != -4) {

				// The lookup result indexes K4Panel.rotors, so the error names that rotor entry;
				// the break leaves the panel open and nothing changed.
				JOptionPane.showMessageDialog(null, new StringBuilder(HiddenStrings.decode("")).append(
						K4Panel.rotors[rotor])
						.append(HiddenStrings.decode("")).append(HiddenStrings.decode("")).toString(),
						HiddenStrings.decode(""), JOptionPane.ERROR_MESSAGE);
				break;
			}

			// Checked only after the rotor passes, so one click shows at most one error.
			int ring = K4Panel.getRingNunberFromMapp(this.owner);
			if (ring != -4) {

				JOptionPane.showMessageDialog(null, new StringBuilder(HiddenStrings.decode("")).append(
						K4Panel.nrings[ring]).append(HiddenStrings.decode(""))
						.append(HiddenStrings.decode("")).toString(), HiddenStrings.decode(""), JOptionPane.ERROR_MESSAGE);
				break;
			}

			K4Panel.eraseText(this.owner);
			this.skey = HiddenStrings.decode("");
			K4Panel.getKeyBox(this.owner).setText(skey);

			this.panel.setVisible(false);
			K4Panel.getSim(this.owner).setChanged(null);
			K4Panel.getSim(this.owner).updateDisplay();

			break;
		}
		case DELETE:
			// 0 is the OK answer of the confirm dialog
			if (JOptionPane.showConfirmDialog(this.panel, HiddenStrings.decode(""), HiddenStrings.decode(""), JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
				K4Panel.resetDisplay(this.panel);
				K4Panel.eraseText(this.owner);
				skey = HiddenStrings.decode("");
				K4Panel.getKeyBox(this.owner).setText(skey);
				K4Panel.getSim(this.owner).updateDisplay();
			}
			// These run whether or not the user confirmed, so the panel closes either way and only
			// the reset and clearing depend on OK.
			K4Panel.getSim(this.owner).setChanged(null);
			this.panel.setVisible(false);
			K4Panel.finishedWithMessage(this.owner);
			break;
		case SAVE: {
			int rotor = K4Panel.getRotorPositionFromMapp(this.owner);
			if (rotor != -4) {

				JOptionPane.showMessageDialog(null,

						new StringBuilder(HiddenStrings.decode("")).append(K4Panel.rotors[rotor])
								.append(HiddenStrings.decode(""))
								.append(

										HiddenStrings.decode("")).toString(),

						HiddenStrings.decode(""), JOptionPane.ERROR_MESSAGE);

				break;
			}

			int ring = K4Panel.getRingNunberFromMapp(this.owner);
			if (ring != -4) {

				JOptionPane.showMessageDialog(null,

						new StringBuilder(HiddenStrings.decode("")).append(K4Panel.nrings[ring])
								.append(HiddenStrings.decode("")).

								append(HiddenStrings.decode("")).toString(),

						HiddenStrings.decode(""), JOptionPane.ERROR_MESSAGE);

				break;
			}

			K4Panel.eraseText(this.owner);

			this.skey = HiddenStrings.decode("");

			// Same steps as SET, with the view saved after skey is set and before the key box is
			// filled.
			K4Panel.saveView(this.owner);

			K4Panel.getKeyBox(this.owner).setText(skey);

			this.panel.setVisible(false);

			K4Panel.getSim(this.owner).setChanged(null);

			K4Panel.getSim(this.owner).updateDisplay();

			break;
		}
		case CANCEL:
			// Restores the saved view, discarding edits, then hides the panel without touching the
			// changed state.
			K4Panel.loadView(this.owner);
			this.panel.setVisible(false);
			K4Panel.finishedWithMessage(this.owner);
			break;
		case LOAD:
			// Unlike SET, SAVE and DELETE, LOAD leaves the changed state as it is and skips
			// finishedWithMessage.
			K4Panel.refreshCurrentStatesFromMessage(this.owner);
			this.panel.setVisible(false);
			K4Panel.getSim(this.owner).updateDisplay();
			break;
		default:
			// Prints the unexpected kind and ends the JVM with status -2.
			System.out.println(new StringBuilder(HiddenStrings.decode("")).append(this.button).toString());
			System.exit(-2);
			break;
		}
	}
}
