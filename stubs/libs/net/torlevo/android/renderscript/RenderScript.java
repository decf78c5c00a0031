/*
 * Stand-in for the player SDK's RenderScript blur (native RenderScript can't run on the JVM): a
 * plain two-pass box blur of the bitmap's pixels.
 */
package net.torlevo.android.renderscript;

import android.graphics.Bitmap;

public final class RenderScript {
    private RenderScript() {
    }

    public static Bitmap blur(Bitmap bitmap, int radius) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int r = Math.max(1, Math.min(radius, 25));
        int[] src = new int[w * h];
        int[] tmp = new int[w * h];
        bitmap.getPixels(src, 0, w, 0, 0, w, h);
        boxPass(src, tmp, w, h, r, true);
        boxPass(tmp, src, w, h, r, false);
        Bitmap out = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        out.setPixels(src, 0, w, 0, 0, w, h);
        return out;
    }

    private static void boxPass(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < len; i++) {
                int a = 0, rr = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int p = horizontal ? in[line * w + k] : in[k * w + line];
                    a += p >>> 24;
                    rr += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                int v = ((a / n) << 24) | ((rr / n) << 16) | ((g / n) << 8) | (b / n);
                if (horizontal) out[line * w + i] = v; else out[i * w + line] = v;
            }
        }
    }
}
