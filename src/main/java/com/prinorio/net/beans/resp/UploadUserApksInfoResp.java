/*
 * Response with no fields of its own, relying entirely on BaseResp.
 */
package com.prinorio.net.beans.resp;

public class UploadUserApksInfoResp extends BaseResp {
}
