package com.brilenia.pumplog.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brilenia.pumplog.R;

/**
 * Maps the 25 views of fragment_add_entry into the base fields; the layout has no variables, so
 * binding only clears dirty flags.
 */
public class FragmentAddEntryBindingImpl extends FragmentAddEntryBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Keys are view ids and values are slots in the bindings array; slot 0 is the root, so
        // tags run from 1 to 24.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.add_entry_layout, 1);
        sViewsWithIds.put(R.id.tableTimeAndDuration, 2);
        sViewsWithIds.put(R.id.add_time, 3);
        sViewsWithIds.put(R.id.add_date, 4);
        sViewsWithIds.put(R.id.add_duration, 5);
        sViewsWithIds.put(R.id.tableLeftAndRight, 6);
        sViewsWithIds.put(R.id.add_left, 7);
        sViewsWithIds.put(R.id.left_ml, 8);
        sViewsWithIds.put(R.id.add_right, 9);
        sViewsWithIds.put(R.id.right_ml, 10);
        sViewsWithIds.put(R.id.tableTotal, 11);
        sViewsWithIds.put(R.id.add_total, 12);
        sViewsWithIds.put(R.id.total_ml, 13);
        sViewsWithIds.put(R.id.tableNoteAndToggle, 14);
        sViewsWithIds.put(R.id.add_note, 15);
        sViewsWithIds.put(R.id.add_to_stash_switch, 16);
        sViewsWithIds.put(R.id.tableAddToStash, 17);
        sViewsWithIds.put(R.id.stashed_amount, 18);
        sViewsWithIds.put(R.id.stashed_amount_ml, 19);
        sViewsWithIds.put(R.id.tableFreezerCheckboxes, 20);
        sViewsWithIds.put(R.id.add_checkbox_freezer, 21);
        sViewsWithIds.put(R.id.add_checkbox_deepFreezer, 22);
        sViewsWithIds.put(R.id.add_checkbox_period, 23);
        sViewsWithIds.put(R.id.add_entry_save, 24);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentAddEntryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 is the array size: root slot 0 plus the 24 ids above; adding a view without raising
        // it overflows the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private FragmentAddEntryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor order, not slot order; for example
        // addCheckboxDeepFreezer comes first but is slot 22.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[22]
            , (android.widget.CheckBox) bindings[21]
            , (android.widget.CheckBox) bindings[23]
            , (android.widget.TextView) bindings[4]
            , (android.widget.EditText) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.Button) bindings[24]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[15]
            , (android.widget.EditText) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (androidx.appcompat.widget.SwitchCompat) bindings[16]
            , (android.widget.EditText) bindings[12]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.EditText) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TableLayout) bindings[17]
            , (android.widget.TableLayout) bindings[20]
            , (android.widget.TableLayout) bindings[6]
            , (android.widget.TableLayout) bindings[14]
            , (android.widget.TableLayout) bindings[2]
            , (android.widget.TableLayout) bindings[11]
            , (android.widget.TextView) bindings[13]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's layout tag so it cannot be taken for a bound layout later.
        this.mboundView0.setTag(null);
        // Tags the root with this binding so DataBindingUtil can find it from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag; it marks that an initial bind is pending.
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
            // Always reports the variable as set even though none exist and nothing is stored.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing to bind, so executing only clears the pending state that hasPendingBindings
            // checks.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
