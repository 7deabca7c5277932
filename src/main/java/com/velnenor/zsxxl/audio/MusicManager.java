/*
 * Static helpers play background music and sound effects loaded through ResourceManager. All of
 * them are gated by the mMusicState switch. Combo and death sounds are also skipped while
 * mIsPlaySound is true. The fight and world tracks are kept in fields so that stopping and volume
 * changes can reach them. playKBao10 and playKBao30 swap the fight track for a bonus track, and
 * their stop methods switch back. Volumes are scaled by 0.6 before use.
 */
package com.velnenor.zsxxl.audio;

import com.Velnenor.plugins.resource.ResourceManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.velnenor.zsxxl.role.RoleType;

public class MusicManager 
{
	/**
	 * Checked by every play method; the stop methods run regardless of it.
	 */
	public static boolean mMusicState = true;
	/**
	 * The default 0.6 equals what setSoundVolume(1) or setMusicVolume(1) would set.
	 */
	private static float _mSoundVolume = 0.6F;
	private static float _mMusicVolume = 0.6F;
	
	/**
	 * Null means no fight track is held; stopFightBgMusic stops it and clears it back to null.
	 */
	private static Music _mFightBgMusic = null;
	private static Music _mGameBgMusic = null;
	/**
	 * These flags keep a repeated playKBao call from restarting the bonus track, and they tell
	 * stopKBao whether there is anything to undo.
	 */
	private static boolean _mIsPlay10 = false;
	private static boolean _mIsPlay30 = false;
	
	/**
	 * playSound itself does not check this flag; only playDoubleHit, playRoleDiedMore and
	 * playRoleDiedSound do.
	 */
	public static boolean mIsPlaySound = false;//是不是暂停了音效
	public static void playDoubleHit(int combo)
	{
		// Combos 1 to 4 share one hit sound, 5 to 10 each have their own, and 11 or more use
		// Sound_Pop11; for example, combo 12 plays combo_hit. A combo of zero or less plays
		// nothing.
		if(combo > 0 && mMusicState && !mIsPlaySound)
		{
			switch (combo)
			{
			case 1:
			case 2:
			case 3:
			case 4:
				playSound(MusicType.Sound_Pop1_4);
				break;

			case 5:
				playSound(MusicType.Sound_Pop5);
				break;
				
			case 6:
				playSound(MusicType.Sound_Pop6);
				break;
				
			case 7:
				playSound(MusicType.Sound_Pop7);
				break;
				
			case 8:
				playSound(MusicType.Sound_Pop8);
				break;
				
			case 9:
				playSound(MusicType.Sound_Pop9);
				break;
				
			case 10:
				playSound(MusicType.Sound_Pop10);
				break;
				
			default:
				playSound(MusicType.Sound_Pop11);
				break;
			}	
		}
	}
	
	public static void playFightBgMusic()
	{
		if(mMusicState)
		{
			// Looping and volume are set before play, so the track starts at the current music
			// volume.
			_mFightBgMusic = ResourceManager.getAudioM().getMusicFromAssets(MusicType.Music_FightBg);
			_mFightBgMusic.setLooping(true);
			_mFightBgMusic.setVolume(_mMusicVolume);
			_mFightBgMusic.play();
		}
	}
	
	public static void playKBao10()
	{
		if(!_mIsPlay10)
		{
			// The flag is set before switching tracks, so a second call during the bonus does
			// nothing until stopKBao10 clears it.
			_mIsPlay10 = true;
			stopFightBgMusic();
			playMusic(MusicType.Music_KBao10);
		}
	}
	
	public static void playKBao30()
	{
		if(!_mIsPlay30)
		{
			_mIsPlay30 = true;
			stopFightBgMusic();
			playMusic(MusicType.Music_KBao30);
		}
	}
	
	public static void playMusic(String path)
	{
		if(mMusicState)
		{
			// The track is not kept in a field, so setMusicVolume does not reach it; stopMusic
			// looks it up again by the same path.
			Music music = ResourceManager.getAudioM().getMusicFromAssets(path);
			music.setLooping(true);
			music.setVolume(_mMusicVolume);
			music.play();
		}
	}
	
