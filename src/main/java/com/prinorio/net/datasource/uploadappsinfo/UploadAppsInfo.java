/*
 * Uploads the list of installed apps. uploadAppsInfo compresses the given text with GZIP and
 * stores the bytes in a field, which getRequest places into the upload request. It then calls
 * doRequest and saves the current time locally. parseResp returns null, so a response yields no
 * bean.
 */
package com.prinorio.net.datasource.uploadappsinfo;

import com.prinorio.beans.UploadAppsBean;
import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.req.UploadUserApksInfoReq;
import com.prinorio.net.beans.resp.BaseResp;
import com.prinorio.net.beans.resp.UploadUserApksInfoResp;
import com.prinorio.util.DataStoreUtils;

import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPOutputStream;

/**
 * 上传系统已安装的应用类
 */
public class UploadAppsInfo extends AbstractNetSource<UploadAppsBean, UploadUserApksInfoReq, UploadUserApksInfoResp>{
    /**
     * Bytes from the most recent compression; a null input returns before this is touched, so it
     * keeps the earlier value.
     */
    private byte[] apksInfoGzipBytes;

    /**
     * 上传系统已安装的应用
     */
    public void uploadAppsInfo(String sysAppsInfo) {
        if(sysAppsInfo==null){
            return;
        }
        GZIPOutputStream gzipOutputStream = null;
        ByteArrayOutputStream outputStream = null;
        try{
            // String.getBytes without arguments encodes with the platform default charset.
            byte[] bytes=sysAppsInfo.getBytes();
            outputStream=new ByteArrayOutputStream();
            gzipOutputStream=new GZIPOutputStream(outputStream);
            gzipOutputStream.write(bytes);
            gzipOutputStream.flush();
            // finish writes the GZIP trailer; without it toByteArray would return a stream that
            // cannot be fully decompressed.
            gzipOutputStream.finish();
            apksInfoGzipBytes=outputStream.toByteArray();

            // The timestamp below is saved only if compression and doRequest return without
            // throwing; any exception is printed and the save is skipped.
            doRequest();
            //保存上次上传的时间
            DataStoreUtils.saveLocalInfo("upload_last_time", String.valueOf(System.currentTimeMillis()));
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            if(gzipOutputStream!=null){
                try {
                    // Closing the GZIP stream also closes the byte stream it wraps; closing a
                    // ByteArrayOutputStream has no effect, so the second close is harmless.
                    gzipOutputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if(outputStream!=null){
                try {
                    outputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected UploadUserApksInfoReq getRequest() {
        UploadUserApksInfoReq uploadUserApksInfoReq = new UploadUserApksInfoReq();
        uploadUserApksInfoReq.setUserApks(apksInfoGzipBytes);
        return uploadUserApksInfoReq;
    }

    @Override
    protected UploadAppsBean parseResp(UploadUserApksInfoResp resp) {
        return null;
    }

    /* (non-Javadoc)
     * @see com.prinorio.net.AbstractNetSource#getRespClass()
     */
    @Override
    protected Class<? extends BaseResp> getRespClass() {
        return UploadUserApksInfoResp.class;
    }

    @Override
    public String getUrl() {
        return "http://dts.appmarket.example/uploaduserapksinfo";
    }
}
