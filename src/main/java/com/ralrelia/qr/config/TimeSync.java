/*
 * Keeps an estimate of server time using a daemon timer that runs SyncTask every second. SyncTask
 * fetches a timestamp over HTTP while unsynced and otherwise counts the seconds since the last
 * fetch. now() adds those seconds to the fetched value, or uses the local clock while unsynced.
 * start() must be called before any syncing happens, and the fields shared with SyncTask are
 * volatile and written from the timer thread.
 */
package com.ralrelia.qr.config;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Timer;

public class TimeSync {
  public TimeSync()
  {
    serverTime=System.currentTimeMillis();
    
  }
  /**
   * server time from synch.
   * */
  private volatile long serverTime;
  volatile int elapsedSeconds=0;
  private  Timer timer;
  private SyncTask task;
  volatile boolean  synced=false;
  
  SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
  

  /**
   * fetch time from remote server, and update time.
   * */
  final void fetchServerTime(){
	  String response="";
	  BufferedReader in=null;
	  try {
		  // The server address can be overridden with the qr.timeServer system property.
		  String serverUrl=System.getProperty("qr.timeServer", "http://203.0.113.1:8889/cgi-bin/public/getCurrentTime");
		  URL realUrl = new URL(serverUrl);
		  
		  // 打开和URL之间的连接
		  URLConnection conn = realUrl.openConnection();
		  // 设置通用的请求属性
		  conn.setRequestProperty("accept", "*/*");
		  conn.setRequestProperty("connection", "Keep-Alive");
		  conn.setRequestProperty("user-agent",
		  "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
		  conn.connect();
		  conn.getHeaderFields();
		  in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
		  String line;
		  while ((line = in.readLine()) != null) {
			  response+=line;
		  }
		  // Resetting elapsedSeconds makes now() count from this fetch; a non-numeric statusCode
		  // throws into the catch and leaves the clock unsynced.
		  serverTime=parseServerTime(response);
		  elapsedSeconds=0;
		  synced=true;
	   }
      catch (Exception e) {
		e.printStackTrace();
		synced=false;
	  }
      finally {
		try {
		   if (in != null) {
			  in.close();
		   }
		  } catch (Exception e2) {
			e2.printStackTrace();
		}
	  }
  }
  // 解析服务器返回的时间戳，失败时返回本地时间
  private long parseServerTime(String str){
	 if(str!=null){
		JsonParser parser=JsonParser.getInstance();
		String code=parser.getString(str, "statusCode");
		 if(code!=null && Integer.valueOf(code)==1){
			str=parser.getJsonObject(str, "responseResult");
			long time=parser.getLong(str, "timestamp");
			if(time>0){
			  return time;
			}
		 }
	 }
	 // A response without statusCode 1 and a positive timestamp falls back to the local clock, and
	 // the fetch still counts as synced.
	 return  System.currentTimeMillis();
  }
  public void start(){
	 this.synced=false;
	 this.stop();
	 timer=new Timer("TIEMR_CLOCK", true);
	 task=new SyncTask(this);
	 timer.schedule(task, 0, 1000);
  }
  public void stop(){
	 if(timer!=null){
		timer.purge();
		timer.cancel();	  
		timer=null;
		task.cancel();
		task=null;
	 }
  }
  
  public long now(){
	  if(synced){
		 return serverTime+elapsedSeconds*1000L;
	  }
	  return System.currentTimeMillis();
  }
 
}
