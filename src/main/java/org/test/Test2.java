/*
 * Prints a fixed JSON-style result, holding a status code and a list of per-field errors, without
 * parsing it.
 */
package org.test;

public class Test2 {
	public static void main(String[] args) {
		String result = "{\"result\":\"500\",\"tableCode\":\"10\",\"id\":\"10\",\"list\":[{\"code\":\"name\",\"error\":\"长度越界,必填\"},{\"code\":\"name2\",\"error\":\"长度越界2\"},{\"code\":\"name3\",\"error\":\"长度越界3\"}]}";
		
		
		System.out.println(new StringBuffer("----------").append(result).toString());
	}
}
