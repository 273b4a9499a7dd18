/*
 * Renders the login screen once and saves it as a PNG. setupActivity brings LoginActivity up until
 * it is visible. NATIVE graphics mode makes the drawing produce real pixels, so the decor view is
 * drawn onto a bitmap of its own size.
 */
package dallarex.com.galsafen;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import dallarex.com.galsafen.Login.LoginActivity;

/**
 * Starts the app as its launcher does, LoginActivity in its host, and writes the screen to
 * target/login.png. Run it with `mvn -B test -Dtest=StartApp`; the plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        View screen = Robolectric.setupActivity(LoginActivity.class).getWindow().getDecorView();
        // Bitmap.createBitmap throws for a zero width or height, so the view must already have its
        // size.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/login.png")) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
