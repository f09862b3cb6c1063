/*
 * Process-wide registry of routers: it finds the NavigatorHolder of a module by router class and
 * serializes all routers' histories into one string for saved instance state.
 */
package com.fendarel;

import com.fendarel.module.ActivityModule;
import com.fendarel.module.ModuleHost;

import java.util.ArrayList;
import java.util.List;

public class RouterManager {
  private List<ModuleHost> routers;
  private static RouterManager instance;

  public static synchronized RouterManager getInstance() {
    if (instance == null) {
      instance = new RouterManager();
    }

    return instance;
  }

  private RouterManager() {

    this.routers = new ArrayList<>();
  }

  /**
   * Searches routers in registration order and returns the first module router of exactly that
   * class, or null.
   */
  public NavigatorHolder findRouter(Class routerClass) {
    for (ModuleHost router : this.routers) {
      for (ActivityModule wireframe : router.getModules()) {
        if (wireframe.getPresenter() != null && wireframe.getPresenter().getRouter() != null
            && wireframe.getPresenter().getRouter().getClass().equals(routerClass)) {

          return wireframe.getPresenter().getRouter();
        }
      }
    }
    return null;
  }

  public void addRouter(ModuleHost router) {
    this.routers.add(router);
  }

  /**
   * For one ActivityRouter with history [A,B] the result is "com.fendarel.ActivityRouter#A#B@";
   * with no routers it returns null, which BaseActivity treats as lost state.
   */
  public String getState() {
    if (this.routers != null && this.routers.size() > 0) {
      String state = "";

      for (ModuleHost router : this.routers) {
        state += router.getClass().getName();
        state += router.getHistoryState();
        state += "@";
      }

      return state;
    } else {
      return null;
    }
  }
}
