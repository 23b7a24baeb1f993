package com.brilenia.pumplog;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brilenia.pumplog.databinding.FragmentAddEntryBindingImpl;
import com.brilenia.pumplog.databinding.FragmentAddStashBindingImpl;
import com.brilenia.pumplog.databinding.FragmentCountdownBindingImpl;
import com.brilenia.pumplog.databinding.FragmentEditEntryBindingImpl;
import com.brilenia.pumplog.databinding.FragmentEditStashBindingImpl;
import com.brilenia.pumplog.databinding.FragmentStatsBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** App-level mapper, as the data binding compiler generates it: layout id -> binding class, checked by root tag. */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal codes start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 always
   * means the layout is not one of these six.
   */
  private static final int LAYOUT_FRAGMENTADDENTRY = 1;

  private static final int LAYOUT_FRAGMENTADDSTASH = 2;

  private static final int LAYOUT_FRAGMENTCOUNTDOWN = 3;

  private static final int LAYOUT_FRAGMENTEDITENTRY = 4;

  private static final int LAYOUT_FRAGMENTEDITSTASH = 5;

  private static final int LAYOUT_FRAGMENTSTATS = 6;

  /**
   * Resource id to internal code. The six entries match the six switch cases below, and each new
   * layout needs both.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_entry, LAYOUT_FRAGMENTADDENTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_stash, LAYOUT_FRAGMENTADDSTASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_countdown, LAYOUT_FRAGMENTCOUNTDOWN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit_entry, LAYOUT_FRAGMENTEDITENTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit_stash, LAYOUT_FRAGMENTEDITSTASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_stats, LAYOUT_FRAGMENTSTATS);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layout id reads as 0, skips the tag check and ends in the null return below.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      // The root tag ties the inflated view to one layout. Without it, a different binding class
      // could be built over a mismatched view tree.
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case LAYOUT_FRAGMENTADDENTRY: {
          // Only this exact tag string is accepted. Any other tag, even one naming the same
          // layout, throws rather than binding.
          if ("layout/fragment_add_entry_0".equals(tag)) {
            return new FragmentAddEntryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_entry is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTADDSTASH: {
          if ("layout/fragment_add_stash_0".equals(tag)) {
            return new FragmentAddStashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_stash is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTCOUNTDOWN: {
          if ("layout/fragment_countdown_0".equals(tag)) {
            return new FragmentCountdownBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_countdown is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTEDITENTRY: {
          if ("layout/fragment_edit_entry_0".equals(tag)) {
            return new FragmentEditEntryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit_entry is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTEDITSTASH: {
          if ("layout/fragment_edit_stash_0".equals(tag)) {
            return new FragmentEditStashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit_stash is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTSTATS: {
          if ("layout/fragment_stats_0".equals(tag)) {
            return new FragmentStatsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_stats is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if (views == null || views.length == 0) {
      return null;
    }
    return null;
  }

  /**
   * Reverse of the tag check: a tag string gives the layout resource id, and null or unknown tags
   * give 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is known. SparseArray.get returns null for every other id.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Mappers from the base adapters library are consulted for layouts and ids this class does not
    // know.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Each holder's map is built when the nested class is first used, not when the mapper class
   * loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      // Keys must be the same strings that getDataBinder compares the root tag against.
      sKeys.put("layout/fragment_add_entry_0", R.layout.fragment_add_entry);
      sKeys.put("layout/fragment_add_stash_0", R.layout.fragment_add_stash);
      sKeys.put("layout/fragment_countdown_0", R.layout.fragment_countdown);
      sKeys.put("layout/fragment_edit_entry_0", R.layout.fragment_edit_entry);
      sKeys.put("layout/fragment_edit_stash_0", R.layout.fragment_edit_stash);
      sKeys.put("layout/fragment_stats_0", R.layout.fragment_stats);
    }
  }
}
