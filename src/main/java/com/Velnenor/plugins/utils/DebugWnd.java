/*
 * Display container subclass that adds no members of its own.
 */
package com.Velnenor.plugins.utils;

import com.Velnenor.plugins.display.DisplayObjectContainer;

public class DebugWnd extends DisplayObjectContainer {
}
