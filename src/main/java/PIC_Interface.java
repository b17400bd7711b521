/**
 * Callbacks PIC_Communicator uses to reach its owner: it fetches the shared PIC_Comm_Data, posts
 * notifications after port scans, connects and reads, and takes the next command in its command
 * loop, with status constants alongside.
 */
public interface PIC_Interface {
	static final int DONE_READING_PULSE = 17;
	static final int PIC_SEARCHING = 113;
	static final int PIC_CONNECTED = 117;
	static final int PIC_DISCONNECTED = 118;	
	public PIC_Comm_Data getSharedData();
	public void notify_GUI(int data_ready);
	public void notify_GUI_connected();	
	public void notify_GUI_disconnected();	
	public void notify_GUI_scanningports();
	public void notify_GUI_gotOptions();
	public void notify_GUI_gotLevel();
	public void notify_GUI_gotCalibration();
	public void setCommand(CommandRtoC cmd);
	public CommandRtoC getCommand( );
	public CommandRtoC getCommandBlocking( );
}
