/*
 * Replacement for the Windows-only serial library com.engidea, which no registry serves: only what
 * PIC_Communicator calls, each handed on to jSerialComm, which opens a name such as COM3 as
 * /dev/COM3.
 */
package com.engidea.comm;

import java.io.IOException;

public class SerialPort {
	private final String name;
	private com.fazecast.jSerialComm.SerialPort port;
	private int receiveTimeout = 0;

	public SerialPort(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void open() throws IOException {
		com.fazecast.jSerialComm.SerialPort opened;
		try {
			opened = com.fazecast.jSerialComm.SerialPort.getCommPort(name);
		} catch (RuntimeException e) {
			throw new IOException(name + ": no such port", e);
		}
		if (!opened.openPort()) {
			throw new IOException(name + ": cannot be opened");
		}
		port = opened;
	}

	/**
	 * Stop bits 1 and parity 0 mean one stop bit and no parity, as in jSerialComm.
	 */
	public void setSerialPortParams(int baud, int dataBits, int stopBits, int parity) throws IOException {
		check(opened().setComPortParameters(baud, dataBits, stopBits, parity), "parameters");
	}

	/**
	 * Mode 0 is no flow control, as in jSerialComm.
	 */
	public void setFlowControlMode(int mode) throws IOException {
		check(opened().setFlowControl(mode), "flow control");
	}

	public void enableReceiveTimeout(int milliseconds) throws IOException {
		receiveTimeout = milliseconds;
		check(opened().setComPortTimeouts(com.fazecast.jSerialComm.SerialPort.TIMEOUT_NONBLOCKING, 0, 0), "timeouts");
	}

	/**
	 * Drops what is still pending, so an old reply is not read as the next one.
	 */
	public void flush() throws IOException {
		check(opened().flushIOBuffers(), "flush");
	}

	public void write(byte[] buffer, int offset, int length) throws IOException {
		if (opened().writeBytes(buffer, length, offset) != length) {
			throw new IOException(name + ": write failed");
		}
	}

	/**
	 * Returns the bytes that arrived within the receive timeout, up to length; 0 when none did.
	 */
	public int read(byte[] buffer, int offset, int length) throws IOException {
		long deadline = System.currentTimeMillis() + receiveTimeout;
		int available = opened().bytesAvailable();
		while (available >= 0 && available < length && System.currentTimeMillis() < deadline) {
			try {
				Thread.sleep(1);
			} catch (InterruptedException e) {
				throw new IOException(name + ": read interrupted", e);
			}
			available = opened().bytesAvailable();
		}
		if (available < 0) {
			throw new IOException(name + ": read failed");
		}
		int count = opened().readBytes(buffer, Math.min(available, length), offset);
		if (count < 0) {
			throw new IOException(name + ": read failed");
		}
		return count;
	}

	/**
	 * Does nothing on a port that is not open.
	 */
	public void close() {
		if (port != null) {
			port.closePort();
			port = null;
		}
	}

	private com.fazecast.jSerialComm.SerialPort opened() throws IOException {
		if (port == null) {
			throw new IOException(name + ": not open");
		}
		return port;
	}

	private void check(boolean done, String what) throws IOException {
		if (!done) {
			throw new IOException(name + ": " + what + " failed");
		}
	}
}
