/*
 * Opens the window once with no PIC on any port and checks its Turkish start-up texts, the port
 * scan, and that the language menu relabels the widgets both ways. The last test then starts a
 * PicPeer on COM5 and waits for the scan to find it. Widgets are reached by field name through
 * Window, and the tests share the one window, so they run in annotation order.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTabbedPane;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer.OrderAnnotation;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The window as main opens it with no PIC attached, and the language menu.
 */
@TestMethodOrder(OrderAnnotation.class)
class RootFrameTest {
    private static RootFrame frame;

    @BeforeAll
    static void open() {
        // Opened once; each test finds the state the one before left, such as the chosen language.
        frame = Window.open();
    }

    private static String text(String label) {
        return Window.onEventThread(() -> ((JLabel) Window.widget(frame, label)).getText());
    }

    private static String tabs() {
        // The pane is fetched off the event thread, but its titles are read on it.
        JTabbedPane tabs = Window.widget(frame, "jTabbedPane1");
        return Window.onEventThread(() -> tabs.getTitleAt(0) + "|" + tabs.getTitleAt(1) + "|" + tabs.getTitleAt(2));
    }

    @Test
    @Order(1)
    void opensInTurkishScanningPortsWithBlankValues() {
        assertEquals("ACME  TUNE-UP", frame.getTitle());
        assertEquals("Ayarlar|Kalibrasyon|Sensör Ayarı", tabs());
        // Only checks that an icon is set, not which one.
        assertNotNull(((JLabel) Window.widget(frame, "jLabel7")).getIcon());
        assertEquals("Benzin", ((JButton) Window.widget(frame, "jButtonBenzin")).getText());
        Window.eventually("scanning ports", () -> text("jLabelCommStatus").startsWith("Portlar taranıyor"));
        // Each reading label holds a single space until readings arrive; the label's name is
        // passed as the failure message.
        for (String value : new String[] {"jLabel17", "jLabel4", "jLabel20", "jLabel10", "jLabel19", "jLabel13"}) {
            assertEquals(" ", text(value), value);
        }
    }

    @Test
    @Order(2)
    void languageMenuRelabelsEveryTextAndKeepsOneItemSelected() {
        JRadioButtonMenuItem turkish = Window.widget(frame, "jRadioButtonMenuItem1");
        JRadioButtonMenuItem english = Window.widget(frame, "jRadioButtonMenuItem2");

        // doClick runs the menu item's action as a click would, on the event thread.
        Window.onEventThread(() -> { english.doClick(); return null; });
        assertEquals("Options|Calibration|Sensor Setting", tabs());
        assertEquals("Pressure", text("jLabel1"));
        assertEquals("Temperature", text("jLabel9"));
        assertEquals("Rear pump minimum", text("jLabel23"));
        assertEquals("Level Sensor Setting", text("jLabel60"));
        assertEquals("OK", ((JButton) Window.widget(frame, "jButtonOptionOK")).getText());
        assertEquals("Gasoline", ((JButton) Window.widget(frame, "jButtonBenzin")).getText());
        // The status line is waited for, since it does not change together with the click.
        Window.eventually("scanning ports in English", () -> text("jLabelCommStatus").startsWith("Scanning ports"));
        // The two items act as a group: choosing one clears the other.
        assertTrue(english.isSelected());
        assertFalse(turkish.isSelected());

        Window.onEventThread(() -> { turkish.doClick(); return null; });
        assertEquals("Ayarlar|Kalibrasyon|Sensör Ayarı", tabs());
        assertEquals("Basınç", text("jLabel1"));
        assertEquals("Arka pompa en az", text("jLabel23"));
        assertEquals("Tamam", ((JButton) Window.widget(frame, "jButtonOptionOK")).getText());
        assertTrue(turkish.isSelected());
        assertFalse(english.isSelected());
    }

    @Test
    @Order(3)
    void connectsOnceThePicIsStarted() throws Exception {
        // The scan is already running when the port appears; closing the peer at the end ends its
        // serial pair.
        try (PicPeer peer = new PicPeer("COM5")) {
            Window.eventually("connected on COM5", () -> text("jLabelCommStatus").endsWith(": COM5   V1.23"));
            Window.eventually("the rpm shown", () -> text("jLabel17").equals("750 "));
        }
    }
}
