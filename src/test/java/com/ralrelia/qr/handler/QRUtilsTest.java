/*
 * Tests QRUtils end to end: the shape and leading encrypted blocks of elevator and door QRs, how
 * bad parameters are reported (null for elevator, ParamFormatException for door), and time that
 * follows a configured server and then the local clock. KEYS starts with an invalid key, so every
 * QR here is built past one.
 */
package com.ralrelia.qr.handler;

import com.izhihuicheng.ddkm.LKeeloq.LKeeloqUtils;
import com.ralrelia.qr.TestKeys;
import com.ralrelia.qr.config.QRConfig;
import com.ralrelia.qr.exception.ParamFormatException;
import com.sun.net.httpserver.HttpServer;
import org.junit.BeforeClass;
import org.junit.Test;

import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;
import java.util.function.LongSupplier;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

public class QRUtilsTest {
	
	private static final List<String> KEYS = Arrays.asList("not-a-key", TestKeys.SN_0123456789AB,
			TestKeys.SN_0123456789AC, TestKeys.SN_0123456789A0);
	
	private static final List<Integer> FLOORS = Arrays.asList(2, 3, 7, 8, 9, 88, 77);
	
	@BeforeClass
	public static void load() {
		QRUtils.loadConfig();
	}
	
	/** 密文的前两个分组: llingId, 版本位和基准序列号的前5位 */
	private static String encryptedStart(String plain, String key) {
		// Only 16 bytes of plain are encrypted, so the check covers the QR's first two blocks and
		// none of the later segments.
		byte[] output = new byte[16];
		LKeeloqUtils.encrypt(plain.getBytes(), 16, key.getBytes(), output);
		return new String(output);
	}
	
	@Test
	public void elevatorQR() {
		String qr = QRUtils.createElevatorControlQR("abcdef1234", KEYS, FLOORS, 5, 3, 20, 1, "84324343", -3);
		// 10 + 42 + 8 + 25 = 85, 补齐到88
		assertTrue(qr, qr.matches("[0-9A-F]{88}84324343"));
		// The plain text is the id abcdef1234, the version digit 4 and 01234, the first five
		// digits of 0123456789AB, the first valid key in KEYS.
		assertTrue(qr.startsWith(encryptedStart("abcdef1234401234", "84324343")));
	}
	
	@Test
	public void elevatorParamChecksGiveNull() {
		// Each call spoils the good call above and must return null rather than throw: a
		// 9-character id, null floors, 0 in the fourth argument, 256 (with last argument 0), 16, a
		// non-hex key, and no valid key.
		assertNull(QRUtils.createElevatorControlQR("abcdef123", KEYS, FLOORS, 5, 3, 20, 1, "84324343", -3));
		assertNull(QRUtils.createElevatorControlQR("abcdef1234", KEYS, null, 5, 3, 20, 1, "84324343", -3));
		assertNull(QRUtils.createElevatorControlQR("abcdef1234", KEYS, FLOORS, 0, 3, 20, 1, "84324343", -3));
		assertNull(QRUtils.createElevatorControlQR("abcdef1234", KEYS, FLOORS, 5, 3, 256, 1, "84324343", 0));
		assertNull(QRUtils.createElevatorControlQR("abcdef1234", KEYS, FLOORS, 5, 3, 20, 16, "84324343", -3));
		assertNull(QRUtils.createElevatorControlQR("abcdef1234", KEYS, FLOORS, 5, 3, 20, 1, "8432434G", -3));
		assertNull(QRUtils.createElevatorControlQR("abcdef1234", Arrays.asList("not-a-key"), FLOORS, 5, 3, 20, 1,
				"84324343", -3));
	}
	
	@Test
	public void doorQR() throws ParamFormatException {
		String qr = QRUtils.createOpenDoorQR(KEYS, "abcdef1234", 5);
		// The door key cdef1234 is the id's last eight characters, and version digit 5 replaces
		// the elevator's 4.
		assertTrue(qr, qr.matches("[0-9A-F]{88}cdef1234"));
		// 门禁终端: 版本位5
		assertTrue(qr.startsWith(encryptedStart("abcdef1234501234", "cdef1234")));
	}
	
	@Test
	public void doorParamErrorsThrow() {
		// Unlike the elevator builder, bad door parameters throw: a short id, 4096 as the last
		// argument, or no valid key.
		assertThrows(ParamFormatException.class, () -> QRUtils.createOpenDoorQR(KEYS, "xyz", 5));
		assertThrows(ParamFormatException.class, () -> QRUtils.createOpenDoorQR(KEYS, "abcdef1234", 4096));
		assertThrows(ParamFormatException.class, () -> QRUtils.createOpenDoorQR(Arrays.asList("not-a-key"),
				"abcdef1234", 5));
	}
	
	/** 等待当前时间接近expected, 最多5秒 */
	private static boolean clockNear(LongSupplier expected) throws InterruptedException {
		// Polls every 100 ms, up to 50 times, and passes once the synced clock is within 10
		// seconds of the expected value.
		for (int i = 0; i < 50; i++) {
			if (Math.abs(QRConfig.getInstance().getCurrentTime() - expected.getAsLong()) < 10000) {
				return true;
			}
			Thread.sleep(100);
		}
		return false;
	}
	
	@Test
	public void timeFollowsServerThenFallsBackToLocalClock() throws Exception {
		final long far = 1000000000000L;
		// Port 0 lets the system pick a free port, which is read back when the URL is built.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/cgi-bin/public/getCurrentTime", exchange -> {
			byte[] body = ("{\"statusCode\":\"1\",\"responseResult\":{\"timestamp\":" + far + "}}").getBytes();
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		String setting = System.getProperty("qr.timeServer");
		try {
			System.setProperty("qr.timeServer", "http://127.0.0.1:" + server.getAddress().getPort()
					+ "/cgi-bin/public/getCurrentTime");
			QRUtils.loadConfig();
			assertTrue(clockNear(() -> far));
			
			server.stop(0);
			// With the server stopped, reloading must bring the time back to the local clock
			// within the polling window.
			QRUtils.loadConfig();
			assertTrue(clockNear(System::currentTimeMillis));
		} finally {
			System.setProperty("qr.timeServer", setting);
		}
	}
}
