/*
 * A button whose label follows a single flag, isSoundOn. Clicks flip the flag, setInfo sets it
 * together with the callback, and videoChanged clears it, and every path ends in showState so that
 * label and flag always agree.
 */
package com.velsavio.newsfeed.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.velsavio.mcservices.R;

import java.util.concurrent.Callable;

/**
 * Turns the video's sound on and off; it says "Unmute" while the video is muted and "Mute" while
 * the sound is on.
 */
public class NewsfeedMuteButton extends Button {

    private static final String TAG = "Newsfeed";

    private boolean isSoundOn;
    private Callable<Void> callback;

    public NewsfeedMuteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag and label change before the callback runs, and they stay changed even
                // if the callback throws.
                isSoundOn = !isSoundOn;
                showState();
                // Clicks before setInfo still toggle the label; only the callback is skipped.
                if (callback != null) {
                    try {
                        callback.call();
                    } catch (Exception e) {
                        Log.e(TAG, "NewsfeedMuteButton callback failed", e);
                    }
                }
            }
        });
    }

    public void setInfo(int color, boolean isSoundOn, Callable<Void> callback) {
        setTextColor(color);
        this.isSoundOn = isSoundOn;
        this.callback = callback;
        showState();
    }

    /** A new video starts muted. */
    public void videoChanged() {
        isSoundOn = false;
        showState();
    }

    private void showState() {
        setText(isSoundOn ? R.string.newsfeed_mute : R.string.newsfeed_unmute);
    }
}
