/*
 * Lists course categories for the signed-in user, fetched directly with an xUtils GET instead of
 * through the task manager. onCreateView hides the list when nobody is signed in; otherwise it
 * sends the user's idu to ioscg2.php under the server named by the app.server system property.
 * onSuccess turns each entry of the "data" array into a ClassItem that holds its bigname and the
 * MyCourse list built from its "subdata". A TitleAdapter reading the shared courseList field then
 * shows one row per category. Tapping a row opens CourseFeeListActivity with that ClassItem.
 */
package com.calvera.medical.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.calvera.medical.R;
import com.calvera.medical.SchoolApp;
import com.calvera.medical.activity.CourseFeeListActivity;
import com.calvera.medical.data.common.BaseData;
import com.calvera.medical.data.entity.ClassItem;
import com.calvera.medical.data.entity.MyCourse;
import com.calvera.medical.data.entity.User;
import com.calvera.medical.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CurriculumFragmen extends SchoolFragment {

	/**
	 * Android re-creates fragments through a public no-argument constructor, so this one has to
	 * stay.
	 */
	public CurriculumFragmen() {
	}

	private View view;
	private ListView list_fragment;
	// 课程
	private MyCourse course;
	// 课程数据
	private List<MyCourse> list_subdata = new ArrayList<MyCourse>();

	private HttpUtils utils;

	private RequestParams params;

	ArrayList<MyCourse> myCourseList = new ArrayList<MyCourse>();

	/**
	 * Stays null until the first successful response and is replaced by a new list on each one.
	 * TitleAdapter reads it for its count, its rows and its clicks.
	 */
	List<ClassItem> courseList;

	CurriculumFragmen curriculumFragment;

	ClassItem classItem;

	private ClassItem mClassItem;

	private List<ClassItem> mCourseList;

	private ScrollView mSc;

	public List<ClassItem> getmCourseList() {
		return mCourseList;
	}

	public void setmCourseList(List<ClassItem> mCourseList) {
		this.mCourseList = mCourseList;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.curriculum_fragment, container, false);
		list_fragment = (ListView) view.findViewById(R.id.list_fragment);
		mSc = (ScrollView) view.findViewById(R.id.sc);

		// 判断是否已经登录
		if (SchoolApp.getInstance().getUser_2() == null) {
			System.out.println("为空!!!!!!!!!!!!!!!!!!!!!!!!");
			// When no user is signed in, no request is sent, so the hidden list never gets an
			// adapter.
			list_fragment.setVisibility(View.GONE);
		} else {
			list_fragment.setVisibility(View.VISIBLE);
			User user = SchoolApp.getInstance().getUser_2();
			// download sends through the utils field, so utils has to be created before download
			// is called.
			utils = new HttpUtils();
			params = new RequestParams();
			params.addQueryStringParameter("idu", user.getIdu());
			// If app.server is unset, the default base URL shown here is used and the script path
			// is appended to it.
			download(System.getProperty("app.server", "http://api.exam-portal.example/") + "appapi/ios/ioscg2.php", params);
			Log.e("TAG", user.getIdu());
			System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!" + user.getIdu());
		}
		return view;

	}

	private void download(String url, RequestParams requestParams) {
		utils.send(HttpRequest.HttpMethod.GET, url, requestParams, new RequestCallBack<String>() {
			public void onStart() {
				super.onStart();
			}

			public void onFailure(HttpException e, String msg) {
				
			}
            // 数据解析在成功那个方法里面
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// 获取json数据，需要使用这个对象来获取
				JSONObject objj;
				try {
					// A body that is not JSON, or that has no "data" array, is caught by the outer
					// catch, so the screen keeps any list it already showed.
					objj = new JSONObject(responseInfo.result);
					// 获取对数据里面的数组对象
					JSONArray jsonArray = objj.getJSONArray("data");
					// 获取数据的长度
					final int size = jsonArray.length();
					new CurriculumFragmen();

					// 新建一个list对象，将数据放进去
					courseList = new ArrayList<ClassItem>();
					// An entry that fails to parse is skipped by the inner catch and the rest are
					// still added. For example, if the second of three entries has no "subdata",
					// courseList ends with two categories.
					for (int i = 0; i < size; i++) {
						try {
							JSONObject item = jsonArray.getJSONObject(i);
							// 获取data里面的大类名字
							final String className = item.getString("bigname");
							JSONArray objArray = item.getJSONArray("subdata");
							System.out.println("请求到的数据是"+objArray+"&^^^^^^^^^^^^^");
							int length = objArray.length();
							// 新建一个ArrayList对象
							ArrayList<MyCourse> myCourseList = new ArrayList<MyCourse>();
							// 用来装大类
							ClassItem classItem = new ClassItem();
							classItem.setBigname(className);

							for (int j = 0; j < length; j++) {
								// 新建一个JSONobject将数组中的数据放进去
								JSONObject obj = objArray.getJSONObject(j);
								// 用course来接数据
								MyCourse course = new MyCourse();
								// optString returns an empty string for a missing key, so a course
								// with absent fields is still added rather than dropping its
								// category.
								course.setCgstate(obj.optString("cgstate"));
								course.setCgstatename(obj.optString("cgstatename"));
								course.setClassName(obj.optString("className"));
								course.setPhref(obj.optString("phref"));
								course.setVhref(obj.optString("vhref"));
								course.setCid(obj.optString("cid"));
								course.setPaperid(obj.optString("paperid"));
								/**
								 * 设置大类的名字，并将课程放到list
								 */
								classItem.setBigname(className);
								myCourseList.add(course);
							}

							// If subdata is empty, the category is still added, with its bigname
							// set before the inner loop.
							classItem.setMyCourse(myCourseList);
							// 再将数据设置给Class班级
							// 将myLIst放进集合数组
							courseList.add(classItem);
							// This runs once per parsed category, so the adapter is re-attached
							// and the height recomputed n times for n categories; the last pass
							// shows all of them.
							TitleAdapter titleAdapter = new TitleAdapter();
							list_fragment.setAdapter(titleAdapter);
							// 解决ListView跟ScrollView嵌套问题
							HomeFragment.Utility.setListViewHeightBasedOnChildren(list_fragment);
							System.out.println("嘿嘿嘿嘿嘿+++++++++++++++++++++++++" + courseList);
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}

			}

		});
	}

	/**
	 * Applies the same visibility rule as onCreateView on the failure path: the list is shown only
	 * for a signed-in user.
	 */
	protected void onRequestFail(BaseData date) {
		super.onRequestFail(date);
		// 判断断网的情况
		// 判断是否已经登录
		if (SchoolApp.getInstance().getUser_2() == null) {
			System.out.println("为空!!!!!!!!!!!!!!!!!!!!!!!!");
			list_fragment.setVisibility(View.GONE);

		} else {
			list_fragment.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * One row per ClassItem in courseList, showing its bigname after a leading space. Each time a
	 * row is bound, the whole courseList is also written to local storage under "list_item".
	 */
	private class TitleAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return courseList.size();
		}

		@Override
		public ClassItem getItem(int position) {
			return courseList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view;
			ViewHolder holder;

			LayoutInflater inflater = LayoutInflater.from(getActivity());
			// 只出现一次view.inflate

			if (convertView == null) {
				// A new row is inflated only when the list offers no recycled view; otherwise the
				// stored ViewHolder is reused.
				view = inflater.inflate(R.layout.list_kt_item, parent, false);
				holder = new ViewHolder();
				holder.name = (TextView) view.findViewById(R.id.text_title);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}
			ClassItem mClassItem = courseList.get(position);
			holder.name.setText(" " + mClassItem.getBigname());
			// A new listener replaces the old one each time a recycled row is bound. The click
			// reads courseList at click time, at the position captured for that bind.
			holder.name.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), CourseFeeListActivity.class);
					ClassItem classItem = courseList.get(position);
					Bundle bundle = new Bundle();
					bundle.putSerializable("classItem", classItem);
					intent.putExtras(bundle);
					// 课程费用详情
					System.out.println("改好了没改好了没改好了没++++++++++++++++++++++++++++++++++++++++++++"
							+ courseList.get(position) + "");
					getActivity().startActivity(intent);
				}
			});
			//写入本地
			Utils.outputStream(getActivity(), courseList, "list_item",true);
			System.out.println("写入课程list_item++++++++++++++++++++++++++++++++++++++++++++" + myCourseList);
			return view;
		}

		class ViewHolder {
			TextView name;
		}
	}
}
