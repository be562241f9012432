package com.prinorio.net.datasource.report;

import com.prinorio.net.AbstractNetData;

/**
 * The answer to a report; only the response code and message are used.
 */
public class SendReportData extends AbstractNetData {
	/**
	 * One chosen reason and the text the user typed for it.
	 */
	public static class ReportItem {
		public int reasonId;
		public String reportMsg;
	}
}
