/*
 * Waits for the downloader's current thread to end, then clears currentTask.
 */
package com.ralnelia.game.ordering.net;

/**
 *  명령실행을 중지시킨다
 */
class DownloadStopThread extends Thread {
	final FileDownloader downloader;

	DownloadStopThread(FileDownloader downloader) {
		super();
		this.downloader = downloader;
	}

	@Override
	public void run() {
		int count = 0;
		boolean errFlag = true;
		// Each attempt sleeps 200 ms and then joins the task. An interrupt triggers a retry, up to
		// 200 attempts, and currentTask is cleared either way.
		while (errFlag) {
			count++;
			if (200 < count) {
				break;
			}
			try {
				Thread.sleep(200);
				if (this.downloader.currentTask != null) {
					this.downloader.currentTask.join();
				}
				errFlag = false;
			} catch (InterruptedException e) {
				if (FileDownloader.DEBUG)
					e.printStackTrace();
			}
		}
		this.downloader.currentTask = null;
	}
}
