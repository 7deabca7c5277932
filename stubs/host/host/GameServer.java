package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.robolectric.shadows.ShadowSystem;

/**
 * Stands in for the game's remote servers (rank, channel config and city lookup; PayHandle.serverUrl
 * and IPMrg.serverUrl) on 127.0.0.1. Keeps each name's best score of each week (weeks begin on
 * Monday) in memory, and answers with this week's and last week's boards; its clock is the game's
 * clock in the host (Robolectric's, which the host moves on with each frame and with advance). The
 * channel config is read from channel.json beside this file (paths relative to the project
 * directory).
 */
public class GameServer
{
	static final String CHANNEL_FILE = "stubs/host/host/channel.json";

	private HttpServer _mServer;
	/** Monday of each week -> name -> {best score that week, city}, in order of first upload */
	private final Map<LocalDate, Map<String, int[]>> _mWeeks = new HashMap<LocalDate, Map<String, int[]>>();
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

	/** The Monday of the week the game's clock is in now. */
	private static LocalDate thisWeek()
	{
		return Instant.ofEpochMilli(ShadowSystem.currentTimeMillis()).atZone(ZoneId.systemDefault()).toLocalDate()
				.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
	}

	private synchronized String addScore(String name, int score, int city)
	{
		Map<String, int[]> scores = _mWeeks.computeIfAbsent(thisWeek(), w -> new LinkedHashMap<String, int[]>());
		int[] old = scores.get(name);
		if (old == null || old[0] < score)
			scores.put(name, new int[] { score, city });
		return "";
	}

	/**
	 * selfRank is the caller's 1-based place this week, 0 when it has no score. code is a redeem
	 * code for a caller placed 1..20 last week, made from its name and that week; "" otherwise.
	 */
	private synchronized String rank(String name)
	{
		LocalDate week = thisWeek(), last = week.minusWeeks(1);
		List<String> now = ranked(week), before = ranked(last);
		int lastPlace = before.indexOf(name) + 1;
		String code = lastPlace >= 1 && lastPlace <= 20 ? Integer.toString((name + "@" + last).hashCode() & 0x7fffffff, 36) : "";
		return "{\"selfRank\":" + (now.indexOf(name) + 1) + ",\"week\":[" + rows(week, now) + "],\"lastWeek\":["
				+ rows(last, before) + "],\"code\":\"" + code + "\"}";
	}

	/** The week's names, best score first. */
	private List<String> ranked(LocalDate week)
	{
		Map<String, int[]> scores = _mWeeks.getOrDefault(week, new HashMap<String, int[]>());
		List<String> names = new ArrayList<String>(scores.keySet());
		names.sort((a, b) -> scores.get(b)[0] - scores.get(a)[0]);
		return names;
	}

	private String rows(LocalDate week, List<String> names)
	{
		StringBuilder out = new StringBuilder();
		for (String n : names)
		{
			int[] s = _mWeeks.get(week).get(n);
			out.append(out.length() == 0 ? "" : ",").append("{\"user\":\"").append(n)
					.append("\",\"city\":\"").append(s[1]).append("\",\"score\":").append(s[0]).append('}');
		}
		return out.toString();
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
