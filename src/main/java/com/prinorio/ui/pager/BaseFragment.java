package com.prinorio.ui.pager;

/**
 * Fragment base of the "my games" and trade record pages. The body (bindLayout inflated once,
 * initView, initData, optional waiting and reload views) is BaseMainFragment's, so both names share
 * it.
 */
public abstract class BaseFragment extends BaseMainFragment {

}
