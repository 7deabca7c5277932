package com.Velnenor.plugins.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.HashMap;

/**
 * Textures from internal files, one per path. Textures need the GL thread; audio may be loaded
 * from any thread.
 */
public class ResourceManager {
	private static ResourceManager _mInstance;
	private static final AudioManager _mAudioM = new AudioManager();

	private final HashMap<String, Texture> _mTextureMap = new HashMap<String, Texture>();

	private ResourceManager() {
	}

	public static ResourceManager getInstance() {
		if (_mInstance == null) {
			_mInstance = new ResourceManager();
		}
		return _mInstance;
	}

	public static AudioManager getAudioM() {
		return _mAudioM;
	}

	/**
	 * A missing or unreadable image throws GdxRuntimeException and nothing is cached.
	 */
	public Texture getTexture(String path) {
		Texture texture = _mTextureMap.get(path);
		if (texture == null) {
			texture = new Texture(Gdx.files.internal(path));
			_mTextureMap.put(path, texture);
		}
		return texture;
	}

	/**
	 * A new region over the cached texture each call, so callers may change it freely.
	 */
	public TextureRegion getTextureRegion(String path) {
		return new TextureRegion(getTexture(path));
	}
}
