package com.brilenia.pumplog.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brilenia.pumplog.R;

/**
 * Layout without variables or expressions; binding amounts to view lookup plus a single dirty bit.
 */
public class FragmentEditEntryBindingImpl extends FragmentEditEntryBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Values are bindings-array slots, with slot 0 reserved for the root ConstraintLayout;
        // they must match the indexes used in the constructor.
        sViewsWithIds.put(R.id.edit_entry_layout, 1);
        sViewsWithIds.put(R.id.tableTimeAndDuration, 2);
        sViewsWithIds.put(R.id.edit_time, 3);
        sViewsWithIds.put(R.id.edit_date, 4);
        sViewsWithIds.put(R.id.edit_duration, 5);
        sViewsWithIds.put(R.id.tableLeftAndRight, 6);
        sViewsWithIds.put(R.id.edit_left, 7);
        sViewsWithIds.put(R.id.left_ml, 8);
        sViewsWithIds.put(R.id.edit_right, 9);
        sViewsWithIds.put(R.id.right_ml, 10);
        sViewsWithIds.put(R.id.tableTotal, 11);
        sViewsWithIds.put(R.id.edit_total, 12);
        sViewsWithIds.put(R.id.total_ml, 13);
        sViewsWithIds.put(R.id.tableNote, 14);
        sViewsWithIds.put(R.id.edit_note, 15);
        sViewsWithIds.put(R.id.edit_checkbox_period, 16);
        sViewsWithIds.put(R.id.edit_entry_save, 17);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentEditEntryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 slots = root plus the seventeen ids above; the count must grow with every new id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentEditEntryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order here follows the superclass parameters, e.g. editCheckboxPeriod is passed first
        // though it sits in slot 16.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[16]
            , (android.widget.TextView) bindings[4]
            , (android.widget.EditText) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.Button) bindings[17]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[15]
            , (android.widget.EditText) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.EditText) bindings[12]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TableLayout) bindings[6]
            , (android.widget.TableLayout) bindings[14]
            , (android.widget.TableLayout) bindings[2]
            , (android.widget.TableLayout) bindings[11]
            , (android.widget.TextView) bindings[13]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's layout tag so it cannot be taken for a bound layout later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Forces one initial pass so hasPendingBindings is true until the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag defined, so this marks the whole layout dirty.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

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
            // Unconditionally true: the layout declares no variables, so every id is ignored.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Binding has nothing to write; clearing the flag just ends the pending state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
