/*
 * Replacement for the Windows-only serial library com.engidea, which no registry serves: only what
 * PIC_Communicator calls. Its ports hand the work on to jSerialComm.
 */
package com.engidea.win32jcom;

import com.engidea.comm.CommPortIdentifier;
import com.engidea.comm.SerialPort;

public class WinjcomIdentifier implements CommPortIdentifier {
	/**
	 * The argument is the caller's and is not used here.
	 */
	public WinjcomIdentifier(int unused) {
	}

	@Override
	public SerialPort getCommPort(String name) {
		return new SerialPort(name);
	}
}
