/*
 * Checks that the audio manager caches loaded sounds and music by path. Gdx.files and Gdx.audio
 * are proxies that answer with a new proxy Sound or Music for methods declaring those types, and
 * null otherwise.
 */
package com.Velnenor.plugins.resource;

import static org.junit.Assert.*;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

import java.lang.reflect.Proxy;

import org.junit.Test;

public class CoreAudioManagerTest {

	private static Object fake(Class<?> c) {
		return Proxy.newProxyInstance(c.getClassLoader(), new Class<?>[] { c }, (p, m, a) -> {
			Class<?> r = m.getReturnType();
			// Each call builds a new proxy, so equal results prove the manager kept the first one
			// rather than loading again.
			return r == Sound.class || r == Music.class ? fake(r) : null;
		});
	}

	@Test
	public void oneSoundAndOneMusicPerPath() {
		Gdx.files = (Files) fake(Files.class);
		Gdx.audio = (Audio) fake(Audio.class);
		AudioManager audio = ResourceManager.getAudioM();
		Sound sound = audio.getSoundFromAssets("audio/Gameplay.mp3");
		assertSame(sound, audio.getSoundFromAssets("audio/Gameplay.mp3"));
		assertNotSame(sound, audio.getSoundFromAssets("audio/shoot.mp3"));
		Music music = audio.getMusicFromAssets("audio/Gameplay.mp3");
		// The path loaded as a Sound above is asked for as Music and still yields a Music, later
		// returned as the same object.
		assertNotNull("a file preloaded as Sound still plays as Music", music);
		assertSame(music, audio.getMusicFromAssets("audio/Gameplay.mp3"));
	}
}
