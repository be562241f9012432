/*
 * Ties SimpleGamePageNetSource's inherited game-page handling to list code "331", passed to its
 * constructor.
 */
package com.prinorio.net.datasource.adrecommend;

import com.prinorio.net.datasource.base.SimpleGamePageNetSource;

public class GetHomeAdNetSource extends SimpleGamePageNetSource{
	private static final String LISTCODE="331";
	public GetHomeAdNetSource(){
		super(LISTCODE);
	}
}
