/**
 * A data representation of a message from PC to PIC
 * 
 */
public class CommandRtoC {
	CommandRtoC(int cmd)
	{
		Command= cmd;
	}
	/**
	 * Keeps the caller's array reference as given; the one-argument constructor leaves Parameter
	 * null.
	 */
	CommandRtoC(int cmd,int param[])
	{
		Command= cmd;
		Parameter=param;
	}
	
	public static final int 	COMMAND_MODIFY_OPTIONS=49;
	public static final int 	COMMAND_MODIFY_PULSE_DR=50;
	public static final int 	COMMAND_MODIFY_LEVEL_DR=51;
	
	public static final int 	COMMAND_SET_GASOLINE=17;
	public static final int 	COMMAND_SET_LPG=18;
	public static final int 	COMMAND_STORE_SETTINGS=19;
	public static final int 	COMMAND_READ_AVERAGE_GASOLINE=21;
	public static final int 	COMMAND_READ_AVERAGE_LPG=22;
	public static final int 	COMMAND_AUTO_CALIBTATE=24;
	/**
	 * 255 lies outside both the 17–24 and 49–51 ranges that the other opcodes use.
	 */
	public static final int 	COMMAND_CANCEL=255;
	
	public int Command;
	
	/**
	 * Null unless the two-argument constructor set it, so readers must check before indexing.
	 */
	public int Parameter[];
}
