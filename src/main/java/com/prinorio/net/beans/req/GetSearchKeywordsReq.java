/*
 * Request bean declaring nothing beyond what it inherits from BaseReq.
 */
package com.prinorio.net.beans.req;

public class GetSearchKeywordsReq extends BaseReq {
}
