package com.ralnelia.game.ordering.net;

import android.util.Log;

import java.io.OutputStream;

/**
 * 음성파일과 같이 파일을 다운로드하기 위한 서비스
 * <p>
 * <p>
 * 서버와의 통신은 파일을 다운로드하기 위한 전용 스레드를 가동함으로써 실현된다. 그리고 서버와의 통신 기능은 2가지 유형의 명령을 실행함으로써 실현된다.
 * <p>
 * <pre>
 * <p>
 * 1. 'dn' : 파일이름에 대응하는 파일을 다운로드한다.
 * <p>
 * 2. 'size' : 파일이름에 대응하는 파일의 크기를 얻는다.
 * <p>
 * </pre>
 */
public class FileDownloader implements FileDownloadStatusListener {
	static final String LOG_TAG = "TRANS";
	static final boolean DEBUG = true;

	/**
	 * 파일명령을 처리하기 위한 서비스를 제공하는 서버주소
	 */
	String serverUrl;

	/**
	 * 현재 응용프로그램의 이름. 서버로 함께 전송된다.
	 */
	String appName;

	/**
	 * 상태변화/종료에 대응되는 리스너
	 */
	FileDownloadStatusListener listener;

	/**
	 * 최종 오류값
	 */
	int lastError;
	/**
	 * 최종 오류문자렬
	 */
	String lastErrorString;

	/**
	 * 현재진행중인 다운로드위한 스레드
	 */
	DownloadThread currentTask;

	/**
	 *
	 * @param serverUrl  파일명령을 처리하기 위한 서비스를 제공하는 서버주소
	 * @param appName    현재 응용프로그램의 이름
	 */
	public FileDownloader(String serverUrl, String appName) {
		super();
		this.serverUrl = serverUrl;
		this.appName = appName;
		// Downloads run without callbacks until a listener is set. getFileSize always uses this
		// object as its listener instead.
		this.listener = null;
		lastError = ERROR_SUCCESS;
		lastErrorString = "";
		currentTask = null;
	}

	/**
	 * 상태변화/종료에 대응되기 위한 리스너를 설정
	 *
	 * @param listener
	 */
	public void setFileDownloadStatusListener(FileDownloadStatusListener listener) {
		this.listener = listener;
	}

	/**
	 * 파일의 크기를 얻기
	 *
	 * @param path     상위 경로. null이면 빈 문자렬이 전송된다.
	 * @param fileName 파일의 경로.경로는 상위경로라고 하는 경로와의 상대적경로로 표현된다.
	 * @return 파일크기
	 */
	public int getFileSize(String path, String fileName) {
		int result = 0;
		if (path == null)
			path = "";

		lastError = ERROR_SUCCESS;
		lastErrorString = "";

		// Blocks the caller for up to 10 s. join returns after the timeout even if the thread is
		// still running, and the code below then parses whatever text has arrived.
		DownloadThread thread = new DownloadThread(this, this, "size", path, fileName, 0, 0, null);
		thread.start();
		try {
			thread.join(10000);
		} catch (Exception e) {
			// Reached only when the join is interrupted: the thread is told to stop and then
			// stopped forcibly, and e2 covers a failure of that stop.
			try {
				lastError = ERROR_UKNOWN;
				lastErrorString = e.toString();
				thread.stopRunning();
				thread.stop();
				return result;
			} catch (Exception e2) {
				if (DEBUG)
					e2.printStackTrace();
				lastError = ERROR_UKNOWN;
				lastErrorString = e2.toString();
				return result;
			}
		}

		try {
			if (lastError == ERROR_SUCCESS) {
				// The reply body must be a decimal integer; a parse failure sets ERROR_UKNOWN. 0
				// is returned on any error.
				result = Integer.parseInt(thread.getReceivedData());
			}
			return result;
		} catch (Exception e) {
			if (DEBUG)
				e.printStackTrace();
			lastError = ERROR_UKNOWN;
			lastErrorString = e.toString();
			return result;
		}
	}

	/**
	 * 현재 파일 다운로드 중지하기
	 */
	public void stopDownload() {
		// Stopping is asynchronous. The running flag is cleared now, and DownloadStopThread waits
		// for the thread and then clears currentTask.
		if (currentTask != null) {
			currentTask.stopRunning();
			DownloadStopThread thread = new DownloadStopThread(this);
			thread.start();
		}
	}

	/**
	 * 파일 전체가 다운로드된다.
	 *
	 * @param output   파일이 출력되기 위한 스트림
	 * @param path     상위 경로.
	 * @param fileName 파일의 경로.경로는 상위경로라고 하는 경로와의 상대적경로로 표현된다.
	 */
	public void downloadFile(OutputStream output, String path, String fileName) {
		downloadFile(output, path, fileName, 0, 0);
	}

	/**
	 * 파일이 지정한 위치부터 다운로드된다.
	 *
	 * @param output   파일이 출력되기 위한 스트림
	 * @param path     상위 경로.
	 * @param fileName 파일의 경로.경로는 상위경로라고 하는 경로와의 상대적경로로 표현된다.
	 * @param offset   다운로드를 개시하는 파일의 위치
	 */
	public void downloadFile(OutputStream output, String path, String fileName, int offset) {
		downloadFile(output, path, fileName, offset, 0);
	}

	/**
	 * 파일이 지정한 위치부터 다운로드된다.
	 *
	 * @param output   파일이 출력되기 위한 스트림
	 * @param path     상위 경로.
	 * @param fileName 파일의 경로.경로는 상위경로라고 하는 경로와의 상대적경로로 표현된다.
	 * @param offset   다운로드를 개시하는 파일의 위치
	 * @param length   다운로드할 파일의 크기
	 */
	public void downloadFile(OutputStream output, String path, String fileName, int offset, int length) {
		if (path == null)
			path = "";

		lastError = ERROR_SUCCESS;
		lastErrorString = "";

		// Returns at once and reports completion through listener. A new call replaces currentTask
		// without stopping an earlier download.
		currentTask = new DownloadThread(this, listener, "dn", path, fileName, offset, length, output);
		currentTask.start();
	}

	public int getLastError() {
		return lastError;
	}

	public String getLastErrorString() {
		return lastErrorString;
	}

	@Override
	public void onStatusChange(int errorCode, int size, int chunck) {
		// Receives callbacks only from getFileSize's own thread, and only logs them.
		Log.e(LOG_TAG, "RESULT :" + errorCode + "SIZE : " + size);
	}

	@Override
	public void onFileDownFinish(boolean status, int filesize) {
	}

	@Override
	public void onDecompressComplete(int errcode, boolean status) {
	}
}
