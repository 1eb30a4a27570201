/*
 * Computes stage rewards, star ratings and player levels. Stages divisible by five score from a
 * percent value, with the total doubled. Other stages score from time spent minus a wrong-answer
 * penalty. Both add a combo bonus whose unit grows every five stages. Star and level lookups
 * rebuild reference scores from fixed inputs through getMaxScore, getMinScore and getMidScore on
 * each call.
 */
package com.ralnelia.game.ordering.ranking;

import com.ralnelia.game.ordering.main.GameManager;

public class TSScoreSystem {

	private int stageScoreUnit = 500; // 스테이지 기본 보상 경험치 단위
	private int specialStageScoreUnit = 500; // 스페셜스테이지 기본 보상 경험치 단위
	private int comboScoreUnit = 100; // 콤보 기본 보상 경험치 단위
	private int wrongScoreUnit = 20; // 오답당 차감치 기본 단위
	private int timeScoreUnit = 10; // 할애시간당 보상치 기본 단위
	private int heartScoreUnit = 40; // 난이도 보정치 기본 단위

	private int levelStageCount = 100;
	private int levelCount = 9;

	/**
	 * Stages 1-5 read index 0, 6-10 index 1, up to 96-100 at index 19, so only stages 1 to 100 are
	 * in range.
	 */
	private final double[] heartMultipliers = { 1, 2.143546925, 3.348369522, 4.59479342, 5.873094715, 7.177387193, 8.503698308, 9.849155307,
			11.21157846, 12.58925412, 13.98079777, 15.38506625, 16.80109887, 18.22807636, 19.66529135, 21.11212657, 22.56803847, 24.03254453,
			25.50521337, 26.98565695 };

	public int getScore(int stage, float percent, int combo) {
		int score = 0;
		score += (getStageScoreSpecial(stage) + getHeartScore(stage, percent) + combo);
		// Example: stage 5, percent 5.0, combo 400 gives (2500 + 200 + 400) * 2 = 6200, the
		// stage's max score.
		score *= 2;
		return score;
	}

	public int getStageScoreSpecial(int stage) {
		return specialStageScoreUnit * stage;
	}

	public int getHeartScore(int stage, float percent) {
		return (int) (percent * getHeartMultiplier(stage) * heartScoreUnit);
	}

	public int getScore(int stage, int wrong, int time, int combo) {
		int score = 0;
		score += (getStageScoreNormal(stage) + this.getTimeScore(stage, time) + combo);
		score -= getWrongScre(stage, wrong);
		return score;
	}

	public int getStageScoreNormal(int stage) {
		return stageScoreUnit * stage;
	}

	public int getTimeScore(int stage, int time) {
		return (int) (time * getHeartMultiplier(stage) * timeScoreUnit);
	}

	public int getWrongScre(int stage, int wrong) {
		int score = (int) (wrong * getHeartMultiplier(stage) * wrongScoreUnit);
		int wrongRemis = getStageScoreNormal(stage);

		// Trims in 20-point steps until the penalty fits within 500 * stage; stage 1 with 30 wrong
		// goes from 600 to 500.
		while (wrongRemis < score) {
			score -= wrongScoreUnit;
		}

		return score;
	}

	/**
	 * 스테이지 별 스코어 값 기준으로 별 갯수를 구하는 함수
	 * 
	 * @param stage
	 * @param score
	 * @return
	 */
	public int getStarByScore(int stage, int score) {
		int maxScore = getMaxScore(stage);
		int minScore = getMinScore(stage);

		// Example for stage 1: max 1850 and min 230 give 5 stars above 1526, 4 above 1202, 3 above
		// 878, 2 above 554, and 1 for any positive score.
		int divider = maxScore - minScore;
		if (score > minScore + (divider * 4 / 5)) {
			return 5;
		} else if (score > minScore + (divider * 3 / 5)) {
			return 4;
		} else if (score > minScore + (divider * 2 / 5)) {
			return 3;
		} else if (score > minScore + (divider * 1 / 5)) {
			return 2;
		} else if (score > 0) {
			return 1;
		} else {
			return 0;
		}
	}

	/**
	 * 게임 레벨 계산
	 * 
	 * @param score
	 * @return
	 */
	public int getLevelByScore(int score) {
		int[] stages = { 2, 13, 26, 37, 46, 55, 66, 79, 93 }; // 레벨 기준이 되는 스테이지 리스트
		int[] levelToScore = new int[levelCount];

		int idx = 0;
		int totalScore = 0;
		int level = 1;
		// Sums getMidScore for stages 1 to 100 and saves the running total at each listed stage;
		// stage 1 gives 910 and stage 2 gives 1410, so levelToScore[0] is 2320.
		for (int i = 1; i <= levelStageCount; i += 1) {

			totalScore += getMidScore(i);
			if (idx < levelCount && stages[idx] == i) {
				levelToScore[idx] = totalScore;
				GameManager.d("mLevelScore[" + idx + "] : " + levelToScore[idx]);
				idx++;
			}
		}

		// Checks the highest threshold first; a score above threshold i means level i + 2, so 2400
		// is level 2.
		for (int i = (levelCount - 1); i >= 0; i--) {
			if (score > levelToScore[i]) {
				level = i + 2;
				break;
			}
		}

		return level;

	}

	public int getMaxScore(int stage) {
		if (stage % 5 == 0) {
			return getScore(stage, 5.0f, getComboScore(stage, 4));
		} else {
			return getScore(stage, 0, 45, getComboScore(stage, 9));
		}
	}

	public int getMinScore(int stage) {
		if (stage % 5 == 0) {
			return getScore(stage, 0.5f, getComboScore(stage, 0));
		} else {
			return getScore(stage, 14, 1, getComboScore(stage, 0));
		}
	}

	public int getMidScore(int stage) {
		if (stage % 5 == 0) {
			return getScore(stage, 2.5f, getComboScore(stage, 2));
		} else {
			return getScore(stage, 7, 15, getComboScore(stage, 4));
		}
	}

	public int getComboScore(int stage, int comboCount) {
		if (comboCount < 0) {
			comboCount = 0;
		}

		int comboUnit = getComboUnit(stage);

		return comboUnit * comboCount;
	}

	private int getComboUnit(int stage) {
		// stage / 5 is integer division, so ceil has no effect; with the decrement, stages 1-5 get
		// unit 100 and 6-10 get 200.
		int divCount = (int) Math.ceil(stage / 5);
		if(stage % 5 ==0 ){
			divCount--;
		}
		
		divCount++;

		return divCount * comboScoreUnit;
	}

	private double getHeartMultiplier(int stage) {
		int multiIdx = (int) Math.ceil(stage / 5);
		if (stage % 5 == 0) {
			multiIdx--;
		}

		return heartMultipliers[multiIdx];
	}

}
