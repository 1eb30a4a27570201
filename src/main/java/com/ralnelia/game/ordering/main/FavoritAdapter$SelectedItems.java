package com.ralnelia.game.ordering.main;

public class FavoritAdapter$SelectedItems {
final FavoritAdapter adapter;

FavoritAdapter$SelectedItems(FavoritAdapter adapter, int position, int selVoiceId)
{
	this.adapter	= adapter;
	mItemId		= position;
	mVoiceId	= selVoiceId;
}

public int mItemId;
public int mVoiceId;
}
