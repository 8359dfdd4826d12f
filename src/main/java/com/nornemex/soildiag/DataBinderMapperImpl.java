package com.nornemex.soildiag;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nornemex.soildiag.databinding.PlantInfoBindingImpl;

/**
 * Maps the app's data binding layouts to their binding classes. plant_info is the only one; its
 * root carries the tag "layout/plant_info_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Any other layout, or a root without the expected tag, has no data binding here.
    if (layoutId == R.layout.plant_info && "layout/plant_info_0".equals(view.getTag())) {
      return new PlantInfoBindingImpl(component, view);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout of the app has a merge root, so there is never a binding over several views.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return "layout/plant_info_0".equals(tag) ? R.layout.plant_info : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return localId == BR._all ? "_all" : null;
  }
}
