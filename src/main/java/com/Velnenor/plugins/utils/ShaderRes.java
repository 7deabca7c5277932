/*
 * Builds SpriteBatch-compatible ShaderPrograms from source strings: one shared vertex shader
 * paired with a grayscale, a brightening or an outline fragment shader. Each getter calls create,
 * so every call compiles a new program that nothing here keeps; the caller holds it and disposes
 * it.
 */
package com.Velnenor.plugins.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

/**
 * @class SpriteBatch兼容的着色器
 * Built from UtilRes's static initializer, so nothing here may throw: without GL (headless) or
 * when a shader fails to compile, the result is null.
 */
public class ShaderRes {
	private static final String VERTEX = "attribute vec4 " + ShaderProgram.POSITION_ATTRIBUTE + ";\n"
			+ "attribute vec4 " + ShaderProgram.COLOR_ATTRIBUTE + ";\n"
			+ "attribute vec2 " + ShaderProgram.TEXCOORD_ATTRIBUTE + "0;\n"
			+ "uniform mat4 u_projTrans;\n"
			+ "varying vec4 v_color;\n"
			+ "varying vec2 v_texCoords;\n"
			+ "void main() {\n"
			+ "	v_color = " + ShaderProgram.COLOR_ATTRIBUTE + ";\n"
			+ "	v_color.a = v_color.a * (255.0/254.0);\n"
			+ "	v_texCoords = " + ShaderProgram.TEXCOORD_ATTRIBUTE + "0;\n"
			+ "	gl_Position = u_projTrans * " + ShaderProgram.POSITION_ATTRIBUTE + ";\n"
			+ "}\n";

	/**
	 * The precision line is compiled only on GL ES, where fragment shaders need a default float
	 * precision.
	 */
	private static final String FRAG_HEAD = "#ifdef GL_ES\n"
			+ "precision mediump float;\n"
			+ "#endif\n"
			+ "varying vec4 v_color;\n"
			+ "varying vec2 v_texCoords;\n"
			+ "uniform sampler2D u_texture;\n";

	/**
	 * Alpha is kept and rgb becomes one weighted sum, so pure red (1,0,0) turns into gray 0.299.
	 */
	private static final String FRAG_GRAY = FRAG_HEAD
			+ "void main() {\n"
			+ "	vec4 c = v_color * texture2D(u_texture, v_texCoords);\n"
			+ "	float g = dot(c.rgb, vec3(0.299, 0.587, 0.114));\n"
			+ "	gl_FragColor = vec4(g, g, g, c.a);\n"
			+ "}\n";

	/**
	 * Each channel is scaled and lifted, then capped: 0.5 becomes 0.8, while 0.7 gives 1.06 and is
	 * clamped to 1.0.
	 */
	private static final String FRAG_LIGHT = FRAG_HEAD
			+ "void main() {\n"
			+ "	vec4 c = v_color * texture2D(u_texture, v_texCoords);\n"
			+ "	gl_FragColor = vec4(min(c.rgb * 1.3 + 0.15, 1.0), c.a);\n"
			+ "}\n";

	/**
	 * The glyph is drawn over an outline made of the largest alpha among its 8 neighbour texels.
	 */
	private static final String FRAG_OUTLINE = FRAG_HEAD
			+ "uniform vec4 outlineColor;\n"
			+ "uniform vec2 textureSize;\n"
			+ "void main() {\n"
			+ "	vec2 o = 1.0 / textureSize;\n"
			+ "	float a = texture2D(u_texture, v_texCoords + vec2(o.x, 0.0)).a;\n"
			+ "	a = max(a, texture2D(u_texture, v_texCoords - vec2(o.x, 0.0)).a);\n"
			+ "	a = max(a, texture2D(u_texture, v_texCoords + vec2(0.0, o.y)).a);\n"
			+ "	a = max(a, texture2D(u_texture, v_texCoords - vec2(0.0, o.y)).a);\n"
			+ "	a = max(a, texture2D(u_texture, v_texCoords + o).a);\n"
			+ "	a = max(a, texture2D(u_texture, v_texCoords - o).a);\n"
			+ "	a = max(a, texture2D(u_texture, v_texCoords + vec2(o.x, -o.y)).a);\n"
			+ "	a = max(a, texture2D(u_texture, v_texCoords + vec2(-o.x, o.y)).a);\n"
			+ "	vec4 c = v_color * texture2D(u_texture, v_texCoords);\n"
			+ "	float la = outlineColor.a * a * v_color.a * (1.0 - c.a);\n"
			+ "	float outA = c.a + la;\n"
			+ "	vec3 rgb = (c.rgb * c.a + outlineColor.rgb * la) / max(outA, 0.0001);\n"
			+ "	gl_FragColor = vec4(rgb, outA);\n"
			+ "}\n";

	private static ShaderProgram create(String name, String fragment) {
		// Without a GL context (headless) no program can be built, so null is returned before any
		// GL call.
		if (Gdx.gl20 == null) {
			return null;
		}
		try {
			ShaderProgram shader = new ShaderProgram(VERTEX, fragment);
			// A compile error does not throw, so the log goes to Fun.echoMsg and the failed
			// program is disposed.
			if (!shader.isCompiled()) {
				Fun.echoMsg(name + " shader: " + shader.getLog());
				shader.dispose();
				return null;
			}
			return shader;
		} catch (Throwable t) {
			Fun.handleError(t);
			return null;
		}
	}

	public static ShaderProgram getGrayShader() {
		return create("gray", FRAG_GRAY);
	}

	public static ShaderProgram getlightShader() {
		return create("light", FRAG_LIGHT);
	}

	/**
	 * Uniforms: outlineColor (vec4) and textureSize (vec2, the texture's size in texels).
	 */
	public static ShaderProgram getOutLineShader() {
		// Worked example: outside the glyph c.a is 0, so with a neighbour alpha and outline alpha
		// of 1 the pixel takes the full outline colour; inside the glyph c.a is 1, la is 0 and the
		// glyph colour shows.
		return create("outline", FRAG_OUTLINE);
	}
}
