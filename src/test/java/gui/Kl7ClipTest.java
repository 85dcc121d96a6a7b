package gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.text.PlainDocument;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/*
 * Kl7Clip's constructor first sets the look and feel named by a hidden string. Blank here, that
 * name is no class: the constructor prints the error and exits -2, so no test can hold a Kl7Clip
 * and its buttons (copy, save, clear, close) cannot be driven.
 */
public class Kl7ClipTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void areaFilterUppercasesTypedAndReplacedText() throws Exception {
        PlainDocument doc = new PlainDocument();
        doc.setDocumentFilter(new UppercaseDocumentFilter());
        doc.insertString(0, "abcdef", null);
        assertEquals("ABCDEF", doc.getText(0, doc.getLength()));
        // Replaces "BC" at offset 1 with the typed text, also uppercased: A + XYZ + DEF.
        doc.replace(1, 2, "xyz", null);
        assertEquals("AXYZDEF", doc.getText(0, doc.getLength()));
    }

    @Test
    public void saveDialogShowsFoldersAndTextFilesOnly() throws Exception {
        // The filter is tested without any Kl7Clip, whose constructor exits. The suffix check
        // ignores case, so B.TXT passes.
        Kl7Clip$TxtFilter filter = new Kl7Clip$TxtFilter(null);
        assertTrue(filter.accept(tmp.newFolder("d")));
        assertTrue(filter.accept(tmp.newFile("a.txt")));
        assertTrue(filter.accept(tmp.newFile("B.TXT")));
        assertFalse(filter.accept(tmp.newFile("c.doc")));
    }
}
