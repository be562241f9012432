package com.prinorio.net.datasource.modifypwd;

import com.prinorio.net.AbstractNetData;

public class ModifyPwdData extends AbstractNetData {
    /**
     * The password the server returns for the account after the change.
     */
    public String password;
}
