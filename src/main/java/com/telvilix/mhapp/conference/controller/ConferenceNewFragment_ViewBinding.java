/*
 * Connects a ConferenceNewFragment to the views of its layout and sends user input back to it. The
 * constructor looks up each required id under the given root view, stores the cast view in the
 * fragment's field, and attaches listeners. Taps on most controls reach the fragment's onClick,
 * taps on the filter panel and its buttons reach onClickFilter, and speaker checkbox changes reach
 * onViewCheckChange. The views that received a listener are also kept here, so that unbind can
 * detach those listeners after clearing the fragment's fields. After unbind the instance is spent,
 * and calling unbind again throws.
 */
package com.telvilix.mhapp.conference.controller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.homedoor.phonecall.R;
import cn.com.homedoor.ui.layout.MxViewPager;

/**
 * The type parameter lets the same binding serve any subclass of ConferenceNewFragment, because
 * every field and handler it touches is reached through T.
 */
public class ConferenceNewFragment_ViewBinding<T extends ConferenceNewFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind, and a null value is how unbind detects that it has
   * already run.
   */
  protected T target;

  /**
   * Each private View field below holds one view that received a listener, kept only so unbind can
   * remove that listener. Views bound to a fragment field without a listener are not kept here
   * because nothing on them needs detaching.
   */
  private View confFragmentPagerView;

  private View changeCameraView;

  private View speakOnCheckBoxView;

  private View changeGravityView;

  private View changeMicLayoutView;

  private View muteVideoLayoutView;

  private View shareScreenLayoutView;

  private View switchSpeakModeLayoutView;

  private View switchHandLayoutView;

  private View confMemberLayoutView;

  private View moreLayoutView;

  private View hangupConfButtonView;

  private View confControlLayoutView;

  private View confTitleTextView;

  private View operationFilterPanelView;

  private View pickFromContactForFilterView;

  private View allSelectForFilterView;

  private View confirmForFilterView;

  private View cancelForFilterView;

  private View stopForFilterView;

  /**
   * Must run on the main thread because it touches views and installs listeners. Any id missing
   * from source, or a view of the wrong class, makes the ButterKnife Utils helpers throw, so the
   * fragment's layout has to contain every id below.
   */
  @UiThread
  public ConferenceNewFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The quoted description only feeds the exception message if the id is absent. The same view
    // is then cast, stored in the fragment and remembered here, in that order, before its listener
    // is set.
    view = Utils.findRequiredView(source, R.id.conf_screen_fragment_pager, "field 'confFragmentPager' and method 'onClick'");
    target.confFragmentPager = Utils.castView(view, R.id.conf_screen_fragment_pager, "field 'confFragmentPager'", MxViewPager.class);
    confFragmentPagerView = view;
    // DebouncingOnClickListener drops further clicks on any debounced view until a re-enable it
    // posts to the main thread has run, so a double tap yields one doClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every debounced control except the filter group funnels into this one method, so onClick
        // must tell them apart by the id of v.
        target.onClick(v);
      }
    });
    // This id comes from com.telvilix.mhalarm.R, not the phonecall R used elsewhere. Moving or
    // renaming the defaultPreviewWindow resource must keep it reachable through that package's R.
    target.defaultPreviewWindow = Utils.findRequiredViewAsType(source, com.telvilix.mhalarm.R.id.defaultPreviewWindow, "field 'defaultPreviewWindow'", SurfaceView.class);
    // findRequiredViewAsType does the lookup and the class check in one call, and is used wherever
    // a view needs a field but no listener.
    target.ivNetStatus = Utils.findRequiredViewAsType(source, R.id.iv_net_status, "field 'ivNetStatus'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_change_camera, "field 'ivChangeCamera' and method 'onClick'");
    target.ivChangeCamera = Utils.castView(view, R.id.iv_change_camera, "field 'ivChangeCamera'", ImageView.class);
    changeCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The speaker checkbox is the only view wired for check changes instead of clicks.
    view = Utils.findRequiredView(source, R.id.checkbox_speakOn, "field 'checkBoxSpeakOn' and method 'onViewCheckChange'");
    target.checkBoxSpeakOn = Utils.castView(view, R.id.checkbox_speakOn, "field 'checkBoxSpeakOn'", CheckBox.class);
    speakOnCheckBoxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onViewCheckChange(buttonView, isChecked);
      }
    });
    // This CheckBox gets a click listener, not a check listener. A tap toggles its checked state
    // before onClick runs, so onClick sees the new state.
    view = Utils.findRequiredView(source, R.id.checkbox_change_gravity, "field 'ivChangeGravity' and method 'onClick'");
    target.ivChangeGravity = Utils.castView(view, R.id.checkbox_change_gravity, "field 'ivChangeGravity'", CheckBox.class);
    changeGravityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The RelativeLayout container takes the tap. The image and text bound just after it get
    // fields only, for updating their look.
    view = Utils.findRequiredView(source, R.id.lay_change_mic, "field 'layChangeMic' and method 'onClick'");
    target.layChangeMic = Utils.castView(view, R.id.lay_change_mic, "field 'layChangeMic'", RelativeLayout.class);
    changeMicLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivMuteMic = Utils.findRequiredViewAsType(source, R.id.iv_change_mic, "field 'ivMuteMic'", ImageView.class);
    target.txtChangeMic = Utils.findRequiredViewAsType(source, R.id.txt_change_mic, "field 'txtChangeMic'", TextView.class);
    // The video, screen-share, speak-mode, hand and member controls repeat the same pattern: a
    // clickable container, then an image and a text bound for display only.
    view = Utils.findRequiredView(source, R.id.lay_mute_video, "field 'layMuteVideo' and method 'onClick'");
    target.layMuteVideo = Utils.castView(view, R.id.lay_mute_video, "field 'layMuteVideo'", RelativeLayout.class);
    muteVideoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivMuteVideo = Utils.findRequiredViewAsType(source, R.id.iv_mute_video, "field 'ivMuteVideo'", ImageView.class);
    target.txtMuteVideo = Utils.findRequiredViewAsType(source, R.id.txt_mute_video, "field 'txtMuteVideo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lay_share_screen, "field 'layShareScreen' and method 'onClick'");
    target.layShareScreen = Utils.castView(view, R.id.lay_share_screen, "field 'layShareScreen'", RelativeLayout.class);
    shareScreenLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivShareScreen = Utils.findRequiredViewAsType(source, R.id.iv_share_screen, "field 'ivShareScreen'", ImageView.class);
    target.txtShareScreen = Utils.findRequiredViewAsType(source, R.id.txt_share_screen, "field 'txtShareScreen'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lay_switch_speak_mode, "field 'laySwitchSpeakMode' and method 'onClick'");
    target.laySwitchSpeakMode = Utils.castView(view, R.id.lay_switch_speak_mode, "field 'laySwitchSpeakMode'", RelativeLayout.class);
    switchSpeakModeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivIsControlSpeakMode = Utils.findRequiredViewAsType(source, R.id.iv_switch_speak_mode, "field 'ivIsControlSpeakMode'", ImageView.class);
    target.txtSwitchSpeakMode = Utils.findRequiredViewAsType(source, R.id.txt_switch_speak_mode, "field 'txtSwitchSpeakMode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lay_switch_hand, "field 'laySwitchHand' and method 'onClick'");
    target.laySwitchHand = Utils.castView(view, R.id.lay_switch_hand, "field 'laySwitchHand'", RelativeLayout.class);
    switchHandLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivSwitchHand = Utils.findRequiredViewAsType(source, R.id.iv_switch_hand, "field 'ivSwitchHand'", ImageView.class);
    target.txtSwitchHand = Utils.findRequiredViewAsType(source, R.id.txt_switch_hand, "field 'txtSwitchHand'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lay_conf_member, "field 'layConfMember' and method 'onClick'");
    target.layConfMember = Utils.castView(view, R.id.lay_conf_member, "field 'layConfMember'", RelativeLayout.class);
    confMemberLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound as an ImageView, so the cast check is against ImageView.
    target.checkBoxConfMember = Utils.findRequiredViewAsType(source, R.id.iv_conf_member, "field 'checkBoxConfMember'", ImageView.class);
    target.txtConfMember = Utils.findRequiredViewAsType(source, R.id.txt_conf_member, "field 'txtConfMember'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lay_more, "field 'layMore' and method 'onClick'");
    target.layMore = Utils.castView(view, R.id.lay_more, "field 'layMore'", RelativeLayout.class);
    moreLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.checkBoxMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'checkBoxMore'", ImageView.class);
    target.txtMore = Utils.findRequiredViewAsType(source, R.id.txt_more, "field 'txtMore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_hangup_conf, "field 'btnHangupConf' and method 'onClick'");
    target.btnHangupConf = Utils.castView(view, R.id.btn_hangup_conf, "field 'btnHangupConf'", Button.class);
    hangupConfButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The control bar container is clickable in its own right and reports to onClick. Children
    // with their own listeners handle taps that land on them, so only taps on the bar's uncovered
    // area arrive with this id.
    view = Utils.findRequiredView(source, R.id.layoutConfControl, "field 'layoutConfControl' and method 'onClick'");
    target.layoutConfControl = Utils.castView(view, R.id.layoutConfControl, "field 'layoutConfControl'", ConstraintLayout.class);
    confControlLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The title text is clickable too and shares onClick, so onClick needs a branch for
    // txt_conf_title.
    view = Utils.findRequiredView(source, R.id.txt_conf_title, "field 'txtConfTitle' and method 'onClick'");
    target.txtConfTitle = Utils.castView(view, R.id.txt_conf_title, "field 'txtConfTitle'", TextView.class);
    confTitleTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.txtCurrentSpeakMode = Utils.findRequiredViewAsType(source, R.id.txt_current_speak_mode, "field 'txtCurrentSpeakMode'", TextView.class);
    // From here on, taps go to onClickFilter, a handler separate from onClick. The panel itself is
    // one of its sources alongside the five buttons below.
    view = Utils.findRequiredView(source, R.id.operation_filter_panel, "field 'operationFilterPanel' and method 'onClickFilter'");
    target.operationFilterPanel = Utils.castView(view, R.id.operation_filter_panel, "field 'operationFilterPanel'", LinearLayout.class);
    operationFilterPanelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFilter(v);
      }
    });
    // These four tip views carry display state only and get no listener.
    target.txtConfFilterTitle = Utils.findRequiredViewAsType(source, R.id.txt_conf_filter_title, "field 'txtConfFilterTitle'", TextView.class);
    target.layApplyNumsTips = Utils.findRequiredViewAsType(source, R.id.lay_apply_nums_tips, "field 'layApplyNumsTips'", LinearLayout.class);
    target.ivHandupTips = Utils.findRequiredViewAsType(source, R.id.iv_handup_tips, "field 'ivHandupTips'", ImageView.class);
    target.txtHandupCountTips = Utils.findRequiredViewAsType(source, R.id.txt_handup_count_tips, "field 'txtHandupCountTips'", TextView.class);
    // Only the method is named in the description because this button has no fragment field. The
    // reference kept in this class is the only one the binding holds, and unbind needs it to
    // remove the listener.
    view = Utils.findRequiredView(source, R.id.pick_from_contact_for_filter, "method 'onClickFilter'");
    pickFromContactForFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFilter(v);
      }
    });
    // The select-all, confirm, cancel and stop buttons repeat the pickFromContact pattern, each
    // routed to onClickFilter.
    view = Utils.findRequiredView(source, R.id.all_select_for_filter, "method 'onClickFilter'");
    allSelectForFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFilter(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_for_filter, "method 'onClickFilter'");
    confirmForFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFilter(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_for_filter, "method 'onClickFilter'");
    cancelForFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFilter(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.stop_for_filter, "method 'onClickFilter'");
    stopForFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFilter(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails loudly instead of hitting the already-nulled View fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fragment's fields stops it from holding the old view tree after its views are
    // gone. It also means code that reads these fields after unbind gets null.
    target.confFragmentPager = null;
    target.defaultPreviewWindow = null;
    target.ivNetStatus = null;
    target.ivChangeCamera = null;
    target.checkBoxSpeakOn = null;
    target.ivChangeGravity = null;
    target.layChangeMic = null;
    target.ivMuteMic = null;
    target.txtChangeMic = null;
    target.layMuteVideo = null;
    target.ivMuteVideo = null;
    target.txtMuteVideo = null;
    target.layShareScreen = null;
    target.ivShareScreen = null;
    target.txtShareScreen = null;
    target.laySwitchSpeakMode = null;
    target.ivIsControlSpeakMode = null;
    target.txtSwitchSpeakMode = null;
    target.laySwitchHand = null;
    target.ivSwitchHand = null;
    target.txtSwitchHand = null;
    target.layConfMember = null;
    target.checkBoxConfMember = null;
    target.txtConfMember = null;
    target.layMore = null;
    target.checkBoxMore = null;
    target.txtMore = null;
    target.btnHangupConf = null;
    target.layoutConfControl = null;
    target.txtConfTitle = null;
    target.txtCurrentSpeakMode = null;
    target.operationFilterPanel = null;
    target.txtConfFilterTitle = null;
    target.layApplyNumsTips = null;
    target.ivHandupTips = null;
    target.txtHandupCountTips = null;

    // Each anonymous listener captures target, so a view that outlives this binding would
    // otherwise keep the fragment reachable. Removing the listener drops that reference before the
    // field is cleared.
    confFragmentPagerView.setOnClickListener(null);
    confFragmentPagerView = null;
    changeCameraView.setOnClickListener(null);
    changeCameraView = null;
    ((CompoundButton) speakOnCheckBoxView).setOnCheckedChangeListener(null);
    speakOnCheckBoxView = null;
    changeGravityView.setOnClickListener(null);
    changeGravityView = null;
    changeMicLayoutView.setOnClickListener(null);
    changeMicLayoutView = null;
    muteVideoLayoutView.setOnClickListener(null);
    muteVideoLayoutView = null;
    shareScreenLayoutView.setOnClickListener(null);
    shareScreenLayoutView = null;
    switchSpeakModeLayoutView.setOnClickListener(null);
    switchSpeakModeLayoutView = null;
    switchHandLayoutView.setOnClickListener(null);
    switchHandLayoutView = null;
    confMemberLayoutView.setOnClickListener(null);
    confMemberLayoutView = null;
    moreLayoutView.setOnClickListener(null);
    moreLayoutView = null;
    hangupConfButtonView.setOnClickListener(null);
    hangupConfButtonView = null;
    confControlLayoutView.setOnClickListener(null);
    confControlLayoutView = null;
    confTitleTextView.setOnClickListener(null);
    confTitleTextView = null;
    // The panel and the five filter buttons are detached last, in the order they were bound.
    operationFilterPanelView.setOnClickListener(null);
    operationFilterPanelView = null;
    pickFromContactForFilterView.setOnClickListener(null);
    pickFromContactForFilterView = null;
    allSelectForFilterView.setOnClickListener(null);
    allSelectForFilterView = null;
    confirmForFilterView.setOnClickListener(null);
    confirmForFilterView = null;
    cancelForFilterView.setOnClickListener(null);
    cancelForFilterView = null;
    stopForFilterView.setOnClickListener(null);
    stopForFilterView = null;

    // Cleared last, so the guard at the top trips on any later call. Once this runs the binding
    // holds no reference to the fragment.
    this.target = null;
  }
}
