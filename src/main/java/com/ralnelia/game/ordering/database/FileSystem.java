/*
 * Static helpers that prepare directories and files before writing. They create directory chains
 * on demand, check free space and write permission, create empty files, look up the expected size
 * of a voice file, and move voice files between two folders under external storage. Directory
 * creation recurses up the path one separator at a time and stops at a fixed root, either the
 * app's files directory or the external storage directory.
 */
package com.ralnelia.game.ordering.database;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class FileSystem {
	/**
	 * Parallel to mLangVoiceFilesSize: the name at index i has the byte size at the same index.
	 */
	public static final String[] mLangVoiceFiles = {
		"korean_10L.trvoice", "english_10L.trvoice", "japanese_10L.trvoice", "chinese_10L.trvoice", "french_10L.trvoice",
		"germany_10L.trvoice", "spanish_10L.trvoice", "vietnamese_10L.trvoice", "indonesian_10L.trvoice", "thai_10L.trvoice"
	};
	
	public static final int[] mLangVoiceFilesSize = {
		8666524, 9811376, 10544984, 9459214, 7946520,
		9296666, 9187388, 7624318, 9259330, 7058834
	};
	
	public static final int ERROR_SUCCESS = 0;
	public static final int ERROR_FS_CAN_NOT_CREATE_DIR = 1;
	public static final int ERROR_FS_NOT_ENOUGH_STORAGE = 2;
	public static final int ERROR_FS_PERMISSION_ERROR = 3;

	public FileSystem() {
	}

	public static String getAppDir( Context context ) {
		File f = context.getFilesDir();
		return f.getAbsolutePath();
	}
	
	/**
	 * Tries mkdir first. If that fails, it strips the last path segment, recursively creates the
	 * parent and retries. It gives up when the path has no separator past index 0, or when the
	 * parent is the app files directory, so that directory is never created here. Example: if /a/b
	 * is missing, creating /a/b/c makes /a/b first, then c.
	 */
	public static boolean isDirExists( Context context, String path, boolean bCreateNew ) {
		File mFile = new File( path );
		
		if ( mFile.exists() == false ) {
			if( bCreateNew == true ) {
				// Create new directory.
				try{
					if ( mFile.mkdir() == true )
						return true;
				} catch(Exception e) {
					e.printStackTrace();
					return false;
				}
			} else {
				return false;
			}
			
			int     lastSeparatorIndex = path.lastIndexOf( File.separator );  
			if (  lastSeparatorIndex <= 0 ) 
				return false;
			
			String  parent = path.substring( 0, lastSeparatorIndex );
			
			if( (context != null) && parent.equals( getAppDir( context ) ) )
				return false;

			if ( isDirExists( context, parent, true ) == true ) {
				if ( mFile.mkdir() == false )
					return false;
				
				return true;
			}
			return false;
		}
		return true;
	}
	
	public static boolean isDirExists( Context context, String path ) {
		return isDirExists( context, path, false );
	}
	
	public static boolean readyToWrite( Context context, String path ) {		
		//Actually, the path must be a file path, so we take the parent folder.
		path = new File( path ).getParentFile().getAbsolutePath();
		return isDirExists( context, path, true );
	}

	/**
	 * The checks run in order and the first failure wins: directory creation, then free space,
	 * then write permission. A full disk is therefore reported even when permission would also
	 * fail.
	 */
	public static int isWritable( Context context, String path, int iBytesRequired ) {

		if ( isDirExists( context, path, true  ) == false )
			return ERROR_FS_CAN_NOT_CREATE_DIR;

		long stroage=availableStorage(path);

		if ( stroage < iBytesRequired ) {
			return ERROR_FS_NOT_ENOUGH_STORAGE;
		}
		
		File mFile= new File( path );
		if ( mFile.canWrite( ) == false )
			return ERROR_FS_PERMISSION_ERROR;
	
		return ERROR_SUCCESS;
	}
	
	public static boolean isFileExists( Context context, String path ) {
		return isFileExists( context, path, false );
	}

	/**
	 * With bCreateNew, a missing file is created after its parent chain. The result is then that
	 * of createNewFile, and an exception from it leaves false.
	 */
	public static boolean isFileExists( Context context, String path, boolean bCreateNew ) {
		File file = new File( path );
		
		boolean bResult = file.exists();
		if ( bResult == false ) {
			if ( bCreateNew == true ) { 
				String parent = file.getParentFile().getAbsolutePath();
				if ( isDirExists( context, parent, true ) == false )
					return false;
				
				try {
					return file.createNewFile();
				} catch (Exception e) {
				}
			}
		}
		return bResult;
	}

	/**
	 * Free space is free blocks times block size, computed as longs. Example: 1000 free blocks of
	 * 4096 bytes gives 4,096,000 bytes.
	 */
	protected static long availableStorage(String path) {
		StatFs stat = new StatFs(path);
		long blockSize = stat.getBlockSize();
		long freeBlocks = stat.getFreeBlocks();
		return freeBlocks * blockSize;
	}

	/**
	 * Linear lookup by exact name. For example, english_10L.trvoice gives 9811376, and an unknown
	 * name gives 0.
	 */
	public static int getFileSize(String filename) {
		int size = 0;

		for (int i=0 ; i<mLangVoiceFiles.length ; i++) {
			if (mLangVoiceFiles[i] != null)
				if (mLangVoiceFiles[i].equals(filename)) {
					size = mLangVoiceFilesSize[i];
					break;
				}
		}

		return size;
	}

    /**
     * Variant without a Context that always tries to create the missing directory. It recurses
     * upward and returns false once the parent is the external storage root.
     */
    public static boolean isDirExists( String path )
    {
		File mFile      = new File( path );
		
		if ( mFile.exists() == false )
		{
			// Create new directory.
			try
            {
				if ( mFile.mkdir() == true )
				return true;
			}
			catch(Exception e) {
				return false;
			}			
			
			int     iLastSeparatorIndex = path.lastIndexOf( File.separator );  
			if ( iLastSeparatorIndex  <= 0 )
				    return false;

			String  mParent = path.substring( 0, iLastSeparatorIndex );

			if ( mParent.equals( Environment.getExternalStorageDirectory().toString() ) )
				    return false;
                
			if ( isDirExists( mParent ) == true )
			{
				if ( mFile.mkdir() == false )
					    return false;
			}
			else 
                return false;
		}
		
		return true;
    }

	/**
	 * Moves each entry of tsApp/translator/voice under external storage into
	 * .tsApp/.translator/.voice by renaming, ignoring each rename result, then passes the old
	 * folder to deleteDirToParent.
	 */
	public static void renameDirs() {
		String APP_DIR=Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+".tsApp";
		String BASE_DIR=APP_DIR+File.separator+".translator";
		
		File basedir = new File(BASE_DIR+File.separator+".voice");
		
		APP_DIR=Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+"tsApp";
		BASE_DIR=APP_DIR+File.separator+"translator";
		
		File olddir = new File(BASE_DIR+File.separator+"voice");
		
		if (olddir.exists()) {
			if (olddir.isDirectory()) {
				File[] fileList = olddir.listFiles();
				for(int i=0; fileList != null && i < fileList.length ; i++)
				{
					fileList[i].renameTo(new File(basedir.getAbsoluteFile()+File.separator+fileList[i].getName()));
				}
			}
			
			deleteDirToParent(olddir.getAbsolutePath());
		}
	}

    /**
     * Returns true at once for an existing path. For a missing one it recurses to the parent and
     * returns false at the external storage root or at a path with no separator past index 0.
     */
    public static boolean deleteDirToParent( String path )
    {
		File mFile      = new File( path );

		if ( mFile.exists() == false )
		{
			
			int     iLastSeparatorIndex = path.lastIndexOf( File.separator );  
			if ( iLastSeparatorIndex  <= 0 )
				    return false;

			String  mParent = path.substring( 0, iLastSeparatorIndex );

			if ( path.equals( Environment.getExternalStorageDirectory().toString() ) )
				    return false;

			if ( deleteDirToParent( mParent ) == true )
			{
				if ( mFile.delete() == false )
					    return false;
			}
			else 
                return false;
		}

		return true;
    }
}
