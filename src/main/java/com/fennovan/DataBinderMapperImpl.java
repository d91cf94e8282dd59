/*
 * Turns a layout resource id and its inflated root view into the matching generated binding class,
 * and turns a root tag back into a layout resource id. The static block fills two tables through
 * put when the class loads. One maps the resource id to a small local id from 1 to 14, which the
 * switch in getDataBinder uses. The other maps the "layout/<name>_0" tag to the resource id, which
 * getLayoutId uses. A layout added here needs a put call and a switch case with the same tag, or
 * it either maps to nothing or fails the tag check.
 */
package com.fennovan;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fennovan.databinding.ActivityBankTransferBindingImpl;
import com.fennovan.databinding.ActivityContributeToEventBindingImpl;
import com.fennovan.databinding.ActivityCreateEventBindingImpl;
import com.fennovan.databinding.ActivityForgotPasswordBindingImpl;
import com.fennovan.databinding.ActivityHomeBindingImpl;
import com.fennovan.databinding.ActivitySignInBindingImpl;
import com.fennovan.databinding.ActivitySignUpBindingImpl;
import com.fennovan.databinding.ActivitySplashBindingImpl;
import com.fennovan.databinding.ActivityWelcomeBindingImpl;
import com.fennovan.databinding.DialogFilterEventBindingImpl;
import com.fennovan.databinding.FragmentCommonBindingImpl;
import com.fennovan.databinding.LayoutHeaderBindingImpl;
import com.fennovan.databinding.PlayerActivityBindingImpl;
import com.fennovan.databinding.PostStatusBindingImpl;

import java.util.HashMap;

