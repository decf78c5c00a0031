/*
 * Shows one news item: reads the "id" and "title" extras, puts the title in the bar, and hands the
 * WebView and id to Http.httpPost to load the content.
 */
package com.calvera.medical.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.calvera.medical.R;
import com.calvera.medical.activity.base.SchoolActivity;
import com.calvera.medical.utils.Http;

public class NewsWebActivity extends SchoolActivity{
	private TextView main_title_mid;
	private WebView wb_news;
	private String id;
	private String title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.news_web_activity);
		super.onCreate(savedInstanceState);
		initView();
	}
	
	private void initView(){
		wb_news=(WebView) findViewById(R.id.wb_news);
		main_title_mid=(TextView) findViewById(R.id.main_title_mid);
		if (getIntent()!=null) {
					// A missing extra comes back as null and is still passed on to setText and
					// httpPost.
					id = getIntent().getStringExtra("id");
					title = getIntent().getStringExtra("title");
					main_title_mid.setText(title);
					System.out.println(title+"____________________");
					System.out.println(id+"^^^^^^^^^^^^^^");
					Http http = new Http();
					http.httpPost(wb_news,id);
		}
	}
}
