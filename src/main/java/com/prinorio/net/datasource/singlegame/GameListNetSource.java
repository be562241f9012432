/*
 * Game list source for one page code, with all paging and parsing taken from GamePageNetSource.
 */
package com.prinorio.net.datasource.singlegame;

import com.prinorio.net.datasource.base.GamePageNetSource;

public class GameListNetSource extends GamePageNetSource {
    public GameListNetSource(String pageCode) {
        super(pageCode);
    }

}
