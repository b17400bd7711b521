/*
 * Drives the running window against a PIC_StandIn reached over the COM6 pair that PicPeer sets up,
 * and checks both what the widgets show and what the PIC_StandIn state holds. Widgets are found by
 * field name through Window and are read or changed only on the event thread. Fields of the
 * PIC_StandIn are read and written under its lock, which its reply thread also holds while
 * building each reply. The tests run in the order their annotations give and share one connection,
 * so each starts from the options, status bits and tables the one before left behind.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollBar;
import javax.swing.JSpinner;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer.OrderAnnotation;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * Every job that talks to the PIC, through the window and PIC_Communicator as main joins them, with
 * the PIC stand-in on COM6.
 */
@TestMethodOrder(OrderAnnotation.class)
class PIC_CommunicatorTest {
    /**
     * Opened once for the class; closing it ends the serial pair, which the last test relies on.
     */
    private static PicPeer peer;
    /**
     * The same object as peer.pic, kept to shorten the many reads of its fields.
     */
    private static PIC_StandIn pic;
    private static RootFrame frame;

    @BeforeAll
    static void connect() throws Exception {
        peer = new PicPeer("COM6");
        pic = peer.pic;
        frame = Window.open();
        // Holds every test back until the program has reached COM6 and shows the PIC's version.
        Window.eventually("connected", () -> text("jLabelCommStatus").equals("Bağlandı: COM6   V1.23"));
    }

    @AfterAll
    static void stop() throws Exception {
        peer.close();
    }

    private static String text(String label) {
        return Window.onEventThread(() -> ((JLabel) Window.widget(frame, label)).getText());
    }

    /**
     * Spinners here hold Integer values; anything that is not a spinner is taken to be a scroll
     * bar, so a wrong name fails with a cast error.
     */
    private static int value(String widget) {
        return Window.onEventThread(() -> {
            Object w = Window.widget(frame, widget);
            return w instanceof JSpinner ? (Integer) ((JSpinner) w).getValue() : ((JScrollBar) w).getValue();
        });
    }

    private static int[] values(String... widgets) {
        int[] out = new int[widgets.length];
        for (int i = 0; i < widgets.length; i++) {
            out[i] = value(widgets[i]);
        }
        return out;
    }

    /**
     * Setting a value fires the widget's change listeners, as a user's edit would; the calibration
     * test relies on that to send a pair without pressing any button.
     */
    private static void set(String widget, int to) {
        Window.onEventThread(() -> {
            Object w = Window.widget(frame, widget);
            if (w instanceof JSpinner) {
                ((JSpinner) w).setValue(to);
            } else {
                ((JScrollBar) w).setValue(to);
            }
            return null;
        });
    }

    private static void press(String button) {
        Window.onEventThread(() -> { ((JButton) Window.widget(frame, button)).doClick(); return null; });
    }

    /**
     * Listed in the order picOptions returns them, options 1 to 6 and then option 10, so
     * jSpinner14 comes last; the options test reads the PIC_Comm_Data fields back in this same
     * order.
     */
    private static final String[] OPTION_SPINNERS = {"jSpinner10", "jSpinner11", "jSpinner12", "jSpinner13",
            "jSpinner15", "jSpinner16", "jSpinner14"};

    private static int[] picOptions() {
        // Locked because the PIC_StandIn thread writes options while it handles a '1' request.
        synchronized (pic) {
            return new int[] {pic.options[1], pic.options[2], pic.options[3], pic.options[4], pic.options[5],
                    pic.options[6], pic.options[10]};
        }
    }

    @Test
    @Order(1)
    void connectLoadsOptionsCalibrationAndLevelTable() {
        // One spinner is waited on first, since the options load some time after the connection is
        // made.
        Window.eventually("options shown", () -> value("jSpinner10") == 60);
        assertArrayEquals(new int[] {60, 400, 2000, 350, 90, 160, 1}, values(OPTION_SPINNERS));
        Window.eventually("calibration shown", () -> value("jSpinner4") == 50);
        // pulses 3..0 and values 4..0, as the tab lays them out
        assertArrayEquals(new int[] {5, 15, 30, 50}, values("jSpinner1", "jSpinner2", "jSpinner3", "jSpinner4"));
        assertArrayEquals(new int[] {100, 98, 96, 94, 92},
                values("jSpinner5", "jSpinner6", "jSpinner7", "jSpinner8", "jSpinner9"));
        // sensor type 1050: bar 1 holds level item 3, bar 4 item 0
        Window.eventually("level table shown", () -> value("jScrollBar4") == 200);
        assertArrayEquals(new int[] {50, 100, 150, 200},
                values("jScrollBar1", "jScrollBar2", "jScrollBar3", "jScrollBar4"));
        // Bar 1 at 50 shows as 0.98 V; the level test later sets it to 64 and sees 1.25 V.
        assertEquals("0.98 V", text("jLabel58"));
    }

