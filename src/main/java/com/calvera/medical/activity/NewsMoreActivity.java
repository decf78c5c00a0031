/*
 * Fetches page 1 of news (limit 5) with a POST through xUtils' HttpUtils, parses the "list" array
 * into Teacher objects, and shows their titles in a list. Tapping a row opens NewsWebActivity with
 * that item's id and title. onCreate sets the list's layout animation, then intView starts the
 * request. Results collect in resultv, which TitleAdapter reads directly. A failed request or a
 * JSON error shows a toast saying no news was obtained.
 */
package com.calvera.medical.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.calvera.medical.R;
import com.calvera.medical.activity.base.SchoolActivity;
import com.calvera.medical.data.entity.Teacher;
import com.calvera.medical.fragment.HomeFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsMoreActivity extends SchoolActivity{
	private TextView main_title_mid;
	/**
	 * Parsed items in response order; the adapter reads this list live rather than a copy.
	 */
	private List<Teacher> resultv = new ArrayList<Teacher>();
	private ListView lv_zx_more;
	private HttpUtils utils;
	private RequestParams params1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_more_activity);
		lv_zx_more=(ListView) findViewById(R.id.lv_zx_more);
		
		Animation rowAnim = AnimationUtils.loadAnimation(this, R.anim.list_anim);  
    	LayoutAnimationController rowAnimController = new LayoutAnimationController(rowAnim);
		rowAnimController.setDelay(0.3f);//设置开始动画时间延迟  
		rowAnimController.setOrder(0);
		lv_zx_more.setLayoutAnimation(rowAnimController);
		// This controller is set last, so the set from getListAnim is the one the list uses.
		lv_zx_more.setLayoutAnimation(getListAnim());
		intView();
	}
	
	public void intView(){
		main_title_mid=(TextView) findViewById(R.id.main_title_mid);
		main_title_mid.setText("资讯");
		utils=new HttpUtils();
		params1=new RequestParams();
		params1.addBodyParameter("page","1");
		params1.addBodyParameter("limit","5");
		// The base address comes from the app.server system property, falling back to a built-in
		// default, and the path is appended to it.
		utils.send(HttpRequest.HttpMethod.POST, System.getProperty("app.server", "http://www.exam-school.example/") + "index.php/Home/Index/Index.shtml", params1, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException exception, String msg) {
				System.out.println("请求失败了啦啦啦啦啦");
				Toast.makeText(NewsMoreActivity.this, "暂未获取到新闻", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					// getJSONArray and getString throw when a key is absent. The catch then shows
					// the toast; items parsed so far stay in resultv, but no adapter is set, so
					// nothing is listed.
					JSONObject obj = new JSONObject(responseInfo.result);
					JSONArray jsonArray = obj.getJSONArray("list");
					for (int i = 0; i < jsonArray.length(); i++) {
						Teacher teacher = new Teacher();
						// obj is reused for each element, since the outer object is not needed
						// once the array is read.
						obj = jsonArray.getJSONObject(i);
						teacher.setTitle(obj.getString("title"));
						teacher.setId(obj.getString("id"));
						teacher.setAdd_time(obj.getString("add_time"));
						teacher.setCover_small(obj.getString("cover_small"));
						teacher.setCover_big(obj.getString("cover_big"));
						teacher.setAuthor(obj.getString("author"));
						resultv.add(teacher);
						System.out.println("请求成功了啦啦啦啦啦"+teacher);
					}
					
					// The adapter is created after the loop, so getCount sees every parsed item at
					// once.
					TitleAdapter titleAdapter = new TitleAdapter();
					lv_zx_more.setAdapter(titleAdapter);
					HomeFragment.Utility.setListViewHeightBasedOnChildren(lv_zx_more);
				} 
				catch (JSONException e) {	
					e.printStackTrace();
					Toast.makeText(NewsMoreActivity.this, "暂未获取到新闻", Toast.LENGTH_SHORT).show();
				}
				
			}
		});
	}
	private class TitleAdapter extends BaseAdapter {
		
		@Override
		public int getCount() {
			return resultv.size();
		}

		@Override
		public Teacher getItem(int position) {
			return resultv.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(NewsMoreActivity.this);
			View rowView = convertView;
			final ViewHolder holder;
			// A new row inflates zixun_item and caches its views in a ViewHolder tag. A recycled
			// row takes the cached holder instead of looking the views up again.
			if (rowView == null) {
				rowView = inflater.inflate(R.layout.zixun_item, parent, false);
				holder = new ViewHolder();
				holder.new_rl = (RelativeLayout) rowView.findViewById(R.id.new_rl);
				holder.title = (TextView) rowView.findViewById(R.id.new_zx);
				rowView.setTag(holder);
			} else {
				holder = (ViewHolder) rowView.getTag();
			}
			final Teacher teacher = resultv.get(position);
			holder.title.setText(teacher.getTitle());
			// The listener is replaced on each bind and captures this position's item, so a
			// recycled row opens the item it now shows.
			holder.new_rl.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(NewsMoreActivity.this,NewsWebActivity.class);
					intent.putExtra("id", teacher.getId());
					intent.putExtra("title", holder.title.getText().toString());
					startActivity(intent);
				}
			});
			return rowView;
		}
		
		class ViewHolder {
			TextView title;
			RelativeLayout new_rl;
		}
	}
	
	/**
	 * Each row fades from 0 to 1 over 300 ms while sliding down from one row height above over 500
	 * ms. The 0.2 delay is a fraction of the set's 500 ms duration, so rows start 100 ms apart:
	 * row 0 at 0, row 1 at 100, row 2 at 200.
	 */
	private LayoutAnimationController getListAnim() {
		AnimationSet set = new AnimationSet(true);

		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(300);
		set.addAnimation(animation);

		animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(500);
		set.addAnimation(animation);

		return new LayoutAnimationController(set, 0.2f);
	}
}
