/*
 * A Dialog that inflates a caller-chosen layout in onCreate, puts msg into check_msg, and reports
 * a confirm tap to the listener. The dialog does not close itself.
 */
package com.calvera.medical.DIalog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.calvera.medical.R;

/** Tells the user the account is blocked from playing (msg from the server); confirm goes on. */
public class CheckBlackDialog extends Dialog {

    public interface Listener {
        void onConfirm(boolean confirmed);
    }

    /**
     * The layout must contain check_msg and check_confirm, or findViewById returns null and
     * onCreate throws.
     */
    private final int layoutRes;
    private final String msg;
    private Listener listener;

    public CheckBlackDialog(Context context, int layoutRes, String msg) {
        super(context, R.style.CustomDialogStyle);
        this.layoutRes = layoutRes;
        this.msg = msg;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutRes);
        ((TextView) findViewById(R.id.check_msg)).setText(msg);
        // Always passes true, and never dismisses the dialog, so the listener must close it. With
        // no listener, the tap does nothing.
        findViewById(R.id.check_confirm).setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm(true);
            }
        });
    }
}
