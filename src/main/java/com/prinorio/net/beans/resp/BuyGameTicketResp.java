/*
 * Response bean that carries only BaseResp's response code and message.
 */
package com.prinorio.net.beans.resp;

public class BuyGameTicketResp extends BaseResp {
}
