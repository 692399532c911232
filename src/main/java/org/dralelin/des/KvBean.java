package org.dralelin.des;

/**
 * 存储XML节点标签名和值的对象
 */
public class KvBean {
	// 标签名
	private String key;
	// 标签值
	private String value;

	/**
	 * @param key
	 *            标签名
	 * @param value
	 *            标签值
	 */
	public KvBean(String key, String value) {
		this.key = key;
		this.value = value;
	}

	/**
	 * @return the key
	 */
	public String getKey() {
		return key;
	}

	/**
	 * @return the value
	 */
	public String getValue() {
		return value;
	}
}
