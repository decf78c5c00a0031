package com.calvera.medical.widget.diagloag;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The "no listening right" dialog of the old video screens: the course has to be bought, either
 * in the shop (taobao link; gallery()) or by phone (tel; camera()). Each choice closes the
 * dialog.
 */
public class ChoseImageDialog {

	public interface ChooseImgDialogListener {
		void gallery();

		void camera();
	}

	private final AlertDialog mDialog;

	public ChoseImageDialog(Context context, final ChooseImgDialogListener listener, String taobao, String tel) {
		mDialog = new AlertDialog.Builder(context)
				.setTitle("您还没有购买该课程")
				.setItems(new String[] { "去店铺购买 " + taobao, "电话购买 " + tel },
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								if (which == 0) {
									listener.gallery();
								} else {
									listener.camera();
								}
							}
						})
				.setNegativeButton("取消", null)
				.create();
	}

	public void show() {
		mDialog.show();
	}
}
