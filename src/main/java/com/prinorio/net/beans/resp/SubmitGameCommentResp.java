/*
 * Response with nothing of its own beyond BaseResp's inherited fields.
 */
package com.prinorio.net.beans.resp;

public class SubmitGameCommentResp extends BaseResp {
}
