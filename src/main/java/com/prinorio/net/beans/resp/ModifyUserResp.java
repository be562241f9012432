/*
 * Response with no fields beyond those inherited from BaseResp.
 */
package com.prinorio.net.beans.resp;

public class ModifyUserResp extends BaseResp {
}
