/*
 * Builds a dialog that downloads a list of files one after another into a temp directory, with
 * per-file and total progress bars, and hands each finished file to a decrypt thread. makeView
 * must run before create(). It inflates the layout, sizes the path arrays, derives the temp and
 * voice paths and asks the downloader for every file size. create() starts file 0. Each successful
 * onFileDownFinish starts the decrypt thread for that file and then the next download, and
 * onDecompressComplete counts decrypt results until every file has reported. stopDownload sets a
 * flag that makes later callbacks do nothing.
 */
package com.ralnelia.game.ordering.main;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnelia.game.ordering.database.FileSystem;
import com.ralnelia.game.ordering.net.FileDownloadStatusListener;
import com.ralnelia.game.ordering.net.FileDownloader;
import com.ralnelia.game.ordering.util.MultiLangRcs;
import com.ralnelia.game.ordering.util.TSResourceManager;
import com.ralnelia.game.ordering.voice.VoiceFile;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileDownload extends AlertDialog.Builder implements FileDownloadStatusListener{

	public static final String PARAM_VOICE_FILE_NAME = "VOICE_FILE_NAME";
	final static int MAX_RETRY_COUNT = 2;
	final static int STATE_RUNNING = 1;	
	final static int STATE_DIR_MISSING = 3;
	final static int MAX_CONCURRENT = 2;
	final static int MIN_THREADS = 1;	
	
	/**
	 * These fields are static, so the downloader, current progress, current size and size table
	 * are shared by every instance of this builder. Calling makeView again replaces the downloader
	 * and the size table.
	 */
	static FileDownloader downloader;
	final static String DOWNLOAD_URL = "http://download.voicefiles.example/index.php";
	final static String DOWNLOAD_KEY = "DOWNLOAD_APP_ID";
	final static String DOWNLOAD_VERSION = "v1.3.6";
		
	FileOutputStream outputStream;
	static int currentProgress = 0;
	static int currentFileSize;
	static int[] fileSizes;
	int totalBytes;
	int completedBytes = 0;
		
	String allFileLabel;
	String currentFileLabel;	
	ProgressBar currentFileProgress;
	ProgressBar allFileProgress;
	TextView allFileText;
	TextView currentFileText;
	int downloadedBytes;
	
	private int currentIndex;
	private int totalFileCount;
	String[] fileNames;
	String[] pngFileNames;
	String[] tempFilePaths;
	String[] voiceFilePaths;
	
	Handler handler = new DownloadProgressHandler(this);
	private Context context;
	private FileDownloadStatusListener statusListener;
	int fileCount;	
	int decompressedCount = 0;
	boolean decompressFailed = false;
	
	/**
	 * Set only by stopDownload. Both finish callbacks check it, so results arriving after a stop
	 * are dropped.
	 */
	private boolean stopped = false;
	
	
	public FileDownload(Context context){
		super(context);
		this.context = context;
		loadLabels();
	}
	
	private void loadLabels(){
		currentFileLabel = MultiLangRcs.getString(context, "down_current_file");
		allFileLabel = MultiLangRcs.getString(context, "dwon_all_file");
	}
	
	
	public void makeView(String[] fileNames, FileDownloadStatusListener listener){
		statusListener = listener;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(TSResourceManager.r(context, "layout", "filedown"),null);
		bindViews(layout);
		setFileNames(fileNames);
		setView(layout);
		prepareFiles();
	}

	private void bindViews(View dlgView) {
		currentFileProgress = (ProgressBar) dlgView.findViewById(TSResourceManager.r(context, "id", "one_file_progress"));
        allFileProgress = (ProgressBar) dlgView.findViewById(TSResourceManager.r(context, "id", "all_file_progress"));
        
        currentFileText = (TextView) dlgView.findViewById(TSResourceManager.r(context, "id", "current_file"));
        allFileText = (TextView) dlgView.findViewById(TSResourceManager.r(context, "id", "all_file"));
	}
	
	/**
	 * Sizes every per-file array to the name count and resets the index, which keeps the arrays
	 * index-aligned with fileNames. With an empty list, create() fails when actionDownload reads
	 * fileSizes[0].
	 */
	private void setFileNames(String[] fileNames) {
		totalBytes = 0;
		this.fileNames = fileNames;
		fileCount = this.fileNames.length;
		tempFilePaths = new String[fileCount];
		voiceFilePaths = new String[fileCount];
		pngFileNames = new String[fileCount];
		fileSizes = new int[fileCount];
		currentIndex = 0;
		totalFileCount = fileCount;	
	}

	private void prepareFiles() {
		String tempDir = VoiceFile.getTempDir(context);
		String voiceDir = VoiceFile.getVoiceDir(context);
		// A missing temp directory is only reported to the listener with STATE_DIR_MISSING;
		// preparation still continues.
		if (!FileSystem.isDirExists(context, tempDir, true)){
			if(statusListener != null){
				statusListener.onStatusChange(STATE_DIR_MISSING, 0, 0);
			}
		}
		
		FileSystem.isDirExists(context, voiceDir, true);
		
		// Example: name "a1" with temp dir T and voice dir V gives png name "a1.png", temp path
		// T/a1.png and voice path V/a1, so the voice path keeps the bare name.
		for(int i=0;i<fileNames.length;i++){
			pngFileNames[i] = fileNames[i] + ".png";
			tempFilePaths[i] = tempDir + File.separator + pngFileNames[i];
			voiceFilePaths[i] = voiceDir + File.separator + fileNames[i];
		}
		
		currentFileText.setText("0/0");
		allFileText.setText("0/0");
		
		// The ordering.download.url system property, when set, overrides the built-in download
		// address.
		downloader = new FileDownloader(System.getProperty("ordering.download.url", DOWNLOAD_URL), DOWNLOAD_KEY);
		totalBytes = 0;
		// Sizes are fetched with one request per file before any download starts. With sizes 1000
		// and 2500, the total bar's max becomes 3500.
		for(int i=0; i<pngFileNames.length;i++){
			fileSizes[i] = downloader.getFileSize(DOWNLOAD_VERSION, pngFileNames[i]);
			totalBytes += fileSizes[i];
		}
		allFileProgress.setMax( totalBytes );		
	}
	
	public void actionDownload(int index) {
		Message msg = new Message();
		msg.what = 3;
		msg.arg1 = index;
		msg.arg2 = pngFileNames.length;
		handler.sendMessage(msg);
		// The per-file bar uses a 0 to 100 scale, while the total bar is measured in bytes.
		currentFileProgress.setMax(100);
		
		currentFileSize = fileSizes[index];
		
		outputStream = null;

		try {
	        File file = new File(tempFilePaths[index]);
	        downloadedBytes = 0;
			// An existing temp file's length becomes the resume offset and the stream opens in
			// append mode. With 4096 bytes already on disk, the request starts at byte 4096 and
			// the new data follows them.
			if (file.exists()){
				downloadedBytes = (int) file.length();
			}else{
				try {
				      file.createNewFile();
				    } catch (IOException e) {
				      e.printStackTrace();
				    }
			}

			// FileOutputStream creates the file if it is absent. If it cannot be opened,
			// FileNotFoundException below reports the whole batch as failed.
			outputStream = new FileOutputStream(file, true);
	          
	        // The listener is set on the shared downloader on every call, so progress and
	        // completion come back to this instance.
	        downloader.setFileDownloadStatusListener(this);  	
	        downloader.downloadFile(outputStream, DOWNLOAD_VERSION, pngFileNames[index], downloadedBytes);
	        
		} catch (FileNotFoundException e) {
		    e.printStackTrace();
		    statusListener.onFileDownFinish(false, 0);
	  	}
	}
	
	@Override
	public AlertDialog create() {
		actionDownload(currentIndex);
		return super.create();
	}

	@Override
	public void onStatusChange(int errorCode, int size, int chunk) {
		// ERROR_UKNOWN, from the listener interface, ends the batch as failed; any other code is
		// treated as a progress update.
		if(errorCode == ERROR_UKNOWN){
			statusListener.onFileDownFinish(false, 0);
		} else {
			Message msg = new Message();
			// Overall progress is the bytes of finished files plus this file's reported size. For
			// example, 1000 finished plus 300 now gives 1300.
			currentProgress = completedBytes + size;
	    	msg.what = STATE_RUNNING;
	    	msg.arg1 = errorCode;
	    	msg.arg2 = size;
	    	handler.sendMessage(msg);			
		}

	}

	@Override
	public void onFileDownFinish(boolean isDownloaded, int fileSize) {
		
		if(!stopped)
		{
			// The decrypt thread gets the index before the increment, so it works on the file just
			// finished while the next download runs alongside it.
			if(isDownloaded){
				completedBytes += fileSize;				
				Thread newThread = new DecryptFileThread(this, this, currentIndex);
				newThread.start();
				currentIndex++;			
				// The listener hears of success only after the last file, and gets that file's
				// size; decryption may still be running at that point.
				if(currentIndex < totalFileCount){
					actionDownload(currentIndex);
				} else {
					if(statusListener != null){
					statusListener.onFileDownFinish(true, fileSize);				
					}
				}
			} else {
				statusListener.onFileDownFinish(false, fileSize);				
			}
		}
	}

	/**
	 * Synchronized because several decrypt threads report here. A single failure makes the final
	 * report false: with three files where the second fails, false is reported once the count
	 * reaches three.
	 */
	@Override
	public synchronized void onDecompressComplete(int index, boolean success) {
	
		if(!stopped)
		{
			if(!success){
				decompressFailed = true;
			}
			// the decrypt threads may end in any order: report once all have ended
			if(++decompressedCount == totalFileCount){
				statusListener.onDecompressComplete(0, !decompressFailed);			
			}
		}
	}

	public void stopDownload() {
		// The flag is set first, so any completion callback arriving after this call is ignored.
		stopped = true;
		downloader.stopDownload();
	}
}
