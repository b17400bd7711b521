/**
 * Holds a controller's settings and latest readings as public fields. setOption maps option
 * numbers 1–10 onto settings or onto bits 0 and 2 of BitFieldOptions. setVLevel derives volts and
 * a level index from a raw reading, and the boolean getters test bits 3, 5 and 6 of ECUStatusBits.
 */
public class PIC_Comm_Data {
	private String expl;
	public int ID0,ID1,ID2,NumOfCylinder=8;
	PIC_Comm_Data(){
		expl = new  String();
		BitFieldOptions=2;
		ECUStatusBits=0;
		GasolineInjPulses=new  int [8];
		LPGCalibrationValues=new  int [8];
		LPGCalibrationPulses=new  int [8];
		// Only indices 0–4 are set here; calibration entries 5–7 keep Java's default of 0.
		for(int i=0;i<5;i++){
			LPGCalibrationPulses[i]=0;
			LPGCalibrationValues[i]=100;
		}
		for(int i=0;i<8;i++){
			GasolineInjPulses[i]=0;
		}
	}
	public int getNumOfCylinder(){
		return NumOfCylinder;
	}
	public void setExpl(String e){
		expl=e;
	}

	public void setOption(int option, int value) {
		switch(option){
			case 1:
				this.ReturnEV_Closed_TI=value;
				break;
			case 2:
				this.FrPumpRun_TI=value;
				break;
			case 3:
				this.GasolineSwitch_TI=value;
				break;
			case 4:
				this.TemperatureSetValue=value;
				break;
			case 5:
				this.RearPumpMin=value;
				break;
			case 6:
				this.RearPumpMax=value;
				break;
			case 7:
				// 8-cylinder flag
				if((value&0x01) ==0){
					// 0x01^0xFF is 0xFE, so this clears bit 0 and any bits above 7; from the
					// default 2 the result stays 2.
					this.BitFieldOptions&=0x01^0xFF;
				} else {
					this.BitFieldOptions|=0x01;
				}
				break;
			case 8:
				this.PressureErrorThresold=value;
				break;
			case 9:
				// Only exactly 1 sets bit 2 (adds 4); any other value clears it with mask 0xFB.
				if(value==1)
				this.BitFieldOptions|=0x01<<2;
				else
				this.BitFieldOptions&=(0x01<<2)^0xFF;
				break;
			case 10:
				this.RPM_multiplier=value;
				break;
		}
	}
	public String getExpl(){
		return expl;
	}
	public Integer ReturnEV_Closed_TI=50;
	public Integer FrPumpRun_TI=300;
	public Integer GasolineSwitch_TI=1800;
	public Integer TemperatureSetValue=330;
	public Integer RearPumpMin=80;
	public Integer RearPumpMax=150;
	public Integer PressureErrorThresold=0;
	public Integer RPM_multiplier=2;

	public int BitFieldOptions=2; // b0 => 8 cilindra
	public int [] LPGCalibrationPulses,LPGCalibrationValues;

	public double AveragePulse=0.0;
	public int AverageRPM=0;
	public double Temperature=0.0;
	public double Pressure=0.0;
	public double Pressure_Out=0.0;
	public double RearPump_Current=0.0;
	public double FrontPump_Current=0.0;
	public double AuxPump_Current=0.0;
	public int RPM_value=0;
	    
	private  int V_Level_tbl[]={500,300,150,50,0};
	private double V_Level;
	
	 public int Level;
	public int[] GasolineInjPulses;
	public double GasolineInjPulse2=0.0;
	
	public int ECUStatusBits;
	public boolean doreceivePulse(){
		return (this.ECUStatusBits&(0x1<<3))!=0;
	}
	public int getLevelItem(int i){
		return V_Level_tbl[i];
	}
	public void setLevelItem(int i,int level_item){
		this.V_Level_tbl[i]=level_item;
	}
	public double getVLevel() {
		return V_Level;
	}
	public void setVLevel(int i) {
		// The low 12 bits are scaled by 5/1024, so raw 512 gives 2.5.
		this.V_Level=(i&0x0FFF)*5.0/1024.0;
		int raw=i&0x0FFF;
		int k=0;
		// Level becomes the index of the first threshold the raw value exceeds: raw 200 passes 500
		// and 300 and exceeds 150, so Level is 2; raw 0 exceeds none, leaving Level unchanged and
		// k at 5.
		for(;k<5;k++){
			if(raw>V_Level_tbl[k]){
				this.Level=k;
				break;
			}
		}
		// Raw 600 stops at k 0 and yields Level 4, while raw 0 leaves k at 5 and yields -1.
		if((i&0x8000)!=0)
			this.Level=4-k;	// bit 15 set: inverted level scale
	}
	public int getLevel() {
		return Level;
	}
	
	public boolean isFuelGasoline() {
		return ((this.ECUStatusBits&(1<<6))==0);
	}
	public boolean isFuelLPG() {
		return ((this.ECUStatusBits&(1<<6))!=0);
	}
	public boolean isLPGSetting() {
		return ((this.ECUStatusBits&(1<<5))!=0);
	}

}
