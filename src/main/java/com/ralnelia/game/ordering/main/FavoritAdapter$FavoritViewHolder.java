package com.ralnelia.game.ordering.main;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ralnelia.game.ordering.util.TSResourceManager;

public class FavoritAdapter$FavoritViewHolder {
    public View				mView			= null;
    private TextView		userText		= null;
    private TextView		targetText		= null;
    private CheckBox		deleteCheck 	= null;
    private Button			speaker			= null;
    final FavoritAdapter	adapter;
    
    public FavoritAdapter$FavoritViewHolder(FavoritAdapter adapter, View view)
    {
        this.adapter	= adapter;
        mView 		= view;
    }
    
    public TextView getUserText()
    {
        if(userText == null)
        {
        	userText = (TextView)mView.findViewById(TSResourceManager.r(adapter.mContext, "id", "user_text"));
        }
 
        return userText;
    }
    
    public TextView getTargetText()
    {
        if(targetText == null)
        {
        	targetText = (TextView)mView.findViewById(TSResourceManager.r(adapter.mContext, "id", "target_text"));
        }
 
        return targetText;
    }
    
    public CheckBox getDeleteCheck()
    {
        if(deleteCheck == null)
        {
        	deleteCheck = (CheckBox)mView.findViewById(TSResourceManager.r(adapter.mContext, "id", "deleteCheck"));
        }
 
        return deleteCheck;
    }
    
    public	Button getSpeaker()
    {
    	if(speaker == null)
    	{
    		speaker		= (Button)mView.findViewById(TSResourceManager.r(adapter.mContext, "id", "listenBtn"));
    	}
    	
    	return speaker;
    }
}
