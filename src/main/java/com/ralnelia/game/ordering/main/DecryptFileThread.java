/*
 * Background worker that decrypts one downloaded file. It streams the temporary file at the given
 * index through DecInputStream into the matching voice file path. Whatever the outcome, it deletes
 * the temporary file, posts a message to the download's handler and calls the owner's
 * onDecompressComplete with the index and a success flag.
 */
package com.ralnelia.game.ordering.main;

import android.os.Message;

import com.ralnelia.game.ordering.database.DecInputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

class DecryptFileThread extends Thread
{
	final FileDownload owner;
	FileDownload download;

	/**
	 * The same index selects the slot in both tempFilePaths and voiceFilePaths, so each array must
	 * have more than index entries.
	 */
	int index;

	public DecryptFileThread(final FileDownload owner, final FileDownload download, final int index)
	{
		super();
		this.owner = owner;
		this.download = download;
		this.index = index;
	}

	@Override
	public void run()
	{
		FileInputStream inStream = null;
		FileOutputStream outStream = null;
		File src = null;
		boolean success = false;

		try
		{
			src = new File(this.download.tempFilePaths[this.index]);
			inStream = new FileInputStream(src);
			outStream = new FileOutputStream(this.download.voiceFilePaths[this.index]);
			final DecInputStream inDecryptor = new DecInputStream(inStream);
			final byte[] buffer = new byte[8096];

			while (true)
			{
				final int read = inDecryptor.read(buffer, 0, buffer.length);
				// A read of zero or less ends the copy. success becomes true only if the loop
				// finishes without an exception.
				if (read <= 0)
				{
					break;
				}
				outStream.write(buffer, 0, read);
			}
			success = true;
		}
		catch (final Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (inStream != null)
			{
				try
				{
					inStream.close();
				}
				catch (final IOException e1)
				{
					e1.printStackTrace();
				}
			}

			if (outStream != null)
			{
				try
				{
					outStream.close();
				}
				catch (final IOException e1)
				{
					e1.printStackTrace();
				}
			}

			// The encrypted temporary file is removed in every case
			if (src != null)
			{
				src.delete();
			}
		}
		
		// This runs after the finally block, so the message and the completion callback happen on
		// both success and failure.
		final Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 2;
		msg.arg2 = 0;
		this.download.handler.sendMessage(msg);
		this.owner.onDecompressComplete(this.index, success);
	}
}
