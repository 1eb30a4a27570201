/*
 * Builds the result of a purchased-item list request, either from the JSON text the store returns
 * or from a Parcel. The JSON path runs in three steps: parseCommonPdto reads the shared error
 * fields, the "fldval" array supplies the paging values, and each element of "listdata1" becomes
 * one BuyItem. AppStoreBaseActivity reads the parcelled form from its activity result and passes
 * it to onBuyItemList.
 */
package com.peldetra.appstoresdk.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 
 * <pre>
 * 사용자가 구매한 항목 리스트 화면으로 이동된 경우
 * 앱스토어로부터 전송된 값을 받기 위한 클래스 입니다.
 * 
 * @see com.peldetra.appstoresdk.data.BaseResponse
 */
public class BuyItemListResponse extends BaseResponse {

	private static final String logTag = BuyItemListResponse.class.getSimpleName();
	public static final Parcelable.Creator CREATOR = new BuyItemListResponseCreator();

	private int totalCount;
	private boolean nextYn;
	private int nextKey;
	private ArrayList<BuyItem> itemList;

	public BuyItemListResponse() {
	}

	/**
	 * After the base error fields it reads totalCount, nextYn stored as 1 or 0, nextKey, and then
	 * the BuyItem list; this order must stay in step with writeToParcel.
	 */
	public BuyItemListResponse(Parcel in) {
		super(in);
		setTotalCount(in.readInt());
		setNextYn(in.readInt() == 1);
		setNextKey(in.readInt());

		itemList = new ArrayList<BuyItem>();
		in.readTypedList(itemList, BuyItem.CREATOR);
	}

	/**
	 * Null or empty text sets NET00000, and any exception during parsing sets JSON0000. An object
	 * with no keys, such as "{}", parses nothing, so errorCode stays null and itemList stays null.
	 */
	public BuyItemListResponse(String buyItemListResponse) {
		if (buyItemListResponse != null && !buyItemListResponse.isEmpty()) {
			try {
				JSONObject jsonObject = new JSONObject(buyItemListResponse);
				if (!(jsonObject.names() == null)) {
					super.parseCommonPdto(jsonObject);
					parseFieldValues(jsonObject);
					parseItemList(jsonObject);
				}

			} catch (Exception e) {
				setErrorCode("JSON0000");
				setErrorMsg("구문분석 오류가 발생했습니다. 잠시후 시도해 주세요.");
				e.printStackTrace();
			}
		} else {
			setErrorCode("NET00000");
			setErrorMsg("네트워크에 문제가 있습니다. 잠시후 시도해 주세요.");
		}
	}

	/**
	 * Every fldval entry overwrites all three values, so with several entries the last one wins.
	 * The fallbacks are: a missing totcount gives 0, a missing nextYn gives false, and a nextKey
	 * that is missing or not an integer gives 1. For example, "12" gives 12 and "abc" gives 1. An
	 * nextYn of "y" counts as true.
	 */
	private void parseFieldValues(JSONObject jsonObject) {
		try {
			JSONArray fldvalArray = jsonObject.getJSONArray("fldval");
			Log.d(logTag, "fldval Length = " + fldvalArray.length());
			for (int i = 0; i < fldvalArray.length(); i++) {
				JSONObject fldvalJsonObject = fldvalArray.getJSONObject(i);

				try {
					setTotalCount(fldvalJsonObject.getInt("totcount"));
				} catch (JSONException e) {
					setTotalCount(0);
					e.printStackTrace();
				}

				try {
					setNextYn(fldvalJsonObject.getString("nextYn").equalsIgnoreCase("Y"));
				} catch (JSONException e) {
					setNextYn(false);
					e.printStackTrace();
				}

				try {
					setNextKey(Integer.parseInt(fldvalJsonObject.getString("nextKey")));
				} catch (NumberFormatException e) {
					setNextKey(1);
					e.printStackTrace();
				} catch (JSONException e) {
					setNextKey(1);
					e.printStackTrace();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * itemList is created only when "listdata1" is present; without that key getItemList returns
	 * null. An element that is not an object ends the loop, and the items read before it are kept.
	 */
	private void parseItemList(JSONObject jsonObject) {
		try {
			JSONArray listdata1JsonArray = jsonObject.getJSONArray("listdata1");
			itemList = new ArrayList<BuyItem>();
			for (int i = 0; i < listdata1JsonArray.length(); i++) {
				JSONObject itemJsonObject = listdata1JsonArray.getJSONObject(i);

				BuyItem buyItem = new BuyItem();
				buyItem.parseJsonObject(itemJsonObject);

				itemList.add(buyItem);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public ArrayList<BuyItem> getItemList() {
		return itemList;
	}

	/**
	 * <p>
	 * 
	 * <pre>
	 * 다음 페이지의 첫 번째 키값을 구합니다.
	 * 
	 * @return 다음 페이지의 첫번째 키값을 반환합니다.
	 */
	public int getNextKey() {
		return nextKey;
	}

	/**
	 * <p>
	 * 
	 * <pre>
	 * 전체 항목리스트 개수를 구합니다.
	 * 
	 * @return 전체 항목리스트 개수를 반환합니다.
	 */
	public int getTotalCount() {
		return totalCount;
	}

	/**
	 * 
	 * @return 응답의 nextYn 값이 "Y" 인지 여부를 반환합니다.
	 */
	public boolean isNextYn() {
		return nextYn;
	}

	public void setNextKey(int nextKey) {
		this.nextKey = nextKey;
	}

	public void setNextYn(boolean nextYn) {
		this.nextYn = nextYn;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
		out.writeInt(getTotalCount());
		out.writeInt(isNextYn() ? 1 : 0);
		out.writeInt(getNextKey());
		out.writeTypedList(itemList);
	}
}
