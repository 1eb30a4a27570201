package com.ralnelia.game.ordering.main;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnelia.game.ordering.util.TSResourceManager;

/**
 * 문장목록상세에 사용되는 하나의 엔트리에 대한 뷰 래퍼.
 * 
 * <p>
 * 각 하위 뷰는 해당 getter 가 최초 호출될때 {@link View#findViewById(int)} 로 찾아진다.
 * 
 */
class SentenceViewHolder {
	private LinearLayout mainLayout;

	public LinearLayout getMainLayout() {
		if (mainLayout == null)
			mainLayout = (LinearLayout) itemView.findViewById(TSResourceManager.getResourceId(adapter.context, "id", "ll_main"));
		return mainLayout;
	}

	private TextView targetText;

	private TextView userText;

	private ImageView oxImage;

	private Button userButton;

	private CheckBox checkBox;

	final SentenceListAdapter adapter;

	private View itemView;

	public SentenceViewHolder(SentenceListAdapter adapter, View viewInstance) {
		this.adapter = adapter;
		itemView = viewInstance;
	}

	public CheckBox getCheckBox() {
		if (checkBox == null)
			checkBox = (CheckBox) itemView.findViewById(TSResourceManager.getResourceId(adapter.context, "id", "cb_add"));
		return checkBox;
	}

	public TextView getTargetText() {
		if (targetText == null)
			targetText = (TextView) itemView.findViewById(TSResourceManager.getResourceId(adapter.context, "id", "targetText"));
		return targetText;
	}

	public TextView getUserText() {
		if (userText == null)
			userText = (TextView) itemView.findViewById(TSResourceManager.getResourceId(adapter.context, "id", "userText"));
		return userText;
	}

	public Button getUserButton() {
		if (userButton == null)
			userButton = (Button) itemView.findViewById(TSResourceManager.getResourceId(adapter.context, "id", "userText"));
		return userButton;
	}

	public ImageView getOxImage() {
		if (oxImage == null)
			oxImage = (ImageView) itemView.findViewById(TSResourceManager.getResourceId(adapter.context, "id", "iv_ox"));
		return oxImage;
	}
}
