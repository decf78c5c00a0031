/*
 * A Dialog built from a caller-chosen layout that shows the unblock message. The unblock button
 * appears only when isUnseal is true. A tap on it posts the phone number to the server again and
 * parses the JSON answer. A failing code shows the server's msg as a toast, every code goes to the
 * listener, and only 200 closes the dialog, with the dismiss listener removed first.
 */
package com.calvera.medical.DIalog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calvera.medical.R;
import com.calvera.medical.utils.Api;
import com.calvera.medical.utils.ToastConfigUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * The second step after a block: shows how the account can be unblocked. Where the server allows
 * it (isUnseal), "unblock" checks the phone with the server again and reports the code it answers
 * (200: the phone may play again).
 */
public class CheckDialog extends Dialog {

    public interface Listener {
        void onResult(int code);
    }

    private final int layoutRes;
    private final String unsealMsg;
    private final boolean isUnseal;
    private final String mobile;
    private Listener listener;

    public CheckDialog(Context context, int layoutRes, String unsealMsg, boolean isUnseal, String mobile) {
        super(context, R.style.CustomDialogStyle);
        this.layoutRes = layoutRes;
        this.unsealMsg = unsealMsg;
        this.isUnseal = isUnseal;
        this.mobile = mobile;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutRes);
        ((TextView) findViewById(R.id.check_msg)).setText(unsealMsg);
        TextView unseal = findViewById(R.id.check_unseal);
        // When isUnseal is false only the close button is visible, so recheck cannot be reached.
        unseal.setVisibility(isUnseal ? View.VISIBLE : View.GONE);
        unseal.setOnClickListener(v -> recheck());
        findViewById(R.id.check_close).setOnClickListener(v -> dismiss());
    }

    private void recheck() {
        OkHttpUtils.post().url(Api.CHECKISBLACK).addParams("mobile", mobile).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure only shows a toast. The listener is not called and the dialog
                // stays open.
                ToastConfigUtils.showToast(getContext(), "网络异常，请稍后重试");
            }

            @Override
            public void onResponse(String response, int id) {
                // The body must be a JSON object; getAsJsonObject throws otherwise.
                JsonObject o = JsonParser.parseString(response).getAsJsonObject();
                // A missing code counts as 0, which the listener receives as a failure. For
                // example, {"code":403,"msg":"x"} shows the toast "x", reports 403 and leaves the
                // dialog open.
                int code = o.has("code") ? o.get("code").getAsInt() : 0;
                if (code != 200 && o.has("msg")) {
                    ToastConfigUtils.showToast(getContext(), o.get("msg").getAsString());
                }
                if (listener != null) {
                    listener.onResult(code);
                }
                // Only code 200 closes the dialog from here. Any other code leaves the user on it
                // to retry or close.
                if (code == 200) {
                    // playing goes on: close without the dismiss listener's finish
                    setOnDismissListener(null);
                    dismiss();
                }
            }
        });
    }
}
