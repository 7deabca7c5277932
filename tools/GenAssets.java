/*
 * Generates placeholder assets on the desktop JVM: Java2D draws each picture, while layouts, movie
 * clips and the game data are built as text and written zlib-deflated. main fills the colour table
 * COL, then runs images, layouts, clips, data, sounds and font in that order; every picture,
 * including those the clip code draws, goes through img and color, so COL must be filled before
 * any of them. The counters are static state shared by img, layouts, clip and sounds and printed
 * at the end. Output paths all resolve under OUT, and a second run replaces the files of the
 * first.
 */
import java.awt.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.List;
import java.util.zip.*;
import javax.imageio.ImageIO;

/**
 * Writes every file the game loads under src/main/assets, as plain placeholders: solid-colour
 * images (with a word or digit where one helps), the window layouts wnd/*.ui, the movie clips
 * flash/*.xml, the game data fy.fz, silent sounds and the font (libGDX's lsans-15).
 * Run from the project root: java tools/GenAssets.java
 */
public class GenAssets {
	/**
	 * A relative path, so it resolves against the working directory; run from anywhere but the
	 * project root, the assets land in a different folder.
	 */
	static final Path OUT = Paths.get("src/main/assets");
	/**
	 * Short colour name to RRGGBB hex, read by color(); a colour field that is not a key here is
	 * taken as literal hex.
	 */
	static final Map<String, String> COL = new HashMap<>();
	/**
	 * images counts every img call, including the clip pictures, title plates, digits and price
	 * labels, so it ends far above the number of IMAGES lines.
	 */
	static int images, layouts, clips, sounds;

	public static void main(String[] args) throws Exception {
		// Set before any AWT class is touched, so BufferedImage, Graphics2D and Font work on a
		// machine without a display.
		System.setProperty("java.awt.headless", "true");
		// Named colours: panel, button, grey (other state), close, title, price, icon, currencies, items.
		for (String s : ("P=E8D3A2 B=43A047 G=9E9E9E X=E53935 T=FFF59D C=FB8C00 I=7E57C2 ST=EC407A GO=FFB300 "
				+ "GE=00ACC1 RB=AB47BC BO=37474F BL=FDD835 FL=F4511E SL=8D6E63 HB=D50000").split(" "))
			COL.put(s.split("=")[0], s.split("=")[1]);
		// The order after this point only matters for the printed counts and for where a failure
		// stops the run; font is last, so a missing jar leaves every other asset already written.
		images();
		layouts();
		clips();
		data();
		sounds();
		font();
		System.out.println(images + " images, " + layouts + " layouts, " + clips + " clips, " + sounds + " sounds, fy.fz, font");
	}

