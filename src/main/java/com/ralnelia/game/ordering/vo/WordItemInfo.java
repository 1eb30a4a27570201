package com.ralnelia.game.ordering.vo;

import android.graphics.Paint;
import android.text.TextPaint;

import java.io.Serializable;

/**
 * One word tile: its word, current position, destination, move point, paint and selection state.
 */
public class WordItemInfo implements Serializable {

	private int					position;										// 위치
	private String				word;											// 단어
	private float				x;

	private float				destinationX;

	private float				movePointX;

	private float				y;

	private float				destinationY;

	private float				movePointY;

	/**
	 * Defaults to 0 until set through setRoatePoion.
	 */
	private int					rotatePoint = 0;
	/**
	 *<p>
	 * transient 키워드는 JVM으로 부터 Serialized된 Obect의 Field Data를 제외시킨다.
	 * </p>
	 * Transient declares that a field should not be part of the default serialized form
	 * of an object. If a class defines its own writeObject and readObject methods, it
	 * may serialize the field itself. Otherwise, this modifier should be used for fields
	 * that are values interim in a computation of fundamental values. This modifier only
	 * has effect when used on nonstatic fields, since static fields are never serialized.
	 * <p >
	 * Use of this modifier in any other context is dubious.
	 */
	private transient TextPaint	paint;											// 단어의
																				// 페인트
																				// 정보

	public float textSize;
	/**
	 * Public and not transient, so the size and color survive serialization while paint does not.
	 */
	public int	textColor;

	/**
	 * Set only through setWidth. It is not recomputed when word or paint changes.
	 */
	private float width;

	private boolean				clickable;

	/**
	 * False on a new instance.
	 */
	private boolean				focused;										// 학습자가 선택

	/**
	 * @return the position
	 */
	public int getPosition() {
		return position;
	}

	/**
	 * @param position
	 *            the position to set
	 */
	public void setPosition(int position) {
		this.position = position;
	}

	/**
	 * @return the word
	 */
	public String getWord() {
		return word;
	}

	/**
	 * @param word
	 *            the word to set
	 */
	public void setWord(String word) {
		this.word = word;
	}

	/**
	 * @return the x
	 */
	public float getX() {
		return x;
	}

	/**
	 * @param x
	 *            the x to set
	 */
	public void setX(float x) {
		this.x = x;
	}

	/**
	 * @return the destinationX
	 */
	public float getDestinationX() {
		return destinationX;
	}

	/**
	 * @param destinationX
	 *            the destinationX to set
	 */
	public void setDestinationX(float destinationX) {
		this.destinationX = destinationX;
	}

	/**
	 * @return the movePoint
	 */
	public float getMovePointX() {
		return movePointX;
	}

	/**
	 * @param movePoint
	 *            the movePoint to set
	 */
	public void setMovePointX(float movePoint) {
		this.movePointX = movePoint;
	}

	/**
	 * @return the movePoint
	 */
	public float getMovePointY() {
		return movePointY;
	}

	/**
	 * @param movePoint
	 *            the movePoint to set
	 */
	public void setMovePointY(float movePoint) {
		this.movePointY = movePoint;
	}

	/**
	 * @param destinationY
	 *            the destinationY to set
	 */
	public void setDestinationY(float destinationY) {
		this.destinationY = destinationY;
	}

	/**
	 * @return the destinationY
	 */
	public float getDestinationY() {
		return destinationY;
	}

	/**
	 * Returns null after deserialization until setPaint is called again, because paint is
	 * transient.
	 */
	public Paint getPaint() {
		return paint;
	}

	/**
	 * Takes a TextPaint even though the getter returns the wider Paint type.
	 */
	public void setPaint(TextPaint p) {
		this.paint = p;
	}

	public float getWidth() {
		return width;
	}

	/**
	 * @param textWidth
	 *            the textWidth to set
	 */
	public void setWidth(float textWidth) {
		this.width = textWidth;
	}

	public boolean isClickable() {
		return clickable;
	}

	public void setClickable(boolean clickable) {
		this.clickable = clickable;
	}

	/**
	 * 자식들 중에서 어떤점을 중심으로 해서 돌것인지?
	 * @return int
	 */
	public int getRoatePoion() {
		return rotatePoint;
	}

	/**
	 * Spelled as it stands, matching the getter. Any renaming must change both.
	 */
	public void setRoatePoion(int point) {
		this.rotatePoint = point;
	}

	public boolean isFocused() {
		return focused;
	}

	public void setFocused(boolean focus) {
		this.focused = focus;
	}
}
