/*
 * Shows four answer options, A to D, for one Exam as checkable rows and records the chosen
 * letters. Checked letters collect in a shared set, which savaData stores in the caller's
 * answerSet map under the exam's id. The host must therefore call setAnswerSet before rows are
 * bound or toggled. setExam re-enables checking and refreshes, while setCheckable(false) locks the
 * boxes and makes row taps do nothing.
 */
package com.calvera.medical.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.calvera.medical.R;
import com.calvera.medical.data.entity.Exam;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class ExamOptionAdapter extends BaseAdapter {

	private Exam exam;
	private Context context;
	private boolean isCheckable = true;
	private LayoutInflater inflater;
	/**
	 * Six labels exist, but getCount returns 4, so only A. to D. are shown.
	 */
	private static final String OPTIONS[] = {"A.", "B.", "C.", "D.", "E.", "F."};
	
	public ExamOptionAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater)context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	public void setExam(Exam exam){
		this.exam = exam;
		setCheckable(true);
	}
	/**
	 * One set serves the current question. clearAnswer swaps in a new empty set, so the map entry
	 * saved for the previous exam keeps its own set.
	 */
	private Set<String> answers = new HashSet<String>();
	public void clearAnswer(){
		answers = new HashSet<String>();
	}
	public void setAnswerSet(HashMap<Long,Set<String>> answerSet) {
		this.answerSet = answerSet;
	}

	private HashMap<Long,Set<String>> answerSet;
	
	public void setCheckable(boolean isCheckable) {
		this.isCheckable = isCheckable;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return 4;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}
	
	
	private void showContent(String str, TextView view){
		view.setVisibility(View.VISIBLE);
		view.setText(str);
	}
	
	/**
	 * Pre-checks letters already present in the account answer. Because contains tests substrings,
	 * "AC" checks both A and C. Other boxes reflect the set, and nothing changes while the adapter
	 * is not checkable.
	 */
	private void showCheck(String answer, CheckBox checkBox){
		if(isCheckable){
			if(exam.getAccout_answer()!=null && exam.getAccout_answer().contains(answer)){
				checkBox.setChecked(true);
				savaData(true, answer);
			}else {
				checkBox.setChecked(answers.contains(answer));
			}
		}
	}

	/**
	 * The same set object is put back under the exam id each time, so the map always holds the
	 * latest selection for the current exam.
	 */
	private void savaData(boolean isChecked,String answer) {
		
		if(isChecked){
			answers.add(answer);
		}else{
			if(answers.contains(answer)){
				answers.remove(answer);
			}
		}
		answerSet.put(exam.getId(), answers);
		
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.exam_option, null);
			holder.optionIndex = (TextView)view.findViewById(R.id.optionIndex);
			holder.optionName = (TextView)view.findViewById(R.id.optionName);
			holder.optionCheck = (CheckBox)view.findViewById(R.id.optionCheck);
			view.setTag(holder);
			
		} else {
			holder = (ViewHolder)view.getTag();
			
		}
		
		holder.optionIndex.setText(OPTIONS[position]);
		showContent("单纯扩散", holder.optionName);
		
		if(exam!=null){
			// The listener is detached before showCheck sets the box, so restoring state on a
			// recycled row does not fire savaData.
			holder.optionCheck.setOnCheckedChangeListener(null);
			String answer = "";
			switch (position) {
			case 0:
				answer = "A";
				showCheck(answer, holder.optionCheck);
				showContent("单纯扩散", holder.optionName);
				break;
			case 1:
				answer = "B";
				showCheck(answer, holder.optionCheck);
				showContent("单纯扩散", holder.optionName);
				break;
			case 2:
				answer = "C";
				showCheck(answer, holder.optionCheck);
				showContent("单纯扩散", holder.optionName);
				break;
			case 3:
				answer = "D";
				showCheck(answer, holder.optionCheck);
				showContent("单纯扩散", holder.optionName);
				break;
						
			default:
				break;
			}
			holder.optionCheck.setEnabled(isCheckable);
			// The letter is stored on the box so the listener knows which answer it toggles
			// without needing the position.
			holder.optionCheck.setTag(answer);
			holder.optionCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					String answer = (String) buttonView.getTag();
					savaData(isChecked,answer);
				}
			});
			final ViewHolder h = holder;
			// While checkable, tapping anywhere on the row toggles the box, which fires the
			// checked-change listener and updates answers.
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					if(!isCheckable){
						return;
					}
					boolean isCheck = h.optionCheck.isChecked();
					h.optionCheck.setChecked(!isCheck);
				}
			});
		}
		return view;
	}
	
	class ViewHolder{
		public TextView optionIndex;
		public TextView optionName;
		public CheckBox optionCheck;
	}

}
