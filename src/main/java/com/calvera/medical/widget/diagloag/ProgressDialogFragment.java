/*
 * Builds a non-touch-dismissable progress dialog: onCreateDialog sets up a ProgDialog and applies
 * the title and message from the overridable hooks when they are non-null. Subclasses supply text
 * through getTitle and getMessage, and react to cancellation by overriding onCancel.
 */
package com.calvera.medical.widget.diagloag;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Task支持 cancel事件的dialog
 */
public class ProgressDialogFragment extends SchoolDialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		ProgDialog dialog = new ProgDialog(getBaseActivity());
		Dialog realDialog = dialog.getDialog();
		dialog.setCanceledOnTouchOutside(false);
		
		// With no cancelable flag, no listener is registered, so onCancel is never reached.
		if (isCancelable()) {
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					ProgressDialogFragment.this.onCancel();
				}
			});
		}
		String title = getTitle();
		String message = getMessage();
		if (title != null) {
			dialog.setTitle(title);
		}
		if (message != null) {
			dialog.setProgressMessage(message);
		}

		// The fragment shows the Dialog taken from the ProgDialog, configured above.
		return realDialog;
	}

	protected void onCancel() {

	}

	protected String getTitle() {
		return null;
	}

	protected String getMessage() {
		return null;
	}

}
