package com.sellanor.android.modules.info.model;

import com.fendarel.BaseComponent;

/** @see InfoModelComponent */
public class InfoModel extends BaseComponent<InfoLifecycle> implements InfoModelComponent {

}
