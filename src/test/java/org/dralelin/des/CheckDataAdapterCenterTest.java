/*
 * Runs CheckDataAdapter end to end against a DataExchangeCenter HTTP server that each test starts
 * on a free port and stops afterwards, so every test begins with a new server and no earlier
 * records. Each test builds a packet through fill, sends it, and then checks the result code and
 * the JSON that the query methods return for the records the server kept.
 */
package org.dralelin.des;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

import center.DataExchangeCenter;

class CheckDataAdapterCenterTest {
	@TempDir
	Path dir;
	private HttpServer server;
	private CheckDataAdapter cda = new CheckDataAdapter();
	/**
	 * This is a field rather than a constant because the second test reassigns it, and fill reads
	 * it on every call to set CA_KEY.
	 */
	private String certId = "88888888889999999999";

	@BeforeEach
	void startCenter() throws Exception {
		// Port 0 lets the system pick a free port, so the adapter can only be pointed at the
		// server after start returns the bound address.
		server = DataExchangeCenter.start(0);
		cda.setServerIp("localhost");
		cda.setServerPort(String.valueOf(server.getAddress().getPort()));
	}

	@AfterEach
	void stopCenter() {
		server.stop(0);
	}

	/** 设置完整的包头和一个上下文字段 */
	private void fill(String dataKey, String ownerName) throws Exception {
		// Calling reSet first makes each fill replace the whole previous packet instead of adding
		// to it, which lets one test send the distinct packets a and b.
		cda.reSet();
		cda.setDesTitle("DATA_NO", "501");
		cda.setDesTitle("DATA_EN", "tenderProject");
		cda.setDesTitle("DATA_CN", "招标项目");
		cda.setDesTitle("DATA_KEY", dataKey);
		cda.setDesTitle("CA_KEY", certId);
		cda.setDesTitle("DATA_TYPE", "1");
		cda.setDesContext("ownerName", ownerName);
	}

	@Test
	void fullPacketWithAttachmentIsAccepted() throws Exception {
		byte[] content = new byte[5000];
		for (int i = 0; i < content.length; i++) {
			content[i] = (byte) i;
		}
		Path file = dir.resolve("bb.xml");
		Files.write(file, content);
		fill("k 1", "服务中心");
		cda.setDesBinary("registry", "登记表", file.toString(), "1");
		assertEquals("100", cda.sendCheckData());
	}

	@Test
	void emptyFieldFailsAndIsReportedByCatchInfo() throws Exception {
		// The key contains '&', the same character the catch-info query uses to separate its
		// fields, so the lookup must still match it.
		fill("k&2", "");
		assertEquals("401", cda.sendCheckData());
		assertEquals("{\"result\":\"401\",\"tableCode\":\"501\",\"id\":\"k&2\","
				+ "\"list\":[{\"code\":\"ownerName\",\"error\":\"必填\"}]}", cda.getCatchInfoText());
		cda.reSet();
		assertEquals("", cda.getCatchInfoText());
		// 换用另一证书号后查到的是该证书号发送的数据
		certId = "1234";
		// The new number goes both to setCertId and, through fill, to CA_KEY, so the 100 record
		// sent under it is found rather than the earlier 401 record with the same key.
		cda.setCertId(certId);
		fill("k&2", "x");
		assertEquals("100", cda.sendCheckData());
		assertEquals("{\"result\":\"100\",\"tableCode\":\"501\",\"id\":\"k&2\",\"list\":[]}",
				cda.getCatchInfoText());
	}

	@Test
	void periodQueriesReturnTodaysRecordsOfTheType() throws Exception {
		fill("a", "x");
		cda.sendCheckData();
		fill("b", "");
		cda.sendCheckData();
		String today = LocalDate.now().toString();
		String both = "[{\"result\":\"100\",\"tableCode\":\"501\",\"id\":\"a\",\"list\":[]},"
				+ "{\"result\":\"401\",\"tableCode\":\"501\",\"id\":\"b\","
				+ "\"list\":[{\"code\":\"ownerName\",\"error\":\"必填\"}]}]";
		assertEquals(both, cda.getAllCatchInfoText("501", today, today));
		// The range ends today, so a record dated today shows that the end date is included.
		assertEquals(both, cda.getFeedbackInfoText("501", "2010-01-01", today));
		assertEquals("[]", cda.getAllCatchInfoText("99", today, today));
		// Ending the range yesterday excludes both of today's records and gives "[]".
		assertEquals("[]", cda.getFeedbackInfoText("501", "2010-01-01",
				LocalDate.now().minusDays(1).toString()));
	}
}