	// ---------------------------------------------------------------- images
	/** Lines "path w h colour shape text": colour RRGGBB, AARRGGBB or a name above; shape r rect, u rounded, o oval. */
	static final String IMAGES = """
		backBG.png 1 1 FF000000 r
		hu_bg.png 540 960 1B5E20 r
		js_bg.jpg 540 960 311B92 r
		flash/flashRes_jiesuan_jiantou01.png 36 48 B u UP
		roles/z_tl.png 60 60 ST o HP
		roles/z_jb.png 60 60 GO o Gold
		roles/z_zs.png 60 60 GE o Gem
		wnd/bt_zanting.png 70 70 C u II
		wnd/db_zjmlb.png 200 420 P u
		wnd/dh_btn_lq.png 180 70 B u Claim
		wnd/djjs_bg.png 420 300 P u
		wnd/djjs_btn_qd.png 160 64 B u OK
		wnd/fx_gl.png 76 50 B0FFEB3B u
		wnd/hd_zt_shibai.png 300 60 X u Failed
		wnd/js_tghl.png 260 50 T u Clear Reward
		wnd/js_x.png 56 56 X u X
		wnd/js_zj.png 220 60 GO u New Best
		wnd/kfdh.png 360 80 FFFFFF u Service: 000-0000
		wnd/maoh.png 8 22 FFFFFF r :
		wnd/pri_0.png 22 26 FFFFFF r .0
		wnd/sz_01.png 60 40 B u On
		wnd/sz_02.png 60 40 G u Off
		wnd/tb_phb.png 80 80 I o Events
		wnd/tb_wkf.png 60 36 X u New
		wnd/tili_1.png 60 60 ST o HP
		wnd/xinxi.png 450 60 FFFFFF u Play in moderation
		wnd/yuangm.png 30 30 FFFFFF r Y
		wnd/z_jb.png 40 40 GO o $
		wnd/zdzb_k.png 520 460 P u
		wnd/ziti.png 400 120 T u Match 3
		wnd/ff_bt_goumai.png 160 64 B u Buy
		wnd/ff_bt_lq.png 160 64 B u Claim
		wnd/ff_bt_qd.png 160 64 B u OK
		wnd/ff_bt_qdjs.png 160 64 B u Unlock
		wnd/ff_dj_pp.png 110 110 FFF8E1 u
		wnd/ff_djlb.jpg 440 230 RB r Item Pack
		wnd/ff_dljl_bt_lq.png 180 64 B u Claim
		wnd/ff_dljl_bt_lq1.png 180 64 G u Claimed
		wnd/ff_dljl_dlhl.png 300 140 C u Login Gift
		wnd/ff_dljl_dllb.png 300 140 C u Login Pack
		wnd/ff_dljl_zt_szx.png 160 40 T u Level up
		wnd/ff_jblb.jpg 440 230 GO r Gold Pack
		wnd/ff_jsch.jpg 440 230 RB r Rainbow
		wnd/ff_jshy.jpg 440 230 FL r Flame
		wnd/ff_jszd.jpg 440 230 BO r Bomb
		wnd/ff_sczhyj.jpg 440 230 X r First Revive
		wnd/ff_tllb.jpg 440 230 ST r Stamina Pack
		wnd/ff_vip.jpg 440 230 I r VIP
		wnd/ff_zhyj.jpg 440 230 X r Revive
		wnd/ff_zslb.jpg 440 230 GE r Gem Pack
		wnd/ff_zt_djlb.png 260 44 T u Item Pack
		wnd/ff_zt_dlhl.png 260 44 T u Login Gift
		wnd/ff_zt_dljl.png 260 44 T u Login Reward
		wnd/ff_zt_dllb.png 260 44 T u Login Pack
		wnd/ff_zt_hongbaosong.png 260 44 T u Free Gift
		wnd/ff_zt_jblb.png 260 44 T u Gold Pack
		wnd/ff_zt_jsch.png 260 44 T u Unlock Rainbow
		wnd/ff_zt_jshy.png 260 44 T u Unlock Flame
		wnd/ff_zt_jszd.png 260 44 T u Unlock Bomb
		wnd/ff_zt_lrdlhl.png 240 28 T u Gift inside
		wnd/ff_zt_lrdllb.png 240 28 T u Pack inside
		wnd/ff_zt_mianf.png 120 34 T u Free
		wnd/ff_zt_sczhyj.png 260 44 T u First Revive
		wnd/ff_zt_song.png 100 40 X u Gift
		wnd/ff_zt_szlb.png 260 44 T u Gem Pack
		wnd/ff_zt_tllb.png 260 44 T u Stamina Pack
		wnd/ff_zt_viplb.png 260 44 T u VIP Pack
		wnd/ff_zt_zhyj.png 260 44 T u Revive
		wnd/hy_bt_ksyx.png 200 76 B u Start
		wnd/hy_bt_tuic.png 120 60 G u Exit
		wnd/hy_jm_dlhl.png 440 300 C u Login Gift
		wnd/hy_jm_dllb.png 440 300 C u Login Pack
		wnd/hy_jm_tllb.png 440 300 ST u Stamina Pack
		wnd/ph_01.png 440 70 BCAAA4 u
		wnd/ph_1.png 440 70 FFD54F u
		wnd/ph_2.png 440 70 CFD8DC u
		wnd/ph_3.png 440 70 D7A86E u
		wnd/ph_btn_bq.png 200 56 B u This week
		wnd/ph_btn_bq1.png 200 56 G u This week
		wnd/ph_btn_sq.png 200 56 B u Last week
		wnd/ph_btn_sq1.png 200 56 G u Last week
		wnd/ph_k21.png 500 76 A1887F u
		wnd/ph_k22.png 500 76 8D6E63 u
		wnd/ph_zt_dhm.png 120 30 T u Code
		wnd/sc_btn.png 160 70 B u
		wnd/sc_x_jin.png 100 100 GO o Gold
		wnd/sc_x_xin.png 100 100 ST o HP
		wnd/sc_x_zuan.png 100 100 GE o Gem
		wnd/sc_zt_jbbz.png 360 60 X u Not enough gold
		wnd/sc_zt_tlbz.png 360 60 X u Not enough stamina
		wnd/sc_zt_zsbz.png 360 60 X u Not enough gems
		wnd/sc_zuan2.png 34 34 GE o
		wnd/zd_djk.png 94 100 A1887F u
		wnd/zd_jin.png 30 30 GO o
		wnd/zd_js_s.png 30 30 G u L
		wnd/zd_js_v.png 80 30 I u VIP
		wnd/zd_js_z.png 80 30 G u Level
		wnd/zd_ks.png 200 76 B u Start
		wnd/zd_lj.png 170 60 B0000000 u
		wnd/zd_lj_xing.png 24 30 FFFFFF r x
		wnd/zd_lj_zi.png 90 36 FFEB3B r Combo
		wnd/zd_zddl.png 260 48 T u Pick items
		wnd/zd_zddl_gou.png 40 36 B u V
		wnd/zd_zddl_k.png 76 64 FFF8E1 u
		wnd/zd_zs_x.png 16 18 FFFFFF r x
		wnd/zd_zuan.png 30 30 GE o
		wnd/zj_bt_gdyx.png 110 32 I u More
		wnd/zj_bt_gy.png 110 32 I u About
		wnd/zj_tb_djlb.png 90 90 RB o Items
		wnd/zj_tb_dlhl.png 90 90 C o Login+
		wnd/zj_tb_jblb.png 90 90 GO o Gold
		wnd/zj_tb_jmhl.png 90 90 I o Gift
		wnd/zj_tb_jshy.png 90 90 FL o Flame
		wnd/zj_tb_jssd.png 90 90 BL o Bolt
		wnd/zj_tb_jszd.png 90 90 BO o Bomb
		wnd/zj_tb_tglb.png 90 90 B o Clear
		wnd/zj_tb_tllb.png 90 90 ST o HP
		wnd/zj_tb_zslb.png 90 90 GE o Gems
		wnd/zj_zg.png 80 32 T u Best
		wnd/zt_bg.png 400 420 P u
		wnd/zt_btn_cx.png 200 70 B u Restart
		wnd/zt_btn_fh.png 200 70 B u Menu
		wnd/zt_btn_jx.png 200 70 B u Resume
		wnd/ui_welcome.png 540 960 0D1B2A r
		wnd/ui_info.png 250 100 80000000 u
		wnd/ui_bar.png 185 14 B r
		wnd/ui_star.png 24 24 FFEB3B o
		wnd/ui_b_events.png 100 70 I u Events
		wnd/ui_b_service.png 100 70 I u Service
		wnd/ui_b_code.png 100 70 I u Code
		wnd/ui_b_set.png 100 70 I u Settings
		wnd/ui_b_items.png 100 70 I u Items
		wnd/ui_cover.png 510 150 90000000 u
		wnd/ui_cond.png 240 50 6D4C41 u
		wnd/ui_lock.png 60 60 616161 u Lock
		wnd/ui_top.png 540 70 3E2723 r
		wnd/ui_top_tl.png 170 56 ST u >+
		wnd/ui_top_jb.png 170 56 GO u >+
		wnd/ui_top_zs.png 170 56 GE u >+
		wnd/ui_browse.png 540 420 P u
		wnd/ui_mall.png 540 680 P u
		wnd/ui_row.png 500 130 FFF8E1 u
		wnd/ui_tab_tl.png 150 56 G u Stamina
		wnd/ui_tab_jb.png 150 56 G u Gold
		wnd/ui_tab_zs.png 150 56 G u Gems
		wnd/ui_tab_tl1.png 150 56 B u Stamina
		wnd/ui_tab_jb1.png 150 56 B u Gold
		wnd/ui_tab_zs1.png 150 56 B u Gems
		wnd/ui_x.png 30 30 FFFFFF r x
		wnd/ui_pay.png 500 440 P u
		wnd/ui_login.png 500 560 P u
		wnd/ui_up.png 535 700 P u
		wnd/ui_pass.png 525 700 P u
		wnd/ui_lvbar.png 185 22 B r
		wnd/ui_again.png 170 70 B u Retry
		wnd/ui_score.png 170 70 C u Gift
		wnd/ui_ex.png 500 420 P u
		wnd/ui_input.png 280 48 FFFFFF r
		wnd/ui_redeem.png 170 64 B u Redeem
		wnd/ui_paste.png 120 48 C u Paste
		wnd/ui_lr.png 540 720 P u
		wnd/ui_got.png 80 36 B u Got
		wnd/ui_tomorrow.png 110 32 C u Tomorrow
		wnd/ui_guize.png 520 860 P u
		wnd/ui_rules.png 440 120 FFF8E1 u Top 20 each week win prizes
		wnd/ui_rank.png 540 960 5D4037 r
		wnd/ui_rules_b.png 120 56 I u Rules
		wnd/ui_begin.png 180 70 B u Start
		wnd/ui_me.png 40 28 B u Me
		wnd/ui_you.png 40 28 C u You
		wnd/ui_service.png 444 410 P u
		wnd/ui_set.png 444 480 P u
		wnd/ui_track.png 257 20 G r
		wnd/ui_sbar.png 257 14 B r
		wnd/ui_knob.png 36 36 C o
		wnd/ui_music.png 100 28 P r Music
		wnd/ui_sound.png 100 28 P r Sound
		wnd/ui_tbar.png 528 16 B r
		wnd/ui_ttrack.png 528 16 60000000 r
		wnd/ui_thead.png 20 20 FFEB3B o
		wnd/ui_rbar.png 300 12 FF7043 r
		wnd/ui_rhead.png 24 24 FF7043 o
		""";
	// Titles of the layouts (wnd/ui_t_<key>.png, 260x44).
	static final String TITLES = "items:Items mall:Shop login:Login Pack up:Level Up pass:Result ex:Gift Code rules:Rules rank:Weekly Rank service:Service set:Settings";

