/*
 * Wraps a stream that begins with a fixed header, reads that header in the constructor, and then
 * serves the remaining bytes either as they are or through zlib inflation when the header marks
 * the payload as compressed. The read, available and close calls go to the inflater if one was
 * created, and otherwise to the source.
 */
package com.ralnelia.game.ordering.database;

import com.ralnelia.game.ordering.main.GameManager;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.InflaterInputStream;

public class DecInputStream extends InputStream {
	private InputStream 			source			= null;
	private InflaterInputStream 	inflater		= null;
	private int						dataSize		=0;
	
	private boolean					compressed		= false;
	
	public DecInputStream(InputStream in) throws IOException {
		source		= in;
		inflater	= null;
		
		readHeader();
	}
	
	@Override
	public int available() throws IOException {
		if(inflater!= null){
			return inflater.available();
		}
		else if(source!= null){
			return source.available();
		}
		return 0;
	}
	@Override
	public void close() throws IOException {
		if(inflater!= null)
			inflater.close();
		if(source!= null)
			source.close();
		
		source	= null;
	}
	
	@Override
	public boolean markSupported() {
		return false;
	}
	@Override
	public int read(byte[] buffer) throws IOException {
		if(inflater!= null){
			return inflater.read(buffer);
		}
		else if(source!= null){
			return source.read(buffer);
		}
		return 0;
	}
	@Override
	public int read(byte[] buffer, int byteOffset, int byteCount)	throws IOException {
		if(inflater!= null){
			return inflater.read(buffer,byteOffset,byteCount);
		}
		else if(source!= null){
			return source.read(buffer,byteOffset,byteCount);
		}
		return 0;
	}
	@Override
	public int read() throws IOException {
		if(inflater!= null){
			return inflater.read();
		}
		else if(source!= null){
			return source.read();
		}
		return -1;
	}
	/**
	 * Header layout as read: 16 skipped bytes, a 4-byte big-endian type, 13 skipped bytes, a
	 * 4-byte size, then 4 more skipped bytes, so 41 bytes come before the payload. A type of 400
	 * sends later reads through the inflater, and any other value leaves the payload as it is.
	 */
	private void readHeader() throws IOException {
		
		DataInputStream dataIn = new DataInputStream(source);
		int type=0;
		dataIn.skip(8);
		dataIn.skip(8);
		
		type = dataIn.readInt();
		dataIn.skip(13);
		
		if ( type == 400 )
			compressed = true;
		
		dataSize=	dataIn.readInt();
		
		dataIn.skip(4);
		
		GameManager.e("mSrcDataSize:"+dataSize);
		
		if ( compressed ) {
			GameManager.e("Comprssed DATA");
			inflater = new InflaterInputStream(source);
		}
	}

}
