package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

/**
 * Stands in for the device's EGL context handle (com.google.android.gles_jni.EGLContextImpl of
 * android-all, whose GL needs a native library): holds no GL.
 */
public class EGLContextImpl extends EGLContext {
	long mEGLContext;

	public EGLContextImpl(long ctx) {
		mEGLContext = ctx;
	}

	@Override
	public GL getGL() {
		return null;
	}
}
