/*
 * Registers a 3000 ms media entry for the video URL with ShadowMediaPlayer, serves a JSON ad
 * naming it and a download URL, points ServerApi at /video, sets the manager's tips and timeout,
 * and asks the manager to show an ad. The activity it starts is captured from the application and
 * built. Four seconds of looper time then play the video past its end, and view 3006 in the end
 * dialog is clicked. Last, the queued DownloadManager request count and whether the activity is
 * finishing are printed.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.tencent.mmm.core.action.ServerApi;
import com.tencent.mmm.video.VideoActivity;
import com.tencent.mmm.video.VideoAdManager;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import stubs.AdServer;

/** Video ads: settings, an ad from the ad server played to its end, the download offered at the end. */
public class VideoExample {

    static void run(Application app, AdServer server) throws Exception {
        String video = server.url("/video/ad.mp4");
        // Robolectric's MediaPlayer plays what it is told about: a 3 s video
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(3000, 0));
        server.serve("/video", "{\"title\":\"示例游戏\",\"video\":\"" + video + "\",\"download_url\":\""
                + server.url("/game.apk") + "\"}");
        ServerApi.serverUrl = server.url("/video");

        VideoAdManager manager = VideoAdManager.getInstance(app);
        manager.getVideoAdSetting().setInterruptsTips("视频还没看完，确定离开吗？").setExtendTips("示例游戏")
                .setVideoLoadTimeoutTime(5);
        manager.showVideoAd(app);
        Intent started = null;
        // Polls up to 100 rounds of 50 ms for the intent the manager starts; if none arrives,
        // started stays null.
        for (int i = 0; i < 100 && started == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(app).getNextStartedActivity();
        }
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, started).setup().get();
        // Four seconds is longer than the 3 s video, so playback completes before the latest
        // dialog is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Dialog end = ShadowDialog.getLatestDialog();
        System.out.println("video: played " + video + " in VideoActivity; at its end the dialog offers the download");
        end.findViewById(3006).performClick();
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        System.out.println("video: download tapped: " + shadowOf(dm).getRequestCount()
                + " APK download queued, screen closing " + activity.isFinishing());
    }
}
