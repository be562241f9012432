/*
 * Holds the report reasons as GetReportItem rows in a list that starts out empty.
 */
package com.prinorio.net.datasource.report;

import com.prinorio.net.AbstractNetData;

import java.util.ArrayList;

/**
 * The report reasons the server offers, in server order.
 */
public class GetReportData extends AbstractNetData {
	public ArrayList<GetReportItem> resaonItems = new ArrayList<GetReportItem>();

	/**
	 * reasonId is a primitive int and defaults to 0, while reasonType and reasonOrdernum are boxed
	 * and may be null.
	 */
	public static class GetReportItem {
		public int reasonId;
		public String reasonName;
		public Byte reasonType;
		public String reasonDescription;
		public Integer reasonOrdernum;
	}
}
