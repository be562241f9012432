/*
 * Changes the current user's password. The old and new passwords come from the constructor or
 * setOldAndNewPwd, and an optional game code from setGameCode. getRequest builds a
 * ModifyPasswordReq holding the user name, a SHA-256 hash of the old password, the new password
 * hashed with a fresh random salt, that salt, and the old password encrypted with EncryptAes.
 * parseResp returns the reply's password field.
 */
package com.prinorio.net.datasource.modifypwd;

import com.prinorio.BaseApplication;
import com.prinorio.beans.UserBean;
import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.req.ModifyPasswordReq;
import com.prinorio.net.beans.resp.BaseResp;
import com.prinorio.net.beans.resp.ModifyPasswordResp;
import com.prinorio.util.EncryptAes;
import com.prinorio.util.SHA256Util;

import java.util.UUID;

public class ModifyPwdNetSource extends
        AbstractNetSource<ModifyPwdData, ModifyPasswordReq, ModifyPasswordResp> {

    private String oldPwd = null;
    private String newPwd = null;
    private String gameCode = null;

    public ModifyPwdNetSource()
    {

    }

    public ModifyPwdNetSource(String oldPwd_, String newPwd_) {
        oldPwd = oldPwd_;
        newPwd = newPwd_;
    }

    public void setOldAndNewPwd(String oldPwd_, String newPwd_) {
        oldPwd = oldPwd_;
        newPwd = newPwd_;
    }

    @Override
    protected ModifyPasswordReq getRequest() {
        ModifyPasswordReq response = new ModifyPasswordReq();

        // Without a current user, the user name is left unset and the rest of the request is still
        // built.
        UserBean curUser = BaseApplication.getCurUser();
        if (curUser != null) {
            response.setUsername(curUser.userName);
        }
        response.setPassword(SHA256Util.sha_password_once(oldPwd));
        // A new random UUID salt is made on every getRequest call. The same string is hashed with
        // the new password and also passed to setSalt, so the two always match.
        String salt = UUID.randomUUID().toString();
        response.setNewPassword(SHA256Util.sha_password_text_by_salt(newPwd,
                salt));
        response.setSalt(salt);
        response.setPassword_text(EncryptAes.encryptPassword(oldPwd));
        // gameCode stays null unless setGameCode was called before the request is built.
        response.setGameCode(gameCode);
        return response;
    }

    @Override
    protected ModifyPwdData parseResp(ModifyPasswordResp resp_) {
        ModifyPwdData data = new ModifyPwdData();
        data.password = resp_.getPassword();
        return data;
    }

    @Override
    protected Class<? extends BaseResp> getRespClass() {
        return ModifyPasswordResp.class;
    }

    public void setGameCode(String gameCode)
    {
        this.gameCode = gameCode;
    }

    @Override
    public String getUrl() {
        return "http://pps.gamehub.example/modifyPassword";
    }

}
