/*
 * Walks the launch chain one activity at a time: each started activity's next started intent
 * becomes the next step, for at most five steps. On the last activity reached, its decor view and
 * any dialog still showing are searched for visible texts. Both are then drawn into one 1080 by
 * 1920 bitmap, with the dialog over a dimming layer.
 */
package com.pelvivel.superpower;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the program as a launcher would, under Robolectric: the launcher activity from the manifest, then each
 * activity it hands on to, with the main looper let run for -Dstart.millis (default 3000) at each step. Prints
 * which activity is shown and the texts on screen (its dialog's too), and saves a PNG of the screen to
 * -Dstart.png (default target/screen.png). Not part of the test suite: run it with the README's command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartProgram {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // If the package declares no launcher activity this is null and the loop does not run at
        // all.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        long millis = Long.getLong("start.millis", 3000L);
        Activity shown = null;
        // The cap of five stops a chain that keeps starting new activities. The walk ends sooner
        // once an activity starts none.
        for (int step = 0; intent != null && step < 5; step++) {
            // The class comes from the intent's component name; asSubclass throws
            // ClassCastException if that class is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            shown = Robolectric.buildActivity(type, intent).setup().get();
            // Lets main looper work posted during start-up run, including delayed work due within
            // millis, so a screen that moves on after a delay does so here.
            ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
            // Takes the next intent this activity started; null ends the walk.
            intent = shadowOf(shown).getNextStartedActivity();
        }
        System.out.println("Activity shown: " + shown.getClass().getName());
        View screen = shown.getWindow().getDecorView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a dialog that is still showing is printed and drawn. A latest dialog that was
        // already dismissed is ignored.
        View dialogView = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
        printTexts("screen", screen);
        if (dialogView != null) {
            printTexts("dialog " + dialog.getClass().getName(), dialogView);
        }
        // The bitmap size is fixed and does not follow the @Config qualifiers; draw lays each view
        // out to exactly this size.
        int width = 1080, height = 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(screen, canvas, width, height);
        if (dialogView != null) {
            // A black layer with alpha 0x99, that is 153 of 255 or about 60 percent, dims the
            // screen before the dialog is drawn on top.
            canvas.drawColor(0x99000000);
            draw(dialogView, canvas, width, height);
        }
        // A relative path resolves against the working directory. FileOutputStream throws if the
        // parent folder does not exist.
        File png = new File(System.getProperty("start.png", "target/screen.png"));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The quality argument does not apply to PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved: " + png.getAbsolutePath());
    }

    /**
     * Measures to exact specs and lays out at the origin before drawing, so a view tree that was
     * never shown on a display still gets the full bitmap size.
     */
    private static void draw(View view, Canvas canvas, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        view.draw(canvas);
    }

    private static void printTexts(String where, View view) {
        System.out.println("Texts on " + where + ":");
        print(view);
    }

    private static void print(View view) {
        // An invisible or gone view ends the walk for its whole subtree, so texts inside hidden
        // containers are not printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped. Buttons and edit fields are TextViews too, so their texts are
        // printed as well.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
