/*
 * Lets the data-binding runtime turn an inflated layout into its binding object. The constructor
 * registers each layout once through add, which fills three lookups: from layout id to tag, from
 * layout id to factory, and from tag to layout id. The overrides only read those lookups after
 * that. getDataBinder checks the root view's tag before it calls the factory. getLayoutId goes the
 * other way, from a tag to an id. collectDependencies hands on the base-adapters mapper so the
 * runtime can ask it as well.
 */
package com.zenrenia.quietlycall;

import android.util.SparseArray;
import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenrenia.quietlycall.databinding.*;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps each data-binding layout of the app to its binding class; a layout's root carries the tag
 * "layout/<name>_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Each layout has one factory. It builds the binding for a root view whose tag getDataBinder has
   * already checked, so the lambdas in the constructor check nothing themselves.
   */
  private interface Factory {
    ViewDataBinding create(DataBindingComponent component, View root);
  }

  /**
   * Maps a layout id to the tag its root must carry. getDataBinder reads this first, and an id
   * missing here marks a layout this mapper does not handle.
   */
  private final SparseArray<String> layoutTags = new SparseArray<>();
  /**
   * Holds a factory for exactly the ids in layoutTags, because add fills both for the same id.
   */
  private final SparseArray<Factory> factories = new SparseArray<>();
  /**
   * The reverse of layoutTags, read by getLayoutId.
   */
  private final HashMap<String, Integer> tagLayouts = new HashMap<>();

  /**
   * Each line registers one layout. A data-binding layout without a line here gets null from
   * getDataBinder. If two lines shared a name, tagLayouts would keep the later id.
   */
  public DataBinderMapperImpl() {
    add(R.layout.add_contact_activity, "add_contact_activity", (c, v) -> new AddContactActivityBindingImpl(c, v));
    add(R.layout.answer_call_activity, "answer_call_activity", (c, v) -> new AnswerCallActivityBindingImpl(c, v));
    add(R.layout.bind_phone_activity, "bind_phone_activity", (c, v) -> new BindPhoneActivityBindingImpl(c, v));
    add(R.layout.call_activity, "call_activity", (c, v) -> new CallActivityBindingImpl(c, v));
    add(R.layout.call_record_fragment, "call_record_fragment", (c, v) -> new CallRecordFragmentBindingImpl(c, v));
    add(R.layout.call_task_item, "call_task_item", (c, v) -> new CallTaskItemBindingImpl(c, v));
    add(R.layout.contact_fragment, "contact_fragment", (c, v) -> new ContactFragmentBindingImpl(c, v));
    add(R.layout.contact_item, "contact_item", (c, v) -> new ContactItemBindingImpl(c, v));
    add(R.layout.dial_fragment, "dial_fragment", (c, v) -> new DialFragmentBindingImpl(c, v));
    add(R.layout.feedback_activity, "feedback_activity", (c, v) -> new FeedbackActivityBindingImpl(c, v));
    add(R.layout.free_mine_fragment, "free_mine_fragment", (c, v) -> new FreeMineFragmentBindingImpl(c, v));
    add(R.layout.generate_call_activity, "generate_call_activity", (c, v) -> new GenerateCallActivityBindingImpl(c, v));
    add(R.layout.generate_sms_activity, "generate_sms_activity", (c, v) -> new GenerateSmsActivityBindingImpl(c, v));
    add(R.layout.goods_item, "goods_item", (c, v) -> new GoodsItemBindingImpl(c, v));
    add(R.layout.login_activity, "login_activity", (c, v) -> new LoginActivityBindingImpl(c, v));
    add(R.layout.main_activity, "main_activity", (c, v) -> new MainActivityBindingImpl(c, v));
    add(R.layout.mine_fragment, "mine_fragment", (c, v) -> new MineFragmentBindingImpl(c, v));
    add(R.layout.mock_ling_qian_activity, "mock_ling_qian_activity", (c, v) -> new MockLingQianActivityBindingImpl(c, v));
    add(R.layout.mock_red_pack_activity, "mock_red_pack_activity", (c, v) -> new MockRedPackActivityBindingImpl(c, v));
    add(R.layout.mock_transfer_activity, "mock_transfer_activity", (c, v) -> new MockTransferActivityBindingImpl(c, v));
    add(R.layout.new_or_edit_time_call_activity, "new_or_edit_time_call_activity", (c, v) -> new NewOrEditTimeCallActivityBindingImpl(c, v));
    add(R.layout.permission_mgr_activity, "permission_mgr_activity", (c, v) -> new PermissionMgrActivityBindingImpl(c, v));
    add(R.layout.phone_login_activity, "phone_login_activity", (c, v) -> new PhoneLoginActivityBindingImpl(c, v));
    add(R.layout.privacy_settings_activity, "privacy_settings_activity", (c, v) -> new PrivacySettingsActivityBindingImpl(c, v));
    add(R.layout.record_item, "record_item", (c, v) -> new RecordItemBindingImpl(c, v));
    add(R.layout.reset_password_activity, "reset_password_activity", (c, v) -> new ResetPasswordActivityBindingImpl(c, v));
    add(R.layout.settings_activity, "settings_activity", (c, v) -> new SettingsActivityBindingImpl(c, v));
    add(R.layout.show_call_activity, "show_call_activity", (c, v) -> new ShowCallActivityBindingImpl(c, v));
    add(R.layout.show_ling_qian_activity, "show_ling_qian_activity", (c, v) -> new ShowLingQianActivityBindingImpl(c, v));
    add(R.layout.time_call_fragment, "time_call_fragment", (c, v) -> new TimeCallFragmentBindingImpl(c, v));
    add(R.layout.web_view_activity, "web_view_activity", (c, v) -> new WebViewActivityBindingImpl(c, v));
  }

  private void add(int layoutId, String name, Factory factory) {
    // For example, the name "login_activity" gives the tag "layout/login_activity_0", which is the
    // exact string the root view must hold.
    String tag = "layout/" + name + "_0";
    layoutTags.put(layoutId, tag);
    factories.put(layoutId, factory);
    tagLayouts.put(tag, layoutId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown id returns null rather than throwing, which tells the caller the layout is not
    // one of this mapper's.
    String tag = layoutTags.get(layoutId);
    if (tag == null) {
      return null;
    }
    // This catches a root inflated from another layout before the factory casts its children. A
    // root with no tag fails too, because equals(null) is false.
    if (!tag.equals(view.getTag())) {
      throw new IllegalArgumentException("The tag for " + tag + " is invalid. Received: " + view.getTag());
    }
    // The factory cannot be null here, because add stored it under the same id as the tag found
    // above.
    return factories.get(layoutId).create(component, view);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Every layout id gives null here, so a binding over several root views never comes from this
    // mapper.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Both a null tag and an unknown tag give 0, which is never a real layout resource id.
    Integer layoutId = tag == null ? null : tagLayouts.get(tag);
    return layoutId == null ? 0 : layoutId;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The base-adapters mapper answers for bindings declared by that library rather than by the
    // app.
    List<DataBinderMapper> result = new ArrayList<>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
