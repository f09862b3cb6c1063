/*
 * Router for the home screen. It holds the navigator delegate, and HomeModelListener lists the
 * three navigation targets, each taking a Map of extras keyed as the presenter builds them.
 */
package com.sellanor.android.modules.home.model;

import com.fendarel.NavigatorHolder;
import com.fendarel.module.ModuleDelegate;

import java.util.Map;

public class HomeModel extends NavigatorHolder<HomeModel.HomeModelListener> {

  public HomeModel(ModuleDelegate navigator) {
    super(navigator);
  }

  public interface HomeModelListener extends ModuleDelegate {
    void startCapture(Map<String, Object> data);

    void startTutorial(Map<String, Object> data);

    void showPhoto(Map<String, Object> data);
  }
}
