/*
 * Shows the result screen after a stage is played. It reads the stage, category, scores and a
 * semicolon-separated list of wrong sentence ids from the launching intent, then loads that
 * stage's sentences from the sentence database. The sentences are reordered with the wrong ones
 * first, and a parallel AddItemIdVo array marks the wrong ones, which getAddIds hands out. The
 * list, star row and buttons are then filled; each button relaunches GMain with a scene id and
 * finishes this screen. Billing callbacks for market 5 chain product queries, confirmation dialogs
 * and error reports through CommandHandler.
 */
package com.ralnelia.game.ordering.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnelia.admob.TSAdmobHelperImple;
import com.ralnelia.game.ordering.dialogs.GMain;
import com.ralnelia.game.ordering.database.TSSentenceDB;
import com.ralnelia.game.ordering.database.TSStageDB;
import com.ralnelia.game.ordering.util.MultiLangRcs;
import com.ralnelia.game.ordering.util.SoundManager;
import com.ralnelia.game.ordering.util.TSBitmapFactory;
import com.ralnelia.game.ordering.util.TSDialog;
import com.ralnelia.game.ordering.util.TSResourceManager;
import com.ralnelia.game.ordering.vo.Sentence;
import com.ralnelia.inappbilling.Consts;
import com.ralnelia.inappbilling.InappProduct;
import com.ralnelia.inappbilling.ItemStoreProduct;
import com.ralnelia.inappbilling.OnReceivedListener;
import com.ralnelia.inappbilling.ProductInfo;
import com.ralnelia.inappbilling.samsung.SamsungClient;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class TSScoreActivity extends Activity implements View.OnClickListener, OnReceivedListener {
	public final int SPEAKER_ANI = 0;
	public AnimationDrawable aniD = new AnimationDrawable();
	SoundManager soundManager;
	private AudioManager audioManager;
	Context context;
	int stage;
	private int category;
	private String wrongIds;
	private int[] wrongSentenceIds;
	ArrayList<Sentence> sentences;
	int selectedIndex = -1;
	LayoutInflater layoutInflater;

	Button actionButton;
	Intent intent;

	private ImageButton btnHome;
	private ImageButton btnRetry;
	private ImageButton btnNext;
	private ImageView starImageView;
	private LinearLayout starArea;
	private int normalScore;
	private int starScore;

	private TextView stageNumView;
	private TextView scoreInfoView;

	private ListView sentenceListView;
	SentenceListAdapter adapter;
	TSStageDB stageDb;
	Drawable xDrawable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);


		context = this;
		xDrawable = context.getResources().getDrawable(TSResourceManager
				.getResourceId(context, "drawable", "img_x"));
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		GameManager.setScreenSize(context);

		View mainLayout = layoutInflater.inflate(
				TSResourceManager.getResourceId(context, "layout", "score"),
				null);

		TSAdmobHelperImple.requestBanner(context, mainLayout,
				new DefaultAdClickListener(this));

		setContentView(mainLayout);

		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		soundManager = SoundManager.getInstance(context.getApplicationContext());
		adapter = new SentenceListAdapter(this);

		loadFromIntent(getIntent());
		initViews();
		setClickListeners();

		new UserScoreUpdateThread(this).start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, not only the first, so the list is redrawn each
		// time.
		updateScoreInfo();
	}

	private void updateScoreInfo() {
		// Resets the info text to the localized auto_check string and tells the adapter to redraw
		// its rows.
		scoreInfoView.setText(MultiLangRcs
				.getString(context, "auto_check"));
		adapter.notifyDataSetChanged();
	}

	/**
	 * Missing extras fall back to category 0, stage 1 and scores 0; a missing wrongIds means no
	 * sentence was answered wrong.
	 */
	private void loadFromIntent(Intent intent) {
		stageDb = TSStageDB.getInstance(this);

		category = intent.getIntExtra("INTENT_CATEGORY", 0);
		wrongIds = intent.getStringExtra("wrongIds");

		stage = intent.getIntExtra("selected_stage", 1);

		normalScore = intent.getIntExtra("normalGameScore", 0);
		starScore = intent.getIntExtra("starScore", 0);

		TSSentenceDB sentenceDb = TSSentenceDB.getInstance(context);
		sentenceDb.open();
		sentenceDb.setTable();
		// Copies the rows into a new list before the database is closed, so the list can be
		// reordered and cleared freely.
		sentences = new ArrayList<Sentence>(sentenceDb.getGameSentence(category,
				stage));
		sentenceDb.close();
		int sentenceCount = sentences.size();
		if (sentences == null)
			GameManager.e("mSentences is null");

		if (wrongIds != null) {
			StringTokenizer st = new StringTokenizer(wrongIds, ";");
			wrongSentenceIds = new int[st.countTokens()];
			int i = 0;

			// If a token is not a number, parsing stops there and the remaining slots keep the
			// default 0.
			try {
				while (st.hasMoreElements()) {
					wrongSentenceIds[i] = Integer.parseInt(st.nextToken());
					i++;
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		} else {
			// no wrong sentence: every sentence is listed as answered right
			wrongSentenceIds = new int[0];
		}

		// Sized to the stage's sentence count; a wrong id that matches no sentence of the stage is
		// skipped and takes no slot.
		addItemIds = new AddItemIdVo[sentenceCount];

		if (wrongSentenceIds != null) {

			// Wrong sentences are listed first, followed by the remaining ones
			ArrayList<Sentence> sortedList = new ArrayList<Sentence>();
			int addItemIdsCount = 0;

			// The outer loop runs over the wrong ids, so the wrong sentences keep the order of the
			// wrongIds string, not the database order.
			for (int i = 0; i < wrongSentenceIds.length; i++) {
				for (int j = 0; j < sentenceCount; j++) {
					if (sentences.get(j).getId() == wrongSentenceIds[i]) {
						sortedList.add(sentences.get(j));
						addItemIds[addItemIdsCount] = new AddItemIdVo();
						addItemIds[addItemIdsCount].id = sentences.get(j)
								.getId();
						addItemIds[addItemIdsCount].isAdded = true;
						addItemIds[addItemIdsCount].isWrong = true;
						addItemIds[addItemIdsCount].userText = sentences.get(j)
								.getUserText();
						addItemIds[addItemIdsCount].targetText = sentences.get(
								j).getTargetText();
						addItemIdsCount = addItemIdsCount + 1;
						break;
					}
				}
			}
			
			// Adds the sentences that are not wrong, in database order, after the wrong ones.
			for (int i = 0; i < sentenceCount; i++) {
				boolean isAdded = true;
				for (int j = 0; j < wrongSentenceIds.length; j++) {
					if (sentences.get(i).getId() == wrongSentenceIds[j]) {
						isAdded = false;
						break;
					}
				}
				if (isAdded) {
					sortedList.add(sentences.get(i));
					addItemIds[addItemIdsCount] = new AddItemIdVo();
					addItemIds[addItemIdsCount].id = sentences.get(i).getId();
					addItemIds[addItemIdsCount].isAdded = false;
					addItemIds[addItemIdsCount].isWrong = false;
					addItemIds[addItemIdsCount].userText = sentences.get(i)
							.getUserText();
					addItemIds[addItemIdsCount].targetText = sentences.get(i)
							.getTargetText();
					addItemIdsCount = addItemIdsCount + 1;
				}
			}

			sentences.clear();

			// ArrayList.clone makes a shallow copy, so clearing sortedList afterwards leaves the
			// new sentences list intact.
			sentences = (ArrayList<Sentence>) sortedList.clone();
			sortedList.clear();
		}
	}

	private void initViews() {
		TSBitmapFactory bitmapFactory = TSBitmapFactory.getInstance(this);
		Bitmap bStarFillImage = bitmapFactory.getBitmap("end_star_fill");
		Bitmap bStarEmptyImage = bitmapFactory.getBitmap("end_star_empty");

		stageNumView = (TextView) findViewById(TSResourceManager.getResourceId(
				context, "id", "stageNum"));
		stageNumView.setText("STAGE " + stage);

		scoreInfoView = (TextView) findViewById(TSResourceManager
				.getResourceId(context, "id", "scoreInfo"));

		sentenceListView = (ListView) findViewById(TSResourceManager
				.getResourceId(context, "id", "sentenceList"));
		sentenceListView.setAdapter(adapter);

		btnHome = (ImageButton) findViewById(TSResourceManager.getResourceId(
				context, "id", "btnHome"));
		btnRetry = (ImageButton) findViewById(TSResourceManager.getResourceId(
				context, "id", "btnRetry"));
		btnNext = (ImageButton) findViewById(TSResourceManager.getResourceId(
				context, "id", "btnNext"));

		// With no stars earned, the next-stage button is hidden and only home and retry remain.
		if (starScore == 0) {
			btnNext.setVisibility(View.GONE);
		}

		starArea = (LinearLayout) findViewById(TSResourceManager
				.getResourceId(context, "id", "starArea"));
		// Clears any views placed in the layout before the stars are added.
		starArea.removeAllViews();

		// Always draws five stars, and the first starScore of them are filled. For example,
		// starScore 3 gives three filled and two empty; any score of 5 or more fills all five.
		for (int i = 0; i < 5; i++) {
			starImageView = new ImageView(this);
			if (i < starScore) {
				starImageView.setImageBitmap(bStarFillImage);
			} else {
				starImageView.setImageBitmap(bStarEmptyImage);
			}
			starArea.addView(starImageView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}

	}

	private void setClickListeners() {

		btnHome.setOnClickListener(this);
		btnRetry.setOnClickListener(this);
		btnNext.setOnClickListener(this);
	}

	TSDialog dialog;
	ItemStoreProduct storeProduct;

	/**
	 * Returns null on every path and shows its own TSDialog. Any dialog already showing is
	 * dismissed first, so at most one is open.
	 */
	protected Dialog doShowDialog(int dialogID) {
		switch (dialogID) {
		case GameManager.DIALOG_CONFIRM_PURCHASE: {
			if (dialog != null)
				dialog.dismiss();

			// Nothing is shown until storeProduct has been set.
			if (storeProduct != null) {
				dialog = new TSDialog(this);
				dialog.setCancelable(false);

				// Both format strings receive the product name and then the price; mInappType 1
				// swaps the ad-free wording for the hint wording.
				String msg = String.format(MultiLangRcs
						.getString(context, "inapp_purchase_ad_free_confirm"),
						storeProduct.mProductName, storeProduct.mProductPrice);
				if (storeProduct.mInappType == 1) {
					msg = String.format(MultiLangRcs.getString(context,
							"inapp_purchase_hint_confirm"),
							storeProduct.mProductName,
							storeProduct.mProductPrice);
				}
				dialog.setDialog(0,
						MultiLangRcs.getString(context, "buy"), msg);
				dialog.setLeftBtn(
						MultiLangRcs.getString(context, "buy"),
						new AdFreePurchaseClickListener(this));
				dialog.setRightBtn(
						MultiLangRcs.getString(context, "title_close_btn"),
						new PurchaseDismissClickListener(this));

				dialog.show();
			}
		}
			break;
		}
		return null;
	}

	TSDialog progressDialog;

	/**
	 * Does nothing unless billingEnabled is set. It queries the first configured item id with
	 * action 5 and shows a cancellable loading dialog, which onReceived or onError dismisses.
	 */
	private void queryProductForPurchase() {
		if (billingEnabled) {
			String[] itemIds = Consts.getInappItemIdArray(context);
			new ProductInfo(this).getProductInfo(context,
					itemIds[0], 5);

			progressDialog = new TSDialog(context);
			progressDialog.setProgressBar(MultiLangRcs
					.getString(context, "str_loading"));
			progressDialog.setCancelable(true);
			progressDialog.setOnCancelListener(new ScoreDialogCancelListener(
					this));
			progressDialog.show();
		}
	}

	/**
	 * Same query as queryProductForPurchase, but tagged with action 6; onReceived treats 6 as the
	 * check made after a purchase.
	 */
	private void queryProductAfterPurchase() {
		if (billingEnabled) {
			String[] itemIds = Consts.getInappItemIdArray(context);
			new ProductInfo(this).getProductInfo(context,
					itemIds[0],
					6);

			progressDialog = new TSDialog(context);
			progressDialog.setProgressBar(MultiLangRcs
					.getString(context, "str_loading"));
			progressDialog.setCancelable(true);
			progressDialog.setOnCancelListener(new ScoreDialogCancelListener(
					this));
			progressDialog.show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Result codes are handled only for market 5. Request code 2 triggers the recheck only
		// when the result is RESULT_OK, and any other request code goes to the Samsung client.
		if (TSPreference.getInstance(context).getMarket() == 5) {
			if (requestCode == 2) {
				if (Activity.RESULT_OK == resultCode)
					queryProductAfterPurchase();
			} else {
				SamsungClient.getInstance(context).onHandlePayment(this,
						requestCode, resultCode, data);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Every button plays the click sound and builds a GMain intent with the refresh flag set
		// before the id decides the scene.
		soundManager.playSound(SoundManager.BUTTON_SOUND);
		final int id = v.getId();

		Intent nextIntent = new Intent(this, GMain.class);
		nextIntent.putExtra(GMain.INTENT_KEY_SCENE_REFRESH, true);
		if (id == TSResourceManager.getResourceId(context, "id", "btnHome")) {
			nextIntent.putExtra(GMain.INTENT_KEY_SCENE_ID, GMain.SCENE_MAIN);
		} else if (id == TSResourceManager.getResourceId(context, "id", "btnNext")) {
			TSPreference.getInstance(context);

			nextIntent.putExtra(GMain.INTENT_KEY_SCENE_ID, GMain.SCENE_STUDY);
			nextIntent.putExtra(GMain.INTENT_KEY_STAGE_CHANGE, 1);
			TSPreference.getInstance(context).setGoNextStage(true);
		} else if (id == TSResourceManager.getResourceId(context, "id", "btnRetry")) {
			nextIntent.putExtra(GMain.INTENT_KEY_SCENE_ID, GMain.SCENE_STUDY);
			TSPreference.getInstance(context).setGoNextStage(true);
		}
		startActivity(nextIntent);
		// Finishing keeps the result screen off the back stack once GMain is started.
		finish();
	}

	/**
	 * Does the same navigation as the next button, but plays no sound and leaves the goNextStage
	 * preference unchanged.
	 */
	private void goToNextStage() {
		Intent nextIntent = new Intent(this, GMain.class);
		nextIntent.putExtra(GMain.INTENT_KEY_SCENE_REFRESH, true);
		nextIntent.putExtra(GMain.INTENT_KEY_SCENE_ID, GMain.SCENE_STUDY);

		nextIntent.putExtra(GMain.INTENT_KEY_STAGE_CHANGE, 1);
		startActivity(nextIntent);
		finish();
	}



	AddItemIdVo[] addItemIds;

	/**
	 * Returns only the entries that loadFromIntent marked isAdded, which are the wrong sentences,
	 * in wrongIds order. It needs loadFromIntent to have run first, since addItemIds is null until
	 * then.
	 */
	public ArrayList<AddItemIdVo> getAddIds() {
		ArrayList<AddItemIdVo> returnValue = new ArrayList<AddItemIdVo>();

		for (int i = 0; i < addItemIds.length; i++) {
			if (addItemIds[i].isAdded) {
				returnValue.add(addItemIds[i]);
			}
		}
		return returnValue;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean used = true;

		switch (keyCode) {

		// The volume keys adjust the music stream and show the system volume UI; back only
		// finishes, without launching GMain as the buttons do.
		case KeyEvent.KEYCODE_VOLUME_UP:
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);

			break;
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		default:
			// Keys not handled here fall back to the framework's handling, and its result is
			// returned.
			used = super.onKeyDown(keyCode, event);
			break;
		}
		return used;
	}


	private CommandHandler commandHandler = new CommandHandler();
	boolean billingEnabled = false;

	@Override
	public void onReceivedList(ArrayList<InappProduct> productList,
			int inappAction) {

	}

	/**
	 * For market 5, action 6 is the post-purchase check: an owned product sends the
	 * already-purchased command and clears the lite flag, and otherwise a new purchase query
	 * starts. Any other action on market 5, and only action 5 on other markets, reaches the
	 * purchase confirmation command.
	 */
	@Override
	public void onReceived(int inappAction, InappProduct product) {
		if (TSPreference.getInstance(context).getMarket() == 5) {
			if (inappAction == 6) {
				if (progressDialog != null)
					progressDialog.dismiss();

				if (product.hasPurchase) {
					commandHandler
							.send(new ScoreAlreadyPurchasedCommand(TSScoreActivity.this));
					TSPreference.getInstance(context).setLiteVersion(false, false);
				} else
					queryProductForPurchase();
				return;
			}
		} else if (inappAction != 5) {
			return;
		}

		commandHandler.send(new InappPurchaseConfirmCommand(
				TSScoreActivity.this, product));
	}

	@Override
	public void onError(int errorCode) {

		if (progressDialog != null)
			progressDialog.dismiss();

		commandHandler.send(new MarketErrorCommand(this, errorCode));

		if (billingEnabled) {
			billingEnabled = false;
		}
	}

	@Override
	protected void onDestroy() {
		// The thread is started before super.onDestroy, while the activity and its addItemIds are
		// still in place.
		Thread addSentThread = new AddSentenceThread(this);
		addSentThread.start();

		super.onDestroy();
	}

	Handler handler = new SpeakingAnimHandler(this);


	/**
	 * One entry per listed sentence, built in loadFromIntent; isAdded and isWrong are both true
	 * only for wrong sentences, and both texts are copied from that sentence.
	 */
	public class AddItemIdVo {
		public int id;

		public boolean isAdded;

		public boolean isWrong;

		public String targetText;

		public String userText;

		public AddItemIdVo() {
			isAdded = false;
			isWrong = false;
		}
	}
}
