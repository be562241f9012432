/*
 * Posts a user's comment and score for one game. The caller must call setComment before the
 * request is sent, because getRequest reads the comment and score stored there. The reply is
 * reduced to an empty result object.
 */
package com.prinorio.net.datasource.gamedetail;

import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.req.SubmitGameCommentReq;
import com.prinorio.net.beans.resp.BaseResp;
import com.prinorio.net.beans.resp.SubmitGameCommentResp;

public class SubmitGameCommentNetSource
        extends AbstractNetSource<SubmitGameCommentData, SubmitGameCommentReq, SubmitGameCommentResp> {

    private String gamecode;
    private String gameComment;
    private short gameScore;
    private short gameMark;

    public SubmitGameCommentNetSource(String gamecode) {
        this.gamecode = gamecode;
    }

    /**
     * The score is stored as a short and sent unchanged. Until this is called, the comment is null
     * and the score is 0.
     */
    public void setComment(String comment, short commentScore) {
        this.gameComment = comment;
        this.gameScore = commentScore;
    }

    @Override
    protected SubmitGameCommentReq getRequest() {
        SubmitGameCommentReq req = new SubmitGameCommentReq();
        req.setGameCode(gamecode);
        req.setGameComment(gameComment);
        req.setGameScore(gameScore);
        return req;
    }

    @Override
    protected Class<? extends BaseResp> getRespClass() {
        return SubmitGameCommentResp.class;
    }

    @Override
    protected SubmitGameCommentData parseResp(SubmitGameCommentResp resp) {
        return new SubmitGameCommentData();
    }

    @Override
    public String getUrl() {
        return "http://api.gamestore.example/submitgamecomment";
    }

}
