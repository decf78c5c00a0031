/*
 * Builds the "me" tab with account, avatar, download-list, about and logout entries and the app
 * version. onCreateView inflates the views, shows the version name and routes every click to
 * onClick. onResume reads the signed-in user again and sets visibility, the avatar image and the
 * header text. onClick relies on the user field set in those two methods: signed-out users go to
 * LoginActivity from the account, avatar, header and download entries, and signed-in users go to
 * MyInfoActivity or the download list.
 */
package com.calvera.medical.fragment;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvera.medical.R;
import com.calvera.medical.SchoolApp;
import com.calvera.medical.activity.LoginActivity;
import com.calvera.medical.activity.MyInfoActivity;
import com.calvera.medical.activity.WebView_all;
import com.calvera.medical.data.entity.User;
import com.calvera.medical.download.TorlevoDownloadListActivity;
import com.calvera.medical.view.CircleImageView;

import java.io.File;

public class MeFragment extends SchoolFragment implements View.OnClickListener{
	private View view;
	private TextView mAccount,me_loginout,guanyu,mDownloading,txtHeadicon,bbh;
	private CircleImageView img_headicon;
	private User user;
	private TextView line;
	/**
	 * Assigned in onResume just before readImg is called; readImg builds a File from it, which
	 * throws on null.
	 */
	public String filePath;
    /**
     * Keeps the "no" default until onCreateView reads the app-wide value.
     */
    private String if_look = "no" ;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	
	}
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // user is read here and read again in onResume, so the tab follows login and logout.
        user = SchoolApp.getInstance().getUser_2();
        view = inflater.inflate(R.layout.fragment_main_me, container,false);
        mAccount = (TextView) view.findViewById(R.id.me_info);
        guanyu = (TextView) view.findViewById(R.id.guanyu);//关于国家医学考试
        mDownloading = (TextView) view.findViewById(R.id.me_vip);
        img_headicon = (CircleImageView) view.findViewById(R.id.img_headicon);
        bbh = (TextView) view.findViewById(R.id.bbh);
        
     // If the version lookup throws, the error is caught, so the view is still returned and bbh
     // keeps its layout text.
     try {
		getVersionName();
	} catch (Exception e) {
		
		e.printStackTrace();
	}
        
        txtHeadicon = (TextView) view.findViewById(R.id.txt_login);
        me_loginout = (TextView) view.findViewById(R.id.me_loginout);
        line = (TextView) view.findViewById(R.id.line);
        // Read only once, when the view is created; onResume uses it to hide the login prompt for
        // signed-out users when it equals "yes".
        if_look = SchoolApp.getInstance().getIf_look();
        mAccount.setOnClickListener(this);
        mDownloading.setOnClickListener(this);
        txtHeadicon.setOnClickListener(this);
        me_loginout.setOnClickListener(this);
        img_headicon.setOnClickListener(this);
        guanyu.setOnClickListener(this);
        return view;
    }
    
    /**
     * 版本号
     * @throws Exception
     */
    private String getVersionName() throws Exception{
        //获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        //getPackageName()是当前应用的包名
        PackageInfo packInfo = packageManager.getPackageInfo(getActivity().getPackageName(),0);
        // The version name is written into bbh here, which is why onCreateView can ignore the
        // returned string.
        String version = packInfo.versionName;
        bbh.setText(version);
        return version;
    }
	/**
	 * Returns null when the file is missing, and also when BitmapFactory cannot decode it.
	 */
	private Bitmap readImg() {
		Bitmap bm = null;
		File mfile = new File(filePath);
		if (mfile.exists()) {
			bm = BitmapFactory.decodeFile(filePath);
		}
		return bm;
	}
    @Override
    public void onResume() {
    	super.onResume();
		user = SchoolApp.getInstance().getUser_2();
		if (user != null) {
			//已经登录过了，读取外部存储中的头像
			filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/a.png";
			Bitmap bitmap = readImg();
			// A null bitmap leaves the image already in img_headicon, such as the layout default.
			if(bitmap != null){
				img_headicon.setImageBitmap(bitmap);
			}
		} 
		// line is hidden in both branches; only the other three views depend on the login state.
		if(user == null ){
			line.setVisibility(View.GONE);
			me_loginout.setVisibility(View.GONE);
			mDownloading.setVisibility(View.GONE);
			if(if_look.equals("yes")){
				txtHeadicon.setVisibility(View.GONE);
			}else{
				// Signed-out users see this prompt unless if_look is "yes", in which case the
				// whole header text view is hidden instead.
				txtHeadicon.setText("您尚未登录\n 点击登录");
			}
		}else{
			line.setVisibility(View.GONE);
			me_loginout.setVisibility(View.VISIBLE);
			mDownloading.setVisibility(View.VISIBLE);
			txtHeadicon.setText(user.getName());
		}
		
    }

	@Override
	public void onClick(View v) {
		// The avatar, header and account entries act the same way; the download entry differs only
		// in the screen it opens for a signed-in user.
		switch (v.getId()) {
		case R.id.img_headicon:
			if (user == null) {
				Intent intent=new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			} else {
				startActivity(new Intent(getActivity(),MyInfoActivity.class));
			}
			break;
		case R.id.txt_login:
			
			if (user == null) {
				Intent intent=new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			} else {
				startActivity(new Intent(getActivity(),MyInfoActivity.class));
			}
			break;
		case R.id.me_info:
			if (user == null) {
				Intent intent=new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			} else {
				startActivity(new Intent(getActivity(),MyInfoActivity.class));
			}
			break;
		case R.id.me_vip:
			if (user == null) {
				Intent intent=new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			} else {
			    startActivity(new Intent(getActivity(),TorlevoDownloadListActivity.class));
			}
			break;
		case R.id.guanyu:
			// The about page URL is the app.server property, or the default shown, followed by
			// "mweb/".
			Intent intent=new Intent(getActivity(),WebView_all.class);
			intent.putExtra("url", System.getProperty("app.server", "http://www.exam-info.example/") + "mweb/");
			startActivity(intent);
			break;
		case R.id.me_loginout:
			SchoolApp.getInstance().logout(getActivity());
			break;
		}
	}
    
  
}
