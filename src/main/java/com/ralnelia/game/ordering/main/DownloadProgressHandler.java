/*
 * Updates the download screen from posted messages. Message 1 carries a result in arg1 and a byte
 * count in arg2, and it drives the per-file and overall progress bars. Message 3 updates the file
 * counter text. When a file reaches its size, or the result is nonzero, the handler closes and
 * clears the download's output stream.
 */
package com.ralnelia.game.ordering.main;

import android.os.Handler;
import android.os.Message;

class DownloadProgressHandler extends Handler
{
	final FileDownload download;
	
	DownloadProgressHandler(final FileDownload download)
	{
		this.download = download;
	}
	
	@Override
	public void handleMessage(final Message msg)
	{
		double percent;

		switch (msg.what)
		{
		case 1:
			final int writeSize = msg.arg2;
			final int result = msg.arg1;
			// Progress is downloadedBytes plus the arg2 chunk, taken as a fraction of the static
			// currentFileSize. For example, 300 + 100 bytes of a 1000-byte file gives 0.4, which
			// the bar shows as 40.
			final int bytes = this.download.downloadedBytes + writeSize;

			// A file size of zero gives 0 instead of a division by zero.
			if (bytes == 0 || FileDownload.currentFileSize == 0)
			{
				percent = 0;
			}
			else
			{
				percent = (double) bytes / (double) FileDownload.currentFileSize;
			}
			
			if (result == 0)
			{
				try
				{
					this.download.currentFileProgress.setProgress((int) (percent * 100));
				}
				catch (final ArithmeticException e)
				{
					e.printStackTrace();
				}
				
				this.download.allFileProgress.setProgress(FileDownload.currentProgress + this.download.downloadedBytes);
				
				if (bytes >= FileDownload.currentFileSize)
				{
					try
					{
						if (this.download.outputStream != null)
						{
							this.download.outputStream.close();
						}
					}
					catch (final Exception e)
					{
						e.printStackTrace();
					}
					
					this.download.outputStream = null;
					
					break;
				}
				
				try
				{
					this.download.currentFileText.setText(this.download.currentFileLabel + " " + (int) (percent * 100) + " %");
				}
				catch (final AbstractMethodError e)
				{
					e.printStackTrace();
				}
			}
			else if (result != 0)
			{
				try
				{
					this.download.outputStream.close();
				}
				catch (final Exception e)
				{
					e.printStackTrace();
				}
				
				this.download.outputStream = null;
				
				break;
			}
			
			break;
		case 3:
			final int count = msg.arg1;
			// arg1 is a zero-based file index, so index 0 of 3 files is shown as 1/3.
			this.download.allFileText.setText(this.download.allFileLabel + " " + (count + 1) + "/" + this.download.fileCount);
			
			break;
		default:
			break;
		}
	}
}
