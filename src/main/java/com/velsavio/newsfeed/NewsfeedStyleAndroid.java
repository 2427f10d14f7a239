/*
 * Plain public fields with no checks. The board views read them each time their setStyle runs and
 * pass every colour string to Color.parseColor, so a malformed one throws IllegalArgumentException
 * there rather than here.
 */
package com.velsavio.newsfeed;

/**
 * How the board looks. The engine hands one over through {@link Newsfeed#getStyle()}; a new
 * instance is a plain style that draws a white frame, dark buttons and a green Get It Now button.
 * Colours are hex strings as {@link android.graphics.Color#parseColor(String)} reads them.
 */
public class NewsfeedStyleAndroid {

    /** Tells styles apart; a board restyles its views only when this changes. */
    public int styleId = 0;
    /** Rounds the corners of the frame, the image, the video and the buttons. */
    public boolean roundedCorners = false;
    /** Colour of the video's loading and mute icons; empty draws them white. */
    public String videoIconsHexColor = "";

    /**
     * The defaults below are the plain style; changing a field after setStyle has no effect until
     * setStyle runs again.
     */
    public String frameHexColor = "#FFFFFF";
    public String buttonsHexColor = "#37474F";
    public String buttonsTextHexColor = "#FFFFFF";
    public String getItButtonHexColor = "#2E7D32";
    public String arrowsHexColor = "#F57C00";
    public String closeButtonHexColor = "#C62828";
    public String dotsHexColor = "#9E9E9E";
    public String selectedDotHexColor = "#FFFFFF";

    public NewsfeedStyleAndroid() {
    }
}
