/*
 * Response bean that adds nothing to BaseResp's code and message.
 */
package com.prinorio.net.beans.resp;

public class EventGameSubscribeResp extends BaseResp {
}
