/*
 * Opens the app's launcher activity, lets three seconds of main-looper time pass so a delayed
 * hand-off can run, then opens whatever activity that start requested. For each screen, show()
 * draws the window's decor view into a bitmap and lays the latest showing dialog over it, centred
 * on a dimmed background. It then prints every visible non-empty text depth-first and writes the
 * picture as a PNG under target/screenshots. The server address, screen names, texts and file
 * paths all go to standard output.
 */
package com.solleria.xiaoyao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README's start command: opens the launcher activity with the stand-in server running, lets
 * the splash pass, and prints the screen that shows, its visible texts and a screenshot's path.
 * Run it with: mvn -q -B test -Dtest=StartApp
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        // Printed first so the output records which server the screens below talked to.
        System.out.println("Stand-in company server: " + server().url());
        // The launcher entry is resolved from the package manager instead of a fixed class, so
        // whichever activity the manifest marks as the launcher is the one opened.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // asSubclass throws ClassCastException if the resolved component is not an Activity, so a
        // wrong manifest entry fails here rather than later.
        Activity activity = open(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
        show(activity, "start");
        // This is virtual time on the main looper; every task posted with a delay of up to three
        // seconds runs, without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // When the launcher started nothing, this is null and only the first screen is shown.
        Intent next = nextStarted();
        if (next != null) {
            show(open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next), "next");
        }
    }

    private void show(Activity activity, String name) throws Exception {
        // Pending main-thread work runs first so the sizes read below are settled; createBitmap
        // rejects a zero width or height.
        idle();
        System.out.println("Showing: " + activity.getClass().getSimpleName());
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        printTexts(decor);
        // getLatestDialog can return a dialog that has already been dismissed, hence the isShowing
        // check before drawing it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            View dialogView = dialog.getWindow().getDecorView();
            printTexts(dialogView);
            // Black at alpha 0x66 (about 40%) dims the whole activity picture before the dialog is
            // drawn on top.
            canvas.drawColor(Color.argb(0x66, 0, 0, 0));
            canvas.save();
            // Centres the dialog: at w360dp-h640dp-xxhdpi the decor is 1080x1920, so a 900x600
            // dialog is offset by (90, 660); restore() below undoes the shift.
            canvas.translate((decor.getWidth() - dialogView.getWidth()) / 2f, (decor.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
            canvas.restore();
        }
        // Prefixing the tag keeps the "start" and "next" shots of the two screens apart; the
        // relative path resolves against the working directory.
        File file = new File("target/screenshots/" + name + "-" + activity.getClass().getSimpleName() + ".png").getAbsoluteFile();
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }

    /**
     * Recurses depth-first; a hidden parent returns before its children, so nothing inside an
     * INVISIBLE or GONE group is printed. EditTexts and buttons are TextViews and are printed too.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
