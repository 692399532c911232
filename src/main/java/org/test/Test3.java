/*
 * Sets a localhost address and port 80, sets one DATA_KEY title value, then requests feedback text
 * for code "99" and two date strings and prints the reply; any exception's stack trace is printed
 * instead.
 */
package org.test;

import org.dralelin.des.CheckDataAdapter;

public class Test3 {
	public static void main(String[] args) {
		try {
			long begin = System.currentTimeMillis();
			CheckDataAdapter cda = new CheckDataAdapter();

			cda.setServerIp("localhost");

			
			cda.setServerPort("80");

			cda.setDesTitle("DATA_KEY", "123456");

			String str = cda.getFeedbackInfoText("99", "2010-01-01",
					"2016-09-01");

			System.out.println(str);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
