import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * The rules the dashboard and the option tabs rest on.
 */
class PIC_Comm_DataTest {

    @Test
    void levelIsTheFirstThresholdBelowTheRawReading() {
        PIC_Comm_Data data = new PIC_Comm_Data();
        data.setVLevel(512);
        assertEquals(2.5, data.getVLevel(), 1e-9);
        assertEquals(0, data.getLevel());
        data.setVLevel(200);
        assertEquals(2, data.getLevel());
        // the high bits above the 12-bit reading are not part of it
        data.setVLevel(0x7000 | 51);
        assertEquals(3, data.getLevel());
        data.setVLevel(0x8000 | 200);
        assertEquals(2, data.getLevel());
        data.setVLevel(0x8000 | 501);
        assertEquals(4, data.getLevel());
        // raw 0 passes no threshold: the level stays, or is -1 on the inverted scale
        data.setVLevel(0);
        assertEquals(4, data.getLevel());
        data.setVLevel(0x8000);
        assertEquals(-1, data.getLevel());
    }

    @Test
    void optionsSevenAndNineSetTheirBitsAndUnknownIdsAreIgnored() {
        PIC_Comm_Data data = new PIC_Comm_Data();
        data.setOption(9, 1);
        assertEquals(0x06, data.BitFieldOptions);
        data.setOption(7, 3);
        assertEquals(0x07, data.BitFieldOptions);
        data.setOption(7, 2);
        assertEquals(0x06, data.BitFieldOptions);
        data.setOption(9, 2);
        assertEquals(0x02, data.BitFieldOptions);
        data.setOption(0, 99);
        data.setOption(11, 99);
        assertEquals(50, (int) data.ReturnEV_Closed_TI);
        assertEquals(2, (int) data.RPM_multiplier);
        data.setOption(10, 1);
        assertEquals(1, (int) data.RPM_multiplier);
    }
}
