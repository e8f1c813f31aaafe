/*
 * Runs once per second for a TimeSync, fetching server time on the first tick or while unsynced,
 * then counting one elapsed second.
 */
package com.ralrelia.qr.config;

import java.util.TimerTask;

class SyncTask extends TimerTask{

  final  TimeSync owner;
  SyncTask(TimeSync owner)
  {
   this.owner=owner;
  }
  public void run() {
	  // 刚开始计时或尚未同步时向服务器取时间
	  if(owner.elapsedSeconds==0||!owner.synced ){
		 owner.fetchServerTime();
	  }
	  owner.elapsedSeconds++;
  }
}
