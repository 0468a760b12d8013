/*
 * Stand-in for the CRM On Demand web services, which cannot be had here. It serves one in-memory
 * store of records (Contact, Account, ContactAccount, ServiceRequest, Activity, LinkedAnswer,
 * Attachment), each a map of CRM field name to value, seeded from crmod-data.json, at the address
 * that appconfig.properties names in OD_WS_LOGIN_ADDRESS. It answers queries written in the CRM's
 * search-spec form ([Field] = 'value' AND [Field] LIKE '*part*' OR ...), inserts (assigning Id,
 * SR number and dates), updates, picklists and single sign-on token checks.
 */
package crmondemand.ws;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;

import org.apache.log4j.Logger;

public class OnDemandWebService {
	private static final Logger logger = Logger.getLogger(OnDemandWebService.class);
	private static final String DATE_FORMAT = "MM/dd/yyyy HH:mm:ss";
	// the zone the CRM server keeps its dates in
	private static final String SERVER_TIME_ZONE = "GMT-08:00";

	/**
	 * One store serves every caller in the JVM and lives only in memory, so inserts and updates
	 * last only until the process ends, and each start reloads crmod-data.json; the hosted CRM
	 * keeps its records on its own servers.
	 */
	private static OnDemandWebService server = null;

	private final String address;
	private final Map<String, String> credentials;
	private final Map<String, List<Map<String, String>>> records;
	private final Map<String, Map<String, Map<String, String>>> picklists;
	private final List<Map<String, String>> ssoTokens;
	private long nextId = 5001;

	public static class QueryPage {
		public final List<Map<String, String>> records;
		public final int totalCount;
		public final boolean lastPage;

		QueryPage(List<Map<String, String>> records, int totalCount, boolean lastPage) {
			this.records = records;
			this.totalCount = totalCount;
			this.lastPage = lastPage;
		}
	}

	private static class Seed {
		Map<String, String> credentials;
		Map<String, List<Map<String, String>>> records;
		Map<String, Map<String, Map<String, String>>> picklists;
		List<Map<String, String>> ssoTokens;
	}

	private OnDemandWebService(String address, Seed seed) {
		this.address = address;
		this.credentials = seed.credentials;
		this.records = seed.records;
		this.picklists = seed.picklists;
		this.ssoTokens = seed.ssoTokens;
	}

	/**
	 * Reaches the server when the url names its host and port; any other address is refused as a
	 * network peer would refuse it.
	 */
	public static synchronized OnDemandWebService connect(String url) throws IOException {
		if (server == null) {
			server = start();
		}
		if (url == null || !authority(url).equalsIgnoreCase(authority(server.address))) {
			throw new ConnectException("Connection refused: " + url);
		}
		return server;
	}

