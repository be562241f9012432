package com.prinorio.net.datasource.userinfo;

import com.prinorio.beans.UserBean;
import com.prinorio.net.AbstractNetData;

public class GetUserInfoData extends AbstractNetData {
    /**
     * Stays null when the response carries no user.
     */
    public UserBean user;
}
