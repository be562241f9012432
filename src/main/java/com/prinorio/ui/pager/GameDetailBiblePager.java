/*
 * Reuses the web detail pager's behaviour and only supplies "GameDetailBiblePager" as the name
 * used for page start and end reports.
 */
package com.prinorio.ui.pager;

import com.prinorio.beans.GameBean;
import com.cytabex.ppc.activity.RootActivity;

import java.util.ArrayList;

public class GameDetailBiblePager extends GameDetailWebPager {


    public GameDetailBiblePager(RootActivity act, String url, GameBean game, ArrayList<GameBean> gameBeans) {
        super(act, url, game, gameBeans);
    }

    @Override
    public String getPageName() {
        return "GameDetailBiblePager";
    }


}
