/*
 * One shared instance wraps a single TimeSync: load starts it syncing, and getCurrentTime and
 * getTime both read timeSync.now(), so they report the same clock.
 */
package com.ralrelia.qr.config;

/**
 * 二维码配置：持有同步服务器时间的TimeSync
 */
public class QRConfig {
	
	private static QRConfig instance = new QRConfig();
	
	private TimeSync timeSync = new TimeSync();
	
	private QRConfig() {
	}
	
	public static QRConfig getInstance() {
		return instance;
	}
	
	/**
	 * 开始与时间服务器同步
	 */
	public void load() {
		timeSync.start();
	}
	
	/**
	 * @return 当前时间(毫秒)
	 */
	public long getCurrentTime() {
		return timeSync.now();
	}
	
	public long getTime() {
		return timeSync.now();
	}
}