	/**
	 * Draws the table pictures first, then the generated families: titles, backgrounds, level
	 * plates and tiles, combo frames, cells, items, rank icons, prices and digits.
	 */
	static void images() throws IOException {
		// Each line is split into at most six fields, so the label keeps its spaces:
		// "wnd/xinxi.png 450 60 FFFFFF u Play in moderation" gives the text "Play in moderation".
		for (String line : IMAGES.strip().split("\n")) {
			String[] f = line.strip().split(" ", 6);
			// A line with only five fields gets no label; f[4].charAt(0) picks the shape, and any
			// letter other than o or u draws a plain rectangle.
			img(f[0], i(f[1]), i(f[2]), f[3], f[4].charAt(0), f.length > 5 ? f[5] : "");
		}
		// The split is on a space that is followed by a lowercase key and a colon, so titles with
		// spaces stay whole: "login:Login Pack up:Level Up" gives "login:Login Pack" and "up:Level
		// Up".
		for (String t : TITLES.split(" (?=[a-z]+:)"))
			img("wnd/ui_t_" + t.split(":")[0] + ".png", 260, 44, "T", 'u', t.split(":")[1]);
		// Five screen backgrounds and five level name plates share one loop; at n = 5 the plate
		// reads "Rank Mode" instead of "Level 5".
		String[] bg = {"0D47A1", "004D40", "4A148C", "3E2723", "263238"};
		for (int n = 1; n <= 5; n++) {
			img("zd_bg0" + n + ".jpg", 540, 960, bg[n - 1], 'r', "");
			img("wnd/gq_mz0" + n + ".png", 220, 50, "T", 'u', n < 5 ? "Level " + n : "Rank Mode");
		}
		String[] tile = {"66BB6A", "29B6F6", "AB47BC", "FF7043"};
		// The leading '<' left-aligns the label and lowers its height limit from 60% to 30% of the
		// image height (see img).
		for (int n = 1; n <= 4; n++) img("wnd/zj_0" + n + ".png", 510, 150, tile[n - 1], 'u', "<Level " + n);
		// 24 combo frames whose green channel steps by 8: n = 0 gives FF3C00, n = 23 gives FFF400.
		// Frames 0-11 say x10 and 12-23 say x30, matching the two 12-frame clips kb10 and kb30
		// built in clips().
		for (int n = 0; n < 24; n++)
			img(String.format("flash/flashRes_kb_%05d.jpg", n), 360, 140, String.format("%02X%02X00", 255, 60 + n * 8), 'r', n < 12 ? "Combo x10" : "Combo x30");
		String[] cell = {"E53935", "43A047", "1E88E5", "FDD835", "8E24AA"};
		// Five board cell colours, roles/a01 to a05, without labels.
		for (int n = 1; n <= 5; n++) img("roles/a0" + n + ".png", 76, 76, cell[n - 1], 'u', "");
		// Items by id (RoleType): board icon, reward icon.
		String[][] it = {{"RB", "Rainbow", "ch"}, {"BO", "Bomb", "zd"}, {"BL", "Bolt", "sd"}, {"FL", "Flame", "hy"}, {"SL", "+10s", "sl"}, {"HB", "Gift", ""}};
		// Six items numbered 1001 to 1006 on the board; the reward icon is skipped for the sixth
		// because its file suffix is empty.
		for (int n = 0; n < 6; n++) {
			img("roles/zd_dj_100" + (n + 1) + ".png", 90, 96, it[n][0], 'o', it[n][1]);
			if (n < 5) img("wnd/ff_dj_" + it[n][2] + ".png", 80, 80, it[n][0], 'o', it[n][1]);
		}
		img("wnd/ff_dj_tl.png", 80, 80, "ST", 'o', "HP");
		img("wnd/ff_dj_jb.png", 80, 80, "GO", 'o', "Gold");
		img("wnd/ff_dj_zs.png", 80, 80, "GE", 'o', "Gem");
		// Three rank medals, numbered 1 to 3.
		for (int n = 1; n <= 3; n++) img("wnd/ph_i" + n + ".png", 56, 56, new String[] {"FFC107", "B0BEC5", "A1887F"}[n - 1], 'o', "" + n);
		for (int n = 1; n <= 20; n++) img("wnd/ph_jl" + n + ".png", 70, 40, "C", 'u', "Prize" + n);
		// Runs 0 to 82 inclusive, so 83 rank labels R0 to R82.
		for (int n = 0; n <= 82; n++) img("wnd/ph_sf_" + n + ".png", 60, 30, "26A69A", 'u', "R" + n);
		// Price labels per channel set (PayPrice): file suffix -> price in yuan.
		Map<String, String> price = new LinkedHashMap<>();
		// A LinkedHashMap keeps the table order for the files; the value goes into the label as
		// written, so "js01:0.1" prints "Price 0.1 yuan".
		for (String s : "js9:9 js10:10 js12:12 js01:0.1 js2:2 js18:18 js29:29 js28:28 js5:5 js26:26 js22:22".split(" "))
			price.put(s.split(":")[0], s.split(":")[1]);
		// Four sets times eleven prices gives 44 labels, such as pay/ff_zt_cmo_js18.png; the two
		// lines after add extra labels only to the sh set.
		for (String set : new String[] {"sh", "bm", "mo", "cmo"})
			for (Map.Entry<String, String> e : price.entrySet())
				img("pay/ff_zt_" + set + "_" + e.getKey() + ".png", 160, 34, "C", 'u', "Price " + e.getValue() + " yuan");
		img("pay/ff_zt_sh_zs.png", 160, 34, "C", 'u', "Price 29 yuan");
		img("pay/ff_zt_sh_dl29.png", 160, 34, "C", 'u', "Price 29 yuan");
		// Digit sets (GameUtils.getAssetUrl): prefix, width, height, colour.
		String[] digits = {"a 22 30 5D4037", "b 20 26 1565C0", "sz_fen_0 26 36 FF8F00", "c 30 40 C62828", "d 16 22 37474F",
				"f 18 24 6A1B9A", "g 18 24 2E7D32", "h 36 48 AD1457", "i 18 26 00695C", "j 22 30 4E342E", "zd_zs_ 14 20 0277BD",
				"zd_lj_s 30 40 E65100", "ph_sc_0 12 16 455A64", "df_a 22 30 F9A825", "df_b 22 30 EF6C00", "df_c 22 30 D84315", "l 16 22 8E24AA"};
		// Each entry gives ten files, prefix plus digit: "a 22 30 5D4037" gives numbers/a0.png to
		// numbers/a9.png, each 22x30 with its digit drawn on it.
		for (String d : digits) {
			String[] f = d.split(" ");
			for (int n = 0; n <= 9; n++) img("numbers/" + f[0] + n + ".png", i(f[1]), i(f[2]), f[3], 'u', "" + n);
		}
		// Two extra glyph images drawn in the colours of the b and zd_zs_ digit sets.
		img("numbers/bxie.png", 14, 26, "1565C0", 'u', "/");
		img("numbers/zd_zs_k.png", 14, 20, "0277BD", 'u', "k");
	}

