/*
 * Model for the zoom module: a NavigatorHolder built from a ModuleDelegate, whose ModelCallbacks
 * adds nothing to ModuleDelegate; ZoomModule returns this class from getRouterClass.
 */
package com.sellanor.android.modules.zoom.model;

import com.fendarel.NavigatorHolder;
import com.fendarel.module.ModuleDelegate;

public class ZoomModel extends NavigatorHolder<ZoomModel.ModelCallbacks> {

    public ZoomModel(ModuleDelegate root) {
        super(root);
    }

    public interface ModelCallbacks extends ModuleDelegate {
    }
}
