package com.prinorio.ui.adapter;

import com.prinorio.net.datasource.report.GetReportData;

import java.util.HashSet;
import java.util.Set;

/**
 * Report reasons where several can be chosen: setSelectId toggles the reason in or out of the
 * checked set.
 */
public class ReportMutipleAdapter extends ReportSingleAdapter {

	private Set<Integer> selectIds = new HashSet<Integer>();

	@Override
	public void setSelectId(int reasonId) {
		if (!selectIds.remove(reasonId)) {
			selectIds.add(reasonId);
		}
	}

	@Override
	protected boolean isSelected(GetReportData.GetReportItem item) {
		return selectIds.contains(item.reasonId);
	}
}
