/*
 * Runs one file command against the downloader's server as a form-encoded HTTP POST of operation,
 * app name, file name, path, offset and length. After a 200 response, the X-dn-result-code header
 * decides whether the body is read. The body goes to the output stream if there is one; otherwise
 * it builds up as a string for getReceivedData. Results go to the listener and to the downloader's
 * lastError, lastErrorString and currentTask fields.
 */
package com.ralnelia.game.ordering.net;

import android.util.Log;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 서버와의 통신기능을 수행하는 전용 쓰레드
 * 
 */
class DownloadThread extends Thread {
	FileDownloader downloader;

	/**
	 * 상태변화/종료에 대응되는 리스너
	 */
	FileDownloadStatusListener listener;

	/**
	 * 파일명령 'size'와 'dn' 과 같은 명령
	 */
	String operation;

	/**
	 * 상위경로
	 */
	String path;

	/**
	 * 파일이름, 경로는 상위경로에 대한 상대적인 경로로 표시
	 */
	String fileName;

	/**
	 * 파일다운로드를 개시하는 파일의 위치.
	 * 
	 * <p>
	 * 0 이면 파일의 시작.
	 *
	 */
	int offset;
	/**
	 * 다운로드할 크기
	 */
	int length;

	/**
	 * 실행중지를 위한 값
	 */
	boolean running;

	/**
	 * 다운로드파일이 수신되기 위한 스트림
	 */
	OutputStream output;

	/**
	 * 출력스트림이 없을때 수신된 데이터가 모이는 문자렬
	 */
	String receivedData;

	/**
	 * Size of each read; progress is reported when the running total is a multiple of it.
	 */
	private static final int BUFFER_SIZE = 8192;

	/**
	 * 다운로드서비스 초기 설정
	 */
	public DownloadThread(FileDownloader downloader, FileDownloadStatusListener listener, String operation, String path, String fileName, int offset, int length, OutputStream output) {
		super();
		this.downloader = downloader;
		this.listener = listener;
		this.operation = operation;
		this.path = path;
		this.fileName = fileName;
		this.offset = offset;
		this.length = length;
		this.output = output;
		this.receivedData = "";

		// Constructing the thread resets the downloader's error state, even before start is
		// called.
		downloader.lastError = FileDownloadStatusListener.ERROR_SUCCESS;
		downloader.lastErrorString = "";
		// run sets running to true, so a stopRunning call made before start has no effect.
		this.running = false;
	}

	/**
	 * 쓰레드의 실행을 중지시킨다
	 */
	public void stopRunning() {
		this.running = false;
	}

	/**
	 * 쓰레드본체
	 */
	@Override
	public void run() {
		this.running = true;
		int totalSize = 0;
		try {
			URL url = new URL(this.downloader.serverUrl);
			StringBuffer param = new StringBuffer();
			param.append("op=");
			param.append(URLEncoder.encode(this.operation));
			param.append("&app=");
			param.append(URLEncoder.encode(this.downloader.appName));
			param.append("&fname=");
			param.append(URLEncoder.encode(this.fileName));
			param.append("&ex=");
			param.append(URLEncoder.encode(this.path));
			param.append("&off=");
			param.append(URLEncoder.encode(String.valueOf(this.offset)));
			param.append("&len=");
			param.append(URLEncoder.encode(String.valueOf(this.length)));
			Log.e(FileDownloader.LOG_TAG, "ULR :" + downloader.serverUrl + " PARAM : " + param.toString());
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setReadTimeout(20000);
			connection.setDoOutput(true);
			OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream());
			writer.write(param.toString());
			writer.flush();
			connection.connect();

			int responseCode = connection.getResponseCode();
			// A non-200 status is stored as the error code together with the status message; no
			// body is read, and the tail below reports the finish.
			if (responseCode != HttpURLConnection.HTTP_OK) {
				this.downloader.lastError = responseCode;
				this.downloader.lastErrorString = connection.getResponseMessage();
			} else {
				// A missing result header counts as ERROR_UKNOWN, so the body is skipped.
				this.downloader.lastError = connection.getHeaderFieldInt("X-dn-result-code", FileDownloadStatusListener.ERROR_UKNOWN);
				this.downloader.lastErrorString = connection.getHeaderField("X-dn-result-str");

				if (this.downloader.lastError == FileDownloadStatusListener.ERROR_SUCCESS) {
					InputStream stream = connection.getInputStream();
					byte[] buffer = new byte[BUFFER_SIZE];
					int chunkSize = 0;
					totalSize = 0;

					// The loop ends at end of stream or when stopRunning clears running; data
					// already written stays in the output.
					while (this.running) {
						chunkSize = stream.read(buffer, 0, BUFFER_SIZE);
						if (chunkSize <= 0)
							break;
						if (output != null) {
							this.output.write(buffer, 0, chunkSize);
						} else {
							this.receivedData += new String(buffer, 0, chunkSize);
							Log.e(FileDownloader.LOG_TAG, "DATA :" + this.receivedData);
						}
						totalSize += chunkSize;

						// Example: full 8192-byte reads report at 8192 and 16384; after a short
						// read reaches 10000, later totals report only if they land on a multiple
						// again.
						if ((totalSize % BUFFER_SIZE == 0)) {
							if (listener != null)
								listener.onStatusChange(this.downloader.lastError, totalSize, chunkSize);
						}
					}
					// This catches a last total that fell between multiples. A download of zero
					// bytes gives 0 % 8192 == 0, so it gets no extra progress callback.
					if (totalSize % BUFFER_SIZE != 0 && listener != null)
						listener.onStatusChange(this.downloader.lastError, totalSize, chunkSize);
					if (listener != null)
						listener.onFileDownFinish(true, totalSize);
					if (output != null)
						this.output.flush();
					stream.close();
					this.running = false;
					downloader.currentTask = null;
					return;
				}
			}
		} catch (Exception e) {
			if (FileDownloader.DEBUG)
				e.printStackTrace();
			// Any exception, including a read that exceeds the 20-second timeout, is stored as
			// ERROR_UKNOWN.
			this.downloader.lastError = FileDownloadStatusListener.ERROR_UKNOWN;
			this.downloader.lastErrorString = e.toString();
		}
		if (listener != null) {
			// Only ERROR_UKNOWN reports a failed finish; any other code, such as an HTTP status,
			// reports finish true with size 0, and then the status callback carries that code.
			if(this.downloader.lastError ==  FileDownloadStatusListener.ERROR_UKNOWN)
				listener.onFileDownFinish(false, 0);
			else
				listener.onFileDownFinish(true, 0);
			listener.onStatusChange(this.downloader.lastError, totalSize, 0);
		}
		this.running = false;
		downloader.currentTask = null;
	}

	/**
	 * 파일명령이 실행된 후 얻어진 결과값
	 * 
	 * @return 서버에서 돌려온 데이터값
	 */
	public String getReceivedData() {
		return this.receivedData;
	}
}
