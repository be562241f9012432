/*
 * Request bean with no fields of its own apart from those of BaseReq.
 */
package com.prinorio.net.beans.req;

public class GetTooltipReq extends BaseReq {
}
