package com.prinorio.backend;

import com.alibaba.fastjson.JSONObject;
import com.prinorio.net.beans.ApkUpgrade;
import com.prinorio.net.beans.req.GetApkUpgradeReq;
import com.prinorio.net.beans.req.GetNewStartImgReq;
import com.prinorio.net.beans.req.GetPlatBasicInfoReq;
import com.prinorio.net.beans.req.UploadUserApksInfoReq;
import com.prinorio.net.beans.resp.GetApkUpgradeResp;
import com.prinorio.net.beans.resp.GetNewStartImgResp;
import com.prinorio.net.beans.resp.GetPlatBasicInfoResp;
import com.prinorio.net.beans.resp.UploadUserApksInfoResp;

import java.io.ByteArrayInputStream;
import java.util.UUID;
import java.util.zip.GZIPInputStream;

/**
 * Part of the backend replacement (stubs/, not the real servers): what the splash screen asks
 * (FrontCoverActivity): start image, platform info, client update, installed-apps upload.
 */
class Start {
    Start(final Backend b) {
        // the start image while it lasts (data "startImage"; endTime in ms)
        b.api("/getnewstartimg", GetNewStartImgReq.class, req -> {
            JSONObject s = b.data.getJSONObject("startImage");
            if (s == null || s.getLongValue("endTime") < System.currentTimeMillis()) {
                return new GetNewStartImgResp();
            }
            return s.toJavaObject(GetNewStartImgResp.class);
        });
        // data "platform"; the package-name file and the cover image only when newer than the
        // client's; a new terminal id for a client without one
        b.api("/getplatbasicinfo", GetPlatBasicInfoReq.class, req -> {
            GetPlatBasicInfoResp resp = b.data.getJSONObject("platform").toJavaObject(GetPlatBasicInfoResp.class);
            int ver = req.getGamePkgNamesFileVer() == null ? 0 : req.getGamePkgNamesFileVer();
            if (resp.getGamePkgNamesFileVer() > ver) {
                resp.setGamePkgNamesFileUrl("http://pic.gamecenter.example/file/gamepkgnames.gz");
            } else {
                resp.setGamePkgNamesFileVer(0);
            }
            long time = req.getMainImageUpdateTime() == null ? 0 : req.getMainImageUpdateTime();
            if (resp.getMainImageUpdateTime() <= time) {
                resp.setMainImageUpdateTime(0L);
                resp.setMainImageDownloadUrl(null);
            }
            String terminal = req.getUserAgent() == null ? null : req.getUserAgent().getTerminalId();
            resp.setTerminalId(terminal == null || terminal.isEmpty() ? UUID.randomUUID().toString() : terminal);
            return resp;
        });
        // data "client": offered (with its policy) to a client of a lower version code, else
        // policy 0 (no update)
        b.api("/getapkupgrade", GetApkUpgradeReq.class, req -> {
            JSONObject client = b.data.getJSONObject("client");
            Integer have = req.getUserAgent() == null ? null : req.getUserAgent().getApkverInt();
            ApkUpgrade up = new ApkUpgrade();
            if (have != null && have < client.getIntValue("apkNewVerInt")) {
                up = client.toJavaObject(ApkUpgrade.class);
                up.setCheckKey(Media.checkKey("client", client.getLongValue("apkSize")));
            } else {
                up.setUpgradePolicy((byte) 0);
            }
            GetApkUpgradeResp resp = new GetApkUpgradeResp();
            resp.setApkUpgrade(up);
            return resp;
        });
        b.api("/uploaduserapksinfo", UploadUserApksInfoReq.class, req -> {
            if (req.getUserApks() == null) {
                return Backend.answer(new UploadUserApksInfoResp(), 400, "没有应用列表");
            }
            // the list is not kept, but it must unzip (a bad one answers 500)
            new GZIPInputStream(new ByteArrayInputStream(req.getUserApks())).readAllBytes();
            return new UploadUserApksInfoResp();
        });
    }
}
