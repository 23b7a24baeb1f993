package com.brilenia.pumplog.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brilenia.pumplog.R;

/**
 * Maps the 11 views of fragment_stats into the base fields; the layout has no variables, so binding
 * only clears dirty flags.
 */
public class FragmentStatsBindingImpl extends FragmentStatsBinding  {

    /**
     * No included layouts, so mapBindings has no include slots to fill.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Keys are view ids and values are slots in the bindings array; slot 0 is the root.
        // mapBindings matches views by id, so slot numbers need not follow the layout order.
        sViewsWithIds.put(R.id.left_row, 1);
        sViewsWithIds.put(R.id.summary_total_left, 2);
        sViewsWithIds.put(R.id.right_row, 3);
        sViewsWithIds.put(R.id.summary_total_right, 4);
        sViewsWithIds.put(R.id.summary_total_total, 5);
        sViewsWithIds.put(R.id.summary_total_duration, 6);
        sViewsWithIds.put(R.id.chart_buttons, 7);
        sViewsWithIds.put(R.id.last_30_days_button, 8);
        sViewsWithIds.put(R.id.last_60_days_button, 9);
        sViewsWithIds.put(R.id.last_90_days_button, 10);
        // bar_chart takes slot 11, the highest, which is why the array below has 12 slots.
        sViewsWithIds.put(R.id.bar_chart, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Entry point for inflating or binding fragment_stats. The root view fills slot 0.
     */
    public FragmentStatsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots = root plus the eleven ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    /**
     * A ClassCastException here means a view type in the layout no longer matches its base field.
     */
    private FragmentStatsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor order, not slot order.
        super(bindingComponent, root, 0
            , (com.github.mikephil.charting.charts.BarChart) bindings[11]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[10]
            , (android.widget.TableRow) bindings[1]
            , (android.widget.TableRow) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        // The root must be a ConstraintLayout, or this cast throws.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's layout tag so it cannot be taken for a bound layout later.
        this.mboundView0.setTag(null);
        // Tags the root with this binding, so a later DataBindingUtil.getBinding on it returns
        // this instance.
        setRootTag(root);
        // Queues the first bind. executeBindings later resets the flags to 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Every read and write of mDirtyFlags here holds the lock on this.
        synchronized(this) {
                // Bit 0 is the only flag; it marks that an initial bind is pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True from construction until the first executeBindings, because invalidateAll sets bit 0.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Always reports the variable as set even though none exist and nothing is stored.
            return variableSet;
    }

    /**
     * No observable fields are registered, so no change ever asks for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing to bind, so executing only clears the pending state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
