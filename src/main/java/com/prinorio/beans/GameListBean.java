package com.prinorio.beans;

/**
 * <p>GameListBean</p>
 * A row of the home game list; the adapter only counts and holds them.
 */
public class GameListBean {
}
