/*
 * Runs on its own thread to make sure the database file exists for the requested version. It fills
 * the file from a header-prefixed asset read through DecInputStream and reports success or failure
 * to the listener from that thread. An existing file is kept when the new version is not above the
 * old one; otherwise it is deleted and rebuilt.
 */
package com.ralnelia.game.ordering.database;

import android.content.Context;

import com.ralnelia.game.ordering.main.GameManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TSDBCopy extends Thread{
	private final String dbFileName = "tsTalk.db";
	private final String assetName = "tsTalk.png";
	
	private Context 			context;
	private DatabaseCheckListener 	listener;
	private File				mFile;
	private File				mDir;
	private boolean				needReCreate = false;
	private int					oldVersion = 0;
	private int					newVersion = 0;
	
	public TSDBCopy(Context c,DatabaseCheckListener v_listener,int v_old_version,int v_new_version) {
		context = c.getApplicationContext();
		mFile = c.getDatabasePath(dbFileName);
		
		mDir = new File(mFile.getParent());
		
		listener = v_listener;
		
		oldVersion = v_old_version;
		newVersion = v_new_version;
		
		// Example: a stored version of 4 with a target of 6 forces a rebuild, while equal versions
		// keep the file.
		if(newVersion>oldVersion)
			needReCreate =true;
		else
			needReCreate = false;
	}

	@Override
	public void run(){
		InputStream in = null;
		DecInputStream din = null;
		OutputStream out = null;
		
		try {
			if(mFile.exists()){
				if(!needReCreate){
					GameManager.d("DatabaseCheckListener.DB_CHECK_SUCCESS");
					listener.onDatabaseCheckeFinish(DatabaseCheckListener.DB_CHECK_SUCCESS,newVersion);
					return;
				}
				else{
					if (mFile.delete())
						GameManager.d("mFile.delete()");
					if(mDir.mkdir())
						if (mFile.createNewFile())
							GameManager.d("mFile.createNewFile()");

					// The category column is added only when an upgrade crosses version 5 from an
					// older recorded version; an old version of 0 skips it.
					if(newVersion>=5 && oldVersion<5 && oldVersion!=0)
						TSStageDB.getInstance(context).addCategoryColumn();
				}
			}
			else{
				if(mDir.mkdir())
					mFile.createNewFile();
				GameManager.d("mFile.mkdir()");
			}

			//copy_db_from_asset
			byte buffer[] = new byte[4096];
			int count = 0;
			
			// Opened in append mode, so any bytes still in the file stay ahead of the copied data.
			out = new FileOutputStream(mFile,true);
			in = context.getResources().getAssets().open(assetName);
			din = new DecInputStream(in);
			
			while((count = din.read(buffer)) > 0){
				out.write(buffer, 0, count);
			}
			GameManager.d("DB_CHECK_SUCCESS");
			listener.onDatabaseCheckeFinish(DatabaseCheckListener.DB_CHECK_SUCCESS,newVersion);
		} catch (IOException e) {
			e.printStackTrace();
			GameManager.d("DB_CHECK_FAIL : " + e.toString());
			mFile.delete();
			listener.onDatabaseCheckeFinish(DatabaseCheckListener.DB_CHECK_FAIL,newVersion);
		} finally {
			try{
				if(in!=null)
					in.close();
				if(din!=null)
					din.close();
				if(out!=null)
					out.close();
			} catch (IOException e) {
				e.printStackTrace();
				GameManager.d("DB_CHECK_FAIL : " + e.toString());
			}
		}
	}

}
