/*
 * Refreshes the cached start-screen image, and only on Wi-Fi. updateStartImage fires a request,
 * and its listener compares the returned image and action URLs with the ones stored locally. When
 * either one differs, it deletes the old cached image file, stores the new URLs and end time, and
 * starts loading the new image.
 */
package com.prinorio.ui.datamgr;

import android.util.Log;

import com.prinorio.beans.ClientInfo;
import com.prinorio.net.NetSourceListener;
import com.prinorio.net.datasource.startimage.StartImageInfo;
import com.prinorio.net.datasource.startimage.UpdateStartImageNet;
import com.prinorio.picmgr.BitmapMgr;
import com.prinorio.util.DataStoreUtils;
import com.prinorio.util.FileUtils;
import com.prinorio.util.JLog;

public class StartImageMgr {

    public static void updateStartImage(){
        if(!ClientInfo.isWifiNet()){
            return;
        }
        UpdateStartImageNet net = new UpdateStartImageNet();
        NetSourceListener<StartImageInfo> listener = new NetSourceListener<StartImageInfo>(){

            @Override
            public void sendMessage(int what, StartImageInfo obj) {
                // A response with no image URL is ignored, so the stored values and cached file
                // stay as they are.
                if(obj == null || obj.getMainImageDownloadUrl() == null){
                    return;
                }
                String imageUrl = obj.getMainImageDownloadUrl();
                String actionUrl =obj.getActionUrl();
                long endTime = obj.getEndTime();
                String preUrl = DataStoreUtils.readLocalInfo("m_img_url");
                String preActionUrl = DataStoreUtils.readLocalInfo("m_img_a_url");
                Log.i("MainImg", "updateStartImage mainImageUrl = "+imageUrl + ", actionUrl = "+actionUrl + ", endTime = "+endTime);
                // Both URLs must match to skip the work. If the image URL is the same but the
                // action URL changed, the cache file for that same URL is still deleted and the
                // image is loaded again.
                if(preUrl.equals(imageUrl) && preActionUrl.equals(actionUrl)){
                    JLog.d("MainImg", "preUrl == imageUrl and preActionUrl == actionUrl");
                }else {
                    FileUtils.deleteFile(FileUtils.getImageCacheFileName(preUrl));
                    DataStoreUtils.saveLocalInfo("m_img_url", imageUrl);
                    DataStoreUtils.saveLocalInfo("m_img_a_url", actionUrl);
                    DataStoreUtils.saveLocalInfo("end_time", endTime);
                    BitmapMgr.loadImageByUrl(imageUrl);
                }

            }
        };
        net.setListener(listener);
        net.doRequest();
    }
}
