/*
 * Stand-in for the PIC engine controller, a device these machines lack. It plays the PIC on the far
 * end of a virtual serial pair made by socat and answers PIC_Communicator's requests from its own
 * state. That state starts from a properties file (PIC_StandIn.properties beside this file, or the
 * path given as the second argument); what the program writes changes it, and later reads return
 * it. No timing model and no persistence.
 *
 * Usage: java PIC_StandIn <serial device> [properties file]
 */
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Properties;

public class PIC_StandIn implements Runnable {
	private static final int ACK = 0x06;

	// Readings, as the status reply carries them
	int statusBits, injectorPeriod, outPressure, pressure, temperature;
	int rearPumpCurrent, frontPumpCurrent, auxPumpCurrent, level;
	// Identity: the byte whose low nibble is 4, the version, two more id bytes
	int idByte, versionMajor, versionMinor, idLow, idHigh;
	// Indexes arrive masked to 0..15; options 1..10 are used
	final int[] options = new int[16];
	final int[] calibrationPulses = new int[16];
	final int[] calibrationValues = new int[16];
	final int[] levelItems = new int[16];
	int stores = 0;

	private final String device;

	PIC_StandIn(String device, Properties state) {
		this.device = device;
		statusBits = number(state, "status");
		injectorPeriod = number(state, "injectorPeriod");
		outPressure = number(state, "outPressure");
		pressure = number(state, "pressure");
		temperature = number(state, "temperature");
		rearPumpCurrent = number(state, "rearPumpCurrent");
		frontPumpCurrent = number(state, "frontPumpCurrent");
		auxPumpCurrent = number(state, "auxPumpCurrent");
		level = number(state, "level");
		idByte = number(state, "idByte");
		versionMajor = number(state, "versionMajor");
		versionMinor = number(state, "versionMinor");
		idLow = number(state, "idLow");
		idHigh = number(state, "idHigh");
		for (int i = 1; i <= 10; i++) {
			options[i] = number(state, "option." + i);
		}
		for (int i = 0; i < 5; i++) {
			String[] pair = state.getProperty("calibration." + i).split(",");
			calibrationPulses[i] = Integer.decode(pair[0].trim());
			calibrationValues[i] = Integer.decode(pair[1].trim());
			levelItems[i] = number(state, "level." + i);
		}
	}

	private static int number(Properties state, String key) {
		return Integer.decode(state.getProperty(key).trim());
	}

	/**
	 * Reads one request after another from the device and answers it, until the device fails.
	 */
	@Override
	public void run() {
		try (RandomAccessFile line = new RandomAccessFile(device, "rw")) {
			while (true) {
				int request = line.read();
				if (request < 0) {
					return;
				}
				byte[] reply = answer(request, line);
				if (reply != null) {
					line.write(reply);
				}
			}
		} catch (IOException e) {
			System.err.println("PIC stand-in: " + e.getMessage());
		}
	}

	/**
	 * Reads the rest of the request from the line and returns the reply, or null for a request
	 * that has none. Unknown request bytes are passed over.
	 */
	byte[] answer(int request, RandomAccessFile line) throws IOException {
		switch (request) {
			case 0x55:
				synchronized (this) {
					return bytes(0x55, 'M', idByte, versionMinor, versionMajor, idLow, idHigh, ACK);
				}
			case 'q':
				synchronized (this) {
					return bytes('q', statusBits, statusBits >> 8, statusBits >> 16, statusBits >> 24,
							injectorPeriod, injectorPeriod >> 8, outPressure, pressure, 0, temperature,
							rearPumpCurrent, frontPumpCurrent, level, level >> 8, auxPumpCurrent, 0, ACK);
				}
			case 'u': {
				int id = next(line) & 0x0f;
				synchronized (this) {
					return bytes('u', id, options[id], options[id] >> 8, ACK);
				}
			}
			case 'v': {
				int index = next(line) & 0x0f;
				synchronized (this) {
					return bytes('v', index, calibrationPulses[index], calibrationPulses[index] >> 8,
							calibrationValues[index], calibrationValues[index] >> 8, ACK);
				}
			}
			case 'w': {
				int index = next(line) & 0x0f;
				synchronized (this) {
					return bytes('w', index, levelItems[index], levelItems[index] >> 8, ACK);
				}
			}
			case '1': {
				int id = next(line) & 0x0f;
				int value = word(line);
				synchronized (this) {
					if (id == 11) {
						// The status bits' low byte; the controller then runs on the fuel chosen
						// by bit 5, which bit 6 reports.
						statusBits = (statusBits & ~0xFF) | (value & 0xFF);
						statusBits = (statusBits & ~0x40) | ((statusBits & 0x20) << 1);
					} else {
						options[id] = value;
					}
				}
				return null;
			}
			case '2': {
				int index = next(line);
				if (index == 0xFF) {
					synchronized (this) {
						stores++;
					}
					return null;
				}
				int pulse = word(line);
				int value = word(line);
				synchronized (this) {
					calibrationPulses[index & 0x0f] = pulse;
					calibrationValues[index & 0x0f] = value;
				}
				return null;
			}
			case '3': {
				int index = next(line) & 0x0f;
				int value = word(line);
				synchronized (this) {
					levelItems[index] = value;
				}
				return null;
			}
			default:
				return null;
		}
	}

	private static int next(RandomAccessFile line) throws IOException {
		int b = line.read();
		if (b < 0) {
			throw new IOException("line closed in a request");
		}
		return b;
	}

	/**
	 * A 16-bit word, low byte first.
	 */
	private static int word(RandomAccessFile line) throws IOException {
		int low = next(line);
		return low | (next(line) << 8);
	}

	private static byte[] bytes(int... values) {
		byte[] out = new byte[values.length];
		for (int i = 0; i < values.length; i++) {
			out[i] = (byte) values[i];
		}
		return out;
	}

	public static void main(String[] args) throws IOException {
		Properties state = new Properties();
		try (InputStream in = new FileInputStream(args.length > 1 ? args[1] : "stubs/PIC_StandIn.properties")) {
			state.load(in);
		}
		new PIC_StandIn(args[0], state).run();
	}
}
