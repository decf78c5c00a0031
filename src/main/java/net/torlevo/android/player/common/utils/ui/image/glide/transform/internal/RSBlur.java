/*
 * Blurs a bitmap by handing it and the radius straight to RenderScript.blur and returning its
 * result.
 */
package net.torlevo.android.player.common.utils.ui.image.glide.transform.internal;

import android.graphics.Bitmap;

import net.torlevo.android.renderscript.RenderScript;

public class RSBlur {
    /**
     * Anything RenderScript.blur throws reaches the caller unchanged, with no catch or fallback
     * here.
     */
    public static Bitmap blur(Bitmap bitmap, int radius) throws Throwable{
        return RenderScript.blur(bitmap, radius);
    }
}
