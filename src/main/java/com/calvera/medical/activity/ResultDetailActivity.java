/*
 * Shows a quiz result screen. The "isSucess" extra chooses between a success panel and a fail
 * panel, and both panels show the score from the "score" extra. Either panel's button closes the
 * screen.
 */
package com.calvera.medical.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calvera.medical.R;
import com.calvera.medical.activity.base.SchoolActivity;

public class ResultDetailActivity extends SchoolActivity implements View.OnClickListener{
	
	private TextView suc_txt,fail_txt;
	private View success_view,fail_view;
	private String isSucess,score;
	private TextView txt_score1,txt_score2;
	/**
	 * Static helper that builds the launch intent; it takes parameters, so the no-argument
	 * getIntent() used in onCreate is still the platform one.
	 */
	public static Intent getIntent(Context context, String isSucess,String score) {
		Intent intent = new Intent(context, ResultDetailActivity.class);
		intent.putExtra("isSucess", isSucess);
		intent.putExtra("score", score);
		return intent;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.result_detail);
		setTitle("答题");
		initView();
		isSucess=getIntent().getStringExtra("isSucess");
		score=getIntent().getStringExtra("score");
		// Only the exact string "fail" shows the fail panel, and any other value shows the success
		// panel; a missing extra is null and equals then throws NullPointerException.
		if (isSucess.equals("fail")) {
			success_view.setVisibility(View.GONE);
			fail_view.setVisibility(View.VISIBLE);
		} else {
			success_view.setVisibility(View.VISIBLE);
			fail_view.setVisibility(View.GONE);
		}
		// Both panels get the text because only one is visible; score "80" shows as "当前得分：80分".
		txt_score1.setText("当前得分："+score+"分");
		txt_score2.setText("当前得分："+score+"分");
		
	}

	private void initView() {
		
		suc_txt=(TextView)findViewById(R.id.suc_txt);
		fail_txt=(TextView)findViewById(R.id.fail_txt);
		success_view=findViewById(R.id.success_view);
		fail_view=findViewById(R.id.fail_view);
		txt_score1=(TextView)findViewById(R.id.txt_score1);
		txt_score2=(TextView)findViewById(R.id.txt_score2);
		
		suc_txt.setOnClickListener(this);
		fail_txt.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// Both result buttons do the same thing: they close the screen.
		switch (v.getId()) {
		case R.id.suc_txt:
			
			finish();
			break;
		case R.id.fail_txt:
			
			finish();
			break;
		default:
			break;
		}
	}

}
