/*
 * Talks to a PIC-based controller over a serial port and keeps what it reads in a shared
 * PIC_Comm_Data object. findPIC scans the named COM ports, sends an ID byte and keeps the first
 * port whose reply passes a signature check; after that the options, calibration and level tables
 * are read. A timer task polls status every 500 ms and first rescans whenever Connected is false,
 * while run() waits for GUI commands and passes them to parseCommand. Each exchange holds the
 * shared lock, flushes, writes a request, sleeps WaitTime before and after the write, then reads;
 * query replies must end in 0x06, and a serial failure closes the port and clears Connected.
 */
import com.engidea.comm.CommPortIdentifier;
import com.engidea.comm.SerialPort;
import com.engidea.win32jcom.WinjcomIdentifier;

import java.awt.EventQueue;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class PIC_Communicator implements Runnable{
	// ****************************** Constants needed
	private static final int COMMAND_QUERY_STATUS = 'q';
	private static final int COMMAND_QUERY_OPTIONS = 'u';
	private static final int COMMAND_QUERY_CALIBRATION = 'v';
	private static final int COMMAND_QUERY_LEVEL = 'w';
	private static final int COMMAND_QUERY_STATUS2 = 's';
	private static final int COMMAND_MODIFY_OPTIONS = '1';
	private static final int COMMAND_MODIFY_PULSE_DR = '2';
	private static final int COMMAND_MODIFY_LEVEL_DR = '3';
	private static final int COMMAND_ID = 0x55;
	// ****************************** Variables needed
	private boolean Connected = false;
	/**
	 * Counts consecutive failed replies and is shared by every query method and the status poll,
	 * so failures left over from one call shorten the next call's retry budget; any good reply
	 * resets it to 0.
	 */
	private int commErrCounter = 0;
	/**
	 * Serializes serport, InBytes and OutBytes between the timer thread and the command thread; it
	 * is held for the whole flush, write and read of an exchange.
	 */
	private Lock lock = new ReentrantLock();

	
	// ****************************** Classes needed
	PIC_Interface rootFrame;
	PIC_Comm_Data pic_Comm_Data;
	private CommPortIdentifier portIdentifier;
	public SerialPort serport;
	// byte arrays for IO
	private byte[] InBytes;
	private byte[] OutBytes;
	
	// Pulse averaging counter
	private long CumulativeRPM = 0;
	private double CumulativePulse = 0;
	private long MaxPulseRPM = 0;
	private double MaxPulse = 0;
	public int AverageCounter = 0;
	public int AverageCounter_use = 0;
	
	PIC_Communicator(PIC_Interface rootFrame){
		this.rootFrame = rootFrame;
		pic_Comm_Data = this.rootFrame.getSharedData();
		
		InBytes = new byte[32];
		OutBytes = new byte[32];
	}
	
	/**
	 * Opens each port at 19200 baud, 8 data bits, 1 stop bit and parity code 0, then sends
	 * COMMAND_ID; if no port answers, it returns with Connected unchanged.
	 */
	public void findPIC(){
		portIdentifier = new WinjcomIdentifier(0);
		
		for( PortNames portname: PortNames.values() ) {
			EventQueue.invokeLater(new Runnable() {
				public void run() {
					rootFrame.notify_GUI_scanningports();
				}
			});
			try {
				lock.lock();
				
				serport = (SerialPort) portIdentifier.getCommPort( portname.getName() );				
				serport.open();
				serport.setSerialPortParams( 19200, 8, 1, 0 );
				pic_Comm_Data.setExpl( portname.getName() );
				serport.setFlowControlMode( 0 ); // no hardware handshape
				// With this timeout a read returns after about WaitTime ms when no data comes.
				serport.enableReceiveTimeout( WaitTime );
				serport.flush();
				OutBytes[0] = (byte) COMMAND_ID;
				Thread.sleep( WaitTime );
				serport.write( OutBytes, 0, 1 );
				Thread.sleep( WaitTime );
				// Clearing byte 7 first keeps a 0x06 left by an earlier reply from passing the
				// check when this reply is shorter.
				InBytes[7] =0;
				// The read runs first; the reply must start with COMMAND_ID then 'M', have 4 in
				// the low nibble of byte 2, and carry 0x06 at byte 7.
				if((serport.read( InBytes, 0, InBytes.length )>0) 
						& (InBytes[0] == (byte)COMMAND_ID)
						& (InBytes[1] == (byte)'M')
						& ((InBytes[2]&0x0F) == 4)
						& ( InBytes[7] == (byte)0x06 )){
					// byte_to_int takes (high, low): for example byte 1 = 'M' (0x4D) and byte 2 =
					// 0x04 give ID0 = 0x044D = 1101.
					pic_Comm_Data.ID0 = byte_to_int(InBytes[2], InBytes[1]);
					pic_Comm_Data.ID1 = byte_to_int(InBytes[4], InBytes[3]);
					pic_Comm_Data.ID2 = byte_to_int(InBytes[6], InBytes[5]);
					pic_Comm_Data.NumOfCylinder = (InBytes[2]&0x0F);
					Connected=true;
					// Bytes 4 and 3 print as decimals; %2d pads to width two, so 1 and 5 give "V1.
					// 5".
					pic_Comm_Data.setExpl(serport.getName()+String.format( "   V%d.%2d", InBytes[4],InBytes[3] ));
					// Got PIC ID
					EventQueue.invokeLater(new Runnable() {
						public void run() {
							rootFrame.notify_GUI_connected();
						}
					});
					// The matching port stays open for later calls; finally still releases the
					// lock.
					return;
				}
				else {
					// Not the right port
					serport.close();
				}								
			}
			catch(Exception e) {
				// Not the right port
				serport.close();
				Connected=false;								
			} finally {
				lock.unlock();
			}
		}
		// Open all ports, but didn't find PIC
	}
	
	/**
	 * Reads options 1 to 10, since the loop starts at 1 and stops before
	 * COMMAND_READOPTIONS_items; the first failure skips the remaining options and the
	 * notification.
	 */
	private void getPICSetting(){
		try {
			for(int i=1;i<COMMAND_READOPTIONS_items;i++){
				pic_Comm_Data.setOption(i, getOption(i));
			}
			EventQueue.invokeLater(new Runnable() {
				public void run() {
					rootFrame.notify_GUI_gotOptions();
				}
			});
		}catch (Exception ie) {
			// parse error or no response
		}
	}
	
	/**
	 * Sends 'u' plus the option index masked to 7 bits; a valid reply is exactly 5 bytes with 0x06
	 * at byte 4. It retries until commErrCounter passes MaxErrCount, then closes the port, clears
	 * Connected and rethrows.
	 */
	private int getOption(int option) throws RuntimeException{
		if(Connected==false){
			throw new RuntimeException();
		}
		try {
			lock.lock();
			do {
				serport.flush();
				OutBytes[0] = (byte) COMMAND_QUERY_OPTIONS;
				OutBytes[1] = (byte) (option & 0x7f);
				InBytes[4]=0; 
				Thread.sleep( WaitTime );
				serport.write( OutBytes, 0, 2 );
				Thread.sleep( WaitTime );
				int rxLen = serport.read( InBytes, 0, InBytes.length );
				if((InBytes[4] == (byte)0x06)&(rxLen == 5)){
					commErrCounter = 0;									
					// Bytes 2 and 3 are little-endian: 0x34 then 0x12 give 0x1234.
					return byte_to_int(InBytes[3], InBytes[2]);
				}
				commErrCounter++;
			} while( commErrCounter <= MaxErrCount );
			throw new RuntimeException();
		}catch (Exception ie) {
			serport.close();
			Connected=false;
			throw ((RuntimeException)ie);
		}finally{
			lock.unlock();
		}
	}
	
	/**
	 * Parameter[0] is the option index, sent as its low 4 bits, and Parameter[1] the 16-bit value,
	 * sent low byte first; missing parameters stay 0. The reply is read but not checked, so the
	 * option is then read back to refresh the shared data.
	 */
	private void setOption(CommandRtoC cmd)  throws RuntimeException{
		if(Connected==false){
			throw new RuntimeException();
		}
		int CMD1=0;
		int CMD2=0;
		try {
			CMD1=cmd.Parameter[0];
			CMD2=cmd.Parameter[1];
		}catch (Exception ie) {
			// missing parameters
		}
		try {
			lock.lock();
			serport.flush();
			OutBytes[0] = (byte) COMMAND_MODIFY_OPTIONS;
			OutBytes[1] = (byte) (CMD1 & 0x0f);
			OutBytes[2] = (byte) (CMD2 & 0xff);
			OutBytes[3] = (byte) ((CMD2>>8) & 0xff);
			Thread.sleep( WaitTime );
			serport.write( OutBytes, 0, 4 );
			Thread.sleep( WaitTime );
			serport.read( InBytes, 0, InBytes.length );
		}catch (Exception ie) {
			serport.close();
			Connected=false;
		}finally{
			lock.unlock();
		}
		try {
			// Index 0 is written but not read back and sends no notification.
			if(CMD1==0){	
				return;
			}
			pic_Comm_Data.setOption(CMD1, getOption(CMD1));
			// Option 9 also changes the level view, so both notifications are sent.
			if(CMD1==9){
				EventQueue.invokeLater(new Runnable() {
					public void run() {
						rootFrame.notify_GUI_gotOptions();
						rootFrame.notify_GUI_gotLevel();
					}
				});
			}
			else{
				EventQueue.invokeLater(new Runnable() {
					public void run() {
						rootFrame.notify_GUI_gotOptions();
					}
				});
			}
		}catch (Exception ie) {
		}
	}
	
	/**
	 * Five calibration points; each packed value holds the pulse count in its low 16 bits and the
	 * calibration value in its high 16 bits.
	 */
	private void getCalibration(){
		try {
			for(int i=0;i<5;i++){
				int value = getCalibrationValue(i);
				pic_Comm_Data.LPGCalibrationPulses[i] =  value&0xFFFF;
				pic_Comm_Data.LPGCalibrationValues[i] = (value>>16)&0xFFFF;
			}
			EventQueue.invokeLater(new Runnable() {
				public void run() {
					rootFrame.notify_GUI_gotCalibration();
				}
			});
		}catch (Exception ie) {
			// parse error or no response
		}
	}
	
	/**
	 * Sends 'v' plus the index nibble; a valid reply is exactly 7 bytes with 0x06 at byte 6. Bytes
	 * 2-3 are divided by 10 with integer division, so 1234 becomes 123 in the low half, and bytes
	 * 4-5 are shifted into the high half.
	 */
	public int getCalibrationValue(int index) throws RuntimeException{
		if(Connected==false){
			throw new RuntimeException();
		}
		try {
			lock.lock();
			do {
				serport.flush();
				OutBytes[0] = (byte) COMMAND_QUERY_CALIBRATION;
				OutBytes[1] = (byte) (index & 0x0f);
				InBytes[6]=0; 
				Thread.sleep( WaitTime );
				serport.write( OutBytes, 0, 2 );
				Thread.sleep( WaitTime );
				int rxLen = serport.read( InBytes, 0, InBytes.length );
				if((InBytes[6] == (byte)0x06)&(rxLen == 7)){
					commErrCounter = 0;									
					return byte_to_int(InBytes[3], InBytes[2])/10 + (byte_to_int(InBytes[5], InBytes[4]) << 16);
				}
				commErrCounter++;
			} while( commErrCounter <= MaxErrCount );
			throw new RuntimeException();
		}catch (Exception ie) {
			serport.close();
			Connected=false;
			throw ((RuntimeException)ie);
		}finally{
			lock.unlock();
		}
	}
	
	/**
	 * Parameter[1] is multiplied by 10 before sending, which the divide by 10 in
	 * getCalibrationValue undoes; the point is then read back to refresh the shared arrays.
	 */
	private void setCalibration(CommandRtoC cmd)  throws RuntimeException{
		if(Connected==false){
			throw new RuntimeException();
		}
		int CMD1=0;
		int CMD2=0;
		int CMD3=0;
		try {
			CMD1=cmd.Parameter[0];
			CMD2=cmd.Parameter[1]*10;
			CMD3=cmd.Parameter[2];
		}catch (Exception ie) {
			// missing parameters
		}
		try {
			lock.lock();
			serport.flush();
			OutBytes[0] = (byte) COMMAND_MODIFY_PULSE_DR;
			OutBytes[1] = (byte) (CMD1 & 0x0f);
			OutBytes[2] = (byte) (CMD2 & 0xff);
			OutBytes[3] = (byte) ((CMD2>>8) & 0xff);
			OutBytes[4] = (byte) (CMD3 & 0xff);
			OutBytes[5] = (byte) ((CMD3>>8) & 0xff);
			Thread.sleep( WaitTime );
			serport.write( OutBytes, 0, 6 );
			Thread.sleep( WaitTime );
			serport.read( InBytes, 0, InBytes.length );
		}catch (Exception ie) {
			serport.close();
			Connected=false;
		}finally{
			lock.unlock();
		}
		try {		
			int value = getCalibrationValue(CMD1);
			pic_Comm_Data.LPGCalibrationPulses[CMD1] =  value&0xFFFF;
			pic_Comm_Data.LPGCalibrationValues[CMD1] = (value>>16)&0xFFFF;
			EventQueue.invokeLater(new Runnable() {
				public void run() {
					rootFrame.notify_GUI_gotCalibration();
				}
			});
		}catch (Exception ie) {
		}
	}
	
	/**
	 * Writes all five level entries taken from the shared data, not from cmd, then stores them and
	 * reads them back.
	 */
	private void setLevel(CommandRtoC cmd)throws RuntimeException {
		if(Connected==false){
			throw new RuntimeException();
		}
		try {
			lock.lock();
			for(int index = 0;index<5;index++){
				int data = pic_Comm_Data.getLevelItem(index);
				serport.flush();
				OutBytes[0] = (byte) COMMAND_MODIFY_LEVEL_DR;
				OutBytes[1] = (byte) (index& 0x0f);
				OutBytes[2] = (byte) (data & 0xff);
				OutBytes[3] = (byte) ((data>>8) & 0xff);
				Thread.sleep( WaitTime );
				serport.write( OutBytes, 0, 4 );
				Thread.sleep( WaitTime );
				serport.read( InBytes, 0, InBytes.length );
			}	
		}catch (Exception ie) {
			serport.close();
			Connected=false;
		}finally{
			lock.unlock();
		}
		try {
			storeChange();
			for(int index = 0;index<5;index++){
				pic_Comm_Data.setLevelItem(index, getLevelValue(index));
			}
			EventQueue.invokeLater(new Runnable() {
				public void run() {
					rootFrame.notify_GUI_gotLevel();
				}
			});
		}catch (Exception ie) {
		}
	}
	
	/**
	 * Uses the calibration write code with index 0xff in place of a point index; the reply is read
	 * and not checked.
	 */
	private void storeChange() throws RuntimeException{
		if(Connected==false){
			throw new RuntimeException();
		}
		try {
			lock.lock();
			serport.flush();
			OutBytes[0] = (byte) COMMAND_MODIFY_PULSE_DR;
			OutBytes[1] = (byte) (0xff);
			Thread.sleep( WaitTime );
			serport.write( OutBytes, 0, 2 );
			Thread.sleep( WaitTime );
			serport.read( InBytes, 0, InBytes.length );
		}catch (Exception ie) {
			serport.close();
			Connected=false;
		}finally{
			lock.unlock();
		}
	}
	
	/**
	 * Each value is masked to 16 bits; a failure on any index skips the notification.
	 */
	public void getLevel(){
		try {
			for(int index = 0;index<5;index++){
				pic_Comm_Data.setLevelItem(index, getLevelValue(index)&0xFFFF);
			}
			EventQueue.invokeLater(new Runnable() {
				public void run() {
					rootFrame.notify_GUI_gotLevel();
				}
			});
		}catch (Exception ie) {
			
		}
	}
	
	public int getLevelValue(int index) throws RuntimeException{
		if(Connected==false){
			throw new RuntimeException();
		}
		try {
			lock.lock();
			do {
				serport.flush();
				OutBytes[0] = (byte) COMMAND_QUERY_LEVEL;
				OutBytes[1] = (byte) (index & 0x0f);
				Thread.sleep( WaitTime );
				serport.write( OutBytes, 0, 2 );
				Thread.sleep( WaitTime );
				// Cleared after the write but before the read, so a stale 0x06 at byte 4 cannot
				// pass.
				InBytes[4]=0; 
				int rxLen = serport.read( InBytes, 0, InBytes.length );
				if((InBytes[4] == (byte)0x06)&(rxLen == 5)){
					commErrCounter = 0;
					return byte_to_int(InBytes[3], InBytes[2]);
				}
				commErrCounter++;
			} while( commErrCounter <= MaxErrCount );
			throw new RuntimeException();
		}catch (Exception ie) {
			serport.close();
			Connected=false;
			throw ((RuntimeException)ie);
		}finally{
			lock.unlock();
		}
	}
	
	/**
	 * Sends option 0x0b with only the low 8 bits of ECUStatusBits plus bit 5; the reply is not
	 * checked and the option is not read back.
	 */
	public void setFuelLPG() throws RuntimeException{
		if(Connected==false){
			throw new RuntimeException();
		}
		try {
			lock.lock();
			serport.flush();
			OutBytes[0] = (byte) COMMAND_MODIFY_OPTIONS;
			OutBytes[1] = (byte) 0x0b; // Option id
			OutBytes[2] = (byte)(pic_Comm_Data.ECUStatusBits | 0x0020); // Bit 5 to set LPG.
			OutBytes[3] = 0; // High byte
			Thread.sleep( WaitTime );
			serport.write( OutBytes, 0, 4 );
			Thread.sleep( WaitTime );
			serport.read( InBytes, 0, InBytes.length );
		}catch (Exception ie) {
			serport.close();
			Connected=false;
		}finally{
			lock.unlock();
		}
	}

	public void setFuelGasoline() throws RuntimeException{
		if(Connected==false){
			throw new RuntimeException();
		}
		try {
			lock.lock();
			serport.flush();
			OutBytes[0] = (byte) COMMAND_MODIFY_OPTIONS;
			OutBytes[1] = (byte) 0x0b; // Option id
			OutBytes[2] = (byte)(pic_Comm_Data.ECUStatusBits & (~0x0020)); // Bit 5 to clear LPG.
			OutBytes[3] = 0; // High byte
			Thread.sleep( WaitTime );
			serport.write( OutBytes, 0, 4 );
			Thread.sleep( WaitTime );
			serport.read( InBytes, 0, InBytes.length );
		}catch (Exception ie) {
			serport.close();
			Connected=false;
		}finally{
			lock.unlock();
		}
	}
	
	/**
	 * The average is used only when more than minuseTime samples were taken, pulses are being
	 * received and minuseTime is positive; otherwise it is 0.
	 */
	private void commandReadAverageRPM(int minuseTime){
		if((AverageCounter > minuseTime)&pic_Comm_Data.doreceivePulse()&(minuseTime > 0)){
			// Integer division rounds down to a multiple of 10: CumulativeRPM 7525 over 10 samples
			// gives 752, then 75, then 750.
			pic_Comm_Data.AverageRPM = (int)(10*(CumulativeRPM/AverageCounter/10));
		}
		else{
			pic_Comm_Data.AverageRPM =0;
		}
	}
	
	private void commandReadAveragePulse(int minuseTime){
		if((AverageCounter > minuseTime)&pic_Comm_Data.doreceivePulse()&(minuseTime > 0)){
			pic_Comm_Data.AveragePulse = (CumulativePulse/AverageCounter);
		}
		else{
			pic_Comm_Data.AveragePulse =0;
		}
	}
	
	/**
	 * Masking the low byte with 0xFF undoes sign extension; the shift runs before the mask, so
	 * 0x12 and 0xFF give 0x12FF.
	 */
	private int byte_to_int(byte high, byte low){
		return (low&0x00FF) + (high<<8&0xFF00);
	}
	
	/**
	 * Ports from COM10 up use the \\.\ device prefix that Windows needs for port numbers above 9.
	 */
	private enum PortNames {
		COM1("COM1"), COM2("COM2"), COM3("COM3"), COM4("COM4"), COM5("COM5"), COM6("COM6"), COM7("COM7"),
		COM8("COM8"), COM9("COM9"), COM10("\\\\.\\com10"), COM11("\\\\.\\com11"), COM12("\\\\.\\com12"),
		COM13("\\\\.\\com13"), COM14("\\\\.\\com14"), COM15("\\\\.\\com15"), COM16("\\\\.\\com16"),
		COM17("\\\\.\\com17"), COM18("\\\\.\\com18");

		private final String Name;

		PortNames(String name) {
			this.Name = name;
		}

		public String getName() {
			return Name;
		}
	}
	
	private static final int COMMAND_READOPTIONS_items = 11;
	/**
	 * WaitTime, in milliseconds, is both the receive timeout and the pause before and after each
	 * write.
	 */
	static final int WaitTime = 10;
	static final int MaxErrCount = 30;

	/**
	 * Codes that no case matches are ignored, and exceptions from the handlers are swallowed, so
	 * callers only see the disconnected check.
	 */
	public void parseCommand(CommandRtoC cmd) throws Exception{
		if(Connected==false){
			throw new RuntimeException();
		}
		if(cmd==null)
			return;
		try {
			switch(cmd.Command)
			{
				case CommandRtoC.COMMAND_SET_GASOLINE:
					setFuelGasoline();
					break;
				case CommandRtoC.COMMAND_SET_LPG:
					setFuelLPG();
					break;
				case CommandRtoC.COMMAND_STORE_SETTINGS:
					storeChange();
					break;
				case CommandRtoC.COMMAND_MODIFY_OPTIONS:
					setOption(cmd);
					break;
				case CommandRtoC.COMMAND_MODIFY_PULSE_DR:
					setCalibration(cmd);
					break;
				case CommandRtoC.COMMAND_MODIFY_LEVEL_DR:
					setLevel(cmd);
					break;
			}
		}
		catch( Exception ie ) {
			// parse error
		}
	}
	
	/**
	 * While disconnected, one tick keeps scanning all ports until a PIC answers, holding up the
	 * timer thread, then reads the settings. notify_GUI(0) runs on the timer thread only after a
	 * successful poll.
	 */
	private class ReadStatus extends TimerTask{

		@Override
		public void run() {
			while(Connected==false)
			{
				findPIC();				
				getPICSetting();
				getCalibration();
				getLevel();
			}
			commandReadStatus();
			try {
				if(commErrCounter ==0) {
					rootFrame.notify_GUI(0);
				}
			}
			catch(Exception ii) {}
			
		}	
		
		/**
		 * Expects 0x06 at byte 17. Bytes 1-4 hold the status bits, 5-6 the pulse period, 7, 8 and
		 * 10 the analog readings, 11, 12 and 15 the pump currents, and 13-14 the level.
		 */
		public void commandReadStatus() {
			try {
				int index;
				lock.lock();
				serport.flush();
				OutBytes[0] = (byte) COMMAND_QUERY_STATUS;
				Thread.sleep( WaitTime );
				serport.write( OutBytes, 0, 1 );
				Thread.sleep( WaitTime );
				InBytes[17]=0; 
				serport.read( InBytes, 0, InBytes.length );
				if(InBytes[17] == (byte)0x06){
					index=2;
					// Two 16-bit halves give a 32-bit value: bytes 0x01, 0x02, 0x03, 0x04 give
					// 0x04030201.
					pic_Comm_Data.ECUStatusBits = (byte_to_int(InBytes[index],InBytes[index-1])+((byte_to_int(InBytes[index+2],InBytes[index+1])<<16)&0xFFFF0000));// ECU Status Bits 
					index+=8; //10
					// A raw 128 gives 1.65 here; the pressures divide by 128, so the same raw
					// value gives 3.3.
					pic_Comm_Data.Temperature = ((InBytes[index]&0x0FF)*3.3)/256;
					index-=2;//8
					pic_Comm_Data.Pressure = ((InBytes[index]&0x0FF)*3.3)/128;
					index-=1;//7
					pic_Comm_Data.Pressure_Out= ((InBytes[index]&0x0FF)*3.3)/128;
					index+=4;//11
					// A raw 25 gives 10.0.
					pic_Comm_Data.RearPump_Current = (InBytes[index]&0xFF)/2.5;
					index+=1;//12
					pic_Comm_Data.FrontPump_Current = (InBytes[index]&0xFF)/2.5;
					index+=3;//15
					pic_Comm_Data.AuxPump_Current = (InBytes[index]&0xFF)/2.5;
					index=6;
					int pulsePeriod,pulsesPerMinute;	
					if(pic_Comm_Data.doreceivePulse()==true){
						pulsePeriod = byte_to_int(InBytes[index],InBytes[index-1]);// bytes 5-6: injector opened period
					}
					else{
						pulsePeriod=0;
						pic_Comm_Data.RPM_value=0;
					}
					// If RPM is 0. Don't display RPM
					if(pulsePeriod!=0){
						// pulsePeriod = 5000 gives pulsesPerMinute = 1500 and RPM_value = 750.
						pulsesPerMinute = 7500000/pulsePeriod;
						pic_Comm_Data.RPM_value = pulsesPerMinute/(pic_Comm_Data.RPM_multiplier.intValue());
						pic_Comm_Data.RPM_value = pulsesPerMinute/2;
					}
					if(AverageCounter== 0){
						 CumulativeRPM=0;
						 CumulativePulse=0;
						 MaxPulseRPM=0;
						 MaxPulse=0;
					}
					// GasolineInjPulse2 is taken from the shared data as it is; this poll does not
					// write it.
					if(MaxPulse < pic_Comm_Data.GasolineInjPulse2){
						 MaxPulse = pic_Comm_Data.GasolineInjPulse2;
					}
					if(MaxPulseRPM < pic_Comm_Data.RPM_value){
						MaxPulseRPM = pic_Comm_Data.RPM_value;
					}
					 CumulativeRPM+=pic_Comm_Data.RPM_value;
					 CumulativePulse+=pic_Comm_Data.GasolineInjPulse2;				
					 AverageCounter++;
					index = 13;
					pic_Comm_Data.setVLevel(byte_to_int(InBytes[index+1],InBytes[index]));
					commErrCounter = 0;
				}
				else{
					// Any reply without 0x06 at byte 17 counts toward MaxErrCount.
					commErrCounter ++;
	 			}
				
			}	catch(Exception ie) {
				serport.close();
				Connected=false;
			}
			finally{
				// Runs before the lock is released. More than MaxErrCount failed polls close the
				// port, and the next tick rescans.
				if( commErrCounter > MaxErrCount ) {
					serport.close();
					Connected=false;
				}
				lock.unlock();
			}
		}

		public void commandReadPulseBank1() {
			// Not use now
		}
	}
	
	/**
	 * Starts the poll timer with its first tick at once and a 500 ms period, then loops forever
	 * handing each command to parseCommand.
	 */
	@Override
	public void run() {
		try{			
			new Timer().scheduleAtFixedRate(new ReadStatus(), 0, 500); // 1000/2
			while(true){
				// Commands taken while disconnected are dropped, and so is one that meets a drop
				// while it is parsed.
				CommandRtoC cmd = rootFrame.getCommandBlocking();
				try {
					if(Connected==true)
						parseCommand(cmd);
				}catch (Exception ie) {
				}
			}
		}catch(Exception ie){}
	}

}
