/*
 * Sends error reports to the server through one static instance. Each static sendErrorLog overload
 * turns its input into text and a code, using TERMINAL_ERROR when no code is given. All of them
 * end in sendErrorLog(String, Integer), which creates the shared instance on first use or
 * overwrites its fields, then calls doRequest. getRequest reads those fields, and parseResp
 * discards the response.
 */
package com.prinorio.net.datasource.statistics;

import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.req.UploadErrorLogReq;
import com.prinorio.net.beans.resp.BaseResp;
import com.prinorio.net.beans.resp.UploadErrorLogResp;
import com.prinorio.net.beans.resp.UploadEventLogResp;

import java.io.PrintWriter;
import java.io.StringWriter;

public class UploadErrorLogNetSource extends
		AbstractNetSource<StatisticsData, UploadErrorLogReq, UploadErrorLogResp> {

    /***
     * 终端错误
     */
    public static final int TERMINAL_ERROR=0x01;

    /**
     * 终端崩溃错误
     */
    public static final int TERMINAL_CRASH_ERROR = 0x77;

    /***
     * 服务器错误
     */
    public static final int SERVER_ERROR=0x02;

    /***
     * boss配置错误
     */
    public static final int BOSS_CONFIG_ERROR=0x03;  

	private String errorInfo;
	private Integer errorCode;
	
	/**
	 * Shared by all sendErrorLog calls; each call overwrites its errorInfo and errorCode before
	 * requesting.
	 */
	private static UploadErrorLogNetSource dataManager=null;
	
	/**
	 * Private, so instances come only from sendErrorLog.
	 */
	private UploadErrorLogNetSource(String errorInfo,Integer errorCode){
	    this.errorInfo=errorInfo;
	    this.errorCode=errorCode;
	}

	public static void sendErrorLog(Throwable e){
		sendErrorLog(UploadErrorLogNetSource.getExceptionDetail(e), TERMINAL_ERROR);
	}
	/**
	 * The int value autoboxes on its way into the Integer overload.
	 */
	public static void sendErrorLog( Throwable e,int errorType){
		sendErrorLog(UploadErrorLogNetSource.getExceptionDetail(e), errorType);
	}
	public static void sendErrorLog( Throwable e,Integer errorType){
		sendErrorLog(UploadErrorLogNetSource.getExceptionDetail(e), errorType);
	}
	
	public static void sendErrorLog(String errorInfo){
        sendErrorLog(errorInfo, TERMINAL_ERROR);
	}
	
	/**
	 * 
	 * @param errorInfo 日志内容
	 * @param errorCode	错误码
	 */
	public static void sendErrorLog(String errorInfo,Integer errorCode){
	    // The first call builds the instance from its arguments; later calls reuse it.
	    if(dataManager==null){
            dataManager=new UploadErrorLogNetSource(errorInfo,errorCode);
        }else{
            dataManager.errorInfo=errorInfo;
            dataManager.errorCode=errorCode;
        }
		dataManager.doRequest();
	}

    @Override
	protected UploadErrorLogReq getRequest() {
		UploadErrorLogReq req = new UploadErrorLogReq();
		req.setEventErrorInfo(errorInfo);
		req.setEventErrorCode(errorCode);
		return req;
	}

	@Override
	protected StatisticsData parseResp(UploadErrorLogResp respStruct) {
		// The response content is not used, and null is returned for any response.
		return null;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return UploadErrorLogResp.class;
	}

	@Override
	public String getUrl() {
		return "http://dts.gamecenter.example/uploaderrorlog";
	}

    public static String getExceptionDetail(Throwable e) {
        try {
            
            StringWriter sWriter = new StringWriter();
            PrintWriter pWriter = new PrintWriter(sWriter);
            // Writes the full stack trace, including any causes, into the string buffer.
            e.printStackTrace(pWriter);
            // The trace is wrapped in CRLF line breaks on both sides.
            return "\r\n"+sWriter.toString()+"\r\n";
        }
        catch (Exception e2) {
            // Any exception while formatting gives this fixed text in place of a trace.
            return "bad getErrorInfoFromException";
        }
    }
}
