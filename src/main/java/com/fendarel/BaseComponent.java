/*
 * Holds the presenter, set by ModuleBase during start, that this module component works for.
 */
package com.fendarel;

import com.fendarel.module.Lifecycle;
import com.fendarel.module.ModuleComponent;

public class BaseComponent<O extends Lifecycle> implements ModuleComponent {
  protected O wireframe;

  public void setWireframe(O wireframe) {
    this.wireframe = wireframe;
  }

  public O getWireframe() {
    return wireframe;
  }
}
