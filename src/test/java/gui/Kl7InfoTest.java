/*
 * Checks that one mouse click on the info window's text area hides the window. The window is shown
 * and clicked on the event thread, and its visibility is checked after that returns.
 */
package gui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.event.MouseEvent;

import org.junit.Test;

public class Kl7InfoTest {
	@Test
	public void clickHidesIt() throws Exception {
		Kl7Info info = new Kl7Info();
		EventQueue.invokeAndWait(() -> {
			info.setVisible(true);
			assertTrue(info.isVisible());
			info.textArea.dispatchEvent(new MouseEvent(info.textArea, MouseEvent.MOUSE_CLICKED,
					System.currentTimeMillis(), 0, 10, 10, 1, false));
		});
		assertFalse(info.isVisible());
		info.dispose();
	}
}
