/*
 * Result of a real-name submission, filled by SubmitRealnameNetSource.parseResp from the
 * response's certification record and status.
 */
package com.pelterel.account.net.datasource.verified;

import com.prinorio.net.AbstractNetData;
import com.prinorio.net.beans.UserAuthen;

/**
 * 实名认证提交的结果
 */
public class UserAuthenData extends AbstractNetData {
	public UserAuthen userAuthen;
	/**
	 * 1 表示认证通过
	 */
	public Short authenStatus;
}
