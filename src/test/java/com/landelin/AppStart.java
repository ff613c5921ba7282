/*
 * Builds MainActivity on the stub server, runs its posted start-up work and captures the first
 * screen together with the agreement dialog shown over it. collectTexts walks both window trees
 * depth-first and keeps the non-empty text of each visible TextView. The saved picture is the
 * screen, dimmed by a half-transparent black layer, with the dialog drawn centred on top. Native
 * graphics mode makes these draw calls produce real pixels.
 */
package com.landelin;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start, not a test: opens the app from its launcher on the stub server, prints the texts of
 * the first screen and writes its picture to target/start.png (README has the command).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A condition that is true at once still runs the main looper for 20 ms, so posted
        // start-up work such as showing the dialog takes place.
        idleUntil(() -> true);
        View screen = main.getWindow().getDecorView();
        Dialog agreement = ShadowDialog.getLatestDialog();
        View dialog = agreement.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(screen, texts);
        collectTexts(dialog, texts);
        System.out.println("First screen: " + texts);

        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        screen.draw(canvas);
        // Alpha 128 out of 255 is about half opacity, darkening the screen as it looks behind a
        // dialog.
        canvas.drawARGB(128, 0, 0, 0);
        // Centres the dialog: on a 1080-wide screen a 900-wide dialog is shifted right by (1080 -
        // 900) / 2 = 90.
        canvas.translate((screen.getWidth() - dialog.getWidth()) / 2f, (screen.getHeight() - dialog.getHeight()) / 2f);
        dialog.draw(canvas);
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
    }

    private static void collectTexts(View view, List<String> texts) {
        // A view that is not visible is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
