package com.ralnelia.game.ordering.main;

import android.view.View;
import android.widget.Button;

import java.util.ArrayList;

public interface FavoritAdapter$OnDeleteItemCheckedListener {
    public void onCheck(ArrayList<FavoritAdapter$SelectedItems> ids);
    public void onSinglePlay(String[] texts, View view);
    public void onSpeakerAni(Button speaker);
}
