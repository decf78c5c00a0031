/*
 * Stand-in for com.github.wildma:PictureSelector's picker screen (not served): asks the system
 * for one image (ACTION_GET_CONTENT image/*) and returns it as a PictureBean under
 * PictureSelector.PICTURE_RESULT; a cancelled pick returns RESULT_CANCELED.
 */
package com.wildma.pictureselector;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class PictureSelectActivity extends Activity {
    public static final String ENABLE_CROP = "enableCrop";
    private static final int PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        try {
            startActivityForResult(pick, PICK);
        } catch (ActivityNotFoundException e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri uri = data == null ? null : data.getData();
        if (requestCode == PICK && resultCode == RESULT_OK && uri != null) {
            Intent result = new Intent();
            // Unlike the library, which also sets a file path in the result, this stub leaves the
            // path null, so only getUri() carries the picked picture.
            result.putExtra(PictureSelector.PICTURE_RESULT, new PictureBean(null, uri, false));
            setResult(RESULT_OK, result);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
