/*
 * A NewsfeedButton that adds nothing of its own: it only exists as a separate type, with the
 * inherited behaviour and style.
 */
package com.velsavio.newsfeed.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Asks the game to show more games.
 */
public class NewsfeedMoreGamesButton extends NewsfeedButton {

    public NewsfeedMoreGamesButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
