/*
 * Shows one teacher's photo and biography, chosen by the "position" string extra.
 */
package com.calvera.medical.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvera.medical.R;
import com.calvera.medical.activity.base.SchoolActivity;

public class TeacherActivity extends SchoolActivity {
	private String position;
	private TextView tv;
	private ImageView img;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_activity);
		initView();
	}

	private void initView() {
		
		// position stays null when there is no intent, and the equals call below then throws
		// NullPointerException.
		if (getIntent()!=null) {
			position=getIntent().getStringExtra("position");
		}
		
		img=(ImageView)findViewById(R.id.teacher_img);
		tv=(TextView)findViewById(R.id.teacher_text);
		
		// Values are tested in the order "0", "1", "3", "2"; any other value leaves the image and
		// text as the layout defines them.
		if (position.equals("0")) {
			img.setImageResource(R.drawable.zhangboshi1);
			tv.setText("    林教授  中国协和医科大学医学博士，著名医考研究专家、胸心血管外科专家。北京林教授医考中心创始人，北京林教授巡讲团的领军人物。独创了林教授四步应试法、“记忆一三七”规律、林教授科学答题法。考前心理平衡法等诸多行之有效的应试方法。授课风格：实用、风趣、富于感染力。");
		} else if (position.equals("1")) {
			img.setImageResource(R.drawable.luolaoshi);
			tv.setText("    吴文涛  北京林教授巡讲团核心讲师，《林教授医考红宝书》核心编委，讲课特色善于培养考生独立思考能力，以历年考题为轴贯穿各个知识点，课堂充满活力、富有激情、极具感染力，贴近考试，经常对各知识点分析精确到位。");			
		} else if (position.equals("3")) {
			img.setImageResource(R.drawable.lilaoshi);
			tv.setText("    陈志远  北京林教授巡讲团核心讲师，《林教授医考红宝书》编委。具有丰富的考试教学经验，擅长结合考试大纲和命题的规律进行授课。讲课紧扣考点、逻辑性强、条理清晰。课堂力求生动活泼，通俗易懂。善于与学生沟通交流，采用多种方法帮助学员深刻领会考试重点、难点，切实掌握考试要决，提高应试能力。");
		} else if (position.equals("2")) {
			img.setImageResource(R.drawable.huanglaoshi);
			tv.setText("    赵明华    首都医科大学硕士，北京林教授巡讲团核心讲师，实践技能首席讲师，《林教授医考红宝书》编委。讲课把握医考命题规律，深入浅出。把大段枯燥、难懂、难记的医学知识总结成一句话亦或是一首诗，让你在长时间困扰后茅塞顿开。");
		}
	}
}
