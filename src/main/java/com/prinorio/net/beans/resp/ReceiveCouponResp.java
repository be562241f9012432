/*
 * Response that declares nothing beyond what BaseResp already carries.
 */
package com.prinorio.net.beans.resp;

public class ReceiveCouponResp extends BaseResp {
}
