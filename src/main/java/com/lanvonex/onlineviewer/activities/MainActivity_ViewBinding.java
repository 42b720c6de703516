/*
 * Wires a MainActivity to its layout: the constructor finds the toolbar, drawer layout and
 * navigation view and stores them in the activity's fields, then finds eight buttons and gives
 * each a click listener that calls one matching activity method. unbind reverses all of this,
 * detaching the listeners and nulling every reference, and may run only once.
 */
package com.lanvonex.onlineviewer.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvonex.onlineviewer.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * The bound activity; unbind sets it to null and uses that null to detect a second call.
   */
  protected T target;

  /**
   * Each button field keeps the view found in the constructor so unbind can remove its listener
   * and then drop the reference.
   */
  private View tutorialLibaryView;

  private View videoTutorialsView;

  private View currentAffairsView;

  private View numericalAbilityView;

  private View tutorConnectView;

  private View codingGroundView;

  private View verbalAbilityView;

  private View competitiveExamsView;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is missing under source or
    // the view has another type, and the quoted text names the field in that message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    // The one local view is reused for each button: found, saved to its field, then given a
    // listener that forwards the click to one activity method and ignores the clicked view.
    view = Utils.findRequiredView(source, R.id.tutorial_libary, "method 'tutorialLibary'");
    tutorialLibaryView = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier click is still being
    // handled, so a fast double tap starts one action, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tutorialLibary();
      }
    });
    view = Utils.findRequiredView(source, R.id.video_tutorials, "method 'videoTutorials'");
    videoTutorialsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.videoTutorials();
      }
    });
    view = Utils.findRequiredView(source, R.id.current_affairs_button, "method 'currentAffairs'");
    currentAffairsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.currentAffairs();
      }
    });
    view = Utils.findRequiredView(source, R.id.numerical_ability_button, "method 'numericalAbility'");
    numericalAbilityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.numericalAbility();
      }
    });
    view = Utils.findRequiredView(source, R.id.tutor_connect_button, "method 'tutorConnect'");
    tutorConnectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tutorConnect();
      }
    });
    view = Utils.findRequiredView(source, R.id.coding_ground_button, "method 'codingGround'");
    codingGroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.codingGround();
      }
    });
    view = Utils.findRequiredView(source, R.id.verbal_ability_button, "method 'verbalAbility'");
    verbalAbilityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.verbalAbility();
      }
    });
    view = Utils.findRequiredView(source, R.id.competitive_exams_button, "method 'competitiveExams'");
    competitiveExamsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.competitiveExams();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.drawerLayout = null;
    target.navigationView = null;

    // Listeners are removed before the references go, because each listener still holds target and
    // would call into it on a later click.
    tutorialLibaryView.setOnClickListener(null);
    tutorialLibaryView = null;
    videoTutorialsView.setOnClickListener(null);
    videoTutorialsView = null;
    currentAffairsView.setOnClickListener(null);
    currentAffairsView = null;
    numericalAbilityView.setOnClickListener(null);
    numericalAbilityView = null;
    tutorConnectView.setOnClickListener(null);
    tutorConnectView = null;
    codingGroundView.setOnClickListener(null);
    codingGroundView = null;
    verbalAbilityView.setOnClickListener(null);
    verbalAbilityView = null;
    competitiveExamsView.setOnClickListener(null);
    competitiveExamsView = null;

    // Cleared last, so the check above fires on any later call.
    this.target = null;
  }
}
