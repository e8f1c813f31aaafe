/*
 * Stand-in for the time server that TimeSync asks, which can't be had here: answers
 * /cgi-bin/public/getCurrentTime on 127.0.0.1 with this machine's clock in milliseconds.
 * Start: java stubs/TimeServer.java 8889 &
 */
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

public class TimeServer {
	
	public static void main(String[] args) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/cgi-bin/public/getCurrentTime", exchange -> {
			byte[] body = ("{\"statusCode\":\"1\",\"responseResult\":{\"timestamp\":" + System.currentTimeMillis() + "}}").getBytes();
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
	}
}
