package com.calvera.medical;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** Screenshots under Robolectric; real pixels need @GraphicsMode(NATIVE). */
public final class Screens {
    private Screens() {}

    /** Draws the window's decor view into a bitmap and writes it as PNG. */
    public static File screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        file.getAbsoluteFile().getParentFile().mkdirs();
        Files.write(file.toPath(), png.toByteArray());
        return file;
    }
}
