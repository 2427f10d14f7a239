/*
 * Drives Newsfeed the way the engine would. Messages are preloaded with generated PNG images, the
 * board is shown as a dialog on a portrait Robolectric activity, and its views are looked up in
 * the latest dialog. Tests cover the loaded message list, which messages may be shown, paging with
 * wraparound, buttons and their engine reports, the rules choosing between video and still image,
 * video fades and opening links. The main looper is idled wherever the board posts work.
 */
package com.velsavio.newsfeed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ObjectAnimator;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.VideoView;

import com.velsavio.engine.Engine;
import com.velsavio.mcservices.R;
import com.velsavio.nativeJNI.cocojava;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The newsfeed board driven as the engine drives it, in portrait. */
@RunWith(RobolectricTestRunner.class)
public class NewsfeedTest {

    private static final String VIDEO = "https://example.com/promo.mp4";
    /**
     * Kept so that tests can pause and stop the activity to close the board.
     */
    private ActivityController<cocojava> controller;
    private Newsfeed newsfeed;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(cocojava.class).setup();
        newsfeed = new Newsfeed();
        // Cleared after the activity is built, so each test sees only its own reports.
        Engine.clear();
    }

    /**
     * Compresses a blank ARGB bitmap to PNG bytes. Its width tells which message's image is on
     * screen.
     */
    private static byte[] png(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private void preload(int id, boolean landscape, String videoURL) {
        // The has-video flag follows videoURL. The width 200 + id makes id 1's image 201 pixels
        // wide, and the button text is "Play " plus the id.
        newsfeed.preloadMessage(id, png(200 + id, 100), landscape, videoURL != null, "t", "d", "Play " + id, "link", videoURL);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends View> T view(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    private static String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * Collects, in order, the message ids the board reported as displayed.
     */
    private static List<Object> displayed() {
        List<Object> ids = new ArrayList<Object>();
        for (Engine.Call call : Engine.calls("NewsfeedView.newsfeedMessageDisplayed")) {
            ids.add(call.arg(0));
        }
        return ids;
    }

    @Test
    public void preloadCountListRemoveAndClear() {
        preload(1, false, null);
        preload(2, false, null);
        // This run is in portrait, so the landscape message is neither counted nor listed.
        // Preloading id 2 again adds no second entry, leaving 2 messages.
        preload(3, true, null);
        preload(2, false, null);
        assertEquals(2, newsfeed.numberLoadedMesssages());
        int[] loaded = newsfeed.getLoadedMessages();
        // Sorted first, since the test does not rely on the order getLoadedMessages returns.
        Arrays.sort(loaded);
        assertArrayEquals(new int[] {1, 2}, loaded);
        newsfeed.removeMessage(1);
        assertArrayEquals(new int[] {2}, newsfeed.getLoadedMessages());
        newsfeed.clearMessages();
        assertEquals(0, newsfeed.numberLoadedMesssages());
        assertEquals(0, newsfeed.getLoadedMessages().length);
    }

    @Test
    public void showBoardShowsFirstMessageOrRefuses() {
        preload(1, false, null);
        // This second preload of id 1, with a 50 pixel image and "Other", is ignored. The board
        // below still shows the 201 pixel image and "Play 1".
        newsfeed.preloadMessage(1, png(50, 50), false, false, "t", "d", "Other", "link", null);
        preload(9, true, null);
        // An empty list, an unknown id and a landscape-only id are all refused, and no dialog is
        // created.
        assertFalse(newsfeed.showBoard(new int[0]));
        assertFalse(newsfeed.showBoard(new int[] {42}));
        assertFalse(newsfeed.showBoard(new int[] {9}));
        assertNull(ShadowDialog.getLatestDialog());

        assertTrue(newsfeed.showBoard(new int[] {1}));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(newsfeed.isShowingNews());
        BitmapDrawable image = (BitmapDrawable) ((ImageButton) view(R.id.newsfeed_media_image_view)).getDrawable();
        assertEquals(201, image.getBitmap().getWidth());
        assertEquals("Play 1", text(R.id.newsfeed_download_button));
        assertEquals("Back to game", text(R.id.newsfeed_back_to_game_button));
        assertEquals("More games", text(R.id.newsfeed_more_games_button));
        ViewGroup dots = view(R.id.newsfeed_dots_layout);
        // A single message gives one selected dot and hides both arrows.
        assertEquals(1, dots.getChildCount());
        assertTrue(dots.getChildAt(0).isSelected());
        assertEquals(View.INVISIBLE, view(R.id.newsfeed_left_arrow).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.newsfeed_right_arrow).getVisibility());
        assertNotNull(Engine.last("NewsfeedActivity.newsfeedBoardWillAppear"));
        assertNotNull(Engine.last("NewsfeedActivity.newsfeedBoardDidAppear"));
        assertEquals(Arrays.<Object>asList(1), displayed());
    }

    @Test
    public void nextAndPreviousWrapAround() {
        preload(1, false, null);
        preload(2, false, null);
        preload(3, false, null);
        assertTrue(newsfeed.showBoard(new int[] {1, 2, 3}));
        assertEquals(View.VISIBLE, view(R.id.newsfeed_right_arrow).getVisibility());
        newsfeed.showNext();
        // The page change is posted, so views are checked only after idling.
        idle();
        ViewGroup dots = view(R.id.newsfeed_dots_layout);
        assertTrue(dots.getChildAt(1).isSelected());
        assertFalse(dots.getChildAt(0).isSelected());
        assertEquals("Play 2", text(R.id.newsfeed_download_button));
        newsfeed.showNext();
        newsfeed.showNext();
        // Starting from message 2, two nexts wrap around to 1 and the previous wraps back to 3.
        // That gives the displayed order 1, 2, 3, 1, 3.
        newsfeed.showPrevious();
        idle();
        assertTrue(dots.getChildAt(2).isSelected());
        assertEquals("Play 3", text(R.id.newsfeed_download_button));
        assertEquals(Arrays.<Object>asList(1, 2, 3, 1, 3), displayed());
    }

    /**
     * Shows message 4 and closes the board by clicking the view with the given id, or by pausing
     * and stopping the activity when id is 0. Will-disappear is reported at once, but
     * did-disappear and the dialog closing happen only after idling.
     */
    private void assertClosedBy(int id) {
        assertTrue(newsfeed.showBoard(new int[] {4}));
        // Cleared so that the last() checks below see only this close.
        Engine.clear();
        if (id != 0) {
            view(id).performClick();
        } else {
            controller.pause().stop();
        }
        assertFalse(newsfeed.isShowingNews());
        assertNotNull(Engine.last("NewsfeedActivity.newsfeedBoardWillDisappear"));
        idle();
        assertNotNull(Engine.last("NewsfeedActivity.newsfeedBoardDidDisappear"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void buttonsReportAndDismiss() {
        preload(4, false, null);
        assertTrue(newsfeed.showBoard(new int[] {4}));
        view(R.id.newsfeed_download_button).performClick();
        view(R.id.newsfeed_media_image_view).performClick();
        // Both the download button and the media image report get-it for message 4.
        assertEquals(2, Engine.calls("NewsfeedActivity.newsfeedMessageGetItPressed").size());
        assertEquals(4, Engine.last("NewsfeedActivity.newsfeedMessageGetItPressed").arg(0));
        view(R.id.newsfeed_more_games_button).performClick();
        assertNotNull(Engine.last("NewsfeedActivity.showMoreGames"));
        assertClosedBy(R.id.newsfeed_close_button);
        assertClosedBy(R.id.newsfeed_back_to_game_button);
        assertClosedBy(R.id.newsfeed_background_button);
        assertClosedBy(0);
    }

    @Test
    public void videoFollowsTheMediaManagersRules() {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 2L << 30 gives 2 GiB of total memory. That is above the 1 GiB required below, so the
        // video may play.
        memory.totalMem = 2L << 30;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        preload(5, false, VIDEO);
        newsfeed.setCanShowVideo(true);
        newsfeed.setVideoMemoryRequirement(1L << 30);
        newsfeed.setVideoCPUCoresRequirement(1);
        newsfeed.setVideoOSRequirement(5, 0, 0);
        assertTrue(newsfeed.showBoard(new int[] {5}));
        VideoView video = view(R.id.newsfeed_video_player_view);
        ShadowVideoView player = shadowOf(video);
        assertEquals(VIDEO, player.getVideoURIString());
        MediaPlayer mediaPlayer = new MediaPlayer();
        player.getOnPreparedListener().onPrepared(mediaPlayer);
        assertTrue(video.isPlaying());
        // The video starts muted at volume 0. The mute view appears only once rendering starts,
        // and each click toggles the volume between 1 and 0.
        assertEquals(0f, shadowOf(mediaPlayer).getLeftVolume(), 0f);
        shadowOf(mediaPlayer).invokeInfoListener(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        View mute = view(R.id.newsfeed_video_mute_view);
        assertEquals(View.VISIBLE, mute.getVisibility());
        mute.performClick();
        assertEquals(1f, shadowOf(mediaPlayer).getLeftVolume(), 0f);
        mute.performClick();
        assertEquals(0f, shadowOf(mediaPlayer).getLeftVolume(), 0f);
        // Pausing the activity stops playback and brings the image back.
        controller.pause();
        assertFalse(video.isPlaying());
        assertEquals(View.VISIBLE, view(R.id.newsfeed_media_image_view).getVisibility());
        newsfeed.dismissBoard();
        idle();

        // 4 GiB is more than the 2 GiB the device reports, so the same message shows only its
        // image.
        newsfeed.setVideoMemoryRequirement(4L << 30);
        assertStillImage();
        newsfeed.setVideoMemoryRequirement(0);
        // Even with no memory requirement, turning video off alone keeps the image.
        newsfeed.setCanShowVideo(false);
        assertStillImage();
    }

    private void assertStillImage() {
        assertTrue(newsfeed.showBoard(new int[] {5}));
        assertEquals(View.VISIBLE, view(R.id.newsfeed_media_image_view).getVisibility());
        // A null video URI means the player was never given the video.
        assertNull(shadowOf((VideoView) view(R.id.newsfeed_video_player_view)).getVideoURIString());
        newsfeed.dismissBoard();
        idle();
    }

    /** A video that played through fades back to its image with the fade-out alone. */
    @Test
    public void finishedVideoFadesBackToTheImage() {
        preload(5, false, VIDEO);
        newsfeed.setCanShowVideo(true);
        assertTrue(newsfeed.showBoard(new int[] {5}));
        VideoView video = view(R.id.newsfeed_video_player_view);
        MediaPlayer mediaPlayer = new MediaPlayer();
        shadowOf(video).getOnPreparedListener().onPrepared(mediaPlayer);
        shadowOf(mediaPlayer).invokeInfoListener(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        // 600 ms lets the fade-in that follows rendering start run to its end before completion is
        // sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        shadowOf(video).getOnCompletionListener().onCompletion(mediaPlayer);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // The player records three fades, the first animating the video view. After completion the
        // image is fully opaque and the video fully transparent.
        List<ObjectAnimator> fades = ReflectionHelpers.getField(view(R.id.newsfeed_video_player), "animations");
        assertEquals(3, fades.size());
        assertSame(video, fades.get(0).getTarget());
        assertEquals(1f, view(R.id.newsfeed_video_image_view).getAlpha(), 0f);
        assertEquals(0f, video.getAlpha(), 0f);
    }

    @Test
    public void openURLStartsAViewIntentOrLogs() {
        Newsfeed.openURL("https://example.com/game");
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/game", intent.getDataString());
        // With activity checking on, starting an activity that nothing handles fails. The
        // unhandled scheme below therefore takes the logging path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Newsfeed.openURL("nothing://handles.this");
        assertTrue(ShadowLog.getLogsForTag("Newsfeed").stream().anyMatch(l -> l.msg.equals("Failed to open message link.")));
    }
}
