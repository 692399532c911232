/*
 * Checks CheckDataAdapter without a server: what the three setters reject, the text outXML writes,
 * and that reSet drops earlier data. The written file is read as UTF-8 and split after the first
 * </des>. The part before it holds URL-encoded elements, and the part after it holds the bytes of
 * file attachments as BASE64 sections.
 */
package org.dralelin.des;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;

import org.dralelin.exception.DataPatternException;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CheckDataAdapterTest {
	@TempDir
	Path dir;

	@Test
	void rejectsNullValuesIllegalNamesAndBadAttachments() {
		CheckDataAdapter cda = new CheckDataAdapter();
		// A null value, or a name that is empty or contains a space, throws DataPatternException.
		assertThrows(DataPatternException.class, () -> cda.setDesTitle("DATA_NO", null));
		assertThrows(DataPatternException.class, () -> cda.setDesTitle("a b", "1"));
		assertThrows(DataPatternException.class, () -> cda.setDesTitle("", "1"));
		assertThrows(DataPatternException.class, () -> cda.setDesContext("projectCode", null));
		assertThrows(DataPatternException.class, () -> cda.setDesContext("a b", "1"));
		assertThrows(DataPatternException.class, () -> cda.setDesContext("", "1"));
		// The arguments are English name, name, path and type; type 4 is rejected because the
		// upload type must be 1, 2 or 3.
		assertThrows(DataPatternException.class, () -> cda.setDesBinary("en", null, "p", "1"));
		assertThrows(DataPatternException.class, () -> cda.setDesBinary("", "name", "p", "1"));
		assertThrows(DataPatternException.class, () -> cda.setDesBinary("en", "name", "", "1"));
		assertThrows(DataPatternException.class, () -> cda.setDesBinary("en", "name", "p", "4"));
	}

	@Test
	void outXmlWritesElementsSourcesAndAttachedBytes() throws Exception {
		byte[] content = new byte[7000];
		for (int i = 0; i < content.length; i++) {
			// Multiplying by 31 before the cast spreads the 7000 bytes over many values, so a
			// decoding mistake would show up in the comparison.
			content[i] = (byte) (i * 31);
		}
		Path file = dir.resolve("attach.bin");
		Files.write(file, content);
		CheckDataAdapter cda = new CheckDataAdapter();
		cda.setDesTitle("DATA_NO", "501");
		cda.setDesTitle("DATA_KEY", "a b&c");
		cda.setDesContext("ownerName", "服务中心");
		cda.setDesBinary("inline", "内联", "text here", "2");
		cda.setDesBinary("registry", "登记表", file.toString(), "1");
		Path out = dir.resolve("out.xml");
		cda.outXML(out.toString());

		String xml = new String(Files.readAllBytes(out), StandardCharsets.UTF_8);
		int end = xml.indexOf("</des>") + "</des>".length();
		String head = xml.substring(0, end);
		assertTrue(head.contains("<DATA_NO>501</DATA_NO>"));
		// Form-style URL encoding turns the space into '+' and '&' into %26.
		assertTrue(head.contains("<DATA_KEY>a+b%26c</DATA_KEY>"));
		// The four Chinese characters each take three UTF-8 bytes, giving 12 percent escapes.
		assertTrue(head.contains("<ownerName>%E6%9C%8D%E5%8A%A1%E4%B8%AD%E5%BF%83</ownerName>"));
		// With type 2 the path text itself becomes BINARY_CONTENT, URL-encoded, and FILE_EXTENSION
		// stays empty.
		assertTrue(head.contains("<FILE_EN_NAME>inline</FILE_EN_NAME><FILE_TYPE>2</FILE_TYPE>"
				+ "<FILE_EXTENSION></FILE_EXTENSION><BINARY_CONTENT>text+here</BINARY_CONTENT>"));
		// With type 1 the extension comes from the file name and BINARY_CONTENT holds only the
		// reference F2, while the bytes follow </des>.
		assertTrue(head.contains("<FILE_EN_NAME>registry</FILE_EN_NAME><FILE_TYPE>1</FILE_TYPE>"
				+ "<FILE_EXTENSION>.bin</FILE_EXTENSION><BINARY_CONTENT>F2</BINARY_CONTENT>"));
		String section = xml.substring(end);
		assertTrue(section.startsWith("F2=") && section.endsWith(","));
		// substring(3, length - 1) removes the "F2=" prefix and the trailing comma.
		assertArrayEquals(content, decodeBlocks(section.substring(3, section.length() - 1)));
	}

	@Test
	void reSetDropsEarlierData() throws Exception {
		Path file = dir.resolve("old.txt");
		Files.write(file, "old".getBytes(StandardCharsets.UTF_8));
		CheckDataAdapter cda = new CheckDataAdapter();
		cda.setDesTitle("OLD_TITLE", "1");
		cda.setDesContext("oldField", "2");
		cda.setDesBinary("oldFile", "旧", file.toString(), "1");
		cda.reSet();
		cda.setDesTitle("NEW_TITLE", "3");
		Path out = dir.resolve("out.xml");
		cda.outXML(out.toString());

		String xml = new String(Files.readAllBytes(out), StandardCharsets.UTF_8);
		assertTrue(xml.contains("<NEW_TITLE>3</NEW_TITLE>"));
		// The absence of SOURCE shows that no attachment remained, and the file ending at </des>
		// shows that no file section follows.
		assertFalse(xml.contains("OLD_TITLE") || xml.contains("oldField") || xml.contains("SOURCE"));
		assertTrue(xml.endsWith("</des>"));
	}

	/** 每个BASE64块单独编码，按4个字符一组解码 */
	private static byte[] decodeBlocks(String text) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Each 4-character group is decoded on its own because separately encoded blocks may put
		// '=' padding inside the string, which a single java.util.Base64 decode of the whole text
		// rejects. A text length that is not a multiple of 4 makes substring throw.
		for (int i = 0; i < text.length(); i += 4) {
			bytes.writeBytes(Base64.getDecoder().decode(text.substring(i, i + 4)));
		}
		return bytes.toByteArray();
	}
}
