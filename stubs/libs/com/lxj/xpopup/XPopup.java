/*
 * Stand-in for XPopup's entry point (com.lxj:xpopup, not served): XPopup.Builder(ctx)
 * .dismissOnTouchOutside(b).asCustom(popup).show().
 */
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

public class XPopup {
    public static class Builder {
        private boolean dismissOnTouchOutside = true;

        /**
         * This stub drops the context; the library's Builder keeps it.
         */
        public Builder(Context context) {
        }

        public Builder dismissOnTouchOutside(boolean value) {
            dismissOnTouchOutside = value;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.setDismissOnTouchOutside(dismissOnTouchOutside);
            return popupView;
        }
    }
}
