package com.ralrelia.qr.license;

import com.ralrelia.qr.config.HexUtil;
import com.ralrelia.qr.config.JsonParser;
import com.smart.ssm.util.DesJniDeviceUtil;

import java.util.Date;

public class License extends LicenseBase{
	
	/**
	 * encoded license code.
	 * */
	private String code;
	/**
	 * serial number taken from the decoded code.
	 * */
	private String serial;
	/**
	 * expire time for current license
	 * */
	private long  expireTime; 
	private boolean valid=false;
	/**
	 * 校验license是否合法
	 * */
	public License(String code){
		try {
			valid=false;
			JsonParser parser=JsonParser.getInstance();
		    this.code=code;
		    String str=DesJniDeviceUtil.decode(code);
			// Everything after the last comma is dropped before JSON parsing; with no comma,
			// substring throws and the license stays invalid.
			str = str.substring(0, str.lastIndexOf(","));
			// Missing keys do not throw here: serial becomes null and numbers become 0, yet valid
			// can still end true.
			this.serial=parser.getString(str, "SN");
			// MD is taken as seconds, so 1000 becomes 1000000 ms.
			long       modifyTime=parser.getLong(str, "MD")*1000;
			int expiredDays=parser.getInt(str, "ED");
			this.expireTime=HexUtil.addDays(new Date(modifyTime),expiredDays).getTime();
			valid=true;
		} catch (Exception e) {
		}
	}
	/**
	 * return true only if the code passed into the constructor was decoded and parsed successfully.
	 * */
	public boolean isValid(){
		return valid;
	}
	/**
	 * return serial number associated with current license.
	 * @return null if it could not be parsed.
	 * */
	public String getSerial(){
		return this.serial;
	}
}
