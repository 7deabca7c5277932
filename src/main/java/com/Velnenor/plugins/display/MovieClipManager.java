package com.Velnenor.plugins.display;

import com.Velnenor.plugins.eventHandle.Event;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.utils.GameError;
import com.Velnenor.plugins.utils.UtilRes;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 动画管理器: reads clip data (flash/<name>.xml, see README "Movie clip format"), hands out
 * clips and takes them back for reuse.
 */
public class MovieClipManager {
	public static final String MCResPath = "flash/";

	private static MovieClipManager _mInstance = null;
	private final HashMap<String, MCData> _mDataMap = new HashMap<String, MCData>();
	private final HashMap<String, ArrayList<MovieClip>> _mPoolMap = new HashMap<String, ArrayList<MovieClip>>();

	/**
	 * The parsed frames of one clip; frame n is frames.get(n - 1).
	 */
	public static class MCData {
		public final float fps;
		public final ArrayList<MovieClipChildData[]> frames = new ArrayList<MovieClipChildData[]>();

		MCData(float fps) {
			this.fps = fps;
		}
	}

	private MovieClipManager() {
	}

	public static synchronized MovieClipManager getInstance() {
		if (_mInstance == null) {
			_mInstance = new MovieClipManager();
		}
		return _mInstance;
	}

	/**
	 * Reads and caches a clip's data. Safe on the loading thread: it touches no GL.
	 */
	public MCData getMCXmlData(String name) {
		synchronized (_mDataMap) {
			MCData data = _mDataMap.get(name);
			if (data == null) {
				data = loadData(name);
				_mDataMap.put(name, data);
			}
			return data;
		}
	}

	private static MCData loadData(String name) {
		Document doc = UtilRes.loadXmlByteFile(MCResPath + name + ".xml");
		if (doc == null) {
			throw new GameError("movie clip not found: " + name);
		}
		Element root = doc.getDocumentElement();
		String fps = root.getAttribute("fps");
		MCData data = new MCData(fps.equals("") ? 24 : Float.parseFloat(fps));
		NodeList frames = root.getElementsByTagName("frame");
		for (int i = 0; i < frames.getLength(); i++) {
			NodeList children = ((Element) frames.item(i)).getElementsByTagName("child");
			MovieClipChildData[] list = new MovieClipChildData[children.getLength()];
			for (int j = 0; j < list.length; j++) {
				Element c = (Element) children.item(j);
				list[j] = new MovieClipChildData(c.getAttribute("objname"), c.getAttribute("blendname"), f(c, "rotate"),
						f(c, "scanX"), f(c, "scanY"), f(c, "x"), f(c, "y"), f(c, "alpha"), f(c, "R"), f(c, "G"), f(c, "B"),
						f(c, "ROffset"), f(c, "GOffset"), f(c, "BOffset"), c.getAttribute("path"), f(c, "ox"), f(c, "oy"),
						c.getAttribute("ps"), c.getAttribute("pn"));
			}
			data.frames.add(list);
		}
		if (data.frames.isEmpty()) {
			throw new GameError("movie clip without frames: " + name);
		}
		return data;
	}

	private static float f(Element e, String key) {
		return Float.parseFloat(e.getAttribute(key));
	}

	/**
	 * A looping clip, playing from frame 1.
	 */
	public MovieClip getMovieClip(String name) {
		return getMovieClip(name, true, null);
	}

	public MovieClip getMovieClip(String name, boolean isLoop) {
		return getMovieClip(name, isLoop, null);
	}

	/**
	 * A detached clip playing from frame 1, reused when one was given back. onPlayEvent gets
	 * "MC_PlayingEvent" with data "playEnd" each time the clip reaches its last frame.
	 */
	public MovieClip getMovieClip(String name, boolean isLoop, IEventCallBack<Event> onPlayEvent) {
		MCData data = getMCXmlData(name);
		ArrayList<MovieClip> pool = _mPoolMap.get(name);
		MovieClip mc = pool == null || pool.isEmpty() ? new MovieClip(name, data) : pool.remove(pool.size() - 1);
		mc.start(isLoop, onPlayEvent);
		return mc;
	}

	/**
	 * Detaches and cleans the clip and keeps it for reuse; a clip already given back is ignored.
	 */
	void recycle(MovieClip mc) {
		if (mc.isInPool()) {
			return;
		}
		mc.objClean();
		mc.setInPool(true);
		ArrayList<MovieClip> pool = _mPoolMap.get(mc.getClipName());
		if (pool == null) {
			pool = new ArrayList<MovieClip>();
			_mPoolMap.put(mc.getClipName(), pool);
		}
		pool.add(mc);
	}
}
