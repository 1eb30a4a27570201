// Stands in for cocos2d-android (org.cocos2d.nodes.CCLabel): a text sprite whose content size is the
// given dimensions, or else the text measured with android.graphics.Paint. Nothing is drawn.
package org.cocos2d.nodes;

import android.graphics.Paint;
import android.graphics.Typeface;

import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class CCLabel extends CCSprite {
	public enum TextAlignment { LEFT, CENTER }

	private final CGSize dimensions;
	private final Paint paint = new Paint();

	private CCLabel(String text, CGSize dim, String font, float size, int style) {
		super(null);
		dimensions = dim;
		paint.setTextSize(size);
		paint.setTypeface(Typeface.create(font, style));
		setString(text);
	}

	public static CCLabel makeLabel(String text, String font, float size) {
		return new CCLabel(text, null, font, size, Typeface.NORMAL);
	}

	public static CCLabel makeLabel(String text, String font, float size, int style) {
		return new CCLabel(text, null, font, size, style);
	}

	/**
	 * align is ignored in this stub; cocos2d-android uses it to place the text inside dim.
	 */
	public static CCLabel makeLabel(String text, CGSize dim, TextAlignment align, String font, float size) {
		return new CCLabel(text, dim, font, size, Typeface.NORMAL);
	}

	public static CCLabel makeLabel(String text, CGSize dim, TextAlignment align, String font, float size, int style) {
		return new CCLabel(text, dim, font, size, style);
	}

	public void setString(String text) {
		if (dimensions != null && dimensions.width > 0 && dimensions.height > 0) {
			setContentSize(dimensions);
			return;
		}
		String[] lines = text.split("\n", -1);
		float w = 0;
		for (String line : lines) {
			w = Math.max(w, paint.measureText(line));
		}
		float lineHeight = (float) (Math.ceil(-paint.ascent()) + Math.ceil(paint.descent()));
		setContentSize(CGSize.make((float) Math.ceil(w), lines.length * lineHeight));
	}

	/**
	 * Does nothing in this stub; in cocos2d-android it tints the label's text.
	 */
	public void setColor(ccColor3B color) {
	}
}
