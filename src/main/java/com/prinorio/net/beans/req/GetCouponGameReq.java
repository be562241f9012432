/*
 * Declares no fields of its own, so it holds only what BaseReq holds.
 */
package com.prinorio.net.beans.req;

public class GetCouponGameReq extends BaseReq {
}
