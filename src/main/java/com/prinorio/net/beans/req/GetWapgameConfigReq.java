/*
 * Request bean with no fields of its own beyond BaseReq's.
 */
package com.prinorio.net.beans.req;

public class GetWapgameConfigReq extends BaseReq {
}
