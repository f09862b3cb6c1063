/*
 * Keeps modules in navigation order plus a back stack of launched ones, and starts each module's
 * activity through an Intent. Launching calls the module's start() first, then passes the router
 * class and an argument map as extras, which BaseActivity reads in onCreate. The back stack feeds
 * getHistoryState, which RouterManager uses for saved state.
 */
package com.fendarel;

import android.app.Activity;
import android.content.Intent;

import com.fendarel.module.ActivityModule;
import com.fendarel.module.ModuleHost;
import com.fendarel.module.ParamsHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class ActivityRouter implements ModuleHost {
  protected List<ActivityModule> wireframes;
  private ParamsHandler presenterListener;
  private Activity activity;
  protected ActivityModule current = null;
  protected Stack<ActivityModule> history;

  public ActivityRouter() {
    this.wireframes = new ArrayList();
    this.history = new Stack();
  }

  /**
   * Resets the module list and back stack and adds this router to the shared RouterManager; each
   * call adds another entry there.
   */
  public void registerActivity(Activity activity) {
    this.activity = activity;
    this.current = null;
    this.wireframes = new ArrayList();
    this.history = new Stack();

    RouterManager.getInstance().addRouter(this);
  }

  @Override
  public void setModuleConfig(BaseActivity baseActivity) {
    if (current != null) {
      current.configure(baseActivity);
      current.attach(baseActivity);
    }
  }

  public void navigateTo(Class wireframe) {
    this.navigateToWith(wireframe, null);
  }

  public void navigateToWith(Class wireframe, Map<String, Object> arguments) {
    Intent intent = this.prepareModule(wireframe);
    this.startWithFlags(intent, arguments);
  }

  private Intent prepareModule(Class wireframe) {
    ActivityModule wireframeModel = this.findModule(wireframe);
    if (wireframeModel != null && this.wireframes.contains(wireframeModel)) {
      this.current = wireframeModel;
      return this.buildIntent();
    } else {
      throw new IllegalArgumentException("Module does not exist in current router");
    }
  }

  /**
   * Compares runtime classes with !=, so a subclass of the requested class does not match; returns
   * null when no module matches.
   */
  public ActivityModule findModule(Class wireframeClass) {
    Iterator iterator = this.wireframes.iterator();

    ActivityModule wireframeModel;
    do {
      if (!iterator.hasNext()) {
        return null;
      }

      wireframeModel = (ActivityModule) iterator.next();
    } while (wireframeModel.getClass() != wireframeClass);

    return wireframeModel;
  }

  @Override
  public void attachActivity(Activity activity) {
    this.activity = activity;
  }

  @Override
  public void goBack() {
    this.history.pop();
    if (!this.history.empty()) {
      this.current = this.history.peek();
    } else {
      this.current = null;
    }

    if (!this.activity.isFinishing()) this.activity.finish();

    // With current already null, clearRoutes only forwards null to the params listener and closes
    // no views.
    if (this.current == null) this.clearRoutes(null);
  }

  public void navigateNext() {
    this.navigateNextWith(null);
  }

  public void navigateNextWith(Map<String, Object> params) {
    Intent intent = this.nextModule();
    this.startWithFlags(intent, params);
  }

  @Override
  public void startModule() {
    this.startWithParams(null);
  }

  @Override
  public void startWithParams(Map<String, Object> params) {
    this.launchIntent(this.nextModule(), params);
  }

  /**
   * Moves current to the entry after the one equal to it, so current must not be the last module;
   * with no current it starts at index 0. For [A,B,C] with current A, the intent is built for B.
   */
  private Intent nextModule() {
    if (this.current != null) {
      for (int counter = 0; counter < this.wireframes.size(); ++counter) {

        ActivityModule module = this.wireframes.get(counter);
        if (this.current.equals(module)) {
          this.current = this.wireframes.get(counter + 1);
          break;
        }
      }
    } else {
      this.current = this.wireframes.get(0);
    }

    return this.buildIntent();
  }

  private void startWithFlags(Intent intent, Map<String, Object> params) {
    // NEW_TASK with CLEAR_TASK makes the started activity the root of a fresh task; startModule
    // and startWithParams skip these flags.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    this.launchIntent(intent, params);
  }

  private void launchIntent(Intent intent, Map<String, Object> params) {
    // start() builds the module's presenter and router before the activity exists, so the new
    // activity's onCreate can find the router through RouterManager.
    this.current.start();
    // The map must be Serializable or null; BaseActivity reads it back as inputMap.
    intent.putExtra("inputMap", (Serializable) params);
    this.startActivityWith(intent);
    this.history.push(this.current);
  }

  private void startActivityWith(Intent intent) {
    this.activity.startActivity(intent);
  }

  private Intent buildIntent() {
    Intent intent = new Intent(this.activity, this.current.getActivityClass());
    intent.putExtra("wireframe_class", this.current.getRouterClass());
    return intent;
  }

  public Activity getActivity() {
    return this.activity;
  }

  /**
   * Walks from the end. For [A,B,C] with current B, close() runs on B, then A. With no current,
   * nothing loads.
   */
  public void clearRoutes(Map<String, Object> params) {
    if (this.presenterListener != null) {
      this.presenterListener.handleParams(params);
    }

    boolean finish = false;

    for (int i = this.wireframes.size() - 1; i >= 0; --i) {
      if (this.current != null) {
        if (this.current.equals(this.wireframes.get(i))) finish = true;

        if (finish) {
          this.wireframes.get(i).getPresenter().getView().close();
        }
      }
    }

    this.current = null;
  }

  @Override
  public List<ActivityModule> getModules() {
    return this.wireframes;
  }

  @Override
  public String getHistoryState() {
    String name = "";

    // Prefixes each module class name with #, so history [A,B] yields "#A#B" and an empty stack
    // adds nothing.
    for (Iterator iterator = this.history.iterator(); iterator.hasNext();
        name += ((ActivityModule) iterator.next()).getClass().getName()) {
      name += "#";
    }

    return name;
  }
}
