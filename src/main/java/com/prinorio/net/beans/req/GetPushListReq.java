/*
 * Request bean with no fields of its own beyond what BaseReq supplies.
 */
package com.prinorio.net.beans.req;

public class GetPushListReq extends BaseReq {
}
