/*
 * Maps layout resource ids and view tags to binding objects for three activity layouts. A static
 * table turns each layout resource id into a small local constant, and getDataBinder switches on
 * that constant, checks the root view's tag, and constructs the matching binding. getLayoutId runs
 * the other way, from tag string to resource id, and convertBrIdToString turns a BR id into its
 * name. collectDependencies returns the library's base adapters mapper, so lookups can also be
 * answered there.
 */
package com.belvolor.chromakey;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belvolor.chromakey.databinding.EditActivityBindingImpl;
import com.belvolor.chromakey.databinding.HomeActivityBindingImpl;
import com.belvolor.chromakey.databinding.SupportActivityBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_EDITACTIVITY = 1;

  private static final int LAYOUT_HOMEACTIVITY = 2;

  private static final int LAYOUT_SUPPORTACTIVITY = 3;

  /**
   * Resource ids that are not in this table read back as 0 from SparseIntArray.get, and callers
   * treat 0 as an unknown layout.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belvolor.chromakey.R.layout.edit_activity, LAYOUT_EDITACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belvolor.chromakey.R.layout.home_activity, LAYOUT_HOMEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belvolor.chromakey.R.layout.support_activity, LAYOUT_SUPPORTACTIVITY);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only a positive value means a known layout. For example, an unrelated layout id yields 0,
    // and the method returns null instead of throwing.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag is how this method confirms which layout variant the view came from, so a view
      // without one cannot be matched.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_EDITACTIVITY: {
          // The _0 suffix must match exactly. Because equals is called on the literal, a
          // non-String tag fails the comparison and reaches the throw below.
          if ("layout/edit_activity_0".equals(tag)) {
            return new EditActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEACTIVITY: {
          if ("layout/home_activity_0".equals(tag)) {
            return new HomeActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_SUPPORTACTIVITY: {
          if ("layout/support_activity_0".equals(tag)) {
            return new SupportActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for support_activity is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before views[0] would be read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same value as an unknown tag, so callers see a single not-found
    // value.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // An unknown id gives null, because SparseArray.get returns null when no key matches.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "handlers");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/edit_activity_0", com.belvolor.chromakey.R.layout.edit_activity);
      sKeys.put("layout/home_activity_0", com.belvolor.chromakey.R.layout.home_activity);
      sKeys.put("layout/support_activity_0", com.belvolor.chromakey.R.layout.support_activity);
    }
  }
}
