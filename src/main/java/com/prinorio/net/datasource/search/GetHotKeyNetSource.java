/*
 * Fetches the hot search keywords and turns each returned SearchKeyword into a HotKeyBean for
 * display. The class gives its AbstractNetSource base an empty request, the response class and the
 * URL. parseResp maps the response list into HotKeyData. Each bean gets a freshly drawn colour
 * from the shared Random, so colours differ between calls.
 */
package com.prinorio.net.datasource.search;

import android.graphics.Color;

import com.prinorio.beans.HotKeyBean;
import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.SearchKeyword;
import com.prinorio.net.beans.req.GetSearchKeywordsReq;
import com.prinorio.net.beans.resp.BaseResp;
import com.prinorio.net.beans.resp.GetSearchKeywordsResp;
import com.prinorio.util.JLog;

import java.util.ArrayList;
import java.util.Random;

public class GetHotKeyNetSource extends AbstractNetSource<HotKeyData, GetSearchKeywordsReq, GetSearchKeywordsResp> {

    /**
     * Shared by every getColorValue call and created once per instance.
     */
    private Random random;

    public GetHotKeyNetSource() {
        random = new Random();
    }

    @Override
    protected HotKeyData parseResp(GetSearchKeywordsResp respStruct) {
        HotKeyData data = new HotKeyData();
        ArrayList<SearchKeyword> items = respStruct.getSearchKeywordList();
        if (items != null) {
            for (SearchKeyword keywordItem : items) {
                JLog.i("parseResp HotKeyData", "respitem " + keywordItem);
                HotKeyBean item = new HotKeyBean();
                item.keyword = keywordItem.getsKeyword();
                // The font is boxed; when it is null the bean keeps its own default font.
                Short itemFont = keywordItem.getFont();
                if (itemFont != null) {
                    item.font = itemFont;
                }
                // Each of the three channels is drawn separately, so every keyword gets its own
                // dark colour, for example rgb(40, 127, 3).
                item.color = Color.rgb(getColorValue(), getColorValue(), getColorValue());
                data.items.add(item);
            }
        }
        return data;
    }

    // Random colour channel in the darker half (0..127)
    private int getColorValue() {
        int value;
        // nextInt(255) yields 0..254, and draws of 128 or more are redrawn, so each attempt
        // succeeds with chance 128/255, a little over half.
        do {
            value = random.nextInt(255);
        } while (value >= 128);
        return value;
    }

    @Override
    protected GetSearchKeywordsReq getRequest() {
        return new GetSearchKeywordsReq();
    }

    @Override
    protected Class<? extends BaseResp> getRespClass() {
        return GetSearchKeywordsResp.class;
    }

    @Override
    public String getUrl() {
        return "http://gis.gamecenter.example/getskeywords";
    }

}
