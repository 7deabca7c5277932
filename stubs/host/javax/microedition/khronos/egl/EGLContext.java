package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;
import javax.microedition.khronos.opengles.GL;

/**
 * Stands in for the device's EGL (javax.microedition.khronos.egl.EGLContext of android-all, whose
 * EGL needs the device's native graphics): getEGL() reports one config and lets every call succeed,
 * so libGDX's AndroidGraphics can be built on the JVM. Comes before android-all on the test class path.
 */
public abstract class EGLContext {
	private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGL10.class.getClassLoader(),
			new Class[] { EGL10.class }, (p, m, a) -> {
				// eglChooseConfig(display, attribs, configs, size, num_config)
				if (m.getName().equals("eglChooseConfig") && a[4] != null)
					((int[]) a[4])[0] = 1;
				Class<?> r = m.getReturnType();
				return r == boolean.class ? Boolean.TRUE : r == int.class ? Integer.valueOf(0) : null;
			});

	public static EGL getEGL() {
		return EGL_INSTANCE;
	}

	public abstract GL getGL();
}
