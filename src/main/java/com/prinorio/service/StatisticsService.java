/*
 * Background service that, on each start command, may send up to two statistics requests through
 * StatisticsNetSource and records each success in local storage. The first request runs while
 * local key "z" reads as an empty string, and its success callback (code 100) writes "1" there, so
 * later starts skip it. The second runs when the start intent carries a non-empty "w" extra, and
 * its success stores the current day under local key "w". Non-100 codes are ignored and the
 * default start mode is returned.
 */
package com.prinorio.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.prinorio.net.NetSourceListener;
import com.prinorio.net.datasource.statistics.StatisticsData;
import com.prinorio.net.datasource.statistics.StatisticsNetSource;
import com.prinorio.util.DataStoreUtils;
import com.prinorio.util.JLog;
import com.prinorio.util.JoloDateUtils;

import java.util.ArrayList;
import java.util.Date;

public class StatisticsService extends Service {


    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service is driven only by start
        // commands.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The flag is written only inside the success callback, so the first upload repeats on
        // every start until one request succeeds.
        if ("".equals(DataStoreUtils.readLocalInfo("z"))) {
            JLog.i("StatisticsService", "JOLY_PF_UNINSTALLED");
            upload();
        }
        // A restarted sticky service receives a null intent
        String stayTime = intent == null ? null : intent.getStringExtra("w");
        if(!TextUtils.isEmpty(stayTime)){
            uploadStay();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void upload() {
        NetSourceListener listener = new NetSourceListener<StatisticsData>() {
            @Override
            public void sendMessage(int code, StatisticsData data) {
                if (code == 100) {
                    DataStoreUtils.saveLocalInfo("z", "1");
                }
            }
        };

        StatisticsNetSource source = new StatisticsNetSource();
        // The first upload sends an empty page-event list, while the stay upload sets no list at
        // all.
        source.setPageEventList(new ArrayList<>());
        source.setListener(listener);
        source.doRequest();
    }

    private void uploadStay() {
        NetSourceListener listener = new NetSourceListener<StatisticsData>() {
            @Override
            public void sendMessage(int code, StatisticsData data) {
                if (code == 100) {
                    // The stored value is the day returned by JoloDateUtils.getDAY at the moment
                    // of success, not the "w" extra that triggered the upload.
                    DataStoreUtils.saveLocalInfo("w", JoloDateUtils.getDAY(new Date()));
                }
            }
        };

        StatisticsNetSource source = new StatisticsNetSource();
        source.setListener(listener);
        source.doRequest();
    }
}
