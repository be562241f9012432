/*
 * Response bean carrying up to four batch objects, for update, pirate, replace and gift data. They
 * sit under the consecutive tags 20200032 to 20200035.
 */
package com.prinorio.net.beans.resp;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.GameBatchPirate;
import com.prinorio.net.beans.GameBatchReplace;
import com.prinorio.net.beans.GameBatchUpdate;
import com.prinorio.net.beans.req.GameBatchGift;

/**
 * Each batch field is set and read on its own. Any of the four may be null while the others hold
 * values, so callers check each one separately.
 */
public class GetGameUpgradeRespVer2 extends BaseResp {
	@TLVAttribute(tag = 20200032)
	private GameBatchUpdate gameBatchUpdate;
	@TLVAttribute(tag = 20200033)
	private GameBatchPirate gameBatchPirate;
	@TLVAttribute(tag = 20200034)
	private GameBatchReplace gameBatchReplace;
	/**
	 * The fourth tag in the 20200032 to 20200035 run. A new batch field needs a tag outside this
	 * run.
	 */
	@TLVAttribute(tag = 20200035)
	private GameBatchGift gameBatchGift;

	public GameBatchUpdate getGameBatchUpdate() {
		return gameBatchUpdate;
	}

	public void setGameBatchUpdate(GameBatchUpdate gameBatchUpdate) {
		this.gameBatchUpdate = gameBatchUpdate;
	}

	public GameBatchPirate getGameBatchPirate() {
		return gameBatchPirate;
	}

	public void setGameBatchPirate(GameBatchPirate gameBatchPirate) {
		this.gameBatchPirate = gameBatchPirate;
	}

	public GameBatchReplace getGameBatchReplace() {
		return gameBatchReplace;
	}

	public void setGameBatchReplace(GameBatchReplace gameBatchReplace) {
		this.gameBatchReplace = gameBatchReplace;
	}

	public GameBatchGift getGameBatchGift() {
		return gameBatchGift;
	}

	public void setGameBatchGift(GameBatchGift gameBatchGift) {
		this.gameBatchGift = gameBatchGift;
	}
}
