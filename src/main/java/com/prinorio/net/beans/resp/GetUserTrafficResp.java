/*
 * Response adding no fields of its own to BaseResp.
 */
package com.prinorio.net.beans.resp;

public class GetUserTrafficResp extends BaseResp {
}
