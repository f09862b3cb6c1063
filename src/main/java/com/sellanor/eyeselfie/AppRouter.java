package com.sellanor.eyeselfie;

import android.app.Activity;

import com.fendarel.ActivityRouter;
import com.fendarel.ModuleBase;
import com.fendarel.module.ActivityModule;

import java.util.Map;

/**
 * A flow of modules. configureRouter and addModuleInExecution are what BaseActivity calls, by the
 * class name, to restore a router from the saved state.
 */
public abstract class AppRouter extends ActivityRouter {

  /**
   * The flow's modules in order, new on every call.
   */
  protected abstract ModuleBase[] createModules();

  /**
   * Registers the activity that launches the flow and its modules, each navigating through this
   * router. Any earlier run of the flow is forgotten.
   */
  public void configureRouter(Activity activity) {
    registerActivity(activity);
    for (ModuleBase module : createModules()) {
      module.setNavigator(this);
      wireframes.add(module);
    }
  }

  /**
   * Starts the named module and puts it on top of the history, as the one shown last.
   */
  public void addModuleInExecution(String className) {
    for (ActivityModule module : wireframes) {
      if (module.getClass().getName().equals(className)) {
        module.start();
        current = module;
        history.push(module);
        return;
      }
    }
  }

  /**
   * Starts another flow from this router's activity, with its first module.
   */
  protected void startFlow(AppRouter flow, Map<String, Object> data) {
    flow.configureRouter(getActivity());
    flow.startWithParams(data);
  }
}
