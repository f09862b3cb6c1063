package com.fendarel.module;

import java.util.Map;

/**
 * Receives the params a router's flow ends with.
 */
public interface ParamsHandler {
  void handleParams(Map<String, Object> params);
}
