/*
 * Builds one row per ranking entry, showing rank, language name, nickname, score and country flag.
 * Rows and the count both come from the RankingList's rankList, not from the list given to the
 * ArrayAdapter constructor, so a null rankList shows no rows.
 */
package com.ralnelia.game.ordering.main;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnelia.game.ordering.ranking.RankInfo;
import com.ralnelia.game.ordering.util.TSResourceManager;
import com.ralnelia.game.ordering.util.TSUtil;

import java.util.List;

/**
 * 랭킹 엔트리에 대한 ListView 의 어댑터
 */
class RankingListAdapter extends ArrayAdapter<RankInfo> {
	/**
	 * These fields hold only the views of the most recently built row; each getView call
	 * overwrites them, so they do not cache views per row.
	 */
	private TextView rankText;
	private TextView languageText;
	private TextView nickText;
	private TextView scoreText;
	private ImageView flagImage;
	final RankingList rankingList;

	public RankingListAdapter(RankingList rankingList, Context context, int textViewResourceId, List objects) {
		super(context, textViewResourceId, objects);
		this.rankingList = rankingList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The context is cast to Activity to get its inflater, so it must be an Activity. Every
		// call inflates a new row and ignores convertView.
		LayoutInflater inflater = ((Activity) rankingList.context).getLayoutInflater();
		View view = inflater.inflate(
				TSResourceManager.getResourceId(rankingList.context, "layout", "ranking_list_item"), null);

		rankText = (TextView) view.findViewById(TSResourceManager.getResourceId(rankingList.context, "id",
				"tv_user_rank"));
		rankText.setText(String.valueOf(rankingList.rankList.get(position).mRank));

		languageText = (TextView) view.findViewById(TSResourceManager.getResourceId(rankingList.context, "id",
				"tv_user_language"));
		// The stored language code is turned into a display name before it is shown.
		languageText.setText(TSUtil.getLanguageNameByCode(rankingList.rankList.get(position).mLang));
		nickText = (TextView) view.findViewById(TSResourceManager.getResourceId(rankingList.context, "id",
				"tv_user_nick"));
		nickText.setText(rankingList.rankList.get(position).mNick);
		scoreText = (TextView) view.findViewById(TSResourceManager.getResourceId(rankingList.context, "id",
				"tv_user_score"));
		// The score is converted to a String first, because setText(int) would treat the number as
		// a resource id.
		scoreText.setText(Integer.toString(rankingList.rankList.get(position).mScore));

		flagImage = (ImageView) view.findViewById(TSResourceManager.getResourceId(rankingList.context, "id",
				"iv_user_country"));
		flagImage.setImageResource(TSUtil.getFlagByCountryCode(rankingList.context,
				rankingList.rankList.get(position).mCountry));
		return view;
	}

	@Override
	public int getCount() {
		int count;
		// A null list counts as zero rows, so the ListView stays empty instead of failing.
		if (rankingList.rankList == null) {
			count = 0;
		} else {
			count = rankingList.rankList.size();
		}
		return count;
	}
}
