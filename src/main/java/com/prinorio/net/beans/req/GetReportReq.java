/*
 * Request bean that adds no fields to those inherited from BaseReq.
 */
package com.prinorio.net.beans.req;

public class GetReportReq extends BaseReq {
}
