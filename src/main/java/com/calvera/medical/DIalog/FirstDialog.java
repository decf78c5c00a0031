/*
 * A Dialog built from a caller-chosen layout with agree and decline buttons. Either tap dismisses
 * the dialog and then reports true or false to the listener.
 */
package com.calvera.medical.DIalog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.calvera.medical.R;

/**
 * The course package's agreement, shown before its first use: agreeing or declining is reported
 * to the listener (the caller closes the course on a decline).
 */
public class FirstDialog extends Dialog {

    /**
     * Receives true for agree and false for decline.
     */
    public interface onListener {
        void OnListener(boolean isOK);
    }

    private final int layoutRes;
    private final String packageId;
    private onListener listener;

    public FirstDialog(Context context, int layoutRes, String packageId) {
        super(context, R.style.CustomDialogStyle);
        this.layoutRes = layoutRes;
        this.packageId = packageId;
    }

    public void setListener(onListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutRes);
        TextView agree = findViewById(R.id.first_agree);
        TextView disagree = findViewById(R.id.first_disagree);
        agree.setOnClickListener(v -> answer(true));
        disagree.setOnClickListener(v -> answer(false));
    }

    /**
     * The dialog is dismissed before the listener runs, so the listener can open another dialog or
     * finish the screen without this one still showing.
     */
    private void answer(boolean isOK) {
        dismiss();
        if (listener != null) {
            listener.OnListener(isOK);
        }
    }
}
