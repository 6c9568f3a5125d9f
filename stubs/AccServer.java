/*
 * STAND-IN for the access-control module, a separate server that this repository does not hold.
 * It holds which wiegand formats its devices use and its duress passwords, read at start from a
 * small properties file (stubs/acc-data.properties), and answers the personnel module's POSTs:
 *   acc_wiegandFmt/isExistWG {"ids":"11,12"} -> {"return":"0"} when no device uses any of them,
 *                                               {"return":"-1"} when one does
 *   acc_wiegandFmt/del       {"ids":"11,12"} -> drops those ids from what it holds
 *   acc_forcePwd/getAll      {}              -> {"return":"0","data":["..."]}, the duress passwords
 * Run: java stubs/AccServer.java PORT FILE (JDK only).
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class AccServer {

	private static final Set<String> usedWiegandFmtIds = new LinkedHashSet<>();

	private static final Set<String> forcePwds = new LinkedHashSet<>();

	public static void main(String[] args) throws IOException {
		Properties data = new Properties();
		try (Reader in = new FileReader(args[1], StandardCharsets.UTF_8)) {
			data.load(in);
		}
		usedWiegandFmtIds.addAll(split(data.getProperty("usedWiegandFmtIds", "")));
		forcePwds.addAll(split(data.getProperty("forcePwds", "")));
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/acc_wiegandFmt/isExistWG", exchange -> {
			boolean used = split(ids(exchange)).stream().anyMatch(usedWiegandFmtIds::contains);
			answer(exchange, "{\"return\":\"" + (used ? "-1" : "0") + "\"}");
		});
		server.createContext("/acc_wiegandFmt/del", exchange -> {
			usedWiegandFmtIds.removeAll(split(ids(exchange)));
			answer(exchange, "{\"return\":\"0\"}");
		});
		server.createContext("/acc_forcePwd/getAll", exchange -> answer(exchange, "{\"return\":\"0\",\"data\":["
				+ forcePwds.stream().map(p -> "\"" + p + "\"").collect(Collectors.joining(",")) + "]}"));
		server.start();
		System.out.println("access-control stand-in listening on 127.0.0.1:" + args[0]);
	}

	private static String ids(HttpExchange exchange) throws IOException {
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Matcher m = Pattern.compile("\"ids\"\\s*:\\s*\"([^\"]*)\"").matcher(body);
		return m.find() ? m.group(1) : "";
	}

	private static Set<String> split(String values) {
		return Arrays.stream(values.split(",")).map(String::trim).filter(s -> !s.isEmpty())
				.collect(Collectors.toCollection(LinkedHashSet::new));
	}

	private static void answer(HttpExchange exchange, String json) throws IOException {
		byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
