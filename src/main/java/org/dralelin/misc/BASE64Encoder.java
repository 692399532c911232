package org.dralelin.misc;

import java.util.Base64;

/**
 * BASE64编码类，由java.util.Base64完成编码
 */
public class BASE64Encoder {

	/**
	 * 将字节数组编码成BASE64字符串
	 * 
	 * @param bytes
	 *            要编码的字节
	 * @return BASE64字符串
	 */
	public String encode(byte[] bytes) {
		return Base64.getEncoder().encodeToString(bytes);
	}
}
