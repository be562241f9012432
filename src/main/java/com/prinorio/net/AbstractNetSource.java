/*
 * Runs one request per instance. doRequest fills the subclass's request with a cached device
 * description plus the stored session and user code, then hands a NetSourceTask to the shared
 * pool. The task calls back onSucess with raw bytes or onFailed with a code. onSucess decodes the
 * bytes into the subclass's response class and handles the two session codes by clearing the
 * stored session. Otherwise it lets the subclass turn the response into data, which goes to the
 * listener with code 100. Both callbacks clear the in-flight flag, so a new doRequest is accepted
 * only after one of them has run.
 */
package com.prinorio.net;

import com.pelterel.foundation.codec.bean.tlv.decode.TLVDecodeContext;
import com.pelterel.foundation.codec.bean.tlv.decode.TLVDecodeContextFactory;
import com.pelterel.foundation.codec.bean.tlv.decode.decoders.BeanTLVDecoder;
import com.prinorio.beans.ClientInfo;
import com.prinorio.net.beans.UserAgent;
import com.prinorio.net.beans.req.BaseReq;
import com.prinorio.net.beans.resp.BaseResp;
import com.prinorio.threads.DataSourceThreadPool;
import com.prinorio.util.AccountSPManager;
import com.prinorio.util.FileUtils;
import com.prinorio.util.JLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public abstract class AbstractNetSource<T extends AbstractNetData, V extends BaseReq, Q extends BaseResp> implements NetSourceTask.OnReslutListener {
	protected T data = null;
	protected Q resp = null;
	/**
	 * Raised just before the task is queued; while it is true, doRequest returns without sending
	 * anything.
	 */
	private boolean isRequesting = false;// 是否在请求数据请求等操作

	private NetSourceListener<T> listener = null;
	/**
	 * Shared by all instances; it is fetched again on every doRequest and released by onStop.
	 */
	private static DataSourceThreadPool mMessageManager = null;
	/**
	 * Built once per process by getUA and reused by every later request.
	 */
	private static UserAgent ua = null;
	private static String terminalId;
	private static String activatedTime;
	private static Long activatedTimeL;

	private void requestDone() {
		JLog.info("AbstractNetSource requestDone");
		isRequesting = false;
	}

	@Override
	public final void onSucess(byte[] bb) {
		// With no listener, decoding is skipped entirely and the method only clears the in-flight
		// flag.
		if (listener != null) {
			BeanTLVDecoder decoder = new BeanTLVDecoder();
			TLVDecodeContextFactory factory = new BeanTLVDecoder()
					.getDecodeContextFactory();
			TLVDecodeContext context = factory.createDecodeContext(
					getRespClass(), null);
			BaseResp resp = null;
			try {
				// Any decode error is swallowed here and leaves resp null, which the check below
				// reports as 119.
				resp = (BaseResp) decoder.decode(bb.length, bb, context);
				System.err.println("原始response响应码："+resp.getResponseCode());
				System.err.println("原始responseMsg："+resp.getResponseMsg());
				System.err.println("原始responseClass："+resp.getClass());
			} catch (Exception e) {
			}

			if (resp == null) {
				onFailed(119);
				return;
			}

			// A missing response code counts as 0, so it can never match the session codes below.
			int responseCode = 0;

			if (resp.getResponseCode() != null) {
				responseCode = resp.getResponseCode();
			}

			// 会话超时或无会话: 通知并清除本地会话
			if (90030000 == responseCode
					|| 90030007 == responseCode) {

				// Both session codes reach the listener as 90030000, carrying the data from the
				// previous successful parse rather than anything from this response.
				listener.sendMessage(90030000,
						data);
				AccountSPManager.clearSession();
				AccountSPManager.clearUserCode();
				requestDone();
				return;
			}

			try {
				// The unchecked cast relies on getRespClass naming the class Q, because the
				// decoder builds an instance of whatever class that method returned.
				data = parseResp((Q) resp);
				if (data == null) {
					// onFailed already clears the in-flight flag, so these early returns can skip
					// the requestDone call at the end.
					onFailed(119);
					return;
				}
				data.reponseCode = resp.getResponseCode();
				data.responseMsg = resp.getResponseMsg();
			} catch (Exception e) {
				onFailed(119);
				e.printStackTrace();
				return;
			}
			if (listener != null) {
				listener.sendMessage(100, data);
			}
		}
		requestDone();
	}

	@Override
	public final void onFailed(int resultCode) {
		// With no listener the failure code is dropped, but the flag is still cleared.
		if (listener != null)
			listener.sendMessage(resultCode, null);
		requestDone();
		return;
	}

	public void setListener(NetSourceListener<T> listener) {
		this.listener = listener;
	}

	public abstract String getUrl();

	protected abstract V getRequest();

	protected abstract T parseResp(Q respData);

	protected abstract Class<? extends BaseResp> getRespClass();

	/**
	 * 通过HTTP请求数据
	 */
	public final void doRequest() {

		// A missing connection is reported as 110 without touching the in-flight flag or the pool.
		if (!ClientInfo.netIsConnect()) {
			if (listener != null) {
				listener.sendMessage(110, null);
			}
			return;
		}

		if (isRequesting) {
			JLog.info("doRequest isRequesting is true");
			return;
		}

		// Fetched on each call so that a request made after onStop gets a live pool again.
		mMessageManager = DataSourceThreadPool.getInstance();
		V v = getRequest();

		v.setUserAgent(getUA());
		v.setSessionid(AccountSPManager.getSession());
		v.setUsercode(AccountSPManager.getUserCode());

		NetSourceTask<V, Q> task = new NetSourceTask<V, Q>(getUrl(), this, v);
		// The flag is set before execute, so a second doRequest arriving while the task runs is
		// ignored.
		isRequesting = true;
		mMessageManager.execute(task);
	}

	public final T getData() {
		return data;
	}

	private final UserAgent getUA() {
		// The first call fills every field; later calls only refresh the network type, because
		// that is the only value re-read from ClientInfo.
		if (ua == null) {
			ua = new UserAgent();
			ClientInfo info = ClientInfo.getInstance();
			ua.setAndroidSystemVer(ClientInfo.androidVer);
			ua.setApkVer(ClientInfo.apkVerName);
			ua.setApkverInt(ClientInfo.apkVerCode);
			ua.setCpu(info.cpu);
			ua.setHsman(info.hsman);
			ua.setHstype(info.hstype);
			ua.setImei(ClientInfo.imei);
			ua.setImsi(ClientInfo.imsi);
			ua.setNetworkType(ClientInfo.networkType);
			ua.setPackegeName(ClientInfo.packageName);
			ua.setProvider(info.provider);
			ua.setChannelCode(ClientInfo.channelCode);
			ua.setRamSize(info.ramSize);
			ua.setRomSize(info.romSize);
			ua.setScreenSize(info.screenSize);
			ua.setDpi(info.dpi);
			ua.setMac(ClientInfo.mac);

			if (terminalId == null) {
				terminalId = FileUtils
						.getFixedInfo("jp_terminal_id");
			}

			if (activatedTime == null) {
				activatedTime = FileUtils
						.getFixedInfo("jp_activated_time");
				// A missing or non-numeric stored value such as "abc" makes Long.valueOf throw.
				// The current time is then used and saved, so later runs reuse it.
				try {
					activatedTimeL = Long.valueOf(activatedTime);
				} catch (Exception e) {
					activatedTimeL = null;
				}

				if (activatedTimeL == null) {
					activatedTimeL = System.currentTimeMillis();
					FileUtils.saveFixedInfo(
							"jp_activated_time",
							String.valueOf(activatedTimeL));
				}
			}
			ua.setTerminalId(terminalId);
			ua.setFirstVisitTime(activatedTimeL);
			
			// Runs last so that values from the file override those taken from ClientInfo and the
			// stored first-visit time.
			setVirtualConfig();
			
		} else {
			ua.setNetworkType(ClientInfo.networkType);
		}
		return ua;
	}

	/**
	 * <br>
	 * 功能简述:读取虚拟配置 <br>
	 * 功能详细描述: <br>
	 * 注意:
	 * <ul>
	 * <li>替换之前配置的UA， provider, channelCode, hsman, hstype</li>
	 * <ul>
	 */
	private void setVirtualConfig() {
		String virPath = FileUtils.CFG_PATH_SDCARD_PRINORIO_DIR + File.separator + "virCfg.ini";
        final File configFile = new File(virPath);
        if (configFile.exists()) {
            BufferedReader reader = null;
            try {
            	reader = new BufferedReader(new FileReader(configFile));
                String tmp = null;
                String value = null;
                while ((tmp = reader.readLine()) != null) {
                	// Each line is split at '=' and the second piece is taken as the value. A line
                	// without '=' throws, which ends the loop with the earlier lines already
                	// applied.
                	value = tmp.split("=")[1];
                	// Keys are matched by substring in this order, so a line whose text contains
                	// two key names sets only the first one checked.
                	if (tmp.contains("provider")) {
                		ua.setProvider(value);
                	} else if(tmp.contains("channelCode")){
                		ua.setChannelCode(value);
                	} else if(tmp.contains("hsman")){
                		ua.setHsman(value);
                	} else if(tmp.contains("hstype")){
                		ua.setHstype(value);
                	} else if(tmp.contains("firstVisitTime")){
                		// Only the value 1 has an effect, resetting the first-visit time to now;
                		// any other value leaves it unchanged.
                		if("1".equals(value)){
                			ua.setFirstVisitTime(System.currentTimeMillis());
                		}
                	}
                }
                
            } catch (Exception e) {
                // NOOP.
            } finally {
	        	try {
					if (reader != null) {
						reader.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
        }
    }
	
	public static void onStop() {
		// Nulling the field lets the next doRequest fetch the pool again.
		if (mMessageManager != null) {
			mMessageManager.stop();
			mMessageManager = null;
		}
	}
}