/**
 * Maps each data-bound layout to its BindingImpl. A layout's root view must carry the tag
 * "layout/&lt;name&gt;_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, and getDataBinder
   * treats 0 as an unknown layout. Each constant must be unique and have its own case in the
   * switch.
   */
  private static final int LAYOUT_ACTIVITYBANKTRANSFER = 1;
  private static final int LAYOUT_ACTIVITYCONTRIBUTETOEVENT = 2;
  private static final int LAYOUT_ACTIVITYCREATEEVENT = 3;
  private static final int LAYOUT_DIALOGFILTEREVENT = 4;
  private static final int LAYOUT_FRAGMENTCOMMON = 5;
  private static final int LAYOUT_LAYOUTHEADER = 6;
  private static final int LAYOUT_PLAYERACTIVITY = 7;
  private static final int LAYOUT_POSTSTATUS = 8;
  private static final int LAYOUT_ACTIVITYHOME = 9;
  private static final int LAYOUT_ACTIVITYSPLASH = 10;
  private static final int LAYOUT_ACTIVITYWELCOME = 11;
  private static final int LAYOUT_ACTIVITYFORGOTPASSWORD = 12;
  private static final int LAYOUT_ACTIVITYSIGNIN = 13;
  private static final int LAYOUT_ACTIVITYSIGNUP = 14;

  /**
   * Keyed by R.layout id and holding the local ids above; its capacity of 14 matches the entries
   * the static block adds.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(14);
  /**
   * Maps a root tag such as "layout/fragment_common_0" to its R.layout id; only getLayoutId reads
   * it.
   */
  private static final HashMap<String, Integer> TAG_LAYOUT_IDS = new HashMap<>(14);

  static {
    // Each call registers one layout in both tables at once, so the two tables hold the same
    // layouts. The order of these calls does not matter, since every lookup is by key.
    put(R.layout.activity_bank_transfer, "activity_bank_transfer", LAYOUT_ACTIVITYBANKTRANSFER);
    put(R.layout.activity_contribute_to_event, "activity_contribute_to_event", LAYOUT_ACTIVITYCONTRIBUTETOEVENT);
    put(R.layout.activity_create_event, "activity_create_event", LAYOUT_ACTIVITYCREATEEVENT);
    put(R.layout.dialog_filter_event, "dialog_filter_event", LAYOUT_DIALOGFILTEREVENT);
    put(R.layout.fragment_common, "fragment_common", LAYOUT_FRAGMENTCOMMON);
    put(R.layout.layout_header, "layout_header", LAYOUT_LAYOUTHEADER);
    put(R.layout.player_activity, "player_activity", LAYOUT_PLAYERACTIVITY);
    put(R.layout.post_status, "post_status", LAYOUT_POSTSTATUS);
    put(R.layout.activity_home, "activity_home", LAYOUT_ACTIVITYHOME);
    put(R.layout.activity_splash, "activity_splash", LAYOUT_ACTIVITYSPLASH);
    put(R.layout.activity_welcome, "activity_welcome", LAYOUT_ACTIVITYWELCOME);
    put(R.layout.activity_forgot_password, "activity_forgot_password", LAYOUT_ACTIVITYFORGOTPASSWORD);
    put(R.layout.activity_sign_in, "activity_sign_in", LAYOUT_ACTIVITYSIGNIN);
    put(R.layout.activity_sign_up, "activity_sign_up", LAYOUT_ACTIVITYSIGNUP);
  }

  /**
   * Builds the tag from the name: for "post_status" the stored key is "layout/post_status_0",
   * which must equal the literal in the matching switch case. A repeated layoutId or name
   * overwrites the earlier entry in that table.
   */
  private static void put(int layoutId, String name, int localId) {
    INTERNAL_LAYOUT_ID_LOOKUP.put(layoutId, localId);
    TAG_LAYOUT_IDS.put("layout/" + name + "_0", layoutId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown resource id gives 0, skips the whole block and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      // The tag is read only for known layouts; a known layout whose root has no tag throws a
      // RuntimeException instead of returning null.
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only its own layout's tag. For example, the id for activity_home with
      // the tag "layout/activity_splash_0" throws an IllegalArgumentException that names
      // activity_home and the tag received. equals is called on the string literal, so a tag that
      // is not a String fails the match instead of throwing a cast error.
      switch (localizedLayoutId) {
        case LAYOUT_ACTIVITYBANKTRANSFER:
          if ("layout/activity_bank_transfer_0".equals(tag)) {
            return new ActivityBankTransferBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_bank_transfer is invalid. Received: " + tag);
        case LAYOUT_ACTIVITYCONTRIBUTETOEVENT:
          if ("layout/activity_contribute_to_event_0".equals(tag)) {
            return new ActivityContributeToEventBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_contribute_to_event is invalid. Received: " + tag);
        case LAYOUT_ACTIVITYCREATEEVENT:
          if ("layout/activity_create_event_0".equals(tag)) {
            return new ActivityCreateEventBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_create_event is invalid. Received: " + tag);
        case LAYOUT_DIALOGFILTEREVENT:
          if ("layout/dialog_filter_event_0".equals(tag)) {
            return new DialogFilterEventBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_filter_event is invalid. Received: " + tag);
        case LAYOUT_FRAGMENTCOMMON:
          if ("layout/fragment_common_0".equals(tag)) {
            return new FragmentCommonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_common is invalid. Received: " + tag);
        case LAYOUT_LAYOUTHEADER:
          if ("layout/layout_header_0".equals(tag)) {
            return new LayoutHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_header is invalid. Received: " + tag);
        case LAYOUT_PLAYERACTIVITY:
          if ("layout/player_activity_0".equals(tag)) {
            return new PlayerActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_activity is invalid. Received: " + tag);
        case LAYOUT_POSTSTATUS:
          if ("layout/post_status_0".equals(tag)) {
            return new PostStatusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for post_status is invalid. Received: " + tag);
        case LAYOUT_ACTIVITYHOME:
          if ("layout/activity_home_0".equals(tag)) {
            return new ActivityHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
        case LAYOUT_ACTIVITYSPLASH:
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        case LAYOUT_ACTIVITYWELCOME:
          if ("layout/activity_welcome_0".equals(tag)) {
            return new ActivityWelcomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_welcome is invalid. Received: " + tag);
        case LAYOUT_ACTIVITYFORGOTPASSWORD:
          if ("layout/activity_forgot_password_0".equals(tag)) {
            return new ActivityForgotPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_forgot_password is invalid. Received: " + tag);
        case LAYOUT_ACTIVITYSIGNIN:
          if ("layout/activity_sign_in_0".equals(tag)) {
            return new ActivitySignInBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sign_in is invalid. Received: " + tag);
        case LAYOUT_ACTIVITYSIGNUP:
          if ("layout/activity_sign_up_0".equals(tag)) {
            return new ActivitySignUpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sign_up is invalid. Received: " + tag);
      }
    }
    // Reached only for resource ids missing from the lookup table; every known id either returns a
    // binding or throws above.
    return null;
  }

  /**
   * No layout here has a merge root, so multi-view roots never map.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as a tag that was never registered.
    if (tag == null) {
      return 0;
    }
    // Only the exact keys built by put match: the lookup is case-sensitive and needs the "_0"
    // suffix.
    Integer layoutId = TAG_LAYOUT_IDS.get(tag);
    return layoutId == null ? 0 : layoutId;
  }

  /**
   * The only BR id is 0 (_all); the layouts declare no variables.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Any other id yields null.
    return localId == 0 ? "_all" : null;
  }
}
