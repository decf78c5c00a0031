/*
 * Renders an activity's window, plus any dialog showing over it, into a PNG file. The decor view
 * is drawn into an ARGB_8888 bitmap of its own size, and a showing dialog's window is dimmed in
 * and drawn centred on top. The bitmap is then compressed and written to the file, with parent
 * directories created first.
 */
package com.calvera.medical;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** Screenshots under Robolectric; real pixels need @GraphicsMode(NATIVE). */
public final class Screens {
    /**
     * Private constructor: only the static helper is used.
     */
    private Screens() {}

    /** Draws the window's decor view into a bitmap and writes it as PNG. */
    public static File screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        // Bitmap.createBitmap throws for a zero width or height, so the activity must be laid out
        // before this call.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        // a dialog shows in its own window: drawn over the screen, dimmed behind, centred
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            View top = dialog.getWindow().getDecorView();
            // A dialog window that was never laid out has zero width. It is measured to at most
            // the screen's size and laid out at the origin, so it has a size to centre and draw.
            if (top.getWidth() == 0) {
                top.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.AT_MOST));
                top.layout(0, 0, top.getMeasuredWidth(), top.getMeasuredHeight());
            }
            // 0x66000000 is black at alpha 0x66, about 40%, the dim drawn behind the dialog.
            canvas.drawColor(0x66000000);
            canvas.save();
            // Centring offset: a 1080x1920 screen with an 800x600 dialog translates by (140, 660).
            canvas.translate((root.getWidth() - top.getWidth()) / 2f, (root.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
            // restore undoes the translation, so nothing drawn afterwards is shifted.
            canvas.restore();
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The absolute form gives even a bare file name a parent directory to create.
        file.getAbsoluteFile().getParentFile().mkdirs();
        Files.write(file.toPath(), png.toByteArray());
        return file;
    }
}
