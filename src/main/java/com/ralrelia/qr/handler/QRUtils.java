/*
 * Builds encrypted QR payloads for elevator access and door opening. Each public builder validates
 * its arguments, turns the supplied key strings into valid License objects through getValidDevice,
 * and hands everything to createQR. createQR fills a QrParams and lets PayloadEncoder produce the
 * encrypted string. The elevator builders report a bad argument by printing a message and
 * returning null, while the door builder throws ParamFormatException. loadConfig must run before
 * any builder reaches createQR, because the shared static config supplies the creation time.
 */
package com.ralrelia.qr.handler;

import com.ralrelia.qr.codec.PayloadEncoder;
import com.ralrelia.qr.config.QRConfig;
import com.ralrelia.qr.exception.ParamFormatException;
import com.ralrelia.qr.license.License;
import com.ralrelia.qr.license.QrParams;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class QRUtils {
	/**
	 * Shared by all builders and null until loadConfig runs, so a builder that passes validation
	 * before then fails with a NullPointerException on config.getCurrentTime().
	 */
	private static QRConfig config = null;
	
	
	
	/**
	 * 载入配置信息，必要步骤！
	 */
	public static void loadConfig() {
		// The instance is fetched only once; later calls reuse it.
		if (config == null) {
			config = QRConfig.getInstance();
		}
		// Runs on every call, so each call to loadConfig invokes load again on the same instance.
		config.load();
	}
	
	/**
	 * 创建电梯权限二维码 (自动模式)
	 * @param llingId  厂商ID（ABCDEF1234）
	 * @param devices  用户key
	 * @param floors  是否开通floor的电梯权限
	 * @param usageCount    有效时长，范围[1,4095]
	 * @param index  用户标识
	 * @param slot   	自动授权层，slot - total 不可大于255
	 * @param flags		权限级别  范围[0,15]
	 * @param name		授权者Key，8位0~F
	 * @param total 	允许自动授权总数
	 * @return    二维码内容，参数错误时为null
	 */
	public static String createElevatorControlQR(String llingId, List<String> devices, List<Integer> floors, int usageCount, int index, int slot, int flags, String name, int total) {
		// Checks run in this order and only the first failing one is printed; nothing is thrown,
		// so the caller only sees null. devices is not checked for null, so a null list fails
		// later with a NullPointerException in getValidDevice.
		if (!checkLLingId(llingId)) {
			System.out.println("llingId格式错误!!!");
		} else if (floors == null) {
			System.out.println("楼层参数错误，不可为null!!!");
		} else if (!(usageCount >= 1 && usageCount <= 4095)) {
			System.out.println("有效时长错误1~4095!!!");
		} else if (slot - total > 255) {
			// Example: slot 300 and total 40 give 260 and are rejected, while slot 20 and total -3
			// give 23 and pass; neither value has a lower bound.
			System.out.println("自动授权层错误!!!");
		} else if (!(flags >= 0 && flags <= 15)) {
			System.out.println("权限级别错误,0~15!!!");
		} else if (!checkEncryptKey(name)) {
			System.out.println("密钥格式错误,8位0~F!!!");
		} else {
			// Keys that fail License validation are dropped silently; only an empty result counts
			// as an error.
			List<License> data = getValidDevice(devices);
			if (data.size() == 0) {
				System.out.println("无有效可用的key!!!");
			} else {
				// Region 1, version 0 and type 0 are fixed for the elevator payload, and the
				// creation time is read from the shared config at this moment.
				return createQR(data, llingId, 1, 0, 0,config.getCurrentTime(), usageCount, index, slot, flags, floors, name, total);
			}
		}
		// Reached by every failed check, including an empty list of valid keys.
		return null;
	}

	/**
	 * 创建电梯权限二维码（非自动)
	 * @param llingId  厂商ID（ABCDEF1234）
	 * @param devices  用户key
	 * @param floors    是否开通floor的电梯权限
	 * @param usageCount    有效时长，范围[1,4095]
	 * @param slot   	自动授权层，slot - total 不可大于255
	 * @param flags		权限级别  范围[0,15] 
	 * @param name		授权者Key，8位0~F 
	 * @param total  允许自动授权总数
	 * @return    二维码内容，参数错误时为null
	 */
	public static String createElevatorControlQR(String llingId, List<String> devices, List<Integer> floors, int usageCount,
			int slot, int flags, String name, int total) {
		
		// Same validation chain and messages as the automatic overload.
		if (!checkLLingId(llingId)) {
			System.out.println("llingId格式错误!!!");
		} else if (floors == null) {
			System.out.println("楼层参数错误，不可为null!!!");
		} else if (!(usageCount >= 1 && usageCount <= 4095)) {
			System.out.println("有效时长错误1~4095!!!");
		} else if (slot - total > 255) {
			System.out.println("自动授权层错误!!!");
		} else if (!(flags >= 0 && flags <= 15)) {
			System.out.println("权限级别错误,0~15!!!");
		} else if (!checkEncryptKey(name)) {
			System.out.println("密钥格式错误,8位0~F!!!");
		} else {
			List<License> data = getValidDevice(devices);
			if (data.size() == 0) {
				System.out.println("无有效可用的key!!!");
			} else {
				// Identical to the automatic overload except that index is fixed at 0.
				return createQR(data, llingId, 1, 0, 0,config.getCurrentTime(), usageCount, 0,slot, flags, floors, name, total);
			}
		}
		return null;

	}
	
	
	

	/**
	 * Unlike the elevator builders, this reports bad input by throwing ParamFormatException
	 * instead of printing and returning null, and it has no floors, flags or name arguments to
	 * check.
	 */
	public static String createOpenDoorQR(List<String> devices,String llingId,int usageCount) throws ParamFormatException{
		if(!checkLLingId(llingId)){
			throw new ParamFormatException("llingId格式错误");
		}
		if (!(usageCount >= 1 && usageCount <= 4095)) {
			throw new ParamFormatException("有效时长错误1~4095");
		}
		// A null devices list throws a NullPointerException here, not ParamFormatException.
		// Example of the derived key: llingId "abcdef1234" gives "cdef1234", the same 8-hex-digit
		// shape that checkEncryptKey requires.
		List<License> data = getValidDevice(devices);
		if (data.size() == 0) {
			throw new ParamFormatException("无有效可用的key");
		}
		// Door terminal: region 1, version 0, type 1; the key is the last 8 digits of the llingId.
		return createQR(data, llingId, 1, 0, 1,config.getCurrentTime(), usageCount, 0, 0, 0, new ArrayList<Integer>(), llingId.substring(llingId.length() - 8), 0);
	}

	/**
	 * Copies each argument into a new QrParams and returns the string that PayloadEncoder builds
	 * from those parameters and the licences. It performs no checks itself, so callers must
	 * validate first.
	 */
	private static String createQR(List<License> devices,String llingId,int region,int version,int type,long createTime,
							 int usageCount,int index,int slot,int flag,List<Integer> floors,String name,int total){
		        QrParams params = new QrParams();
        params.setCode(llingId);
        params.setRegion(region);
        params.setVersion(version);
        params.setType(type);
        params.setTime(createTime);
        params.setCount(usageCount);
        params.setIndex(index);
        params.setSlot(slot);
        params.setFlag(flag);
        params.setName(name);
        params.setValues(floors);
		params.setTotal(total);
		PayloadEncoder encoder = new PayloadEncoder(params,devices);
		return encoder.getEncrypted();
	}
	
	
	/**
	 * Accepts exactly ten hexadecimal characters in either case, e.g. "abcdef1234" or
	 * "ABCDEF1234"; "abcdefg123" fails the character-set test.
	 */
	private static boolean checkLLingId(String llingId) {
		// 长度校验
		if (llingId == null || llingId.length() != 10) {
			// The null test must come before Pattern.matches, which throws on a null input.
			return false;
		}
		// 字符集校验
		if (!Pattern.matches("[0-9a-fA-F]{10}", llingId)) {
			return false;
		}
		return true;
	}

	/**
	 * 是否合法的
	 * 
	 * @param encryptKey
	 * @return
	 */
	private static boolean checkEncryptKey(String encryptKey) {

		// 长度校验
		if (encryptKey == null || encryptKey.length() != 8) {
			// Null or wrong length, such as a 9-character value, is rejected before the regex
			// runs.
			return false;
		}
		// 字符集校验
		if (!Pattern.matches("[0-9a-fA-F]{8}", encryptKey)) {
			// Case is ignored, so "84324343" and "abcDEF12" are both accepted.
			return false;
		}
		return true;
	}

	/**
	 * 去除非法的
	 * 
	 * @param devices
	 * @return
	 */
	private static List<License> getValidDevice(List<String> devices) {
		// Runs under the class lock, so concurrent callers build and validate licences one at a
		// time; each call returns its own new list.
		synchronized (QRUtils.class) {
			List<License> validLicenses = new ArrayList<License>();
			// Input order is kept, and each duplicate key produces its own License.
			for (String key : devices) {
				License license = new License(key);
				if (license.isValid()) {
					validLicenses.add(license);
				}
			}
			// Empty when the input is empty or no key is valid; every caller treats that as an
			// error.
			return validLicenses;
		}
	}
	
	
	public static void main(String[] args) {
		
		// Must come before the builder call so that config is set when createQR reads the time.
		QRUtils.loadConfig();
		
		List<String> devices = new ArrayList<String>();
		String[] ls = new String[] { "65BE441E21661EA9582D6F8B4C487D8655BDA1F2D1B63DA10FCD4A563991956CCCDFE6783AD3F97DA9B15D42649D67568080****fddf",
				"4AF6D32A1AE34731EA26BD1AD481BBF97317BBFE33FD96AB9170C8290539EE3B9D5AF2F92EFF784F9AA653E7D666B9253933",
				"A32E228E00707077A896FEBBE20F9E17EE2799672AC8E06AB40B3BE492187A7A8C6152FD5BDBE249354A317917ACDE041409",
				"C8D1BBAB8F346008C5EC26BA2420C62029F1913869ED3F6AA046124F71BE3025D6F94BB320AAE3C45EB6AA70A6FB24864251",
				"52D09CB94CDF96C4470B4393A19D5C0A4610796F421AA1C547FA78C0CA94A08A1FEF0688C49EC183FF26040410E28C2E1295",
				"75BEA7B89C6C27C34BF2C3CC2A8FCBC002CA5624B2C4B9B208D2188D195F00EF76B2CDC07E8DBD611E6E7E4DE4D8D8888934",
				"5F6D5C509946B2C9C8A0598AD7A8F0165349F7204AFA50EC187A1E6978801AA09978D094EE6CA52B4137A1BB0B72054D9057",
				"AFC5074A569F16490B237FF259497BEFBA94DD7614EC59D2C2044676F8ACCA423A696510DE1916458EBA4DA34245ACCA9727",
				"004C99D885B0B90402E938E9608F31E33DC5ED00CA13CF34633080028776CC88C18C5DDB62DA595ACB026493235BFD8D1367",
				"C03CE91C64F69EF1682E247EDCC5AAEC4EF9BD0D0590FF65FF5A1AFDFBBCFDD18B33BC5F4909FD62E10EC64020F187EF5847",
				"0225178697E5A1B727FE1C3B97AD652CB15C8BFAB9266D0E0689FA3C617C95803FB31016E57F31074E2E9932CCDF0B809839",
				"D95B2FF5379E2DB2D500520718F11211F2D4EFCD4E5E1C7974117DACBEF937DA9F8816BEA3D5DE3E86F9D0DDB5019DE60321",
				"90BA0914DEC89B0F988B5FCA2E8FD2399729262ECC3D150B184009E9114C9CED0F984D074405FAEC6A2164677DAC8BFF4091",
				"150588A7FE1B750D02004BE48091BF56938F758C69558A607F3B218E6CB78C51DEE8F17CB1D13A92FA0D765A16BA77B09555",
				"9A35610D706354ED2E609CBC6E9DCBD8339CDC5F5697C621FDFC3780795C513F9EF3E1042922B2E57577A25FEF5E8ABF6405",
				"923134F2963F1937625D74034E087E95829601C0F78BAC87485406BF367E5E2E15E3EE5105E0C07CBC39804D0077756C0254",
				"DCC3E5FB650114DE96146ECF038DEDB777B0FB5FEF2F83F83159E2B33E00E36ED1923583CB1269D111C83B1554B9DA613323",
				"E87E9B5663D21D28FA06ECCC8013C7BE6D4DDBD5718591C753AC365E9C0B64DA44B5A66C5B12F4E0FCD49EEB58BA060A1456",
				"58527128A924832F1F2E9B9C45C1F9EBDA12226FB5487C1E622CC44782311AD9534530841B35269940909E9A86E2BE792716",
				"EEE743B564FAE33DE2098F3A397D92904C86998F67E2CE5E2EC14DC40943AE4B0377BF3AB98E929140A9877491D497FE5022",
				"D35FE712CF032C6F4B1B1A26A9913322A253308D02F825DA0C63801847489E4C96B823EFC41C5F9AEDB7274A4AABCDA38344",
				"86FFE8F2E9A1E710572319E3B39865C10C9C6EA5F633BA04CC47AC66C580EEC947CC719A01B2105ABEF0C8C4FD7FDB762134",
				"E3C0459207CFB435642C39047FE9716680FB1F7EB4FACBB0B13A8F43C65AEDFB2608A7CF7752B885E4C973BEF257F10A4945",
				"811581D0F0494F42CDFB77FB56DB2E6CD13FB87A0E9433E4DBBFB629CAA2D2977FCB8703FAC7534C87D11F07D4E8A04C7445",
				"03A4D92AA5CA818E1C75F37BA6904EC6722DDB91DD05C53B9358E8EA99AD18B335E75B2B1B0C1487788B85E892C685D68692",
				"076BFCD0E4F9534DE317D499AF5FA89B6368F28700DA93833C6FD1082F99EEF1EEBBC409A02D3E89E834DB3E3E3713BE4697",
				"65D1DFF89CAF01F92205684BA88608C3D9E091ED95F79E2172BD2EC77D2AD042B7E192A10B404DA94EB4821C6E97EEBC1891",
				"CEAF2D82B2A8403DD5C6E91F7BD379A87534BEEBF060EB34F5C8684EBC495CC1809B07CF0E9C232EAC08BFCB7C4354EB5741",
				"9F0E3734DCA1CD7BDF776F86ABAD53282249C2F043D63CD7827795E17AB7274BF6C911C21F7D9E005B0E35B9160A0FF39259",
				"C708337E7707C0EE51E1B0E70EA376B18B229DC612FC7F108A1C6B86E2AD67BB90A26260DE5F4C5A2036E2660A3197C98662",
				"B4512A054EB72C589279BD3389E381BFE45556D43292B64A16A23B088F86DA9DAA08A21F918319CC1E761BBC3636415C1579",
				"7E36D479ED27FE11EE39D1B7A3EDAF33497FFE0CD65488014C0300C9FD2CF7AE4075D130B3302111CD02239EB3A8425A2772",
				"1B70F6FCB1080D2C91B81DFEAFD0B43D49D9BC09DAF8FF847A8782FDBAD7C8C6AB6DE8ED5FE8816CC6C6C4AC0D7591EE4599",
				"51AF247E12E638776B9EAB94A1B200A6E88B1F9B23103EC23340030D46166D2DF825A2C0A63419F1E3D54122B38837662253",
				"CDF40F439D18EA6D92390B0132551E7AE27A2551C58038BAE21D9A828D57DDD6C615C1F33351C677966D20004C099A9A8116",
				"EB1BCF1E494A3F26A67A28DFC70140A4B407CD41BF8392882D4BD5ADB1DB830C0A07CF0E867942FA494F2D715F96E6312846",
				"83B269EFF674761BB3F76365D6D4244E26AC95DC03782C8092A42E44D15F93AA915C80D0CA737830DBEEF32C68E64B863632"};
		// Builds the key list for the builder; any invalid keys are dropped later by
		// getValidDevice.
		for(String s: ls){
			devices.add(s);
		}
		
		// Floor numbers are passed through to QrParams unchanged and in this order; the builders
		// only check the list for null.
		List<Integer> floors = new ArrayList<Integer>();
		floors.add(2);
		floors.add(3);
		floors.add(7);
		floors.add(8);
		floors.add(9);
		floors.add(88);
		floors.add(77);
		// Calls the non-automatic overload with usageCount 5, slot 20, flags 1, name "84324343"
		// and total -3. slot - total is 23, so every check passes, and the output is the payload,
		// or null if no key is valid.
		String qr = QRUtils.createElevatorControlQR("abcdef1234",devices,floors,5,20,1,"84324343",-3);
		System.out.println(qr);
	}

}
