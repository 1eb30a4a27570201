/*
 * Draws the study screen's bottom row: a start button with a skip label, and back and next arrows.
 * Pressing a button swaps it to its "_over" texture. Releasing restores all three textures and
 * acts on whichever button contains the release point, regardless of where the press began. Start
 * replaces the scene with a game, and back and next send moves 0 and 1 to the listener.
 */
package com.ralnelia.game.ordering.dialogs;

import android.view.MotionEvent;

import com.ralnelia.game.ordering.main.GameManager;
import com.ralnelia.game.ordering.util.MultiLangRcs;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

class StudyButtonsLayer extends CCLayer {
    private CCSprite backButton;
    private MoveListener listener = null;
    final GMain main;
    private CCSprite nextButton;
    private CCSprite startButton;

    public StudyButtonsLayer(GMain main) {
        this.main = main;
        setIsTouchEnabled(true);
        this.startButton = TSSCC2DUtil.getScaledSprite("sentecte_notice_start_btn.png");
        float xc = main.winSize.width / 2.0f;
        // The row centre sits at 0.75 of the start button's scaled height. A button 80 units high
        // gives yc 60, so all three buttons share that baseline.
        float yc = (TSSCC2DUtil.getScaledHeight(this.startButton) * 1.5f) / 2.0f;
        this.startButton.setPosition(xc, yc);
        addChild(this.startButton);
        // The font size is 3% of screen width, for example 32.4 on a 1080-wide screen.
        CCLabel label = CCLabel.makeLabel(MultiLangRcs.getString(main.mContext, "skip_study"), "DroidSans", (float) (GameManager.mScreenWidth * 0.03d));
        label.setPosition(xc, yc);
        label.setColor(ccColor3B.ccWHITE);
        addChild(label);
        this.backButton = TSSCC2DUtil.getScaledSprite("sentence_back_btn.png");
        // Each arrow is inset from its screen edge by its own scaled width.
        this.backButton.setPosition(TSSCC2DUtil.getScaledWidth(this.backButton), yc);
        addChild(this.backButton);
        this.nextButton = TSSCC2DUtil.getScaledSprite("sentence_next_btn.png");
        this.nextButton.setPosition(main.winSize.getWidth() - TSSCC2DUtil.getScaledWidth(this.nextButton), yc);
        addChild(this.nextButton);
    }

    @Override
    public void onExit() {
        // onExit cleans up each sprite and drops the sprites and the listener before removing
        // children, so the layer holds no references after leaving the scene.
        if (this.startButton != null) {
            this.startButton.cleanup();
        }
        this.startButton = null;
        if (this.backButton != null) {
            this.backButton.cleanup();
        }
        this.backButton = null;
        if (this.nextButton != null) {
            this.nextButton.cleanup();
        }
        this.nextButton = null;
        this.listener = null;
        removeAllChildren(true);
        super.onExit();
    }

    public void setListener(MoveListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean ccTouchesBegan(MotionEvent event) {
        CGPoint convertedLocation = this.main.mCCDirector.convertToGL(CGPoint.ccp(event.getX(), event.getY()));
        try {
            // The buttons are tested in the order start, back, next. The first hit takes the
            // pressed texture and consumes the touch; a miss goes to the superclass.
            if (this.startButton.getBoundingBox().contains(convertedLocation.x, convertedLocation.y)) {
                this.startButton.setTexture(CCTextureCache.sharedTextureCache().addImage("sentecte_notice_start_btn_over.png"));
                return true;
            } else if (this.backButton.getBoundingBox().contains(convertedLocation.x, convertedLocation.y)) {
                this.backButton.setTexture(CCTextureCache.sharedTextureCache().addImage("sentence_back_btn_over.png"));
                return true;
            } else if (this.nextButton.getBoundingBox().contains(convertedLocation.x, convertedLocation.y)) {
                this.nextButton.setTexture(CCTextureCache.sharedTextureCache().addImage("sentence_next_btn_over.png"));
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.ccTouchesBegan(event);
    }

    @Override
    public boolean ccTouchesEnded(MotionEvent event) {
        try {
            // All textures are reset first so that a press released outside every button still
            // clears its highlight.
            this.startButton.setTexture(CCTextureCache.sharedTextureCache().addImage("sentecte_notice_start_btn.png"));
            this.backButton.setTexture(CCTextureCache.sharedTextureCache().addImage("sentence_back_btn.png"));
            this.nextButton.setTexture(CCTextureCache.sharedTextureCache().addImage("sentence_next_btn.png"));
            CGPoint convertedLocation = this.main.mCCDirector.convertToGL(CGPoint.ccp(event.getX(), event.getY()));
            if (this.startButton.getBoundingBox().contains(convertedLocation.x, convertedLocation.y)) {
                this.main.mSoundManager.playSound(3);
                // every fifth level is a special game
                if (this.main.mGameMain.level % 5 == 0) {
                    this.main.replaceScene(GMain.SCENE_SPECIAL_GAME);
                } else {
                    this.main.replaceScene(GMain.SCENE_NORMAL_GAME);
                }
                return true;
            } else if (this.backButton.getBoundingBox().contains(convertedLocation.x, convertedLocation.y)) {
                this.main.mSoundManager.playSound(3);
                // A tap on back or next is consumed even when no listener is set; only the sound
                // plays.
                if (this.listener == null) {
                    return true;
                }
                this.listener.onMove(0);
                return true;
            } else if (this.nextButton.getBoundingBox().contains(convertedLocation.x, convertedLocation.y)) {
                this.main.mSoundManager.playSound(3);
                if (this.listener == null) {
                    return true;
                }
                this.listener.onMove(1);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.ccTouchesEnded(event);
    }
}
