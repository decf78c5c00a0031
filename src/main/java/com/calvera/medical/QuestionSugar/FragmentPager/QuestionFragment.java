/*
 * Shows one question from a shared question list as a page, chosen by the index passed in its
 * arguments. The list and a font-size level come from a ViewModel scoped to the host activity, so
 * every page of that activity reads the same data. Each new list value rebuilds the question text,
 * counters, note panel and a fresh ChoiceRecyclerAdapter. Each font change resizes every TextView
 * in the page and passes the level on to the adapter. Sticky EventBus events, received while the
 * fragment is started, update this page's note or ask its adapter to validate and show answers,
 * and the matching page removes them once handled.
 */
package com.calvera.medical.QuestionSugar.FragmentPager;

import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvera.medical.QuestionSugar.ChoiceItemBean;
import com.calvera.medical.QuestionSugar.NoteSubmittedEvent;
import com.calvera.medical.QuestionSugar.SubmitEvent;
import com.calvera.medical.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QuestionFragment extends Fragment {
    
    /**
     * Bundle keys shared by newInstance and onCreate; the subject value is stored under ARG_WRONG.
     */
    private static final String ARG_INDEX = "index";
    private static final String ARG_WRONG = "subject";
    private static final String ARG_NAME = "name";
    
    /**
     * Position of this page's question in the shared list; -1 when the argument is missing, which
     * makes updateUI and onNoteSubmitted do nothing.
     */
    private int index;
    /**
     * Compared against "3" to "6" in updateUI and passed through to the adapter along with name.
     */
    private String subject;
    private String name;

    /**
     * Replaced on every list update in updateUI and null before the first one, which is why the
     * font observer, updateUI and onSubmitEvent check it.
     */
    private ChoiceRecyclerAdapter choiceRecyclerAdapter;
    
    private LinearLayout ll_answer,ll_note;
    private RecyclerView item_recyclerview;
    /**
     * Last list received from the shared ViewModel; read by updateUI and by the note handlers.
     */
    private ChoiceItemBean choiceItem;
    private TextView tv_question,tv_num_all2,tv_current_num,type_text,tv_jiexi,tv_biji;

    /**
     * Fields stay unset here; onCreate fills them from the arguments Bundle that newInstance
     * stored.
     */
    public QuestionFragment() {
        // 空构造函数是必须的
    }
    
    /**
     * Values go into the arguments Bundle rather than fields, because the framework keeps
     * arguments when it recreates the fragment.
     */
    public static QuestionFragment newInstance(int index,String subject, String name) {
        QuestionFragment fragment = new QuestionFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_INDEX, index);
        args.putString(ARG_WRONG,subject);
        args.putString(ARG_NAME, name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getActivity is null when the fragment is not attached; in that case no font observer is
        // set up.
        if (getActivity() != null) {
            // Scoped to the activity, so this is the same instance that onCreateView, updateUI and
            // the other pages use.
            QuestionViewModel viewModel = new ViewModelProvider(getActivity())
                    .get(QuestionViewModel.class);

            // Bound to the view lifecycle, so the observer goes away with the view; LiveData also
            // delivers the current value when the view starts, so a new page gets the current size
            // (level 0, or 12sp, at first).
            viewModel.getFontSizeIndex().observe(getViewLifecycleOwner(), fontSizeIndex -> {
                updateAllTextSizes(view, fontSizeIndex);

                // 同步更新适配器
                if (choiceRecyclerAdapter != null) {
                    // The adapter gets the level as well, for the rows it binds later; it is null
                    // until the first list update.
                    choiceRecyclerAdapter.setFontSizeIndex(fontSizeIndex);
                }
            });
        }
    }

    /**
     * Applies one sp size to every TextView under rootView, subclasses included; for example,
     * level 2 sets each of them to 25sp.
     */
    private void updateAllTextSizes(View rootView, int fontSizeIndex) {
        float newSize = getSpFromIndex(fontSizeIndex);
        List<View> allTextViews = findAllViews(rootView, view -> view instanceof TextView);

        for (View tvView : allTextViews) {
            TextView tv = (TextView) tvView;
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, newSize);
        }
    }

    /**
     * Collects matching views depth-first, starting with root itself and checking each parent
     * before its children.
     */
    private List<View> findAllViews(View root, Predicate<View> condition) {
        List<View> result = new ArrayList<>();
        findViews(root, condition, result);
        return result;
    }

    /**
     * A view that matches and is also a ViewGroup is added to the result and then searched;
     * recursion depth follows the depth of the view tree.
     */
    private void findViews(View view, Predicate<View> condition, List<View> result) {
        // 检查当前 View 是否符合条件
        if (condition.test(view)) {
            result.add(view);
        }

        // 如果 View 是 ViewGroup，递归检查子 View
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                findViews(group.getChildAt(i), condition, result);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Defaults to -1 when the key is absent, so updateUI never indexes the list with it.
            index = getArguments().getInt(ARG_INDEX, -1);
            subject = getArguments().getString(ARG_WRONG);
            name = getArguments().getString(ARG_NAME);

        }
    }
    
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                            @Nullable Bundle savedInstanceState) {
        // Any exception while building the page is logged, and an error layout is returned in
        // place of the question page.
        try {
            // 加载布局
            View view = inflater.inflate(R.layout.item_recyclerview_answer, container, false);

            // 初始化 UI 组件
            tv_question = view.findViewById(R.id.tv_question);
            tv_num_all2 = view.findViewById(R.id.tv_num_all2);
            tv_current_num = view.findViewById(R.id.tv_current_num);
            type_text = view.findViewById(R.id.type_text);
            TextView tv_correct = view.findViewById(R.id.tv_correct);
            item_recyclerview = view.findViewById(R.id.item_recyclerview);
            ll_answer = view.findViewById(R.id.ll_answer);
            ll_note = view.findViewById(R.id.ll_note);
            tv_biji = view.findViewById(R.id.tv_biji);
            tv_jiexi = view.findViewById(R.id.tv_jiexi);

            // 获取共享的 ViewModel
            QuestionViewModel viewModel = new ViewModelProvider(requireActivity()).get(QuestionViewModel.class);
            // Each new value replaces choiceItem, even when it is null; only a list with data
            // triggers a rebuild, so the views otherwise keep their old content.
            viewModel.getChoiceItemLiveData().observe(getViewLifecycleOwner(),
                    new Observer<ChoiceItemBean>() {
                        @Override
                        public void onChanged(ChoiceItemBean bean) {
                            choiceItem = bean;
                            if (choiceItem != null && choiceItem.getData() != null) {
                                updateUI();
                            }
                        }
                    });

            // 尝试获取缓存的数据
            ChoiceItemBean cachedItem = viewModel.getChoiceItemLiveData().getValue();
            // Reads the current value directly so the page fills at once; the observer above can
            // deliver the same value again when the view starts, which runs updateUI a second
            // time.
            if (cachedItem != null && cachedItem.getData() != null) {
                choiceItem = cachedItem;
                updateUI();
            }

            return view;
        } catch (Exception e) {
            Log.e("QuestionFragment", "创建视图失败", e);
            return inflater.inflate(R.layout.error_data_layout, container, false);
        }
    }

    /**
     * 更新 UI 显示
     */
    private void updateUI() {
        // Leaves the page unchanged when there is no list or index is outside 0..size-1; for
        // example, index 5 with a 5-item list shows nothing.
        if (choiceItem == null || choiceItem.getData() == null || index < 0 || index >= choiceItem.getData().size()) {
            return;
        }

        // 获取指定索引的数据
        ChoiceItemBean.DataDTO data = choiceItem.getData().get(index);

        // Numbering is 1-based, so index 0 shows "1." before the question text; a null question
        // shows a fixed placeholder instead.
        tv_question.setText(data.getQuestion() != null ? (index+1) + "." + data.getQuestion() : "题目内容为空");

        // For subject "3" the total comes from the response's counts field, or 0 when it is null;
        // every other subject shows the size of the list.
        if (Objects.equals(subject, "3")){

            int counts = choiceItem.getCounts() !=null ? choiceItem.getCounts():0;

            tv_num_all2.setText(" / " + counts);

        }else if (Objects.equals(subject, "4") ||
                Objects.equals(subject, "5") ||
                Objects.equals(subject, "6")){

            int all_nums = choiceItem.getData().size();

            tv_num_all2.setText(" / " + all_nums);

        }else {
            int all_nums = choiceItem.getData().size();

            tv_num_all2.setText(" / " + all_nums);

        }

        // Uses the same 1-based number as the prefix on the question text.
        tv_current_num.setText(String.valueOf(index+1));
        type_text.setText(data.getType() != null ? data.getType() : "未知类型");

        // The note panel appears only for a non-empty note name; a null note, a null name or an
        // empty string hides it.
        if (data.getExamNotes() != null && data.getExamNotes().getNames()!=null && !data.getExamNotes().getNames().isEmpty()){
            ll_note.setVisibility(View.VISIBLE);
            tv_biji.setText(data.getExamNotes().getNames());

        }else {
            ll_note.setVisibility(View.GONE);
        }

        // Vertical scrolling is turned off, so the list of choices does not scroll on its own
        // inside the page.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireActivity()){
            @Override
            public boolean canScrollVertically(){
                return false;
            }
        };
        item_recyclerview.setLayoutManager(linearLayoutManager);

        // A null type falls back to the single-choice label for the adapter, while type_text shows
        // the unknown-type placeholder.
        String type = data.getType();
        if (type == null) {
            type = "单选"; // 设置默认值
        }
        // A new adapter is built on each update and receives the whole list together with this
        // page's index, views, subject and name.
        choiceRecyclerAdapter = new ChoiceRecyclerAdapter(choiceItem.getData(),requireActivity(), index, item_recyclerview, type, ll_answer,
                tv_jiexi, data.getQuestion() != null ? data.getQuestion() : "", subject, name);
        item_recyclerview.setAdapter(choiceRecyclerAdapter);

        QuestionViewModel viewModel1 = new ViewModelProvider(requireActivity()).get(QuestionViewModel.class);
        // Gives the current font level to the new adapter; without this, a rebuilt adapter would
        // not get the level until the next font change.
        Integer fontSizeIndex = viewModel1.getFontSizeIndex().getValue();

        if (fontSizeIndex != null && choiceRecyclerAdapter != null) {
            choiceRecyclerAdapter.setFontSizeIndex(fontSizeIndex);
        }
    }

    /**
     * Sticky, so a note posted before this page registered is still delivered when it registers;
     * main-thread delivery lets the handler touch views.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onNoteSubmitted(NoteSubmittedEvent event) {
        // 安全检查
        if (isDetached() || getActivity() == null) {
            return;
        }
        
        // Matches by comparing this question's id, as a string, to the event's id; other pages
        // leave the sticky event in place for the page it belongs to.
        if (choiceItem != null && choiceItem.getData() != null && event.getQuestionId() != null
                && index >= 0 && index < choiceItem.getData().size()) {
            String questionId = String.valueOf(choiceItem.getData().get(index).getId());
            
            if (questionId.equals(event.getQuestionId())) {
                updateNoteUI(event.getNoteContent());
                
                // Removing the event stops it from being delivered again on the next onStart.
                EventBus.getDefault().removeStickyEvent(event);
            }
        }
    }
    
    /**
     * Writes the note into the shared list item, creating its examNotes object if needed, so a
     * later updateUI from the same list shows it too; a null or empty note hides the panel.
     */
    public void updateNoteUI(String noteContent) {

        if (choiceItem != null && choiceItem.getData() != null && index < choiceItem.getData().size()) {
            
            ChoiceItemBean.DataDTO currentData = choiceItem.getData().get(index);
            
            if (currentData.getExamNotes() == null) {
                currentData.setExamNotes(new ChoiceItemBean.DataDTO.examNotesArrDTO());
            }
            

            currentData.getExamNotes().setNames(noteContent);
            
            if (noteContent != null && !noteContent.isEmpty()) {
                ll_note.setVisibility(View.VISIBLE);
                tv_biji.setText(noteContent);
            } else {
                ll_note.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The check avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Registered only between onStart and onStop, so while stopped only the latest sticky
        // event of each type waits, and it arrives on the next start.
        EventBus.getDefault().unregister(this);
    }
    

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Acts only on the page whose index equals the event's position and that is visible to the
     * user; other pages leave the sticky event for that page.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onSubmitEvent(SubmitEvent event) {
        // 确保当前页和目标页匹配
        if (getUserVisibleHint() && index == event.getCurrentPosition()) {
            if (choiceRecyclerAdapter != null) {
                choiceRecyclerAdapter.validateAndShowAnswers();
            }

            // 事件处理完成后移除粘性事件
            EventBus.getDefault().removeStickyEvent(event);
        }
    }


    /**
     * Maps the font level to sp: 1 gives 18, 2 gives 25, and 0 or any other value gives 12.
     */
    private float getSpFromIndex(int index) {
        switch(index) {
            case 1:
                return 18f;
            case 2:
                return 25f;
            default:
                return 12f;
        }
    }

}
