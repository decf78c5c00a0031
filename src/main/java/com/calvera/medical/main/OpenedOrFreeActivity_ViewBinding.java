/*
 * Connects OpenedOrFreeActivity's fourteen view fields to the views of a layout and releases them
 * again. Binding only assigns fields: it adds no click handlers, so unbind only has to null each
 * field, and the activity must attach its own listeners after binding.
 */
package com.calvera.medical.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvera.medical.R;

public class OpenedOrFreeActivity_ViewBinding implements Unbinder {
    private OpenedOrFreeActivity target;

    /**
     * Searches the activity window's decor view, so setContentView must have run before this
     * constructor.
     */
    public OpenedOrFreeActivity_ViewBinding(OpenedOrFreeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each findRequiredViewAsType call throws an IllegalStateException naming the field if its ID
     * is not in source or the view is not of the given class, so a layout missing any one of these
     * IDs stops binding.
     */
    public OpenedOrFreeActivity_ViewBinding(OpenedOrFreeActivity target, View source) {
        this.target = target;

        target.tv_openedorfree = Utils.findRequiredViewAsType(source, R.id.tv_openedorfree, "field 'tv_openedorfree'", TextView.class);
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.ll_encounter_problems = Utils.findRequiredViewAsType(source, R.id.ll_encounter_problems, "field 'll_encounter_problems'", LinearLayout.class);
        target.radiogroup = Utils.findRequiredViewAsType(source, R.id.radiogroup, "field 'radiogroup'", RadioGroup.class);
        target.radiobutton = Utils.findRequiredViewAsType(source, R.id.radiobutton, "field 'radiobutton'", RadioButton.class);
        target.iv_load = Utils.findRequiredViewAsType(source, R.id.iv_load, "field 'iv_load'", ImageView.class);
        // rv must resolve to an androidx RecyclerView.
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.free_sv = Utils.findRequiredViewAsType(source, R.id.free_sv, "field 'free_sv'", ScrollView.class);
        target.iv_freeclass = Utils.findRequiredViewAsType(source, R.id.iv_freeclass, "field 'iv_freeclass'", ImageView.class);
        target.iv_freelive = Utils.findRequiredViewAsType(source, R.id.iv_freelive, "field 'iv_freelive'", ImageView.class);
        target.iv_classguide = Utils.findRequiredViewAsType(source, R.id.iv_classguide, "field 'iv_classguide'", ImageView.class);
        target.iv_liveguide = Utils.findRequiredViewAsType(source, R.id.iv_liveguide, "field 'iv_liveguide'", ImageView.class);
        target.rl_freeclass = Utils.findRequiredViewAsType(source, R.id.rl_freeclass, "field 'rl_freeclass'", RelativeLayout.class);
        target.rl_freelive = Utils.findRequiredViewAsType(source, R.id.rl_freelive, "field 'rl_freelive'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        OpenedOrFreeActivity target = this.target;
        // Guards against clearing twice: the first unbind sets target to null, so the next one
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field lets the views be released with the layout, and any later use of a
        // field in the activity fails with a NullPointerException.
        target.tv_openedorfree = null;
        target.iv_back = null;
        target.ll_encounter_problems = null;
        target.radiogroup = null;
        target.radiobutton = null;
        target.iv_load = null;
        target.rv = null;
        target.free_sv = null;
        target.iv_freeclass = null;
        target.iv_freelive = null;
        target.iv_classguide = null;
        target.iv_liveguide = null;
        target.rl_freeclass = null;
        target.rl_freelive = null;
    }
}
