package host;

import android.opengl.GLES20;
import java.nio.IntBuffer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the device's OpenGL ES 2.0 (android.opengl.GLES20): a Robolectric shadow under
 * which shaders compile and programs link, so SpriteBatch and ShaderProgram can be built. Every
 * other GL call does nothing and nothing is drawn.
 */
@Implements(GLES20.class)
public class ShadowGLES20 {
	private static int _mIds;

	@Implementation
	protected static void __staticInitializer__() {
	}

	@Implementation
	protected static int glCreateShader(int type) {
		return ++_mIds;
	}

	@Implementation
	protected static int glCreateProgram() {
		return ++_mIds;
	}

	@Implementation
	protected static String glGetString(int name) {
		return "";
	}

	@Implementation
	protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
		params.put(params.position(), 1);
	}

	@Implementation
	protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
		params.put(params.position(), pname == GLES20.GL_LINK_STATUS ? 1 : 0);
	}
}
