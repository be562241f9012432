/*
 * Performs one blocking HTTP POST. run encodes the request bean into TLV bytes and posts them to
 * the given URL. It then hands the response body to the listener's onSucess, or calls
 * onFailed(110) when postMethod returns null. postMethod returns null for empty input, any
 * exception, or a status other than 200. It unwraps the body through GZIP when the server marks it
 * gzip.
 */
package com.prinorio.net;

import com.pelterel.foundation.codec.bean.tlv.encode.TLVEncodeContext;
import com.pelterel.foundation.codec.bean.tlv.encode.encoders.BeanTLVEncoder;
import com.pelterel.foundation.util.ByteUtils;
import com.prinorio.net.beans.req.BaseReq;
import com.prinorio.net.beans.resp.BaseResp;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPInputStream;

public class NetSourceTask<T extends BaseReq, Q extends BaseResp> implements
		Runnable {
	private static final String GZIP_ENCODING = "gzip";
	/**
	 * Used for both the connect and read timeouts, in milliseconds (30 seconds).
	 */
	private static final int MAX_TIMEOUT_TIME = 30000;

	/**
	 * Exactly one of these two methods is called per run, on the thread that executes the task.
	 */
	public static interface OnReslutListener {
		public void onSucess(byte[] bb);

		public void onFailed(int resultCode);
	}

	private OnReslutListener listener = null;
	private String url = null;
	private T req = null;

	public NetSourceTask(String url, OnReslutListener listener, T req) {
		this.url = url;
		this.listener = listener;
		this.req = req;
	}

	private byte[] postMethod(final byte[] data) {
		// Nothing is posted for null or empty data; run turns the resulting null into
		// onFailed(110).
		if (data == null || data.length == 0)
			return null;

		HttpURLConnection conn = null;
		InputStream is = null;
		GZIPInputStream gis = null;
		ByteArrayOutputStream baos = null;
		byte[] response = null;
		try {
			conn = (HttpURLConnection) (new URL(url)).openConnection();
			conn.setReadTimeout(MAX_TIMEOUT_TIME);
			conn.setConnectTimeout(MAX_TIMEOUT_TIME);
			conn.setRequestMethod("POST");
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestProperty("Content-Type", "application/x-tar");
			conn.setRequestProperty("Content-Length", (new StringBuilder())
					.append(data.length).toString());
			conn.setRequestProperty("Accept-Encoding",
					"gzip");
			conn.setRequestProperty("Charset", "UTF-8");
			OutputStream os = conn.getOutputStream();
			os.write(data);
			os.flush();
			os.close();
			is = conn.getInputStream();
			if (200 == conn.getResponseCode()) {
				boolean isGZIP = false;
				String contentEncoding = conn.getContentEncoding();
				if (contentEncoding != null
						&& contentEncoding.equalsIgnoreCase(GZIP_ENCODING))
					isGZIP = true;
				// The server's Content-Encoding header decides the path. Both branches copy the
				// stream in 1024-byte chunks until read returns -1.
				if (isGZIP) {
					gis = new GZIPInputStream(is);
					baos = new ByteArrayOutputStream();
					byte b[] = new byte[1024];
					for (int j = gis.read(b); j != -1; j = gis.read(b))
						baos.write(b, 0, j);

					byte result[] = baos.toByteArray();
					response = result;
				} else {
					baos = new ByteArrayOutputStream();
					byte b[] = new byte[1024];
					for (int j = is.read(b); j != -1; j = is.read(b))
						baos.write(b, 0, j);

					byte result[] = baos.toByteArray();
					response = result;
				}
			} else {
				response = null;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
			response = null;
		} finally {
			// The connection is disconnected before the streams are closed; any close error is
			// ignored because the response is already set.
			if (conn != null)
				conn.disconnect();
			try {
				if (is != null)
					is.close();
				if (gis != null)
					gis.close();
				if (baos != null)
					baos.close();
			} catch (Exception exception1) {
			}
		}
		return response;
	}

	@Override
	public void run() {
		BeanTLVEncoder encoder = new BeanTLVEncoder();
		TLVEncodeContext context = encoder.getEncodeContextFactory()
				.createEncodeContext(req.getClass(), null);
		// ByteUtils.union combines the encoder output into the single array that postMethod sends.
		byte bb[] = ByteUtils.union(encoder.encode(req, context));

		String mdstr = new String(bb);
		
		byte[] result = postMethod(bb);

		if (result == null) {
			listener.onFailed(110);
		} else {
			listener.onSucess(result);
		}

	}

}
