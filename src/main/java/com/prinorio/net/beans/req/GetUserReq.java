/*
 * Request bean that adds no fields to BaseReq.
 */
package com.prinorio.net.beans.req;

public class GetUserReq extends BaseReq {
}
