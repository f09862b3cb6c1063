package com.fendarel.module;

import java.util.List;

/**
 * A navigator that holds modules. RouterManager looks holders up in getModules() and saves
 * getHistoryState() as state.
 */
public interface ModuleHost extends ModuleDelegate {
  List<ActivityModule> getModules();

  String getHistoryState();
}
