/*
 * Declares no fields, so it carries only the three BaseReq fields.
 */
package com.prinorio.net.beans.req;

public class GetNewStartImgReq extends BaseReq {
}
