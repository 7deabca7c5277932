/*
 * Loads UI layout descriptions from JSON files under the layout path, turns each child entry into
 * a text, image or movie-clip record, and caches the resulting array per url. getUISpriteData
 * checks the cache first and parses the file only on a miss, so each layout is read once per
 * manager. getUISprite passes the cached array to a new UISprite through init, so every UISprite
 * built for the same url receives the same array object.
 */
package com.Velnenor.plugins.display;

import com.Velnenor.plugins.utils.UtilRes;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.JsonValue;

import java.util.HashMap;

public class UISpriteManager {
	private static UISpriteManager _mInstance = null;
	public static String UISpriteImageBasePath = "wnd/";
	private final String UISpriteLayoutPath = "wnd/";
	/**
	 * Maps a layout url to its child records, each placed at the slot named by its own "index"
	 * key; slots no entry claims stay null.
	 */
	private final HashMap<String, Object[]> _mConfigMap;

	/**
	 * Text-field record read from one list entry; only "name" has a default (empty string), so a
	 * missing required key makes the JsonValue getter throw.
	 */
	static class UISprite_Tf {
		public final int index;
		public final int width;
		public final int height;
		public final String text;
		public final String name;
		public final int fontSize;
		public final int x;
		public final int y;
		public final int align;
		public final Color color;

		UISprite_Tf(JsonValue json) {
			index = json.getInt("index");
			width = json.getInt("w");
			height = json.getInt("h");
			text = json.getString("text");
			name = json.getString("name", "");
			fontSize = json.getInt("fontsize");
			x = json.getInt("x");
			y = json.getInt("y");
			// The alignment comes from the "aligh" key: "center" and "right" map to the matching
			// Align constant, and any other value falls back to left.
			String align_ = json.getString("aligh");
			if (align_.equals("center")) {
				align = Align.center;
			} else if (align_.equals("right")) {
				align = Align.right;
			} else {
				align = Align.left;
			}
			color = new Color(json.getFloat("r"), json.getFloat("g"), json
					.getFloat("b"), json.getFloat("a"));
		}
	}

	static class UISprite_Img {
		public final int index;
		public final int x;
		public final int y;
		public final String name;
		public final String image;

		public UISprite_Img(JsonValue json) {
			index = json.getInt("index");
			x = json.getInt("x");
			y = json.getInt("y");
			name = json.getString("name", "");
			image = json.getString("image");
		}
	}

	private UISpriteManager() {
		_mConfigMap=new HashMap<String, Object[]>();
	}

	/**
	 * The instance is created on first call, without synchronization.
	 */
	public static UISpriteManager getInstance() {
		if (_mInstance == null) {
			_mInstance = new UISpriteManager();
		}

		return _mInstance;
	}

	/**
	 * Reads the file at layout path plus url plus ".ui", sizes the array from uiConfig.numchild
	 * and stores each list entry at its index. An index at or beyond numchild throws
	 * ArrayIndexOutOfBoundsException, and entries whose type is not tf, img or img_mc are skipped.
	 * For example, numchild 3 with entries at indexes 0 and 2 leaves slot 1 null.
	 */
	private void handleFzFile(String url) {
		JsonValue json = UtilRes.loadJsonByteFile(UISpriteLayoutPath + url
				+ ".ui");
		Object[] dataArr = new Object[json.get("uiConfig").getInt("numchild")];
		JsonValue list = json.get("list");
		int n = list.size;
		for (int i = 0; i < n; i++) {
			JsonValue ec = list.get(i);
			if (ec.getString("type").equals("tf")){
				UISprite_Tf tf_data = new UISprite_Tf(ec);
				dataArr[tf_data.index] = tf_data;
			}else if (ec.getString("type").equals("img")) {
				UISprite_Img img_data = new UISprite_Img(ec);
				dataArr[ img_data.index] = img_data;
			}else if (ec.getString("type").equals("img_mc")) {
				// Movie-clip entries take their slot from the entry's own "index" key.
				MovieClipChildData img_mc = new MovieClipChildData(ec.getString("objname"), ec.getString("blendname"), ec.getFloat("rotate"),ec.getFloat("scanX"), ec.getFloat("scanY"), ec.getFloat("x"), ec
						.getFloat("y"), ec.getFloat("alpha"),ec.getFloat("R"),ec.getFloat("G"),ec.getFloat("B"),ec.getFloat("ROffset"),ec.getFloat("GOffset"),ec.getFloat("BOffset"),ec.getString("path"),ec.getFloat("ox"), ec.getFloat("oy"), ec
						.getString("ps"),ec.getString("pn"));
				dataArr[ec.getInt("index")] = img_mc;
			}
		}
		// Cached under the bare url, not the full path, so getUISpriteData finds it by the same
		// key.
		_mConfigMap.put(url, dataArr);
	}

	public UISprite getUISprite(String url) {
		Object[] dataArr = getUISpriteData(url);
		UISprite uiSprite = new UISprite();
		uiSprite.init(dataArr);
		return uiSprite;
	}

	/**
	 * On a miss it parses the file and reads the map again. A parse failure propagates and caches
	 * nothing, so the next call tries again.
	 */
	public Object[] getUISpriteData(String url){
		Object[] dataArr = _mConfigMap.get(url);
		if (dataArr == null) {
			handleFzFile(url);
			dataArr = _mConfigMap.get(url);
		}
		
		return dataArr;
	}
}
