package com.sellanor.android.modules.home.model;

import com.fendarel.NavigatorHolder;
import com.fendarel.module.ModuleDelegate;

import java.util.Map;

/**
 * Holds the navigator, which presenters cast to HomeModelListener.
 */
public class HomeModel extends NavigatorHolder<HomeModel.HomeModelListener> {

  public HomeModel(ModuleDelegate navigator) {
    super(navigator);
  }

  /**
   * Maps carry either "rightIris" as a Boolean or "path" as a String.
   */
  public interface HomeModelListener extends ModuleDelegate {
    void selectRightIris(Map<String, Object> data);

    void deselectRightIris(Map<String, Object> data);

    void savePhoto(Map<String, Object> data);
  }
}
