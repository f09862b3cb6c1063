package com.sellanor.android.modules.tips.model;

import com.fendarel.BaseComponent;

/** @see TipsModelComponent */
public class TipsModel extends BaseComponent<TipsLifecycle> implements TipsModelComponent {

}
