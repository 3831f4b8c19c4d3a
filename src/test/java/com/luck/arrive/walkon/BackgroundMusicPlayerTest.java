/*
 * Checks that the shared background player, asked for a second track while the first is still
 * preparing, ends up playing the second. Each URL is registered with the shadow media player so
 * that it prepares after a delay. release() runs after each test to free the singleton's player.
 */
package com.luck.arrive.walkon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import java.lang.reflect.Field;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class BackgroundMusicPlayerTest {

    @After
    public void release() {
        BackgroundMusicPlayer.INSTANCE.release();
    }

    @Test
    public void theNextQuestionsAudioReplacesOneStillLoading() throws Exception {
        String first = "http://localhost/q1.mp3";
        String second = "http://localhost/q2.mp3";
        for (String url : new String[]{first, second}) {
            // Each clip is 10 s long and takes 500 ms to prepare, so the first is still loading
            // when the second play call arrives.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(10_000, 500));
        }

        BackgroundMusicPlayer.INSTANCE.play(first);
        Field field = BackgroundMusicPlayer.class.getDeclaredField("player");
        field.setAccessible(true);
        // Reads the private player by reflection; the field is static, so get takes null.
        MediaPlayer player = (MediaPlayer) field.get(null);
        // as a device's MediaPlayer: calls outside their states throw
        shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        BackgroundMusicPlayer.INSTANCE.play(second);
        // 600 ms passes the 500 ms preparation delay, so the pending preparation completes and
        // playback can start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        assertEquals(DataSource.toDataSource(second), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
    }
}
