/*
 * Response declaring no fields apart from those of BaseResp.
 */
package com.prinorio.net.beans.resp;

public class UploadErrorLogResp extends BaseResp {
}
