/*
 * Response that carries only the fields inherited from BaseResp.
 */
package com.prinorio.net.beans.resp;

public class UploadEventLogResp extends BaseResp {
}
