/**
 * Gates PIC commands on a connection flag: the void method named PIC_Communication stores a port
 * name in DataString, and each of the five command methods throws RuntimeException whenever
 * Connected is false, otherwise returning with no further effect; run has an empty body.
 */
public class PIC_Communication implements Runnable {
	private String DataString;
	private boolean Connected=false;
	private static final int CmdReadAverage=0x11;
	
	public void PIC_Communication(String portname){
		DataString=portname;
	}
	
	
	public void getParameter(int index,int offset) throws Exception{
	
		if(Connected==false) throw new RuntimeException();
	}
	public void setParameter(int index,int offset) throws Exception{
		if(Connected==false) throw new RuntimeException();
	}

	public void setLPG() throws Exception{
		if(Connected==false) throw new RuntimeException();
	}
	public void setGasoline() throws Exception{
		if(Connected==false) throw new RuntimeException();
	}

	public void commandReadAverage(int time) throws Exception{
		if(Connected==false) throw new RuntimeException();
	}
	
	//--------------------------   Background work ---------------------------
	@Override
	public void run() {

	}

}