	/**
	 * A malformed number in any table throws NumberFormatException and ends the run where it
	 * stands.
	 */
	static int i(String s) { return Integer.parseInt(s); }

	/**
	 * Six hex digits get an opaque FF alpha prepended, eight are read as AARRGGBB. Long.parseLong
	 * is needed because values such as FFEC407A exceed the int range; the cast keeps the low 32
	 * bits, and Color(int, true) takes alpha from the top byte. Example: "ST" maps to EC407A, then
	 * FFEC407A, opaque pink; "B0FFEB3B" keeps alpha B0.
	 */
	static Color color(String c) {
		c = COL.getOrDefault(c, c);
		return new Color((int) Long.parseLong(c.length() == 6 ? "FF" + c : c, 16), true);
	}

	/** One solid shape, with an optional word ('<' / '>' first = left / right aligned). */
	static void img(String path, int w, int h, String col, char shape, String text) throws IOException {
		// JPEG has no alpha channel, so .jpg files get an opaque RGB image that starts black; a
		// translucent colour there would blend with that black.
		boolean jpg = path.endsWith(".jpg");
		BufferedImage im = new BufferedImage(w, h, jpg ? BufferedImage.TYPE_INT_RGB : BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = im.createGraphics();
		Color c = color(col);
		g.setColor(c);
		// The rounded corner arc is a third of the shorter side: 160x64 gives 21.
		if (shape == 'o') g.fillOval(0, 0, w, h);
		else if (shape == 'u') g.fillRoundRect(0, 0, w, h, Math.min(w, h) / 3, Math.min(w, h) / 3);
		else g.fillRect(0, 0, w, h);
		if (!text.isEmpty()) {
			// The alignment mark is read before it is stripped, and al keeps it for both the size
			// and the x position.
			char al = text.charAt(0);
			if (al == '<' || al == '>') text = text.substring(1);
			// The start size is the smaller of a height share (60%, or 30% when aligned) and 1.5
			// times the width per character. Example "Buy" on 160x64: 64*6/10 = 38 and 160*15/10/3
			// = 80, so 38. Math.max(1, ...) avoids a division by zero when the text was only a
			// mark.
			int size = Math.min(h * (al == '<' || al == '>' ? 3 : 6) / 10, w * 15 / 10 / Math.max(1, text.length()));
			// Never starts below 6 points, however small the image.
			g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, Math.max(6, size)));
			FontMetrics fm = g.getFontMetrics();
			// Shrinks one point at a time until the text fits within two pixels of each side, but
			// stops at 6 points, so a long label on a tiny image may still overflow.
			while (fm.stringWidth(text) > w - 4 && g.getFont().getSize() > 6) {
				g.setFont(g.getFont().deriveFont(g.getFont().getSize2D() - 1));
				fm = g.getFontMetrics();
			}
			// A weighted brightness of about 0.3 R + 0.6 G + 0.1 B picks the text colour. T
			// (FFF59D) gives 239, over 150, so black text; B (43A047) gives 123, so white. A fill
			// at alpha 128 or less always gets white.
			boolean light = c.getAlpha() > 128 && (c.getRed() * 3 + c.getGreen() * 6 + c.getBlue()) / 10 > 150;
			g.setColor(light ? Color.BLACK : Color.WHITE);
			int tw = fm.stringWidth(text);
			// Left labels start 16 px in, right labels end 10 px before the edge, others are
			// centred.
			int x = al == '<' ? 16 : al == '>' ? w - tw - 10 : (w - tw) / 2;
			// Centres the line box vertically and places the baseline one ascent below its top.
			g.drawString(text, x, (h - fm.getHeight()) / 2 + fm.getAscent());
		}
		g.dispose();
		Path p = OUT.resolve(path);
		// Creates nested folders such as flash/ or numbers/ on the first write into them.
		Files.createDirectories(p.getParent());
		ImageIO.write(im, jpg ? "jpg" : "png", p.toFile());
		images++;
	}

	// ---------------------------------------------------------------- layouts
	/**
	 * One layout per line: "file child; child; ..." with child "name image x y" (name "-" = none).
	 * Every child is an img; images are relative to wnd/.
	 */
	static final String LAYOUTS = """
		welcomeWnd - ui_welcome.png 0 0
		MainWnd - ui_info.png 20 790; ProgressBar ui_bar.png 35 795; star ui_star.png 35 790
		MainFunUI RankingBnt ui_b_events.png 5 8; KeFuBnt ui_b_service.png 112 8; ExchangeBnt ui_b_code.png 219 8; SetBnt ui_b_set.png 326 8; PropBnt ui_b_items.png 433 8; wkf tb_wkf.png 414 810
		GuanUI bg zj_01.png 0 0; zz ui_cover.png 0 0; conditionBg ui_cond.png 200 45; condition zj_zg.png 210 54; suo ui_lock.png 430 45; dj ff_dj_ch.png 230 43
		MainTopUI - ui_top.png 0 -70; TiLiBnt ui_top_tl.png 6 -64; JinBiBnt ui_top_jb.png 182 -64; ZuanShiBnt ui_top_zs.png 366 -64
		productBrowseWnd - ui_browse.png 0 0; - ui_t_items.png 140 360; - ff_dj_ch.png 20 200; - ff_dj_zd.png 122 200; - ff_dj_sd.png 230 200; - ff_dj_hy.png 338 200; - ff_dj_sl.png 440 200; btnClose js_x.png 474 354
		MallWnd - ui_mall.png 0 0; - ui_t_mall.png 140 620; btnClose js_x.png 474 614; btnTili2 ui_tab_tl.png 30 530; btnJinbi2 ui_tab_jb.png 195 530; btnZuanshi2 ui_tab_zs.png 360 530; btnTili ui_tab_tl1.png 30 530; btnJinbi ui_tab_jb1.png 195 530; btnZuanshi ui_tab_zs1.png 360 530; - ui_row.png 20 300; - ui_row.png 20 143; buyIcon1 sc_x_xin.png 50 315; buyIcon2 sc_x_xin.png 50 158; image15 ui_x.png 180 333; image16 ui_x.png 180 175
		payInfoWnd - ui_pay.png 0 0; payContext ff_tllb.jpg 30 130; TitleText ff_zt_tllb.png 120 380; btnClose js_x.png 436 378; tipText ff_zt_mianf.png 84 91; btnBuy ff_bt_goumai.png 190 13
		LoginWnd - ui_login.png 0 0; - ui_t_login.png 120 490; btnClose js_x.png 436 496; tipText ff_zt_mianf.png 190 91
		upgradeWnd - ui_up.png 0 0; mTitle ui_t_up.png 137 650; btnReceive dh_btn_lq.png 177 100
		PassWnd - ui_pass.png 0 0; - ui_t_pass.png 132 650; lvBar ui_lvbar.png 170 318; btnAgain ui_again.png 60 29; btnScore ui_score.png 295 29
		ExchangeWnd - ui_ex.png 20 0; - ui_t_ex.png 140 360; closeBnt js_x.png 456 356; - ui_input.png 130 290; btnPaste ui_paste.png 210 220; LingQuBnt ui_redeem.png 185 110
		loginReward - ui_lr.png 0 0; JiangLi ff_zt_dljl.png 140 650; btnClose js_x.png 474 656; day1 ff_dj_jb.png 230 440; payTool ff_dljl_dllb.png 120 410; day2 ff_dj_jb.png 154 230; day3 ff_dj_jb.png 265 230; day4 ff_dj_jb.png 376 230; day5 ff_dj_jb.png 154 118; day6 ff_dj_jb.png 265 118; day7 ff_dj_jb.png 376 118; geted2 ui_got.png 154 252; geted3 ui_got.png 265 252; geted4 ui_got.png 376 252; geted5 ui_got.png 154 140; geted6 ui_got.png 265 140; geted7 ui_got.png 376 140; tomorrow ui_tomorrow.png 110 330; BillingTips ff_zt_mianf.png 210 315; btnget ff_dljl_bt_lq.png 180 20
		guizeWnd - ui_guize.png 0 0; - ui_t_rules.png 130 790; - ui_rules.png 40 600
		RankWnd - ui_rank.png 0 0; - ui_t_rank.png 140 780; selectBG ph_k21.png 20 660; lastBnt ph_btn_sq.png 40 670; nowBnt ph_btn_bq1.png 300 670; closeBnt js_x.png 474 820; guizeBnt ui_rules_b.png 20 820; beginBnt ui_begin.png 180 21
		RankUI bg ph_01.png 0 -72; order ph_i1.png 20 -65; onself ui_me.png 398 -34; ni ui_you.png 398 -68
		serviceUI - ui_service.png 0 0; - ui_t_service.png 92 350; btnClose js_x.png 384 350
		unlockSecenWnd - ui_service.png 0 0; - ui_lock.png 192 280; needScore zj_zg.png 140 200; needLv zd_js_z.png 140 200; btnClose js_x.png 384 350
		aboutWnd - ui_service.png 0 0; - zj_bt_gy.png 167 350; btnClose js_x.png 384 350
		SetWnd - ui_set.png 0 0; - ui_t_set.png 92 420; btnClose js_x.png 384 420; - ui_music.png 101 330; - ui_track.png 101 300; musicBar ui_sbar.png 101 303; type1 sz_01.png 30 290; star1 ui_knob.png 340 292; - ui_sound.png 101 230; - ui_track.png 101 200; soundBar ui_sbar.png 101 203; type2 sz_01.png 30 190; star2 ui_knob.png 340 192
		FightUIWnd - ui_ttrack.png 6 782; mcTimeLeft ui_tbar.png 6 782; mcTimeLeftHead ui_thead.png 6 772; mcBarDouBit ui_rbar.png 40 748; mcDouHitHead ui_rhead.png 40 742
		""";

	/**
	 * Turns each LAYOUTS line into a JSON layout. "welcomeWnd - ui_welcome.png 0 0" becomes
	 * {"uiConfig":{"numchild":1},"list":[{"type":"img","index":0,"x":0,"y":0,"image":"ui_welcome.png","name":""}]}
	 * in wnd/welcomeWnd.ui.
	 */
	static void layouts() throws IOException {
		for (String line : LAYOUTS.strip().split("\n")) {
			// Drops the file name and splits the rest on "; "; a line with no child has no second
			// part and throws here.
			String[] kids = line.strip().split(" ", 2)[1].split("; ");
			// numchild is the child count, so it always matches the list written below.
			StringBuilder sb = new StringBuilder("{\"uiConfig\":{\"numchild\":" + kids.length + "},\"list\":[");
			for (int k = 0; k < kids.length; k++) {
				String[] f = kids[k].split(" ");
				// x and y are inserted as raw text through %s, so negative offsets such as -70
				// pass unchanged and each must be a plain number for the JSON to stay valid; index
				// is the child's place on the line, and "-" becomes an empty name.
				sb.append(k > 0 ? "," : "").append(String.format("{\"type\":\"img\",\"index\":%d,\"x\":%s,\"y\":%s,\"image\":\"%s\",\"name\":\"%s\"}",
						k, f[2], f[3], f[1], f[0].equals("-") ? "" : f[0]));
			}
			// The file name is read again from the first token of the same line; the result goes
			// through zlib, not as plain text.
			zlib("wnd/" + line.strip().split(" ")[0] + ".ui", sb.append("]}").toString());
			layouts++;
		}
	}

	// ---------------------------------------------------------------- movie clips
	/**
	 * "name frames anim w h colour shape [dx dy] [text]": one child (flash/mc_<name>.png) centred on the
	 * registration point, shifted by dx,dy. anim: s static, p pulse, f burst (grow and fade), u rise and
	 * fade, b bob, r spin, m move by dx,dy over the clip (starting at the centre).
	 */
	static final String CLIPS = """
		mcTimeUp 24 p 400 160 FF6F00 u 0 0 Time Up
		maxScoreMc 18 p 220 64 FFC107 u 0 0 New Best
		edgeMc 12 f 240 12 FFFDE7 r 0 0
		frameMc 12 f 30 30 FFF176 o 0 0
		mcItemBoom 12 f 96 96 E6FFFFFF o 0 0
		mcDiedEff 10 f 76 76 E6FFFFFF u 0 0
		mcEffAdd10s 18 u 120 50 00ACC1 u 0 0 +10s
		mcEffXiaoRorC 12 f 44 546 FDD835 r 0 0
		mcRoleRemind 24 p 76 76 80FFFFFF u 0 0
		mcFengChe 24 r 36 36 FFEB3B r 0 0
		vipIconMc 24 p 90 90 8E24AA o 0 0 VIP
		packIconMc 24 p 90 90 D81B60 o 0 0 Gift
		fingerMc 24 b 44 56 FFCCBC u 80 -40 Tap
		buyBtnMc 24 p 16 16 FFFFFF o 88 30
		upgradeStarMc 24 p 120 120 FFF59D o 0 0
		upgradeTop 48 r 240 240 60FFF59D r 0 0
		upgradeBtm 48 r 260 260 40FFE082 r 0 0
		upMc 24 b 40 50 43A047 u 0 0 UP
		downMc 24 b 40 50 E53935 u 0 0 DN
		jsBgMc 48 r 200 200 40FFFFFF r 0 0
		RankDownMc 18 u 200 60 E53935 u 0 0 Rank down
		RankUpMc 18 u 200 60 43A047 u 0 0 Rank up
		UnLockGuanMC 24 p 300 80 43A047 u 0 0 Unlocked
		yun1 240 m 180 70 E0FFFFFF o -1100 0
		yun2 240 m 160 60 E0FFFFFF o -1000 0
		yun3 240 m 140 56 E0FFFFFF o -900 0
		sceneGuideMc1 24 b 120 50 FFEB3B u 0 0 Tap here
		sceneGuideMc2 24 b 120 50 FFEB3B u 0 0 Tap here
		unlockTip 24 b 160 50 FF7043 u 0 0 Unlock
		proFrameMc 24 p 110 90 60FFEB3B r 0 0
		mcFirstPopGuide 24 b 300 90 FFF9C4 u -160 0 Same colours clear
		mcFalseTipsPop 24 b 300 90 FFCDD2 u 0 0 Tap 3 or more
		mcTongSePop 24 b 300 90 C8E6C9 u 270 480 Tap same colours
		mcRaceLightLoop 48 r 200 200 30FFFFFF r 0 0
		mcEffRage10 24 p 300 70 FF5722 u 0 0 Rage
		mcEffRageGuang 24 p 540 40 80FF9800 r 270 -20
		mcItemShootFly 12 r 40 40 FFFFFF r 0 0
		mcItemShoot 12 f 100 100 FFFFFF o 0 0
		mcItemStandB 24 p 90 90 60FFFFFF o 0 0
		mcEffItemRemind 24 p 90 96 60FFEB3B o 0 0
		mcEffDoubleHit 12 p 300 60 FFAB00 u 0 0 Combo
		mcEffRageBg 12 p 270 480 20FF5722 r 0 0
		""";

	/**
	 * Each CLIPS line gives one picture and one clip whose frames all show that picture under
	 * object name "a", moved by the line's animation letter.
	 */
	static void clips() throws IOException {
		for (String line : CLIPS.strip().split("\n")) {
			// At most ten fields, so a label such as "Same colours clear" stays whole; f[7] and
			// f[8] are read for every line, so each line carries dx dy ("0 0" where unused).
			String[] f = line.strip().split(" ", 10);
			// The picture is written under flash/, and frames refer to it by the bare name
			// mc_<name>.png.
			String name = f[0], path = "mc_" + name + ".png";
			int n = i(f[1]), w = i(f[3]), h = i(f[4]), dx = i(f[7]), dy = i(f[8]);
			img("flash/" + path, w, h, f[5], f[6].charAt(0), f.length > 9 ? f[9] : "");
			List<String> frames = new ArrayList<>();
			// n frames, each computed from its index k and the frame count n, so the same letter
			// gives the same motion for any clip length.
			for (int k = 0; k < n; k++) frames.add(anim(f[2].charAt(0), k, n, "a", path, w, h, dx, dy));
			clip(name, frames);
		}
		// Stamina flying from the top-left corner (23.5, 931.5) to level tile 1..4 (MainWnd.palyTiLiFly).
		img("flash/mc_tili.png", 44, 44, "ST", 'o', "HP");
		// Four clips, one per level tile, of 18 frames moving by dx 246 and dy = 674 - (g-1)*158 -
		// 931.5, cast to int. g = 1 gives -257.5, truncated toward zero to -257; g = 4 gives
		// -731.5, so -731. 'm' starts at (0,0) and reaches the full offset on the last frame.
		for (int g = 1; g <= 4; g++) {
			List<String> fr = new ArrayList<>();
			for (int k = 0; k < 18; k++) fr.add(anim('m', k, 18, "a", "mc_tili.png", 44, 44, 246, (int) (674 - (g - 1) * 158 - 931.5)));
			clip("mcTiLiFly" + g, fr);
		}
		// LoginPackWnd plays 1-2 and then 3..end, which must end.
		for (String b : new String[] {"btnBuy:Buy:B", "btnOpen:Open:C"}) {
			String[] s = b.split(":");
			img("flash/mc_" + s[0] + ".png", 200, 80, s[2], 'u', s[1]);
			List<String> fr = new ArrayList<>();
			// 12 frames: the first two are the static picture (anim with k = 0 and n = 1 falls to
			// the default case), then ten burst frames with k - 2 running 0 to 9 over n = 10, so
			// the last frame is at scale 1.5 and alpha 0.
			for (int k = 0; k < 12; k++) fr.add(k < 2 ? anim('s', 0, 1, "a", "mc_" + s[0] + ".png", 200, 80, 0, 0) : anim('f', k - 2, 10, "a", "mc_" + s[0] + ".png", 200, 80, 0, 0));
			clip(s[0], fr);
		}
		// Row + column blast.
		img("flash/mc_bar_h.png", 540, 36, "FL", 'r', "");
		img("flash/mc_bar_v.png", 36, 546, "FL", 'r', "");
		List<String> fr = new ArrayList<>();
		// Concatenating two child strings puts two objects, "a" and "b", in every frame, so the
		// horizontal and vertical bars burst together.
		for (int k = 0; k < 12; k++) fr.add(anim('f', k, 12, "a", "mc_bar_h.png", 540, 36, 0, 0) + anim('f', k, 12, "b", "mc_bar_v.png", 36, 546, 0, 0));
		clip("mcEffXiao10zi", fr);
		// The prop icon is swapped into the child named mcItem (ItemShake).
		img("flash/mc_item.png", 90, 96, "G", 'o', "");
		fr = new ArrayList<>();
		// The object is named mcItem instead of "a", the one clip whose child name differs.
		for (int k = 0; k < 24; k++) fr.add(anim('b', k, 24, "mcItem", "mc_item.png", 90, 96, 0, 0));
		clip("mcEffItemStand", fr);
		// Three guide sections: frames 1-103, 104-213, 214-325 (FightGuide).
		fr = new ArrayList<>();
		for (int s = 1; s <= 3; s++) img("flash/mc_guide" + s + ".png", 420, 110, "FFF9C4", 'u', "Tip " + s + " of 3");
		// 325 frames with k from 0: the picture switches at k = 103 and k = 213. Passing n = 24
		// instead of 325 makes the bob's sine repeat every 24 frames for the whole clip.
		for (int k = 0; k < 325; k++) fr.add(anim('b', k, 24, "a", "mc_guide" + (k < 103 ? 1 : k < 213 ? 2 : 3) + ".png", 420, 110, 0, -60));
		clip("mcFightNewbieGuide", fr);
		// Items tip: 1-27 grows in, 28-57 holds, 58-70 fades out (ProductGuide).
		img("flash/mc_proTipMc.png", 300, 90, "I", 'u', "Tap an item to see it");
		fr = new ArrayList<>();
		for (int k = 0; k < 70; k++) {
			// Scale grows from 0.3 at k = 0 to exactly 1.0 at k = 26, then holds. Alpha stays 1 up
			// to k = 56, then falls by 1/13 a frame: k = 57 gives about 0.923, k = 69 gives 0.
			float sc = k < 27 ? 0.3f + 0.7f * k / 26 : 1, al = k < 57 ? 1 : 1 - (k - 56) / 13f;
			fr.add(child("a", "mc_proTipMc.png", 300, 90, 0, 0, sc, 0, al));
		}
		clip("proTipMc", fr);
		// Rage banners from the preloaded frames flashRes_kb_00000..23 (FightRageGuide).
		for (int c = 0; c < 2; c++) {
			fr = new ArrayList<>();
			// c = 0 takes frames 0-11 and c = 1 takes 12-23, the jpgs images() wrote; each frame
			// is shown at full size and opacity, so only the picture changes.
			for (int k = 0; k < 12; k++) fr.add(child("a", String.format("flashRes_kb_%05d.jpg", c * 12 + k), 360, 140, 0, 0, 1, 0, 1));
			clip(c == 0 ? "kb10" : "kb30", fr);
		}
	}

	/**
	 * t runs from 0 on the first frame to 1 on the last (fixed at 0 for a one-frame clip, which
	 * avoids dividing by zero); sin completes one cycle over n frames. p pulses scale by 8%, f
	 * grows to 1.5 while fading out, u moves y by 40 with alpha min(1, 3(1-t)), which stays 1
	 * until t = 2/3, b moves y by up to 6 px, r turns by -360k/n, m slides from the origin to (dx,
	 * dy). 's' and unknown letters give a still frame.
	 */
	static String anim(char a, int k, int n, String obj, String path, int w, int h, int dx, int dy) {
		double t = n > 1 ? (double) k / (n - 1) : 0, sin = Math.sin(2 * Math.PI * k / n);
		switch (a) {
			case 'p': return child(obj, path, w, h, dx, dy, (float) (1 + 0.08 * sin), 0, 1);
			case 'f': return child(obj, path, w, h, dx, dy, (float) (1 + 0.5 * t), 0, (float) (1 - t));
			// Example for n = 18: k = 12 gives t = 12/17, about 0.706, y offset about 28 and alpha
			// about 0.88; k = 17 gives y offset 40 and alpha 0.
			case 'u': return child(obj, path, w, h, dx, (float) (dy + 40 * t), 1, 0, (float) Math.min(1, 3 * (1 - t)));
			case 'b': return child(obj, path, w, h, dx, (float) (dy + 6 * sin), 1, 0, 1);
			// k/n never reaches 1, so the last frame stops one step short of a full turn and a
			// looping clip runs on without a repeated frame.
			case 'r': return child(obj, path, w, h, dx, dy, 1, -360f * k / n, 1);
			case 'm': return child(obj, path, w, h, (float) (dx * t), (float) (dy * t), 1, 0, 1);
			default: return child(obj, path, w, h, dx, dy, 1, 0, 1);
		}
	}

	/** One frame child centred at (cx, cy), scaled and rotated about its centre. */
	static String child(String obj, String path, int w, int h, float cx, float cy, float scale, float rot, float alpha) {
		// x and y place the top-left corner so that the picture's centre sits at (cx, cy), and ox,
		// oy give half the size as the pivot. For 300x90 at (0,0): x = -150.0, y = -45.0, ox =
		// 150, oy = 45. Locale.ROOT keeps '.' as the decimal mark on any default locale; the same
		// scale fills both scanX and scanY.
		return String.format(Locale.ROOT, "<child objname=\"%s\" blendname=\"\" rotate=\"%.1f\" scanX=\"%.3f\" scanY=\"%.3f\" x=\"%.1f\" y=\"%.1f\" "
				+ "alpha=\"%.3f\" R=\"1\" G=\"1\" B=\"1\" ROffset=\"0\" GOffset=\"0\" BOffset=\"0\" path=\"%s\" ox=\"%d\" oy=\"%d\" ps=\"\" pn=\"\"/>",
				obj, rot, scale, scale, cx - w / 2f, cy - h / 2f, alpha, path, w / 2, h / 2);
	}

	static void clip(String name, List<String> frames) throws IOException {
		// Every clip is written at 24 frames per second, whatever its length.
		StringBuilder sb = new StringBuilder("<mc fps=\"24\">\n");
		for (String f : frames) sb.append("<frame>").append(f).append("</frame>\n");
		// Written deflated under flash/ with the .xml name, like the layouts.
		zlib("flash/" + name + ".xml", sb.append("</mc>\n").toString());
		clips++;
	}

	// ---------------------------------------------------------------- game data
	static void data() throws IOException {
		StringBuilder rank = new StringBuilder(), recv = new StringBuilder(), xc = new StringBuilder(), ex = new StringBuilder();
		// 30 rank rows of the form [l, "2#100l;3#l", 100 + 50(l-1)]: l = 2 gives
		// [2,"2#200;3#2",150].
		for (int l = 1; l <= 30; l++) rank.append(l > 1 ? "," : "").append(String.format("[%d,\"2#%d;3#%d\",%d]", l, 100 * l, l, 100 + 50 * (l - 1)));
		// 20 rank reward rows, both amounts falling with the rank: r = 1 gives "3#100;2#20000" and
		// r = 20 gives "3#5;2#1000".
		for (int r = 1; r <= 20; r++) recv.append(r > 1 ? "," : "").append(String.format("[%d,\"3#%d;2#%d\"]", r, 105 - 5 * r, 21000 - 1000 * r));
		// Base score per cleared cell count: 10 a cell, plus a bonus that grows with the group.
		for (int c = 1; c <= 49; c++) xc.append(c > 1 ? "," : "").append(String.format("[%d,%d]", c, 10 * c + (c > 3 ? 5 * (c - 3) * (c - 3) : 0)));
		// Ten exchange rows, numbered 500 to 509, all with the same reward string.
		for (int e = 500; e <= 509; e++) ex.append(e > 500 ? "," : "").append(String.format("[%d,\"3;50#2;5000\"]", e));
		// The JSON is joined by hand with no escaping, so every string in it is a fixed literal
		// without quotes or backslashes.
		String json = "{\"guanData\":[[1,\"\",1003,2,0,100,150],[2,\"2#3\",1004,3,10,150,200],[3,\"1#2000\",1002,4,20,200,250],"
				+ "[4,\"2#10\",1001,5,30,250,300],[5,\"\",0,1,50,300,300]],"
				+ "\"rankData\":[" + rank + "],"
				+ "\"vipData\":[[10,10,1005,10]],"
				+ "\"mallData\":[[1,10,5,3],[1,40,25,3],[2,10,1000,3],[2,50,6000,3],[3,2,20,1],[3,6,70,1],"
				+ "[1001,20,1,3],[1002,500,1,2],[1003,300,1,2],[1004,800,1,2],[1005,10,1,3]],"
				+ "\"exchangeData\":[" + ex + "],"
				+ "\"xiaochuData\":[" + xc + "],"
				// Pack contents follow PayCodeOperator.BodyPayCodes; prices in fen follow priceHashMap.
				+ "\"payData\":[[1001,\"3#20\",200,\"20 gems\"],[1002,\"3#70\",600,\"70 gems\"],"
				+ "[1003,\"1002#10\",900,\"Unlock bomb\"],[1004,\"1004#10\",1000,\"Unlock flame\"],[1005,\"1001#10\",1200,\"Unlock rainbow\"],"
				+ "[1006,\"\",10,\"First revive\"],[1007,\"\",200,\"Revive\"],"
				+ "[1008,\"1#100;2#10000;1001#5\",1800,\"Stamina pack\"],[1009,\"2#50000;3#100;1004#5\",2900,\"Gold pack\"],"
				+ "[1010,\"1005#10\",2800,\"VIP pack\"],[1011,\"3#100;2#10000;1#10;1001#5\",500,\"Login pack\"],"
				+ "[1012,\"1005#10;1001#10;1002#10;1004#10;3#20\",2600,\"Item pack\"],[1013,\"3#200;2#20000;1#50\",2200,\"Clear reward\"],"
				+ "[1014,\"3#500;2#10000;1003#5\",2900,\"Gem pack\"],[1015,\"3#200;2#20000;1#50;1001#10\",2900,\"Login gift\"]],"
				+ "\"loginData\":[[1,\"2#500\"],[2,\"1#5\"],[3,\"1003#1\"],[4,\"3#10\"],[5,\"1004#1\"],[6,\"2#2000\"],[7,\"1001#2\"]],"
				+ "\"rankReceiveData\":[" + recv + "]}";
		// Written at the asset root, deflated like the other text files.
		zlib("fy.fz", json);
	}

	static void zlib(String path, String text) throws IOException {
		Path p = OUT.resolve(path);
		Files.createDirectories(p.getParent() == null ? OUT : p.getParent());
		// Level 9 is the strongest compression, and DeflaterOutputStream writes the zlib wrapper,
		// so a reader must inflate zlib data, not raw deflate. The try block closes the stream,
		// which finishes the compressed data; an unclosed stream would leave it cut short.
		try (OutputStream o = new DeflaterOutputStream(Files.newOutputStream(p), new Deflater(9))) {
			o.write(text.getBytes(StandardCharsets.UTF_8));
		}
	}

	// ---------------------------------------------------------------- sounds and font
	static final String SOUNDS = "bg_3 logo gamebg Gameplay Gameplay_bonusTime click dialog Success level_up Mall_JINBI Mall_ZUANSHI "
			+ "Mall_TILI magic pop_star hit_01 combo_02 combo_03 combo_04 combo_05 combo_06 combo_07 combo_hit fireworks_01 "
			+ "fireworks_02 fireworks_03 cool hammer shoot bomb baozhah cheers feidielaile result_star";

	/** 16 silent MPEG-1 Layer III frames (32 kbit/s, 44.1 kHz, mono; zero side info = silence), about 0.4 s. */
	static void sounds() throws IOException {
		// 16 frames of 104 bytes each; only the four header bytes of every frame are set, the rest
		// stay zero.
		byte[] mp3 = new byte[16 * 104];
		for (int f = 0; f < 16; f++) {
			mp3[f * 104] = (byte) 0xFF;
			mp3[f * 104 + 1] = (byte) 0xFB;
			mp3[f * 104 + 2] = 0x10;
			mp3[f * 104 + 3] = (byte) 0xC0;
		}
		Files.createDirectories(OUT.resolve("audio"));
		// One identical copy of the same byte array per name, as audio/<name>.mp3.
		for (String s : SOUNDS.split(" ")) {
			Files.write(OUT.resolve("audio/" + s + ".mp3"), mp3);
			sounds++;
		}
	}

	static void font() throws IOException {
		// A fixed gdx jar in the local Maven repository under the user's home; if the build has
		// not yet downloaded it, opening it throws and the font is the one asset not written.
		Path jar = Paths.get(System.getProperty("user.home"), ".m2/repository/com/badlogicgames/gdx/gdx/1.11.0/gdx-1.11.0.jar");
		Files.createDirectories(OUT.resolve("font"));
		try (ZipFile z = new ZipFile(jar.toFile())) {
			String fnt = new String(z.getInputStream(z.getEntry("com/badlogic/gdx/utils/lsans-15.fnt")).readAllBytes(), StandardCharsets.UTF_8);
			// The page name in the .fnt is swapped so it points at font.png, written beside it;
			// the replace matches the literal text, so a differently written entry would be left
			// as it is.
			Files.writeString(OUT.resolve("font/font.fnt"), fnt.replace("file=\"lsans-15.png\"", "file=\"font.png\""));
			Files.write(OUT.resolve("font/font.png"), z.getInputStream(z.getEntry("com/badlogic/gdx/utils/lsans-15.png")).readAllBytes());
		}
	}
}
