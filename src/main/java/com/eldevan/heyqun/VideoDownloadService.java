/*
 * Runs video downloads behind a DownloadBinder that it creates in onCreate, hands to bound clients
 * and releases in onDestroy. Start intents carry a VIDEO extra, either a DownloadTask or a Video,
 * and a TYPE where 1 starts the task and 2 removes it; a Video is first made into a new task keyed
 * by its id, and other TYPE values do nothing. The binder's stop callback ends the service.
 */
package com.eldevan.heyqun;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.eldevan.heyqun.download.DownloadBinder;
import com.eldevan.heyqun.download.DownloadTask;
import com.eldevan.heyqun.entity.Video;

public class VideoDownloadService extends Service implements DownloadBinder.StopListener {

	private DownloadBinder binder;

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		binder = new DownloadBinder(this, this);
	}

	@Override
	public void onDestroy() {
		if (binder != null) {
			binder.release();
		}
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent == null) {
			return super.onStartCommand(intent, flags, startId);
		}

		Object obj = intent.getSerializableExtra("VIDEO");
		if (obj == null) {
			return super.onStartCommand(intent, flags, startId);
		}

		// TYPE 1 starts a download, TYPE 2 removes it
		int type = intent.getIntExtra("TYPE", 0);
		if (type == 2) {
			if (obj instanceof DownloadTask) {
				binder.removeTask(((DownloadTask) obj).getTaskId());
			} else if (obj instanceof Video) {
				binder.removeTask(((Video) obj).getId());
			}
		} else if (type == 1) {
			if (obj instanceof DownloadTask) {
				binder.startTask((DownloadTask) obj);
			} else if (obj instanceof Video) {
				Video video = (Video) obj;
				// The new task starts with no path and no progress, taking id, URL, size, name,
				// image and level from the video.
				binder.startTask(new DownloadTask(video.getId(), video.getUrlPath(), null, video.getSize(), 0, 0, 0, video.getName(), video.getImg(), video.getLevel()));
			}
		}

		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Called by the binder through StopListener and stops this service.
	 */
	@Override
	public void onStop() {
		stopSelf();
	}
}
