package com.ralnelia.game.ordering.vo;

/**
 * One stage entry: grid position, score, star score, nickname, date and open flag. No setter
 * validates its input.
 */
public class StageVo {

	/**
	 * Integer coordinates, stored as given and not tied to screen size here.
	 */
	private int		x;
	private int		y;

	private int		id;
	private int		stageNum;
	/**
	 * Score and starScore are set independently; neither is derived from the other.
	 */
	private int		score;
	private int		starScore;
	private String	nick;
	/**
	 * Kept as an unparsed string.
	 */
	private String	date;

	/**
	 * A new stage is closed until setOpen(true) is called.
	 */
	private boolean	open;

	/**
	 * @return the x
	 */
	public int getX() {
		return x;
	}

	/**
	 * @param x
	 *            the x to set
	 */
	public void setX(int x) {
		this.x = x;
	}

	/**
	 * @return the y
	 */
	public int getY() {
		return y;
	}

	/**
	 * @param y
	 *            the y to set
	 */
	public void setY(int y) {
		this.y = y;
	}

	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * @return the stageNum
	 */
	public int getStageNum() {
		return stageNum;
	}

	/**
	 * @param stageNum
	 *            the stageNum to set
	 */
	public void setStageNum(int stageNum) {
		this.stageNum = stageNum;
	}

	/**
	 * @return the score
	 */
	public int getScore() {
		return score;
	}

	/**
	 * @param score
	 *            the score to set
	 */
	public void setScore(int score) {
		this.score = score;
	}

	/**
	 * @return the starScore
	 */
	public int getStarScore() {
		return starScore;
	}

	/**
	 * @param starScore
	 *            the starScore to set
	 */
	public void setStarScore(int starScore) {
		this.starScore = starScore;
	}

	/**
	 * @return the nick
	 */
	public String getNick() {
		return nick;
	}

	/**
	 * @param nick
	 *            the nick to set
	 */
	public void setNick(String nick) {
		this.nick = nick;
	}

	/**
	 * @return the date
	 */
	public String getDate() {
		return date;
	}

	/**
	 * @param date
	 *            the date to set
	 */
	public void setDate(String date) {
		this.date = date;
	}

	/**
	 * @return the open
	 */
	public boolean isOpen() {
		return open;
	}

	/**
	 * @param open
	 *            the open to set
	 */
	public void setOpen(boolean open) {
		this.open = open;
	}

}
