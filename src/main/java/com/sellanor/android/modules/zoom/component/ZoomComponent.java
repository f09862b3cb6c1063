/*
 * Declares the zoom component as a BaseComponent typed with ZoomComponentListener that implements
 * ZoomComponentContract and adds no members.
 */
package com.sellanor.android.modules.zoom.component;

import com.fendarel.BaseComponent;

public class ZoomComponent extends BaseComponent<ZoomComponentListener> implements ZoomComponentContract{
}
