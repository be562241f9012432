package com.prinorio.net.datasource.singlegame;

import com.prinorio.net.datasource.base.SimpleGamePageNetSource;

/**
 * Game categories; items of this list carry listcode 113, which the category screens test for.
 */
public class GameTypeNetSource extends SimpleGamePageNetSource {
    private static final String LISTCODE = "113";

    public GameTypeNetSource() {
        super(LISTCODE);
    }
}
