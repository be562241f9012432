/*
 * Response with one batch of Tactics under tag 20200061 and the Page bean under tag 20200008 that
 * describes that batch; SearchGameResp maps its Page to the same 20200008 tag.
 */
package com.prinorio.net.beans.resp;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.Page;
import com.prinorio.net.beans.Tactics;

import java.util.ArrayList;

public class GetTacticsListResp extends BaseResp {
	@TLVAttribute(tag = 20200061)
	private ArrayList<Tactics> tacticsList;
	@TLVAttribute(tag = 20200008)
	private Page page;

	public ArrayList<Tactics> getTacticsList() {
		return tacticsList;
	}

	public void setTacticsList(ArrayList<Tactics> tacticsList) {
		this.tacticsList = tacticsList;
	}

	public Page getPage() {
		return page;
	}

	public void setPage(Page page) {
		this.page = page;
	}
}
