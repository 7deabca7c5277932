/*
 * Holds audio asset paths, each an mp3 under audio/. MusicManager plays the background tracks
 * looping through playMusic or its own players, and the effects once each through playSound.
 */
package com.velnenor.zsxxl.audio;

public final class MusicType 
{
	//背景音乐
	public static final String Music_WorldBg = "audio/bg_3.mp3";
	public static final String Music_LogoBg = "audio/logo.mp3";
	public static final String Music_FightBg = "audio/gamebg.mp3";
	/**
	 * playKBao10 and playKBao30 swap the fight track for these two bonus tracks, and the matching
	 * stop methods restore it.
	 */
	public static final String Music_KBao10 = "audio/Gameplay.mp3";
	public static final String Music_KBao30 = "audio/Gameplay_bonusTime.mp3";
	
	//音效
	
	public static final String Sound_Click = "audio/click.mp3";
	public static final String Sound_Dialog = "audio/dialog.mp3";
	public static final String Sound_Succ = "audio/Success.mp3";
	public static final String Sound_Level = "audio/level_up.mp3";
	public static final String Sound_BuyJinbi = "audio/Mall_JINBI.mp3";
	public static final String Sound_BuyZuanshi = "audio/Mall_ZUANSHI.mp3";
	public static final String Sound_BuyTili = "audio/Mall_TILI.mp3";
	public static final String Sound_RankNum = "audio/magic.mp3";
	
	//实体被消除
	public static final String Pop_Star = "audio/pop_star.mp3";
	/**
	 * playDoubleHit picks among these by combo count: counts 1 to 4 use Sound_Pop1_4 and counts of
	 * 11 or more use Sound_Pop11.
	 */
	public static final String Sound_Pop1_4 = "audio/hit_01.mp3";
	public static final String Sound_Pop5 = "audio/combo_02.mp3";
	public static final String Sound_Pop6 = "audio/combo_03.mp3";
	public static final String Sound_Pop7 = "audio/combo_04.mp3";
	/**
	 * playRoleDiedMore plays these four back to back in one call.
	 */
	public static final String Sound_Pop7_2 = "audio/fireworks_01.mp3";
	public static final String Sound_Pop7_3 = "audio/fireworks_02.mp3";
	public static final String Sound_Pop7_4 = "audio/fireworks_03.mp3";
	public static final String Sound_Pop7_5 = "audio/cool.mp3";
	public static final String Sound_Pop8 = "audio/combo_05.mp3";
	public static final String Sound_Pop9 = "audio/combo_06.mp3";
	public static final String Sound_Pop10 = "audio/combo_07.mp3";
	public static final String Sound_Pop11 = "audio/combo_hit.mp3";
	public static final String Sound_PopFalse = "audio/hammer.mp3";
	/**
	 * playRoleDiedSound picks among these five by the removed role's type.
	 */
	public static final String Sound_Item_pop10zi = "audio/shoot.mp3";
	public static final String Sound_Item_popRoC = "audio/bomb.mp3";
	public static final String Sound_Item_popRound = "audio/baozhah.mp3";
	public static final String Sound_Item_pop5se = "audio/cheers.mp3";
	public static final String Sound_Item_loudou = "audio/feidielaile.mp3";
}
