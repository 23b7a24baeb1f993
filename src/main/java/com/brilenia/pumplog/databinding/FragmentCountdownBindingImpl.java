package com.brilenia.pumplog.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brilenia.pumplog.R;

/**
 * Layout with no variables or expressions: binding only looks up views and clears the dirty flag.
 */
public class FragmentCountdownBindingImpl extends FragmentCountdownBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The right-hand numbers are slots in the bindings array; slot 0 is the root, so the slots
        // start at 1 and must agree with the indexes read in the constructor.
        sViewsWithIds.put(R.id.add_entry_layout, 1);
        sViewsWithIds.put(R.id.summary_days_left_textview, 2);
        sViewsWithIds.put(R.id.summary_textview, 3);
        sViewsWithIds.put(R.id.table1, 4);
        sViewsWithIds.put(R.id.baby_drinks_textview, 5);
        sViewsWithIds.put(R.id.baby_drinks_ml, 6);
        sViewsWithIds.put(R.id.feed_until_textview, 7);
        sViewsWithIds.put(R.id.baby_birthday_textview, 8);
        sViewsWithIds.put(R.id.table2, 9);
        sViewsWithIds.put(R.id.display_supply, 10);
        sViewsWithIds.put(R.id.display_stash, 11);
        sViewsWithIds.put(R.id.locked_layout, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentCountdownBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 13 is the root slot plus the twelve ids listed above; adding an id without
        // raising it would overrun the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentCountdownBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order, e.g.
        // babyBirthdayTextview is slot 8 but comes second.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TableLayout) bindings[4]
            , (android.widget.TableLayout) bindings[9]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's layout tag so it cannot be taken for a bound layout later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty once so the first frame runs executeBindings, even though there
        // is nothing to set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is in use, so 0x1 means "all dirty" for this layout.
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
            // Always returns true, so any variable id is accepted and ignored.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing to apply; resetting the flag is what makes hasPendingBindings report false
            // afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
