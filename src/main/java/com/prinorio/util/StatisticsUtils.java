/*
 * Buffers statistics events in memory, rewrites the whole batch to a serialized file after every
 * addition, and uploads the batch once enough events pile up or an immediate flush is requested.
 * Every add method queues its work on the SingleThreadExecutor, where createDataIfNeed loads the
 * pending batch, the event is appended, and saveEvents chooses between saving only and saving then
 * uploading. An upload takes the batch from the file and deletes the file; a failed upload merges
 * its events back into the pending batch and rewrites the file.
 */
package com.prinorio.util;

import com.prinorio.net.NetSourceListener;
import com.prinorio.net.beans.GameEvent;
import com.prinorio.net.beans.PageEvent;
import com.prinorio.net.beans.UserEvent;
import com.prinorio.net.datasource.statistics.StatisticsData;
import com.prinorio.net.datasource.statistics.StatisticsGameEvent;
import com.prinorio.net.datasource.statistics.StatisticsNetSource;
import com.prinorio.net.datasource.statistics.StatisticsPageEvent;
import com.prinorio.net.datasource.statistics.StatisticsUserEvent;
import com.prinorio.threads.SingleThreadExecutor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class StatisticsUtils {
    private static final String STATISTICS_FILENAME = "statistics.sys";
    /**
     * Pending events not yet uploaded; it is set to null once an upload starts, which makes the
     * next add reload from the file.
     */
    private static StatisticsData data;
    /**
     * Set by the two-argument add methods and cleared only after a save that leads to an upload,
     * so a true value persists across later one-argument adds.
     */
    private static boolean immediate = false;
    /**
     * Number of events in the pending batch, rebuilt from the file by createDataIfNeed and
     * compared against 15 by saveEvents.
     */
    private static long index = 1;
    /**
     * The batch currently being uploaded; while it is non-null, upload returns at once, so a
     * second request is not started.
     */
    private static StatisticsData uploadData;
    /**
     * Whether the latest saveEventToLocal call finished its write; saveEvents starts an upload
     * only after a successful save.
     */
    private static boolean saved = false;

    /**
     * Assigning immediate even when it is false cancels an earlier pending request for an
     * immediate upload.
     */
    public static void addGameEvent(StatisticsGameEvent data, final boolean immediate) {
        final StatisticsGameEvent event = data;
        SingleThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                StatisticsUtils.immediate = immediate;
                createDataIfNeed();
                StatisticsUtils.data.getGameEvents().add(event);
                saveEvents();
            }
        });
    }

    public static void addGameEvent(StatisticsGameEvent data) {
        final StatisticsGameEvent event = data;
        SingleThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                createDataIfNeed();
                StatisticsUtils.data.getGameEvents().add(event);
                saveEvents();
            }
        });
    }

    public static void addUserEvent(StatisticsUserEvent data){
        final StatisticsUserEvent event = data;
        SingleThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                createDataIfNeed();
                StatisticsUtils.data.getUserEvents().add(event);
                saveEvents();
            }
        });
    }

    public static void addPageEvent(StatisticsPageEvent data, final boolean immediate) {
        final StatisticsPageEvent event = data;
        SingleThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                StatisticsUtils.immediate = immediate;
                createDataIfNeed();
                StatisticsUtils.data.getPageEvents().add(event);
                saveEvents();
            }
        });
    }

    public static void addPageEvent(StatisticsPageEvent data) {
        final StatisticsPageEvent event = data;
        SingleThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                createDataIfNeed();
                StatisticsUtils.data.getPageEvents().add(event);
                saveEvents();
            }
        });

    }

    private static void upload() {
        if (uploadData != null) {
            return;
        }
        // Result code 100 marks success and drops the sent batch; any other code puts its events
        // back into the pending batch.
        NetSourceListener listener = new NetSourceListener<StatisticsData>() {
            @Override
            public void sendMessage(int code, StatisticsData msg) {
                if (code != 100) {
                    resaveUploadData();
                }else{
                    uploadData = null;
                }
            }
        };
        // getEventFromLocal returns an empty batch when the file is missing or unreadable, so such
        // an upload ends at the size check below.
        uploadData = getEventFromLocal();
        if (uploadData == null) {
            return;
        }
        StatisticsNetSource source = new StatisticsNetSource();
        // The file is deleted before the request, so events added in the meantime start a new file
        // instead of being sent again.
        deleteEventFile();
        ArrayList<GameEvent> gameEvents = uploadData.getGameEvents();
        ArrayList<PageEvent> pageEvents = uploadData.getPageEvents();
        ArrayList<UserEvent> userEvents = uploadData.getUserEvents();
        if (pageEvents.size() == 0&&gameEvents.size()==0 && userEvents.size()==0) {
            uploadData = null;
            return;
        }
        source.setGameEventList(gameEvents);
        source.setPageEventList(pageEvents);
        source.setUserEventList(userEvents);
        source.setListener(listener);
        source.doRequest();
    }

    /**
     * Appends the failed batch after any events added since, or adopts it as the batch when none
     * are pending, then rewrites the file and clears uploadData so a later upload can run.
     */
    private static void resaveUploadData() {
        if (uploadData == null) {
            return;
        }
        if (data == null) {
            data = uploadData;
        } else {
            data.getGameEvents().addAll(uploadData.getGameEvents());
            data.getUserEvents().addAll(uploadData.getUserEvents());
            data.getPageEvents().addAll(uploadData.getPageEvents());
        }
        saveEventToLocal(data);
        uploadData = null;
    }


    private static void saveEvents() {
        // Uploads when immediate is set or the incremented index exceeds 15; because of
        // short-circuiting, index is not incremented on immediate adds. Starting from an empty
        // file, the first 15 adds only save, and the 16th raises index to 16 and triggers the
        // upload.
        if (!(!immediate && ++index <= 15)) {
            //保存后上传统计
            saveEventToLocal(data);
            // If the write failed, the batch stays in memory and the trigger condition still
            // holds, so the next add tries the upload again.
            if (!saved) {
                return;
            }
            // Clearing data makes the next add reload from the file, and index is rebuilt from
            // that load.
            data = null;
            index = 0;
            upload();
            immediate = false;
        } else {
            //保存在存储卡
            saveEventToLocal(data);
        }

    }

    /**
     * Overwrites the whole file with the given batch each time; saved turns true only after
     * writeObject and flush succeed.
     */
    private static void saveEventToLocal(StatisticsData data) {
        ObjectOutputStream output = null;
        saved = false;
        try {
            output = new ObjectOutputStream(new FileOutputStream(getFileName()));
            output.writeObject(data);
            output.flush();
            saved = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (output != null) {
                    output.close();
                }
            } catch (Exception e) {
            }
        }
    }

    private static StatisticsData getEventFromLocal() {
        ObjectInputStream input = null;
        try {
            input = new ObjectInputStream(new FileInputStream(getFileName()));
            Object object = input.readObject();
            // A null or foreign stored object is replaced by an empty batch, and any exception,
            // such as a missing file, gives an empty batch as well.
            if (object == null || !(object instanceof StatisticsData)) {
                object = new StatisticsData();
            }
            return (StatisticsData) object;
        } catch (Exception e) {
            return new StatisticsData();
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
            } catch (Exception e) {
            }
        }
    }

    private static void deleteEventFile() {
        File file = new File(getFileName());
        file.delete();
    }

    private static String getFileName() {
        return FileUtils.getStcCachePath() + File.separator + STATISTICS_FILENAME;
    }

    /**
     * index is set to the number of events loaded, before the caller appends the new one.
     */
    private static void createDataIfNeed() {
        if (data == null) {
            data = getEventFromLocal();
            index = data.getGameEvents().size() + data.getPageEvents().size() + data.getUserEvents().size();
        }
    }
}
