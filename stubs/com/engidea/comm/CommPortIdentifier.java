/*
 * Replacement for the Windows-only serial library com.engidea, which no registry serves: only what
 * PIC_Communicator calls. A port identifier hands out a port by its name.
 */
package com.engidea.comm;

public interface CommPortIdentifier {
	/**
	 * Hands back a port for any name, also one that does not exist: that one fails in open().
	 */
	public SerialPort getCommPort(String name);
}
