/*
 * Builds the cocos2d scene for each screen and routes pause, timer and hint commands and voice
 * playback for it. createScene stores each screen layer on GMain fields, and setCommander later
 * drives those same fields. soundPlay reports completion through a Handler.Callback.
 */
package com.ralnelia.game.ordering.dialogs;

import android.os.Handler;
import android.os.Message;

import com.ralnelia.game.ordering.database.FileSystem;
import com.ralnelia.game.ordering.main.GameManager;
import com.ralnelia.game.ordering.util.MultiLangRcs;
import com.ralnelia.game.ordering.util.TSGameBGMPlayer;
import com.ralnelia.game.ordering.view.TSLanguageSelDialog;
import com.ralnelia.game.ordering.vo.PronounceData;
import com.ralnelia.game.ordering.vo.Sentence;

import java.util.ArrayList;

import org.cocos2d.layers.CCScene;

class SceneCommander implements GameCommander {
    CCScene scene;
    int level;
    int sceneType;
    final GMain main;
    int category;

    /**
     * Holds the ids recorded by recordId, each followed by a semicolon, for example "3;12;".
     */
    StringBuffer usedIds;

    boolean hintShown;
    boolean mIsWrongAnswer;
    boolean mIsWordClearing;

    /**
     * Created on the first createScene call. It is then re-added to every scene this commander
     * builds.
     */
    MainBgLayer backgroundLayer;

    public ArrayList<Sentence> sentences;

    public ArrayList<PronounceData> pronounceData;
    /**
     * Starts at 1. PauseMuteRunnable skips its automatic pause while this value is 2 or 3.
     */
    int gameStatus;
    int gameMode;
    /**
     * Set by soundPlay before playback starts. It is 0 for a single play, otherwise the sound
     * preference minus one.
     */
    int repeatsLeft;

    public SceneCommander(GMain main, int sceneType) {
        this.main = main;
        this.category = 0;
        this.usedIds = new StringBuffer();
        this.hintShown = false;
        this.backgroundLayer = null;
        this.sentences = new ArrayList<>();
        this.pronounceData = new ArrayList<>();
        this.gameStatus = 1;
        this.sceneType = sceneType;
        // The first scene is built inside the constructor, so every field above must be set before
        // this call.
        createScene(this.sceneType);
    }

    public void recordId(int id) {
        // The leading semicolon forces a delimiter on both sides of the match. With "3;12;", id 12
        // finds ";12;" in ";3;12;" and nothing is appended. Id 2 searches for ";2;", which "12;"
        // cannot match, so "2;" is appended. Duplicates are never stored.
        if ((";" + this.usedIds).indexOf(";" + id + ";") < 0) {
            this.usedIds.append(id);
            this.usedIds.append(";");
        }
    }

    public void setGameStatus(int gameStatus) {
        GameManager.e("setGameStatus() : " + gameStatus);
        this.gameStatus = gameStatus;
    }

    public void setGameMode(int gameMode) {
        this.gameMode = gameMode;
    }

    public CCScene getScene(boolean reCreate) {
        // With reCreate false, the last built scene is returned, which is null if that build
        // failed. With true, a fresh scene of the current type replaces it.
        return !reCreate ? this.scene : createScene(this.sceneType);
    }

