package com.Velnenor.plugins.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

import java.util.HashMap;

/**
 * One Sound and one Music per path, kept apart because some files are used as both. stop only
 * works on the instance that was played, so callers always get the cached one.
 */
public class AudioManager {
	private final HashMap<String, Sound> _mSoundMap = new HashMap<String, Sound>();
	private final HashMap<String, Music> _mMusicMap = new HashMap<String, Music>();

	AudioManager() {
	}

	public synchronized Music getMusicFromAssets(String path) {
		Music music = _mMusicMap.get(path);
		if (music == null) {
			music = Gdx.audio.newMusic(Gdx.files.internal(path));
			_mMusicMap.put(path, music);
		}
		return music;
	}

	public synchronized Sound getSoundFromAssets(String path) {
		Sound sound = _mSoundMap.get(path);
		if (sound == null) {
			sound = Gdx.audio.newSound(Gdx.files.internal(path));
			_mSoundMap.put(path, sound);
		}
		return sound;
	}
}
