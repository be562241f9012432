/*
 * Game subject page source; hands the subject id to SimpleGamePageNetSource unchanged.
 */
package com.prinorio.net.datasource.gamesubject;

import com.prinorio.net.datasource.base.SimpleGamePageNetSource;

public class GameSubjectNetsrc extends SimpleGamePageNetSource {
	public GameSubjectNetsrc(String subjectId) {
		super(subjectId);
	}
}