	public static void playRoleDiedMore()
	{
		if(mMusicState && !mIsPlaySound)
		{
			playSound(MusicType.Sound_Pop7_2);
			playSound(MusicType.Sound_Pop7_3);
			playSound(MusicType.Sound_Pop7_4);
			playSound(MusicType.Sound_Pop7_5);
		}
	}
	
	public static void playRoleDiedSound(int type)
	{
		// Only types greater than 5 make a sound; the path starts as result_star and is replaced
		// for each item type listed below.
		if(type > 5 && mMusicState && !mIsPlaySound)
		{
			String path = "audio/result_star.mp3";
			if(type == RoleType.Type_2)
			{
				path = "audio/result_star.mp3";
			}
			else if(type == RoleType.Type_3)
			{
				path = "audio/result_star.mp3";
			}
			else if(type == RoleType.Type_4)
			{
				path = "audio/result_star.mp3";
			}
			else if(type == RoleType.Type_5)
			{
				path = "audio/result_star.mp3";
			}
			else if(type == RoleType.Type_xiao10zi)
			{
				path = MusicType.Sound_Item_pop10zi;//消除一排十字
			}
			else if(type == RoleType.Type_xiaoRoC)
			{
				path = MusicType.Sound_Item_popRoC;//消除一排一列
			}
			else if(type == RoleType.Type_xRound)
			{
				path = MusicType.Sound_Item_popRound;
			}
			else if(type == RoleType.Type_xiao5se)
			{
				path = MusicType.Sound_Item_pop5se;
			}
			else if(type == RoleType.Type_loudou)
			{
				path = MusicType.Sound_Item_loudou;//漏斗
			}
			playSound(path);
		}				
	}
	
	public static void playSound(String path)
	{
		if(mMusicState)
		{
			Sound sound = ResourceManager.getAudioM().getSoundFromAssets(path);
			// Volume is passed on each play, so setSoundVolume affects only sounds started after
			// it.
			sound.play(_mSoundVolume);
		}
	}
	
	public static void playWorldBgMusic()
	{
		if(mMusicState)
		{
			_mGameBgMusic = ResourceManager.getAudioM().getMusicFromAssets(MusicType.Music_WorldBg);
			_mGameBgMusic.setLooping(true);
			_mGameBgMusic.setVolume(_mMusicVolume);
			_mGameBgMusic.play();
		}
	}
	
	public static void setMusicVolume(float volume)
	{
		// A slider value of 0.5 gives 0.3; negative input is clamped to 0, but values above 1 are
		// not capped here.
		_mMusicVolume = volume * 0.6F;
		_mMusicVolume = Math.max(_mMusicVolume, 0);
		
		// Only the two stored tracks get the new volume; a track started through playMusic keeps
		// its old one.
		if(_mGameBgMusic != null)
		{
			_mGameBgMusic.setVolume(_mMusicVolume);
		}
		if(_mFightBgMusic != null)
		{
			_mFightBgMusic.setVolume(_mMusicVolume);
		}
	}
	
	public static void setSoundVolume(float volume)
	{
		_mSoundVolume = volume * 0.6F;
		_mSoundVolume = Math.max(_mSoundVolume, 0);
	}
	
	public static void stopFightBgMusic()
	{
		if(_mFightBgMusic != null)
		{
			_mFightBgMusic.stop();
			// Clearing the field makes setMusicVolume skip it, and the next playFightBgMusic
			// stores a fresh reference.
			_mFightBgMusic = null;
		}
	}
	
	public static void stopKBao10()
	{
		if(_mIsPlay10)
		{
			_mIsPlay10 = false;
			// The order is to clear the flag, stop the bonus track, then restart the fight track;
			// that restart happens only if mMusicState is on.
			stopMusic(MusicType.Music_KBao10);
			playFightBgMusic();
		}
	}
	
	public static void stopKBao30()
	{
		if(_mIsPlay30)
		{
			_mIsPlay30 = false;
			stopMusic(MusicType.Music_KBao30);
			playFightBgMusic();
		}
	}
	
	public static void stopMusic(String path)
	{
		Music music = ResourceManager.getAudioM().getMusicFromAssets(path);
		music.stop();
	}
	
	public static void stopWorldBgMusic()
	{
		// This looks the world track up by path rather than using _mGameBgMusic, and it leaves
		// that field set.
		Music music = ResourceManager.getAudioM().getMusicFromAssets(MusicType.Music_WorldBg);
		music.stop();
	}
}
