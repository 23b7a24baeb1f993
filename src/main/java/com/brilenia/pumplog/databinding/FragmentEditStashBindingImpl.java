package com.brilenia.pumplog.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brilenia.pumplog.R;

/**
 * Maps the 13 views of fragment_edit_stash; the layout has no variables, so only dirty flags are
 * tracked.
 */
public class FragmentEditStashBindingImpl extends FragmentEditStashBinding {

    /**
     * Null because the layout has no include tags.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Values are array slots; slot 0 is left for the root, found by its layout tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.table1, 1);
        sViewsWithIds.put(R.id.edit_time, 2);
        sViewsWithIds.put(R.id.edit_date, 3);
        sViewsWithIds.put(R.id.table2, 4);
        sViewsWithIds.put(R.id.edit_amount, 5);
        sViewsWithIds.put(R.id.amount_ml, 6);
        sViewsWithIds.put(R.id.edit_bags, 7);
        sViewsWithIds.put(R.id.freezerSpinner, 8);
        sViewsWithIds.put(R.id.table3, 9);
        sViewsWithIds.put(R.id.edit_note, 10);
        sViewsWithIds.put(R.id.edit_checkbox_used, 11);
        sViewsWithIds.put(R.id.edit_stash_save, 12);
    }

    public FragmentEditStashBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 covers root slot 0 plus slots 1 to 12 from the map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    /**
     * Argument order must match the FragmentEditStashBinding constructor. A view whose type
     * changes in the layout makes its cast throw ClassCastException.
     */
    private FragmentEditStashBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0] is the root, passed as editStashLayout instead of a separate private field.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[7]
            , (android.widget.CheckBox) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.EditText) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.Button) bindings[12]
            , (android.widget.TextView) bindings[2]
            , (android.widget.Spinner) bindings[8]
            , (android.widget.TableLayout) bindings[1]
            , (android.widget.TableLayout) bindings[4]
            , (android.widget.TableLayout) bindings[9]
            );
        // Clears the root's layout tag through its public field.
        this.editStashLayout.setTag(null);
        // Lets DataBindingUtil find this binding from the root view.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings is scheduled right away.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Same lock as hasPendingBindings and executeBindings, so the flags are never read
        // half-written.
        synchronized(this) {
                // The single flag marks a pending initial bind.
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
            // Returns true for any id although no variable exists.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole bind, since no expressions exist.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
