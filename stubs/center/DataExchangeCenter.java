/*
 * 数据交换中心的替身（stand-in），不是真正的中心。
 * The real data exchange center cannot be had, so this small server on the JDK's
 * com.sun.net.httpserver answers the four servlets that CheckDataAdapter posts to. It checks each
 * packet that comes in, keeps one record a packet in memory and answers the queries from those
 * records. Start it with: java stubs/center/DataExchangeCenter.java [port] (port 80 by default).
 */
package center;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class DataExchangeCenter {
	// 包头中必须有值的标签
	private static final String[] REQUIRED_TITLES = { "DATA_NO", "DATA_EN", "DATA_CN", "DATA_KEY",
			"CA_KEY", "DATA_TYPE" };
	private static final Pattern ELEMENT = Pattern.compile("<([A-Za-z0-9_.-]+)>(.*?)</\\1>",
			Pattern.DOTALL);
	private static final Pattern SOURCE = Pattern.compile("<SOURCE>(.*?)</SOURCE>", Pattern.DOTALL);
	private static final Pattern SECTION = Pattern.compile("(F\\d+)=([^,]*),");

	// 校验记录，键为CA_KEY和DATA_KEY
	private final Map<List<String>, Record> records = new LinkedHashMap<>();

	/** 一个数据包的校验结果 */
	private static class Record {
		String result;
		String tableCode;
		String id;
		String caKey;
		LocalDate date;
		List<String[]> errors = new ArrayList<>();

		String toJson() {
			StringBuffer buf = new StringBuffer("{\"result\":\"").append(json(result))
					.append("\",\"tableCode\":\"").append(json(tableCode)).append("\",\"id\":\"")
					.append(json(id)).append("\",\"list\":[");
			for (int i = 0; i < errors.size(); i++) {
				buf.append(i == 0 ? "" : ",").append("{\"code\":\"").append(json(errors.get(i)[0]))
						.append("\",\"error\":\"").append(json(errors.get(i)[1])).append("\"}");
			}
			return buf.append("]}").toString();
		}
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
		start(port);
		System.out.println("data exchange center stand-in listening on port " + port);
	}

	/**
	 * 在指定端口启动替身，端口为0时取一个空闲端口
	 */
	public static HttpServer start(int port) throws IOException {
		DataExchangeCenter center = new DataExchangeCenter();
		HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/des/servlet/DataExchangeServlet",
				ex -> answer(ex, center.check(body(ex))));
		server.createContext("/des/servlet/CatchInfoServlet", ex -> answer(ex, center.catchInfo(body(ex))));
		server.createContext("/des/servlet/AllCatchInfoServlet", ex -> answer(ex, center.period(body(ex))));
		server.createContext("/des/servlet/FeedbackInfoTextServlet",
				ex -> answer(ex, center.period(body(ex))));
		server.start();
		return server;
	}

	/**
	 * 校验数据包并保存记录，返回100（合格）或401（有错误）
	 */
	String check(String packet) {
		int end = packet.indexOf("</des>");
		String xml = end < 0 ? packet : packet.substring(0, end);
		String rest = end < 0 ? "" : packet.substring(end);
		Record record = new Record();
		Map<String, String> titles = new HashMap<>();
		for (String[] title : elements(between(xml, "<title>", "</title>"))) {
			titles.put(title[0], decode(title[1]));
		}
		for (String name : REQUIRED_TITLES) {
			if (titles.getOrDefault(name, "").isEmpty()) {
				record.errors.add(new String[] { name, "必填" });
			}
		}
		for (String[] field : elements(between(xml, "<context>", "</context>"))) {
			if (decode(field[1]).isEmpty()) {
				record.errors.add(new String[] { field[0], "必填" });
			}
		}
		Map<String, String> sections = new HashMap<>();
		Matcher section = SECTION.matcher(rest);
		while (section.find()) {
			sections.put(section.group(1), section.group(2));
		}
		Matcher source = SOURCE.matcher(between(xml, "<fileContext>", "</fileContext>"));
		while (source.find()) {
			Map<String, String> file = new HashMap<>();
			for (String[] element : elements(source.group(1))) {
				file.put(element[0], element[1]);
			}
			String content = file.getOrDefault("BINARY_CONTENT", "");
			if (content.matches("F\\d+")) {
				String error = !sections.containsKey(content) ? "附件内容缺失"
						: decodeBlocks(sections.get(content)) == null ? "附件内容无法解码" : null;
				if (error != null) {
					record.errors.add(new String[] { decode(file.getOrDefault("FILE_EN_NAME", "")), error });
				}
			}
		}
		record.result = record.errors.isEmpty() ? "100" : "401";
		record.tableCode = titles.getOrDefault("DATA_NO", "");
		record.id = titles.getOrDefault("DATA_KEY", "");
		record.caKey = titles.getOrDefault("CA_KEY", "");
		record.date = LocalDate.now();
		records.remove(List.of(record.caKey, record.id));
		records.put(List.of(record.caKey, record.id), record);
		return record.result;
	}

	/**
	 * 查询“certId&dataKey”对应的记录，没有时返回空字符串
	 */
	String catchInfo(String query) {
		int amp = query.indexOf('&');
		Record record = amp < 0 ? null
				: records.get(List.of(query.substring(0, amp), decode(query.substring(amp + 1))));
		return record == null ? "" : record.toJson();
	}

	/**
	 * 查询“certId&type&beginTime&endTime”期间内的记录，日期包含两端
	 */
	String period(String query) {
		String[] args = query.split("&", -1);
		LocalDate begin = LocalDate.parse(args[2]);
		LocalDate end = LocalDate.parse(args[3]);
		StringBuffer buf = new StringBuffer("[");
		for (Record record : records.values()) {
			if (record.caKey.equals(args[0]) && record.tableCode.equals(args[1])
					&& !record.date.isBefore(begin) && !record.date.isAfter(end)) {
				buf.append(buf.length() > 1 ? "," : "").append(record.toJson());
			}
		}
		return buf.append("]").toString();
	}

	/** 每个BASE64块单独编码，按4个字符一组解码；不能解码时返回null */
	private static byte[] decodeBlocks(String text) {
		if (text.length() % 4 != 0) {
			return null;
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			for (int i = 0; i < text.length(); i += 4) {
				bytes.writeBytes(Base64.getDecoder().decode(text.substring(i, i + 4)));
			}
		} catch (IllegalArgumentException e) {
			return null;
		}
		return bytes.toByteArray();
	}

	private static List<String[]> elements(String xml) {
		List<String[]> list = new ArrayList<>();
		Matcher matcher = ELEMENT.matcher(xml);
		while (matcher.find()) {
			list.add(new String[] { matcher.group(1), matcher.group(2) });
		}
		return list;
	}

	private static String between(String text, String open, String close) {
		int begin = text.indexOf(open);
		int end = text.indexOf(close, begin + 1);
		return begin < 0 || end < 0 ? "" : text.substring(begin + open.length(), end);
	}

	private static String decode(String value) {
		return URLDecoder.decode(value, StandardCharsets.UTF_8);
	}

	private static String json(String value) {
		StringBuffer buf = new StringBuffer();
		for (char c : value.toCharArray()) {
			if (c == '"' || c == '\\') {
				buf.append('\\').append(c);
			} else if (c < 0x20) {
				buf.append(String.format("\\u%04x", (int) c));
			} else {
				buf.append(c);
			}
		}
		return buf.toString();
	}

	private static String body(HttpExchange ex) throws IOException {
		return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
	}

	private static void answer(HttpExchange ex, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
		ex.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}
}
