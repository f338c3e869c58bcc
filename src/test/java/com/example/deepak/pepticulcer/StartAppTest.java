/*
 * Follows the launcher path end to end. It resolves the package's launch intent, checks that it
 * targets Welcome_screen, builds that screen, taps Start, and builds MainActivity from the intent
 * that Start recorded. NATIVE graphics mode makes drawing produce real pixels, so snapshot can
 * render each decor view into a bitmap and save it as a PNG.
 */
package com.example.deepak.pepticulcer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** Starts the app as the launcher does, taps Start, and writes target/welcome.png and target/home.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

    @Test
    public void launcherShowsWelcomeAndStartOpensHome() throws Exception {
        // The package manager resolves the activity the manifest declares for launching, so this
        // checks the manifest rather than a hand-made intent.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.example.deepak.pepticulcer");
        assertNotNull(launch);
        assertEquals(Welcome_screen.class.getName(), launch.getComponent().getClassName());

        Activity welcome = Robolectric.buildActivity(Welcome_screen.class, launch).setup().get();
        snapshot(welcome, "welcome.png");
        welcome.findViewById(R.id.start).performClick();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(new ComponentName(welcome, MainActivity.class), next.getComponent());
        // Start must both start home and finish the welcome screen.
        assertTrue(welcome.isFinishing());

        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // line1, the first topic row, must be visible on the home that Start opened.
        assertEquals(View.VISIBLE, home.findViewById(R.id.line1).getVisibility());
        snapshot(home, "home.png");
    }

    private static void snapshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Uses the decor view's laid-out size after setup. A zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and the target directory must
        // already exist or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream(new File("target", name))) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
