/*
 * Exercises the logging API in a loop. Each pass gets a logger from the factory and fills an
 * operation record, which goes to appLog. It then fills a system record carrying an exception and
 * sends that record through every level from debug to fatal. The first loop runs 100 passes with a
 * 50 ms pause after each. The second runs 200 passes back to back, and a separator line is printed
 * at the end.
 */
package com.symetia.foundation.logging.sample;

import com.symetia.foundation.logging.Logger;
import com.symetia.foundation.logging.LoggerFactory;
import com.symetia.foundation.logging.OperationLog;
import com.symetia.foundation.logging.Status;
import com.symetia.foundation.logging.SystemLog;
import com.symetia.foundation.logging.UserType;

public class SampleLog {
	public static void main(String[] args) {
		for (int i = 0; i < 100; i++) {
			// The logger is requested again on every pass rather than held outside the loop.
			Logger l = LoggerFactory.instance().getLogger();
			OperationLog ol = new OperationLog();
			ol.setSubSystemCode("01");
			ol.setLoginIP("10.1.1.1");
			ol.setLogonUser("DemoUser");
			ol.setMessage("this is a new test for Operation log");
			ol.setOperationName("single creditreport query");
			ol.setOperationStatus(Status.ABNORMAL);
			ol.setOrgID("1");
			ol.setUserType(UserType.INNERUSER);
			//1.Application Log
			l.appLog(ol);

			SystemLog sl = new SystemLog();
			sl.setSubSystemCode("01");
			sl.setRequestSystemCode("02");
			sl.setRequestSystemIP("10.1.1.2");
			sl.setMessage("this is a new test for System log");
			// The exception is only created and attached to the record; it is never thrown.
			sl.setThrowable(new java.lang.Exception("hello"));

			//2.System Log
			l.debug(sl);
			l.info(sl);
			l.warn(sl);
			l.error(sl);
			l.fatal(sl);
			// The pause spaces the first 100 passes; an interruption is caught and ignored, so the
			// loop simply continues.
			try {
				Thread.sleep(50);
			} catch (Exception ex) {
			}
		}
		// Same records as the first loop but with no pause, so 200 passes of writes arrive as fast
		// as the loop runs.
		for (int i = 0; i < 200; i++) {
			Logger l = LoggerFactory.instance().getLogger();
			OperationLog ol = new OperationLog();
			ol.setSubSystemCode("01");
			ol.setLoginIP("10.1.1.1");
			ol.setLogonUser("DemoUser");
			ol.setMessage("this is a new test for Operation log");
			ol.setOperationName("single creditreport query");
			ol.setOperationStatus(Status.ABNORMAL);
			ol.setOrgID("1");
			ol.setUserType(UserType.INNERUSER);
			//1.Application Log
			l.appLog(ol);

			SystemLog sl = new SystemLog();
			sl.setSubSystemCode("01");
			sl.setRequestSystemCode("02");
			sl.setRequestSystemIP("10.1.1.2");
			sl.setMessage("this is a new test for System log");
			sl.setThrowable(new java.lang.Exception("hello"));

			//2.System Log
			l.debug(sl);
			l.info(sl);
			l.warn(sl);
			l.error(sl);
			l.fatal(sl);
		}
		System.out.println("------------------------------------");
	}

}
