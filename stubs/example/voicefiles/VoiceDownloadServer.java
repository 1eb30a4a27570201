// Stands in for the voice-pack download server (FileDownload.DOWNLOAD_URL, download.voicefiles.example):
// a loopback HTTP server speaking the protocol of net.DownloadThread (POST op=size|dn, fname, off, len;
// headers X-dn-result-code / X-dn-result-str). It serves each FileSystem.mLangVoiceFiles pack as
// "<name>.png", made when first asked: a voice.VoiceFile pack with a silent AMR clip for each clip name of
// that language's table in the shipped sentence database (assets/tsTalk.png), padded to the size in
// FileSystem.mLangVoiceFilesSize, wrapped as DecInputStream reads it (41-byte header, type 400 = zlib).
package example.voicefiles;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralnelia.game.ordering.database.FileSystem;
import com.ralnelia.game.ordering.net.FileDownloadStatusListener;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.TreeSet;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

public class VoiceDownloadServer implements HttpHandler {
	static final String[] TABLES = { "TS_DB_KOR", "TS_DB_ENG", "TS_DB_JPN", "TS_DB_CHN", "TS_DB_FRA",
		"TS_DB_DEU", "TS_DB_ESP", "TS_DB_VNM", "TS_DB_IDN", "TS_DB_THA" };

	private final HttpServer server;
	private final TreeSet<String>[] keys;
	private final HashMap<String, byte[]> files = new HashMap<String, byte[]>();
	/** When set, every request is answered with result code 99 and this text, as a failing server would. */
	public volatile String outage;

	/** Reads the clip names from the sentence database in ctx's assets and listens on 127.0.0.1 (a free port). */
	public static VoiceDownloadServer start(Context ctx) throws IOException {
		VoiceDownloadServer s = new VoiceDownloadServer(readKeys(ctx));
		s.server.start();
		return s;
	}

	private VoiceDownloadServer(TreeSet<String>[] keys) throws IOException {
		this.keys = keys;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this);
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public String url() {
		return "http://127.0.0.1:" + port() + "/index.php";
	}

	public void stop() {
		server.stop(0);
	}

	@SuppressWarnings("unchecked")
	static TreeSet<String>[] readKeys(Context ctx) throws IOException {
		File db = new File(ctx.getCacheDir(), "voice-server-tsTalk.db");
		DataInputStream in = new DataInputStream(ctx.getAssets().open("tsTalk.png"));
		in.skipBytes(16);
		int type = in.readInt();
		in.skipBytes(21);
		copy(type == 400 ? new InflaterInputStream(in) : in, new FileOutputStream(db));

		TreeSet<String>[] keys = new TreeSet[TABLES.length];
		SQLiteDatabase sql = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		try {
			for (int i = 0; i < TABLES.length; i++) {
				Cursor c;
				try {
					c = sql.rawQuery("SELECT PlayVoiceContents, VoiceContents FROM " + TABLES[i], null);
				} catch (RuntimeException e) {
					continue; // no such table: that language's pack is not on this server
				}
				keys[i] = new TreeSet<String>();
				while (c.moveToNext()) {
					String play = c.getString(0);
					if (play == null || play.length() < 4)
						continue;
					if (play.startsWith("0000"))
						keys[i].addAll(Arrays.asList(c.getString(1).split(" ")));
					else
						keys[i].add(play);
				}
				c.close();
			}
		} finally {
			sql.close();
			db.delete();
		}
		return keys;
	}

	public static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] b = new byte[8192];
		for (int n; (n = in.read(b)) > 0;)
			out.write(b, 0, n);
		in.close();
		out.close();
	}

	/** A silent AMR-NB clip without the file header: five 12.2 kbit/s frames (100 ms) of zeros. */
	public static byte[] silentClip() {
		byte[] clip = new byte[5 * 32];
		for (int i = 0; i < clip.length; i += 32)
			clip[i] = 0x3C;
		return clip;
	}

	/** The pack in voice.VoiceFile's layout, padded to size, then wrapped as DecInputStream reads it. */
	static byte[] makeFile(TreeSet<String> keys, int size) throws IOException {
		byte[] clip = silentClip();
		ByteArrayOutputStream index = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(index);
		d.writeInt(keys.size());
		for (String key : keys) {
			d.writeUTF(key);
			d.writeInt(0);
			d.writeInt(0);
		}
		int offset = index.size();
		int packSize = offset + keys.size() * clip.length;
		if (packSize > size)
			throw new IOException("pack of " + packSize + " bytes is over " + size);
		index.reset();
		d.writeInt(keys.size());
		for (String key : keys) {
			d.writeUTF(key);
			d.writeInt(offset);
			d.writeInt(clip.length);
			offset += clip.length;
		}

		ByteArrayOutputStream file = new ByteArrayOutputStream();
		DataOutputStream header = new DataOutputStream(file);
		header.write(new byte[16]);
		header.writeInt(400);
		header.write(new byte[13]);
		header.writeInt(size);
		header.write(new byte[4]);
		DeflaterOutputStream z = new DeflaterOutputStream(file);
		index.writeTo(z);
		for (int i = 0; i < keys.size(); i++)
			z.write(clip);
		z.write(new byte[size - packSize]);
		z.close();
		return file.toByteArray();
	}

	/** The file served as fname (a pack name + ".png"), or null. */
	public synchronized byte[] file(String fname) throws IOException {
		if (!files.containsKey(fname)) {
			byte[] made = null;
			for (int i = 0; i < FileSystem.mLangVoiceFiles.length; i++) {
				if ((FileSystem.mLangVoiceFiles[i] + ".png").equals(fname) && keys[i] != null)
					made = makeFile(keys[i], FileSystem.mLangVoiceFilesSize[i]);
			}
			files.put(fname, made);
		}
		return files.get(fname);
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		HashMap<String, String> p = new HashMap<String, String>();
		ByteArrayOutputStream req = new ByteArrayOutputStream();
		copy(ex.getRequestBody(), req);
		for (String pair : req.toString("UTF-8").split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				p.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}

		int code = FileDownloadStatusListener.ERROR_SUCCESS;
		String str = "OK";
		byte[] body = new byte[0];
		try {
			byte[] file = outage == null ? file(p.get("fname")) : null;
			String op = p.get("op");
			if (outage != null) {
				code = FileDownloadStatusListener.ERROR_UKNOWN;
				str = outage;
			} else if (file == null) {
				code = FileDownloadStatusListener.ERROR_FILE_NOT_FOUND;
				str = "file not found";
			} else if ("size".equals(op)) {
				body = String.valueOf(file.length).getBytes("UTF-8");
			} else if ("dn".equals(op)) {
				int off = Integer.parseInt(p.get("off"));
				int len = Integer.parseInt(p.get("len"));
				if (off > file.length) {
					code = FileDownloadStatusListener.ERROR_INVALID_PARAM;
					str = "offset past the end";
				} else {
					body = Arrays.copyOfRange(file, off, len > 0 ? Math.min(file.length, off + len) : file.length);
				}
			} else {
				code = FileDownloadStatusListener.ERROR_INVALID_PARAM;
				str = "unknown op";
			}
		} catch (Exception e) {
			code = FileDownloadStatusListener.ERROR_UKNOWN;
			str = e.toString();
		}
		ex.getResponseHeaders().set("X-dn-result-code", String.valueOf(code));
		ex.getResponseHeaders().set("X-dn-result-str", str);
		ex.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}
}