	private static OnDemandWebService start() throws IOException {
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		Properties appConfig = new Properties();
		try (InputStream in = loader.getResourceAsStream("appconfig.properties")) {
			if (in == null) {
				throw new IOException("appconfig.properties not found");
			}
			appConfig.load(in);
		}
		Seed seed;
		try (InputStream in = loader.getResourceAsStream("crmod-data.json")) {
			if (in == null) {
				throw new IOException("crmod-data.json not found");
			}
			seed = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), new TypeToken<Seed>() {
			}.getType());
		}
		String address = appConfig.getProperty("OD_WS_LOGIN_ADDRESS");
		logger.info("CRM stand-in serving " + address);
		return new OnDemandWebService(address, seed);
	}

	private static String authority(String url) {
		try {
			URI uri = new URI(url.trim());
			return uri.getHost() + ":" + uri.getPort();
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Only compares the password with the seeded credentials and keeps no session, so query,
	 * insert and update work whether or not login was called; the hosted web services need a
	 * signed-in session for those calls.
	 */
	public synchronized void login(String userName, String password) throws IOException {
		if (userName == null || password == null || !password.equals(credentials.get(userName))) {
			throw new IOException("Invalid user name or password for " + userName);
		}
	}

	public synchronized QueryPage query(String objectType, String searchSpec, String sortField, boolean ascending,
			int startRow, int pageSize) {
		Condition condition = new SpecParser(searchSpec).parse();
		List<Map<String, String>> matches = new ArrayList<Map<String, String>>();
		for (Map<String, String> record : table(objectType)) {
			if (condition.matches(record)) {
				matches.add(record);
			}
		}
		if (sortField != null) {
			Comparator<Map<String, String>> order = (a, b) -> compareValues(a.get(sortField), b.get(sortField));
			matches.sort(ascending ? order : order.reversed());
		}
		int from = Math.min(Math.max(startRow, 0), matches.size());
		int to = pageSize > 0 ? Math.min(from + pageSize, matches.size()) : matches.size();
		List<Map<String, String>> page = new ArrayList<Map<String, String>>();
		for (Map<String, String> record : matches.subList(from, to)) {
			page.add(new LinkedHashMap<String, String>(record));
		}
		return new QueryPage(page, matches.size(), to >= matches.size());
	}

	public synchronized Map<String, String> insert(String objectType, Map<String, String> fields) {
		Map<String, String> record = new LinkedHashMap<String, String>(fields);
		long number = nextId++;
		record.put("Id", objectType.substring(0, 3).toUpperCase() + "-" + number);
		if (objectType.equals("ServiceRequest")) {
			record.put("SRNumber", "SR-" + number);
		}
		String now = now();
		record.put("CreatedDate", now);
		record.put("ModifiedDate", now);
		join(objectType, record);
		table(objectType).add(record);
		return new LinkedHashMap<String, String>(record);
	}

	/**
	 * Returns the updated record, or null when no record has that id.
	 */
	public synchronized Map<String, String> update(String objectType, String id, Map<String, String> fields) {
		for (Map<String, String> record : table(objectType)) {
			if (record.get("Id").equals(id)) {
				record.putAll(fields);
				record.put("Id", id);
				record.put("ModifiedDate", now());
				join(objectType, record);
				return new LinkedHashMap<String, String>(record);
			}
		}
		return null;
	}

	public synchronized Map<String, String> picklist(String objectType, String fieldName) {
		Map<String, Map<String, String>> fields = picklists.get(objectType);
		Map<String, String> values = fields == null ? null : fields.get(fieldName);
		return values == null ? new LinkedHashMap<String, String>() : new LinkedHashMap<String, String>(values);
	}

	public synchronized boolean validateSsoToken(String userId, String token) {
		for (Map<String, String> entry : ssoTokens) {
			if (entry.get("user").equalsIgnoreCase(userId) && entry.get("token").equals(token)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A service request shows its contact's name and e-mail and its account's name and location.
	 */
	private void join(String objectType, Map<String, String> record) {
		if (!objectType.equals("ServiceRequest")) {
			return;
		}
		for (Map<String, String> contact : table("Contact")) {
			if (contact.get("Id").equals(record.get("ContactId"))) {
				for (String field : new String[] { "ContactFirstName", "ContactLastName", "ContactFullName", "ContactEmail" }) {
					record.put(field, contact.get(field));
				}
			}
		}
		for (Map<String, String> account : table("Account")) {
			if (account.get("Id").equals(record.get("AccountId"))) {
				record.put("AccountName", account.get("AccountName"));
				record.put("AccountLocation", account.get("Location"));
			}
		}
	}

	private List<Map<String, String>> table(String objectType) {
		return records.computeIfAbsent(objectType, k -> new ArrayList<Map<String, String>>());
	}

	private static String now() {
		SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
		format.setTimeZone(TimeZone.getTimeZone(SERVER_TIME_ZONE));
		return format.format(new Date());
	}

	/**
	 * Dates compare as dates and numbers as numbers; other text ignores case; empty values sort
	 * first.
	 */
	private static int compareValues(String a, String b) {
		if (a == null || b == null) {
			return a == null ? (b == null ? 0 : -1) : 1;
		}
		SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
		format.setLenient(false);
		try {
			return format.parse(a).compareTo(format.parse(b));
		} catch (ParseException notDates) {
			try {
				return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
			} catch (NumberFormatException notNumbers) {
				return a.compareToIgnoreCase(b);
			}
		}
	}

	private interface Condition {
		boolean matches(Map<String, String> record);
	}

	/**
	 * Reads a search spec: [Field] = 'v', [Field] <> 'v', [Field] LIKE 'pa*ttern', joined by AND
	 * and OR (AND binds first) and grouped with parentheses; '' is a quote inside a value.
	 */
	private static class SpecParser {
		private final String spec;
		private int pos = 0;

		SpecParser(String spec) {
			this.spec = spec == null ? "" : spec;
		}

		Condition parse() {
			skipBlanks();
			if (pos == spec.length()) {
				return record -> true;
			}
			Condition condition = orExpression();
			skipBlanks();
			if (pos != spec.length()) {
				throw error();
			}
			return condition;
		}

		private Condition orExpression() {
			Condition left = andExpression();
			while (keyword("OR")) {
				Condition a = left, b = andExpression();
				left = record -> a.matches(record) || b.matches(record);
			}
			return left;
		}

		private Condition andExpression() {
			Condition left = comparison();
			while (keyword("AND")) {
				Condition a = left, b = comparison();
				left = record -> a.matches(record) && b.matches(record);
			}
			return left;
		}

		private Condition comparison() {
			skipBlanks();
			if (symbol("(")) {
				Condition inner = orExpression();
				if (!symbol(")")) {
					throw error();
				}
				return inner;
			}
			if (!symbol("[")) {
				throw error();
			}
			int end = spec.indexOf(']', pos);
			if (end < 0) {
				throw error();
			}
			String field = spec.substring(pos, end).trim();
			pos = end + 1;
			String op;
			if (symbol("<>")) {
				op = "<>";
			} else if (symbol("=")) {
				op = "=";
			} else if (keyword("LIKE")) {
				op = "LIKE";
			} else {
				throw error();
			}
			String value = literal();
			if (op.equals("LIKE")) {
				String regex = ("\\Q" + value.toLowerCase() + "\\E").replace("*", "\\E.*\\Q");
				return record -> record.get(field) != null && record.get(field).toLowerCase().matches(regex);
			}
			boolean equal = op.equals("=");
			return record -> (record.get(field) != null && record.get(field).equalsIgnoreCase(value)) == equal;
		}

		private String literal() {
			if (!symbol("'")) {
				throw error();
			}
			StringBuilder value = new StringBuilder();
			while (pos < spec.length()) {
				char c = spec.charAt(pos++);
				if (c == '\'') {
					if (pos < spec.length() && spec.charAt(pos) == '\'') {
						pos++;
					} else {
						return value.toString();
					}
				}
				value.append(c);
			}
			throw error();
		}

		private boolean symbol(String s) {
			skipBlanks();
			if (spec.startsWith(s, pos)) {
				pos += s.length();
				return true;
			}
			return false;
		}

		private boolean keyword(String word) {
			skipBlanks();
			if (spec.regionMatches(true, pos, word, 0, word.length())
					&& (pos + word.length() == spec.length() || !Character.isLetter(spec.charAt(pos + word.length())))) {
				pos += word.length();
				return true;
			}
			return false;
		}

		private void skipBlanks() {
			while (pos < spec.length() && Character.isWhitespace(spec.charAt(pos))) {
				pos++;
			}
		}

		private IllegalArgumentException error() {
			return new IllegalArgumentException("Invalid search spec at " + pos + ": " + spec);
		}
	}
}
