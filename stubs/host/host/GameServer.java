package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the game's remote servers (rank, channel config and city lookup; PayHandle.serverUrl
 * and IPMrg.serverUrl) on 127.0.0.1. Keeps each name's best score in memory; the channel config is
 * read from channel.json beside this file (paths relative to the project directory).
 */
public class GameServer
{
	static final String CHANNEL_FILE = "stubs/host/host/channel.json";

	private HttpServer _mServer;
	/** name -> {best score, city}, in order of first upload */
	private final Map<String, int[]> _mScores = new LinkedHashMap<String, int[]>();
	/** Requests received and the last raw query, per path (for the tests to read). */
	public final Map<String, Integer> hits = new java.util.concurrent.ConcurrentHashMap<String, Integer>();
	public final Map<String, String> lastQuery = new java.util.concurrent.ConcurrentHashMap<String, String>();

	/** Starts on an ephemeral port and returns the base "http://127.0.0.1:<port>". */
	public String start() throws IOException
	{
		_mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		_mServer.createContext("/", this::handle);
		_mServer.start();
		return "http://127.0.0.1:" + _mServer.getAddress().getPort();
	}

	public void stop()
	{
		_mServer.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException
	{
		String path = ex.getRequestURI().getPath();
		Map<String, String> q = query(ex.getRequestURI().getQuery());
		lastQuery.put(path, String.valueOf(ex.getRequestURI().getRawQuery()));
		hits.merge(path, 1, Integer::sum);
		String body;
		if (path.equals("/game/mnxc/gameRank.php"))
			body = addScore(q.get("name"), Integer.parseInt(q.get("score")), Integer.parseInt(q.get("city")));
		else if (path.equals("/game/mnxc/getRank.php"))
			body = rank(q.get("name"));
		else if (path.equals("/ip/getCity.php"))
			body = city(ex.getRemoteAddress().getAddress().getAddress());
		else if (path.equals("/global/gamejson/getjson.php"))
			body = new String(Files.readAllBytes(Paths.get(CHANNEL_FILE)), StandardCharsets.UTF_8).trim();
		else
			body = null;
		byte[] out = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(body == null ? 404 : 200, out.length == 0 ? -1 : out.length);
		try (OutputStream os = ex.getResponseBody())
		{
			os.write(out);
		}
	}

	private static Map<String, String> query(String raw)
	{
		Map<String, String> q = new HashMap<String, String>();
		if (raw != null)
			for (String pair : raw.split("&"))
			{
				int i = pair.indexOf('=');
				if (i > 0)
					q.put(pair.substring(0, i), pair.substring(i + 1));
			}
		return q;
	}

	private synchronized String addScore(String name, int score, int city)
	{
		int[] old = _mScores.get(name);
		if (old == null || old[0] < score)
			_mScores.put(name, new int[] { score, city });
		return "";
	}

	/** selfRank is the caller's 1-based place this week, 0 when it has no score. */
	private synchronized String rank(String name)
	{
		List<String> names = new ArrayList<String>(_mScores.keySet());
		names.sort((a, b) -> _mScores.get(b)[0] - _mScores.get(a)[0]);
		StringBuilder week = new StringBuilder();
		for (String n : names)
		{
			int[] s = _mScores.get(n);
			week.append(week.length() == 0 ? "" : ",").append("{\"user\":\"").append(n)
					.append("\",\"city\":\"").append(s[1]).append("\",\"score\":").append(s[0]).append('}');
		}
		return "{\"selfRank\":" + (names.indexOf(name) + 1) + ",\"week\":[" + week + "],\"lastWeek\":[],\"code\":\"\"}";
	}

	/** Region code 0..82 from the caller's address: the sum of its bytes mod 83 (127.0.0.1 gives 45). */
	private static String city(byte[] addr)
	{
		int sum = 0;
		for (byte b : addr)
			sum += b & 0xff;
		return String.valueOf(sum % 83);
	}
}
