/*
 * Empty result for a comment submission, since parseResp keeps nothing from the reply.
 */
package com.prinorio.net.datasource.gamedetail;

import com.prinorio.net.AbstractNetData;

public class SubmitGameCommentData extends AbstractNetData {
}
