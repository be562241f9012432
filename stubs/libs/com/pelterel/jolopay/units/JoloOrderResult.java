// Stand-in for the jolopay payment SDK's JoloOrderResult, written from this project's calls; Maven
// Central doesn't serve the SDK. The checked state of a paid order; the stand-in never has a paid
// order, so none is ever built with a balance.
package com.pelterel.jolopay.units;

public class JoloOrderResult {
	private int gbao;

	/** The user's G-coin balance after the payment. */
	public int getGBao() {
		return gbao;
	}
}
