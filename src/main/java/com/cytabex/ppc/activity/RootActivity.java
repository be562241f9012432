package com.cytabex.ppc.activity;

/**
 * Base of every screen. The body (screen kept on, MainApplication.curActivityContext, FINISH_ACTION
 * receiver, page statistics, tagged dialogs) is the one written in GameDetailRootActivity, so both
 * names share it.
 */
public abstract class RootActivity extends GameDetailRootActivity {

}
