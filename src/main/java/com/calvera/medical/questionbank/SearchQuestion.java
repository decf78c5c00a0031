/*
 * Screen that shows search results handed over in its launching Intent: the result list under
 * "SEARCH_LIST" and the query under "SEARCH_CONTENT". init sets the status bar colour, finds the
 * views and wires the back button and the link to QuestionbankpurchasedActivity, then calls
 * initSearch last. initSearch shows either an empty-state view with a toast or a SearchAdapter
 * list, never both.
 */
package com.calvera.medical.questionbank;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.githang.statusbar.StatusBarCompat;
import com.calvera.medical.R;
import com.calvera.medical.main.QuestionbankpurchasedActivity;
import com.calvera.medical.utils.BaseActivity;

import java.util.List;

public class SearchQuestion extends BaseActivity{

    private RecyclerView search_recycler;
    private LinearLayout search_null;
    private List<SearchBean.SearchTwoBean> searchBean;
    private ImageView sq_back;
    private String searchContext;
    private TextView tv_opened_questioned;

    @Override
    protected int setLayoutResID() {
        return R.layout.search_question;
    }

    @Override
    protected void init() {
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ff6600"));
        search_recycler = findViewById(R.id.search_recycler);
        search_null = findViewById(R.id.search_null);
        tv_opened_questioned = findViewById(R.id.tv_opened_questioned);
        sq_back = findViewById(R.id.sq_back);
        sq_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes this screen and returns to whatever launched it.
                finish();
            }
        });

        tv_opened_questioned.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SearchQuestion.this, QuestionbankpurchasedActivity.class));
            }
        });

        // Runs after the views are found, because it toggles search_null and search_recycler.
        initSearch();
    }

    public void initSearch(){
        // Each element is rebuilt through SearchTwoBean.CREATOR. The launching Intent must include
        // this extra, since its size is read right away.
        searchBean = getIntent().getParcelableArrayListExtra("SEARCH_LIST");
        // Passed unchanged to SearchAdapter. Its highlighting reads the first and last character,
        // so the query must be non-empty whenever there are results.
        searchContext = getIntent().getStringExtra("SEARCH_CONTENT");

        // An empty list shows the placeholder and a short toast. Otherwise the list is shown and
        // the placeholder hidden, so exactly one of the two is visible.
        if (searchBean.size() == 0){
            search_null.setVisibility(View.VISIBLE);
            search_recycler.setVisibility(View.GONE);
            Toast.makeText(this, "您搜索的内容为空！", Toast.LENGTH_SHORT).show();
        }else {
            search_null.setVisibility(View.GONE);
            search_recycler.setVisibility(View.VISIBLE);
            SearchAdapter adapter = new SearchAdapter(searchBean,this,searchContext);
            search_recycler.setLayoutManager(new LinearLayoutManager(this));
            search_recycler.setAdapter(adapter);
        }
    }
}