    public CCScene createScene(int sceneType) {
        try {
            // The type is stored first so that getScene(true) later rebuilds the same screen.
            this.sceneType = sceneType;
            this.scene = CCScene.node();
            if (this.backgroundLayer == null) {
                this.backgroundLayer = new MainBgLayer(this.main);
            }
            this.scene.addChild(this.backgroundLayer);
            // Main, category and stage restore the music; study, both games and ranking mute it.
            // An unlisted type yields a scene containing only the background.
            switch (sceneType) {
                case GMain.SCENE_MAIN:
                    setBgmVolume(TSGameBGMPlayer.VOLUME_RESTORE);
                    this.backgroundLayer.setBackground(0);
                    // Title, BGM, menu and stage-title layers are created once, kept on GMain, and
                    // re-initialised on each reuse. The other layers are constructed anew for
                    // every scene.
                    if (this.main.mMainTitleLayer == null) {
                        this.main.mMainTitleLayer = this.main.new MainTitleLayer();
                    }
                    this.main.mMainTitleLayer.init();
                    this.scene.addChild(this.main.mMainTitleLayer);
                    if (this.main.mBGMLayer == null) {
                        this.main.mBGMLayer = new BGMLayer(this.main);
                    }
                    this.main.mBGMLayer.init();
                    this.scene.addChild(this.main.mBGMLayer);
                    this.main.mFULLVersionLayer = new FULLVersionLayer(this.main);
                    this.scene.addChild(this.main.mFULLVersionLayer);
                    this.main.mMainAniLayer = new MainAniLayer(this.main);
                    this.scene.addChild(this.main.mMainAniLayer);
                    if (this.main.mMainMenuLayer == null) {
                        this.main.mMainMenuLayer = this.main.new MainMenuLayer();
                    }
                    this.main.mMainMenuLayer.init();
                    this.scene.addChild(this.main.mMainMenuLayer);
                    break;
                case GMain.SCENE_CATEGORY:
                    setBgmVolume(TSGameBGMPlayer.VOLUME_RESTORE);
                    this.backgroundLayer.setBackground(1);
                    if (this.main.mMainTitleLayer == null) {
                        this.main.mMainTitleLayer = this.main.new MainTitleLayer();
                    }
                    this.main.mMainTitleLayer.init();
                    this.scene.addChild(this.main.mMainTitleLayer);
                    if (this.main.mBGMLayer == null) {
                        this.main.mBGMLayer = new BGMLayer(this.main);
                    }
                    this.main.mBGMLayer.init();
                    this.scene.addChild(this.main.mBGMLayer);
                    this.main.mFULLVersionLayer = new FULLVersionLayer(this.main);
                    this.scene.addChild(this.main.mFULLVersionLayer);
                    if (this.main.mCategoryMenuLayer == null) {
                        this.main.mCategoryMenuLayer = new CategoryMenuLayer(this.main);
                    }
                    this.main.mCategoryMenuLayer.init();
                    this.scene.addChild(this.main.mCategoryMenuLayer);
                    break;
                case GMain.SCENE_STAGE:
                    setBgmVolume(TSGameBGMPlayer.VOLUME_RESTORE);
                    this.backgroundLayer.setBackground(1);
                    this.main.mFULLVersionLayer = new FULLVersionLayer(this.main);
                    this.scene.addChild(this.main.mFULLVersionLayer);
                    // The stage title is added only when the stored database version is 5 or
                    // higher.
                    if (this.main.mPrefer.getDBVersion() >= 5) {
                        if (this.main.mStageTitleLayer == null) {
                            this.main.mStageTitleLayer = new StageTitleLayer(this.main);
                        }
                        this.main.mStageTitleLayer.init();
                        this.scene.addChild(this.main.mStageTitleLayer);
                    }
                    this.main.mStageBottomLayer = new StageBottomLayer(this.main);
                    this.scene.addChild(this.main.mStageBottomLayer);
                    // The list layer is given the bottom layer, so the bottom layer has to be
                    // built first.
                    this.main.mStageListLayer = new StageListLayer(this.main, this.main.mStageBottomLayer);
                    this.scene.addChild(this.main.mStageListLayer);
                    break;
                case GMain.SCENE_STUDY:
                    setBgmVolume(TSGameBGMPlayer.VOLUME_MUTE);
                    this.backgroundLayer.setBackground(1);
                    // The study screen uses this commander's level, whereas the normal game uses
                    // mGameMain.level.
                    this.main.mGameInfoLayer = new GameInfoLayer(this.main, this.level);
                    this.main.mGameInfoLayer.setUserText(MultiLangRcs.getString(this.main.mContext, "study_info_str"));
                    this.scene.addChild(this.main.mGameInfoLayer);
                    // Flings on the card list are reported to the info layer, and the study
                    // buttons forward their back and next moves to the list.
                    this.main.mStudyCardListLayer = new StudyCardListLayer(this.main, this);
                    this.main.mStudyCardListLayer.setOnFlingListener(this.main.mGameInfoLayer);
                    this.scene.addChild(this.main.mStudyCardListLayer);
                    StudyButtonsLayer studyButtonsLayer = new StudyButtonsLayer(this.main);
                    studyButtonsLayer.setListener(this.main.mStudyCardListLayer);
                    this.scene.addChild(studyButtonsLayer);
                    break;
                case GMain.SCENE_NORMAL_GAME:
                    setBgmVolume(TSGameBGMPlayer.VOLUME_MUTE);
                    this.backgroundLayer.setBackground(1);
                    this.main.mGameInfoLayer = new GameInfoLayer(this.main, this.main.mGameMain.level);
                    // If mGameMain has no sentences, get(0) throws here, and the catch below turns
                    // that into a null scene.
                    this.main.mGameInfoLayer.setUserText(this.main.mGameMain.sentences.get(0).getUserText());
                    this.scene.addChild(this.main.mGameInfoLayer);
                    this.main.mHintBoxLayer = new HintBoxLayer(this.main, this);
                    this.scene.addChild(this.main.mHintBoxLayer);
                    this.main.mNormalGameLayer = new NormalGameLayer(this.main, this);
                    this.scene.addChild(this.main.mNormalGameLayer);
                    this.main.mGameOptionButton = new GameOptionButton(this.main, this, 0);
                    this.scene.addChild(this.main.mGameOptionButton);
                    break;
                case GMain.SCENE_SPECIAL_GAME:
                    setBgmVolume(TSGameBGMPlayer.VOLUME_MUTE);
                    this.backgroundLayer.setBackground(2);
                    this.main.mSpecialGameLayer = new SpecialGameLayer(this.main, this);
                    this.scene.addChild(this.main.mSpecialGameLayer);
                    break;
                case GMain.SCENE_RANKING:
                    setBgmVolume(TSGameBGMPlayer.VOLUME_MUTE);
                    this.backgroundLayer.setBackground(1);
                    this.main.mRankingLayer = new ProfileLayer(this.main);
                    this.scene.addChild(this.main.mRankingLayer);
                    break;
            }
            return this.scene;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void setBgmVolume(int volume) {
        TSGameBGMPlayer.getInstance(this.main.mContext).setVolume(volume);
    }

    @Override
    public void setCommander(int type) {
        switch (type) {
            // A pause happens only when no pause layer exists, so repeated pause commands are
            // ignored. It stops the timer, adds the overlay and disables touch on each game layer
            // present.
            case COMMAND_PAUSE:
                if (this.main.mGamePauseLayer == null) {
                    if (this.main.mGameInfoLayer != null) {
                        this.main.mGameInfoLayer.pauseTimer();
                    }
                    this.main.mGamePauseLayer = new GamePauseLayer(this.main, this);
                    this.scene.addChild(this.main.mGamePauseLayer);
                    if (this.main.mNormalGameLayer != null) {
                        this.main.mNormalGameLayer.setTouchLock();
                    }
                    if (this.main.mSpecialGameLayer != null) {
                        this.main.mSpecialGameLayer.setTouchLock();
                    }
                    if (this.main.mGameInfoLayer != null) {
                        this.main.mGameInfoLayer.setIsTouchEnabled(false);
                    }
                    if (this.main.mGameOptionButton != null) {
                        this.main.mGameOptionButton.setIsTouchEnabled(false);
                    }
                    if (this.main.mHintBoxLayer != null) {
                        this.main.mHintBoxLayer.setIsTouchEnabled(false);
                        return;
                    }
                    return;
                }
                return;
            case COMMAND_RESUME:
                if (this.main.mGamePauseLayer != null) {
                    // Clearing the field lets a later pause create a new overlay. Each layer that
                    // was locked has its touch re-enabled, and the timer resumes.
                    this.scene.removeChild(this.main.mGamePauseLayer, true);
                    this.main.mGamePauseLayer = null;
                    if (this.main.mGameOptionButton != null) {
                        this.main.mGameOptionButton.setIsTouchEnabled(true);
                    }
                    if (this.main.mGameInfoLayer != null) {
                        this.main.mGameInfoLayer.resumeTimer();
                    }
                    if (this.main.mNormalGameLayer != null) {
                        this.main.mNormalGameLayer.setTouchRelease();
                    }
                    if (this.main.mSpecialGameLayer != null) {
                        this.main.mSpecialGameLayer.setTouchRelease();
                    }
                    if (this.main.mGameInfoLayer != null) {
                        this.main.mGameInfoLayer.setIsTouchEnabled(true);
                    }
                    if (this.main.mGameOptionButton != null) {
                        this.main.mGameOptionButton.setIsTouchEnabled(true);
                    }
                    if (this.main.mHintBoxLayer != null) {
                        this.main.mHintBoxLayer.setIsTouchEnabled(true);
                        return;
                    }
                    return;
                }
                return;
            // The three timer commands do nothing while mGameInfoLayer is null.
            case COMMAND_DECREASE_TIME:
                if (this.main.mGameInfoLayer != null) {
                    this.main.mGameInfoLayer.decTimer();
                    return;
                }
                return;
            case COMMAND_STOP_TIME:
                if (this.main.mGameInfoLayer != null) {
                    this.main.mGameInfoLayer.pauseTimer();
                    return;
                }
                return;
            case COMMAND_RESUME_TIME:
                if (this.main.mGameInfoLayer != null) {
                    this.main.mGameInfoLayer.resumeTimer();
                    return;
                }
                return;
            case COMMAND_HINT_NUMBER:
                // Each hint command sets hintShown on mGameMain, not necessarily on this instance.
                // It acts only while mNormalGameLayer is non-null.
                if (this.main.mNormalGameLayer != null) {
                    this.main.mGameMain.hintShown = true;
                    this.main.mNormalGameLayer.showHintNum();
                    return;
                }
                return;
            case COMMAND_HINT_AUTO:
                if (this.main.mNormalGameLayer != null) {
                    this.main.mGameMain.hintShown = true;
                    this.main.mNormalGameLayer.showHintAuto();
                    return;
                }
                return;
            case COMMAND_HINT_SPEAKER:
                if (this.main.mNormalGameLayer != null) {
                    this.main.mGameMain.hintShown = true;
                    this.main.mNormalGameLayer.showSpeaker();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void soundPlay(int index, int nSpeakType, Handler.Callback callback) {
        // Languages are numbered from 1, so target language 1 checks mLangVoiceFiles[0].
        if (TSLanguageSelDialog.checkSize(this.main.mContext, FileSystem.mLangVoiceFiles[this.main.mPrefer.getTargetLanguage() - 1])) {
            // Speak type 0 leaves no repeats. Any other type uses the sound preference, so a
            // preference of 3 gives repeatsLeft 2.
            if (nSpeakType == 0) {
                this.repeatsLeft = 0;
            } else {
                this.repeatsLeft = this.main.mPrefer.getSoundValue() - 1;
            }
            if (this.sentences != null) {
                // The listener is installed before playVoice so that this clip's end reaches the
                // callback with its sentence index. The index must be a valid position in
                // sentences.
                this.main.mPlayer.setOnCompletionListener(new VoiceCompletionListener(this, index, callback));
                this.main.mPlayer.playVoice(this.sentences.get(index).getVoiceFile());
                if (this.main.mStudyCardListLayer != null) {
                    this.main.mStudyCardListLayer.playSpeaker(index);
                }
            }
            return;
        }
        // voice files are missing: report the sentence as finished
        Message msg = new Message();
        // When the callback is a GameLayerMessageHandler, what 1 advances the word index and hides
        // the combo layer after two seconds.
        msg.what = 1;
        callback.handleMessage(msg);
    }
}
