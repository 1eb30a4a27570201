// Stands in for cocos2d-android (org.cocos2d.nodes.CCTextureCache): textures by name. An asset's texture
// gets the image's size (bounds decoded from the assets of the view given to CCDirector.attachInView);
// a Bitmap's texture gets the bitmap's size at once, since callers recycle the bitmap right after.
package org.cocos2d.nodes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.cocos2d.opengl.CCTexture2D;

public class CCTextureCache {
	private static final CCTextureCache shared = new CCTextureCache();
	private final Map<String, CCTexture2D> textures = new HashMap<String, CCTexture2D>();

	public static CCTextureCache sharedTextureCache() {
		return shared;
	}

	public synchronized CCTexture2D addImage(String path) {
		CCTexture2D tex = textures.get(path);
		if (tex != null) {
			return tex;
		}
		// Only the image's bounds are read here, while cocos2d-android decodes the image into a GL
		// texture.
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		Context context = CCDirector.sharedDirector().context;
		if (context != null) {
			try (InputStream in = context.getAssets().open(path)) {
				BitmapFactory.decodeStream(in, null, opts);
			} catch (IOException e) {
				Log.w("cocos2d", "no asset " + path);
			}
		}
		tex = new CCTexture2D(Math.max(opts.outWidth, 0), Math.max(opts.outHeight, 0));
		if (opts.outWidth > 0) {
			textures.put(path, tex);
		}
		return tex;
	}

	public synchronized CCTexture2D addImage(Bitmap bitmap, String key) {
		CCTexture2D tex = textures.get(key);
		if (tex == null) {
			tex = new CCTexture2D(bitmap.getWidth(), bitmap.getHeight());
			textures.put(key, tex);
		}
		return tex;
	}

	public synchronized void removeTexture(String key) {
		textures.remove(key);
	}
}
