/*
 * Hosts three tab fragments in a pager under a shared title bar, whose right-hand view acts as a
 * login entry while no user is logged in. onCreate reads the "if_look" extra, defaulting to "no",
 * and stores it here and on the app singleton. That flag, together with whether getUser_2 returns
 * a user, decides in showRightView and onTitleChange whether the login text shows, and whether
 * selecting tab 1 opens the login screen. Leaving takes two back presses within 2000 ms, which
 * opens the home screen and ends the process.
 */
package com.calvera.medical.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.calvera.medical.ICallBackComponent;
import com.calvera.medical.R;
import com.calvera.medical.SchoolApp;
import com.calvera.medical.activity.base.SchoolActivity;
import com.calvera.medical.data.entity.User;
import com.calvera.medical.fragment.CurriculumFragmen;
import com.calvera.medical.fragment.HomeFragment;
import com.calvera.medical.fragment.MeFragment;
import com.calvera.medical.tab.SchoolTabPager;
import com.calvera.medical.utils.ImageLoadManager;
import com.calvera.medical.widget.NoScrollViewPager;

import java.util.ArrayList;

public class MainActivity extends SchoolActivity implements ICallBackComponent{
	private User mUser;
	
	private static final int EXIT_LIFECYCLE = 3000;
	
	/**
	 * Time in ms of the last back press that showed the toast; it starts at 0, so the first press
	 * always shows the toast.
	 */
	private long lastBack;
	
	private boolean mInExitLifecycle = false;

	private NoScrollViewPager mViewPager;
	
	private SchoolTabPager mTabPager;
	
	private int mTabPageNum;
	
	private static Handler sHandler = new Handler();
	
	private Runnable mExitTask = new Runnable() {
		public void run() {
			mInExitLifecycle = false;
		}
	};
	
	/**
	 * "yes" lets the user browse without logging in: the login text is hidden and tab 1 does not
	 * open login. Any other value, including the default "no", asks for login.
	 */
	private String if_look="no";

	Intent intent;

	ICallBackComponent mCallbackListener;
	
