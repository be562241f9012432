/*
 * Ties SimpleGamePageNetSource's inherited game-page handling to list code "330", passed to its
 * constructor.
 */
package com.prinorio.net.datasource.adrecommend;

import com.prinorio.net.datasource.base.SimpleGamePageNetSource;

public class GetAdRecommandNetSource extends SimpleGamePageNetSource{
	private static final String LISTCODE="330";
	public GetAdRecommandNetSource(){
		super(LISTCODE);
	}
}
