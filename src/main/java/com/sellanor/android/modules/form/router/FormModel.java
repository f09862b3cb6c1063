package com.sellanor.android.modules.form.router;

import com.fendarel.NavigatorHolder;
import com.fendarel.module.ModuleDelegate;

/**
 * The form module's router, with its navigator typed only as ModuleDelegate.
 */
public class FormModel extends NavigatorHolder<ModuleDelegate> {

  public FormModel(ModuleDelegate delegate) {
    super(delegate);
  }
}
