/*
 * Fetches trade records through a network source that takes its listener in its constructor, and
 * keeps only the paid records. Each reply that reaches handleMessage with code 100 has its records
 * filtered by payResult and appended to the list held in recordsDataBean.
 */
package com.prinorio.ui.datamgr;

import com.prinorio.beans.TradeRecordsBean;
import com.prinorio.beans.TradeRecordsBean.RecordElement;
import com.prinorio.net.datasource.traderecords.TradeRecordsNetSource;

import java.util.ArrayList;

public class TradeRecordsDataMgr extends AbstractDataManager {

	private TradeRecordsNetSource recordsNetSrc;
	private TradeRecordsBean recordsDataBean;
	private ArrayList<RecordElement> traceRecords;

	public TradeRecordsDataMgr(DataManagerCallBack dataManagerCallBack) {
		super(dataManagerCallBack);
		DataManagerListener<TradeRecordsBean> listener = new DataManagerListener<>();
		recordsNetSrc = new TradeRecordsNetSource(listener);
		recordsDataBean = new TradeRecordsBean();
		traceRecords = recordsDataBean.getTraceRecords();
		// getRecordsListData returns this list. When the bean has none, it falls back to a new
		// empty list, so callers never get null.
		if (traceRecords == null) {
			traceRecords = new ArrayList<RecordElement>();
		}
	}

	public ArrayList<RecordElement> getRecordsListData() {
		return traceRecords;
	}

	public boolean getRecords() {
		return recordsNetSrc.getRecords();
	}

	@Override
	protected void handleMessage(int what, int firstIndex, int lastIndex,
			Object obj) {
		if (100 != what) {
			return;
		}
		if (obj == null) {
			return;
		}
		ArrayList<RecordElement> traceRecords2 = ((TradeRecordsBean) obj)
				.getTraceRecords();
		ArrayList<RecordElement> traceRecordsList = recordsDataBean
				.getTraceRecords();
		// keep only successfully paid records
		for (RecordElement element : traceRecords2) {
			// Example: records with payResult 1, 0 and 1 add two elements. Any value other than 1
			// is dropped.
			if (1 == element.payResult) {
				traceRecordsList.add(element);
			}
		}

	}

}