	View mTitleView;
	TextView mCenterView,mRightView;
	
	
	@TargetApi(Build.VERSION_CODES.KITKAT)
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);	
		ImageLoadManager.instance().clearCache();
		setContentView(R.layout.main);	
		
		if (getIntent()!=null) {
			if_look=getIntent().getStringExtra("if_look");
			// getStringExtra returns null when the extra is absent, so this falls back to "no" and
			// later equals calls never run on null.
			if_look = if_look == null ? "no" :getIntent().getStringExtra("if_look");
		}else{
			if_look="no";
		}
		SchoolApp.getInstance().setIf_look(if_look);
		
		// Read at creation, and again by the tab 1 check below, since a login may come between.
		mUser = SchoolApp.getInstance().getUser_2();
		
		mTitleView = findViewById(R.id.layout);
		mCenterView = (TextView) mTitleView.findViewById(R.id.main_title_mid);
		mRightView = (TextView) mTitleView.findViewById(R.id.main_title_right);
		
		// A tap opens login only when getUser_2 returns null, and finishes this activity so the
		// tabs are not left underneath. With a user logged in, showRightView makes the view
		// unclickable.
		mRightView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				User user = SchoolApp.getInstance().getUser_2();
				if (user==null) {					
						startActivity(new Intent(MainActivity.this,LoginActivity.class));
						finish();
						System.out.println("");
				}
			}
		});
		
		// add current activity to manager
		getApp().addActivity(this);
		// If any step of the tab or pager setup throws, the activity finishes and the login screen
		// opens in its place.
		try{
		mTabPager = (SchoolTabPager) findViewById(R.id.tab_pager);		
		// Insertion order fixes the positions the page listener checks: 0 is HomeFragment, 1 is
		// CurriculumFragmen, 2 is MeFragment.
		mTabPager.addPage(HomeFragment.class, R.string.main_home, -1, R.drawable.main_tab_home);
		mTabPager.addPage(CurriculumFragmen.class, R.string.main_order, -1, R.drawable.main_tab_favor);
		mTabPager.addPage(MeFragment.class, R.string.main_me, -1, R.drawable.main_tab_me);
		
		mViewPager = (NoScrollViewPager) findViewById(R.id.pager);
		mTabPageNum = 3;
		mViewPager.setCurrentItem(0);
		// A limit of mTabPageNum - 1 = 2 pages on each side keeps all three pages alive, so
		// switching tabs does not recreate them.
		mViewPager.setOffscreenPageLimit(mTabPageNum - 1);
		mViewPager.setNoScroll(true);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageSelected(int position) {
				// Static flag, true only while the last page (position 2) is selected.
				ISXUANKE = position==2;
				
				// The last page hides both title views. Other pages show them, then showRightView
				// may hide the right view again when if_look is "yes".
				if(position == 2){
					mCenterView.setVisibility(View.GONE);
					mRightView.setVisibility(View.GONE);
				}else {
					mCenterView.setVisibility(View.VISIBLE);
					mRightView.setVisibility(View.VISIBLE);
					showRightView();
				}
				
				
				int currentItems = mViewPager.getCurrentItem(); 
				
				switch (currentItems){
				
				// With no user logged in and if_look not "yes", login opens on top. The tab itself
				// stays selected.
				case 1://订单
					mUser = SchoolApp.getInstance().getUser_2();
					if(mUser == null && !if_look.equals("yes")){
						startActivity(new Intent(MainActivity.this,LoginActivity.class));
						return ;
					} 
					break;
				default:
					break;
				}
				
			}

			public void onPageScrolled(int arg0, float arg1, int arg2) {}

			public void onPageScrollStateChanged(int state) {}
		});
		}catch (Exception e) {
			e.printStackTrace();
			finish();
			startActivity(new Intent(MainActivity.this,LoginActivity.class));
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Rechecks login on each return to the foreground, so the login text goes away once
		// getUser_2 returns a user.
		showRightView();
	}
	
	/**
	 * There are three cases. No user and if_look "yes" hides the view. No user otherwise shows a
	 * clickable login label on a transparent background. With a user, the text is cleared and
	 * clicks are off, but visibility is left as it was.
	 */
	private void showRightView(){
		if(SchoolApp.getInstance().getUser_2()==null){
			if (if_look.equals("yes")) {
				mRightView.setVisibility(View.GONE);
			}else{
			mRightView.setVisibility(View.VISIBLE);
			mRightView.setText("登录");
			mRightView.setClickable(true);
			mRightView.setBackgroundResource(R.color.transparent);
			}
		}else{
			mRightView.setText("");
			mRightView.setClickable(false);
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		showRightView();
	}
	/**
	 * Reports this activity as the root of its task whatever the real back stack holds.
	 */
	@Override
	public boolean isTaskRoot() {
		return true;
	}


	@Override
	public void onBackPressed() {
		// Example: with lastBack 0, a press at 10000 ms shows the toast and sets lastBack to
		// 10000. A press at 11500 gives a gap of 1500, which is not over 2000, so the app exits. A
		// press at 12500 instead gives 2500 and shows the toast again.
		long curTime = System.currentTimeMillis();
		if(curTime - lastBack > 2000) {
			lastBack = curTime;
			Toast.makeText(this, "再按一次将退出医考课堂", Toast.LENGTH_SHORT).show();
		} else {
			Intent i = new Intent(Intent.ACTION_MAIN);
			i.addCategory(Intent.CATEGORY_HOME);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// The home screen is started in a new task, then System.exit(0) ends the whole
			// process, not just this activity.
			startActivity(i);		
			System.exit(0);
		}
		
	}

	public interface EventHandler {
		void refresh();
	}

	public static ArrayList<EventHandler> HandlerList = new ArrayList<EventHandler>();
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the image cache on destroy, as onCreate does at start.
		ImageLoadManager.instance().clearCache();

	}
	@Override
	public void onAttachFragment(Fragment fragment) {
		
    	try{
    		// Each attached fragment replaces the listener, so it holds the most recently attached
    		// one. A fragment that does not implement ICallBackComponent fails the cast and a
    		// ClassCastException is thrown before super runs.
    		mCallbackListener = (ICallBackComponent) fragment;
    	}catch (Exception e) {
			throw new ClassCastException(fragment.toString()+ "must implement mbtnListener");
		}
		super.onAttachFragment(fragment);
	}
	
	@Override
	public void onTitleChange(String text) {
		// Sets the centre title, then applies the same three login cases as showRightView.
		mCenterView.setText(text);
		if(SchoolApp.getInstance().getUser_2()==null){
			if (if_look.equals("yes")) {
				mRightView.setVisibility(View.GONE);
			}else{
			mRightView.setVisibility(View.VISIBLE);
			mRightView.setText("登录");
			mRightView.setClickable(true);
			mRightView.setBackgroundResource(R.color.transparent);
			}
		}else{
			mRightView.setText("");
			mRightView.setClickable(false);
		}		
	}
	
	public static boolean ISXUANKE = false;
}
