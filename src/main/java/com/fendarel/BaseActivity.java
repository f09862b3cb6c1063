/*
 * Base screen for a module. In onCreate it rebuilds routers from saved state when RouterManager
 * has none, finds its NavigatorHolder by the router class in the Intent, lets that module set the
 * presenter, passes the Intent's argument map to the presenter, then inflates the layout. Resume
 * and back events go to the presenter and router, and the router state string is saved with the
 * instance state for the restore step.
 */
package com.fendarel;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.fendarel.module.Loadable;
import com.fendarel.module.Presenter;
import com.fendarel.log.Logger;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;

public abstract class BaseActivity<P extends Presenter> extends android.support.v7.app.AppCompatActivity implements Loadable<P> {
  protected P presenter;
  protected FrameLayout contentFrame;
  protected boolean presenterStarted;

  @Override
  protected void onResume() {
    super.onResume();

    if (getRouter() != null) getRouter().attachActivity(this);

    // On the first resume after onCreate, onFirstResume() runs before onResume(). Later resumes
    // skip it until onCreate resets the flag.
    if (!presenterStarted) {
      if (getPresenter() != null) getPresenter().onFirstResume();
      presenterStarted = true;
    }

    if (getPresenter() != null) getPresenter().onResume();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Restoring comes first because configureModule looks the router up in RouterManager, which
    // holds no routers when its state was lost.
    if (savedInstanceState != null) restoreRouterState(savedInstanceState);

    configureModule();
    // initPresenter needs the presenter that configureModule set through setModuleConfig.
    initPresenter();
    setupContentView(savedInstanceState);

    presenterStarted = false;
  }

  private void restoreRouterState(Bundle savedInstanceState) {
    if (isRouterStateLost()) {

      try {
        // Each @-separated entry is a ModuleHost class name followed by #-separated module class
        // names, as built by RouterManager.getState.
        for (String moduleState : getRouterState(savedInstanceState)) {
          String[] modules = splitModuleState(moduleState);

          String presenterName = modules[0];

          initRouterModule(modules, presenterName);
        }
      } catch (ClassNotFoundException e) {
        Logger.logWithTag("Error trying to restore router state", e);
      } catch (NoSuchMethodException e) {
        Logger.logWithTag("Error trying to restore router state", e);
      } catch (IllegalAccessException e) {
        Logger.logWithTag("Error trying to restore router state", e);
      } catch (InvocationTargetException e) {
        Logger.logWithTag("Error trying to restore router state", e);
      }
    }
  }

  /**
   * Loads the class named first, calls its static getInstance, passes this activity to
   * configureRouter, then calls addModuleInExecution for each remaining name in order. A
   * reflection exception stops the whole restore loop and is only logged.
   */
  private void initRouterModule(String[] modules, String presenterName)
      throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
      InvocationTargetException {
    Class<?> presenter = Class.forName(presenterName);

    Object object = presenter.getMethod("getInstance").invoke(null);

    presenter.getMethod("configureRouter", Activity.class).invoke(object, this);

    if (modules.length > 1) {
      for (int i = 1; i < modules.length; i++) {
        String child = modules[i];

        presenter.getMethod("addModuleInExecution", String.class).invoke(object, child);
      }
    }
  }

  private String[] splitModuleState(String moduleState) {
    return moduleState.split("#");
  }

  private void setupContentView(Bundle savedInstanceState) {
    setContentView(getLayoutId());

    contentFrame = (FrameLayout) findViewById(R.id.frame_content);

    // On recreation the frame is emptied of any existing child views.
    if (savedInstanceState != null && contentFrame != null) contentFrame.removeAllViews();
  }

  private String[] getRouterState(Bundle savedInstanceState) {
    String state = savedInstanceState.getString("routerState");
    return state.split("@");
  }

  private Bundle configureModule() {
    // Requires extras with a wireframe_class whose router RouterManager can find.
    Bundle bundle = getIntent().getExtras();

    final NavigatorHolder navigatorHolder =
        RouterManager.getInstance().findRouter((Class) bundle.getSerializable("wireframe_class"));

    navigatorHolder.setModuleConfig(this);
    return bundle;
  }

  private void initPresenter() {
    Map<String, Object> arguments = getInputMap();

    getPresenter().init(arguments);
  }

  private Map<String, Object> getInputMap() {
    if (getIntent().getExtras() != null) {
      Serializable map = (Serializable) getIntent().getExtras().get("inputMap");
      // Returns null when the extras or the map are absent, which BasePresenter.init stores as is.
      if (map != null && map instanceof Map) {
        return (Map<String, Object>) map;
      }
    }
    return null;
  }

  // True when the router manager holds no state, so the saved router state must be restored.
  private boolean isRouterStateLost() {
    return RouterManager.getInstance().getState() == null;
  }

  public void setPresenter(P presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    // goBack also finishes this activity if it is not already finishing, and pops the router's
    // back stack.
    getRouter().goBack();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Saves every registered router's history so restoreRouterState can rebuild it.
    outState.putString("routerState", RouterManager.getInstance().getState());
  }

  public P getPresenter() {
    return presenter;
  }

  public NavigatorHolder getRouter() {
    return presenter.getRouter();
  }

  @Override
  public void close() {
    // Called by ActivityRouter.clearRoutes through the module presenter's view.
    if (!isFinishing()) finish();
  }

  public int getLayoutId() {
    return R.layout.activity_base;
  }
}
