/*
 * Binds AllZXFragment's list and refresh layout from the inflated view, then clears both
 * references on unbind.
 */
package com.calvera.medical.fifth;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvera.medical.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class AllZXFragment_ViewBinding implements Unbinder {
    private AllZXFragment target;

    /**
     * findRequiredViewAsType throws if source lacks the id or the view has another type.
     */
    public AllZXFragment_ViewBinding(AllZXFragment target, View source) {
        this.target = target;

        target.lv_zixun = Utils.findRequiredViewAsType(source, R.id.lv_zixun, "field 'lv_zixun'", ListView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    }

    @Override
    public void unbind() {
        AllZXFragment target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lv_zixun = null;
        target.refreshLayout = null;
    }
}
