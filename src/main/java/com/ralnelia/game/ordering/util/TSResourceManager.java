/*
 * Resolves Android resources by their string names at runtime, so callers can pick layouts,
 * drawables and colors without compile-time R references. Most lookups go through getResourceId,
 * which asks Resources.getIdentifier in the app's own package and yields 0 when the name is
 * unknown. getResourseIdByName reaches the same ids by reflecting over the generated R class
 * instead. The two title helpers branch on the game type stored in TSPreference: type 0 defers to
 * MultiLangRcs, and other types map a language index to a title image id or file name.
 */
package com.ralnelia.game.ordering.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.ralnelia.game.ordering.main.TSPreference;

public class TSResourceManager {

	/**
	 * Returns null when the layout name is unknown; otherwise inflates it with no parent view.
	 */
	public static View getLayout(Context con, String r) {
		View contentView = null;
		int resourceId = getResourceId(con, "layout", r);
		// getIdentifier returns 0 when no such resource exists
		if(resourceId > 0){
			// The context must be an Activity, since the inflater is taken from it; any other
			// Context fails this cast.
			contentView = ((Activity)con).getLayoutInflater().inflate(resourceId, null);
		}
		return contentView;
	}

	public static Drawable getDrawable(Context con, int r) {
		return con.getResources().getDrawable(r);
	}

	/**
	 * An unknown name gives id 0, which Resources.getDrawable rejects with a NotFoundException
	 * rather than returning null.
	 */
	public static Drawable getDrawable(Context con, String r) {
		int resourceId = getResourceId(con, "drawable", r);
		return con.getResources().getDrawable(resourceId);
	}

	public static int getDrawableColor(Context con, String colorName) {
		// The color is looked up under the "drawable" resource type, not "color", so the name must
		// resolve there.
		int resourceId = getResourceId(con, "drawable", colorName);
		return con.getResources().getColor(resourceId);
	}

	public static int getResourceId(Context ctx, String type, String name) {
		return ctx.getResources().getIdentifier(name, type, ctx.getPackageName());
	}

	public static int r(Context ctx, String type, String name) {
		return getResourceId(ctx, type, name);
	}


	// Looks up a field of the app's generated R inner class by reflection; -1 if not found
	public static int getResourseIdByName(Context context, String className, String name) {

		String packageName = context.getPackageName();
		Class r = null;
		int id = -1;

		try {
			// R's nested classes such as R$layout or R$drawable are what get scanned here.
			Class[]  classes = java.lang.Class.forName(packageName + ".R").getClasses();

			for (int i = 0; i < classes.length; i++) {
				// For a name like "pkg.R$drawable", the split gives ["pkg.R", "drawable"], and
				// index 1 is compared with className.
				String[] split = classes[i].getName().split("\\$");
				if (split[1].equals(className)) {
					r = classes[i];
					break;
				}
			}

			if (r != null) {
				// R fields are static, so the object passed to getInt is ignored.
				id = r.getField(name).getInt(r);
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}

		// Stays -1 if the nested class or field is missing or any caught reflection error occurs.
		return id;
	}
	

	public static int getMainTitleLangID(Context context, int cur) {
		int res = -1;

		if(TSPreference.getInstance(context).getGameType() == 0) {
			res = MultiLangRcs.getRcsId(context, "drawable", "ts_talkgame_10");
		} else {
			// English is the default, so any cur outside 1 to 10 still yields the English title
			// id.
			res = getResourceId(context, "drawable", "ts_talkgame_eng");
			if(cur == 2) {
				res = getResourceId(context, "drawable", "ts_talkgame_eng");
			}else if( cur == 1){
				res = getResourceId(context, "drawable", "ts_talkgame_kor");
			}else if( cur == 3){
				res = getResourceId(context, "drawable", "ts_talkgame_jpn");
			}else if( cur == 4){
				res = getResourceId(context, "drawable", "ts_talkgame_chn");
			}else if( cur == 5){
				res = getResourceId(context, "drawable", "ts_talkgame_fra");
			}else if( cur == 6){
				res = getResourceId(context, "drawable", "ts_talkgame_deu");
			}else if( cur == 7){
				res = getResourceId(context, "drawable", "ts_talkgame_spa");
			}else if( cur == 8){
				res = getResourceId(context, "drawable", "ts_talkgame_vie");
			}else if( cur == 9){
				res = getResourceId(context, "drawable", "ts_talkgame_ind");
			}else if( cur == 10){
				res = getResourceId(context, "drawable", "ts_talkgame_tha");
			}
		}
		return res;
	}
	
	public static String getMainTitleLangFile(Context context, int cur) {
		String res = "";

		if(TSPreference.getInstance(context).getGameType() == 0) {

			// Both branches add the same MultiLangRcs postfix; for example, cur 3 under a non-zero
			// game type gives "ts_talkgame_jp" plus that postfix plus ".png".
			res = "ts_talkgame_10" + MultiLangRcs.getLangPostFix(context) + ".png";
		} else {

			// Any cur outside 1 to 10 keeps this English file name.
			res = "ts_talkgame_en" + MultiLangRcs.getLangPostFix(context) + ".png";
			if(cur == 2) {
				res = "ts_talkgame_en" + MultiLangRcs.getLangPostFix(context) + ".png";
			}else if( cur == 1){
				res = "ts_talkgame_kr" + MultiLangRcs.getLangPostFix(context) + ".png";
			}else if( cur == 3){
				res = "ts_talkgame_jp" + MultiLangRcs.getLangPostFix(context) + ".png";
			}else if( cur == 4){
				res = "ts_talkgame_cn" + MultiLangRcs.getLangPostFix(context) + ".png";
			}else if( cur == 5){
				res = "ts_talkgame_fra" + MultiLangRcs.getLangPostFix(context) + ".png";
			}else if( cur == 6){
				res = "ts_talkgame_gm" + MultiLangRcs.getLangPostFix(context) + ".png";
			}else if( cur == 7){
				res = "ts_talkgame_spa" + MultiLangRcs.getLangPostFix(context) + ".png";
			}else if( cur == 8){
				res = "ts_talkgame_vie" + MultiLangRcs.getLangPostFix(context) + ".png";
			}else if( cur == 9){
				res = "ts_talkgame_ind" + MultiLangRcs.getLangPostFix(context) + ".png";
			}else if( cur == 10){
				res = "ts_talkgame_tr" + MultiLangRcs.getLangPostFix(context) + ".png";
			}
		}
		return res;
	}

}
