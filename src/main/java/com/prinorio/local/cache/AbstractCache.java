/*
 * Gives subclasses JSON-backed key/value persistence. saveCache serializes data with fastjson and
 * writes it under the key through FileUtils. readCache reads the stored text and hands it,
 * unparsed, to the subclass's parserCacheData. Both steps run as tasks on the shared
 * SingleThreadExecutor, never on the caller's thread.
 */
package com.prinorio.local.cache;

import com.alibaba.fastjson.JSON;
import com.prinorio.threads.SingleThreadExecutor;
import com.prinorio.util.FileUtils;

//用来保存一些轻量的数据。
public abstract class AbstractCache {
	public void saveCache(final String key, final Object data) {
		SingleThreadExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				String json = null;
				// If serialization throws, json stays null and that null is still written under
				// the key.
				try {
					json = JSON.toJSONString(data);
				}catch (Exception e) {
				}
				FileUtils.saveToSystemData(json, key);
			}
		});
	}
	
	public void readCache(final String key) {
		SingleThreadExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				String json = FileUtils.readFromSystemData(key);
				parserCacheData(key, json);
			}
		});
	}
	/**
	 * Runs on the executor thread with whatever readFromSystemData returned for the key, so
	 * results come back asynchronously.
	 */
	protected abstract void parserCacheData(String key, String data);
}
