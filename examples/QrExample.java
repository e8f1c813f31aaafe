/*
 * Prints three QR strings built from one list of device keys and floors: an elevator QR from each
 * createElevatorControlQR overload, then an open-door QR, all after loadConfig has run.
 */
import com.ralrelia.qr.exception.ParamFormatException;
import com.ralrelia.qr.handler.QRUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 示例：三个为DES替身生成的用户key(SN 0123456789AB, 0123456789AC, 0123456789A0)和一个格式错误的key
 */
public class QrExample {
	
	public static void main(String[] args) throws ParamFormatException {
		QRUtils.loadConfig();
		
		// The last entry is not a valid key; the tests show that a list mixing valid and invalid
		// keys still yields a QR.
		List<String> devices = Arrays.asList(
				"e52c53de85a8da3b8b9fdcc7a8410ee41b3ad6eaf40291ff7cf53af1a6a69d6b841bf7f445ea596e883de6a59c7ac60ca8b0de642f9bac4a",
				"e52c53de85a8da3b8b9fdcc7a8410ee48c5246a3606374067cf53af1a6a69d6b841bf7f445ea596e883de6a59c7ac60ca8b0de642f9bac4a",
				"e52c53de85a8da3b8b9fdcc7a8410ee4adcefb40e951f90f7cf53af1a6a69d6b841bf7f445ea596e883de6a59c7ac60ca8b0de642f9bac4a",
				"not-a-key");
		List<Integer> floors = Arrays.asList(2, 3, 7, 8, 9, 88, 77);
		
		System.out.println(QRUtils.createElevatorControlQR("abcdef1234", devices, floors, 5, 3, 20, 1, "84324343", -3));
		System.out.println(QRUtils.createElevatorControlQR("abcdef1234", devices, floors, 5, 20, 1, "84324343", -3));
		// A door QR ends with cdef1234, the last eight characters of the id passed here.
		System.out.println(QRUtils.createOpenDoorQR(devices, "abcdef1234", 5));
	}
}
