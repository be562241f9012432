/*
 * Request bean that declares no fields of its own, only what it inherits from BaseReq.
 */
package com.prinorio.net.beans.req;

public class GetPayAccountReq extends BaseReq {
}
