package com.brilenia.pumplog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brilenia.pumplog.R;
import com.github.mikephil.charting.charts.BarChart;

/**
 * Data-binding base for fragment_stats, holding one final field per view with an id; views are set
 * once by the subclass constructor.
 */
public abstract class FragmentStatsBinding extends ViewDataBinding {
  /**
   * Public, final and non-null, so callers can read any view right after inflate or bind without a
   * check.
   */
  @NonNull
  public final BarChart barChart;

  @NonNull
  public final LinearLayout chartButtons;

  @NonNull
  public final Button last30DaysButton;

  @NonNull
  public final Button last60DaysButton;

  @NonNull
  public final Button last90DaysButton;

  @NonNull
  public final TableRow leftRow;

  @NonNull
  public final TableRow rightRow;

  @NonNull
  public final TextView summaryTotalDuration;

  @NonNull
  public final TextView summaryTotalLeft;

  @NonNull
  public final TextView summaryTotalRight;

  @NonNull
  public final TextView summaryTotalTotal;

  /**
   * Parameters follow the alphabetical field order; the implementation passes 0 for
   * _localFieldCount because this layout has no observable variables.
   */
  protected FragmentStatsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BarChart barChart, LinearLayout chartButtons, Button last30DaysButton,
      Button last60DaysButton, Button last90DaysButton, TableRow leftRow, TableRow rightRow,
      TextView summaryTotalDuration, TextView summaryTotalLeft, TextView summaryTotalRight,
      TextView summaryTotalTotal) {
    // Java requires the super call before the field assignments below.
    super(_bindingComponent, _root, _localFieldCount);
    this.barChart = barChart;
    this.chartButtons = chartButtons;
    this.last30DaysButton = last30DaysButton;
    this.last60DaysButton = last60DaysButton;
    this.last90DaysButton = last90DaysButton;
    this.leftRow = leftRow;
    this.rightRow = rightRow;
    this.summaryTotalDuration = summaryTotalDuration;
    this.summaryTotalLeft = summaryTotalLeft;
    this.summaryTotalRight = summaryTotalRight;
    this.summaryTotalTotal = summaryTotalTotal;
  }

  /**
   * With attachToRoot true the view is added to root; with false, root only supplies the layout
   * params.
   */
  @NonNull
  public static FragmentStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The plain three-argument overload delegates here with the default component.
   */
  @NonNull
  @Deprecated
  public static FragmentStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates through data binding and returns the generated implementation for
    // this layout id.
    return ViewDataBinding.<FragmentStatsBinding>inflateInternal(inflater, R.layout.fragment_stats, root, attachToRoot, component);
  }

  /**
   * For callers that attach the returned root to a container themselves.
   */
  @NonNull
  public static FragmentStatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and no attach, so the root gets no parent layout params.
    return ViewDataBinding.<FragmentStatsBinding>inflateInternal(inflater, R.layout.fragment_stats, null, false, component);
  }

  /**
   * The view must be the root of a fragment_stats layout. The default component is looked up on
   * every call.
   */
  @NonNull
  public static FragmentStatsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentStatsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_stats.
    return (FragmentStatsBinding)bind(component, view, R.layout.fragment_stats);
  }
}
