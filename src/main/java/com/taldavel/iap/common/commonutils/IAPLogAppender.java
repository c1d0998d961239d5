/*
 * Extends log4j's JDBCAppender without adding or overriding any behaviour.
 */
package com.taldavel.iap.common.commonutils;

import org.apache.log4j.jdbc.JDBCAppender;

@SuppressWarnings("squid:S2157")
public class IAPLogAppender extends JDBCAppender {
	public IAPLogAppender() {
		super();
	}
}
