/*
 * Response that adds no fields to those of BaseResp.
 */
package com.prinorio.net.beans.resp;

public class SendReportResp extends BaseResp {
}