    @Test
    @Order(2)
    void dashboardFollowsTheReadings() {
        Window.eventually("first readings", () -> text("jLabel17").equals("750 ") && text("jLabel13").equals("3 / 4 "));
        assertEquals("1.80 ", text("jLabel4"));
        assertEquals("1.65 ", text("jLabel20"));
        assertEquals("1.65 ", text("jLabel19"));
        assertEquals("10.0 ", text("jLabel10"));
        assertEquals("8.0 ", text("jLabel22"));
        assertEquals("1.46  ", text("jLabel71"));
        // Set together under the lock, so that one status reply carries all four new values.
        synchronized (pic) {
            pic.injectorPeriod = 2500;
            pic.pressure = 128;
            pic.rearPumpCurrent = 50;
            // bit 15 inverts the level scale
            pic.level = 0x8000 | 700;
        }
        // A raw level of 700 with bit 15 set still reads 3 / 4; the same 700 without that bit
        // reads 1 / 4 below.
        Window.eventually("new readings", () -> text("jLabel17").equals("1500 ") && text("jLabel13").equals("3 / 4 ")
                && text("jLabel4").equals("3.30 ") && text("jLabel10").equals("20.0 ") && text("jLabel71").equals("3.42  "));
        synchronized (pic) {
            // Clearing status bit 3 makes the rpm read STOP, and the level goes back to the plain
            // scale.
            pic.statusBits &= ~0x08;
            pic.level = 700;
        }
        Window.eventually("no pulses: STOP", () -> text("jLabel17").equals("STOP ") && text("jLabel13").equals("1 / 4 "));
        synchronized (pic) {
            // Bit 3 is set again because the fuel test expects it in the low byte.
            pic.statusBits |= 0x08;
        }
        Window.eventually("pulses again", () -> text("jLabel17").equals("1500 "));
    }

    @Test
    @Order(3)
    void fuelButtonSwitchesThePicToLpgAndBack() {
        // Fetched once; its text is read on the event thread inside each wait.
        JButton fuel = Window.widget(frame, "jButtonBenzin");
        press("jButtonBenzin");
        Window.eventually("LPG shown", () -> fuel.getText().equals("LPG"));
        synchronized (pic) {
            // 0x68 is bits 3, 5 and 6: the PIC_StandIn copies the chosen fuel in bit 5 to bit 6
            // when option 11 arrives, and bit 3 is the one the dashboard test restored.
            assertEquals(0x68, pic.statusBits & 0xFF);
        }
        press("jButtonBenzin");
        Window.eventually("gasoline shown", () -> fuel.getText().equals("Benzin"));
        synchronized (pic) {
            // Both fuel bits are clear again and bit 3 is kept.
            assertEquals(0x08, pic.statusBits & 0xFF);
        }
    }

    @Test
    @Order(4)
    void factoryDefaultShowsFactoryOptionsAndOkSendsThem() {
        int[] factory = {50, 300, 1800, 330, 80, 150, 2};
        // Pressing and reading run in one event-thread task, so no read-back from the PIC can
        // change the spinners between the two.
        assertArrayEquals(factory, Window.onEventThread(() -> { press("jButton1"); return values(OPTION_SPINNERS); }));
        assertArrayEquals(new int[] {60, 400, 2000, 350, 90, 160, 1}, picOptions(), "nothing sent before OK");
        press("jButtonOptionOK");
        // Option 10 changes from 1 to 2 here, so its arrival is what is waited for before the rest
        // are compared.
        Window.eventually("factory options reach the PIC", () -> picOptions()[6] == 2);
        assertArrayEquals(factory, picOptions());
        // The program reads the options back into its shared data, and after that the spinners
        // must still show the factory values.
        Window.eventually("read back", () -> frame.getSharedData().RPM_multiplier == 2);
        assertArrayEquals(factory, values(OPTION_SPINNERS));
    }

