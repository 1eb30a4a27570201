package com.ralnelia.game.ordering.vo;

/**
 * All three fields start null, so callers must handle a missing entry.
 */
public class PronounceData
{
	public String pro_en = null;	// 영어 발음정보
	public String pro_kr = null;	// 한글 발음정보
	public String pro_jp = null;	// 일본어 발음정보
}
