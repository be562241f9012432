/*
 * Response type for binding a phone; adds nothing beyond BaseResp.
 */
package com.pelterel.account.net.beans.resp;

import com.prinorio.net.beans.resp.BaseResp;

public class BindPhoneResp extends BaseResp {
}