    @Test
    @Order(5)
    void optionsOkSendsEachChangedOption() {
        // All three edits and the OK press run as one task, so OK sees every edit.
        Window.onEventThread(() -> {
            set("jSpinner10", 80);
            set("jSpinner13", 400);
            set("jSpinner14", 1);
            press("jButtonOptionOK");
            return null;
        });
        Window.eventually("options reach the PIC", () -> picOptions()[6] == 1);
        // Only options 1, 4 and 10 differ from the factory values sent by the previous test.
        int[] sent = {80, 300, 1800, 400, 80, 150, 1};
        assertArrayEquals(sent, picOptions());
        PIC_Comm_Data read = frame.getSharedData();
        Window.eventually("read back", () -> read.RPM_multiplier == 1);
        assertArrayEquals(sent, new int[] {read.ReturnEV_Closed_TI, read.FrPumpRun_TI, read.GasolineSwitch_TI,
                read.TemperatureSetValue, read.RearPumpMin, read.RearPumpMax, read.RPM_multiplier});
        assertArrayEquals(sent, values(OPTION_SPINNERS));
    }

    @Test
    @Order(6)
    void calibrationSendsEachPairAndOkStores() {
        set("jSpinner1", 7);
        // The spinner's 7 goes out as 70, while the shared data below holds it as 7.
        Window.eventually("pulse reaches the PIC", () -> pic.calibrationPulses[3] == 70);
        set("jSpinner6", 90);
        // jSpinner6 is value index 3 in the 4..0 layout, matching pulse index 3 of jSpinner1.
        Window.eventually("value reaches the PIC", () -> pic.calibrationValues[3] == 90);
        synchronized (pic) {
            // Each '2' request carries a pulse and a value together, so the value's request must
            // have brought pulse 3 along unchanged.
            assertEquals(70, pic.calibrationPulses[3]);
        }
        Window.eventually("read back", () -> frame.getSharedData().LPGCalibrationValues[3] == 90);
        assertEquals(7, frame.getSharedData().LPGCalibrationPulses[3]);
        // stores counts the '2' requests with index 0xFF; the count taken before the press is the
        // baseline.
        int stores = pic.stores;
        press("jButtonCalibrationOK");
        Window.eventually("stored", () -> pic.stores == stores + 1);
    }

    @Test
    @Order(7)
    void levelSensorFactoryDefaultOkAndSensorType() {
        // sensor type 1050: bars 1..4 hold level items 3..0
        assertArrayEquals(new int[] {25, 102, 179, 230}, Window.onEventThread(() -> {
            // Pressed in the same task as the read, as with the factory options.
            press("jButton6");
            return values("jScrollBar1", "jScrollBar2", "jScrollBar3", "jScrollBar4");
        }));
        set("jScrollBar1", 64);
        // Read straight after the set, with no wait, so the label must follow the bar's own
        // change.
        assertEquals("1.25 V", text("jLabel58"));
        int stores = pic.stores;
        press("jButton7");
        Window.eventually("table written and stored", () -> pic.stores == stores + 1);
        synchronized (pic) {
            // Each item the PIC receives is four times its bar: 64 becomes 256, 102 becomes 408,
            // 179 becomes 716 and 230 becomes 920, while item 4 holds 0.
            assertArrayEquals(new int[] {920, 716, 408, 256, 0},
                    new int[] {pic.levelItems[0], pic.levelItems[1], pic.levelItems[2], pic.levelItems[3], pic.levelItems[4]});
        }

        // Index 1 selects sensor type 1060, which arrives as option 9 set to 1.
        Window.onEventThread(() -> { ((JComboBox<?>) Window.widget(frame, "jComboBox10")).setSelectedIndex(1); return null; });
        Window.eventually("sensor type reaches the PIC", () -> pic.options[9] == 1);
        // sensor type 1060: bars 1..4 hold level items 0..3
        Window.eventually("bars in the 1060 order", () -> value("jScrollBar1") == 230);
        // These are the same values as before, only reversed, so the sensor type changes the bar
        // order and not the table.
        assertArrayEquals(new int[] {230, 179, 102, 64},
                values("jScrollBar1", "jScrollBar2", "jScrollBar3", "jScrollBar4"));
    }

    @Test
    @Order(8)
    void aPicThatStopsAnsweringIsDroppedAndScannedFor() throws Exception {
        // Ending the serial pair leaves the program with a port that no longer answers.
        peer.close();
        Window.eventually("scanning again", () -> text("jLabelCommStatus").startsWith("Portlar taranıyor"));
    }
}
