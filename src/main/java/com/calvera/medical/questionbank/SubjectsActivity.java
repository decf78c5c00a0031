/*
 * Screen that shows one QuestionTowTypeBean passed in the Intent under "TAG_TYPE_BEAN": its title
 * as the header and its children listed by SubjectsAdapter. init calls initData first because
 * initData finds every view and reads the bean. The listeners and the title that init then sets
 * depend on those fields, so reversing the order would leave them null.
 */
package com.calvera.medical.questionbank;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.githang.statusbar.StatusBarCompat;
import com.calvera.medical.R;
import com.calvera.medical.main.QuestionbankpurchasedActivity;
import com.calvera.medical.utils.BaseActivity;

public class SubjectsActivity extends BaseActivity{

    private RecyclerView as_recycler;
    private QuestionTowTypeBean typeBean;
    private TextView as_TextView,tv_opened_questions;
    private ImageView as_backs;

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_subjects;
    }

    @Override
    protected void init() {
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ff6600"));
        initData();

        as_backs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Opens the purchased question bank screen on top of this one without closing it.
        tv_opened_questions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SubjectsActivity.this, QuestionbankpurchasedActivity.class));
            }
        });

        // typeBean is assigned in initData, which has already run at this point.
        as_TextView.setText(typeBean.getTitle());

    }

    public void initData(){
        as_backs = findViewById(R.id.as_backs);
        as_recycler = findViewById(R.id.as_recycler);
        as_TextView = findViewById(R.id.as_TextView);
        tv_opened_questions = findViewById(R.id.tv_opened_questions);

        // Rebuilt through QuestionTowTypeBean.CREATOR. Its Parcel constructor always creates the
        // child list, so getChild below returns a list rather than null.
        typeBean = getIntent().getParcelableExtra("TAG_TYPE_BEAN");
        SubjectsAdapter adapter = new SubjectsAdapter(typeBean.getChild(),this);
        as_recycler.setLayoutManager(new LinearLayoutManager(this));
        as_recycler.setAdapter(adapter);
    }
}
