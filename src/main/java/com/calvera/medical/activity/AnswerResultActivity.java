/*
 * Shows the result of a pass test from the boolean extra "isFlag", which is false when missing.
 * When true it shows the success image and title and clears the tips. When false it shows the fail
 * image, a retry message and a note about the 24-hour wait. onCreate reads the flag before
 * initView, because initView branches on it. The close button finishes the activity.
 */
package com.calvera.medical.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvera.medical.R;
import com.calvera.medical.activity.base.SchoolActivity;

/**
 * 通关测试结果页
 */
public class AnswerResultActivity extends SchoolActivity{
	
	private ImageView mImageResult;
	private TextView mTextTitle,mTextTips;
	private Button mBtnClose;
	private boolean isFlag;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.answer_result);
		setTitle("闯关答题");
		isFlag = getIntent().getBooleanExtra("isFlag", false);
		initView();
	}

	private void initView() {
		mImageResult = (ImageView) findViewById(R.id.result_image);
		mTextTitle = (TextView) findViewById(R.id.fail_title);
		mTextTips = (TextView) findViewById(R.id.fail_tips);
		mBtnClose = (Button) findViewById(R.id.btn_close);
		if (isFlag) {
			mImageResult.setBackgroundResource(R.drawable.answer_success);
			mTextTitle.setText("恭喜您通关！");
			mTextTips.setText("");
		}else{
			mImageResult.setBackgroundResource(R.drawable.answer_fail);
			mTextTitle.setText("对不起，您没有通过测试，请继续学习再接再厉！");
			mTextTips.setText("（网络课闯关题设置闯关后24小时后才能闯关，可在24小时内重新巩固相关知识。）");
		}
		mBtnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
