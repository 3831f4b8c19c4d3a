/*
 * Checks the sound player over a shadow SoundPool reached by reflection. A play request for a
 * sound not yet loaded waits until the load finishes and then plays once. A loaded sound plays at
 * once, and nothing plays after release. The second test covers a preload still in progress when
 * play is called.
 */
package com.luck.arrive.walkon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.os.Looper;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class RaffleRepositoryTest {
    /**
     * The resource id played throughout; the shadow pool counts playbacks per id.
     */
    private static final int RAW = 0x7f100008;

    @Test
    public void aSoundPlaysOnceLoadedThenAtOnceAndNotAfterRelease() throws Exception {
        RaffleRepository player = new RaffleRepository(RuntimeEnvironment.getApplication());
        Field field = RaffleRepository.class.getDeclaredField("pool");
        field.setAccessible(true);
        ShadowSoundPool pool = shadowOf((SoundPool) field.get(player));

        player.play(RAW);
        // Before the load completes, play has not played anything yet.
        assertEquals(0, pool.getResourcePlaybacks(RAW).size());
        pool.notifyResourceLoaded(RAW, true);
        // Idling runs the load-complete handling, which plays the waiting sound.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pool.getResourcePlaybacks(RAW).size());

        player.playSound(RAW);
        // Now that the sound is loaded, playSound plays it at once, giving a second playback.
        assertEquals(2, pool.getResourcePlaybacks(RAW).size());
        player.release();
        player.play(RAW);
        // After release, play does nothing, so the count stays at 2.
        assertEquals(2, pool.getResourcePlaybacks(RAW).size());
    }

    @Test
    public void aPreloadedSoundPlayedBeforeItIsReadyPlaysOnceLoaded() throws Exception {
        RaffleRepository player = new RaffleRepository(RuntimeEnvironment.getApplication());
        Field field = RaffleRepository.class.getDeclaredField("pool");
        field.setAccessible(true);
        ShadowSoundPool pool = shadowOf((SoundPool) field.get(player));

        player.load(RAW);
        player.play(RAW);
        assertEquals(0, pool.getResourcePlaybacks(RAW).size());
        pool.notifyResourceLoaded(RAW, true);
        shadowOf(Looper.getMainLooper()).idle();
        // Preloading then playing still waits for the load notice, and yields exactly one
        // playback, not one for load and one for play.
        assertEquals(1, pool.getResourcePlaybacks(RAW).size());
    }
}
